/*
 * Multi-channel reply whose params list holds per-channel entries, each with its own result flag
 * and settings.
 */
package com.dev.config.bean;

import java.util.List;

/**
 * NVR reply: one AlarmCloudRecordBean per requested channel.
 */
public class AlarmCloudRecordNvrBean extends DevSetBaseBean {

    private List<AlarmCloudRecordBean> params;

    public List<AlarmCloudRecordBean> getParams() {
        return params;
    }
}
