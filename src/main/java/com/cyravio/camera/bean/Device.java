/*
 * Read-only holder of one device's entry: a serial plus cli, cur, tol and uc, which have getters
 * but no setters, so values can only come in through field access, such as a parser writing
 * private fields.
 */
package com.cyravio.camera.bean;

/**
 * Per-device entry of CloudInfo.data, e.g. {"cli":2,"cur":60168,"sn":"...","tol":524288000,"uc":0}.
 */
public class Device {
    private String sn;
    private int cli;
    private long cur;
    private long tol;
    private int uc;

    public String getSn() { return sn; }
    public int getCli() { return cli; }
    public long getCur() { return cur; }
    public long getTol() { return tol; }
    public int getUc() { return uc; }
}
