/*
 * Custom video view that plays one camera stream from the native MN SDK: live P2P video, cloud
 * alarm clips, 24-hour cloud recordings, TF card playback and NVR channels, plus talk, recording,
 * screenshots, PTZ gestures, password prompts and downloads. Public start methods set UI state on
 * the main thread and create a native task on the cached thread pool, storing its handle in
 * lVideoTaskContext under mVideoTaskLock. The SDK then calls OnVideoDataByte and OnAudioDataByte,
 * which drop data from other tasks and queue the rest on VideoRunable and AudioRunable. Those
 * workers call back onRunableVideoData, which draws YUV frames through GLFrameRenderer, and
 * onRunableAudioData, which writes PCM to an AudioTrack. OnTaskStatus, posted to myHandler, routes
 * status codes by task handle and drives the connecting, running, finished, offline and failed
 * screens. Teardown goes through cleanTasks or releaseTask, and finishControl unregisters the SDK
 * listeners.
 */
package com.prilalix.player;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;
import android.app.Activity;
import android.content.Context;
import android.media.AudioTrack;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.kongqw.rockerlibrary.view.RockerView;
import com.prilalix.decrypt.AlarmDownloader;
import com.prilalix.decrypt.DecryptDialog;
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
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.AlarmsBean;
import com.cyravio.camera.presenter.DoorWakeUpHeper;
import com.cyravio.camera.presenter.ShareWatchTimeHelper;
import com.cyravio.camera.tools.AlbumTools;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.NV21ToBitmap;
import com.cyravio.camera.utils.StatusBarUtil;
import com.cyravio.camera.views.StreamCodeSwitchPopH;
import com.cyravio.camera.widget.MTimer;
import com.xbanner.XBannerUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import MNSDK.MNJni;
import android.content.res.Configuration;
import android.text.TextUtils;
import com.prilalix.decrypt.EncryptedDeviceManager;
import com.prilalix.player.tools.AbilityTools;
import com.cyravio.camera.GlideApp;
import com.cyravio.camera.presenter.viewinface.ShareWatchTimeView;
import com.cyravio.camera.tools.AuthorityManager;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.GlideUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import java.io.File;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prilalix.decrypt.EncryptedManager;
import com.cyravio.camera.tools.TimeTools;
import MNSDK.MNDownloadProcessor;
import MNSDK.MNEncryptedProcessor;
import MNSDK.MNVideoProcessor;
import android.view.ViewGroup;
import com.kongqw.rockerlibrary.view.RockerView.CallBackMode;
import com.kongqw.rockerlibrary.view.RockerView.Direction;
import com.kongqw.rockerlibrary.view.RockerView.DirectionMode;
import com.prilalix.player.MNControlAction.MN_VIDEO;
import com.prilalix.player.tools.AbilityToolsByType;
import com.cyravio.camera.tools.Alarm24UrlTools;
import com.cyravio.camera.utils.ToastUtils;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.view.Gravity;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.utils.ClickEventFrequency;
import MNSDK.Mp4RecordManager;
import android.Manifest;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.cyravio.camera.utils.BitmapUtils;
import com.cyravio.camera.utils.DateUtil;
import com.cyravio.camera.utils.FileSizeUtil;
import com.cyravio.camera.utils.FileUtil;
import com.cyravio.camera.utils.LocalStorageUtils;
import com.cyravio.camera.widget.PermissionUtil;
import com.cyravio.camera.widget.RuleAlertDialog;
import com.yanzhenjie.permission.AndPermission;
import java.nio.ByteBuffer;
import com.cyravio.camera.bean.Record24Bean;
import java.util.concurrent.TimeUnit;
import com.cyravio.camera.bean.OnSessionData;
import static com.prilalix.player.MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD;
import static com.prilalix.player.MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS;
import static com.prilalix.player.MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE;
import static com.prilalix.player.MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR;
import static com.prilalix.player.MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE;
import static com.prilalix.player.MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL;
import static com.prilalix.player.MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD;
import com.google.gson.Gson;
import MNSDK.MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t;
import com.prilalix.player.ptz.PTZControl;
import com.prilalix.player.video.VideoBean;
import com.cyravio.camera.DevApi;
import com.cyravio.camera.bean.PtzBaseBean;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import com.cyravio.camera.utils.TranslateUtil;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.activity.alarm.CloudPlayActivity;
import com.cyravio.camera.views.StartdevLive;

