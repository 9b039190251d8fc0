/*
 * Holds the single action code of a server message, with actionType 0 until set.
 */
package com.cyravio.camera.bean;

/**
 * Server message carried by TimeVideoEvent; actionType 2 = take a time-lapse capture.
 */
public class ServerMsgBean {
    private int actionType;

    public int getActionType() { return actionType; }
    public void setActionType(int actionType) { this.actionType = actionType; }
}
