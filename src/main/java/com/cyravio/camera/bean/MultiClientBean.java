/*
 * Holds a server reply listing the phones signed in to the account, with data carrying one
 * DataBean per phone that gives its uuid, model and app_type as text.
 */
package com.cyravio.camera.bean;

import java.util.List;

/**
 * Phones (clients) the account has signed in on, as saved by users_client_dev.
 */
public class MultiClientBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    /**
     * Null until set, so callers check it before looping over the entries.
     */
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private String uuid;
        private String model;
        private String app_type;

        public String getUuid() { return uuid; }
        public void setUuid(String uuid) { this.uuid = uuid; }
        public String getModel() { return model; }
        public void setModel(String model) { this.model = model; }
        public String getApp_type() { return app_type; }
        public void setApp_type(String app_type) { this.app_type = app_type; }
    }
}
