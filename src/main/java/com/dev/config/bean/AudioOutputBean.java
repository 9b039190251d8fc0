/*
 * Single-channel volume reply that reuses the request payload class as the shape of its params.
 */
package com.dev.config.bean;

/**
 * Speaker volume reply; params has the keys of AudioOutputSetBean.
 */
public class AudioOutputBean extends DevSetBaseBean {

    private AudioOutputSetBean params;

    public AudioOutputSetBean getParams() {
        return params;
    }
}
