package com.prilalix.player;
import MNSDK.MNJni;
import MNSDK.Mp4RecordManager;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.prilalix.decrypt.EncryptedLinstener;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoRunable;
import com.cyravio.camera.R;
import com.cyravio.camera.bean.AlarmsBean;
import com.cyravio.camera.tools.AlbumTools;
import com.cyravio.camera.utils.DateUtil;
import com.cyravio.camera.utils.FileUtil;
import com.cyravio.camera.utils.LocalStorageUtils;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.StreamCodeSwitchPopH;
import com.cyravio.camera.widget.MTimer;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface, View.OnClickListener, OnAudioObserver,
        View.OnTouchListener, OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace,
        MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener, IMNDownloadFace,
        PopupWindow.OnDismissListener, IMNEncryptedFace, SecretLayout.OnDecryptLinstener, EncryptedLinstener {

    final String TAG = PrilaLixPlayControl.class.getSimpleName();

    public int ACTION_STATE = 0; //视频状态
    public int LIVE_STATE = 0;  //视频连接状态
    private MNControlAction.MN_VIDEO VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE;

    private Context mContext;

    /**
     * Serializes work on lVideoTaskContext between pool threads. For the two download contexts
     * below, 0 means no task.
     */
    private Lock mVideoTaskLock = new ReentrantLock();
    private long lVideoTaskContext = 0; //直播回放
    private long lCloudVideoDownTaskContext = 0;//下载
    private long tfDownloadTaskContext = 0;//下载


    //视频刷新线程
    private VideoRunable mVideoRunable;

    //云数据
    private AlarmsBean mCloudAlarm = null;


    private String mCloudVideoUrl = "";
    private String mCloudImageUrl = "";
    int mCloudFileSize = 0;
    private String mDevSn = "";
    private int mDevChannelId = 0;
    int mStream = 0;

    byte[] mPicData;
    private String mRecordJson;


    private Handler myHandler = new Handler(Looper.getMainLooper());
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    private AlbumTools albumTools = new AlbumTools();

    //解密
    private SecretLayout rlSecretLayout;
    private LinearLayout llPlayTip;


    MNPlayControlLinstener mnPlayControlLinstener;
    private String tfStartAlarmTime = null;
    private String tfEndAlarmTime = null;
    private String tfDownloadMp4Path = null;
    private boolean isDownloadTfVideo = false;
    boolean isDownLoadCloudVideo = false;


    /**
     * 卡回放 (切换回放时间)
     */
    public void playTfCardVideoChange(final String mRecordJson, final String startTime, final String endTime, final int channelId, final int stream) {

        LogUtil.WriteLog(TAG, mDevSn, "== playTfCardVideoChange ==" + String.format("startTime = %s , endTime = %s", startTime, endTime));
        isDownLoadCloudVideo = false;
        llPlayTip.setVisibility(VISIBLE);

        ACTION_STATE = 2;
        isDownloadTfVideo = false;
        this.tfStartAlarmTime = startTime;
        this.tfEndAlarmTime = endTime;
        this.mRecordJson = mRecordJson;
        this.mDevChannelId = channelId;
        this.mStream = stream;

        setStreamView(stream);
        // Frame refresh stops before the switch so no frames are drawn while the time range moves.
        mVideoRunable.stopRun();

        mntsStateConnecting();

        VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD;
        //卡回放
        setPlayType(2);

        try {
            cachedThreadPool.execute(() -> {
                try {
                    // Waits at most 100 ms for the task lock. If another task holds it, this time
                    // switch is dropped and only logged, with no retry and no listener callback.
                    if (mVideoTaskLock.tryLock(100, TimeUnit.MILLISECONDS)) {

                        // Sets the decrypt view for card video before the task is touched. The
                        // device SN is passed for both the first and second arguments.
                        rlSecretLayout.setEncryptedData(mDevSn, mDevSn, null, SecretLayout.EncryptedType.Encrypted_TFCARD_VIDEO);

                        LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "=== 卡回放（切换回放时间） --- 获取锁成功 ===");
                        String logStr = VIDEO_MODEL + "卡回放（切换回放时间） taskContext = " + lVideoTaskContext + " , uuid = " + mDevSn +
                                " , startTime =" + startTime + " , endTime = " + endTime + " , channelId = " + mDevChannelId +
                                " , stream = " + stream;
                        LogUtil.i(TAG, logStr);
                        LogUtil.WriteLog(TAG, mDevSn, logStr);
                        // Reuses the running playback task and only moves its time range; -1 is
                        // passed through as is. A nonzero result falls back to a full
                        // playTfCardVideo call below.
                        int result = MNJni.ChangePlayBackAutoPlayTime(lVideoTaskContext, startTime, endTime, -1);

                        if (result != 0) {
                            LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "=== 卡回放（切换回放时间）MNJni.ChangePlayBackAutoPlayTime 失败 result = " + result + ", 释放锁并重新 MNJni.ConfigPlayBackAutoTask === ");
                            // The lock is released before posting, so the full playTfCardVideo
                            // setup that runs next on the main thread can take it again.
                            mVideoTaskLock.unlock();
                            myHandler.post(() -> {
                                playTfCardVideo(this.mRecordJson, startTime, endTime, channelId, stream);
                            });
                        } else {
                            // Frame refresh was stopped at the start of this method and is
                            // restarted only when the switch succeeded.
                            mVideoRunable.startRun();
                            // The connection state is set to 2 only after the time change
                            // succeeded.
                            LIVE_STATE = 2;

                            if (null != mnPlayControlLinstener) {
                                mnPlayControlLinstener.onCardAlarmTaskStart();
                            }

                            LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "=== 卡回放（切换回放时间）____释放锁 === ");
                            mVideoTaskLock.unlock();
                        }


                    } else {
                        //获取锁失败
                        LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "=== 卡回放（切换回放时间）____获取锁失败");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== playTfCardVideoChange cachedThreadPool.execute() enter Exception :" + e.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mVideoRunable.stopRun();
            LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== playTfCardVideoChange cachedThreadPool.execute() Exception :" + e.getMessage());
        }
    }


    /**
     * 下载 卡回放
     *
     * @param startTimeStr :开始时间
     * @param endTimeStr   :结束时间
     * @param filePath
     */
    public void downLoadTFVideo(String mRecordJson, String startTimeStr, String endTimeStr, String filePath) {
        // A nonzero context means a card download is already running, so only one runs at a time.
        if (tfDownloadTaskContext != 0) {
            LogUtil.i(TAG, "== downLoadTFVideo 已经有个下载任务==");
            ToastUtils.MyToastBottom(mContext.getString(R.string.already_download_task));
            return;
        }
        // Set before the inputs are checked, so it stays true even when the download is refused
        // below.
        isDownloadTfVideo = true;

        if (TextUtils.isEmpty(mRecordJson) || TextUtils.isEmpty(startTimeStr) || TextUtils.isEmpty(endTimeStr) || TextUtils.isEmpty(filePath)) {
            ToastUtils.MyToastBottom(mContext.getString(R.string.no_valid_download_address));
            return;
        }

        tfDownloadMp4Path = filePath;

        try {
            cachedThreadPool.execute(() -> {
                // 通知下载开始
                myHandler.post(() -> {
                    if (null != mnPlayControlLinstener) {
                        mnPlayControlLinstener.onDownloadTaskStatus(true, 0, 0, null);
                    }
                });
                // Runs on the pool thread after the start notice has been posted, so the listener
                // may hear of the start before this returns.
                cleanTasks();

                LogUtil.i(TAG, "--- downLoadTFVideo ---" + startTimeStr + " -- " + endTimeStr + " , recordJson.length " + mRecordJson.length());

                // The returned context is what blocks further downloads above. Channel and stream
                // come from the last playback call, not from the arguments.
                tfDownloadTaskContext = MNJni.DownloadPlayBackVideoAuto(mDevSn, mRecordJson, startTimeStr, endTimeStr, -1, mDevChannelId, mStream, filePath);
            });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * After this, downCloudAlarmVideo has no alarm and reports no valid address.
     */
    public void cleanAlarmInfo() {
        mCloudVideoUrl = null;
        mCloudImageUrl = null;
        mCloudAlarm = null;
    }

    /**
     * 下载 云告警 视频/图片
     */
    public void downCloudAlarmVideo() {
        // Source priority: 24-hour record URL, then video URL, then 4G device image path, then
        // image URL.
        if (mCloudAlarm == null) {
            ToastUtils.MyToastBottom(mContext.getString(R.string.no_valid_download_address));
            return;
        }
        // 云告警24小时智能云录像
        if (!TextUtils.isEmpty(mCloudAlarm.getRecordUrl())) {
            LogUtil.i(TAG, " ======  24小时云录像下载 ====== ");
            down24RecordVideo();
        }
        // 普通云录像 下载
        else if (!TextUtils.isEmpty(mCloudAlarm.getVideoUrl())) {
            LogUtil.i(TAG, " ======  普通云录像下载 ====== ");
            downRecordVideo();
        }
        // 4G告警图
        else if (mCloudAlarm.getDevImagePath() != null) {
            LogUtil.i(TAG, " ======  4G本地图片下载 ====== ");
            down4GImage();
        }
        // 普通图片下载
        else if (mCloudAlarm != null && !TextUtils.isEmpty(mCloudAlarm.getImageUrl())) {
            downLoadAlarmImage(mCloudAlarm.getImageUrl());
        }
        // 无效地址
        else {
            ToastUtils.MyToastBottom(mContext.getString(R.string.no_valid_download_address));
        }

    }

    public void down4GImage() {
        // The literal path "/null" is treated as having no image.
        if ("/null".equals(mCloudAlarm.getDevImagePath())) {
            ToastUtils.MyToastBottom(mContext.getString(R.string.no_valid_download_address));
            return;
        }
        String date = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT);
        // For example, the current date-time string, then the alarm id, then ".bmp". A file
        // returned by getContainsFile for this alarm id is used instead.
        String fileName = date + mCloudAlarm.getAlarmId() + ".bmp";
        String filePath = LocalStorageUtils.getScreenshotDir() + fileName;
        LogUtil.i(TAG, "file" + filePath);
        File file = albumTools.getContainsFile(LocalStorageUtils.getScreenshotDir(), "bmp", mCloudAlarm.getAlarmId());
        if (file == null) {
            file = new File(filePath);
        }
        LogUtil.i(TAG, "file.getPath()===>" + file.getPath());
        if (file == null || !file.exists()) {
            // Bytes in mPicData are written first. Otherwise the path stored under "ddeye" for
            // this alarm id is copied, but only if that file exists.
            if (mPicData == null) {
                String fPath = SharedPreferUtils.read("ddeye", mCloudAlarm.getAlarmId(), "");
                if (!TextUtils.isEmpty(fPath)) {
                    if (new File(fPath).exists())
                        FileUtil.copyFile(fPath, filePath);
                }
            } else {
                LogUtil.i(TAG, "else----");
                FileUtil.createFilePathWithByte(mPicData, file);
            }
            if (null != mnPlayControlLinstener) {
                isDownLoadCloudVideo = false;
                // Code 3 is sent after this method tried to write the file, and code 30 when it
                // already existed; both report progress 100.
                mnPlayControlLinstener.onDownloadTaskStatus(true, 3, 100, file.getPath());
            }

        } else {
            if (null != mnPlayControlLinstener) {
                isDownLoadCloudVideo = false;
                mnPlayControlLinstener.onDownloadTaskStatus(true, 30, 100, file.getPath());
            }
        }
    }

    //云录像下载
    public void downRecordVideo() {
        // One flag guards both cloud download methods. Every early return and the failure path
        // clear it again.
        if (isDownLoadCloudVideo) {
            ToastUtils.MyToastBottom(mContext.getString(R.string.already_download_task));
            return;
        } else {
            isDownLoadCloudVideo = true;
        }
        String PATH_RECORD_FILE = LocalStorageUtils.getRecordVideoDir();
        String date = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT);
        String fileName = date + mCloudAlarm.getAlarmId() + ".mp4";

        String filePath = PATH_RECORD_FILE + "/" + fileName;

        File file = albumTools.getContainsFile(PATH_RECORD_FILE, "mp4", mCloudAlarm.getAlarmId());
        if (file == null) {
            file = new File(filePath);
        }

        // An existing file is reported as done (30, 100) without starting a task, and the busy
        // flag is cleared.
        if (file != null && file.exists()) {
            isDownLoadCloudVideo = false;
            if (null != mnPlayControlLinstener) {
                mnPlayControlLinstener.onDownloadTaskStatus(true, 30, 100, file.getPath());
            }
            return;
        }

        // These wrappers take enum ordinals, so reordering the enum constants changes the number
        // sent to the native layer.
        MNJni.MNTaskType mnTaskType = new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());
        MNJni.MNOutputDataType mnOutputDataType = new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());

        MNJni.MNCloudTaskType mnCloudTaskType = new MNJni.MNCloudTaskType(MNJni.MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_DOWNLOAD.ordinal());

        // Kept in a field because the cleanup runnable reads the field, not a local copy.
        lCloudVideoDownTaskContext = MNJni.PrepareTask(mnTaskType, 0);

        // Downloads from offset 0 up to mCloudFileSize of mCloudVideoUrl, which cleanAlarmInfo can
        // set to null.
        MNJni.ConfigCloudAlarmTaskNew(lCloudVideoDownTaskContext, mDevSn,
                mCloudVideoUrl, 0, mCloudFileSize, mnOutputDataType, mnCloudTaskType);

        // The recorder is bound to the task context before StartTask, so the task only starts once
        // startRecord has accepted that context.
        boolean b = Mp4RecordManager.getInstance().startRecord(fileName, lCloudVideoDownTaskContext);

        if (b) {

            MNJni.StartTask(lCloudVideoDownTaskContext);

            if (null != mnPlayControlLinstener) {
                mnPlayControlLinstener.onDownloadTaskStatus(true, 0, 0, null);
            }
        } else {

            // The busy flag is cleared at once, before the cleanup below has run, so a new
            // download may start while the old context is still being destroyed.
            isDownLoadCloudVideo = false;

            try {
                // Stopping the recorder and destroying the task run on the pool thread. The
                // context is cleared and failure (false, 2) is reported only when DestroyTask
                // returns 0; for any other result the listener hears nothing.
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {

                        Mp4RecordManager.getInstance().stopRecord(lCloudVideoDownTaskContext);
                        int result = MNJni.DestroyTask(lCloudVideoDownTaskContext);
                        if (result == 0) {
                            lCloudVideoDownTaskContext = 0;

                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    //下载失败
                                    if (null != mnPlayControlLinstener) {
                                        mnPlayControlLinstener.onDownloadTaskStatus(false, 2, 0, null);
                                    }
                                }
                            });
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * 下载24小时智能云录像
     */
    public void down24RecordVideo() {
        // A 24-hour download is only allowed while ACTION_STATE is 1.
        if (mCloudAlarm == null || ACTION_STATE != 1) {
            ToastUtils.MyToastBottom(mContext.getString(R.string.no_valid_download_address));
            return;
        }

        if (isDownLoadCloudVideo) {
            ToastUtils.MyToastBottom(mContext.getString(R.string.already_download_task));
            return;
        } else {
            isDownLoadCloudVideo = true;
        }
        LogUtil.i(TAG, "下载24小时云录像 : " + new Gson().toJson(mCloudAlarm));
        String date = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT);
        // Unlike downRecordVideo, the name passed to startRecord has no ".mp4" extension.
        String fileName = date + mCloudAlarm.getAlarmId();

        String filePath = LocalStorageUtils.getRecordVideoDir() + fileName + ".mp4";
        File file = albumTools.getContainsFile(LocalStorageUtils.getRecordVideoDir(), "mp4", mCloudAlarm.getAlarmId());
        if (file == null) {
            file = new File(filePath);
        }

        if (file != null && file.exists()) {
            isDownLoadCloudVideo = false;
            if (null != mnPlayControlLinstener) {
                mnPlayControlLinstener.onDownloadTaskStatus(true, 30, 100, file.getPath());
            }
            return;
        }

        MNJni.MNTaskType taskType = new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());
        MNJni.MNOutputDataType outputDataType = new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());
        MNJni.MNCloudTaskType cloudTaskType = new MNJni.MNCloudTaskType(MNJni.MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_DOWNLOAD.ordinal());
        lCloudVideoDownTaskContext = MNJni.PrepareTask(taskType, 0);
        // A single segment built from the alarm; its start and end times are also used as the task
        // range.
        MNJni.MN24CloudRecordInfo recordInfo = new MNJni.MN24CloudRecordInfo(mCloudAlarm.getRecordUrl(), mCloudAlarm.getvStartLocalTime(), mCloudAlarm.getvEndLocalTime());
        MNJni.MN24CloudRecordInfo[] lists = {recordInfo};
        MNJni.Config24HCloudRecordAutoTaskNew(lCloudVideoDownTaskContext, mDevSn, lists,
                mCloudAlarm.getvStartLocalTime(), mCloudAlarm.getvEndLocalTime(), outputDataType, cloudTaskType);

        boolean b = Mp4RecordManager.getInstance().startRecord(fileName, lCloudVideoDownTaskContext);
        if (b) {

            MNJni.StartTask(lCloudVideoDownTaskContext);

            if (null != mnPlayControlLinstener) {
                mnPlayControlLinstener.onDownloadTaskStatus(true, 0, 0, null);
            }
        } else {

            isDownLoadCloudVideo = false;

            try {
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {

                        Mp4RecordManager.getInstance().stopRecord(lCloudVideoDownTaskContext);
                        int result = MNJni.DestroyTask(lCloudVideoDownTaskContext);
                        if (result == 0) {
                            lCloudVideoDownTaskContext = 0;

                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    //下载失败
                                    if (null != mnPlayControlLinstener) {
                                        mnPlayControlLinstener.onDownloadTaskStatus(false, 2, 0, null);
                                    }
                                }
                            });
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

}
