/*
 * Holds the data object of a client sign-in reply. Its field names follow the reply's snake_case
 * keys.
 */
package com.cyravio.camera.activity.enter.mvp.clientuuid.bean;

import com.cyravio.camera.bean.BaseBean;

/**
 * Sign-in reply for a verified client (phone): the session tokens.
 */
public class ClientVerifyBean extends BaseBean {
    /**
     * Fixed version id for Java serialization of the reply.
     */
    private static final long serialVersionUID = 1L;
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    /**
     * The four session values (access token, user id, idm token and refresh code), reached through
     * plain getters and setters.
     */
    public static class DataBean {
        private String access_token;
        private String user_id;
        private String idm_token;
        private String refresh_code;

        public String getAccess_token() { return access_token; }
        public void setAccess_token(String access_token) { this.access_token = access_token; }
        public String getUser_id() { return user_id; }
        public void setUser_id(String user_id) { this.user_id = user_id; }
        public String getIdm_token() { return idm_token; }
        public void setIdm_token(String idm_token) { this.idm_token = idm_token; }
        public String getRefresh_code() { return refresh_code; }
        public void setRefresh_code(String refresh_code) { this.refresh_code = refresh_code; }
    }
}
