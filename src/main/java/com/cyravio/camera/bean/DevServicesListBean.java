/*
 * Reply bean that groups service records by device: the outer list has one entry per device, and
 * each inner list holds that device's services with type and expiration time.
 */
package com.cyravio.camera.bean;

import java.util.List;

/**
 * Services of all devices: one inner list per device.
 */
public class DevServicesListBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    /**
     * Reading it takes two loops, and an inner list may be empty or null, so check each before
     * indexing.
     */
    private List<List<ServiceListBean>> device_service_list;

    public List<List<ServiceListBean>> getDevice_service_list() { return device_service_list; }
    public void setDevice_service_list(List<List<ServiceListBean>> device_service_list) { this.device_service_list = device_service_list; }

    public static class ServiceListBean {
        /**
         * Each record carries its own device_id, so it can be matched to a device without relying
         * on its list position.
         */
        private String device_id;
        private int service_type;
        private long expiration_time;

        public String getDevice_id() { return device_id; }
        public void setDevice_id(String device_id) { this.device_id = device_id; }
        public int getService_type() { return service_type; }
        public void setService_type(int service_type) { this.service_type = service_type; }
        public long getExpiration_time() { return expiration_time; }
        public void setExpiration_time(long expiration_time) { this.expiration_time = expiration_time; }
    }
}
