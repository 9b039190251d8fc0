/*
 * Contract for a player controller that drives a device's media session. It covers choosing the
 * live stream, phone and hold-to-talk, live start, stop, pause and resume, local recording, screen
 * capture, audio on and off, and the play mode taken from MNControlAction.MN_VIDEO. It also covers
 * PTZ reset and direction from a RockerView, cloud playback of an alarm, and releasing tasks. The
 * device and its video mode come in through setDeviceInfo.
 */
package com.prilalix.player;

import android.graphics.Bitmap;

import com.kongqw.rockerlibrary.view.RockerView;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.AlarmsBean;

public interface MNMediaInterface {

    /***
     * 设置直播流
     * @param stream
     */
    void setStream(int stream);

    /**
     * 手机对讲 开始 和 结束
     */
    void startPhoneTalk();
    void stopPhoneTalk();

    /**
     设置对讲  手机or设备
     */
    void setTalkModel(int type);

    /**
     * 设置设备信息
     */
    void setDeviceInfo(DevicesBean devicesBean,int videoMode);

    /***
     * 开始直播  然后暂停和继续
     */
    void startLive(int cmd);
    void stopLive();
    void mnts_Paused();
    void mnts_Resume();

    /**
     * 开始录像  然后结束
     */
    boolean startRecord();
    /**
     * Unlike startRecord, which returns a boolean, stopRecord returns a String.
     */
    String stopRecord();

    /**
     * 开始双向对讲  然后结束
     */
    void startTalk();
    void stopTalk();

    /**
     * 截屏
     */
    boolean screenCapture(boolean isOpenSurface);

    /**
     * 开始和 结束音频
     */
    void startAudio();
    void stopAudio();

    /**
     * 设置播放模式
     *
     */
    void setVideoModel(MNControlAction.MN_VIDEO playModel);

    /**
     * 释放任务
     */
    void releaseTask();

    /**
     * 直播云台
     */
    void ptzResetAngle();
    void ptzControl(RockerView.Direction direction);

    /**
     * 云录像 播放
     * @param originalImage
     */
    void setCloudQuickBrowsePlay(Bitmap originalImage);
    void setCloudVideoUrlAndPlay(AlarmsBean alarmsBean);


}
