/*
 * Holds the share list of one device, giving the users it is shared with, how many shares the
 * package allows and the remaining share time. Each ShareUserBean describes one share, but the
 * list can also hold local placeholder rows marked through enableAdd, so callers tell real users
 * from placeholders before reading the contact fields.
 */
package com.cyravio.camera.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Users a device is shared with, the share limit of the package and the remaining share time.
 */
public class ShareUserListBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    /**
     * The field name shareUserBeen is kept as it stands, and it is null until set.
     */
    private List<ShareUserBean> shareUserBeen;
    private int limit;
    private long remain_time;

    public List<ShareUserBean> getShareUserBeen() { return shareUserBeen; }
    public void setShareUserBeen(List<ShareUserBean> shareUserBeen) { this.shareUserBeen = shareUserBeen; }
    public int getLimit() { return limit; }
    public void setLimit(int limit) { this.limit = limit; }
    public long getRemain_time() { return remain_time; }
    public void setRemain_time(long remain_time) { this.remain_time = remain_time; }

    /**
     * One share. state 0 = sharing; use_state 2 shows the user as gone. enableAdd is local only:
     * "Enable"/"Buy" mark the placeholder rows.
     */
    public static class ShareUserBean implements Serializable {
        /**
         * ShareUserBean is Serializable on its own, so one share can be serialized without the
         * outer list.
         */
        private static final long serialVersionUID = 1L;
        private String id;
        private String device_id;
        private String phone;
        private String email;
        private String avatar;
        /**
         * Defaults to 0, the sharing value, so a row whose state is never set reads as sharing.
         */
        private int state;
        private int use_state;
        /**
         * Left null unless set locally, so test it with "Enable".equals(enableAdd) or
         * "Buy".equals(enableAdd), both of which are false for null.
         */
        private String enableAdd;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getDevice_id() { return device_id; }
        public void setDevice_id(String device_id) { this.device_id = device_id; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getEmail() { return email; }
        public void setEmail(String email) { this.email = email; }
        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
        public int getState() { return state; }
        public void setState(int state) { this.state = state; }
        public int getUse_state() { return use_state; }
        public void setUse_state(int use_state) { this.use_state = use_state; }
        public String getEnableAdd() { return enableAdd; }
        public void setEnableAdd(String enableAdd) { this.enableAdd = enableAdd; }
    }
}
