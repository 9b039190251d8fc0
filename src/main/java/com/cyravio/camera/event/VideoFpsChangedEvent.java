/*
 * Carries one frame rate value, set at construction and replaceable afterwards through its setter.
 */
package com.cyravio.camera.event;

/**
 *
 * 切换摄像头时，及时监听摄像头是否还支持当前帧率
 */
public class VideoFpsChangedEvent {

    private int fps;

    public VideoFpsChangedEvent(int fps) {
        this.fps = fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getFps() {
        return fps;
    }
}
