/*
 * Holds the two counters of a usage report, page_num and event_num, both 0 until set.
 */
package com.cyravio.camera.bean;

/**
 * "detail" of a page/event usage report.
 */
public class PointUploadBean {
    private int page_num;
    private int event_num;

    public int getPage_num() { return page_num; }
    public void setPage_num(int page_num) { this.page_num = page_num; }
    public int getEvent_num() { return event_num; }
    public void setEvent_num(int event_num) { this.event_num = event_num; }
}
