/*
 * Holds one clock record as four strings: the person's name, the start and end times, and a
 * picture url.
 */
package com.cyravio.camera.bean.attendance;

import java.io.Serializable;

/**
 * One attendance (clock in/out) record of a person; times "yyyy-MM-dd HH:mm:ss", "" when missing.
 * Passed as the "punch_record" extra.
 */
public class PunchRecordBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String startTime;
    /**
     * Missing times are empty rather than null, so test them with isEmpty() before parsing them
     * with the same pattern.
     */
    private String endTime;
    private String imgUrl;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
}
