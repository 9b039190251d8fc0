/*
 * Plays the clip attached to a camera alarm inside a dialog, or shows the alarm's still picture,
 * and lets the user pause, replay, download, share or start a quick call. showAlarmPlay registers
 * this instance with the native video, download and encryption processors and then picks a source:
 * a 24-hour cloud record segment, a presigned cloud alarm video obtained through the authorization
 * helper, a cloud image that may need decrypting, or a picture pulled from the device over its P2P
 * link. Playback builds one native task on a worker thread under mVideoTaskLock. Native frames and
 * audio whose handle matches lVideoTaskContext are queued to VideoRunable and AudioRunable, which
 * call back into the GL renderer and the AudioTrack. OnTaskStatus hops to the main thread and
 * routes each status by handle, either to the playback UI or to the separate download task that
 * feeds Mp4RecordManager; the registrations made in showAlarmPlay are undone only by unregister,
 * which onDismiss calls.
 */
package com.cyravio.camera.widget.media;

import MNSDK.MNDownloadProcessor;
import MNSDK.MNEncryptedProcessor;
import MNSDK.MNJni;
import MNSDK.MNVideoProcessor;
import MNSDK.Mp4RecordManager;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prilalix.decrypt.AlarmDownloader;
import com.prilalix.decrypt.DecryptDialog;
import com.prilalix.decrypt.EncryptedDeviceManager;
import com.prilalix.decrypt.EncryptedLinstener;
import com.prilalix.decrypt.EncryptedManager;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.audio.AudioRecorder;
import com.prilalix.player.audio.AudioRunable;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.opengl.GLFrameRenderer;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoBean;
import com.prilalix.player.video.VideoRunable;
import com.mcustom.library.LineProgressbar;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.GlideApp;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.homepage.LivePlayActivity;
import com.cyravio.camera.activity.personal.QuickCallActivity;
import com.cyravio.camera.bean.AlarmsBean;
import com.cyravio.camera.bean.PresignedVedioBean;
import com.cyravio.camera.tools.AlbumTools;
import com.cyravio.camera.utils.ClickEventFrequency;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.DateUtil;
import com.cyravio.camera.utils.FileUtil;
import com.cyravio.camera.utils.LocalStorageUtils;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.ShareUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.CircleProgress;
import com.cyravio.camera.widget.MTimer;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One instance acts as the listener for every source it uses: the native video, download and
 * encryption processors, the encrypted-image manager, the authorization helper, the audio and
 * video runnables, the 10-second timer and the secret layout. All of these callbacks can write the
 * same handle and UI fields, so most of them post their UI work to myHandler.
 */
