/*
 * Carries two integer flags for one date: whether any alarm exists and whether any unread alarm
 * exists. Both default to 0 and are set and read without checks.
 */
package com.cyravio.camera.bean;

/**
 * 判断当前日期是否有告警和未读告警
 */
public class AlarmExistStatusBean extends BaseBean {
    /**
     * unreadAlarmExist : 1
     * alarmExist : 1
     */
    private int unreadAlarmExist;
    private int alarmExist;

    public int getUnreadAlarmExist() {
        return unreadAlarmExist;
    }

    public void setUnreadAlarmExist(int unreadAlarmExist) {
        this.unreadAlarmExist = unreadAlarmExist;
    }

    public int getAlarmExist() {
        return alarmExist;
    }

    public void setAlarmExist(int alarmExist) {
        this.alarmExist = alarmExist;
    }
}
