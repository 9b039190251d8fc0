/*
 * Holds the url list of one alarm video, where each UrlsBean pairs a temporary url with its size.
 */
package com.cyravio.camera.bean;

import java.util.List;

/**
 * Presigned (temporary) download urls of a cloud alarm video, with file sizes in bytes.
 */
public class PresignedVedioBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private List<UrlsBean> urls;

    public List<UrlsBean> getUrls() { return urls; }
    public void setUrls(List<UrlsBean> urls) { this.urls = urls; }

    public static class UrlsBean {
        private String presignedurl;
        /**
         * An int holds at most 2,147,483,647 bytes, so a sum over several pieces needs a long,
         * since two 1,500,000,000-byte files already total 3,000,000,000.
         */
        private int file_size;

        public String getPresignedurl() { return presignedurl; }
        public void setPresignedurl(String presignedurl) { this.presignedurl = presignedurl; }
        public int getFile_size() { return file_size; }
        public void setFile_size(int file_size) { this.file_size = file_size; }
    }
}
