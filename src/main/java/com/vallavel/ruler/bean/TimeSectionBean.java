/*
 * A start and end time pair, both in epoch ms, with nothing checking that start comes before end.
 */
package com.vallavel.ruler.bean;

/**
 * A search window in epoch ms.
 */
public class TimeSectionBean {
    private long startTime;
    private long endTime;

    public TimeSectionBean(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
}
