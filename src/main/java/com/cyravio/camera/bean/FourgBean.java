/*
 * Reply bean describing a device's 4G card in one data object: card id, package name, end time,
 * state, and total and used traffic.
 */
package com.cyravio.camera.bean;

/**
 * 4G card of a device (5002 = no card). Traffic in MB, end_time epoch ms as text, state 2 = stopped.
 */
public class FourgBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    /**
     * Null when the reply carries no data object, so check it before reading card fields.
     */
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String iccid;
        private String package_name;
        /**
         * A String, so it must be parsed to a long before use as epoch ms, and parsing fails on
         * null or non-digit text.
         */
        private String end_time;
        private int state;
        private int traffic;
        /**
         * Remaining traffic is traffic minus used_traffic: 1024 and 300 MB leave 724 MB, and the
         * result goes negative if use exceeds the plan.
         */
        private int used_traffic;

        public String getIccid() { return iccid; }
        public void setIccid(String iccid) { this.iccid = iccid; }
        public String getPackage_name() { return package_name; }
        public void setPackage_name(String package_name) { this.package_name = package_name; }
        public String getEnd_time() { return end_time; }
        public void setEnd_time(String end_time) { this.end_time = end_time; }
        public int getState() { return state; }
        public void setState(int state) { this.state = state; }
        public int getTraffic() { return traffic; }
        public void setTraffic(int traffic) { this.traffic = traffic; }
        public int getUsed_traffic() { return used_traffic; }
        public void setUsed_traffic(int used_traffic) { this.used_traffic = used_traffic; }
    }
}
