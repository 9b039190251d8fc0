/*
 * Reply bean carrying a single int state; values other than 0, 1 and 2 are stored unchanged, as no
 * check is made.
 */
package com.cyravio.camera.bean;

/**
 * Online state of a device: 1 online, 0 offline, 2 asleep.
 */
public class DevIsOnlineBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private int state;

    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
}
