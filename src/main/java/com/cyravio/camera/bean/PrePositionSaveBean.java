/*
 * Adds no fields, so callers read only the BaseBean envelope code.
 */
package com.cyravio.camera.bean;

/**
 * Reply of a preset save (5002 = slot already saved, also taken as success).
 */
public class PrePositionSaveBean extends BaseBean {
    private static final long serialVersionUID = 1L;
}
