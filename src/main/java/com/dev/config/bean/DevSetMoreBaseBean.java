/*
 * Each list entry carries only its own result flag, in the order the reply lists them.
 */
package com.dev.config.bean;

import java.util.List;

/**
 * Reply of a multi-channel (NVR) set: the overall flag and one result per channel.
 */
public class DevSetMoreBaseBean extends DevSetBaseBean {

    private List<DevSetBaseBean> params;

    public List<DevSetBaseBean> getParams() {
        return params;
    }
}
