package com.prilalix.player;

import MNSDK.MNJni;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.prilalix.decrypt.EncryptedLinstener;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.audio.AudioRunable;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoRunable;
import com.cyravio.camera.R;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.AlarmsBean;
import com.cyravio.camera.presenter.DoorWakeUpHeper;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.views.StreamCodeSwitchPopH;
import com.cyravio.camera.widget.MTimer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Player view for one device channel. It turns task status callbacks into the tip text, retry
 * button and play button state, and runs native task calls on a thread pool.
 */
public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface, View.OnClickListener, OnAudioObserver, View.OnTouchListener, OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace, MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener, IMNDownloadFace, PopupWindow.OnDismissListener, IMNEncryptedFace, SecretLayout.OnDecryptLinstener, EncryptedLinstener {
    private ImageView btnAddChannel;
    private ImageView btnRego;
    boolean isRunningLOW;
    private boolean isShareDev;
    private LinearLayout llPlayTip;
    private AudioRunable mAudioRunable;
    final String TAG = PrilaLixPlayControl.class.getSimpleName();
    private Context mContext;
    DevicesBean mDevice;
    private MNgMoudleLinstener mNgMoudleLinstener;
    private String mRecordJson;
    MNPlayControlLinstener mnPlayControlLinstener;
    private ProgressBar pbProgress;
    private SecretLayout rlSecretLayout;
    private ImageView toolPlay;
    private TextView tvTipMsg;
    public int ACTION_STATE = 0;// 0 -- 默认状态，2 -- 回放模式
    public int LIVE_STATE = 0;// 0 -- 默认状态，2 -- 回放中

    private FrameLayout mainFrameToolLay;
    /**
     * Cleared by every pause, failure, offline and destroy path.
     */
    private boolean IS_RUNNING = false;
    private MNControlAction.MN_VIDEO VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE;
    private VideoRunable mVideoRunable;
    /**
     * Serializes preparing and starting TF card playback tasks.
     */
    private Lock mVideoTaskLock = new ReentrantLock();
    /**
     * 0 means no task is prepared; pause and clean-up calls in this file check for 0 before use.
     */
    private long lVideoTaskContext = 0;
    private AlarmsBean mCloudAlarm = null;
    private String mDevSn = "";
    private int mDevChannelId = 0;
    int mStream = 0;
    private DoorWakeUpHeper doorWakeUpHeper;
    private Handler myHandler = new Handler(Looper.getMainLooper());
    /**
     * Native link and task calls run here, off the main thread.
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    private LiveStatusLinstener mLiveStatusLinstener;
    private boolean isSwitch = false;
    /**
     * Counts manual retries; it decides when retrying stops and when wake requests are sent.
     */
    private int btnTryCount = 0;
    public boolean tipBtnConnect = false;
    private String tfStartAlarmTime = null;
    private String tfEndAlarmTime = null;

    private void mntsStateDestroyed() {
        LogUtil.i(TAG, "== mnts_Destroyed ==" + mDevChannelId);
        IS_RUNNING = false;
        // View changes run on the main looper through myHandler, so this method may be entered
        // from any thread.
        myHandler.post(() -> {
            // A status of 404 is kept as it is; any other status becomes the MNTS_DESTROYED
            // ordinal.
            if (mn_TaskStatus != 404) {
                mn_TaskStatus = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DESTROYED.ordinal();
            }

            LogUtil.i(TAG, "== mntsStateDestroyed == mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);
            if (isDownloadTfVideo) {
                pbProgress.setVisibility(GONE);
                tvTipMsg.setVisibility(GONE);
            } else {
                // In the default action state, or while switching, the tip views are left as they
                // are.
                if (ACTION_STATE == 0 || isSwitch) {
                } else {
                    LogUtil.i(TAG, "==  tvTipMsg.setText(R.string.task_finished); ==");
                    btnRego.setVisibility(GONE);
                }
            }

            // Cloud and TF card playback keep the play button visible and tag it "finished" so it
            // can restart; live mode hides it and tags it "null".
            if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD) {
                toolPlay.setImageResource(R.mipmap.live_list_btn_play);
                toolPlay.setTag("finished");
            } else {
                toolPlay.setTag("null");
                toolPlay.setVisibility(GONE);
                LogUtil.i(TAG, "=== toolPlay.setVisibility(GONE) 22 ===");
            }
        });
    }

    /**
     * Touches views without posting, so it must be called on the main thread.
     */
    private void mnts_Req_failed() {
        LogUtil.i(TAG, "mnts_Req_failed ddddddddd " + mDevChannelId);
        IS_RUNNING = false;

        stopProgressTimer();

        mn_TaskStatus = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECT_FAILED.ordinal();

        // With no cloud alarm, or with an alarm that has neither a video URL nor a record URL,
        // only the status and timer change and the views stay as they are.
        if (mCloudAlarm == null || (TextUtils.isEmpty(mCloudAlarm.getVideoUrl()) && TextUtils.isEmpty(mCloudAlarm.getRecordUrl()))) {
            LogUtil.i(TAG, "说明当前显示的图片报警。。。。");
            return;
        }
        LogUtil.i(TAG, "== mnts_Req_failed == mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);
        btnAddChannel.setVisibility(GONE);
        tvTipMsg.setVisibility(VISIBLE);
        tvTipMsg.setText(getContext().getString(R.string.failed_play_video_try));
        btnRego.setVisibility(GONE);
        toolPlay.setImageResource(R.mipmap.live_list_btn_play);
        toolPlay.setTag("finished");
        try {
            // cleanTasks runs on the pool rather than on the calling thread.
            cachedThreadPool.execute(() -> cleanTasks());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All work is posted to the main looper, so this may be called from any thread.
     */
    final void mnts_Connect_failed() {
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "mnts_Connect_failed ddddddddd " + mDevChannelId);
                IS_RUNNING = false;

                stopProgressTimer();

                mn_TaskStatus = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECT_FAILED.ordinal();
                if (mLiveStatusLinstener != null) {
                    mLiveStatusLinstener.onLiveStatus(mn_TaskStatus);
                }
                LogUtil.i(TAG, "== mnts_Connect_failed == mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);
                btnAddChannel.setVisibility(GONE);
                tvTipMsg.setVisibility(VISIBLE);
                rlSecretLayout.setVisibility(GONE);
                mainFrameToolLay.setVisibility(VISIBLE);
                tvTipMsg.setText(getContext().getString(R.string.task_connect_failed));
                // For TF card playback the retry button stays hidden and the link is rebuilt in
                // the background; other modes show the retry button instead.
                if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD) {
                    btnRego.setVisibility(GONE);
                    toolPlay.setImageResource(R.mipmap.live_list_btn_play);
                    toolPlay.setTag("finished");
                    try {
                        // 卡回放连接失败时重建设备连接
                        cachedThreadPool.execute(() -> {
                            cleanTasks();
                            MNJni.DestroyLink(mDevSn);
                            MNJni.LinkToDevice(mDevSn, isShareDev);
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    btnRego.setVisibility(VISIBLE);
                }

                if (mNgMoudleLinstener != null) {
                    mNgMoudleLinstener.onRemovePouseTask();
                }
            }
        });
    }

    /**
     * Touches views directly, so it must run on the main thread.
     */
    public void mntsStateDeviceOffline() {
        mn_TaskStatus = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE.ordinal();
        LogUtil.i(TAG, "== mntsStateDeviceOffline == mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);
        // Cloud modes only record the offline status; playback and views are left alone.
        if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
            return;
        }
        IS_RUNNING = false;
        rlSecretLayout.setVisibility(GONE);
        mainFrameToolLay.setVisibility(VISIBLE);
        btnRego.setVisibility(GONE);
        tvTipMsg.setVisibility(VISIBLE);
        // When IDM_STATUS is not 1, connect-failed text and the retry button are shown; when it is
        // 1, offline text is shown without a retry button.
        if (Constants.IDM_STATUS != 1) {
            btnRego.setVisibility(VISIBLE);
            tvTipMsg.setText(getContext().getString(R.string.task_connect_failed));
        } else {
            tvTipMsg.setText(getContext().getString(R.string.task_offline));
        }
        stopRecord();
        stopTalk();
        stopAudio();
        if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD) {
            toolPlay.setImageResource(R.mipmap.live_list_btn_play);
            toolPlay.setTag("finished");
        }
        stopProgressTimer();
    }

    /**
     * PauseTask runs on the pool and is skipped while no task context exists (0). Renderers stop
     * at once, without waiting for the pause to finish.
     */
    @Override
    public void mnts_Paused() {
        LogUtil.i(TAG, "== mnts_Paused == lVideoTaskContext " + lVideoTaskContext);
        IS_RUNNING = false;
        try {
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (lVideoTaskContext != 0) {
                        MNJni.PauseTask(lVideoTaskContext);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                // Live mode keeps its current play button; other modes switch it to "play".
                if (MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE == VIDEO_MODEL) {
                    return;
                }
                toolPlay.setTag("play");
                toolPlay.setImageResource(R.mipmap.live_list_btn_play);
            }
        });
        mVideoRunable.stopRun();
        LogUtil.i(TAG, "mnts_Paused 关闭声音");
        mAudioRunable.stopRun();
    }

    /**
     * Pauses like mnts_Paused and also sets the 4G flag, but leaves the play button as it is.
     */
    public void mnts_FivePaused() {
        LogUtil.i(TAG, "== 针对4g卡的流量的省流量 mnts_Paused ==");
        IS_RUNNING = false;
        cachedThreadPool.execute(() -> MNJni.PauseTask(lVideoTaskContext));
        setFourg(true);
        mVideoRunable.stopRun();
        mAudioRunable.stopRun();
    }

    @Override
    public void mnts_Resume() {
        LogUtil.i(TAG, "== mnts_Resume ==");
        try {
            mntsStateConnecting();
            cachedThreadPool.execute(() -> MNJni.ResumeTask(lVideoTaskContext));
            toolPlay.setTag("pause");
            toolPlay.setImageResource(R.mipmap.live_list_btn_suspend);
            if (!mVideoRunable.isRunning()) {
                mVideoRunable.startRun();
            }
            if (!mAudioRunable.isRunning()) {
                mAudioRunable.startRun();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call counts one try. The first two relink and restart live. From the third on, no
     * relink happens: GetP2pConnectionStatus returning 0 shows offline text, any other value shows
     * poor-network text.
     */
    private void mnts_tryConnect() {
        tipBtnConnect = true;
        btnTryCount++;
        LogUtil.i(TAG, "GetP2pConnect mnts_tryConnect");
        btnRego.setVisibility(GONE);
        if (btnTryCount >= 3) {
            int i = MNJni.GetP2pConnectionStatus();
            LogUtil.i(TAG, i);
            if (i == 0) {
                if (mContext != null) {
                    tvTipMsg.setText(mContext.getString(R.string.task_offline));
                }
            } else {
                if (mContext != null) {
                    tvTipMsg.setText(mContext.getString(R.string.task_net_nogood));
                }
            }
            tvTipMsg.setVisibility(VISIBLE);
            pbProgress.setVisibility(GONE);
            return;
        }
        pbProgress.setVisibility(VISIBLE);
        btnAddChannel.setVisibility(GONE);
        if (mContext != null) {
            // The tip is hidden, and its text is set ahead for when it is shown again.
            tvTipMsg.setVisibility(GONE);
            tvTipMsg.setText(mContext.getString(R.string.task_getdata));
        }
        try {
            // Linking runs on the pool, and startLive is then posted back to the main thread, so
            // it runs only after linkToStartTask returns.
            cachedThreadPool.execute(() -> {
                String uuid = mDevSn;
                if (uuid != null) {
                    linkToStartTask(uuid, isShareDev);
                }
                myHandler.post(() -> startLive(mStream));
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The wake request is sent only while btnTryCount is 1 to 5 after the increment. From the
     * sixth call on, only the relink happens. mDevice must be non-null for those first calls.
     */
    private void mnts_tryConnectWake() {
        LogUtil.i(TAG, "waketip GetP2pConnect mnts_tryConnectWake");
        btnTryCount++;
        // 前几次重试时先唤醒设备
        if (btnTryCount < 6) {
            if (doorWakeUpHeper == null) {
                doorWakeUpHeper = new DoorWakeUpHeper();
            }
            LogUtil.i("WakeTip", "调唤醒接口");
            doorWakeUpHeper.setDoorWakeUpData(mDevice.getSn());
        }
        try {
            cachedThreadPool.execute(() -> {
                String uuid = mDevSn;
                if (uuid != null) {
                    linkToStartTask(uuid, isShareDev);
                }
                myHandler.post(() -> {
                    // isRunningLOW skips one restart: it is cleared, and startLive is not called
                    // this time.
                    if (isRunningLOW) {
                        isRunningLOW = false;
                    } else {
                        startLive(mStream);
                    }

                });
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds an MNTASK_STATUS_CODE_t ordinal or 404, which mntsStateDestroyed keeps.
     */
    private int mn_TaskStatus = 0;

    boolean isDownLoadCloudVideo = false;

    /**
     * Field and view state is set on the calling thread. linkToStartTask also runs there, before
     * any task work is queued. A non-zero device authority is passed as the share flag.
     */
    public void playTfCardVideo(String recordJson, String startTime, String endTime, int channelId, int stream) {
        LogUtil.WriteLog(TAG, mDevSn, "" + VIDEO_MODEL + "==== playTfCardVideo 播放卡回放startTime = " + startTime + " , endTime = " + endTime + " , channelId = " + channelId + " , stream = " + stream);
        isDownLoadCloudVideo = false;
        llPlayTip.setVisibility(View.VISIBLE);
        ACTION_STATE = 2;// 标记进入的是回放
        isDownloadTfVideo = false;
        this.tfStartAlarmTime = startTime;
        this.tfEndAlarmTime = endTime;
        mDevChannelId = channelId;
        mRecordJson = recordJson;
        mStream = stream;
        setStreamView(stream);
        setPlayType(2);

        VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD;
        mVideoRunable.stopRun();
        mntsStateConnecting();
        linkToStartTask(mDevSn, mDevice.getAuthority() != 0);
        try {
            cachedThreadPool.execute(() -> {
                try {
                    // Any earlier task is cleaned before a new context is prepared.
                    if (lVideoTaskContext != 0) {
                        cleanTasks();
                    }
                    LogUtil.WriteLog(TAG, mDevSn, "" + VIDEO_MODEL + "==== playTfCardVideo cachedThreadPool.execute()");
                    // Task setup is serialized by mVideoTaskLock. If the lock is not free within
                    // 100 ms, this request is dropped after a log line and nothing is started.
                    if (mVideoTaskLock.tryLock(100, TimeUnit.MILLISECONDS)) {
                        rlSecretLayout.setEncryptedData(mDevSn, mDevSn, null, SecretLayout.EncryptedType.Encrypted_TFCARD_VIDEO);
                        LogUtil.WriteLog(TAG, mDevSn, "" + VIDEO_MODEL + "==== 卡回放  获取锁__successful  ====");
                        MNJni.MNTaskType nMN_TaskType = new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_P2P_SD_PLAYBACK.ordinal());
                        MNJni.MNOutputDataType nMN_OutputDataType = new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());
                        lVideoTaskContext = MNJni.PrepareTask(nMN_TaskType, 0);
                        // A null recordJson ends here, with the lock released first; the task is
                        // not configured or started.
                        if (recordJson == null) {
                            LogUtil.WriteLog(TAG, mDevSn, "" + VIDEO_MODEL + "==== 卡回放  recordJson is null , 释放锁 ====");
                            mVideoTaskLock.unlock();
                            return;
                        }
                        String str = "" + VIDEO_MODEL + "=== 开始卡回放 taskContext = " + lVideoTaskContext + " , uuid = " + mDevSn + " , startTime =" + startTime + " , endTime = " + endTime
                                + " , recordJson.length = " + recordJson.length() + " , channelId = " + mDevChannelId + " , stream = " + stream + " , dataType = " + nMN_OutputDataType.getValue();
                        LogUtil.WriteLog(TAG, mDevSn, str);
                        MNJni.ConfigPlayBackAutoTask(lVideoTaskContext, mDevSn, recordJson, startTime, endTime, -1, mDevChannelId, stream, nMN_OutputDataType);
                        int iStartTask = MNJni.StartTask(lVideoTaskContext);
                        // The renderer starts whatever StartTask returns. LIVE_STATE becomes 2
                        // only when the result is 0.
                        mVideoRunable.startRun();
                        if (iStartTask == 0) {
                            LIVE_STATE = 2;
                        }
                        // The listener is notified on the main thread whenever setup got this far,
                        // whether or not StartTask succeeded.
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != mnPlayControlLinstener) {
                                    mnPlayControlLinstener.onCardAlarmTaskStart();
                                }
                            }
                        });
                        LogUtil.WriteLog(TAG, mDevSn, "" + VIDEO_MODEL + "==== 卡回放__释放锁  ==== StartTask result : " + iStartTask);
                        mVideoTaskLock.unlock();
                    } else {
                        LogUtil.WriteLog(TAG, mDevSn, "" + VIDEO_MODEL + "==== 卡回放 获取锁失败  ===");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.WriteLog(TAG, mDevSn, "" + VIDEO_MODEL + "==== playTfCardVideo cachedThreadPool.execute() enter Exception :" + e.getMessage());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.WriteLog(TAG, mDevSn, "" + VIDEO_MODEL + "==== playTfCardVideo cachedThreadPool.execute() Exception :" + e.getMessage());
        }
    }

    private boolean isDownloadTfVideo = false;

}
