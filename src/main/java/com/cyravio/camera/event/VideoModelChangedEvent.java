/*
 * Carries one integer video mode, set at construction. Unlike the read-only events here, a
 * receiver can replace it through the setter.
 */
package com.cyravio.camera.event;

/**
 * 切换摄像头时，及时监听摄像头是否还支持当前视频模式
 */
public class VideoModelChangedEvent {

    private int videoMode;

    public VideoModelChangedEvent(int videoMode) {
        this.videoMode = videoMode;
    }

    public void setVideoMode(int videoMode) {
        this.videoMode = videoMode;
    }

    public int getVideoMode() {
        return videoMode;
    }
}
