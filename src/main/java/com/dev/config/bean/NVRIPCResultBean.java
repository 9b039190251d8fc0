package com.dev.config.bean;

/**
 * Reply of an NVR channel (IPC) info set.
 */
public class NVRIPCResultBean extends DevSetBaseBean {
}
