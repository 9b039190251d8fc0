/*
 * Holds the cached splash content as a list of groups, each with its adverts, where an advert
 * gives the resource to show, its type, how long to show it, when it stops, and a link with its
 * type.
 */
package com.cyravio.camera.bean;

import java.util.List;

/**
 * Cached splash advert list. resource_type 1 image, 2/3 animated; resource_time in s; end_time ms (0 = no end).
 */
public class SplashGuideBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    public static class ListBean {
        /**
         * With two nested lists, reaching the adverts means checking both list and each group's
         * adverts for null.
         */
        private List<AdvertsBean> adverts;

        public List<AdvertsBean> getAdverts() { return adverts; }
        public void setAdverts(List<AdvertsBean> adverts) { this.adverts = adverts; }

        public static class AdvertsBean {
            /**
             * An advert is past its end when end_time != 0 and end_time <
             * System.currentTimeMillis().
             */
            private long end_time;
            private String resource_href;
            private String content;
            private int resource_type;
            /**
             * Given in seconds, so a timer in ms needs resource_time * 1000, which turns 3 into
             * 3000.
             */
            private int resource_time;
            private int href_type;

            public long getEnd_time() { return end_time; }
            public void setEnd_time(long end_time) { this.end_time = end_time; }
            public String getResource_href() { return resource_href; }
            public void setResource_href(String resource_href) { this.resource_href = resource_href; }
            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }
            public int getResource_type() { return resource_type; }
            public void setResource_type(int resource_type) { this.resource_type = resource_type; }
            public int getResource_time() { return resource_time; }
            public void setResource_time(int resource_time) { this.resource_time = resource_time; }
            public int getHref_type() { return href_type; }
            public void setHref_type(int href_type) { this.href_type = href_type; }
        }
    }
}
