/*
 * Write-only request payload: it has only setters and is serialized by field name, so Channel,
 * MNAlarmCloudRecord and RecordTime become the JSON keys verbatim.
 */
package com.dev.config.bean;

/**
 * One channel's cloud record setting, sent as "params" (or an array of them for an NVR).
 */
public class AlarmCloudRecordNvrSetBean {

    /**
     * Stays 0 unless setChannel is called, and 0 is still sent.
     */
    private int Channel;
    private boolean MNAlarmCloudRecord;
    private int RecordTime;

    public void setChannel(int channel) {
        Channel = channel;
    }

    public void setMNAlarmCloudRecord(boolean MNAlarmCloudRecord) {
        this.MNAlarmCloudRecord = MNAlarmCloudRecord;
    }

    public void setRecordTime(int recordTime) {
        RecordTime = recordTime;
    }
}
