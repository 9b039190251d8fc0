/*
 * Holds the list of service packages a device has, each with its name, state, charge type and
 * validity window, which callers read from start_time and end_time.
 */
package com.cyravio.camera.bean;

import java.util.List;

/**
 * Service packages of a device. state: 0 not started, 1 in use, 2 expired. Times epoch ms.
 */
public class PageNameBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    /**
     * Null until set, so callers check it before looping.
     */
    private List<PackageListBean> package_list;

    public List<PackageListBean> getPackage_list() { return package_list; }
    public void setPackage_list(List<PackageListBean> package_list) { this.package_list = package_list; }

    public static class PackageListBean {
        private String package_name;
        private int state;
        private int charge_type;
        /**
         * Kept as a long because a 30-day window is 30 × 86,400,000 = 2,592,000,000 ms, more than
         * an int's 2,147,483,647.
         */
        private long start_time;
        private long end_time;

        public String getPackage_name() { return package_name; }
        public void setPackage_name(String package_name) { this.package_name = package_name; }
        public int getState() { return state; }
        public void setState(int state) { this.state = state; }
        public int getCharge_type() { return charge_type; }
        public void setCharge_type(int charge_type) { this.charge_type = charge_type; }
        public long getStart_time() { return start_time; }
        public void setStart_time(long start_time) { this.start_time = start_time; }
        public long getEnd_time() { return end_time; }
        public void setEnd_time(long end_time) { this.end_time = end_time; }
    }
}
