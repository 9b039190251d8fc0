/*
 * Wraps a channel notice in params, holding the channel number and a result code, which callers
 * read as getParams().getChannel() and getParams().getCode().
 */
package com.cyravio.camera.bean;

/**
 * NVR session notice for one channel: code 1 = no camera on the channel.
 */
public class OnSessionData {
    /**
     * Null until set, and both ints default to 0 when nothing sets them.
     */
    private ParamsBean params;

    public ParamsBean getParams() { return params; }
    public void setParams(ParamsBean params) { this.params = params; }

    public static class ParamsBean {
        private int channel;
        private int code;

        public int getChannel() { return channel; }
        public void setChannel(int channel) { this.channel = channel; }
        public int getCode() { return code; }
        public void setCode(int code) { this.code = code; }
    }
}
