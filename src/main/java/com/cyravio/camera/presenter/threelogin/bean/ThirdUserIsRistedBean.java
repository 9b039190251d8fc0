/*
 * Reply bean whose data object holds a single user_type integer beside BaseBean's code and msg.
 */
package com.cyravio.camera.presenter.threelogin.bean;

import com.cyravio.camera.bean.BaseBean;

/**
 * Whether an account (phone/e-mail) is registered, and its user type.
 */
public class ThirdUserIsRistedBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        /**
         * This field is a primitive, so a reply without the key reads as 0.
         */
        private int user_type;

        public int getUser_type() { return user_type; }
        public void setUser_type(int user_type) { this.user_type = user_type; }
    }
}
