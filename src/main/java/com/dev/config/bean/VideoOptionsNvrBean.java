/*
 * Multi-channel video input reply: a list of VideoOptionsBean with one result per channel.
 */
package com.dev.config.bean;

import java.util.List;

/**
 * NVR reply: one VideoOptionsBean per channel.
 */
public class VideoOptionsNvrBean extends DevSetBaseBean {

    private List<VideoOptionsBean> params;

    public List<VideoOptionsBean> getParams() {
        return params;
    }
}
