/*
 * Plays cloud-stored alarm videos beside a pageable alarm list, opened from a tapped push
 * notification or from an in-app alarm list. processExtraData runs on both onCreate and
 * onNewIntent: it picks a layout by screen shape, builds the helpers and views, and then initData
 * chooses the data source. A push entry narrows the search to the pushed device and alarm type,
 * then calls onRefresh once Constants.IDM_STATUS is 1 or the wait ends. Callbacks fill the adapter
 * and pick the alarm to play, while delete, download and share all act on selectAlarm and
 * mPosition.
 */
package com.cyravio.camera.activity.alarm;

import MNSDK.MNJni;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.prilalix.decrypt.EncryptedDeviceManager;
import com.prilalix.decrypt.EncryptedManager;
import com.prilalix.player.MNControlAction;
import com.prilalix.player.MNPlayControlLinstener;
import com.prilalix.player.PrilaLixPlayControl;
import com.prilalix.player.tools.AbilityTools;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.personal.AlbumActivity;
import com.cyravio.camera.activity.personal.QuickCallActivity;
import com.cyravio.camera.activity.personal.ShopWebActivity;
import com.cyravio.camera.adapter.AlarmsFrgAdapter;
import com.cyravio.camera.adapter.CloudDateHolder;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.AlarmListAllBean;
import com.cyravio.camera.bean.AlarmTypeBean;
import com.cyravio.camera.bean.AlarmsBean;
import com.cyravio.camera.bean.DevListSortBean;
import com.cyravio.camera.bean.DevServicesListBean;
import com.cyravio.camera.bean.PushInfoBean;
import com.cyravio.camera.presenter.AlarmDelHelper;
import com.cyravio.camera.presenter.AlarmModifyStateHelper;
import com.cyravio.camera.presenter.DevServicesListsHelper;
import com.cyravio.camera.presenter.EventAlarmHelper;
import com.cyravio.camera.presenter.viewinface.AlarmDelView;
import com.cyravio.camera.presenter.viewinface.AlarmModifyStateView;
import com.cyravio.camera.presenter.viewinface.DevServicesListsView;
import com.cyravio.camera.presenter.viewinface.EventAlarmView;
import com.cyravio.camera.push.HuaWeiPushClickManager;
import com.cyravio.camera.utils.AlarmsComparator;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.FileUtil;
import com.cyravio.camera.utils.LocalVariable;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.ShareUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.StatusBarUtil;
import com.cyravio.camera.utils.StatusUtils;
import com.cyravio.camera.utils.SystemLocale;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.DownCloudDialog;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.widget.MTimerTask;
import com.cyravio.camera.widget.RuleAlertDialog;
import com.umeng.message.UmengNotifyClickActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 通知推送点击进入 | 打开APP不存在 的进入
 */
