/*
 * Multi-channel motion detection reply, one MotionDetectBean per list entry.
 */
package com.dev.config.bean;

import java.util.List;

/**
 * NVR reply: one MotionDetectBean per channel.
 */
public class MotionDetectNvrBean extends DevSetBaseBean {

    private List<MotionDetectBean> params;

    public List<MotionDetectBean> getParams() {
        return params;
    }
}
