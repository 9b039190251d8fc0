/*
 * Holds the parsed reply as a list of url entries, each a presigned url and its size; it has no
 * logic beyond getters and setters.
 */
package com.prilalix.player;

import com.cyravio.camera.bean.BaseBean;

import java.util.List;

/**
 * Reply of the cloud video authorization: presigned urls of the alarm video, sizes in bytes.
 */
public class VedioData extends BaseBean {
    private static final long serialVersionUID = 1L;
    /**
     * Stays null until set, so callers must check it before iterating.
     */
    private List<UrlsBean> urls;

    public List<UrlsBean> getUrls() { return urls; }
    public void setUrls(List<UrlsBean> urls) { this.urls = urls; }

    public static class UrlsBean {
        private String presignedurl;
        /**
         * An int, so a size above Integer.MAX_VALUE (about 2 GB) does not fit.
         */
        private int file_size;

        public String getPresignedurl() { return presignedurl; }
        public void setPresignedurl(String presignedurl) { this.presignedurl = presignedurl; }
        public int getFile_size() { return file_size; }
        public void setFile_size(int file_size) { this.file_size = file_size; }
    }
}
