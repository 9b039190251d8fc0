package com.cyravio.camera.activity.homepage;

import MNSDK.MNAPPIDMProcessor;
import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.MNRingProcessor;
import MNSDK.MNlowPowerOnLineProcessor;
import MNSDK.inface.IMNAPPIDMFace;
import MNSDK.inface.IMNEtsTunnelFace;
import MNSDK.inface.IMNRingFace;
import MNSDK.inface.IMNlowPowerDeviceFace;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.dev.config.DevSetInterface;
import com.dev.config.TFStorageManager;
import com.dev.config.bean.DoorBatteryBean;
import com.dev.config.bean.TFStateBean;
import com.dev.config.bean.TFStateConfigBean;
import com.google.gson.Gson;
import com.kongqw.rockerlibrary.view.RockerView;
import com.prilalix.decrypt.EncryptedDeviceManager;
import com.prilalix.player.MNControlAction;
import com.prilalix.player.MNPlayControlLinstener;
import com.prilalix.player.PrilaLixPlayControl;
import com.prilalix.player.list.MNListPlayerManager;
import com.prilalix.player.tools.AbilityTools;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.DevApi;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.devconfig_old.Old_DevSetMainActivity;
import com.cyravio.camera.activity.devconfig_old.Old_DevSetTFActivity;
import com.cyravio.camera.activity.devconfiguration.DevSetMainActivity;
import com.cyravio.camera.activity.devconfiguration.DevSetTFActivity;
import com.cyravio.camera.activity.devconfiguration.DevWifiInfoActivity;
import com.cyravio.camera.activity.face.AttendanceRecordActivity;
import com.cyravio.camera.activity.personal.AlbumActivity;
import com.cyravio.camera.activity.personal.ShopWebActivity;
import com.cyravio.camera.adapter.AlarmsFrgAdapter;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.AlarmsBean;
import com.cyravio.camera.bean.DevBatteryPowerBean;
import com.cyravio.camera.bean.DevIsOnlineBean;
import com.cyravio.camera.bean.PrePositionBean;
import com.cyravio.camera.bean.PrePositionDelBean;
import com.cyravio.camera.bean.PrePositionGetBean;
import com.cyravio.camera.bean.SetVideoInOptBean;
import com.cyravio.camera.bean.WifiSignBean;
import com.cyravio.camera.event.TimeVideoEvent;
import com.cyravio.camera.fragment.live.LivePopDialogFragment;
import com.cyravio.camera.presenter.AlarmModifyStateHelper;
import com.cyravio.camera.presenter.DevIsOnlineHelper;
import com.cyravio.camera.presenter.DoorWakeUpHeper;
import com.cyravio.camera.presenter.PointVideoHelper;
import com.cyravio.camera.presenter.ShakingPrePositionDelHelper;
import com.cyravio.camera.presenter.ShakingPrePositionListHelper;
import com.cyravio.camera.presenter.viewinface.DevIsOnlineView;
import com.cyravio.camera.presenter.viewinface.DoorWakeUpView;
import com.cyravio.camera.presenter.viewinface.ShakingPrePositionDelView;
import com.cyravio.camera.presenter.viewinface.ShakingPrePositionListView;
import com.cyravio.camera.tools.AuthorityManager;
import com.cyravio.camera.tools.GetTFCardManager;
import com.cyravio.camera.tools.LiveTimingTaskManager;
import com.cyravio.camera.utils.ClickEventFrequency;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.StatusBarUtil;
import com.cyravio.camera.utils.StatusUtils;
import com.cyravio.camera.utils.SystemLocale;
import com.cyravio.camera.utils.TFCardUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.utils.VibratorUtil;
import com.cyravio.camera.views.BatteryView;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.views.PerLocalModifyWindow;
import com.cyravio.camera.views.StreamCodeSwitchPopWindow;
import com.cyravio.camera.views.Tab_AlarmControlView;
import com.cyravio.camera.views.Tab_CuriseView;
import com.cyravio.camera.views.Tab_LightView;
import com.cyravio.camera.views.Tab_LocationView;
import com.cyravio.camera.views.Tab_TimeVideoView;
import com.cyravio.camera.views.Tab_ZTPControlView;
import com.cyravio.camera.views.WifiDialog;
import com.cyravio.camera.widget.MTimerTask;
import com.cyravio.camera.widget.PermissionUtil;
import com.cyravio.camera.widget.RuleAlertDialog;
import com.cyravio.camera.widget.media.PlayCloudAlarmDlg;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Descp 实时预览页面
 */

