/*
 * Multi-channel face detection reply: a list of FaceDetectBean, each with its own result and
 * params.
 */
package com.dev.config.bean;

import java.util.List;

/**
 * NVR reply: one FaceDetectBean per channel.
 */
public class FaceDetectNvrBean extends DevSetBaseBean {

    private List<FaceDetectBean> params;

    public List<FaceDetectBean> getParams() {
        return params;
    }
}