//纯播放控制类
public class PrilaLixPlayControl extends FrameLayout
        implements MNMediaInterface, View.OnClickListener, OnAudioObserver, View.OnTouchListener, OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace, MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener, IMNDownloadFace, PopupWindow.OnDismissListener, IMNEncryptedFace, SecretLayout.OnDecryptLinstener, EncryptedLinstener {

    final String TAG = PrilaLixPlayControl.class.getSimpleName();

    /**
     * Boundaries of the eight drag sectors used for eight-direction PTZ. Each direction covers 45
     * degrees centred on a multiple of 45, so the edges fall at 22.5 + 45k, and the last sector
     * wraps from 337.5 through 360 back to 0.
     */
    private static final double ANGLE_0 = 0.0;
    private static final double ANGLE_360 = 360.0;
    private static final double ANGLE_8D_OF_0P = 22.5;
    private static final double ANGLE_8D_OF_1P = 67.5;
    private static final double ANGLE_8D_OF_2P = 112.5;
    private static final double ANGLE_8D_OF_3P = 157.5;
    private static final double ANGLE_8D_OF_4P = 202.5;
    private static final double ANGLE_8D_OF_5P = 247.5;
    private static final double ANGLE_8D_OF_6P = 292.5;
    private static final double ANGLE_8D_OF_7P = 337.5;

    private static final int SEEKBAR_BASE_NUM = 100; //SeekBar的基数，默认为100

    /**
     * Zoom step for pinch gestures: each accepted pinch move adds or removes this amount on
     * renderer.scaleX and scaleY. It is static, so every instance of this view shares the value.
     */
    public static float change = 0.1f;

    /**
     * What this view is playing, set by the start methods: 0 live, 1 cloud alarm or 24-hour
     * playback under a cloud model, 2 TF card or 24-hour playback under another model, 3 a still
     * alarm picture. onClick uses it to pick the retry path. LIVE_STATE copies it when the first
     * frame arrives, and joystick PTZ only acts while LIVE_STATE is 0.
     */
    public int ACTION_STATE = 0;
    public int LIVE_STATE = 0;

    private Context mContext;

    private LinearLayout prilalixPalyControlLay;
    private FrameLayout mainFrameLayout;
    private FrameLayout framePasswordLoadingLay;

    private GLSurfaceView mGlsfView; //绘图载体
    private VideoRunable mVideoRunable;
    /**
     * True only after the first frame of the current task has been shown (mnts_Running). Pause,
     * failure, offline and teardown clear it. The capture, record, stream and talk buttons refuse
     * to act while it is false.
     */
    private boolean IS_RUNNING = false;

    /**
     * Current play mode. It decides which toolbars are shown, which native task type
     * OnVideoDataByte accepts, and whether offline or failure statuses are shown or ignored.
     */
    private MNControlAction.MN_VIDEO VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE;

    /**
     * Serialises creating lVideoTaskContext against destroying it. Starters hold it with lock() or
     * tryLock(100 ms) while they create the task. cleanTasks and releaseTask only use tryLock()
     * with no wait, so while a start holds the lock the old task is not destroyed and its handle
     * is kept.
     */
    private Lock mVideoTaskLock = new ReentrantLock();
    private AudioRunable mAudioRunable;
    private AudioRecorder _talkRecorder = null;
    private AudioTrack _audioPlayer;
    /**
     * Minimum AudioTrack buffer for 8 kHz mono 16-bit output, recomputed on each startAudio.
     */
    int nBufSize;

    /**
     * Native task handles, where 0 means no task. Every SDK callback compares its context with
     * these fields to decide which flow it belongs to: playback, voice talk, cloud clip download
     * or TF card download.
     */
    private long lVideoTaskContext = 0;
    private long lVoiceTalkTaskContext = 0;
    private long lCloudVideoDownTaskContext = 0;
    private long tfDownloadTaskContext = 0;

    /**
     * The alarm being replayed or shown. It is kept for the retry button and the download methods.
     * mCloudVideoUrl and mCloudFileSize are filled only by a successful cloud authorization, and
     * setPlayType clears them.
     */
    private AlarmsBean mCloudAlarm = null;
    private String mCloudVideoUrl = "";
    private String mCloudImageUrl = "";
    int mCloudFileSize = 0;

    /**
     * Serial of the device the tasks are bound to. It is compared with the serial reported by
     * session and decryption callbacks.
     */
    private String mDevSn = "";
    /**
     * Layout type from setPlayType: 0 live with no play button, 1 cloud, 2 TF card.
     * mntsStatefinished shows the replay icon only when it is not 0, and single taps only toggle
     * toolbars when it is 0.
     */
    private int mPlayType = 0;
    private int mDevChannelId = 0;
    /**
     * Stream index passed to the SDK: 0 is the main (HD) stream and 1 the sub stream, kept in step
     * with the switch button by setStreamView.
     */
    int mStream = 0;

    private GLFrameRenderer renderer;
    DevicesBean mDevice;

    /**
     * Size of the video frame as declared in the layout, read once in initView.
     */
    private int defaultWidth = 0;
    private int defaultHeight = 0;
    /**
     * Total length of the current alarm clip as mm:ss text and as the raw end-minus-start value.
     * setProgressBar scales the raw value by the progress to build the elapsed time shown beside
     * it.
     */
    private String alarmVideoCountTime = "00:00";
    private long alarmVideoCountTimeSize = 0;

    /**
     * Handler on the main looper. SDK callbacks, Timer threads and pool workers post every view
     * change here, because Android views may only be touched on the UI thread.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs blocking native calls (linking, creating, pausing and destroying tasks, PTZ commands)
     * off the UI thread. Tasks may run in parallel, so the handle fields are also read by several
     * threads.
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    /**
     * True while a 24-hour cloud recording task is playing. It is set when such a task is created
     * and cleared by every teardown and state reset.
     */
    private boolean is24RecordPlay;

    private AlbumTools albumTools = new AlbumTools();

    private boolean isDoubletalk;

    /**
     * Set when a new task starts. The first RUNNING status for that task clears the video worker's
     * queue once and resets the flag, so frames queued for the previous task are dropped.
     */
    private boolean isRecordPlayChange = false;

    private RelativeLayout cloudTools;

    private boolean isSwitch = false;
    private boolean isFullScreen = false;


    /**
     * mTimer is the connection timeout, started by startProgressTimer; when it fires,
     * OnMTimerFinished reports a connect failure. longClockTime detects a long press on the video.
     * It is built with 2 * 1000, which is the id OnMTimerFinished treats as a long press.
     */
    private MTimer mTimer;
    private MTimer longClockTime;

    /**
     * Set by releaseTask. A start that runs on the pool checks it after creating its tasks and
     * tears them down again if a release happened meanwhile.
     */
    private boolean isReleased = false;

    private ShareWatchTimeHelper watchTimeHelper;
    boolean isWhiteTip = false;
    boolean isWstateOk = false;
    boolean flagWhiteAni;
    boolean isClickWhiteTip;
    boolean isBackFinish;
    boolean isChooseAlart;
    boolean isRunningLOW;
    boolean isSupportAlart;
    boolean ismAudioEnable;
    boolean isstopPTZAudio;
    boolean videoisOpen;

    private boolean isShareDev; //判断（警报）设备是否分享
    /**
     * Talk mode used by onVolumeBack: 80 ignores volume updates, any other value updates the level
     * image.
     */
    private int talk_Model = 81;
    /**
     * The first call to setPortraitLayout skips the auto-hide timer; later calls start it.
     */
    boolean isFristInPortraitLayout = true;

    private int mArea = 0;
    /**
     * Handle of a video task that teardown has started to destroy. A DESTROYED status that arrives
     * after lVideoTaskContext was zeroed or replaced is still matched through it and then cleared.
     */
    private long lReleaseVTaskContext = 0;
    /**
     * Fetches the presigned URL for a cloud alarm clip. Its result comes back through
     * onCVideoAuthorizationSuc or onCVideoAuthorizationFailed.
     */
    private MNCVideoAuthorizationHelper authorizationHelper;

    /**
     * Optional callbacks owned by the host screen. Every call site checks for null, so the view
     * also works without them.
     */
    MNPlayControlLinstener mnPlayControlLinstener;
    MNWakeUpControlLinstener mnWakeUpControlLinstener;
    private MNgMoudleLinstener mNgMoudleLinstener;   //连接状态监听
    private MNNvrControlLinstener nvrControlLinstener;

    DecryptDialog decryptDialog;
    private StreamCodeSwitchPopH streamCodeSwitchPopH;
    NV21ToBitmap nv21ToBitmap;
    byte[] mPicData;

    int[] location = new int[2];

    /**
     * Talk start gate: 0 allows goGetRecord to start talking. The stop methods set 1, so a
     * permission grant that arrives after the user already stopped does not start a talk session.
     */
    private int permissionState = 0;
    /**
     * Whether the speaker was on before talking started. Stopping phone talk restores this state.
     */
    private boolean originalAudio = false;
    /**
     * Talk mode passed to the recorder: 1 hold-to-talk, 2 phone-style two-way talk.
     */
    int tipAudioModel = 1; //默认是语音提示
    /**
     * False while a cloud authorization request is in flight. A second setCloudVideoUrlAndPlay for
     * a plain cloud clip returns early during that time. Both authorization callbacks set it back
     * to true.
     */
    boolean authorizaIsSuc = true;
    /**
     * Type 17 devices get a 60-second connect timeout, and only on the first connection this view
     * makes. After that their connections start no timeout.
     */
    boolean isComeFirst = true;
    /**
     * Manual retry counter. mnts_tryConnect shows a network diagnosis instead of retrying once it
     * reaches 3, and a RUNNING status resets it.
     */
    private int btnTryCount = 0;

    /**
     * Set once a task has run or the user has pressed retry. While it is false, offline or failed
     * statuses of type 17 devices enter the automatic wake-and-retry loop in OnTaskStatus.
     */
    public boolean tipBtnConnect = false;
    /**
     * TF playback parameters, kept so the replay and retry buttons can restart the same time
     * range.
     */
    private String tfStartAlarmTime = null;
    private String tfEndAlarmTime = null;
    private String tfDownloadMp4Path = null; //记录视频下载路径
    private boolean isDownloadTfVideo = false;
    boolean isDownLoadCloudVideo = false;
    /**
     * Time of the first frame since setVideoOpenFalse, and total data received in MB, refreshed
     * with each rendered frame.
     */
    long videoOpenTime = 0;
    double totalFlow = 0;
    /**
     * Last task status as an ordinal of MNTASK_STATUS_CODE_t, or 404 when the NVR reports no
     * camera on this channel. 404 is sticky: startLive, releaseTask and mntsStateDestroyed keep
     * it, and OnTaskStatus keeps showing the no-camera view while it is set.
     */
    private int mn_TaskStatus = 0;
    /**
     * Last raw status for the current task, replayed by nvrChannalIdHadIpc when session data shows
     * that the channel has a camera.
     */
    private int mn_NVRTaskStatus = 0;
    /**
     * True when the video task handle came from outside through setlVideoTaskContext or
     * setNVrVideoTaskInfo. In that case the first frame always triggers mnts_Running, and
     * mnts_Running records RUNNING in mn_TaskStatus.
     */
    private boolean videoTaskIsSeted = false;

    Timer timerAlart;
    TimerTask timerTaskAlart;
    /**
     * Number of automatic wake retries for type 17 devices. OnTaskStatus stops retrying once it
     * reaches 61.
     */
    int tipCount;
    float tempX;

    /**
     * Touch mode in onTouch: 0 none, 1 one-finger drag, 2 two-finger pinch (the same values as
     * NONE, DRAG and ZOOM below).
     */
    private int mode = 0;
    /**
     * Finger distance at the last accepted pinch step. It only moves on when a step is taken, so
     * slow pinches add up until they pass the 15-pixel threshold.
     */
    float oldDist = 0f;
    /**
     * Pan limit chosen on finger-up from the zoom level. It is in degrees for fisheye devices and
     * in renderer units otherwise. tempX keeps the overshoot that was clamped away.
     */
    float base = 1.5f;
    /**
     * Set to 1 when a drag at base zoom was treated as a PTZ swipe, so finger-up resets pan and
     * zoom.
     */
    private int flag = 0;
    /**
     * Zoom-in stops once renderer.scaleX exceeds this value. The first zoom step lowers it to 2.5,
     * and fisheye mode changes move it to 3.0 or 4.0.
     */
    private float MaxZomm = 4.0f;
    /**
     * Tap counting for single and double taps: the count and the view of the first tap are kept
     * until the 200 ms window in onTouchClick closes.
     */
    int _nClickedCount = 0;
    View _lastClieckView = null;
    int _clickFlag = 0;
    /**
     * PTZ direction started by the current swipe: 0 none, 1 right, 2 left, 3 down, 4 up, 5
     * left-down, 6 left-up, 7 right-down, 8 right-up. It differs from the numbering of startHead,
     * and it stops a command from being sent again while the swipe stays in the same direction.
     */
    int ptzFlag = 0;
    public boolean isTouch = false;
    /**
     * Preset ids from the last set, delete and goto requests. OnSessionCtrl passes them to the
     * host when the device answers.
     */
    private String mSetPointIndex = "0";
    private String mDelPrePositionId = "0";
    private String mGotoPointIndex = "0";
    private String pointPreview = null;
    /**
     * When false, screenCapture saves the picture but skips the shrinking thumbnail animation.
     */
    private boolean showScreenshotAnimation = true;
    /**
     * NVR layout flags. In a four-channel grid mnts_Running asks for the sub stream, and either
     * flag lets the GL view be revealed.
     */
    private boolean is4Screen = true;
    private boolean is4ScreenShow = true;
    /**
     * When true, a picture downloaded from the device is not drawn over the preview.
     */
    boolean isCloseDevPicVideoOpen = false;
    /**
     * True until the first decryption status for live video. A first password request on live
     * opens the password dialog by itself, and the first success always shows a toast.
     */
    private boolean isFristPlayLive = true;
    /**
     * Key of what is currently shown: the device serial for live, the alarm id for cloud alarms,
     * or the id last passed to onDecryptClick. onEncryptedDataNotify ignores results for other
     * keys.
     */
    private String mOnlyId = null;
    private String mShowUrl = null;
    List<AlarmDownloader.DownloadBean> downloadBeanList = new ArrayList<>();
    /**
     * Serial plus alarm key of the last cloud password prompt. Prompting twice for the same alarm
     * shows the wrong-password text.
     */
    private String errRecordId = null;

    /**
     * Receives the wall-clock time at which video started to show.
     */
    public interface OnVideoComeLinstener {
        public void onVideoComeTimeBack(long videoComeTime);
    }

    private OnVideoComeLinstener videoComeLinstener;

    // 门锁硬件唤醒帮助类
    private DoorWakeUpHeper doorWakeUpHeper;


    static final int NONE = 0;//初始状态
    static final int DRAG = 1;//拖动
    static final int ZOOM = 2;//缩放
    private float mPreviousX;
    private float mPreviousY;

    private float mCurrentPosY;
    private float mCurrentPosX;

    private float mDownX;
    private float mDownX2;
    private float mDownY;

    private LiveStatusLinstener mLiveStatusLinstener;


    private RockerView rvRockerView;
    private ImageView toolPlay; //播放控制
    private SeekBar toolSeekBar; // 拖动控制
    private TextView tvPlayTime;
    FrameLayout rvRockerViewBg;

    private ImageView mn_videoTapeView, mn_captureView, iv_switchStreamView, mn_soundView, mn_HoldAndTalkView, tv_phoneTalkScreen;

    private LinearLayout alarmVideoLay;
    private LinearLayout llPlayTip, ltoolsLay, llFourg;
    private LinearLayout.LayoutParams mainParams;
    private FrameLayout mainFrameToolLay;
    private FrameLayout.LayoutParams ivScreenshotParams;

    //数据流量提示
    private TextView tvTipMsg, tvRec, netdataflow, tvDataflow;

    private SecretLayout rlSecretLayout;

    private String screenshotUrl; //截屏图片路径
    private ImageView ivScreenshot; //截屏图片

    private ImageView ivLiveImage; //直接预览图片
    private ImageView ivRealplayerBackScreen;
    private ImageView ivRealplayerFullScreen;
    private ImageView toolExpand;

    private ProgressBar pbProgress;
    private RelativeLayout talkTipLay; //对讲等待

    private ImageView mn_ivTalkAudioTip;
    private ImageView btnRego, ivAudio; //重连按钮
    private ImageView btnAddChannel; //添加按钮

    private String mRecordJson;
    private ImageView screenUp, screenDown, screenLeft, screenRight, screenRightDown, screenLeftUp, screenLeftDown, screenRightUp;


    /**
     * Code-side constructor. Both constructors build the same view tree through initView.
     */
    public PrilaLixPlayControl(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Layout XML constructor.
     */
    public PrilaLixPlayControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    //初始化界面
    private void initView(Context context) {
        // Inflates the layout into this FrameLayout itself, so the children found below belong to
        // this view.
        View rootView = inflate(context, R.layout.prilalix_play_control, this);
        prilalixPalyControlLay = (LinearLayout) rootView.findViewById(R.id.prilalix_paly_control_lay);

        mainFrameLayout = (FrameLayout) rootView.findViewById(R.id.prilalix_framlayout);
        mainFrameToolLay = (FrameLayout) rootView.findViewById(R.id.main_frame_lay);


        rlSecretLayout = (SecretLayout) rootView.findViewById(R.id.rl_SecretLayout);

        mContext = context;
        mGlsfView = (GLSurfaceView) rootView.findViewById(R.id.glsf_view);
        ivLiveImage = (ImageView) rootView.findViewById(R.id.iv_live_image);
        ivRealplayerBackScreen = (ImageView) rootView.findViewById(R.id.iv_realplayer_backscreen);
        ivRealplayerFullScreen = (ImageView) rootView.findViewById(R.id.iv_realplayer_fullscreen);
        toolExpand = (ImageView) rootView.findViewById(R.id.tool_expand);
        ivScreenshot = (ImageView) rootView.findViewById(R.id.iv_screenshot);

        framePasswordLoadingLay = (FrameLayout) rootView.findViewById(R.id.frame_password_loading_lay);
        rvRockerViewBg = (FrameLayout) rootView.findViewById(R.id.fl_rockerview_screen_bg);
        rvRockerView = (RockerView) rootView.findViewById(R.id.rv_rockerView_screen);

        talkTipLay = (RelativeLayout) rootView.findViewById(R.id.ll_istalk_tip_lay);
        mn_ivTalkAudioTip = (ImageView) rootView.findViewById(R.id.iv_talk_audio_tip);
        btnRego = (ImageView) rootView.findViewById(R.id.btn_rego);
        pbProgress = (ProgressBar) rootView.findViewById(R.id.pb_progress);
        tvTipMsg = (TextView) rootView.findViewById(R.id.tv_tipmsg);
        tvRec = (TextView) rootView.findViewById(R.id.tv_rec);
        netdataflow = (TextView) rootView.findViewById(R.id.realplayer_dataflow_txt);
        tvDataflow = (TextView) rootView.findViewById(R.id.realplayer_dataflow_mo);

        ltoolsLay = (LinearLayout) rootView.findViewById(R.id.ll_screen_tools_lay);

        mn_videoTapeView = (ImageView) rootView.findViewById(R.id.iv_video_tape);
        mn_captureView = (ImageView) rootView.findViewById(R.id.iv_capture_screen);
        iv_switchStreamView = (ImageView) rootView.findViewById(R.id.iv_switch_stream_screen);
        mn_soundView = (ImageView) rootView.findViewById(R.id.iv_sound_screen);
        mn_HoldAndTalkView = (ImageView) rootView.findViewById(R.id.tv_hold_and_talk_screen);
        tv_phoneTalkScreen = (ImageView) rootView.findViewById(R.id.tv_phone_talk_screen);
        cloudTools = (RelativeLayout) rootView.findViewById(R.id.play_sidebar);
        toolPlay = (ImageView) rootView.findViewById(R.id.tool_play);
        toolSeekBar = (SeekBar) rootView.findViewById(R.id.tool_SeekBar);
        tvPlayTime = (TextView) rootView.findViewById(R.id.tv_play_time);
        alarmVideoLay = (LinearLayout) rootView.findViewById(R.id.alarm_video_lay);

        llPlayTip = (LinearLayout) rootView.findViewById(R.id.ll_play_tip);
        btnAddChannel = (ImageView) rootView.findViewById(R.id.btn_add_channel);
        ivAudio = (ImageView) rootView.findViewById(R.id.iv_audio);
        llFourg = (LinearLayout) findViewById(R.id.ll_fourg);
        screenUp = (ImageView) rootView.findViewById(R.id.screen_up);
        screenDown = (ImageView) rootView.findViewById(R.id.screen_down);
        screenLeft = (ImageView) rootView.findViewById(R.id.screen_left);
        screenRight = (ImageView) rootView.findViewById(R.id.screen_right);
        screenRightDown = (ImageView) rootView.findViewById(R.id.screen_down_right);
        screenLeftUp = (ImageView) rootView.findViewById(R.id.screen_up_left);
        screenLeftDown = (ImageView) rootView.findViewById(R.id.screen_down_left);
        screenRightUp = findViewById(R.id.screen_up_right);
        // Uses an OpenGL ES 2.0 context and draws only on demand. A frame is drawn only when
        // onRunableVideoData calls requestRender, so nothing is redrawn while no video arrives.
        renderer = new GLFrameRenderer();
        mGlsfView.setEGLContextClientVersion(2);
        mGlsfView.setRenderer(renderer);
        mGlsfView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        netdataflow.setVisibility(GONE);
        talkTipLay.setVisibility(View.GONE);
        rvRockerViewBg.setVisibility(View.GONE);
        ltoolsLay.setVisibility(View.GONE);
        tvRec.setVisibility(INVISIBLE);
        llPlayTip.setVisibility(View.GONE);
        ivRealplayerFullScreen.setVisibility(View.GONE);

        // The cast requires the video frame's parent to be a LinearLayout. The same params object
        // is changed later by setScreenSize and the orientation layouts.
        mainParams = (LinearLayout.LayoutParams) mainFrameLayout.getLayoutParams();
        defaultWidth = mainParams.width;
        defaultHeight = mainParams.height;

        // 进度条不响应触摸拖动
        toolSeekBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        rlSecretLayout.SetDecryptLinstener(this);

        btnAddChannel.setOnClickListener(this);
        mGlsfView.setOnTouchListener(this);
        mainFrameLayout.setOnClickListener(this);

        ivScreenshot.setOnClickListener(this);
        // Keeps the screenshot view's layout from the XML, so each animation starts from full size
        // even though the previous one left a small fixed size.
        ivScreenshotParams = (FrameLayout.LayoutParams) ivScreenshot.getLayoutParams();

        // Registers with the SDK processors and builds the timers, audio and video workers and the
        // recorder. It must run after the views are found, because it attaches listeners to them.
        initLinstener();
        nv21ToBitmap = new NV21ToBitmap(mContext);
        // Minimum swipe length for PTZ: 33 dp in pixels, replacing the default of 70. At a density
        // of 3 this is about 99 px.
        moveStep = XBannerUtils.dp2px(mContext, 33.0f);

        llFourg.setOnClickListener(this);
    }


    /**
     * Shows the mobile-data prompt when asked, unless the tip already shows "getting data" or
     * "connect failed". isFourVisibile mirrors the result for getFourgVisiBle.
     */
    public void setFourg(boolean isfour) {
        if (isfour) {
            LogUtil.i("PrilaLixPlayControl", "setFourg VISIBLE");
            if (mContext != null && tvTipMsg.getVisibility() == View.VISIBLE && mContext.getString(R.string.task_getdata).equals(tvTipMsg.getText().toString())) {
                llFourg.setVisibility(View.GONE);
                isFourVisibile = false;
            } else if (mContext != null && tvTipMsg.getVisibility() == View.VISIBLE && mContext.getString(R.string.task_connect_failed).equals(tvTipMsg.getText().toString())) {
                llFourg.setVisibility(View.GONE);
                isFourVisibile = false;
            } else {
                llFourg.setVisibility(View.VISIBLE);
                isFourVisibile = true;
            }
        } else {
            llFourg.setVisibility(View.GONE);
            isFourVisibile = false;
        }

    }

    //mb刷新
    public void setMbTextVi() {
        tvDataflow.setVisibility(View.VISIBLE);
    }

    public void setFourGGone() {
        llFourg.setVisibility(View.GONE);
        isFourVisibile = false;
    }

    public boolean getFourgVisiBle() {
        return isFourVisibile;
    }

    boolean isFourVisibile = false;

    public void setSupportAlartTipMulti() {
        isSupportAlart = true;
    }

    public void setMeauGone() {
        LogUtil.i("setMeauGone", "setMeauGone");
    }

    public void setFullWhiteGone() {
        flagWhiteAni = false;
        isClickWhiteTip = false;
    }

    public void setMeauVisible(int modeType) {
        if (ACTION_STATE == 0) {
            isWhiteTip = false;
        }
    }

    public void setMeauState(int modeType, boolean isOpenAudio) {
        ismAudioEnable = isOpenAudio;
    }

    /**
     * Returns the full screen size with the navigation bar added to the longer side, because
     * getMetrics leaves the bar out. Example: portrait metrics 1080x2200 with a 130 px bar give
     * 1080x2330. The context must be an Activity.
     */
    private int[] getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();

        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int bottomNavBarH = StatusBarUtil.getNavigationBarHeight(getContext());
        int nEwWid = dm.widthPixels;
        int nEwHeigh = dm.heightPixels;
        int[] nSize = {nEwWid, nEwHeigh};
        if (nSize[0] > nSize[1]) {
            nSize[0] = nSize[0] + bottomNavBarH;
        } else {
            nSize[1] = nSize[1] + bottomNavBarH;
        }
        return nSize;
    }

    /**
     * Puts the renderer's rotation and pan angles back to zero without changing the zoom.
     */
    public void setRender() {
        if (renderer != null) {
            renderer.mAngleX = 0.0f;
            renderer.mAngleY = 0.0f;
            renderer.xAngle = 0.0f;
            renderer.yAngle = 0.0f;
        }
    }

    /**
     * m_timer hides the joystick and toolbar 7 s after PTZ use. m_timeSr turns sound back on 650
     * ms after a PTZ move or talk ends.
     */
    TimerTask m_timeTask, m_timeTasSk;
    Timer m_timer, m_timeSr;

    public void setRound() {
        LogUtil.i("klklklkl", "====== setRound ltoolsLay.setVisibility(GONE) 4444 ======");
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
    }

    /**
     * Restarts the 7-second hide timer. It cancels the previous one first, so only one hide is
     * pending, and posts the view change to the main thread because Timer runs on its own thread.
     */
    public void startTimerTask() {
        try {
            cancelTimerTask();
            if (m_timer == null) {
                m_timer = new Timer();
            }
            if (m_timeTask == null) {
                m_timeTask = new TimerTask() {
                    @Override
                    public void run() {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.i("klklklkl", "======startTimerTask  ltoolsLay.setVisibility(VISIBLE) 555 ======");
                                rvRockerViewBg.setTag("gone");
                                setRound();
                            }
                        });
                    }
                };
            }
            m_timer.schedule(m_timeTask, 7000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so both fields are set to null and the
     * next start builds new ones.
     */
    public void cancelTimerTask() {
        try {
            if (m_timer != null) {
                m_timer.cancel();
                m_timer = null;
            }
            if (m_timeTask != null) {
                m_timeTask.cancel();
                m_timeTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    MTimer touchTimer;

    /**
     * Hides the landscape toolbar, joystick and, in live mode, the full-screen buttons 4 s after
     * the last touch. It is skipped while ltoolsLay is tagged "on", which hold-to-talk does. The
     * same MTimer is reused; each call restarts it.
     */
    public void startTouchDisplay() {
        LogUtil.i(TAG, "=-=-=-=- startTouchDisplay -=-=-=-=");
        if (touchTimer == null) {
            touchTimer = new MTimer(timer -> {
                if (myHandler != null) {
                    myHandler.post(() -> {
                        if (!"on".equals(ltoolsLay.getTag())) {
                            LogUtil.i("klklklkl", "====== startTouchDisplay ltoolsLay.setVisibility(GONE) 33333333 ======");
                            ltoolsLay.setVisibility(GONE);
                            rvRockerViewBg.setTag("gone");
                            rvRockerViewBg.setVisibility(GONE);
                            if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE) {
                                ivRealplayerFullScreen.setVisibility(View.GONE);
                                ivRealplayerBackScreen.setVisibility(GONE);
                            }
                        }
                    });
                }
            });
        }
        touchTimer.startTimer(4000);
    }

    private int moveStep = 70;

    @Override
    public void setTalkModel(int talkModel) {
        if (talkModel == 80) {//电话
            tv_phoneTalkScreen.setVisibility(View.VISIBLE);
            mn_HoldAndTalkView.setVisibility(View.GONE);
        } else if (talkModel == 81) {
            tv_phoneTalkScreen.setVisibility(View.GONE);
            mn_HoldAndTalkView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setVideoModel(MNControlAction.MN_VIDEO mnRecordType) {
        this.VIDEO_MODEL = mnRecordType;
        if (mnRecordType == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE) {
            is24RecordPlay = false;
        } else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD
                || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
            cloudVideoModelScreen();
        } else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD) {
            is24RecordPlay = false;
            tfCardVideoModelScreen();
        } else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR
                || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE
                || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL) {
            is24RecordPlay = false;
            nvrVideoModelScreen();
        } else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_ALARM_AREA) {
            is24RecordPlay = false;
            setAlarmAraeModel();
        }
    }

    private void liveVideoModelScreen() {
        rvRockerViewBg.setVisibility(GONE);//设置摇杆是否显示
        ltoolsLay.setVisibility(VISIBLE);
    }

    private void ptzVideoModelScreen() {
        rvRockerViewBg.setVisibility(VISIBLE);//设置摇杆是否显示
        ltoolsLay.setVisibility(VISIBLE);
    }

    /**
     * The progress variant shows the cloud play bar and hides the full-screen button. The plain
     * cloud mode hides the bar.
     */
    private void cloudVideoModelScreen() {
        rvRockerViewBg.setTag("gone");
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
        if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
            cloudTools.setVisibility(VISIBLE);
            ivRealplayerFullScreen.setVisibility(GONE);
        } else {
            cloudTools.setVisibility(GONE);
        }
    }

    /**
     * Alarm-area mode shows bare video: every toolbar, tip and screen button is hidden.
     */
    private void setAlarmAraeModel() {
        rvRockerViewBg.setTag("gone");
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
        cloudTools.setVisibility(GONE);
        tvTipMsg.setVisibility(GONE);
        ivRealplayerFullScreen.setVisibility(GONE);
        ivRealplayerBackScreen.setVisibility(GONE);
        ivRealplayerFullScreen.setVisibility(GONE);
    }

    /**
     * In portrait the full-screen button is left as it is; in landscape it is hidden.
     */
    private void tfCardVideoModelScreen() {
        rvRockerViewBg.setTag("gone");
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
        cloudTools.setVisibility(GONE);
        tvTipMsg.setVisibility(GONE);
        if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            //竖屏
            LogUtil.i(TAG, "tfCardVideoModelScreen == VISIBLE");
        } else {
            LogUtil.i(TAG, "tfCardVideoModelScreen == GONE");
            ivRealplayerFullScreen.setVisibility(GONE);
        }
    }

    /**
     * Both NVR live variants keep the status tip so the channel state stays readable in the grid.
     * Other NVR modes hide it. Type 4 devices get the variant talk icon.
     */
    private void nvrVideoModelScreen() {
        rvRockerViewBg.setTag("gone");
        rvRockerViewBg.setVisibility(GONE);
        ivRealplayerFullScreen.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
        cloudTools.setVisibility(GONE);
        if (!(VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE
                || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL)) {
            tvTipMsg.setVisibility(GONE);
        }

        ivRealplayerBackScreen.setVisibility(GONE);
        if (mDevice != null && mDevice.getType() == 4) {
            mn_HoldAndTalkView.setImageResource(R.mipmap.full_live_list_btn_voice_n);
        } else {
            mn_HoldAndTalkView.setImageResource(R.mipmap.full_live_list_btn_voice);
        }
        tv_phoneTalkScreen.setImageResource(R.mipmap.full_live_list_btn_call);
    }


    /**
     * Chooses the preview picture: the local file if its path exists, otherwise the server image.
     * A stored path whose file is gone is blanked under the "cutoPic" key so it is not tried
     * again. If the device supports encryption and is encrypted, no picture is loaded; the
     * password layout and loading overlay are shown instead.
     */
    public void setYlPic(String localimagurl, String serverImg) {
        LogUtil.i(TAG, "加密状态 ：" + "localimagurl :" + localimagurl + " ， serverImg ：" + serverImg + " , Encryption : " + AbilityTools.isSupportVideoEncryption(mDevice));
        boolean isLocalIamge = false;
        if (!TextUtils.isEmpty(localimagurl)) {
            if (new File(localimagurl).exists()) {
                isLocalIamge = true;
            } else {
                SharedPreferUtils.write("cutoPic", mDevSn, "");
                isLocalIamge = false;
            }
        } else {
            isLocalIamge = false;
        }

        if (AbilityTools.isSupportVideoEncryption(mDevice)) {
            boolean encryptionStatus = EncryptedDeviceManager.getInstance().getEncryptionStatus(mDevice.getSn(),
                    mDevice.getEncryption());
            LogUtil.i(TAG, "加密状态 ：" + encryptionStatus);
            if (encryptionStatus) {
                ivLiveImage.setVisibility(View.GONE);
                mainFrameToolLay.setVisibility(View.GONE);
                rlSecretLayout.setVisibility(View.VISIBLE);
                framePasswordLoadingLay.setVisibility(View.VISIBLE);
            } else {
                rlSecretLayout.setVisibility(View.GONE);
                mainFrameToolLay.setVisibility(View.VISIBLE);
                framePasswordLoadingLay.setVisibility(View.GONE);


                if (isLocalIamge) {
                    GlideUtil.getInstance().load(getContext(), ivLiveImage, localimagurl);
                } else {
                    GlideUtil.getInstance().load(getContext(), ivLiveImage, serverImg);
                }
            }
        } else {
            rlSecretLayout.setVisibility(View.GONE);
            mainFrameToolLay.setVisibility(View.VISIBLE);
            framePasswordLoadingLay.setVisibility(View.GONE);
            if (isLocalIamge) {

                GlideUtil.getInstance().load(getContext(), ivLiveImage, localimagurl);
            } else {
                GlideUtil.getInstance().load(getContext(), ivLiveImage, serverImg);
            }
        }

    }


    /**
     * 加载预览图
     *
     * @param pathUrl
     */
    public void setPreviewImage(String pathUrl) {
        LogUtil.i(TAG, "setPreviewImage : " + pathUrl);

        GlideUtil.getInstance().load(mContext, ivLiveImage, pathUrl);
    }

    /**
     * 显示 本地路径图片或者是网络URI
     *
     * @param item
     */
    public void showPerPic(DevicesBean item) {
        mDevice = item;
        String logoUrl = item.getLogo();
        String picPath;
        //获取当前图片的 存储路径
        if (item.getType() == 4) {
            LogUtil.i(TAG, "showPerPic item.getType() == 4 =====");
            picPath = SharedPreferUtils.read("cutoPic", (item.getSn() + item.getChannels()), "");
        } else {
            LogUtil.i(TAG, "showPerPic item.getType() != 4 =====");
            picPath = SharedPreferUtils.read("cutoPic", item.getSn(), "");
        }

        if (!"".equals(picPath)) {
            if (new File(picPath).exists()) {
                LogUtil.i(TAG, "showPerPic 文件存在 =====");
                //加载本地上传的图片
                if (mContext == null) {
                    return;
                }
                GlideUtil.getInstance().load(mContext, ivLiveImage, picPath);
            } else {
                if (logoUrl != null) {
                    LogUtil.i(TAG, "showPerPic logoUrl存在 =====" + logoUrl);

                    if (mContext == null) {
                        return;
                    }
                    GlideUtil.getInstance().load(mContext, ivLiveImage, logoUrl);
                } else {
                    LogUtil.i(TAG, "showPerPic 文件不存在 = logoUrl不存在 ====");
                    //直接加载我们准备的占位图
                    if (mContext == null) {
                        return;
                    }
                    GlideUtil.getInstance().load(mContext, ivLiveImage, R.mipmap.pl_img_home);
                }
            }
        } else {
            LogUtil.i(TAG, "showPerPic logoUr =====" + logoUrl);

            if (mContext == null) {
                return;
            }
            GlideUtil.getInstance().load(mContext, ivLiveImage, logoUrl);
        }


        // A type 4 channel marked 404 has no camera, so its preview stays invisible.
        if (item.getType() == 4 && mn_TaskStatus == 404) {
            ivLiveImage.setVisibility(View.INVISIBLE);
        } else {
            ivLiveImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Prefers the multi-screen snapshot stored under "mutil_" plus serial plus channels. If it is
     * missing or its file is gone, it falls back to showPerPic.
     */
    public void showMultiPerPic(DevicesBean item) {
        String mnPath = SharedPreferUtils.read("mutil_screem_local", "mutil_" + item.getSn() + item.getChannels(), "");
        if (TextUtils.isEmpty(mnPath)) {
            showPerPic(item);
        } else {
            if (new File(mnPath).exists()) {
                GlideUtil.getInstance().load(mContext, ivLiveImage, mnPath);
            } else {
                showPerPic(item);
            }
        }
    }

    /**
     * Shows a given snapshot file with the placeholder while loading and on error. A null file
     * falls back to the stored snapshot lookup. The device is recorded after the picture is
     * chosen.
     */
    public void showMultiPerPic(DevicesBean item, File file) {
        LogUtil.i(TAG, "showMultiPerPic devName : " + item.getDev_name() + " , channelId : " + item.getChannels() + " , file : " + file);
        ivLiveImage.setVisibility(View.VISIBLE);
        if (file != null) {
            LogUtil.i(TAG, "showMultiPerPic filePath : " + file.getPath());
            GlideApp.with(mContext).load(file).dontAnimate().fitCenter()
                    .error(R.mipmap.pl_img_home).placeholder(R.mipmap.pl_img_home).into(ivLiveImage);
        } else {
            showMultiPerPic(item);
        }
        mDevice = item;
    }

    /**
     * 启动直播任务
     *
     * @param item
     * @param devChannelId
     */
    public void setLinkToStartTask(final DevicesBean item, final int devChannelId, int sream) {
        ACTION_STATE = 0;
        isReleased = false;
        //设备正在请求数据过程中时 隐藏图像
        llPlayTip.setVisibility(VISIBLE);

        mntsStateConnecting();
        setPlayType(ACTION_STATE);
        mDevice = item;
        mDevSn = item.getSn();
        mDevChannelId = devChannelId;
        mStream = sream;
        // isShareDev is only ever set to true here; a shared device links in shared mode.
        if (item.getAuthority() != 0) {
            isShareDev = true;
        }
        try {
            cachedThreadPool.execute(() -> {
                AbilityTools.isNewProtocol(mDevice, true);
                LogUtil.i(TAG, "-- setLinkToStartTask --");
                // Link handling by state: UNEXIST links now, FAILED destroys the link and links
                // again, LINKING and LINKED are left to finish. DEVLIST remembers every serial
                // linked this way, without duplicates.
                if (MNJni.GetDeviceLinkStatus(mDevSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_UNEXIST.ordinal()) {
                    LogUtil.WriteLog("StartdevLive", Constants.sn, item.getDev_name() + " , " + VIDEO_MODEL + " ， 连接状态：MNP2P_SESSION_STATUS_UNEXIST， isShareDev = ：" + isShareDev + ", 去连接设备..."
                    );
                    MNJni.LinkToDevice(mDevSn, isShareDev);
                    if (!Constants.DEVLIST.contains(mDevSn)) {
                        Constants.DEVLIST.add(mDevSn);
                    }
                } else if (MNJni.GetDeviceLinkStatus(mDevSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKING.ordinal()) {

                } else if (MNJni.GetDeviceLinkStatus(mDevSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKED.ordinal()) {

                } else if (MNJni.GetDeviceLinkStatus(mDevSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_FAILED.ordinal()) {
                    LogUtil.WriteLog("StartdevLive", Constants.sn, item.getDev_name() + " , " + VIDEO_MODEL + " ， 连接状态 = MNP2P_SESSION_STATUS_FAILED，" + " isShareDev = ：" + isShareDev + ", 去连接设备..."
                    );
                    MNJni.DestroyLink(mDevSn);
                    MNJni.LinkToDevice(mDevSn, isShareDev);
                    if (!Constants.DEVLIST.contains(mDevSn)) {
                        Constants.DEVLIST.add(mDevSn);
                    }
                }
                // lock() waits, unlike the tryLock in teardown, so a concurrent cleanTasks skips
                // destruction until this start has stored its handles.
                mVideoTaskLock.lock();
                isRecordPlayChange = true;
                // The device counts as 4G-enabled only if every level of the ability object exists
                // and fourgEnable equals 1.
                boolean fourgEnable = (this.mDevice.getSupport_ability() != null
                                && this.mDevice.getSupport_ability().getFourgAbility() != null
                                && this.mDevice.getSupport_ability().getFourgAbility().getFourgEnable() == 1)
                        ? true : false;
                lVideoTaskContext = LiveTaskManager.startLiveTask(mDevSn, mDevChannelId, mStream, this.mDevice.getType(),
                        fourgEnable, lVideoTaskContext);  //某个通道
                // Starts the video worker only if it is stopped, so an existing queue is reused
                // instead of starting a second worker.
                if (!mVideoRunable.isRunning()) {
                    mVideoRunable.startRun();
                }
                lVoiceTalkTaskContext = LiveTaskManager.startSpeakerTask(mDevSn, mDevChannelId, lVoiceTalkTaskContext);
                mVideoTaskLock.unlock();
                // releaseTask may have run while the tasks were being created; in that case they
                // are torn down at once.
                if (isReleased) {
                    LogUtil.i(TAG, "-- startLive isReleased cleanTasks --");
                    cleanTasks();
                } else {
                    LogUtil.i(TAG, "-- startLive --");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        setStreamView(mStream);

        // The talk style is stored per serial: true shows the phone-talk button, false the
        // hold-to-talk button.
        isDoubletalk = SharedPreferUtils.getBoolean("isDoubletalk", mDevice.getSn(), false);//获取对讲模式
        if (isDoubletalk) {
            mn_HoldAndTalkView.setVisibility(GONE);
            tv_phoneTalkScreen.setVisibility(VISIBLE);
        } else {
            mn_HoldAndTalkView.setVisibility(VISIBLE);
            tv_phoneTalkScreen.setVisibility(GONE);
        }

        //初始化设备 saas分享 时是否开启记录观看时长任务
        if (mDevice.getAuthority() != 0) {
            watchTimeHelper = new ShareWatchTimeHelper(new ShareWatchTimeView() {
                @Override
                public void onShareWatchTimeSuc() {

                }

                @Override
                public void onShareWatchTimeFailed(String msg) {

                }
            });
            if (AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                rvRockerViewBg.setTag("gone");
                rvRockerViewBg.setVisibility(GONE);
            }
        }


        ACTION_STATE = 0;
    }

    /**
     * Does only the link part of setLinkToStartTask, on a pool worker, for any serial. It returns
     * before the link completes.
     */
    public void linkToStartTask(final String devSn, boolean shareDev) {
        LogUtil.i(TAG, "linkToStartTask : " + devSn + " , " + shareDev);
        try {
            cachedThreadPool.execute(() -> {
                if (MNJni.GetDeviceLinkStatus(devSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_UNEXIST.ordinal()) {
                    LogUtil.WriteLog("StartdevLive", Constants.sn, VIDEO_MODEL + "连接状态 == MNP2P_SESSION_STATUS_UNEXIST，" + " isShareDev = ：" + isShareDev + ", 去连接设备..."
                    );
                    MNJni.LinkToDevice(devSn, shareDev);
                    if (!Constants.DEVLIST.contains(devSn)) {
                        Constants.DEVLIST.add(devSn);
                    }
                } else if (MNJni.GetDeviceLinkStatus(devSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKING.ordinal()) {
                } else if (MNJni.GetDeviceLinkStatus(devSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKED.ordinal()) {
                } else if (MNJni.GetDeviceLinkStatus(devSn) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_FAILED.ordinal()) {
                    LogUtil.WriteLog("StartdevLive", Constants.sn, VIDEO_MODEL + "连接状态 == MNP2P_SESSION_STATUS_FAILED，" + " isShareDev = ：" + isShareDev + ", 去连接设备..."
                    );
                    MNJni.DestroyLink(devSn);
                    MNJni.LinkToDevice(devSn, shareDev);
                    if (!Constants.DEVLIST.contains(devSn)) {
                        Constants.DEVLIST.add(devSn);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDeviceInfo(DevicesBean deviceInfo, int devChannelID) {
        mDevice = deviceInfo;
        mDevSn = deviceInfo.getSn();
        mOnlyId = mDevSn;
        rlSecretLayout.setDevSn(mDevSn);
        rlSecretLayout.setEncryptedData(mDevSn, mDevSn, deviceInfo.getLogo(),
                SecretLayout.EncryptedType.Encrypted_LINE_PER);
        mDevChannelId = devChannelID;

        isDoubletalk = SharedPreferUtils.getBoolean("isDoubletalk", mDevice.getSn(), false);
        if (deviceInfo.getAuthority() != 0) {
            isShareDev = true;
        }
        if (isDoubletalk) {// --！！！ 特殊设备
            mn_HoldAndTalkView.setVisibility(GONE);
            tv_phoneTalkScreen.setVisibility(VISIBLE);
        } else {
            mn_HoldAndTalkView.setVisibility(VISIBLE);
            tv_phoneTalkScreen.setVisibility(GONE);
        }

        if (mDevice.getType() == 4) {// --！！！ 特殊设备
            mn_HoldAndTalkView.setEnabled(false);
            tv_phoneTalkScreen.setEnabled(false);
        } else {
            mn_HoldAndTalkView.setEnabled(true);
            tv_phoneTalkScreen.setEnabled(true);
        }

        if  (deviceInfo.getAuthority() != 0) {// 分享设备观看限时
            watchTimeHelper = new ShareWatchTimeHelper(new ShareWatchTimeView() {
                @Override
                public void onShareWatchTimeSuc() {

                }

                @Override
                public void onShareWatchTimeFailed(String errorMsg) {

                }
            });
            if (AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                rvRockerViewBg.setTag("gone");
                rvRockerViewBg.setVisibility(GONE);
            }
        }
        setPTZlistener();
    }

    /**
     * Switches between the phone-style and hold-to-talk buttons without storing the choice.
     */
    public void setDoubletalk(boolean doubletalk) {
        this.isDoubletalk = doubletalk;

        if (isDoubletalk) {// --！！！ 特殊设备
            mn_HoldAndTalkView.setVisibility(GONE);
            tv_phoneTalkScreen.setVisibility(VISIBLE);
        } else {
            mn_HoldAndTalkView.setVisibility(VISIBLE);
            tv_phoneTalkScreen.setVisibility(GONE);
        }

    } // 消息浏览播放的时间

    @Override
    public void setCloudQuickBrowsePlay(Bitmap bitmap) {
        if(bitmap == null) {
            return;
        }

        ACTION_STATE = 3;
        LIVE_STATE = 3;
        if (alarmVideoLay.getVisibility() != GONE) {
            alarmVideoLay.setVisibility(GONE);
        }
        if (toolPlay.getVisibility() != GONE) {
            toolPlay.setVisibility(GONE);
        }
        if (pbProgress.getVisibility() != GONE) {
            pbProgress.setVisibility(GONE);
        }
        if (btnRego.getVisibility() != GONE) {
            btnRego.setVisibility(GONE);
        }
        if (tvTipMsg.getVisibility() != GONE) {
            tvTipMsg.setVisibility(GONE);
        }
        if (ivLiveImage.getVisibility() != VISIBLE) {
            ivLiveImage.setVisibility(VISIBLE);
        }

        ivLiveImage.setImageBitmap(bitmap);
    }

    @Override
    public void setCloudVideoUrlAndPlay(final AlarmsBean cloudAlarm) {
        LogUtil.i(TAG, " ======= setCloudVideoUrlAndPlay : " + cloudAlarm.getDevName() + " , " + cloudAlarm.getDeviceSn() + " , " + cloudAlarm.getAlarmId() + "=======");

        isDownLoadCloudVideo = false;

        ACTION_STATE = 2;

        {// 消息回放
            // Under a cloud model the state becomes 1 and LIVE_STATE follows at once; otherwise it
            // stays 2.
            if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD
                    || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {

                ACTION_STATE = 1;
                LIVE_STATE = 1;
            }
        }

        llPlayTip.setVisibility(VISIBLE);

        this.mCloudAlarm = cloudAlarm;
        mDevSn = cloudAlarm.getDeviceSn();
        rlSecretLayout.setDevSn(mDevSn);

        // The alarm id becomes the key that decrypted image results must match.
        mOnlyId = cloudAlarm.getAlarmId();

        try {

            cachedThreadPool.execute(() -> {

                // Only alarms that have video show the spinner and stop the video worker;
                // picture-only alarms keep whatever is displayed until the picture loads.
                if (!TextUtils.isEmpty(cloudAlarm.getRecordUrl()) ||
                        !TextUtils.isEmpty(cloudAlarm.getVideoUrl())) {
                    mVideoRunable.stopRun();
                    mntsStateConnecting();
                }

                if (lVideoTaskContext != 0) {
                    cleanTasks();
                }

                if (MNJni.GetDeviceLinkStatus(cloudAlarm.getDeviceSn()) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_UNEXIST.ordinal())//4G状态测试
                {
                    LogUtil.i("4gDev", "MNP2P_SESSION_STATUS_UNEXIST");
                    MNJni.LinkToDevice(cloudAlarm.getDeviceSn(), false);
                    if (!Constants.DEVLIST.contains(cloudAlarm.getDeviceSn())) {
                        Constants.DEVLIST.add(cloudAlarm.getDeviceSn());
                    }

                } else if (MNJni.GetDeviceLinkStatus(cloudAlarm.getDeviceSn()) == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKING.ordinal()) {
                    LogUtil.i("4gDev", "MNP2P_SESSION_STATUS_LINKING");
                }

                // The UI branch runs on the main thread; the 10 ms delay lets the link calls above
                // return first.
                myHandler.postDelayed(() -> {

                    if (TextUtils.isEmpty(cloudAlarm.getVideoUrl()) && TextUtils.isEmpty(cloudAlarm.getRecordUrl())) { // 设备没有上报云视频
                        toolPlay.setVisibility(GONE);
                        framePasswordLoadingLay.setVisibility(GONE);

                        if (rlSecretLayout.getVisibility() != GONE) {
                            rlSecretLayout.setVisibility(GONE);
                        }
                        if (ivLiveImage.getVisibility() != VISIBLE) {
                            ivLiveImage.setVisibility(VISIBLE);
                        }

                        stopProgressTimer();
                        mCloudVideoUrl = null;

                        // A non-null device image path means the picture is stored on the device.
                        // The literal "/null" marks an alarm whose device had no card, which shows
                        // the no-card image.
                        if (cloudAlarm.getDevImagePath() != null) { // 图片存在设备上
                            isCloseDevPicVideoOpen = false;
                            if ("/null".equals(cloudAlarm.getDevImagePath())) {
                                LogUtil.i("4gDev", "点击：没插卡");
                                GlideApp.with(getContext())
                                        .load(R.mipmap.pl_img_event_nocard_live)
                                        .into(ivLiveImage);
                            } else {

                                // Path of a picture already downloaded for this alarm, stored
                                // under the "ddeye" key. When empty, the placeholder is shown and
                                // a download is requested; its data comes back through
                                // OnPicDownloadData.
                                String aPicPath = SharedPreferUtils.read("ddeye", cloudAlarm.getAlarmId(), "");

                                if ("".equals(aPicPath)) {
                                    GlideApp.with(mContext)
                                            .load(R.mipmap.pl_img_home)
                                            .into(ivLiveImage);

                                    LogUtil.i("4gDev", "点击：去下载 111  设备拿" + cloudAlarm.getDeviceSn() + ",," + cloudAlarm.getDevImagePath() + ",,," + cloudAlarm.getAlarmId());
                                    long res = MNJni.DownloadAlarmPicData(cloudAlarm.getDeviceSn(), 0, cloudAlarm.getDevImagePath(), cloudAlarm.getAlarmId());
                                    // A result of -1 means the request was not sent; the link is
                                    // rebuilt 3 s later, and the next open of the alarm requests
                                    // the picture again.
                                    if (res == -1) {
                                        LogUtil.i("4gDev", "点击：去下载 111  设备拿   失败了做重连");
                                        myHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // 重新连接设备
                                                MNJni.LinkToDevice(cloudAlarm.getDeviceSn(), false);
                                            }
                                        }, 3 * 1000);
                                    }
                                } else {
                                    File aFile = new File(aPicPath);
                                    // A cached file is used only if it exists and is not empty. If
                                    // Glide cannot decode it, onLoadFailed deletes it so the next
                                    // open downloads it again.
                                    if (aFile.exists() && aFile.length() > 0) {
                                        LogUtil.i("4gDev", "点击：缓存拿 : " + aFile.length());
                                        GlideApp.with(mContext)
                                                .load(aPicPath)
                                                .placeholder(R.mipmap.pl_img_home)
                                                .addListener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                        // 缓存图片损坏，删除后下次重新下载
                                                        aFile.delete();
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                        return false;
                                                    }
                                                })
                                                .into(ivLiveImage);
                                    } else {
                                        GlideApp.with(mContext)
                                                .load(R.mipmap.pl_img_home)
                                                .into(ivLiveImage);
                                        LogUtil.i("4gDev", "点击：去下载 222");
                                        MNJni.DownloadAlarmPicData(cloudAlarm.getDeviceSn(), 0, cloudAlarm.getDevImagePath(), cloudAlarm.getAlarmId());
                                    }
                                }
                            }
                        } else { // 云端图片

                            // "/null" marks an alarm with no cloud image.
                            if ("/null".equals(cloudAlarm.getImageUrl()) ) {
                                GlideApp.with(mContext)
                                        .load(R.mipmap.pl_img_no_cloud)
                                        .error(R.mipmap.pl_img_home)
                                        .into(ivLiveImage);
                            } else {
                                // 图片解密
                                mCloudImageUrl = EncryptedManager.getInstance().getImageUrl(mCloudAlarm.getAlarmId());
                                if (!TextUtils.isEmpty(mCloudImageUrl)) {
                                    rlSecretLayout.setVisibility(GONE);
                                    mainFrameToolLay.setVisibility(VISIBLE);
                                    GlideApp.with(mContext)
                                            .load(mCloudImageUrl)
                                            .placeholder(R.mipmap.pl_img_home)
                                            .into(ivLiveImage);
                                } else {
                                    GlideApp.with(mContext)
                                            .load(R.mipmap.pl_img_home)
                                            .into(ivLiveImage);
                                    EncryptedManager.getInstance().insert(new AlarmDownloader.DownloadBean(
                                            mCloudAlarm.getDeviceSn(),
                                            mCloudAlarm.getAlarmId(),
                                            mCloudAlarm.getImageUrl()));

                                    rlSecretLayout.setEncryptedData(mCloudAlarm.getDeviceSn(),
                                            mCloudAlarm.getAlarmId(), mCloudAlarm.getImageUrl(),
                                            SecretLayout.EncryptedType.Encrypted_CLOUD_IMAGE);
                                }
                            }
                        }

                        if (alarmVideoLay.getVisibility() != GONE) {
                            alarmVideoLay.setVisibility(GONE);
                        }
                        if (toolPlay.getVisibility() != GONE) {
                            LogUtil.i(TAG, "隐藏暂停按钮。。。。。");
                            toolPlay.setVisibility(GONE);
                        }
                        if (pbProgress.getVisibility() != GONE) {
                            pbProgress.setVisibility(GONE);
                        }
                        if (btnRego.getVisibility() != GONE) {
                            btnRego.setVisibility(GONE);
                        }
                        if (tvTipMsg.getVisibility() != GONE) {
                            tvTipMsg.setVisibility(GONE);
                        }

                        netdataflow.setVisibility(GONE);
                        tvDataflow.setVisibility(GONE);

                    } else {

                        if (ivLiveImage.getVisibility() != GONE) {
                            ivLiveImage.setVisibility(GONE);
                        }

                        if (alarmVideoLay.getVisibility() != VISIBLE) {
                            alarmVideoLay.setVisibility(VISIBLE);
                        }
                        if (toolPlay.getVisibility() != VISIBLE) {
                            toolPlay.setVisibility(VISIBLE);
                        }

                        if (!TextUtils.isEmpty(cloudAlarm.getRecordUrl())) { // 设备有录像地址
                            alarmVideoCountTimeSize = 10;
                            LogUtil.i(TAG, "alarmVideoCountTimeSize : " + alarmVideoCountTimeSize);
                            // Clip length is the alarm's end time minus its start time.
                            // setProgressBar multiplies it by the progress percentage for the
                            // elapsed-time text.
                            alarmVideoCountTimeSize = mCloudAlarm.getVEndTime() - mCloudAlarm.getVStartTime();
                            alarmVideoCountTime = TimeTools.sTimeToString("mm:ss", alarmVideoCountTimeSize);
                            setProgressBar(0);

                            mntsStateConnecting();
                            setPlayType(ACTION_STATE);

                            start24HCloudRecordTask(mCloudAlarm);
                        } else {

                            // Only one authorization may be pending. A second call while one is in
                            // flight returns here, and both callbacks reopen the gate.
                            if (authorizaIsSuc == false) {
                                return;
                            } else {
                                authorizaIsSuc = false;
                            }

                            alarmVideoCountTimeSize = mCloudAlarm.getVEndTime() - mCloudAlarm.getVStartTime();
                            LogUtil.i(TAG, "alarmVideoCountTimeSize : " + alarmVideoCountTimeSize);
                            alarmVideoCountTime = TimeTools.sTimeToString("mm:ss", alarmVideoCountTimeSize);
                            setProgressBar(0);

                            mntsStateConnecting();
                            setPlayType(ACTION_STATE);

                            LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== 消息云回放 ====  前往鉴权......");

                            // 消息云回放鉴权过程
                            authorizationHelper.getCVideoAuthorization(mCloudAlarm.getVideoUrl(), 0);
                        }
                    }
                }, 10);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 开始实时取流
    @Override
    public void startLive(final int stream) {
        isReleased = false;
        ACTION_STATE = 0;

        LogUtil.i(TAG, "startLive name:" + mDevice.getDev_name() + " mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);

        mainFrameToolLay.setVisibility(VISIBLE);
        rlSecretLayout.setVisibility(GONE);
            /*流的切换*/
        this.mStream = stream;
        setStreamView(mStream);

        llPlayTip.setVisibility(VISIBLE);
        mntsStateConnecting();
        // The task created below is owned here, not handed in, so the first frame follows the
        // normal first-frame check.
        videoTaskIsSeted = false;

        if (mn_TaskStatus != 404) {
            mn_TaskStatus = 0;
        }

        setPlayType(ACTION_STATE);

        try {

            cachedThreadPool.execute(() -> {

                if (lVideoTaskContext != 0) {
                    cleanTasks();
                }
                mVideoTaskLock.lock();

                isRecordPlayChange = true;

                boolean isOpen4G = AbilityTools.isFourGEnable(mDevice);
                // 获取播放地址
                lVideoTaskContext = LiveTaskManager.startLiveTask(mDevSn, mDevChannelId,
                        this.mStream, mDevice.getType(), isOpen4G,lVideoTaskContext);

                if (!mVideoRunable.isRunning()) {
                    mVideoRunable.startRun();
                }

                LogUtil.i(TAG, "startLive name:" + mDevice.getDev_name() + " |  " + lVideoTaskContext);

                lVoiceTalkTaskContext = LiveTaskManager.startSpeakerTask(mDevSn, mDevChannelId, lVoiceTalkTaskContext);
                mVideoTaskLock.unlock();

                // releaseTask may have run while this worker was creating the tasks; if so, they
                // are removed again.
                if (isReleased) {
                    LogUtil.i(TAG, "-- startLive isReleased cleanTasks cleanTasks --");
                    if (lVideoTaskContext != 0) {
                        cleanTasks();
                    }
                } else {
                    LogUtil.i(TAG, "-- startLive startLive --");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the play-control layout for 0 live, 1 cloud or 2 TF card. It also clears the stored
     * cloud URL, image and size, so it must run before an authorization stores new values, or
     * downRecordVideo would get an empty URL.
     */
    public void setPlayType(int type) {
        mPlayType = type;
        mCloudVideoUrl = null;
        mCloudImageUrl = null;
        mCloudFileSize = 0;
        if (mPlayType == 0) {
            cloudTools.setVisibility(View.GONE);
            toolPlay.setVisibility(View.GONE);
        } else if (mPlayType == 1) {
            toolPlay.setVisibility(View.VISIBLE);
            if (VIDEO_MODEL == MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
                if (isFullScreen) {
                    cloudTools.setVisibility(View.GONE);
                }else {
                    cloudTools.setVisibility(View.VISIBLE);
                }
                ivRealplayerFullScreen.setVisibility(View.GONE);
            } else if(VIDEO_MODEL == MN_VIDEO.MN_VIDEO_MODEL_CLOUD) {
                cloudTools.setVisibility(View.GONE);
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

    public void setScreenSize(int width, int height) {
        mainParams.height = height;
        mainParams.width = width;
        mainFrameLayout.setLayoutParams(mainParams);
    }

    /** 竖屏 */
    public void setPortraitLayout() {
        int[] screenSize = getScreenSize();
        if (screenSize[0] > screenSize[1]) {
            mainParams.height = screenSize[0] / 3;
            mainParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mainFrameLayout.setLayoutParams(mainParams);
        }else{
            mainParams.height = screenSize[0] * 9 / 16;
            mainParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mainFrameLayout.setLayoutParams(mainParams);
        }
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
        if (cloudTools.getVisibility() != View.GONE) {
            cloudTools.setVisibility(View.GONE);
        }
        LogUtil.i(TAG, "=== mGlsfView 横屏设置===" + mGlsfView.getWidth() + " , " + mGlsfView.getHeight()
                + " , " + mainFrameLayout.getWidth() + " , " + mainFrameLayout.getHeight());

        if (VIDEO_MODEL == MN_VIDEO.MN_VIDEO_MODEL_ALARM_AREA) {
            is24RecordPlay = false;
            setAlarmAraeModel();
        } else if (VIDEO_MODEL == MN_VIDEO.MN_VIDEO_MODEL_LIVE) {
            ltoolsLay.setVisibility(View.VISIBLE); //工具栏布局
            if (AbilityTools.isSupportPTZControl(mDevice)) {
                rvRockerViewBg.setVisibility(View.VISIBLE);
            }
            startTouchDisplay();
        }
    }

    /**
     * Final teardown. It unregisters from every SDK processor and the encryption manager, destroys
     * both timers and clears the context. Call it once, as the last call: later code that guards
     * on mContext stops, and the timers cannot run again.
     */
    public void finishControl() {
        LogUtil.i(TAG, "== finishControl ==");
        authorizationHelper.clean();
        if (null != watchTimeHelper)
            watchTimeHelper.onDestory();
        LogUtil.i(TAG, "=== MTimer destory() ===");
        mTimer.destory();
        longClockTime.destory();
        MNVideoProcessor.getInstance().unregister(this);
        MNDownloadProcessor.getInstance().unregister(this);
        MNEncryptedProcessor.getInstance().unregister(this);
        Alarm24UrlTools.getInstance().clear();
        EncryptedManager.getInstance().unsubscribe(this);
        mContext = null;
    }

    /**
     * Registers this view with the video, download and encryption processors, so their callbacks
     * reach the methods below. It also creates the timers, the audio and video workers, the talk
     * recorder and the authorization helper, and wires the buttons to onClick.
     */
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
                if (!IS_RUNNING) {
                    ToastUtils.MyToast(getContext().getString(R.string.task_prelive));
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mn_captureView.setImageResource(R.mipmap.full_live_list_btn_screenshot_pre);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mn_captureView.setImageResource(R.mipmap.full_live_list_btn_screenshot);
                    screenCapture(false);
                }
                return true;
            }
        });
        //监听摁住讲话
        mn_HoldAndTalkView.setOnTouchListener((view, event) -> {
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
        // The recorder reports microphone level to onVolumeBack, which updates the talk level
        // image.
        _talkRecorder.setOnVolumeListener(this);

        authorizationHelper = new MNCVideoAuthorizationHelper(this);
    }

    /**
     * Sets up the on-screen joystick for four or eight directions, depending on the device. When
     * movement starts, the auto-hide timers stop and sound is released if it was on. Each reported
     * direction sends a PTZ command. On finish the camera stops, sound returns after 650 ms and
     * the hide timers restart.
     */
    public void setPTZlistener() {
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
                        cancelYTZTimerTask();
                        stopPTZAudio();
                    }
                }

                @Override
                public void direction(Direction direction) {
                    // Joystick moves act only during live video that is running; in playback modes
                    // they are ignored.
                    if (IS_RUNNING && LIVE_STATE == 0)
                        ptzControl(direction);
                }

                @Override
                public void onFinish() {
                    if (IS_RUNNING && LIVE_STATE == 0) {
                        if (touchTimer != null)
                            touchTimer.startTimer(3000);
                        isstopPTZAudio = false;
                        // CENTER maps to PTZstop in ptzControl, halting the camera when the finger
                        // lifts.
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
                    // In the four-direction variant the toolbar hide timer restarts on every
                    // release; the eight-direction variant restarts it only while live video is
                    // running.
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

    public void setLiveStatusLinstener(LiveStatusLinstener linstener) {
        mLiveStatusLinstener = linstener;
    }

    /**
     * Stores the host callbacks and reports the screen shape right away: 100 when the measured
     * screen is wider than tall, 99 otherwise.
     */
    public void setPlayControlLinstener(MNPlayControlLinstener linstener) {
        mnPlayControlLinstener = linstener;
        int[] screenSize = getScreenSize();
        if (screenSize[0] > screenSize[1]) {
            mnPlayControlLinstener.screenOrientation(100);
        }else{
            mnPlayControlLinstener.screenOrientation(99);
        }
    }

    /**
     * Stores the NVR grid callbacks and this view's area index, which is passed back on taps and
     * long presses.
     */
    public void setMNNvrControlLinstener(MNNvrControlLinstener linstener, int area) {
        nvrControlLinstener = linstener;
        mArea = area;
    }

    /**
     * Tears down every task without marking the view as released. The video task is destroyed only
     * if the lock is free at once, and its handle is zeroed whatever DestroyTask returns. The
     * handle is first copied to lReleaseVTaskContext so the later DESTROYED status is still
     * handled. The voice task is destroyed even when its handle is 0; the download tasks only when
     * non-zero. Each of those handles is zeroed only when DestroyTask returns 0.
     */
    protected void cleanTasks() {
        String taskType = getTaskType();
        LogUtil.WriteLog(TAG, "cleanTasks", VIDEO_MODEL + "=== 开始销毁 播放任务 videoTaskContext = " + lVideoTaskContext + taskType);
        IS_RUNNING = false;
        isDownLoadCloudVideo = false;
        isDownloadTfVideo = false;
        is24RecordPlay = false;
        isRecordPlayChange = false;
        mVideoRunable.stopRun();
        mVideoRunable.clearAll();
        if (lVideoTaskContext != 0) {
            this.lReleaseVTaskContext = lVideoTaskContext;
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


    @Override
    public void releaseTask() {
        LogUtil.i(TAG, "== start releaseTask ==");
        String taskType     = getTaskType();
        LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL +"===  releaseTask 开始销毁播放任务 VideoTaskContext ："+lVideoTaskContext + taskType);

        IS_RUNNING        = false;
        isDownLoadCloudVideo = false;
        isDownloadTfVideo = false;
        is24RecordPlay    = false;
        isRecordPlayChange= false;
        isReleased        = true;
        mVideoRunable.stopRun();//停止视频线程
        mVideoRunable.clearAll();
        stopProgressTimer();//计时

        if( 0 != lVideoTaskContext) {
            lReleaseVTaskContext = lVideoTaskContext;
            if( mVideoTaskLock.tryLock() ) {
                try {
                    if( 0 == MNJni.DestroyTask(lVideoTaskContext)) {
                        LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL +"===  releaseTask 销毁播放任务成功 ===" + taskType);
                        /**
                         * 释放成功
                         */
                        lVideoTaskContext = 0;
                        LogUtil.i("hjz", "0 == MNJni.DestroyTask(lVideoTaskContext)");
                    }
                } finally {
                    mVideoTaskLock.unlock();
                }
            }
        }

        if( 0 != lVoiceTalkTaskContext && 0 == MNJni.DestroyTask(lVoiceTalkTaskContext)){
            lVoiceTalkTaskContext = 0;
        }

        if( 0 != tfDownloadTaskContext && 0 == MNJni.DestroyTask(tfDownloadTaskContext)){
            tfDownloadTaskContext = 0;
        }

        if( 0 != lCloudVideoDownTaskContext && 0 == MNJni.DestroyTask(lCloudVideoDownTaskContext)){
            lCloudVideoDownTaskContext = 0;
        }

        if( null != _talkRecorder )
        {
            _talkRecorder.Stop();
        }
        if (mn_TaskStatus!=404){
            mn_TaskStatus = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_UNINITIALIZED.ordinal();
            LogUtil.i(TAG, "== releaseTask != 404 == "+"mDevChannelId__"+mDevChannelId+"mn_TaskStatus : "+mn_TaskStatus);
        }
        LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL +"=== releaseTask 销毁播放任务结束 ===" + taskType);
        LogUtil.i(TAG, "== end releaseTask ==");
    }

    /**
     * Builds the task-type suffix for teardown log lines.
     */
    private String getTaskType() {
        String taskType     = "  Type:";
        if( 0 == lVideoTaskContext ) {
            taskType = "  Type:"+"无任务";
        } else {
            taskType = "  Type:"+MNJni.GetTaskType(lVideoTaskContext);
        }
        return taskType;
    }

    @Override
    public void onClick(View view) {
        if (mNgMoudleLinstener!=null && !Constants.isVideoing){
            LogUtil.i("4gdev", "4g设备 onSetPouseTask");
            mNgMoudleLinstener.onSetPouseTask();
        }
        int id = view.getId();
        if (id == R.id.iv_realplayer_backscreen) {//小屏
            if (mnPlayControlLinstener!=null){
                if (ClickEventFrequency.enableClick(100)){
                    mnPlayControlLinstener.onSceenShrink();
                }
            }

        } else if (id == R.id.iv_realplayer_fullscreen || id == R.id.tool_expand) {//全屏
            if (mnPlayControlLinstener!=null){
                if (ClickEventFrequency.enableClick(100)){
                    mnPlayControlLinstener.onSceenExpand();
                }
            }

        } else if (id == R.id.iv_video_tape) {//录像
            if (! ClickEventFrequency.enableClick(100)){
                return;
            }
            if (!IS_RUNNING){
                ToastUtils.MyToast(getContext().getString(R.string.task_prelive));
                return;
            }
            // The record button's tag holds its state, "off" or "on". Constants.isVideoing is
            // global and tells 4G pause logic that recording or talking is active.
            if ("off".equals(mn_videoTapeView.getTag())){
                startRecord();
                if (mNgMoudleLinstener!=null){
                    Constants.isVideoing = true;
                    mNgMoudleLinstener.onRemovePouseTask();
                }
            }else{
                stopRecord();
                if (mNgMoudleLinstener!=null){
                    Constants.isVideoing = false;
                    mNgMoudleLinstener.onGoPouseTask();
                }
            }
        }else if (id == R.id.iv_switch_stream_screen) {//切换码流
            if (!IS_RUNNING){
                ToastUtils.MyToast(getContext().getString(R.string.task_prelive));
                return;
            }
            // The stream cannot be switched while recording; the user is told to stop first.
            if ("on".equals(mn_videoTapeView.getTag())){
                ToastUtils.MyToastBottom(mContext.getString(R.string.tv_recording_please_stop_and_try));
                return;
            }
            if (streamCodeSwitchPopH ==null){
                streamCodeSwitchPopH = new StreamCodeSwitchPopH(getContext());
                streamCodeSwitchPopH.setOnStreamCodeChangedListener(this);
                streamCodeSwitchPopH.setOnDismissListener(this);
            }
            // The popup opens with the current stream selected: tag "HD" means 0 (main), anything
            // else 1.
            if ("HD".equals(iv_switchStreamView.getTag())){
                streamCodeSwitchPopH.setStreamCode(0);
            }else{
                streamCodeSwitchPopH.setStreamCode(1);
            }

            if (touchTimer!=null){
                touchTimer.stopTimer();
            }

            iv_switchStreamView.getLocationOnScreen(location);
            // Places the popup left of the button, vertically centred on it. Example: button at
            // (900, 300), 60 px square, popup 200x120 gives x = 900 - 60 - 100 - 60 = 680 and y =
            // 300 - (60 - 30) = 270.
            streamCodeSwitchPopH.showAtLocation(iv_switchStreamView,Gravity.NO_GRAVITY,location[0] -iv_switchStreamView.getWidth() -streamCodeSwitchPopH.getPopupWidth()/2-60,location[1] -(streamCodeSwitchPopH.getPopupHeight()/2-iv_switchStreamView.getHeight()/2));
            cancelTimerTask();
        }else if (id == R.id.iv_sound_screen || id == R.id.iv_audio) {//声音
            if (! ClickEventFrequency.enableClick(100)){
                return;
            }
            if (!IS_RUNNING){
                ToastUtils.MyToast(getContext().getString(R.string.task_prelive));
                return;
            }
            if ("off".equals(mn_soundView.getTag())){
                startAudio();
            }else{
                stopAudio();
            }


        } else if (id == R.id.tv_phone_talk_screen) {//手机对讲
            if (null==mDevice|| mDevice.getType() == 4){
                return;
            }
            if (! ClickEventFrequency.enableClick(100)){
                return;
            }
            if (!IS_RUNNING) {
                ToastUtils.MyToast(getContext().getString(R.string.task_prelive));
                return;
            }
            if ("off".equals(tv_phoneTalkScreen.getTag())){
                startPhoneTalk();
                if (mNgMoudleLinstener!=null){
                    Constants.isVideoing = true;
                    mNgMoudleLinstener.onRemovePouseTask();
                }
            }else{
                stopPhoneTalk();
                if (mNgMoudleLinstener!=null){
                    Constants.isVideoing = false;
                    mNgMoudleLinstener.onGoPouseTask();
                }
            }
        }else if (id == R.id.tool_play) {//播放
            if (! ClickEventFrequency.enableClick(100)){
                return;
            }
            // In cloud mode with no alarm and no authorized URL there is nothing to play.
            if (ACTION_STATE == 1&&mCloudAlarm==null&&TextUtils.isEmpty(mCloudVideoUrl)){
                ToastUtils.MyToastBottom(BaseApplication.getInstance().getString(R.string.no_valid_alarm_message));
                return;
            }
            // The play button pauses when video is running or its tag says "pause". Otherwise it
            // resumes a paused task, or restarts a finished cloud or TF playback from the stored
            // parameters.
            if (IS_RUNNING || "pause".equals(toolPlay.getTag())) {
                tvTipMsg.setText("");
                mnts_Paused();
                if (mNgMoudleLinstener!=null){
                    mNgMoudleLinstener.onRemovePouseTask();
                }
            } else {
                if (mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal() || "play".equals(toolPlay.getTag())){
                    if (mNgMoudleLinstener!=null){
                        setFourg(false);
                    }
                    mnts_Resume();
                }else if (mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal() || "finished".equals(toolPlay.getTag())){ //停播重新播放
                   if (ACTION_STATE == 1&&mCloudAlarm!=null){
                       setCloudVideoUrlAndPlay(mCloudAlarm);
                   }else if (ACTION_STATE == 2&&!TextUtils.isEmpty(mRecordJson)&&!TextUtils.isEmpty(tfStartAlarmTime)&&!TextUtils.isEmpty(tfEndAlarmTime)){
                       playTfCardVideoChange(mRecordJson,tfStartAlarmTime, tfEndAlarmTime, mDevChannelId, mStream);
                   }
                }
            }
        }else if (id == R.id.btn_rego) {
            if (! ClickEventFrequency.enableClick(200)){
                return;
            }
            // Live retry. The counter goes back to 0 when it is exactly 3, so presses cycle: two
            // retries, one diagnosis, then retries again. Example: presses one and two retry,
            // press three reaches 3 and shows a diagnosis, press four resets and retries.
            if (ACTION_STATE == 0) { //直播尝试去连接
                if (btnTryCount==3){
                    btnTryCount = 0;
                }
                mnts_tryConnect();
            }else if (ACTION_STATE == 1&&mCloudAlarm!=null){
                setCloudVideoUrlAndPlay(mCloudAlarm);

            } else if (ACTION_STATE == 2&&!TextUtils.isEmpty(mRecordJson)&&!TextUtils.isEmpty(tfStartAlarmTime)&&!TextUtils.isEmpty(tfEndAlarmTime)) { //tf重新加载
                playTfCardVideoChange(mRecordJson,tfStartAlarmTime, tfEndAlarmTime, mDevChannelId, mStream);
            }else{
                ToastUtils.MyToastBottom(getContext().getString(R.string.net_err_and_try));
            }

        }else if (id == R.id.iv_screenshot) {//截屏
            if (mnPlayControlLinstener!=null){
                mnPlayControlLinstener.onClickScreenshot(screenshotUrl);
            }
        }

        // Tapping the mobile-data prompt hides it and resumes the paused task in live, NVR and
        // full-screen NVR modes, then tells the host.
        if (id == R.id.ll_fourg){
            llFourg.setVisibility(GONE);
            isFourVisibile=false;
            LogUtil.i("PrilaLixPlayControl", "vId == R.id.ll_fourg");
            if (VIDEO_MODEL==MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE
                    || VIDEO_MODEL==MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR
                    || VIDEO_MODEL==MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL){
                mnts_Resume();
            }
            if (mnPlayControlLinstener!=null){
                mnPlayControlLinstener.onSetFiveOnResume();
            }
        }
    }

    /**
     * Sends a light/alarm mode to the device on a pool worker. Type 16 devices receive a setConfig
     * with the light type, 60 light seconds and the audio flag. Devices with 4G enabled receive an
     * AcoustoopticMode.Mode change through the message tunnel. Other devices get no request, but
     * the tip flag is still cleared.
     */
    private void initWhiteState(final int position , int OFF, int OFF1, int OFF2, int OFF3) {
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (mDevice.getType() == 16){//白光设置
                    String param = "{\"method\":\"setConfig\",\"params\":{\"LightType\":" + position
                            + ",\"LightSeconds\":60,\"AudioEnable\":" + ismAudioEnable + "}}";
                    String optionsResult = MNJni.RequestAlarmAsossiatedConfig(mDevSn, param, 10);
                    LogUtil.i("AlartModeManager", "optionsResult::"+optionsResult);
                }else if (AbilityTools.isFourGEnable(mDevice)){//4G设备白光设置
                    String param1 = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"AcoustoopticMode.Mode\",\"table\":"
                            + position + "},\"id\":3334}";
                    MNJni.RequestWithMsgTunnel(mDevice.getSn(), param1);
                }
            }
        });
        isWhiteTip = false;
    }

    @Override
    public void startAudio() {

        nBufSize =  AudioTrack.getMinBufferSize(8000,AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if(null == _audioPlayer) {
            if( null != _talkRecorder.get_recorder() ) {
                try {
                    LogUtil.i("AudioRecorder", "_talkRecorder.get_recorder() != null"+_talkRecorder.getD());
                    _audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, nBufSize, AudioTrack.MODE_STREAM,_talkRecorder.getD());
                }catch (Exception e){
                    _audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, nBufSize, AudioTrack.MODE_STREAM);
                }
            }else{
                LogUtil.i("AudioRecorder", "_talkRecorder.get_recorder() == null");
                _audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, nBufSize, AudioTrack.MODE_STREAM);
            }
        }
        if (_audioPlayer.getPlayState()!= AudioTrack.PLAYSTATE_PLAYING){
            LogUtil.i(TAG, "开启音频");
            if (!mAudioRunable.isRunning()){
                mAudioRunable.startRun();
            }

            _audioPlayer.play();
        }else{
            if (!mAudioRunable.isRunning()){
                mAudioRunable.startRun();
            }
            LogUtil.i(TAG, "音频已经开启了");
        }

        mn_soundView.setTag("on");
        mn_soundView.setImageResource(R.mipmap.full_live_list_btn_sound_pre);
        ivAudio.setImageResource(R.mipmap.news_list_btn_sound);
        if (mnPlayControlLinstener!=null){
            mnPlayControlLinstener.onAudioSwitchChanged(true);
        }
    }

    /**
     * Releases sound for a PTZ move without changing the "on" tag, so startYTZTimerTask can bring
     * it back. isstopPTZAudio makes repeated move events release the track only once; the gesture
     * end clears it. The track is released, not paused, so the next startAudio builds a new one.
     */
    public void stopPTZAudio() {
        try {
            if (!isstopPTZAudio){
                isstopPTZAudio = true;
                LogUtil.i(TAG, "stopPTZAudio 关闭声音");
                mAudioRunable.stopRun();
                if(_audioPlayer != null) {
                    if(_audioPlayer.getPlayState() ==  AudioTrack.PLAYSTATE_PLAYING) {
                        _audioPlayer.stop();
                        _audioPlayer.release();
                        _audioPlayer = null;
                    }else{
                        _audioPlayer.release();
                        _audioPlayer = null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopAudio() {
        if ("off".equals(mn_soundView.getTag())){
            return;
        }
        LogUtil.i(TAG, "stopAudio 关闭声音");
        mAudioRunable.stopRun();
        if(_audioPlayer != null) {
            if(_audioPlayer.getPlayState() ==  AudioTrack.PLAYSTATE_PLAYING) {
                _audioPlayer.stop();
                _audioPlayer.release();
                _audioPlayer = null;
            }else{
                _audioPlayer.release();
                _audioPlayer = null;
            }
        }
        mn_soundView.setTag("off");
        mn_soundView.setImageResource(R.mipmap.full_live_list_btn_sound);
        ivAudio.setImageResource(R.mipmap.news_list_btn_sound_n);
        if (mnPlayControlLinstener!=null){
            mnPlayControlLinstener.onAudioSwitchChanged(false);
        }
    }

    /**
     * 开始录像
     */
    @Override
    public boolean startRecord() {
        //开始录像
        Mp4RecordManager mp4RecordManager = Mp4RecordManager.getInstance();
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
        if ("off".equals(mn_videoTapeView.getTag())) {
            return null;
        }
        mn_videoTapeView.setTag("off");
        mn_videoTapeView.setImageResource(R.mipmap.full_live_list_btn_video);
        tvRec.setVisibility(INVISIBLE);
        try {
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

    /**
     * Stops recording and also pauses the native video task to save mobile data. After that it
     * shows the mobile-data prompt and stops both workers. IS_RUNNING is cleared at once, so the
     * buttons refuse to act before the pause completes.
     */
    public String stopRecordAndPouseTasked() {
        if ("off".equals(mn_videoTapeView.getTag())) {
            return null;
        }
        mn_videoTapeView.setTag("off");
        mn_videoTapeView.setImageResource(R.mipmap.full_live_list_btn_video);
        tvRec.setVisibility(INVISIBLE);
        LogUtil.i(TAG, "== 针对4g卡的流量的省流量 mnts_Paused ==");
        IS_RUNNING = false;

        try {
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    //停止录像
                    Mp4RecordManager mp4RecordManager = Mp4RecordManager.getInstance();
                    String recordUrl = mp4RecordManager.stopRecord(lVideoTaskContext);
                    MNJni.PauseTask(lVideoTaskContext);

                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mnPlayControlLinstener != null) {
                                mnPlayControlLinstener.onRecordEnd(recordUrl);
                            }
                            setFourg(true);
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
     * Ends phone talk and pauses the video task, then shows the mobile-data prompt. Sound is
     * restored to its state before talking, and then the audio worker is stopped.
     */
    public void stopPhoneTalkAndPoused() {
        permissionState = 1;
        try {
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    MNJni.StopVoiceTalk(lVoiceTalkTaskContext);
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

    /**
     * Saves the current sound state and checks RECORD_AUDIO. If it is not granted, it asks with
     * request code 200 and returns false; the talk does not start from here, so the caller must
     * handle the grant. If granted, talk starts at once.
     */
    public boolean getRecordMission(Activity activity, final String self) {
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

    /**
     * Starts talk only while permissionState is 0, so a stop that happened meanwhile wins.
     */
    public void goGetRecord(String talkType) {
        LogUtil.i(TAG, "== permissionState ==" + permissionState);
        if (permissionState == 0) {
            if ("only_talk".equals(talkType)) {
                onTalk(talkType);
            } else if ("phone_talk".equals(talkType)) {
                onTalk(talkType);
            }
        }
    }

    /**
     * Requests the microphone through AndPermission; a grant starts the requested talk type. On
     * denial the permissions are split into permanently refused and askable ones. Askable ones get
     * a dialog that runs this method again; permanently refused ones get a dialog leading to
     * system settings. Both lists are shared statics, emptied first.
     */
    public void getPermission(final String self) {
        permissionState = 0;
        AndPermission.with(mContext)
                .runtime()
                .permission(Manifest.permission.RECORD_AUDIO)
                .onGranted(permissions -> goGetRecord(self))
                .onDenied(permissions -> {
                    permissionState = 1;
                    LogUtil.i(TAG, "== permissionState ==" + permissionState);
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
     * Stops sound, recording and talk together and cancels a pending sound restart.
     */
    public void setToolActions() {
        stopAudio();
        stopRecord();
        stopTalk();

        cancelYTZTimerTask();
    }

    /**
     * Starts talking after permission. Hold-to-talk mutes the speaker and tags the toolbar "on" so
     * it is not auto-hidden. Phone talk just marks its button. Talk starts only when the speaker
     * task is a P2P voice-talk task or has no handle. StartVoiceTalk runs on the pool, then the
     * recorder starts on the main thread in mode 1 or 2, and phone talk also turns the speaker on.
     */
    private void onTalk(String talkType) {
        if ("only_talk".equals(talkType)) {
            tipAudioModel = 1;
            cancelYTZTimerTask();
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
        if ((MNJni.GetTaskType(lVoiceTalkTaskContext) == MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_P2P_VOICE_TALK.ordinal() || 0 == lVoiceTalkTaskContext) && _talkRecorder != null) {
            try {
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        MNJni.StartVoiceTalk(lVoiceTalkTaskContext);
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                if (tipAudioModel == 1) {
                                    _talkRecorder.Start(lVoiceTalkTaskContext, 1);
                                } else if (tipAudioModel == 2) {
                                    _talkRecorder.Start(lVoiceTalkTaskContext, 2);
                                }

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
     * Like stopTalk but leaves sound and the toolbar tag alone: it only stops voice, the recorder
     * and the talk tip.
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
        ltoolsLay.setTag("off");
        mn_soundView.setTag("on");
        startYTZTimerTask();
        mn_HoldAndTalkView.setImageResource(R.mipmap.full_live_list_btn_voice);

        if (mnPlayControlLinstener != null) {
            mnPlayControlLinstener.onHoldTalkSwitchChanged(false);
        }

        if (touchTimer != null) {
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
        if (ivScreenshot.getVisibility() == VISIBLE) { //如果截图正在播放动画
            return false;
        }
        int[] width = new int[1];
        int[] height = new int[1];
        String screenshotUrl;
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
            // Buffer for a 24-bit BMP: 3 bytes per pixel plus the 54-byte file header. Example:
            // 1280x720 gives 2,764,800 + 54 = 2,764,854 bytes.
            ByteBuffer bmpByteBuffer = ByteBuffer.allocate(width[0] * height[0] * 3 + 54);
            MNJni.YUV420P2BMP(width[0], height[0], yuvByteBuffer.array(), bmpByteBuffer.array());
            BitmapUtils.getFileByBytes(bmpByteBuffer.array(), screenshotUrl);
            // The full BMP is written first, then read back scaled to fit 480x800 and saved over
            // the same path.
            BitmapUtils.saveBitmaptoFile(BitmapUtils.getSmallBitmap(screenshotUrl, 480, 800), screenshotUrl);
            File file = new File(screenshotUrl);
            if (file.isFile() && file.exists()) {
                // The file is rejected when FileUtil.isErrorPicCall flags its formatted size.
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

        return dataSuc;
    }

    //切换码流
    @Override
    public void setStream(int streamType) {
        try {
            cachedThreadPool.execute(() -> {
                if (MNJni.GetTaskType(lVideoTaskContext) == MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_P2P_REALPLAY.ordinal()) {
                    if (streamType == 0) {
                        LogUtil.i(TAG, "SwitchStreamMode 高清");
                        int ret = MNJni.SwitchStreamMode(lVideoTaskContext, 0, 0);//0主码流
                        LogUtil.i(TAG, "SwitchStreamMode ret : " + ret);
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
     * Syncs the button tag ("HD" or "LF"), its icon and mStream to the stream index, and tells the
     * host. Any value other than 0 counts as the sub stream.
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

    /**
     * Destroys both download tasks on the calling thread, without waiting for a status.
     */
    public void downloadTfTask() {
        LogUtil.i(TAG, "==== downloadTfTask downloadTfTask ====");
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
                    if (mVideoTaskLock.tryLock(100, TimeUnit.MILLISECONDS)) { //得到锁
                        LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== 24小时云回放  获取锁____ successful ====");
                        // A task is created only when cleanTasks managed to zero the handle;
                        // otherwise the lock is released with nothing started.
                        if (0 == lVideoTaskContext) { //如果上下文没有被清空, 则创建一个上下文
                            is24RecordPlay = true;
                            isRecordPlayChange = true;
                            MNJni.MNTaskType type = new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());
                            MNJni.MNOutputDataType ouputDataType = new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());
                            MNJni.MNCloudTaskType cloudTaskType = new MNJni.MNCloudTaskType(MNJni.MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_PLAY.ordinal());
                            // The same three steps as every playback task: prepare a task of the
                            // type, configure its source and output (FFmpeg YUV420 frames for the
                            // renderer), then start it.
                            lVideoTaskContext = MNJni.PrepareTask(type, 0);
                            MNJni.MN24CloudRecordInfo mn24CloudRecordInfo =
                                    new MNJni.MN24CloudRecordInfo(alarmsBean.getRecordUrl(), alarmsBean.getvStartLocalTime(), alarmsBean.getvEndLocalTime());
                            MNJni.MN24CloudRecordInfo[] recordInfos = new MNJni.MN24CloudRecordInfo[1];
                            recordInfos[0] = mn24CloudRecordInfo;
                            LogUtil.WriteLog(TAG, Constants.sn, VIDEO_MODEL + "开始24小时云回放：recordInfos.size : " + recordInfos.length + ",startLocalTime = " + alarmsBean.getvStartLocalTime() + ",endLocalTime = " + alarmsBean.getvEndLocalTime());
                            MNJni.Config24HCloudRecordAutoTaskNew(lVideoTaskContext, mDevSn, recordInfos,
                                    alarmsBean.getvStartLocalTime(), alarmsBean.getvEndLocalTime(), ouputDataType, cloudTaskType);
                            MNJni.StartTask(lVideoTaskContext);//表示开始
                            if (!mVideoRunable.isRunning()) {
                                mVideoRunable.startRun();
                            }
                            // Restarts sound on the main thread if the user had it on.
                            myHandler.post(() -> {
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
        if (recordBeanList == null || recordBeanList.size() == 0 || TextUtils.isEmpty(startTimeStr)) {
            LogUtil.i(TAG, "===setConfig24HCloudRecordAutoTask :: mnts_Connect_failed ==");
            mnts_Connect_failed();
            return;
        }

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
            cachedThreadPool.execute(() -> {
                if (lVideoTaskContext != 0) {
                    rlSecretLayout.setEncryptedData(mDevSn, mDevSn, null, SecretLayout.EncryptedType.Encrypted_CLOUD_VIDEO);
                    isRecordPlayChange = true;
                    mVideoRunable.stopRun();
                    mntsStateConnecting();

                    int ret = MNJni.Change24CloudRecordAutoPlayTime(lVideoTaskContext, startTimeStr, endTimeStr);
                    if (ret == 0) {
                        LogUtil.WriteLog(TAG, alarmsBean.getDeviceSn(), "切换24小时云视频 成功");
                    } else {
                        LogUtil.WriteLog(TAG, alarmsBean.getDeviceSn(), "切换24小时云视频 失败");
                        is24RecordPlay = false;
                        mnts_Connect_failed();
                    }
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
    }//是否是新开辟线程下载下来的

    //消息云播放鉴权成功
    @Override
    public void onCVideoAuthorizationSuc(VedioData bean, int fileSize) {
        if (bean.getUrls() == null || bean.getUrls().size() == 0 ) {
            LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== 消息云回放 ==== 鉴权失败 1");
            mnts_Connect_failed();
            authorizaIsSuc = true;
            return;
        }
        VedioData.UrlsBean urlsBean = bean.getUrls().get(0);
        if (urlsBean.getPresignedurl() == null || "".equals(urlsBean.getPresignedurl()) || urlsBean.getFile_size() == 0) {
            LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "==== 消息云回放 ==== 鉴权失败 2");
            mnts_Connect_failed();
            authorizaIsSuc = true;
            return;
        }
        String videoUrl = urlsBean.getPresignedurl();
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
            e.printStackTrace();
            authorizaIsSuc = true;
            LogUtil.WriteLog(TAG, "", "云消息鉴权失败 3");
        }
    }

    @Override
    public void onCVideoAuthorizationFailed(String ret) {
        authorizaIsSuc = true;
        LogUtil.WriteLog(TAG, "", "云消息鉴权失败 onCVideoAuthorizationFailed ：" + ret);
        mnts_Connect_failed();
    }//是否展示四分屏NVR列表
    /**
     * While set, a finished task does not show the "finished" text. mnts_Running clears it.
     */
    public void setISSwitch(boolean isSwitch) {
        this.isSwitch = isSwitch;
    }



    /**
     * Posts the connecting screen: running cleared, retry hidden, spinner and timeout started. A
     * visible password layout is hidden, and in cloud and TF modes the password loading overlay is
     * shown in its place. NVR channels marked 404 skip the spinner. In other modes the tip stays
     * visible only if it shows the device-waking text.
     */
    public void mntsStateConnecting() {

        LogUtil.i(TAG, "== mntsStateConnecting == " + "mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);

        myHandler.post(() -> {
            IS_RUNNING = false;
            btnRego.setVisibility(View.GONE);
            isRecordPlayChange = true;
            llPlayTip.setVisibility(View.VISIBLE);// 显示可播放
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
     * Starts the connect timeout. Type 17 devices get 60 s on the first connection only; later
     * connections start none. Other types get 15 s. When it fires, OnMTimerFinished shows the
     * connect failure.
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
     * Posted to the main thread because status callbacks and workers call it too.
     */
    private void stopProgressTimer() {
        LogUtil.i(TAG, "=== MTimer stopProgressTimer() ===" + "" + this.mDevChannelId);
        myHandler.post(() -> {
            pbProgress.setVisibility(GONE);
            mTimer.stopTimer();
        });
    }

    /**
     * Switches to the playing screen when the first frame is drawn. LIVE_STATE takes the current
     * action, overlays and the timeout go away, and listeners are told. On live views of shared
     * devices the watch time is recorded. After 10 ms the GL view is revealed and the preview
     * hidden; NVR channels first switch to the sub stream in a four-channel grid and to the main
     * stream otherwise.
     */
    private void mnts_Running() {
        LogUtil.i(TAG, "== 正在播放 mnts_Running==" + "" + this.mDevChannelId + " , " + videoTaskIsSeted + " ， " + mn_TaskStatus);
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



        // Only a task handed in from outside records RUNNING here; onRunableVideoData sets it
        // right after for its own tasks.
        if(videoTaskIsSeted){
            mn_TaskStatus = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal();
            LogUtil.i(TAG, "== mnts_Running == " + "mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);
        }

        if (mLiveStatusLinstener != null) {
            this.mLiveStatusLinstener.onLiveStatus(MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal());
        }


        videoTaskIsSeted = false;


        LogUtil.i(TAG, netdataflow.getVisibility() + " | " + VIDEO_MODEL);
        // The speed label is shown only for type 4 devices and only in live or NVR modes.
        if (netdataflow.getVisibility() != View.VISIBLE) {
            if (VIDEO_MODEL != MN_VIDEO_MODEL_CLOUD && VIDEO_MODEL != MN_VIDEO_MODEL_CLOUD_PROGRESS  && VIDEO_MODEL != MN_VIDEO_MODEL_TF_CARD) {
                if (mDevice != null && mDevice.getType() == 4) {
                    netdataflow.setVisibility(View.VISIBLE);
                }
            }
        }



        if (myHandler != null) {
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
                toolPlay.setTag("pause");
            }, 10);

        }
        if (this.videoComeLinstener != null)
            this.videoComeLinstener.onVideoComeTimeBack(System.currentTimeMillis());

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
     * Posted to the main thread: marks the task stopped, clears the playing flags and the timeout,
     * and shows "finished" unless a channel switch is in progress. Playback modes (play type not
     * 0) switch the play button to replay with the tag "finished".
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
            if (mPlayType != 0) {
                toolPlay.setImageResource(R.mipmap.live_list_btn_play);
                toolPlay.setTag("finished");
            }
        });
    }


    /**
     * Applies NVR session data for this view's channel only. Code 1 means no camera is attached to
     * the channel; any other code replays the channel's last status.
     */
    public void setOnSessionView(OnSessionData sessionData) {
        if (sessionData == null)
            return;
        OnSessionData.ParamsBean params = sessionData.getParams();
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
     * Shows the UI that matches the last raw status of a channel known to have a camera:
     * connecting or ready shows connecting, running reveals the video, and stopped, destroyed,
     * offline, failed and paused show their screens. Offline and failed are ignored in cloud
     * modes. An unknown status shows a failure unless the status is still 0.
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
            lReleaseVTaskContext = 0;
        } else if ((mn_NVRTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE.ordinal())) {
            LogUtil.i(TAG, "设备不在线..." + this.mDevChannelId);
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
            if (mn_TaskStatus != 0)
                mnts_Connect_failed();
        }
    }

    /**
     * Marks the channel with the sticky 404 status and, outside cloud modes, shows that no camera
     * is connected. Full and grid NVR live views hide the video through alpha 0 and keep the tip.
     * Other modes show the placeholder picture. TF mode only turns the button into replay.
     */
    public void nvrChannalIdNullIpc() {
        LogUtil.i(TAG, "==== nvrChannalIdNullIpc 没有设备  ==== " + this.mDevChannelId);
        mn_TaskStatus = 404;
        if (VIDEO_MODEL != MN_VIDEO_MODEL_CLOUD && VIDEO_MODEL != MN_VIDEO_MODEL_CLOUD_PROGRESS) {
            IS_RUNNING = false;
            btnRego.setVisibility(GONE);
            stopProgressTimer();
            if (VIDEO_MODEL == MN_VIDEO_MODEL_TF_CARD) {
                toolPlay.setImageResource(R.mipmap.live_list_btn_play);
                toolPlay.setTag("finished");
            } else {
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
     * Restarts live on this channel unless the tip says no camera is connected or the task is
     * already running, connecting, ready or offline. It returns true when a restart was started.
     */
    public boolean enableStartLive() {//当前通道是否可以重链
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


    /**
     * Pause screen. Live video hides the play controls; playback shows the play icon with the tag
     * "play", so the next press resumes.
     */
    private void mnts_cloudPlayPause () {
        IS_RUNNING = false;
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

    /**
     * Marks the task destroyed unless the channel is 404. Cloud and TF modes keep a replay button
     * with the tag "finished"; live hides it.
     */
    private void mntsStateDestroyed() {
        LogUtil.i(TAG, "== mnts_Destroyed ==" + mDevChannelId);
        IS_RUNNING = false;
        myHandler.post(() -> {
            if (mn_TaskStatus != 404) {
                mn_TaskStatus = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DESTROYED.ordinal();
            }

            LogUtil.i(TAG, "== mntsStateDestroyed == mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);
            if (isDownloadTfVideo) {
                pbProgress.setVisibility(GONE);
                tvTipMsg.setVisibility(GONE);
            } else {
                if (ACTION_STATE == 0 || isSwitch) {
                } else {
                    LogUtil.i(TAG, "==  tvTipMsg.setText(R.string.task_finished); ==");
                    btnRego.setVisibility(GONE);
                }
            }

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
     * Cloud playback failure. Alarms without video only record the failed status and keep their
     * picture. Clips show the retry text and a replay button, and every task is destroyed on the
     * pool.
     */
    private void mnts_Req_failed() {
        LogUtil.i(TAG, "mnts_Req_failed ddddddddd " + mDevChannelId);
        IS_RUNNING = false;

        stopProgressTimer();

        mn_TaskStatus = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECT_FAILED.ordinal();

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
            cachedThreadPool.execute(() -> cleanTasks());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted to the main thread. It marks the task failed, tells the live listener and shows the
     * connect-failed text. TF playback gets a replay button, and its link is destroyed and rebuilt
     * on the pool after the tasks are cleaned. Other modes show the retry button.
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
     * Marks the device offline. Cloud modes stop after recording the status, since their video
     * does not depend on the device link. Otherwise recording, talk and sound stop and the tip
     * changes; when Constants.IDM_STATUS is not 1 the retry button and connect-failed text are
     * shown, when it is 1 the offline text.
     */
    public void mntsStateDeviceOffline() {
        mn_TaskStatus = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE.ordinal();
        LogUtil.i(TAG, "== mntsStateDeviceOffline == mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);
        if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
            return;
        }
        IS_RUNNING = false;
        rlSecretLayout.setVisibility(GONE);
        mainFrameToolLay.setVisibility(VISIBLE);
        btnRego.setVisibility(GONE);
        tvTipMsg.setVisibility(VISIBLE);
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
     * Mobile-data pause: the native task pauses, both workers stop and the mobile-data prompt
     * appears.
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
     * Manual live retry. From the third attempt on it shows a diagnosis instead: offline when
     * GetP2pConnectionStatus returns 0, a poor-network message otherwise. Earlier attempts re-link
     * on the pool and then call startLive on the main thread.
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
            tvTipMsg.setVisibility(GONE);
            tvTipMsg.setText(mContext.getString(R.string.task_getdata));
        }
        try {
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
     * Automatic retry for sleeping devices. Attempts 1 to 5 also send a wake request for the
     * device. The link is then checked on the pool, and live restarts on the main thread, unless
     * setDesory has already set isRunningLOW; that flag is used up here instead of starting live.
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
     * Plays a TF card range. The parameters are stored for retries, the mode becomes TF, the link
     * is checked, and a pool worker destroys the old task and, under a 100 ms lock wait, prepares
     * an SD playback task. A null record JSON leaves the prepared task unstarted. LIVE_STATE
     * becomes 2 only when StartTask returns 0; the host is told in every case.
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
                    if (lVideoTaskContext != 0) {
                        cleanTasks();
                    }
                    LogUtil.WriteLog(TAG, mDevSn, "" + VIDEO_MODEL + "==== playTfCardVideo cachedThreadPool.execute()");
                    if (mVideoTaskLock.tryLock(100, TimeUnit.MILLISECONDS)) {
                        rlSecretLayout.setEncryptedData(mDevSn, mDevSn, null, SecretLayout.EncryptedType.Encrypted_TFCARD_VIDEO);
                        LogUtil.WriteLog(TAG, mDevSn, "" + VIDEO_MODEL + "==== 卡回放  获取锁__successful  ====");
                        MNJni.MNTaskType nMN_TaskType = new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_P2P_SD_PLAYBACK.ordinal());
                        MNJni.MNOutputDataType nMN_OutputDataType = new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());
                        lVideoTaskContext = MNJni.PrepareTask(nMN_TaskType, 0);
                        if (recordJson == null) {
                            LogUtil.WriteLog(TAG, mDevSn, "" + VIDEO_MODEL + "==== 卡回放  recordJson is null , 释放锁 ====");
                            mVideoTaskLock.unlock();
                            return;
                        }
                        String str = "" + VIDEO_MODEL + "=== 开始卡回放 taskContext = " + lVideoTaskContext + " , uuid = " + mDevSn + " , startTime =" + startTime + " , endTime = " + endTime
                                + " , recordJson.length = " + recordJson.length() + " , channelId = " + mDevChannelId + " , stream = " + stream + " , dataType = " + nMN_OutputDataType.getValue();
                        LogUtil.WriteLog(TAG, mDevSn, str);
                        // -1 is passed for the same argument as in ChangePlayBackAutoPlayTime and
                        // DownloadPlayBackVideoAuto.
                        MNJni.ConfigPlayBackAutoTask(lVideoTaskContext, mDevSn, recordJson, startTime, endTime, -1, mDevChannelId, stream, nMN_OutputDataType);
                        int iStartTask = MNJni.StartTask(lVideoTaskContext);
                        mVideoRunable.startRun();
                        if (iStartTask == 0) {
                            LIVE_STATE = 2;
                        }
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
        mVideoRunable.stopRun();

        mntsStateConnecting();

        VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD;
        //卡回放
        setPlayType(2);

        try {
            cachedThreadPool.execute(() -> {
                try {
                    if (mVideoTaskLock.tryLock(100, TimeUnit.MILLISECONDS)) {

                        rlSecretLayout.setEncryptedData(mDevSn, mDevSn, null, SecretLayout.EncryptedType.Encrypted_TFCARD_VIDEO);

                        LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "=== 卡回放（切换回放时间） --- 获取锁成功 ===");
                        String logStr = VIDEO_MODEL + "卡回放（切换回放时间） taskContext = " + lVideoTaskContext + " , uuid = " + mDevSn +
                                " , startTime =" + startTime + " , endTime = " + endTime + " , channelId = " + mDevChannelId +
                                " , stream = " + stream;
                        LogUtil.i(TAG, logStr);
                        LogUtil.WriteLog(TAG, mDevSn, logStr);
                        int result = MNJni.ChangePlayBackAutoPlayTime(lVideoTaskContext, startTime, endTime, -1);

                        if (result != 0) {
                            LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL + "=== 卡回放（切换回放时间）MNJni.ChangePlayBackAutoPlayTime 失败 result = " + result + ", 释放锁并重新 MNJni.ConfigPlayBackAutoTask === ");
                            mVideoTaskLock.unlock();
                            myHandler.post(() -> {
                                playTfCardVideo(this.mRecordJson, startTime, endTime, channelId, stream);
                            });
                        } else {
                            mVideoRunable.startRun();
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
        if (tfDownloadTaskContext != 0) {
            LogUtil.i(TAG, "== downLoadTFVideo 已经有个下载任务==");
            ToastUtils.MyToastBottom(mContext.getString(R.string.already_download_task));
            return;
        }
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
                cleanTasks();

                LogUtil.i(TAG, "--- downLoadTFVideo ---" + startTimeStr + " -- " + endTimeStr + " , recordJson.length " + mRecordJson.length());

                tfDownloadTaskContext = MNJni.DownloadPlayBackVideoAuto(mDevSn, mRecordJson, startTimeStr, endTimeStr, -1, mDevChannelId, mStream, filePath);
            });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Forgets the current alarm and its authorized URLs, so downloads refuse until a new alarm is
     * opened.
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

    /**
     * Saves the device-stored alarm picture to the screenshot directory. Result codes used with
     * onDownloadTaskStatus in this view: 0 started, 1 progress, 2 failed, 3 newly saved, 30
     * already saved earlier. A picture received in memory is written directly; otherwise the
     * cached "ddeye" file is copied.
     */
    public void down4GImage() {
        if ("/null".equals(mCloudAlarm.getDevImagePath())) {
            ToastUtils.MyToastBottom(mContext.getString(R.string.no_valid_download_address));
            return;
        }
        String date = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT);
        String fileName = date + mCloudAlarm.getAlarmId() + ".bmp";
        String filePath = LocalStorageUtils.getScreenshotDir() + fileName;
        LogUtil.i(TAG, "file" + filePath);
        // A file already in the directory with this extension and alarm id counts as an earlier
        // download; otherwise a new dated name is used.
        File file = albumTools.getContainsFile(LocalStorageUtils.getScreenshotDir(), "bmp", mCloudAlarm.getAlarmId());
        if (file == null) {
            file = new File(filePath);
        }
        LogUtil.i(TAG, "file.getPath()===>" + file.getPath());
        if (file == null || !file.exists()) {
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

        if (file != null && file.exists()) {
            isDownLoadCloudVideo = false;
            if (null != mnPlayControlLinstener) {
                mnPlayControlLinstener.onDownloadTaskStatus(true, 30, 100, file.getPath());
            }
            return;
        }

        MNJni.MNTaskType mnTaskType = new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());
        MNJni.MNOutputDataType mnOutputDataType = new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());

        MNJni.MNCloudTaskType mnCloudTaskType = new MNJni.MNCloudTaskType(MNJni.MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_DOWNLOAD.ordinal());

        lCloudVideoDownTaskContext = MNJni.PrepareTask(mnTaskType, 0);

        MNJni.ConfigCloudAlarmTaskNew(lCloudVideoDownTaskContext, mDevSn,
                mCloudVideoUrl, 0, mCloudFileSize, mnOutputDataType, mnCloudTaskType);

        boolean b = Mp4RecordManager.getInstance().startRecord(filePath, lCloudVideoDownTaskContext);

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

    /**
     * 下载24小时智能云录像
     */
    public void down24RecordVideo() {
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
        MNJni.MN24CloudRecordInfo recordInfo = new MNJni.MN24CloudRecordInfo(mCloudAlarm.getRecordUrl(), mCloudAlarm.getvStartLocalTime(), mCloudAlarm.getvEndLocalTime());
        MNJni.MN24CloudRecordInfo[] lists = {recordInfo};
        MNJni.Config24HCloudRecordAutoTaskNew(lCloudVideoDownTaskContext, mDevSn, lists,
                mCloudAlarm.getvStartLocalTime(), mCloudAlarm.getvEndLocalTime(), outputDataType, cloudTaskType);

        boolean b = Mp4RecordManager.getInstance().startRecord(filePath, lCloudVideoDownTaskContext);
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


    /**
     * Saves the decrypted cloud image of the current alarm to the screenshot directory. The name
     * and lookup use mCloudAlarm's id; the file is copied from EncryptedManager's decrypted path.
     * Code 30 means an earlier copy exists, 3 a new copy, and 2 no decrypted image yet.
     */
    public void downLoadAlarmImage(String alarmId){
        String name = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT);
        name = name + mCloudAlarm.getAlarmId() +".bmp";
        String file = LocalStorageUtils.getScreenshotDir() + name;
        LogUtil.i(TAG,"file"+ file);

        File files = albumTools.getContainsFile(LocalStorageUtils.getScreenshotDir(), "bmp", mCloudAlarm.getAlarmId());

        if (files == null)
            files = new File(file);

        if (files != null && files.exists()) {
            if (mnPlayControlLinstener != null) {
                isDownLoadCloudVideo = false;
                mnPlayControlLinstener.onDownloadTaskStatus(true, 30, 100, files.getPath());
            }
            return;
        }else{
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
            if (cachedThreadPool.isShutdown())
                return;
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
     * Resets first-frame tracking, so the next frame records a new open time.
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
        if (lContext != lVideoTaskContext) {
            return;
        }
        if (mVideoRunable != null) {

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
            renderer.update(bean.getnWidth(), bean.getnHeight());
            renderer.update(bean.getY(), bean.getU(), bean.getV());
            mGlsfView.requestRender();
            myHandler.post(() -> {
                // && binds tighter than ||. A frame counts as the first when the tip shows any
                // text other than "finished", or when the spinner is visible, or when the task was
                // handed in from outside. After mnts_Running clears the tip and spinner, later
                // frames skip this.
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
                // Total data in MB. Example: 5242880 bytes gives 5.00, shown only for 4G-enabled
                // devices.
                totalFlow = (float) bean.getlTotalFlow() / 1024f / 1024f;
                if (mDevice != null && AbilityTools.isFourGEnable(mDevice))
                    tvDataflow.setText(String.format("%.2fMB", totalFlow));

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void OnAudioDataByte(long lContext, int ndatatype, long nTimeStamp, byte[] dataBuf, int nDataBufOff, int ndataBufLen) {
        if (lContext != lVideoTaskContext)
            return;
        if (mAudioRunable != null && _audioPlayer != null)
            mAudioRunable.writeAudio(lContext, ndatatype, nTimeStamp, dataBuf, nDataBufOff, ndataBufLen);
    }

    @Override
    public void onRunableAudioData(long lContext, int ndatatype, long nTimeStamp, byte[] dataBuf, int nDataBufOff, int ndataBufLen) {
        int size = ByteBuffer.wrap(dataBuf).remaining();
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

    /**
     * Takes a video task handle created elsewhere, as for NVR grids. A non-zero handle marks the
     * task as handed in, shows the pause icon and starts both workers. Zero clears the mark. In
     * both cases a speaker task is started or refreshed for the device and channel.
     */
    public void setlVideoTaskContext(long mVideoTaskContext) {
        LogUtil.i(TAG, "==== setlVideoTaskContext ===" + mVideoTaskContext);
        lVideoTaskContext = mVideoTaskContext;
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
        lVoiceTalkTaskContext = LiveTaskManager.startSpeakerTask(mDevSn, mDevChannelId, lVoiceTalkTaskContext);
    }

    /**
     * Rebinds the same device and channel to another task handle and status.
     */
    public void reSetVideoTaskContext(long mVideoTaskContext, int status) {
        setNVrVideoTaskInfo(mDevice, mDevChannelId, mVideoTaskContext, status);
    }
    /**
     * Binds this view to a channel whose task already exists. It rebinds the device, takes the
     * handle, clears the video queue and shows the channel snapshot. If the status is RUNNING and
     * a handle is given, the workers start and video shows. Otherwise the status is mapped to its
     * screen, and the GL view stays hidden behind the snapshot.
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
        if (mn_TaskStatus == MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal() && lVideoTaskContext != 0) {
            if (mVideoRunable != null && !mVideoRunable.isRunning()) {
                mVideoRunable.startRun();
            }
            if (mAudioRunable != null && !mAudioRunable.isRunning()) {
                mAudioRunable.startRun();
            }
            mGlsfView.setVisibility(VISIBLE);
        } else {

            if (mn_TaskStatus == MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                llPlayTip.setVisibility(GONE);
            } else {
                llPlayTip.setVisibility(VISIBLE);
            }
            // Ready or connecting without a handle cannot produce video, so it is shown as a
            // failure.
            if (mn_TaskStatus == MNTASK_STATUS_CODE_t.MNTS_READY.ordinal() || mn_TaskStatus == MNTASK_STATUS_CODE_t.MNTS_CONNECTING.ordinal()) {
                LogUtil.i(TAG, "准备就绪... || 正在获取视频...");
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

    @Override
    public void OnTaskStatus(long lTaskContext, long lUserCallCtx, int nTaskStatus, float fProgress) {
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                if (lTaskContext == lVideoTaskContext) { //视频播放 状态回调
                    if (mn_TaskStatus == 404) {
                        //nvr下子设备重连多次都可能出现ID为空的情况
                        mn_NVRTaskStatus = mn_TaskStatus;
                        LogUtil.i(TAG, "== OnTaskStatus nvrChannalIdNullIpc == mDevChannelId__" + mDevChannelId + "mn_TaskStatus : " + mn_TaskStatus);
                        nvrChannalIdNullIpc();
                        return;
                    }
                    mn_NVRTaskStatus = nTaskStatus;
                    mn_TaskStatus = nTaskStatus;
                    if (mLiveStatusLinstener != null&&nTaskStatus !=MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                        mLiveStatusLinstener.onLiveStatus(nTaskStatus);
                    }

                    if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_READY.ordinal()) {
                        LogUtil.i(TAG, "OnTaskStatus 准备就绪..." + mDevChannelId);
                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECTING.ordinal()) {
                        LogUtil.i(TAG, "OnTaskStatus 正在获取视频..." + mDevChannelId);

                    } else if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                        // Type 17 and low-power devices report running to the wake listener, and
                        // setDesory makes the next wake retry skip its startLive.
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
                        // The first RUNNING after a task change clears frames still queued from
                        // the previous task.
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
                        if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD ||
                                VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {//云端模式下不处理
                            return;
                        }

                        // Automatic wake loop for type 17 devices that have never run and have had
                        // no manual retry, capped at 61 attempts. If the device is in
                        // devOnlinehashMap, it is removed from it and the retry runs at once;
                        // otherwise the retry waits 1 s. Other devices show the offline screen.
                        if (mDevice != null && mDevice.getType() == 17 && !tipBtnConnect && tipCount <61) { //低功耗门铃断电状态  提示休眠
                            if (MNJni.devOnlinehashMap.contains(mDevice.getSn())) {
                                MNJni.devOnlinehashMap.remove(mDevice.getSn());
                                tipCount ++;
                                setWakeUpTip();
                                LogUtil.WriteLog(DevApi.LogHjzConfig, "","MNTS_DEVICE_OFFLINE p2p " + 1 +"秒建立一次" + tipCount);
                                mnts_tryConnectWake();
                            } else {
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
                        if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD ||
                                VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {//视频下载失败,请重试
                            // In cloud modes a connect failure means the clip download failed,
                            // which is handled by mnts_Req_failed.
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
                    // Cloud clip download. Ready, connecting and running send code 1 with the
                    // progress value.
                    if(mnPlayControlLinstener != null){
                        if(nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_READY.ordinal() ||
                                nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECTING.ordinal() ||
                                        nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()){
                            mnPlayControlLinstener.onDownloadTaskStatus(true, 1, fProgress, null);
                        }
                    }
                    LogUtil.i(TAG, "=== OnTaskStatus 云端报警视频下载 === " + nTaskStatus + " | " + fProgress);
                    // STOPPED means the download finished: the MP4 recorder is stopped on the
                    // pool. A non-null path destroys the task and reports code 3 with the path; a
                    // null path reports code 2.
                    if (nTaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal()) {//已完成
                        LogUtil.i(TAG, "=== 云端报警视频下载 MNTS_STOPPED === ");
                        try {
                            cachedThreadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    final Mp4RecordManager mp4RecordManager = Mp4RecordManager.getInstance();
                                    final String mp4Path = mp4RecordManager.stopRecord(lCloudVideoDownTaskContext);
                                    isDownLoadCloudVideo = false;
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
                    // TF download. Ready and running report progress with the target path. Offline
                    // or failed destroy the task and report code 2. STOPPED destroys the task and
                    // reports code 3. The handle is zeroed whatever DestroyTask returns.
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

    @Override
    public void OnSessionCtrl(long taskContext, int nErr, int nCtrlType, String szData, int nSysTimeStamp) {
        LogUtil.i(TAG, "-- OnSessionCtrl PtzBaseBean -- data = "+szData);
        if (mnPlayControlLinstener == null) {
            return;
        }
        final String strTaskDeviceSn = MNJni.GetTaskDeviceSn(taskContext);
        if (mDevice != null && mDevSn != null && mDevSn.equals(strTaskDeviceSn)) {

                if (nCtrlType == MNJni.MNSessionCtrlType.MNSESSION_CTRL_TYPE_t.MNSCT_REAL_PLAY.ordinal()
                        && !TextUtils.isEmpty(szData)) {
                    myHandler.post(() -> {
                        setOnSessionView(new Gson().fromJson(szData, OnSessionData.class));
                    });
                } else if (mDevice != null && mDevSn != null && mDevSn.equals(strTaskDeviceSn)) {
                    if (nCtrlType == MNJni.MNSessionCtrlType.MNSESSION_CTRL_TYPE_t.MNSCT_QUERY_SD_CARD.ordinal()) {
                        //返回的是Sd卡数据
                        myHandler.post(() -> {
                            mnPlayControlLinstener.onSdCardVideos(strTaskDeviceSn, szData);
                        });
                    }
                }

            if (lVideoTaskContext != taskContext) {
                return;
            }
            // PTZ result codes, grouped as the code handles them: border values show a toast and
            // onToborder; 25 is the reset confirmation; even codes 30 to 40 answer set-preset; 70
            // to 75 answer delete-preset; odd codes 31 to 41 answer goto-preset. A false result
            // shows a network error instead.
            if (nCtrlType == MNJni.MNSessionCtrlType.MNSESSION_CTRL_TYPE_t.MNSCT_YT.ordinal()) {
                try {
                    PtzBaseBean ptzBaseBean = new Gson().fromJson(szData, PtzBaseBean.class);
                    if (ptzBaseBean == null) {
                        return;
                    }

                    myHandler.post(() -> {
                        if (!ptzBaseBean.isResult()) {
                            ToastUtils.MyToastBottom(getContext().getString(R.string.net_err_and_try));
                            return;
                        }
                        LogUtil.i(TAG,"PtzBaseBean : " + new Gson().toJson(ptzBaseBean));;
                        if (ptzBaseBean.getValue() == 0
                                || ptzBaseBean.getValue() == 2
                                || ptzBaseBean.getValue() == 4
                                || ptzBaseBean.getValue() == 6
                                || ptzBaseBean.getValue() == 93
                                || ptzBaseBean.getValue() == 90
                                || ptzBaseBean.getValue() == 92
                                || ptzBaseBean.getValue() == 91) {//已到达边界
                            if (mContext == null) {
                                return;
                            }
                            ToastUtils.MyToastBottom(mContext.getString(R.string.to_the_border));
                            if (mnPlayControlLinstener != null) {
                                mnPlayControlLinstener.onToborder();
                            }
                        } else if (ptzBaseBean.getValue() == 25) {//重置角度成功
                            if (mContext == null) {
                                return;
                            }
                            ToastUtils.MyToastBottom(mContext.getString(R.string.reset_angle_successful));
                            if (mnPlayControlLinstener != null) {
                                mnPlayControlLinstener.onToborder();
                            }
                        } else if (ptzBaseBean.getValue() == 30
                                || ptzBaseBean.getValue() == 32
                                || ptzBaseBean.getValue() == 34
                                || ptzBaseBean.getValue() == 36
                                || ptzBaseBean.getValue() == 38
                                || ptzBaseBean.getValue() == 40) {
                            if (mnPlayControlLinstener != null) {
                                mnPlayControlLinstener.onSetSessionCtrl(strTaskDeviceSn,ptzBaseBean.getValue(),mSetPointIndex,ptzBaseBean.isResult(),pointPreview);
                            }
                        } else if (ptzBaseBean.getValue() == 70
                                || ptzBaseBean.getValue() == 71
                                || ptzBaseBean.getValue() == 72
                                || ptzBaseBean.getValue() == 73
                                || ptzBaseBean.getValue() == 74
                                || ptzBaseBean.getValue() == 75) {
                            if (mnPlayControlLinstener != null) {
                                mnPlayControlLinstener.onDelSessionCtrl(strTaskDeviceSn,ptzBaseBean.getValue(),mDelPrePositionId,ptzBaseBean.isResult());
                            }
                        } else if (ptzBaseBean.getValue() == 31
                                || ptzBaseBean.getValue() == 33
                                || ptzBaseBean.getValue() == 35
                                || ptzBaseBean.getValue() == 37
                                || ptzBaseBean.getValue() == 39
                                || ptzBaseBean.getValue() == 41) {//转到预置点成功/失败
                            if (mnPlayControlLinstener != null) {
                                mnPlayControlLinstener.onGotoSessionCtrl(strTaskDeviceSn, ptzBaseBean.getValue(), mGotoPointIndex, ptzBaseBean.isResult());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * 计算两指手势距离
     */
    public float caluDist(MotionEvent ev) {
        float dx = ev.getX(0) - ev.getX(1);
        float dy = ev.getY(0) - ev.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
    /**
     * 单击/双击事件的处理
     */
    public void onTouchClick(final View v) {
        if (v.equals(_lastClieckView)) {
            // 同一个view，表示双击或者三击
            _nClickedCount++;
        } else {
            // 不同view，表示单击
            _nClickedCount = 1;

            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                selected(_nClickedCount);
                _nClickedCount = 0;
                _lastClieckView = null;
            }, 200);
        }
        _lastClieckView = v;
    }

    /**
     * Two or more taps open the NVR channel in the grid (Constants.deviceType 0), unless recording
     * is on. One tap in live mode toggles the landscape toolbar and joystick or the portrait
     * full-screen button. In NVR modes one tap is passed to the grid.
     */
    public void selected(int _nClickedCount) {
        if (_nClickedCount > 1) {
            if (Constants.deviceType == 0 && nvrControlLinstener != null) {// 双击
                if (mDevice == null) {
                    return;
                }
                if ("on".equals(mn_videoTapeView.getTag())){
                    ToastUtils.MyToastBottom(mContext.getString(R.string.tv_recording_please_stop_and_try));
                }else {
                    nvrControlLinstener.onDoubleClick(mArea);
                }
            }
        }

        if (_nClickedCount == 1 && mPlayType == 0) {
            LogUtil.i("klklklkl","00000");
            if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏了
                    LogUtil.i("klklklkl","ltoolsLay.getVisibility() : " +(ltoolsLay.getVisibility() == View.VISIBLE));
                    if (ltoolsLay.getVisibility() == View.VISIBLE) {
                        LogUtil.i("klklklkl","====== ltoolsLay.setVisibility(GONE) 1111111 ======");
                        ltoolsLay.setVisibility(View.GONE);
                        ivRealplayerBackScreen.setVisibility(View.GONE);

                        rvRockerViewBg.setTag("gone");
                        rvRockerViewBg.setVisibility(View.GONE);
                        cancelTimerTask();
                    } else {
                        LogUtil.i("klklklkl","====== ltoolsLay.setVisibility(VISIBLE) 222222 ======");
                        ltoolsLay.setVisibility(View.VISIBLE);
                        ivRealplayerBackScreen.setVisibility(View.VISIBLE);
                        if (AbilityTools.isSupportPTZControl(mDevice)) {
                            // 判断是否有云台控制权限
                            if (rvRockerViewBg.getVisibility() != View.VISIBLE) {
                                // The joystick is shown only for owned devices (authority 0) or
                                // shares with PTZ rights, and it gets the 7-second hide timer.
                                if (0 == mDevice.getAuthority()
                                        || AuthorityManager.hadPTZControlAuthority(mDevice
                                        .getAuthority())) {
                                    rvRockerViewBg.setTag("visible");
                                    rvRockerViewBg.setVisibility(View.VISIBLE);
                                    // 开启定时器
                                    startTimerTask();
                                }
                            }
                        } else {
                            // 不支持云台控制，摇杆隐藏
                            if (rvRockerViewBg.getVisibility() != View.GONE) {
                                rvRockerViewBg.setTag("gone");
                                rvRockerViewBg.setVisibility(View.GONE);
                            }
                        }
                        // 开启计时器
                        startTouchDisplay();
                    }

                } else {// 竖屏
                    if (ivRealplayerFullScreen.getVisibility() != View.VISIBLE) {// 不显示
                        ivRealplayerFullScreen.setVisibility(View.VISIBLE);
                        startTouchDisplay();
                    } else {
                        ivRealplayerFullScreen.setVisibility(View.GONE);
                        if (touchTimer != null) {
                            touchTimer.stopTimer();
                        }
                    }
                }
            } else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE
                    || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL) {
                if (nvrControlLinstener != null) {
                    nvrControlLinstener.onSingleClick(mArea);
                }
            }

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mNgMoudleLinstener != null) {
            mNgMoudleLinstener.onRemovePouseTask();
        }

        float x = event.getX();
        float y = event.getY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            // Starts the long-press timer for 1000 ms; touch up stops it, so only a held finger
            // fires the NVR long press.
            case MotionEvent.ACTION_DOWN:
                mode = 1;
                mDownX = event.getX();
                mDownY= event.getY();
                if (event.getPointerCount() == 2) {
                    mode = 2;
                } else if (event.getPointerCount() == 1) {
                    mode = 1;
                }
                if (longClockTime != null) {
                    longClockTime.startTimer(1000);
                }
                break;
            // After one of two fingers lifts, the mode returns to 0, so the remaining finger
            // neither pans nor zooms until the next down.
            case MotionEvent.ACTION_POINTER_UP:
                mode = 0;
                break;
            // The second finger counts as a pinch only if it lands more than 10 px from the first.
            case MotionEvent.ACTION_POINTER_DOWN:
                float tempDist = caluDist(event);
                if (tempDist > 10f) {
                    mode = 2;
                    oldDist = caluDist(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A step is taken only when the distance has changed by more than 15 px since the
                // last step, and oldDist moves only then. Example: oldDist 300, new 318 gives 18,
                // so the zoom grows by 0.1 and oldDist becomes 318.
                if (mode == 2) {
                    float newDist = caluDist(event);
                    float scale = newDist - oldDist;
                    if (scale != 0) {
                        if (Math.abs(scale) > 15) {
                            if (scale > 0) {
                                if (renderer.scaleX > MaxZomm) {
                                } else {
                                    renderer.scaleX += change;
                                    renderer.scaleY += change;
                                    MaxZomm = 2.5f;
                                    // Fisheye devices (deviceType -1) leave 180 mode on the first
                                    // zoom-in and forward the change to the renderer's wheel
                                    // handling.
                                    if (Constants.deviceType == -1) {
                                        if (renderer._is180Open != 0) {
                                            renderer._is180Open = 0;
                                            renderer.changeMatrix();
                                            MaxZomm = 3.0f;
                                        }
                                        renderer.wheelEvent(scale);
                                    }

                                }
                                oldDist = newDist;
                                mGlsfView.requestRender();
                            } else {
                                // At minimum zoom the pan is reset. Normal devices stay at the
                                // initial scale. Fisheye outside 180 mode may shrink further, and
                                // below 1 it switches back into 180 mode with a zoom limit of 4.
                                if (renderer.scaleX <= renderer.scaleInitX) {// 缩小不能小于默认值
                                    renderer.xAngle = 0;
                                    renderer.yAngle = 0;

                                    if (!(Constants.deviceType == -1 && renderer._is180Open != 1)) {
                                        renderer.scaleX = renderer.scaleInitX;
                                        renderer.scaleY = renderer.scaleInitY;
                                    } else {
                                        renderer.scaleX -= change;
                                        renderer.scaleY -= change;
                                        if (renderer.scaleX < 1) {
                                            renderer._is180Open = 1;
                                            renderer.changeMatrix();
                                            MaxZomm = 4.0f;
                                            _clickFlag = 0;
                                        }
                                    }
                                } else {
                                    // If the last released pan overshot the limit, and the limit
                                    // was 3.0 or 1.5, zooming out resets to the initial view at
                                    // once.
                                    if (tempX > base || tempX < -base) {
                                        if (base == 3.0f || base == 1.5) {
                                            renderer.xAngle = 0;
                                            renderer.yAngle = 0;
                                            renderer.scaleX = renderer.scaleInitX;
                                            renderer.scaleY = renderer.scaleInitY;
                                            tempX = 0;
                                            break;
                                        }
                                    }
                                    renderer.narrow(0.1f);
                                    if (Constants.deviceType == -1) {
                                        renderer.wheelEvent(scale);
                                    }
                                    oldDist = newDist;
                                    mGlsfView.requestRender();
                                }
                            }
                        } else {
                            mGlsfView.requestRender();
                        }
                    }
                } else {
                    if (mode == 1) {
                        LogUtil.i("PrilaLixPlayControl","scaleX renderer.scaleX==="+renderer.scaleX+"====y:" +y+",,,mPreviousY:====="+ mPreviousY);
                        // Above about 1.048 zoom the finger pans the picture by the movement since
                        // the last event. At or below it, a drag is a PTZ swipe when the device
                        // supports PTZ, and flag makes finger-up reset the view.
                        if (renderer.scaleX > 1.0481482) {
                            float dy = y - mPreviousY;
                            float dx = x - mPreviousX;
                            renderer.drag(dx, dy);
                            flag = 0;
                            LogUtil.i("PrilaLixPlayControl","scaleX dx:==" +dx+",,,dy==="+dy);
                        } else if (renderer.scaleX <= 1.0481482) {
                            if (flag == 0) {
                                flag = 1;
                            }

                            if (AbilityTools.isSupportPTZControl(mDevice)){
                                goYTZ(event);
                            }
                        }
                    }
                    mGlsfView.requestRender();
                }
                break;
            // On release, an active PTZ swipe sends stop on the pool, hides all arrows (8 is
            // View.GONE) and schedules sound again if it was on. 4G pause is re-armed except in
            // cloud mode.
            case MotionEvent.ACTION_UP:

                if (longClockTime != null) {
                    longClockTime.stopTimer();
                }

                if (AbilityTools.isSupportPTZControl(mDevice)){
                    isTouch = false;
                    isstopPTZAudio = false;
                    LogUtil.i("PTZControl","ACTION_UP"+ptzFlag);
                    if (ptzFlag != 0) {
                        try {
                            cachedThreadPool.execute(() -> startHead(0));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setSceenImgEight(8, 8, 8, 8,8,8,8,8);
                        Object soundMode = mn_soundView.getTag();
                        if ("on".equals(soundMode)){
                            startYTZTimerTask();
                        }
                    }
                    ptzFlag = 0;
                }

                if (mNgMoudleLinstener != null && VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD) {
                    mNgMoudleLinstener.onGoPouseTask();
                }

                if ( mode == 1) {
                    mDownX2 = event.getX();
                    onTouchClick(v);
                    if (flag == 1) {
                        renderer.xAngle = 0;
                        renderer.yAngle = 0;
                        renderer.scaleX = renderer.scaleInitX;
                        renderer.scaleY = renderer.scaleInitY;
                        flag = 0;
                    }
                    // Fisheye pan limit in degrees by zoom: above 4 is 85, above 3 is 80, above 2
                    // is 70, above 1.5 is 60, otherwise 40. When X is clamped and Y also
                    // overshoots, a limit of 70 or more drops to 40 for Y. Example: zoom 2.5 gives
                    // 70; mAngleX 90 becomes 70 and mAngleY -80 becomes -40.
                    if (Constants.deviceType == -1 && renderer._is180Open == 0) {
                        if (renderer.scaleX > 4) {
                            base = 85;
                        } else if (renderer.scaleX > 3) {
                            base = 80;
                        } else if (renderer.scaleX > 2) {
                            base = 70;
                        } else if (renderer.scaleX > 1.5) {
                            base = 60;
                        } else {
                            base = 40;
                        }
                        if (renderer.mAngleX > base) {
                            renderer.mAngleX = base;
                            if (renderer.mAngleY < -base) {
                                if (base >= 70) {
                                    base = 40;
                                }
                                renderer.mAngleY = (float) -(base);
                            }
                            if (renderer.mAngleY > base) {
                                if (base >= 70) {
                                    base = 40;
                                }
                                renderer.mAngleY = base;
                            }
                        } else if (renderer.mAngleX < -base) {
                            renderer.mAngleX = (float) -(base);
                            if (renderer.mAngleY > base) {
                                if (base >= 70) {
                                    base = 40;
                                }
                                renderer.mAngleY = base;
                            }
                            if (renderer.mAngleY < -base) {
                                if (base >= 70) {
                                    base = 40;
                                }
                                renderer.mAngleY = (float) -(base);
                            }
                        } else {
                            if (renderer.mAngleY > base) {
                                renderer.mAngleY = base;
                            } else if (renderer.mAngleY < -base) {
                                if (base >= 70) {
                                    base = 40;
                                }
                                renderer.mAngleY = (float) -(base);
                            }
                        }
                    } else {
                        // Normal pan limit by zoom: above 4 is 3.5, above 3 is 2.5, above 2 is
                        // 1.7, above 1.5 is 1.2, otherwise 0.7. tempX keeps the X value before
                        // clamping, for the zoom-out check.
                        if (renderer.scaleX > 4) {
                            base = 3.5f;
                        } else if (renderer.scaleX > 3) {
                            base = 2.5f;
                        } else if (renderer.scaleX > 2) {
                            base = 1.7f;
                        } else if (renderer.scaleX > 1.5f) {
                            base = 1.2f;
                        } else {
                            base = 0.7f;
                        }
                        if (renderer.xAngle > base) {
                            tempX = renderer.xAngle;
                            renderer.xAngle = base;
                            if (renderer.yAngle < -base) {
                                renderer.yAngle = (float) -(base);
                            }
                            if (renderer.yAngle > base) {
                                renderer.yAngle = base;
                            }
                        } else if (renderer.xAngle < -base) {
                            tempX = renderer.xAngle;
                            renderer.xAngle = (float) -(base);
                            if (renderer.yAngle > base) {
                                renderer.yAngle = base;
                            }
                            if (renderer.yAngle < -base) {
                                renderer.yAngle = (float) -(base);
                            }
                        } else {
                            if (renderer.yAngle > base) {
                                renderer.yAngle = base;
                            } else if (renderer.yAngle < -base) {
                                renderer.yAngle = (float) -(base);
                            }
                        }
                    }
                }

                break;
        }
        // Stores this event's position, so the next move pans by the movement since this event.
        mPreviousY = y;
        mPreviousX = x;

        return true;
    }

    // 0 停止, 1 上, 2 左, 3 右, 4 下, 5 左下, 6 左上, 7 右下, 8 右上
    public void startHead(int number) {
        if (number == 1) {
            PTZControl.PTZUp(lVideoTaskContext, 0);
        } else if (number == 2) {
            PTZControl.PTZleft(lVideoTaskContext, 0);
        } else if (number == 3) {
            PTZControl.PTZright(lVideoTaskContext, 0);
        } else if (number == 4) {
            PTZControl.PTZdown(lVideoTaskContext, 0);
        } else if (number == 0) {
            PTZControl.PTZstop(lVideoTaskContext, 0);
        } else if (number == 5) {
            PTZControl.PTZleft_down(lVideoTaskContext, 0);
        } else if (number == 6) {
            PTZControl.PTZleft_up(lVideoTaskContext, 0);
        } else if (number == 7) {
            PTZControl.PTZright_down(lVideoTaskContext, 0);
        } else if (number == 8) {
            PTZControl.PTZright_up(lVideoTaskContext, 0);
        }
    }
    /**
     * Direction arrows on the video; each argument is a View visibility, 0 VISIBLE and 8 GONE.
     */
    private void setSceenImg(int upImg, int downImg, int leftImg, int rightImg) {
        screenUp.setVisibility(upImg);
        screenDown.setVisibility(downImg);
        screenLeft.setVisibility(leftImg);
        screenRight.setVisibility(rightImg);
    }
    /**
     * Diagonal arrows are only changed for type 13 devices.
     */
    private void setSceenImgEight(int upImg, int downImg, int leftImg, int rightImg,int rightDownImg, int leftUpImg, int leftDownImg, int rightUpImg) {
        screenUp.setVisibility(upImg);
        screenDown.setVisibility(downImg);
        screenLeft.setVisibility(leftImg);
        screenRight.setVisibility(rightImg);
        if (mDevice != null && mDevice.getType() == 13){
            screenRightDown.setVisibility(rightDownImg);
            screenLeftUp.setVisibility(leftUpImg);
            screenLeftDown.setVisibility(leftDownImg);
            screenRightUp.setVisibility(rightUpImg);
        }
    }

    /**
     * Swipe PTZ works only in live and full-screen NVR views, with eight or four directions
     * depending on the device.
     */
    private void goYTZ(MotionEvent event) {
        mCurrentPosX = event.getX();
        mCurrentPosY = event.getY();

        if (VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE && VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL) {
            return;
        }

        if (AbilityToolsByType.isSupport8directions(mDevice)){
            initSetEightPTZ();
        }else{
            initSetFourPTZ();
        }
    }

    /**
     * Runs once per gesture, guarded by isTouch, which touch-up clears. For users with PTZ rights
     * it hides the joystick unless it is tagged "gone", and it cancels a pending sound restart.
     */
    private void setPTZRemoveAudioTask() {
        if (!isTouch) {
            isTouch = true;
            if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                LogUtil.i("PTZControl","开始触摸");
                String tag = (String) mn_soundView.getTag();
                String bound = (String) rvRockerViewBg.getTag();
                if (!"gone".equals(bound)){
                    setRound();
                }
                if ("on".equals(tag)) {
                    cancelYTZTimerTask();
                }
            }
        }
    }

    /**
     * Four-direction swipe: the move must exceed moveStep along its main axis and be larger than
     * the move along the other axis. Example with moveStep 99: dx 120 and dy 40 go right and call
     * startHead(3). ptzFlag keeps the command from being sent again while the swipe stays in that
     * direction.
     */
    private void initSetFourPTZ() {
        if (mCurrentPosX - mDownX > moveStep && Math.abs(mCurrentPosY - mDownY) < (mCurrentPosX - mDownX)) {// 向右滑动

            if (ptzFlag != 1) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 1;
                    try {
                        cachedThreadPool.execute(() -> startHead(3));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setSceenImg(8, 8, 8, 0);
                    LogUtil.i("PTZControl","向右");
                }
            }
        } else if (mCurrentPosX - mDownX < -moveStep && Math.abs(mCurrentPosY - mDownY) < Math.abs(mCurrentPosX - mDownX)) {// 向左滑动
            if (ptzFlag != 2) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 2;
                    try {
                        cachedThreadPool.execute(() -> startHead(2));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setSceenImg(8, 8, 0, 8);
                    LogUtil.i("PTZControl","向左");
                }
            }

        } else if (mCurrentPosY - mDownY > moveStep && Math.abs(mCurrentPosX - mDownX) < (mCurrentPosY - mDownY)) {// 向下滑动
            if (ptzFlag != 3) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 3;
                    try {
                        cachedThreadPool.execute(() -> startHead(4));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setSceenImg(8,0,8,8);
                    LogUtil.i("PTZControl","向下");
                }
            }

        } else if (mCurrentPosY - mDownY < -moveStep) {// 向上滑动
            if (Math.abs(mCurrentPosX - mDownX) < Math.abs(mCurrentPosY - mDownY)) {
                if (ptzFlag != 4) {
                    if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                        setPTZRemoveAudioTask();
                        stopPTZAudio();
                        ptzFlag = 4;
                        try {
                            cachedThreadPool.execute(() -> startHead(1));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setSceenImg(0,8,8,8);
                        LogUtil.i("PTZControl","向上");
                    }
                }
            }
        }
    }

    public void showScreenshotAnimation(boolean show) {
        this.showScreenshotAnimation = show;
    }

    public DevicesBean getCurrentDevice() {
        return mDevice;
    }

    public void setVisibleV(int visibleV) {
        mGlsfView.setVisibility(visibleV);
        LogUtil.i(TAG, "=== mGlsfView setVisibleV===" + mDevChannelId + " , "
                + mGlsfView.getWidth() + " , " + mGlsfView.getHeight()
                + " , " + mainFrameLayout.getWidth() + " , " + mainFrameLayout.getHeight());
    }

    public void setVisibleGlsfView(int visibleV) {
        mGlsfView.setVisibility(visibleV);
    }

    public void setVisible(int visibleV) {
        mGlsfView.setVisibility(visibleV);
        ivLiveImage.setVisibility(visibleV == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public boolean is24RecordPlay() {
        return is24RecordPlay;
    }

    public File getPerFile() {
        int[] w = new int[1];
        int[] h = new int[1];
        try {
            ByteBuffer byteBuffer = renderer.getYUVByteBuffer(w, h);
            if (byteBuffer == null) {
                return null;
            }
            ByteBuffer bm = ByteBuffer.allocate(w[0] * h[0] * 3 + 54);
            MNJni.YUV420P2BMP(w[0], h[0], byteBuffer.array(), bm.array());
            return BitmapUtils.saveByteToFile(bm.array(), mDevice.getSn(), mDevChannelId);
        } catch (Exception e) {
            return null;
        }
    }

    public void glsfBringToFront() {
        mGlsfView.bringToFront();
        mGlsfView.requestLayout();
    }

    public int getChannelId() {
        return mDevChannelId;
    }

    public void destroyCache() {
        if (renderer != null) {
            renderer.destroy();
        }
    }

    public void setVisibilityTip(boolean visibility) {
        llPlayTip.setVisibility(GONE);
    }

    public void setToolVisibility() {
        LogUtil.i(TAG, "=== setToolVisibility === ");
        rvRockerViewBg.setTag("gone");
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
        ivRealplayerBackScreen.setVisibility(GONE);
        isFullScreen = false;

        cloudTools.setVisibility(GONE);
        ivRealplayerFullScreen.setVisibility(GONE);
    }

    public void setSufferViewState(boolean is4Screen, boolean is4ScreenShow) {
        this.is4Screen = is4Screen;
        this.is4ScreenShow = is4ScreenShow;
        mGlsfView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // Picks one of eight pan directions from the drag angle and starts the matching PTZ move
    private void initSetEightPTZ() {
        // Angle of the drag from the touch-down point, measured clockwise from right because
        // screen y grows downward. Example: dx 100 and dy 100 give 45, inside the right-down
        // sector. Each sector also needs the move along its main axis to exceed moveStep.
        double angle = getAngle(mCurrentPosX, mCurrentPosY, mDownX, mDownY);
        LogUtil.i("angle", "angle:==== " + angle);
        if ((mCurrentPosX - mDownX) > moveStep && (0 <= angle && 22.5 > angle
                || 337.5 <= angle && 360 > angle)) {// 右
            if (ptzFlag != 1) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 1;
                    cachedThreadPool.execute(() -> startHead(3));
                    setSceenImgEight(8, 8, 8, 0, 8, 8, 8, 8);
                    LogUtil.i("PTZControl", "向右");
                }
            }
        } else if ((mCurrentPosX - mDownX) > moveStep && 22.5 <= angle && 67.5 > angle) {// 右下
            if (ptzFlag != 7) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 7;
                    cachedThreadPool.execute(() -> startHead(7));
                    setSceenImgEight(8, 8, 8, 8, 0, 8, 8, 8);
                    LogUtil.i("PTZControl", "右下");
                }
            }
        } else if ((mCurrentPosY - mDownY) > moveStep && 67.5 <= angle && 112.5 > angle) {// 下
            if (ptzFlag != 3) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 3;
                    cachedThreadPool.execute(() -> startHead(4));
                    setSceenImgEight(8, 0, 8, 8, 8, 8, 8, 8);
                    LogUtil.i("PTZControl", "向下");
                }
            }
        } else if ((mCurrentPosX - mDownX) < (-moveStep) && 112.5 <= angle && 157.5 > angle) {// 左下
            if (ptzFlag != 5) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 5;
                    cachedThreadPool.execute(() -> startHead(5));
                    setSceenImgEight(8, 8, 8, 8, 8, 8, 0, 8);
                    LogUtil.i("PTZControl", "左下");
                }
            }
        } else if ((mCurrentPosX - mDownX) < (-moveStep) && 157.5 <= angle && 202.5 > angle) {// 左
            if (ptzFlag != 2) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 2;
                    cachedThreadPool.execute(() -> startHead(2));
                    setSceenImgEight(8, 8, 0, 8, 8, 8, 8, 8);
                    LogUtil.i("PTZControl", "向左");
                }
            }
        } else if ((mCurrentPosX - mDownX) < (-moveStep) && 202.5 <= angle && 247.5 > angle) {// 左上
            if (ptzFlag != 6) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 6;
                    cachedThreadPool.execute(() -> startHead(6));
                    setSceenImgEight(8, 8, 8, 8, 8, 0, 8, 8);
                    LogUtil.i("PTZControl", "左上");
                }
            }
        } else if ((mCurrentPosY - mDownY) < (-moveStep) && 247.5 <= angle && 292.5 > angle) {// 上
            if (ptzFlag != 4) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 4;
                    cachedThreadPool.execute(() -> startHead(1));
                    setSceenImgEight(0, 8, 8, 8, 8, 8, 8, 8);
                    LogUtil.i("PTZControl", "向上");
                }
            }
        } else if ((mCurrentPosX - mDownX) > moveStep && 292.5 <= angle && 337.5 > angle) {// 右上
            if (ptzFlag != 8) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 8;
                    cachedThreadPool.execute(() -> startHead(8));
                    setSceenImgEight(8, 8, 8, 8, 8, 8, 8, 0);
                    LogUtil.i("PTZControl", "右上");
                }
            }
        }
    }

    /**
     * Cancels the alert timer; both objects are set to null, since a cancelled Timer cannot be
     * reused.
     */
    public void cancelAlArtTimerTask() {
        try {
            if (timerAlart != null) {
                timerAlart.cancel();
                timerAlart = null;
            }
            if (timerTaskAlart != null) {
                timerTaskAlart.cancel();
                timerTaskAlart = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns sound back on 650 ms after PTZ or talk, and only if the sound tag is still "on". Any
     * pending restart is cancelled first, so only the last one runs.
     */
    public void startYTZTimerTask() {
        try {
            cancelYTZTimerTask();
            if (m_timeSr == null) {
                m_timeSr = new Timer();
            }
            if (m_timeTasSk == null) {
                m_timeTasSk = new TimerTask() {
                    @Override
                    public void run() {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if ("on".equals((String) mn_soundView.getTag())) {
                                    startAudio();
                                }
                            }
                        });
                    }
                };
            }
            m_timeSr.schedule(m_timeTasSk, 650);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelYTZTimerTask() {
        try {
            if (m_timeSr != null) {
                m_timeSr.cancel();
                m_timeSr = null;
            }
            if (m_timeTasSk != null) {
                m_timeTasSk.cancel();
                m_timeTasSk = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVolumeBack(final int volume) {
        if (talk_Model == 80) return;
        ((Activity) mContext).runOnUiThread(() -> {
            if (volume <= 33) {
                mn_ivTalkAudioTip.setImageResource(R.mipmap.n2s_p1);
            } else if (volume < 34) {
                mn_ivTalkAudioTip.setImageResource(R.mipmap.n2s_p2);
            } else if (volume < 35) {
                mn_ivTalkAudioTip.setImageResource(R.mipmap.n2s_p3);
            } else if (volume < 36) {
                mn_ivTalkAudioTip.setImageResource(R.mipmap.n2s_p4);
            } else {
                mn_ivTalkAudioTip.setImageResource(R.mipmap.n2s_p4);
            }
        });
    }

    /**
     * Sets the seek bar and time text from a progress fraction. Example: 0.25 gives 25 percent;
     * with a total of 60, integer maths give 60 * 25 / 100 = 15 for the elapsed part.
     */
    private void setProgressBar(float f) {
        int pro = (int) (f * 100);
        toolSeekBar.setProgress(pro);
        String videoCountTime = TimeTools.sTimeToString("mm:ss", alarmVideoCountTimeSize * pro / 100);
        tvPlayTime.setText(videoCountTime + "/" + alarmVideoCountTime);
    }

    /**
     * The preset ids are sent at once to the current video task and kept for the device's answer
     * in OnSessionCtrl. delPrePosition keeps its second argument for that answer.
     */
    public void setPrePosition(String setPointIndex, String position) {
        this.mSetPointIndex = setPointIndex;
        pointPreview = position;
        PTZControl.PTZSetPrePosition(lVideoTaskContext, 0, mSetPointIndex);//预置点
    }

    public void delPrePosition(String DelPrePositionId, String pos) {
        this.mDelPrePositionId = pos;
        PTZControl.PTZDelPrePosition(lVideoTaskContext, 0, DelPrePositionId);//删除预置点
    }

    public void gotoPrePosition(String gotoPointIndex) {
        this.mGotoPointIndex = gotoPointIndex;
        PTZControl.PTZGotoPrePosition(lVideoTaskContext, 0, mGotoPointIndex);//前往预置点
    }

    /*** 抓拍 ***/
    public void setDevPic() {
        if (mDevice == null) return;
        int[] w = new int[1];
        int[] h = new int[1];
        try {
            ByteBuffer byteBuffer = renderer.getYUVByteBuffer(w, h);
            if (byteBuffer == null) {
                return;
            }
            isBackFinish = true;
            ByteBuffer bm = ByteBuffer.allocate(w[0] * h[0] * 3 + 54);
            LogUtil.i("setDevPic", w[0] + "...." + h[0] + "..." + mDevChannelId);
            MNJni.YUV420P2BMP(w[0], h[0], byteBuffer.array(), bm.array());
            if (mDevice.getType() == 4) {
                BitmapUtils.savebytetoFileTwo(bm.array(), mDevice.getSn(), mDevChannelId);
            } else {
                BitmapUtils.savebytetoFileTwo(bm.array(), mDevice.getSn());
            }
        } catch (Exception e) {
            LogUtil.i("setDevPic", "Exception" + e.getMessage());
        }
    }
    /**
     * Like setDevPic, but single-channel devices save through BitmapUtils.saveDevPic.
     */
    public void setDevPicMulTi() {
        if (mDevice == null) {
            return;
        }
        int[] w = new int[1];
        int[] h = new int[1];
        try {
            ByteBuffer byteBuffer = renderer.getYUVByteBuffer(w, h);
            if (byteBuffer == null) {
                return;
            }
            isBackFinish = true;
            ByteBuffer bm = ByteBuffer.allocate(w[0] * h[0] * 3 + 54);
            MNJni.YUV420P2BMP(w[0], h[0], byteBuffer.array(), bm.array());
            if (mDevice.getType() == 4) {
                BitmapUtils.savebytetoFileTwo(bm.array(), mDevice.getSn(), mDevChannelId);
            } else {
                BitmapUtils.saveDevPic(bm.array(), mDevice.getSn());
            }
        } catch (Exception e) {
            LogUtil.i("savebytetoFiles", "Exception");
        }
    }

    @Override
    public void OnMTimerFinished(int TimerId) {
        myHandler.post(() -> { //在ui线程执行该操作
            if (TimerId == 2000) {//长按点击事件
                if (null != nvrControlLinstener) {
                    nvrControlLinstener.onLongClick(mArea);
                }
            } else {
                LogUtil.WriteLog(TAG, "", "打开视频超时 ：" + mDevSn + " | channelId = " + mDevChannelId);
                mnts_Connect_failed();
            }
        });
    }

    /**
     * Shows the saved screenshot as a thumbnail. The image shrinks to 10% around a point 20 px
     * from the bottom-left over 1 s, then takes a fixed size 30% of the view height wide and 0.618
     * of that tall, and hides 1.5 s later. Example: a height of 600 gives 180x111. A tap during
     * that time passes the path to the host.
     */
    private void showScreenshotByUrl(final String url) {
        LogUtil.i(TAG, "====== ivScreenshot showScreenshotByUrl ====== "
                + "getWidth() : " + getWidth() + " , getHeight() : " + getHeight());

        GlideUtil.getInstance().load(mContext, ivScreenshot, url);

        ivScreenshot.setVisibility(VISIBLE);
        ivScreenshot.setLayoutParams(ivScreenshotParams);

        double toX, toY;
        int pivotX, pivotY;
        int[] screenSize = getScreenSize();
        double wx = screenSize[0];
        double hy = screenSize[1];
        boolean scdx = wx > hy;
        ScaleAnimation animation;
        if (scdx) {
            toX = 0.3 * getHeight();
            toY = toX * 0.618;
            pivotX = 20;
            pivotY = getHeight() - 20;
            LogUtil.i(TAG, "[ 横屏 ] , toX: " + toX / wx + " toY: " + 0.1f + " pivoty: " + pivotY);
            animation = new ScaleAnimation(1f, 0.1f, 1f, 0.1f, pivotX, pivotY);
        } else {
            toX = 0.3 * getHeight();
            toY = toX * 0.618;
            pivotX = 20;
            pivotY = getHeight() - 20;
            LogUtil.i(TAG, "[ 竖屏 ]  , toX: " + toX / wx + " toY: " + 0.1f + " pivoty: " + pivotY);
            animation = new ScaleAnimation(1f, 0.1f, 1f, 0.1f, pivotX, pivotY);
        }
        ivScreenshot.setEnabled(false);
        screenshotUrl = url;
        animation.setDuration(1000);
        final double wy = toX;
        final double hx = toY;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        (int) wy, (int) hx);
                layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                layoutParams.setMargins(20, 0, 0, 20);

                screenshotUrl = url;
                ivScreenshot.setLayoutParams(layoutParams);
                ivScreenshot.setEnabled(true);
                myHandler.postDelayed(() -> {
                    ivScreenshot.setVisibility(View.INVISIBLE);
                }, 1500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivScreenshot.startAnimation(animation);
    }

    @Override
    public void onStreamCodeChanged(int streamCode) {
        setStream(streamCode);
    }

    @Override
    public void onDismiss() {
        startTouchDisplay();
    }

    /**
     * Slides the speed label off to the right over 800 ms, then removes it.
     */
    public void hideNetdataflow() {
        TranslateUtil.setTranslateView(netdataflow,
                0,
                prilalixPalyControlLay.getWidth() - netdataflow.getX(),
                0,
                0,
                800, true,
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        netdataflow.setAnimation(null);
                        netdataflow.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
    }

    @Override
    public void OnPicDownloadData(String deviceSn, int channelId, byte[] picData, int picType, String fileName) {
        LogUtil.i("4gDev", "sdk返回：" + fileName + ",,,,OnPicData:::" + picData);
        if (picData == null) {
            return;
        }
        if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD ||
                VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
            mPicData = picData;
            LocalStorageUtils.getUnencryptedImageDir();
            FileUtil.createFileWithByte(picData, fileName);
            myHandler.post(() -> {
                LogUtil.i("4gDev","图片路径存储起来："+ SharedPreferUtils.read("ddeye",fileName,""));
                if (!isCloseDevPicVideoOpen){
                    if (ivLiveImage.getVisibility() != View.VISIBLE){
                        ivLiveImage.setVisibility(View.VISIBLE);
                    }
                    if (llPlayTip.getVisibility()!=View.GONE){
                        llPlayTip.setVisibility(View.GONE);
                    }
                    GlideApp.with(getContext()).load(SharedPreferUtils.read("ddeye",fileName,"")).error(R.mipmap.pl_img_home).into(ivLiveImage);
                }
                if (HomeActivity.getInstance() != null){
                    HomeActivity.getInstance().refreshDevImage();
                }
                if (CloudPlayActivity.getInstance() != null){
                    CloudPlayActivity.getInstance().setRefreshAlarmcuent();
                }

            });
        }

    }

    @Override
    public void OnDecryptStatus(long taskContext, String deviceSn, int channelId, long taskId, String password, int status) {
        LogUtil.i(TAG, "视频解密 ："+ "deviceSn :" + deviceSn + " , password : " + "" + " , status : " + status);
        myHandler.post(() -> {
            //判断回调是否属于当前任务和设备
            if (lVideoTaskContext != taskContext || !deviceSn.equals(mDevSn)) {
                if (mnPlayControlLinstener != null) {
                    mnPlayControlLinstener.OnDecryptStatus(deviceSn, password, status);
                }
                return;
            }
            rlSecretLayout.setDevSn(deviceSn);
            if (status == 0) {//需要解密
                stopProgressTimer();
                rlSecretLayout.setVisibility(VISIBLE);//显示输入密码界面
                mainFrameToolLay.setVisibility(GONE);//隐藏回放控制区
                if (decryptDialog != null && decryptDialog.isShowing()){//已经显示了 -》 密码错误
                    decryptDialog.loadFinished(false);
                    decryptDialog.setTvResultFailed(getContext().getString(R.string.tv_password_not_crect)).setResultVisibility(true);
                    ToastUtils.MyToastBottom(getContext().getString(R.string.tv_decrypt_password_failed));
                    if (mnPlayControlLinstener != null) {
                        mnPlayControlLinstener.OnDecryptStatus(deviceSn, password, -1);
                    }
                }else {
                    // On the first live open a password request opens the dialog by itself. In
                    // cloud progress mode it opens for the alarm, keyed by alarm id plus password.
                    if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE && isFristPlayLive) {//第一次进入直播
                        isFristPlayLive = false;
                        onDecryptClick(deviceSn,deviceSn,null, SecretLayout.EncryptedType.Encrypted_LINE);
                    }else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
                        if (mCloudAlarm != null) {
                            onDecryptClick(mCloudAlarm.getDeviceSn(), mCloudAlarm.getAlarmId() + password,null,SecretLayout.EncryptedType.Encrypted_CLOUD_VIDEO);
                        }

                    }
                }
                EncryptedDeviceManager.getInstance().notifyEncryption(deviceSn, true, 1);
                stopRecord(); stopPhoneTalk(); stopAudio();
            }else if (status == 2) {
                if (decryptDialog != null){
                    decryptDialog.setTvResultFailed("").setResultVisibility(false);
                }
                EncryptedDeviceManager.getInstance().notifyEncryption(deviceSn, false, 0);
            }else {//解密成功
                String currentPw = EncryptedDeviceManager.getInstance().getCurrentPassword(deviceSn);
                // A repeat success with the stored password shows the toast only in cloud progress
                // mode; other successes always show it.
                if (!TextUtils.isEmpty(currentPw) && currentPw.equals(password) && !isFristPlayLive) {
                    if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS){
                        ToastUtils.MyToastBottom(getContext().getString(R.string.tv_decrypt_password_suc));
                    }
                }else {
                    ToastUtils.MyToastBottom(getContext().getString(R.string.tv_decrypt_password_suc));
                }
                if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS
                    || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD ||
                        VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD) {
                    if (toolPlay.getVisibility() != View.VISIBLE) {
                        toolPlay.setVisibility(VISIBLE);
                    }
                }
                if (isFristPlayLive){
                    isFristPlayLive = false;
                }
                rlSecretLayout.setVisibility(GONE);//隐藏输入密码界面
                mainFrameToolLay.setVisibility(VISIBLE);//显示回放控制区
                EncryptedDeviceManager.getInstance().notifyEncryption(deviceSn, false, 1);
                EncryptedDeviceManager.getInstance().setPassword(deviceSn, password);
                if (decryptDialog != null) {
                    decryptDialog.dismiss();
                }
            }
            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.OnDecryptStatus(deviceSn, password, status);
            }
        });
    }

    @Override
    public void onDecryptClick(String sn, String secret,String downloadUrl,SecretLayout.EncryptedType encryptedType) {
        LogUtil.i(TAG,"视频解密 onDecryptClick（）："+ "ssid :" + sn + " , onlyId : " + secret+ " , mOnlyId : " + mOnlyId+ " , dowanloadUrl : " + downloadUrl);
        mOnlyId = secret;

        if (decryptDialog == null) {
            decryptDialog = new DecryptDialog(getContext(), new DecryptDialog.OnClickLinstener() {
                @Override
                public void onDecryptClicked(String deviceSn, String password) {
                    cachedThreadPool.execute(() -> {
                        if (SecretLayout.EncryptedType.Encrypted_CLOUD_IMAGE == encryptedType){
                            downloadBeanList.clear();
                            downloadBeanList.add(new AlarmDownloader.DownloadBean(sn,secret,downloadUrl));
                            EncryptedManager.getInstance().insertCurrents(downloadBeanList);
                        }else {
                            setTaskCryptorPassword(deviceSn, password);
                        }
                    });
                }

                @Override
                public void onDecryptCanceled(String sn) {
                    errRecordId = null;
                }

                @Override
                public void OnSelfDismiss(String devSN) {
                    errRecordId = null;
                }
            });
        }
        int type = 1;
        if (VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE){
            type = 1;
        }else {
            if (TextUtils.isEmpty(mDevice.getFrom()) ){
                type = 0;
            }else {
                type = 1;
            }
        }
        if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
            String errRecord = sn + secret;
            if (errRecordId != null && errRecordId.equals(errRecord)) {
                decryptDialog.setResultVisibility(true);
            }else {
                decryptDialog.setResultVisibility(false);
            }
            errRecordId = errRecord;
        }
        decryptDialog.setDeviceInfo(sn,mDevice==null?true:type==0?false:true);
        if (!decryptDialog.isShowing()){
            decryptDialog.show();
        }
    }

    /**
     * Gives the password to the current video task; the SDK answers through OnDecryptStatus.
     */
    public void setTaskCryptorPassword(String sn,String password){
        MNJni.SetTaskCryptorPassword(lVideoTaskContext,sn, password);
    }
    @Override
    public void onEncryptedDataNotify(String onlyId, String url, int i) {
        myHandler.post(() -> {
            try {
                if (mOnlyId == null || onlyId == null || !mOnlyId.equals(onlyId)) {
                    return;
                }
                String pwd = EncryptedDeviceManager.getInstance().getCurrentPassword(mDevSn);
                LogUtil.i(TAG,"=== onEncryptedDataNotify === : " + onlyId + " , " + url);
                LogUtil.i(TAG,"视频解密  图片解密 onEncryptedDataNotify（"+ onlyId + " , " + url + " , " + i + "）");
                if (mCloudAlarm != null && onlyId.equals(mCloudAlarm.getAlarmId()) &&
                        (!TextUtils.isEmpty(mCloudAlarm.getRecordUrl())|| !TextUtils.isEmpty(mCloudAlarm.getVideoUrl()))){
                    return;
                }
                if (!TextUtils.isEmpty(url)) {
                    mShowUrl = url;
                    mainFrameToolLay.setVisibility(VISIBLE);//显示回放控制区
                    rlSecretLayout.setVisibility(GONE);//隐藏输入密码界面
                    if (toolPlay.getVisibility() != GONE) {
                        LogUtil.i(TAG,"=== toolPlay.setVisibility(GONE) 11 ===");
                        toolPlay.setVisibility(GONE);
                    }else {
                        LogUtil.i(TAG,"=== toolPlay.setVisibility(GONE) 22 ===");
                    }
                    try {
                        if (mContext == null || ((Activity)mContext).isFinishing() || ((Activity)mContext).isDestroyed()){
                            return;
                        }
                        GlideApp.with(mContext).load(mShowUrl).dontAnimate().placeholder(R.mipmap.pl_img_home).into(ivLiveImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.d("hjzhjz","GlideApp====>"+e.getMessage());
                    }
                    if (mnPlayControlLinstener!=null) {
                        LogUtil.i(TAG, "视频解密 : " +"onEncryptedDataNotify()");
                        mnPlayControlLinstener.OnDecryptStatus(mDevSn, pwd, 1);
                    }
                    if (decryptDialog != null) {
                        decryptDialog.dismiss();
                    }
                }else if (i < -1) {
                    mainFrameToolLay.setVisibility(GONE);//隐藏回放控制区
                    rlSecretLayout.setVisibility(VISIBLE);//显示输入密码界面
                    if (mnPlayControlLinstener != null){
                        mnPlayControlLinstener.OnDecryptStatus(mDevSn, pwd, -1);
                    }
                    if (decryptDialog != null && decryptDialog.isShowing()){//已经显示了 -》 密码错误
                        decryptDialog.setTvResultFailed(getContext().getString(R.string.tv_password_not_crect))
                                .setResultVisibility(TextUtils.isEmpty(pwd)?false:true);
                        decryptDialog.loadFinished(false);
                    }
                    if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS && mCloudAlarm != null &&
                            TextUtils.isEmpty(mCloudAlarm.getVideoUrl()) && TextUtils.isEmpty(mCloudAlarm.getRecordUrl())){
                        onDecryptClick(mDevSn, onlyId,url, SecretLayout.EncryptedType.Encrypted_CLOUD_IMAGE);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        });
    }

    public void setOnVideoComeLinstener(OnVideoComeLinstener onVideoComeLinstener) {
        this.videoComeLinstener = onVideoComeLinstener;
    }
    public void setMNgMoudleLinstener(MNgMoudleLinstener mNgMoudleLinstener) {
        this.mNgMoudleLinstener = mNgMoudleLinstener;
    }
    /**
     * 获得旋转的角度
     */
    public double getAngle(float fx, float fy, float sx, float sy) {
        float dx = fx - sx;
        float dy = fy - sy;
        float c = (float) Math.sqrt(dx * dx + dy * dy);
        int flag = -1;
        if (fy < sy) {
            flag = -1;
        } else {
            flag = 1;
        }
        double radien = Math.acos(dx / c);
        double angle = Math.round((radien * flag) / Math.PI * 180);
        if (!(angle >= 0.0D)) {
            angle += 360.0D;
        }
        return angle;
    }

    public void setMNWakeUpControlLinstener(MNWakeUpControlLinstener mnWakeUpControlLinstener) {
        this.mnWakeUpControlLinstener = mnWakeUpControlLinstener;
    }



    /**
     * Tip text while it is visible, otherwise "", so hosts can read the current status message.
     */
    public String getTipTagTip(){
        if (tvTipMsg.getVisibility() == VISIBLE){
            return tvTipMsg.getText().toString();
        }else {
            return "";
        }
    }
    public String getPhoneTagTip(){
        return tv_phoneTalkScreen.getTag().toString()+"";
    }

    public String getRecordTagTip(){
        return mn_videoTapeView.getTag().toString()+"";
    }


    /**
     * Rebuilds live from scratch on one pool worker: releases every task, destroys the link, links
     * again through StartdevLive, then starts live and speaker tasks under the lock.
     */
    public void initCallout(){
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                releaseTask();
                MNJni.DestroyLink(mDevice.getSn());
                StartdevLive.goLink(mDevice.getSn(),mDevice.getAuthority()!=0);
                mVideoTaskLock.lock();
                isRecordPlayChange = true;
                boolean support4g = false;
                if (mDevice.getSupport_ability()!=null && mDevice.getSupport_ability().getFourgAbility()!= null && mDevice.getSupport_ability().getFourgAbility().getFourgEnable() == 1){//4g设备
                    support4g = true;
                }
                lVideoTaskContext =LiveTaskManager.startLiveTask(mDevSn, mDevChannelId, mStream, mDevice.getType(), support4g, lVideoTaskContext);///直播
                if (!mVideoRunable.isRunning()){
                    mVideoRunable.startRun();
                }
                lVoiceTalkTaskContext = LiveTaskManager.startSpeakerTask(mDevSn, mDevChannelId, lVoiceTalkTaskContext);///对讲功能
                mVideoTaskLock.unlock();
            }
        });
    }



    /**
     * Marks that a low-power device reached running, so the next mnts_tryConnectWake skips its
     * startLive, and removes the serial from the SDK's online map.
     */
    public void setDesory(){
        isRunningLOW = true;
        MNJni.devOnlinehashMap.remove(mDevSn);
    }

    public void setWakeUpTip(){
    }

    @Override
    public void stopLive() {

    }
}
