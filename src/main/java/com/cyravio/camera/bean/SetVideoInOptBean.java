/*
 * Holds one channel's video input settings as read from the device and sent back with changes:
 * color mode, mirror, flip, video mode and frame rate. Every field is a primitive, so it
 * serializes whole into an extra.
 */
package com.cyravio.camera.bean;

import java.io.Serializable;

/**
 * Video input options of one channel (get/setVideoInOptionsConfig params); passed as an extra.
 */
public class SetVideoInOptBean implements Serializable {
    /**
     * Kept fixed so that an instance written earlier still reads back, because changing it breaks
     * reading data that was serialized before.
     */
    private static final long serialVersionUID = 1L;
    private int channel;
    /** 0 off, 1 auto, 3 on. */
    private int dayNightColor;
    private boolean mirror;
    private boolean flip;
    private int videoMode;
    private int fps;

    public int getChannel() { return channel; }
    public void setChannel(int channel) { this.channel = channel; }
    public int getDayNightColor() { return dayNightColor; }
    public void setDayNightColor(int dayNightColor) { this.dayNightColor = dayNightColor; }
    public boolean isMirror() { return mirror; }
    public void setMirror(boolean mirror) { this.mirror = mirror; }
    public boolean isFlip() { return flip; }
    public void setFlip(boolean flip) { this.flip = flip; }
    public int getVideoMode() { return videoMode; }
    public void setVideoMode(int videoMode) { this.videoMode = videoMode; }
    public int getFps() { return fps; }
    public void setFps(int fps) { this.fps = fps; }
}
