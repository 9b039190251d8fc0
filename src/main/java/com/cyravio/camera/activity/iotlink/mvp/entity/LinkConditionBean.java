/*
 * Reply to the condition device list. Each DataBean pairs a device id with its display name;
 * LinkAddSceneActivity lists the names and sends the chosen id to fetch that device's condition
 * points. data may be null, which the screen treats as no devices.
 */
package com.cyravio.camera.activity.iotlink.mvp.entity;

import com.cyravio.camera.bean.BaseBean;

import java.util.List;

/**
 * Devices that can trigger a scene (if part).
 */
public class LinkConditionBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private String device_id;
        private String dev_name;

        public String getDevice_id() { return device_id; }
        public void setDevice_id(String device_id) { this.device_id = device_id; }
        public String getDev_name() { return dev_name; }
        public void setDev_name(String dev_name) { this.dev_name = dev_name; }
    }
}
