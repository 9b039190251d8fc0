/*
 * Reply bean with one DataBean per day, pairing a date string with that day's 4G use.
 */
package com.cyravio.camera.bean;

import java.util.List;

/**
 * 4G traffic used per day over the last week (MB).
 */
public class FourGWeekUsedbean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        /** yyyy-MM-dd */
        private String date;
        /**
         * Whole numbers only, so fractional MB cannot be held; summing the week's entries gives
         * the weekly total.
         */
        private int used;

        public String getDate() { return date; }
        public void setDate(String date) { this.date = date; }
        public int getUsed() { return used; }
        public void setUsed(int used) { this.used = used; }
    }
}
