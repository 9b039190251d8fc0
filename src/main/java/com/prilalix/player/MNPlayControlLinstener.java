/*
 * Callbacks a player controller raises to its host. They report download progress, the end of a
 * recording, whether a TF card is present and the videos on it, decrypt status, session control
 * actions, screen expand, shrink and orientation, finished playback, screenshots, talk and audio
 * switches, stream mode, and speed stats. They also mark the start of cloud and card alarm tasks.
 */
package com.prilalix.player;

import java.io.File;

public interface MNPlayControlLinstener {

    //下载视频文件状态
    void onDownloadTaskStatus(boolean isSuc, int errorType, float progress, String savePath);
    //录像结束
    void onRecordEnd(String savePath);
    //是否有SD卡
    void onHadTfCard(boolean isHadCard);
    //SD卡录像文件
    void onSdCardVideos(String fileName, String beginStr);

    //解密状态
    void OnDecryptStatus(String videoUrl,String alarmTime,int fileType);

    void onSetFiveOnResume();
    void onSetSessionCtrl(String sn, int channel,String type, boolean isChecked,String key);
    void onGotoSessionCtrl(String sn, int channel,String type, boolean isChecked);
    void onDelSessionCtrl(String sn, int channel,String type, boolean isChecked);
    void onToborder();
    void onSceenExpand();
    void onSceenShrink();
    void screenOrientation(int screentOrientation);
    void playFinished(int cmd);
    void onClickScreenshot(String fileName);
    void onRecordStat();

    //对讲切换监听
    void onPhoneTalkSwitchChanged(boolean isOn);
    void onHoldTalkSwitchChanged(boolean isOn);
    void runSpeed(int speed, int speed1, int speed2, int speed3, int speed4, int width, long now, long width1);
    //云视频 / 卡录像 任务开始
    void onCloudAlarmTaskStart();
    void onCardAlarmTaskStart();

    /**
     * Called with the file that a capture produced.
     */
    void onCaptureEnd(File outputFile);
    void onStreamModeChanged(int streamMode);
    void onAudioSwitchChanged(boolean isOn);
}
