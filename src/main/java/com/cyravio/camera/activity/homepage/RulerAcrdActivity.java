/*
 * Drives a playback screen for one camera device with two timelines: recordings on the device's
 * memory card (tab 0) and cloud recordings (tab 1), each drawn on its own RulerView. Dragging a
 * ruler, picking a date, or a clip ending asks rulerCache or cloudRecordManager for the clip at
 * that time, and their callbacks start it on the shared mnPlayControl, whose runSpeed ticks move
 * the ruler along with the video. Three MTimer instances, told apart by cookie in
 * OnMTimerFinished, debounce seeks, time out queries and hold off ruler syncing after a task
 * starts. Blocking player calls run on cachedThreadPool and return through myHandler or
 * runOnUiThread, while flags such as searchData, stopToGoTime, isFinished and isTimeSelectBack
 * decide whether lifecycle events resume, skip or restart playback. A quick-browse mode downloads
 * and decrypts alarm snapshots, shows them in turn through QuickAlarmRunable and can pack them
 * into an MP4 to save or share.
 */
package com.cyravio.camera.activity.homepage;

import MNSDK.MNJni;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.alibaba.fastjson.JSON;
import com.dev.config.DevSetInterface;
import com.dev.config.TFStorageManager;
import com.dev.config.bean.TFStateBean;
import com.dev.config.bean.TFStateConfigBean;
import com.google.gson.Gson;
import com.vallavel.ruler.RulerView;
import com.vallavel.ruler.bean.OnBarMoveListener;
import com.vallavel.ruler.bean.TimeCardBean;
import com.vallavel.ruler.bean.TimeSectionBean;
import com.vallavel.ruler.bean.TimeSlot;
import com.vallavel.ruler.utils.DateUtils;
import com.vallavel.ruler.utils.RulerCardCacheUtils;
import com.prilalix.decrypt.DecryptDialog;
import com.prilalix.decrypt.EncryptedDeviceManager;
import com.prilalix.decrypt.OnDecryptDialogLinstener;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.OnDownloadListener;
import com.prilalix.player.MNControlAction;
import com.prilalix.player.MNPlayControlLinstener;
import com.prilalix.player.PrilaLixPlayControl;
import com.prilalix.player.tools.AbilityTools;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.adddev.DevHelpActivity;
import com.cyravio.camera.activity.alarm.TimeSelectActivity;
import com.cyravio.camera.activity.devconfiguration.DevSetTFActivity;
import com.cyravio.camera.activity.personal.AlbumActivity;
import com.cyravio.camera.activity.personal.ShopWebActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.AlarmTypeBean;
import com.cyravio.camera.bean.AlarmsBean;
import com.cyravio.camera.bean.DynamicTypeBean;
import com.cyravio.camera.bean.Record24Bean;
import com.cyravio.camera.presenter.PointVideoHelper;
import com.cyravio.camera.tools.AuthorityManager;
import com.cyravio.camera.utils.AlarmsSmallComparator;
import com.cyravio.camera.utils.BitmapUtils;
import com.cyravio.camera.utils.ClickEventFrequency;
import com.cyravio.camera.utils.CloudRecordManager;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.DateUtil;
import com.cyravio.camera.utils.FileUtil;
import com.cyravio.camera.utils.LocalRecordManager;
import com.cyravio.camera.utils.LocalStorageUtils;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.ShareUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.StatusBarUtil;
import com.cyravio.camera.utils.StatusUtils;
import com.cyravio.camera.utils.TFCardUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.DownTFVideoDialog;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.views.SelectNvrChannelWindow2;
import com.cyravio.camera.views.SpeedAdjustPopWindow;
import com.cyravio.camera.views.TimeSelectPopWindow;
import com.cyravio.camera.widget.MTimer;
import com.cyravio.camera.widget.QuickBrowseDialog;
import com.cyravio.camera.widget.RuleAlertDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * TF卡录像 / 云录像 标尺回放
 */
public class RulerAcrdActivity extends AppCompatActivity implements SpeedAdjustPopWindow.OnPlaySpeedChangedListener, QuickBrowseDialog.OnQucikListener, MTimer.OnMTimerListener, DevSetInterface.TFStorageCallBack, SelectNvrChannelWindow2.OnChannelSelectedListener, LocalRecordManager.OnLocalRecordLinstener, TimeSelectPopWindow.OnTimeSelectedListener {
    private String TAG = RulerAcrdActivity.class.getSimpleName();

    @BindView(R.id.ll_touch_layout)
    RelativeLayout llTouchLayout;
    @BindView(R.id.btn_back_video)
    ImageView btnBackVideo;
    @BindView(R.id.live_title_rl)
    RelativeLayout liveTitleRl;
    @BindView(R.id.ruler_view)
    RulerView rulerView;
    @BindView(R.id.iv_right_more)
    ImageView ivRightMore;
    @BindView(R.id.tv_line_hms)
    TextView tvLineHms;
    @BindView(R.id.result_text)
    TextView resultText;
    @BindView(R.id.iv_left_more)
    ImageView ivLeftMore;
    @BindView(R.id.tv_card_playback)
    TextView tvCardPlayback;
    @BindView(R.id.tv_cloud_playback)
    TextView tvCloudPlayback;
    @BindView(R.id.rl_main_lay)
    RelativeLayout rlMainLay;
    @BindView(R.id.iv_no_permission)
    ImageView ivNoPermission;
    @BindView(R.id.tv_no_permission)
    TextView tvNoPermission;
    @BindView(R.id.tl_no_permission_lay)
    RelativeLayout tlNoPermissionLay;
    @BindView(R.id.btnVideoTape)
    ImageView btnVideoTape;
    @BindView(R.id.btnCot)
    ImageView btnCot;
    @BindView(R.id.btnVoice)
    ImageView btnVoice;
    @BindView(R.id.ll_tool_lay)
    LinearLayout llToolLay;
    @BindView(R.id.btnDownload)
    ImageView btnDownload;
    @BindView(R.id.rl__state_layout)
    RelativeLayout rlStateLayout;
    @BindView(R.id.iv_card_type)
    ImageView ivCardType;
    @BindView(R.id.linear_card)
    RelativeLayout linearCard;
    @BindView(R.id.ruler_view_cloud)
    RulerView rulerViewCloud;
    @BindView(R.id.result_text_cloud)
    TextView resultTextCloud;
    @BindView(R.id.tv_line_hms_cloud)
    TextView tvLineHmsCloud;
    @BindView(R.id.iv_right_more_cloud)
    ImageView ivRightMoreCloud;
    @BindView(R.id.iv_left_more_cloud)
    ImageView ivLeftMoreCloud;
    @BindView(R.id.iv_cloud_type)
    ImageView ivCloudType;
    @BindView(R.id.linear_cloud)
    RelativeLayout linearCloud;
    @BindView(R.id.tv_alarm_tip)
    TextView tvAlarmTip;
    @BindView(R.id.tv_quick_view)
    TextView tvQuickView;
    @BindView(R.id.tv_quick_view_cloud)
    TextView tvQuickViewCloud;
    @BindView(R.id.tv_channel_name)
    TextView tvChannelName;
    @BindView(R.id.tv_nvr_card_title)
    TextView tvNvrCardTitle;
    @BindView(R.id.ll_title_lay)
    LinearLayout llTitleLay;

    @BindView(R.id.fl_ruler_content)
    FrameLayout flRulerContent;
    @BindView(R.id.fl_ruler_content_cloud)
    FrameLayout flRulerContentCloud;
    @BindView(R.id.tv_btn_go)
    TextView tvBtnGo;
    @BindView(R.id.mn_play_control)
    PrilaLixPlayControl mnPlayControl;

    /**
     * Debounces ruler seeks. startRulerTime runs it for 500 ms after a drag ends, and when it
     * fires with cookie 123456, OnMTimerFinished plays from the time shown on the active ruler. A
     * new drag inside those 500 ms stops it, so only the final bar position is played.
     */
    private MTimer rulerTimer;
    /**
     * Query timeout, cookie 7002. loadingDialogShow arms it for 20 s and the card refresh button
     * re-arms it for 15 s. If it fires, the card tab switches to its record-timeout panel and the
     * cloud tab to its error state, and the loading dialog is closed.
     */
    private MTimer reqTimer;
    /**
     * Cookie 10000. startStepTime runs it for 1500 ms whenever a new playback task starts or a
     * clip is missing. stopToGoTime is cleared only when it fires, so the ruler does not follow
     * player ticks until then.
     */
    private MTimer stepGoTime;

    /**
     * Active tab: 0 is the memory-card ruler, 1 the cloud ruler. setTfCardView, setCloudPerView
     * and the panel helpers return unless their own tab is active, and the query callbacks dismiss
     * the shared loading dialog only for the active tab.
     */
    private int currentViewId = 0; //子 ViewID

    /**
     * While true, runSpeed and playFinished ignore the player. It is set on every ruler drag and
     * by each startStepTime and cleared only by the stepGoTime timer, so a bar the user just
     * dragged is not pulled back by position ticks from the previous task.
     */
    private boolean stopToGoTime = true;//是否终止滑动时间自动播放
    /**
     * Device read from the launching intent in initData; almost every method reads its serial
     * number, type or authority, so it has to be present before either ruler is set up.
     */
    private DevicesBean mDevice; //子设备
    private LoadingDialog loadingDialog; //查询回调视频等待动画

    /**
     * True from the moment a different day or time is requested until a clip of it starts playing.
     * While it is set, playFinished, onResume, onQuickDismiss and the no-selection picker return
     * do not move on to another clip.
     */
    private boolean searchData = false;

    /**
     * Last time reported by either ruler's bar listener. It is the anchor passed to the managers
     * when a drag crosses into the previous or next day, and it is moved forward when playFinished
     * starts the next day's search.
     */
    private long mCurrentTime;//标尺时间

    ArrayList<DynamicTypeBean.DynamicType> mAlarmTypes = new ArrayList<>();

    SelectNvrChannelWindow2 channelWindow;//选择通道

    /**
     * When true, the next onPlayTFCard opens a new task with playTfCardVideo and clears the flag;
     * when false it calls playTfCardVideoChange to switch inside the running task. Every new
     * search, day change, channel change, download or return from another screen sets it back to
     * true.
     */
    private boolean isChannelLocalRecordTime = true;

    //**************************************** 云标尺 *************************************************
    private boolean mCloudRecordTimeIsChanged = true;

    /**
     * Asks the device for its memory-card state; the answer comes back through
     * onGetTFStateConfigCallBack or onGetTFStateCallBack.
     */
    private TFStorageManager tfStorageManager;
    /**
     * Last state reported by cloudRecordManager. setCloudPerView picks the cloud panel from it,
     * and onResume, onActivityResult, onSetFiveOnResume and the cloud quick-view button read it to
     * decide whether cloud playback can resume.
     */
    private CloudRecordManager.CloudState mCloudStore = CloudRecordManager.CloudState.Cloud_Store_State_Ready;

    //**************************************** 卡标尺 *************************************************
    private TFState mTfStore = TFState.TF_Store_Requesting;
    /**
     * Progress of the day's recording query on the card tab. It is Requesting while a search runs;
     * Timeout makes setTfCardView show the refresh panel even when the card itself is fine.
     */
    private TFRecordState mTfRecordStore = TFRecordState.TF_Record_Requesting;
    private boolean hadTfLocalViewPermission = true;
    /**
     * False when the day's query for a working card returned no slots; setTfCardView then shows
     * the no-recordings panel and onCardAlarmTaskStart releases any task that starts.
     */
    private boolean hadTfLocalRecordToday = true;
    /**
     * Set once the first day query has answered. Until then a Normal card state from setTFState
     * does not redraw, so the card tab is not shown as playable before its recordings are known.
     */
    private boolean returnVideoResults = false;
    /**
     * Set before opening the time picker or the album. onResume then skips its own restart,
     * leaving playback to onActivityResult, and it lets the cloud branch resume a paused task
     * instead of seeking.
     */
    private boolean isTimeSelectBack = false;

    LocalRecordManager localRecordManager;
    /**
     * Makes the first Using state of the cloud tab play the newest clip through playLastVideo;
     * later Using states seek to the ruler time instead.
     */
    private boolean isFristCloadPlay = true;
    private boolean isSelectTimeCloadPlay = false;
    /**
     * Lets tfCardUsing play the last clip when no earlier viewing time is saved; it is set again
     * on channel change and when a card day is picked.
     */
    private boolean isFristCardPlay = true;

    /**
     * Counts tfCardUsing runs since entry or the last channel change; only the first run restores
     * the saved time or plays the last clip, later runs seek to the ruler time.
     */
    private int isFristCardReqTimes = 0;


    /**
     * Holds the card recordings of the shown day and channel and chooses which clip to play; it
     * stays null when the device is offline or lacks local-video rights, so card paths check it
     * first.
     */
    private RulerCardCacheUtils rulerCache;//卡录像标尺

    /**
     * Alarm filter sent with every cloud query; rebuilt by initAlarms from the device's dynamic
     * alarm types.
     */
    private ArrayList<AlarmTypeBean> localAlarmTypes = new ArrayList<>(); //设置云接口参数需要

    private SpeedAdjustPopWindow speedAdjustPop;

    /**
     * Quick-browse bookkeeping: totalPerAlarm is the number of snapshots chosen, downloadSucAlarm
     * and downloadFailAlarm count finished downloads each way, and playComplete counts frames
     * shown plus failed downloads. QuickAlarmRunable compares them to detect the end.
     */
    private int totalPerAlarm = 0;
    private int downloadSucAlarm = 0;
    private int downloadFailAlarm = 0;
    private int playComplete = 0;


    /**
     * Rate descriptors for MNJni.SwitchPlayRate, built once from the enum ordinals and reused both
     * for speed changes and for re-applying the chosen speed when a new card task starts.
     */
    MNJni.MNPlayRateType MPRT_NORMAL_Type = new MNJni.MNPlayRateType(MNJni.MNPlayRateType.MN_PLAY_RATE_TYPE.MPRT_NORMAL.ordinal());
    MNJni.MNPlayRateType MPRT_SLOW_Type = new MNJni.MNPlayRateType(MNJni.MNPlayRateType.MN_PLAY_RATE_TYPE.MPRT_SLOW.ordinal());
    MNJni.MNPlayRateType MPRT_FAST_Type = new MNJni.MNPlayRateType(MNJni.MNPlayRateType.MN_PLAY_RATE_TYPE.MPRT_FAST.ordinal());
    /**
     * Background display thread of quick browse; created in onCreate and stopped on dismiss, on
     * destroy and whenever a normal task starts.
     */
    QuickAlarmRunable quickTask = null;
    /**
     * Runs blocking player and file calls (pause, release, download, link status, decryption) off
     * the main thread; results come back through myHandler or runOnUiThread because views may only
     * be touched on the main thread.
     */
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    /**
     * Channel whose card recordings are shown; 0 unless a type 4 device was opened with a
     * channelId extra or another channel was chosen. It is part of each recording JSON key, ymd +
     * "_" + channel.
     */
    private int mChannelId = 0;
    /**
     * Stream index passed to card playback; it stays 0 in this screen.
     */
    private int mStream = 0;
    /**
     * Static, so shared by every instance of this screen. Set in onStop, finishActivity and
     * shareDue, cleared in onCreate, onResume and on return from the album; callbacks, timers and
     * panel methods return early while it is true.
     */
    private static boolean isFinished;
    private DownTFVideoDialog downTFVideoDialog;

    /**
     * Rebuilds localAlarmTypes from the device's dynamic types, copying only alarm type and
     * subtype and leaving out entries whose id is 0; for example ids 0, 3 and 8 give two filter
     * entries. Clearing first keeps repeated calls from adding duplicates.
     */
    public void initAlarms(ArrayList<DynamicTypeBean.DynamicType> alarmTypes) {
        if (localAlarmTypes != null) {
            localAlarmTypes.clear();
        }
        for (DynamicTypeBean.DynamicType bean : alarmTypes) {
            if (bean.getId() != 0) {
                AlarmTypeBean alarmTypeBean = new AlarmTypeBean();
                alarmTypeBean.setAlarmType(bean.getAlarmType());
                alarmTypeBean.setSubAlarmType(bean.getSubAlarmType());
                localAlarmTypes.add(alarmTypeBean);
            }
        }
    }

    /**
     * Static handle set in onCreate and cleared in onDestroy and read through getInstace, for
     * example to call shareDue; it is null when no playback screen exists.
     */
    private static RulerAcrdActivity instance;

    public static RulerAcrdActivity getInstace() {
        return instance;
    }

    /**
     * link_way and wifiSignal come from the intent and are passed unchanged into every
     * setPointVideoData traffic report.
     */
    private int link_way;
    private int wifiSignal;
    private PointVideoHelper pointVideoHelper;

    /**
     * Order matters: views are bound before rlStateParam is taken, initHelper's timers and
     * initLinstener's player callbacks exist before initData links the device, and initData sets
     * mDevice before initView builds the alarm filter from it. The rulers themselves are set up
     * when myHandler handles message 1000, 200 ms later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruler_card);
        click_time = System.currentTimeMillis();
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusUtils.setPaddingSmart(this, liveTitleRl);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        isFinished = false;
        rlStateParam = (FrameLayout.LayoutParams) rlStateLayout.getLayoutParams();
        rlStateLayout.setVisibility(View.INVISIBLE);
        instance = this;
        quickTask = new QuickAlarmRunable();
        LogUtil.WriteLog(TAG, "", "ANDROID 进入回放页面");
        initHelper();
        initLinstener();
        initData();
        initView();
        // currentViewId already starts at 0, so this call returns at once; the card panel is drawn
        // later by initTfCardRuler.
        setSelectView(0);
        localRecordManager = new LocalRecordManager(this);
        initDownloadTfDialog();
        // Removes quick-browse files from an earlier visit, so downLoad's file-exists check cannot
        // pick up old snapshots.
        clearCache();
        link_way = getIntent().getIntExtra("link_type", -1);
        wifiSignal = getIntent().getIntExtra("wifiSignal", 0);
        pointVideoHelper = new PointVideoHelper();
        // Resets the shared traffic baseline so the first report from this screen counts from
        // zero.
        PointVideoHelper.CutentRuldFlowTip = 0.0;
        //延时初始化云标尺和卡标尺
        myHandler.sendEmptyMessageDelayed(1000, 200);
        // Installs the touch listener that restarts the five-minute auto-pause for 4G devices.
        onViewClicked();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * When the system recreates the screen with saved state, the native SDK is initialised again
     * and the session logged out and in on a new thread with the stored user id and token; the
     * server domain falls back to Constants.SEVERDOMAIN and the country code to "US" when nothing
     * is stored. Exceptions are only printed.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
            //app activity资源被销毁需要重新初始化sdk
            if (savedInstanceState != null) {
                MNJni.Init();
                //重新连接
                new Thread(() -> {
                    MNJni.Logout();
                    BaseApplication.getInstance().startWriteSdkLog(true);
                    MNJni.Login(SharedPreferUtils.read("Info_Login", "USER_ID", ""),
                            SharedPreferUtils.read("Info_Login", "idm_token", ""),
                            SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN),
                            SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US")
                    );
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the encrypted temp, decrypted snapshot and quick MP4 folders on the pool, so every
     * quick browse starts from empty folders.
     */
    private void clearCache() {
        cachedThreadPool.execute(() -> {
            FileUtil.deleteFile(LocalStorageUtils.getQuickGlanceTempDir());
            FileUtil.deleteFile(LocalStorageUtils.getQuickGlanceUnencryptDir());
            FileUtil.deleteFile(LocalStorageUtils.getQuickGlanceMp4Dir());
        });
    }

