/*
 * Carries one push message type and whether that push is enabled, both fixed at construction and
 * read-only afterwards.
 */
package com.cyravio.camera.event;

public class AdvancedPushSettingsEvent {
    //type 当前的推送消息类型
    private int type;
    //open 当前推送是否开启
    private boolean open;
    public AdvancedPushSettingsEvent(int type,boolean open){
        this.open=open;
        this.type=type;
    }

    public int getType() {
        return type;
    }

    public boolean isOpen() {
        return open;
    }
}
