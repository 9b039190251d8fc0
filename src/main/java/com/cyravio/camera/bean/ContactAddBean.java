/*
 * Adds nothing to BaseBean; the reply is judged only by its inherited code and msg.
 */
package com.cyravio.camera.bean;

/**
 * Reply of adding a quick-call contact (5001 = already exists).
 */
public class ContactAddBean extends BaseBean {
    private static final long serialVersionUID = 1L;
}
