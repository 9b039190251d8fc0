/*
 * Encryption reply; params declares only Hint, so any other keys in the reply are dropped during
 * parsing.
 */
package com.dev.config.bean;

/**
 * Video encryption config; only the password hint is read back.
 */
public class VideoEncryptionConfigBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private String Hint;

        public String getHint() {
            return Hint;
        }
    }
}
