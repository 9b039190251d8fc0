/*
 * Holds the signed-in user's profile inside user, with nickname, email, phone and avatar all kept
 * as strings.
 */
package com.cyravio.camera.bean;

/**
 * Account information of the signed-in user.
 */
public class UserInfoBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    /**
     * Null until set, so check getUser() before reading any profile field, and email or phone can
     * also be null on their own.
     */
    private UserBean user;

    public UserBean getUser() { return user; }
    public void setUser(UserBean user) { this.user = user; }

    public static class UserBean {
        private String nickname;
        private String email;
        private String phone;
        private String avatar;

        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }
        public String getEmail() { return email; }
        public void setEmail(String email) { this.email = email; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getAvatar() { return avatar; }
        public void setAvatar(String avatar) { this.avatar = avatar; }
    }
}
