/*
 * Shows the user's cloud alarm messages as a paged list that can be filtered by device, alarm
 * type, day and family member, and offers an edit mode for marking alarms read or deleting them.
 * On startup, initLoadDate logs in if needed, getCloudDevData loads a cached or fresh device list,
 * and setDevList filters it, fills the filter popups and asks EventAlarmHelper for pages of 20.
 * Responses come back through the view callbacks, chiefly onGetAlarmsSuc. The fields indexPage,
 * load_data_type, noMoreLoad, btReloadTag and the search window must be set before each request,
 * because those callbacks read them to choose how to render. EventBus events trigger refreshes,
 * face-group reloads and device removal.
 */
package com.cyravio.camera.fragment;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.prilalix.decrypt.AlarmDownloader;
import com.prilalix.decrypt.EncryptedManager;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.alarm.CloudPlayActivity;
import com.cyravio.camera.adapter.AlarmFamilayAdapter;
import com.cyravio.camera.adapter.AlarmsFrgAdapter;
import com.cyravio.camera.adapter.CloudDateHolder;
import com.cyravio.camera.base.BaseFragment;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.AlarmExistBean;
import com.cyravio.camera.bean.AlarmExistStatusBean;
import com.cyravio.camera.bean.AlarmListAllBean;
import com.cyravio.camera.bean.AlarmTypeBean;
import com.cyravio.camera.bean.AlarmsBean;
import com.cyravio.camera.bean.DevListSortBean;
import com.cyravio.camera.bean.DynamicTypeBean;
import com.cyravio.camera.bean.LoginBeanInfo;
import com.cyravio.camera.bean.face.FaceGroupsBean;
import com.cyravio.camera.bean.face.GroupsBean;
import com.cyravio.camera.bean.face.PersonsBean;
import com.cyravio.camera.event.DelDevEvent;
import com.cyravio.camera.event.FaceUploadEvent;
import com.cyravio.camera.presenter.AlarmDelHelper;
import com.cyravio.camera.presenter.AlarmExistByTimeHelper;
import com.cyravio.camera.presenter.AlarmModifyStateHelper;
import com.cyravio.camera.presenter.DevListsHelper;
import com.cyravio.camera.presenter.EventAlarmHelper;
import com.cyravio.camera.presenter.FaceGetGroupHelper;
import com.cyravio.camera.presenter.LoginHelper;
import com.cyravio.camera.presenter.viewinface.AlarmDelView;
import com.cyravio.camera.presenter.viewinface.AlarmExistByTimeView;
import com.cyravio.camera.presenter.viewinface.AlarmModifyStateView;
import com.cyravio.camera.presenter.viewinface.DevListsView;
import com.cyravio.camera.presenter.viewinface.EventAlarmView;
import com.cyravio.camera.presenter.viewinface.FaceGetGroupView;
import com.cyravio.camera.presenter.viewinface.LoginView;
import com.cyravio.camera.slideadapter.ItemBind;
import com.cyravio.camera.tools.AuthorityManager;
import com.cyravio.camera.utils.AlarmsComparator;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.DateUtil;
import com.cyravio.camera.utils.DensityUtil;
import com.cyravio.camera.utils.LocalVariable;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.StatusUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.utils.TranslateUtil;
import com.cyravio.camera.views.AlarmsDevFilterPopWindow;
import com.cyravio.camera.views.AlarmsFilterPopWindow;
import com.cyravio.camera.views.AlarmsMarkDelPopWindow;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.views.TimeFilterPopWindow;
import com.cyravio.camera.widget.RuleAlertDialog;
import com.cyravio.camera.widget.calendar.CalendarUtil;
import com.cyravio.camera.widget.calendar.OnDayClickLinstener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 报警消息
 */
