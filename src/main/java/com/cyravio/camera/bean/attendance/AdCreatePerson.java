/*
 * Adds params as a single AdPersonBean on top of the shared id and result, and it is null until
 * set.
 */
package com.cyravio.camera.bean.attendance;

/**
 * Reply of creating a person in the attendance library: the new person.
 */
public class AdCreatePerson extends AdBaseBean {
    private AdPersonBean params;

    public AdPersonBean getParams() { return params; }
    public void setParams(AdPersonBean params) { this.params = params; }
}
