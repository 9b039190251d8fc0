/*
 * Wraps one ServerMsgBean given at construction and exposes it only through its getter.
 */
package com.cyravio.camera.event;

import com.cyravio.camera.bean.ServerMsgBean;

public class TimeVideoEvent {
    private ServerMsgBean data;

    public TimeVideoEvent(ServerMsgBean data) {
        this.data = data;
    }

    public ServerMsgBean getData() {
        return data;
    }
}
