/*
 * Maps the account found for a third-party open id from JSON: BaseBean's code and msg, plus a
 * nested DataBean with open_id, phone, email, last_domain_name and last_area_code. The field names
 * equal the snake_case JSON keys, so a renamed field stops being filled from the reply.
 */
package com.cyravio.camera.presenter.threelogin.bean;

import com.cyravio.camera.bean.BaseBean;

/**
 * Account bound to a third-party open id, with the region it was last used in.
 */
public class ThirdUserInfoBran extends BaseBean {
    private static final long serialVersionUID = 1L;
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    /**
     * The data object stays null when the reply has no data key.
     */
    public static class DataBean {
        private String open_id;
        private String phone;
        private String email;
        private String last_domain_name;
        private String last_area_code;

        public String getOpen_id() { return open_id; }
        public void setOpen_id(String open_id) { this.open_id = open_id; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getEmail() { return email; }
        public void setEmail(String email) { this.email = email; }
        public String getLast_domain_name() { return last_domain_name; }
        public void setLast_domain_name(String last_domain_name) { this.last_domain_name = last_domain_name; }
        public String getLast_area_code() { return last_area_code; }
        public void setLast_area_code(String last_area_code) { this.last_area_code = last_area_code; }
    }
}
