package com.prilalix.player;
import MNSDK.MNJni;
import MNSDK.Mp4RecordManager;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import com.prilalix.decrypt.EncryptedLinstener;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.tools.AbilityTools;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoRunable;
import com.cyravio.camera.DevApi;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.views.StreamCodeSwitchPopH;
import com.cyravio.camera.widget.MTimer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PrilaLixPlayControl extends FrameLayout
        implements MNMediaInterface, View.OnClickListener, OnAudioObserver, View.OnTouchListener, OnVideoObserver,
        OnVolumeListener,
CVideoAuthorizationInterface, IMNVideoFace, MTimer.OnMTimerListener , StreamCodeSwitchPopH.OnStreamCodeChangedListener,
IMNDownloadFace, PopupWindow.OnDismissListener, IMNEncryptedFace , SecretLayout.OnDecryptLinstener,EncryptedLinstener  {




    final String TAG = PrilaLixPlayControl.class.getSimpleName();
    /**
     * 播放模式的类型
     */
    private MNControlAction.MN_VIDEO VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE;
    private VideoRunable mVideoRunable;
    private LiveStatusLinstener mLiveStatusLinstener;
    /**
     * Zero means no live-video task. Callbacks are routed by comparing their context to these
     * fields, so a zero field matches no callback that carries a nonzero context.
     */
    private long lVideoTaskContext = 0;
    private long lVoiceTalkTaskContext = 0;
    private long lCloudVideoDownTaskContext = 0;
    private long tfDownloadTaskContext = 0;
    private int mDevChannelId = 0;
    private Handler myHandler = new Handler(Looper.getMainLooper());
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    private boolean isRecordPlayChange = false;
    /**
     * Holds the context of a video task being torn down so its DESTROYED callback is still
     * recognised. Reset to zero once that callback arrives.
     */
    private long lReleaseVTaskContext = 0;
    private int btnTryCount = 0;
    /**
     * Set on the first RUNNING callback. While true, offline and connect-failed callbacks skip the
     * doorbell wake-up retry loop.
     */
    public boolean tipBtnConnect = false;
    private String tfDownloadMp4Path = null;
    /**
     * Counts wake-up retries. The retry branches only run while this is below 61, so at most 61
     * retries start from those checks.
     */
    int tipCount = 0;
    MNPlayControlLinstener mnPlayControlLinstener;
    DevicesBean mDevice;
    MNWakeUpControlLinstener mnWakeUpControlLinstener;
    /***
     * 是否在下载云端录像....
     */
    boolean isDownLoadCloudVideo = false;

    /**
     * 设备状态
     */
    private int mn_TaskStatus=0;
    private int mn_NVRTaskStatus=0;

    /**
     * Routes a task-status callback by task context. The video task is checked first, so if the
     * release field holds the same context, the video branch wins.
     */
    @Override
    public void OnTaskStatus(long lTaskContext, long lUserCallCtx, int nTaskStatus, float fProgress) {
        // The whole body runs on the main looper. Fields, views and listeners are only touched on
        // that thread here. Blocking native calls are sent on to the thread pool.
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                if (lTaskContext == lVideoTaskContext) { //视频播放 状态回调
                    // This tests the status stored by the previous callback, not nTaskStatus. The
                    // branch returns before the assignment below, so once 404 is stored, every
                    // later video-task callback ends here.
                    if (mn_TaskStatus == 404) {
                        //nvr下子设备重连多次都可能出现ID为空的情况
                        mn_NVRTaskStatus = mn_TaskStatus;
                        LogUtil.i(TAG, "== OnTaskStatus nvrChannalIdNullIpc == mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);
                        nvrChannalIdNullIpc();
                        return;
                    }
                    mn_NVRTaskStatus = nTaskStatus;
                    mn_TaskStatus = nTaskStatus;
                    // RUNNING is not forwarded to the live-status listener. It is handled below
                    // through the progress bar.
                    if (mLiveStatusLinstener != null&&nTaskStatus !=MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                        mLiveStatusLinstener.onLiveStatus(nTaskStatus);
                    }

                    // Statuses are compared by enum ordinal. Reordering MNTASK_STATUS_CODE_t would
                    // change which branch each native code reaches.
                    if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_READY.ordinal()) {
                        LogUtil.i(TAG, "OnTaskStatus 准备就绪..." + mDevChannelId);
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECTING.ordinal()) {
                        LogUtil.i(TAG, "OnTaskStatus 正在获取视频..." + mDevChannelId);

                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                        // Type 17 and low-power devices report that they are online once streaming
                        // starts. This only happens while a wake-up listener is set.
                        if (mDevice != null && (mDevice.getType() == 17 || AbilityTools.isLowPowerDev(mDevice))) {
                            if (mnWakeUpControlLinstener != null) {
                                LogUtil.WriteLog(DevApi.LogHjzConfig, "","状态是 MNTS_RUNNING 了....");
                                mnWakeUpControlLinstener.onEtsIsOnline();
                                setDesory();
                            }
                        }
                        tipBtnConnect = true;
                        setProgressBar(fProgress);
                        btnTryCount = 0;
                        // The video runnable is cleared once, on the first RUNNING after a
                        // record/play change.
                        if (isRecordPlayChange) {
                            LogUtil.i(TAG, "OnTaskStatus 正在播放视频..." + mDevChannelId);
                            isRecordPlayChange = false;
                            if (mVideoRunable != null) {
                                mVideoRunable.clearAll();
                            }
                        }
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal()) {
                        LogUtil.i(TAG, "OnTaskStatus 视频播放结束啦" + mDevChannelId);
                        mntsStatefinished();
                        if(mnPlayControlLinstener != null){
                            int taskType = MNJni.GetTaskType(lTaskContext);
                            mnPlayControlLinstener.playFinished(taskType);
                        }
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DESTROYED.ordinal()) {
                        LogUtil.i(TAG, "OnTaskStatus 任务已销毁..." + mDevChannelId);
                        mntsStateDestroyed();
                        lReleaseVTaskContext = 0;
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE.ordinal()) {
                        LogUtil.i(TAG, "OnTaskStatus 设备不在线..." + mDevChannelId);
                        // In cloud modes, an offline report leaves the UI as it is.
                        if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD ||
                                VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {//云端模式下不处理
                            return;
                        }

                        // Type 17 doorbell wake-up loop. It runs only before the first RUNNING and
                        // while tipCount is below 61. If the serial is present in
                        // devOnlinehashMap, it is removed so it is used once, and the retry runs
                        // at once. Otherwise the retry runs after one second.
                        if (mDevice != null && mDevice.getType() == 17 && !tipBtnConnect && tipCount <61) { //低功耗门铃断电状态  提示休眠
                            if (MNJni.devOnlinehashMap.contains(mDevice.getSn())) {
                                MNJni.devOnlinehashMap.remove(mDevice.getSn());
                                tipCount ++;
                                setWakeUpTip();
                                LogUtil.WriteLog(DevApi.LogHjzConfig, "","MNTS_DEVICE_OFFLINE p2p " + 1 +"秒建立一次" + tipCount);
                                mnts_tryConnectWake();
                            } else {
                                // tipCount is raised only when this runnable runs. Callbacks that
                                // arrive during the one-second wait still see the old count.
                                myHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tipCount ++;
                                        setWakeUpTip();
                                        LogUtil.WriteLog(DevApi.LogHjzConfig,"","MNTS_DEVICE_OFFLINE p2p " + 1 +"秒建立一次" + tipCount);
                                        mnts_tryConnectWake();
                                    }
                                },1000);
                            }
                        }else{
                            setProgressBar(0);
                            mntsStateDeviceOffline();
                        }

                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECT_FAILED.ordinal()) {
                        LogUtil.i(TAG, "OnTaskStatus 连接失败，请重试..." + mDevChannelId);
                        // In cloud modes, a connect failure means the video request failed, so the
                        // device-retry logic is skipped.
                        if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD ||
                                VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {//视频下载失败,请重试
                            mnts_Req_failed();
                            return;
                        }

                        if (mDevice != null && mDevice.getType() == 17 && !tipBtnConnect && tipCount <61) { //低功耗门铃断电状态  提示休眠
                            if (MNJni.devOnlinehashMap.contains(mDevice.getSn())) {
                                MNJni.devOnlinehashMap.remove(mDevice.getSn());
                                tipCount ++;
                                setWakeUpTip();
                                LogUtil.WriteLog(DevApi.LogHjzConfig, "","MNTS_CONNECT_FAILED p2p " + 1 +"秒建立一次" + tipCount);
                                mnts_tryConnectWake();
                            } else {
                                myHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tipCount ++;
                                        setWakeUpTip();
                                        LogUtil.WriteLog(DevApi.LogHjzConfig,"","MNTS_CONNECT_FAILED p2p " + 1 +"秒建立一次"  + tipCount);
                                        mnts_tryConnectWake();
                                    }
                                },1000);
                            }
                        }else{
                            mnts_Connect_failed();

                        }
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal()) {
                        LogUtil.i(TAG, "OnTaskStatus 暂停...." + mDevChannelId);
                        mnts_cloudPlayPause();
                    } else {
                        setProgressBar(0);
                        LogUtil.i(TAG, "OnTaskStatus 其他任务类型" + nTaskStatus);
                    }
                } else if (lReleaseVTaskContext == lTaskContext) {
                    if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DESTROYED.ordinal()) {
                        LogUtil.WriteLog(DevApi.LogHjzConfig, "", "任务已销毁 MNTS_DESTROYED");
                        mntsStateDestroyed();
                        lReleaseVTaskContext = 0;
                    }
                } else if (lTaskContext == lCloudVideoDownTaskContext) {
                    if(mnPlayControlLinstener != null){
                        if(nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_READY.ordinal() ||
                                nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECTING.ordinal() ||
                                        nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()){
                            mnPlayControlLinstener.onDownloadTaskStatus(true, 1, fProgress, null);
                        }
                    }
                    LogUtil.i(TAG, "=== OnTaskStatus 云端报警视频下载 === " + nTaskStatus + " | " + fProgress);
                    if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal()) {//已完成
                        LogUtil.i(TAG, "=== 云端报警视频下载 MNTS_STOPPED === ");
                        // execute can throw RejectedExecutionException if the pool has been shut
                        // down. The catch only logs it, and no listener call follows.
                        try {
                            // stopRecord and DestroyTask run on the pool to stay off the main
                            // thread. Results are posted back to the main looper. The context is
                            // cleared only when DestroyTask returns 0.
                            cachedThreadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    final Mp4RecordManager mp4RecordManager = Mp4RecordManager.getInstance();
                                    final String mp4Path = mp4RecordManager.stopRecord(lCloudVideoDownTaskContext);
                                    isDownLoadCloudVideo = false;
                                    // A null path means no mp4 was produced. The listener gets
                                    // code 2, and the task is not destroyed in this branch.
                                    if (mp4Path != null) {
                                        final int stopTaskRet = MNJni.DestroyTask(lCloudVideoDownTaskContext);
                                        if(stopTaskRet == 0){
                                            lCloudVideoDownTaskContext = 0;
                                        }
                                        if(mnPlayControlLinstener != null){
                                            myHandler.post(() -> mnPlayControlLinstener.onDownloadTaskStatus(true, 3, fProgress, mp4Path));
                                        }
                                    } else {
                                        if(mnPlayControlLinstener != null){
                                            myHandler.post(() -> mnPlayControlLinstener.onDownloadTaskStatus(true, 2, fProgress, null));
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECT_FAILED.ordinal()) {
                        // Here the first listener argument is false, unlike the other cloud
                        // download reports.
                        isDownLoadCloudVideo = false;
                        try {
                            cachedThreadPool.execute(() -> {
                                if (MNJni.DestroyTask(lCloudVideoDownTaskContext) == 0) {
                                    lCloudVideoDownTaskContext = 0;
                                }
                                myHandler.post(() -> {
                                    if(mnPlayControlLinstener != null){
                                        mnPlayControlLinstener.onDownloadTaskStatus(false, 2, fProgress, null);
                                    }
                                });
                            });
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                } else if (lTaskContext == tfDownloadTaskContext) {//SD卡下载 状态回调
                    if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_READY.ordinal() ||
                            nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                        LogUtil.i(TAG, "下载卡录像 = " + fProgress);
                        if(mnPlayControlLinstener != null){
                            mnPlayControlLinstener.onDownloadTaskStatus(true, 1, fProgress, tfDownloadMp4Path);
                        }
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE.ordinal() ||
                            nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECT_FAILED.ordinal()) {
                        LogUtil.i(TAG,"下载卡录像 = " + fProgress);
                        LogUtil.i(TAG, "下载卡录像 -- 设备不在线...下载卡录像失败，请重试...任务已销毁");

                        try {
                            // The worker reads tfDownloadTaskContext when it runs, not when it is
                            // queued.
                            cachedThreadPool.execute(() ->{
                                MNJni.DestroyTask(tfDownloadTaskContext);
                                tfDownloadTaskContext = 0;
                                myHandler.post(() -> {
                                    if(mnPlayControlLinstener != null){
                                        mnPlayControlLinstener.onDownloadTaskStatus(true, 2, fProgress, tfDownloadMp4Path);
                                    }
                                });
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal()) {
                        LogUtil.i(TAG, "下载卡录像 -- 下载结束啦");
                        try {
                            cachedThreadPool.execute(() ->{
                                MNJni.DestroyTask(tfDownloadTaskContext);
                                tfDownloadTaskContext = 0;
                                myHandler.post(() -> {
                                    if(mnPlayControlLinstener != null){
                                        mnPlayControlLinstener.onDownloadTaskStatus(true, 3, fProgress, tfDownloadMp4Path);
                                    }
                                });
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DESTROYED.ordinal()) {
                        LogUtil.i(TAG, "下载卡录像 -- MNTS_DESTROYED....任务已销毁");
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CANCELING.ordinal()) {
                        LogUtil.i(TAG, "下载卡录像 -- MNTS_CANCELING....任务取消中");
                    } else {
                        LogUtil.i(TAG, "下载卡录像 -- 其他任务类型" + nTaskStatus);
                    }
                } else if (lTaskContext == lVoiceTalkTaskContext) {//语音回调

                }
            }
        });
    }

}
