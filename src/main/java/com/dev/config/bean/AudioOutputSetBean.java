/*
 * Serves both as the outgoing volume payload and as the parsed params of AudioOutputBean, so its
 * field names are the JSON keys in both directions.
 */
package com.dev.config.bean;

/**
 * One channel's speaker volume, sent as "params" (or an array of them for an NVR).
 */
public class AudioOutputSetBean {

    private int Channel;
    private int Volume;

    public int getChannel() {
        return Channel;
    }

    public void setChannel(int channel) {
        Channel = channel;
    }

    public int getVolume() {
        return Volume;
    }

    public void setVolume(int volume) {
        Volume = volume;
    }
}
