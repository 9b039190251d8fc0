/*
 * Battery reply as a list of params entries, one per battery; an absent list parses as null, not
 * empty, unlike the name list in AlarmAudioConfigBean.
 */
package com.dev.config.bean;

import java.util.List;

/**
 * Battery state of a low-power device, one entry per battery.
 */
public class DoorBatteryBean extends DevSetBaseBean {

    private List<ParamsBean> params;

    public List<ParamsBean> getParams() {
        return params;
    }

    public static class ParamsBean {
        private boolean Charging;
        private int Percent;

        public boolean isCharging() {
            return Charging;
        }

        public int getPercent() {
            return Percent;
        }
    }
}
