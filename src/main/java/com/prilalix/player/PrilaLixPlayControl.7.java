package com.prilalix.player;
import MNSDK.MNJni;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import com.prilalix.decrypt.EncryptedLinstener;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoRunable;
import com.cyravio.camera.R;
import com.cyravio.camera.bean.AlarmsBean;
import com.cyravio.camera.bean.Record24Bean;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.StreamCodeSwitchPopH;
import com.cyravio.camera.widget.MTimer;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 主播放控制器；对音视频解码进行管理；
 * 显示每一路的显示窗口也由该播放控制器提供；
 */
public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface, View.OnClickListener, OnAudioObserver, View.OnTouchListener, OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace, MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener, IMNDownloadFace, PopupWindow.OnDismissListener, IMNEncryptedFace, SecretLayout.OnDecryptLinstener, EncryptedLinstener {
    private boolean is24RecordPlay;
    private ImageView iv_switchStreamView;
    private LinearLayout llPlayTip;
    private ImageView mn_soundView;
    private ProgressBar pbProgress;
    private SecretLayout rlSecretLayout;
    private ImageView toolPlay;
    final String TAG = PrilaLixPlayControl.class.getSimpleName();
    public int ACTION_STATE = 0;//记录当前播放状态
    private boolean IS_RUNNING = false;//判断是否播放
    private MNControlAction.MN_VIDEO VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE;//播放模式
    private Lock mVideoTaskLock = new ReentrantLock();//播放任务锁
    /**
     * 0 means no play task. Every start path tears down a non-zero context first and builds a new
     * one only from 0.
     */
    private long lVideoTaskContext = 0;// 播放任务上下文指针
    private long lCloudVideoDownTaskContext = 0;//云视频下载任务上下文指针
    private long tfDownloadTaskContext = 0;

    private AlarmsBean mCloudAlarm = null;
    private String mCloudVideoUrl = "";//云视频下载地址
    private String mCloudImageUrl = "";
    int mCloudFileSize = 0;
    private String mDevSn = "";
    int mStream = 0;
    /**
     * Bound to the main looper. Pool threads go through it for every view change, toast and
     * listener callback.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool gives each request its own thread, so two quick requests may run in either
     * order. Only the task lock serializes building the play task.
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    private VideoRunable mVideoRunable;
    MNPlayControlLinstener mnPlayControlLinstener;

    //切换码流
    @Override
    public void setStream(int streamType) {
        try {
            cachedThreadPool.execute(() -> {
                // Only a P2P real-play task can switch streams. For cloud or other task types the
                // request does nothing and no callback fires.
                if (MNJni.GetTaskType(lVideoTaskContext) == MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_P2P_REALPLAY.ordinal()) {
                    if (streamType == 0) {
                        LogUtil.i(TAG, "SwitchStreamMode 高清");
                        int ret = MNJni.SwitchStreamMode(lVideoTaskContext, 0, 0);//0主码流
                        LogUtil.i(TAG, "SwitchStreamMode ret : " + ret);
                        // The view, mStream and the listener change only when the switch returns
                        // 0. On any other result they keep the previous mode.
                        if (ret == 0) {
                            myHandler.post(() -> setStreamView(0));
                        }
                    } else {
                        LogUtil.i(TAG, "SwitchStreamMode 流畅");
                        int ret = MNJni.SwitchStreamMode(lVideoTaskContext, 0, 1);//1子码流
                        LogUtil.i(TAG, "SwitchStreamMode ret : " + ret);
                        if (ret == 0) {
                            myHandler.post(() -> setStreamView(1));
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Touches views, so it must run on the main thread. 0 gives the "HD" tag and mStream 0; any
     * other value gives "LF" and mStream 1. The listener gets the raw argument.
     */
    final void setStreamView(int streamType) {
        if (streamType == 0) {
            LogUtil.i(TAG, "SwitchStreamMode setStreamView 高清");
            iv_switchStreamView.setTag("HD");
            iv_switchStreamView.setImageResource(R.mipmap.full_live_list_btn_hd);
            mStream = 0;
        } else {
            LogUtil.i(TAG, "SwitchStreamMode setStreamView 流畅");
            mStream = 1;
            iv_switchStreamView.setTag("LF");
            iv_switchStreamView.setImageResource(R.mipmap.full_live_list_btn_flu);
        }
        if (mnPlayControlLinstener!=null){
            mnPlayControlLinstener.onStreamModeChanged(streamType);
        }

    }

    public void downloadTfTask() {
        LogUtil.i(TAG, "==== downloadTfTask downloadTfTask ====");
        // Each context is zeroed after it is destroyed, so a second call skips it instead of
        // destroying it again.
        if (tfDownloadTaskContext != 0) {
            MNJni.DestroyTask(tfDownloadTaskContext);
            tfDownloadTaskContext = 0;
        }
        if (lCloudVideoDownTaskContext != 0) {
            MNJni.DestroyTask(lCloudVideoDownTaskContext);
            lCloudVideoDownTaskContext = 0;
        }
    }


    //启动24小时云回放
    public void start24HCloudRecordTask(AlarmsBean alarmsBean) {
        LogUtil.i(TAG, "=== start24HCloudRecordTask ==");
        // An empty start or end time fails at once, before the current task or the stored alarm is
        // touched.
        if (TextUtils.isEmpty(alarmsBean.getvStartLocalTime()) || TextUtils.isEmpty(alarmsBean.getvEndLocalTime())) {
            mnts_Connect_failed();
            return;
        }
        this.mCloudAlarm = alarmsBean;
        mDevSn = mCloudAlarm.getDeviceSn();
        try {
            mntsStateConnecting();
            cachedThreadPool.execute(() -> {
                if (lVideoTaskContext != 0) {
                    cleanTasks();
                }
                try {
                    // Waits at most 100 ms for the task lock. On timeout no task is created and
                    // only a toast is posted to the main thread, so the caller still sees the
                    // connecting state set earlier.
                    if (mVideoTaskLock.tryLock(100, TimeUnit.MILLISECONDS)) { //得到锁
                        LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== 24小时云回放  获取锁____ successful ====");
                        // A new task is built only when the context is 0 after the cleanup above.
                        // If it is still non-zero, nothing starts and the lock is just released.
                        if (0 == lVideoTaskContext) { //如果上下文没有被清空, 则创建一个上下文
                            is24RecordPlay = true;
                            isRecordPlayChange = true;
                            MNJni.MNTaskType type = new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());
                            MNJni.MNOutputDataType ouputDataType = new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());
                            MNJni.MNCloudTaskType cloudTaskType = new MNJni.MNCloudTaskType(MNJni.MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_PLAY.ordinal());
                            lVideoTaskContext = MNJni.PrepareTask(type, 0);
                            MNJni.MN24CloudRecordInfo mn24CloudRecordInfo =
                                    new MNJni.MN24CloudRecordInfo(alarmsBean.getRecordUrl(), alarmsBean.getvStartLocalTime(), alarmsBean.getvEndLocalTime());
                            // A single record spans the alarm's whole window, and the same two
                            // times are passed again as the play range.
                            MNJni.MN24CloudRecordInfo[] recordInfos = new MNJni.MN24CloudRecordInfo[1];
                            recordInfos[0] = mn24CloudRecordInfo;
                            LogUtil.WriteLog(TAG, Constants.sn, VIDEO_MODEL + "开始24小时云回放：recordInfos.size : " + recordInfos.length + ",startLocalTime = " + alarmsBean.getvStartLocalTime() + ",endLocalTime = " + alarmsBean.getvEndLocalTime());
                            MNJni.Config24HCloudRecordAutoTaskNew(lVideoTaskContext, mDevSn, recordInfos,
                                    alarmsBean.getvStartLocalTime(), alarmsBean.getvEndLocalTime(), ouputDataType, cloudTaskType);
                            MNJni.StartTask(lVideoTaskContext);//表示开始
                            if (!mVideoRunable.isRunning()) {
                                mVideoRunable.startRun();
                            }
                            myHandler.post(() -> {
                                // Audio restarts only if the sound button's tag is "on", checked
                                // on the main thread after the task has started.
                                if ("on".equals(mn_soundView.getTag())) {
                                    startAudio();
                                }
                            });
                        }
                        LogUtil.WriteLog(TAG, Constants.sn, VIDEO_MODEL + "=== 24小时云回放  释放锁 ===");
                        mVideoTaskLock.unlock();//释放锁
                    } else { //未获得锁
                        LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== 24小时云回放  获取锁 ____ failed ====");
                        myHandler.post(() -> {
                            ToastUtils.MyToastBottom(getContext().getString(R.string.tv_switching_task_failed));
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //切换播放时间段  -- 播放
    public void setConfig24HCloudRecordAutoTask(AlarmsBean alarmsBean, List<Record24Bean> recordBeanList, String startTimeStr, String endTimeStr) {
        LogUtil.i(TAG, "===setConfig24HCloudRecordAutoTask :: start24HCloudRecordTask ==");
        // A null or empty list or an empty start time fails at once. An empty end time is still
        // passed on to the native call.
        if (recordBeanList == null || recordBeanList.size() == 0 || TextUtils.isEmpty(startTimeStr)) {
            LogUtil.i(TAG, "===setConfig24HCloudRecordAutoTask :: mnts_Connect_failed ==");
            mnts_Connect_failed();
            return;
        }

        // Cloud modes use state 1; every other mode uses 2.
        ACTION_STATE = 2;
        if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
            ACTION_STATE = 1;
        }
        isDownLoadCloudVideo = false;
        llPlayTip.setVisibility(VISIBLE);
        pbProgress.setVisibility(VISIBLE);
        if (toolPlay.getVisibility() != VISIBLE) {
            toolPlay.setVisibility(VISIBLE);
        }
        this.mCloudAlarm = alarmsBean;
        mDevSn = alarmsBean.getDeviceSn();

        // The video runnable is stopped before the old task is cleaned up. It is started again
        // only after the new task is running.
        mVideoRunable.stopRun();
        mntsStateConnecting();
        try {
            cachedThreadPool.execute(() -> {
                if (lVideoTaskContext != 0) {
                    cleanTasks();
                }
                try {
                    if (mVideoTaskLock.tryLock(100, TimeUnit.MILLISECONDS)) { //得到锁
                        rlSecretLayout.setEncryptedData(mDevSn, mDevSn, null, SecretLayout.EncryptedType.Encrypted_CLOUD_VIDEO);
                        if (0 == lVideoTaskContext) { //如果上下文没有被清空, 则创建一个上下文
                            is24RecordPlay = true;
                            isRecordPlayChange = true;
                            MNJni.MNTaskType type = new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());
                            MNJni.MNOutputDataType ouputDataType = new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());
                            MNJni.MNCloudTaskType cloudTaskType = new MNJni.MNCloudTaskType(MNJni.MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_PLAY.ordinal());
                            lVideoTaskContext = MNJni.PrepareTask(type, 0);
                            //创建视频数组
                            MNJni.MN24CloudRecordInfo[] recordInfos = new MNJni.MN24CloudRecordInfo[recordBeanList.size()];
                            for (int i = 0; i < recordBeanList.size(); i++) {
                                Record24Bean recordBean = recordBeanList.get(i);
                                MNJni.MN24CloudRecordInfo mn24CloudRecordInfo =
                                        new MNJni.MN24CloudRecordInfo(recordBean.getVideoUrl(), recordBean.getStartTime(), recordBean.getEndTime());
                                recordInfos[i] = mn24CloudRecordInfo;
                            }
                            MNJni.Config24HCloudRecordAutoTaskNew(lVideoTaskContext, mDevSn, recordInfos,
                                    startTimeStr, endTimeStr, ouputDataType, cloudTaskType);
                            MNJni.StartTask(lVideoTaskContext);//表示开始
                            if (!mVideoRunable.isRunning()) {
                                mVideoRunable.startRun();
                            }
                            myHandler.post(() -> {
                                if ("on".equals(mn_soundView.getTag())) {
                                    startAudio();
                                }
                                if (mnPlayControlLinstener != null) {
                                    mnPlayControlLinstener.onCloudAlarmTaskStart();
                                }
                            });
                        }
                        mVideoTaskLock.unlock();//释放锁
                    } else { //未获得锁
                        myHandler.post(() -> {
                            ToastUtils.MyToastBottom(getContext().getString(R.string.tv_switching_task_failed));
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isRecordPlayChange = false;
    //切换播放时间段
    public void setChange24CloudRecordAutoPlayTime(AlarmsBean alarmsBean,String startTimeStr, String endTimeStr) {
        LogUtil.i(TAG, "Change24CloudRecordAutoPlayTime 切换视频 " + startTimeStr + " -- " + endTimeStr);
        if (TextUtils.isEmpty(startTimeStr)) {
            ToastUtils.MyToastBottom(getContext().getString(R.string.tv_switching_task_failed));
            return;
        }
        isDownLoadCloudVideo = false;
        ACTION_STATE = 2;
        if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
            ACTION_STATE = 1;
        }

        llPlayTip.setVisibility(VISIBLE);
        this.mCloudAlarm = alarmsBean;
        try {
            // Reuses the running task instead of rebuilding it. If the context is 0, the queued
            // work does nothing, although the tip view was already shown above.
            cachedThreadPool.execute(() -> {
                if (lVideoTaskContext != 0) {
                    rlSecretLayout.setEncryptedData(mDevSn, mDevSn, null, SecretLayout.EncryptedType.Encrypted_CLOUD_VIDEO);
                    isRecordPlayChange = true;
                    mVideoRunable.stopRun();
                    mntsStateConnecting();

                    // A non-zero result clears is24RecordPlay and shows the failed state. The
                    // runnable below is restarted on either result.
                    int ret = MNJni.Change24CloudRecordAutoPlayTime(lVideoTaskContext, startTimeStr, endTimeStr);
                    if (ret == 0) {
                        LogUtil.WriteLog(TAG, alarmsBean.getDeviceSn(), "切换24小时云视频 成功");
                    } else {
                        LogUtil.WriteLog(TAG, alarmsBean.getDeviceSn(), "切换24小时云视频 失败");
                        is24RecordPlay = false;
                        mnts_Connect_failed();
                    }
                    // Restarted 10 ms later on the main looper, after the native side has had the
                    // new time range set.
                    myHandler.postDelayed(() -> {
                        mVideoRunable.startRun();
                        if (mnPlayControlLinstener != null) {
                            mnPlayControlLinstener.onCloudAlarmTaskStart();
                        }
                    }, 10);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public boolean isPlaying() {
        return IS_RUNNING;
    }

    /**
     * Set back to true on every exit path of the authorization callbacks: at once on failure, and
     * in the finally block after the play attempt.
     */
    boolean authorizaIsSuc = true;//消息云回放是否授权成功
    boolean isDownLoadCloudVideo = false;//是否是新开辟线程下载下来的

    //消息云播放鉴权成功
    @Override
    public void onCVideoAuthorizationSuc(VedioData bean, int fileSize) {
        // Only the first URL in the list is played.
        if (bean.getUrls() == null || bean.getUrls().size() == 0 ) {
            LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== 消息云回放 ==== 鉴权失败 1");
            mnts_Connect_failed();
            authorizaIsSuc = true;
            return;
        }
        VedioData.UrlsBean urlsBean = bean.getUrls().get(0);
        // A null or empty presigned URL, or a file size of 0, is treated the same as an
        // authorization failure.
        if (urlsBean.getPresignedurl() == null || "".equals(urlsBean.getPresignedurl()) || urlsBean.getFile_size() == 0) {
            LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== 消息云回放 ==== 鉴权失败 2");
            mnts_Connect_failed();
            authorizaIsSuc = true;
            return;
        }
        String videoUrl = urlsBean.getPresignedurl();
        // The image URL is cleared so that only the video URL and file size from this response are
        // kept.
        mCloudImageUrl = null;
        mCloudVideoUrl = videoUrl;
        mCloudFileSize = urlsBean.getFile_size();
        LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== 消息云回放 ==== 鉴权成功");

        try {
            cachedThreadPool.execute(() -> {
                if (lVideoTaskContext != 0) {
                    cleanTasks();
                }
                LogUtil.i(TAG, videoUrl);
                try {
                    if (mVideoTaskLock.tryLock(100, TimeUnit.MILLISECONDS)) {
                        LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== 消息云回放  获取锁 ____ successful");
                        if (videoUrl != null) {
                            isRecordPlayChange = true;
                            MNJni.MNTaskType type = new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());
                            MNJni.MNOutputDataType ouputDataType = new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());
                            MNJni.MNCloudTaskType cloudTaskType = new MNJni.MNCloudTaskType(MNJni.MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_PLAY.ordinal());
                            lVideoTaskContext = MNJni.PrepareTask(type, 0);
                            LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "Start cloud playback task taskContext = " + lVideoTaskContext + ", videoUrl = " + videoUrl + ", fileSize = " + urlsBean.getFile_size());
                            MNJni.ConfigCloudAlarmTaskNew(lVideoTaskContext, mDevSn, videoUrl, 0, urlsBean.getFile_size(), ouputDataType, cloudTaskType);
                            MNJni.StartTask(lVideoTaskContext);//表示开始
                            if (!mVideoRunable.isRunning()) {
                                mVideoRunable.startRun();
                            }
                            myHandler.post(() -> {
                                if ("on".equals(mn_soundView.getTag())) {
                                    startAudio();
                                }
                                if (mnPlayControlLinstener != null) {
                                    mnPlayControlLinstener.onCloudAlarmTaskStart();
                                }
                            });
                        }
                        LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "====  消息云回放 释放锁 ====");
                        mVideoTaskLock.unlock();//释放锁
                    } else { //未获得锁
                        LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== 消息云回放 获取锁 ____ failed ====");
                        myHandler.post(() -> {
                            ToastUtils.MyToastBottom(getContext().getString(R.string.tv_switching_task_failed));
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    authorizaIsSuc = true;
                }
            });
        } catch (Exception e) {
            // Reached when the pool refuses the job. The flag is reset here because the finally
            // block above never runs in that case.
            e.printStackTrace();
            authorizaIsSuc = true;
            LogUtil.WriteLog(TAG, "", "云消息鉴权失败 3");
        }
    }

    @Override
    public void onCVideoAuthorizationFailed(String ret) {
        // Failure resets the flag the same way as the success path, then shows the failed state.
        authorizaIsSuc = true;
        LogUtil.WriteLog(TAG, "", "云消息鉴权失败 onCVideoAuthorizationFailed ：" + ret);
        mnts_Connect_failed();
    }
}
