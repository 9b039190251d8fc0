/*
 * The span RulerView draws as one block, placed by startTime and endTime through its time-to-pixel
 * mapping.
 */
package com.vallavel.ruler.bean;

/**
 * One recorded span on the time ruler, times in epoch ms; type is the record/alarm type,
 * index and number identify the card file.
 */
public class TimeSlot {
    /**
     * RulerView gives type 0 one colour and every other value the second colour.
     */
    private int type;
    private int index;
    private int number;
    private long startTime;
    /**
     * Blocks are clipped at the view edges, so an end past the visible range is fine.
     */
    private long endTime;
    /** Midnight of the day the span starts on. */
    private long currentDayStartTimeMillis;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public int getNumber() { return number; }
    public void setNumber(int number) { this.number = number; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public long getCurrentDayStartTimeMillis() { return currentDayStartTimeMillis; }
    public void setCurrentDayStartTimeMillis(long currentDayStartTimeMillis) { this.currentDayStartTimeMillis = currentDayStartTimeMillis; }
}
