/*
 * Adds no fields of its own, so only BaseBean's envelope is filled.
 */
package com.cyravio.camera.bean;

/**
 * Reply of the order (pay) page query; callers read only the envelope.
 */
public class PayTimeBean extends BaseBean {
    private static final long serialVersionUID = 1L;
}
