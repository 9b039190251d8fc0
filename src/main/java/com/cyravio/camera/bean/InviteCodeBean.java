/*
 * Reply bean adding one invite_code string to the inherited code and msg; it is null when the
 * reply omits it.
 */
package com.cyravio.camera.bean;

/**
 * Share invite code for a device.
 */
public class InviteCodeBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String invite_code;

    public String getInvite_code() { return invite_code; }
    public void setInvite_code(String invite_code) { this.invite_code = invite_code; }
}