public class PlayCloudAlarmDlg extends Dialog implements View.OnClickListener,
        CVideoAuthorizationInterface, OnVolumeListener, OnAudioObserver,
        OnVideoObserver ,
        IMNVideoFace, MTimer.OnMTimerListener, DialogInterface.OnDismissListener, IMNDownloadFace,
        IMNEncryptedFace, SecretLayout.OnDecryptLinstener, EncryptedLinstener {

    String TAG = getClass().getSimpleName();


    /**
     * The context the dialog was built with; it is used for Glide loads and string lookups, and
     * OnPicDownloadData checks it for null before touching views.
     */
    private Context mContext;
    FrameLayout frameLay, mainFrameLay;
    ImageView ivRePlay;
    LinearLayout llDownLoadLay;
    CircleProgress circleProgress;
    TextView tvTipMsg;
    TextView tvTaskTip, tvShareIt, tvDownloadIt, tvOneTouchCall;
    GLSurfaceView mGlsfView;
    private LineProgressbar progressBar;
    ImageView previewImg;
    SecretLayout rlSecretLayout;
    private AudioTrack _audioPlayer;
    private AudioRunable mAudioRunable;
    private VideoRunable mVideoRunable;
    private AudioRecorder _talkRecorder = null;

    /**
     * 任务句柄
     */
    private long lVideoTaskContext = 0;
    private long lVoiceTalkTaskContext = 0;
    /**
     * Handle of the download task, kept apart from lVideoTaskContext so that a download can run
     * while playback continues; OnTaskStatus tells the two apart by comparing against both fields,
     * and 0 means no download task exists.
     */
    private long lCloudVideoDownTaskContext = 0;

    /**
     * Guards creation and destruction of lVideoTaskContext. The start paths wait up to 100 ms for
     * it, while releaseTask only tries once and leaves the task alone if the lock is busy.
     */
    private Lock mVideoTaskLock = new ReentrantLock();

    private Display display;

    /**
     * Bound to the main looper, so native callbacks, pool threads and timer callbacks use it to
     * reach the views.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs the blocking JNI calls (device link checks, task release, resume, password setting) off
     * the main thread; threads are created as needed and reused when idle.
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    /**
     * Set false by the one-touch call button and never set back in this class, so that button acts
     * at most once per dialog instance.
     */
    private boolean enableClick = true;
    private AlbumTools albumTools = new AlbumTools();
    private String HintPassword = "123456";
    /**
     * Presigned URL of the cloud alarm video. onCVideoAuthorizationSuc sets it,
     * start24HCloudRecordTask sets it to null, and downCloudAlarmVideo reads it.
     */
    private String mCloudUrl = "";
    /**
     * Size of the presigned cloud video in bytes, passed as the length of both the play task and
     * the download task; 0 makes downCloudAlarmVideo refuse to start.
     */
    int mCloudFileSize = 0;
    private GLFrameRenderer renderer;
    /**
     * Last successful authorization result, kept so the replay button can restart playback through
     * onCVideoAuthorizationSuc without asking for a new authorization.
     */
    private PresignedVedioBean mVedioData = null;

    /**
     * Incremented once per frame handed to the renderer.
     */
    private int position = 0;

    /**
     * Alarm currently shown; showAlarmPlay replaces it, and every download, share and decrypt path
     * reads its URLs, ids and device serial.
     */
    private AlarmsBean mAlarm;

    /**
     * Last status reported for the playback task, written on the main thread by OnTaskStatus; the
     * frame click and the timer callback read it to decide whether to resume or to show the error
     * text.
     */
    private int mn_TaskStatus = 0;

    /**
     * Chooses what the end of a download does: true shares the file, false only shows a toast. It
     * is reset to false after every completion or failure and by shareImage.
     */
    private boolean actionShare = false;


    private OnDecryptListener mDecryptListener;
    /**
     * Watchdog started for 10 000 ms (1000L * 10) before each playback start. The first rendered
     * frame or a wrong-password result stops it and sets it to null, which is how OnMTimerFinished
     * knows that playback began.
     */
    private MTimer mTimer;

    private boolean IS_RUNNING = false;

    // 设备上传图片
    byte[] mPicData;
    boolean isDevPic = false;
    /**
     * True when a video alarm also carries a device picture path. OnPicDownloadData then leaves
     * the preview alone so the downloaded picture does not replace the video view.
     */
    boolean isCloseDevPicVideoOpen = false;

    /**
     * Requests the presigned URL for a cloud alarm video; the result comes back through
     * onCVideoAuthorizationSuc or onCVideoAuthorizationFailed on this instance.
     */
    private MNCVideoAuthorizationHelper authorizationHelper;

    /**
     * Location of the decrypted cloud image, filled from EncryptedManager in showAlarmPlay or from
     * onEncryptedDataNotify.
     */
    private String mShowUrl = null;

    /**
     * Inflates the alarm layout, binds the views through builder, and then sizes the window to 95%
     * of the screen width. With a 1080-pixel-wide screen, 1080 * 0.95 = 1026.0, cast to 1026
     * pixels.
     */
    public PlayCloudAlarmDlg(Context context) {
        super(context, R.style.RuleAlertDialogStyle);

        mContext = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        View view = LayoutInflater.from(context).inflate(
                R.layout.dlg_cloud_alarm, null);
        setContentView(view);
        builder(view);


        Window dialogWindow = getWindow();
        // The width is changed on the current attributes and written back, so the dialog style's
        // other window settings stay as they are.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.95);
        dialogWindow.setAttributes(lp);
    }

    private void builder(View view) {
        progressBar = (LineProgressbar) view.findViewById(R.id.progress_bar);
        //获取视频绑定
        mGlsfView = (GLSurfaceView) view.findViewById(R.id.glsf_view);
        //设置opengl版本  2.0默认值 如果你使用CPU渲染，这个不用设置
        mGlsfView.setEGLContextClientVersion(2);
        //设置渲染器
        renderer = new GLFrameRenderer();
        // GLSurfaceView requires the EGL version to be set before setRenderer and the render mode
        // to be set after it, so these three calls must stay in this order.
        mGlsfView.setRenderer(renderer);
        /**
         * 下面这两个方法比较重要
         * GLSurfaceView.RENDERMODE_CONTINUOUSLY，连续渲染
         * GLSurfaceView.RENDERMODE_WHEN_DIRTY，按需渲染
         */
        mGlsfView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        //创建视频音频线程
        mAudioRunable = new AudioRunable(this);
        // Both runnables take this dialog as their observer: queued frames come back through
        // onRunableVideoData and queued audio through onRunableAudioData, on the runnables' own
        // threads.
        mVideoRunable = new VideoRunable(this);
        //获取音频录制对象
        _talkRecorder = new AudioRecorder();
        //设置音量监听对象
        _talkRecorder.setOnVolumeListener(this);
        // The helper calls back into this dialog, which implements CVideoAuthorizationInterface.
        authorizationHelper = new MNCVideoAuthorizationHelper(this);
        previewImg = (ImageView) view.findViewById(R.id.preview_img);
        frameLay = view.findViewById(R.id.frame_lay);
        ivRePlay = view.findViewById(R.id.iv_RePlay);
        llDownLoadLay = view.findViewById(R.id.ll_downLoad_lay);
        circleProgress = view.findViewById(R.id.circleProgress);
        tvTaskTip = view.findViewById(R.id.tv_task_tip);
        tvShareIt = view.findViewById(R.id.tv_share_it);
        tvDownloadIt = view.findViewById(R.id.tv_download_it);
        tvOneTouchCall = view.findViewById(R.id.tv_one_touch_call);
        mainFrameLay = view.findViewById(R.id.main_frame_lay);
        rlSecretLayout = (SecretLayout) view.findViewById(R.id.rl_SecretLayout);
        // A tap on the lock overlay arrives at onDecryptClick, which opens the password dialog.
        rlSecretLayout.SetDecryptLinstener(this);

        frameLay.setOnClickListener(this);
        ivRePlay.setOnClickListener(this);
        tvShareIt.setOnClickListener(this);
        tvDownloadIt.setOnClickListener(this);
        tvOneTouchCall.setOnClickListener(this);

        // Registering this dialog as its own dismiss listener makes every way of closing it go
        // through onDismiss, which releases the native tasks and unregisters the callbacks.
        mTimer = new MTimer(this);
        setOnDismissListener(this);
    }

    @Override
    public void OnSessionCtrl(long lTaskContext, int sessionType, int sessionStatus, String xml,
                              int length) {

    }

    /**
     * Reverses every registration made at the start of showAlarmPlay; onDismiss calls it, so
     * callbacks stop being routed here after the dialog closes.
     */
    public void unregister() {
        LogUtil.i(TAG, "== unregister ==");
        MNVideoProcessor.getInstance().unregister(this);
        MNDownloadProcessor.getInstance().unregister(this);
        MNEncryptedProcessor.getInstance().unregister(this);
        EncryptedManager.getInstance().unsubscribe(this);
    }

    /**
     * Registers for callbacks before anything else, then chooses exactly one presentation in this
     * order: a video when a record or video URL exists, else a cloud image, else a device picture
     * path, else a toast. In the first three cases the dialog is shown, in some branches from a
     * posted runnable after the device link check.
     */
    public void showAlarmPlay(AlarmsBean alarmsBean) {

        LogUtil.i(TAG, "== register ==");
        MNVideoProcessor.getInstance().register(this);
        MNDownloadProcessor.getInstance().register(this);
        MNEncryptedProcessor.getInstance().register(this);
        EncryptedManager.getInstance().subscribe(this);
        mAlarm = alarmsBean;
        llDownLoadLay.setVisibility(View.GONE);

        if (mAlarm == null) {
            ToastUtils.MyToastBottom(BaseApplication.getInstance().getString(R.string.no_alarm_picture));
            return;
        }

        if (!TextUtils.isEmpty(mAlarm.getVideoUrl()) || !TextUtils.isEmpty(mAlarm.getRecordUrl())) {
            // Prepares the lock overlay for a cloud video, so a later tap on it sets the password
            // on the playback task instead of queuing an image download.
            rlSecretLayout.setEncryptedData(mAlarm.getDeviceSn(), mAlarm.getAlarmId(), mAlarm.getImageUrl(), SecretLayout.EncryptedType.Encrypted_CLOUD_VIDEO);
            // A video alarm that also has a device picture path (other than the literal "/null")
            // fetches that picture in the background. The flag set here keeps OnPicDownloadData
            // from loading it over the video. The second show() posted below is harmless, because
            // Dialog.show on a dialog that is already showing does not add another window.
            if (mAlarm.getDevImagePath()!=null&&!"/null".equals(mAlarm.getDevImagePath())) {
                isCloseDevPicVideoOpen = true;
                cachedThreadPool.execute(() -> {
                    // LinkToDevice is called only when the native status equals the "session does
                    // not exist" code. The contains check keeps each serial in Constants.DEVLIST
                    // once.
                    if (MNJni.GetDeviceLinkStatus(alarmsBean.getDeviceSn()) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_UNEXIST.ordinal()) {
                        LogUtil.i("HJZ", "MNP2P_SESSION_STATUS_UNEXIST");
                        MNJni.LinkToDevice(alarmsBean.getDeviceSn(), false);
                        if (!Constants.DEVLIST.contains(alarmsBean.getDeviceSn())) {
                            Constants.DEVLIST.add(alarmsBean.getDeviceSn());
                        }
                    } else {
                        LogUtil.i("HJZ", "MNP2P_SESSION_STATUS_other");
                    }
                    myHandler.post(() -> {
                        // The preference store maps an alarm id to the path of a cached picture.
                        // An empty value, or a path whose file is missing or empty, triggers a new
                        // download from the device on channel 0. A valid cached file needs no
                        // action in this branch.
                        String cacheAlarmDevPic = SharedPreferUtils.read(
                                "ddeye",
                                alarmsBean.getAlarmId(), "");

                        if("".equals(cacheAlarmDevPic)) {
                            LogUtil.i("HJZ", "点击首页item：设备拿");

                            MNJni.DownloadAlarmPicData(alarmsBean.getDeviceSn(), 0, alarmsBean.getDevImagePath(), alarmsBean.getAlarmId());
                        }else {
                            LogUtil.i("HJZ", "点击首页item：缓存拿");

                            File file = new File(cacheAlarmDevPic);
                            if(file.exists() && file.length() > 0){
                                LogUtil.i("4gDev", "点击：缓存拿 : " +file.length());
                            }else{
                                MNJni.DownloadAlarmPicData(alarmsBean.getDeviceSn(), 0, alarmsBean.getDevImagePath(), alarmsBean.getAlarmId());
                            }
                        }

                        show();
                    });
                });
            }

            // A record URL wins over a video URL when both exist. The timer is stopped before it
            // is started so that a repeated call restarts the 10-second window instead of leaving
            // an older countdown running.
            if (!TextUtils.isEmpty(mAlarm.getRecordUrl())) {
                mGlsfView.setVisibility(View.VISIBLE);
                tvTaskTip.setVisibility(View.VISIBLE);
                ivRePlay.setVisibility(View.VISIBLE);
                previewImg.setVisibility(View.GONE);

                if (null == mTimer) {
                    mTimer = new MTimer(this);
                }
                mTimer.stopTimer();
                mTimer.startTimer(1000L * 10);
                // Runs the native work on the pool, so this returns at once and show() below runs
                // before any frame arrives.
                start24HCloudRecordTask(mAlarm);
            } else {
                mGlsfView.setVisibility(View.VISIBLE);
                tvTaskTip.setVisibility(View.VISIBLE);
                ivRePlay.setVisibility(View.VISIBLE);
                previewImg.setVisibility(View.GONE);

                if (null == mTimer) {
                    mTimer = new MTimer(this);
                }
                mTimer.stopTimer();
                mTimer.startTimer(1000L * 10);
                //获取云视频授权
                authorizationHelper.getCVideoAuthorization(mAlarm.getVideoUrl());
            }
            // The two video branches end here; the authorization call above completes later
            // through onCVideoAuthorizationSuc.
            show();
        } else if (!TextUtils.isEmpty(mAlarm.getImageUrl())) {
            // The image view replaces the GL surface, and the replay and tip controls are hidden
            // because they only apply to video.
            mGlsfView.setVisibility(View.GONE);
            previewImg.setVisibility(View.VISIBLE);
            mainFrameLay.setVisibility(View.VISIBLE);
            ivRePlay.setVisibility(View.GONE);
            tvTaskTip.setVisibility(View.GONE);
            rlSecretLayout.setVisibility(View.GONE);
            // An image URL of exactly "/null" counts as no cloud image, so a placeholder is shown
            // and no decryption state is touched.
            if("/null".equals(alarmsBean.getImageUrl())) {
                GlideApp.with(mContext).load(R.mipmap.pl_img_no_cloud).error(R.mipmap.pl_img_home).into(previewImg);
            }else {
                // Tells the lock overlay that a password should queue an image download, not set a
                // task password.
                rlSecretLayout.setEncryptedData(mAlarm.getDeviceSn(), mAlarm.getAlarmId(), mAlarm.getImageUrl(), SecretLayout.EncryptedType.Encrypted_CLOUD_IMAGE);

                // Three cases. If a decrypted location is already known it is shown. A status
                // below -1 means a password is needed, so the lock overlay is shown. Otherwise the
                // image is queued for download and decryption, and the result arrives later
                // through onEncryptedDataNotify.
                if (!TextUtils.isEmpty(mShowUrl = EncryptedManager.getInstance().getImageUrl(mAlarm.getAlarmId()))) {
                    GlideApp.with(getContext()).load(mShowUrl).placeholder(R.mipmap.pl_img_home).into(previewImg);
                } else if (EncryptedManager.getInstance().getUnEncryptedStatus(mAlarm.getAlarmId()) < -1) {
                    rlSecretLayout.setVisibility(View.VISIBLE);
                } else {
                    GlideApp.with(getContext()).load(R.mipmap.pl_img_home).into(previewImg);
                    EncryptedManager.getInstance().insert(new AlarmDownloader.DownloadBean(mAlarm.getDeviceSn(), mAlarm.getAlarmId(), mAlarm.getImageUrl()));
                    rlSecretLayout.setEncryptedData(mAlarm.getDeviceSn(), mAlarm.getAlarmId(), mAlarm.getImageUrl(), SecretLayout.EncryptedType.Encrypted_CLOUD_IMAGE);
                }
            }
            show();
        }else if (!TextUtils.isEmpty(mAlarm.getDevImagePath())) {
            // "/null" here means the device has no picture for this alarm, so a fixed image is
            // shown and nothing is downloaded.
            if("/null".equals(mAlarm.getDevImagePath())){
                previewImg.setVisibility(View.VISIBLE);
                previewImg.setImageResource(R.mipmap.pl_img_event_nocard_live);
                mGlsfView.setVisibility(View.GONE);
                tvTaskTip.setVisibility(View.GONE);
                ivRePlay.setVisibility(View.GONE);
                show();
            }else{
                // Cleared so that OnPicDownloadData loads the downloaded picture into the preview.
                isCloseDevPicVideoOpen = false;
                mGlsfView.setVisibility(View.GONE);
                previewImg.setVisibility(View.VISIBLE);
                tvTaskTip.setVisibility(View.GONE);
                ivRePlay.setVisibility(View.GONE);
                // Same link check and cache lookup as in the video branch, except that a valid
                // cached file is loaded into the preview here.
                cachedThreadPool.execute(() -> {
                    if (MNJni.GetDeviceLinkStatus(alarmsBean.getDeviceSn()) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_UNEXIST.ordinal()) {
                        LogUtil.i("HJZ", "MNP2P_SESSION_STATUS_UNEXIST");
                        MNJni.LinkToDevice(alarmsBean.getDeviceSn(), false);
                        if (!Constants.DEVLIST.contains(alarmsBean.getDeviceSn())) {
                            Constants.DEVLIST.add(alarmsBean.getDeviceSn());
                        }
                    } else {
                        LogUtil.i("HJZ", "MNP2P_SESSION_STATUS_other");
                    }
                    myHandler.post(() -> {

                        String cacheAlarmDevPic = SharedPreferUtils.read(
                                "ddeye",
                                alarmsBean.getAlarmId(), "");

                        if("".equals(cacheAlarmDevPic)) {
                            LogUtil.i("HJZ", "点击首页item：设备拿");

                            MNJni.DownloadAlarmPicData(alarmsBean.getDeviceSn(), 0, alarmsBean.getDevImagePath(), alarmsBean.getAlarmId());
                        }else {
                            LogUtil.i("HJZ", "点击首页item：缓存拿");

                            File file = new File(cacheAlarmDevPic);
                            if(file.exists() && file.length() > 0){
                                LogUtil.i("4gDev", "点击：缓存拿 : " +file.length());
                                // If the cached file cannot be decoded, the file is deleted and
                                // its preference entry cleared, so the next opening of this alarm
                                // downloads it again. Returning false lets Glide carry on with its
                                // normal failure and success handling.
                                GlideApp.with(mContext).load(cacheAlarmDevPic).placeholder(R.mipmap.pl_img_home).addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                                        LogUtil.i(TAG, "load Filed.......");
                                        file.delete();
                                        SharedPreferUtils.write(
                                                "ddeye",
                                                alarmsBean.getAlarmId(), "");
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                        LogUtil.i(TAG, "load resource ready.......");
                                        return false;
                                    }
                                }).into(previewImg);
                            }else{
                                MNJni.DownloadAlarmPicData(alarmsBean.getDeviceSn(), 0, alarmsBean.getDevImagePath(), alarmsBean.getAlarmId());
                            }
                        }

                        show();
                    });
                });
            }
        } else {
            // Reached when the alarm has no video, image or device picture, and the dialog is not
            // shown.
            ToastUtils.MyToastBottom(BaseApplication.getInstance().getString(R.string.no_alarm_picture));
        }
    }

    /**
     * Clears mVedioData and mCloudUrl so that replay and download follow the record URL and not a
     * stale presigned video. Missing start or end times end the attempt at once. The worker
     * releases any previous task first and builds a new one only if the handle is 0 after that,
     * because releaseTask can leave the old handle in place.
     */
    public void start24HCloudRecordTask(AlarmsBean alarmsBean) {
        mnts_Peady();
        mVedioData = null;
        mCloudUrl = null;
        LogUtil.i(TAG, "start24HCloudRecordTask : " + alarmsBean.getvStartLocalTime() + " -- " + alarmsBean.getvEndLocalTime());
        if (TextUtils.isEmpty(alarmsBean.getvStartLocalTime()) || TextUtils.isEmpty(alarmsBean.getvEndLocalTime())) {
            mnts_Connect_failed();
            return;
        }

        mnts_Connecting();
        cachedThreadPool.execute(() -> {
            releaseTask();
            try {
                //锁定任务上下文
                if (mVideoTaskLock.tryLock(100, TimeUnit.MILLISECONDS)) {
                    // The handle can still be nonzero if releaseTask could not take the lock or
                    // DestroyTask returned nonzero; no second task is created in that case.
                    if (0 == lVideoTaskContext) {
                        MNJni.MNTaskType nTaskType =
                                new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());
                        MNJni.MNOutputDataType nOutputDataType =
                                new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());
                        MNJni.MNCloudTaskType mnCloudTaskType =
                                new MNJni.MNCloudTaskType(MNJni.MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_PLAY.ordinal());
                        // The task is prepared, configured, started, and only then are the
                        // runnables started, so the frame queues exist before decoded data reaches
                        // the observers.
                        lVideoTaskContext = MNJni.PrepareTask(nTaskType, 0);

                        // A single segment spanning the alarm's start to end time, the same range
                        // that is also passed as the play window.
                        MNJni.MN24CloudRecordInfo[] mn24CloudRecordInfo = new MNJni.MN24CloudRecordInfo[]{
                                new MNJni.MN24CloudRecordInfo(alarmsBean.getRecordUrl(), alarmsBean.getvStartLocalTime(), alarmsBean.getvEndLocalTime())
                        };
                        MNJni.Config24HCloudRecordAutoTaskNew(lVideoTaskContext, mAlarm.getDeviceSn(),
                                mn24CloudRecordInfo, alarmsBean.getvStartLocalTime(), alarmsBean.getvEndLocalTime(), nOutputDataType, mnCloudTaskType);
                        MNJni.StartTask(lVideoTaskContext);
                        mVideoRunable.startRun();
                        // initAudio runs on this worker thread and creates the AudioTrack only if
                        // none exists.
                        initAudio();
                        mAudioRunable.startRun();
                    }
                    mVideoTaskLock.unlock();
                } else {
                    // If the lock could not be taken within 100 ms, the failure is reported on the
                    // main thread and no task is created.
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mnts_Connect_failed();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });


    }


    @Override
    public void onCVideoAuthorizationFailed(String msg) {

    }

    /**
     * Called by the authorization helper, and also directly by the replay button with the cached
     * result. Only the first URL entry is used: an empty list, a null or empty presigned URL, or a
     * file size of 0 ends the attempt. Otherwise the URL and size are stored for download and a
     * new thread rebuilds the playback task.
     */
    @Override
    public void onCVideoAuthorizationSuc(PresignedVedioBean data) {
        mnts_Peady();
        mVedioData = data;

        if (mVedioData.getUrls() == null || mVedioData.getUrls().size() == 0) {
            mnts_Connect_failed();
            return;
        }

        // The element is cast to UrlsBean because getUrls evidently returns entries that must be
        // cast to that type before use.
        PresignedVedioBean.UrlsBean urlsBean = (PresignedVedioBean.UrlsBean) data.getUrls().get(0);
        if (urlsBean.getPresignedurl() == null || "".equals(urlsBean.getPresignedurl()) || urlsBean.getFile_size() == 0) {
            mnts_Connect_failed();
            return;
        }

        //云端视频地址
        mCloudUrl = urlsBean.getPresignedurl();
        mCloudFileSize = urlsBean.getFile_size();
        mnts_Connecting();
        new Thread(new Runnable() {
            @Override
            public void run() {
                releaseTask();
                try {
                    //锁定任务上下文
                    if (mVideoTaskLock.tryLock(100, TimeUnit.MILLISECONDS)) {
                        if (0 == lVideoTaskContext) {
                            MNJni.MNTaskType nTaskType =
                                    new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());
                            MNJni.MNOutputDataType nOutputDataType =
                                    new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());
                            MNJni.MNCloudTaskType mnCloudTaskType =
                                    new MNJni.MNCloudTaskType(MNJni.MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_PLAY.ordinal());
                            lVideoTaskContext = MNJni.PrepareTask(nTaskType, 0);
                            // Offset 0 and the full file size configure playback of the whole
                            // cloud file in play mode.
                            MNJni.ConfigCloudAlarmTaskNew(lVideoTaskContext, mAlarm.getDeviceSn(), mCloudUrl, 0, mCloudFileSize, nOutputDataType, mnCloudTaskType);
                            MNJni.StartTask(lVideoTaskContext);
                            mVideoRunable.startRun();
                            initAudio();
                            mAudioRunable.startRun();
                        }
                        mVideoTaskLock.unlock();
                    } else {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mnts_Connect_failed();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();


    }


    /**
     * Builds the stream-mode player only once per task lifetime; releaseTask releases it and sets
     * it to null. At 8000 Hz mono 16-bit PCM one second of audio is 8000 * 2 = 16000 bytes, and
     * the buffer is the platform minimum for that format. play() is called immediately so that
     * later writes are accepted.
     */
    public void initAudio() {
        if (_audioPlayer == null) {
            LogUtil.i(TAG, "OnAudioData playAudio onCreate : -------------------1-----1");
            int samplerate = 8000;
            int audiochannel = AudioFormat.CHANNEL_OUT_MONO;    //单通道
            int audioformat = AudioFormat.ENCODING_PCM_16BIT;   //一个采样点16bit，2个字节
            int streamType = AudioManager.STREAM_MUSIC;
            //计算Pcm buffer大小
            int minbuffsize = AudioTrack.getMinBufferSize(samplerate, audiochannel, audioformat);
            _audioPlayer = new AudioTrack(streamType, samplerate, audiochannel, audioformat, minbuffsize, AudioTrack.MODE_STREAM);
            _audioPlayer.play();
        }
    }

    /**
     * 释放任务
     */
    public void releaseTask() {
        // Stops both runnables before destroying the native task so that no more queued frames are
        // rendered from a dying task. The playback handle is cleared only if the non-blocking
        // tryLock succeeds and DestroyTask returns 0; otherwise it keeps its value and the start
        // paths skip building a new task.
        LogUtil.i(TAG, "-------------------------- releaseTask :start -------------------1-----1");
        // 关闭视频线程
        mVideoRunable.stopRun();
        // 关闭音频线程
        mAudioRunable.stopRun();
        if (lVideoTaskContext != 0) {
            if (mVideoTaskLock.tryLock()) {
                try {
                    if (0 == MNJni.DestroyTask(lVideoTaskContext)) {
                        lVideoTaskContext = 0;
                    }
                } finally {
                    mVideoTaskLock.unlock();
                }
            }
        }
        //释放语音任务对象
        if (lVoiceTalkTaskContext != 0) {
            if (0 == MNJni.DestroyTask(lVoiceTalkTaskContext)) {
                lVoiceTalkTaskContext = 0;
            }
        }

        // 销毁播放器
        if (_audioPlayer != null) {
            // Errors from stopping or releasing the track are swallowed.
            try {
                _audioPlayer.stop();
                _audioPlayer.release();
                _audioPlayer = null;
            } catch (Exception ex) {
            }
        }
        LogUtil.i(TAG, "---------------------------- releaseTask :end -------------------1-----1");

    }

    /**
     * 音量捕获
     *
     * @param db
     */
    @Override
    public void onVolumeBack(int db) {
    }

    /**
     * Writes the whole array and ignores offset and length. The wrapped buffer's remaining count
     * equals the array length, so the check only skips empty arrays, and a paused or stopped track
     * drops the data.
     */
    @Override
    public void onRunableAudioData(long taskContext, int audioType, long timeStamp, byte[] audioData, int offset, int length) {
        // 对数据进行播放
        ByteBuffer byteBuffer = ByteBuffer.wrap(audioData);
        if (byteBuffer.remaining() > 0) {
            if (_audioPlayer != null) {
                int state = _audioPlayer.getPlayState();
                if (state == AudioTrack.PLAYSTATE_PLAYING) {
                    _audioPlayer.write(audioData, 0, audioData.length);
                }
            }
        }
    }

    /**
     * 音频数据回调
     *
     * @param lTaskContext
     * @param nAudioType
     * @param lTimestamp
     * @param byAudioData
     * @param nSampes
     */
    @Override
    public void OnAudioDataByte(long lTaskContext, int nAudioType, long lTimestamp, byte[] byAudioData, int nSampes, int viewCH) {
        // Only audio from the playback task is queued; data from the download task, which has its
        // own handle, is never played.
        if (lTaskContext == lVideoTaskContext) {
            if (null != mAudioRunable) {
                mAudioRunable.writeAudio(lTaskContext,
                        nAudioType,
                        lTimestamp,
                        byAudioData,
                        nSampes,
                        viewCH);
            }
        }
    }

    /**
     * 视频数据在线程之间传递
     *
     * @param videoBean
     */
    @Override
    public void onRunableVideoData(VideoBean videoBean) {
        // Runs on the video runnable's thread. The size is updated before the planes so the
        // renderer allocates for the right dimensions, and requestRender is needed because the
        // surface only draws when asked.
        if (renderer == null || videoBean == null) {
            return;
        }
        try {
            // 更新渲染器中视频信息
            renderer.update(videoBean.getnWidth(), videoBean.getnHeight());
            renderer.update(videoBean.getY(), videoBean.getU(), videoBean.getV());
            mGlsfView.requestRender();
            position++;
            // The first frame after a start or replay hides the tip, switches the button to the
            // pause icon, marks it "running" and cancels the watchdog. When the tip is already
            // hidden, the button is "closed", or the tip shows the finished text, nothing changes.
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getContext() == null) {
                        LogUtil.i(TAG, " == getContext is null ==");
                    }
                    if (getContext() != null && tvTaskTip.getVisibility() != View.GONE && !"closed".equals(ivRePlay.getTag())) {
                        if (!tvTaskTip.getText().toString().equals(
                                BaseApplication.getInstance().getString(R.string.task_finished))) {
                            tvTaskTip.setVisibility(View.GONE);
                            ivRePlay.setImageResource(R.mipmap.live_list_btn_suspend);
                            ivRePlay.setTag("running");
                            if (null != mTimer) {
                                mTimer.stopTimer();
                                mTimer = null;
                            }
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 视频数据回调 进入线程
     *
     * @param lTaskContext
     * @param taskType
     * @param tStart_time
     * @param nVideoDataLen
     * @param byVideoOutbuffer
     * @param nOutbufferLen
     * @param byYBuffer
     * @param byUBuffer
     * @param byVBuffer
     * @param nWidth
     * @param nHeigh
     * @param nWidthUV
     * @param nHeighUV
     * @param keyframe
     * @param _channel
     * @param viewCH
     * @param fps
     * @param _fps
     * @param _dataLen
     * @param _isEnd
     * @param s32isEnd
     * @param s32Cnt
     * @param s64Pts
     * @param s64Dts
     */
    @Override
    public void OnVideoDataByte(long lTaskContext, int taskType, long tStart_time, int nVideoDataLen, byte[] byVideoOutbuffer,
                                int nOutbufferLen, byte[] byYBuffer, byte[] byUBuffer,
                                byte[] byVBuffer, int nWidth, int nHeigh, int nWidthUV, int nHeighUV, int keyframe, int _channel, int viewCH,
                                int fps, int _fps, int _dataLen, int _isEnd, int s32isEnd, int s32Cnt, long s64Pts,
                                long s64Dts) {
        // Frames from other task handles are dropped. ByteBuffer.wrap shares the native arrays
        // without copying, so the runnable works on the same memory the callback received.
        if (lTaskContext == lVideoTaskContext) {
            if (null != mVideoRunable) {
                mVideoRunable.writeVideo(lTaskContext,
                        taskType,
                        tStart_time,
                        nVideoDataLen,
                        byVideoOutbuffer,
                        nOutbufferLen,
                        ByteBuffer.wrap(byYBuffer),
                        ByteBuffer.wrap(byUBuffer),
                        ByteBuffer.wrap(byVBuffer),
                        nWidth,
                        nHeigh,
                        nWidthUV,
                        nHeighUV,
                        keyframe,
                        _channel,
                        viewCH,
                        fps,
                        _fps,
                        _dataLen,
                        _isEnd,
                        s32isEnd,
                        s32Cnt,
                        s64Pts,
                        s64Dts);
            }
        }
    }


    /**
     * Native status arrives on an SDK thread and is handled on the main thread. The handle is
     * compared after the post, so a status from a task that has since been released and zeroed
     * falls through both branches. Progress is a fraction: 0.375 becomes 37 percent.
     */
    @Override
    public void OnTaskStatus(long lTaskContext, long lHTaskHandel, int nTaskStatus, float progress) {
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                if (lTaskContext == lVideoTaskContext) {
                    mn_TaskStatus = nTaskStatus;
                    // Only RUNNING, STOPPED and CONNECT_FAILED change the playback UI; the other
                    // states are just logged.
                    if (MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_READY.ordinal() == nTaskStatus) {
                        LogUtil.i(TAG, "准备就绪...");
                    } else if (MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECTING.ordinal() == nTaskStatus) {
                        LogUtil.i(TAG, "正在获取视频...");
                    } else if (MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal() == nTaskStatus) {
                        LogUtil.i(TAG, "正在播放...");
                        int iProgress = (int) (progress * 100);
                        if (progressBar.getVisibility() != View.VISIBLE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(iProgress);
                    } else if (MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal() == nTaskStatus) {
                        LogUtil.i(TAG, "视频播放结束啦");
                        ivRePlay.setImageResource(R.mipmap.live_list_btn_play);
                        ivRePlay.setTag("finished");
                        tvTaskTip.setVisibility(View.VISIBLE);
                        tvTaskTip.setText(R.string.task_finished);
                    } else if (MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DESTROYED.ordinal() == nTaskStatus) {
                        LogUtil.i(TAG, "任务已销毁...");
                    } else if (MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE.ordinal() == nTaskStatus) {
                        LogUtil.i(TAG, "设备不在线...");
                    } else if (MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECT_FAILED.ordinal() == nTaskStatus) {
                        LogUtil.i(TAG, "连接失败，请重试...");
                        mnts_Connect_failed();
                    } else if (MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal() == nTaskStatus) {
                        LogUtil.i(TAG, "暂停");
                    } else {
                        LogUtil.i(TAG, "其他任务类型" + nTaskStatus);
                    }
                } else if (lTaskContext == lCloudVideoDownTaskContext) {
                    // The download branch moves the ring for READY, CONNECTING, RUNNING and
                    // STOPPED. The conversion through Float only returns the same int.
                    int iProgress = (int) (progress * 100);
                    if (MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_READY.ordinal() == nTaskStatus
                            || MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECTING.ordinal() == nTaskStatus
                            || MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal() == nTaskStatus
                            || MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal() == nTaskStatus) {
                        LogUtil.i(TAG, "云端报警视频下载 nTaskStatus : " + nTaskStatus);
                        circleProgress.setProgress(Float.valueOf(iProgress).intValue());
                    }
                    // STOPPED ends the download: stopRecord returns the MP4 path, or null if
                    // nothing was written. On success the task is destroyed and the file is shared
                    // or a toast is shown, depending on actionShare.
                    if (MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal() == nTaskStatus) {
                        //停止录制
                        String fileName = Mp4RecordManager.getInstance().stopRecord(lCloudVideoDownTaskContext);
                        if (llDownLoadLay.getVisibility() != View.GONE) {
                            llDownLoadLay.setVisibility(View.GONE);
                        }
                        if (null != fileName) {
                            //销毁任务上下文
                            if (0 == MNJni.DestroyTask(lCloudVideoDownTaskContext)) {
                                lCloudVideoDownTaskContext = 0;
                            }

                            LogUtil.i(TAG, "fileName = " + fileName);
                            if (actionShare) {
                                shareVideo(fileName);
                            } else {
                                ToastUtils.MyToastBottom(BaseApplication
                                        .getInstance().getString(
                                                R.string.download_task_suc));
                            }
                        } else {
                            if (actionShare) {
                                ToastUtils.MyToastBottom(BaseApplication
                                        .getInstance().getString(
                                                R.string.share_failed_and_try));
                            } else {
                                ToastUtils.MyToastBottom(BaseApplication
                                        .getInstance().getString(
                                                R.string.download_task_failed));
                            }
                        }
                        actionShare = false;

                    } else if (MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECT_FAILED.ordinal() == nTaskStatus) {
                        //销毁任务上下文
                        if (0 == MNJni.DestroyTask(lCloudVideoDownTaskContext)) {
                            lCloudVideoDownTaskContext = 0;
                        }
                        if (llDownLoadLay.getVisibility() != View.GONE) {
                            llDownLoadLay.setVisibility(View.GONE);
                        }
                        if (actionShare) {
                            ToastUtils.MyToastBottom(BaseApplication
                                    .getInstance().getString(
                                            R.string.share_failed_and_try));
                        } else {
                            ToastUtils.MyToastBottom(BaseApplication
                                    .getInstance().getString(
                                            R.string.download_task_failed));
                        }
                        actionShare = false;
                    }
                }
            }
        });
    }

    /**
     * 任务暂停
     */
    public void mntsPaused() {
        // Does nothing when no playback task exists. The tip and the "closed" tag are set before
        // the native pause so that frames still in the queue do not hide the tip again.
        if (0 != lVideoTaskContext) {
            tvTaskTip.setVisibility(View.VISIBLE);
            tvTaskTip.setText(R.string.click_btn_and_play);
            ivRePlay.setImageResource(R.mipmap.live_list_btn_play);
            ivRePlay.setTag("closed");
            MNJni.PauseTask(lVideoTaskContext);
        }
    }

    /**
     * 任务播放 / 开始
     */
    public void mntsResume() {
        // Resume runs on the pool so a slow native call does not block the click; the UI is
        // updated when the next frame arrives through onRunableVideoData.
        cachedThreadPool.execute(() -> {
            MNJni.ResumeTask(lVideoTaskContext);
        });

    }

    /**
     * Stopping an active MP4 recording and releasing the native tasks run on the pool. The outer
     * listener and unregister run at once on the main thread, so unregister happens before the
     * release has finished.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        cachedThreadPool.execute(() -> {
            if (Mp4RecordManager.getInstance().isRecording()) {
                Mp4RecordManager.getInstance().stopRecord(lCloudVideoDownTaskContext);
            }
            releaseTask();
        });
        if (mDismissListener != null) {
            mDismissListener.onCloudPlayDlogDismissed();
        }
        unregister();
    }

    /**
     * Clicks that ClickEventFrequency.enableClick(100) rejects are dropped before any case runs.
     */
    @Override
    public void onClick(View v) {
        if (!ClickEventFrequency.enableClick(100)) {
            return;
        }
        switch (v.getId()) {
            // Releases the task on the main thread before dismissing; the release that onDismiss
            // queues then finds the handles already cleared unless DestroyTask failed. The call
            // screen is then opened.
            case R.id.tv_one_touch_call: {
                if (!enableClick) {
                    break;
                }
                enableClick = false;
                releaseTask();
                dismiss();
                getPermission();
                break;
            }
            // The button's tag is the play state: "closed" resumes, "running" pauses, and
            // "finished" restarts from the record URL or from the cached authorization result,
            // with the watchdog restarted each time.
            case R.id.iv_RePlay: {
                LogUtil.i(TAG, "== tag ==" + ivRePlay.getTag().toString());
                if ("closed".equals(ivRePlay.getTag())) {
                    //点击继续播放
                    mntsResume();
                    ivRePlay.setTag("running");
                } else if ("running".equals(ivRePlay.getTag())) {
                    //点击暂停播放视频
                    mntsPaused();
                    ivRePlay.setTag("closed");
                } else if ("finished".equals(ivRePlay.getTag())) {
                    //重新播放视频
                    if (null != mAlarm) {
                        if (!TextUtils.isEmpty(mAlarm.getRecordUrl())) {
                            if (null == mTimer) {
                                mTimer = new MTimer(this);
                            }
                            mTimer.stopTimer();
                            mTimer.startTimer(1000L * 10);
                            tvTaskTip.setVisibility(View.VISIBLE);
                            tvTaskTip.setText(R.string.task_getdata);
                            start24HCloudRecordTask(mAlarm);
                            ivRePlay.setTag("running");
                        } else if (null != mVedioData) {
                            if (null == mTimer) {
                                mTimer = new MTimer(this);
                            }
                            mTimer.stopTimer();
                            mTimer.startTimer(1000L * 10);
                            tvTaskTip.setVisibility(View.VISIBLE);
                            tvTaskTip.setText(R.string.task_getdata);
                            onCVideoAuthorizationSuc(mVedioData);
                            ivRePlay.setTag("running");
                        }
                    }
                }
                break;
            }
            case R.id.frame_lay: {
                // A tap on the video area resumes only when the last reported status is PAUSED.
                if (mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal()) {
                    mntsResume();
                }
                break;
            }
            // Sharing is refused while the lock overlay is visible or while the alarm's decryption
            // status is below -1. When the overlay is visible, the message says image or video
            // depending on whether the alarm has any video URL.
            case R.id.tv_share_it: {
                if (rlSecretLayout.getVisibility() == View.VISIBLE) {
                    if(TextUtils.isEmpty(mAlarm.getVideoUrl())&&TextUtils.isEmpty(mAlarm.getRecordUrl())){
                        ToastUtils.MyToastBottom(getContext().getString(R.string.tv_image_encrypted));
                    }else {
                        ToastUtils.MyToastBottom(getContext().getString(R.string.tv_video_encrypted));
                    }
                    break;
                }
                if(EncryptedManager.getInstance().getUnEncryptedStatus(mAlarm.getAlarmId()) < -1) {
                    ToastUtils.MyToastBottom(getContext().getString(R.string.tv_video_encrypted));
                    break;
                }
                // Marks the download so that its completion shares the file instead of only
                // showing a toast.
                actionShare = true;
                downLoadIt();
                break;
            }
            case R.id.tv_download_it: {
                if (rlSecretLayout.getVisibility() == View.VISIBLE) {
                    if(TextUtils.isEmpty(mAlarm.getVideoUrl())&&TextUtils.isEmpty(mAlarm.getRecordUrl())){
                        ToastUtils.MyToastBottom(getContext().getString(R.string.tv_image_encrypted));
                    }else {
                        ToastUtils.MyToastBottom(getContext().getString(R.string.tv_video_encrypted));
                    }
                    break;
                }
                if(EncryptedManager.getInstance().getUnEncryptedStatus(mAlarm.getAlarmId()) < -1) {
                    ToastUtils.MyToastBottom(getContext().getString(R.string.tv_video_encrypted));
                    break;
                }
                actionShare = false;
                downLoadIt();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Clears the share flag, hands the image to the system share sheet through ShareUtil, and
     * closes the dialog.
     */
    public void shareImage(Uri uri) {
        actionShare = false;
        ShareUtil.shareImage(getContext(), uri,
                BaseApplication.getInstance().getString(R.string.app_name));
        dismiss();
    }

    /**
     * A missing file gives a share-failed toast; otherwise a file URI is shared and the dialog
     * closes, which also releases the playback task.
     */
    public void shareVideo(String path) {
        File file = new File(path);
        if(!file.exists()) {
            ToastUtils.MyToastBottom(BaseApplication
                    .getInstance().getString(
                            R.string.share_failed_and_try));
            return;
        }
        Uri uri = Uri.fromFile(file);
        if(uri == null) {
            ToastUtils.MyToastBottom(BaseApplication
                    .getInstance().getString(
                            R.string.share_failed_and_try));
            return;
        }
        ShareUtil.shareVideo(getContext(), uri,
                BaseApplication.getInstance().getString(R.string.app_name));
        dismiss();
    }

    /**
     * Reused for each image decrypt request and cleared before one entry is added, so
     * insertCurrents always gets only the current alarm.
     */
    List<AlarmDownloader.DownloadBean> downloadBeanList = new ArrayList<>();

    /**
     * Alarms with only a device picture path are saved or shared from local bytes. All other
     * alarms go to the cloud downloaders in the same order showAlarmPlay uses: record URL, then
     * video URL, then image URL.
     */
    private void downLoadIt() {
        isDevPic = false;
        if (mAlarm == null) {
            ToastUtils.MyToastBottom(mContext.getString(R.string.no_valid_download_address));
            return;
        }
        // Applies only when the alarm has a device picture path and no cloud video, record or
        // image URL.
        if (mAlarm.getDevImagePath()!=null && TextUtils.isEmpty(mAlarm.getVideoUrl())
                && TextUtils.isEmpty(mAlarm.getRecordUrl()) && TextUtils.isEmpty(mAlarm.getImageUrl())) {
            if("/null".equals(mAlarm.getDevImagePath()))
            {
                ToastUtils.MyToastBottom(mContext.getString(R.string.no_valid_download_address));
                return;
            }
            isDevPic = true;
            // The new name joins the current time, the alarm id and ".bmp"; getContainsFile is
            // checked first so that an earlier saved copy of this alarm is reused.
            String fileSign = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT)
                    + mAlarm.getAlarmId() + ".bmp";

            String imagePath = LocalStorageUtils.getScreenshotDir()
                    + fileSign;

            LogUtil.i(TAG, "file" + imagePath);
            File file = albumTools.getContainsFile(LocalStorageUtils.getScreenshotDir(), "bmp",
                    mAlarm.getAlarmId());
            if (null == file) {
                file = new File(imagePath);
            }
            LogUtil.i("PrilaLixPlayControl", "file=============hjz=>" + file);
            if (null != file) {
                // An existing copy is shared or reported as already saved, and nothing is
                // downloaded again.
                if (file.exists()) {
                    LogUtil.i("PrilaLixPlayControl", "file=============hjz shareImage(Uri.fromFile(file));=>" + file);
                    if (llDownLoadLay.getVisibility() != View.GONE) {
                        llDownLoadLay.setVisibility(View.GONE);
                    }
                    if (actionShare) {
                        shareImage(Uri.fromFile(file));
                    } else {
                        ToastUtils.MyToastBottom(BaseApplication.getContext().getString(R.string.file_already_exists));
                    }
                    return;
                }
            }
            // The picture bytes come from OnPicDownloadData if they arrived in this session;
            // otherwise the cached file in the preference store is copied to the new path. With no
            // cached path or a missing cached file, an error toast ends the save.
            if (null == mPicData){
                String cacheAlarmDevPic = SharedPreferUtils.read(
                        "ddeye",
                        mAlarm.getAlarmId(), "");
                if(!TextUtils.isEmpty(cacheAlarmDevPic)){
                    File cacheFile = new File(cacheAlarmDevPic);
                    if (cacheFile.exists()) {
                        FileUtil.copyFile(cacheAlarmDevPic, imagePath);
                    }
                }
                if (TextUtils.isEmpty(cacheAlarmDevPic) || !new File(cacheAlarmDevPic).exists()) {
                    ToastUtils.MyToastBottom(BaseApplication.getContext().getString(R.string.dy_down_error));
                    return;
                }

            }else{
                LogUtil.i("HJZ", "ttyytytyyt");
                // When the bytes are in memory they are written straight into the target file.
                FileUtil.createFilePathWithByte(mPicData, file);
            }
            Uri uri = Uri.fromFile(new File(imagePath));
            FileUtil.saveImage(mContext, file);
            // The result is posted even though this already runs on the main thread, so the share
            // sheet or toast comes after the current click has finished.
            myHandler.post(() -> {
                if (llDownLoadLay.getVisibility() != View.GONE) {
                    llDownLoadLay.setVisibility(View.GONE);
                }
                if (actionShare) {
                    shareImage(uri);
                } else {
                    ToastUtils.MyToastBottom(BaseApplication.getContext().getString(R.string.dy_succ));
                }
            });
            return;
        }

        // The record URL is checked before the video URL, so an alarm with both downloads the
        // 24-hour segment.
        if (!TextUtils.isEmpty(mAlarm.getRecordUrl())) {
            down24RecordVideo();
        }else if (!TextUtils.isEmpty(mAlarm.getVideoUrl())) {
            downCloudAlarmVideo();
        } else if (!TextUtils.isEmpty(mAlarm.getImageUrl())) {
            downCloudAlarmImage();
        }
    }

    /**
     * 下载云端报警图片
     */
    public void downCloudAlarmImage() {
        //云端报警图片下载
        String date = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT);
        // Unlike the device picture path, the name here puts a separator between the directory and
        // the timestamp. An existing copy containing the alarm id is reused, as in the other
        // downloaders.
        String imagePath = LocalStorageUtils.getScreenshotDir() + "/" + date
                + mAlarm.getAlarmId() + ".bmp";
        LogUtil.i(TAG, "file" + imagePath);
        File file = albumTools.getContainsFile(LocalStorageUtils.getScreenshotDir(), "bmp", mAlarm.getAlarmId());
        if (null == file) {
            file = new File(imagePath);
        }
        if (null != file) {
            if (file.exists()) {
                if (llDownLoadLay.getVisibility() != View.GONE) {
                    llDownLoadLay.setVisibility(View.GONE);
                }
                if (actionShare) {
                    shareImage(Uri.fromFile(file));
                } else {
                    ToastUtils.MyToastBottom(BaseApplication.getContext().getString(R.string.file_already_exists));
                }
                return;
            }
        }
        // This local array hides the field mShowUrl, so the field is not changed here. The
        // decrypted location is used as the copy source, so without a decrypted image the download
        // fails with an error toast.
        final String[] mShowUrl = {EncryptedManager.getInstance().getImageUrl(mAlarm.getAlarmId())};
        if (!TextUtils.isEmpty(mShowUrl[0])) {
            // The progress layout is shown and hidden around a copy that runs synchronously on the
            // main thread, so it is only on screen while the copy runs.
            circleProgress.setProgress(0);
            llDownLoadLay.setVisibility(View.VISIBLE);

            FileUtil.copyFile(mShowUrl[0], imagePath);
            if (llDownLoadLay.getVisibility() != View.GONE) {
                llDownLoadLay.setVisibility(View.GONE);
            }
            Uri uri = Uri.fromFile(new File(imagePath));
            FileUtil.saveImage(mContext, file);
            if (actionShare) {
                shareImage(uri);
            } else {
                ToastUtils.MyToastBottom(BaseApplication.getContext().getString(R.string.dy_succ));
            }
        } else {
            ToastUtils.MyToastBottom(BaseApplication.getContext().getString(R.string.dy_down_error));
            if (llDownLoadLay.getVisibility() != View.GONE) {
                llDownLoadLay.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 下载云端报警视频
     */
    public void downCloudAlarmVideo() {
        // Only one MP4 recording can run at a time. A download also needs the URL and size stored
        // by a successful authorization, and an existing copy for this alarm is shared or reported
        // instead of downloaded again.
        if (Mp4RecordManager.getInstance().isRecording()) {
            ToastUtils.MyToastBottom(BaseApplication.getInstance().getString(R.string.already_download_task));
            return;
        }
        if ("".equals(mCloudUrl) || mCloudFileSize == 0) {
            ToastUtils.MyToastBottom(BaseApplication.getInstance().getString(R.string.no_valid_download_address));
            return;
        }
        //云端报警视频下载
        String fileSign = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT)
                + mAlarm.getAlarmId();
        String imagePath = LocalStorageUtils.getRecordVideoDir()
                + fileSign + ".mp4";
        File file = albumTools.getContainsFile(LocalStorageUtils.getRecordVideoDir(), "mp4", mAlarm.getAlarmId());
        if (null == file) {
            file = new File(imagePath);
        }
        if (null != file) {
            if (file.exists()) {
                if (llDownLoadLay.getVisibility() != View.GONE) {
                    llDownLoadLay.setVisibility(View.GONE);
                }
                if (actionShare) {
                    shareVideo(file.getPath());
                } else {
                    ToastUtils.MyToastBottom(BaseApplication.getContext().getString(R.string.file_already_exists));
                }
                return;
            }
        }

        // A new task in download mode is configured with the same URL and size as playback but has
        // its own handle, so OnTaskStatus routes its progress to the download ring.
        MNJni.MNTaskType nTaskType =
                new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());
        MNJni.MNOutputDataType nOutputDataType =
                new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());
        MNJni.MNCloudTaskType mnCloudTaskType =
                new MNJni.MNCloudTaskType(MNJni.MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_DOWNLOAD.ordinal());
        lCloudVideoDownTaskContext = MNJni.PrepareTask(nTaskType, 0);
        MNJni.ConfigCloudAlarmTaskNew(lCloudVideoDownTaskContext, mAlarm.getDeviceSn(), mCloudUrl, 0, mCloudFileSize, nOutputDataType, mnCloudTaskType);
        // The recorder is bound to the task before StartTask so that no data is lost before
        // recording begins. If the recorder cannot start, the task is destroyed and a share or
        // download failure toast is shown; completion is handled in OnTaskStatus.
        if (Mp4RecordManager.getInstance().startRecord(imagePath, lCloudVideoDownTaskContext)) {
            llDownLoadLay.setVisibility(View.VISIBLE);
            circleProgress.setProgress(0);
            MNJni.StartTask(lCloudVideoDownTaskContext);
        } else {
            Mp4RecordManager.getInstance().stopRecord(lCloudVideoDownTaskContext);
            if (0 == MNJni.DestroyTask(lCloudVideoDownTaskContext)) {
                lCloudVideoDownTaskContext = 0;
            }
            if (actionShare) {
                ToastUtils.MyToastBottom(BaseApplication
                        .getContext().getString(R.string.share_failed_and_try));
            } else {
                ToastUtils.MyToastBottom(BaseApplication
                        .getContext().getString(R.string.download_task_failed));
            }
        }
    }


    /**
     * Same flow as downCloudAlarmVideo, but the download task is configured with the alarm's
     * 24-hour record segment and its start and end times instead of a presigned URL.
     */
    public void down24RecordVideo() {
        if (Mp4RecordManager.getInstance().isRecording()) {
            ToastUtils.MyToastBottom(BaseApplication.getInstance().getString(R.string.already_download_task));
            return;
        }

        //云端录像视频下载
        String fileSign = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT)
                + mAlarm.getAlarmId();
        String imagePath = LocalStorageUtils.getRecordVideoDir()
                + fileSign + ".mp4";
        File file = albumTools.getContainsFile(LocalStorageUtils.getRecordVideoDir(), "mp4", mAlarm.getAlarmId());
        if (null == file) {
            file = new File(imagePath);
        }
        if (null != file) {
            if (file.exists()) {
                if (llDownLoadLay.getVisibility() != View.GONE) {
                    llDownLoadLay.setVisibility(View.GONE);
                }
                if (actionShare) {
                    shareVideo(file.getPath());
                } else {
                    ToastUtils.MyToastBottom(BaseApplication.getContext().getString(R.string.file_already_exists));
                }
                return;
            }
        }

        MNJni.MNTaskType nTaskType =
                new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());
        MNJni.MNOutputDataType nOutputDataType =
                new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());
        MNJni.MNCloudTaskType mnCloudTaskType =
                new MNJni.MNCloudTaskType(MNJni.MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_DOWNLOAD.ordinal());
        lCloudVideoDownTaskContext = MNJni.PrepareTask(nTaskType, 0);
        MNJni.MN24CloudRecordInfo[] mn24CloudRecordInfo = new MNJni.MN24CloudRecordInfo[]{
                new MNJni.MN24CloudRecordInfo(mAlarm.getRecordUrl(), mAlarm.getvStartLocalTime(), mAlarm.getvEndLocalTime())
        };
        MNJni.Config24HCloudRecordAutoTaskNew(lCloudVideoDownTaskContext, mAlarm.getDeviceSn(),
                mn24CloudRecordInfo, mAlarm.getvStartLocalTime(), mAlarm.getvEndLocalTime(), nOutputDataType, mnCloudTaskType);
        if (Mp4RecordManager.getInstance().startRecord(imagePath, lCloudVideoDownTaskContext)) {
            llDownLoadLay.setVisibility(View.VISIBLE);
            circleProgress.setProgress(0);
            MNJni.StartTask(lCloudVideoDownTaskContext);
        } else {
            Mp4RecordManager.getInstance().stopRecord(lCloudVideoDownTaskContext);
            if (0 == MNJni.DestroyTask(lCloudVideoDownTaskContext)) {
                lCloudVideoDownTaskContext = 0;
            }
            if (actionShare) {
                ToastUtils.MyToastBottom(BaseApplication
                        .getContext().getString(R.string.share_failed_and_try));
            } else {
                ToastUtils.MyToastBottom(BaseApplication
                        .getContext().getString(R.string.download_task_failed));
            }
        }
    }


    /**
     * Only opens the quick call screen from the dialog's context; no permission is requested here.
     */
    public void getPermission() {
        Intent intent1 = new Intent(getContext(),
                QuickCallActivity.class);
        getContext().startActivity(intent1);
    }


    /**
     * Fires when the 10-second watchdog runs out. The error text is shown only if the playback
     * task never reported RUNNING and no frame has cleared the timer. The change is posted because
     * the timer's thread is not the main thread.
     */
    @Override
    public void OnMTimerFinished(int timerId) {
        if(mn_TaskStatus != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()
                && mTimer != null) {
                        myHandler.post(() -> {
                            tvTaskTip.setText(R.string.openVideo_error);
                        });
                    }
    }

    /**
     * A null picture is ignored. Otherwise the bytes are kept for downLoadIt and written to a file
     * keyed by alarm id. The preview then loads whatever path the preference store holds for that
     * id, unless a video is showing, and the home and live screens are told to refresh through
     * their static instances.
     */
    @Override
    public void OnPicDownloadData(String deviceSn, int channel, byte[] picData, int nPicSize,
                                  String alarmId) {
        LogUtil.i("HJZ","OnPicDownloadData SDK CALL-->"+ picData);
        if (null == picData) {
            return;
        }
        mPicData = picData;
        FileUtil.createFileWithByte(picData, alarmId);
        myHandler.post(new Runnable() {
            @Override
            public void run() {

                if (mContext == null) {
                    return;
                }
                if(!isCloseDevPicVideoOpen) {
                    GlideApp.with(getContext()).load(SharedPreferUtils.read(
                            "ddeye",
                            alarmId, "")).into(previewImg);
                }

                if (HomeActivity.getInstance() != null) {
                    HomeActivity.getInstance().refreshDevImage();
                    HomeActivity.getInstance().refreshAlarmNotify();
                }
                if(LivePlayActivity.Instance!=null)
                {
                    LivePlayActivity.Instance.setAlarmRefesh();
                }

            }
        });
    }

    /**
     * Applies only to the current playback task and device. extra 0 means the password was
     * rejected: the watchdog stops, the lock overlay returns and the open password dialog shows
     * the error. extra 2 changes nothing. Any other value stores the password for the device,
     * hides the overlay, closes the dialog and notifies mDecryptListener.
     */
    @Override
    public void OnDecryptStatus(long handle, String devSn, int channel, long status, String password, int extra) {
        LogUtil.i(TAG, "视频解密成功 ：" + "deviceSn :" + devSn + " , status :" + extra);
        myHandler.post(() -> {
            if (lVideoTaskContext == handle && devSn.equals(mAlarm.getDeviceSn())) {
                rlSecretLayout.setDevSn(devSn);
                if (extra == 0) {
                    if (null != mTimer) {
                        mTimer.stopTimer();
                        mTimer = null;
                    }
                    rlSecretLayout.setVisibility(View.VISIBLE);
                    mainFrameLay.setVisibility(View.GONE);
                    if (null != decryptDialog && decryptDialog.isShowing()) {
                        decryptDialog.loadFinished(false);
                        decryptDialog.setTvResultFailed(getContext().getString(R.string.tv_password_not_crect)).setResultVisibility(true);
                        ToastUtils.MyToastBottom(getContext().getString(R.string.tv_decrypt_password_failed));
                    }
                } else if (extra != 2) {
                    EncryptedDeviceManager.getInstance().setPassword(devSn, password);
                    rlSecretLayout.setVisibility(View.GONE);
                    mainFrameLay.setVisibility(View.VISIBLE);
                    if (null != decryptDialog) {
                        decryptDialog.loadFinished(false);
                        decryptDialog.dismiss();
                    }
                    if (mDecryptListener != null) {
                        mDecryptListener.OnDecryptSuc();
                    }
                    ToastUtils.MyToastBottom(getContext().getString(R.string.tv_decrypt_password_suc));
                }
            }
        });
    }

    /**
     * Told when an encrypted video or image has been opened with a password.
     */
    public interface OnDecryptListener {
        void OnDecryptSuc();
    }

    /**
     * Replaces any earlier listener; null turns the notification off.
     */
    public void setOnDecryptListener(OnDecryptListener mDecryptListener) {
        this.mDecryptListener = mDecryptListener;
    }

    DecryptDialog decryptDialog;

    /**
     * The password dialog is created once, and its click handler keeps the serial, id, URL and
     * type from the call that created it; later taps reuse that dialog. Images queue a download
     * with the password through EncryptedManager, which reports back in onEncryptedDataNotify.
     * Videos restart the watchdog and set the password on the playback task, which reports back in
     * OnDecryptStatus.
     */
    @Override
    public void onDecryptClick(String devSn, String deviceId, String downloadUrl, SecretLayout.EncryptedType encryptedType) {
        if (null == decryptDialog) {
            decryptDialog = new DecryptDialog(getContext(), new DecryptDialog.OnClickLinstener() {
                @Override
                public void onDecryptCanceled(String alarmId) {
                    decryptDialog.setTvResultFailed("").setResultVisibility(false);
                }

                @Override
                public void onDecryptClicked(String deviceSn, String password) {
                    cachedThreadPool.execute(() -> {
                        if (SecretLayout.EncryptedType.Encrypted_CLOUD_IMAGE == encryptedType) {
                            downloadBeanList.clear();
                            downloadBeanList.add(new AlarmDownloader.DownloadBean(devSn, deviceId, downloadUrl));
                            EncryptedManager.getInstance().insertCurrents(downloadBeanList);
                        } else {
                            if (null == mTimer) {
                                mTimer = new MTimer(PlayCloudAlarmDlg.this);
                            }
                            mTimer.stopTimer();
                            mTimer.startTimer(1000L * 10);
                            MNJni.SetTaskCryptorPassword(lVideoTaskContext, deviceSn, password);
                        }
                    });
                }

                @Override
                public void OnSelfDismiss(String alarmId) {
                }

            });
        }
        // The dialog is reconfigured for the tapped device's serial each time before it is shown.
        decryptDialog.setDeviceInfo(devSn, true).show();
    }

    /**
     * Handles notices for the shown alarm only. A non-empty location with a status above 0 or
     * exactly -1 counts as success and the image is shown. A status below -1, for example -2,
     * shows the lock overlay and resets the password dialog. A status of 0 with a location, or any
     * status without one from -1 upward, changes nothing.
     */
    @Override
    public void onEncryptedDataNotify(String ssId, String showUrl, final int status) {
        myHandler.post(() -> {
            if (mAlarm != null && ssId != null && ssId.equals(mAlarm.getAlarmId())) {
                LogUtil.i(TAG, "=== onEncryptedDataNotify === : " + mAlarm + " , " + status + " , " + ssId + " , " + showUrl);
                if (TextUtils.isEmpty(showUrl) || (!(status > 0) && !(status == -1))) {
                    if (status < -1) {
                        rlSecretLayout.setVisibility(View.VISIBLE);
                        if (decryptDialog != null) {
                            if (decryptDialog.isShowing()) {
                                decryptDialog.loadFinished(false);
                                decryptDialog.setTvResultFailed(getContext().getString(R.string.tv_password_not_crect)).setResultVisibility(true);
                            } else {
                                decryptDialog.loadFinished(false);
                                decryptDialog.setResultVisibility(false);
                            }
                        }
                    }
                } else {
                    mShowUrl = showUrl;
                    rlSecretLayout.setVisibility(View.GONE);
                    previewImg.setVisibility(View.VISIBLE);
                    if (decryptDialog != null) {
                        decryptDialog.loadFinished(false);
                        decryptDialog.setResultVisibility(false);
                        decryptDialog.dismiss();
                    }
                    if (mDecryptListener != null) {
                        mDecryptListener.OnDecryptSuc();
                    }
                    GlideApp.with(mContext).load(mShowUrl).dontAnimate().placeholder(R.mipmap.pl_img_home).into(previewImg);
                }
            }
        });
    }

    final void mnts_Connect_failed() {
    }

    private void mnts_Connecting() {
    }

    private void mnts_Peady() {
    }

    /**
     * Implemented by the screen that opened the dialog, which is told once the dialog is
     * dismissed.
     */
    public interface OnCloudPlayDlgDismissListener {
        public void onCloudPlayDlogDismissed();
    }

    private OnCloudPlayDlgDismissListener mDismissListener;

    /**
     * Called from onDismiss; null means nobody is told.
     */
    public void setCloudPlayDlgDismissListener(OnCloudPlayDlgDismissListener listener) {
        mDismissListener = listener;
    }

}
