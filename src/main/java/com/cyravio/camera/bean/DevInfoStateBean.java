/*
 * Reply bean with a device's online flag, its bind state and, through BindUserBean, the phone and
 * email of the account it is bound to.
 */
package com.cyravio.camera.bean;

/**
 * Device state seen by the server: online, bind_state (2 = bound) and the bound account.
 */
public class DevInfoStateBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private int online;
    private int bind_state;
    /**
     * Null when the reply has no bind_user object; phone or email inside may also be null, so
     * check each before use.
     */
    private BindUserBean bind_user;

    public int getOnline() { return online; }
    public void setOnline(int online) { this.online = online; }
    public int getBind_state() { return bind_state; }
    public void setBind_state(int bind_state) { this.bind_state = bind_state; }
    public BindUserBean getBind_user() { return bind_user; }
    public void setBind_user(BindUserBean bind_user) { this.bind_user = bind_user; }

    public static class BindUserBean {
        private String phone;
        private String email;

        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getEmail() { return email; }
        public void setEmail(String email) { this.email = email; }
    }
}
