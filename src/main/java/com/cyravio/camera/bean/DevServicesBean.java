/*
 * Lists the services of a device, each with a type code, a state code and an expiration time,
 * inside a BaseBean reply. Values pass through setters and getters with no mapping or checks.
 */
package com.cyravio.camera.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取设备所有服务的开通状态
 */
public class DevServicesBean extends BaseBean {

    /**
     * services : [{"service_type":2,"service_state":0}]
     * code : 0
     * msg : 成功
     */

    private static final long serialVersionUID = 1936537871295075437L;
    private List<ServicesBean> services;

    public List<ServicesBean> getServices() {
        return services;
    }

    public void setServices(List<ServicesBean> services) {
        this.services = services;
    }

    /**
     * Implements Serializable itself, with its own serialVersionUID.
     */
    public static class ServicesBean implements Serializable {

        /**
         * service_type : 2
         * service_state : 0
         */

        private static final long serialVersionUID = -5123485001867014500L;
        /**
         * Not in the sample. A long that defaults to 0 when absent.
         */
        private long expiration_time;
        private int service_type;
        //        服务开通状态：0-未开通，1-提交给厂商 2-厂商同意 3-厂商开通 4-开通错误，5-厂商拒绝，6--已经过期
        private int service_state = -1;

        /**
         * Defaults to -1, outside the 0 to 6 range listed above, so an entry with no service_state
         * can be told apart from one sent as 0.
         */
        public int getService_state() {
            return service_state;
        }

        public void setService_state(int service_state) {
            this.service_state = service_state;
        }

        public int getService_type() {
            return service_type;
        }

        public void setService_type(int service_type) {
            this.service_type = service_type;
        }

        public long getExpiration_time() {
            return expiration_time;
        }

        public void setExpiration_time(long expiration_time) {
            this.expiration_time = expiration_time;
        }
    }
}
