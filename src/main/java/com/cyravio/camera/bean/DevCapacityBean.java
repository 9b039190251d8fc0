/*
 * Reply bean whose data object holds a device's cloud storage package: storage and charge types,
 * used and total capacity, end time and package name. Capacities and end time are longs, while the
 * type flags are ints.
 */
package com.cyravio.camera.bean;

/**
 * Cloud capacity package of a device. Capacities in KB.
 */
public class DevCapacityBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    /**
     * Null when the reply carries no data object, so check it before reading capacities.
     */
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private int storage_received;
        private int storage_type;
        private int charge_type;
        /**
         * The used share is used_capacity divided by capacity, both in KB; for example 262144 of
         * 524288 KB gives 50%, and a zero capacity has to be checked before dividing.
         */
        private long used_capacity;
        private long capacity;
        private long end_time;
        private String package_name;

        public int getStorage_received() { return storage_received; }
        public void setStorage_received(int storage_received) { this.storage_received = storage_received; }
        public int getStorage_type() { return storage_type; }
        public void setStorage_type(int storage_type) { this.storage_type = storage_type; }
        public int getCharge_type() { return charge_type; }
        public void setCharge_type(int charge_type) { this.charge_type = charge_type; }
        public long getUsed_capacity() { return used_capacity; }
        public void setUsed_capacity(long used_capacity) { this.used_capacity = used_capacity; }
        public long getCapacity() { return capacity; }
        public void setCapacity(long capacity) { this.capacity = capacity; }
        public long getEnd_time() { return end_time; }
        public void setEnd_time(long end_time) { this.end_time = end_time; }
        public String getPackage_name() { return package_name; }
        public void setPackage_name(String package_name) { this.package_name = package_name; }
    }
}
