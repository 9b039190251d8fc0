package com.prilalix.player;

/**
 * Holder for player control codes; values are unique within each group.
 */
public  class MNControlAction {

    /** 视频流 */
    public final static int VIDEO_HD = 0x00; //高清
    public final static int VIDEO_FUL = 0x01; //原画
    public final static int VIDEO_SD = 0x02; //标清

    /** 横屏 竖屏 */
    public final static int MN_SCREEN_VERTICAL = 0x63; //竖屏
    public final static int MN_SCREEN_HORIZONTAL = 0x64; //横屏

    /** 对讲 */
    public final static int MN_PHONE_TALK= 0x50; //对讲
    public final static int MN_TOUCH_TALK = 0x51; //按住对讲

    /**自定义的播放控制模式控制*/
    public static enum MN_VIDEO{
            /**
             * Playback modes handed to MNMediaInterface.setVideoModel.
             */
            MN_VIDEO_MODEL_LIVE , //直播
            MN_VIDEO_MODEL_CLOUD, //云录像 直接播放
            MN_VIDEO_MODEL_CLOUD_PROGRESS, //云录像 下载成本地 然后播放
            MN_VIDEO_MODEL_TF_CARD, //TF卡录像播放
            MN_VIDEO_MODEL_NVR, //NVR状态
            MN_VIDEO_MODEL_NVR_LIVE, //NVR直播
            MN_VIDEO_MODEL_NVR_LIVE_FULL, //NVR直播全屏
            MN_VIDEO_MODEL_ALARM_AREA //警戒布防
    }

}