public class LivePlayActivity extends AppCompatActivity implements ShakingPrePositionDelView, ShakingPrePositionListView
        , DevSetInterface.TFStorageCallBack, GetTFCardManager.OnTfCardInfoListener, IMNEtsTunnelFace, DevIsOnlineView
        , DoorWakeUpView, IMNRingFace, LivePopDialogFragment.NoticeDialogListener, Tab_TimeVideoView.TimeVideoListener
        , LiveTimingTaskManager.WifiSignalListaner, LiveTimingTaskManager.PowerSignalListaner, IMNlowPowerDeviceFace, IMNAPPIDMFace {

    private String TAG = LivePlayActivity.class.getSimpleName();
    /**
     * The views below are injected by ButterKnife.bind in onCreate, right after setContentView.
     * They are null before that, so no code that touches them may run earlier in onCreate.
     */
    @BindView(R.id.rl_dev_nav_bar_lay)
    RelativeLayout rlDevNavBarLay;
    @BindView(R.id.rl_paly_lay)
    RelativeLayout rlPalyLay;
    @BindView(R.id.ll_bottom_lay)
    LinearLayout llBottomLay;
    @BindView(R.id.mn_play_control)
    PrilaLixPlayControl mnPlayControl;
    @BindView(R.id.tab_AlarmControlView)
    Tab_AlarmControlView tabAlarmControlView;
    @BindView(R.id.tab_LocationView)
    Tab_LocationView tabLocationView;
    @BindView(R.id.ztp_control_view)
    Tab_ZTPControlView ztpControlView;
    @BindView(R.id.tab_curiseView)
    Tab_CuriseView tabCurseView;
    @BindView(R.id.tab_time_video_View)
    Tab_TimeVideoView tabTimeVideoView;
    @BindView(R.id.rl_bottom_lay)
    RelativeLayout rlBottomLay;
    /**
     * The tag of this button holds "on" while a recording runs and "off" after it ends;
     * onRecordStat and onRecordEnd set it. goBack, the navigation handlers, the stream switch, the
     * preset rename flow and the idle timer in MyHandler all check for "on" and refuse or stop
     * recording first.
     */
    @BindView(R.id.btnVideoTape)
    ImageView btnVideoTape;
    @BindView(R.id.tv_tab_ptz)
    TextView tvTabPtz;
    @BindView(R.id.tv_tab_location)
    TextView tvTabLocation;
    @BindView(R.id.tv_tab_live_news)
    TextView tvTabLiveNews;
    @BindView(R.id.tv_tab_live_callback)
    TextView tvTabLiveCallback;
    @BindView(R.id.tv_tab_live_smart)
    TextView tvTabLiveSmart;
    @BindView(R.id.tv_tab_cruise)
    TextView tvTabCruise;
    @BindView(R.id.tv_tab_time)
    TextView tvTabTime;
    @BindView(R.id.tv_tab_live_attend_record)
    TextView tvTabLiveAttendRecord;
    /**
     * The tag holds "on" or "off" as set by onAudioSwitchChanged. PTZ movement reads it to decide
     * whether audio must be muted during a move and restored by startYTZTimerTask afterwards, and
     * gotoOtherActivity reads it to turn sound off before leaving.
     */
    @BindView(R.id.btnVoice)
    ImageView btnVoice;
    @BindView(R.id.btnCot)
    ImageView btnCot;
    @BindView(R.id.tv_hold_and_talk)
    ImageView tvHoldAndTalk;
    @BindView(R.id.btn_back_video)
    ImageView btnBackVideo;
    @BindView(R.id.tv_back_video_live)
    TextView tvBackVideoLive;
    @BindView(R.id.live_title_rl)
    RelativeLayout liveTitleRl;
    @BindView(R.id.tab_LightControlView)
    Tab_LightView tabLightView;
    @BindView(R.id.tv_tab_light)
    TextView tvTabLight;
    /**
     * The tag holds "0" or "1" for the current stream, set by onStreamModeChanged and by
     * onActivityResult after returning from playback. gotoLive reads it to pick the stream to
     * start, and the switch click parses it with Integer.valueOf to preselect the popup.
     */
    @BindView(R.id.iv_switch_stream)
    ImageView ivSwitchStream;
    @BindView(R.id.tv_flow)
    TextView tvFlow;
    @BindView(R.id.tv_all_flow)
    TextView tvAllFlow;
    @BindView(R.id.real_flow)
    LinearLayout realFlow;
    @BindView(R.id.iv_single_type)
    ImageView ivSingleType;
    @BindView(R.id.tv_electricity)
    TextView tvElectricity;
    @BindView(R.id.live_set)
    ImageView liveSet;
    @BindView(R.id.activity_fun_real_player)
    RelativeLayout activityFunRealPlayer;
    @BindView(R.id.batteryView)
    BatteryView batteryView;
    @BindView(R.id.ll_electricity_lay)
    LinearLayout llElectricityLay;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * The tag holds "on" during a phone-style two-way talk and "off" otherwise, set by
     * onPhoneTalkSwitchChanged. The btn_phone click, gotoOtherActivity and the idle timer branch
     * on it to either stop the call or only pause talking.
     */
    @BindView(R.id.btn_phone)
    ImageView btnPhone;
    private DevicesBean mDevice;//选中的设备
    /**
     * Static handle to the running screen: set in initData and cleared at the end of onDestroy, so
     * it is null whenever no live screen exists.
     */
    public static LivePlayActivity Instance = null;
    /**
     * Static exit flag: goBack and shareDueFinish set it to true before finish(), so the onPause
     * that follows skips pausing the task and reporting flow. initData resets it to false for each
     * new screen.
     */
    public static boolean isDestory = false;//是否正在退出
    /**
     * Start time of the current viewing interval, passed as the first time value to
     * setPointVideoData. It is reset when the screen starts, on each non-first resume, when the
     * idle timer is rearmed by onSetFiveOnResume, and after returning from playback.
     */
    private long click_time;
    private PlayCloudAlarmDlg cloudAlarmDlg;//云报警播放
    LoadingDialog zProgressHUD;
    /**
     * link_way is filled from the P2pType field of GetDeviceServerInfo when message 13 runs; it is
     * reported in flow statistics and passed to the playback screens. linkMode comes from
     * GetDeviceBaseInfo replies, where 2 means wired and 3 or 4 mobile, and it selects the icon in
     * setDevSingle.
     */
    private int link_way, linkMode;//链接方式
    /**
     * Last signal value parsed from a device reply, written from pool threads and read by
     * setDevSingle, the flow reports and the playback intent. It stays 0 until the first reply
     * arrives.
     */
    private int wifiSignal;//wifi信号
    //-----------云台声音恢复定时器----------------//
    TimerTask m_timeTasSk;
    /**
     * Both the timer and its task are set to null by cancelYTZTimerTask and rebuilt by
     * startYTZTimerTask, because a cancelled java.util.Timer or TimerTask cannot be scheduled
     * again.
     */
    Timer m_timeSr;
    //-----------Wifi信号定时器-------------//
    Timer m_timeWifi;
    /**
     * Follows the same cancel-and-rebuild rule as the PTZ audio timer; startWifiTimerTask
     * recreates both each time it is called.
     */
    TimerTask m_timeWifiTask;
    WifiDialog wifiDialog;
    /**
     * Per-device preference read from "devWifiSignal", defaulting to "on". It decides whether the
     * delayed signal check is started at all and whether a weak reading may open the WifiDialog.
     */
    private String readDevWifi;
    /**
     * Free preset slots among "0" to "5", rebuilt in ascending order by getPrePositionSuc, so
     * index 0 is always the lowest free slot. An empty list means all six slots are taken, and
     * onCollection refuses to collect.
     */
    private List<String> userPostion = new ArrayList<>();//可用的定点ID
    /**
     * Stays null until the first successful preset list fetch. onCollection uses null to fetch the
     * list first and lets getPrePositionSuc continue the capture.
     */
    private PrePositionGetBean perPosTion = null;//定点集合
    /**
     * Highest preset slot seen occupied in any fetched list. getPrePositionSuc only raises it and
     * never lowers it, and it is passed to the rename screen.
     */
    private int maxPositionId = 0;//存放最大定点id
    private AlarmModifyStateHelper modifyStateHelper;//报警信息变成已读
    private ShakingPrePositionListHelper shakingListHelper;//获取定点集合
    private ShakingPrePositionDelHelper shakingDelHelper;//删除摇头机定点
    private PointVideoHelper pointVideoHelper;
    /**
     * hadAudioPermission is false only while a microphone permission request is open; onPause and
     * onResume then leave the stream alone, so a permission prompt does not pause the task.
     * isGotoRulerPlay marks a jump to playback or attendance, whose own onPause/onResume handling
     * is skipped.
     */
    private boolean hadAudioPermission = true, isGotoRulerPlay = false;
    /**
     * True only until the first onResume finishes, so the resume that follows onCreate does not
     * call mnts_Resume on a task that has not started yet.
     */
    private boolean isFristPlay = true;
    /**
     * True from the moment a preset collection starts until its capture fails, its set callback
     * arrives or the list is refreshed. It routes onCaptureEnd into the preset path and keeps the
     * progress dialog open in getPrePositionSuc.
     */
    private boolean isCollection = false;
    private PerLocalModifyWindow localModifyWindow;
    private TFStorageManager storageManager;
    /**
     * 分享出去的设备过期泡框
     */
    RuleAlertDialog shareDueDlg;
    /**
     * Reused buffer for getLocationOnScreen when placing the stream popup, so a click does not
     * allocate a new array.
     */
    private int[] location = new int[2];
    private StreamCodeSwitchPopWindow streamSwitchPopWindow;
    //=====线程池
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    /**
     * Created during field initialisation, which Android runs on the main thread, so every message
     * and Runnable posted to it executes on the UI thread.
     */
    private MyHandler myHandler = new MyHandler(this);
    /**
     * Channel passed to the playback screen for type 4 devices; nothing in this class changes it
     * from 0.
     */
    private int mChannelId = 0;
    /**
     * Non-zero when the caller hands over an already running video task; initData then attaches to
     * it instead of starting a new one.
     */
    private long mTaskContext;
    /**
     * IDM wait timer created in initData. gotoOtherActivity and onDestroy stop it, so a pending
     * wait cannot start the stream after the screen has moved on.
     */
    MTimerTask mTimer;
    private AudioManager audio;
    /**
     * Holds the last tunnel request sent from MyHandler message 13 (the alert mode query); it is
     * only assigned in this class.
     */
    String sdkCmds = "";
    /**
     * Message code of the 4G idle timer. Every rearm removes pending messages with this code
     * before sending a new one, so only one timeout is queued at a time.
     */
    private int fourPouseMsgWhat = 9000;
    /**
     * Idle timeout in seconds, multiplied by 1000 when queued: 300 * 1000 = 300000 ms, which is
     * five minutes without a touch.
     */
    private int deLayTime = 300;//秒
    /**
     * Set to true when the idle timer has already paused the stream and reported flow. onPause and
     * onDestroy then skip a second report, and touches no longer rearm the timer until onResume or
     * onSetFiveOnResume clears it.
     */
    private boolean isFiveArrived;
    /**
     * False while the playback screen opened from the tab is on top, set again when it returns
     * with request code 2000. OnCallOut and OnIDMServerLoginStatus only restart the task when it
     * is true.
     */
    boolean isCurrentResume = true;
    /**
     * Accumulates every weak Wi-Fi reading (below 80) collected on this screen and is handed whole
     * to WifiDialog.setData; nothing here clears it.
     */
    List<WifiSignBean> listWifi = new ArrayList<>();
    /**
     * Records which talk mode triggered the permission request, "only_talk" for hold-to-talk or
     * "phone_talk" for the call button, so onRequestPermissionsResult knows whether to show a tip
     * or start the call.
     */
    String tipsTipPre = "only_talk";
    /**
     * Portrait flag: initOtherBase clears it when the screen starts wider than tall, and
     * onConfigurationChanged keeps it in step with the orientation.
     */
    boolean isPo = true;//竖屏
    boolean isWState = false;
    /**
     * Becomes true at the first sign that a low-power device is online, from OnDevOnline or
     * onGetOnLineStateSucc with state 1. Every wake-up path checks it first, so the battery and
     * signal queries run once and further wake or retry attempts stop.
     */
    boolean isVideoEts = false;//设备是否已唤醒上线
    /**
     * 是否时光截图
     */
    boolean isTimeVidoCapture = false;
    LivePopDialogFragment livePopDialogFragment;
    /**
     * 唤醒相关
     */
    private DoorWakeUpHeper doorWakeUpHeper;
    /**
     * Online-state presenter for the wake-up flow, created only in the low-power branch of
     * gotoLive and released in onDestroy.
     */
    private DevIsOnlineHelper devIsOnlineHelper;
    Unbinder unbinder;
    @BindView(R.id.ll_touch_layout)
    RelativeLayout llTouchLayout;
    boolean isAlartOkTip, isAlartportravisibleTip;

    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The SDK processors register first so early callbacks reach this
        // screen, ButterKnife binds the views before anything touches them, and initData must run
        // before initOtherBase and initNavBarLay because both read mDevice, which initData loads
        // from the intent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playtask);
        MNAPPIDMProcessor.getInstance().register(this);
        MNlowPowerOnLineProcessor.getInstance().register(this);
        unbinder = ButterKnife.bind(this);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        EventBus.getDefault().register(this);
        initData();
        initOtherBase();//初时化基础性
        //初始化标题
        initNavBarLay();
        //触摸时重置休眠计时
        onViewClicked();
    }

    /**
     * Shows the total-flow counter only for devices AbilityTools reports as 4G-enabled; runSpeed
     * fills it in.
     */
    private void initNavBarLay() {
        if (mDevice != null) {
            if (AbilityTools.isFourGEnable(mDevice)) {
                tvAllFlow.setVisibility(View.VISIBLE);
            } else {
                tvAllFlow.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The try/catch keeps a failing restore from crashing the recreated screen; the error is
        // only printed.
        try {
            super.onRestoreInstanceState(savedInstanceState);
            if (savedInstanceState != null) {
                // savedInstanceState is non-null only when Android recreates the screen from saved
                // state. The native SDK is then initialised again, and a new thread logs out and
                // logs in again with the user id, token, domain and area stored in preferences.
                // The defaults are Constants.SEVERDOMAIN and "US" when nothing is stored.
                MNJni.Init();
                new Thread(() -> {
                    SystemLocale.setFilePath(LivePlayActivity.this);
                    MNJni.Logout();
                    String userId = SharedPreferUtils.read("Info_Login", "USER_ID", "");
                    String idmToken = SharedPreferUtils.read("Info_Login", "idm_token", "");
                    String domain = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN);//域名
                    String area = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US");
                    MNJni.Login(userId, idmToken, domain, area);
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns {width, height} in pixels with the navigation bar height added to the longer side.
     * For example, a portrait 1080x2200 metric with a 130-pixel bar gives {1080, 2330}, and the
     * same phone held landscape (2200x1080) gives {2330, 1080}.
     */
    private int[] getScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = StatusBarUtil.getNavigationBarHeight(this);
        int[] screenSize = new int[]{metrics.widthPixels, metrics.heightPixels};
        if (screenSize[0] > screenSize[1]) {
            screenSize[0] = (screenSize[0] + height);
        } else {
            screenSize[1] = (screenSize[1] + height);
        }
        return screenSize;
    }

    private void initOtherBase() {
        // The starting layout is chosen from the screen shape, not from the configuration: wider
        // than tall means landscape, and isPo is cleared to match.
        int[] screenSize = getScreenSize();
        if (screenSize[0] > screenSize[1]) {
            isPo = false;
            setLandscapeView();
        } else {
            setPortraitView();
        }
        // Switches audio to communication mode with the loudspeaker on, so the device audio and
        // two-way talk play through the speaker instead of the earpiece.
        audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audio != null) {
            audio.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audio.setSpeakerphoneOn(true);
        }
        pointVideoHelper = new PointVideoHelper();

        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(LivePlayActivity.this, true);
        StatusUtils.setPaddingSmart(LivePlayActivity.this, liveTitleRl);

        // Registers for tunnel messages, which arrive in OnEtsTunnel; onDestroy unregisters.
        MNEtsTtunelProcessor.getInstance().register(this);
        try {
            // Message 13 queries the link type and, for 4G devices with config authority, the
            // alert mode, one second after start. The wake-up paths send it again once a low-power
            // device comes online.
            myHandler.sendEmptyMessageDelayed(13, 1000);
            //*********Wifi信号
            readDevWifi = SharedPreferUtils.read("devWifiSignal", mDevice.getSn(), "on");
            if ("on".equals(readDevWifi)) {
                LogUtil.i("DevLog", "Live:::" + mDevice.getType());
                startWifiTimerTask();//定时开始获取Wifi信息
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //缓存的Wifi信号，只用于显示
        int cacheLinkMode = 0;
        int cacheWifiSignal = 0;
        // The raw JSON stored by getDevSignal or the wake-up paths on a previous visit is parsed
        // here only to draw an initial signal icon before any live reply arrives. An empty or
        // unparsable value leaves both cache values at 0.
        String tempWifi = SharedPreferUtils.read("device_wifi_signal", mDevice.getSn(), "");
        if (!"".equals(tempWifi)) {
            try {
                WifiSignBean wifiSignBean = JSON.toJavaObject((JSON) JSON.parse(tempWifi), WifiSignBean.class);
                if (wifiSignBean.isResult() && wifiSignBean.getParams() != null) {
                    cacheWifiSignal = wifiSignBean.getParams().getWifiSignal();
                    cacheLinkMode = wifiSignBean.getParams().getLinkMode();
                }
            } catch (Exception e) {
                // A malformed cached string only logs and falls back to the zero values set above.
                LogUtil.i(TAG, "com.google.gson.JsonSyntaxException: java.lang.NumberFormatException: empty String");
            }
        }
        // Draws the icon from cached values with the device's own online flag; live replies later
        // redraw it.
        setDevSingle(mDevice.getOnline(), cacheLinkMode, cacheWifiSignal);
        // Starts the flow baseline for this screen at 0, so the first report counts all traffic
        // since the task began.
        PointVideoHelper.CutentFlowTip = 0;
    }

    /**
     * The helpers and popups must exist before initLinstener attaches listeners to
     * localModifyWindow and streamSwitchPopWindow. Stream code 0 is only the popup's initial
     * selection; the switch click overwrites it from the button tag.
     */
    private void initHelper() {
        modifyStateHelper = new AlarmModifyStateHelper(null);
        shakingDelHelper = new ShakingPrePositionDelHelper(this);
        localModifyWindow = new PerLocalModifyWindow(this);
        streamSwitchPopWindow = new StreamCodeSwitchPopWindow(this);
        streamSwitchPopWindow.setStreamCode(0);
        //TF卡实例化
        storageManager = new TFStorageManager(this);
    }

    private void initData() {
        // click_time marks the start of the first viewing interval used by the flow statistics.
        click_time = System.currentTimeMillis();
        ButterKnife.bind(this);
        Instance = this;
        isDestory = false;
        LogUtil.WriteLog(TAG, "", "ANDROID 进入直播页面");
        // initHelper runs before initLinstener because the listener setup dereferences the popups
        // and presenters it creates. The listeners use mDevice only when they fire, which is after
        // it is read below.
        initHelper();
        initLinstener();
        mDevice = (DevicesBean) getIntent().getSerializableExtra("device_info");
        //线程的ID
        mTaskContext = getIntent().getLongExtra("taskContext", 0);
        //用于局域网链接
        DevApi.devOnlineIsLiveHashMap.put("keySn", mDevice.getSn());
        // The serial is stored under "keySn" before the null check and removed again in onDestroy;
        // the rest of initData runs only with a device.
        if (null != mDevice) {
            this.mnPlayControl.setVideoModel(MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE);
            this.mnPlayControl.setDeviceInfo(mDevice, 0);
            //开启码流切换
            this.mnPlayControl.setISSwitch(true);
            LogUtil.i(TAG, "==== ADM 状态 ====" + Constants.IDM_STATUS);
            // A task context passed by the caller is attached directly and no connect or wait
            // logic runs. Otherwise the stream starts immediately when IDM_STATUS is 1, or after
            // waiting for it.
            if (mTaskContext != 0) {
                this.mnPlayControl.setlVideoTaskContext(mTaskContext);
            } else {
                //1.IDM在线
                if (Constants.IDM_STATUS == 1) {
                    LogUtil.WriteLog(TAG, mDevice.getSn(), "==== ADM 本来就在线 ====");
                    //开始准备开启播放
                    gotoLive(mDevice, 0);
                } else {
                    // Shows the connecting state, then polls with MTimerTask. Each OnTimerRun
                    // checks IDM_STATUS and starts the stream once it reads 1, setting
                    // isStopAction and stopping the timer. OnTimerFinished starts the stream
                    // anyway if no tick did, so the wait never blocks playback for good.
                    this.mnPlayControl.mntsStateConnecting();
                    //等待IDM上线，超时后也开始播放
                    mTimer = new MTimerTask(new MTimerTask.OnTimerListener() {
                        boolean isStopAction = false;
                        int anInt = 0;

                        @Override
                        public void OnTimerRun() {
                            LogUtil.i(TAG, "----- ADM OnTimerRun " + (anInt++) + "------");
                            if (Constants.IDM_STATUS == 1) {
                                LogUtil.WriteLog(TAG, mDevice.getSn(), "==== IDM 本来在线啦 ====");
                                //准备开始播放
                                gotoLive(mDevice, 0);
                                isStopAction = true;
                                mTimer.stopPostDelay();
                            }
                        }

                        @Override
                        public void OnTimerFinished() {
                            if (!isStopAction) {
                                LogUtil.WriteLog(TAG, mDevice.getSn(), "==== IDM 等待超时啦，都不在线 ====");
                                //准备开始播放
                                gotoLive(mDevice, 0);
                            }
                        }
                    });
                    mTimer.postDelayed(100, 20);
                }
            }
            //进度图显示
            this.mnPlayControl.setYlPic(this.getIntent().getStringExtra("imgStr"), mDevice.getLogo());
            //是否一键对讲
            setDoubletalk(SharedPreferUtils.getBoolean("isDoubletalk", mDevice.getSn(), false));
            //第一个Tab页云台控制
            this.ztpControlView.setDeviceInfo(mDevice);
            //第二个Tab页定点控制
            this.tabLocationView.setDeviceInfo(mDevice);
            //第三个Tab页报警消息控制
            this.tabAlarmControlView.setDeviceInfo(mDevice);
            // Without PTZ support the presets tab is hidden, and type 14 devices additionally swap
            // the playback tab for the attendance-record tab. With PTZ the presets tab shows and
            // the preset list is fetched at once, so perPosTion is usually ready before the first
            // collection.
            if (!AbilityTools.isSupportPTZControl(mDevice)) {
                if (mDevice.getType() == 14) {
                    tvTabLiveAttendRecord.setVisibility(View.VISIBLE);
                    tvTabLocation.setVisibility(View.GONE);
                    tvTabLiveCallback.setVisibility(View.GONE);
                } else {
                    tvTabLocation.setVisibility(View.GONE);
                    tvTabLiveAttendRecord.setVisibility(View.GONE);
                }
            } else {
                tvTabLocation.setVisibility(View.VISIBLE);
                shakingListHelper = new ShakingPrePositionListHelper(this);
                shakingListHelper.getShakingPrePositionList(mDevice.getId());
                tvTabLiveAttendRecord.setVisibility(View.GONE);
            }
            //第五个Tab页时光控制
            if (AbilityTools.isSupportTimeMachine(mDevice)) {
                // The time-video panel gets the device and this screen as its listener only when
                // the device supports it, so onTimeVideoStartRecord can only fire from a supported
                // device.
                tabTimeVideoView.setDeviceInfo(mDevice);
                tabTimeVideoView.setTimeVideoListener(this);
                tvTabTime.setVisibility(View.VISIBLE);
            } else {
                tvTabTime.setVisibility(View.GONE);
            }
            // Opens on the first tab, which shows the PTZ panel only when the device supports PTZ.
            selectTab(1);
            //顶部的导航栏
            tvTitle.setText(mDevice.getDev_name());
            // Owners (authority 0) and users with config authority get the shortcut icon and a TF
            // card state query one second later. The answer returns through onGetTFStateCallBack
            // or onGetTFStateConfigCallBack to onTfCardInfoBack. Other users get the plain
            // settings icon, and live_set then refuses with Err_NoRight.
            if (mDevice.getAuthority() == 0 || AuthorityManager.hadDeviceConfigAuthority(mDevice.getAuthority())) {
                liveSet.setImageResource(R.mipmap.nav_btn_shortcut);
                myHandler.postDelayed(() -> {
                    if (storageManager != null) {
                        storageManager.getTFSimpleState(mDevice.getSn());
                    }
                }, 1000);
            } else {
                liveSet.setImageResource(R.mipmap.home_list_btn_set_n);
            }
            // Registers periodic signal polling for every device and battery polling only for
            // low-power devices. Results arrive in onWifiSignalBack and onPowerSignalBack, and
            // onDestroy calls destory on the manager.
            LiveTimingTaskManager.getInstance().addWifiSignalTask(this);
            if (AbilityTools.isLowPowerDev(this.mDevice)) {
                LiveTimingTaskManager.getInstance().addPowerSignalTask(this);
            }
            LiveTimingTaskManager.getInstance().startTask(this.mDevice.getSn());
            // The light tab is made visible here for devices with 4G manual alarm; refreshUi can
            // also reveal it later when a 617 reply reports definition true.
            if (AbilityTools.isFourGManualAlarmEnable(mDevice)) {
                tvTabLight.setVisibility(View.VISIBLE);
                tabLightView.setDeviceInfo(mDevice);
            }
        }
    }

    /**
     * 通知首页刷新
     */
    private void notifyDevice() {
        // Asks the home screen, if it exists, to refresh; used after the TF card flag for this
        // serial has been rewritten.
        if (HomeActivity.getInstance() != null) {
            HomeActivity.getInstance().refreshNotify();
        }
    }

    /**
     * 设置一键对讲
     */
    public void setDoubletalk(boolean isDubtalk) {
        // In one-key talk mode the call button replaces the hold-to-talk button, and the play
        // control is told which mode to use.
        if (isDubtalk) {
            tvHoldAndTalk.setVisibility(View.GONE);
            btnPhone.setVisibility(View.VISIBLE);
        } else {
            tvHoldAndTalk.setVisibility(View.VISIBLE);
            btnPhone.setVisibility(View.GONE);
        }
        mnPlayControl.setDoubletalk(isDubtalk);
    }

    /**
     * 准备播放逻辑
     */
    public void gotoLive(DevicesBean bean, int status) {
        // Always runs on the UI thread, because IDM and timer callbacks may call it from other
        // threads.
        runOnUiThread(() -> {
            LogUtil.WriteLog(TAG, bean.getSn(), bean.getDev_name() + " - 准备开启直播任务...");
            // Type 14 devices and devices supporting the five-minute pause skip both checks below
            // and start on stream 1.
            if (bean.getType() != 14 && !AbilityTools.isFourGEnableSupportFivePouse(bean)) {
                if (bean.getType() != 17 && !AbilityTools.isLowPowerDev(bean)) {
                    //按当前码流开启任务
                    if ("0".equals(ivSwitchStream.getTag())) {
                        // Normal devices start on the stream shown by the switch tag. Any tag
                        // other than "0", including none, starts stream 1.
                        mnPlayControl.setLinkToStartTask(bean, status, 0);
                    } else {
                        mnPlayControl.setLinkToStartTask(bean, status, 1);
                    }
                } else {
                    //低功耗设备需要先唤醒
                    mnPlayControl.mntsStateConnecting();
                    // Type 17 and low-power devices must be woken first. The ring processor is
                    // registered, the wake-up presenters are created, and the play control's
                    // wake-up hook queries the online state. That query feeds onGetOnLineStateSucc
                    // and onGetOnLineStateFailed, which drive the wake and retry cycle guarded by
                    // isVideoEts.
                    MNRingProcessor.getInstance().register(this);
                    doorWakeUpHeper = new DoorWakeUpHeper(this);
                    devIsOnlineHelper = new DevIsOnlineHelper(this);
                    mnPlayControl.setMNWakeUpControlLinstener(() -> {
                        if (devIsOnlineHelper != null) {
                            devIsOnlineHelper.getDevOnlinedata(bean.getSn());
                        }
                    });
                    mnPlayControl.setLinkToStartTask(bean, status, 1);
                }
            } else {
                // Stores the one-key talk preference in a shared constant as the task starts, so
                // code elsewhere sees the same mode.
                mnPlayControl.setLinkToStartTask(bean, status, 1);
            }
            //记录是否一键对讲
            Constants.openIntercomTalk = SharedPreferUtils.getBoolean("isDoubletalk", mDevice.getSn(), false);
        });
    }

    /**
     * 横竖屏切换
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The orientation is read from the resources after super updates them. Landscape and
        // portrait each rebuild the layout, and other values change nothing except the render call
        // below.
        super.onConfigurationChanged(newConfig);
        final int oration = getResources().getConfiguration().orientation;
        if (oration == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtil.i(TAG, "windowManager ========onConfigurationChanged 横屏 ============");
            setLandscapeView();
            isPo = false;
        } else if (oration == Configuration.ORIENTATION_PORTRAIT) {
            LogUtil.i(TAG, "windowManager ========onConfigurationChanged 竖屏 ============");
            setPortraitView();
            isPo = true;
        }
        if (null != mnPlayControl) {
            // The render surface is refreshed after every layout switch so the video fills the new
            // size.
            mnPlayControl.setRender();
        }
    }

    public void setLandscapeView() {
        //横屏App工具栏全屏隐藏
        LogUtil.i(TAG, "-- onConfigurationChanged 横屏 222 --");
        // Landscape hides the window's status bar and all chrome around the video: title, bottom
        // tabs and nav bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        liveTitleRl.setVisibility(View.GONE);
        //隐藏底部状态
        rlBottomLay.setVisibility(View.GONE);
        // Type 16 and five-minute-pause devices also hide the player menu in landscape.
        if (mDevice.getType() == 16) {
            mnPlayControl.setMeauGone();
            isAlartportravisibleTip = false;
        } else {
            if (AbilityTools.isFourGEnableSupportFivePouse(mDevice)) {
                mnPlayControl.setMeauGone();
            }
        }
        //========关闭窗口
        if (localModifyWindow != null) {
            // An open preset edit popup would float over the fullscreen video, so it is dismissed
            // and the preset selection cleared.
            tabLocationView.cancelSeletState();
            localModifyWindow.dismiss();
        }
        rlDevNavBarLay.setVisibility(View.GONE);
        mnPlayControl.setLandscapeLayout();
    }

    public void setPortraitView() {
        //清除全屏模式，显示Navbar
        LogUtil.i(TAG, "-- onConfigurationChanged 竖屏 222 --" + isWState);
        // Clears FULLSCREEN through the attributes and then NO_LIMITS, restoring the status bar
        // and normal layout bounds before the chrome is shown again.
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        liveTitleRl.setVisibility(View.VISIBLE);
        //显示底部状态
        rlBottomLay.setVisibility(View.VISIBLE);

        rlDevNavBarLay.setVisibility(View.VISIBLE);
        mnPlayControl.setPortraitLayout();
        isAlartportravisibleTip = true;
    }

    /**
     * 底部事件接口回调
     */
    private void initLinstener() {
        //播放控件的响应监听事件
        mnPlayControl.setPlayControlLinstener(new MNPlayControlLinstener() {
            // These callbacks only request an orientation. The layout change itself happens in
            // onConfigurationChanged, or on recreation in initOtherBase.
            @Override
            public void onSceenExpand() {
                //将竖屏转换成横屏显示
                LivePlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onSceenShrink() {
                LivePlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // The "on" tag written here is the recording state that the navigation and stream
            // handlers test.
            @Override
            public void onRecordStat() {
                ToastUtils.MyToastBottom(getString(R.string.task_videoing));
                btnVideoTape.setImageResource(R.mipmap.live_list_btn_video_pre);
                btnVideoTape.setTag("on");
            }

            @Override
            public void onRecordEnd(String recordEndPath) {
                // A null path means the recording failed; either way the button returns to "off".
                if (recordEndPath != null) {
                    ToastUtils.MyToastBottom(getString(R.string.task_videosucc));
                } else {
                    ToastUtils.MyToastBottom(getString(R.string.task_videofailed));
                }
                btnVideoTape.setImageResource(R.mipmap.live_list_btn_video);
                btnVideoTape.setTag("off");
            }

            @Override
            public void onCaptureEnd(File capturePath) {
                // A failed capture during a preset collection ends the collection and closes the
                // progress dialog; a failed plain capture only shows a toast. Both return before
                // the flag reset at the end.
                if (capturePath == null) {
                    if (isCollection) {
                        isCollection = false;
                        ToastUtils.MyToastBottom(getString(R.string.failed_set_presets));
                        if (zProgressHUD != null) zProgressHUD.dismiss();
                    } else {
                        ToastUtils.MyToastBottom(getString(R.string.cot_image_failed));
                    }
                    return;
                }
                LogUtil.i(TAG, isCollection + " , " + isTimeVidoCapture + " , 截图路径：" + capturePath.getPath());
                // The capture is routed by flag, in order of priority: time-video capture, then
                // preset collection, then a plain screenshot. isTimeVidoCapture is cleared
                // afterwards in every successful case.
                if (isTimeVidoCapture) {
                    if (tabTimeVideoView != null) {
                        tabTimeVideoView.setCurrentScreenCapture(capturePath.getPath());
                    }
                } else if (isCollection) {
                    //说明是定点
                    int index = 0;
                    // Stores the capture as the image of the lowest free slot, since userPostion
                    // is in ascending order. With slots "0" and "2" taken, userPostion is
                    // [1,3,4,5] and slot "1" is used. The device answers through onSetSessionCtrl.
                    mnPlayControl.setPrePosition(userPostion.get(index), capturePath.getPath());
                } else {
                    ToastUtils.MyToastBottom(getString(R.string.screenshot_success));
                }
                //重置
                isTimeVidoCapture = false;
            }

            @Override
            public void onSetSessionCtrl(String ctrl_session, int i, String ctrl_postion, boolean isSetOk, String positionImgFile) {
                // Only collections started here are handled. The flag and progress dialog are
                // cleared first so a second reply is ignored. A successful set with an image opens
                // the rename screen with request code 1000, which refetches the list on result
                // 200.
                if (!isCollection) return;
                isCollection = false;
                if (zProgressHUD != null) zProgressHUD.dismiss();
                if (!isSetOk) {
                    ToastUtils.MyToastBottom(getString(R.string.has_been_collected));
                } else {
                    if (positionImgFile != null && !"".equals(positionImgFile)) {
                        // The rename screen is blocked while recording, matching the other
                        // navigation guards.
                        if ("on".equals(btnVideoTape.getTag())) {
                            ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                        } else {
                            //改名
                            gotoOtherActivity();
                            Intent intent = new Intent(LivePlayActivity.this, SetPerPositionNameActivity.class);
                            intent.putExtra("fileName", positionImgFile);
                            intent.putExtra("positionId", ctrl_postion);
                            intent.putExtra("maxPositionId", maxPositionId);
                            intent.putExtra("devId", mDevice.getId());
                            startActivityForResult(intent, 1000);
                        }
                    } else {
                        ToastUtils.MyToastBottom(getString(R.string.net_noperfect));
                    }
                }
            }

            // The callbacks below are required by MNPlayControlLinstener but need no action on
            // this screen.
            @Override
            public void onDelSessionCtrl(String s, int i, String s1, boolean b) {
            }

            @Override
            public void onGotoSessionCtrl(String s, int i, String s1, boolean b) {
            }

            @Override
            public void onCloudAlarmTaskStart() {
            }

            @Override
            public void onCardAlarmTaskStart() {
            }

            @Override
            public void onDownloadTaskStatus(boolean b, int i, float f, String s) {
            }

            @Override
            public void onHadTfCard(boolean b) {
            }

            @Override
            public void OnDecryptStatus(String s, String s1, int i) {
                // Status 1 refreshes the alarm list. Status 0 turns off recording, sound and phone
                // talk. Other status values do nothing.
                if (i == 1) {
                    setAlarmRefesh();
                }
                if (i == 0) {
                    setRecordOpen(false);
                    setVoiceOpen(false);
                    mnPlayControl.stopPhoneTalk();
                }
            }

            @Override
            public void onSdCardVideos(String devSn, String video) {
                LogUtil.i(TAG, "= onSdCardVideos = " + video);
            }

            /**
             * 显示码率和总流量
             */
            @Override
            public void runSpeed(int videotype, int vw, int vh, int frameRate, int totalRate, int audioRate, long speed, long allFlow) {
                // Speed arrives in bytes per second. For example, 51200 shows "50.0KB/s". Total
                // flow of 5242880 bytes shows "5.00MB", written only for 4G devices whose counter
                // initNavBarLay made visible.
                tvFlow.setText(String.format("%.1fKB/s", speed / 1024.0f));
                if (mDevice != null && AbilityTools.isFourGEnable(mDevice)) {
                    tvAllFlow.setText(String.format("%.2fMB", allFlow / 1024.0f / 1024.0F));
                }
            }

            @Override
            public void playFinished(int playType) {
            }

            @Override
            public void onStreamModeChanged(int streamMode) {
                LogUtil.i(TAG, "== 码流切换 == " + streamMode);
                // Keeps the button tag in step with the stream the play control really switched
                // to, since gotoLive and the popup both read it.
                if (0 == streamMode) {
                    ivSwitchStream.setTag("0");
                    ivSwitchStream.setImageResource(R.mipmap.live_list_btn_hd);
                } else {
                    ivSwitchStream.setTag("1");
                    ivSwitchStream.setImageResource(R.mipmap.live_list_btn_flu);
                }
            }

            @Override
            public void screenOrientation(int orientation) {
            }

            @Override
            public void onAudioSwitchChanged(boolean audioSwitchState) {
                // The tag written here is what the PTZ handlers check before muting or restoring
                // audio.
                if (audioSwitchState) {
                    btnVoice.setImageResource(R.mipmap.live_list_btn_sound_pre);
                    btnVoice.setTag("on");
                } else {
                    btnVoice.setImageResource(R.mipmap.live_list_btn_sound);
                    btnVoice.setTag("off");
                }
            }

            @Override
            public void onHoldTalkSwitchChanged(boolean holdTalkSwitchState) {
                // Only swaps the hold-to-talk icon; the talk itself is driven by onTouchView.
                if (holdTalkSwitchState) {
                    tvHoldAndTalk.setImageResource(R.mipmap.live_list_btn_voice_pre);
                } else {
                    tvHoldAndTalk.setImageResource(R.mipmap.live_list_btn_voice);
                }
            }

            @Override
            public void onPhoneTalkSwitchChanged(boolean predioSwitchState) {
                // The tag written here is the call state checked by the btn_phone click,
                // gotoOtherActivity and the idle timer.
                if (predioSwitchState) {
                    btnPhone.setTag("on");
                    btnPhone.setImageResource(R.mipmap.live_list_btn_call_pre);
                } else {
                    btnPhone.setTag("off");
                    btnPhone.setImageResource(R.mipmap.live_list_btn_call);
                }
            }

            // Opening the album is refused while recording. Otherwise talk and recording are
            // stopped through gotoOtherActivity before leaving, and the new screenshot path is
            // handed to the album.
            @Override
            public void onClickScreenshot(String screenshotPath) {
                //相册界面
                if ("on".equals(btnVideoTape.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                } else {
                    gotoOtherActivity();
                    Intent intent = new Intent(LivePlayActivity.this, AlbumActivity.class);
                    intent.putExtra("screenshot", screenshotPath);
                    startActivity(intent);
                }
            }

            @Override
            public void onToborder() {
                // Gives a 200 vibration when the play control reports the border.
                VibratorUtil.Vibrate(LivePlayActivity.this, 200);
            }

            @Override
            public void onSetFiveOnResume() {
                // Restarts the idle timer: the viewing interval starts now, the paused flag is
                // cleared, and any pending timeout is replaced by a fresh five-minute one.
                click_time = System.currentTimeMillis();
                isFiveArrived = false;
                myHandler.removeMessages(fourPouseMsgWhat);
                myHandler.sendEmptyMessageDelayed(fourPouseMsgWhat, deLayTime * 1000);
            }
        });

        //第一个页面云台控制的响应事件
        ztpControlView.setOnZTPControlLinstener(new Tab_ZTPControlView.OnZTPControlLinstener() {
            // Collection requires a running task and a LIVE_STATE of 0, and is refused if a known
            // list has no free slot. A repeated tap while one is in progress returns at once.
            @Override
            public void onCollection() {
                //定点采集
                LogUtil.i(TAG, "-- 开始 isCollection --" + isCollection);
                if (isCollection) return;
                // The task status is compared with the ordinal of MNTS_RUNNING, since the play
                // control reports status as an int.
                if (mnPlayControl.getTaskStatus() != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                    ToastUtils.MyToastBottom(getString(R.string.task_prelive));
                    return;
                }
                if (mnPlayControl.LIVE_STATE != 0) {
                    ToastUtils.MyToastBottom(getString(R.string.local_video));
                    return;
                }
                // With an unknown list (perPosTion null) the full check is skipped;
                // getPrePositionSuc repeats it after the fetch.
                if (perPosTion != null) {
                    //获取可用定点ID号
                    if (userPostion.size() == 0) {
                        ToastUtils.MyToastBottom(getString(R.string.preset_point_full));
                        return;
                    }
                }
                if (zProgressHUD != null && !isFinishing())
                    zProgressHUD.show();
                // The flag is set before the fetch or capture starts, because both reply
                // asynchronously and read it.
                isCollection = true;//--开始定点

                // Without a list, the fetch reply in getPrePositionSuc performs the capture. With
                // a list, capture starts now. A capture that cannot start clears the flag so a
                // later tap can retry.
                if (perPosTion == null) {
                    LogUtil.i(TAG, "-- perPosTion == null  getShakingPrePositionList()--");
                    shakingListHelper.getShakingPrePositionList(mDevice.getId());
                } else {
                    LogUtil.i(TAG, "-- perPosTion != null  mnPlayControl.screenCapture(true)--");
                    //截图回调
                    if (!mnPlayControl.screenCapture(true)) {
                        isCollection = false;
                    }
                }
            }

            // Releasing the joystick (DIRECTION_CENTER) schedules audio to come back 600 after the
            // move if sound was on. Every direction, including center, is still sent to
            // ptzControl.
            @Override
            public void onZTPControl(RockerView.Direction mDirection) {
                //云台控制
                if (RockerView.Direction.DIRECTION_CENTER == mDirection) {
                    if ("on".equals((String) btnVoice.getTag())) {
                        startYTZTimerTask();
                    }
                }
                mnPlayControl.ptzControl(mDirection);
            }

            // When a move starts with sound on, a pending audio restore is cancelled and PTZ audio
            // stopped, so motor noise is not heard while the head moves.
            @Override
            public void onZTPStart() {
                if ("on".equals((String) btnVoice.getTag())) {
                    cancelYTZTimerTask();
                    mnPlayControl.stopPTZAudio();
                }
            }

            // Same guards as collection: task running and LIVE_STATE 0. Only then is the reset
            // toast shown and ptzResetAngle sent.
            @Override
            public void onResetAngle() {
                //复位当前角
                if (mnPlayControl.getTaskStatus() != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                    ToastUtils.MyToastBottom(getString(R.string.task_prelive));
                    return;
                }
                if (mnPlayControl.LIVE_STATE != 0) {
                    ToastUtils.MyToastBottom(getString(R.string.local_video));
                    return;
                }
                ToastUtils.MyToastBottom(getString(R.string.head_reset));
                mnPlayControl.ptzResetAngle();
            }
        });

        //第二个页面-点位控制
        tabLocationView.setOnLocationListener(new Tab_LocationView.OnLocationListener() {
            // Goes to a stored preset by its slot id after the same running check. Note that this
            // check reads Constants.LIVE_STATE, not the play control's field.
            @Override
            public void onGotoCollection(PrePositionBean mPrePosition) {
                //转到定点
                if (mnPlayControl.getTaskStatus() != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                    ToastUtils.MyToastBottom(getString(R.string.task_prelive));
                    return;
                }
                if (Constants.LIVE_STATE != 0) {
                    ToastUtils.MyToastBottom(getString(R.string.local_video));
                    return;
                }
                VibratorUtil.Vibrate(LivePlayActivity.this, 200);//震动
                ToastUtils.MyToastBottom(getString(R.string.goto_preset_point));
                mnPlayControl.gotoPrePosition(mPrePosition.getPostion_id());
            }

            // The edit popup is anchored to the bottom of llBottomLay; its delete and dismiss
            // events are handled by the listener set below.
            @Override
            public void onLocalModify() {
                //角度修改
                localModifyWindow.showAtLocation(llBottomLay, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onLocalModifyCancel() {
                localModifyWindow.dismiss();
            }

            // Clears any half-finished collection and refetches the list, so userPostion and the
            // displayed presets match the server.
            @Override
            public void onLocalRefresh() {
                isCollection = false;
                shakingListHelper.getShakingPrePositionList(mDevice.getId());
            }

            @Override
            public void onLocalMobile(boolean isShow) {
            }
        });
        //存放要删除的定点ID
        ArrayList<String> posIds = new ArrayList<>();
        //第二个页面-定点删除事件
        localModifyWindow.setOnPerPointDelLinstener(new PerLocalModifyWindow.OnPerPointDelLinstener() {
            // An empty selection does nothing. Otherwise posIds is emptied before the confirm
            // dialog, so ids from an earlier deletion are never resent.
            @Override
            public void onDelPerPoint() {
                //用户点击了删除按钮
                ArrayList<PrePositionBean> deletList = tabLocationView.getSelectPoint();
                if (deletList.size() == 0) return;
                posIds.clear();
                //弹出提示框
                new RuleAlertDialog(LivePlayActivity.this).builder().setCancelable(false).setTitle(getString(R.string.delete_collection))
                        .setPositiveButton(getString(R.string.label_ok), view -> {
                            localModifyWindow.dismiss();
                            if (zProgressHUD != null) zProgressHUD.show();
                            // Each selected preset is deleted on the device by slot id, and its
                            // server record id is collected. One server call then deletes them
                            // all, and delPrePositionSuc refreshes the list.
                            for (PrePositionBean perItem : deletList) {
                                mnPlayControl.delPrePosition(perItem.getPostion_id(), "0");
                                posIds.add(perItem.getId());
                            }
                            shakingDelHelper.delShakingPrePosition(posIds);
                        })
                        .setNegativeButton(getString(R.string.label_cancel), null).show();
            }

            // Clears the selection marks whenever the popup closes, however it was closed.
            @Override
            public void onPerPointPopDismiss() {
                //PopoWindow---消失
                tabLocationView.cancelSeletState();
            }
        });

        //码流事件
        streamSwitchPopWindow.setOnStreamCodeChangedListener(streamCode -> {
            // Codes 0, 1 and 2 are passed through unchanged; any other code is ignored.
            if (0 == streamCode) {
                mnPlayControl.setStream(0);
            } else if (2 == streamCode) {
                mnPlayControl.setStream(2);
            } else if (1 == streamCode) {
                mnPlayControl.setStream(1);
            }
        });
        //报警记录点击回调
        tabAlarmControlView.setOnClickAlarmItemListener(new AlarmsFrgAdapter.OnClickAlarmItemListener() {
            //解密成功
            boolean videoDecrypted = false;
            //云报警弹框是否显示
            boolean cloudAlarmDlgShow = false;

            // Alarms whose image URL is the literal "/null" only show a toast and leave playback
            // running.
            @Override
            public void OnAlarmItemClick(AlarmsBean data, int pos) {
                //没有报警图片
                if ("/null".equals(data.getImageUrl())) {
                    ToastUtils.MyToastBottom(getString(R.string.no_alarm_picture));
                } else {
                    //暂停视频播放
                    mnPlayControl.stopRecord();
                    // Live recording, talk and audio are stopped and the task paused before
                    // marking the alarm read (state 1). Both happen even if the guard below then
                    // finds a dialog already open.
                    mnPlayControl.stopPhoneTalk();
                    mnPlayControl.stopAudio();
                    mnPlayControl.mnts_Paused();
                    //未读消息变成已读
                    LogUtil.i(TAG, "== data.getStatus() ==" + data.getStatus());
                    modifyStateHelper.modifyState(data.getAlarmId(), 1);
                    //重置解密成功
                    videoDecrypted = false;
                    // cloudAlarmDlgShow lives in this listener object and keeps a second tap from
                    // opening a second dialog. It is cleared only by the dismiss listener.
                    if (cloudAlarmDlgShow) {
                        LogUtil.i(TAG, "== cloudAlarmDlgShow ==");
                        return;
                    }
                    cloudAlarmDlgShow = true;
                    //初始化
                    LivePlayActivity.this.cloudAlarmDlg = new PlayCloudAlarmDlg(LivePlayActivity.this);
                    //弹框关闭后恢复播放
                    cloudAlarmDlg.setCloudPlayDlgDismissListener(() -> {
                        // On close, a password entered in the dialog (videoDecrypted) is applied
                        // to the live task before resuming. Without this, an encrypted stream
                        // would resume without the new key.
                        cloudAlarmDlgShow = false;
                        if (videoDecrypted) {
                            LogUtil.i(TAG, "== 解密视频 ==");
                            String password = EncryptedDeviceManager.getInstance().getCurrentPassword(mDevice.getSn());
                            mnPlayControl.setTaskCryptorPassword(mDevice.getSn(), password);
                        }
                        //重启任务
                        mnPlayControl.mnts_Resume();
                    });
                    // A successful decrypt in the dialog also refreshes the alarm list so
                    // decrypted thumbnails show.
                    cloudAlarmDlg.setOnDecryptListener(() -> {
                        LogUtil.i(TAG, "== 消息成功 ==");
                        //解密成功
                        videoDecrypted = true;
                        LivePlayActivity.this.tabAlarmControlView.setRfresh();
                    });
                    //弹出云报警播放框来
                    cloudAlarmDlg.showAlarmPlay(data);
                }
            }

            @Override
            public void OnAlarmItemSelectClick(AlarmsBean dataList, int pos) {

            }

            @Override
            public void OnNotAllowedClick() {

            }
        });
    }

    /**
     * 解码后刷新报警消息
     */
    public void setAlarmRefesh() {
        // Null-checked because the decrypt callback can arrive while views are not bound.
        if (tabAlarmControlView != null) {
            tabAlarmControlView.setRfresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 200 from the rename screen refetches presets, recomputing free slots and
        // maxPositionId. Request 1000 with any other result falls through to the resultCode 10
        // check at the end.
        if (requestCode == 1000 && resultCode == 200) {
            //定点改名返回
            isCollection = false;
            shakingListHelper.getShakingPrePositionList(mDevice.getId());
        } else if (requestCode == 2000) {
            // Back from playback or attendance: the screen counts as current again, the idle state
            // and viewing interval reset, and live restarts on stream 1 for 4G devices or stream 0
            // otherwise, with the button tag and icon matched.
            isCurrentResume = true;
            isFiveArrived = false;
            click_time = System.currentTimeMillis();
            mnPlayControl.setFourGGone();
            if (mDevice != null && AbilityTools.isFourGEnable(mDevice)) {
                ivSwitchStream.setTag(String.valueOf(1));
                ivSwitchStream.setImageResource(R.mipmap.live_list_btn_flu);
                mnPlayControl.startLive(1);
            } else {
                ivSwitchStream.setTag(String.valueOf(0));
                ivSwitchStream.setImageResource(R.mipmap.live_list_btn_hd);
                mnPlayControl.startLive(0);
            }
            //需要返回刷新一下
            if (mDevice != null && AbilityTools.isSupportTimeMachine(mDevice)) {
                if (tabTimeVideoView != null) {
                    tabTimeVideoView.setDeviceInfo(mDevice);
                }
            }
        } else if (requestCode == 888) {
            // The settings screen may have changed the name, talk mode or logo type, so all three
            // are re-read from the per-serial preferences, falling back to the current values.
            String devName = SharedPreferUtils.read("devName", mDevice.getSn(), mDevice.getDev_name());
            tvTitle.setText(devName);
            //修改对讲
            setDoubletalk(SharedPreferUtils.getBoolean("isDoubletalk", mDevice.getSn(), false));
            int type = SharedPreferUtils.read_int("devType", mDevice.getSn(), 0);
            mDevice.setLogo_type(type);
        } else if (requestCode == 100) {
            // Back from the shop screen, the time-video panel reloads its device state.
            if (mDevice != null && AbilityTools.isSupportTimeMachine(mDevice)) {
                if (tabTimeVideoView != null) {
                    tabTimeVideoView.setDeviceInfo(mDevice);
                }
            }
        } else if (resultCode == 10) {
            // Reached only when no request code branch matched. It passes the "Whitetip" extra
            // (default -1) to the light panel; data is dereferenced without a check.
            int masgType = data.getIntExtra("Whitetip", -1);
            tabLightView.setReptRefresh(masgType);
        }
    }

    /**
     * Lets other code pass a light refresh code to the light panel.
     */
    public void setRept(int wType) {
        tabLightView.setReptRefresh(wType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i(TAG, "==== onResume ===" + isFristPlay + " , " + isGotoRulerPlay + " , " + hadAudioPermission);
        // Resumes only on a return visit, not from playback (which restarts in onActivityResult),
        // with no permission prompt open and no alarm dialog showing, whose dismiss listener
        // resumes instead.
        if (!isFristPlay) {
            if (!isGotoRulerPlay) {
                if (hadAudioPermission) {
                    if (cloudAlarmDlg == null || !cloudAlarmDlg.isShowing()) {
                        LogUtil.i(TAG, "==== onResume ===");
                        click_time = System.currentTimeMillis();
                        String password = EncryptedDeviceManager.getInstance().getCurrentPassword(mDevice.getSn());
                        // An encrypted device with no stored password gets the fixed string "_1"
                        // as task password before resuming.
                        if (mDevice.getEncryption() == 1) {
                            if (TextUtils.isEmpty(password)) {
                                //加密的设备本地没有秘钥
                                MNJni.SetTaskCryptorPassword(mnPlayControl.getVideoTaskContext(), mDevice.getSn(), "_1");
                            }
                        }
                        // The open-time record is cleared before the task resumes, so the next
                        // flow report measures from this resume.
                        this.mnPlayControl.setVideoOpenFalse();
                        mnPlayControl.mnts_Resume();
                    }
                }
            }
        }
        // These resets run on every resume, including the first, so one-time flags never survive
        // into the next pause.
        this.mnPlayControl.setRender();
        isFristPlay = false;
        isGotoRulerPlay = false;
        isFiveArrived = false;
        //4G设备开启休眠计时
        if (AbilityTools.isFourGEnable(mDevice) && mDevice.getSignalModel() != 2) {
            // 4G devices, except those with signal model 2, arm the five-minute idle timeout on
            // every resume.
            setDestoryTaskLooper();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i(TAG, "onPause isGotoRulerPlay : " + isGotoRulerPlay + " , isClickTalk : " + hadAudioPermission + " ,isDestory : " + isDestory);
        // Pauses and reports flow only for an ordinary pause. Jumps to playback report in onClick,
        // permission prompts must not pause, an exit is handled by goBack, and an idle timeout has
        // already reported.
        if (!isGotoRulerPlay) {
            if (hadAudioPermission) {
                if (!isDestory) {
                    if (!isFiveArrived) {
                        LogUtil.i(TAG, "==== onPause ===");
                        mnPlayControl.mnts_Paused();
                        //视频流量统计
                        if (mDevice != null && pointVideoHelper != null) {
                            // Reports only the traffic since the last report. With total 12 MB and
                            // baseline 10 MB, 2 MB is sent. A total below the baseline, as after a
                            // task restart, is sent whole.
                            if (mnPlayControl.getTotalFlow() - PointVideoHelper.CutentFlowTip >= 0) {
                                pointVideoHelper.setPointVideoData(mDevice.getSn(), click_time, mnPlayControl.getVideoOpenTime(), System.currentTimeMillis(), (mnPlayControl.getTotalFlow() - PointVideoHelper.CutentFlowTip), wifiSignal, link_way, 1);
                            } else {
                                pointVideoHelper.setPointVideoData(mDevice.getSn(), click_time, mnPlayControl.getVideoOpenTime(), System.currentTimeMillis(), mnPlayControl.getTotalFlow(), wifiSignal, link_way, 1);
                            }
                            LogUtil.i("PointVideoHelper DevLog", mnPlayControl.getTotalFlow() + ",,,,," + PointVideoHelper.CutentFlowTip);
                            // The baseline moves to the current total so the next report does not
                            // count the same bytes again.
                            PointVideoHelper.CutentFlowTip = mnPlayControl.getTotalFlow();
                            mnPlayControl.setVideoOpenFalse();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onStop() {
        // ISCLICK is set back to true here, reopening the one-shot navigation gate that the tab
        // and signal clicks close before starting another screen.
        Constants.ISCLICK = true;
        super.onStop();
        Constants.isVideoing = false;
        LogUtil.i(TAG, "--- onStop ---");
    }

    @Override
    protected void onDestroy() {
        // Listeners and processors are unregistered first, so no callback reaches the
        // half-torn-down screen. Then a final flow report is sent unless the idle timer already
        // sent one, and the presenters and dialogs are released.
        super.onDestroy();
        DevApi.devOnlineIsLiveHashMap.remove("keySn");
        LiveTimingTaskManager.getInstance().destory();
        MNlowPowerOnLineProcessor.getInstance().unregister(this);
        MNAPPIDMProcessor.getInstance().unregister(this);
        if (null != mTimer) {
            mTimer.stopPostDelay();
        }
        if (null != tabTimeVideoView) {
            tabTimeVideoView.release();
        }
        EventBus.getDefault().unregister(this);
        MNEtsTtunelProcessor.getInstance().unregister(this);
        //唤醒相关
        if (AbilityTools.isLowPowerDev(mDevice)) {
            // The ring processor was registered only on the low-power path of gotoLive, so it is
            // unregistered under the same device check.
            MNRingProcessor.getInstance().unregister(this);
        }
        if (myHandler != null) myHandler.removeMessages(13);
        if (pointVideoHelper != null) {
            // Same delta rule as onPause. Afterwards the baseline resets to 0 and the helper is
            // dropped, so no later path reports again.
            if (!isFiveArrived) {
                if (mnPlayControl.getTotalFlow() - PointVideoHelper.CutentFlowTip >= 0) {
                    pointVideoHelper.setPointVideoData(mDevice.getSn(), click_time, mnPlayControl.getVideoOpenTime(), System.currentTimeMillis(), (mnPlayControl.getTotalFlow() - PointVideoHelper.CutentFlowTip), wifiSignal, link_way, 1);
                } else {
                    pointVideoHelper.setPointVideoData(mDevice.getSn(), click_time, mnPlayControl.getVideoOpenTime(), System.currentTimeMillis(), mnPlayControl.getTotalFlow(), wifiSignal, link_way, 1);
                }
                mnPlayControl.setVideoOpenFalse();
                PointVideoHelper.CutentFlowTip = 0;
                pointVideoHelper = null;
            }
        }

        /**
         * 网络SD卡信息
         */
        if (storageManager != null) {
            storageManager.onRelease();
            storageManager = null;
        }

        if (modifyStateHelper != null) {
            modifyStateHelper = null;
        }

        if (shakingDelHelper != null) {
            shakingDelHelper = null;
        }
        if (shakingListHelper != null) {
            shakingListHelper = null;
        }

        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
            zProgressHUD = null;
        }

        if (devIsOnlineHelper != null) {
            devIsOnlineHelper.onDestory();
            devIsOnlineHelper = null;
        }
        if (doorWakeUpHeper != null) {
            doorWakeUpHeper.onDestory();
            doorWakeUpHeper = null;
        }


        LogUtil.WriteLog(TAG, "", "ANDROID 离开直播页面");
        // The Wi-Fi check timer and any pending idle timeout are cancelled so neither fires into a
        // destroyed screen.
        cancelWifiTimerTask();
        if (myHandler != null) {
            myHandler.removeMessages(fourPouseMsgWhat);
        }
        // Removing the screen from the application's activity stack and clearing Instance come
        // last, after all cleanup.
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
        Instance = null;
    }

    /**
     * 跳转其他页面前停止录像和对讲
     */
    public void gotoOtherActivity() {
        // Runs before every navigation away. A running recording is stopped, an active call is
        // ended, or else sound is turned off and talk paused. The IDM wait timer is stopped so it
        // cannot start playback behind the new screen.
        if ("on".equals(btnVideoTape.getTag())) mnPlayControl.stopRecord();
        if ("on".equals(btnPhone.getTag())) {
            mnPlayControl.stopPhoneTalk();
        } else {
            if ("on".equals(btnVoice.getTag())) {
                setVoiceOpen(false);
            }
            mnPlayControl.talkPause();
        }
        if (null != mTimer) {
            mTimer.stopPostDelay();
        }

    }

    /**
     * 向设备发送云台控制后，可能存在延迟，等一会儿再恢复声音(600ms)
     */
    public void startYTZTimerTask() {
        // Restarts the countdown on each call. Any earlier pending restore is cancelled and a
        // fresh Timer and task built, so only the last joystick release counts.
        try {
            cancelYTZTimerTask();
            if (m_timeSr == null) {
                m_timeSr = new Timer();
            }
            if (m_timeTasSk == null) {
                m_timeTasSk = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(() -> {
                            if ("on".equals((String) btnVoice.getTag())) {
                                if (mnPlayControl != null) {
                                    mnPlayControl.startAudio();
                                }
                            }
                        });
                    }
                };
            }
            // One-shot 600 delay. The task hops to the UI thread and restarts audio only if sound
            // is still switched on at that moment.
            m_timeSr.schedule(m_timeTasSk, 600);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止云台控制定时器
     */
    public void cancelYTZTimerTask() {
        // Safe to call when nothing is scheduled; both fields end up null either way.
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

//----------------Wifi--------------------------//

    /**
     * 获取设备信号，信号弱时弹框提示
     */
    private void getDevSignal() {
        // The dialog is built on the calling (main) thread, owned by this activity, so the later
        // check can see whether the owner still lives.
        wifiDialog = new WifiDialog(this, mDevice.getSn());
        wifiDialog.setOwnerActivity(this);
        LogUtil.i("initgetWifiSingal", "start...");
        cachedThreadPool.execute(() -> {
            try {
                // GetDeviceBaseInfo is a blocking call, so it runs on the pool. An empty reply or
                // a parse error leaves all state unchanged.
                String sdkCmd = MNJni.GetDeviceBaseInfo(mDevice.getSn(), 10);
                if (!TextUtils.isEmpty(sdkCmd)) {
                    sdkCmd = sdkCmd.trim();
                    LogUtil.i("initgetWifiSingal", "DeviceBaseInfo..." + sdkCmd);
                    WifiSignBean info = new Gson().fromJson(sdkCmd, WifiSignBean.class);
                    if (info != null) {
                        if (info.isResult() && info.getParams() != null) {
                            //----SP存储
                            SharedPreferUtils.write("device_wifi_signal", mDevice.getSn(), sdkCmd);
                            //信号---
                            wifiSignal = info.getParams().getWifiSignal();
                            //链接方式 2=有线, 3/4=移动网络
                            linkMode = info.getParams().getLinkMode();
                            // A reply at all proves the device is reachable, so the icon is drawn
                            // as online (1) regardless of the stored online flag.
                            setDevSingle(1, linkMode, wifiSignal);
                            // Wired (2) and mobile (3, 4) links never trigger the weak-signal
                            // dialog; only Wi-Fi readings are judged.
                            if (linkMode != 2 && linkMode != 3 && linkMode != 4) {
                                // Readings below 80 count as weak. For example, 72 is added to
                                // listWifi, while 80 or higher does nothing more.
                                if (wifiSignal < 80) {
                                    listWifi.add(info);
                                    if ("on".equals(readDevWifi)) {
                                        if (!AbilityTools.isFourGEnable(mDevice) && myHandler != null) {
                                            // The dialog is shown only when the per-device setting
                                            // is on and the device is not 4G. It is posted to the
                                            // main thread and shown only while both this screen
                                            // and the dialog's owner are alive.
                                            myHandler.post(() -> {
                                                //更新UI
                                                if (wifiDialog != null && !isFinishing()) {
                                                    Activity mActivity = wifiDialog.getOwnerActivity();
                                                    if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
                                                        try {
                                                            wifiDialog.show();
                                                            wifiDialog.setData(listWifi);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    //Wifi
    public void startWifiTimerTask() {
        // Cancels any earlier check and rebuilds the timer, so repeated calls never leave two
        // checks pending.
        try {
            cancelWifiTimerTask();
            if (m_timeWifi == null) {
                m_timeWifi = new Timer();
            }
            if (m_timeWifiTask == null) {
                m_timeWifiTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The Timer thread hands the work to the main thread, because getDevSignal
                        // builds a dialog.
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                getDevSignal();
                            }
                        });
                    }
                };
            }
            // schedule with only a delay runs once, 8000 after the call; it does not repeat.
            m_timeWifi.schedule(m_timeWifiTask, 8000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止Wifi信号定时器
     */
    public void cancelWifiTimerTask() {
        // Also used by onDestroy; calling it with nothing scheduled is harmless.
        try {
            if (m_timeWifi != null) {
                m_timeWifi.cancel();
                m_timeWifi = null;
            }
            if (m_timeWifiTask != null) {
                m_timeWifiTask.cancel();
                m_timeWifiTask = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拦截手机上的按键，实现音量调节
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys adjust the media stream with the system volume UI and a click sound, and
        // the key is consumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (audio != null) {
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (audio != null) {
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                }
                return true;
            case KeyEvent.KEYCODE_BACK:
                // Back in landscape only rotates to portrait; back in portrait leaves through
                // goBack. Both consume the key.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    LivePlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return true;
                } else {
                    goBack();
                    return true;
                }
        }
        // Every other key returns false as unhandled.
        return false;
    }

    //---------返回---------------
    private void goBack() {
        // Leaving is refused while recording. Otherwise teardown runs on the pool so the blocking
        // release calls do not freeze the UI.
        if ("on".equals(btnVideoTape.getTag())) {
            ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
        } else {
            cachedThreadPool.execute(() -> {
                // Devices other than type 4 with logo type 0 save a fresh device picture from the
                // running stream before it is torn down.
                if (mDevice.getType() != 4 && mDevice.getLogo_type() == 0 && mnPlayControl.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                    mnPlayControl.setDevPic();
                }
                // isDestory is set before finish so the onPause that finish causes skips pausing
                // and reporting. The task is then released in order: mark destroyed, release task,
                // finish control, clear cache.
                isDestory = true;
                MNListPlayerManager.getInstance().releaseAllPlayer();
                LivePlayActivity.this.finish();
                LogUtil.WriteLog(TAG, mDevice.getSn(), "准备销毁播放任务");
                //播放任务退出
                mnPlayControl.setDesory();
                mnPlayControl.releaseTask();
                mnPlayControl.finishControl();
                mnPlayControl.destroyCache();
                LogUtil.WriteLog(TAG, mDevice.getSn(), "销毁播放任务结束");
            });
        }
    }

    @OnClick({R.id.tv_back_video_live, R.id.btn_back_video, R.id.tv_tab_ptz, R.id.tv_tab_location, R.id.tv_tab_live_news
            , R.id.tv_tab_live_callback, R.id.tv_tab_live_smart, R.id.tv_tab_cruise, R.id.btnVideoTape
            , R.id.tv_tab_light, R.id.btnVoice, R.id.live_set, R.id.iv_switch_stream, R.id.tv_tab_time, R.id.tv_tab_live_attend_record
            , R.id.iv_single_type, R.id.btn_phone})
    public void onClick(View view) {
        // Clicks rejected by ClickEventFrequency.enableClick(150) are dropped, so a fast double
        // tap cannot run an action twice.
        if (!ClickEventFrequency.enableClick(150)) {
            LogUtil.i(TAG, "===========ClickEventFrequency.enableClick(150) = false ========");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_back_video_live:
            case R.id.btn_back_video:
                //返回
                goBack();
                break;
            case R.id.tv_tab_ptz:
                //云台
                selectTab(1);
                break;
            case R.id.tv_tab_time:
                //时光
                selectTab(7);
                break;
            case R.id.tv_tab_location:
                //选择定点
                selectTab(2);
                break;
            case R.id.tv_tab_live_news:
                //消息
                selectTab(3);
                break;
            case R.id.tv_tab_live_callback:
                //回放
                if ("on".equals(btnVideoTape.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                    return;
                }

                // ISCLICK closes the gate until onStop reopens it, so a second tap before this
                // screen stops cannot open playback twice.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    gotoOtherActivity();
                    // Marks this as a playback jump before pausing, so onPause skips its own pause
                    // and flow report. The report is sent right here instead, with the baseline
                    // reset to 0.
                    isGotoRulerPlay = true;
                    mnPlayControl.mnts_Paused();

                    //视频流量统计
                    if (pointVideoHelper != null) {
                        if (mnPlayControl.getTotalFlow() - PointVideoHelper.CutentFlowTip >= 0) {
                            pointVideoHelper.setPointVideoData(mDevice.getSn(), click_time, mnPlayControl.getVideoOpenTime(), System.currentTimeMillis(), (mnPlayControl.getTotalFlow() - PointVideoHelper.CutentFlowTip), wifiSignal, link_way, 1);
                        } else {
                            pointVideoHelper.setPointVideoData(mDevice.getSn(), click_time, mnPlayControl.getVideoOpenTime(), System.currentTimeMillis(), mnPlayControl.getTotalFlow(), wifiSignal, link_way, 1);
                        }
                        mnPlayControl.setVideoOpenFalse();
                        PointVideoHelper.CutentFlowTip = 0;
                    }
                    //停止休眠计时
                    myHandler.removeMessages(fourPouseMsgWhat);
                    // The idle timeout is removed and the screen marked not current, so callouts
                    // and IDM logins do not restart live behind the playback screen.
                    // onActivityResult with 2000 restores both.
                    isCurrentResume = false;
                    Intent intent = new Intent(this, RulerAcrdActivity.class);
                    intent.putExtra("device_info", mDevice);
                    intent.putExtra("wifiSignal", wifiSignal);
                    intent.putExtra("link_type", link_way);
                    // Type 4 devices also pass the channel.
                    if (mDevice.getType() == 4) {
                        intent.putExtra("channelId", mChannelId);
                    }
                    startActivityForResult(intent, 2000);
                }
                break;
            case R.id.tv_tab_live_attend_record:
                if ("on".equals(btnVideoTape.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                    return;
                }
                // Same gate and pause as playback, but without a flow report or idle-timer
                // removal. The result returns on request code 2000 and restarts live as well.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    gotoOtherActivity();
                    isGotoRulerPlay = true;
                    mnPlayControl.mnts_Paused();
                    Intent intentA = new Intent(this, AttendanceRecordActivity.class);
                    intentA.putExtra("device_info", mDevice);
                    intentA.putExtra("wifiSignal", wifiSignal);
                    intentA.putExtra("link_type", link_way);
                    startActivityForResult(intentA, 2000);
                }
                break;
            case R.id.tv_tab_live_smart:
                //畅享
                selectTab(5);
                break;
            case R.id.tv_tab_cruise:
                //巡航
                selectTab(6);
                break;
            case R.id.tv_tab_light:
                //灯光
                selectTab(8);
                break;
            case R.id.btnVideoTape:
                // With the tag "on" recording stops. Otherwise recording starts only with a
                // running task, and only if the tag reads "off"; an unset tag calls stopRecord
                // instead.
                if ("on".equals(btnVideoTape.getTag())) {
                    setRecordOpen(false);
                } else {
                    if (!mnPlayControl.isRunning()) {
                        ToastUtils.MyToast(getString(R.string.task_prelive));
                        return;
                    }
                    setRecordOpen("off".equals(btnVideoTape.getTag()));
                }
                break;
            case R.id.btnVoice:
                if (!mnPlayControl.isRunning()) {
                    ToastUtils.MyToast(getString(R.string.task_prelive));
                    return;
                }
                // Toggles sound from the tag: "off" turns audio on and any other value turns it
                // off. The tag is updated later by onAudioSwitchChanged.
                setVoiceOpen("off".equals(btnVoice.getTag()));
                break;
            case R.id.live_set:
                //设置
                if (mDevice != null && Constants.ISCLICK) {
                    // The bottom sheet is shown only to owners (authority 0) or users with config
                    // authority. Its "more" choice arrives in onDialogMoreSet.
                    if (mDevice.getAuthority() == 0 || AuthorityManager.hadDeviceConfigAuthority(mDevice.getAuthority())) {
                        livePopDialogFragment = LivePopDialogFragment.newInstance(mDevice);
                        livePopDialogFragment.show(getSupportFragmentManager(), "BottomDialog");
                    } else {
                        ToastUtils.MyToastBottom(getString(R.string.Err_NoRight));
                    }
                }
                break;
            case R.id.iv_switch_stream:
                //流切换
                if (!mnPlayControl.isRunning()) {
                    ToastUtils.MyToast(getString(R.string.task_prelive));
                    return;
                }
                if ("on".equals(btnVideoTape.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                } else {
                    // The popup preselects the current stream from the tag. Its position is
                    // centred horizontally over the button and placed 10 pixels above it.
                    String streamCodeTag = (String) ivSwitchStream.getTag();
                    streamSwitchPopWindow.setStreamCode(Integer.valueOf(streamCodeTag));
                    //获取在当前窗口内的绝对坐标
                    ivSwitchStream.getLocationOnScreen(location);
                    // Example: a button at x=500 and 80 wide, with a popup 300 wide, gives xOff =
                    // 500 + 40 - 150 = 390.
                    int xOff = location[0] + (ivSwitchStream.getWidth() / 2) - streamSwitchPopWindow.getPopupWidth() / 2;
                    int yOff = location[1] - streamSwitchPopWindow.getPopupHeight() - 10;
                    streamSwitchPopWindow.showAtLocation(ivSwitchStream, Gravity.NO_GRAVITY, xOff, yOff);
                }
                break;
            case R.id.iv_single_type:
                // Only online devices open the network info screen.
                if (mDevice.getOnline() != 0) {
                    if (null != mDevice && Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        gotoOtherActivity();
                        Intent intent = new Intent(this, DevWifiInfoActivity.class);
                        intent.putExtra("devicesBean", mDevice);
                        // Request code 666 has no branch of its own in onActivityResult; only a
                        // resultCode of 10 would be acted on there.
                        startActivityForResult(intent, 666);
                    }
                }
                break;
            case R.id.btn_phone:
                if (!mnPlayControl.isRunning()) {
                    ToastUtils.MyToast(getString(R.string.task_prelive));
                    return;
                }
                //手机对讲
                if ("off".equals(btnPhone.getTag())) {
                    //让他走权限
                    tipsTipPre = "phone_talk";
                    // hadAudioPermission is cleared before asking, so a prompt opening in between
                    // sees false. getRecordMission's return value then becomes the flag, and
                    // onRequestPermissionsResult starts the call if the prompt was needed.
                    hadAudioPermission = false;
                    hadAudioPermission = mnPlayControl.getRecordMission(LivePlayActivity.this, "phone_talk");
                } else {
                    // Ends an active call; onPhoneTalkSwitchChanged then resets the tag.
                    mnPlayControl.stopPhoneTalk();
                }
                break;
            default:
                break;
        }
    }

    /**
     * @param clickTab 当前点击的哪一个tab，更改背景
     */
    public void selectTab(int clickTab) {
        // Each case shows the panel for its tab, hides the others and highlights only the chosen
        // tab label. Cases 4 and 5 hide every panel and show none.
        switch (clickTab) {
            case 1://云台
                // The PTZ panel shows only for devices that support it; its tab label is
                // highlighted either way.
                if (AbilityTools.isSupportPTZControl(mDevice)) {
                    ztpControlView.setVisibility(View.VISIBLE);
                } else {
                    ztpControlView.setVisibility(View.GONE);
                }
                tabLocationView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.GONE);
                tabCurseView.setVisibility(View.GONE);
                tabTimeVideoView.setVisibility(View.GONE);
                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live_pre, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(this, R.color.style_blue_2_color));
                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabCruise.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_cruise, 0, 0);
                tvTabCruise.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_time, 0, 0);
                tvTabTime.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_light, 0, 0);
                tvTabLight.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tabLightView.setVisibility(View.GONE);
                break;
            case 2://定点
                ztpControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.VISIBLE);
                tabAlarmControlView.setVisibility(View.GONE);
                tabCurseView.setVisibility(View.GONE);
                tabTimeVideoView.setVisibility(View.GONE);
                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position_pre, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(this, R.color.style_blue_2_color));
                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabCruise.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_cruise, 0, 0);
                tvTabCruise.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_time, 0, 0);
                tvTabTime.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_light, 0, 0);
                tvTabLight.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tabLightView.setVisibility(View.GONE);
                break;
            case 3://消息
                ztpControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.GONE);
                tabCurseView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.VISIBLE);
                tabTimeVideoView.setVisibility(View.GONE);
                // Alarms are fetched from the cloud only the first time, while the panel has none;
                // later visits show the loaded list.
                if (!tabAlarmControlView.hadAlarms())
                    tabAlarmControlView.getCloudAlarm();
                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news_pre, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(this, R.color.style_blue_2_color));
                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabCruise.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_cruise, 0, 0);
                tvTabCruise.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_time, 0, 0);
                tvTabTime.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_light, 0, 0);
                tvTabLight.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tabLightView.setVisibility(View.GONE);
                break;
            case 4://回放
                // Playback opens its own screen from onClick, and this case only resets the panels
                // and highlights.
                ztpControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.GONE);
                tabCurseView.setVisibility(View.GONE);
                tabTimeVideoView.setVisibility(View.GONE);
                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback_pre, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(this, R.color.style_blue_2_color));
                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabCruise.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_cruise, 0, 0);
                tvTabCruise.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_time, 0, 0);
                tvTabTime.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_light, 0, 0);
                tvTabLight.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tabLightView.setVisibility(View.GONE);
                break;
            case 5://畅享
                // No panel exists for this tab; all are hidden and only the label is highlighted.
                ztpControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.GONE);
                tabCurseView.setVisibility(View.GONE);
                tabTimeVideoView.setVisibility(View.GONE);
                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy_pre, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(this, R.color.style_blue_2_color));
                tvTabCruise.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_cruise, 0, 0);
                tvTabCruise.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_time, 0, 0);
                tvTabTime.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_light, 0, 0);
                tvTabLight.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tabLightView.setVisibility(View.GONE);
                break;
            case 6://巡航
                ztpControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.GONE);
                tabCurseView.setVisibility(View.VISIBLE);
                tabTimeVideoView.setVisibility(View.GONE);
                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabCruise.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_cruise_pre, 0, 0);
                tvTabCruise.setTextColor(ContextCompat.getColor(this, R.color.style_blue_2_color));
                tvTabTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_time, 0, 0);
                tvTabTime.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_light, 0, 0);
                tvTabLight.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tabLightView.setVisibility(View.GONE);
                break;
            case 7://时光
                ztpControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.GONE);
                tabCurseView.setVisibility(View.GONE);
                tabTimeVideoView.setVisibility(View.VISIBLE);
                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabCruise.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_cruise, 0, 0);
                tvTabCruise.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_time_pre, 0, 0);
                tvTabTime.setTextColor(ContextCompat.getColor(this, R.color.style_blue_2_color));
                tvTabLight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_light, 0, 0);
                tvTabLight.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tabLightView.setVisibility(View.GONE);
                break;
            case 8://灯光
                ztpControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.GONE);
                tabCurseView.setVisibility(View.GONE);
                tabTimeVideoView.setVisibility(View.GONE);
                tvTabPtz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_live, 0, 0);
                tvTabPtz.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_position, 0, 0);
                tvTabLocation.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLiveNews.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_news, 0, 0);
                tvTabLiveNews.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLiveCallback.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_playback, 0, 0);
                tvTabLiveCallback.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLiveSmart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_enjoy, 0, 0);
                tvTabLiveSmart.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabCruise.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_cruise, 0, 0);
                tvTabCruise.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_time, 0, 0);
                tvTabTime.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
                tvTabLight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_tab_btn_light_pre, 0, 0);
                tvTabLight.setTextColor(ContextCompat.getColor(this, R.color.style_blue_2_color));
                // The light panel is the only panel shown here, and every other case hides it.
                tabLightView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @OnTouch({R.id.tv_hold_and_talk, R.id.btnCot})
    public boolean onTouchView(View view, MotionEvent event) {
        // Hold-to-talk returns false without a running task, so the press is not consumed. Press
        // down requests the microphone and starts talk, and release stops it.
        switch (view.getId()) {
            case R.id.tv_hold_and_talk:
                //按住通话
                if (!mnPlayControl.isRunning()) {
                    return false;
                }
                // As with the call button, hadAudioPermission is cleared before the request and
                // then takes getRecordMission's result.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LogUtil.i(TAG, "== ACTION_DOWN ==");
                    tipsTipPre = "only_talk";
                    hadAudioPermission = false;
                    hadAudioPermission = mnPlayControl.getRecordMission(LivePlayActivity.this, "only_talk");
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    LogUtil.i(TAG, "== ACTION_UP ==");
                    mnPlayControl.stopTalk();
                }
                break;
            case R.id.btnCot:
                //截图
                if (!mnPlayControl.isRunning()) {
                    ToastUtils.MyToast(getString(R.string.task_prelive));
                    return false;
                }
                // Press down shows the pressed icon. Release takes a plain screenshot with
                // animation, clearing isCollection so onCaptureEnd treats it as a normal capture.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    btnCot.setImageResource(R.mipmap.live_list_btn_screenshot_pre);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    isCollection = false;//普通截屏
                    //播放截图动画
                    mnPlayControl.showScreenshotAnimation(true);
                    mnPlayControl.screenCapture(false);
                    btnCot.setImageResource(R.mipmap.live_list_btn_screenshot);
                }
                break;
        }
        // Handled touches are consumed, so the buttons' own click handling does not also run.
        return true;
    }

    /**
     * 申请权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 200 is handled. A denial opens a dialog offering app settings, and
        // either choice sets hadAudioPermission back to true so pause and resume work again.
        if (requestCode == 200) {
            try {
                LogUtil.i(TAG, "grantResults[0] :" + (grantResults.length > 0 ? grantResults[0] : -1));
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    new RuleAlertDialog(this).builder().setCancelable(false)
                            .setTitle(null)
                            .setMsg(getString(R.string.set_permission) + "\r\n" + PermissionUtil.transformText(this, PermissionUtil.refusedPers))
                            .setPositiveButton(getString(R.string.go_to_settings), view -> {
                                LogUtil.i(TAG, "去此应用的应用信息界面");
                                hadAudioPermission = true;
                                PermissionUtil.toPermissionSetting(this);
                            })
                            .setNegativeButton(getString(R.string.next_time_say), view -> {
                                hadAudioPermission = true;
                            })
                            .show();
                } else {
                    // After a grant, hold-to-talk only shows a tip because the finger has already
                    // been lifted and must press again. A phone talk starts at once through
                    // goGetRecord.
                    if ("only_talk".equals(tipsTipPre)) {
                        ToastUtils.MyToastCenter(getString(R.string.talk_tip));
                    } else {
                        LogUtil.i("tipsTipPre", "phone_talk");
                        mnPlayControl.goGetRecord("phone_talk");
                    }
                    hadAudioPermission = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始和停止声音播放
     */
    public void setVoiceOpen(boolean isOpen) {
        // Sound on starts audio and sound off stops it; the button state follows through
        // onAudioSwitchChanged.
        if (isOpen) {
            mnPlayControl.startAudio();
        } else {
            mnPlayControl.stopAudio();
        }
    }

    /**
     * 设置视频录制
     */
    public void setRecordOpen(boolean isOpen) {
        // Turns recording on or off; the tag follows through onRecordStat and onRecordEnd.
        if (isOpen) {
            mnPlayControl.startRecord();
        } else {
            mnPlayControl.stopRecord();
        }
    }

    @Override
    public void delPrePositionSuc(PrePositionDelBean mPositionDelBean) {
        // Refetches the preset list after a server delete so the panel and free slots match.
        if (zProgressHUD != null) zProgressHUD.dismiss();
        if (shakingDelHelper != null) {
            shakingListHelper.getShakingPrePositionList(mDevice.getId());
        }
    }

    @Override
    public void delPrePositionFailed(Object message) {
        if (zProgressHUD != null) zProgressHUD.dismiss();
        ToastUtils.MyToastBottom(getString(R.string.net_noperfect));
    }

    @Override
    public void getPrePositionSuc(PrePositionGetBean mPositionGetBean) {
        // During a collection the progress dialog stays open, because the capture step that
        // follows still needs it.
        if (!isCollection) {
            if (zProgressHUD != null) zProgressHUD.dismiss();
        }
        this.perPosTion = mPositionGetBean;
        tabLocationView.setData(mPositionGetBean.getList());
        //统计可用的定点ID和最大的定点ID
        userPostion.clear();
        // Scans slots 0 to 5 against the fetched list. Slots not found become free and found ones
        // may raise maxPositionId. Example: list ids "0" and "2" give userPostion [1,3,4,5] and
        // maxPositionId 2 (or higher if an earlier list had more).
        for (int i = 0; i < 6; i++) {
            boolean hadTip = false;
            for (PrePositionBean posItem : mPositionGetBean.getList()) {
                if (posItem.getPostion_id().equals(String.valueOf(i))) {
                    if (maxPositionId < i) {
                        maxPositionId = i;
                    }
                    hadTip = true;
                }
            }
            if (!hadTip) {
                userPostion.add(String.valueOf(i));
            }
        }
        // Continues a collection that was waiting for this list. It stops with the full toast if
        // no slot is free, and otherwise captures the frame that onCaptureEnd stores.
        if (isCollection) {
            LogUtil.i(TAG, " == getPrePositionSuc == + isCollection " + isCollection);
            if (userPostion.size() == 0) {
                isCollection = false;
                if (zProgressHUD != null) zProgressHUD.dismiss();
                ToastUtils.MyToastBottom(getString(R.string.preset_point_full));
                return;
            }
            //截图操作
            if (!mnPlayControl.screenCapture(true)) {
                isCollection = false;
            }
        }
    }

    @Override
    public void getPrePositionFailed(String string) {
        // A failed fetch clears the panel's list, while perPosTion and userPostion keep their
        // previous values.
        tabLocationView.setData(null);
    }

    //唤醒查询次数
    int WakeTip;

    /**
     * 4G设备无操作一段时间后暂停直播
     */
    private void setDestoryTaskLooper() {
        // Replaces any pending timeout with one five minutes from now; handled by MyHandler.
        LogUtil.i("setDestoryTaskLooper", "setDestoryTaskLooper");
        myHandler.removeMessages(fourPouseMsgWhat);
        myHandler.sendEmptyMessageDelayed(fourPouseMsgWhat, deLayTime * 1000);
    }

    @Override
    public void OnDevOnline(String msg, int code) {
        LogUtil.i("WakeTip", "sdk 回调唤醒" + msg);
        // Only the first online notice acts; isVideoEts also stops the retry loop in
        // onDooorWakeSuc and onDoorWakeFailed.
        if (isVideoEts) return;
        isVideoEts = true;
        if (msg != null) {
            try {
                // For a message containing "online", a battery query is sent one second later on
                // the pool and base info is read to update signal, link mode and cache. Message 13
                // then refreshes link type and alert mode.
                if (msg.contains("online")) {
                    if (myHandler != null) {
                        myHandler.postDelayed(() -> cachedThreadPool.execute(() -> {
                            //电量查询
                            MNJni.RequestWithMsgTunnel(mDevice.getSn(), DevApi.getpowerState);
                            String sdkCmd = MNJni.GetDeviceBaseInfo(mDevice.getSn(), 10);
                            if (!TextUtils.isEmpty(sdkCmd)) {
                                sdkCmd = sdkCmd.trim();
                                WifiSignBean info = new Gson().fromJson(sdkCmd, WifiSignBean.class);
                                if (info != null) {
                                    if (info.isResult() && info.getParams() != null) {
                                        //----SP存储
                                        SharedPreferUtils.write("device_wifi_signal", mDevice.getSn(), sdkCmd);
                                        //信号---
                                        wifiSignal = info.getParams().getWifiSignal();
                                        //链接方式 2=有线, 3/4=移动网络
                                        linkMode = info.getParams().getLinkMode();
                                        setDevSingle(mDevice.getOnline(), linkMode, wifiSignal);
                                    }
                                }
                            }
                        }), 1000);
                        //获取链接方式
                        myHandler.sendEmptyMessageDelayed(13, 1000);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Static with a WeakReference so queued messages do not keep a finished screen alive. A
     * message arriving after the screen is collected is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<LivePlayActivity> mActivity;

        public MyHandler(LivePlayActivity activity) {
            mActivity = new WeakReference<LivePlayActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LivePlayActivity activity = mActivity.get();
            if (activity != null) {
                // Message 13 runs on the pool because both SDK calls block. It stores the link
                // type and, for 4G devices with config authority, requests the alert mode, whose
                // reply arrives as a 617 tunnel message.
                if (msg.what == 13) {
                    activity.cachedThreadPool.execute(() -> {
                        //获取链接方式
                        MNJni.MNServerInfo serverInfo = new MNJni.MNServerInfo();
                        serverInfo = MNJni.GetDeviceServerInfo(activity.mDevice.getSn(), serverInfo);
                        activity.link_way = serverInfo.P2pType;
                        //查询警戒模式
                        if (AbilityTools.isFourGEnable(activity.mDevice) && (activity.mDevice.getAuthority() == 0 || AuthorityManager.hadDeviceConfigAuthority(activity.mDevice.getAuthority()))) {
                            activity.sdkCmds = DevApi.getAlertMode;
                            MNJni.RequestWithMsgTunnel(activity.mDevice.getSn(), DevApi.getAlertMode);
                        }
                    });

                } else if (msg.what == activity.fourPouseMsgWhat) {
                    // The idle timeout only acts for 4G devices whose signal model is not 2. In
                    // each branch it gives up when the tip text shows the task finished or
                    // offline, since nothing is left to pause.
                    LogUtil.i("setDestoryTaskLooper", "setDestoryTaskLooper handleMessage");
                    if (activity.mDevice != null && AbilityTools.isFourGEnable(activity.mDevice) && activity.mDevice.getSignalModel() != 2) {
                        LogUtil.i("setDestoryTaskLooper", "setDestoryTaskLooper handleMessage come");
                        // A running recording is stopped together with the pause and its tag
                        // reset. A call is ended and its tag reset. Otherwise the stream only
                        // enters the five-minute pause.
                        if (activity.btnVideoTape != null && "on".equals(activity.btnVideoTape.getTag())) {
                            if (activity.getString(R.string.task_finished).equals(activity.mnPlayControl.getTipTagTip())) {
                                return;//任务已结束
                            }
                            if (activity.getString(R.string.task_offline).equals(activity.mnPlayControl.getTipTagTip())) {
                                return;//设备已离线
                            }
                            //录制区
                            activity.mnPlayControl.stopRecordAndPouseTasked();
                            activity.btnVideoTape.setTag("off");
                        } else if (activity.btnPhone != null && "on".equals(activity.btnPhone.getTag())) {//正在拨打状态
                            if (activity.getString(R.string.task_finished).equals(activity.mnPlayControl.getTipTagTip())) {// 任务完成
                                return;
                            }
                            if (activity.getString(R.string.task_offline).equals(activity.mnPlayControl.getTipTagTip())) {// 设备离线
                                return;
                            }
                            activity.mnPlayControl.stopPhoneTalkAndPoused();
                            //停止拨打
                            activity.mnPlayControl.stopPhoneTalk();
                            activity.btnPhone.setTag("off");
                        } else {
                            //直播页面 --休眠模式
                            if (activity.getString(R.string.task_finished).equals(activity.mnPlayControl.getTipTagTip())) {// 任务完成
                                return;
                            }
                            if (activity.getString(R.string.task_offline).equals(activity.mnPlayControl.getTipTagTip())) {// 设备离线
                                return;
                            }
                            LogUtil.i("setDestoryTaskLooper", " activity.mnPlayControl.mnts_FivePaused();");
                            activity.mnPlayControl.mnts_FivePaused();
                        }
                        //----视频流量统计
                        if (activity.pointVideoHelper != null) {
                            // Same delta flow report as onPause. isFiveArrived is then set inside
                            // this block, so a later pause or destroy does not report again.
                            if (activity.mnPlayControl.getTotalFlow() - PointVideoHelper.CutentFlowTip >= 0) {
                                activity.pointVideoHelper.setPointVideoData(activity.mDevice.getSn(), activity.click_time, activity.mnPlayControl.getVideoOpenTime(), System.currentTimeMillis(), (activity.mnPlayControl.getTotalFlow() - PointVideoHelper.CutentFlowTip), activity.wifiSignal, activity.link_way, 1);
                            } else {
                                activity.pointVideoHelper.setPointVideoData(activity.mDevice.getSn(), activity.click_time, activity.mnPlayControl.getVideoOpenTime(), System.currentTimeMillis(), activity.mnPlayControl.getTotalFlow(), activity.wifiSignal, activity.link_way, 1);
                            }
                            PointVideoHelper.CutentFlowTip = activity.mnPlayControl.getTotalFlow();
                            activity.mnPlayControl.setVideoOpenFalse();
                            activity.isFiveArrived = true;

                        }
                    }
                }
            }
        }
    }

    @Override
    public void OnCallOut(String sn) {
        // A callout is ignored while the device link is already linked or linking. Otherwise the
        // play control re-creates link and task, but only while this screen is in front.
        int status = MNJni.GetDeviceLinkStatus(mDevice.getSn());
        if (status == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKED.ordinal() || status == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKING.ordinal()) {
            LogUtil.WriteLog(DevApi.LogHjzConfig, "", "OnCallOut来到直播----但是状态 是 MNP2P_SESSION_STATUS_LINKED  MNP2P_SESSION_STATUS_LINKING");
        } else {
            LogUtil.WriteLog(DevApi.LogHjzConfig, "", "OnCallOut来到直播----进行销毁任务，销毁链接，进行链接，和开启任务....");
            if (mnPlayControl != null && isCurrentResume) {
                mnPlayControl.initCallout();
            }
        }
    }

    /**
     * IDM状态回调
     */
    @Override
    public void OnIDMServerLoginStatus(int status) {
        // On each IDM login the stream is restarted through gotoLive if a device is shown and this
        // screen is current.
        if (mDevice != null) {
            LogUtil.WriteLog(DevApi.LogHjzConfig, "", "OnIDMServerLoginStatus... 直播页面中，app idm上线了");
            //重新开启直播
            if (mnPlayControl != null && isCurrentResume) {
                gotoLive(mDevice, 0);
            }

        }
    }

    @Override
    public void onGetTFStateConfigCallBack(TFStateConfigBean tfStateConfigBean) {
        // Both TF callbacks convert the bean into one status string, so onTfCardInfoBack handles
        // the old and new formats alike.
        String tfStagSate = TFCardUtils.getTFCardState(tfStateConfigBean);
        onTfCardInfoBack(tfStagSate);
    }

    @Override
    public void onGetTFStateCallBack(TFStateBean tfStateBean) {
        String tfStagSate = TFCardUtils.getTFCardState(tfStateBean);
        onTfCardInfoBack(tfStagSate);
    }

    @Override
    public void onTfCardInfoBack(String tfCardStatus) {
        // Only "NeedFormat" stores "YES" under this serial and prompts for formatting. Every other
        // status, including unknown ones, stores "NO".
        if ("NULL".equals(tfCardStatus)) {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");
        } else if ("Reinsert".equals(tfCardStatus)) {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");
        } else if ("Normal".equals(tfCardStatus)) {//正常
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");
        } else if ("AutoFormat".equals(tfCardStatus)) {//正在格式化
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");
        } else if ("NeedFormat".equals(tfCardStatus)) {//需要格式化
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "YES");
            formatTfCard();
        } else {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");
        }

        // The home screen refreshes after every status, so its list matches the flag just stored.
        notifyDevice();
    }

    /**
     * 提示去格式化TF卡
     */
    private void formatTfCard() {
        try {
            // Dialog failures are caught, as the prompt may arrive while the screen is closing.
            new RuleAlertDialog(LivePlayActivity.this).builder()
                    .setTitle(getString(R.string.notifyTitle))
                    .setMsg(getString(R.string.goto_tf_card_format_information))
                    .setMsgAlignStyle(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                    .setPositiveButton(getString(R.string.go_now), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("on".equals(btnVideoTape.getTag())) {
                                ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                            } else {
                                gotoOtherActivity();
                                // Types 4, 10 and 11 use the newer TF settings screen and all
                                // other types the old one. Both are refused while recording and
                                // stop talk first.
                                if (mDevice.getType() != 4
                                        && mDevice.getType() != 10
                                        && mDevice.getType() != 11) {
                                    Intent intent = new Intent(LivePlayActivity.this, Old_DevSetTFActivity.class);
                                    intent.putExtra("device", mDevice);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(LivePlayActivity.this, DevSetTFActivity.class);
                                    intent.putExtra("device", mDevice);
                                    startActivity(intent);
                                }
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.temporarily_not_formatted), null)
                    .setNegativeBtnColor(getResources().getColor(R.color.style_gray_1_text_color))
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享的设备过期或被取消
     */
    public void shareDue(String devSn) {
        // Acts only for the shown serial. A running recording is stopped and the task released.
        // The dialog is built once and reused, is not cancellable, and its button finishes the
        // screen.
        if (mDevice != null && mDevice.getSn().equals(devSn)) {
            if ("on".equals(btnVideoTape.getTag())) mnPlayControl.stopRecord();
            mnPlayControl.releaseTask();
            if (shareDueDlg == null) {
                shareDueDlg = new RuleAlertDialog(this).builder()
                        .setTitle(getString(R.string.notifyTitle)).setMsg(getString(R.string.tv_share_expired_or_canneled))
                        .setMsgAlignStyle(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL).setCancelable(false).setCanceledOnTouchOutside(false)
                        .setPositiveButton(getString(R.string.buy_person_face_i_know), view -> shareDueFinish());
            }
            if (!shareDueDlg.isShowing())
                shareDueDlg.show();
        }
    }

    public void shareDueFinish() {
        // Runs on the pool and sets isDestory first so onPause skips pausing. Only finishControl
        // is called, since shareDue already released the task.
        cachedThreadPool.execute(() -> {
            isDestory = true;
            LivePlayActivity.this.finish();
            mnPlayControl.finishControl();
        });
    }

    @Override
    public void onGetOnLineStateFailed(String devSn) {
        // A failed online query, unless the device is already known online, sends a wake request
        // whose result arrives in onDooorWakeSuc or onDoorWakeFailed.
        if (isVideoEts) return;
        //唤醒接口
        if (doorWakeUpHeper != null) {
            doorWakeUpHeper.setDoorWakeUpData(mDevice.getSn());
        }
    }

    @Override
    public void onDooorWakeSuc() {
        if (myHandler != null) {
            // Both wake results re-query the online state after 5000, counting attempts in
            // WakeTip. Scheduling stops once WakeTip reaches 10, and a device already online stops
            // the loop; onGetOnLineStateSucc resets the count.
            if (WakeTip == 10) return;
            myHandler.postDelayed(() -> {
                if (!isVideoEts) {
                    WakeTip++;
                    LogUtil.i("WakeTip", "onDooorWakeSuc 5秒又到了" + isVideoEts);
                    if (devIsOnlineHelper != null) {
                        devIsOnlineHelper.getDevOnlinedata(mDevice.getSn());
                    }
                }

            }, 5000);
        }
    }

    @Override
    public void onDoorWakeFailed(String msg) {
        if (myHandler != null) {
            // A failed wake request retries exactly like a successful one: same delay, same count
            // limit, same isVideoEts stop.
            if (WakeTip == 10) return;
            myHandler.postDelayed(() -> {
                if (!isVideoEts) {
                    WakeTip++;
                    LogUtil.i("WakeTip", "onDoorWakeFailed 5秒又到了" + isVideoEts);
                    if (devIsOnlineHelper != null) {
                        devIsOnlineHelper.getDevOnlinedata(mDevice.getSn());
                    }
                }

            }, 5000);
        }
    }

    @Override
    public void onGetOnLineStateSucc(DevIsOnlineBean dateBeanDate) {
        int state;
        // A null result is ignored and the wake loop waits for the next callback.
        if (dateBeanDate != null) {
            state = dateBeanDate.getState();
            if (mDevice == null) return;
            LogUtil.i("WakeTip", "设备sn:“" + mDevice.getSn() + ";;;;onGetOnLineStateSucc state：：：" + state);
            // State 1 means online. The first report sets isVideoEts, resets WakeTip, and runs the
            // same one-second battery and signal queries as OnDevOnline, plus message 13.
            if (state == 1) {
                if (isVideoEts) return;
                isVideoEts = true;
                WakeTip = 0;
                //唤醒后查询电量和信号
                if (myHandler != null) {
                    myHandler.postDelayed(() -> cachedThreadPool.execute(() -> {
                        //电量查询
                        MNJni.RequestWithMsgTunnel(mDevice.getSn(), DevApi.getpowerState);
                        String sdkCmd = MNJni.GetDeviceBaseInfo(mDevice.getSn(), 10);
                        if (!TextUtils.isEmpty(sdkCmd)) {
                            sdkCmd = sdkCmd.trim();
                            WifiSignBean info = new Gson().fromJson(sdkCmd, WifiSignBean.class);
                            if (info != null) {
                                if (info.isResult() && info.getParams() != null) {
                                    //----SP存储
                                    SharedPreferUtils.write("device_wifi_signal", mDevice.getSn(), sdkCmd);
                                    //信号---
                                    wifiSignal = info.getParams().getWifiSignal();
                                    //链接方式 2=有线, 3/4=移动网络
                                    linkMode = info.getParams().getLinkMode();
                                    setDevSingle(mDevice.getOnline(), linkMode, wifiSignal);
                                }
                            }
                        }
                    }), 1000);
                    //获取链接方式
                    myHandler.sendEmptyMessageDelayed(13, 1000);
                }

            } else if (state == 0 || state == 2) {
                // States 0 and 2 show the wake-up tip and send a wake request, keeping the loop
                // going until the device reports online.
                if (isVideoEts) return;
                //唤醒操作----门铃处理
                if (doorWakeUpHeper != null) {
                    mnPlayControl.setWakeUpTip();
                    doorWakeUpHeper.setDoorWakeUpData(mDevice.getSn());
                }
            }
        }
    }

    @Override
    public void OnEtsTunnel(String sn, String Msg, int tunnelType) {
        try {
            LogUtil.i("stringWState", "直播间 ----》" + Msg + "uuid<<" + sn + "<<Sn<<" + mDevice.getSn());
            // Messages for other serials are dropped, because the tunnel processor delivers every
            // device's replies to each registered listener.
            if (mDevice != null && !sn.equals(mDevice.getSn())) {
                return;
            }
            JSONObject json = new JSONObject(Msg);
            // The top-level "id" selects the handling. Every handler body is caught, so one
            // malformed message cannot break later ones.
            int stag = json.getInt("id");
            // Batch message 20000: "params" is an array of JSON strings, each parsed and passed to
            // refreshUi by its own "id".
            if (stag == 20000) {
                //解析Json
                JSONArray jsonArray = json.getJSONArray("params");
                for (int i = 0; i < jsonArray.length(); i++) {
                    String mString = jsonArray.getString(i);
                    JSONObject itemJson = new JSONObject(mString);
                    int id = itemJson.getInt("id");
                    refreshUi(id, itemJson);
                }
            } else if (stag == 3333) {
                //声光模式
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Reads params.table.Mode. Modes 0, 1, 2 and 4 are passed to the menu
                            // unchanged and any other mode becomes 3, for example 7 gives 3.
                            LogUtil.i("stringWState", "3333 声光模式" + String.valueOf(json));
                            String strs3 = json.getString("params");
                            JSONObject items3 = new JSONObject(strs3);
                            String tableStr3 = items3.getString("table");
                            JSONObject items4 = new JSONObject(tableStr3);
                            int status = items4.getInt("Mode");
                            if (status == 2) {
                                mnPlayControl.setMeauState(2, false);
                            } else if (status == 1) {
                                mnPlayControl.setMeauState(1, false);
                            } else if (status == 0) {
                                mnPlayControl.setMeauState(0, false);
                            } else if (status == 4) {
                                mnPlayControl.setMeauState(4, false);
                            } else {
                                mnPlayControl.setMeauState(3, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (stag == 1001) {
                //电量
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LogUtil.i(TAG, "OnEtsTunnel :1001:" + sn + ",," + Msg);
                            // Battery reply: the first battery entry gives percent and charging
                            // state for the icon and text, for example "65%". The home screen is
                            // then told this serial is awake.
                            if (json.getBoolean("result")) {
                                DevBatteryPowerBean powerBean = new Gson().fromJson(Msg, DevBatteryPowerBean.class);
                                if (batteryView != null && powerBean != null) {
                                    LogUtil.i(TAG, "DevBatteryPowerBean ;;;" + powerBean.getParams().getState().getBattery().get(0).getPercent());
                                    DevBatteryPowerBean.ParamsBean.StateBean.BatteryBean batteryBeanTemp = powerBean.getParams().getState().getBattery().get(0);
                                    int powerData = batteryBeanTemp.getPercent();
                                    boolean chargingTip = batteryBeanTemp.isCharging();
                                    batteryView.setPower(powerData, chargingTip);
                                    llElectricityLay.setVisibility(View.VISIBLE);
                                    tvElectricity.setText(String.format("%d%%", powerData));
                                    if (HomeActivity.getInstance() != null) {
                                        HomeActivity.getInstance().refreshWakeToOnline(mDevice.getSn());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (stag == 301) {
                //设置成功
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 301 is the id that setDayNightColor puts on its command, so the device's
                        // reply to it shows this toast.
                        ToastUtils.MyToastBottom(getString(R.string.settings_suc));
                    }
                });
            } else if (stag == 617) {
                // A direct 617 reply, the alert mode query sent by message 13, takes the same path
                // as a 617 inside a batch.
                refreshUi(stag, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only id 617 is acted on, and on the UI thread. If params.definition is true the light tab
     * appears; old-protocol devices also load the light panel. A false value leaves the tab as it
     * was.
     */
    public void refreshUi(int id, JSONObject json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (id == 617) {
                        LogUtil.i(TAG, "警戒模式617：" + String.valueOf(json));
                        String strs5 = json.getString("params");
                        JSONObject items5 = new JSONObject(strs5);
                        boolean mode = items5.getBoolean("definition");
                        if (mode) {
                            tvTabLight.setVisibility(View.VISIBLE);
                            if (!AbilityTools.isNewProtocol(mDevice)) {
                                tabLightView.setDeviceInfo(mDevice);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Picks the signal icon on the UI thread, so pool threads may call it. Offline (0) shows a
     * dropped icon by link type. Online uses per-family thresholds: 4G devices 24, 33 and 42; type
     * 10 and Wi-Fi 67, 75 and 80.
     */
    private void setDevSingle(int onlineOrOutLine, int linkType, int wifiSignal) {
        runOnUiThread( () -> {
            // An offline 4G device shows wired, 5G or 4G dropped; other devices show wired or
            // Wi-Fi dropped.
            if (onlineOrOutLine == 0) {
                if (AbilityTools.isFourGEnable(mDevice)) {
                    if (linkType == 2) {
                        ivSingleType.setImageResource(R.mipmap.home_list_wired_dropped);
                    } else {
                        if (AbilityTools.is5GEnable(mDevice)){
                            ivSingleType.setImageResource(R.mipmap.home_list_5g_dropped);
                        }else {
                            ivSingleType.setImageResource(R.mipmap.home_list_4g_dropped);
                        }
                    }
                } else {
                    if (linkType == 2) {
                        ivSingleType.setImageResource(R.mipmap.home_list_wired_dropped);
                    } else {
                        ivSingleType.setImageResource(R.mipmap.home_list_wifi_dropped);
                    }
                }
            } else {
                if (AbilityTools.isFourGEnable(mDevice)) {
                    // 4G thresholds: 0 shows medium, 1 to 23 poor, 24 to 32 general, 33 to 41
                    // medium, and 42 or more strong. For example, 30 on a mobile 5G link gives the
                    // 5G general icon.
                    if (0 <= wifiSignal && wifiSignal < 24) {
                        if (linkType == 2) {
                            if (wifiSignal == 0) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wired_medium);
                            } else {
                                ivSingleType.setImageResource(R.mipmap.home_list_wired_poor);
                            }
                        } else {
                            if (wifiSignal == 0) {
                                if (AbilityTools.is5GEnable(mDevice)){
                                    ivSingleType.setImageResource(R.mipmap.home_list_5g_medium);
                                }else {
                                    ivSingleType.setImageResource(R.mipmap.home_list_4g_medium);
                                }
                            } else {
                                if (AbilityTools.is5GEnable(mDevice)){
                                    ivSingleType.setImageResource(R.mipmap.home_list_5g_poor);
                                }else {
                                    ivSingleType.setImageResource(R.mipmap.home_list_4g_poor);
                                }
                            }
                        }
                    } else if (24 <= wifiSignal && wifiSignal < 33) {
                        if (linkType == 2) {
                            ivSingleType.setImageResource(R.mipmap.home_list_wired_general);
                        } else {
                            if (AbilityTools.is5GEnable(mDevice)){
                                ivSingleType.setImageResource(R.mipmap.home_list_5g_general);
                            }else {
                                ivSingleType.setImageResource(R.mipmap.home_list_4g_general);
                            }
                        }
                    } else if (33 <= wifiSignal && wifiSignal < 42) {
                        if (linkType == 2) {
                            ivSingleType.setImageResource(R.mipmap.home_list_wired_medium);
                        } else {
                            if (AbilityTools.is5GEnable(mDevice)){
                                ivSingleType.setImageResource(R.mipmap.home_list_5g_medium);
                            }else {
                                ivSingleType.setImageResource(R.mipmap.home_list_4g_medium);
                            }
                        }
                    } else {
                        if (linkType == 2) {
                            ivSingleType.setImageResource(R.mipmap.home_list_wired_strong);
                        } else {
                            if (AbilityTools.is5GEnable(mDevice)){
                                ivSingleType.setImageResource(R.mipmap.home_list_5g_strong);
                            }else {
                                ivSingleType.setImageResource(R.mipmap.home_list_4g_strong);
                            }
                        }
                    }
                }
                else if (mDevice.getType() != 4 && mDevice.getType() != 14) {
                    // Type 10 devices use the 67/75/80 scale for both wired and Wi-Fi. Example: 70
                    // gives general, 78 medium, 85 strong. A wired signal of 0 shows medium.
                    if (mDevice.getType() == 10) {
                        if (linkType == 2) {//有线
                            if (0 == wifiSignal) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wired_medium);
                            } else if (0 < wifiSignal && wifiSignal < 67) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wired_poor);
                            } else if (67 <= wifiSignal && wifiSignal <= 75) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wired_general);
                            } else if (75 < wifiSignal && wifiSignal < 80) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wired_medium);
                            } else if (80 <= wifiSignal) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wired_strong);
                            }
                        } else {
                            if (0 <= wifiSignal && wifiSignal < 67) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wifi_poor);
                            } else if (67 <= wifiSignal && wifiSignal <= 75) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wifi_general);
                            } else if (75 < wifiSignal && wifiSignal < 80) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wifi_medium);
                            } else if (80 <= wifiSignal) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wifi_strong);
                            }
                        }
                    } else {
                        // Other Wi-Fi camera types add a mobile case (link 3 or 4) on the 4G
                        // scale, which also tells the play control and shows the total-flow
                        // counter.
                        if (linkType == 2) {
                            if (0 == wifiSignal) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wired_medium);
                            } else if (0 < wifiSignal && wifiSignal < 67) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wired_poor);
                            } else if (67 <= wifiSignal && wifiSignal <= 75) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wired_general);
                            } else if (75 < wifiSignal && wifiSignal < 80) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wired_medium);
                            } else if (80 <= wifiSignal) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wired_strong);
                            }
                        } else if (linkType == 3 || linkType == 4) {
                            mnPlayControl.setMbTextVi();
                            if (AbilityTools.is5GEnable(mDevice)){
                                if (0 <= wifiSignal && wifiSignal < 24) {
                                    if (wifiSignal == 0) {
                                        ivSingleType.setImageResource(R.mipmap.home_list_5g_medium);
                                    } else {
                                        ivSingleType.setImageResource(R.mipmap.home_list_5g_poor);
                                    }
                                } else if (24 <= wifiSignal && wifiSignal < 33) {
                                    ivSingleType.setImageResource(R.mipmap.home_list_5g_general);
                                } else if (33 <= wifiSignal && wifiSignal < 42) {
                                    ivSingleType.setImageResource(R.mipmap.home_list_5g_medium);
                                } else {
                                    ivSingleType.setImageResource(R.mipmap.home_list_5g_strong);
                                }
                            }else {
                                if (0 <= wifiSignal && wifiSignal < 24) {
                                    if (wifiSignal == 0) {
                                        ivSingleType.setImageResource(R.mipmap.home_list_4g_medium);
                                    } else {
                                        ivSingleType.setImageResource(R.mipmap.home_list_4g_poor);
                                    }
                                } else if (24 <= wifiSignal && wifiSignal < 33) {
                                    ivSingleType.setImageResource(R.mipmap.home_list_4g_general);
                                } else if (33 <= wifiSignal && wifiSignal < 42) {
                                    ivSingleType.setImageResource(R.mipmap.home_list_4g_medium);
                                } else {
                                    ivSingleType.setImageResource(R.mipmap.home_list_4g_strong);
                                }
                            }
                            // Makes the flow counter visible for mobile links, even on devices not
                            // flagged as 4G by initNavBarLay.
                            tvAllFlow.setVisibility(View.VISIBLE);
                        } else {
                            if (0 <= wifiSignal && wifiSignal < 67) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wifi_poor);
                            } else if (67 <= wifiSignal && wifiSignal <= 75) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wifi_general);
                            } else if (75 < wifiSignal && wifiSignal < 80) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wifi_medium);
                            } else if (80 <= wifiSignal) {
                                ivSingleType.setImageResource(R.mipmap.home_list_wifi_strong);
                            }
                        }
                    }
                } else {
                    // Types 4 and 14 always use the wired icons on the 67/75/80 scale, whatever
                    // the link type.
                    if (0 == wifiSignal) {
                        ivSingleType.setImageResource(R.mipmap.home_list_wired_medium);
                    } else if (0 < wifiSignal && wifiSignal < 67) {
                        ivSingleType.setImageResource(R.mipmap.home_list_wired_poor);
                    } else if (67 <= wifiSignal && wifiSignal <= 75) {
                        ivSingleType.setImageResource(R.mipmap.home_list_wired_general);
                    } else if (75 < wifiSignal && wifiSignal < 80) {
                        ivSingleType.setImageResource(R.mipmap.home_list_wired_medium);
                    } else if (80 <= wifiSignal) {
                        ivSingleType.setImageResource(R.mipmap.home_list_wired_strong);
                    }
                }
            }
        });
    }

    @Override
    public void onDialogMoreSet(DialogFragment dialog) {
        // The sheet is dismissed allowing state loss, as the activity may be saving state. Talk
        // and recording stop before leaving.
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
        gotoOtherActivity();
        //设备新协议
        if (mDevice.getType() == 4
                || mDevice.getType() == 10
                || mDevice.getType() == 11
                || mDevice.getType() == 16
                || AbilityTools.isNewProtocol(mDevice, false)) {
            // Types 4, 10, 11, 16 and new-protocol devices open the new settings screen; the rest
            // the old one. Both use request 888 so onActivityResult re-reads name, talk mode and
            // logo.
            Intent intent = new Intent(this, DevSetMainActivity.class);
            intent.putExtra("newDevice", mDevice);
            intent.putExtra("fromLive", true);
            startActivityForResult(intent, 888);
        } else {
            Intent intent = new Intent(this, Old_DevSetMainActivity.class);
            intent.putExtra("newDevice", mDevice);
            intent.putExtra("fromLive", true);
            startActivityForResult(intent, 888);
        }
    }

    //设置日夜模式
    public void setDayNightColor(String sn, int options) {
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Sends the options value as the table of VideoInOptions[0].DayNightColor on
                // channel 0, tagged id 301. For example, 1 ends in "\"table\":1}}"; the reply with
                // id 301 shows the success toast in OnEtsTunnel.
                String sdkCmd = "{\"id\":301,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].DayNightColor\",\"table\":" + options + "}}";
                MNJni.RequestWithMsgTunnel(sn, sdkCmd);
            }
        });
    }

    public SetVideoInOptBean getVideoInOptionsConfig(int options, boolean mirror, boolean flip) {
        // Builds a channel-0 options bean from the given values; it sends nothing itself.
        SetVideoInOptBean optionsConfig = new SetVideoInOptBean();
        optionsConfig.setChannel(0);
        optionsConfig.setDayNightColor(options);
        optionsConfig.setMirror(mirror);
        optionsConfig.setFlip(flip);
        return optionsConfig;
    }

    @Override
    public void onBuyCloudStoragePackage(String memoType, String cloudServiceDevParentId) {
        // "buy" opens the shop for service type 1. Any other memo type opens it in receive mode,
        // flagging 24-hour recording support when that ability is 1. Both use request 100, which
        // refreshes the time-video panel on return.
        if ("buy".equals(memoType)) {
            Intent intent = new Intent(this, ShopWebActivity.class);
            intent.putExtra("deviceId", mDevice.getId());
            intent.putExtra("serviceType", 1);
            startActivityForResult(intent, 100);
        } else {
            Intent intent = new Intent(this, ShopWebActivity.class);
            intent.putExtra("device", mDevice);
            intent.putExtra("deviceId", mDevice.getId());
            if (mDevice != null && mDevice.getSupport_ability() != null) {
                if (mDevice.getSupport_ability().getH24recordAbility() == 1) {
                    intent.putExtra("support24", true);
                }
            }
            intent.putExtra("isReceive", true);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void onWifiSignalBack(WifiSignBean mWifiSignBean) {
        // A periodic signal reply from LiveTimingTaskManager updates both fields and redraws the
        // icon with the stored online flag; invalid replies are ignored.
        LogUtil.i(TAG, "onWifiSignalBack : " + new Gson().toJson(mWifiSignBean));
        if (mWifiSignBean != null) {
            if (mWifiSignBean.isResult() && mWifiSignBean.getParams() != null) {
                //信号---
                wifiSignal = mWifiSignBean.getParams().getWifiSignal();
                //链接方式 2=有线, 3/4=移动网络
                linkMode = mWifiSignBean.getParams().getLinkMode();
                setDevSingle(mDevice.getOnline(), linkMode, wifiSignal);
            }
        }
    }

    @Override
    public void onPowerSignalBack(DoorBatteryBean doorBatteryBean) {
        // Only a successful reply with at least one battery entry updates the display, and only
        // from the first entry.
        LogUtil.i(TAG, "onPowerSignalBack : " + new Gson().toJson(doorBatteryBean));
        if (doorBatteryBean != null) {
            if (doorBatteryBean.getParams() != null) {
                if (doorBatteryBean.isResult() && doorBatteryBean.getParams().size() > 0) {
                    DoorBatteryBean.ParamsBean batteryBeanTemp = doorBatteryBean.getParams().get(0);
                    if (batteryBeanTemp != null) {
                        setPowerSignal(batteryBeanTemp.isCharging(), batteryBeanTemp.getPercent());
                    }
                }
            }
        }
    }

    private void setPowerSignal(boolean charging, int percent) {
        // Percent values under 3 are raised to 3 before display, so 1 shows as "3%" on the battery
        // view and label.
        if (percent < 3) {
            percent = 3;
        }
        batteryView.setPower(percent, charging);
        llElectricityLay.setVisibility(View.VISIBLE);
        tvElectricity.setText(percent + "%");
    }

    /**
     * 录制时光直播截屏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void timeVideoEvent(TimeVideoEvent event) {
        // EventBus delivers this on the main thread. The panel state is re-queried and the next
        // capture marked as time-video. Only action type 2 captures at once, without the
        // screenshot animation.
        tabTimeVideoView.getTimeMachineStatus();
        isTimeVidoCapture = true;
        if (event.getData() != null && 2 == event.getData().getActionType()) {
            LogUtil.i(TAG, "开始录制时光视频。。。");
            mnPlayControl.showScreenshotAnimation(false);
            mnPlayControl.screenCapture(false);
        }
    }

    /**
     * 时光回调
     */
    @Override
    public void onTimeVideoStartRecord() {
        LogUtil.i(TAG, "立即开始录制时光视频。。。。");
        // Ignored without a running task. Otherwise one silent capture is taken, which
        // onCaptureEnd hands to the time-video panel.
        if (!mnPlayControl.isRunning()) {
            return;
        }
        isTimeVidoCapture = true;
        mnPlayControl.showScreenshotAnimation(false);
        mnPlayControl.screenCapture(false);
    }

    /**
     * 触摸画面时重置4G设备的休眠计时
     */
    public void onViewClicked() {
        // Any touch on the video area rearms the idle timeout for 4G devices (signal model not 2)
        // that are not already idle-paused.
        llTouchLayout.setOnTouchListener((v, event) -> {
            LogUtil.i(TAG, "onViewClicked ------------ 被点了  -------------");
            if (mDevice != null && AbilityTools.isFourGEnable(mDevice) && mDevice.getSignalModel() != 2 && !isFiveArrived) {
                LogUtil.i(TAG, "onViewClicked ------------ 开始  -------------");
                myHandler.removeMessages(fourPouseMsgWhat);
                myHandler.sendEmptyMessageDelayed(fourPouseMsgWhat, deLayTime * 1000);
            }
            // Returning false leaves the touch to the layout's normal handling, so gestures on the
            // video still work.
            return false;
        });
    }

    /**
     * 来电回调
     *
     * @param p1
     * @param p2
     */
    @Override
    public void OnRingCall(String p1, int p2) {
    }
}
