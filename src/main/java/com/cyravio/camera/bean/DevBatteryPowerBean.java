/*
 * Mirrors the nested params, state and battery shape of a device battery reply, so one parse fills
 * the whole tree and the readings sit three levels deep. Any level can be null when the reply
 * lacks it, so a reader checks params, state and the list before taking an entry.
 */
package com.cyravio.camera.bean;

import java.util.List;

/**
 * Device battery reply (tunnel json): params.state.battery[] with percent and charging.
 */
public class DevBatteryPowerBean {
    private ParamsBean params;

    public ParamsBean getParams() { return params; }
    public void setParams(ParamsBean params) { this.params = params; }

    public static class ParamsBean {
        private StateBean state;

        public StateBean getState() { return state; }
        public void setState(StateBean state) { this.state = state; }

        public static class StateBean {
            private List<BatteryBean> battery;

            public List<BatteryBean> getBattery() { return battery; }
            public void setBattery(List<BatteryBean> battery) { this.battery = battery; }

            public static class BatteryBean {
                /**
                 * Kept as an int with no clamping, so values outside 0 to 100 pass through
                 * unchanged.
                 */
                private int percent;
                private boolean charging;

                public int getPercent() { return percent; }
                public void setPercent(int percent) { this.percent = percent; }
                public boolean isCharging() { return charging; }
                public void setCharging(boolean charging) { this.charging = charging; }
            }
        }
    }
}
