/*
 * Language reply; the name arrives as a free string, is passed on unchanged, and is null when
 * absent.
 */
package com.dev.config.bean;

/**
 * Device language, e.g. "English".
 */
public class LanguageBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private String Language;

        public String getLanguage() {
            return Language;
        }
    }
}
