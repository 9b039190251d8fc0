/*
 * NVR channel status reply; each ChannelBean carries its own channel number, so an entry can be
 * matched to its channel without relying on list order.
 */
package com.dev.config.bean;

import java.util.List;

/**
 * State of the cameras (IPCs) on an NVR's channels, one entry per requested channel.
 */
public class NVRIPCInfoBean extends DevSetBaseBean {

    private List<ChannelBean> params;

    public List<ChannelBean> getParams() {
        return params;
    }

    public static class ChannelBean {
        private int Channel;
        private boolean Online;
        /**
         * Signal strength as an integer from the reply; no scale is applied here.
         */
        private int WifiSignal;

        public int getChannel() {
            return Channel;
        }

        public boolean isOnline() {
            return Online;
        }

        public int getWifiSignal() {
            return WifiSignal;
        }
    }
}
