/*
 * Adds the one int upgrade_state to BaseBean's envelope, and it reads 0 until set.
 */
package com.cyravio.camera.bean;

/**
 * Server running status; upgrade_state tells whether the server is being upgraded.
 */
public class ServerStatusBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private int upgrade_state;

    public int getUpgrade_state() { return upgrade_state; }
    public void setUpgrade_state(int upgrade_state) { this.upgrade_state = upgrade_state; }
}
