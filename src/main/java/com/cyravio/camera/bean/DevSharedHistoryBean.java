/*
 * Reply bean listing a device's recent shares, each with the receiving user's name, when the share
 * was made and the window it is valid for.
 */
package com.cyravio.camera.bean;

import java.util.List;

/**
 * Recent shares of a device. Times in epoch ms; start/end 0 = no time limit.
 */
public class DevSharedHistoryBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    public static class ListBean {
        private String user_name;
        private long share_time;
        /**
         * A side whose value is 0 is open-ended: start 0 with a nonzero end limits only the end,
         * and both 0 means no limit at all.
         */
        private long start_time;
        private long end_time;

        public String getUser_name() { return user_name; }
        public void setUser_name(String user_name) { this.user_name = user_name; }
        public long getShare_time() { return share_time; }
        public void setShare_time(long share_time) { this.share_time = share_time; }
        public long getStart_time() { return start_time; }
        public void setStart_time(long start_time) { this.start_time = start_time; }
        public long getEnd_time() { return end_time; }
        public void setEnd_time(long end_time) { this.end_time = end_time; }
    }
}
