/*
 * Carries the result of a token refresh: a numeric code, a message, and new token and user
 * identifiers as strings. Field names keep their underscores, so a mapper that binds by name
 * expects keys such as access_token. No value is checked.
 */
package com.cyravio.camera.bean;

public class AutoRefreshBean {

    /**
     * code : 0
     * msg : 刷新token成功
     */

    private int code;
    /**
     * Only code and msg appear in the sample above. The token fields stay null whenever a reply
     * omits them.
     */
    private String msg;
    private String refresh_id;
    private String access_token;
    private String idm_token;
    private String user_id;
    private String refresh_code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRefresh_id() {
        return refresh_id;
    }

    public void setRefresh_id(String refresh_id) {
        this.refresh_id = refresh_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getIdm_token() {
        return idm_token;
    }

    public void setIdm_token(String idm_token) {
        this.idm_token = idm_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRefresh_code() {
        return refresh_code;
    }

    public void setRefresh_code(String refresh_code) {
        this.refresh_code = refresh_code;
    }
}
