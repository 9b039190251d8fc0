/*
 * Holds one choice in a device-type list: an int icon, a display name and an int type code. Unlike
 * most beans here, it does not extend BaseBean, and it is filled only through its setters.
 */
package com.cyravio.camera.bean;

/**
 * 绑定设备类型选择 bean
 */

public class BindDevTypeBen {
    private int devIcon;
    private String devName;
    private int devType;

    public void setDevIcon(int devIcon) {
        this.devIcon = devIcon;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public int getDevIcon() {
        return devIcon;
    }

    public int getDevType() {
        return devType;
    }

    public String getDevName() {
        return devName;
    }
}
