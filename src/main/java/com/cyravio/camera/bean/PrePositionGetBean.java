/*
 * Holds the preset list of a device and reuses PrePositionBean for each entry, with list null
 * until set.
 */
package com.cyravio.camera.bean;

import java.util.List;

/**
 * Saved presets of a device.
 */
public class PrePositionGetBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private List<PrePositionBean> list;

    public List<PrePositionBean> getList() { return list; }
    public void setList(List<PrePositionBean> list) { this.list = list; }
}
