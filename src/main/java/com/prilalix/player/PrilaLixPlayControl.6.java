package com.prilalix.player;

import MNSDK.MNJni;
import MNSDK.Mp4RecordManager;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.prilalix.decrypt.EncryptedLinstener;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.audio.AudioRecorder;
import com.prilalix.player.audio.AudioRunable;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.opengl.GLFrameRenderer;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoRunable;
import com.cyravio.camera.R;
import com.cyravio.camera.utils.BitmapUtils;
import com.cyravio.camera.utils.DateUtil;
import com.cyravio.camera.utils.FileSizeUtil;
import com.cyravio.camera.utils.FileUtil;
import com.cyravio.camera.utils.LocalStorageUtils;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.views.StreamCodeSwitchPopH;
import com.cyravio.camera.widget.MTimer;
import com.cyravio.camera.widget.PermissionUtil;
import com.cyravio.camera.widget.RuleAlertDialog;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description:视监控播放控制类
 */

public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface,
        View.OnClickListener, OnAudioObserver, View.OnTouchListener, OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace, MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener, IMNDownloadFace, PopupWindow.OnDismissListener, IMNEncryptedFace, SecretLayout.OnDecryptLinstener, EncryptedLinstener {
    final String TAG = PrilaLixPlayControl.class.getSimpleName();

    private Context mContext;

    MNPlayControlLinstener mnPlayControlLinstener;
    MTimer touchTimer;

    public int ACTION_STATE = 0;
    private boolean IS_RUNNING = false;//播放线程是否完成循环标志
    private AudioRecorder _talkRecorder = null;
    private ImageView mn_soundView;
    private LinearLayout ltoolsLay;
    private ImageView mn_videoTapeView;//视频按钮按键点击
    private ImageView mn_HoldAndTalkView;
    private RelativeLayout talkTipLay;
    private TextView tvRec;
    private ImageView tv_phoneTalkScreen;

    private long lVideoTaskContext = 0;//视频任务上下文
    private long lVoiceTalkTaskContext = 0;//语音对讲上下文
    private GLFrameRenderer renderer;
    private ImageView ivScreenshot;

    private Handler myHandler = new Handler(Looper.getMainLooper());
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    private int permissionState = 0;//0 已授权 ， 1 未授权

    private boolean originalAudio = false;//原始状态，包括声音状态

    /**
     * 1 is hold-to-talk and 2 is phone talk. It is passed to the recorder as its mode.
     */
    int tipAudioModel = 1;

    private AudioRunable mAudioRunable;//播放声音线程
    private VideoRunable mVideoRunable;//接收及播放线程

    private boolean showScreenshotAnimation = true;

    /**
     * 开始录像
     */
    @Override
    public boolean startRecord() {
        //开始录像
        Mp4RecordManager mp4RecordManager = Mp4RecordManager.getInstance();
        // No path is given; onRecordEnd reports the file path when recording stops.
        boolean startRecord = mp4RecordManager.startRecord(null, lVideoTaskContext);
        if (startRecord) {
            mn_videoTapeView.setTag("on");
            mn_videoTapeView.setImageResource(R.mipmap.full_live_list_btn_video_pre);
            tvRec.setVisibility(VISIBLE);

            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.onRecordStat();
            }
        }

        return startRecord;
    }

    @Override
    public String stopRecord() {
        // The tag guards against a repeated stop. The method returns null if recording is already
        // off and "" otherwise. A null tag counts as not off. The file path arrives later through
        // onRecordEnd.
        if ("off".equals(mn_videoTapeView.getTag())) {
            return null;
        }
        mn_videoTapeView.setTag("off");
        mn_videoTapeView.setImageResource(R.mipmap.full_live_list_btn_video);
        tvRec.setVisibility(INVISIBLE);
        try {
            // The native stop runs on the pool thread. The result is posted to the main looper, so
            // onRecordEnd always runs on the UI thread.
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    //停止录像
                    Mp4RecordManager mp4RecordManager = Mp4RecordManager.getInstance();
                    String recordUrl = mp4RecordManager.stopRecord(lVideoTaskContext);

                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mnPlayControlLinstener != null) {
                                mnPlayControlLinstener.onRecordEnd(recordUrl);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String stopRecordAndPouseTasked() {
        if ("off".equals(mn_videoTapeView.getTag())) {
            return null;
        }
        mn_videoTapeView.setTag("off");
        mn_videoTapeView.setImageResource(R.mipmap.full_live_list_btn_video);
        tvRec.setVisibility(INVISIBLE);
        LogUtil.i(TAG, "== 针对4g卡的流量的省流量 mnts_Paused ==");
        // Cleared before the background stop is queued, so the playback loop can see it right
        // away.
        IS_RUNNING = false;

        try {
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    //停止录像
                    Mp4RecordManager mp4RecordManager = Mp4RecordManager.getInstance();
                    String recordUrl = mp4RecordManager.stopRecord(lVideoTaskContext);
                    // The recording is finalized before the stream is paused, so the MP4 is closed
                    // with the data it already has.
                    MNJni.PauseTask(lVideoTaskContext);

                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mnPlayControlLinstener != null) {
                                mnPlayControlLinstener.onRecordEnd(recordUrl);
                            }
                            setFourg(true);
                            // Both runnables are stopped on the main thread, only after the native
                            // pause and onRecordEnd.
                            mVideoRunable.stopRun();
                            mAudioRunable.stopRun();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same steps as stopPhoneTalk, plus pausing the video task and both playback runnables.
     */
    public void stopPhoneTalkAndPoused() {
        permissionState = 1;
        try {
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    MNJni.StopVoiceTalk(lVoiceTalkTaskContext);
                    // Queued after StopVoiceTalk on the same task. The pool is cached, not serial,
                    // though, so these two calls are the only ordering guaranteed.
                    MNJni.PauseTask(lVideoTaskContext);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (_talkRecorder != null) {
            _talkRecorder.Stop();
        }
        if (talkTipLay.getVisibility() == VISIBLE) {
            talkTipLay.setVisibility(GONE);
        }
        // Restores the sound state captured when talk started.
        if (originalAudio) {
            startAudio();
        } else {
            stopAudio();
        }

        tv_phoneTalkScreen.setTag("off");
        tv_phoneTalkScreen.setImageResource(R.mipmap.full_live_list_btn_call);
        if (mnPlayControlLinstener != null) {
            mnPlayControlLinstener.onPhoneTalkSwitchChanged(false);
        }

        LogUtil.i(TAG, "== 针对4g卡的流量的省流量 mnts_Paused ==");
        IS_RUNNING = false;
        setFourg(true);
        mVideoRunable.stopRun();
        mAudioRunable.stopRun();
    }

    public boolean getRecordMission(Activity activity, final String self) {
        // Takes a snapshot of the sound state before talk begins. The stop paths use it to restore
        // or mute playback.
        originalAudio = "on".equals(mn_soundView.getTag());
        permissionState = 0;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            //请求录音权限
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    200);
            return false;
        } else {
            goGetRecord(self);
        }
        return true;
    }

    public void goGetRecord(String talkType) {
        LogUtil.i(TAG, "== permissionState ==" + permissionState);
        // Only 0 lets talk start. Every stop or pause path sets 1, so a permission grant that
        // arrives after the user has already stopped does nothing.
        if (permissionState == 0) {
            if ("only_talk".equals(talkType)) {
                onTalk(talkType);
            } else if ("phone_talk".equals(talkType)) {
                onTalk(talkType);
            }
        }
    }

    public void getPermission(final String self) {
        permissionState = 0;
        AndPermission.with(mContext)
                .runtime()
                .permission(Manifest.permission.RECORD_AUDIO)
                .onGranted(permissions -> goGetRecord(self))
                .onDenied(permissions -> {
                    permissionState = 1;
                    LogUtil.i(TAG, "== permissionState ==" + permissionState);
                    // These lists are static and shared, so they are emptied before each denial is
                    // sorted.
                    if (PermissionUtil.refusedPers.size() > 0) {
                        PermissionUtil.refusedPers.clear();
                    }
                    if (PermissionUtil.caterPers.size() > 0) {
                        PermissionUtil.caterPers.clear();
                    }
                    for (String permission : permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(mContext, permission)) {
                            LogUtil.i("AddMultiDevActivity", "狠狠拒绝 ： " + permission);
                            PermissionUtil.refusedPers.add(permission);
                        } else {
                            LogUtil.i("AddMultiDevActivity", "欲拒还迎 ： " + permission);
                            PermissionUtil.caterPers.add(permission);
                        }
                    }
                    // Only one dialog is shown. Permissions that can still be asked again take
                    // precedence over permanently denied ones.
                    if (PermissionUtil.caterPers.size() > 0) {
                        new RuleAlertDialog(mContext).builder().setCancelable(false).setTitle(null)
                                .setMsg("[" + mContext.getString(org.litepal.R.string.app_name) + "] " + mContext.getString(R.string.permission_tip) + "\r\n" + PermissionUtil.transformText(mContext, PermissionUtil.caterPers)).setMsgAlignStyle(3)
                                .setPositiveButton(mContext.getString(R.string.authorize_now), v -> getPermission(self)).setNegativeButton(mContext.getString(R.string.next_time_say), null).show();
                    } else if (PermissionUtil.refusedPers.size() > 0) {
                        new RuleAlertDialog(mContext).builder().setCancelable(false).setTitle(null)
                                .setMsg(mContext.getString(R.string.permission_refused_tip1) + mContext.getString(org.litepal.R.string.app_name) + mContext.getString(R.string.permission_refused_tip2) + "\r\n" + PermissionUtil.transformText(mContext, PermissionUtil.refusedPers)).setMsgAlignStyle(3)
                                .setPositiveButton(mContext.getString(R.string.go_to_settings), v -> PermissionUtil.toPermissionSetting(mContext)).setNegativeButton(mContext.getString(R.string.next_time_say), null).show();
                    }
                }).start();
    }

    @Override
    public void startPhoneTalk() {
        originalAudio = "on".equals(mn_soundView.getTag());
        getPermission("phone_talk");

    }

    @Override
    public void stopPhoneTalk() {
        // Blocks any permission callback still pending from restarting talk.
        permissionState = 1;
        try {
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    MNJni.StopVoiceTalk(lVoiceTalkTaskContext);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (_talkRecorder != null) {
            _talkRecorder.Stop();
        }
        if (talkTipLay.getVisibility() == VISIBLE) {
            talkTipLay.setVisibility(GONE);
        }
        if (originalAudio) {
            startAudio();
        } else {
            stopAudio();
        }
        tv_phoneTalkScreen.setTag("off");
        tv_phoneTalkScreen.setImageResource(R.mipmap.full_live_list_btn_call);

        if (mnPlayControlLinstener != null) {
            mnPlayControlLinstener.onPhoneTalkSwitchChanged(false);
        }
    }

    @Override
    public void startTalk() {
        originalAudio = "on".equals(mn_soundView.getTag());
        getRecordMission((Activity) getContext(), "only_talk");
    }

    /**
     * Turns off sound, recording and talk, and cancels the timer, as a group.
     */
    public void setToolActions() {
        stopAudio();
        stopRecord();
        stopTalk();

        cancelYTZTimerTask();
    }

    /**
     * The UI switches to the talk state before the native talk is attempted, whether or not the
     * native talk then starts.
     */
    private void onTalk(String talkType) {
        if ("only_talk".equals(talkType)) {
            tipAudioModel = 1;
            cancelYTZTimerTask();
            // Hold-to-talk mutes playback, and the timer is cancelled while talking.
            stopAudio();
            if (talkTipLay.getVisibility() != View.VISIBLE) {
                talkTipLay.setVisibility(VISIBLE);
            }
            mn_HoldAndTalkView.setImageResource(R.mipmap.full_live_list_btn_voice_pre);
            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.onHoldTalkSwitchChanged(true);
            }
            ltoolsLay.setTag("on");
        } else if ("phone_talk".equals(talkType)) {
            tipAudioModel = 2;
            tv_phoneTalkScreen.setTag("on");
            tv_phoneTalkScreen.setImageResource(R.mipmap.full_live_list_btn_call_pre);
            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.onPhoneTalkSwitchChanged(true);
            }
        }
        LogUtil.i(TAG, "MNJni.GetTaskType : " + MNJni.GetTaskType(lVoiceTalkTaskContext) + " , lVoiceTalkTaskContext :" + lVoiceTalkTaskContext + " , _talkRecorder : " + _talkRecorder + " , tipAudioModel : " + tipAudioModel);
        // Talk audio starts only when the context is a P2P voice-talk task or is still 0, and a
        // recorder exists. Otherwise the buttons and listener above already show talk as on, but
        // no audio is sent.
        if ((MNJni.GetTaskType(lVoiceTalkTaskContext) == MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_P2P_VOICE_TALK.ordinal() || 0 == lVoiceTalkTaskContext) && _talkRecorder != null) {
            try {
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The native talk starts on the worker thread first. The recorder is
                        // started only afterwards, on the main thread, so capture never runs ahead
                        // of the talk task.
                        MNJni.StartVoiceTalk(lVoiceTalkTaskContext);
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                // tipAudioModel is read when this posted task runs, not when it
                                // was queued. Mode 1 is hold-to-talk and mode 2 is phone talk.
                                if (tipAudioModel == 1) {
                                    _talkRecorder.Start(lVoiceTalkTaskContext, 1);
                                } else if (tipAudioModel == 2) {
                                    _talkRecorder.Start(lVoiceTalkTaskContext, 2);
                                }

                                // Phone talk is two-way, so playback is turned back on here.
                                // Hold-to-talk turned it off in onTalk.
                                if ("phone_talk".equals(talkType)) {
                                    startAudio();
                                }
                            }
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike stopTalk, this leaves the tool and sound tags, the timer and touchTimer unchanged.
     */
    public void talkPause() {
        permissionState = 1;
        try {
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    MNJni.StopVoiceTalk(lVoiceTalkTaskContext);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (_talkRecorder != null) {
            _talkRecorder.Stop();
        }
        if (talkTipLay.getVisibility() != View.GONE) {
            talkTipLay.setVisibility(View.GONE);
        }
        mn_HoldAndTalkView.setImageResource(R.mipmap.full_live_list_btn_voice);
        if (mnPlayControlLinstener != null) {
            mnPlayControlLinstener.onHoldTalkSwitchChanged(false);
        }
    }

    @Override
    public void stopTalk() {
        permissionState = 1;
        try {
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    MNJni.StopVoiceTalk(lVoiceTalkTaskContext);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (_talkRecorder != null) {
            _talkRecorder.Stop();
        }
        if (talkTipLay.getVisibility() != View.GONE) {
            talkTipLay.setVisibility(View.GONE);
        }
        // Marks sound as on and restarts the timer. This happens whatever sound state existed
        // before hold-to-talk.
        ltoolsLay.setTag("off");
        mn_soundView.setTag("on");
        startYTZTimerTask();
        mn_HoldAndTalkView.setImageResource(R.mipmap.full_live_list_btn_voice);

        if (mnPlayControlLinstener != null) {
            mnPlayControlLinstener.onHoldTalkSwitchChanged(false);
        }

        if (touchTimer != null) {
            // Restarts touchTimer with a 3000 ms delay after talk ends.
            touchTimer.startTimer(3000L);
        }
    }

    public int getActionState() {
        return ACTION_STATE;
    }

    public boolean getOriginalAudio() {
        return originalAudio;
    }

    //单一截图
    @Override
    public boolean screenCapture(boolean showSpingCartAnimation) {
        boolean dataSuc = true;
        // A visible screenshot view means the previous capture's animation is still playing. In
        // that case the method returns false without calling onCaptureEnd.
        if (ivScreenshot.getVisibility() == VISIBLE) { //如果截图正在播放动画
            return false;
        }
        // One-element arrays used as out-parameters. Their values after the call size the BMP.
        int[] width = new int[1];
        int[] height = new int[1];
        String screenshotUrl;
        // When true, the file goes to the cache dir and is neither saved to the gallery nor
        // animated. When false, it goes to the screenshot dir and is added to the gallery.
        if (showSpingCartAnimation) {
            screenshotUrl = LocalStorageUtils.getCachesDir() + DateUtil.getStringDateByLong(System.currentTimeMillis(), DateUtil.DEFAULT_DATE_TIME_FORMAT) + ".bmp";
        } else {
            screenshotUrl = LocalStorageUtils.getScreenshotDir() + DateUtil.getStringDateByLong(System.currentTimeMillis(), DateUtil.DEFAULT_DATE_TIME_FORMAT) + ".bmp";
        }
        try {
            ByteBuffer yuvByteBuffer = renderer.getYUVByteBuffer(width, height);
            if (yuvByteBuffer == null) {
                if (mnPlayControlLinstener != null) {
                    mnPlayControlLinstener.onCaptureEnd(null);
                }
                return false;
            }
            // 24-bit BMP: 3 bytes per pixel plus the 54-byte file and info header. For example,
            // 640×360 gives 640*360*3 + 54 = 691254 bytes. The width and height must already be
            // filled in by getYUVByteBuffer.
            ByteBuffer bmpByteBuffer = ByteBuffer.allocate(width[0] * height[0] * 3 + 54);
            MNJni.YUV420P2BMP(width[0], height[0], yuvByteBuffer.array(), bmpByteBuffer.array());
            BitmapUtils.getFileByBytes(bmpByteBuffer.array(), screenshotUrl);
            // The scaled bitmap overwrites the same path, so the full-size BMP does not remain.
            BitmapUtils.saveBitmaptoFile(BitmapUtils.getSmallBitmap(screenshotUrl, 480, 800), screenshotUrl);
            File file = new File(screenshotUrl);
            if (file.isFile() && file.exists()) {
                // The file size, formatted to 2 decimals, is checked. A size flagged as an error
                // picture counts as a failed capture.
                if (FileUtil.isErrorPicCall(FileSizeUtil.FormetFileSize(FileSizeUtil.getFileSize(file), 2))) {
                    dataSuc = false;
                    if (mnPlayControlLinstener != null) {
                        mnPlayControlLinstener.onCaptureEnd(null);
                    }
                } else {
                    if (!showSpingCartAnimation) {
                        FileUtil.saveImage(mContext, file);
                        if (showScreenshotAnimation) {
                            showScreenshotByUrl(screenshotUrl);
                        }
                    }
                    if (mnPlayControlLinstener != null) {
                        mnPlayControlLinstener.onCaptureEnd(file);
                    }
                }
            } else {
                dataSuc = false;
                LogUtil.i("Camera", "file is null");
            }
            if (!dataSuc) {
                if (mnPlayControlLinstener != null) {
                    mnPlayControlLinstener.onCaptureEnd(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.onCaptureEnd(null);
            }
            dataSuc = false;
        }

        // True only when a readable file was written and passed the size check.
        return dataSuc;
    }
}
