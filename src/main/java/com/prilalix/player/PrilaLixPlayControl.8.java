package com.prilalix.player;
import MNSDK.MNJni;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.prilalix.decrypt.EncryptedLinstener;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.video.OnVideoObserver;
import com.cyravio.camera.R;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.OnSessionData;
import com.cyravio.camera.presenter.ShareWatchTimeHelper;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.views.StreamCodeSwitchPopH;
import com.cyravio.camera.widget.MTimer;

import static com.prilalix.player.MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD;
import static com.prilalix.player.MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS;
import static com.prilalix.player.MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE;
import static com.prilalix.player.MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR;
import static com.prilalix.player.MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE;
import static com.prilalix.player.MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL;
import static com.prilalix.player.MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD;

// Player view that drives live and playback video state.
public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface, View.OnClickListener, OnAudioObserver, View.OnTouchListener, OnVideoObserver, OnVolumeListener,
        CVideoAuthorizationInterface, IMNVideoFace, MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener, IMNDownloadFace, PopupWindow.OnDismissListener,
        IMNEncryptedFace, SecretLayout.OnDecryptLinstener, EncryptedLinstener {

    final String TAG = PrilaLixPlayControl.class.getSimpleName();

    private Context mContext;
    public int ACTION_STATE = 0;
    public int LIVE_STATE = 0;
    private boolean IS_RUNNING = false;
    private MNControlAction.MN_VIDEO VIDEO_MODEL = MN_VIDEO_MODEL_LIVE;

    private String mDevSn = "";//摄像机sn
    private int mPlayType = 0;//播放类型  默认0
    private int mDevChannelId = 0;//通道号  默认0
    int mStream = 0;//播放码流  默认0

    private ImageView ivLiveImage;

    private TextView tvTipMsg;
    private Handler myHandler = new Handler(Looper.getMainLooper());
    private LinearLayout llPlayTip;
    private ImageView toolPlay;//播放/暂停按钮
    private ImageView btnRego;//重链按钮
    private ImageView btnAddChannel;
    private ProgressBar pbProgress;

    private FrameLayout framePasswordLoadingLay;
    private FrameLayout mainFrameToolLay;
    private SecretLayout rlSecretLayout;

    boolean isFourVisibile;

    private boolean is24RecordPlay;
    private boolean isRecordPlayChange = false;
    private OnVideoComeLinstener videoComeLinstener;
    private LiveStatusLinstener mLiveStatusLinstener;
    private MNgMoudleLinstener mNgMoudleLinstener;
    private boolean isSwitch = false;
    private LinearLayout llFourg;
    private MTimer mTimer;
    private ShareWatchTimeHelper watchTimeHelper;
    private TextView netdataflow;
    private GLSurfaceView mGlsfView;
    private long lReleaseVTaskContext = 0;
    /**
     * Cleared by the first startProgressTimer call for a type 17 device, so only that device's
     * first connection gets a timeout.
     */
    boolean isComeFirst = true;//是否是第一次连接
    /**
     * Holds a MNTASK_STATUS_CODE_t ordinal, 0 before any status arrives, or 404 once
     * nvrChannalIdNullIpc has marked the channel as having no IPC.
     */
    private int mn_TaskStatus = 0;//任务状态
    private int mn_NVRTaskStatus = 0;//NVR状态 任务状态
    private boolean videoTaskIsSeted = false;
    private boolean is4Screen = true;//NVR四分屏显示
    private boolean is4ScreenShow = true;//是否展示四分屏NVR列表
    public void setISSwitch(boolean isSwitch) {
        this.isSwitch = isSwitch;
    }

    DevicesBean mDevice;



    /**
     * Can be called off the main thread; every view change is posted to the main looper.
     * IS_RUNNING drops to false until mnts_Running sets it again.
     */
    public void mntsStateConnecting() {

        LogUtil.i(TAG, "== mntsStateConnecting == " + "mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);

        myHandler.post(() -> {
            IS_RUNNING = false;
            btnRego.setVisibility(View.GONE);
            isRecordPlayChange = true;
            llPlayTip.setVisibility(View.VISIBLE);// 显示可播放
            // A connect attempt replaces the decrypt prompt. In cloud, cloud-progress and TF-card
            // modes the password loading overlay is shown in its place.
            if (rlSecretLayout.getVisibility() == View.VISIBLE) {
                if (VIDEO_MODEL == MN_VIDEO_MODEL_CLOUD ||
                        VIDEO_MODEL == MN_VIDEO_MODEL_CLOUD_PROGRESS ||
                        VIDEO_MODEL == MN_VIDEO_MODEL_TF_CARD) {
                    framePasswordLoadingLay.setVisibility(View.VISIBLE);
                }
                rlSecretLayout.setVisibility(GONE);
            }

            mainFrameToolLay.setVisibility(VISIBLE);

            //NVR播放。。。。。。。
            if (VIDEO_MODEL == MN_VIDEO_MODEL_NVR || VIDEO_MODEL == MN_VIDEO_MODEL_NVR_LIVE || VIDEO_MODEL == MN_VIDEO_MODEL_NVR_LIVE_FULL) {
                // A channel marked 404 (no IPC) gets no timeout timer and keeps its no-IPC tip
                // instead of the loading message.
                if (mn_TaskStatus != 404) {
                    startProgressTimer();
                    pbProgress.setVisibility(View.VISIBLE);
                    tvTipMsg.setVisibility(View.GONE);
                    btnAddChannel.setVisibility(GONE);
                    tvTipMsg.setText(getContext().getString(R.string.task_getdata));
                }
            } else {
                try {
                    LogUtil.i(TAG, "显示菊花。。。。。");
                    pbProgress.setVisibility(View.VISIBLE);
                    // The "device waking" tip stays visible during connecting; any other tip is
                    // hidden behind the spinner.
                    if (getContext() != null && getContext().getString(R.string.dev_iswake).equals(tvTipMsg.getText())) {
                        if (tvTipMsg.getVisibility() == GONE)
                            tvTipMsg.setVisibility(View.VISIBLE);
                    } else {
                        tvTipMsg.setVisibility(View.GONE);
                    }
                    startProgressTimer();
                    btnAddChannel.setVisibility(GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Type 17 devices get 60 * 1000 = 60000 ms, but only on their first connection; later calls
     * start no timer for them. Other devices get 15 * 1000 = 15000 ms on every call.
     */
    private void startProgressTimer() {
        // device type 17 gets a longer timeout, only on the first connection
        if (mDevice != null && mDevice.getType() == 17) {
            if (isComeFirst) {
                isComeFirst = false;
                mTimer.startTimer(60 * 1000);
            }
        } else {
            mTimer.startTimer(15 * 1000);
        }
        LogUtil.i(TAG, "=== MTimer startProgressTimer() ===" + "" + this.mDevChannelId);
        pbProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Posted, so the timer stops only after the current main-thread task ends, even when called on
     * the main thread.
     */
    private void stopProgressTimer() {
        LogUtil.i(TAG, "=== MTimer stopProgressTimer() ===" + "" + this.mDevChannelId);
        myHandler.post(() -> {
            pbProgress.setVisibility(GONE);
            mTimer.stopTimer();
        });
    }

    private void mnts_Running() {
        LogUtil.i(TAG, "== 正在播放 mnts_Running==" + "" + this.mDevChannelId + " , " + videoTaskIsSeted + " ， " + mn_TaskStatus);
        // ACTION_STATE is copied into LIVE_STATE here; the watch-time check and the pause handling
        // below read LIVE_STATE.
        LIVE_STATE = ACTION_STATE;
        IS_RUNNING = true;
        isSwitch = false;
        pbProgress.setVisibility(GONE);
        framePasswordLoadingLay.setVisibility(GONE);
        btnRego.setVisibility(GONE);
        tvTipMsg.setVisibility(View.GONE);
        tvTipMsg.setText("");
        btnAddChannel.setVisibility(GONE);
        llFourg.setVisibility(GONE);
        stopProgressTimer();
        isFourVisibile = false;



        // mn_TaskStatus becomes RUNNING only when the video task was marked as set. The flag is
        // cleared just below, so it counts only for the first running callback after it is set.
        if(videoTaskIsSeted){
            mn_TaskStatus = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal();
            LogUtil.i(TAG, "== mnts_Running == " + "mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);
        }

        if (mLiveStatusLinstener != null) {
            this.mLiveStatusLinstener.onLiveStatus(MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal());
        }


        videoTaskIsSeted = false;


        LogUtil.i(TAG, netdataflow.getVisibility() + " | " + VIDEO_MODEL);
        // The data-flow label is shown only for type 4 devices in live or NVR modes, never in
        // cloud or TF-card playback.
        if (netdataflow.getVisibility() != View.VISIBLE) {
            if (VIDEO_MODEL != MN_VIDEO_MODEL_CLOUD && VIDEO_MODEL != MN_VIDEO_MODEL_CLOUD_PROGRESS  && VIDEO_MODEL != MN_VIDEO_MODEL_TF_CARD) {
                if (mDevice != null && mDevice.getType() == 4) {
                    netdataflow.setVisibility(View.VISIBLE);
                }
            }
        }



        if (myHandler != null) {
            // Showing the GL surface and switching the button to "pause" runs 10 ms later, after
            // the rest of this method. In NVR modes, stream 1 is used in four-screen layout and
            // stream 0 otherwise.
            myHandler.postDelayed(() -> {
                LogUtil.i(TAG, "== mnts_Running show == is4Screen :" + is4Screen + " , is4ScreenShow : " + is4ScreenShow + " , mDevChannelId : " + mDevChannelId);
                if (VIDEO_MODEL == MN_VIDEO_MODEL_NVR || VIDEO_MODEL == MN_VIDEO_MODEL_NVR_LIVE || VIDEO_MODEL == MN_VIDEO_MODEL_NVR_LIVE_FULL) {
                    if (is4Screen)
                        setStream(1);
                    else
                        setStream(0);

                    if (is4Screen || is4ScreenShow) {
                        mGlsfView.setVisibility(View.VISIBLE);
                        mGlsfView.setAlpha(1);
                    }
                } else {
                    mGlsfView.setVisibility(View.VISIBLE);
                    mGlsfView.setAlpha(1);

                }
                if (ivLiveImage.getVisibility() != GONE)
                    ivLiveImage.setVisibility(GONE);
                toolPlay.setImageResource(R.mipmap.live_list_btn_suspend);
                // The tag string records the play button state: "pause", "play" or "finished".
                toolPlay.setTag("pause");
            }, 10);

        }
        if (this.videoComeLinstener != null)
            this.videoComeLinstener.onVideoComeTimeBack(System.currentTimeMillis());

        // Watch time is reported only when LIVE_STATE is 0 and the device has an id.
        if (LIVE_STATE == 0 && watchTimeHelper != null) {
            if (mDevice != null && mDevice.getId() != null) {
                watchTimeHelper.watchTime(mDevice.getId());
            }
        }

        if (this.mNgMoudleLinstener != null)
            this.mNgMoudleLinstener.onSetPouseTask();

        if (rlSecretLayout.getVisibility() != GONE)
            rlSecretLayout.setVisibility(View.GONE);

        if (mainFrameToolLay.getVisibility() != VISIBLE)
            mainFrameToolLay.setVisibility(VISIBLE);

    }


    /**
     * Status and view changes are posted to the main looper. While isSwitch is true the "finished"
     * tip is not shown.
     */
    public void mntsStatefinished() {
        LogUtil.i(TAG, "== mntsStatefinished == " + ", mDevChannelId = " + mDevChannelId + " , isSwitch = " + isSwitch);
        myHandler.post(() -> {
            mn_TaskStatus =  MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal();
            LogUtil.i(TAG, "== mntsStatefinished == " + "mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);

            IS_RUNNING = false;
            is24RecordPlay = false;
            isRecordPlayChange = false;
            stopProgressTimer();
            btnRego.setVisibility(GONE);
            btnAddChannel.setVisibility(GONE);
            if (!isSwitch) {
                tvTipMsg.setVisibility(View.VISIBLE);
                tvTipMsg.setText(getContext().getString(R.string.task_finished));
            }
            // The play button is reset to "finished" only when mPlayType is not 0.
            if (mPlayType != 0) {
                toolPlay.setImageResource(R.mipmap.live_list_btn_play);
                toolPlay.setTag("finished");
            }
        });
    }


    public void setOnSessionView(OnSessionData sessionData) {
        if (sessionData == null)
            return;
        OnSessionData.ParamsBean params = sessionData.getParams();
        // Session data for other channels is ignored, since each view serves a single channel.
        if (params != null && params.getChannel() == mDevChannelId) {
            LogUtil.i(TAG, "== setOnSessionView == " + "ChannelId : getChannel : " + params.getChannel() + " | mDevChannelId:  " + mDevChannelId + " | code :" + params.getCode());

            // code 1: no IPC on this channel
            if (params.getCode() == 1) {
                LogUtil.i(TAG, "setOnSessionView : " + "nvrChannalIdNullIpc");
                nvrChannalIdNullIpc();
            } else {
                nvrChannalIdHadIpc();
            }
        }
    }


    public void nvrChannalIpcOffline() {
        nvrChannalIdHadIpc();
    }

    /**
     * Dispatches on mn_NVRTaskStatus, not mn_TaskStatus. Returns early when there is no device or
     * serial number.
     */
    public void nvrChannalIdHadIpc() {
        LogUtil.i(TAG, "==== nvrChannalIdHadIpc 有设备 ==== " + this.mDevChannelId + " , " + mn_TaskStatus);
        btnAddChannel.setVisibility(GONE);
        if(mDevice == null || mDevSn ==null)
            return;

        if ((mn_NVRTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_READY.ordinal())) {
            mntsStateConnecting();
            if (is4Screen || is4ScreenShow) {
                LogUtil.i(TAG, "== nvrChannalIdHadIpc show 1== is4Screen :" + is4Screen + " , is4ScreenShow : " + is4ScreenShow + " , mDevChannelId : " + mDevChannelId);
                mGlsfView.setVisibility(View.VISIBLE);
                mGlsfView.setAlpha(1);
            }
        } else if (mn_NVRTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECTING.ordinal()) {
            LogUtil.i(TAG, "正在获取视频..." + this.mDevChannelId);
            mntsStateConnecting();
            if (is4Screen || is4ScreenShow) {
                LogUtil.i(TAG, "== nvrChannalIdHadIpc show 2== is4Screen :" + is4Screen + " , is4ScreenShow : " + is4ScreenShow + " , mDevChannelId : " + mDevChannelId);
                mGlsfView.setVisibility(View.VISIBLE);
                mGlsfView.setAlpha(1);
            }
        } else if (mn_NVRTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
            if (is4Screen || is4ScreenShow) {
                LogUtil.i(TAG, "== nvrChannalIdHadIpc show 3== is4Screen :" + is4Screen + " , is4ScreenShow : " + is4ScreenShow + " , mDevChannelId : " + mDevChannelId);
                mGlsfView.setVisibility(View.VISIBLE);
            }
        } else if ((mn_NVRTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal())) {
            LogUtil.i(TAG, "视频播放结束啦" + this.mDevChannelId);
            mntsStatefinished();

        } else if ((mn_NVRTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DESTROYED.ordinal())) {
            LogUtil.i(TAG, "任务已销毁...." + this.mDevChannelId);
            mntsStateDestroyed();
            // The released task context handle is reset after the task is destroyed.
            lReleaseVTaskContext = 0;
        } else if ((mn_NVRTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE.ordinal())) {
            LogUtil.i(TAG, "设备不在线..." + this.mDevChannelId);
            // Offline and connect-failed states are ignored in cloud and cloud-progress modes.
            if (VIDEO_MODEL != MN_VIDEO_MODEL_CLOUD && VIDEO_MODEL != MN_VIDEO_MODEL_CLOUD_PROGRESS) {
                setProgressBar(0.0f);
                mntsStateDeviceOffline();
            }
        } else if ((mn_NVRTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECT_FAILED.ordinal())) {
            LogUtil.i(TAG, "连接失败，请重试..." + this.mDevChannelId);
            if (VIDEO_MODEL != MN_VIDEO_MODEL_CLOUD && VIDEO_MODEL != MN_VIDEO_MODEL_CLOUD_PROGRESS) {
                mnts_Connect_failed();
            }
        }else if ((mn_NVRTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal())) {
            LogUtil.i(TAG, "暂停cccc" + this.mDevChannelId);
            mnts_cloudPlayPause();
        } else {
            // An unknown NVR status is treated as a connect failure only after some task status
            // has already been recorded.
            if (mn_TaskStatus != 0)
                mnts_Connect_failed();
        }
    }

    public void nvrChannalIdNullIpc() {
        LogUtil.i(TAG, "==== nvrChannalIdNullIpc 没有设备  ==== " + this.mDevChannelId);
        // Set before the mode check, so cloud modes also keep the 404 marker that suppresses the
        // connecting timer.
        mn_TaskStatus = 404;
        if (VIDEO_MODEL != MN_VIDEO_MODEL_CLOUD && VIDEO_MODEL != MN_VIDEO_MODEL_CLOUD_PROGRESS) {
            IS_RUNNING = false;
            btnRego.setVisibility(GONE);
            stopProgressTimer();
            if (VIDEO_MODEL == MN_VIDEO_MODEL_TF_CARD) {
                toolPlay.setImageResource(R.mipmap.live_list_btn_play);
                toolPlay.setTag("finished");
            } else {
                // Outside NVR live modes a placeholder image is shown. NVR live modes hide the
                // image and make the GL surface transparent, keeping the tile's layout.
                if (VIDEO_MODEL != MN_VIDEO_MODEL_NVR_LIVE && VIDEO_MODEL != MN_VIDEO_MODEL_NVR_LIVE_FULL) {
                    LogUtil.i(TAG, "当前通道无IPC  2 ......");
                    btnAddChannel.setVisibility(GONE);
                    tvTipMsg.setVisibility(View.VISIBLE);
                    tvTipMsg.setText(getContext().getString(R.string.task_no_ipc_connected));
                    ivLiveImage.setVisibility(View.VISIBLE);
                    ivLiveImage.setImageResource(R.mipmap.pl_img_home);
                } else {
                    btnAddChannel.setVisibility(GONE);
                    tvTipMsg.setText(getContext().getString(R.string.task_no_ipc_connected));
                    tvTipMsg.setVisibility(View.VISIBLE);
                    ivLiveImage.setVisibility(View.INVISIBLE);
                    llPlayTip.setVisibility(View.VISIBLE);
                    mGlsfView.setAlpha(0);
                    LogUtil.i(TAG, "当前通道无IPC  1 ......");
                }
            }
        }
    }


    /**
     * Restarts live playback only when the tip is not the no-IPC message, a device is bound and
     * the task is not running, connecting, ready or offline. Returns true only when startLive was
     * called.
     */
    public boolean enableStartLive() {//当前通道是否可以重链
        // The no-IPC state is detected from the displayed tip text, so changing that string
        // resource changes this check.
        if (!tvTipMsg.getText().toString().trim().equals(mContext.getString(R.string.task_no_ipc_connected))) {
            if(mDevice !=null) {
                LogUtil.i(TAG, "enableStartLive getTaskStatus : " + this.getTaskStatus());
                if (getTaskStatus() != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()  &&
                        getTaskStatus() != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECTING.ordinal() &&
                        getTaskStatus() != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_READY.ordinal() &&
                        getTaskStatus() != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE.ordinal()
                ) {
                    startLive(mStream);
                    return true;
                }
            }

        }
        return false;
    }


    private void mnts_cloudPlayPause () {
        IS_RUNNING = false;
        // When LIVE_STATE is 0 the play button is hidden entirely. Otherwise it shows a play icon
        // tagged "play". In both cases the tip text stays hidden.
        if (LIVE_STATE == 0) {
            tvTipMsg.setVisibility(View.GONE);
            toolPlay.setVisibility(View.GONE);
            pbProgress.setVisibility(View.GONE);
        } else {
            toolPlay.setImageResource(R.mipmap.live_list_btn_play);
            toolPlay.setTag("play");
            tvTipMsg.setVisibility(View.GONE);
            tvTipMsg.setText(getContext().getString(R.string.click_btn_and_play));
            pbProgress.setVisibility(View.GONE);
        }
    }


    public interface OnVideoComeLinstener {
        void onVideoComeTimeBack(long startTime);
    }

}
