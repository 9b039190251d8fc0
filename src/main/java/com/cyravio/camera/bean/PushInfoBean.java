/*
 * Carries one push message from its extras to the screen that shows it, holding the device serial
 * and type, the alarm id and type codes, the time, the title and the content. Because it is
 * Serializable and has only String and long fields, it goes into an extra whole.
 */
package com.cyravio.camera.bean;

import java.io.Serializable;

/**
 * Content of a push message (alarm, ring, notice); passed to activities as the "push_info" extra.
 * Type codes stay text as they arrive in the push extras.
 */
public class PushInfoBean implements Serializable {
    /**
     * Keep this value unchanged, because a changed one makes a previously serialized instance fail
     * to read back with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String deviceSn;
    private String deviceType;
    private String alarmId;
    /**
     * The codes are strings, so compare them with equals rather than ==, since two equal strings
     * may be different objects.
     */
    private String alarmType;
    private String subAlarmType;
    /** epoch ms, 0 when the push carried none */
    private long alarmTime;
    private String title;
    private String content;

    public String getDeviceSn() { return deviceSn; }
    public void setDeviceSn(String deviceSn) { this.deviceSn = deviceSn; }
    public String getDeviceType() { return deviceType; }
    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
    public String getAlarmId() { return alarmId; }
    public void setAlarmId(String alarmId) { this.alarmId = alarmId; }
    public String getAlarmType() { return alarmType; }
    public void setAlarmType(String alarmType) { this.alarmType = alarmType; }
    public String getSubAlarmType() { return subAlarmType; }
    public void setSubAlarmType(String subAlarmType) { this.subAlarmType = subAlarmType; }
    public long getAlarmTime() { return alarmTime; }
    public void setAlarmTime(long alarmTime) { this.alarmTime = alarmTime; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
