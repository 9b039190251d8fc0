/*
 * Reply to one device's action point list. LinkAddSceneActivity shows each name in a dialog and
 * copies the chosen entry's point_id and value into a RequestBean.PointBean for the then part. A
 * null data list counts as empty.
 */
package com.cyravio.camera.activity.iotlink.mvp.entity;

import com.cyravio.camera.bean.BaseBean;

import java.util.List;

/**
 * Action points of one device (do part).
 */
public class LinkDoDevPointBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private int point_id;
        private String name;
        private String value;

        public int getPoint_id() { return point_id; }
        public void setPoint_id(int point_id) { this.point_id = point_id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getValue() { return value; }
        public void setValue(String value) { this.value = value; }
    }
}
