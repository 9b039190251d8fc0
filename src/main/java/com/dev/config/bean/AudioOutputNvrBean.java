/*
 * Multi-channel volume reply; each list element is a full AudioOutputBean with its own result and
 * params.
 */
package com.dev.config.bean;

import java.util.List;

/**
 * NVR reply: one AudioOutputBean per requested channel.
 */
public class AudioOutputNvrBean extends DevSetBaseBean {

    private List<AudioOutputBean> params;

    public List<AudioOutputBean> getParams() {
        return params;
    }
}