public class CloudPlayActivity extends UmengNotifyClickActivity implements
        SwipeRefreshLayout.OnRefreshListener, AlarmModifyStateView,
        EventAlarmView, AlarmDelView, AlarmsFrgAdapter.OnClickAlarmItemListener, DevServicesListsView {

    private static final String TAG = CloudPlayActivity.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Static handle for getInstance(). It is set in processExtraData and cleared in onGoBack and
     * onDestroy, so it is null whenever no instance is on screen.
     */
    private static CloudPlayActivity instance;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.rl_title_lay)
    RelativeLayout rlTitleLay;
    @BindView(R.id.mn_play_control)
    PrilaLixPlayControl mnPlayControl;
    @BindView(R.id.tv_share_it)
    TextView tvShareIt;
    @BindView(R.id.tv_one_touch_call)
    TextView tvOneTouchCall;
    @BindView(R.id.tv_download_it)
    TextView tvDownloadIt;
    @BindView(R.id.ll_bottom_lay)
    LinearLayout llBottomLay;
    @BindView(R.id.tv_load_tip)
    TextView tvLoadTip;
    @BindView(R.id.ll_loadmore_tip_lay)
    LinearLayout llLoadmoreTipLay;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLay)
    SwipeRefreshLayout refreshLay;
    @BindView(R.id.rl_alarm_main_lay)
    LinearLayout rlAlarmMainLay;
    @BindView(R.id.iv_no_alarms)
    ImageView ivNoAlarms;
    @BindView(R.id.rl_noAlarm_lay)
    RelativeLayout rlNoAlarmLay;
    @BindView(R.id.tv_packge_msg)
    TextView tvPackgeMsg;
    @BindView(R.id.tv_packg_btn)
    TextView tvPackgBtn;
    @BindView(R.id.rl_no_packge_lay)
    RelativeLayout rlNoPackgeLay;

    /**
     * Serial numbers used as the alarm search filter. shareDue removes entries from it, and an
     * empty list makes the page close.
     */
    private ArrayList<String> deviceSns = new ArrayList<>();
    /**
     * Device ids resolved from deviceSns through getDeviceId. They are only used to fetch the
     * service list that drives the no-package overlay.
     */
    private ArrayList<String> deviceIds = new ArrayList<>();
    private EventAlarmHelper eventAlarmHelper;
    /**
     * Alarm type filter passed with each search. A push entry replaces it with the single type
     * taken from the notification.
     */
    private ArrayList<AlarmTypeBean> AlarmsTypes = new ArrayList<>();
    /**
     * Search window passed unchanged to every page request. For a push it is rebuilt from today's
     * date; otherwise it is copied from the launching intent.
     */
    private long startSearchTime, endSearchTime;
    private String personName = null;
    private LoadingDialog zProgressHUD;    //加载框
    private AlarmsFrgAdapter mAdapter;
    private AlarmModifyStateHelper modifyStateHelper;
    private AlarmDelHelper delAlarmHelper;
    private DevServicesListsHelper servicesListsHelper;

    private PushInfoBean mPushInfo;
    /**
     * Alarm id from the notification, matched against the first refreshed page. It is cleared
     * after one match attempt so later refreshes keep the user's choice.
     */
    private String mPushAlarmId = null;
    /**
     * Alarm currently playing and targeted by download, share, delete and the package check.
     * Delete sets it to null until the next item is chosen.
     */
    private AlarmsBean selectAlarm; //当前数据
    /**
     * Set when a load-more page comes back empty. It blocks further paging until onRefresh resets
     * it.
     */
    private boolean isNoMore = false;

    /**
     * Adapter index of selectAlarm. After a delete, onDelAlarmsSuc uses it to pick the neighbour
     * that slides into the removed slot.
     */
    private int mPosition = 0;  //当前数据的索引
    /**
     * Zero-based page number sent with each request. It is reset by onRefresh, raised by
     * onLoadMore and lowered again when a load-more request fails.
     */
    private int pageIndex = 0;
    private int load_data_type = 0; //0 下拉，1加载更多
    private boolean actionShare;//是否分享，false 下载
    /**
     * Set when a delete removed the last loaded row while more pages exist. The next load-more
     * result then selects the row at mPosition.
     */
    private boolean isDelItemSuc = false;//
    /**
     * Set after a successful delete. onGoBack then asks an existing HomeActivity to refresh(1).
     */
    private boolean dataIsChanged = false;//数据是否改变
    private boolean isDecrypt = false;//
    private MTimerTask mIdmTask;//
    /**
     * Set only by the finish callback handed to HuaWeiPushClickManager. It stops onDestroy from
     * starting HomeActivity for that exit.
     */
    private boolean isHuaWeiPush = false;//是否从华为推送,不用跳去主页

    private DownCloudDialog downCloudDialog;
    private LinearLayoutManager recyclerLayoutManager; //当前的RecyclerView布局方式为 线性
    /**
     * Starts at 1, which equals Configuration.ORIENTATION_PORTRAIT. onKeyDown reads it to decide
     * whether Back first rotates to portrait.
     */
    private int mOri = 1;  //当前屏幕方向

    /**
     * Holds only the latest page from hadDates, not the whole list. Load-more hands it to the
     * adapter to append, and the adapter was built with it.
     */
    List<AlarmsBean> loclaAllAlarms = new ArrayList<>();//本地数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG, "-- onCreate --");
        setContentView(R.layout.activity_cloud_play);
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);//设置系统状态栏图标颜色
        StatusBarUtil.setPaddingSmart(this, rlTitleLay);
        // Processing is shared with onNewIntent so a notification tapped while this page is open
        // reloads it the same way.
        processExtraData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i(TAG, "-- onNewIntent --");
        // Replaces the stored intent so initData reads the new extras instead of the ones from the
        // first launch.
        setIntent(intent);
        processExtraData();
    }

    /**
     * 处理来自外部的数据
     */
    private void processExtraData() {
        // Runs on every launch and every new intent, so the activity stack and the static instance
        // always point at this object.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        instance = this;
        // Runs on a plain background thread; nothing here waits for it to finish before
        // initialising views and helpers.
        new Thread(() -> SystemLocale.setFilePath(this)).start();//设置sdk缓存路径
        int[] phoneInfo = getScreenSize();
        // Chooses the layout from the raw screen shape rather than the configuration. For example,
        // 2340x1080 pixels gives a landscape layout.
        if (phoneInfo[0] > phoneInfo[1]) {
            setLandscapeView();
        } else {
            setPortraitView();
        }
        // Order matters: helpers must exist before initView, and initData uses both the helpers
        // and the adapter created in initView.
        initHelper();
        initView();
        initData();//初始化数据
        setPlayControlListener();
    }


    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        try {
            if (intent == null) {
                LogUtil.i("UMConfigure", "cccupush onMessage::");
            } else {
                LogUtil.i("UMConfigure", "ccccupush onMessage::" + intent.getStringExtra("body"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * After the process is recreated, MNJni is initialised again and a background thread logs out
     * and back in. It uses the stored user id and token plus the saved server and region,
     * defaulting to Constants.SEVERDOMAIN and "US".
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
            if (savedInstanceState != null) {
                MNJni.Init();
                new Thread(() -> {
                    SystemLocale.setFilePath(this);
                    MNJni.Logout();
                    MNJni.Login(SharedPreferUtils.read("Info_Login", "USER_ID", ""),
                            SharedPreferUtils.read("Info_Login", "idm_token", ""),
                            SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN),
                            SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns {width, height} in pixels, with the navigation bar height added to the longer side.
     * For example, 1080x2160 with a 126-pixel bar gives {1080, 2286}, and 2160x1080 gives {2286,
     * 1080}.
     */
    private int[] getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int navigationBar = StatusBarUtil.getNavigationBarHeight(this);
        int[] arrStr = new int[2];
        arrStr[0] = dm.widthPixels;  //屏幕宽度
        arrStr[1] = dm.heightPixels; //屏幕高度
        if (arrStr[0] > arrStr[1]) {
            arrStr[0] += navigationBar;
        } else {
            arrStr[1] += navigationBar;
        }
        return arrStr;
    }

    /**
     * Lets other screens reach the live page, for example to call shareDue or
     * setRefreshAlarmcuent; it returns null when no page is showing.
     */
    public static CloudPlayActivity getInstance() {
        return instance;
    }

    private void initHelper() {
        servicesListsHelper = new DevServicesListsHelper(this);
        modifyStateHelper = new AlarmModifyStateHelper(this);
        eventAlarmHelper = new EventAlarmHelper(this);
        delAlarmHelper = new AlarmDelHelper(this);
    }

    private void initView() {
        zProgressHUD = new LoadingDialog(this);
        zProgressHUD.setLoadingAVColor(R.color.style_blue_2_color);
        downCloudDialog = new DownCloudDialog(this);
        // Puts the player in cloud-progress mode before any alarm URL is handed to it in
        // OnAlarmItemClick.
        mnPlayControl.setVideoModel(MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS); //设置 播放模式
        refreshLay.setColorSchemeResources(R.color.style_blue_2_color, R.color.style_blue_1_color);
        refreshLay.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(this, R.color.style_dark_background_color_dark));
        refreshLay.setOnRefreshListener(this);

        mAdapter = new AlarmsFrgAdapter(this, loclaAllAlarms);
        mAdapter.openLoadAnimation(false);  //不做加载动画。
        mAdapter.setOnClickAlarmItemListener(this);
        // The adapter is kept in read mode; setReadSn later marks which alarm id is the one
        // playing.
        mAdapter.setReadModel(true);
        recyclerLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recyclerLayoutManager);
        recyclerView.setAdapter(mAdapter);
        // Infinite scroll: a page is requested only when scrolling stops with the last item fully
        // visible and the last movement was an upward drag.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            //静止、拖拽...改变时调用
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //静止时最后一个完全显示的位置为最后一项，且是上拉操作，则加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE && manager.findLastCompletelyVisibleItemPosition() == (manager.getItemCount() - 1) && isSlidingToLast) {
                    if (!isNoMore) {
                        // A visible load-more tip means a request is still running, because
                        // freshFinished hides it on both success and failure. This check stops
                        // duplicate page requests.
                        if (llLoadmoreTipLay.getVisibility() == View.VISIBLE) {
                            ToastUtils.MyToast(getString(R.string.tv_getting_cloud_alarm_data));
                            return;
                        }
                        llLoadmoreTipLay.setVisibility(View.VISIBLE);
                        onLoadMore();
                    } else {
                        ToastUtils.MyToast(getString(R.string.dy_no_data));
                    }
                }
            }

            //正在被滑动
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means content moved up, which counts as pulling toward the end.
                // Zero or a negative dy clears the flag.
                if (dy > 0) {
                    isSlidingToLast = true;//Recycler View 向上滑动(上拉)
                } else {
                    //Recycler View 向下滑动(下拉)
                    isSlidingToLast = false;
                }
            }
        });
    }

    /**
     * 根据position 移动
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            // getChildAt takes an index among the attached children, so n is offset by firstItem.
            // For example, with first 3, last 8 and n 5, child 2 is used and the list scrolls by
            // its top.
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }

    @Override
    public void OnAlarmItemSelectClick(AlarmsBean alarm, int position) {
    }

    /**
     * Sets up the search from a notification. Only the pushed device is searched, its id is
     * resolved for the service lookup, the pushed type and sub-type become the sole filter, and
     * any person filter is cleared.
     */
    public void onPushClick(PushInfoBean intentBean) {
        this.mPushInfo = intentBean;
        mPushAlarmId = intentBean.getAlarmId();//推送报警的ID
        String pushDeviceSn = intentBean.getDeviceSn();//推送报警的deviceSn
        //当前要用到的
        deviceSns.clear();
        deviceSns.add(pushDeviceSn);
        String pushDeviceId = getDeviceId(intentBean.getDeviceSn());
        deviceIds.clear();
        // An unknown serial gives no id. deviceIds then stays empty and the service list request
        // in checkIdmStatus is skipped.
        if (!TextUtils.isEmpty(pushDeviceId)) {
            deviceIds.add(pushDeviceId);
        }
        // Both bounds come from LocalVariable using the current date with an offset of 0, so a
        // push always searches the day it is opened.
        startSearchTime = LocalVariable.getDateBefore(new Date(), 0).getTime();
        endSearchTime = LocalVariable.getDateBeforeNight(new Date(), 0).getTime();
        personName = null;
        AlarmsTypes.clear();
        String alarmType = intentBean.getAlarmType();
        String subAlarmType = intentBean.getSubAlarmType();
        AlarmTypeBean bean = new AlarmTypeBean();
        bean.setAlarmType(alarmType);
        bean.setSubAlarmType(subAlarmType);
        AlarmsTypes.add(bean);

        checkIdmStatus();
    }

    /**
     * Starts the first refresh once Constants.IDM_STATUS is 1. If it already is, the refresh and
     * service lookup run at once; otherwise a timer polls and the same work runs on success or
     * when the timer finishes.
     */
    private void checkIdmStatus() {
        // The timer is built once and kept, so a later push through onNewIntent reuses the same
        // listener and its counters.
        if (mIdmTask == null) {
            mIdmTask = new MTimerTask(new MTimerTask.OnTimerListener() {
                boolean isStopAction = false;
                int timerCount = 0;

                @Override
                public void OnTimerRun() {
                    LogUtil.i(TAG, "----- ADM OnTimerRun " + timerCount++ + "------");
                    if (Constants.IDM_STATUS == 1) {
                        // Recording the success stops OnTimerFinished from running a second
                        // refresh when the timer ends.
                        isStopAction = true;
                        mIdmTask.stopPostDelay();
                        LogUtil.WriteLog(TAG, "点击推送", "==== IDM 在线啦 ====");
                        onRefresh();
                        if (servicesListsHelper != null && deviceIds.size() > 0) {
                            servicesListsHelper.getDevServicesList(deviceIds);
                        }
                    } else {
                        isStopAction = false;
                    }
                }

                @Override
                public void OnTimerFinished() {
                    // Runs the refresh even though the status never reached 1, so the page still
                    // tries to load instead of staying empty.
                    if (!isStopAction) {
                        LogUtil.WriteLog(TAG, "点击推送", "==== IDM 等待超时啦，都不在线 ====");
                        onRefresh();
                        if (servicesListsHelper != null && deviceIds.size() > 0) {
                            servicesListsHelper.getDevServicesList(deviceIds);
                        }
                    }
                }
            });
        }
        if (Constants.IDM_STATUS == 1) {
            LogUtil.WriteLog(TAG, "点击推送", "==== IDM 本来在线啦 ====");
            onRefresh();
            if (servicesListsHelper != null && deviceIds.size() > 0) {
                servicesListsHelper.getDevServicesList(deviceIds);
            }
        } else {
            LogUtil.WriteLog(TAG, "点击推送", "==== 等待IDM上线 ====");
            // The two values are passed straight to MTimerTask and their meaning is set there.
            // onDestroy stops this task.
            mIdmTask.postDelayed(100L, 10L);//ms
        }
    }

    /**
     * Three entry paths are checked in order: a "push_info" extra, a click from
     * HuaWeiPushClickManager, and an alarm list left in CloudDateHolder by the launching screen.
     * Only the first two call onRefresh; the third shows the passed list as is.
     */
    private void initData() {
        LogUtil.i(TAG, "==== IDM : " + Constants.IDM_STATUS + " ====");
        isHuaWeiPush = false;
        mPushInfo = (PushInfoBean) getIntent().getSerializableExtra("push_info");
        LogUtil.i(TAG, "HuaWeiPushClickManager initData() mPushInfo : " + mPushInfo);
        if (mPushInfo != null) {
            if (zProgressHUD != null) {
                // The loading dialog stays up until freshFinished dismisses it after the first
                // search result or failure.
                zProgressHUD.show();
            }
            onPushClick(mPushInfo);
        } else if (HuaWeiPushClickManager.getInstance().isHuaWeiClickNotification(this)) {
            // The conversion may return null. In that case nothing is loaded, and the callback it
            // receives finishes the page with isHuaWeiPush set so onDestroy does not open
            // HomeActivity.
            mPushInfo = HuaWeiPushClickManager.getInstance().ConvertPushInfoBean(this, CloudPlayActivity.class, () -> {
                isHuaWeiPush = true;
                finish();
            });
            if (mPushInfo == null) return;
            if (zProgressHUD != null) {
                zProgressHUD.show();
            }
            LogUtil.i(TAG, "HuaWei 华为点击推送通知进入" + new Gson().toJson(mPushInfo));
            onPushClick(mPushInfo);
        } else {
            // The list under "alarms" is taken as the adapter data. The search filters, position
            // and selected alarm come from intent extras so paging and deletes continue the
            // caller's query.
            Object dataAlarms = CloudDateHolder.getInstance().getData("alarms");
            if (dataAlarms != null) {
                loclaAllAlarms.clear();
                loclaAllAlarms.addAll((List<AlarmsBean>) dataAlarms);
                selectAlarm = (AlarmsBean) getIntent().getSerializableExtra("selectAlarm");
                startSearchTime = getIntent().getLongExtra("startSearchTime", 0);
                endSearchTime = getIntent().getLongExtra("endSearchTime", 0);
                personName = getIntent().getStringExtra("personName");
                AlarmsTypes = (ArrayList<AlarmTypeBean>) getIntent().getSerializableExtra("alarmTypes");
                deviceSns = getIntent().getStringArrayListExtra("deviceSns");
                deviceIds = getIntent().getStringArrayListExtra("deviceIds");
                mPosition = getIntent().getIntExtra("position", 0);
                // Assumes the intent carries "selectAlarm" whenever CloudDateHolder has data; the
                // alarm is marked read and played at the passed position.
                mAdapter.setReadSn(selectAlarm.getAlarmId());
                mAdapter.refreshData(loclaAllAlarms);
                tvTitle.setText(selectAlarm.getDevName());
                modifyStateHelper.modifyState(selectAlarm.getAlarmId(), 1);
                MoveToPosition(recyclerLayoutManager, recyclerView, mPosition);
                OnAlarmItemClick(selectAlarm, mPosition);

                // No size check here, unlike the push path, so the service list is requested even
                // with an empty or null id list.
                if (servicesListsHelper != null) servicesListsHelper.getDevServicesList(deviceIds);
            }
        }
    }

    /**
     * 横竖屏切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation is read from the resources after the change and saved in mOri. Landscape
        // hides the title and bottom bars to give the player the full screen.
        mOri = getResources().getConfiguration().orientation; //获取屏幕方向
        if (mOri == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscapeView();
            rlTitleLay.setVisibility(View.GONE);
            llBottomLay.setVisibility(View.GONE);
        } else if (mOri == Configuration.ORIENTATION_PORTRAIT) {
            setPortraitView();
            rlTitleLay.setVisibility(View.VISIBLE);
            llBottomLay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In landscape, Back first returns to portrait and consumes the key. Only a portrait
            // Back leaves through onGoBack.
            if (mOri == Configuration.ORIENTATION_LANDSCAPE) {    //横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            } else {
                onGoBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releases the helpers, the player and the timer. If no HomeActivity exists and the exit was
     * not the HuaWei finish path, it opens HomeActivity so the user does not land outside the app.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
        instance = null;

        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
            zProgressHUD = null;
        }

        if (modifyStateHelper != null) {
            modifyStateHelper.onDestory();
        }
        if (eventAlarmHelper != null) {
            eventAlarmHelper.onDestory();
        }

        if (mnPlayControl != null) {
            mnPlayControl.finishControl();
        }

        if (mIdmTask != null) {
            mIdmTask.stopPostDelay();
            mIdmTask = null;
        }

        if (servicesListsHelper != null) {
            servicesListsHelper.onDestory();
        }

        if (HomeActivity.getInstance() == null && !isHuaWeiPush) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets the shared Constants.ISCLICK flag each time this page is paused.
        Constants.ISCLICK = true;
    }

    //change landscape view
    public void setLandscapeView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);    //set Full Screen
        mnPlayControl.setLandscapeLayout();
    }

    //change portrait view
    public void setPortraitView() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        // The fullscreen bit is cleared through the attributes, and FLAG_LAYOUT_NO_LIMITS is
        // cleared as well before the player switches to its portrait layout.
        attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attr);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        mnPlayControl.setPortraitLayout();
    }

    /**
     * 播放控制监听器
     */
    private void setPlayControlListener() {
        mnPlayControl.setPlayControlLinstener(new MNPlayControlLinstener() {

            @Override
            public void onSceenExpand() {   //横屏
                // Rotation is refused while the no-package overlay is shown.
                if (rlNoPackgeLay.getVisibility() == View.VISIBLE) {
                    return;
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onSceenShrink() {   //竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override   //*** 开启关闭音频
            public void onAudioSwitchChanged(boolean isSw) {
            }

            @Override   //designed for null interface
            public void onPhoneTalkSwitchChanged(boolean isSw) {

            }

            @Override   //designed for null interface
            public void onHoldTalkSwitchChanged(boolean isSw) {

            }

            @Override   //是否有TF_Card
            public void onHadTfCard(boolean hadTf) {
            }

            @Override   //拍照成功回调  *** 拍照
            public void onCaptureEnd(final File photoFile) {
            }

            @Override   //录制成功回调
            public void onRecordEnd(String videoPath) {
            }

            @Override   //停止录像
            public void onRecordStat() {
            }

            @Override   //获取SD 卡上的文件
            public void onSdCardVideos(String type, String path) {
            }

            @Override   //云录像、卡录像播放结束
            public void playFinished(int playFlag) {
            }

            /**
             * 视频下载状态获取
             * @param taskRunning 下载任务是否正常
             * @param downStatus 视频下载的状态
             * @param progress 视频下载的进度
             * @param filePath 视频下载完成后的 存放路径
             */
            @Override
            public void onDownloadTaskStatus(boolean taskRunning, int downStatus, float progress, String filePath) {
                // The callback may arrive off the main thread, so all dialog and toast work is
                // posted to the UI thread.
                runOnUiThread(() -> {
                    if (taskRunning) {
                        // Status codes handled here: 0 opens the dialog at zero progress, 1
                        // updates the progress, 2 shows failure and closes the dialog after 800
                        // ms, 3 and 30 mean success. Any other code with a running task does
                        // nothing.
                        if (downStatus == 0) {   // 下载任务开始
                            if (downCloudDialog != null && !downCloudDialog.isShowing()) {
                                downCloudDialog.setLodingProgress(0);
                                downCloudDialog.setContextMsg(getString(R.string.has_tf_video_downloading));
                                downCloudDialog.show();
                            }
                        } else if (downStatus == 1) {    //下载中
                            // Assumes status 0 came first; the dialog is created in initView, so
                            // it exists but may not be showing.
                            downCloudDialog.setLodingProgress(progress);
                            downCloudDialog.setContextMsg(getString(R.string.has_tf_video_downloading));
                        } else if (downStatus == 2) {   //下载失败

                            ToastUtils.MyToastBottom(getString(R.string.download_task_failed));
                            downCloudDialog.setContextMsg(getString(R.string.download_task_failed));
                            new Handler().postDelayed(() -> {
                                if (downCloudDialog.isShowing()) {
                                    downCloudDialog.dismiss();
                                }
                            }, 800);

                        } else if (downStatus == 3 || downStatus == 30) {    //下载成功
                            if (downCloudDialog.isShowing()) {
                                downCloudDialog.dismiss();
                            }
                            try {
                                // Any finished file not ending in "mp4" is also saved as an image
                                // through FileUtil. Video files are left where the player wrote
                                // them.
                                if (!filePath.endsWith("mp4")) {
                                    FileUtil.saveImage(CloudPlayActivity.this, new File(filePath));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            LogUtil.d("hjzhjz", "downStatus downStatus downStatus  downStatus downStatus " + filePath);
                            // actionShare was set by the button that started the download. Share
                            // opens the system share sheet for mp4, bmp or jpg files; plain
                            // download only shows a toast, and status 30 means the file was
                            // already there.
                            if (actionShare && filePath != null) {
                                if (filePath.endsWith("mp4")) {
                                    //分享视频
                                    Uri fileUri = Uri.fromFile(new File(filePath));
                                    ShareUtil.shareVideo(CloudPlayActivity.this, fileUri, getString(R.string.app_name));
                                } else if (filePath.endsWith("bmp") || filePath.endsWith("jpg")) {
                                    Uri fileUri = Uri.fromFile(new File(filePath));
                                    LogUtil.d("hjzhjz", "dadadsasad");
                                    ShareUtil.shareImage(CloudPlayActivity.this, fileUri, getString(R.string.app_name));
                                }
                            } else {
                                if (downStatus == 30) {
                                    ToastUtils.MyToastBottom(getString(R.string.file_already_exists));
                                } else {
                                    ToastUtils.MyToastBottom(getString(R.string.dy_succ));
                                }
                            }
                        }
                    } else {    //下载任务失败---其他
                        ToastUtils.MyToastBottom(getString(R.string.download_task_failed));
                        downCloudDialog.setContextMsg(getString(R.string.download_task_failed));
                        new Handler().postDelayed(() -> {
                            if (downCloudDialog.isShowing()) {
                                downCloudDialog.dismiss();
                            }
                        }, 800);
                    }
                });

            }

            /** portrait --> 点击截图以后的回调 */
            @Override
            public void onClickScreenshot(String picPath) {
                Intent intent = new Intent(CloudPlayActivity.this, AlbumActivity.class);
                intent.putExtra("screenshot", picPath);
                startActivity(intent);
            }

            @Override
            public void onSetFiveOnResume() {
            }


            @Override
            public void onStreamModeChanged(int streamMode) {
            }

            @Override
            public void onToborder() {
            }

            @Override
            public void onSetSessionCtrl(String sessionSn, int code, String method, boolean isEnable, String messagInfo) {
            }

            @Override
            public void onDelSessionCtrl(String sessionSn, int code, String method, boolean isEnable) {

            }

            @Override
            public void onCardAlarmTaskStart() {
            }

            @Override
            public void onCloudAlarmTaskStart() {
            }

            /** 状态为 1 时解密成功 */
            @Override
            public void OnDecryptStatus(String deviceSn, String password, int status) {
                // A password is stored for the device only when both serial and password are
                // non-empty and status is 1. The adapter is redrawn on status 1, and isDecrypt is
                // true only for status 0.
                if (!TextUtils.isEmpty(deviceSn) && !TextUtils.isEmpty(password)) {
                    if (status == 1) {
                        EncryptedDeviceManager.getInstance().setPassword(deviceSn, password);  //保存密码
                    }
                }
                LogUtil.i(TAG, "视频解密 OnDecryptStatus(" + deviceSn + " , " + status + ") | " + String.valueOf(mAdapter) + " | " + isDecrypt);
                if (status == 1) {
                    mAdapter.notifyDataSetChanged();
                }
                if (status == 0) {
                    isDecrypt = true;
                } else {
                    isDecrypt = false;
                }
            }

            @Override
            public void onGotoSessionCtrl(String sessionSn, int code, String method, boolean isEnable) {

            }

            @Override
            public void runSpeed(int i, int i1, int i2, int i3, int i4, int i5, long l, long l1) {

            }

            @Override
            public void screenOrientation(int mOrent) {
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_del, R.id.tv_share_it,
            R.id.tv_download_it, R.id.tv_one_touch_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:  //返回
                onGoBack();
                break;
            case R.id.iv_del:  //删除
                delAlarms();
                break;
            case R.id.tv_one_touch_call:    //一键呼叫
                Intent quickCallIntent = new Intent(this, QuickCallActivity.class);
                startActivity(quickCallIntent);
                break;
            case R.id.tv_download_it:   //下载
                if (selectAlarm == null) return;

                /** 视频是否加密 */
                int isClouldUnEncry = EncryptedManager.getInstance().getUnEncryptedStatus(selectAlarm.getAlarmId());
                if (isClouldUnEncry < -1) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_video_encrypted));
                    return;
                }
                // Marks this as a plain download, so the status callback saves the file and shows
                // a toast instead of sharing.
                actionShare = false;
                this.mnPlayControl.downCloudAlarmVideo();   //下载报警
                break;
            case R.id.tv_share_it:  //分享  下载 成功后分享
                if (selectAlarm == null) return;

                /** 视频是否加密 */
                int isCloudEncryed = EncryptedManager.getInstance().getUnEncryptedStatus(selectAlarm.getAlarmId());
                if (isCloudEncryed < -1) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_video_encrypted));
                    return;
                }
                // Share runs the same download; onDownloadTaskStatus opens the share sheet when it
                // completes, because actionShare is true.
                actionShare = true;
                mnPlayControl.downCloudAlarmVideo();
                break;
            default:
                break;
        }
    }

    //delete
    private void delAlarms() {
        if (selectAlarm == null) {
            ToastUtils.MyToastBottom(getString(R.string.no_valid_alarm_message));
            return;
        }
        new RuleAlertDialog(this)
                .builder().setCancelable(false).setTitle(getString(R.string.tv_delete_prompt))
                .setMsg(getString(R.string.tv_delete_prompt_ok))
                .setPositiveButton(getString(R.string.label_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The player task is released on a worker thread first. The delete request
                        // and loading dialog then go back to the UI thread so nothing is still
                        // streaming the alarm being removed.
                        new Thread(() -> {
                            //cancel download and then delete
                            mnPlayControl.releaseTask();
                            runOnUiThread(() -> {
                                ArrayList<String> list = new ArrayList<>();
                                list.add(selectAlarm.getAlarmId());
                                zProgressHUD.show();
                                delAlarmHelper.delAlarm(list);
                            });
                        }).start();
                    }
                }).setNegativeButton(getString(R.string.label_cancel), null)
                .setNegativeBtnColor(getResources().getColor(R.color.style_gray_1_text_color))
                .show();
    }

    /**
     * Restarts from page 0 as a refresh and clears isNoMore. It is called by the swipe gesture,
     * the push start-up and shareDue.
     */
    @Override
    public void onRefresh() {
        pageIndex = 0;
        load_data_type = 0;
        isNoMore = false;
        getCloudAlarms();
    }

    /**
     * Moves to the next page as a load-more. If the request fails, onGetAlarmsFailed lowers
     * pageIndex again.
     */
    private void onLoadMore() {
        pageIndex++;
        load_data_type = 1;
        getCloudAlarms();
    }

    private void getCloudAlarms() {
        // Each page holds up to 20 alarms. The null argument and all filters are passed unchanged
        // on every page.
        eventAlarmHelper.getNewAlarmData(deviceSns, startSearchTime, endSearchTime, AlarmsTypes, personName, null, pageIndex, 20);
    }

    /**
     * Ends every kind of loading at once: the swipe spinner, the load-more tip and the loading
     * dialog. Hiding the tip also allows the next page request.
     */
    private void freshFinished() {
        if (refreshLay.isRefreshing()) {
            refreshLay.setRefreshing(false);
        }
        if (llLoadmoreTipLay.getVisibility() != View.GONE){
            llLoadmoreTipLay.setVisibility(View.GONE);
        }
        if (zProgressHUD != null){
            zProgressHUD.dismiss();
        }
    }

    /**
     * Replaces loclaAllAlarms with this page only, sorted by AlarmsComparator. A null or empty
     * page leaves it empty.
     */
    public void hadDates(AlarmListAllBean allBean) {
        loclaAllAlarms.clear();
        if (allBean.getAlarms() == null) return;
        if (allBean.getAlarms().size() == 0) return;
        loclaAllAlarms.addAll(allBean.getAlarms());
        Collections.sort(loclaAllAlarms, new AlarmsComparator());
    }


    @Override
    public void onGetAlarmsFailed(String msg) {
        // Undoes the increment from onLoadMore so the next scroll asks for the same page. For
        // example, a failed request for page 2 returns pageIndex to 1.
        if (load_data_type == 1 && pageIndex > 0) {
            pageIndex--;
        }
        freshFinished();
        ToastUtils.MyToastBottom(getString(R.string.net_noperfect));
    }

    /**
     * 获取报警事件 成功
     */
    @Override
    public void onGetAlarmsSuc(AlarmListAllBean allBean) {
        // Success handling depends on load_data_type. A refresh (0) swaps the visible list and
        // empty state and may auto-play; a load-more (1) appends or marks the end.
        hadDates(allBean);
        if (load_data_type == 0) {  //下拉刷新成功 / 第一次进入
            if (loclaAllAlarms.size() != 0) {
                if (rlNoAlarmLay.getVisibility() != View.GONE) {
                    rlNoAlarmLay.setVisibility(View.GONE);
                }
                if (rlAlarmMainLay.getVisibility() != View.VISIBLE) {
                    rlAlarmMainLay.setVisibility(View.VISIBLE);
                }
            } else {
                LogUtil.i(TAG, "onGetAlarmsSuc 没有数据 = ");
                if (rlNoAlarmLay.getVisibility() != View.VISIBLE) {
                    rlNoAlarmLay.setVisibility(View.VISIBLE);
                }
                if (rlAlarmMainLay.getVisibility() != View.GONE) {
                    rlAlarmMainLay.setVisibility(View.GONE);
                }
            }
            mAdapter.refreshData(loclaAllAlarms);//下拉刷新
            // The first result after a push picks what to play: the pushed alarm id if it is in
            // this page, otherwise the first alarm. mPushInfo is then cleared so pull-to-refresh
            // does not repeat this.
            if (mPushInfo != null && loclaAllAlarms.size() > 0) {
                //点击推送进入,定位播放
                if (mPushAlarmId != null) {
                    boolean isFoundAlarm = false;
                    for (int index = 0; index < loclaAllAlarms.size(); index++) {
                        AlarmsBean alarms = loclaAllAlarms.get(index);
                        if (mPushAlarmId.equals(alarms.getAlarmId())) {
                            LogUtil.i(TAG, "比较成功。。。。");
                            selectAlarm = alarms;
                            isFoundAlarm = true;//找到了
                            mAdapter.setReadSn(selectAlarm.getAlarmId());
                            OnAlarmItemClick(selectAlarm, index);
                            mPushAlarmId = null;
                            break;
                        }
                    }
                    if (!isFoundAlarm) {//没有找到
                        // The pushed alarm may be outside the first 20 results, so the newest item
                        // in sorted order is played instead.
                        selectAlarm = loclaAllAlarms.get(0);//就默认播放第一个
                        mAdapter.setReadSn(selectAlarm.getAlarmId());
                        OnAlarmItemClick(selectAlarm, 0);
                        mPushAlarmId = null;
                    }
                } else {
                    selectAlarm = loclaAllAlarms.get(0);
                    mAdapter.setReadSn(selectAlarm.getAlarmId());
                    OnAlarmItemClick(selectAlarm, 0);
                }
                mPushInfo = null;
            } else {
                mPushInfo = null;
            }
        } else if (load_data_type == 1) {   //加载更多
            if (loclaAllAlarms.size() != 0) {
                mAdapter.loadMoreData(loclaAllAlarms);
                // Finishes a delete of the last loaded row: the row now at mPosition is selected,
                // or the new last row if mPosition is past the end.
                if (isDelItemSuc) {
                    isDelItemSuc = false;//选中下一个事件
                    if (mPosition < mAdapter.getItemCount() - 1) {
                        selectAlarm = mAdapter.getItem(mPosition);
                        mAdapter.setReadSn(selectAlarm.getAlarmId());
                        OnAlarmItemClick(selectAlarm, mPosition);
                    } else {
                        mPosition = mAdapter.getItemCount() - 1;
                        selectAlarm = mAdapter.getItem(mPosition);
                        mAdapter.setReadSn(selectAlarm.getAlarmId());
                        OnAlarmItemClick(selectAlarm, mPosition);
                    }
                }
            } else {
                LogUtil.i(TAG, "没有没有更多数据啦");
                // An empty load-more page marks the end. The last loaded row is then selected and
                // played.
                isNoMore = true;
                ToastUtils.MyToastBottom(getString(R.string.dy_no_data));

                mPosition = mAdapter.getItemCount() - 1;
                selectAlarm = mAdapter.getItem(mPosition);
                mAdapter.setReadSn(selectAlarm.getAlarmId());
                OnAlarmItemClick(selectAlarm, mPosition);
            }
        }
        freshFinished();
    }

    /**
     * Alarm ids opened on this page so far. The whole list goes to HomeActivity.refreshCloud each
     * time a new id is added.
     */
    private List<String> listId = new ArrayList<>();

    /**
     * Makes an alarm current: saves its index, reports read state 1, highlights it, plays it,
     * updates the title and re-evaluates the no-package overlay. Refresh, push, delete and paging
     * paths all select through here.
     */
    @Override
    public void OnAlarmItemClick(AlarmsBean alarm, int mPosition) {
        LogUtil.i(TAG, "== OnAlarmItemClick AlarmsBean : ==" + new Gson().toJson(alarm));
        if (alarm == null) return;
        this.mPosition = mPosition;
        selectAlarm = alarm;
        modifyStateHelper.modifyState(alarm.getAlarmId(), 1);
        mAdapter.setReadSn(selectAlarm.getAlarmId());
        mnPlayControl.setCloudVideoUrlAndPlay(alarm);   //设置正在播放的视频 url

        isClick = true;
        tvTitle.setText(alarm.getDevName());
        //通知云中心点变色
        if (!listId.contains(alarm.getAlarmId())) {
            listId.add(alarm.getAlarmId());
            if (HomeActivity.getInstance() != null) {
                HomeActivity.getInstance().refreshCloud(listId);
            }
        }
        setRlNoPackgeLay(alarm);
    }

    boolean isClick = false;

    /**
     * 是否没有套餐
     */
    public boolean nullPackgCoverStore(String devId) {
        if (TextUtils.isEmpty(devId)) return false;
        if (mDevServiceList == null || mDevServiceList.getDevice_service_list() == null || mDevServiceList.getDevice_service_list().size() == 0)
            return false;
        List<List<DevServicesListBean.ServiceListBean>> device_service_list = mDevServiceList.getDevice_service_list();
        Iterator<List<DevServicesListBean.ServiceListBean>> iterator = device_service_list.iterator();
        while (iterator.hasNext()) {
            List<DevServicesListBean.ServiceListBean> serviceListBeanList = iterator.next();
            for (DevServicesListBean.ServiceListBean item : serviceListBeanList) {
                String allDeviceId = item.getDevice_id();
                int serviceType = item.getService_type();
                long expirationTime = item.getExpiration_time();
                if (devId.equals(allDeviceId) && serviceType == 2 && (expirationTime) < System.currentTimeMillis()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 刷新事件列表，修改数量
     */
    public void setRefreshAlarmcuent() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onModifyStateFailed(String msg) {   //修改状态失败
    }

    @Override
    public void onModifyStateSuc() {
    }

    /**
     * 分享到期或被取消时，从列表中移除该设备并提示
     * <p>
     * 列表中没有该设备就不处理；移除后列表为空则关闭页面，否则刷新
     */
    public void shareDue(String devSn) {

        if (deviceSns == null || deviceSns.size() == 0) return;

        boolean isComm = false;
        for (String sn : deviceSns) {
            // The loop breaks right after removing, so the list is not iterated further once it
            // has changed.
            if (sn.equals(devSn)) {//找到
                isComm = true;
                deviceSns.remove(devSn);//去除
                LogUtil.i(TAG, "移除 相同的SN");
                break;
            }
        }
        int result = 0;//0 不处理，1 已移除该设备，2 列表已空
        if (deviceSns.size() == 0) {
            result = 2;
        } else {
            if (isComm) {
                result = 1;
            }
        }
        if (result == 0) return;
        // Playback is released before the dialog so the removed device's video stops at once.
        mnPlayControl.releaseTask();
        // The dialog is built once and kept in shareDueDlg; later calls only show it again if it
        // is hidden.
        if (shareDueDlg == null) {
            int finalResult = result;
            shareDueDlg = new RuleAlertDialog(this).builder()
                    .setTitle(getString(R.string.notifyTitle))
                    .setMsg(getString(R.string.tv_share_expired_or_canneled))
                    .setMsgAlignStyle(Gravity.CENTER)
                    .setCancelable(false).setCanceledOnTouchOutside(false).setPositiveButton(getString(R.string.buy_person_face_i_know), view -> {
                        if (finalResult == 1) {
                            onRefresh();
                        } else if (finalResult == 2) {
                            finish();
                        }
                    });
        }
        if (!shareDueDlg.isShowing()) {
            shareDueDlg.show();
        }
    }

    RuleAlertDialog shareDueDlg;

    /**
     * Leaves the page. The player is released on a worker thread, HomeActivity is opened if it
     * does not exist or asked to refresh(1) after a delete, and the static instance is cleared
     * before finish.
     */
    private void onGoBack() {
        new Thread(() -> {
            mnPlayControl.releaseTask();
        }).start();

        if (HomeActivity.getInstance() == null) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        } else {
            if (dataIsChanged) {//返回刷新
                if (HomeActivity.getInstance() != null) {
                    HomeActivity.getInstance().refresh(1);
                }
            }
        }

        instance = null;
        finish();
    }

    /**
     * After a delete, the row at mPosition is removed and a neighbour is chosen. For example, with
     * 5 rows and mPosition 2, the old row 3 moves into slot 2 and plays.
     */
    @Override   //删除事件成功
    public void onDelAlarmsSuc() {
        try {
            dataIsChanged = true;
            selectAlarm = null;
            mnPlayControl.cleanAlarmInfo();
            // An mPosition past the adapter's end means the deleted alarm is not in the list, so
            // the page closes instead of guessing a neighbour.
            if (mPosition <= mAdapter.getItemCount() - 1) {
                if (mPosition == -1) return;
                mAdapter.remove(mPosition);
                int adapterSize = mAdapter.getItemCount();
                LogUtil.i(TAG, "onDelAlarmsSuc adapterSize : " + adapterSize);
                // Deleting the only loaded row leaves nothing to play, so the page closes straight
                // away.
                if (adapterSize == 0) {   //只有一个项,直接返回
                    ToastUtils.MyToastBottom(getString(R.string.dy_no_data));
                    onGoBack();
                    return;
                }
                // The last loaded row was deleted. For example, with 5 rows and mPosition 4, there
                // are 4 rows left and 4 >= 4, so the next page is loaded if more exist, otherwise
                // row 3 is played.
                if (mPosition >= adapterSize) {
                    if (!isNoMore) {//还有更多
                        isDelItemSuc = true;//加载完成后处理
                        // A visible tip means a page is already loading; isDelItemSuc is still
                        // set, so that result will do the selection.
                        if (llLoadmoreTipLay.getVisibility() != View.VISIBLE) {
                            llLoadmoreTipLay.setVisibility(View.VISIBLE);
                            onLoadMore();
                        }
                    } else {//去当前列表的最后
                        mPosition = mAdapter.getItemCount() - 1;
                        selectAlarm = mAdapter.getItem(mPosition);
                        mAdapter.setReadSn(selectAlarm.getAlarmId());
                        OnAlarmItemClick(selectAlarm, mPosition);
                    }
                } else {
                    selectAlarm = mAdapter.getItem(mPosition);//删除后下一项移到当前位置
                    mAdapter.setReadSn(selectAlarm.getAlarmId());
                    OnAlarmItemClick(selectAlarm, mPosition);
                }
            } else {
                onGoBack();//直接返回
            }
            if (zProgressHUD != null) {
                zProgressHUD.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.deleted_successfully));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDelAlarmsFailed(String msg) {
        ToastUtils.MyToastBottom(getString(R.string.delete_dynamic_failed));
        if (zProgressHUD != null) zProgressHUD.dismiss();
        // Clears the pending load-more selection, because no row was removed.
        isDelItemSuc = false;
    }

    /**
     * Opens the shop for the selected alarm's device with serviceType 1. devId stays empty when no
     * alarm or serial is available.
     */
    @OnClick(R.id.tv_packg_btn)
    public void onViewClicked() {
        String devId = "";
        if ((selectAlarm != null) && (selectAlarm.getDeviceSn() != null)) {
            devId = getDeviceId(selectAlarm.getDeviceSn());
        }
        Intent intent = new Intent(this, ShopWebActivity.class);
        intent.putExtra("deviceId", devId);
        intent.putExtra("serviceType", 1);
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the shop closes, the service list is fetched again whatever the result code, so a
        // new purchase can hide the overlay.
        if (requestCode == 1000) {
            if (servicesListsHelper != null) servicesListsHelper.getDevServicesList(deviceIds);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private DevServicesListBean mDevServiceList;

    @Override
    public void onGetDevServicesListFailed(String msg) {
    }

    /**
     * Keeps the latest service list and rechecks the overlay for the playing alarm, since the list
     * may arrive after the alarm was selected.
     */
    @Override
    public void onGetDevServicesListSuc(DevServicesListBean bean) {
        mDevServiceList = bean;
        if (selectAlarm != null) {
            setRlNoPackgeLay(selectAlarm);
        }
    }

    /**
     * The overlay is shown only when the serial maps to a known device, that device has no 4G
     * ability, both video and record URLs are empty, the image URL is exactly "/null", and
     * nullPackgCoverStore is true. Its buy button shows only for authority 0.
     */
    private void setRlNoPackgeLay(AlarmsBean bean) {
        String devicdId = getDeviceId(bean.getDeviceSn());
        if (TextUtils.isEmpty(devicdId)) {
            rlNoPackgeLay.setVisibility(View.GONE);
            return;
        }

        DevicesBean mDevBean = getDeviceBySn(bean.getDeviceSn());
        if (mDevBean != null && !AbilityTools.isFourGEnable(mDevBean)) {
            if ((TextUtils.isEmpty(bean.getVideoUrl())) && (TextUtils.isEmpty(bean.getRecordUrl()))) {    //视频地址 录像地址是否为空
                if ("/null".equals(bean.getImageUrl())) {
                    if (nullPackgCoverStore(devicdId)) {//无套餐
                        rlNoPackgeLay.setVisibility(View.VISIBLE);
                        if (mDevBean.getAuthority() == 0) {
                            tvPackgBtn.setVisibility(View.VISIBLE);
                        } else {
                            tvPackgBtn.setVisibility(View.GONE);
                        }
                    } else {
                        rlNoPackgeLay.setVisibility(View.GONE);
                    }
                } else {
                    rlNoPackgeLay.setVisibility(View.GONE);
                }
            } else {
                rlNoPackgeLay.setVisibility(View.GONE);
            }
        } else {
            rlNoPackgeLay.setVisibility(View.GONE);
        }
    }

    /**
     * Looks a serial up in the cached device list, reading it from storage the first time. A match
     * also registers the device's name, serial and encryption flag (encryption == 1) with
     * EncryptedDeviceManager before returning its id; no match returns null.
     */
    private String getDeviceId(String deviceSn) {
        if (TextUtils.isEmpty(deviceSn)) return null;
        if (devListBean == null) devListBean = DevListSortBean.readSerializableObject();
        if (devListBean != null && devListBean.getDevices() != null && devListBean.getDevices().size() != 0) {
            for (DevicesBean ob : devListBean.getDevices()) {
                if (deviceSn.equals(ob.getSn())) {
                    EncryptedDeviceManager.getInstance().initDeviceCryptorPassword(ob.getDev_name(), ob.getSn(), ob.getEncryption() == 1);
                    return ob.getId();
                }
            }
        }
        return null;
    }

    /**
     * Device list shared by getDeviceId and getDeviceBySn. It is read once and reused for the rest
     * of this page's life.
     */
    private DevListSortBean devListBean;

    /**
     * Same lookup as getDeviceId but returns the whole DevicesBean and does not register the
     * device with EncryptedDeviceManager.
     */
    private DevicesBean getDeviceBySn(String deviceSn) {
        if (TextUtils.isEmpty(deviceSn)) return null;
        if (devListBean == null) devListBean = DevListSortBean.readSerializableObject();
        if (devListBean != null && devListBean.getDevices() != null && devListBean.getDevices().size() != 0) {
            for (DevicesBean ob : devListBean.getDevices()) {
                if (deviceSn.equals(ob.getSn())) {
                    return ob;
                }
            }
        }
        return null;
    }


    @Override
    public void OnNotAllowedClick() {
    }
}
