/*
 * Time zone reply; TimeZone is an int index, 0 when absent, and no bounds check is made here.
 */
package com.dev.config.bean;

/**
 * Device time zone: index into the app's timezones_array.
 */
public class TimeZoneBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private int TimeZone;

        public int getTimeZone() {
            return TimeZone;
        }
    }
}