    /**
     * Chooses the landscape or portrait layout from the measured screen size, then creates the
     * speed popup, loading dialog (closing itself after 30 s), quick-browse dialog and
     * download-range popup. It must follow initData because the alarm filter is built from
     * mDevice.
     */
    private void initView() {
        int[] mScreenSize = getScreenSize();
        int width = mScreenSize[0];
        int height = mScreenSize[1];
        if (width > height) {
            setLandscapeView();
        } else {
            setPortraitView();
        }
        speedAdjustPop = new SpeedAdjustPopWindow(this);
        speedAdjustPop.setOnPlaySpeedChangedListener(this);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.style_blue_2_color);
        loadingDialog.setTimeOut(30 * 1000);

        quickDialog = new QuickBrowseDialog(this);
        quickDialog.setOnQucikListener(this);

        selectDownTimePop = new TimeSelectPopWindow(this);
        selectDownTimePop.setTimeSelectedListener(this);

        mAlarmTypes.addAll(DynamicTypeBean.getDynamicListByDevice(mDevice));
        initAlarms(mAlarmTypes);
    }

    private TimeSelectPopWindow selectDownTimePop;

    /**
     * The dialog's own callback only resets and closes it; the dismiss listener does the work, so
     * any close (button, failure, success, decryption loss) stops the device download with
     * downloadTfTask on the pool and then restarts playback on the active tab at the time shown on
     * its ruler.
     */
    private void initDownloadTfDialog() {
        downTFVideoDialog = new DownTFVideoDialog(this, () -> {
            downTFVideoDialog.setLodingProgress(0);
            downTFVideoDialog.dismiss();
        });
        downTFVideoDialog.setOnDismissListener(di -> {
            try {
                downTFVideoDialog.setLodingProgress(0);
                cachedThreadPool.execute(() -> {
                    mnPlayControl.downloadTfTask();
                    myHandler.post(() -> {
                        if (currentViewId == 0) {
                            if (rulerCache != null) {
                                isChannelLocalRecordTime = true;
                                String resultTime = resultText.getText().toString().trim();
                                long longTime = DateUtil.convertString2Time(resultTime, DateUtil.DEFAULT_FORMAT);
                                rulerCache.playLocalVideo(longTime);
                            }
                        } else {
                            if (cloudRecordManager != null) {
                                // Marking the 24-hour stream as paused makes the next
                                // OnCloudAlarmPlay build a new task rather than switching inside
                                // the old one.
                                is24CloudPauseed = true;
                                String resultTime = resultTextCloud.getText().toString().trim();
                                long longTime = DateUtil.convertString2Time(resultTime, DateUtil.DEFAULT_FORMAT);
                                cloudRecordManager.setChangedTheTime(longTime);
                            }
                        }
                    });
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The second MTimer argument is the cookie OnMTimerFinished receives: 123456, 7002 and 10 *
     * 1000 = 10000. It is not a duration; durations are passed to startTimer in the start helpers.
     */
    private void initHelper() {
        rulerTimer = new MTimer(this, 123456);
        reqTimer = new MTimer(this, 7002);
        stepGoTime = new MTimer(this, 10 * 1000);
        tfStorageManager = new TFStorageManager(this);
    }

    /**
     * Selecting the tab already shown does nothing. Otherwise recording, sound and any pending
     * ruler seek are stopped, the player is paused on the pool, and only after that pause returns
     * are the video model, tab colours and panel set on the main thread, with
     * isChannelLocalRecordTime reset so the next card clip opens a new task.
     */
    public void setSelectView(int viewId) {
        if (currentViewId == viewId) {
            return;
        }
        currentViewId = viewId;
        if ("on".equals(btnVideoTape.getTag())) {
            mnPlayControl.stopRecord();
        }
        if ("on".equals(btnVoice.getTag())) {
            setVoiceOpen(false);
        }
        mnPlayControl.setVisibilityTip(false);
        stopRulerTime();
        try {
            cachedThreadPool.execute(() -> {
                mnPlayControl.mnts_Paused();
                myHandler.post(() -> {
                    isChannelLocalRecordTime = true;
                    if (viewId == 0) {
                        mnPlayControl.setVideoModel(MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD);
                        tvCardPlayback.setTextColor(ContextCompat.getColor(this, R.color.style_final_white_text_color));
                        tvCardPlayback.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_blue_left_normal_select));
                        tvCloudPlayback.setTextColor(ContextCompat.getColor(this, R.color.style_blue_2_color));
                        tvCloudPlayback.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_blue_right_normal));
                        setTfCardView();
                    } else if (viewId == 1) {
                        mnPlayControl.setVideoModel(MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD);
                        tvCloudPlayback.setTextColor(ContextCompat.getColor(this, R.color.style_final_white_text_color));
                        tvCloudPlayback.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_blue_right_normal_select));
                        tvCardPlayback.setTextColor(ContextCompat.getColor(this, R.color.style_blue_2_color));
                        tvCardPlayback.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_blue_left_normal));
                        setCloudPerView();
                    }
                });
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the device, links the player to it (the second argument is true when getAuthority is
     * non-zero) and starts in card mode. Devices for which isFourGEnable is true lose the cloud
     * tab; type 4 devices get the channel picker, with a one-based label, e.g. channelId 0 shows
     * channel 1.
     */
    private void initData() {
        mDevice = (DevicesBean) getIntent().getSerializableExtra("device_info");

        AbilityTools.isNewProtocol(mDevice, true);
        mnPlayControl.linkToStartTask(mDevice.getSn(), mDevice.getAuthority() != 0);
        mnPlayControl.setVideoModel(MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD);
        mnPlayControl.setDeviceInfo(mDevice, 0);

        if (AbilityTools.isFourGEnable(mDevice)) {
            tvCloudPlayback.setVisibility(View.GONE);
            tvCardPlayback.setBackground(null);
            tvCardPlayback.setTextColor(ContextCompat.getColor(this, R.color.style_dark_text_color));
            tvCardPlayback.setTextSize(16);
        }

        if (mDevice.getType() == 4) {
            mChannelId = getIntent().getIntExtra("channelId", 0);
            channelWindow = new SelectNvrChannelWindow2(this, mDevice.getChannels(), this);
            channelWindow.setSelectedId(mChannelId);

            tvChannelName.setVisibility(View.VISIBLE);
            String channelName = String.format(getString(R.string.set_channel_no_name), mChannelId + 1);
            tvChannelName.setText(channelName);

            llTitleLay.setVisibility(View.GONE);
            tvNvrCardTitle.setVisibility(View.VISIBLE);
        } else {
            tvChannelName.setVisibility(View.GONE);

            llTitleLay.setVisibility(View.VISIBLE);
            tvNvrCardTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 横竖屏切换时重新设置布局
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation is read from the resources rather than newConfig; after either layout,
        // setRender asks the player to render again for the new size.
        int orientation = getResources().getConfiguration().orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                setLandscapeView();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                setPortraitView();
                break;
            default:
                break;
        }
        if (mnPlayControl != null) {
            mnPlayControl.setRender();
        }
    }

    /**
     * 获取真实渲染高度
     *
     * @return width ,height
     */
    private int[] getScreenSize() {
        // These metrics leave out the navigation bar, so its height is added to the longer side;
        // e.g. portrait 1080 x 2220 with a 120 px bar becomes 1080 x 2340.
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        int height = StatusBarUtil.getNavigationBarHeight(this);
        int[] size = new int[]{mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels};
        if (size[0] > size[1]) {
            size[0] += height;
        } else {
            size[1] += height;
        }
        return size;
    }

    /**
     * 全屏
     */
    public void setLandscapeView() {
        // Full screen: the status bar, title and ruler area are hidden and the state panel fills
        // the screen, so status messages still cover the video.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        liveTitleRl.setVisibility(View.GONE);
        rlMainLay.setVisibility(View.GONE);
        rlStateParam.height = FrameLayout.LayoutParams.MATCH_PARENT;
        rlStateParam.width = FrameLayout.LayoutParams.MATCH_PARENT;
        rlStateLayout.setLayoutParams(rlStateParam);
        mnPlayControl.setLandscapeLayout();
    }

    /**
     * 竖屏
     */
    public void setPortraitView() {
        // Only the full-screen flag is cleared; the other window flags stay as they are.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        liveTitleRl.setVisibility(View.VISIBLE);
        rlMainLay.setVisibility(View.VISIBLE);
        // The state panel is a third of the longer side, e.g. 2340 / 3 = 780 px, in both branches,
        // so its height is the same whichever way the screen still reports its size.
        int[] mScreenSize = getScreenSize();
        if (mScreenSize[0] > mScreenSize[1]) {
            rlStateParam.height = mScreenSize[0] / 3;
            rlStateParam.width = FrameLayout.LayoutParams.MATCH_PARENT;
            rlStateLayout.setLayoutParams(rlStateParam);
        } else {
            rlStateParam.height = mScreenSize[1] / 3;
            rlStateParam.width = FrameLayout.LayoutParams.MATCH_PARENT;
            rlStateLayout.setLayoutParams(rlStateParam);
        }
        mnPlayControl.setPortraitLayout();
    }


    //==================== 云标尺 =========================
    private long click_time;

    /**
     * Points the cloud ruler at now, wires its drag callbacks and creates cloudRecordManager with
     * the callbacks that turn query results into ruler slots and playback, then queries the window
     * around now. It runs before initTfCardRuler in the same message, so cloudRecordManager exists
     * before card paths run.
     */
    private void initCloudRuler() {
        Calendar calendar = Calendar.getInstance();
        long showTime = calendar.getTimeInMillis();
        tvLineHmsCloud.setText(DateUtil.getStringDateByLong(showTime, DateUtil.DEFAULT_TIME_FORMAT));
        resultTextCloud.setText(DateUtils.getDateTime(showTime));

        rulerViewCloud.setCurrentTimeMillis(showTime);
        rulerViewCloud.setOnBarMoveListener(new OnBarMoveListener() {
            @Override
            public void onBarMoving(boolean moving, long currentTime) {
                // During a drag the pending seek and step timer are cancelled and stopToGoTime
                // blocks runSpeed, so only the labels follow the finger.
                stopStepTime();
                stopRulerTime();
                stopToGoTime = true;
                mCurrentTime = currentTime;
                resultTextCloud.setText(DateUtils.getDateTime(currentTime));
                tvLineHmsCloud.setText(DateUtil.getStringDateByLong(currentTime, DateUtil.DEFAULT_TIME_FORMAT));
            }

            @Override
            public void onBarMoveFinish(long currentTime) {
                LogUtil.i(TAG, "==== rulerViewCloud onBarMoveFinish 移动结束 ====");
                mCurrentTime = currentTime;
                // Playback waits 500 ms for the rulerTimer; another drag within that time cancels
                // it.
                startRulerTime();
            }

            @Override
            public void onMoveExceedStartTime() {
                LogUtil.i(TAG, "==== rulerViewCloud onMoveExceedStartTime 滑动到前一天 ====");
                stopRulerTime();
                // The old day's bars and task are cleared before the other day is requested, and
                // searchData stops playFinished from moving on meanwhile; mCurrentTime, set during
                // the drag, tells the manager which day to load.
                rulerViewCloud.setVedioTimeSlot(new ArrayList<>());
                searchData = true;
                mCloudRecordTimeIsChanged = true;
                cachedThreadPool.execute(() -> mnPlayControl.releaseTask());
                cloudRecordManager.setChangedTheDay(mCurrentTime);
            }

            @Override
            public void onMoveExceedEndTime() {
                LogUtil.i(TAG, "==== rulerViewCloud onMoveExceedEndTime 滑动到后一天 ====");
                stopRulerTime();
                rulerViewCloud.setVedioTimeSlot(new ArrayList<>());
                searchData = true;
                mCloudRecordTimeIsChanged = true;
                cachedThreadPool.execute(() -> mnPlayControl.releaseTask());
                cloudRecordManager.setChangedTheDay(mCurrentTime);
            }

            @Override
            public void isMaxTime(long currentTime) {
                LogUtil.i(TAG, "==== rulerViewCloud isMaxTime ====");
                // The ruler reports its max time: the task is paused and marked finished on the
                // pool rather than seeking any further.
                stopRulerTime();
                LogUtil.i(TAG, "isMaxTime : " + currentTime);
                cachedThreadPool.execute(() -> {
                    //云录像播放结束，播放下一个
                    mnPlayControl.setISSwitch(false);
                    mnPlayControl.mnts_Paused();
                    mnPlayControl.mntsStatefinished();
                });
            }
        });

        cloudRecordManager = new CloudRecordManager(mDevice, new CloudRecordManager.CloudAlarmStateChangeListener() {
            @Override
            public void OnCloudAlarmTimeSlotBack(List<TimeSlot> localDataSlot, CloudRecordManager.CloudState cloudStatus) {
                // The state is stored before setCloudPerView because that method draws from
                // mCloudStore; the loading dialog and timeout are cleared only when the cloud tab
                // is showing.
                LogUtil.i(TAG, "CloudRecordManager localDataSlot.size():" + localDataSlot.size() + " | " + cloudStatus);
                mCloudStore = cloudStatus;
                if (localDataSlot == null || localDataSlot.size() == 0) {
                    rulerViewCloud.setVedioTimeSlot(localDataSlot);
                } else {
                    rulerViewCloud.setVedioTimeSlot(localDataSlot);
                }
                setCloudPerView();
                if (currentViewId == 1) {
                    stopReqTime();
                    loadingDialogDismiss();
                }
            }

            @Override
            public void OnCloudAlarmSearch(long startTime, long endTime) {
                // Ignored while finishing or on the card tab. Otherwise shows the loading dialog,
                // which also arms the 20 s timeout, clears the bars and pauses playback before
                // querying the given range with the alarm filter.
                if (isFinished) {
                    return;
                }
                if (currentViewId != 1) {
                    return;
                }
                loadingDialogShow();
                rulerViewCloud.setVedioTimeSlot(null);

                //**************** 暂停当前播放 ******************
                mnPlayControl.mnts_Paused();

                LogUtil.i(TAG, "CloudRecordManager OnCloudAlarmSearch :" + DateUtil.getStringDateByLong(startTime) + " - " + DateUtil.getStringDateByLong(endTime));
                cloudRecordManager.getAlarms(startTime, endTime, localAlarmTypes, false);
            }

            @Override
            public void OnCloudTimeIsNullVideo(String endTime) {
                LogUtil.i(TAG, "CloudRecordManager OnCloudAlarmNull:" + endTime);
                // No clip at the requested time: startStepTime holds ruler syncing off for 1500
                // ms.
                startStepTime();
            }

            @Override
            public void OnCloudAlarmPlay(AlarmsBean alarmsBean, List<Record24Bean> h24AlarmsBeans, String endTime) {
                LogUtil.WriteLog(TAG, mDevice.getSn(), "CloudRecordManager OnCloudAlarmPlay:" + new Gson().toJson(alarmsBean));
                // A recording in progress is stopped before the clip changes.
                if (!"off".equals(btnVideoTape.getTag())) {
                    setRecordOpen(false);
                }
                rlStateLayout.setVisibility(View.GONE);
                if (isFinished) {
                    return;
                }
                if (alarmsBean == null) {
                    return;
                }

                // A clip is starting, so day-change searching is over and the first-play rule of
                // setCloudPerView no longer applies.
                searchData = false;
                isFristCloadPlay = false;
                //装载云播放数据
                if (TextUtils.isEmpty(alarmsBean.getRecordUrl())) {
                    // An empty record URL marks an ordinary alarm clip, timed by getVStartTime in
                    // milliseconds; a non-empty URL is a 24-hour recording, timed by the local
                    // "date time" string, whose part after the space fills the time label.
                    LogUtil.WriteLog(TAG, mDevice.getSn(), "OnCloudAlarmPlay getStartTime = " + DateUtil.getStringDateByLong(alarmsBean.getVStartTime(), DateUtil.DEFAULT_FORMAT) + " , getEndTime = " + DateUtil.getStringDateByLong(alarmsBean.getVEndTime(), DateUtil.DEFAULT_FORMAT));
                    rulerViewCloud.setCurrentTimeMillis(alarmsBean.getVStartTime());
                    //设置当前标尺时分秒
                    tvLineHmsCloud.setText(DateUtil.getStringDateByLong(alarmsBean.getVStartTime(), DateUtil.DEFAULT_TIME_FORMAT));
                    //设置当前标尺日期
                    resultTextCloud.setText(DateUtil.getStringDateByLong(alarmsBean.getVStartTime(), DateUtil.DEFAULT_FORMAT));
                } else {
                    LogUtil.WriteLog(TAG, mDevice.getSn(), "OnCloudAlarmPlay 24Record getStartTime = " + alarmsBean.getvStartLocalTime() + " , getEndTime = " + alarmsBean.getvEndLocalTime());
                    rulerViewCloud.setCurrentTimeMillis(DateUtil.convertString2Time(alarmsBean.getvStartLocalTime(), DateUtil.DEFAULT_FORMAT));
                    //设置当前标尺时分秒
                    tvLineHmsCloud.setText(alarmsBean.getvStartLocalTime().split(" ")[1]);
                    //设置当前标尺日期
                    resultTextCloud.setText(alarmsBean.getvStartLocalTime());
                }

                mnPlayControl.setVideoModel(MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD);

                // Ordinary clips show an icon for their alarm type; 24-hour recordings hide the
                // type icon.
                if (TextUtils.isEmpty(alarmsBean.getRecordUrl())) {

                    int icon = getPlayCloudIcon(alarmsBean);
                    ivCloudType.setImageResource(icon);
                } else {
                    ivCloudType.setVisibility(View.GONE);
                }

                // The running task is reused only when the day has not changed, the player reports
                // a 24-hour stream and that stream was not paused. Any other case builds a new
                // task, and for a 24-hour clip clears mCloudRecordTimeIsChanged so later clips of
                // the same day can switch inside it.
                if (!mCloudRecordTimeIsChanged && mnPlayControl.is24RecordPlay() && !is24CloudPauseed) {

                    LogUtil.WriteLog(TAG, mDevice.getSn(), "OnCloudAlarmPlay =====  上一个播放是24小时云录像 ====  ");
                    //上一个播放是24小时云录像
                    if (TextUtils.isEmpty(alarmsBean.getRecordUrl())) {
                        LogUtil.WriteLog(TAG, mDevice.getSn(), "OnCloudAlarmPlay =====  当前将要播放的云录像时普通云录像 1 ====  ");
                        //当前将要播放的云录像时普通云录像
                        mnPlayControl.setCloudVideoUrlAndPlay(alarmsBean);
                    } else {
                        //当前将要播放的是24小时云录像
                        String fineTime = alarmsBean.getvStartLocalTime().split(" ")[0];
                        // The play range ends at the start date joined with 23:59:59, e.g. a start
                        // of "<day> 08:15:00" runs until "<day> 23:59:59".
                        LogUtil.WriteLog(TAG, mDevice.getSn(), "OnCloudAlarmPlay =====  Change24CloudRecord 当前将要播放的是24小时云录像 1 ====  " + alarmsBean.getvStartLocalTime() + " , getEndTime = " + fineTime + " 23:59:59");
                        mnPlayControl.setChange24CloudRecordAutoPlayTime(alarmsBean, alarmsBean.getvStartLocalTime(), fineTime + " 23:59:59");
                    }
                } else {
                    LogUtil.i(TAG, "OnCloudAlarmPlay =====  上一个播放的云录像不是24小时云录像 ====  ");

                    // Cleared so that the next clip of the same day can take the reuse branch
                    // above.
                    is24CloudPauseed = false;
                    if (TextUtils.isEmpty(alarmsBean.getRecordUrl())) {
                        LogUtil.WriteLog(TAG, mDevice.getSn(), "OnCloudAlarmPlay =====  当前将要播放的云录像时普通云录像 2 ====  ");
                        //当前将要播放的云录像时普通云录像
                        mnPlayControl.setCloudVideoUrlAndPlay(alarmsBean);
                    } else {
                        LogUtil.WriteLog(TAG, mDevice.getSn(), "OnCloudAlarmPlay =====Config24HCloudRecordAutoTask 当前将要播放的是24小时云录像 2 ====  size : " + h24AlarmsBeans.size() + " | " + alarmsBean.getvStartLocalTime() + " -- " + endTime);
                        mnPlayControl.setConfig24HCloudRecordAutoTask(alarmsBean, h24AlarmsBeans, alarmsBean.getvStartLocalTime(), endTime);
                        mCloudRecordTimeIsChanged = false;
                    }
                }
            }
        });
        // First cloud query covers the window getSearchTime builds around now.
        TimeSectionBean searchTime = cloudRecordManager.getSearchTime(showTime);
        cloudRecordManager.getAlarms(searchTime.getStartTime(), searchTime.getEndTime(), localAlarmTypes, false);
    }

    /**
     * Created in initCloudRuler, 200 ms after onCreate; the resume, quick-dismiss and picker paths
     * check it for null.
     */
    CloudRecordManager cloudRecordManager;

    //==================== 卡标尺 =========================
    private void initTfCardRuler() {
        // An offline device, or one with a non-zero authority that lacks local-video rights, gets
        // its panel at once and no ruler wiring, so rulerCache stays null.
        if (mDevice.getOnline() != 1) {
            mTfStore = TFState.TF_Store_Req_DevOffline;
            setTfCardView();
            return;
        }
        if (mDevice.getAuthority() != 0 && !AuthorityManager.hadLocalVideoAuthority(mDevice.getAuthority())) {
            hadTfLocalViewPermission = false;
            setTfCardView();
            return;
        }
        Calendar calendar = Calendar.getInstance();
        long showTime = calendar.getTimeInMillis();
        tvLineHms.setText(DateUtil.getStringDateByLong(showTime, DateUtil.DEFAULT_TIME_FORMAT));
        resultText.setText(DateUtils.getDateTime(showTime));
        rulerView.setCurrentTimeMillis(showTime);
        // rulerCache's callbacks decide what to play and report the day's slots; each view change
        // they cause is posted to the main thread with runOnUiThread or myHandler.
        rulerCache = new RulerCardCacheUtils(new RulerCardCacheUtils.OnRulerCacheUtilsLinstener() {
            @Override
            public void onPlayTFCard(String startTime, String endTime, int channelId, TimeSlot timeSlot) {
                LogUtil.WriteLog(TAG, mDevice.getSn(), "== == onPlayTFCard == ==" + startTime + " - " + endTime);
                // A clip without start time cannot be placed on the ruler, so it is logged and
                // skipped.
                if (TextUtils.isEmpty(startTime)) {
                    LogUtil.WriteLog(TAG, mDevice.getSn(), "====== onPlayTFCard startTime is null ====== Time :" + startTime + " - " + endTime);
                    return;
                }
                runOnUiThread(() -> {
                    if (!"off".equals(btnVideoTape.getTag())) {
                        setRecordOpen(false);
                    }
                    // The ruler jumps to the clip start before the isFinished check, so the labels
                    // match the clip even if playback is then skipped.
                    isFristCardPlay = false;
                    searchData = false;
                    long longTime = DateUtil.convertString2Time(startTime, DateUtil.DEFAULT_FORMAT);
                    rulerView.setCurrentTimeMillis(longTime);
                    tvLineHms.setText(DateUtil.getStringDateByLong(longTime, DateUtil.DEFAULT_TIME_FORMAT));
                    resultText.setText(DateUtil.getStringDateByLong(longTime, DateUtil.DEFAULT_FORMAT));
                    if (isFinished) {
                        LogUtil.WriteLog(TAG, mDevice.getSn(), "====== onPlayTFCard isFinished is true ====== ");
                        return;
                    }
                    rlStateLayout.setVisibility(View.GONE);
                    linearCloud.setVisibility(View.GONE);
                    tlNoPermissionLay.setVisibility(View.GONE);
                    linearCard.setVisibility(View.VISIBLE);
                    mnPlayControl.setVideoModel(MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD);
                    mnPlayControl.setISSwitch(false);
                    // startTime must be "ymd HH:mm:ss"; the date part is the day, the JSON key ymd
                    // + "_" + channel (channel 1 reads "<ymd>_1") and the end of playback,
                    // 23:59:59 of that day.
                    String[] timeSplit = startTime.split(" ");
                    if (timeSplit.length != 2) {
                        LogUtil.WriteLog(TAG, mDevice.getSn(), "====== onPlayTFCard  timeSqlit.length!=2  ====== ");
                        return;
                    }
                    String ymd = timeSplit[0];
                    String dayEndTime = ymd + " 23:59:59";
                    String json = localRecordManager.getRecordJson(ymd + "_" + mChannelId);
                    // The first clip after a new query opens a task with the day's JSON; following
                    // clips switch within it.
                    if (isChannelLocalRecordTime) {
                        LogUtil.WriteLog(TAG, mDevice.getSn(), "====== onPlayTFCard  playTfCardVideo ====== ");
                        mnPlayControl.playTfCardVideo(json, startTime, dayEndTime, mChannelId, mStream);
                        isChannelLocalRecordTime = false;
                    } else {
                        LogUtil.WriteLog(TAG, mDevice.getSn(), "====== onPlayTFCard  playTfCardVideoChange ====== ");
                        mnPlayControl.playTfCardVideoChange(json, startTime, dayEndTime, mChannelId, mStream);
                    }
                    // Slot type 3 and 8 have their own icons; other types show the plain video
                    // icon.
                    int icon = getPlayTypeIcon(timeSlot);
                    ivCardType.setImageResource(icon);
                    dismissTfCardLoading();
                });
            }

            @Override
            public void setRulerData(List<TimeSlot> timeSlots) {
                try {
                    LogUtil.i(TAG, "initTfCardRuler == == setRulerData == == alarmTime: " + timeSlots.size());
                    // An empty list counts as "no recordings today" only once the card is known to
                    // be normal; any non-empty list proves the card works and promotes the state
                    // to normal.
                    if (timeSlots.size() == 0) {
                        if (mTfStore == TFState.TF_Store_Req_Normal_Card) {
                            hadTfLocalRecordToday = false;
                        }
                    } else {
                        mTfStore = TFState.TF_Store_Req_Normal_Card;
                        hadTfLocalRecordToday = true;
                    }
                    // The bars are set even on the cloud tab so they are ready when the card tab
                    // opens; the panel and timeout are touched only when the card tab is active.
                    myHandler.post(() -> {
                        if (currentViewId == 0) {
                            LogUtil.i(TAG, "== setTfCardView setRulerData(List<TimeSlot> data) == ");
                            setTfCardView();
                            stopReqTime();
                        }
                        rulerView.setVedioTimeSlot(timeSlots);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void setRulerDataMoreIcon(int local, boolean isShow) {
                LogUtil.i(TAG, "== == setRulerDataMoreIcon == == local: " + local + " , isShow: " + isShow);
                runOnUiThread(() -> {
                    // local chooses the arrows: 1 the left one, 2 both, any other value the right
                    // one; isShow shows or hides them.
                    if (local == 1) {
                        if (isShow) {
                            ivLeftMore.setVisibility(View.VISIBLE);
                        } else {
                            ivLeftMore.setVisibility(View.GONE);
                        }
                    } else if (local == 2) {
                        if (isShow) {
                            ivLeftMore.setVisibility(View.VISIBLE);
                            ivRightMore.setVisibility(View.VISIBLE);
                        } else {
                            ivLeftMore.setVisibility(View.GONE);
                            ivRightMore.setVisibility(View.GONE);
                        }
                    } else if (isShow) {
                        ivRightMore.setVisibility(View.VISIBLE);
                    } else {
                        ivRightMore.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onTFCardSerach(String startTime, String endTime) {
                LogUtil.WriteLog(TAG, mDevice.getSn(), "initTfCardRuler == == onTFCardSerach == == alarmTime: " + startTime + " , endTime: " + endTime + " , mChannelId : " + mChannelId);
                runOnUiThread(() -> {
                    LogUtil.i(TAG, "------  onTFCardSerach  ------- rulerView.setVedioTimeSlot 清空 _____");
                    LogUtil.i(TAG, "========== onTFCardSerach ==========1");
                    // The manager asks for a day range; localRecordManager answers through
                    // OnFristLocalRecordBack or OnOtherLocalRecordBack.
                    localRecordManager.searchFullDay(mDevice.getSn(), mChannelId, startTime, endTime, true);
                });
            }

            @Override
            public void isLastCardPlayFinished() {
                LogUtil.i(TAG, "== rulerView == isLastCardPlayFinished ====" + DateUtil.getStringDateByLong(showTime, DateUtil.DEFAULT_FORMAT));
                // The last clip of the card finished: ruler syncing is held off for 1500 ms.
                startStepTime();
            }
        });
        // Same drag handling as the cloud ruler; the day-change handlers fetch the other day only
        // when the card is normal and rulerCache exists, pausing the player and setting
        // isChannelLocalRecordTime on the pool before the request.
        rulerView.setOnBarMoveListener(new OnBarMoveListener() {
            @Override
            public void onBarMoving(boolean moving, long currentTime) {
                stopRulerTime();
                stopStepTime();
                stopToGoTime = true;
                mCurrentTime = currentTime;
                resultText.setText(DateUtils.getDateTime(currentTime));
                tvLineHms.setText(DateUtil.getStringDateByLong(currentTime, DateUtil.DEFAULT_TIME_FORMAT));
            }

            @Override
            public void onBarMoveFinish(long currentTime) {
                LogUtil.WriteLog(TAG, mDevice.getSn(), "== rulerView == onBarMoveFinish ====" + DateUtil.getStringDateByLong(currentTime, DateUtil.DEFAULT_FORMAT));
                mCurrentTime = currentTime;
                startRulerTime();
            }

            @Override
            public void onMoveExceedStartTime() {
                stopRulerTime();
                LogUtil.i(TAG, "== rulerView == onMoveExceedStartTime ====");
                searchData = true;
                rulerView.setVedioTimeSlot(new ArrayList<>());
                if (mTfStore == TFState.TF_Store_Req_Normal_Card && rulerCache != null) {
                    cachedThreadPool.execute(() -> {
                        mnPlayControl.mnts_Paused();
                        isChannelLocalRecordTime = true;
                        rulerCache.requestyesterdayVideo(mCurrentTime);
                    });
                }
            }

            @Override
            public void onMoveExceedEndTime() {
                stopRulerTime();
                LogUtil.i(TAG, "== rulerView == onMoveExceedEndTime ====");
                searchData = true;
                rulerView.setVedioTimeSlot(new ArrayList<>());
                if (mTfStore == TFState.TF_Store_Req_Normal_Card && rulerCache != null) {
                    cachedThreadPool.execute(() -> {
                        mnPlayControl.mnts_Paused();
                        isChannelLocalRecordTime = true;
                        rulerCache.requestAfterVideo(mCurrentTime);
                    });
                }
            }

            @Override
            public void isMaxTime(long currentTime) {
                LogUtil.i(TAG, "== rulerView == isMaxTime ====" + DateUtil.getStringDateByLong(currentTime, DateUtil.DEFAULT_FORMAT));
                // The next card clip after the end opens a new task.
                isChannelLocalRecordTime = true;
                cachedThreadPool.execute(() -> {
                    mnPlayControl.setISSwitch(false);
                    mnPlayControl.mnts_Paused();
                    mnPlayControl.mntsStatefinished();
                });
            }
        });
        // Starts the day query and, while the card state is unknown, the device card-state
        // request.
        getTFStateConfig();
    }

    @Override
    public void OnChannelSelected(int mChId) {
        // Picking the same channel does nothing, and a recording in progress blocks the switch
        // with a toast.
        if (mChannelId == mChId) {
            return;
        }
        if ("on".equals(btnVideoTape.getTag())) {
            ToastUtils.MyToastBottom(getString(R.string.task_revideoing));
            return;
        }
        if ("on".equals(btnVoice.getTag())) {
            setVoiceOpen(false);
        }
        mChannelId = mChId;
        final String resultTime = resultText.getText().toString().trim();
        // rulerCache is keyed by device and channel; the ruler time is saved under the new
        // channel, which tfCardUsing later reads back with getBeforeChangedTime.
        rulerCache.setSelcetKey(mDevice.getSn(), mChannelId);
        rulerCache.setBeforeChangedTime(resultTime, mChannelId);
        // Speed resets to 1x in the label and the tag; onCardAlarmTaskStart reads that tag to set
        // the rate of the new task.
        tvQuickView.setTag("1");
        tvQuickView.setText(getString(R.string.one_speed_play));
        //防止卡着卡片信息
        isFristCardReqTimes = 0;
        isFristCardPlay = true;
        String channelName = String.format(getString(R.string.set_channel_no_name), mChannelId + 1);
        tvChannelName.setText(channelName);
        loadingDialogShow();
        rulerView.setVedioTimeSlot(new ArrayList<>());

        mTfRecordStore = TFRecordState.TF_Record_Requesting;
        setTfCardView();

        try {
            cachedThreadPool.execute(() -> {
                // The old channel's task is released before the same time is requested on the new
                // channel, and isChannelLocalRecordTime makes the next clip open a new task.
                mnPlayControl.releaseTask();
                myHandler.post(() -> mnPlayControl.setVisibilityTip(false));
                isChannelLocalRecordTime = true;
                //通道修改，重新更新标尺信息，及时更改视频录像信息
                long longTime = DateUtil.parseTime2Long(resultTime, DateUtil.DEFAULT_FORMAT);
                rulerCache.requestLocalVideo(longTime);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Layout params of the state panel, taken once in onCreate and resized by the orientation
     * methods.
     */
    private FrameLayout.LayoutParams rlStateParam;
    /**
     * Quick-browse dialog; while it is showing, onResume does not restart playback and
     * playFinished does not chain cloud clips.
     */
    QuickBrowseDialog quickDialog;


    /**
     * Player callbacks. Several only swap icons, but the string tags "on" and "off" they set on
     * btnVideoTape and btnVoice are the record of recording and sound state that the rest of the
     * screen reads.
     */
    private void initLinstener() {
        // The state panel consumes every touch, so taps on it do not reach the views beneath.
        rlStateLayout.setOnTouchListener((v, event) -> true);
        mnPlayControl.setPlayControlLinstener(new MNPlayControlLinstener() {
            @Override
            public void OnDecryptStatus(String sn, String err, int decryptStatus) {
                // decryptStatus 0 ends a running card download with a toast and stops recording.
                if (decryptStatus == 0) {

                    if (downTFVideoDialog != null && downTFVideoDialog.isShowing()) {
                        ToastUtils.MyToastBottom(getString(R.string.download_task_is_terminated));
                        downTFVideoDialog.dismiss();
                    }

                    if (!"off".equals(btnVideoTape.getTag())) {
                        setRecordOpen(false);
                    }
                }
            }

            @Override
            public void onSceenExpand() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onSceenShrink() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public void screenOrientation(int screen) {
                // 100 selects the landscape layout; any other value portrait.
                if (screen == 100) {
                    //横
                    setLandscapeView();
                } else {
                    //竖
                    setPortraitView();
                }
            }

            @Override
            public void onStreamModeChanged(int mode) {
                //不处理此回调
            }

            @Override
            public void onHadTfCard(boolean hadTfCard) {
                //不处理此回调
            }

            @Override
            public void onRecordStat() {
                // The tag "on" makes tab switches, channel changes and navigation stop or refuse
                // while recording.
                ToastUtils.MyToastBottom(getString(R.string.task_videoing));
                btnVideoTape.setImageResource(R.mipmap.live_list_btn_video_pre);
                btnVideoTape.setTag("on");
            }

            @Override
            public void onSdCardVideos(String starttime, String endtime) {
                //不处理此回调
            }

            @Override
            public void onToborder() {
                //不处理此回调
            }

            @Override
            public void onPhoneTalkSwitchChanged(boolean isOpen) {
                //不处理此回调
            }

            @Override
            public void onHoldTalkSwitchChanged(boolean isOpen) {
                //不处理此回调
            }

            @Override
            public void onRecordEnd(String recordPath) {
                // A null path means the recording could not be saved.
                if (recordPath != null) {
                    ToastUtils.MyToastBottom(getString(R.string.task_videosucc));
                } else {
                    ToastUtils.MyToastBottom(getString(R.string.task_videofailed));
                }
                btnVideoTape.setImageResource(R.mipmap.live_list_btn_video);
                btnVideoTape.setTag("off");
            }

            @Override
            public void onCaptureEnd(File file) {
                if (file == null) {
                    ToastUtils.MyToastBottom(getString(R.string.cot_image_failed));
                } else {
                    LogUtil.i(TAG, "截图路径：" + file.getPath());
                    ToastUtils.MyToastBottom(getString(R.string.screenshot_success));
                }
            }

            @Override
            public void onCloudAlarmTaskStart() {
                // A cloud task has started: ruler syncing waits 1500 ms and the quick-browse
                // thread stops.
                startStepTime();
                quickTask.stopRun();
            }

            @Override
            public void onDownloadTaskStatus(boolean isUsed, int status, float progress, String errType) {
                // isUsed false counts as failure. status 0 opens the dialog at zero, 1 updates
                // progress, 2 is an error, 3 success (progress 1 fills the bar) and 30 means the
                // file exists; the end states close the dialog, if still open, after 1500 ms,
                // which through its dismiss listener restarts playback.
                if (isUsed) {
                    if (status == 0) {
                        downTFVideoDialog.setLodingProgress(0);
                        downTFVideoDialog.setContextMsg(getString(R.string.has_tf_video_downloading));
                        if (!downTFVideoDialog.isShowing()) {
                            downTFVideoDialog.show();
                        }
                    } else if (status == 1) {
                        downTFVideoDialog.setLodingProgress(progress);
                        downTFVideoDialog.setContextMsg(getString(R.string.has_tf_video_downloading));
                    } else if (status == 2) {
                        //下载出错
                        ToastUtils.MyToastBottom(getString(R.string.download_task_failed));
                        downTFVideoDialog.setContextMsg(getString(R.string.download_task_failed));
                        new Handler().postDelayed(() -> {
                            if (downTFVideoDialog.isShowing()) {
                                downTFVideoDialog.dismiss();
                                Constants.isVideoing = false;
                            }
                        }, 1500);

                    } else if (status == 3) {
                        ToastUtils.MyToastBottom(getString(R.string.download_task_suc));
                        downTFVideoDialog.setLodingProgress(1);
                        downTFVideoDialog.setContextMsg(getString(R.string.download_task_suc));
                        new Handler().postDelayed(() -> {
                            if (downTFVideoDialog.isShowing()) {
                                downTFVideoDialog.dismiss();
                            }
                        }, 1500);
                    } else if (status == 30) {
                        //文件已存在
                        ToastUtils.MyToastBottom(getString(R.string.file_already_exists));
                        downTFVideoDialog.setContextMsg(getString(R.string.file_already_exists));
                        new Handler().postDelayed(() -> {
                            if (downTFVideoDialog.isShowing()) {
                                downTFVideoDialog.dismiss();
                            }
                        }, 1500);
                    }
                } else {
                    ToastUtils.MyToastBottom(getString(R.string.download_task_failed));
                    downTFVideoDialog.setContextMsg(getString(R.string.download_task_failed));
                    new Handler().postDelayed(() -> {
                        if (downTFVideoDialog.isShowing()) {
                            downTFVideoDialog.dismiss();
                        }
                    }, 1500);
                }
            }

            @Override
            public void onCardAlarmTaskStart() {
                // A new card task has started: the quick thread stops, ruler syncing waits 1500
                // ms, and sound and the speed held in tvQuickView's tag are applied to the new
                // task, e.g. tag "0.5" selects MPRT_SLOW_Type.
                searchData = false;
                quickTask.stopRun();
                startStepTime();
                if ("on".equals(btnVoice.getTag())) {
                    setVoiceOpen(true);
                }

                if ("1".equals(tvQuickView.getTag())) {
                    MNJni.SwitchPlayRate(mnPlayControl.getVideoTaskContext(), MPRT_NORMAL_Type);
                } else if ("0.5".equals(tvQuickView.getTag())) {
                    MNJni.SwitchPlayRate(mnPlayControl.getVideoTaskContext(), MPRT_SLOW_Type);
                } else if ("2".equals(tvQuickView.getTag())) {
                    MNJni.SwitchPlayRate(mnPlayControl.getVideoTaskContext(), MPRT_FAST_Type);
                }
                // With no recordings on that day the new card task is released and its tip hidden.
                if (currentViewId == 0) {
                    if (!hadTfLocalRecordToday) {
                        try {
                            cachedThreadPool.execute(() -> mnPlayControl.releaseTask());
                            mnPlayControl.setVisibilityTip(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void runSpeed(int year, int month, int day, int hour, int minute, int second, long stampTime, long stampTime1MSNS) {
                // Player position ticks move the active ruler. They are dropped while stopToGoTime
                // is set, while either player state is 0, or when the two states differ.
                if (stopToGoTime) {
                    return;
                }
                if (mnPlayControl.ACTION_STATE == 0) {
                    return;
                }
                if (mnPlayControl.LIVE_STATE == 0) {
                    return;
                }
                if ((mnPlayControl.ACTION_STATE != mnPlayControl.LIVE_STATE)) {
                    return;
                }

                //如果当前播放时间 与标尺时间相差超过一天则不做回调处理
                String timeMonth = String.format("%02d-%02d-%02d", year, month, day);
                String timeSecond = String.format("%02d:%02d:%02d", hour, minute, second);
                String time = timeMonth + " " + timeSecond;
                if (time.length() != 19) {
                    return;
                }
                long longTime = DateUtil.parseTime2Long(timeMonth, timeSecond);
                if (currentViewId == 0) {
                    long throughTime = longTime - DateUtil.convertString2Time(resultText.getText().toString().trim(), DateUtil.DEFAULT_FORMAT);
                    // A tick more than 24 * 60 * 60 * 1000 = 86,400,000 ms away from the ruler's
                    // current time is ignored, which keeps ticks of a task from another day off
                    // the ruler.
                    if (Math.abs(throughTime) > 24 * 60 * 60L * 1000) {
                        return;
                    }

                    tvLineHms.setText(timeSecond);
                    resultText.setText(time);
                    rulerView.setCurrentTimeMillis(longTime);

                } else {
                    long throughTime = longTime - DateUtil.convertString2Time(resultTextCloud.getText().toString().trim(), DateUtil.DEFAULT_FORMAT);
                    if (Math.abs(throughTime) > 24 * 60 * 60L * 1000) {
                        return;
                    }
                    tvLineHmsCloud.setText(timeSecond);
                    resultTextCloud.setText(time);
                    rulerViewCloud.setCurrentTimeMillis(longTime);
                }
            }

            @Override
            public void playFinished(int playType) {
                LogUtil.WriteLog(TAG, mDevice.getSn(), "====== playFinished ====== taskType " + playType);
                // A running recording is stopped at every clip end.
                if (!"off".equals(btnVideoTape.getTag())) {
                    setRecordOpen(false);
                }
                // While searching or right after a drag, the end of a clip is not followed by
                // anything.
                if (searchData || stopToGoTime) {
                    LogUtil.WriteLog(TAG, mDevice.getSn(), "====== playFinished (searchData:" + searchData + " || stopToGoTime:" + stopToGoTime + ")  ========");
                    return;
                }
                if (currentViewId == 0) {
                    if (rulerCache == null || rulerCache.localVideoSize() == 0) {
                        LogUtil.WriteLog(TAG, mDevice.getSn(), "====== playFinished (rulerCache == null || rulerCache.localVideoSize() == 0) ========");
                        return;
                    }
                    // playType 1 is the card day ending.
                    if (playType == 1) {
                        String time = resultText.getText().toString();
                        //如果是当天，则不切换录像数据

                        boolean sameDay = DateUtil.isSameDay(time);
                        // On the same day, per DateUtil.isSameDay, the task is marked finished
                        // instead of loading another day.
                        if (sameDay) {
                            mnPlayControl.setISSwitch(false);
                            mnPlayControl.mntsStatefinished();

                            // On a 4G device with signal model other than 2 the pending
                            // five-minute pause message is cancelled.
                            if (AbilityTools.isFourGEnableSupportFivePouse(mDevice)) {
                                if (mDevice.getSignalModel() != 2) {
                                    myHandler.removeMessages(fourPouseMsgWhat);
                                }
                            }

                        } else {
                            //算出第二天
                            String val = time.split(" ")[0];
                            String[] values = val.split("-");
                            String year = values[0];
                            String month = values[1];
                            String day = values[2];
                            Calendar calendar = Calendar.getInstance();
                            // Calendar is lenient by default, so day + 1 rolls over; e.g. day 31
                            // of a 31-day month gives the 1st of the next month at 00:00:01, and
                            // the search then covers that day up to 23:59:59.
                            calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day) + 1, 0, 0, 1);
                            rulerView.setCurrentTimeMillis(calendar.getTimeInMillis());

                            tvLineHms.setText(DateUtil.getStringDateByLong(calendar.getTimeInMillis(), DateUtil.DEFAULT_TIME_FORMAT));
                            resultText.setText(DateUtil.getStringDateByLong(calendar.getTimeInMillis(), DateUtil.DEFAULT_FORMAT));

                            Calendar clone = (Calendar) calendar.clone();
                            clone.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day) + 1, 23, 59, 59);
                            String beginTime = DateUtil.getStringDateByLong(calendar.getTimeInMillis(), DateUtil.DEFAULT_FORMAT);
                            String endTime = DateUtil.getStringDateByLong(clone.getTimeInMillis(), DateUtil.DEFAULT_FORMAT);

                            // The next day's first clip opens a new task, and any pending seek is
                            // cancelled before the search.
                            isChannelLocalRecordTime = true;
                            stopRulerTime();
                            localRecordManager.searchFullDay(mDevice.getSn(), mChannelId, beginTime, endTime, false);
                            mCurrentTime = calendar.getTimeInMillis();
                        }
                    }
                } else {
                    // playType 3 on the cloud tab chains to the next clip after the ruler time,
                    // except while the quick-browse dialog is open.
                    if (playType == 3) {
                        if (!quickDialog.isShowing() && cloudRecordManager != null) {
                            String time = resultTextCloud.getText().toString();
                            long longTime = DateUtil.convertString2Time(time, DateUtil.DEFAULT_FORMAT);
                            cloudRecordManager.playNextVideo(longTime);
                        }
                    }
                }
            }

            @Override
            public void onClickScreenshot(String path) {
                if (!"off".equals(btnVideoTape.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_recording_please_stop_and_try));
                    return;
                }
                // Constants.ISCLICK is a shared one-shot latch: taking it blocks a second
                // navigation until onStop sets it back.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    gotoOtherActivity();
                    // Makes onResume leave the restart to onActivityResult.
                    isTimeSelectBack = true;
                    try {
                        cachedThreadPool.execute(() -> {
                            isChannelLocalRecordTime = true;
                            myHandler.post(() -> {
                                Intent intent = new Intent(RulerAcrdActivity.this, AlbumActivity.class);
                                intent.putExtra("screenshot", path);
                                // Request 2000 returns to onActivityResult, which restarts
                                // playback.
                                startActivityForResult(intent, 2000);
                            });
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onGotoSessionCtrl(String productModel, int notifyId, String sn, boolean isCpmpleted) {
                //不处理此回调
            }

            @Override
            public void onDelSessionCtrl(String productModel, int notifyId, String sn, boolean isCpmpleted) {
                //不处理此回调
            }

            @Override
            public void onSetSessionCtrl(String productModel, int notifyId, String sn, boolean isCpmpleted, String configInfo) {
                //不处理此回调
            }

            @Override
            public void onSetFiveOnResume() {
                // After the 4G auto-pause the view clock and the report flag are reset; the card
                // tab replays from the ruler time, and the cloud tab resumes a paused task when
                // back from another screen or else seeks to the ruler time.
                click_time = System.currentTimeMillis();
                isFiveArrived = false;
                if (currentViewId == 0) {
                    LogUtil.i(TAG, "======= play TF ======" + mTfRecordStore + "  , " + (rulerCache == null ? "null" : String.valueOf(rulerCache.localVideoSize())));
                    if (mTfStore == TFState.TF_Store_Req_Normal_Card) {
                        if (rulerCache != null && rulerCache.localVideoSize() != 0) {
                            mTfRecordStore = TFRecordState.TF_Record_Requesting;
                            String currentTime = resultText.getText().toString();
                            long time = DateUtil.convertString2Time(currentTime, DateUtil.DEFAULT_FORMAT);
                            rulerCache.playLocalVideo(time);
                        }
                    }
                } else {
                    if (mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_Using) {
                        if (isTimeSelectBack) {
                            if (mnPlayControl.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal()) {
                                click_time = System.currentTimeMillis();
                                mnPlayControl.setVideoOpenFalse();
                                mnPlayControl.mnts_Resume();
                                return;
                            }
                        }
                        String currentTime = resultTextCloud.getText().toString().trim();
                        LogUtil.i(TAG, "======= play Cloud ======" + currentTime);
                        long time = DateUtil.convertString2Time(currentTime, DateUtil.DEFAULT_FORMAT);
                        cloudRecordManager.setChangedTheTime(time);
                    }
                }
            }

            @Override
            public void onAudioSwitchChanged(boolean isOpen) {
                if (isOpen) {
                    btnVoice.setImageResource(R.mipmap.live_list_btn_sound_pre);
                    btnVoice.setTag("on");
                } else {
                    btnVoice.setImageResource(R.mipmap.live_list_btn_sound);
                    btnVoice.setTag("off");
                }
            }
        });
    }

    /**
     * 解析卡录像json
     *
     * @param jsonData
     * @return
     */
    public TimeCardBean stringToTimeCardBean(String jsonData) {
        // Text without "found" is treated as having no video; a parse error is printed and also
        // gives null, so callers get a bean or null.
        try {
            if (jsonData != null && jsonData.contains("found")) {
                TimeCardBean mTimeCardBean = JSON.toJavaObject((JSON) JSON.parse(jsonData), TimeCardBean.class);
                if (mTimeCardBean != null) {
                    return mTimeCardBean;
                } else {
                    return null;
                }
            } else {
                LogUtil.i(TAG, BaseApplication.getContext().getString(R.string.task_novideo));
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i(TAG, "stringToTimeCardBean 返回数据格式不对导致app解析报错抛异常");
        }
        return null;
    }

    /**
     * Output path of the quick-browse MP4 and of card downloads, set by createDownLoadMp4Name.
     */
    String quickCloudMp4Path = null;
    /**
     * Lets onResume skip the resume that directly follows onCreate.
     */
    private boolean isFristInto = true;
    /**
     * Screen coordinates of the speed button, reused for each popup placement.
     */
    private int[] location = new int[2];//记录坐标


    /**
     * Handler on the main thread: carries the delayed ruler init (1000), the 4G auto-pause (9000)
     * and results posted from the pool.
     */
    private MyHandler myHandler = new MyHandler(this);
    /**
     * Message id of the 4G auto-pause.
     */
    private int fourPouseMsgWhat = 9000;
    /**
     * Set when the auto-pause has already reported traffic, so onPause does not report the same
     * interval again; cleared on resume.
     */
    private boolean isFiveArrived;
    /**
     * Seconds before the auto-pause: 300 * 1000 = 300,000 ms, five minutes.
     */
    private int deLayTime = 300;

    /**
     * Holds the screen only through a WeakReference, so a message delayed up to five minutes does
     * not keep a destroyed screen in memory; messages arriving after it was collected do nothing.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<RulerAcrdActivity> mActivity;

        public MyHandler(RulerAcrdActivity ruleAcrdActivity) {
            mActivity = new WeakReference<RulerAcrdActivity>(ruleAcrdActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            RulerAcrdActivity rulerAcrdActivity = mActivity.get();
            // Message 1000 sets up the cloud ruler before the card ruler.
            if (rulerAcrdActivity != null && msg.what == 1000) {
                rulerAcrdActivity.initCloudRuler();
                rulerAcrdActivity.initTfCardRuler();
            } else if (rulerAcrdActivity != null && msg.what == rulerAcrdActivity.fourPouseMsgWhat) {
                //关闭连接
                LogUtil.i("setDestoryTaskLooper", "setDestoryTaskLooper Ruler handleMessage");

                // While recording, the recording is stopped together with the pause; in both
                // branches nothing happens if the player's tip already shows the finished or
                // offline text.
                if (rulerAcrdActivity.btnVideoTape != null && "on".equals(rulerAcrdActivity.btnVideoTape.getTag())) {
                    if (rulerAcrdActivity.getString(R.string.task_finished).equals(rulerAcrdActivity.mnPlayControl.getTipTagTip())) {
                        return;
                    }

                    if (rulerAcrdActivity.getString(R.string.task_offline).equals(rulerAcrdActivity.mnPlayControl.getTipTagTip())) {
                        return;
                    }
                    rulerAcrdActivity.mnPlayControl.stopRecordAndPouseTasked();
                    rulerAcrdActivity.btnVideoTape.setTag("off");
                } else {

                    if (rulerAcrdActivity.getString(R.string.task_finished).equals(rulerAcrdActivity.mnPlayControl.getTipTagTip())) {
                        return;
                    }
                    if (rulerAcrdActivity.getString(R.string.task_offline).equals(rulerAcrdActivity.mnPlayControl.getTipTagTip())) {
                        return;
                    }
                    LogUtil.i("setDestoryTaskLooper", "setDestoryTaskLooper Ruler ctivity.mnPlayControl.mnts_FivePaused();");

                    rulerAcrdActivity.mnPlayControl.mnts_FivePaused();
                }

                if (rulerAcrdActivity.pointVideoHelper != null) {

                    // Reports only traffic since the last report: e.g. total 50.0 with baseline
                    // 20.0 sends 30.0, then the baseline becomes 50.0.
                    rulerAcrdActivity.pointVideoHelper.setPointVideoData(rulerAcrdActivity.mDevice.getSn(), rulerAcrdActivity.click_time, rulerAcrdActivity.mnPlayControl.getVideoOpenTime(), System.currentTimeMillis(), rulerAcrdActivity.mnPlayControl.getTotalFlow() - PointVideoHelper.CutentRuldFlowTip, rulerAcrdActivity.wifiSignal, rulerAcrdActivity.link_way, 2);
                    PointVideoHelper.CutentRuldFlowTip = rulerAcrdActivity.mnPlayControl.getTotalFlow();
                    rulerAcrdActivity.mnPlayControl.setVideoOpenFalse();
                    rulerAcrdActivity.isFiveArrived = true;
                }
            }
        }
    }

    /**
     * Built once by shareDue and reused if the share ends again.
     */
    RuleAlertDialog shareDueDlg;

    /**
     * 分享到期设备跳出
     */
    public void shareDue(String deviceSn) {
        //本页面
        if (mDevice != null && mDevice.getSn().equals(deviceSn)) {
            // Only acts when the expired device is the one on this screen: recording stops, the
            // task is released, and a dialog that cannot be cancelled is shown; its button marks
            // the screen finished, closes the live screen that opened it and leaves.
            if ("on".equals(btnVideoTape.getTag())) {
                mnPlayControl.stopRecord();
            }
            mnPlayControl.releaseTask();
            if (shareDueDlg == null) {
                shareDueDlg = new RuleAlertDialog(RulerAcrdActivity.this).builder().setTitle(getString(R.string.notifyTitle))
                        .setMsg(getString(R.string.tv_share_expired_or_canneled))
                        .setMsgAlignStyle(Gravity.CENTER)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .setPositiveButton(getString(R.string.buy_person_face_i_know), view -> {
                            try {
                                cachedThreadPool.execute(() -> {
                                    isFinished = true;
                                    if (LiveNvrPlayActivity.Instance != null) {
                                        LiveNvrPlayActivity.Instance.shareDueFinish();
                                    } else if (LivePlayActivity.Instance != null) {
                                        LivePlayActivity.Instance.shareDueFinish();
                                    }

                                    finishActivity();
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
            }
            if (!shareDueDlg.isShowing()) {
                shareDueDlg.show();
            }
        }
    }

    /**
     * Removing first keeps at most one auto-pause message queued.
     */
    private void setDestoryTaskLooper() {
        LogUtil.i("setDestoryTaskLooper", "setDestoryTaskLooper Ruler");

        myHandler.removeMessages(fourPouseMsgWhat);
        myHandler.sendEmptyMessageDelayed(fourPouseMsgWhat, deLayTime * 1000);
    }

    /**
     * 触摸播放区域时重新计时，超时后暂停
     */
    public void onViewClicked() {
        // Each touch on the play area restarts the five-minute countdown for 4G devices whose
        // signal model is not 2; returning false lets the touch reach the player as well.
        llTouchLayout.setOnTouchListener((v, event) -> {
            LogUtil.i(TAG, "onViewClicked ------------ruler 被点了  -------------");
            if (mDevice != null && AbilityTools.isFourGEnable(mDevice) && mDevice.getSignalModel() != 2) {
                LogUtil.i(TAG, "onViewClicked ------------ruler 开始  -------------");
                myHandler.removeMessages(fourPouseMsgWhat);
                myHandler.sendEmptyMessageDelayed(fourPouseMsgWhat, deLayTime * 1000);
            }
            return false;
        });
    }

    @Override
    protected void onStop() {
        // Releases the navigation latch so buttons work again when the user comes back.
        super.onStop();
        isFinished = true;
        Constants.ISCLICK = true;
    }


    /**
     * Before another screen opens, recording, sound and talk are stopped so nothing keeps running
     * on the device while away.
     */
    public void gotoOtherActivity() {
        //停止录屏
        if ("on".equals(btnVideoTape.getTag())) {
            mnPlayControl.stopRecord();
        }
        if ("on".equals(btnVoice.getTag())) {
            setVoiceOpen(false);
        }
        mnPlayControl.talkPause();
    }

    @Override
    protected void onDestroy() {
        // The task is released on the pool; timers, the quick thread, the record manager, the
        // storage manager and rulerCache are released, and the static instance and traffic
        // baseline reset.
        try {
            cachedThreadPool.execute(() -> {
                mnPlayControl.releaseTask();
                mnPlayControl.finishControl();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        reqTimer.destory();
        quickTask.stopRun();
        rulerTimer.destory();
        stepGoTime.destory();
        localRecordManager.release();
        if (tfStorageManager != null) {
            tfStorageManager.onRelease();
            tfStorageManager = null;
        }
        loadingDialogDismiss();
        if (rulerCache != null) {
            rulerCache.clear();
        }
        LogUtil.WriteLog(TAG, "", "ANDROID 离开回放页面");
        loadingDialogDismiss();
        if (myHandler != null) {
            myHandler.removeMessages(fourPouseMsgWhat);
        }
        instance = null;
        loadingDialog = null;

        PointVideoHelper.CutentRuldFlowTip = 0.0;
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    /**
     * 设置物理按键
     *
     * @param keyCode keyEvent
     * @param event   event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape rotates to portrait; in portrait it goes through finishActivity's
        // checks.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            } else {
                finishActivity();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaving is refused while recording and guarded by Constants.ISCLICK. For 4G devices the last
     * interval's traffic is reported and the baseline reset to 0; the task is released on the pool
     * and finish runs 200 ms later.
     */
    private void finishActivity() {
        if ("on".equals(btnVideoTape.getTag())) {
            ToastUtils.MyToastBottom(getString(R.string.task_revideoing));
            return;
        }

        if (Constants.ISCLICK) {
            Constants.ISCLICK = false;
            isFinished = true;
            if (pointVideoHelper != null && mDevice != null && mnPlayControl != null && AbilityTools.isFourGEnable(mDevice)) {
                pointVideoHelper.setPointVideoData(mDevice.getSn(), click_time, mnPlayControl.getVideoOpenTime(), System.currentTimeMillis(), mnPlayControl.getTotalFlow() - PointVideoHelper.CutentRuldFlowTip, wifiSignal, link_way, 2);
                PointVideoHelper.CutentRuldFlowTip = 0.0;
                mnPlayControl.setVideoOpenFalse();
            }
            try {
                cachedThreadPool.execute(() -> {
                    mnPlayControl.releaseTask();
                    mnPlayControl.finishControl();
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            myHandler.postDelayed(() -> finish(), 200);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 is the time picker (result 200 means a time was chosen), 100 the service
        // shop, 2000 the album.
        if (requestCode == 1000) {
            if (resultCode == 200) {
                try {
                    cachedThreadPool.execute(() -> runOnUiThread(() -> {
                        int year = data.getIntExtra("year", 0);
                        int month = data.getIntExtra("month", 0);
                        int day = data.getIntExtra("day", 0);
                        int hour = data.getIntExtra("hour", 0);
                        int minute = data.getIntExtra("minute", 0);
                        boolean cloudVideo = data.getBooleanExtra("isCloudVideo", false);

                        LogUtil.i(TAG, "year = " + year);
                        LogUtil.i(TAG, "month = " + month);
                        LogUtil.i(TAG, "day = " + day);
                        LogUtil.i(TAG, "hour = " + hour);
                        LogUtil.i(TAG, "minute = " + minute);
                        LogUtil.i(TAG, "isCloudVideo = " + cloudVideo);

                        String time2;
                        String time1;
                        // The chosen minute is used with second 1; the cloud path reloads that
                        // day, the card path searches it from 00:00:01 to 23:59:59 unless the card
                        // is missing, unsupported or offline.
                        long longTime = DateUtil.transTime(year, month, day, hour, minute, 1);
                        // searchData holds off auto-advance until the new day's clip starts.
                        searchData = true;
                        loadingDialogShow();
                        if (cloudVideo) {
                            isSelectTimeCloadPlay = true;
                            isFristCloadPlay = false;
                            resultTextCloud.setText(DateUtil.getStringDateByLong(longTime, DateUtil.DEFAULT_FORMAT));
                            tvLineHmsCloud.setText(DateUtil.getStringDateByLong(longTime, DateUtil.DEFAULT_TIME_FORMAT));
                            rulerViewCloud.setCurrentTimeMillis(longTime);
                            long beginTime = DateUtil.transTime(year, month, day, 0, 0, 1);
                            long endTime = DateUtil.transTime(year, month, day, 23, 59, 59);
                            mCloudRecordTimeIsChanged = true;
                            cloudRecordManager.setChangedTheDay(longTime);
                        } else {
                            isFristCardPlay = true;
                            resultText.setText(DateUtil.getStringDateByLong(longTime, DateUtil.DEFAULT_FORMAT));
                            tvLineHms.setText(DateUtil.getStringDateByLong(longTime, DateUtil.DEFAULT_TIME_FORMAT));
                            rulerView.setCurrentTimeMillis(longTime);
                            time1 = String.format("%4d-%02d-%02d %02d:%02d:%02d", year, month, day, 0, 0, 1);
                            time2 = String.format("%4d-%02d-%02d %02d:%02d:%02d", year, month, day, 23, 59, 59);
                            if (mTfStore == TFState.TF_Store_Req_No_Card || mTfStore == TFState.TF_Store_Req_UnSupported_Card || mTfStore == TFState.TF_Store_Req_DevOffline) {
                                return;
                            }
                            LogUtil.i(TAG, "========== onTFCardSerach ==========4");
                            localRecordManager.searchFullDay(mDevice.getSn(), mChannelId, time1, time2, true);
                        }
                    }));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //无选择时间操作
                if (mnPlayControl.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal()) {
                    // No time chosen: a paused task resumes with a fresh view clock.
                    LogUtil.i(TAG, " ======= onActivityResult mnts_Resume ======");
                    click_time = System.currentTimeMillis();
                    mnPlayControl.setVideoOpenFalse();
                    mnPlayControl.mnts_Resume();
                    return;
                }
                if (searchData) {
                    return;
                }
                if (currentViewId == 0) {
                    if (rulerCache != null) {
                        LogUtil.i(TAG, " =======  onActivityResult rulerCache.next() ======");
                        rulerCache.next();
                    }
                } else {
                    if (cloudRecordManager != null) {
                        LogUtil.i(TAG, " ======= onActivityResult cloudRecordManager.setChangedTheTime(cloudTime) ======");
                        String cloudTime = resultTextCloud.getText().toString();
                        // The cloud restarts 5,000 ms before the ruler time, e.g. a ruler at
                        // 10:00:05 replays from 10:00:00.
                        long longTime = DateUtil.convertString2Time(cloudTime, DateUtil.DEFAULT_FORMAT) - 5 * 1000;
                        cloudRecordManager.setChangedTheTime(longTime);
                    }
                }
            }
        } else if (requestCode == 100) {
            //去充值后刷新
            if (mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_NoReceived || mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_Err || mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_Expired) {

                // Refetches only when the shop may have changed the service (not received, error
                // or expired); this query passes true as the last argument, the others false.
                loadingDialogShow();

                String cloudTime = resultTextCloud.getText().toString().trim();
                long longTime = DateUtil.convertString2Time(cloudTime, DateUtil.DEFAULT_FORMAT);

                TimeSectionBean searchTime = cloudRecordManager.getSearchTime(longTime);
                cloudRecordManager.getAlarms(searchTime.getStartTime(), searchTime.getEndTime(), localAlarmTypes, true);
                if (HomeActivity.getInstance() != null) {
                    HomeActivity.getInstance().refresh(0);
                }
            }
        } else if (requestCode == 2000) {
            LogUtil.i(TAG, "=======  onActivityResult play requestCode = 2000 ======");
            // Back from the album: playback restarts as in onSetFiveOnResume.
            isFinished = false;
            if (currentViewId == 0) {
                LogUtil.i(TAG, "======= play TF ======" + mTfRecordStore + "  , " + (rulerCache == null ? "null" : String.valueOf(rulerCache.localVideoSize())));
                if (mTfStore == TFState.TF_Store_Req_Normal_Card) {
                    if (rulerCache != null && rulerCache.localVideoSize() != 0) {
                        mTfRecordStore = TFRecordState.TF_Record_Requesting;
                        String currentTime = resultText.getText().toString();
                        long time = DateUtil.convertString2Time(currentTime, DateUtil.DEFAULT_FORMAT);
                        rulerCache.playLocalVideo(time);
                    }
                }
            } else {
                if (mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_Using) {
                    if (isTimeSelectBack) {
                        if (mnPlayControl.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal()) {
                            click_time = System.currentTimeMillis();
                            mnPlayControl.setVideoOpenFalse();
                            mnPlayControl.mnts_Resume();
                            return;
                        }
                    }
                    String currentTime = resultTextCloud.getText().toString().trim();
                    LogUtil.i(TAG, "======= play Cloud ======" + currentTime);
                    long time = DateUtil.convertString2Time(currentTime, DateUtil.DEFAULT_FORMAT);
                    cloudRecordManager.setChangedTheTime(time);
                }
            }
        }
    }

    @OnClick({R.id.btn_back_video, R.id.result_text, R.id.tv_btn_go, R.id.btnVideoTape, R.id.btnVoice, R.id.btnDownload, R.id.tv_card_playback, R.id.tv_cloud_playback, R.id.tv_quick_view, R.id.tv_quick_view_cloud, R.id.result_text_cloud, R.id.tv_channel_name})
    public void onClick(View view) {
        // Clicks within 100 ms of the previous one are dropped by ClickEventFrequency.
        if (!ClickEventFrequency.enableClick(100)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_back_video:
                finishActivity();
                break;
            case R.id.tv_channel_name:
                // The channel list opens only for an online device with a normal card and
                // local-video rights; each failed check shows its own toast.
                if (mDevice.getOnline() != 1 || mTfStore == TFState.TF_Store_Req_DevOffline) {
                    mTfStore = TFState.TF_Store_Req_DevOffline;
                    ToastUtils.MyToastBottom(getString(R.string.tv_dev_offline));
                    return;
                }
                if (mTfStore == TFState.TF_Store_Req_No_Card) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_dev_tf_not_been_inserted));
                    return;
                }
                if (mTfStore == TFState.TF_Store_Req_UnSupported_Card) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_unsupported_memory_card));
                    return;
                }
                if (mTfStore == TFState.TF_Store_Req_NeedFormat_Card) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_tf_formatted_for_normal_use));
                    return;
                }
                if (mDevice.getAuthority() != 0) {
                    if (!AuthorityManager.hadLocalVideoAuthority(mDevice.getAuthority())) {
                        hadTfLocalViewPermission = false;
                        ToastUtils.MyToastBottom(getString(R.string.no_viewing_permission_for_tf_card_1));
                        return;
                    }
                }
                // Opens under the label, shifted by its x position.
                channelWindow.showAsDropDown(tvChannelName, (int) tvChannelName.getX(), 0);
                break;
            case R.id.btnDownload:
                if (!"off".equals(btnVideoTape.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.task_revideoing));
                    return;
                }
                // On the card tab the download range popup opens at the ruler time; on the cloud
                // tab the running clip is paused and downloaded.
                if (currentViewId == 0) {
                    String currentTime = resultText.getText().toString();
                    long longTime = DateUtil.convertString2Time(currentTime, DateUtil.DEFAULT_FORMAT);
                    selectDownTimePop.showPopupWindow(longTime);
                } else if (currentViewId == 1) {
                    // Cloud downloads need a running task.
                    if (mnPlayControl.getTaskStatus() != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                        ToastUtils.MyToast(getString(R.string.task_prelive));
                        return;
                    }
                    mnPlayControl.mnts_Paused();
                    mnPlayControl.downCloudAlarmVideo();
                }
                break;
            case R.id.result_text:
            case R.id.result_text_cloud:
                // The card date needs rulerCache; the cloud date does not.
                if (view.getId() == R.id.result_text) {
                    if (rulerCache == null) {
                        return;
                    }
                }
                if (!"off".equals(btnVideoTape.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.task_revideoing));
                    return;
                }
                // Shared latch: one navigation at a time until onStop releases it.
                if (!Constants.ISCLICK) {
                    return;
                }
                Constants.ISCLICK = false;
                gotoOtherActivity();
                mnPlayControl.mnts_Paused();
                // The picker receives the days that have recordings for the active source
                // (ymd_keys) and the current time, and answers with request 1000.
                myHandler.post(() -> {
                    isTimeSelectBack = true;
                    isChannelLocalRecordTime = true;
                    Intent intent = new Intent(RulerAcrdActivity.this, TimeSelectActivity.class);
                    intent.putExtra("device_info", mDevice);
                    if (R.id.result_text == view.getId()) {
                        ArrayList<String> hadRecordTimeInfos = localRecordManager.getHadRecordYmd(mChannelId);
                        intent.putExtra("current_time", resultText.getText().toString().trim());
                        intent.putExtra("cloud_video", false);
                        intent.putStringArrayListExtra("ymd_keys", hadRecordTimeInfos);
                    } else if (R.id.result_text_cloud == view.getId()) {
                        intent.putStringArrayListExtra("ymd_keys", cloudRecordManager.getHadRecordYmd());
                        intent.putExtra("current_time", resultTextCloud.getText().toString().trim());
                        intent.putExtra("cloud_video", true);
                    }
                    startActivityForResult(intent, 1000);
                });
                break;
            case R.id.tv_btn_go:
                // The action button's meaning is its current text, set by the panel methods: buy
                // service, feedback, format, refresh or claim service.
                String content = tvBtnGo.getText().toString();
                if (getString(R.string.cloud_go).equals(content)) {
                    if (!Constants.ISCLICK) {
                        return;
                    }
                    Constants.ISCLICK = false;
                    gotoOtherActivity();
                    try {
                        mnPlayControl.mnts_Paused();
                        Intent intent = new Intent(this, ShopWebActivity.class);
                        intent.putExtra("deviceId", mDevice.getId());
                        intent.putExtra("serviceType", 1);
                        startActivityForResult(intent, 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (getString(R.string.tv_feedback).equals(content)) {
                    if (!Constants.ISCLICK) {
                        return;
                    }
                    Constants.ISCLICK = false;
                    gotoOtherActivity();
                    try {
                        mnPlayControl.mnts_Paused();
                        Intent intent = new Intent(RulerAcrdActivity.this, DevHelpActivity.class);
                        intent.putExtra("deviceSn", mDevice.getSn());
                        intent.putExtra("devTip", 1);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (getString(R.string.tv_tf_backplay_tf_format).equals(content)) {
                    if (!Constants.ISCLICK) {
                        return;
                    }
                    Constants.ISCLICK = false;
                    gotoOtherActivity();
                    try {
                        mnPlayControl.mnts_Paused();
                        Intent intent = new Intent(RulerAcrdActivity.this, DevSetTFActivity.class);
                        intent.putExtra("device", mDevice);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (getString(R.string.dy_refresh).equals(content)) {
                    if (currentViewId == 0) {
                        loadingDialogShow();
                        reqTimer.stopTimer();
                        // Refresh on the card tab re-arms the query timeout at 15 s instead of
                        // loadingDialogShow's 20 s.
                        reqTimer.startTimer(15 * 1000);
                        getTFStateConfig();
                    } else {
                        loadingDialogShow();
                        String startTime = resultTextCloud.getText().toString().trim();
                        long longTime = DateUtil.convertString2Time(startTime, DateUtil.DEFAULT_FORMAT);
                        TimeSectionBean searchTime = cloudRecordManager.getSearchTime(longTime);
                        cloudRecordManager.getAlarms(searchTime.getStartTime(), searchTime.getEndTime(), localAlarmTypes, false);
                    }
                } else if (getString(R.string.cloud_go_receive).equals(content)) {
                    gotoOtherActivity();
                    mnPlayControl.mnts_Paused();
                    Intent intent = new Intent(RulerAcrdActivity.this, ShopWebActivity.class);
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

                break;
            case R.id.btnVideoTape:
                if ("on".equals(btnVideoTape.getTag())) {
                    setRecordOpen(false);
                } else {
                    if (!mnPlayControl.isRunning()) {
                        ToastUtils.MyToast(getString(R.string.task_prelive));
                        return;
                    }
                    // The tag is "off" here, so this starts recording.
                    setRecordOpen("off".equals(btnVideoTape.getTag()));
                }
                break;
            case R.id.btnVoice:
                LogUtil.i(TAG, "音量开关 ： mnPlayControl.getTaskStatus() ： " + mnPlayControl.getTaskStatus() + " , MNTS_RUNNING.ordinal() : " + MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal());
                if (!mnPlayControl.isRunning()) {
                    ToastUtils.MyToast(getString(R.string.task_prelive));
                    return;
                }
                setVoiceOpen("off".equals(btnVoice.getTag()));
                break;
            case R.id.tv_card_playback:
                if (currentViewId == 0) {
                    return;
                }
                if (!"off".equals(btnVideoTape.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.task_revideoing));
                    return;
                }
                setSelectView(0);
                break;
            case R.id.tv_cloud_playback:
                if (currentViewId == 1) {
                    return;
                }
                if (!"off".equals(btnVideoTape.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.task_revideoing));
                    return;
                }
                setSelectView(1);
                break;
            case R.id.tv_quick_view: {
                tvQuickView.getLocationOnScreen(location);
                // Centres the popup over the button, 10 px to the left, just above it: e.g. x 300,
                // width 200, popup width 400 gives 300 + 100 - 200 - 10 = 190.
                int resultX = location[0] + tvQuickView.getWidth() / 2 - speedAdjustPop.getPopupWidth() / 2 - 10;
                int result_Y = location[1] - speedAdjustPop.getPopupHeight();
                if ("1".equals(tvQuickView.getTag())) {
                    speedAdjustPop.setPlaySpeed(SpeedAdjustPopWindow.SPEED_1X);
                } else if ("0.5".equals(tvQuickView.getTag())) {
                    speedAdjustPop.setPlaySpeed(SpeedAdjustPopWindow.SPEED_0_5X);
                } else if ("2".equals(tvQuickView.getTag())) {
                    speedAdjustPop.setPlaySpeed(SpeedAdjustPopWindow.SPEED_2X);
                }

                speedAdjustPop.showAtLocation(tvQuickView, Gravity.NO_GRAVITY, resultX, result_Y);
                tvQuickView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.playback_type_icon_times_down, 0);
                break;
            }
            case R.id.tv_quick_view_cloud:
                // With no cloud videos that day there is nothing to browse.
                if (mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_NoData) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_no_videos_uploaded_that_day));
                    return;
                }
                stopRulerTime();
                //开启云录像查询快看
                createDownLoadMp4Name();
                // createDownLoadMp4Name runs first, so the MP4 path is ready when quick browse
                // later saves or shares.
                cloudQuickBrowse();
                break;
        }
    }

    @Override
    public void onSelectTime(String startTime, String endTime) {
        // The download range uses the day of the card ruler and the current channel, the same JSON
        // key card playback reads, and writes to a fresh timestamped path.
        final String ymd = resultText.getText().toString().split(" ")[0];
        String json = localRecordManager.getRecordJson(ymd + "_" + mChannelId);
        LogUtil.i(TAG, "download json :" + json);
        createDownLoadMp4Name();
        isChannelLocalRecordTime = true;
        mnPlayControl.downLoadTFVideo(json, startTime, endTime, quickCloudMp4Path);
    }

    //按下切换截图图标，抬起时截图
    @OnTouch({R.id.btnCot})
    public boolean onTouchView(View view, MotionEvent event) {

        // Press shows the pressed icon if something is playing; release restores the icon and
        // takes the screenshot, reported through onCaptureEnd.
        if (view.getId() == R.id.btnCot) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (!mnPlayControl.isRunning()) {
                    ToastUtils.MyToast(getString(R.string.task_prelive));
                    return false;
                }
                btnCot.setImageResource(R.mipmap.live_list_btn_screenshot_pre);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                btnCot.setImageResource(R.mipmap.live_list_btn_screenshot);
                mnPlayControl.screenCapture(false);
            }
        }
        return true;
    }

    public void setVoiceOpen(boolean open) {
        if (open) {
            mnPlayControl.startAudio();
        } else {
            mnPlayControl.stopAudio();
        }
    }

    /**
     * Start and stop are reported back through onRecordStat and onRecordEnd, which set the button
     * tag.
     */
    public void setRecordOpen(boolean open) {
        if (open) {
            mnPlayControl.startRecord();
        } else {
            mnPlayControl.stopRecord();
        }
    }

    /**
     * Showing the dialog also restarts the 20 s query timeout; loadingDialogDismiss does not stop
     * it, so callers call stopReqTime as well.
     */
    private void loadingDialogShow() {
        if (loadingDialog != null) {
            LogUtil.i(TAG, "loadingDialogShow");
            loadingDialog.show();
            startReqTime();
        }
    }

    private void loadingDialogDismiss() {
        if (loadingDialog != null) {
            LogUtil.i(TAG, "loadingDialogDismiss");
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onGetTFStateConfigCallBack(TFStateConfigBean bean) {
        LogUtil.i(TAG, "onGetTFStateConfigCallBack : " + new Gson().toJson(bean));
        // Card-state answers are ignored once recordings proved the card normal or the device is
        // known offline, so a late state reply cannot overwrite either.
        if (mTfStore != TFState.TF_Store_Req_Normal_Card && mTfStore != TFState.TF_Store_Req_DevOffline) {
            setTFState(TFCardUtils.getTFCardState(bean));
        }
    }

    @Override
    public void onGetTFStateCallBack(TFStateBean bean) {
        // Same guard as the config callback above.
        if (mTfStore != TFState.TF_Store_Req_Normal_Card && mTfStore != TFState.TF_Store_Req_DevOffline) {
            LogUtil.i(TAG, "onGetTFStateCallBack : " + new Gson().toJson(bean));
            setTFState(TFCardUtils.getTFCardState(bean));
        }
    }

    /**
     * 根据存储卡状态更新卡标尺界面
     */
    private void setTFState(String state) {
        // Maps the state string to mTfStore and redraws: "TimeOut" also stops the query timer,
        // "NULL" and "Reinsert" mean no card, "Normal" and "AutoFormat" a working card,
        // "NeedFormat" a card to format, and any other unknown string an unsupported card.
        if ("TimeOut".equals(state)) {
            reqTimer.stopTimer();
            mTfStore = TFState.TF_Store_Req_Timeout;
            setTfCardView();
        } else if ("Failed".equals(state) || "EtsNotOnline".equals(state)) {
            mTfStore = TFState.TF_Store_Req_Failed;
            setTfCardView();
        } else if ("ProtocolRequestFailed".equals(state)) {
            if (mDevice != null) {
                // A protocol failure re-runs isNewProtocol for the device before the failure panel
                // is shown.
                AbilityTools.isNewProtocol(mDevice, true);
            }
            mTfStore = TFState.TF_Store_Req_Failed;
            setTfCardView();
        } else if ("NULL".equals(state) || "Reinsert".equals(state)) {
            mTfStore = TFState.TF_Store_Req_No_Card;
            reqTimer.stopTimer();
            setTfCardView();
            // The per-device "tf_card_waiting_for_formatting" preference is "YES" only for
            // NeedFormat; no-card, normal and unsupported answers write "NO", timeout and failure
            // answers leave it.
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");
        } else if ("Normal".equals(state) || "AutoFormat".equals(state)) {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");
            mTfStore = TFState.TF_Store_Req_Normal_Card;
            // Redraw waits until the day's recordings have answered.
            if (returnVideoResults) {
                setTfCardView();
            }
        } else if ("NeedFormat".equals(state)) {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "YES");
            mTfStore = TFState.TF_Store_Req_NeedFormat_Card;
            setTfCardView();
        } else {
            // Unsupported card: the panel is drawn directly and through setTfCardView.
            SharedPreferUtils.write("tf_card_waiting_for_formatting", mDevice.getSn(), "NO");
            mTfStore = TFState.TF_Store_Req_UnSupported_Card;
            unSupportedTfCard();
            setTfCardView();
        }
    }

    /**
     * Starts the card day query: the running task is released on the pool so the answer opens a
     * new one, and the device state is asked only while the card is not yet known normal.
     */
    public void getTFStateConfig() {
        mTfRecordStore = TFRecordState.TF_Record_Requesting;
        String currentTime = resultText.getText().toString().trim();

        // The day comes from the ruler text: "<ymd> 14:07:09" searches "<ymd> 00:00:01" to "<ymd>
        // 23:59:59".
        String ymd = currentTime.split(" ")[0];
        String startTime = ymd + " " + "00:00:01";
        String endTime = ymd + " " + "23:59:59";
        loadingDialogShow();
        try {
            cachedThreadPool.execute(() -> {
                LogUtil.i(TAG, "========== onTFCardSerach ==========0");
                mnPlayControl.releaseTask();
                localRecordManager.searchFullDay(mDevice.getSn(), mChannelId, startTime, endTime, true);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tfStorageManager != null && mDevice != null && mTfStore != TFState.TF_Store_Req_Normal_Card) {
            tfStorageManager.getTFSimpleState(mDevice.getSn());
        }
    }

    /**
     * The shared loading dialog is closed only from the card tab.
     */
    private void dismissTfCardLoading() {
        if (currentViewId == 0) {
            LogUtil.i(TAG, "==== dismissTfCardLoading dismiss ===");
            loadingDialogDismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i(TAG, " =======  onResume ======");
        // On 4G devices with signal model other than 2, each resume hides the 4G hint and restarts
        // the five-minute auto-pause.
        if (AbilityTools.isFourGEnableSupportFivePouse(mDevice)) {
            if (mDevice.getSignalModel() != 2) {
                mnPlayControl.setFourGGone();
                setDestoryTaskLooper();
            }
        }

        // The first resume follows onCreate, whose delayed init starts playback.
        if (isFristInto) {
            isFristInto = false;
            return;
        }
        isFiveArrived = false;

        isFinished = false;
        // Open download or quick-browse dialogs manage playback themselves.
        if (downTFVideoDialog.isShowing() || quickDialog.isShowing()) {
            return;
        }
        // Returns from the picker or album are left to onActivityResult. Otherwise, with a usable
        // card or cloud source: a running task is kept, a paused one resumed, else the card plays
        // its next clip or the cloud seeks 5 s back.
        if (!isTimeSelectBack && (mTfStore == TFState.TF_Store_Req_Normal_Card || mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_Using)) {
            LogUtil.i(TAG, "=======  onResume play ======");

            if (currentViewId == 0) {
                if (rulerCache == null || rulerCache.localVideoSize() == 0) {
                    LogUtil.i(TAG, "=======  onResume play 没有录像======");
                    return;
                }
            }

            if (mnPlayControl.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
                return;
            }

            if (mnPlayControl.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal()) {
                LogUtil.i(TAG, " =======  mnts_Resume ======");
                click_time = System.currentTimeMillis();
                mnPlayControl.setVideoOpenFalse();
                mnPlayControl.mnts_Resume();
            } else {
                if (searchData) {
                    return;
                }
                if (currentViewId == 0) {
                    if (rulerCache != null) {
                        LogUtil.i(TAG, " =======  rulerCache.next() ======");
                        rulerCache.next();
                    }
                } else {
                    if (cloudRecordManager != null) {
                        LogUtil.i(TAG, " =======  cloudRecordManager.setChangedTheTime(cloudTime) ======");
                        String cloudTime = resultTextCloud.getText().toString();
                        long longTime = DateUtil.convertString2Time(cloudTime, DateUtil.DEFAULT_FORMAT) - 5 * 1000;
                        cloudRecordManager.setChangedTheTime(longTime);
                    }
                }
            }
        }
        // Reached only when none of the early returns above were taken.
        isTimeSelectBack = false;
    }

    /**
     * Set when a running task is paused, so OnCloudAlarmPlay builds a new 24-hour task instead of
     * continuing the paused one.
     */
    private boolean is24CloudPauseed = false;

    @Override
    protected void onPause() {
        super.onPause();

        // Nothing is paused when finishing or when no task runs.
        if (isFinished) {
            return;
        }

        if (mnPlayControl.getTaskStatus() != MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
            return;
        }

        LogUtil.i(TAG, " =======  onPause ======");
        // Marks the 24-hour task as paused before pausing it.
        is24CloudPauseed = true;
        mnPlayControl.mnts_Paused();

        if (AbilityTools.isFourGEnable(mDevice)) {
            if (pointVideoHelper != null) {

                // Traffic is reported unless the auto-pause already did for this interval.
                if (!isFiveArrived) {
                    pointVideoHelper.setPointVideoData(mDevice.getSn(), click_time, mnPlayControl.getVideoOpenTime(), System.currentTimeMillis(), mnPlayControl.getTotalFlow()  - PointVideoHelper.CutentRuldFlowTip, wifiSignal, link_way, 2);
                    LogUtil.i("PointVideoHelper DEV卡回放来到后台：", mnPlayControl.getTotalFlow() + ",,,,," +  PointVideoHelper.CutentRuldFlowTip);
                    PointVideoHelper.CutentRuldFlowTip = mnPlayControl.getTotalFlow();
                    mnPlayControl.setVideoOpenFalse();
                }


            }
        }
    }

    private void stopReqTime() {
        if (reqTimer != null) {
            reqTimer.stopTimer();
        }
    }

    /**
     * Stop-then-start restarts the 20,000 ms timeout from now.
     */
    private void startReqTime() {
        if (reqTimer != null) {
            reqTimer.stopTimer();
            reqTimer.startTimer(20 * 1000);
        }
    }

    private void stopRulerTime() {
        if (rulerTimer != null) {
            rulerTimer.stopTimer();
        }
    }

    /**
     * Restarting on each drag end keeps only the last position: the seek runs 500 ms after the
     * final release.
     */
    private void startRulerTime() {
        if (rulerTimer != null) {
            rulerTimer.stopTimer();
            rulerTimer.startTimer(500);
        }
    }

    private void stopStepTime() {
        if (stepGoTime != null) {
            stepGoTime.stopTimer();
        }
    }

    /**
     * Blocks ruler syncing at once; the timer clears the block after 1500 ms.
     */
    private void startStepTime() {
        if (stepGoTime != null) {
            stopToGoTime = true;
            stepGoTime.stopTimer();
            stepGoTime.startTimer(1500);
        }
    }

    @Override
    public void OnMTimerFinished(int mCookie) {
        // Timer callbacks are moved to the main thread and ignored while finishing.
        LogUtil.i(TAG, "OnMTimerFinished mCookie : " + mCookie);
        runOnUiThread(() -> {
            if (isFinished) {
                return;
            }
            // Query timeout: the active tab shows its timeout or error panel.
            if (mCookie == 7002) {
                LogUtil.i(TAG, "OnMTimerFinished 查询卡录像超时");
                if (currentViewId == 0) {
                    mTfRecordStore = TFRecordState.TF_Record_Req_Timeout;
                    setTfCardView();
                } else {
                    mCloudStore = CloudRecordManager.CloudState.Cloud_Store_State_Err;
                    setCloudPerView();
                }

                stopReqTime();
                loadingDialogDismiss();
            } else if (mCookie == 123456) {
                if (currentViewId == 0) {
                    String currentTime = resultText.getText().toString().trim();
                    long longTime = DateUtil.convertString2Time(currentTime, DateUtil.DEFAULT_FORMAT);
                    if (mTfStore == TFState.TF_Store_Req_Normal_Card) {
                        if (rulerCache != null) {
                            LogUtil.WriteLog(TAG, mDevice.getSn(), "== rulerView == onBarMoveFinish OnMTimerFinished ====" + currentTime);
                            rulerCache.playLocalVideo(longTime);
                        }
                    }
                } else {
                    if (cloudRecordManager != null) {
                        String cloudTime = resultTextCloud.getText().toString().trim();
                        long longTime = DateUtil.convertString2Time(cloudTime, DateUtil.DEFAULT_FORMAT);
                        cloudRecordManager.setChangedTheTime(longTime);
                    }
                }
            } else if (mCookie == 10000) {
                stopToGoTime = false;
            }
        });
    }

    //=======================================自定义=============================================


    public String getFileName(String pathandname) {

        // Returns the text between the last '/' and the last '.', e.g. "/a/b/clip.mp4" gives
        // "clip"; null when either character is missing.
        int start = pathandname.lastIndexOf("/");
        int end = pathandname.lastIndexOf(".");
        if (start != -1 && end != -1) {
            return pathandname.substring(start + 1, end);
        } else {
            return null;
        }
    }


    @Override
    public void OnShowSearchRecordLoading() {
        // A new day search starts: the card ruler is emptied.
        runOnUiThread(() -> rulerView.setVedioTimeSlot(new ArrayList<>()));
    }

    @Override
    public void OnFristLocalRecordBack(List<TimeSlot> timeSlots, int channelId, String ymd, boolean timeout) {
        String currentTime = resultText.getText().toString().trim().split(" ")[0];
        LogUtil.i(TAG, "=== OnLocalFristRecordBack == " + "size : " + ((timeSlots == null) ? "null" : timeSlots.size()) + " | " + mTfRecordStore + " | " + mTfStore + " | " + (channelId == mChannelId) + " | " + ymd + " | " + currentTime);
        // Answers for a day or channel other than the one on the ruler are stale and dropped; e.g.
        // after switching to channel 2 a late reply for channel 0 changes nothing.
        if (currentTime.equals(ymd) && channelId == mChannelId) {
            //每次查询新的 数据为true，
            isChannelLocalRecordTime = true;
            mTfRecordStore = TFRecordState.TF_SRecord_Req_Finished;
            runOnUiThread(() -> {
                // A card already known missing, unsupported, offline or needing format keeps its
                // panel.
                if (mTfStore == TFState.TF_Store_Req_No_Card || mTfStore == TFState.TF_Store_Req_UnSupported_Card || mTfStore == TFState.TF_Store_Req_DevOffline || mTfStore == TFState.TF_Store_Req_NeedFormat_Card) {
                    return;
                }
                // Slots prove a working card: rulerCache receives them, loading and the timeout
                // end.
                if (timeSlots != null && timeSlots.size() > 0) {
                    mTfStore = TFState.TF_Store_Req_Normal_Card;
                    LogUtil.i(TAG, "=== OnLocalFristRecordBack tfCardCode ===" + mTfStore);
                    rulerCache.setFristLocalRecord(timeSlots);
                    dismissTfCardLoading();
                    stopReqTime();
                    returnVideoResults = true;
                } else {
                    LogUtil.i(TAG, "===    size = 0 ===");
                    // An empty answer caused by a timeout marks the query timed out; a real empty
                    // answer means no recordings today.
                    if (timeout) {
                        mTfRecordStore = TFRecordState.TF_Record_Req_Timeout;
                    } else {
                        hadTfLocalRecordToday = false;
                    }
                    rulerCache.setFristLocalRecord(timeSlots);
                    returnVideoResults = true;
                    // Only a card already known normal is redrawn here; otherwise setTFState draws
                    // it when the state arrives.
                    if (mTfStore == TFState.TF_Store_Req_Normal_Card) {
                        stopReqTime();
                        dismissTfCardLoading();
                        LogUtil.i(TAG, "== setTfCardView OnFristLocalRecordBack size = 0 == ");
                        setTfCardView();
                    }
                }
            });
        }
    }


    /**
     * 查询的其他时间片段录像数据
     *
     * @param timeSlots
     */
    @Override
    public void OnOtherLocalRecordBack(List<TimeSlot> timeSlots, int channelId, String ymd) {
        // Later slices of the day are merged into rulerCache and the merged list drawn, only when
        // they belong to the day on the ruler; an empty list changes nothing.
        LogUtil.i(TAG, "=== OnLocalRecordBack == " + "slots.size() : " + timeSlots.size());
        isChannelLocalRecordTime = true;

        runOnUiThread(() -> {
            if (timeSlots.size() > 0) {
                mTfStore = TFState.TF_Store_Req_Normal_Card;

                String currentTime = resultText.getText().toString().trim();
                String currentYMD = currentTime.split(" ")[0];
                if (currentYMD.equals(ymd)) {
                    List<TimeSlot> result = rulerCache.setOtherLocalRecord(timeSlots);
                    LogUtil.i(TAG, "------  OnOtherLocalRecordBack  ------- rulerView.setVedioTimeSlot _____");
                    rulerView.setVedioTimeSlot(result);
                }
            }
        });
    }

    /**
     * Type 3 with subtype 4 or 3, types 8, 10, 11, 12 with subtype 1, and 256 have their own
     * icons; anything else, including type 3 with another subtype, falls back to the move icon.
     */
    private int getPlayCloudIcon(AlarmsBean alarmsBean) {
        LogUtil.i(TAG, "alarmType = " + alarmsBean.getAlarmType() + " , subAlarmType = " + alarmsBean.getSubAlarmType());
        if (alarmsBean.getAlarmType() == 3) {
            if (alarmsBean.getSubAlarmType() == 4) {
                return R.mipmap.playback_type_icon_status;
            }
            if (alarmsBean.getSubAlarmType() == 3) {
                return R.mipmap.playback_type_icon_fam;
            }
        } else {
            if (alarmsBean.getAlarmType() == 8) {
                return R.mipmap.playback_type_icon_move;
            }
            if (alarmsBean.getAlarmType() == 10) {
                return R.mipmap.playback_type_icon_reject;
            }
            if (alarmsBean.getAlarmType() == 11) {
                return R.mipmap.playback_type_icon_figure;
            }
            if (alarmsBean.getAlarmType() == 12 && alarmsBean.getSubAlarmType() == 1) {
                return R.mipmap.playback_type_icon_cry;
            }
            if (alarmsBean.getAlarmType() == 256) {
                return R.mipmap.playback_type_icon_open;
            }
        }
        return R.mipmap.playback_type_icon_move;
    }

    /**
     * Slot type 3 and 8 get their own icons; others the plain video icon.
     */
    private int getPlayTypeIcon(TimeSlot timeSlot) {
        if (timeSlot.getType() == 3) {
            return R.mipmap.playback_type_icon_fam;
        }
        if (timeSlot.getType() == 8) {
            return R.mipmap.playback_type_icon_move;
        }
        return R.mipmap.playback_type_icon_vido;
    }

    /**
     * Draws the cloud tab from mCloudStore and returns on the card tab or while finishing.
     * Permission, support, service and error states show the state panel and end loading and
     * timeout; Using hides it and starts or seeks playback; any other state shows the loading
     * dialog without arming the timeout.
     */
    private void setCloudPerView() {
        if (currentViewId != 1) {
            return;
        }
        if (isFinished) {
            return;
        }
        if (mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_NoPermission) {
            rlStateLayout.setVisibility(View.VISIBLE);
            tvAlarmTip.setText(getString(R.string.no_viewing_permission_for_alarm_messages_1));
            tvBtnGo.setText(getString(R.string.Err_NoRight));
            tvBtnGo.setVisibility(View.GONE);
            linearCard.setVisibility(View.GONE);
            linearCloud.setVisibility(View.GONE);
            tlNoPermissionLay.setVisibility(View.VISIBLE);
            ivNoPermission.setImageResource(R.mipmap.blank_img_jurisdiction);
            tvNoPermission.setText(getString(R.string.no_viewing_permission_for_alarm_messages));
            loadingDialogDismiss();
            stopReqTime();
        } else if (mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_Not_Support) {
            rlStateLayout.setVisibility(View.VISIBLE);
            tvAlarmTip.setText(getString(R.string.tv_cloudRecordingNotSupported));
            tvBtnGo.setText(getString(R.string.tv_cloudRecordingNotSupported));
            tvBtnGo.setVisibility(View.GONE);
            linearCard.setVisibility(View.GONE);
            linearCloud.setVisibility(View.GONE);
            tlNoPermissionLay.setVisibility(View.VISIBLE);
            ivNoPermission.setImageResource(R.mipmap.blank_img_cloud);
            tvNoPermission.setText(getString(R.string.tv_cloudRecordingNotSupported));
            loadingDialogDismiss();
            stopReqTime();
        } else if (mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_NoReceived) {
            rlStateLayout.setVisibility(View.VISIBLE);
            // Only a device with authority 0 gets the claim button; others see the text alone.
            if (mDevice.getAuthority() == 0) {
                tvAlarmTip.setText(getString(R.string.cloud_service_has_received));
                tvBtnGo.setText(getString(R.string.cloud_go_receive));
                tvBtnGo.setVisibility(View.VISIBLE);
            } else {
                tvAlarmTip.setText(getString(R.string.dev_not_cloud_service));
                tvBtnGo.setText(getString(R.string.cloud_go_receive));
                tvBtnGo.setVisibility(View.GONE);
            }
            linearCard.setVisibility(View.GONE);
            linearCloud.setVisibility(View.GONE);
            tlNoPermissionLay.setVisibility(View.VISIBLE);
            ivNoPermission.setImageResource(R.mipmap.blank_img_cloud);
            tvNoPermission.setText(getString(R.string.dev_not_cloud_service));
            loadingDialogDismiss();
            stopReqTime();
        } else if (mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_Image) {
            rlStateLayout.setVisibility(View.VISIBLE);
            if (mDevice.getAuthority() == 0) {
                tvAlarmTip.setText(getString(R.string.only_photo_package));
                tvBtnGo.setText(getString(R.string.cloud_go));
                tvBtnGo.setVisibility(View.VISIBLE);
            } else {
                tvAlarmTip.setText(getString(R.string.only_photo_package));
                tvBtnGo.setText(getString(R.string.cloud_go));
                tvBtnGo.setVisibility(View.GONE);
            }
            linearCard.setVisibility(View.GONE);
            linearCloud.setVisibility(View.GONE);
            tlNoPermissionLay.setVisibility(View.VISIBLE);
            ivNoPermission.setImageResource(R.mipmap.blank_img_cloud);
            tvNoPermission.setText(getString(R.string.only_photo_package));
            loadingDialogDismiss();
            stopReqTime();
        } else if (mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_Err) {
            rlStateLayout.setVisibility(View.VISIBLE);
            tvAlarmTip.setText(getString(R.string.net_err_and_try));
            tvBtnGo.setText(getString(R.string.dy_refresh));
            tvBtnGo.setVisibility(View.VISIBLE);
            linearCard.setVisibility(View.GONE);
            linearCloud.setVisibility(View.VISIBLE);
            tlNoPermissionLay.setVisibility(View.GONE);
            ivNoPermission.setImageResource(R.mipmap.blank_img_cloud);
            tvNoPermission.setText(getString(R.string.net_err_and_try));
            loadingDialogDismiss();
            stopReqTime();
        } else if (mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_Expired) {
            rlStateLayout.setVisibility(View.VISIBLE);
            tvAlarmTip.setText(getString(R.string.cloud_service_has_expired));
            tvBtnGo.setText(getString(R.string.cloud_go));
            if (mDevice.getAuthority() == 0) {
                tvBtnGo.setVisibility(View.VISIBLE);
            } else {
                tvBtnGo.setVisibility(View.GONE);
            }
            linearCard.setVisibility(View.GONE);
            linearCloud.setVisibility(View.VISIBLE);
            tlNoPermissionLay.setVisibility(View.GONE);
            ivNoPermission.setImageResource(R.mipmap.blank_img_cloud);
            tvNoPermission.setText(getString(R.string.dev_cloud_service_has_expired));
            loadingDialogDismiss();
            stopReqTime();
        } else if (mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_Using) {
            rlStateLayout.setVisibility(View.GONE);
            linearCard.setVisibility(View.GONE);
            linearCloud.setVisibility(View.VISIBLE);
            tlNoPermissionLay.setVisibility(View.GONE);
            // First Using state plays the newest clip; later ones seek to the ruler time if any
            // alarms were loaded.
            if (isFristCloadPlay) {
                LogUtil.i(TAG, "========  云录像回放首次进入播放最后一条=========");
                isFristCloadPlay = false;
                cloudRecordManager.playLastVideo();
            } else if (cloudRecordManager.getmAllAlarmList().size() != 0) {
                String cloudTime = resultTextCloud.getText().toString().trim();
                long longTime = DateUtil.convertString2Time(cloudTime, DateUtil.DEFAULT_FORMAT);
                cloudRecordManager.setChangedTheTime(longTime);
            }
            loadingDialogDismiss();
            stopReqTime();
        } else if (mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_NoData) {
            // With no videos that day the cloud ruler stays visible so another day can be picked.
            stopReqTime();
            if (rlStateLayout.getVisibility() == View.VISIBLE && getString(R.string.cloud_go).equals(tvBtnGo.getTag())) {
                return;
            }
            rlStateLayout.setVisibility(View.VISIBLE);
            tvAlarmTip.setText(getString(R.string.tv_no_videos_uploaded_that_day));
            tvBtnGo.setVisibility(View.GONE);
            linearCard.setVisibility(View.GONE);
            linearCloud.setVisibility(View.VISIBLE);
            tlNoPermissionLay.setVisibility(View.GONE);
            loadingDialogDismiss();
        } else {
            // Other states, such as still requesting, keep the spinner without the timeout.
            LogUtil.i(TAG, "mCloudStore : " + mCloudStore);
            loadingDialog.show();
            linearCard.setVisibility(View.GONE);
            rlStateLayout.setVisibility(View.GONE);
            tvBtnGo.setVisibility(View.GONE);
            linearCard.setVisibility(View.GONE);
            linearCloud.setVisibility(View.VISIBLE);
            tlNoPermissionLay.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the card tab by priority: offline, no permission, no card, unsupported, needs format,
     * timeout, failed, then normal, which is drawn only after the day's recordings answered. While
     * the state is still unknown, the device link status is checked on the pool.
     */
    private void setTfCardView() {
        if (currentViewId != 0) {
            return;
        }
        if (isFinished) {
            return;
        }
        LogUtil.i(TAG, "setTfCardView tfCardCode : " + mTfRecordStore + " | " + mTfStore + " | " + returnVideoResults + " | " + hadTfLocalRecordToday);
        if (mTfStore == TFState.TF_Store_Req_DevOffline) {
            devIsOffline();
            dismissTfCardLoading();
        } else if (!hadTfLocalViewPermission) {
            noLocalVideoPermission();
            dismissTfCardLoading();
        } else if (mTfStore == TFState.TF_Store_Req_No_Card) {
            noMemoryCardInserted();
            dismissTfCardLoading();
        } else if (mTfStore == TFState.TF_Store_Req_UnSupported_Card) {
            unSupportedTfCard();
            dismissTfCardLoading();
        } else if (mTfStore == TFState.TF_Store_Req_NeedFormat_Card) {
            memoryCardNeedsBeFormatted();
            dismissTfCardLoading();
        } else if (mTfStore == TFState.TF_Store_Req_Timeout || mTfRecordStore == TFRecordState.TF_Record_Req_Timeout) {
            getTfInfoTimeout();
            dismissTfCardLoading();
        } else if (mTfStore == TFState.TF_Store_Req_Failed) {
            etsNotOnline();
            dismissTfCardLoading();
        } else if (mTfStore == TFState.TF_Store_Req_Normal_Card) {
            if (returnVideoResults) {
                if (!hadTfLocalRecordToday) {
                    noLocalVideos();
                } else {
                    tfCardUsing();
                }
                stopReqTime();
                dismissTfCardLoading();
            }
        } else {

            // Once a link has been seen, later unknown states skip the check.
            if (p2pLinked) {
                return;
            }
            LogUtil.i(TAG,"=== setTfCardView() MNJni.GetDeviceLinkStatus(mDevice.getSn()) != MNP2P_SESSION_STATUS_LINKED.ordinal() ====" +p2pLinked);
            // A status that is neither linked nor linking switches the tab to the offline panel.
            cachedThreadPool.execute(() -> {
                int status = MNJni.GetDeviceLinkStatus(mDevice.getSn());
                if (status == MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKED.ordinal()) {
                    p2pLinked = true;
                } else if (status != MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKING.ordinal()) {
                    runOnUiThread(() -> {
                        p2pLinked = false;
                        mTfStore = TFState.TF_Store_Req_DevOffline;
                        devIsOffline();
                        dismissTfCardLoading();
                    });
                }
            });
        }
    }

    /**
     * Set when the link check found the device linked.
     */
    private boolean p2pLinked =false;

    /**
     * Shown for the failed card-state answers; no action button.
     */
    private void etsNotOnline() {
        if (currentViewId != 0) {
            return;
        }
        rlStateLayout.setVisibility(View.VISIBLE);
        String tip = getString(R.string.poor_network_check);
        tvAlarmTip.setText(tip);
        tvBtnGo.setText(tip);
        tvBtnGo.setVisibility(View.GONE);
        linearCard.setVisibility(View.GONE);
        linearCloud.setVisibility(View.GONE);
        tlNoPermissionLay.setVisibility(View.VISIBLE);
        ivNoPermission.setImageResource(R.mipmap.blank_img_network);
        tvNoPermission.setText(tip);

        stopReqTime();
    }

    //  设备离线
    private void devIsOffline() {
        // Offline panel with no action button; the channel list and card requests are also refused
        // in this state.
        if (currentViewId != 0) {
            return;
        }
        rlStateLayout.setVisibility(View.VISIBLE);
        String tip = getString(R.string.tv_dev_offline);
        tvAlarmTip.setText(tip);
        tvBtnGo.setText(tip);
        tvBtnGo.setVisibility(View.GONE);
        linearCard.setVisibility(View.GONE);
        linearCloud.setVisibility(View.GONE);
        tlNoPermissionLay.setVisibility(View.VISIBLE);
        ivNoPermission.setImageResource(R.mipmap.blank_img_network);
        tvNoPermission.setText(tip);
        stopReqTime();
    }

    /**
     * Type 4 devices get the hard-disk wording; the button offers feedback.
     */
    private void noMemoryCardInserted() {
        if (currentViewId != 0) {
            return;
        }
        rlStateLayout.setVisibility(View.VISIBLE);
        if (mDevice.getType() == 4) {
            String tip2 = getString(R.string.tv_tf_not_inserted_hard_disk);
            tvAlarmTip.setText(tip2);
        } else {
            String tip2 = getString(R.string.tv_tf_not_been_inserted);
            tvAlarmTip.setText(tip2);
        }
        tvBtnGo.setText(getString(R.string.tv_feedback));
        tvBtnGo.setVisibility(View.VISIBLE);
        linearCard.setVisibility(View.GONE);
        linearCloud.setVisibility(View.GONE);
        tlNoPermissionLay.setVisibility(View.VISIBLE);
        ivNoPermission.setImageResource(R.mipmap.blank_img_card);
        tvNoPermission.setText(getString(R.string.tv_dev_tf_not_been_inserted));
        stopReqTime();
    }

    //暂时没用
    private void hadMemoryCardInserted() {
        if (currentViewId != 0) {
            return;
        }
        rlStateLayout.setVisibility(View.VISIBLE);
        tvAlarmTip.setText(getString(R.string.querying_SD_card_information));
        tvBtnGo.setText(getString(R.string.dy_refresh));
        tvBtnGo.setVisibility(View.GONE);
        linearCard.setVisibility(View.VISIBLE);
        linearCloud.setVisibility(View.GONE);
        tlNoPermissionLay.setVisibility(View.GONE);
    }

    /**
     * Type 4 devices get the hard-disk wording; the button leads to the storage settings screen.
     */
    private void memoryCardNeedsBeFormatted() {
        LogUtil.i(TAG, "存储卡需要格式化。。。。start");
        if (currentViewId != 0) {
            return;
        }
        LogUtil.i(TAG, "存储卡需要格式化。。。。end");
        rlStateLayout.setVisibility(View.VISIBLE);
        if (mDevice.getType() == 4) {
            String format_tip = getString(R.string.tv_hard_disk_formatted_for_normal_use);
            tvAlarmTip.setText(format_tip);
            tvNoPermission.setText(format_tip);
        } else {
            String format_tip = getString(R.string.tv_tf_formatted_for_normal_use);
            tvAlarmTip.setText(format_tip);
            tvNoPermission.setText(format_tip);
        }

        tvBtnGo.setText(getString(R.string.tv_tf_backplay_tf_format));
        tvBtnGo.setVisibility(View.VISIBLE);
        linearCard.setVisibility(View.GONE);
        linearCloud.setVisibility(View.GONE);
        tlNoPermissionLay.setVisibility(View.VISIBLE);
        ivNoPermission.setImageResource(R.mipmap.blank_img_card);
        stopReqTime();
    }

    //本地录像权限
    private void noLocalVideoPermission() {
        // Shown when the device's authority lacks local-video rights.
        if (currentViewId != 0) {
            return;
        }
        rlStateLayout.setVisibility(View.VISIBLE);
        tvAlarmTip.setText(getString(R.string.no_viewing_permission_for_tf_card_1));
        tvBtnGo.setText(getString(R.string.Err_NoRight));
        tvBtnGo.setVisibility(View.GONE);
        linearCard.setVisibility(View.GONE);
        linearCloud.setVisibility(View.GONE);
        tlNoPermissionLay.setVisibility(View.VISIBLE);
        ivNoPermission.setImageResource(R.mipmap.blank_img_jurisdiction);
        tvNoPermission.setText(getString(R.string.no_viewing_permission_for_tf_card));

        stopReqTime();
    }

    /**
     * Keeps the card ruler visible with the no-recordings tip, so another day can be chosen.
     */
    private void noLocalVideos() {
        if (currentViewId != 0) {
            return;
        }
        rlStateLayout.setVisibility(View.VISIBLE);
        tvAlarmTip.setText(getString(R.string.tv_no_card_recording_information_on_the_day));
        tvBtnGo.setVisibility(View.GONE);
        linearCard.setVisibility(View.VISIBLE);
        linearCloud.setVisibility(View.GONE);
        tlNoPermissionLay.setVisibility(View.GONE);

        stopReqTime();
    }

    /**
     * The button offers feedback.
     */
    private void unSupportedTfCard() {
        if (currentViewId != 0) {
            return;
        }
        rlStateLayout.setVisibility(View.VISIBLE);
        tvAlarmTip.setText(getString(R.string.tv_unsupported_memory_card));
        tvBtnGo.setText(getString(R.string.tv_feedback));
        tvBtnGo.setVisibility(View.VISIBLE);
        linearCard.setVisibility(View.GONE);
        linearCloud.setVisibility(View.GONE);
        tlNoPermissionLay.setVisibility(View.VISIBLE);
        ivNoPermission.setImageResource(R.mipmap.blank_img_card);
        tvNoPermission.setText(getString(R.string.tv_unsupported_memory_card));
        stopReqTime();
    }

    /**
     * Shows the playable card ruler and picks where to start. The first call since entry or a
     * channel change seeks to the time saved for this day and channel, or with none plays the last
     * clip on first entry; later calls seek to the ruler time if it is in the past, else play the
     * last clip.
     */
    private void tfCardUsing() {
        if (currentViewId != 0) {
            return;
        }
        rlStateLayout.setVisibility(View.GONE);
        linearCloud.setVisibility(View.GONE);
        tlNoPermissionLay.setVisibility(View.GONE);

        linearCard.setVisibility(View.VISIBLE);
        LogUtil.WriteLog(TAG, mDevice.getSn(), "tfCardUsing tfCardUsing .....");

        if (currentViewId == 0) {
            if (rulerCache != null) {
                //防止每次获取一个新时间段的数据都会执Last ,或者load 本次进入页面只查一次数据
                isFristCardReqTimes++;
                // Only the first run uses the saved time.
                if (isFristCardReqTimes < 2) {
                    String currentTime = resultText.getText().toString();

                    String befYMdhms = rulerCache.getBeforeChangedTime(currentTime.split(" ")[0], mChannelId);
                    LogUtil.i(TAG, "befYMdhms : " + befYMdhms);
                    if (TextUtils.isEmpty(befYMdhms)) {
                        //本次进入
                        if (isFristCardPlay) {
                            isFristCardPlay = false;
                            LogUtil.WriteLog(TAG, mDevice.getSn(), "befYMdhms is null, playLast ....");
                            rulerCache.playLast();
                        }
                    } else {
                        //将上一次看的也传进去
                        if (rulerCache == null || rulerCache.localVideoSize() == 0) {
                            return;
                        }
                        long time = DateUtil.convertString2Time(befYMdhms, DateUtil.DEFAULT_FORMAT);
                        LogUtil.i(TAG, "befYMdhms is " + befYMdhms + " , play on the time");
                        rulerCache.playLocalVideo(time);
                    }
                } else {
                    if (rulerCache == null || rulerCache.localVideoSize() == 0) {
                        return;
                    }
                    LogUtil.i(TAG, "befYMdhms is invalid , play on the local time : " + resultText.getText().toString());
                    long time = DateUtil.convertString2Time(resultText.getText().toString(), DateUtil.DEFAULT_FORMAT);
                    // A ruler time not yet reached has no recording, so the last clip is played
                    // instead.
                    if (time < System.currentTimeMillis()) {
                        LogUtil.i(TAG, "befYMdhms is invalid , playLocalVideo");
                        rulerCache.playLocalVideo(time);
                    } else {
                        LogUtil.i(TAG, "befYMdhms is invalid , playLast");
                        rulerCache.playLast();
                    }
                }
            }
        }


    }

    /**
     * Timeout panel: the card ruler stays and the button offers refresh.
     */
    private void getTfInfoTimeout() {
        if (currentViewId != 0) {
            return;
        }
        LogUtil.i("devRu", "dadasdadad");
        rlStateLayout.setVisibility(View.VISIBLE);
        tvAlarmTip.setText(getString(R.string.net_err_and_try));
        tvBtnGo.setText(getString(R.string.dy_refresh));
        tvBtnGo.setVisibility(View.VISIBLE);
        linearCard.setVisibility(View.VISIBLE);
        linearCloud.setVisibility(View.GONE);
        tlNoPermissionLay.setVisibility(View.GONE);
        stopReqTime();
    }

    /**
     * Card state learned from the device state query and from recording results; setTfCardView
     * renders one panel for each value it checks.
     */
    private enum TFState {
        TF_Store_Requesting,//TF卡获取中
        TF_Store_Req_Timeout,//TF卡获取超时
        TF_Store_Req_DevOffline,//设备离线
        TF_Store_Req_No_Card,//TF卡 不存在
        TF_Store_Req_Normal_Card,//TF卡 正常
        TF_Store_Req_NeedFormat_Card,//TF卡需要格式化
        TF_Store_Req_UnSupported_Card,//卡不支持
        TF_Store_Req_ProtocolRequestFailed,//获取协议失败
        TF_Store_Req_Failed,//存储异常
    }

    /**
     * State of the day's card recording query, separate from the card state.
     */
    private enum TFRecordState {
        TF_Record_Requesting,//TF卡查询录像中
        TF_Record_Req_Timeout,//TF卡查询录像超时
        TF_SRecord_Req_Finished,//TF卡查询录像完成
    }

    //**********************************自定义快推功能开始*****************************************

    @Override
    public void onPlaySpeedChanged(int speed) {
        // The tag records the speed for onCardAlarmTaskStart and the popup: "2", "1" or "0.5",
        // each with its own label and rate.
        LogUtil.i(TAG, "设置播放速度");
        tvQuickView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.playback_type_icon_times_up, 0);
        if (speed == SpeedAdjustPopWindow.SPEED_2X) {
            tvQuickView.setTag("2");
            tvQuickView.setText(getString(R.string.two_speed_play));
            MNJni.SwitchPlayRate(mnPlayControl.getVideoTaskContext(), MPRT_FAST_Type);
        } else if (speed == SpeedAdjustPopWindow.SPEED_1X) {
            tvQuickView.setTag("1");
            tvQuickView.setText(getString(R.string.one_speed_play));
            MNJni.SwitchPlayRate(mnPlayControl.getVideoTaskContext(), MPRT_NORMAL_Type);
        } else if (speed == SpeedAdjustPopWindow.SPEED_0_5X) {
            tvQuickView.setTag("0.5");
            tvQuickView.setText(getString(R.string.slow_play));
            MNJni.SwitchPlayRate(mnPlayControl.getVideoTaskContext(), MPRT_SLOW_Type);
        }
    }

    /**
     * Snapshots chosen for quick browse, one per five-minute step.
     */
    private List<AlarmsBean> mQuickAlarmList = new ArrayList<>();

    /**
     * 云快看
     */
    private void cloudQuickBrowse() {
        // Runs on a new thread: a task still playing is paused on the main thread, otherwise
        // released; then the snapshots to show are chosen.
        if (mCloudStore == CloudRecordManager.CloudState.Cloud_Store_State_NoData) {
            ToastUtils.MyToastBottom(getString(R.string.no_alarm_video_today));
        } else {
            new Thread(() -> {
                //停止播放信息
                if (mnPlayControl.isPlaying()) {
                    //还留的有任务，直接暂停
                    myHandler.post(() -> mnPlayControl.mnts_Paused());
                } else {
                    mnPlayControl.releaseTask();
                }

                mQuickAlarmList.clear();
                // Keeps an alarm with an image only if it starts more than 5 * 60 * 1000 = 300,000
                // ms before the last kept one: with one kept at T, T - 4 min is skipped and T - 6
                // min kept as the new reference.
                long elong = 0;
                for (AlarmsBean timeSlot : cloudRecordManager.getmAllAlarmList()) {
                    if (0 == elong) {
                        //读取有效
                        if (timeSlot.getImageUrl() != null && !"".equals(timeSlot.getImageUrl())) {
                            elong = timeSlot.getVStartTime();
                            mQuickAlarmList.add(timeSlot);
                            LogUtil.i(TAG, "elong : " + DateUtil.getStringDateByLong(elong, DateUtil.DEFAULT_Y_M_D_H_M_FORMAT));
                        }
                    } else {
                        if (timeSlot.getImageUrl() != null && !"".equals(timeSlot.getImageUrl())) {
                            // Alarms that start after the reference give a negative difference and
                            // are skipped too.
                            if (elong - timeSlot.getVStartTime() > 5 * 60 * 1000) {
                                LogUtil.i(TAG, "elong : " + DateUtil.getStringDateByLong(elong, DateUtil.DEFAULT_Y_M_D_H_M_FORMAT) + " vStartTime :" + DateUtil.getStringDateByLong(timeSlot.getVStartTime(), DateUtil.DEFAULT_Y_M_D_H_M_FORMAT));
                                elong = timeSlot.getVStartTime();
                                mQuickAlarmList.add(timeSlot);
                            }
                        }
                    }
                }
                myHandler.post(() -> {
                    if (mQuickAlarmList.size() == 0) {
                        ToastUtils.MyToastBottom(getString(R.string.no_alarm_video_today));
                    } else {
                        //排序操作
                        Collections.sort(mQuickAlarmList, new AlarmsSmallComparator());
                        // Counters restart and the display thread starts before the first
                        // download, because addUrl drops paths while no thread exists.
                        mQuickIndex = 0;
                        AlarmsBean alarmsBean = mQuickAlarmList.get(mQuickIndex);
                        totalPerAlarm = mQuickAlarmList.size();
                        downloadSucAlarm = 0;
                        downloadFailAlarm = 0;
                        playComplete = 0;

                        quickTask.startRun();
                        // The dialog is not opened on a screen that is finishing.
                        if (isFinished) {
                            return;
                        }
                        quickDialog.show();
                        downLoad(alarmsBean);
                    }
                });
            }).start();
        }
    }

    private int mQuickIndex = 0;

    /**
     * Progress is taken before the index moves: index 3 of 12 shows 25 %. With isNextPlus false,
     * as from share or download, the current item is processed again; when all 12 were already
     * fetched the index is 12, so it goes straight to downloadAndShare.
     */
    private void downLoadnext(boolean isNextPlus) {
        myHandler.post(() -> {
            float per = (1.0f * mQuickIndex / mQuickAlarmList.size()) * 100;
            if (actionDownload) {
                quickDialog.setProgress((int) per);
            }
            LogUtil.i(TAG, actionDownload + "  progress " + mQuickIndex + "/" + mQuickAlarmList.size() + " = " + per + " , nextPlus : " + isNextPlus);
            if (isNextPlus) {
                mQuickIndex++;
            }
            if (mQuickIndex < mQuickAlarmList.size()) {
                AlarmsBean alarmsBean = mQuickAlarmList.get(mQuickIndex);
                downLoad(alarmsBean);
            } else {
                if (actionDownload) {
                    quickDialog.setProgress(100);
                    downloadAndShare();
                }
            }
        });
    }

    /**
     * actionShare picks the share folder and sends the MP4 when done; actionDownload makes the
     * chain end by building and saving the MP4.
     */
    private boolean actionShare = false;
    private boolean actionDownload = false;


    /**
     * Clears the quick MP4 folder, chooses the share folder when sharing and the record folder
     * otherwise, creates it if needed, and names the file after the current time plus ".mp4".
     */
    public void createDownLoadMp4Name() {
        FileUtil.deleteFile(LocalStorageUtils.getQuickGlanceMp4Dir());
        quickCloudMp4Path = LocalStorageUtils.getRecordVideoDir();
        if (actionShare) {
            quickCloudMp4Path = LocalStorageUtils.getQuickGlanceMp4Dir();
        }
        File red = new File(quickCloudMp4Path);
        if (!red.exists()) {
            red.mkdirs();
        }
        String stamptime = DateUtil.getStringDateByLong(System.currentTimeMillis(), DateUtil.DEFAULT_DATE_TIME_FORMAT);
        quickCloudMp4Path = quickCloudMp4Path + stamptime + ".mp4";
    }

    /**
     * If the MP4 already exists it is shared or saved at once; otherwise MNJni.JPEG2MP4 builds it
     * from the decrypted snapshot folder on a new thread, and a result of 0 counts as success.
     */
    private void downloadAndShare() {
        LogUtil.i(TAG, "=== downloadAndShare ===quickCloudMp4Path==》》" + quickCloudMp4Path);
        actionDownload = false;
        quickDialog.setProgress(100);
        File file = new File(quickCloudMp4Path);
        if (file.exists()) {
            if (actionShare) {
                actionShare = false;
                quickDialog.dismiss();
                ShareUtil.shareVideo(RulerAcrdActivity.this, Uri.fromFile(file), getString(R.string.app_name));
            } else {
                ToastUtils.MyToastBottom(getString(R.string.download_task_suc));
                FileUtil.saveVideo(this, quickCloudMp4Path, System.currentTimeMillis());
            }
        } else {
            try {
                new Thread(() -> {
                    // Conversion runs off the main thread; the share or save decision is made
                    // after it on the main thread.
                    int result = MNJni.JPEG2MP4(6, LocalStorageUtils.getQuickGlanceUnencryptDir(), quickCloudMp4Path, "");
                    myHandler.post(() -> {
                        if (actionShare) {
                            actionShare = false;
                            if (result == 0) {
                                quickDialog.dismiss();
                                ShareUtil.shareVideo(RulerAcrdActivity.this, Uri.fromFile(new File(quickCloudMp4Path)), getString(R.string.app_name));
                            } else {
                                ToastUtils.MyToastBottom(getString(R.string.shared_failed));
                            }
                        } else if (result == 0) {
                            ToastUtils.MyToastBottom(getString(R.string.download_task_suc));
                            FileUtil.saveVideo(this, quickCloudMp4Path, System.currentTimeMillis());
                        } else {
                            ToastUtils.MyToastBottom(getString(R.string.download_task_failed));
                        }
                    });
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Path of the last snapshot that failed decryption; passwordErr compares it to decide whether
     * to show the wrong-password text.
     */
    String errResult = null;

    /**
     * 图片下载 失败或者成功，都会播放下一个，已解密的图片不再重复下载
     */
    public void downLoad(AlarmsBean item) {
        // Runs only while the quick dialog is open, so closing it stops the chain at the next
        // item. A snapshot already decrypted under its start-time name is reused; otherwise it is
        // downloaded to the temp folder and decrypted into the unencrypted folder under the same
        // name.
        if (quickDialog != null && quickDialog.isShowing()) {
            String subpath = item.getVStartTime() + ".jpg";
            String finePath = LocalStorageUtils.getQuickGlanceUnencryptDir() + subpath;
            File fineFile = new File(finePath);
            if (fineFile.exists()) {
                LogUtil.i(TAG, "文件存在 ：" + finePath);
                downloadSucAlarm++;
                quickTask.addUrl(finePath);
                downLoadnext(true);
                return;//文件存在退出
            }
            String tempPath = LocalStorageUtils.getQuickGlanceTempDir() + subpath;
            // Success goes on to decryption; failure counts the item as failed and moves to the
            // next.
            OkHttpUtils.getInstance().download(item.getImageUrl(), new File(tempPath), new OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    LogUtil.i(TAG, "OkHttpUtils 下载图片成功 : " + file.getPath());
                    didDecryptPicData(mDevice.getSn(), file, finePath);

                }

                @Override
                public void onDownloading(int max) {
                    LogUtil.i("UserInfoHelper", "OkHttpUtils 下载图片中" + max);
                }

                @Override
                public void onDownloadFailed(String exception) {
                    LogUtil.i(TAG, "OkHttpUtils 下载视图片失败");
                    downloadFailAlarm++;
                    playComplete++;
                    downLoadnext(true);
                }
            });
        }
    }


    /**
     * Decrypts on the pool with the password last stored for the device. A positive length means
     * it was decrypted and the password is stored again; -1 means the data was not encrypted and
     * is saved as is; any other result asks for a password.
     */
    final void didDecryptPicData(String did, File encFile, final String finePath) {
        //===============================================  解密操作  ===========================================================

        byte[] encIn = FileUtil.readFile(encFile);
        // A file that cannot be read counts as a success and the chain moves on without adding a
        // frame.
        if (encIn == null) {
            downloadSucAlarm++;
            downLoadnext(true);
            return;
        }
        final int encInLen = encIn.length;
        final byte[] inData = encIn;
        final byte[] outData = new byte[encInLen];
        cachedThreadPool.execute(() -> {
            String pwd = EncryptedDeviceManager.getInstance().getCurrentPassword(did);
            int len = MNJni.DidDecryptPicData(did, pwd, inData, encInLen, outData);
            LogUtil.i("AlarmDownloader", "===== 解密结果 =====" + len);

            // Both outcomes write the image under finePath, where downLoad's file-exists check
            // finds it next time.
            if (len > 0 || len == -1) {
                byte[] saveBuff;

                //-1 表示图片未加密，直接保存原数据
                if (len == -1) {
                    saveBuff = inData;
                } else {
                    saveBuff = outData;
                    EncryptedDeviceManager.getInstance().setPassword(did, pwd);
                }
                FileUtil.createFilePathWithByte(saveBuff, new File(finePath));
                LogUtil.i("AlarmDownloader", "===== 解密成功 =====");
                decryptedSuc = true;
                // The encrypted temp copy is deleted after the clear image is written.
                encFile.delete();
                downLoadnext(finePath);
            } else {
                passwordErr(did, encFile, finePath);
            }
        });
    }

    /**
     * Closes the password dialog once a decryption has succeeded, queues the frame for display and
     * fetches the next item on the main thread.
     */
    public void downLoadnext(String finePath) {
        this.runOnUiThread(() -> {
            if (decryptedSuc && decryptDialog != null) {
                decryptDialog.dismiss();
            }
            downloadSucAlarm++;
            quickTask.addUrl(finePath);
            downLoadnext(true);
        });
    }

    /**
     * Set by the first successful decryption; lets downLoadnext close the password dialog.
     */
    boolean decryptedSuc = false;

    DecryptDialog decryptDialog = null;

    /**
     * The dialog is created once and reused. A correct password reruns decryption for the same
     * file, a wrong one keeps the dialog with an error text, and closing it skips the file and
     * moves on.
     */
    public void passwordErr(final String did, final File encFile, final String finePath) {
        this.runOnUiThread(() -> {
            if (decryptDialog == null) {
                decryptDialog = new DecryptDialog(this, new OnDecryptDialogLinstener() {
                    @Override
                    public void decryptClicked(String deviceId, String password, TextView resultView) {
                        cloudRecordManager.getAlarmsDecryptImageNode(finePath, deviceId, password, (pwdResult, retPassword) -> {
                            if (pwdResult) {
                                LogUtil.i(TAG, " 密码正确，继续解密.....");
                                didDecryptPicData(did, encFile, finePath);
                            } else {
                                LogUtil.i(TAG, " 密码不正确，重新输入.....");
                                myHandler.post(() -> resultView.setText(getString(R.string.tv_password_not_crect)));
                            }
                        });
                    }

                    @Override
                    public void dismiss() {
                        downloadSucAlarm++;
                        downLoadnext(true);
                    }
                });
            }
            // The error text shows at once only when the same file fails twice in a row, as on the
            // retry after a wrong password.
            boolean istrue = finePath.equals(errResult);
            errResult = finePath;
            decryptDialog.setDeviceInfo(did, true).show();
            decryptDialog.setTvResultFailed(getString(R.string.tv_password_not_crect)).setResultVisibility(istrue);

        });
    }

    /**
     * Decodes a scaled-down bitmap (bounds 480 x 800) and shows it as the dialog's current frame
     * on the main thread.
     */
    public void progressLoadImage(String finePath) {
        this.runOnUiThread(() -> {
            Bitmap bitmapQuickCover = BitmapUtils.getSmallBitmap(finePath, 480, 800);
            quickDialog.setIvQuickPer(bitmapQuickCover);

        });
    }

    /**
     * 快看播放完成
     */
    public void playCompleted() {
        // Tells the dialog playback ended and stops the display thread.
        this.runOnUiThread(() -> {
            quickDialog.playFinished();
            quickTask.stopRun();
        });
    }


    @Override
    public void onQuickDismiss() {
        // Closing quick browse ends the thread and any pending share or download, then restarts
        // normal playback unless a search runs or a task already runs: a paused task resumes,
        // otherwise the card plays its next clip or the cloud its next clip after the ruler time.
        LogUtil.i(TAG, " =======  onQuickDismiss ======");
        actionShare = false;
        actionDownload = false;
        quickTask.stopRun();

        if (searchData) {
            return;
        }
        if (mnPlayControl.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING.ordinal()) {
            return;
        }

        // A paused task resumes with a fresh view clock for the traffic report.
        if (mnPlayControl.getTaskStatus() == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal()) {
            click_time = System.currentTimeMillis();
            mnPlayControl.setVideoOpenFalse();
            mnPlayControl.mnts_Resume();
        } else {
            if (currentViewId == 0) {
                if (rulerCache != null) {
                    rulerCache.next();
                }
            } else {
                if (cloudRecordManager != null) {
                    String cloudTime = resultTextCloud.getText().toString();
                    long longTime = DateUtil.convertString2Time(cloudTime, DateUtil.DEFAULT_FORMAT);
                    cloudRecordManager.playNextVideo(longTime);
                }
            }
        }
    }

    @Override
    public void onQuickResume() {
        LogUtil.i(TAG, "== onQuickResume ==");
        quickTask.resume();
    }

    @Override
    public void onQuickPause() {
        LogUtil.i(TAG, "== onQuickPause ==");
        quickTask.pause();
    }

    @Override
    public void onQuickShare() {
        // Sharing restarts the chain at the current item; at its end the MP4 is built and shared.
        actionShare = true;
        actionDownload = true;
        downLoadnext(false);
    }

    @Override
    public void onQuickDownload() {
        actionShare = false;
        actionDownload = true;
        downLoadnext(false);
    }

    @Override
    public void onQuickStart() {
        LogUtil.i(TAG, "== onQuickStart ==");
        cloudQuickBrowse();
    }


    //**********************************自定义快推功能结束*****************************************

    public class QuickAlarmRunable implements Runnable {
        /**
         * Paths of decrypted snapshots waiting to be shown; filled from the main thread and
         * drained by run, one every 200 ms.
         */
        private volatile Deque<String> VDeque = new ArrayDeque<>();
        /**
         * Display thread; null when stopped, which also makes addUrl ignore new paths.
         */
        private Thread thread = null;


        public void addUrl(String filepath) {
            // Paths added while no thread runs are dropped.
            if (thread != null) {
                VDeque.addLast(filepath);
            }
        }

        public void clearAll() {
            VDeque.clear();
        }

        /**
         * Starts at most one display thread and unpauses it; a call while one runs does nothing.
         */
        public synchronized void startRun() {
            if (thread == null) {
                thread = new Thread(this);
                localStatePause = false;
                thread.start();
            }
        }

        /**
         * Interrupts the thread and drops queued frames; run sees the interrupt or the cleared
         * field and returns.
         */
        public synchronized void stopRun() {
            if (thread != null) {
                thread.interrupt();
                thread = null;
            }
            clearAll();
        }

        /**
         * Set by pause, cleared by resume and startRun; while set, frames stay queued.
         */
        private boolean localStatePause = false;

        @Override
        public void run() {
            while (true) {
                //防止循环的时候 值发生改变，这里取本地值
                Thread localThread = thread;
                // thread is read once per loop into a local, so a stopRun between the two checks
                // cannot make it null in between.
                if (localThread == null || localThread.isInterrupted()) {
                    return;
                }
                if (!localStatePause) {

                    if (!VDeque.isEmpty()) {
                        if (VDeque.size() > 0) {
                            String path = VDeque.pollFirst();
                            progressLoadImage(path);
                            playComplete++;
                            LogUtil.i(TAG, "playComplete : " + playComplete + " == downloadSucAlarm" + downloadSucAlarm + "downloadSucAlarm + downloadFailAlarm = " + (downloadSucAlarm + downloadFailAlarm) + " = totalPerAlarm : " + totalPerAlarm);
                            // Playback ends when every successful download has been shown and all
                            // items are accounted for; e.g. 8 snapshots all downloaded end after
                            // the 8th frame.
                            if (playComplete == downloadSucAlarm && (downloadSucAlarm + downloadFailAlarm) == totalPerAlarm) {
                                playCompleted();
                            }
                        }
                    }
                }
                try {
                    // 200 ms between frames; an interrupt during the sleep ends the thread.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }

        public void pause() {
            localStatePause = true;
        }

        public void resume() {
            localStatePause = false;
        }
    }
}
