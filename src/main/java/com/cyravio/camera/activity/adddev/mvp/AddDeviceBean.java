/*
 * Server reply listing the products that can be added, on top of the code and message of BaseBean.
 */
package com.cyravio.camera.activity.adddev.mvp;

import com.cyravio.camera.bean.BaseBean;

import java.util.List;

/**
 * Products that can be added from the app, one DataBean each.
 */
public class AddDeviceBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    /**
     * Null when the reply carries no list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }
}
