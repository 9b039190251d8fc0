/*
 * Shows the live view of a multi-channel recorder: channels are split into pages of four, with one
 * fragment per page in a swipeable pager, and only the selected page's fragment streams. Whichever
 * channel a fragment reports through onChannelChanned becomes mnPlayControl. That control receives
 * every record, audio, talk, stream, screenshot, rocker and preset command, and its events come
 * back through LPlayControlLinstener, which updates button tags and icons. A fragment switching
 * between grid and full screen calls onNvrScreenChanned, which enables the media buttons only in
 * full screen. The lifecycle flags isFristPlay, isGotoOtherActivity, isClickTalk, isOnPause and
 * isDestory decide whether onPause pauses the stream and whether onResume restarts or resumes it.
 * Device linking, the Wi-Fi signal check, tunnel messages and TF card state run alongside, and
 * each reports back on the UI thread.
 */
package com.cyravio.camera.activity.homepage;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.dev.config.DevSetInterface;
import com.dev.config.TFStorageManager;
import com.dev.config.bean.TFStateBean;
import com.dev.config.bean.TFStateConfigBean;
import com.google.gson.Gson;
import com.kongqw.rockerlibrary.view.RockerView;
import com.prilalix.player.MNPlayControlLinstener;
import com.prilalix.player.PrilaLixPlayControl;
import com.prilalix.player.tools.AbilityTools;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.devconfig_old.Old_DevSetTFActivity;
import com.cyravio.camera.activity.devconfiguration.DevSetMainActivity;
import com.cyravio.camera.activity.devconfiguration.DevSetTFActivity;
import com.cyravio.camera.activity.personal.AlbumActivity;
import com.cyravio.camera.adapter.AlarmsFrgAdapter;
import com.cyravio.camera.adapter.NvrLivePlayFAdapter;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.AlarmsBean;
import com.cyravio.camera.bean.NvrIpcStateBean;
import com.cyravio.camera.bean.PrePositionBean;
import com.cyravio.camera.bean.PrePositionDelBean;
import com.cyravio.camera.bean.PrePositionGetBean;
import com.cyravio.camera.bean.WifiSignBean;
import com.cyravio.camera.event.GetCoverPageEvent;
import com.cyravio.camera.fragment.NvrLivePlayFragment;
import com.cyravio.camera.presenter.AlarmModifyStateHelper;
import com.cyravio.camera.presenter.ShakingPrePositionDelHelper;
import com.cyravio.camera.presenter.ShakingPrePositionListHelper;
import com.cyravio.camera.presenter.ShareWatchTimeHelper;
import com.cyravio.camera.presenter.viewinface.ShakingPrePositionDelView;
import com.cyravio.camera.presenter.viewinface.ShakingPrePositionListView;
import com.cyravio.camera.tools.AuthorityManager;
import com.cyravio.camera.tools.ConfigManager;
import com.cyravio.camera.utils.ClickEventFrequency;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.DensityUtil;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.StatusBarUtil;
import com.cyravio.camera.utils.StatusUtils;
import com.cyravio.camera.utils.TFCardUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.utils.VibratorUtil;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.views.NvrPlayView;
import com.cyravio.camera.views.NvrViewPager;
import com.cyravio.camera.views.PerLocalModifyWindow;
import com.cyravio.camera.views.StreamCodeSwitchPopWindow;
import com.cyravio.camera.views.Tab_AlarmControlView;
import com.cyravio.camera.views.Tab_LocationView;
import com.cyravio.camera.views.Tab_ZTPControlView;
import com.cyravio.camera.views.WifiDialog;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * NVR 设备实播放界面
 **/
