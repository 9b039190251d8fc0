/*
 * Video input reply whose params reuse SetVideoInOptBean, so one class shapes both the request and
 * its reply.
 */
package com.dev.config.bean;

import com.cyravio.camera.bean.SetVideoInOptBean;

/**
 * Video input options (day/night mode, mirror, flip ...); params has the keys SetVideoInOptBean sends.
 */
public class VideoOptionsBean extends DevSetBaseBean {

    private SetVideoInOptBean params;

    public SetVideoInOptBean getParams() {
        return params;
    }
}
