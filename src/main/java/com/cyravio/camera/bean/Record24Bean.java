/*
 * Holds one piece of a 24 h cloud recording as plain strings, giving where to fetch it and when it
 * starts and ends.
 */
package com.cyravio.camera.bean;

/**
 * One piece of a 24 h cloud recording: its url and "yyyy-MM-dd HH:mm:ss" start/end.
 */
public class Record24Bean {
    private String videoUrl;
    /**
     * The fixed-width, zero-padded layout puts the most significant part first, so strings in this
     * format sort in time order with compareTo.
     */
    private String startTime;
    private String endTime;

    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
}
