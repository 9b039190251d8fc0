/*
 * Reply bean with a list of battery readings, each a percent and a charging flag, in the same
 * shape as the innermost entries of DevBatteryPowerBean.
 */
package com.cyravio.camera.bean;

import java.util.List;

/**
 * Battery state of a device as stored by the server.
 */
public class MBatteryBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    /**
     * A list, so several batteries can be reported; check for null or empty before reading index
     * 0.
     */
    private List<BatteryBean> battery;

    public List<BatteryBean> getBattery() { return battery; }
    public void setBattery(List<BatteryBean> battery) { this.battery = battery; }

    public static class BatteryBean {
        private int percent;
        private boolean charging;

        public int getPercent() { return percent; }
        public void setPercent(int percent) { this.percent = percent; }
        public boolean isCharging() { return charging; }
        public void setCharging(boolean charging) { this.charging = charging; }
    }
}
