/*
 * Holds the status code and message that every extending reply bean inherits; being Serializable,
 * each subclass is serializable too and declares its own serialVersionUID.
 */
package com.cyravio.camera.bean;

import java.io.Serializable;

/**
 * Common reply envelope: code (2000 = success) and msg.
 */
public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int code;
    private String msg;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
}
