package com.prilalix.player;

import MNSDK.MNDownloadProcessor;
import MNSDK.MNEncryptedProcessor;
import MNSDK.MNJni;
import MNSDK.MNVideoProcessor;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;
import android.content.Context;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import com.kongqw.rockerlibrary.view.RockerView;
import com.kongqw.rockerlibrary.view.RockerView.CallBackMode;
import com.kongqw.rockerlibrary.view.RockerView.Direction;
import com.kongqw.rockerlibrary.view.RockerView.DirectionMode;
import com.prilalix.decrypt.EncryptedLinstener;
import com.prilalix.decrypt.EncryptedManager;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.MNControlAction.MN_VIDEO;
import com.prilalix.player.audio.AudioRecorder;
import com.prilalix.player.audio.AudioRunable;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.tools.AbilityTools;
import com.prilalix.player.tools.AbilityToolsByType;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoRunable;
import com.cyravio.camera.R;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.presenter.ShareWatchTimeHelper;
import com.cyravio.camera.tools.Alarm24UrlTools;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.StreamCodeSwitchPopH;
import com.cyravio.camera.widget.MTimer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PrilaLixPlayControl extends FrameLayout implements
        MNMediaInterface,
        View.OnClickListener,
        OnAudioObserver,
        View.OnTouchListener,
        OnVideoObserver,
        OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace, MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener,
        IMNDownloadFace, PopupWindow.OnDismissListener, IMNEncryptedFace, SecretLayout.OnDecryptLinstener, EncryptedLinstener {
    final String TAG = PrilaLixPlayControl.class.getSimpleName();
    private Context mContext;
    public int LIVE_STATE = 0;
    private MNCVideoAuthorizationHelper authorizationHelper;
    private MTimer mTimer, longClockTime;
    MTimer touchTimer;
    private FrameLayout mainFrameLayout;
    FrameLayout rvRockerViewBg;
    private LinearLayout.LayoutParams mainParams;
    private GLSurfaceView mGlsfView;

    private ImageView mn_HoldAndTalkView, mn_captureView, ivAudio,  tv_phoneTalkScreen,
            toolExpand, iv_switchStreamView, mn_soundView, mn_videoTapeView, toolPlay, btnRego;
    DevicesBean mDevice;
    private AudioRunable mAudioRunable;
    private VideoRunable mVideoRunable;
    private MNgMoudleLinstener mNgMoudleLinstener;
    boolean isstopPTZAudio;
    private boolean IS_RUNNING = false;
    private MN_VIDEO VIDEO_MODEL = MN_VIDEO.MN_VIDEO_MODEL_LIVE; //任务模式
    /**
     * Guards only the destroy of the video task in cleanTasks.
     */
    private Lock mVideoTaskLock = new ReentrantLock();
    private AudioRecorder _talkRecorder = null;
    /**
     * Task handles use 0 for "no task"; cleanTasks resets each to 0 only after a successful
     * destroy.
     */
    private long lVideoTaskContext = 0;
    private long lVoiceTalkTaskContext = 0;
    private long lCloudVideoDownTaskContext = 0;
    private long tfDownloadTaskContext = 0;
    private String mCloudVideoUrl = "";
    private String mCloudImageUrl = "";
    int mCloudFileSize = 0;

    private int mPlayType = 0;
    private RockerView rvRockerView;
    private ImageView ivRealplayerBackScreen, ivRealplayerFullScreen;

    private boolean is24RecordPlay;
    private ShareWatchTimeHelper watchTimeHelper;
    private RelativeLayout cloudTools;
    private LinearLayout ltoolsLay; //工具栏布局
    private boolean isRecordPlayChange = false;
    private long lReleaseVTaskContext = 0;
    private boolean isDownloadTfVideo = false;
    boolean isDownLoadCloudVideo = false;

    public void setPlayType(int type) {
        mPlayType = type;
        // Cloud URLs become null, not the empty string they start as, so readers must check for
        // null.
        mCloudVideoUrl = null;
        mCloudImageUrl = null;
        mCloudFileSize = 0;
        // Play types other than 0, 1 or 2 only reset the cloud fields and change no visibility.
        if (mPlayType == 0) {
            cloudTools.setVisibility(View.GONE);
            toolPlay.setVisibility(View.GONE);
        } else if (mPlayType == 1) {
            toolPlay.setVisibility(View.VISIBLE);
            if (VIDEO_MODEL == MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
                // In full screen the cloud tools stay hidden; setLandscapeLayout hides them as
                // well.
                if (isFullScreen) {
                    cloudTools.setVisibility(View.GONE);
                }else {
                    cloudTools.setVisibility(View.VISIBLE);
                }
                ivRealplayerFullScreen.setVisibility(View.GONE);
            } else if(VIDEO_MODEL == MN_VIDEO.MN_VIDEO_MODEL_CLOUD) {
                cloudTools.setVisibility(View.GONE);
                // The full-screen button is hidden in landscape and left as it was in portrait.
                if (Configuration.ORIENTATION_PORTRAIT != getResources().getConfiguration().orientation) {
                    ivRealplayerFullScreen.setVisibility(View.GONE);
                }
            }
        }else if (mPlayType == 2) {
            cloudTools.setVisibility(View.GONE);
            toolPlay.setVisibility(View.VISIBLE);
            if (Configuration.ORIENTATION_PORTRAIT != getResources().getConfiguration().orientation) {
                ivRealplayerFullScreen.setVisibility(View.GONE);
            }
        }
    }

    private boolean isFullScreen = false;

    public void setScreenSize(int width, int height) {
        // mainParams is shared by every layout method; values set here last until the next
        // orientation change.
        mainParams.height = height;
        mainParams.width = width;
        mainFrameLayout.setLayoutParams(mainParams);
    }

    boolean isFristInPortraitLayout = true;

    /** 竖屏 */
    public void setPortraitLayout() {
        int[] screenSize = getScreenSize();
        if (screenSize[0] > screenSize[1]) {
            // When the first dimension is the larger one, the player takes a third of it, e.g.
            // 2340 / 3 = 780.
            mainParams.height = screenSize[0] / 3;
            mainParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mainFrameLayout.setLayoutParams(mainParams);
        }else{
            // Height follows 16:9 of the first screen dimension, in integer math: 1080 * 9 / 16 =
            // 607.
            mainParams.height = screenSize[0] * 9 / 16;
            mainParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mainFrameLayout.setLayoutParams(mainParams);
        }
        // The "gone" tag records the rocker's hidden state alongside its visibility.
        rvRockerViewBg.setTag("gone");
        rvRockerViewBg.setVisibility(View.GONE);
        ltoolsLay.setVisibility(View.GONE); //工具栏布局
        ivRealplayerBackScreen.setVisibility(View.GONE);
        isFullScreen = false;
        if (VIDEO_MODEL == MN_VIDEO.MN_VIDEO_MODEL_ALARM_AREA) {
            is24RecordPlay = false;
            setAlarmAraeModel();
        } else if (VIDEO_MODEL == MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
            cloudTools.setVisibility(View.VISIBLE);
            ivRealplayerFullScreen.setVisibility(View.GONE);
        } else{
            ivRealplayerFullScreen.setVisibility(View.VISIBLE);
            // The first portrait layout skips startTouchDisplay; every later switch back to
            // portrait shows it.
            if (isFristInPortraitLayout){
                isFristInPortraitLayout = false;
            }else{
                startTouchDisplay();
            }
        }
    }

    /** 横屏 */
    public void setLandscapeLayout() {
        LogUtil.i(TAG, "-- setPortraitLayout() 横屏 --");
        mainParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mainParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mainFrameLayout.setLayoutParams(mainParams);
        isFullScreen = true;
        ivRealplayerBackScreen.setVisibility(View.VISIBLE);
        ivRealplayerFullScreen.setVisibility(View.GONE);
        // Cloud tools are always hidden in landscape, whatever the mode.
        if (cloudTools.getVisibility() != View.GONE) {
            cloudTools.setVisibility(View.GONE);
        }
        LogUtil.i(TAG, "=== mGlsfView 横屏设置===" + mGlsfView.getWidth() + " , " + mGlsfView.getHeight()
                + " , " + mainFrameLayout.getWidth() + " , " + mainFrameLayout.getHeight());

        // In alarm-area mode the layout resets is24RecordPlay before rebuilding, as
        // setPortraitLayout does.
        if (VIDEO_MODEL == MN_VIDEO.MN_VIDEO_MODEL_ALARM_AREA) {
            is24RecordPlay = false;
            setAlarmAraeModel();
        } else if (VIDEO_MODEL == MN_VIDEO.MN_VIDEO_MODEL_LIVE) {
            ltoolsLay.setVisibility(View.VISIBLE); //工具栏布局
            // The rocker shows only for devices with PTZ support, and only in live mode.
            if (AbilityTools.isSupportPTZControl(mDevice)) {
                rvRockerViewBg.setVisibility(View.VISIBLE);
            }
            startTouchDisplay();
        }
    }

    public void finishControl() {
        LogUtil.i(TAG, "== finishControl ==");
        // authorizationHelper, mTimer and longClockTime exist only after initLinstener has run, so
        // calling this earlier throws.
        authorizationHelper.clean();
        if (null != watchTimeHelper)
            watchTimeHelper.onDestory();
        LogUtil.i(TAG, "=== MTimer destory() ===");
        mTimer.destory();
        longClockTime.destory();
        // Each unregister and unsubscribe here undoes a register or subscribe made in
        // initLinstener.
        MNVideoProcessor.getInstance().unregister(this);
        MNDownloadProcessor.getInstance().unregister(this);
        MNEncryptedProcessor.getInstance().unregister(this);
        Alarm24UrlTools.getInstance().clear();
        EncryptedManager.getInstance().unsubscribe(this);
        // mContext is cleared last because the steps above may still need the view; the view
        // should not be reused after this.
        mContext = null;
    }

    private void initLinstener() {
        MNVideoProcessor.getInstance().register(this);
        MNDownloadProcessor.getInstance().register(this);
        MNEncryptedProcessor.getInstance().register(this);
        EncryptedManager.getInstance().subscribe(this);
        //longClickTimer
        longClockTime = new MTimer(this, 2 * 1000);
        mTimer = new MTimer(this);

        mAudioRunable = new AudioRunable(this);
        mVideoRunable = new VideoRunable(this);

        // 静音
        ivAudio.setOnClickListener(this);
        // 小屏
        ivRealplayerBackScreen.setOnClickListener(this);
        // 全屏
        ivRealplayerFullScreen.setOnClickListener(this);
        // 展开
        toolExpand.setOnClickListener(this);
        /** 录像 */
        mn_videoTapeView.setOnClickListener(this);

        //监听截图
        mn_captureView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Consuming the event while no task runs keeps the capture from firing; the toast
                // is the only effect.
                if (!IS_RUNNING) {
                    ToastUtils.MyToast(getContext().getString(R.string.task_prelive));
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mn_captureView.setImageResource(R.mipmap.full_live_list_btn_screenshot_pre);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mn_captureView.setImageResource(R.mipmap.full_live_list_btn_screenshot);
                    // The capture happens on release, after the pressed image is restored.
                    screenCapture(false);
                }
                return true;
            }
        });
        //监听摁住讲话
        mn_HoldAndTalkView.setOnTouchListener((view, event) -> {
            // Returning false for a missing device or type 4 leaves the event unconsumed, so no
            // talk starts.
            if (mDevice == null)
                return false;
            if (mDevice.getType() == 4) {
                return false;
            }
            if (!IS_RUNNING) {
                ToastUtils.MyToast(getContext().getString(R.string.task_prelive));
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // While talking, the auto-hide timer is cancelled and the listener removes its
                // pause task; release reverses both.
                startTalk();//开始对讲
                cancelTimerTask();
                if (mNgMoudleLinstener != null)
                    mNgMoudleLinstener.onRemovePouseTask();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                stopTalk();
                startTimerTask();
                if (mNgMoudleLinstener != null)
                    if (Constants.isVideoing) {
                        mNgMoudleLinstener.onGoPouseTask();
                    }
            }
            return true;
        });
        //监听手机对讲
        tv_phoneTalkScreen.setOnClickListener(this);
        //监听切换码流
        iv_switchStreamView.setOnClickListener(this);
        //监听云台
        mn_soundView.setOnClickListener(this);
        //监听错误点击
        btnRego.setOnClickListener(this);
        //进度播放
        toolPlay.setOnClickListener(this);

        /** 对讲录音音量回调 */
        _talkRecorder = new AudioRecorder();
        _talkRecorder.setOnVolumeListener(this);

        authorizationHelper = new MNCVideoAuthorizationHelper(this);
    }

    public void setPTZlistener() {
        // STATE_CHANGE mode reports a direction only when it changes, so each move sends one
        // command, not a stream.
        rvRockerView.setCallBackMode(CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        //摇杆
        if (AbilityToolsByType.isSupport8directions(mDevice)) {
            rvRockerViewBg.setBackgroundResource(R.mipmap.e_full_yuntai_rocker_bg);
            rvRockerView.setOnShakeListener(DirectionMode.DIRECTION_8, new RockerView.OnShakeListener() {
                @Override
                public void onStart() {
                    if (touchTimer != null)
                        touchTimer.stopTimer();
                    cancelTimerTask();
                    String isOpenTag = (String) mn_soundView.getTag();
                    if ("on".equals(isOpenTag)) {
                        // Moving the rocker stops the running PTZ audio task while the sound
                        // toggle is "on"; onFinish starts it again.
                        cancelYTZTimerTask();
                        stopPTZAudio();
                    }
                }

                @Override
                public void direction(Direction direction) {
                    // Commands go out only for a running live task with LIVE_STATE 0.
                    if (IS_RUNNING && LIVE_STATE == 0)
                        ptzControl(direction);
                }

                @Override
                public void onFinish() {
                    if (IS_RUNNING && LIVE_STATE == 0) {
                        if (touchTimer != null)
                            touchTimer.startTimer(3000);
                        isstopPTZAudio = false;
                        // Releasing the rocker always sends CENTER, which stops the PTZ movement
                        // started by direction().
                        ptzControl(Direction.DIRECTION_CENTER);  //中心点,停止云台
                        if ("on".equals(mn_soundView.getTag())) {
                            startYTZTimerTask(); //开始云台
                        }
                        startTimerTask();
                    }
                }
            });
        } else { //4方向
            rvRockerView.setOnShakeListener(DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {
                @Override
                public void onStart() {
                    if (touchTimer != null)
                        touchTimer.stopTimer();
                    cancelTimerTask();
                    String isOpenTag = (String) mn_soundView.getTag();
                    if ("on".equals(isOpenTag)) {
                        cancelYTZTimerTask();
                        stopPTZAudio();
                    }
                }

                @Override
                public void direction(Direction direction) {
                    if (IS_RUNNING && LIVE_STATE == 0)
                        ptzControl(direction);
                }

                @Override
                public void onFinish() {
                    // Unlike the 8-direction branch, the touch timer restarts here even when no
                    // task is running.
                    if (touchTimer != null)
                        touchTimer.startTimer(3000);
                    if (IS_RUNNING && LIVE_STATE == 0) {
                        isstopPTZAudio = false;
                        ptzControl(Direction.DIRECTION_CENTER);  //中心点,停止云台
                        if ("on".equals(mn_soundView.getTag())) {
                            startYTZTimerTask(); //开始云台
                        }
                        startTimerTask();
                    }
                }
            });
        }
    }

    private LiveStatusLinstener mLiveStatusLinstener;

    public void setLiveStatusLinstener(LiveStatusLinstener linstener) {
        mLiveStatusLinstener = linstener;
    }

    MNPlayControlLinstener mnPlayControlLinstener;

    public void setPlayControlLinstener(MNPlayControlLinstener linstener) {
        mnPlayControlLinstener = linstener;
        // The listener is told the orientation at once: 100 when the first screen dimension is
        // larger, else 99. It must not be null.
        int[] screenSize = getScreenSize();
        if (screenSize[0] > screenSize[1]) {
            mnPlayControlLinstener.screenOrientation(100);
        }else{
            mnPlayControlLinstener.screenOrientation(99);
        }
    }

    private int mArea = 0;
    private MNNvrControlLinstener nvrControlLinstener;

    public void setMNNvrControlLinstener(MNNvrControlLinstener linstener, int area) {
        nvrControlLinstener = linstener;
        mArea = area;
    }

    protected void cleanTasks() {
        String taskType = getTaskType();
        LogUtil.WriteLog(TAG, "cleanTasks", VIDEO_MODEL + "=== 开始销毁 播放任务 videoTaskContext = " + lVideoTaskContext + taskType);
        // IS_RUNNING drops first, so the touch, talk and rocker handlers stop acting on a task
        // that is being torn down.
        IS_RUNNING = false;
        isDownLoadCloudVideo = false;
        isDownloadTfVideo = false;
        is24RecordPlay = false;
        isRecordPlayChange = false;
        mVideoRunable.stopRun();
        mVideoRunable.clearAll();
        if (lVideoTaskContext != 0) {
            // The handle is copied before it is destroyed and zeroed, so lReleaseVTaskContext
            // still holds the last value passed to DestroyTask.
            this.lReleaseVTaskContext = lVideoTaskContext;
            // tryLock never waits: if another thread holds the lock, the destroy is skipped and
            // lVideoTaskContext keeps its handle, so a later call can still release it.
            if (mVideoTaskLock.tryLock()) {
                try {
                    LogUtil.WriteLog(TAG, "cleanTasks", VIDEO_MODEL + "=== MNJni.DestroyTask(lVideoTaskContext) locked ===" + taskType);
                    MNJni.DestroyTask(lVideoTaskContext);
                    lVideoTaskContext = 0;
                    LogUtil.WriteLog(TAG, "cleanTasks", VIDEO_MODEL + "=== 销毁播放任务成功 ===" + taskType);
                } finally {
                    mVideoTaskLock.unlock();
                    LogUtil.WriteLog(TAG, "cleanTasks", VIDEO_MODEL + "=== MNJni.DestroyTask(lVideoTaskContext) unlock ===" + taskType);
                }
            }
        }
        // This runs even when lVoiceTalkTaskContext is 0; as with the download handles below, the
        // field is zeroed only when DestroyTask returns 0, and a non-zero result leaves the handle
        // in place.
        if (MNJni.DestroyTask(lVoiceTalkTaskContext) == 0) {
            lVoiceTalkTaskContext = 0;
        }
        if (tfDownloadTaskContext != 0) {
            if (MNJni.DestroyTask(tfDownloadTaskContext) == 0) {
                tfDownloadTaskContext = 0;
            }
        }
        if (lCloudVideoDownTaskContext != 0) {
            if (MNJni.DestroyTask(lCloudVideoDownTaskContext) == 0) {
                lCloudVideoDownTaskContext = 0;
            }
        }
        LogUtil.WriteLog(TAG, "cleanTasks", VIDEO_MODEL + "===  销毁播放任务结束 ===" + taskType);
    }
}
