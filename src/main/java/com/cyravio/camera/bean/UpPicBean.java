/*
 * Adds no fields, so callers read the upload result from BaseBean's envelope.
 */
package com.cyravio.camera.bean;

/**
 * Reply of a picture (cover) upload.
 */
public class UpPicBean extends BaseBean {
    private static final long serialVersionUID = 1L;
}
