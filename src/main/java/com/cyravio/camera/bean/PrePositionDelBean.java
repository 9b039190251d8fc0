/*
 * Adds no fields, so success is read from BaseBean's envelope alone.
 */
package com.cyravio.camera.bean;

/**
 * Reply of a preset delete.
 */
public class PrePositionDelBean extends BaseBean {
    private static final long serialVersionUID = 1L;
}
