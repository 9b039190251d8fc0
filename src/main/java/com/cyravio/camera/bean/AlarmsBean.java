package com.cyravio.camera.bean;

import java.io.Serializable;

/**
 * One alarm (event) record. Times vStartTime/vEndTime/alarmTime are epoch ms;
 * vStartLocalTime/vEndLocalTime are "yyyy-MM-dd HH:mm:ss" strings of a 24 h cloud record.
 */
public class AlarmsBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String alarmId;
    private String deviceSn;
    private String devName;
    private String devImagePath;
    private String imageUrl;
    private String videoUrl;
    private String recordUrl;
    private long alarmTime;
    private int alarmType;
    private int subAlarmType;
    private int status;
    private long vStartTime;
    private long vEndTime;
    private String vStartLocalTime;
    private String vEndLocalTime;

    public String getAlarmId() { return alarmId; }
    public void setAlarmId(String alarmId) { this.alarmId = alarmId; }
    public String getDeviceSn() { return deviceSn; }
    public void setDeviceSn(String deviceSn) { this.deviceSn = deviceSn; }
    public String getDevName() { return devName; }
    public void setDevName(String devName) { this.devName = devName; }
    public String getDevImagePath() { return devImagePath; }
    public void setDevImagePath(String devImagePath) { this.devImagePath = devImagePath; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public String getRecordUrl() { return recordUrl; }
    public void setRecordUrl(String recordUrl) { this.recordUrl = recordUrl; }
    public long getAlarmTime() { return alarmTime; }
    public void setAlarmTime(long alarmTime) { this.alarmTime = alarmTime; }
    public int getAlarmType() { return alarmType; }
    public void setAlarmType(int alarmType) { this.alarmType = alarmType; }
    public int getSubAlarmType() { return subAlarmType; }
    public void setSubAlarmType(int subAlarmType) { this.subAlarmType = subAlarmType; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public long getVStartTime() { return vStartTime; }
    public void setVStartTime(long vStartTime) { this.vStartTime = vStartTime; }
    public long getVEndTime() { return vEndTime; }
    public void setVEndTime(long vEndTime) { this.vEndTime = vEndTime; }
    public String getvStartLocalTime() { return vStartLocalTime; }
    public void setvStartLocalTime(String vStartLocalTime) { this.vStartLocalTime = vStartLocalTime; }
    public String getvEndLocalTime() { return vEndLocalTime; }
    public void setvEndLocalTime(String vEndLocalTime) { this.vEndLocalTime = vEndLocalTime; }
}
