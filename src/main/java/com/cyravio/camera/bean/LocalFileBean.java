/*
 * Groups one day's local album files: a date string and a list of FileBean entries, each naming
 * one file by its path.
 */
package com.cyravio.camera.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Local album files of one day.
 */
public class LocalFileBean {
    private String date;
    private List<FileBean> files;

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public List<FileBean> getFiles() { return files; }
    public void setFiles(List<FileBean> files) { this.files = files; }

    /** One picture or mp4 by its path; travels in extras and fragment arguments. */
    public static class FileBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String url;

        /**
         * Lets a bean be built empty and filled later through setUrl.
         */
        public FileBean() {
        }

        /**
         * Stores the path as given; neither null nor a missing file is checked.
         */
        public FileBean(String url) {
            this.url = url;
        }

        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }
}
