/*
 * Holds a single-device callback and an Nvr callback for whoever uses the setting. Each is a plain
 * reference, set and read through its accessors.
 */
package com.dev.config;

/**
 * 通用的基础接口
 *
 * @param <T>
 */
public class BaseSetting<T, M> {
    DevSetInterface.BaseCallback<T, M> weakCallback; //回调函数

    DevSetInterface.BaseNVRCallback<T, M> weakNvrCallback;

    public void setCallback(DevSetInterface.BaseCallback<T, M> callback) {
        this.weakCallback = callback;
    }

    public DevSetInterface.BaseCallback<T, M> getCallback() {
        return weakCallback;
    }

    public void setNvrCallback(DevSetInterface.BaseNVRCallback<T, M> weakNvrCallback) {
        this.weakNvrCallback = weakNvrCallback;
    }

    public DevSetInterface.BaseNVRCallback<T, M> getNvrCallback() {
        return weakNvrCallback;
    }


    /**
     * Drops both listeners at once. They stay null until set again.
     */
    public void onRelease() {
        weakCallback = null;
        weakNvrCallback = null;
    }
}
