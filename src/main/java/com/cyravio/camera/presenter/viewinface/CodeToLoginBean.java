/*
 * Plain JSON holder with no base class. code and msg sit beside the tokens at the top level rather
 * than under a data object. The field names equal the JSON keys, so a renamed field is left
 * unfilled.
 */
package com.cyravio.camera.presenter.viewinface;

/**
 * Reply of the sms-code login: code, msg and the session tokens (snake_case JSON keys).
 */
public class CodeToLoginBean {
    /**
     * This field is a primitive, so a reply without a code reads as 0.
     */
    private int code;
    private String msg;
    private String access_token;
    private String idm_token;
    private String user_id;
    /**
     * refresh_id and refresh_code are separate keys, and each is filled only from its own key.
     */
    private String refresh_id;
    private String refresh_code;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getAccess_token() { return access_token; }
    public void setAccess_token(String access_token) { this.access_token = access_token; }
    public String getIdm_token() { return idm_token; }
    public void setIdm_token(String idm_token) { this.idm_token = idm_token; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getRefresh_id() { return refresh_id; }
    public void setRefresh_id(String refresh_id) { this.refresh_id = refresh_id; }
    public String getRefresh_code() { return refresh_code; }
    public void setRefresh_code(String refresh_code) { this.refresh_code = refresh_code; }
}
