/*
 * The shape fastjson fills in LocalTimeCardObj; property names follow the answer's JSON keys.
 * TFCacheBean also builds instances of it for single days.
 */
package com.vallavel.ruler.bean;

import java.util.List;

/**
 * SD card record query answer: found = number of files, info = the files
 * (times "yyyy-MM-dd HH:mm:ss").
 */
public class TimeCardBean {
    private int channel;
    /**
     * For per-day beans built by TFCacheBean, this equals info.size().
     */
    private int found;
    private List<InfoBean> info;

    public int getChannel() { return channel; }
    public void setChannel(int channel) { this.channel = channel; }
    public int getFound() { return found; }
    public void setFound(int found) { this.found = found; }
    public List<InfoBean> getInfo() { return info; }
    public void setInfo(List<InfoBean> info) { this.info = info; }

    public static class InfoBean {
        private int channel;
        /**
         * Parsed by TFCacheBean with DateUtil.DEFAULT_FORMAT to choose the day a record is cached
         * under.
         */
        private String starttime;
        private String endtime;
        /**
         * Carried as delivered by the answer; it is not read in this code.
         */
        private int videotype;
        private int index;
        private int number;

        public int getChannel() { return channel; }
        public void setChannel(int channel) { this.channel = channel; }
        public String getStarttime() { return starttime; }
        public void setStarttime(String starttime) { this.starttime = starttime; }
        public String getEndtime() { return endtime; }
        public void setEndtime(String endtime) { this.endtime = endtime; }
        public int getVideotype() { return videotype; }
        public void setVideotype(int videotype) { this.videotype = videotype; }
        public int getIndex() { return index; }
        public void setIndex(int index) { this.index = index; }
        public int getNumber() { return number; }
        public void setNumber(int number) { this.number = number; }
    }
}
