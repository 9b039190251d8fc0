/*
 * Adds params as a list, unlike AdCreatePerson's single object, so the shape of the reply decides
 * which class fits it.
 */
package com.cyravio.camera.bean.attendance;

import java.util.List;

/**
 * Reply listing persons of the attendance library (one person or a whole group).
 */
public class AdPersonsBean extends AdBaseBean {
    private List<AdPersonBean> params;

    public List<AdPersonBean> getParams() { return params; }
    public void setParams(List<AdPersonBean> params) { this.params = params; }
}