public class LiveNvrPlayActivity extends AppCompatActivity implements ShakingPrePositionDelView,
        ShakingPrePositionListView, DevSetInterface.TFStorageCallBack, IMNEtsTunnelFace, NvrPlayView.OnChannelChangedListener {
    private String TAG = LiveNvrPlayActivity.class.getSimpleName();
    /**
     * Static handle to the running instance, set in onCreate and cleared in onDestroy, so other
     * classes can reach it (for example to call shareDue); it is null when no instance exists.
     */
    public static LiveNvrPlayActivity Instance;
    /**
     * Preset slot ids, as strings "0" to "5", that the fetched preset list does not use. The list
     * is rebuilt on every getPrePositionSuc, and its first entry is the slot a new preset is saved
     * to.
     */
    private List<String> userPostion = new ArrayList<>();
    @BindView(R.id.btn_back_video)
    ImageView btnBackVideo;
    @BindView(R.id.btnVideoTape)
    ImageView btnVideoTape;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_paly_lay)
    FrameLayout rlPalyLay;
    @BindView(R.id.ztp_control_view)
    Tab_ZTPControlView ztpControlView;
    @BindView(R.id.tab_LocationView)
    Tab_LocationView tabLocationView;
    @BindView(R.id.tab_AlarmControlView)
    Tab_AlarmControlView tabAlarmControlView;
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
    @BindView(R.id.tv_hold_and_talk)
    ImageView tvHoldAndTalk;
    @BindView(R.id.btnVoice)
    ImageView btnVoice;
    @BindView(R.id.btnCot)
    ImageView btnCot;
    @BindView(R.id.ll_bottom_lay)
    LinearLayout llBottomLay;
    @BindView(R.id.rl_bottom_lay)
    RelativeLayout rlBottomLay;
    @BindView(R.id.iv_switch_stream)
    ImageView ivSwitchStream;
    @BindView(R.id.iv_goto_full_screen)
    ImageView ivGotoFullScreen;
    @BindView(R.id.real_flow)
    LinearLayout realFlow;
    @BindView(R.id.btn_phone)
    ImageView btnPhone;
    @BindView(R.id.live_set)
    ImageView liveSet;
    @BindView(R.id.tv_back_video_live)
    TextView tvBackVideoLive;
    @BindView(R.id.activity_fun_real_player)
    LinearLayout activityFunRealPlayer;
    @BindView(R.id.live_title_rl)
    RelativeLayout liveTitleRl;
    @BindView(R.id.iv_goto_4_screen)
    ImageView ivGoto4Screen;
    private AlarmModifyStateHelper modifyStateHelper;
    private ShakingPrePositionDelHelper shakingDelHelper;
    private PlayCloudAlarmDlg cloudAlarmDlg;
    private ShakingPrePositionListHelper shakingListHelper;
    /**
     * Last preset list from the server; it stays null until the first fetch succeeds, and while it
     * is null onCollection fetches the list before capturing.
     */
    private PrePositionGetBean perPosTion = null;
    /**
     * Highest preset slot id seen in any fetched list; it is only ever raised, never lowered, and
     * is passed to the naming screen.
     */
    private int maxPositionId = 0;
    /**
     * Set only before opening the playback screen. It keeps onPause from pausing the stream and
     * lets onResume restart it on return; every onResume clears it at its end.
     */
    private boolean isGotoOtherActivity = false;
    /**
     * True until the first onResume finishes, so that resume does not start a stream; the first
     * start comes from the delayed reStartLive in initPlayViewPager.
     */
    private boolean isFristPlay = true;
    /**
     * True while a preset save is in progress, from onCollection through the list fetch, the
     * capture and onSetSessionCtrl; each step checks it, and each failure path clears it.
     */
    private boolean isCollection = false;
    /**
     * True while the current fragment shows one channel full screen; the listener callbacks change
     * button icons and tags only while it is true.
     */
    private boolean mIsMaxScreen = false;
    /**
     * Reused buffer for getLocationOnScreen when the stream popup is positioned.
     */
    private int[] location = new int[2];
    /**
     * Pool for blocking native calls (device link, base info query) and for finishing after a
     * share expires.
     */
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    WifiDialog wifiDialog;
    LoadingDialog zProgressHUD;
    /**
     * Play control of the channel most recently reported by onChannelChanned; it is null until a
     * fragment reports one.
     */
    PrilaLixPlayControl mnPlayControl;
    private int wifiSignal;
    /**
     * Channel id from the latest onChannelChanned, passed to the playback screen.
     */
    private int mChannelId = 0;
    private StreamCodeSwitchPopWindow streamSwitchPopWindow;

    @BindView(R.id.main_viewPager)
    NvrViewPager mainViewPager;
    @BindView(R.id.ll_point_lay)
    LinearLayout llPointLay;
    /**
     * One fragment per page of up to four channels, in page order, so a list index equals a pager
     * position.
     */
    private List<NvrLivePlayFragment> mNvrFragments = new ArrayList<>();
    /**
     * Page indicator dots, one per fragment, in the same order.
     */
    private List<View> pintViews = new ArrayList<>();
    NvrLivePlayFAdapter mAdapter;
    private MyHandler myHandler = new MyHandler(this);
    private int mCurrentCard = 0;
    /**
     * Fragment of the selected page, the only page whose stream runs, because onPageSelected
     * releases the previous page first.
     */
    private NvrLivePlayFragment mCurrentPlayView;
    private int mNvrPlayCount = 1;
    private LPlayControlLinstener lPlayControlLinstener = new LPlayControlLinstener();
    /**
     * Set when onPause pauses the fragment; message 200 then resumes the paused task instead of
     * restarting live, and clears the flag.
     */
    private boolean isOnPause = false;
    // 设置音频输出状态
    private AudioManager audio;
    /**
     * Static flag set once the screen is closing (goBack, share expiry); onPause skips pausing
     * while it is true, and onCreate resets it.
     */
    public static boolean isDestory = false;
    /**
     * Per-device Wi-Fi check switch read from preferences, with "on" as default; it is checked
     * again before the weak-signal dialog is shown.
     */
    private String readDevWifi;

    /**
     * 设备数据实体类
     */
    private DevicesBean mDevice;
    /**
     * m_timeWifi runs the one-shot Wi-Fi check, and m_timeSr runs the delayed audio restart after
     * the rocker is released. Each pair is rebuilt by its start method and nulled by its cancel
     * method.
     */
    Timer m_timeWifi, m_timeSr;
    TimerTask m_timeWifiTask, m_timeTasSk;
    /**
     * Weak-signal readings for the Wi-Fi dialog; a reading is appended each time it is below 80,
     * and this class never clears the list.
     */
    List<WifiSignBean> listWifi = new ArrayList<>();
    /**
     * Set while talk or phone talk is being started or is running. While it is set, a pause such
     * as the permission request does not pause the stream, and the following resume does not
     * restart it.
     */
    boolean isClickTalk = false;
    /**
     * Link mode from the last Wi-Fi reading; mode 2 skips the signal warning.
     */
    private int linkMode;
    private TFStorageManager storageManager;
    /**
     * Talk mode, "only_talk" or "phone_talk", that the pending record permission request belongs
     * to; onRequestPermissionsResult reads it.
     */
    String tipsTipPre = "only_talk";
    /**
     * Created on the first share expiry and reused after that.
     */
    RuleAlertDialog shareDueDlg;
    private ShareWatchTimeHelper watchTimeHelper;

    /**
     * Order matters here: initData must run before initPlayViewPager, which reads the channel
     * count from mDevice. initLinstener creates storageManager, which the delayed TF query started
     * in initData needs. The tunnel registration is paired with unregister in onDestroy, and the
     * screen starts in grid mode through onNvrScreenChanned(false).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nvrview_pager);
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this,true);
        StatusBarUtil.setPaddingSmart(this,liveTitleRl);
        // Jni 实例注册监听
        MNEtsTtunelProcessor.getInstance().register(this);
        // 将当前Activity加入进堆栈
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        audio = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        if(audio != null) {
            // 设置amManager为听筒模式
            audio.setSpeakerphoneOn(false);
            audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 0, 0);
            // 调节声音播放的模式，主要用于通话模式
            audio.setMode(AudioManager.MODE_IN_CALL);
        }
        Instance = this;
        isDestory = false;
        initData();
        initPlayViewPager();
        // Layout follows the real screen shape at start, so an activity created while already
        // rotated (e.g. 2340x1080) begins in landscape.
        int[] screenSize = DensityUtil.getScreenSize(this);
        if (screenSize[0] > screenSize[1]) {
            setLandscapeView();
        } else {
            setPortraitView();
        }
        initLinstener();
        getRemoteDevice();
        onNvrScreenChanned(false);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
            if (savedInstanceState != null) {
                MNJni.Init();
                 new Thread(() -> {
                    MNJni.Logout();
                    MNJni.Login(SharedPreferUtils.read("Info_Login", "USER_ID", ""), SharedPreferUtils.read("Info_Login", "access_token", ""), SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN),SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initData() {
        getIntent().getStringExtra("imgStr");
        mDevice = (DevicesBean) getIntent().getSerializableExtra("device_info");
        // Without a device_info extra, nothing else in this method runs and mDevice stays null.
        if (mDevice == null) return;
        LogUtil.i(TAG, "" + new Gson().toJson(mDevice));
        AbilityTools.isNewProtocol(mDevice, true);
        // 线程处理连接
        linkToStartTask(mDevice.getSn(), mDevice.getAuthority() != 0); // 1 共享，0 自己的
        // 视图相关控件初始化
        zProgressHUD = new LoadingDialog(this);
        zProgressHUD.setLoadingAVColor(R.color.style_blue_2_color);
        tabAlarmControlView.setDeviceInfo(mDevice);
        tvTabLocation.setVisibility(View.GONE);
        // Tab 1 is the rocker control tab; see selectTab.
        selectTab(1);
        tvTitle.setText(mDevice.getDev_name());
        // 是不是共享设备
        if (mDevice.getAuthority() != 0 && !AuthorityManager.hadDeviceConfigAuthority(mDevice.getAuthority())) {
            liveSet.setImageResource(R.mipmap.home_list_btn_set_n);
        } else {
            liveSet.setImageResource(R.mipmap.nav_btn_set);
            myHandler.postDelayed(() -> {
                if (storageManager != null) {
                    storageManager.getTFStateConfig(mDevice.getSn());
                }
            },500);
        }
        // Shared devices report their watch time by device id.
        if(mDevice.getAuthority() != 0) {
            watchTimeHelper = new ShareWatchTimeHelper(null);
            watchTimeHelper.watchTime(mDevice.getId());
        }
        // 是否开启 WiFi 信号检测
        readDevWifi = SharedPreferUtils.read("devWifiSignal", mDevice.getSn(),"on");
        // The check runs once, 8 s later, through startWifiTimerTask.
        if("on".equals(readDevWifi)) {
            startWifiTimerTask();
        }
    }

    /**
     * 获取远程设备信息
     */
    private void getRemoteDevice() {
        ConfigManager.getRemoteDevice(mDevice.getSn());
    }

    /**
     * 初始化 ViewPager 界面
     */
    private void initPlayViewPager() {
        // Page count is the channel count divided by four, rounded up. For example, 10 channels
        // gives 2 + 1 = 3 pages holding [0-3], [4-7] and [8, 9]; 8 channels gives exactly 2.
        mNvrPlayCount = (mDevice.getChannels() / 4) + ((mDevice.getChannels() % 4) == 0?0:1);
        for(int i=0;i<mNvrPlayCount;i++) {
            ArrayList<Integer> item = new ArrayList<>();
            for(int j=0;j<4;j++) {
                int channelId = i*4 +j;
                if(channelId < mDevice.getChannels()) {
                    item.add(channelId);
                }
            }
            NvrLivePlayFragment livePlayFragment = NvrLivePlayFragment.newInstance(mDevice,item);
            mNvrFragments.add(livePlayFragment);
            // Each page gets a 20x20 indicator dot with 10 px side margins; only the first dot
            // starts selected.
            View point = new View(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            point.setLayoutParams(layoutParams);
            if (i==0) {
                point.setBackground(ContextCompat.getDrawable(this,R.drawable.circle_point));
            } else {
                point.setBackground(ContextCompat.getDrawable(this,R.drawable.point_normal));
            }
            pintViews.add(point);
            llPointLay.addView(point);
        }
        // With a single page the dots are hidden.
        if(pintViews.size() < 2) {
            llPointLay.setVisibility(View.GONE);
        } else {
            llPointLay.setVisibility(View.VISIBLE);
        }
        mAdapter = new NvrLivePlayFAdapter(getSupportFragmentManager(),mNvrFragments);
        mainViewPager.setAdapter(mAdapter);
        mainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                LogUtil.i(TAG,"addOnPageChangeListener onPageSelected i = "+i);
                if(mCurrentPlayView!=null) {
                    mCurrentPlayView.releaseTask();
                }
                mCurrentCard = i;
                mCurrentPlayView = mNvrFragments.get(mCurrentCard);
                mCurrentPlayView.setChannelChangedListener(LiveNvrPlayActivity.this);
                mCurrentPlayView.reStartLive();
                setSelectPoint(mCurrentCard);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The first page starts 200 ms later rather than at once. mCurrentPlayView is read when
        // the runnable runs, so if the page changes before then, the newer page is started.
        mCurrentPlayView = mNvrFragments.get(0);
        mCurrentPlayView.setChannelChangedListener(this);
        myHandler.postDelayed(() -> {
            mCurrentPlayView.reStartLive();
        },200);
        mCurrentCard = 0;
        setSelectPoint(mCurrentCard);
    }

    private void setSelectPoint(int index) {
        // Marks the dot at index as selected and every other dot as normal.
        for(int i=0;i<pintViews.size();i++) {
            if(i == index) {
                pintViews.get(i).setBackground(ContextCompat.getDrawable(this,R.drawable.circle_point));
            } else {
                pintViews.get(i).setBackground(ContextCompat.getDrawable(this,R.drawable.point_normal));
            }
        }
    }



    /**
     * 具体IPC 对应的回调监视
     * @param mnPlayControl
     * @param channelId
     */
    @Override
    public void onChannelChanned(PrilaLixPlayControl mnPlayControl,int channelId) {
        // Called by the current fragment with the play control of the channel it now focuses on.
        // Every button and listener action in this class then targets that control, and its events
        // return through lPlayControlLinstener.
        LogUtil.i(TAG,"++===  onChannelChanned ===++"+channelId);
        this.mnPlayControl = mnPlayControl;
        mChannelId = channelId;
        mnPlayControl.setPlayControlLinstener(lPlayControlLinstener);

    }

    /**
     * 当前界面是否开启了全屏
     * @param isFullScreen
     */
    @Override
    public void onNvrScreenChanned(boolean isFullScreen) {
        // Full screen enables the sound, record, screenshot and stream buttons, sets the stream
        // tag to "0" with the HD icon and hides the dots. Grid mode disables those buttons, sets
        // the tag to "1" and shows the dots only when there are two or more pages. The talk and
        // phone buttons end up disabled in both modes.
        LogUtil.i(TAG,"++===  onNvrScreenChanned ===++"+isFullScreen);
        mIsMaxScreen = isFullScreen;
        // Swiping between pages is blocked while one channel fills the screen.
        mainViewPager.setScrollEnable(!isFullScreen);
        if(isFullScreen) {
            btnVoice.setImageResource(R.mipmap.live_list_btn_sound);
            btnVideoTape.setImageResource(R.mipmap.live_list_btn_video);
            tvHoldAndTalk.setImageResource(R.mipmap.live_list_btn_voice_n);
            btnPhone.setImageResource(R.mipmap.live_list_btn_call_n);
            btnCot.setImageResource(R.mipmap.live_list_btn_screenshot);
            ivSwitchStream.setTag("0");
            ivSwitchStream.setImageResource(R.mipmap.live_list_btn_hd);

            btnVoice.setEnabled(true);
            btnVideoTape.setEnabled(true);
            btnCot.setEnabled(true);
            ivSwitchStream.setEnabled(true);
            llPointLay.setVisibility(View.GONE);
        } else {
            btnVoice.setImageResource(R.mipmap.live_list_btn_sound_no);
            btnVideoTape.setImageResource(R.mipmap.live_list_btn_video_n);
            tvHoldAndTalk.setImageResource(R.mipmap.live_list_btn_voice_n);
            btnPhone.setImageResource(R.mipmap.live_list_btn_call_n);
            btnCot.setImageResource(R.mipmap.live_list_btn_screenshot_n);
            ivSwitchStream.setTag("1");
            ivSwitchStream.setImageResource(R.mipmap.live_list_btn_flu_n);

            btnVoice.setEnabled(false);
            btnVideoTape.setEnabled(false);
            btnCot.setEnabled(false);
            ivSwitchStream.setEnabled(false);
            if(pintViews.size() < 2) {
                llPointLay.setVisibility(View.GONE);
            } else {
                llPointLay.setVisibility(View.VISIBLE);
            }
        }
        tvHoldAndTalk.setEnabled(false);
        btnPhone.setEnabled(false);
    }

    public void linkToStartTask(String deviceID, boolean isShareDev) {
        // Runs on the pool because the native status and link calls block. Only an absent session
        // starts a link; a failed session is destroyed and then linked again; linking and linked
        // sessions are left alone. The serial is added to Constants.DEVLIST once, whichever branch
        // linked.
        LogUtil.i(TAG, "linkToStartTask : " + deviceID + " , " + isShareDev);
        cachedThreadPool.execute(() -> {
            LogUtil.WriteLog(TAG, deviceID, "==== 当前连接状态 ===" + MNJni.GetDeviceLinkStatus(deviceID));
            if (MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_UNEXIST.ordinal() == MNJni.GetDeviceLinkStatus(deviceID)) {
                // 连接设备
                LogUtil.WriteLog(TAG, deviceID, "连接状态 == MNP2P_SESSION_STATUS_UNEXIST，" + " isShareDev = ：" + isShareDev + ", 去连接设备...");
                MNJni.LinkToDevice(deviceID, isShareDev);
                if (!Constants.DEVLIST.contains(deviceID)) {
                    Constants.DEVLIST.add(deviceID);
                }
            } else if (MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKING.ordinal() == MNJni.GetDeviceLinkStatus(deviceID)) {
                // 不处理
            } else if (MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKED.ordinal() == MNJni.GetDeviceLinkStatus(deviceID)) {
                // 不处理
            } else if (MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_FAILED.ordinal() == MNJni.GetDeviceLinkStatus(deviceID)) {
                // 先停止连接，再从连接设备
                LogUtil.WriteLog(TAG, deviceID, "连接状态 == MNP2P_SESSION_STATUS_FAILED，" + " isShareDev = ：" + isShareDev + ", 去连接设备...");
                MNJni.DestroyLink(deviceID);
                MNJni.LinkToDevice(deviceID, isShareDev);
                if (!Constants.DEVLIST.contains(deviceID)) {
                    Constants.DEVLIST.add(deviceID);
                }
            }
        });
    }

    @Override
    public void OnEtsTunnel(String targetId, String data, int channelType) {
        // Tunnel data arrives off the UI thread, so parsing and fragment updates are posted to it.
        // Only messages with id 4004 are used: the per-channel list from converRemoteJson goes to
        // every fragment, not just the visible one. Malformed JSON is printed and dropped.
        runOnUiThread(() -> {
            try {
                LogUtil.i(TAG, "OnEtsTunnel == " + data);
                JSONObject jsonObject = new JSONObject(data);
                int cmd = jsonObject.getInt("id");
                if (cmd == 4004) {
                    // 获取到回调状态信息
                    ArrayList<NvrIpcStateBean> nvrIpcs = converRemoteJson(data);
                    if (nvrIpcs != null) {
                        for (NvrLivePlayFragment lPsFg : mNvrFragments) {
                            lPsFg.setNvrIpcInfo(nvrIpcs);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    private ArrayList<NvrIpcStateBean> converRemoteJson(String data) {
        // Returns null unless result is true, params is non-empty and params holds a table.
        // Otherwise it builds one NvrIpcStateBean per channel from the keys Cam_0 to Cam_{n-1},
        // each tagged with its index; for example, 4 channels reads Cam_0 to Cam_3. A missing key
        // throws JSONException, which makes the whole result null.
        try {
            JSONObject jsonObject = new JSONObject(data);
            boolean result = jsonObject.getBoolean("result");
            if (result) {
                String params = jsonObject.getString("params");
                if (TextUtils.isEmpty(params)) {
                    LogUtil.i(TAG, "converRemoteJson 获取NVR通道是否有IPC信息失败");
                    return null;
                }
                LogUtil.i(TAG, "converRemoteJson params : " + params);
                // 解析 params 参数
                JSONObject paramsObj = new JSONObject(params);
                if (paramsObj.has("table")) {
                    String cameraState = paramsObj.getString("table");
                    JSONObject tableObj = new JSONObject(cameraState);
                    ArrayList<NvrIpcStateBean> rels = new ArrayList<>();
                    for(int i=0;i<mDevice.getChannels();i++) {
                        String camera = tableObj.getString("Cam_"+i);
                        LogUtil.i(TAG, "converRemoteJson cameraValue : " + camera);
                        NvrIpcStateBean nvrIpc = new Gson().fromJson(camera, NvrIpcStateBean.class);
                        nvrIpc.setChannelId(i);
                        rels.add(nvrIpc);
                    }
                    return rels;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation is read from resources after the change; any value other than landscape
        // or portrait changes no layout but still re-renders.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtil.i(TAG, "windowManager ========onConfigurationChanged 横屏 ============");
            setLandscapeView();
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtil.i(TAG, "windowManager ========onConfigurationChanged 竖屏 ============");
            setPortraitView();
        }
        // 横屏的宽高发生改变后，去重新设置render
        if (mnPlayControl != null) {
            mnPlayControl.setRender();
        }
    }

    public void setLandscapeView() {
        // Hides the title, flow row, bottom bar and full-screen button, shows the
        // return-to-portrait button and lets the play area fill the window. An open preset edit
        // window is closed and its selection cleared.
        LogUtil.i(TAG, "-- onConfigurationChanged 横屏 222 --");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        liveTitleRl.setVisibility(View.GONE);
        realFlow.setVisibility(View.GONE);
        rlBottomLay.setVisibility(View.GONE);
        ivGotoFullScreen.setVisibility(View.GONE);
        ivGoto4Screen.setVisibility(View.VISIBLE);
        if (localModifyWindow != null) {
            // 切换横屏时取消位置的选择状态并关闭修改窗口
            tabLocationView.cancelSeletState();
            localModifyWindow.dismiss();
        }
        rlPalyLay.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPortraitView() {
        // Clears the full-screen and no-limits window flags, restores the bars and gives the play
        // area one third of the screen's longer side; for example, a 1080x2340 screen gives a
        // height of 780.
        LogUtil.i(TAG, "-- onConfigurationChanged 竖屏 222 --");
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        realFlow.setVisibility(View.VISIBLE);
        liveTitleRl.setVisibility(View.VISIBLE);
        rlBottomLay.setVisibility(View.VISIBLE);
        ivGotoFullScreen.setVisibility(View.VISIBLE);
        ivGoto4Screen.setVisibility(View.GONE);

        int[] screenSize = DensityUtil.getScreenSize(this);
        if (screenSize[0] > screenSize[1]) {
            rlPalyLay.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenSize[0]) / 3));
        } else {
            rlPalyLay.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenSize[1]) / 3));
        }
        // Lets the current fragment update its own tool views for portrait; initPlayViewPager has
        // already set it before the first call from onCreate.
        if(mCurrentPlayView!=null) {
            mCurrentPlayView.setToolVisibility();
        }
    }

    private PerLocalModifyWindow localModifyWindow;

    private void initLinstener() {
        // Created here, after initData, which is why the TF query in initData is delayed.
        storageManager = new TFStorageManager(this);
        modifyStateHelper = new AlarmModifyStateHelper(null);
        // 创建位置删除请求
        shakingDelHelper = new ShakingPrePositionDelHelper(this);
        shakingListHelper = new ShakingPrePositionListHelper(this);
        localModifyWindow = new PerLocalModifyWindow(this);
        streamSwitchPopWindow = new StreamCodeSwitchPopWindow(this);
        // The popup starts with code 0; onClick sets it from the stream button's tag before each
        // show.
        streamSwitchPopWindow.setStreamCode(0);

        // 云台控制
        ztpControlView.setOnZTPControlLinstener(new Tab_ZTPControlView.OnZTPControlLinstener() {
            @Override
            public void onZTPStart() {
                // Starting a rocker move while sound is on cancels any pending audio restart and
                // stops audio; centring the rocker restarts audio 600 ms later.
                if ("on".equals(btnVoice.getTag())) {
                    cancelYTZTimerTask();
                    if (mnPlayControl != null) {
                        mnPlayControl.stopPTZAudio();
                    }
                }
            }

            @Override
            public void onCollection() {
                LogUtil.i(TAG, "-- 开始 isCollection --" + isCollection);
                // Proceeds when no save is in progress, or when
                // ClickEventFrequency.enableClick(3000) allows it. The stream must be running with
                // LIVE_STATE 0, and a fetched list with no free slot stops the save with a full
                // message. Otherwise the loading dialog shows, isCollection is set and capture
                // starts now or after the list fetch in getPrePositionSuc. If screenCapture fails
                // to start, isCollection is cleared.
                if (ClickEventFrequency.enableClick(3000) || (!isCollection)) {
                    if (mnPlayControl != null) {
                        if (mnPlayControl.getTaskStatus() != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                            ToastUtils.MyToastBottom(getString(R.string.task_prelive));
                            return;
                        }
                        if (mnPlayControl.LIVE_STATE != 0) {
                            ToastUtils.MyToastBottom(getString(R.string.local_video));
                            return;
                        }
                    }
                    if (perPosTion != null) {
                        if (userPostion.size() == 0) {
                            ToastUtils.MyToastBottom(getString(R.string.preset_point_full));
                            return;
                        }
                    }
                    if (zProgressHUD != null) {
                        if (!isFinishing()) {
                            zProgressHUD.show();
                        }
                    }
                    isCollection = true;
                    if (perPosTion == null) {
                        LogUtil.i(TAG, "-- perPosTion == null  getShakingPrePositionList()--");
                        // 先获取预置点列表，回调里再截图
                        shakingListHelper.getShakingPrePositionList(mDevice.getId());
                    } else {
                        LogUtil.i(TAG, "-- perPosTion != null  mnPlayControl.screenCapture(true)--");
                        if (mnPlayControl != null) {
                            if (!mnPlayControl.screenCapture(true)) {
                                isCollection = false;
                            }
                        }
                    }
                }
            }

            @Override
            public void onResetAngle() {
                // Needs a reported channel, a running stream and LIVE_STATE 0 before the reset is
                // sent.
                if (mnPlayControl == null) return;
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

            @Override
            public void onZTPControl(RockerView.Direction direction) {
                if (direction == RockerView.Direction.DIRECTION_CENTER) {
                    if ("on".equals(btnVoice.getTag())) {
                        startYTZTimerTask();
                    }
                }
                // Every direction, including centre, is forwarded to the device.
                if (mnPlayControl == null) return;
                mnPlayControl.ptzControl(direction);
            }
        });
        // 预置位置的刷新/跳转/修改
        tabLocationView.setOnLocationListener(new Tab_LocationView.OnLocationListener() {
            @Override
            public void onLocalRefresh() {
                // Clearing isCollection makes this refresh only update the list, without starting
                // a capture.
                isCollection = false;
                shakingListHelper.getShakingPrePositionList(mDevice.getId());
            }

            @Override
            public void onLocalMobile(boolean isMobile) {

            }

            @Override
            public void onGotoCollection(PrePositionBean selectBean) {
                // Needs a running stream and a zero Constants.LIVE_STATE; it then vibrates for 200
                // ms and moves to the selected preset's slot id.
                if (mnPlayControl == null) return;
                if (mnPlayControl.getTaskStatus() != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                    ToastUtils.MyToastBottom(getString(R.string.task_prelive));
                    return;
                }
                if (Constants.LIVE_STATE != 0) {
                    ToastUtils.MyToastBottom(getString(R.string.local_video));
                    return;
                }
                VibratorUtil.Vibrate(LiveNvrPlayActivity.this, 200);
                ToastUtils.MyToastBottom(getString(R.string.goto_preset_point));
                mnPlayControl.gotoPrePosition(selectBean.getPostion_id());
            }

            @Override
            public void onLocalModify() {
                localModifyWindow.showAtLocation(llBottomLay, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onLocalModifyCancel() {
                localModifyWindow.dismiss();
            }
        });
        // 删除选中的预置点
        ArrayList posIds=new ArrayList();
        localModifyWindow.setOnPerPointDelLinstener(new PerLocalModifyWindow.OnPerPointDelLinstener() {
            @Override
            public void onDelPerPoint() {
                // Does nothing without a selection. A confirmed delete closes the window and
                // deletes each preset's slot on the device with "0". It then removes the same
                // presets from the server in one request, whose result arrives in
                // delPrePositionSuc or delPrePositionFailed.
                ArrayList<PrePositionBean> selectPoint = tabLocationView.getSelectPoint();
                if (selectPoint.size() == 0) return;
                posIds.clear();
                new RuleAlertDialog(LiveNvrPlayActivity.this).builder().setCancelable(false).setTitle(getString(R.string.delete_collection)).setPositiveButton(getString(R.string.label_ok), (view -> {
                    localModifyWindow.dismiss();
                    if (zProgressHUD != null) {
                        zProgressHUD.show();
                    }
                    for (PrePositionBean selectt : selectPoint) {
                        mnPlayControl.delPrePosition(selectt.getPostion_id(), "0");
                        posIds.add(selectt.getId());
                    }
                    // 网络请求删除
                    shakingDelHelper.delShakingPrePosition(posIds);
                })).setNegativeButton(getString(R.string.label_cancel), null).show();
            }

            @Override
            public void onPerPointPopDismiss() {
                // Closing the window ends the list's edit state.
                tabLocationView.complete();
            }
        });

        // Codes 0, 1 and 2 are passed through to setStream. Any other code is ignored, and so is
        // any code before a channel is reported.
        streamSwitchPopWindow.setOnStreamCodeChangedListener(streamCode -> {
            if(mnPlayControl == null) return;
            if (streamCode == 0) {
                mnPlayControl.setStream(0);
            } else if (streamCode == 2) {
                mnPlayControl.setStream(2);
            } else if (streamCode == 1) {
                mnPlayControl.setStream(1);
            }
        });

        // 告警消息 Tab
        tabAlarmControlView.setOnClickAlarmItemListener(new AlarmsFrgAdapter.OnClickAlarmItemListener() {
            @Override
            public void OnAlarmItemClick(AlarmsBean bean, int position) {
                // The alarm is marked with state 1 and played in a dialog. While it plays,
                // recording, phone talk and audio stop, and the stream pauses: the play control in
                // full screen, the whole fragment in grid mode. Dismissing the dialog resumes the
                // same way, checking mIsMaxScreen at that moment.
                modifyStateHelper.modifyState(bean.getAlarmId(), 1);
                cloudAlarmDlg = new PlayCloudAlarmDlg(LiveNvrPlayActivity.this);
                cloudAlarmDlg.setCloudPlayDlgDismissListener(() -> {
                    if (mnPlayControl != null && mCurrentPlayView != null) {
                        LogUtil.i(TAG, "=== onResume  mnNvrView.reStartLive setCloudPlayDlgDismissListener ===");
                        if(mIsMaxScreen) {
                            mnPlayControl.mnts_Resume();
                        } else  {
                            mCurrentPlayView.resumeTask();
                        }
                    }
                });

                if (mnPlayControl != null) {
                    mnPlayControl.stopRecord();
                    mnPlayControl.stopPhoneTalk();
                    mnPlayControl.stopAudio();
                    if(mIsMaxScreen) {
                        mnPlayControl.mnts_Paused();
                    } else  {
                        mCurrentPlayView.pauseTask();
                    }
                }
                cloudAlarmDlg.showAlarmPlay(bean);
            }

            @Override
            public void OnAlarmItemSelectClick(AlarmsBean bean, int position) {

            }

            @Override
            public void OnNotAllowedClick() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 1000 with code 200 comes from the preset naming screen and refreshes the list
        // without capturing. Result 888 comes from settings: the new name and logo type are read
        // back from SharedPreferences keyed by serial, falling back to the current values.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == 200) {
            isCollection = false;
            shakingListHelper.getShakingPrePositionList(mDevice.getId());
        } else if (requestCode == 888) {
            String devName = SharedPreferUtils.read("devName", mDevice.getSn(), mDevice.getDev_name());
            tvTitle.setText(devName);
            int devType = SharedPreferUtils.read_int("devType", mDevice.getSn(), 0);
            mDevice.setLogo_type(devType);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i(TAG, "== onResume ......"+mnPlayControl+" , "+mCurrentPlayView);
        // Restarts only when a channel is known, after the first resume, and when no alarm dialog
        // is showing. A pause caused by talk is skipped unless another screen was opened. Full
        // screen passes the stream tag as the code ("0" gives 0, "1" gives 1); grid mode sends
        // message 200 after 200 ms, so MyHandler resumes or restarts the fragment.
        if (mnPlayControl != null && mCurrentPlayView != null) {
            LogUtil.i(TAG, "onResume mnPlayControl != null && mCurrentPlayView != null ......"+isFristPlay+" , "+isGotoOtherActivity+
                    " , "+isClickTalk+" , "+ (cloudAlarmDlg == null || cloudAlarmDlg.isShowing() == false));
            if (!isFristPlay && (isGotoOtherActivity || !isClickTalk)
                    && (cloudAlarmDlg == null || !cloudAlarmDlg.isShowing())) {
                if(mIsMaxScreen) {
                    LogUtil.i(TAG, "onResume mnPlayControl.mnts_Resume() ......");
                    boolean mIsHD = "0".equals(ivSwitchStream.getTag()) ? false:true;
                    mnPlayControl.startLive(mIsHD?1:0);
                } else {
                    LogUtil.i(TAG, "onResume sendEmptyMessageDelayed(200, 200) ......");
                    myHandler.sendEmptyMessageDelayed(200, 200);
                }
            }
        }
        // Cleared on every resume, so each pause and resume pair is judged afresh.
        isClickTalk = false;
        isFristPlay = false;
        isGotoOtherActivity = false;
    }



    @Override
    protected void onPause() {
        super.onPause();
        // The stream pauses only on a plain leave: not when another screen was opened, not while
        // talk is active and not while the screen is closing. isOnPause then makes message 200
        // resume the task instead of restarting it.
        if (!isGotoOtherActivity && !isClickTalk && !isDestory) {
            isOnPause = true;
            mCurrentPlayView.pauseTask();
        }

    }

    /**
     * 恢复界面跳转的点击许可
     */
    @Override
    protected void onStop() {
        // Re-enables the navigation that goBack, the playback tab and settings block, once this
        // screen is no longer visible.
        Constants.ISCLICK = true;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the loading dialog and TF manager, drops the tunnel registration and stack
        // entry, cancels the Wi-Fi timer and clears the static Instance.
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
            zProgressHUD = null;
        }
        if (storageManager != null) {
            storageManager.onRelease();
            storageManager = null;
        }

        MNEtsTtunelProcessor.getInstance().unregister(this);
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
        cancelWifiTimerTask();
        Instance = null;

    }

    /**
     * 跳转其他界面前停止录像、对讲和声音
     */
    public void gotoOtherActivity() {
        // Works from the button tags that the listener callbacks keep. It stops a running
        // recording. If phone talk is on, it marks isClickTalk and stops it; otherwise it turns
        // sound off and pauses hold-to-talk when their tags are "on". It does nothing before a
        // channel is reported.
        if (mnPlayControl == null) return;
        if ("on".equals(btnVideoTape.getTag())) {
            mnPlayControl.stopRecord();
        }
        if ("on".equals(btnPhone.getTag())) {
            isClickTalk = true;
            mnPlayControl.stopPhoneTalk();
        } else {
            if ("on".equals(btnVoice.getTag())) {
                setVoiceOpen(false);
            }
            if ("on".equals(tvHoldAndTalk.getTag())) {
                mnPlayControl.talkPause();
            }
        }
    }


    /**
     * 云台停止转动后延时恢复声音
     */
    public void startYTZTimerTask() {
        try {
            // Cancelling first means only the latest centre release counts. Its one-shot task runs
            // 600 ms later and moves to the UI thread, restarting audio only if sound is still on.
            // A cancelled Timer cannot be scheduled again, so fresh Timer and TimerTask objects
            // are made each time.
            cancelYTZTimerTask();
            if (m_timeSr == null) {
                m_timeSr = new Timer();
            }
            if (m_timeTasSk == null) {
                m_timeTasSk = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(() -> {
                            if ("on".equals(btnVoice.getTag()) && mnPlayControl != null) {
                                mnPlayControl.startAudio();
                            }
                        });
                    }
                };
            }
            m_timeSr.schedule(m_timeTasSk, 600);
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * 取消云台声音恢复任务
     */
    public void cancelYTZTimerTask() {
        try {
            // Both are nulled so the next start builds fresh ones.
            if (m_timeSr != null) {
                m_timeSr.cancel();
                m_timeSr = null;
            }
            if (m_timeTasSk != null) {
                m_timeTasSk.cancel();
                m_timeTasSk = null;
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * 获取设备 WiFi 信号，信号弱时弹窗提示
     */
    private void getDevSignal() {
        // A new dialog is made for each check, with this activity as owner, so the later show can
        // confirm the owner is still alive.
        wifiDialog = new WifiDialog(this, mDevice.getSn());
        wifiDialog.setOwnerActivity(this);
        LogUtil.i("initgetWifiSingal", "start...");
        try {
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The blocking native query runs on the pool. An empty reply, a false
                        // result or missing params end the check silently; a valid reply is cached
                        // in preferences under the serial.
                        String DeviceBaseInfo = MNJni.GetDeviceBaseInfo(mDevice.getSn(), 10);
                        if (!TextUtils.isEmpty(DeviceBaseInfo)) {
                            String trimmedInfo = DeviceBaseInfo.trim();
                            LogUtil.i("initgetWifiSingal", "DeviceBaseInfo..." + DeviceBaseInfo);
                            WifiSignBean wifiSignBean = new Gson().fromJson(trimmedInfo, WifiSignBean.class);
                            if (wifiSignBean == null || !wifiSignBean.isResult() || wifiSignBean.getParams() == null) return;
                            SharedPreferUtils.write("device_wifi_signal", mDevice.getSn(), trimmedInfo);
                            wifiSignal = wifiSignBean.getParams().getWifiSignal();
                            linkMode = wifiSignBean.getParams().getLinkMode();
                            // Link mode 2 skips the warning. Below 80 the reading is added to
                            // listWifi; if the check is on and the device type is not 5, the
                            // dialog then shows on the UI thread with every reading collected, but
                            // only while this activity and the dialog's owner are neither
                            // finishing nor destroyed.
                            if (linkMode == 2) return;
                            if (wifiSignal < 80) {
                                listWifi.add(wifiSignBean);
                                if ("on".equals(readDevWifi) && mDevice.getType() != 5) {
                                    if (myHandler != null) {
                                        myHandler.post(() -> {
                                            if (wifiDialog != null) {
                                                if (!isFinishing()) {
                                                    Activity ownerActivity = wifiDialog.getOwnerActivity();
                                                    if (ownerActivity != null && !(ownerActivity.isDestroyed()) && !(ownerActivity.isFinishing())) {
                                                        try {
                                                            wifiDialog.show();
                                                            wifiDialog.setData(listWifi);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * 延时检测 WiFi 信号
     */
    public void startWifiTimerTask() {
        try {
            // Schedules one check 8000 ms later. The timer thread hands it to the handler, and
            // getDevSignal moves the native call back onto the pool.
            cancelWifiTimerTask();
            if (m_timeWifi == null) {
                m_timeWifi = new Timer();
            }
            if (m_timeWifiTask == null) {
                m_timeWifiTask = new TimerTask() {
                    @Override
                    public void run() {
                        myHandler.post(new Runnable() {
                            public void run() {
                                getDevSignal();
                            }
                        });
                    }
                };
            }
            m_timeWifi.schedule(m_timeWifiTask, 8000);
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * 取消 WiFi 信号检测任务
     */
    public void cancelWifiTimerTask() {
        try {
            if (m_timeWifi != null) {
                m_timeWifi.cancel();
                m_timeWifi = null;
            }
            if (m_timeWifiTask != null) {
                m_timeWifiTask.cancel();
                m_timeWifiTask = null;
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys adjust the music stream with the system volume UI and are consumed. Back in
        // landscape returns to portrait instead of leaving; in portrait it goes through goBack.
        // All other keys return false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (audio != null) {
                    // adjust the music volume in little steps
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (audio != null) {
                    // adjust the music volume in little steps
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                }
                return true;
            case KeyEvent.KEYCODE_BACK:
                Configuration mConfiguration = this.getResources().getConfiguration();
                int ori = mConfiguration.orientation;
                if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    goBack();
                }
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * 返回
     */
    private void goBack() {
        // Leaving is refused while recording. Clearing Constants.ISCLICK makes repeated presses do
        // nothing until onStop sets it again, and isDestory keeps onPause from pausing the stream.
        // A GetCoverPageEvent carrying the serial is posted on EventBus, and finish runs 250 ms
        // later.
        if ("on".equals(btnVideoTape.getTag())) {
            ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
            return;
        }
        if (Constants.ISCLICK) {
            Constants.ISCLICK = false;
            isDestory = true;
            try {
                // 通知更新设备封面
                GetCoverPageEvent getCoverPageEvent = new GetCoverPageEvent();
                getCoverPageEvent.setSn(mDevice.getSn());
                EventBus.getDefault().post(getCoverPageEvent);
                myHandler.postDelayed(()->{
                    finish();
                },250);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.btnVideoTape, R.id.btnVoice, R.id.btn_back_video, R.id.iv_goto_4_screen,
            R.id.tv_tab_ptz, R.id.tv_tab_location, R.id.tv_tab_live_news, R.id.tv_tab_live_callback, R.id.tv_tab_live_smart,
            R.id.btn_phone, R.id.iv_goto_full_screen, R.id.iv_switch_stream, R.id.live_set,
            R.id.tv_back_video_live})
    public void onClick(View v) {
        // Clicks are dropped unless ClickEventFrequency.enableClick(150) allows them. The record,
        // sound, phone and stream buttons call mnPlayControl directly, so they depend on
        // onChannelChanned having run.
        if (!ClickEventFrequency.enableClick(150)) {
            LogUtil.i(TAG, "===========ClickEventFrequency.enableClick(150) = false ========");
            return;
        }
        switch (v.getId()) {
            case R.id.btnVideoTape:     // 录像
                // Stopping needs no checks. Starting needs a running stream and then starts only
                // when the tag is "off"; with no tag yet, stopRecord is called.
                if ("on".equals(btnVideoTape.getTag())) {
                    setRecordOpen(false);
                } else {
                    if (mnPlayControl.isRunning()) {
                        setRecordOpen("off".equals(btnVideoTape.getTag()));
                    } else {
                        ToastUtils.MyToast(getString(R.string.task_prelive));
                    }
                }
                break;
            case R.id.btnVoice: // 声音
                if (mnPlayControl.isRunning()) {
                    // Sound follows the tag: "off" turns it on, and anything else, including no
                    // tag, turns it off.
                    setVoiceOpen("off".equals(btnVoice.getTag()));
                } else {
                    ToastUtils.MyToast(getString(R.string.task_prelive));
                }
                break;
            case R.id.btn_back_video:   // 返回
            case R.id.tv_back_video_live:
                goBack();
                break;
            case R.id.iv_goto_4_screen:
                // Leaving full screen is done by forcing portrait; onConfigurationChanged then
                // redraws the layout.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.tv_tab_ptz:
                selectTab(1);
                break;
            case R.id.tv_tab_location:
                selectTab(2);
                break;
            case R.id.tv_tab_live_news:
                selectTab(3);
                break;
            case R.id.tv_tab_live_callback: // 跳转回放界面
                if ("on".equals(btnVideoTape.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                    return;
                }
                // Runs only when not recording and no navigation is already under way. Media is
                // stopped, and isGotoOtherActivity makes the lifecycle restart the stream on
                // return. 150 ms later the page's task is released and RulerAcrdActivity opens
                // with the device and channel.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    gotoOtherActivity();
                    isGotoOtherActivity = true;
                    LogUtil.i(TAG, "=============== goto RulerAcrdActivity.class  ===============");
                    Intent rulerIntent = new Intent(this, RulerAcrdActivity.class);
                    rulerIntent.putExtra("device_info", mDevice);
                    rulerIntent.putExtra("channelId", mChannelId);
                    myHandler.postDelayed(() -> {
                        mCurrentPlayView.releaseTask();
                        startActivityForResult(rulerIntent, 2000);
                    }, 150);
                }
                break;
            case R.id.tv_tab_live_smart:
                selectTab(5);
                break;
            case R.id.btn_phone:    // 通话
                // Type 4 devices ignore the phone button. When the tag is "off", the record
                // permission flow starts in "phone_talk" mode, and isClickTalk keeps lifecycle
                // pauses away from the stream; any other tag stops phone talk.
                if (mDevice.getType() == 4) {
                    return;
                }
                if (mnPlayControl.isRunning()) {
                    if ("off".equals(btnPhone.getTag())) {
                        isClickTalk = true;
                        tipsTipPre = "phone_talk";
                        mnPlayControl.getRecordMission(this, "phone_talk");
                    } else {
                        isClickTalk = false;
                        mnPlayControl.stopPhoneTalk();
                    }
                } else {
                    ToastUtils.MyToast(getString(R.string.task_prelive));
                }
                break;
            case R.id.iv_goto_full_screen:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.iv_switch_stream: // 切换码流
                if (mnPlayControl.isRunning()) {
                    if ("on".equals(btnVideoTape.getTag())) {
                        ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                        return;
                    }
                    // The tag holds "0" or "1", set by onNvrScreenChanned and onStreamModeChanged,
                    // and becomes the popup's selected code. The popup is centred above the button
                    // with a 10 px gap: a button at x 100 with width 60 and a popup 200 wide gives
                    // x = 100 + 30 - 100 = 30.
                    String tag = (String) ivSwitchStream.getTag();
                    int code = Integer.valueOf(tag);
                    streamSwitchPopWindow.setStreamCode(code);
                    ivSwitchStream.getLocationOnScreen(location);
                    int x = location[0] + ivSwitchStream.getWidth() / 2 - streamSwitchPopWindow.getPopupWidth() / 2;
                    int y = location[1] - streamSwitchPopWindow.getPopupHeight() - 10;
                    streamSwitchPopWindow.showAtLocation(ivSwitchStream, Gravity.NO_GRAVITY, x, y);
                } else {
                    ToastUtils.MyToast(getString(R.string.task_prelive));
                }
                break;
            case R.id.live_set: // 设备设置
                if (mDevice == null) return;
                if (!Constants.ISCLICK) return;
                // Settings open only for owners or sharers with config authority, when not
                // recording and no navigation is under way; result 888 is handled in
                // onActivityResult.
                if (mDevice.getAuthority() != 0 && !AuthorityManager.hadDeviceConfigAuthority(mDevice.getAuthority())) {
                    ToastUtils.MyToastBottom(getString(R.string.Err_NoRight));
                    return;
                }
                if ("on".equals(btnVideoTape.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                    return;
                }
                Constants.ISCLICK = false;
                gotoOtherActivity();
                Intent intent = new Intent(this, DevSetMainActivity.class);
                intent.putExtra("newDevice", mDevice);
                intent.putExtra("fromLive", true);
                startActivityForResult(intent, 888);
                break;
            default:
                break;
        }

    }

    public void selectTab(int index) {
        // Shows one panel and highlights one tab. Tab 1 is the rocker control, shown only for
        // device types 7, 10 and 13; tab 2 is presets; tab 3 is alarms and loads cloud alarms when
        // it has none. Tab 4 only highlights playback, tab 5 only highlights the smart tab, and
        // any other value changes nothing.
        switch (index) {
            case 1:
                if (mDevice.getType() == 7 || mDevice.getType() == 10 || mDevice.getType() == 13) {
                    ztpControlView.setVisibility(View.VISIBLE);
                } else {
                    ztpControlView.setVisibility(View.GONE);
                }
                tabLocationView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.GONE);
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
                break;
            case 2:
                ztpControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.VISIBLE);
                tabAlarmControlView.setVisibility(View.GONE);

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
                break;
            case 3:
                ztpControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.VISIBLE);
                if (!tabAlarmControlView.hadAlarms()) {
                    tabAlarmControlView.getCloudAlarm();
                }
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
                break;
            case 4:
                ztpControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.GONE);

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
                break;
            case 5:
                ztpControlView.setVisibility(View.GONE);
                tabLocationView.setVisibility(View.GONE);
                tabAlarmControlView.setVisibility(View.GONE);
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
                break;
            default:
                break;
        }
    }

    @OnTouch({R.id.tv_hold_and_talk, R.id.btnCot})
    public boolean onTouchView(View v, MotionEvent event) {    // 处理按住对讲与截图
        // In grid mode touches return false and are not consumed.
        if(!mIsMaxScreen) return false;
        if (v.getId() == R.id.tv_hold_and_talk) {
            // 同意/断开 【对讲】功能
            if (mDevice.getType() == 4) {
                return false;
            }
            if (!mnPlayControl.isRunning()) {
                ToastUtils.MyToast(getString(R.string.task_prelive));
                return false;
            }
            // Returning true keeps the gesture, so ACTION_UP arrives. ACTION_DOWN sets isClickTalk
            // and asks for the record permission in "only_talk" mode; ACTION_UP stops talk. Type 4
            // devices and stopped streams are not consumed.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                LogUtil.i(TAG, "== ACTION_DOWN ==");
                isClickTalk = true;
                tipsTipPre = "only_talk";
                mnPlayControl.getRecordMission(this, "only_talk");
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                LogUtil.i(TAG, "== ACTION_UP ==");
                mnPlayControl.stopTalk();
                isClickTalk = false;
            }
        } else if (v.getId() == R.id.btnCot) {
            if (!mnPlayControl.isRunning()) {
                ToastUtils.MyToast(getString(R.string.task_prelive));
                return false;
            }
            // The pressed icon shows while the button is held. On release a plain screenshot is
            // taken, with isCollection cleared so onCaptureEnd treats the image as a screenshot,
            // not a preset.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                btnCot.setImageResource(R.mipmap.live_list_btn_screenshot_pre);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                isCollection = false;
                mnPlayControl.screenCapture(false);
                btnCot.setImageResource(R.mipmap.live_list_btn_screenshot);
            }
        }
        return true;
    }

    /**
     * 录音权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 200 is handled. When the permission is granted, tipsTipPre picks the
        // mode: "only_talk" starts hold-to-talk, and any other value starts phone talk.
        if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if ("only_talk".equals(tipsTipPre)) {
                    LogUtil.i("tipsTipPre", "only_talk");
                    mnPlayControl.goGetRecord("only_talk");
                } else {
                    LogUtil.i("tipsTipPre", "phone_talk");
                    mnPlayControl.goGetRecord("phone_talk");
                }
            } else {
                // 权限被拒绝，提示去设置界面开启
                new RuleAlertDialog(this).builder().setCancelable(false).setTitle(null).setMsg(getString(R.string.set_permission) + "\r\n" + PermissionUtil.transformText(this, PermissionUtil.refusedPers)).setPositiveButton(getString(R.string.go_to_settings), view -> {
                    LogUtil.i(TAG, "去此应用的应用信息界面");
                    PermissionUtil.toPermissionSetting(this);
                }).setNegativeButton(getString(R.string.next_time_say), null).show();
            }
        }
    }


    public void setVoiceOpen(boolean voiceOpen) {
        if (voiceOpen) {
            mnPlayControl.startAudio();
        } else {
            mnPlayControl.stopAudio();
        }
    }

    public void setRecordOpen(boolean record) {
        if (record) {
            mnPlayControl.startRecord();
        } else {
           mnPlayControl.stopRecord();
        }
    }

    /**
     * Holds the activity through a WeakReference, so queued messages do not keep it reachable; a
     * message that arrives after the activity has been collected is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<LiveNvrPlayActivity> mActivity;

        public MyHandler(LiveNvrPlayActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            LiveNvrPlayActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 200:
                        LogUtil.i(activity.TAG,"handleMessage 200 .......");
                        // Message 200 comes from onResume in grid mode.
                        if(activity.isOnPause) {
                            LogUtil.i(activity.TAG,"handleMessage 200  activity.isOnPause  resumeTask() .......");
                            activity.mCurrentPlayView.resumeTask();
                        } else {
                            LogUtil.i(activity.TAG,"handleMessage 200  reStartLive() .......");
                            activity.mCurrentPlayView.reStartLive();
                        }
                        activity.isOnPause = false;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void addIpcForChannel(int channelId) {

    }

    @Override
    public void delPrePositionSuc(PrePositionDelBean devId) {
        // A successful delete reloads the preset list; a failure only shows a network message.
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
        }
        // 删除成功后重新获取预置点列表
        shakingListHelper.getShakingPrePositionList(mDevice.getId());
    }

    @Override
    public void delPrePositionFailed(Object devId) {
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
        }
        ToastUtils.MyToastBottom(getString(R.string.net_noperfect));
    }

    /**
     * 获取预置点列表成功
     */
    @Override
    public void getPrePositionSuc(PrePositionGetBean datas) {
        // During a save the loading dialog stays up for the capture that follows.
        if (!isCollection) {
            if (zProgressHUD != null) {
                zProgressHUD.dismiss();
            }
        }
        perPosTion = datas;
        tabLocationView.setData(datas.getList());
        userPostion.clear();
        // 记录未使用的预置点编号和已使用的最大编号
        for (int i = 0; i < 6; i++) {
            boolean isSame = false;
            for (PrePositionBean dt : datas.getList()) {
                if (dt.getPostion_id().equals(String.valueOf(i))) {
                    isSame = true;
                    if (maxPositionId < i) {
                        maxPositionId = i;
                    }
                }
            }
            if (!isSame) {
                userPostion.add(String.valueOf(i));
            }
        }
        // When this fetch was part of a save, a full list ends the save with a message; otherwise
        // capture starts, and its result arrives in onCaptureEnd.
        if (isCollection) {
            LogUtil.i(TAG, " == getPrePositionSuc == + isCollection " + isCollection);
            if (userPostion.size() == 0) {
                isCollection = false;
                if (zProgressHUD != null) {
                    zProgressHUD.dismiss();
                }
                ToastUtils.MyToastBottom(getString(R.string.preset_point_full));
                return;
            }
            if (!mnPlayControl.screenCapture(true)) {
                isCollection = false;
            }
        }
    }

    /**
     * 获取预置点列表失败
     */
    @Override
    public void getPrePositionFailed(String err) {
        // The shown list is cleared, while perPosTion keeps its previous value.
        tabLocationView.setData(null);
    }

    @Override
    public void onGetTFStateConfigCallBack(TFStateConfigBean tfStateConfigBean) {
        // 获取到 Tf Card 状态的回调
        // 获取TF卡的状态
        String tfStatus = TFCardUtils.getTFCardState(tfStateConfigBean);
        // Only "NeedFormat" stores YES under the serial and prompts for formatting; every other
        // state stores NO. The home screen is told to refresh in every case.
        if ("NULL".equals(tfStatus) || "Reinsert".equals(tfStatus)) {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");
        } else if ("Normal".equals(tfStatus) || "AutoFormat".equals(tfStatus)) {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");
        } else if ("NeedFormat".equals(tfStatus)) {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "YES");
            formatTfCard();
        } else {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");
        }
        // 通知 Home 界面去更新
        notifyDevice();
    }

    @Override
    public void onGetTFStateCallBack(TFStateBean tfStateBean) {}

    /**
     * 提示 TF 卡去格式化
     */
    private void formatTfCard() {
        try {
            new RuleAlertDialog(this).builder().setTitle(getString(R.string.notifyTitle)).setMsg(getString(R.string.goto_tf_card_format_information)).setMsgAlignStyle(Gravity.CENTER).setPositiveButton(getString(R.string.go_now), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The format screen is blocked while recording. Otherwise media stops, and the
                    // new or old TF screen opens depending on AbilityTools.isNewProtocol.
                    if ("on".equals(btnVideoTape.getTag())) {
                        ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                        return;
                    }
                    gotoOtherActivity();
                    if (AbilityTools.isNewProtocol(mDevice, true)) {
                        // 若开启新协议，则跳转至新的 TF 卡格式化界面
                        Intent intentDevSetTFActivity = new Intent(LiveNvrPlayActivity.this, DevSetTFActivity.class);
                        intentDevSetTFActivity.putExtra("device", mDevice);
                        startActivity(intentDevSetTFActivity);
                    } else {
                        Intent intentDevSetTFActivity = new Intent(LiveNvrPlayActivity.this, Old_DevSetTFActivity.class);
                        intentDevSetTFActivity.putExtra("device", mDevice);
                        startActivity(intentDevSetTFActivity);
                    }
                }
            }).setNegativeButton(getString(R.string.temporarily_not_formatted), null).setNegativeBtnColor(getResources().getColor(R.color.style_gray_1_text_color)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新主界面
     */
    private void notifyDevice() {
        // Does nothing when no HomeActivity instance exists.
        if (HomeActivity.getInstance() != null) {
            HomeActivity.getInstance().refreshNotify();
        }
    }

    public void shareDue(String sn) {
        // Reacts only to this device's serial. Recording stops, the page's stream is released and
        // one non-cancelable dialog is shown; it is created once and never shown twice at the same
        // time, and its button closes the screen.
        if(mDevice != null && mDevice.getSn().equals(sn)) {
            if ("on".equals(btnVideoTape.getTag())) {
                mnPlayControl.stopRecord();
            }
            mCurrentPlayView.releaseTask();
            if(shareDueDlg == null) {
                shareDueDlg = new RuleAlertDialog(LiveNvrPlayActivity.this).builder().setTitle(getString(R.string.notifyTitle)).setMsg(getString(R.string.tv_share_expired_or_canneled)).setMsgAlignStyle(Gravity.CENTER).setCancelable(false).setCanceledOnTouchOutside(false).setPositiveButton(getString(R.string.buy_person_face_i_know), view -> {
                    shareDueFinish();
                });
            }
            if(!shareDueDlg.isShowing()) {
                shareDueDlg.show();
            }
        }
    }
    public void shareDueFinish() {
        try {
            // isDestory is set before finish, so onPause does not try to pause the released
            // stream.
            cachedThreadPool.execute(()->{
                isDestory = true;
                finish();
            });
        } catch(Exception E) {
            E.printStackTrace();
        }
    }
    /**
     * Receives the current channel's play control events and is attached to each control in
     * onChannelChanned. The tags set here are what the rest of the class checks; for example, "on"
     * on the record button blocks navigation and stream switching.
     */
    public class LPlayControlLinstener implements MNPlayControlLinstener {
        @Override
        public void onSceenExpand() {
            // The player's expand and shrink requests become forced landscape and forced portrait.
            LiveNvrPlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onSceenShrink() {
            LiveNvrPlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        public void onCaptureEnd(File screenPath) {
            // A null path fails either the preset save (dialog closed, isCollection cleared) or a
            // plain screenshot.
            if (screenPath == null) {
                if (isCollection) {
                    isCollection = false;
                    ToastUtils.MyToastBottom(getString(R.string.failed_set_presets));
                    if (zProgressHUD != null) {
                        zProgressHUD.dismiss();
                    }
                } else {
                    ToastUtils.MyToastBottom(getString(R.string.cot_image_failed));
                }
            } else {
                LogUtil.i(TAG, isCollection + " , 截图路径：" + screenPath.getPath());
                if (isCollection) {
                    // Setting the preset on the device continues in onSetSessionCtrl.
                    if(mnPlayControl == null) return;
                    // The lowest free slot is used. onCollection or getPrePositionSuc has already
                    // refused to save when userPostion was empty.
                    mnPlayControl.setPrePosition(userPostion.get(0), screenPath.getPath());
                } else {
                    ToastUtils.MyToastBottom(getString(R.string.screenshot_success));
                }
            }
        }

        @Override
        public void onRecordStat() {
            ToastUtils.MyToastBottom(getString(R.string.task_videoing));
            // The "on" tag is set in both modes; only the icon change waits for full screen.
            btnVideoTape.setTag("on");
            if(mIsMaxScreen) {
                btnVideoTape.setImageResource(R.mipmap.live_list_btn_video_pre);
            }
        }

        @Override
        public void onRecordEnd(String videoPath) {
            // A null path means the recording failed; the tag returns to "off" either way.
            if (videoPath != null) {
                ToastUtils.MyToastBottom(getString(R.string.task_videosucc));
            } else {
                ToastUtils.MyToastBottom(getString(R.string.task_videofailed));
            }
            btnVideoTape.setTag("off");
            if(mIsMaxScreen) {
                btnVideoTape.setImageResource(R.mipmap.live_list_btn_video);
            }
        }

        @Override
        public void onSetSessionCtrl(String devId, int cmdctr, String sentenceId, boolean isCorrect, String fileName) {
            // Only the reply to a save in progress is handled, and that reply ends the save. A
            // false isCorrect shows the already-collected message, and an empty file name shows a
            // network message. Otherwise, unless recording, media stops and the naming screen
            // opens with request 1000, the slot, the file and the highest slot id.
            if (!isCollection) return;
            isCollection = false;
            if (zProgressHUD != null) {
                zProgressHUD.dismiss();
            }
            if (!isCorrect) {
                ToastUtils.MyToastBottom(getString(R.string.has_been_collected));
                return;
            }
            if (fileName == null || "".equals(fileName)) {
                ToastUtils.MyToastBottom(getString(R.string.net_noperfect));
                return;
            } else {
                if ("on".equals(btnVideoTape.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                    return;
                }
               gotoOtherActivity();
                // 跳转设置预置点名称界面
                Intent intent = new Intent(LiveNvrPlayActivity.this, SetPerPositionNameActivity.class);
                intent.putExtra("fileName", fileName);
                intent.putExtra("positionId", sentenceId);
                intent.putExtra("maxPositionId", maxPositionId);
                intent.putExtra("devId", mDevice.getId());
                startActivityForResult(intent, 1000);
            }
        }

        @Override
        public void onDelSessionCtrl(String devId, int cmdctr, String sentenceId, boolean isCorrect) {

        }

        @Override
        public void onGotoSessionCtrl(String devId, int cmdctr, String sentenceId, boolean isCorrect) {

        }

        @Override
        public void onCardAlarmTaskStart() {

        }

        @Override
        public void onCloudAlarmTaskStart() {

        }

        @Override
        public void onHadTfCard(boolean isPushed) {

        }

        @Override
        public void playFinished(int playStat) {

        }

        @Override
        public void onClickScreenshot(String screenshotPath) {
            // Opening the album is blocked while recording; otherwise media stops before the
            // screenshot path is handed over.
            if ("on".equals(btnVideoTape.getTag())) {
                ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                return;
            }
            gotoOtherActivity();
            // 跳转相册查看截图
            Intent intent = new Intent(LiveNvrPlayActivity.this, AlbumActivity.class);
            intent.putExtra("screenshot", screenshotPath);
            startActivity(intent);
        }

        @Override
        public void onToborder() {
            // 云台转到边界时震动提示
            VibratorUtil.Vibrate(LiveNvrPlayActivity.this, 200);
        }

        @Override
        public void onSdCardVideos(String videos, String message) {

        }

        @Override
        public void onSetFiveOnResume() {

        }

        @Override
        public void onDownloadTaskStatus(boolean videoPlayIslive, int result, float progress, String id) {

        }

        @Override
        public void runSpeed(int videoPlayTotalTime, int videoPlayTime, int remainingTime, int startTime, int endTime, int nextSTime, long d1, long d2) {

        }

        @Override
        public void screenOrientation(int wh) {

        }

        @Override
        public void onStreamModeChanged(int streamCode) {
            // Grid mode ignores this and keeps the "1" set by onNvrScreenChanned. Code 0 sets the
            // tag to "0" with the HD icon; any other code sets "1".
            if(!mIsMaxScreen) return;
            if (streamCode == 0) {
                ivSwitchStream.setTag("0");
                ivSwitchStream.setImageResource(R.mipmap.live_list_btn_hd);
            } else {
                ivSwitchStream.setTag("1");
                ivSwitchStream.setImageResource(R.mipmap.live_list_btn_flu);
            }
        }

        @Override
        public void onAudioSwitchChanged(boolean needOpen) {
            // The sound tag follows the player only in full screen; in grid mode it keeps its last
            // value.
            if(!mIsMaxScreen) return;
            if (needOpen) {
                btnVoice.setImageResource(R.mipmap.live_list_btn_sound_pre);
                btnVoice.setTag("on");
            } else {
                btnVoice.setImageResource(R.mipmap.live_list_btn_sound);
                btnVoice.setTag("off");
            }
        }

        @Override
        public void onHoldTalkSwitchChanged(boolean needOpen) {
            // The hold-to-talk tag, read by gotoOtherActivity, changes only in full screen.
            if(!mIsMaxScreen) return;
            if (needOpen) {
                tvHoldAndTalk.setTag("on");
                tvHoldAndTalk.setImageResource(R.mipmap.live_list_btn_voice_pre);
            } else {
                tvHoldAndTalk.setTag("off");
                tvHoldAndTalk.setImageResource(R.mipmap.live_list_btn_voice);
            }
        }

        @Override
        public void onPhoneTalkSwitchChanged(boolean needOpen) {
            // The phone tag, read by the phone button and gotoOtherActivity, changes only in full
            // screen.
            if(!mIsMaxScreen) return;
            if (needOpen) {
                btnPhone.setTag("on");
                btnPhone.setImageResource(R.mipmap.live_list_btn_call_pre);
            } else {
                btnPhone.setTag("off");
                btnPhone.setImageResource(R.mipmap.live_list_btn_call);
            }
        }

        @Override
        public void OnDecryptStatus(String param1, String ctrlCmd, int ctrlId) {

        }
    }
}
