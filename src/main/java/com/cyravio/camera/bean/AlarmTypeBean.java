/*
 * Holds an alarm type code as an int and a subtype as a string, plus a second setter that parses
 * the type from text.
 */
package com.cyravio.camera.bean;

import java.io.Serializable;

public class AlarmTypeBean implements Serializable {
    private static final long serialVersionUID = -3023079381321650733L;
    private int alarmType;

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    /**
     * Null or empty text sets the type to 0. Other text goes to Integer.parseInt, so "5" gives 5
     * and "abc" throws NumberFormatException.
     */
    public void setAlarmType(String alarmType) {
        if (alarmType != null && !"".equals(alarmType))
            this.alarmType = Integer.parseInt(alarmType);
        else
            this.alarmType = 0;
    }


    //子类型
    private String subAlarmType;

    public String getSubAlarmType() {
        return subAlarmType;
    }

    public void setSubAlarmType(String subAlarmType) {
        this.subAlarmType = subAlarmType;
    }
}
