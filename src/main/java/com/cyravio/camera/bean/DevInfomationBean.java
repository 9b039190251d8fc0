/*
 * Reply bean wrapping one DevicesBean under the key device; it is null when the reply omits it, so
 * callers check before use.
 */
package com.cyravio.camera.bean;

import com.cyravio.camera.base.DevicesBean;

/**
 * One device's full information.
 */
public class DevInfomationBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private DevicesBean device;

    public DevicesBean getDevice() { return device; }
    public void setDevice(DevicesBean device) { this.device = device; }
}