public class AlarmsFragment extends BaseFragment implements DevListsView
        , FaceGetGroupView, View.OnClickListener, EventAlarmView
        , AlarmsDevFilterPopWindow.OnDevFilterClickListener
        , AlarmsFilterPopWindow.OnAlarmFilterClickListener
        , OnDayClickLinstener, AlarmFamilayAdapter.OnPersonSelectLinstener
        , AlarmModifyStateView, AlarmDelView, AlarmsMarkDelPopWindow.OnMarkDelItemLinstener
        , SwipeRefreshLayout.OnRefreshListener, AlarmsFrgAdapter.OnClickAlarmItemListener
        , AlarmExistByTimeView {
    private static final String TAG = AlarmsFragment.class.getSimpleName();
    /**
     * Single shared instance handed out by newInstance; onDestroy sets it back to null so the next
     * newInstance call builds a new fragment.
     */
    private static AlarmsFragment Mfragment = null;

    private TextView tvTitleAlarm;
    private TextView tvEditView;
    private ImageView ivEditView;
    private LinearLayout filterLay;
    private RelativeLayout titleAlarmLay;
    private FrameLayout mainFrame;
    private CardView dynamicCardview;
    private TextView tvDevs;
    private TextView tvMsgTyps;
    private TextView tvTimes;
    private Button btReload;
    private RelativeLayout nullAlarmsLay;
    private ImageView ivNullAlarm;
    private TextView tvErrMsg;
    /**
     * Search window in epoch milliseconds, sent with every list, mark-read and delete request.
     * initData and onAllDayClick set it from 31 days back to today's night bound via
     * LocalVariable; onDayClick narrows both ends to one chosen day.
     */
    private long startSearchTime;
    private long endSearchTime;
    /**
     * Devices kept after setDevList's type and authority filtering; feeds the device popup, builds
     * alarm types in onModifyAllRead and for the COUNTERFEIT_SN choice, and is the source list
     * OnDelDevAction removes from.
     */
    private ArrayList<DevicesBean> deviceList = new ArrayList<>();
    /**
     * Alarm-type choices currently offered by alarmsFilterPop; rebuilt whenever the device list or
     * the chosen device changes.
     */
    private List<DynamicTypeBean.DynamicType> dynamicTypes = new ArrayList<>();
    private DevListsHelper devListsHelper;
    private AlarmsFrgAdapter mAlarmAdapter;
    private EventAlarmHelper eventAlarmHelper;
    private AlarmsDevFilterPopWindow filterDevPopWindow;
    private AlarmsFilterPopWindow alarmsFilterPop;
    private TimeFilterPopWindow timeFilterPop;
    private Calendar todayCalendar;
    private LoadingDialog progressHUD;
    private boolean showTimeMark = false;
    /**
     * Decides what the reload button and refreshes repeat: "devList" after a device-list failure,
     * "unreadcloudAlarm" once unread-only loading has started, "cloudAlarm" for the full list; any
     * other value makes the reload button fall through to onRefresh.
     */
    private String btReloadTag = "";
    /**
     * Zero-based page number sent with each alarm request; onRefresh and onRefresUnreadMessage
     * reset it to 0, onLoadMore adds one, and a failed load-more subtracts one so the same page is
     * asked for again.
     */
    private int indexPage = 0;
    /**
     * Render mode read by onGetAlarmsSuc and onGetAlarmsFailed: 0 replaces the adapter data
     * (refresh), 1 appends to it (load more).
     */
    private int load_data_type = 0;
    /**
     * True until setDevList keeps at least one device; while true the device, type and time filter
     * buttons only show a toast.
     */
    private boolean noDevice = true;
    private SwipeRefreshLayout refreshLay;
    private LinearLayout loadTip;
    private AlarmsMarkDelPopWindow markDelPop;
    private TextView tvSelectCurrent;
    private TextView tvSelectAll;
    private LinearLayout llSelectLay;
    private LinearLayout progressLay;
    private TextView tvTaskState;
    private ProgressBar progressImage;
    private RecyclerView recyclerFamilay;
    private AlarmFamilayAdapter mFamilyAdapter;
    private List<PersonsBean> mFamilyData = new ArrayList<>();
    private FaceGetGroupHelper faceHelper;
    private ItemBind mItemBind;
    /**
     * Set when a load-more page returns empty; the scroll listener then shows a toast instead of
     * paging, until a refresh clears it.
     */
    private boolean noMoreLoad = false;
    //选择状态：-1 未选  0 当前页全选  1 全部选中
    private int selectState = -1;
    private RelativeLayout rlAlarmLay;
    private RelativeLayout llFamilayLay;
    private AlarmModifyStateHelper modifyStateHelper;
    /**
     * Scratch list refilled by onModifyAllRead on each call.
     */
    private ArrayList<AlarmTypeBean> allTypeBean = new ArrayList<>();
    private AlarmDelHelper delHelper;
    private AlarmExistByTimeHelper alarmExistHelper;
    private LoginHelper loginHelper;
    /**
     * Built once on first delete; its button handler reads selectState and the filters at press
     * time, not when the dialog was built.
     */
    RuleAlertDialog delDialog = null;

    /**
     * Layout params of the alarm list container: top margin 0 while the family strip is hidden,
     * 95dp while the list sits below the strip.
     */
    private FrameLayout.LayoutParams rlAlarmLayParams;
    private RecyclerView alarmXRecycer;
    /**
     * Listeners for the list container's slide animations; each fixes the final layout and
     * refreshes when its animation ends.
     */
    public ExpandMainLay expandkLay = new ExpandMainLay();
    public ShrinkMainLay shrinkLay = new ShrinkMainLay();

    /**
     * Returns the cached instance, creating it on first call or after onDestroy cleared it.
     */
    public static AlarmsFragment newInstance() {
        if (Mfragment == null) {
            Mfragment = new AlarmsFragment();
        }
        return Mfragment;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_alarms_main;
    }

    /**
     * Binds the views, sets up a horizontal family-member list and a vertical alarm list, and
     * creates the four popups. The screen starts with the list hidden and a loading message in the
     * blank layout until the first response arrives.
     */
    @Override
    protected void initView() {
        LogUtil.i(TAG, "== initView AlarmsFragment ==");
        tvTitleAlarm = (TextView) this.thisView.findViewById(R.id.tv_title_alarm);
        tvEditView = (TextView) this.thisView.findViewById(R.id.tv_edit_view);
        ivEditView = (ImageView) this.thisView.findViewById(R.id.iv_edit_view);
        filterLay = (LinearLayout) this.thisView.findViewById(R.id.filter_lay);
        titleAlarmLay = this.thisView.findViewById(R.id.title_alarm_lay);
        dynamicCardview = (CardView) this.thisView.findViewById(R.id.dynamic_cardview);
        tvDevs = (TextView) this.thisView.findViewById(R.id.tv_devs);
        tvMsgTyps = (TextView) this.thisView.findViewById(R.id.tv_msgTyps);
        tvTimes = (TextView) this.thisView.findViewById(R.id.tv_times);
        nullAlarmsLay = this.thisView.findViewById(R.id.null_alarms_lay);
        ivNullAlarm = (ImageView) this.thisView.findViewById(R.id.iv_null_alarm);
        tvErrMsg = (TextView) this.thisView.findViewById(R.id.tv_err_msg);
        btReload = (Button) this.thisView.findViewById(R.id.bt_reload);
        tvSelectCurrent = this.thisView.findViewById(R.id.tv_select_current);
        tvSelectAll = this.thisView.findViewById(R.id.tv_select_all);
        StatusUtils.setPaddingSmart(getActivity(), titleAlarmLay);
        progressLay = this.thisView.findViewById(R.id.progress_lay);
        tvTaskState = this.thisView.findViewById(R.id.tv_taskState);
        progressImage = this.thisView.findViewById(R.id.progress_image);
        llSelectLay = (LinearLayout) this.thisView.findViewById(R.id.ll_select_lay);
        mainFrame = (FrameLayout) this.thisView.findViewById(R.id.main_frame);
        llFamilayLay = this.thisView.findViewById(R.id.ll_familay_lay);
        recyclerFamilay = this.thisView.findViewById(R.id.recycler_familay);
        // Horizontal so family members scroll side by side in the strip above the list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerFamilay.setLayoutManager(linearLayoutManager);
        mFamilyAdapter = new AlarmFamilayAdapter(getActivity(), mFamilyData, R.layout.pop_familay_search_item);
        mFamilyAdapter.openLoadAnimation(false);
        mFamilyAdapter.setOnPersonSelectLinstener(this);
        recyclerFamilay.setAdapter(mFamilyAdapter);
        loadTip = this.thisView.findViewById(R.id.load_tip);
        rlAlarmLay = this.thisView.findViewById(R.id.rl_alarm_lay);
        refreshLay = this.thisView.findViewById(R.id.refreshLay);
        refreshLay.setColorSchemeResources(R.color.style_blue_2_color, R.color.style_blue_1_color);
        refreshLay.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(getContext(), R.color.style_dark_background_color_dark));
        alarmXRecycer = this.thisView.findViewById(R.id.alarm_XRecycer);
        alarmXRecycer.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty; onGetAlarmsSuc later fills it through refreshData or
        // loadMoreData.
        mAlarmAdapter = new AlarmsFrgAdapter(getContext(), new ArrayList<AlarmsBean>());
        alarmXRecycer.setAdapter(mAlarmAdapter);
        mAlarmAdapter.openLoadAnimation(false);
        mAlarmAdapter.setOnClickAlarmItemListener(this);
        refreshLay.setOnRefreshListener(this);
        filterDevPopWindow = new AlarmsDevFilterPopWindow(getContext());
        alarmsFilterPop = new AlarmsFilterPopWindow(getContext());
        timeFilterPop = new TimeFilterPopWindow(getContext());
        markDelPop = new AlarmsMarkDelPopWindow(getContext());
        //默认隐藏
        btReload.setVisibility(View.GONE);
        rlAlarmLay.setVisibility(View.GONE);
        // Captured here so setEditStatus and ShrinkMainLay can later change this same params
        // object's margin.
        rlAlarmLayParams = (FrameLayout.LayoutParams) rlAlarmLay.getLayoutParams();
        nullAlarmsLay.setVisibility(View.VISIBLE);
        tvErrMsg.setText(R.string.loadding);
    }

    /**
     * Creates the presenters with this fragment as their callback, wires click and popup
     * listeners, and registers with EventBus, which onDestroy undoes. It uses views and popups
     * made in initView, so initView must run first.
     */
    @Override
    protected void initListeners() {
        LogUtil.i(TAG, "== initListeners ==");
        devListsHelper = new DevListsHelper(this);
        faceHelper = new FaceGetGroupHelper(this);
        eventAlarmHelper = new EventAlarmHelper(this);
        modifyStateHelper = new AlarmModifyStateHelper(this);
        delHelper = new AlarmDelHelper(this);
        alarmExistHelper = new AlarmExistByTimeHelper(this);
        tvDevs.setOnClickListener(this);
        tvMsgTyps.setOnClickListener(this);
        tvTimes.setOnClickListener(this);
        btReload.setOnClickListener(this);
        tvEditView.setOnClickListener(this);
        ivEditView.setOnClickListener(this);
        tvSelectCurrent.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        EventBus.getDefault().register(this);
        filterDevPopWindow.setDevFilterClickListener(this);
        alarmsFilterPop.setDevFilterClickListener(this);
        timeFilterPop.setTimeFilterChangedLinstener(this);
        markDelPop.setMarkDelItemLinstener(this);
        // Does two things when scrolling stops: tells EncryptedManager which alarm images are on
        // screen, and requests the next page if the last item is fully shown and the last scroll
        // moved down.
        alarmXRecycer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //用来标记是否正在向最后一个滑动
            boolean isSlidingToLast = false;
            // Reused between idle events; alarmsBeanList is a snapshot of the adapter data so the
            // index lookups below run on a stable copy.
            List<AlarmsBean> alarmsBeanList = new ArrayList<>();
            List<AlarmDownloader.DownloadBean> currentEncrypteds = new ArrayList<>();

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取可见及最后一个完全显示的ItemPosition
                    int firstVisibleItem = manager.findFirstVisibleItemPosition();
                    int lastVisibleItem = manager.findLastVisibleItemPosition();
                    int lastCompletelyVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
                    synchronized (alarmsBeanList) {
                        alarmsBeanList.clear();
                        alarmsBeanList.addAll(mAlarmAdapter.getData());
                        currentEncrypteds.clear();
                        AlarmsBean item;
                        // Covers positions from the first visible up to, but not including, the
                        // last visible one; with rows 3 to 8 on screen, download beans are built
                        // for rows 3 to 7.
                        for (int i = firstVisibleItem; i < lastVisibleItem; i++) {
                            item = alarmsBeanList.get(i);
                            if (item != null) {
                                AlarmDownloader.DownloadBean bean = new AlarmDownloader.DownloadBean(item.getDeviceSn(), item.getAlarmId(), item.getImageUrl());
                                currentEncrypteds.add(bean);
                            }
                        }
                        // EncryptedManager is only called when at least one visible alarm produced
                        // a bean.
                        if (currentEncrypteds.size() > 0) {
                            EncryptedManager.getInstance().insertCurrents(currentEncrypteds);
                        }
                    }
                    //判断是否滚动到底部并且是向下滑动，也就是最后一个item已完全显示出来
                    if (lastCompletelyVisibleItemPosition == manager.getItemCount() - 1 && isSlidingToLast) {
                        //加载更多功能的代码
                        if (!noMoreLoad) {
                            // A visible loadTip means a page request is still pending
                            // (dissProgress hides it when any response arrives), so a second
                            // request is refused with a toast; otherwise the tip is shown and the
                            // next page requested.
                            if (loadTip.getVisibility() == View.VISIBLE) {
                                ToastUtils.MyToast(getString(R.string.tv_getting_cloud_alarm_data));
                            } else {
                                loadTip.setVisibility(View.VISIBLE);
                                onLoadMore();
                            }
                        } else {
                            ToastUtils.MyToast(getString(R.string.dy_no_data));
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the last onScrolled delta counts: a positive dy means the list moved down,
                // so the final scroll event before idle decides whether paging may start.
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Routes clicks on the filter buttons, reload button, edit toggle and the two select
        // buttons.
        switch (view.getId()) {
            case R.id.bt_reload:
                //显示加载框
                progressHUD.show();
                // The reload button repeats whatever btReloadTag says last failed or was last
                // loaded: the device list, the unread list, or a normal refresh.
                if ("devList".equals(btReloadTag)) {
                    LogUtil.i("HJZrefreshList", "AlarmFragment bt_reload");
                    devListsHelper.getSortDevLists();
                } else if ("unreadcloudAlarm".equals(btReloadTag)) {
                    onRefresUnreadMessage();
                } else {
                    onRefresh();
                }
                break;
            case R.id.iv_edit_view:
            case R.id.tv_edit_view:
                // Tag "edit" means not editing, so a click enters edit mode; tag "cancel" means
                // editing, so a click leaves it.
                setEditStatus("edit".equals(tvEditView.getTag()));
                break;
            case R.id.tv_devs:
                // The three filter popups are blocked with a toast while no device has been kept.
                if (noDevice) {
                    ToastUtils.MyToastBottom(getString(R.string._you_has_no_dev));
                    return;
                }
                filterDevPopWindow.showAsDropDown(filterLay);
                tvDevs.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, R.mipmap.news_label_icon_down, 0);
                break;
            case R.id.tv_msgTyps:
                if (noDevice) {
                    ToastUtils.MyToastBottom(getString(R.string._you_has_no_dev));
                    return;
                }
                //报警类型
                alarmsFilterPop.showAsDropDown(filterLay);
                tvMsgTyps.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, R.mipmap.news_label_icon_down, 0);
                break;
            case R.id.tv_select_all:
                // Tag "ALL" means the next click selects everything: selectState becomes 1 and the
                // tag flips to "NULL", so the following click deselects and returns selectState to
                // -1.
                if ("ALL".equals(tvSelectAll.getTag())) {
                    mAlarmAdapter.setSelectAll();
                    tvSelectCurrent.setTextColor(ContextCompat.getColor(getContext(), R.color.style_dark_text_color));
                    tvSelectAll.setTextColor(ContextCompat.getColor(getContext(), R.color.style_blue_2_color));
                    tvSelectAll.setText(R.string.tv_unselect_all);
                    selectState = 1;
                    tvSelectAll.setTag("NULL");
                } else {
                    tvSelectAll.setTag("ALL");
                    selectState = -1;
                    mAlarmAdapter.deselectAll();
                    tvSelectCurrent.setTextColor(ContextCompat.getColor(getContext(), R.color.style_dark_text_color));
                    tvSelectAll.setTextColor(ContextCompat.getColor(getContext(), R.color.style_dark_text_color));
                    tvSelectAll.setText(R.string.local_select_all);
                }
                break;
            case R.id.tv_select_current:
                // Selecting the current page sets selectState 0 and resets the select-all button
                // to its "ALL" state, so the two modes never show as active together.
                mAlarmAdapter.setSelectCurrentPageAll();
                tvSelectCurrent.setTextColor(ContextCompat.getColor(getContext(), R.color.style_blue_2_color));
                tvSelectAll.setTextColor(ContextCompat.getColor(getContext(), R.color.style_dark_text_color));
                tvSelectAll.setText(R.string.local_select_all);
                tvSelectAll.setTag("ALL");
                selectState = 0;
                break;
            case R.id.tv_times:
                if (noDevice) {
                    ToastUtils.MyToastBottom(getString(R.string._you_has_no_dev));
                    return;
                }
                // Opening the time popup also requests per-day alarm data for the last 31 days so
                // the calendar can mark days; the answer arrives in onAlarmExistSuc.
                showTimeMark = true;
                //时间类型
                timeFilterPop.showAsDropDown(filterLay);
                tvTimes.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, R.mipmap.news_label_icon_down, 0);
                //获取信息
                getMathAlarms();
                break;
        }
    }

    /**
     * Reports edit mode from the tvEditView tag ("cancel" while editing); returns false before
     * initView has bound the view.
     */
    public boolean getEditStatus() {
        if (null == tvEditView) {
            return false;
        } else {
            return "cancel".equals(tvEditView.getTag());
        }
    }

    /**
     * Enters edit mode for true and leaves it for false, always clearing the selection first.
     * Entering with an empty list only shows a toast. In edit mode the filter bar and family strip
     * are hidden, the list fills the frame, and markDelPop is shown at the bottom.
     */
    public void setEditStatus(boolean statu) {
        selectState = -1;
        if (null == mAlarmAdapter) {
            return;
        }
        mAlarmAdapter.deselectAll();
        if (statu) {
            if (mAlarmAdapter.getData() == null || mAlarmAdapter.getData().size() == 0) {
                ToastUtils.MyToastBottom(getString(R.string.no_alarm_message));
                return;
            }
            mAlarmAdapter.setSelectModel(true);
            tvSelectAll.setTag("ALL");
            tvSelectAll.setText(R.string.local_select_all);
            tvEditView.setTag("cancel");
            tvEditView.setText(getString(R.string.label_cancel));
            ivEditView.setVisibility(View.GONE);
            tvEditView.setVisibility(View.VISIBLE);
            tvTitleAlarm.setVisibility(View.GONE);
            llSelectLay.setVisibility(View.VISIBLE);
            filterLay.setVisibility(View.GONE);
            llFamilayLay.setVisibility(View.GONE);
            // The list had a 95dp top margin for the family strip, which is now hidden, so it
            // moves up to the top.
            if (familyIsShow) {
                rlAlarmLayParams = new FrameLayout.LayoutParams(-1, -1);
                rlAlarmLayParams.topMargin = 0;
                rlAlarmLay.setLayoutParams(rlAlarmLayParams);
            }
            setRefreshEnable(false);
            markDelPop.showAtLocation(mainFrame, Gravity.BOTTOM, 0, 0);
        } else {
            //已处于非编辑状态且操作框未显示时无需处理
            if ("edit".equals(tvEditView.getTag()) && !markDelPop.isShowing()) {
                return;
            }
            mAlarmAdapter.setSelectModel(false);
            // The tag changes to "edit" before markDelPop.dismiss, so a re-entry through
            // onMarkPopDismiss meets the early return above once the popup no longer reports
            // showing.
            tvEditView.setTag("edit");
            tvEditView.setText(getString(R.string.tv_edit));
            tvEditView.setVisibility(View.GONE);
            ivEditView.setVisibility(View.VISIBLE);
            llSelectLay.setVisibility(View.GONE);
            tvTitleAlarm.setVisibility(View.VISIBLE);
            filterLay.setVisibility(View.VISIBLE);
            // When the family filter is still active, the strip comes back and the list returns to
            // its 95dp offset below it.
            if (familyIsShow) {
                llFamilayLay.setVisibility(View.VISIBLE);
                rlAlarmLayParams.width = -1;
                rlAlarmLayParams.height = -1;
                rlAlarmLayParams.topMargin = DensityUtil.dip2px(getContext(), 95);
                rlAlarmLay.setLayoutParams(rlAlarmLayParams);
            } else {
                llFamilayLay.setVisibility(View.GONE);
            }
            tvSelectCurrent.setTextColor(ContextCompat.getColor(getContext(), R.color.style_dark_text_color));
            tvSelectAll.setTextColor(ContextCompat.getColor(getContext(), R.color.style_dark_text_color));
            setRefreshEnable(true);
            markDelPop.dismiss();
        }
    }

    /**
     * Sets today's calendar, creates the loading dialog, and sets the default 31-day search window
     * that onAllDayClick also restores.
     */
    @Override
    protected void initData() {
        LogUtil.i(TAG, "== initData ==");
        todayCalendar = Calendar.getInstance();
        todayCalendar.setTimeInMillis(System.currentTimeMillis());
        progressHUD = new LoadingDialog(getContext());
        startSearchTime = LocalVariable.getDateBefore(new Date(), 31).getTime();
        endSearchTime = LocalVariable.getDateBeforeNight(new Date(), 0).getTime();
    }

    /**
     * Without a stored user id, logs in with the saved name and password and loads devices only
     * when the reply code is 2000; otherwise loads the device list straight away.
     */
    @Override
    protected void initLoadDate() {
        LogUtil.i(TAG, "== initLoadDate ==");
        if (Constants.USER_ID == null || "".equals(Constants.USER_ID)) {
            loginHelper = new LoginHelper(new LoginView() {
                @Override
                public void onErrorLogin(String error) {
                    ToastUtils.MyToast(getString(R.string.net_noperfect));
                    dissProgress();
                }

                @Override
                public void onSucc(LoginBeanInfo beanInfo) {
                    // On code 2000 the user id and access token are stored in Constants and shared
                    // preferences before the device list is requested; any other code just closes
                    // the loading indicators.
                    if (beanInfo.getCode() == 2000) {
                        LogUtil.i("DynamicFragment", "=== DynamicFragment 应用登录成功 ===");
                        Constants.userid = beanInfo.getUser_id();
                        Constants.USER_ID = beanInfo.getUser_id();
                        Constants.access_token = beanInfo.getAccess_token();
                        SharedPreferUtils.write("Info_Login", "USER_ID", beanInfo.getUser_id());
                        SharedPreferUtils.write("Info_Login", "access_token", beanInfo.getAccess_token());
                        SharedPreferUtils.write("Info_Login", "user_id", beanInfo.getUser_id());
                        getCloudDevData();
                    } else {
                        dissProgress();
                    }
                }
            });
            String loginName = SharedPreferUtils.read("Info_Login", "user0", "");
            String loginPsw = SharedPreferUtils.read("Info_Login", "pwd0", "");
            loginHelper.getLogin(loginName, loginPsw);
        } else {
            getCloudDevData();
        }
    }

    @Override
    protected void onViewResume() {
        LogUtil.i(TAG, "== onViewResume ==");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AlarmsEventBusAction(String content) {
        if ("refreshAlarm".equals(content)) {
            progressHUD.show();
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaceGroupChanged(FaceUploadEvent event) {
        if (faceHelper != null) {
            LogUtil.i(TAG, "== onFaceGroupChanged ==");
            faceHelper.getFaceGroupList(null, 3);
        }
    }

    @Override
    public void onDestroyView() {
        // Closes any loading dialog, pull spinner or load tip still showing when the view goes.
        super.onDestroyView();
        dissProgress();
    }

    @Override
    public void onDestroy() {
        // Releases every presenter that was created, clears the shared instance and unregisters
        // from EventBus, pairing with the registration in initListeners.
        super.onDestroy();
        LogUtil.i(TAG, "== onDestroy ==");
        if (null != loginHelper) {
            loginHelper.onDestory();
        }
        if (alarmExistHelper != null) {
            alarmExistHelper.onDestory();
        }
        if (devListsHelper != null) {
            devListsHelper.onDestory();
        }
        if (eventAlarmHelper != null) {
            eventAlarmHelper.onDestory();
        }
        if (faceHelper != null) {
            faceHelper.onDestory();
        }
        if (modifyStateHelper != null) {
            modifyStateHelper.onDestory();
        }
        if (delHelper != null) {
            delHelper.onDestory();
        }
        Mfragment = null;
        EventBus.getDefault().unregister(this);
    }

    ////////////////////////////////////////////////事件处理///////////////////////////////////////////////////////////////////////////////////
    public void getCloudDevData() {
        LogUtil.i(TAG, "== getCloudDevData ==");
        if (devListsHelper == null) {
            devListsHelper = new DevListsHelper(AlarmsFragment.this);
        }
        DevListSortBean bean = DevListSortBean.readSerializableObject();
        if (null == bean) {
            LogUtil.i("HJZrefreshList", "AlarmFragment getCloudDevData");
            devListsHelper.getSortDevLists();
        } else {
            onSuccDevListSortData(bean);
        }
    }

    /**
     * Passes the serial numbers of online devices to the adapter so rows can show the new state.
     */
    public void onRefreshState(List<String> onLineSn) {
        if (mAlarmAdapter != null) {
            mAlarmAdapter.refreshState(onLineSn);
        }
    }

    public void onDevImageCacheRefresh() {
        if (mAlarmAdapter != null) {
            mAlarmAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Always re-requests the sorted device list; the answer arrives in onSuccDevListSortData.
     */
    public void onRefreshDev(boolean forceRefresh) {
        if (devListsHelper != null) {
            devListsHelper.getSortDevLists();
        }
    }

    @Override
    public void onRefresh() {
        LogUtil.i(TAG, "-- 下拉刷新 --");
        load_data_type = 0;
        indexPage = 0;
        noMoreLoad = false;
        if ("unreadcloudAlarm".equals(btReloadTag)) {
            onRefresUnreadMessage();
        } else {
            getCloudData();
        }
        if (HomeActivity.getInstance() != null
                && filterDevPopWindow != null
                && filterDevPopWindow.getSelectSn() != null
                && filterDevPopWindow.getSelectSn().size() > 0) {
            HomeActivity.getInstance().getMathAlarms(filterDevPopWindow.getSelectSn());
        }
    }

    /**
     * 加载更多数据
     */
    public void onLoadMore() {
        LogUtil.i(TAG, "-- 上拉加载 --");
        // Append mode plus the next page; btReloadTag keeps paging in the same unread or full mode
        // that the last refresh used.
        load_data_type = 1;
        indexPage++;
        if ("unreadcloudAlarm".equals(btReloadTag)) {
            getUnreadMessage();
        } else {
            getCloudData();
        }
    }

    /**
     * 获取月信息
     */
    private void getMathAlarms() {
        // Uses local bounds, not the fields, so the calendar always covers the last 31 days even
        // while a single-day filter is active.
        LogUtil.i(TAG, "-- 获取月信息 --");
        if (null != filterDevPopWindow && null != alarmExistHelper) {
            long startSearchTime = LocalVariable.getDateBefore(new Date(), 31).getTime();
            long endSearchTime = LocalVariable.getDateBeforeNight(new Date(), 0).getTime();
            alarmExistHelper.getAlarmDayTime(filterDevPopWindow.getSelectSn(), startSearchTime, endSearchTime);
        }
    }

    /**
     * 获取报警 数据
     */
    private void getCloudData() {
        // Marks the mode as "cloudAlarm" and requests page indexPage of 20 alarms for the selected
        // devices, window and types, with null where getUnreadMessage passes "0".
        LogUtil.i(TAG, "获取报警数据 indexPage : " + indexPage);
        btReloadTag = "cloudAlarm";
        if (null == alarmsFilterPop) {
            return;
        }
        ArrayList<AlarmTypeBean> localTypes = alarmsFilterPop.getAlarms();
        // The size checks together mean exactly one type is selected. A single type 3 with sub
        // type "3" also sends the person chosen in the family strip; for example, type 3 with sub
        // type "1", or any two types, send null instead.
        if (localTypes.size() != 0 && localTypes.size() == 1 && localTypes.get(0).getAlarmType() == 3 && "3".equals(localTypes.get(0).getSubAlarmType())) {
            eventAlarmHelper.getNewAlarmData(
                    filterDevPopWindow.getSelectSn(), startSearchTime, endSearchTime,
                    alarmsFilterPop.getAlarms(), mFamilyAdapter.getSelectPersonName(), null, indexPage, 20
            );
        } else {
            eventAlarmHelper.getNewAlarmData(
                    filterDevPopWindow.getSelectSn(), startSearchTime, endSearchTime,
                    alarmsFilterPop.getAlarms(), null, null, indexPage, 20
            );
        }
    }

    /**
     * 刷新全部消息
     */
    public void onRefreshAllMessage() {
        // Switches back from unread-only to the full list before refreshing, since onRefresh
        // branches on btReloadTag.
        btReloadTag = "cloudAlarm";
        onRefresh();
    }

    /**
     * 刷新 未读消息 -- 获取未读详细信息
     */
    public void onRefresUnreadMessage() {
        // Resets paging like onRefresh but always loads unread alarms, whatever the current tag.
        load_data_type = 0;
        indexPage = 0;
        noMoreLoad = false;
        getUnreadMessage();
    }

    private void getUnreadMessage() {
        // Same request as getCloudData with "0" in place of null, and it marks the mode as
        // "unreadcloudAlarm" so later refreshes and pages stay unread-only.
        btReloadTag = "unreadcloudAlarm";
        if (null == alarmsFilterPop) {
            return;
        }
        ArrayList<AlarmTypeBean> localTypes = alarmsFilterPop.getAlarms();
        if (localTypes.size() != 0 && localTypes.size() == 1 && localTypes.get(0).getAlarmType() == 3 && "3".equals(localTypes.get(0).getSubAlarmType())) {
            eventAlarmHelper.getNewAlarmData(
                    filterDevPopWindow.getSelectSn(), startSearchTime, endSearchTime,
                    alarmsFilterPop.getAlarms(), mFamilyAdapter.getSelectPersonName(), "0", indexPage, 20
            );
        } else {
            eventAlarmHelper.getNewAlarmData(
                    filterDevPopWindow.getSelectSn(), startSearchTime, endSearchTime,
                    alarmsFilterPop.getAlarms(), null, "0", indexPage, 20
            );
        }
    }

    /**
     * 后台一键已读所有消息
     */
    public void onModifyAllRead() {
        // Marks everything in the last 31 days as read for the selected devices, across every type
        // the kept devices offer; returns early with no devices or before the presenter and popup
        // exist.
        if (deviceList.size() == 0) {
            return;
        }
        if (modifyStateHelper == null || filterDevPopWindow == null) {
            return;
        }
        allTypeBean.clear();
        List<DynamicTypeBean.DynamicType> types = DynamicTypeBean.getDynamicTypeByDev(deviceList);
        for (DynamicTypeBean.DynamicType type : types) {
            // Types whose id is 0 are left out of the list sent to the server.
            if (type.getId() != 0) {
                AlarmTypeBean typeBean = new AlarmTypeBean();
                typeBean.setAlarmType(type.getAlarmType());
                typeBean.setSubAlarmType(type.getSubAlarmType());
                allTypeBean.add(typeBean);
            }
        }
        long startSearchTime = LocalVariable.getDateBefore(new Date(), 31).getTime();
        long endSearchTime = LocalVariable.getDateBeforeNight(new Date(), 0).getTime();
        modifyStateHelper.modifyAllStates(
                filterDevPopWindow.getSelectSn(), startSearchTime, endSearchTime,
                allTypeBean, null, 1
        );
    }

    @Override
    public void onErrorDevListsData(String errorTxt) {
        if (null == rlAlarmLay) {
            return;
        }
        rlAlarmLay.setVisibility(View.GONE);
        nullAlarmsLay.setVisibility(View.VISIBLE);
        btReload.setVisibility(View.VISIBLE);
        btReloadTag = "devList";
        ivNullAlarm.setImageResource(R.mipmap.blank_img_network);
        tvErrMsg.setText(R.string.net_err_and_try);
    }

    @Override
    public void onSuccDevListSortData(DevListSortBean bean) {
        LogUtil.i("hjz", "onSuccDevListSortData");
        setDevList(bean.getDevices());
    }

    /**
     * Keeps devices whose type is neither 3 nor 11 and whose authority is 0 or passes
     * hadCloudAlarmAuthority, fills both filter popups, and loads alarms in replace mode. With
     * nothing kept it shows the empty page without a reload button.
     */
    public void setDevList(List<DevicesBean> devList) {
        if (devList.size() == 0) {
            noDevice = true;
            rlAlarmLay.setVisibility(View.GONE);
            nullAlarmsLay.setVisibility(View.VISIBLE);
            btReload.setVisibility(View.GONE);
            ivNullAlarm.setImageResource(R.mipmap.blank_img_new);
            tvErrMsg.setText(R.string.no_alarm_message);
            return;
        }
        deviceList.clear();
        for (DevicesBean bean : devList) {
            // For example, a type-3 device is dropped whatever its authority, a type-1 device with
            // authority 0 is kept, and a nonzero authority is kept only if hadCloudAlarmAuthority
            // accepts it.
            if (bean.getType() != 3 && bean.getType() != 11) {
                if (bean.getAuthority() != 0) {
                    if (AuthorityManager.hadCloudAlarmAuthority(bean.getAuthority())) {
                        deviceList.add(bean);
                    }
                } else {
                    deviceList.add(bean);
                }
            }
        }
        for (DevicesBean device : deviceList) {
            // The tvDevs tag holds the serial number chosen in onDevFilterClick, so the button
            // label is refreshed with that device's current name if it is still kept.
            if (device.getSn().equals(tvDevs.getTag())) {
                tvDevs.setText(device.getDev_name());
            }
        }
        if (deviceList.size() > 0) {
            noDevice = false;
            dynamicTypes.clear();
            dynamicTypes.addAll(DynamicTypeBean.getDynamicTypeByDev(deviceList));
            alarmsFilterPop.setData(dynamicTypes);
            filterDevPopWindow.setData(deviceList);
            load_data_type = 0;
            getCloudData();
        } else {
            noDevice = true;
            rlAlarmLay.setVisibility(View.GONE);
            nullAlarmsLay.setVisibility(View.VISIBLE);
            btReload.setVisibility(View.GONE);
            ivNullAlarm.setImageResource(R.mipmap.blank_img_new);
            tvErrMsg.setText(R.string.no_alarm_message);
        }
    }

    @Override
    public void onAlarmExistSuc(AlarmExistBean beanInfo) {
        //刷新 信息 数据
        if (null == beanInfo.getAlarmsForDates() || beanInfo.getAlarmsForDates().size() == 0) {
            timeFilterPop.setAlarmsDates(new ArrayList<AlarmExistBean.AlarmsForDatesBean>());
        } else {
            timeFilterPop.setAlarmsDates(beanInfo.getAlarmsForDates());
            if (HomeActivity.getInstance() != null) {
                boolean unReadNewAlarm = false;
                for (AlarmExistBean.AlarmsForDatesBean datesBean : beanInfo.getAlarmsForDates()) {
                    if (datesBean.getUnreadAlarmExist() == 1) {
                        unReadNewAlarm = true;
                        break;
                    }
                }
                AlarmExistStatusBean bean = new AlarmExistStatusBean();
                if (unReadNewAlarm) {
                    bean.setUnreadAlarmExist(1);
                } else {
                    bean.setUnreadAlarmExist(0);
                }
                HomeActivity.getInstance().onAlarmExistByStatusSuc(bean);
            }
        }
    }

    @Override
    public void onAlarmExistFailed(String error) {

    }

    @Override
    public void onGetAlarmsFailed(String error) {
        LogUtil.i(TAG, "= onGetAlarmsFailed =" + error + " , load_data_type : " + load_data_type);
        switch (load_data_type) {
            //下拉刷新
            case 0:
                dissProgress();
                rlAlarmLay.setVisibility(View.GONE);
                nullAlarmsLay.setVisibility(View.VISIBLE);
                btReload.setVisibility(View.VISIBLE);
                ivNullAlarm.setImageResource(R.mipmap.blank_img_network);
                tvErrMsg.setText(R.string.net_err_and_try);
                break;
            //上拉加载
            case 1:
                indexPage--;
                dissProgress();
                break;
        }
    }

    @Override
    public void onGetAlarmsSuc(AlarmListAllBean beanInfo) {
        if (beanInfo.getCode() == 5005) {
            loclaAllAlarms.clear();
            mAlarmAdapter.refreshData(loclaAllAlarms);
            rlAlarmLay.setVisibility(View.GONE);
            // The family strip stays visible while the family filter is active so another person
            // can still be picked.
            if (!familyIsShow) {
                llFamilayLay.setVisibility(View.GONE);
            }
            nullAlarmsLay.setVisibility(View.VISIBLE);
            btReload.setVisibility(View.VISIBLE);
            ivNullAlarm.setImageResource(R.mipmap.blank_img_jurisdiction);
            tvErrMsg.setText(R.string.no_viewing_permission_for_alarm_messages);
            dissProgress();
            return;
        }
        sortOnTime(beanInfo);
        int type = load_data_type;
        switch (type) {
            //下拉刷新
            case 0:
                LogUtil.i(TAG, "下拉刷新 onGetAlarmsSuc Alarms().size = " + loclaAllAlarms.size() + " , familyIsShow = " + familyIsShow);
                mAlarmAdapter.refreshData(loclaAllAlarms);
                if (loclaAllAlarms.size() > 0) {
                    if (nullAlarmsLay.getVisibility() != View.GONE) {
                        nullAlarmsLay.setVisibility(View.GONE);
                    }
                    if (rlAlarmLay.getVisibility() != View.VISIBLE) {
                        rlAlarmLay.setVisibility(View.VISIBLE);
                    }
                } else {
                    LogUtil.i(TAG, "onGetAlarmsSuc 没有数据 = ");
                    rlAlarmLay.setVisibility(View.GONE);
                    if (!familyIsShow) {
                        llFamilayLay.setVisibility(View.GONE);
                    }
                    nullAlarmsLay.setVisibility(View.VISIBLE);
                    btReload.setVisibility(View.VISIBLE);
                    if ("unreadcloudAlarm".equals(btReloadTag)) {
                        tvErrMsg.setText(R.string.no_unread_messages_message);
                    } else {
                        tvErrMsg.setText(R.string.no_alarm_message);
                    }
                    ivNullAlarm.setImageResource(R.mipmap.blank_img_new);
                }
                break;
            //上拉加载
            case 1:
                LogUtil.i(TAG, "上拉加载 loclaAllAlarms.size = " + loclaAllAlarms.size());
                if (loclaAllAlarms.size() > 0) {
                    if (nullAlarmsLay.getVisibility() != View.GONE) {
                        nullAlarmsLay.setVisibility(View.GONE);
                    }
                    if (rlAlarmLay.getVisibility() != View.VISIBLE) {
                        rlAlarmLay.setVisibility(View.VISIBLE);
                    }
                    LogUtil.i(TAG, "上拉加载 mAlarms.size() = " + loclaAllAlarms.size());
                    mAlarmAdapter.loadMoreData(loclaAllAlarms);
                } else {
                    //没有更多数据
                    noMoreLoad = true;
                    ToastUtils.MyToastBottom(getString(R.string.dy_no_data));
                }
                break;
        }
        dissProgress();
    }

    @Override
    public void onGetFaceGroupSuc(FaceGroupsBean beanInfo) {
        mFamilyData.clear();
        if (beanInfo != null && beanInfo.getGroups() != null && beanInfo.getGroups().size() != 0) {
            mFamilyData.addAll(((GroupsBean) beanInfo.getGroups().get(0)).getPersons());
        }
        if (mFamilyData.size() == 0) {
            progressLay.setVisibility(View.VISIBLE);
            progressImage.setVisibility(View.GONE);
            tvTaskState.setText(getString(R.string.no_family_members_added));
        } else {
            progressLay.setVisibility(View.GONE);
            recyclerFamilay.setVisibility(View.VISIBLE);
            PersonsBean allPerson = new PersonsBean();
            allPerson.setPerson_name(getString(R.string.all_family));
            allPerson.setPerson_id("00000000");
            mFamilyData.add(0, allPerson);
            mFamilyAdapter.upData(mFamilyData);
        }
    }

    @Override
    public void onGetFaceGroupFailed(String error) {
        recyclerFamilay.setVisibility(View.GONE);
        progressLay.setVisibility(View.VISIBLE);
        progressImage.setVisibility(View.GONE);
        tvTaskState.setText(getString(R.string.net_noperfect));
    }

    /**
     * Holds only the latest page after sorting, not everything loaded so far; the adapter receives
     * it through refreshData or loadMoreData.
     */
    List<AlarmsBean> loclaAllAlarms = new ArrayList<>();

    /**
     * Refills loclaAllAlarms with the response's alarms sorted by AlarmsComparator; a null or
     * empty list leaves it empty.
     */
    public void sortOnTime(AlarmListAllBean beanInfo) {
        loclaAllAlarms.clear();
        if (beanInfo.getAlarms() == null) {
            return;
        }
        if (beanInfo.getAlarms().size() == 0) {
            return;
        }
        loclaAllAlarms.addAll(beanInfo.getAlarms());
        Collections.sort(loclaAllAlarms, new AlarmsComparator());
    }

    public boolean hadSelectItem() {
        // A select-all state counts as a selection even when the adapter holds no individually
        // selected items.
        if (selectState == 1) {
            return true;
        }
        if (mAlarmAdapter.getSelectData() == null || mAlarmAdapter.getSelectData().size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onModifyState() {
        if (!hadSelectItem() || mAlarmAdapter.getItemCount() == 0) {
            ToastUtils.MyToastBottom(getString(R.string.tv_not_choose_message));
            return;
        }
        LogUtil.i(TAG, "onModifyState ====  start  ==== ");
        LogUtil.i(TAG, "onModifyState ====  getSelectData  ==== " + mAlarmAdapter.getSelectData());
        if (selectState == 1) {
            ArrayList<AlarmTypeBean> localTypes = alarmsFilterPop.getAlarms();
            LogUtil.i(TAG, "onModifyState localTypes = " + localTypes.size());
            if (localTypes.size() != 0 && localTypes.size() == 1 && localTypes.get(0).getAlarmType() == 3 && "3".equals(localTypes.get(0).getSubAlarmType())) {
                LogUtil.i(TAG, "onModifyState 111 = ");
                modifyStateHelper.modifyAllStates(
                        filterDevPopWindow.getSelectSn(), startSearchTime, endSearchTime,
                        alarmsFilterPop.getAlarms(), mFamilyAdapter.getSelectPersonName(), 1
                );
            } else {
                LogUtil.i(TAG, "onModifyState 222 = ");
                modifyStateHelper.modifyAllStates(
                        filterDevPopWindow.getSelectSn(), startSearchTime, endSearchTime,
                        alarmsFilterPop.getAlarms(), null, 1
                );
            }
        } else if (mAlarmAdapter.getSelectData() != null && mAlarmAdapter.getSelectData().size() != 0) {
            LogUtil.i(TAG, "onModifyState ====  start  ==== ");
            progressHUD.show();
            modifyStateHelper.modifyStates(mAlarmAdapter.getSelectData(), 1);
        }
        markDelPop.dismiss();
    }

    @Override
    public void onDelAlarms() {
        // Same selection check as onModifyState; with nothing chosen only a toast appears and no
        // dialog is built.
        if (!hadSelectItem() || mAlarmAdapter.getItemCount() == 0) {
            ToastUtils.MyToastBottom(getString(R.string.tv_not_choose_message));
            return;
        }
        if (delDialog == null) {
            delDialog = new RuleAlertDialog(getContext()).builder().setCancelable(false).setTitle(getString(R.string.delete_reminder))
                    .setMsg(getString(R.string.confirm_delete_message_record))
                    .setPositiveButton(getString(R.string.delete), view -> {
                        // Confirming deletes the whole filtered range in select-all mode, and
                        // otherwise only the selected items, passing the person name under the
                        // same single-type rule as getCloudData.
                        if (selectState == 1) {
                            progressHUD.show();
                            ArrayList<AlarmTypeBean> localTypes = alarmsFilterPop.getAlarms();
                            if (localTypes.size() != 0 && localTypes.size() == 1 && localTypes.get(0).getAlarmType() == 3 && "3".equals(localTypes.get(0).getSubAlarmType())) {
                                delHelper.delAllAlarm(
                                        filterDevPopWindow.getSelectSn(), startSearchTime, endSearchTime,
                                        alarmsFilterPop.getAlarms(), mFamilyAdapter.getSelectPersonName()
                                );
                            } else {
                                delHelper.delAllAlarm(
                                        filterDevPopWindow.getSelectSn(), startSearchTime, endSearchTime,
                                        alarmsFilterPop.getAlarms(), null
                                );
                            }
                        } else {
                            if (mAlarmAdapter.getSelectData() != null && mAlarmAdapter.getSelectData().size() != 0) {
                                progressHUD.show();
                                delHelper.delAlarm(mAlarmAdapter.getSelectData());
                            }
                        }
                        markDelPop.dismiss();
                    }).setNegativeButton(getString(R.string.dia_cancel), null)
                    .setNegativeBtnColor(ContextCompat.getColor(getContext(), R.color.style_gray_2_text_color));
        }
        delDialog.show();
    }

    @Override
    public void onMarkPopDismiss() {
        // Closing the action popup always leaves edit mode.
        setEditStatus(false);
    }

    @Override
    public void onModifyStateSuc() {
        dissProgress();
        onRefresh();
    }

    @Override
    public void onModifyStateFailed(String error) {
        dissProgress();
    }

    @Override
    public void onDelAlarmsSuc() {
        // Closes then reopens the loading dialog so it stays visible through the refresh that
        // follows leaving edit mode.
        dissProgress();
        if (progressHUD != null) {
            progressHUD.show();
        }
        setEditStatus(false);
        onRefresh();
    }

    @Override
    public void onDelAlarmsFailed(String error) {
        dissProgress();
        ToastUtils.MyToastBottom(getString(R.string.net_noperfect));
    }

    @Override
    public void onDevFilterClick(DevicesBean dev, boolean canRefresh) {
        if (dev == null) {
            return;
        }
        if (dev.getSn() == null) {
            return;
        }
        tvDevs.setTag(dev.getSn());
        tvDevs.setText(dev.getDev_name());
        if ("COUNTERFEIT_SN".equals(dev.getSn())) {
            dynamicTypes.clear();
            dynamicTypes.addAll(DynamicTypeBean.getDynamicTypeByDev(deviceList));
            alarmsFilterPop.setData(dynamicTypes);
        } else {
            dynamicTypes.clear();
            dynamicTypes.addAll(DynamicTypeBean.getDynamicListByDevice(dev));
            alarmsFilterPop.setData(dynamicTypes);
        }
        mFamilyAdapter.setDefaultData();
        if (familyIsShow) {
            familyIsShow = false;
            llFamilayLay.setVisibility(View.GONE);
            rlAlarmLayParams = new FrameLayout.LayoutParams(-1, -1);
            rlAlarmLayParams.topMargin = 0;
            rlAlarmLay.setLayoutParams(rlAlarmLayParams);
        }
        if (canRefresh) {
            progressHUD.show();
            onRefresh();
        }
    }

    @Override
    public void onDevFilterDismiss() {
        tvDevs.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.mipmap.news_label_icon_up, 0);
    }

    @Override
    public void onPersonClick(PersonsBean bean) {
        if (progressHUD != null) {
            progressHUD.show();
        }
        onRefresh();
    }

    /**
     * True while the family strip is shown and the list is offset by 95dp; only onAlarmFilterClick
     * and onDevFilterClick change it.
     */
    private boolean familyIsShow = false;

    @Override
    public void onAlarmFilterClick(DynamicTypeBean.DynamicType alarmType, boolean canRefresh) {
        LogUtil.i(TAG, "types: " + alarmType.getName());
        tvMsgTyps.setText(alarmType.getName());
        // A false canRefresh only updates the label and leaves filters and layout as they are.
        if (!canRefresh) {
            return;
        }
        if (alarmType != null && alarmType.getAlarmType() == 3 && "3".equals(alarmType.getSubAlarmType())) {
            if (llFamilayLay.getVisibility() != View.VISIBLE) {
                llFamilayLay.setVisibility(View.VISIBLE);
            }
            if (mFamilyData.size() == 0) {
                recyclerFamilay.setVisibility(View.GONE);
                progressImage.setVisibility(View.VISIBLE);
                tvTaskState.setText(getString(R.string.task_load));
                progressLay.setVisibility(View.VISIBLE);
                faceHelper.getFaceGroupList(null, 3);
            }
            if (!familyIsShow) {
                // No refresh is issued here on the first show; ShrinkMainLay.onAnimationEnd
                // applies the 95dp margin and then refreshes.
                familyIsShow = true;
                TranslateUtil.setTranslateView(rlAlarmLay, 0, 0,
                        0, DensityUtil.dip2px(getContext(), 95),
                        500, true,
                        shrinkLay);
            } else {
                if (progressHUD != null) {
                    progressHUD.show();
                }
                onRefresh();
            }
        } else {
            mFamilyAdapter.setDefaultData();
            if (familyIsShow) {
                familyIsShow = false;
                rlAlarmLay.setVisibility(View.VISIBLE);
                llFamilayLay.setVisibility(View.GONE);
                rlAlarmLayParams = new FrameLayout.LayoutParams(-1, -1);
                rlAlarmLayParams.topMargin = 0;
                rlAlarmLay.setLayoutParams(rlAlarmLayParams);
                TranslateUtil.setTranslateView(rlAlarmLay, 0, 0,
                        DensityUtil.dip2px(getContext(), 95), 0,
                        500, true,
                        expandkLay);
            }
            if (progressHUD != null) {
                progressHUD.show();
            }
            onRefresh();

        }
    }

    @Override
    public void onAlarmFilterDismiss() {
        tvMsgTyps.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.mipmap.news_label_icon_up, 0);
    }

    @Override
    public void onDayClick(int year, int month, int day) {
        String defaultTimeKey = CalendarUtil.getTimeKey(year, month, day);
        tvTimes.setText(defaultTimeKey);
        Date date = DateUtil.convertString2Date(defaultTimeKey, DateUtil.DEFAULT_DATE_FORMAT);
        startSearchTime = LocalVariable.getDateBefore(date, 0).getTime();
        endSearchTime = LocalVariable.getDateBeforeNight(date, 0).getTime();
        if (progressHUD != null) {
            progressHUD.show();
        }
        onRefresh();
        if (timeFilterPop.isShowing()) {
            timeFilterPop.dismiss();
        }
    }

    @Override
    public void onAllDayClick() {
        startSearchTime = LocalVariable.getDateBefore(new Date(), 31).getTime();
        endSearchTime = LocalVariable.getDateBeforeNight(new Date(), 0).getTime();
        tvTimes.setText(getString(R.string.tv_unlimited));
        if (progressHUD != null) {
            progressHUD.show();
        }
        onRefresh();
        if (timeFilterPop.isShowing()) {
            timeFilterPop.dismiss();
        }
    }

    @Override
    public void onDayViewDismiss() {
        tvTimes.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.mipmap.news_label_icon_up, 0);
    }

    /**
     * Shows the card with a start animation and then the tada animator. A repeat count of 8 means
     * 9 plays of 1000 ms, about 9 seconds, before onAnimationEnd hides the card again.
     */
    public void Tip() {
        if (dynamicCardview == null) {
            return;
        }
        dynamicCardview.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_guide_btn_start);
        dynamicCardview.startAnimation(animation);
        ObjectAnimator anim = tada(dynamicCardview);
        anim.setRepeatCount(8);
        anim.start();
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dynamicCardview.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public static ObjectAnimator tada(View view) {
        // Default shake factor 1, giving rotations of plus or minus 3 degrees.
        return tada(view, 1);
    }

    public static ObjectAnimator tada(View view, float shakeFactor) {
        // Scale drops to 0.9 during the first 20 percent of the run, holds 1.1 from 30 to 90
        // percent, and ends at 1. Rotation alternates between minus and plus 3 times shakeFactor;
        // with a factor of 2 it swings between -6 and 6 degrees.
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0, 1),
                Keyframe.ofFloat(.1f, .9f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1, 1)
        );
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0, 1),
                Keyframe.ofFloat(.1f, .9f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1, 1)
        );

        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0, 0),
                Keyframe.ofFloat(.1f, -3 * shakeFactor),
                Keyframe.ofFloat(.2f, -3 * shakeFactor),
                Keyframe.ofFloat(.3f, 3 * shakeFactor),
                Keyframe.ofFloat(.4f, -3 * shakeFactor),
                Keyframe.ofFloat(.5f, 3 * shakeFactor),
                Keyframe.ofFloat(.6f, -3 * shakeFactor),
                Keyframe.ofFloat(.7f, 3 * shakeFactor),
                Keyframe.ofFloat(.8f, -3 * shakeFactor),
                Keyframe.ofFloat(.9f, 3 * shakeFactor),
                Keyframe.ofFloat(1, 0)
        );

        return ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhRotation).
                setDuration(1000);
    }

    /**
     * Ends all three loading indicators (dialog, pull spinner, bottom load tip); every response
     * path calls it. refreshLay and loadTip are used unchecked, so initView must have run.
     */
    private void dissProgress() {
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        if (refreshLay.isRefreshing()) {
            refreshLay.setRefreshing(false);
        }
        if (loadTip.getVisibility() != View.GONE) {
            loadTip.setVisibility(View.GONE);
        }
    }

    RuleAlertDialog shareDueDlg;

    /**
     * Builds the notice dialog once and shows it only when it is not already showing, so repeated
     * calls never stack dialogs.
     */
    public void shareDue(String errCode) {
        if (shareDueDlg == null) {
            shareDueDlg = new RuleAlertDialog(getContext()).builder()
                    .setTitle(getString(R.string.notifyTitle))
                    .setMsg(getString(R.string.tv_share_expired_or_canneled))
                    .setMsgAlignStyle(Gravity.CENTER)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setPositiveButton(getString(R.string.buy_person_face_i_know), view -> {

                    });
        }
        if (!shareDueDlg.isShowing()) {
            shareDueDlg.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnDelDevAction(DelDevEvent delDevEvent) {
        LogUtil.i(TAG, "=== OnDelDevAction ===" + new Gson().toJson(delDevEvent));
        List<DevicesBean> devList = new ArrayList<>();
        devList.addAll(deviceList);
        for (int i = 0; i < devList.size(); i++) {
            DevicesBean bean = devList.get(i);
            if (bean.getSn().equals(delDevEvent.getSn()) || bean.getId().equals(delDevEvent.getId())) {
                devList.remove(i);
                break;
            }
        }
        DevListSortBean localBean = new DevListSortBean();
        localBean.setCode(2000);
        localBean.setMsg("");
        localBean.setDevices(devList);
        DevListSortBean.writeSerializableObject(localBean);
        LogUtil.i(TAG, "OnDelDevAction devList : " + new Gson().toJson(devList));
        setDevList(devList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3000 is the request code OnAlarmItemClick uses, so returning from playback refreshes
        // HomeActivity's per-day data for the selected devices.
        if (3000 == requestCode) {
            if (HomeActivity.getInstance() != null
                    && filterDevPopWindow != null
                    && filterDevPopWindow.getSelectSn() != null
                    && filterDevPopWindow.getSelectSn().size() > 0) {
                HomeActivity.getInstance().getMathAlarms(filterDevPopWindow.getSelectSn());
            }
        }
    }

    @Override
    public void OnAlarmItemClick(AlarmsBean item, int pos) {
        // Constants.ISCLICK blocks repeated taps; this method clears it and does not set it back.
        if (!Constants.ISCLICK) {
            return;
        }
        Constants.ISCLICK = false;
        ArrayList<AlarmTypeBean> localTypes = alarmsFilterPop.getAlarms();
        String personName = null;
        if (localTypes.size() != 0 && localTypes.size() == 1 && localTypes.get(0).getAlarmType() == 3 && "3".equals(localTypes.get(0).getSubAlarmType())) {
            personName = mFamilyAdapter.getSelectPersonName();
        }
        Intent intent = new Intent(getContext(), CloudPlayActivity.class);
        // The whole loaded list goes through CloudDateHolder while the intent carries the tapped
        // position and the current filters, so playback can use the same list and query.
        CloudDateHolder.getInstance().setData("alarms", (Serializable) mAlarmAdapter.getData());
        intent.putExtra("position", pos);
        intent.putExtra("selectAlarm", item);
        intent.putExtra("startSearchTime", startSearchTime);
        intent.putExtra("endSearchTime", endSearchTime);
        intent.putExtra("personName", personName);
        intent.putExtra("alarmTypes", localTypes);
        intent.putStringArrayListExtra("deviceSns", filterDevPopWindow.getSelectSn());
        intent.putStringArrayListExtra("deviceIds", filterDevPopWindow.getSelectIds());
        startActivityForResult(intent, 3000);
    }

    @Override
    public void OnNotAllowedClick() {
        ToastUtils.MyToastBottom(getString(R.string.tv_currently_selected));
    }

    @Override
    public void OnAlarmItemSelectClick(AlarmsBean bean, int pos) {
        tvSelectAll.setTag("ALL");
        tvSelectAll.setText(R.string.local_select_all);
        tvSelectAll.setTextColor(ContextCompat.getColor(getContext(), R.color.style_dark_text_color));
        selectState = 0;
    }

    /**
     * Ends the slide back up: clears the view animation, restores full-size params with zero
     * margin, hides the family strip and refreshes.
     */
    public class ExpandMainLay implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            LogUtil.i(TAG, "=== 隐藏家人信息 onAnimationStart ===");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LogUtil.i(TAG, "=== 隐藏家人信息 onAnimationEnd === onRefresh");
            rlAlarmLay.setAnimation(null);
            rlAlarmLay.setVisibility(View.VISIBLE);
            llFamilayLay.setVisibility(View.GONE);
            rlAlarmLayParams = new FrameLayout.LayoutParams(-1, -1);
            rlAlarmLayParams.topMargin = 0;
            rlAlarmLay.setLayoutParams(rlAlarmLayParams);
            onRefresh();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            LogUtil.i(TAG, "=== 隐藏家人信息 onAnimationRepeat ===");
        }
    }

    /**
     * Ends the slide down: clears the view animation, applies the 95dp top margin below the family
     * strip and refreshes.
     */
    public class ShrinkMainLay implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            LogUtil.i(TAG, "=== 展示家人信息 onAnimationStart ===");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LogUtil.i(TAG, "=== 展示家人信息 onAnimationEnd ===");
            rlAlarmLay.setAnimation(null);
            rlAlarmLay.setVisibility(View.VISIBLE);
            rlAlarmLayParams.width = -1;
            rlAlarmLayParams.height = -1;
            rlAlarmLayParams.topMargin = DensityUtil.dip2px(getContext(), 95);
            rlAlarmLay.setLayoutParams(rlAlarmLayParams);
            onRefresh();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            LogUtil.i(TAG, "=== 展示家人信息 onAnimationRepeat ===");
        }
    }

    public void setRefreshEnable(boolean canRefresh) {
    }

}
