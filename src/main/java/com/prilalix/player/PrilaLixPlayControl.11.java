package com.prilalix.player;
import MNSDK.MNJni;
import MNSDK.MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;
import android.media.AudioTrack;
import android.opengl.GLSurfaceView;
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
import com.kongqw.rockerlibrary.view.RockerView;
import com.prilalix.decrypt.EncryptedLinstener;
import com.prilalix.decrypt.EncryptedManager;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.audio.AudioRunable;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.opengl.GLFrameRenderer;
import com.prilalix.player.ptz.PTZControl;
import com.prilalix.player.tools.AbilityTools;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoBean;
import com.prilalix.player.video.VideoRunable;
import com.cyravio.camera.DevApi;
import com.cyravio.camera.R;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.AlarmsBean;
import com.cyravio.camera.tools.AlbumTools;
import com.cyravio.camera.utils.DateUtil;
import com.cyravio.camera.utils.FileUtil;
import com.cyravio.camera.utils.LocalStorageUtils;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.views.StreamCodeSwitchPopH;
import com.cyravio.camera.widget.MTimer;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface, View.OnClickListener, OnAudioObserver, View.OnTouchListener, OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace, MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener, IMNDownloadFace, PopupWindow.OnDismissListener,IMNEncryptedFace, SecretLayout.OnDecryptLinstener,EncryptedLinstener {


    final String TAG = PrilaLixPlayControl.class.getSimpleName();
    DevicesBean mDevice;
    MNPlayControlLinstener mnPlayControlLinstener;
    /**
     * Gates the runSpeed callback on each rendered frame.
     */
    private boolean IS_RUNNING = false;
    private MNControlAction.MN_VIDEO VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE;
    private VideoRunable mVideoRunable;
    private AudioRunable mAudioRunable;
    private GLSurfaceView mGlsfView;
    private ProgressBar pbProgress;
    private TextView tvTipMsg;
    private LinearLayout llPlayTip;
    private GLFrameRenderer renderer;
    /**
     * 0 means no video task. Callbacks are matched against this value.
     */
    private long lVideoTaskContext = 0L;
    private long lVoiceTalkTaskContext = 0L;
    private TextView netdataflow;
    boolean isDownLoadCloudVideo = false;
    long videoOpenTime = 0L;
    double totalFlow = 0.0;
    private int mn_TaskStatus = 0;
    boolean videoisOpen;
    private boolean videoTaskIsSeted = false;
    private TextView tvDataflow;
    private ImageView toolPlay;
    private AlarmsBean mCloudAlarm = null;

    private AudioTrack _audioPlayer;

    private AlbumTools albumTools = new AlbumTools();
    private Handler myHandler = new Handler(Looper.getMainLooper());
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    FrameLayout rvRockerViewBg;


    public void downLoadAlarmImage(String alarmId){
        String name = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT);
        name = name + mCloudAlarm.getAlarmId() +".bmp";
        String file = LocalStorageUtils.getScreenshotDir() + name;
        LogUtil.i(TAG,"file"+ file);

        File files = albumTools.getContainsFile(LocalStorageUtils.getScreenshotDir(), "bmp", mCloudAlarm.getAlarmId());

        // Falls back to a name built from the current time and the alarm id, so this path usually
        // does not exist yet.
        if (files == null)
            files = new File(file);

        // An existing screenshot for this alarm is reused instead of fetched again. Its path is
        // reported with progress 100.
        if (files != null && files.exists()) {
            if (mnPlayControlLinstener != null) {
                isDownLoadCloudVideo = false;
                mnPlayControlLinstener.onDownloadTaskStatus(true, 30, 100, files.getPath());
            }
            return;
        }else{
            // Otherwise the image is copied from the path EncryptedManager holds for the alarm. An
            // empty path is reported as a failure with progress 0 and a null path.
            String tmpfileDir =  EncryptedManager.getInstance().getImageUrl(mCloudAlarm.getAlarmId());
            if(!TextUtils.isEmpty(tmpfileDir)){
                //copy
                FileUtil.copyFile(tmpfileDir,file);
                if (mnPlayControlLinstener != null) {
                    isDownLoadCloudVideo = false;
                    mnPlayControlLinstener.onDownloadTaskStatus(true, 3, 100, files.getPath());
                }
            }else{
                isDownLoadCloudVideo = false;
                //下载失败 返回失败信息
                if (mnPlayControlLinstener != null) {
                    mnPlayControlLinstener.onDownloadTaskStatus(true, 2, 0, null);
                }
            }

        }

    }


    @Override
    public void ptzControl(RockerView.Direction direction) {
        try {
            // Execute on a shut-down pool throws, so commands are skipped once the pool is closed.
            if (cachedThreadPool.isShutdown())
                return;
            // The PTZ call runs on a worker thread, and the rocker background changes on the main
            // thread afterwards. One background is set for each of the nine directions.
            cachedThreadPool.execute(() -> {

                if (direction == RockerView.Direction.DIRECTION_UP) {
                    PTZControl.PTZUp(lVideoTaskContext, 0);
                    myHandler.post(() -> {
                        rvRockerViewBg.setBackgroundResource(R.mipmap.full_yuntai_rocker_bg_top);
                    });
                } else if (direction == RockerView.Direction.DIRECTION_LEFT) {
                    PTZControl.PTZleft(lVideoTaskContext, 0);
                    myHandler.post(() -> {
                        rvRockerViewBg.setBackgroundResource(R.mipmap.full_yuntai_rocker_bg_left);
                    });
                } else if (direction == RockerView.Direction.DIRECTION_RIGHT) {
                    PTZControl.PTZright(lVideoTaskContext, 0);
                    myHandler.post(() -> {
                        rvRockerViewBg.setBackgroundResource(R.mipmap.full_yuntai_rocker_bg_right);
                    });
                } else if (direction == RockerView.Direction.DIRECTION_DOWN) {
                    PTZControl.PTZdown(lVideoTaskContext, 0);
                    myHandler.post(() -> {
                        rvRockerViewBg.setBackgroundResource(R.mipmap.full_yuntai_rocker_bg_lower);
                    });
                } else if (direction == RockerView.Direction.DIRECTION_CENTER) {
                    PTZControl.PTZstop(lVideoTaskContext, 0);
                    myHandler.post(() -> {
                        rvRockerViewBg.setBackgroundResource(R.mipmap.full_yuntai_rocker_bg_center);
                    });
                } else if (direction == RockerView.Direction.DIRECTION_DOWN_RIGHT) {
                    PTZControl.PTZright_down(lVideoTaskContext, 0);
                    myHandler.post(() -> {
                        rvRockerViewBg.setBackgroundResource(R.mipmap.full_yuntai_rocker_bg_rightlower);
                    });
                } else if (direction == RockerView.Direction.DIRECTION_UP_RIGHT) {
                    PTZControl.PTZright_up(lVideoTaskContext, 0);
                    myHandler.post(() -> {
                        rvRockerViewBg.setBackgroundResource(R.mipmap.full_yuntai_rocker_bg_rightup);
                    });
                } else if (direction == RockerView.Direction.DIRECTION_UP_LEFT) {
                    PTZControl.PTZleft_up(lVideoTaskContext, 0);
                    myHandler.post(() -> {
                        rvRockerViewBg.setBackgroundResource(R.mipmap.full_yuntai_rocker_bg_upleft);
                    });
                } else if (direction == RockerView.Direction.DIRECTION_DOWN_LEFT) {
                    PTZControl.PTZleft_down(lVideoTaskContext, 0);
                    myHandler.post(() -> {
                        rvRockerViewBg.setBackgroundResource(R.mipmap.full_yuntai_rocker_bg_uplower);
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void ptzResetAngle() {

        try {
            // No shutdown check here: a rejected task throws, and the catch below absorbs it.
            cachedThreadPool.execute(() -> PTZControl.PTZCenter(lVideoTaskContext, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public double getTotalFlow() {
        return totalFlow;
    }

    public long getVideoOpenTime() {
        return videoOpenTime;
    }

    /**
     * Resets the open state so the next accepted frame stamps a new open time.
     */
    public void setVideoOpenFalse() {
        videoisOpen = false;
        videoOpenTime = 0;
    }


    /**
     * 视频数据回调
     */
    @Override
    public void OnVideoDataByte(long lContext, int nDatatype, long nTimeStamp, int nDataLen, byte[] dataBuf, int nDataBufLen, byte[] dybuffer, byte[] dubuffer, byte[] dvbuffer, int ystride, int ustride, int vstride, int bmiWidth, int bmiHeight, int scale_rate, int keyframe, int sample_rate, int channel_count, int bit_per_sample, int codesetid, int encryption_mode, int primary_flag, long sub_flag, long buffer_timestamp_off) {
        // Native callbacks can arrive for any task. Frames from a context other than the current
        // one are dropped, so a stale task never draws into this view.
        if (lContext != lVideoTaskContext) {
            return;
        }
        if (mVideoRunable != null) {

            // The task type must match the play mode: live and NVR modes accept only type 0, cloud
            // modes only type 3, and TF card only type 1. Any other mode passes frames through
            // unchecked.
            int task_type = MNJni.GetTaskType(lContext);
            if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL) {
                if (task_type != 0) {
                    return;
                }
            } else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
                if (task_type != 3) {
                    return;
                }
            } else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD) {
                if (task_type != 1) {
                    return;
                }
            }
            mVideoRunable.writeVideo(lContext, nDatatype, nTimeStamp, nDataLen, dataBuf, nDataBufLen, ByteBuffer.wrap(dybuffer), ByteBuffer.wrap(dubuffer), ByteBuffer.wrap(dvbuffer), ystride, ustride, vstride, bmiWidth, bmiHeight, scale_rate, keyframe, sample_rate, channel_count, bit_per_sample, codesetid, encryption_mode, primary_flag, sub_flag, buffer_timestamp_off);
            // The open time is stamped by the first frame after setVideoOpenFalse and stays 0
            // until a frame arrives.
            if (!videoisOpen) {
                videoisOpen = true;
                videoOpenTime = System.currentTimeMillis();
                LogUtil.WriteLog(DevApi.LogHjzConfig, "", "OnVideoDataByte... 视频来了， 界面进行渲染，ctt beautiful......");
            }
        }
    }

    @Override
    public void onRunableVideoData(VideoBean bean) {

        if (renderer == null || bean == null) {
            return;
        }
        try {
            // The frame size is pushed before the Y/U/V planes, and the render is requested only
            // after both.
            renderer.update(bean.getnWidth(), bean.getnHeight());
            renderer.update(bean.getY(), bean.getU(), bean.getV());
            mGlsfView.requestRender();
            // Views are touched only on the main thread, while the GL upload above runs on the
            // caller's thread.
            myHandler.post(() -> {
                // && binds tighter than ||. Running state is entered if the tip text is non-empty
                // and not "task finished", or the progress bar is visible, or a task context is
                // set. While a context is set, this runs for every frame.
                if (!tvTipMsg.getText().equals(getResources().getString(R.string.task_finished)) && !"".equals(tvTipMsg.getText()) || pbProgress.getVisibility() == View.VISIBLE || videoTaskIsSeted) {
                    LogUtil.i(TAG, "=== onRunableVideoData ===" + (!tvTipMsg.getText().equals(getResources().getString(R.string.task_finished)) && !"".equals(tvTipMsg.getText())) + " , " + (pbProgress.getVisibility() == View.VISIBLE) + " , " + (videoTaskIsSeted));
                    if (mDevice != null) {
                        LogUtil.WriteLog(TAG, mDevice.getSn(), mDevice.getDev_name() + " , " + VIDEO_MODEL + " , 视频到达啦....");
                    }
                    mnts_Running();
                    mn_TaskStatus = MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal();
                }
                if (IS_RUNNING) {
                    if (mnPlayControlLinstener != null) {
                        mnPlayControlLinstener.runSpeed(bean.getnYear(), bean.getnMonth(), bean.getnDay(), bean.getnHour(), bean.getnMinute(), bean.getnSecond(), bean.getlNetworkFlowPerSecond(), bean.getlTotalFlow());
                    }
                }
                //网络流量
                netdataflow.setText(String.format("↓%.1fKB/s", (float) bean.getlNetworkFlowPerSecond() / 1024));
                // Total bytes converted to MB, e.g. 5,242,880 becomes 5.0, which shows as "5.00MB"
                // below.
                totalFlow = (float) bean.getlTotalFlow() / 1024f / 1024f;
                // The data counter is written only for devices whose ability says 4G is enabled.
                if (mDevice != null && AbilityTools.isFourGEnable(mDevice))
                    tvDataflow.setText(String.format("%.2fMB", totalFlow));

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void OnAudioDataByte(long lContext, int ndatatype, long nTimeStamp, byte[] dataBuf, int nDataBufOff, int ndataBufLen) {
        // Audio is matched against the video task context, so only sound belonging to the current
        // video task is queued.
        if (lContext != lVideoTaskContext)
            return;
        if (mAudioRunable != null && _audioPlayer != null)
            mAudioRunable.writeAudio(lContext, ndatatype, nTimeStamp, dataBuf, nDataBufOff, ndataBufLen);
    }

    @Override
    public void onRunableAudioData(long lContext, int ndatatype, long nTimeStamp, byte[] dataBuf, int nDataBufOff, int ndataBufLen) {
        int size = ByteBuffer.wrap(dataBuf).remaining();
        // The wrapped buffer's remaining count equals the array length, so empty arrays are
        // skipped. Chunks arriving while the track is not playing are dropped, not queued.
        if (size > 0 && _audioPlayer != null && _audioPlayer.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            _audioPlayer.write(dataBuf, 0, dataBuf.length);
        }
    }


    public int getTaskStatus() {
        return mn_TaskStatus;
    }

    public boolean isRunning() {
        return IS_RUNNING;
    }

    public long getVideoTaskContext() {
        return lVideoTaskContext;
    }

    public void setlVideoTaskContext(long mVideoTaskContext) {
        LogUtil.i(TAG, "==== setlVideoTaskContext ===" + mVideoTaskContext);
        lVideoTaskContext = mVideoTaskContext;
        // A zero context means no task: the flag is cleared and the workers are told to stop. A
        // non-zero context switches the play button to its pause state.
        if (mVideoTaskContext == 0) {
            videoTaskIsSeted = false;
            if (mVideoRunable != null && !mVideoRunable.isRunning())
                mVideoRunable.stopRun();
            if (mAudioRunable != null && !mAudioRunable.isRunning()) {
                LogUtil.i(TAG, "setlVideoTaskContext 关闭声音");
                mAudioRunable.stopRun();
            }
        } else {
            videoTaskIsSeted = true;
            toolPlay.setTag("pause");
            toolPlay.setImageResource(R.mipmap.live_list_btn_suspend);
            if (mVideoRunable != null && !mVideoRunable.isRunning())
                mVideoRunable.startRun();

            if (mAudioRunable != null && !mAudioRunable.isRunning()) {
                mAudioRunable.startRun();
            }
        }
        // The previous speaker context is passed in and replaced by the returned one, on both
        // branches.
        lVoiceTalkTaskContext = LiveTaskManager.startSpeakerTask(mDevSn, mDevChannelId, lVoiceTalkTaskContext);
    }

    /**
     * Keeps the current device and channel, changing only the task context and status.
     */
    public void reSetVideoTaskContext(long mVideoTaskContext, int status) {
        setNVrVideoTaskInfo(mDevice, mDevChannelId, mVideoTaskContext, status);
    }

    private String mDevSn = "";
    private int mDevChannelId = 0;
    /**
     * Switches this view to another device, channel or task. Both workers are stopped and buffered
     * video cleared before the new status is applied, so frames of the old task are not shown.
     */
    public void setNVrVideoTaskInfo(DevicesBean mDevice, int mDevChannelId, long lVideoTaskContext, int status) {
        LogUtil.i(TAG, "setNVrVideoTaskInfo : " + mDevice.getDev_name() + " , " + mDevChannelId + " , " + lVideoTaskContext + " , " + status);
        setDeviceInfo(mDevice, mDevChannelId);
        this.lVideoTaskContext = lVideoTaskContext;
        if (mVideoRunable != null) {
            mVideoRunable.stopRun();
        }
        if (mAudioRunable != null) {
            LogUtil.i(TAG, "setNVrVideoTaskInfo 关闭声音");
            mAudioRunable.stopRun();
        }

        mVideoRunable.clearAll();
        showMultiPerPic(mDevice);
        if (lVideoTaskContext == 0) {
            videoTaskIsSeted = false;

        } else {
            videoTaskIsSeted = true;
        }
        mn_TaskStatus = status;
        LogUtil.i(TAG, "== setNVrVideoTaskInfo == mDevChannelId__" + this.mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);
        // Playback restarts and the GL surface shows only when the status is running and the
        // context is non-zero. Every other case hides the surface and shows a status tip.
        if (mn_TaskStatus == MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal() && lVideoTaskContext != 0) {
            if (mVideoRunable != null && !mVideoRunable.isRunning()) {
                mVideoRunable.startRun();
            }
            if (mAudioRunable != null && !mAudioRunable.isRunning()) {
                mAudioRunable.startRun();
            }
            mGlsfView.setVisibility(VISIBLE);
        } else {

            // A running status with a zero context hides the tip but still hides the surface
            // below.
            if (mn_TaskStatus == MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                llPlayTip.setVisibility(GONE);
            } else {
                llPlayTip.setVisibility(VISIBLE);
            }
            if (mn_TaskStatus == MNTASK_STATUS_CODE_t.MNTS_READY.ordinal() || mn_TaskStatus == MNTASK_STATUS_CODE_t.MNTS_CONNECTING.ordinal()) {
                LogUtil.i(TAG, "准备就绪... || 正在获取视频...");
                // Ready or connecting with no context means there is no task to connect, so it is
                // shown as a connection failure.
                if (lVideoTaskContext == 0) {
                    mnts_Connect_failed();
                } else {
                    mntsStateConnecting();
                }
            } else if (mn_TaskStatus == MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal()) {
                LogUtil.i(TAG, "视频播放结束啦");
                mntsStatefinished();
            } else if (mn_TaskStatus == MNTASK_STATUS_CODE_t.MNTS_DESTROYED.ordinal()) {
                LogUtil.i(TAG, "任务已销毁....." + this.mDevChannelId);
                mntsStateDestroyed();
            } else if (mn_TaskStatus == MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE.ordinal()) {
                LogUtil.i(TAG, "设备不在线..." + this.mDevChannelId);
                mntsStateDeviceOffline();
            } else if (mn_TaskStatus == MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal()) {
                LogUtil.i(TAG, "暂停播放..." + this.mDevChannelId);
                mnts_cloudPlayPause();
                isFourVisibile = true;
            } else if (mn_TaskStatus == 404) {
                nvrChannalIdNullIpc();
            } else {
                LogUtil.i(TAG, "连接失败，请重试..." + this.mDevChannelId);
                mnts_Connect_failed();
            }
            showMultiPerPic(mDevice);
            mGlsfView.setVisibility(INVISIBLE);
        }
    }

    boolean isFourVisibile;
}
