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

//纯播放控制类
public class PrilaLixPlayControl extends FrameLayout
        implements MNMediaInterface, View.OnClickListener, OnAudioObserver, View.OnTouchListener, OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace, MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener, IMNDownloadFace, PopupWindow.OnDismissListener, IMNEncryptedFace, SecretLayout.OnDecryptLinstener, EncryptedLinstener {

    final String TAG = PrilaLixPlayControl.class.getSimpleName();

    /**
     * These are the borders of eight 45-degree direction sectors, each centred on a multiple of 45
     * degrees; for example, 30.0 falls between 22.5 and 67.5, the second sector.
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

    /**
     * The SeekBar works on a base of 100.
     */
    private static final int SEEKBAR_BASE_NUM = 100; //SeekBar的基数，默认为100

    /**
     * This is static, so its value is shared by every instance.
     */
    public static float change = 0.1f;

    public int ACTION_STATE = 0;
    public int LIVE_STATE = 0;

    private Context mContext;

    private LinearLayout prilalixPalyControlLay;
    private FrameLayout mainFrameLayout;
    private FrameLayout framePasswordLoadingLay;

    private GLSurfaceView mGlsfView; //绘图载体
    private VideoRunable mVideoRunable;
    private boolean IS_RUNNING = false;

    private MNControlAction.MN_VIDEO VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE;

    private Lock mVideoTaskLock = new ReentrantLock();
    private AudioRunable mAudioRunable;
    private AudioRecorder _talkRecorder = null;
    private AudioTrack _audioPlayer;
    int nBufSize;

    private long lVideoTaskContext = 0;
    private long lVoiceTalkTaskContext = 0;
    private long lCloudVideoDownTaskContext = 0;
    private long tfDownloadTaskContext = 0;

    private AlarmsBean mCloudAlarm = null;
    private String mCloudVideoUrl = "";
    private String mCloudImageUrl = "";
    int mCloudFileSize = 0;

    private String mDevSn = "";
    private int mPlayType = 0;
    private int mDevChannelId = 0;
    int mStream = 0;

    private GLFrameRenderer renderer;
    DevicesBean mDevice;

    private int defaultWidth = 0;
    private int defaultHeight = 0;
    /**
     * Alarm video length shown as mm:ss, starting at zero.
     */
    private String alarmVideoCountTime = "00:00";
    private long alarmVideoCountTimeSize = 0;

    /**
     * This handler is bound to the main looper, so posted work runs on the UI thread whichever
     * thread posts it.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());

    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    private boolean is24RecordPlay;

    private AlbumTools albumTools = new AlbumTools();

    private boolean isDoubletalk;

    private boolean isRecordPlayChange = false;

    private RelativeLayout cloudTools;

    private boolean isSwitch = false;
    private boolean isFullScreen = false;


    private MTimer mTimer;
    private MTimer longClockTime;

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
    private int talk_Model = 81;
    boolean isFristInPortraitLayout = true;

    private int mArea = 0;
    private long lReleaseVTaskContext = 0;
    private MNCVideoAuthorizationHelper authorizationHelper;

    MNPlayControlLinstener mnPlayControlLinstener;
    MNWakeUpControlLinstener mnWakeUpControlLinstener;
    private MNgMoudleLinstener mNgMoudleLinstener;   //连接状态监听
    private MNNvrControlLinstener nvrControlLinstener;

    DecryptDialog decryptDialog;
    private StreamCodeSwitchPopH streamCodeSwitchPopH;
    NV21ToBitmap nv21ToBitmap;
    byte[] mPicData;

    int[] location = new int[2];

    private int permissionState = 0;
    private boolean originalAudio = false;
    int tipAudioModel = 1; //默认是语音提示
    boolean authorizaIsSuc = true;
    boolean isComeFirst = true;
    private int btnTryCount = 0;

    public boolean tipBtnConnect = false;
    private String tfStartAlarmTime = null;
    private String tfEndAlarmTime = null;
    private String tfDownloadMp4Path = null; //记录视频下载路径
    private boolean isDownloadTfVideo = false;
    boolean isDownLoadCloudVideo = false;
    long videoOpenTime = 0;
    double totalFlow = 0;
    private int mn_TaskStatus = 0;
    private int mn_NVRTaskStatus = 0;
    private boolean videoTaskIsSeted = false;

    Timer timerAlart;
    TimerTask timerTaskAlart;
    int tipCount;
    float tempX;

    private int mode = 0;
    float oldDist = 0f;
    float base = 1.5f;
    private int flag = 0;
    private float MaxZomm = 4.0f;
    int _nClickedCount = 0;
    View _lastClieckView = null;
    int _clickFlag = 0;
    int ptzFlag = 0;
    public boolean isTouch = false;
    private String mSetPointIndex = "0";
    private String mDelPrePositionId = "0";
    private String mGotoPointIndex = "0";
    private String pointPreview = null;
    private boolean showScreenshotAnimation = true;
    private boolean is4Screen = true;
    private boolean is4ScreenShow = true;
    boolean isCloseDevPicVideoOpen = false;
    private boolean isFristPlayLive = true;
    private String mOnlyId = null;
    private String mShowUrl = null;
    List<AlarmDownloader.DownloadBean> downloadBeanList = new ArrayList<>();
    private String errRecordId = null;

    public interface OnVideoComeLinstener {
        public void onVideoComeTimeBack(long videoComeTime);
    }

    private OnVideoComeLinstener videoComeLinstener;

    // 门锁硬件唤醒帮助类
    private DoorWakeUpHeper doorWakeUpHeper;


    /**
     * These are touch gesture states: idle, one-finger drag, and two-finger zoom.
     */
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


    public PrilaLixPlayControl(Context context) {
        super(context);
        initView(context);
    }

    public PrilaLixPlayControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    //初始化界面
    private void initView(Context context) {
        // The layout is inflated into this FrameLayout, so the returned root is this view itself.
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
        // Inflate attached the layout to this view, so searching this finds the same views as
        // searching rootView.
        llFourg = (LinearLayout) findViewById(R.id.ll_fourg);
        screenUp = (ImageView) rootView.findViewById(R.id.screen_up);
        screenDown = (ImageView) rootView.findViewById(R.id.screen_down);
        screenLeft = (ImageView) rootView.findViewById(R.id.screen_left);
        screenRight = (ImageView) rootView.findViewById(R.id.screen_right);
        screenRightDown = (ImageView) rootView.findViewById(R.id.screen_down_right);
        screenLeftUp = (ImageView) rootView.findViewById(R.id.screen_up_left);
        screenLeftDown = (ImageView) rootView.findViewById(R.id.screen_down_left);
        // Same as above: this is looked up on this view, which holds the inflated layout.
        screenRightUp = findViewById(R.id.screen_up_right);
        renderer = new GLFrameRenderer();
        // The GL ES 2 context version has to be set before setRenderer, and the render mode only
        // after it, so these three calls must keep this order.
        mGlsfView.setEGLContextClientVersion(2);
        mGlsfView.setRenderer(renderer);
        // In WHEN_DIRTY mode the surface redraws only when a render is requested, not
        // continuously.
        mGlsfView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        netdataflow.setVisibility(GONE);
        talkTipLay.setVisibility(View.GONE);
        rvRockerViewBg.setVisibility(View.GONE);
        ltoolsLay.setVisibility(View.GONE);
        tvRec.setVisibility(INVISIBLE);
        llPlayTip.setVisibility(View.GONE);
        ivRealplayerFullScreen.setVisibility(View.GONE);

        // Saved from the inflated layout before any resize. These are layout param values, so they
        // may be MATCH_PARENT or WRAP_CONTENT rather than pixel sizes.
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
        ivScreenshotParams = (FrameLayout.LayoutParams) ivScreenshot.getLayoutParams();

        initLinstener();
        nv21ToBitmap = new NV21ToBitmap(mContext);
        // This replaces the initial 70 with 33 dp in pixels, for example about 99 px at density
        // 3.0. Field initializers run before the constructor body, so this value wins.
        moveStep = XBannerUtils.dp2px(mContext, 33.0f);

        llFourg.setOnClickListener(this);
    }


    /**
     * This shows the 4G banner only when asked to and no loading or failure tip is on screen, and
     * it keeps isFourVisibile in step with that.
     */
    public void setFourg(boolean isfour) {
        if (isfour) {
            LogUtil.i("PrilaLixPlayControl", "setFourg VISIBLE");
            // The 4G banner stays hidden while the tip text shows the "getting data" or "connect
            // failed" message. The check compares the shown text with the string resources, so
            // changing those strings changes this result.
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

    /**
     * This reports the value last set by setFourg or setFourGGone, not the view's real visibility.
     */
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

    /**
     * isWhiteTip is cleared only while ACTION_STATE is 0.
     */
    public void setMeauVisible(int modeType) {
        if (ACTION_STATE == 0) {
            isWhiteTip = false;
        }
    }

    public void setMeauState(int modeType, boolean isOpenAudio) {
        ismAudioEnable = isOpenAudio;
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    private int[] getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();

        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int bottomNavBarH = StatusBarUtil.getNavigationBarHeight(getContext());
        int nEwWid = dm.widthPixels;
        int nEwHeigh = dm.heightPixels;
        int[] nSize = {nEwWid, nEwHeigh};
        // The display metrics leave out the navigation bar, so its height is added to the longer
        // side; for example, 1080x2160 in portrait with a 126 px bar gives 1080x2286.
        if (nSize[0] > nSize[1]) {
            nSize[0] = nSize[0] + bottomNavBarH;
        } else {
            nSize[1] = nSize[1] + bottomNavBarH;
        }
        return nSize;
    }

    /**
     * This resets all four rotation angles of the renderer to zero. It does nothing before the
     * renderer exists.
     */
    public void setRender() {
        if (renderer != null) {
            renderer.mAngleX = 0.0f;
            renderer.mAngleY = 0.0f;
            renderer.xAngle = 0.0f;
            renderer.yAngle = 0.0f;
        }
    }

    TimerTask m_timeTask, m_timeTasSk;
    Timer m_timer, m_timeSr;

    /**
     * This hides the rocker background and the tools layout together.
     */
    public void setRound() {
        LogUtil.i("klklklkl", "====== setRound ltoolsLay.setVisibility(GONE) 4444 ======");
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
    }

    public void startTimerTask() {
        try {
            // A cancelled Timer or TimerTask cannot be scheduled again, so both are dropped first
            // and always rebuilt below, even when they were never started.
            cancelTimerTask();
            if (m_timer == null) {
                m_timer = new Timer();
            }
            if (m_timeTask == null) {
                m_timeTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The TimerTask runs on the Timer's own thread, so the view changes are
                        // posted to the main-thread handler.
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.i("klklklkl", "======startTimerTask  ltoolsLay.setVisibility(VISIBLE) 555 ======");
                                // The "gone" tag is set before setRound hides the views, so the
                                // tag matches the state of the rocker.
                                rvRockerViewBg.setTag("gone");
                                setRound();
                            }
                        });
                    }
                };
            }
            // The rocker and tools are hidden 7000 ms after the last call, because each call
            // cancels the pending hide and starts a new one.
            m_timer.schedule(m_timeTask, 7000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This can be called safely when nothing is scheduled, and it leaves both fields null.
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

    public void startTouchDisplay() {
        LogUtil.i(TAG, "=-=-=-=- startTouchDisplay -=-=-=-=");
        if (touchTimer == null) {
            // The MTimer is created once and reused by later calls.
            touchTimer = new MTimer(timer -> {
                if (myHandler != null) {
                    myHandler.post(() -> {
                        // A tools layout tagged "on" stays visible; otherwise the tools and rocker
                        // are hidden and the rocker is tagged "gone".
                        if (!"on".equals(ltoolsLay.getTag())) {
                            LogUtil.i("klklklkl", "====== startTouchDisplay ltoolsLay.setVisibility(GONE) 33333333 ======");
                            ltoolsLay.setVisibility(GONE);
                            rvRockerViewBg.setTag("gone");
                            rvRockerViewBg.setVisibility(GONE);
                            // The full-screen and back buttons are hidden only in live mode.
                            if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE) {
                                ivRealplayerFullScreen.setVisibility(View.GONE);
                                ivRealplayerBackScreen.setVisibility(GONE);
                            }
                        }
                    });
                }
            });
        }
        // Each call starts the 4000 ms hide countdown.
        touchTimer.startTimer(4000);
    }

    /**
     * This is the default only until initView runs, which converts 33 dp to pixels.
     */
    private int moveStep = 70;

}
