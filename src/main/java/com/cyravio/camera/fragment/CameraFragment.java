/*
 * Home-screen device list. Devices arrive first from the cache and then from CloudDevicesHelper
 * into showDevices, which applies the saved drag order, hands the list to MnDeviceManager and
 * gives the adapter a copy. checkDevices then queries online devices for NVR channels and
 * firmware. Row actions come back through the adapter callbacks and mostly start other screens,
 * with low-power devices woken first. A long press swaps in a SortDevAdapter, and finishSort saves
 * the serial order per user. EventBus events refresh, prune or redraw the list.
 */
package com.cyravio.camera.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.adddev.AddMultiDevActivity;
import com.cyravio.camera.activity.adddev.DevHelpActivity;
import com.cyravio.camera.activity.devconfig_old.Old_DevSetMainActivity;
import com.cyravio.camera.activity.devconfig_old.Old_DevUpFirmActivity;
import com.cyravio.camera.activity.devconfiguration.BatteryPowerActivity;
import com.cyravio.camera.activity.devconfiguration.DevNvrWifiInfoActivity;
import com.cyravio.camera.activity.devconfiguration.DevServiceActivity;
import com.cyravio.camera.activity.devconfiguration.DevSetMainActivity;
import com.cyravio.camera.activity.devconfiguration.DevSetNameActivity;
import com.cyravio.camera.activity.devconfiguration.DevWifiInfoActivity;
import com.cyravio.camera.activity.homepage.FourGActivity;
import com.cyravio.camera.activity.homepage.LiveNvrPlayActivity;
import com.cyravio.camera.activity.homepage.LivePlayActivity;
import com.cyravio.camera.activity.homepage.SearchDevActivity;
import com.cyravio.camera.activity.homepage.SensorActivity;
import com.cyravio.camera.activity.personal.GeneralSettingsActivity;
import com.cyravio.camera.activity.personal.ShareMeToFriendsActivity;
import com.cyravio.camera.activity.personal.ShareOtherToMeActivity;
import com.cyravio.camera.activity.personal.ShopWebActivity;
import com.cyravio.camera.activity.alarm.CloudPlayActivity;
import com.cyravio.camera.adapter.CameraFrgAdapter;
import com.cyravio.camera.adapter.CameraFrgAlarmAdapter;
import com.cyravio.camera.adapter.CloudDateHolder;
import com.cyravio.camera.adapter.SortDevAdapter;
import com.cyravio.camera.base.BaseFragment;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.AlarmListAllBean;
import com.cyravio.camera.bean.AlarmTypeBean;
import com.cyravio.camera.bean.AlarmsBean;
import com.cyravio.camera.bean.CloudDeviceBean;
import com.cyravio.camera.bean.FirmwareVerBean;
import com.cyravio.camera.bean.UserPushconfigBean;
import com.cyravio.camera.bean.WifiSignBean;
import com.cyravio.camera.event.DelDevEvent;
import com.cyravio.camera.event.GetCoverPageEvent;
import com.cyravio.camera.event.NvrIpcChangedEvent;
import com.cyravio.camera.event.RefreshNvrIpcExistEvent;
import com.cyravio.camera.presenter.CloudDevicesHelper;
import com.cyravio.camera.presenter.DoorWakeUpHeper;
import com.cyravio.camera.presenter.EventAlarmHelper;
import com.cyravio.camera.presenter.GetFirmwareVerHelper;
import com.cyravio.camera.presenter.UserPushconfigHelper;
import com.cyravio.camera.presenter.viewinface.CloudDevicesView;
import com.cyravio.camera.presenter.viewinface.DoorWakeUpView;
import com.cyravio.camera.presenter.viewinface.EventAlarmView;
import com.cyravio.camera.presenter.viewinface.GetFirmwareVerView;
import com.cyravio.camera.presenter.viewinface.UserPushconfigView;
import com.cyravio.camera.tools.DevgetFirmTools;
import com.cyravio.camera.tools.FirmSnTipTools;
import com.cyravio.camera.tools.MnDeviceManager;
import com.cyravio.camera.tools.PacageDevListMapTools;
import com.cyravio.camera.tools.TipClickDevListMapTools;
import com.cyravio.camera.tools.TipDevListMapTools;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.StatusUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.dev.config.DevSetInterface;
import com.dev.config.NvrInfoManager;
import com.dev.config.bean.NVRIPCInfoBean;
import com.dev.config.bean.NVRIPCResultBean;
import com.prilalix.decrypt.DecryptDialog;
import com.prilalix.decrypt.EncryptedDeviceManager;
import com.prilalix.player.tools.AbilityTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Device list of the home screen: pull to refresh, one row per device (CameraFrgAdapter) with its
 * actions, an alarm strip per row, a drag-to-sort mode (long press) and the add and search buttons.
 */
public class CameraFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        CloudDevicesView, CameraFrgAdapter.OnItemClickLinstener, EventAlarmView, DoorWakeUpView,
        UserPushconfigView, GetFirmwareVerView, SortDevAdapter.StartDragListener, CameraFrgAlarmAdapter.OnAlarmClickLinstener {
    private static final String TAG = CameraFragment.class.getSimpleName();
    /**
     * Key for the cached copy of the last server reply, so the next start can show the list before
     * the network answers.
     */
    private static final String CACHE_KEY = "devices";
    /** The live instance; the adapter asks it for a row's alarms. */
    public static CameraFragment Mfragment;
    /** NVR channel online states, key sn + channel number. */
    public static Map<String, Boolean> mNvrChannelsInfo = new ConcurrentHashMap<>();

    private SwipeRefreshLayout refreshLay;
    private RecyclerView devRecycler, sortRecycler;
    private View nullDevLay, netErrLay;
    private TextView tvSortDone, tvPushEnable;
    private CameraFrgAdapter mAdapter;
    private SortDevAdapter sortAdapter;
    private ItemTouchHelper touchHelper;
    /**
     * Device list in display order. The adapter receives new lists that hold these same objects,
     * so changes to an object's fields appear after a notify, while adding or removing entries
     * needs showDevices.
     */
    private final List<DevicesBean> devices = new ArrayList<>();
    private CloudDevicesHelper devicesHelper;
    private EventAlarmHelper alarmHelper;
    private DoorWakeUpHeper wakeUpHeper;
    private UserPushconfigHelper pushconfigHelper;
    private GetFirmwareVerHelper firmwareVerHelper;
    private DecryptDialog decryptDialog;
    /**
     * The device whose live view was requested, kept so the wake callbacks know which device to
     * open.
     */
    private DevicesBean clickDevice;
    /**
     * The device and the time window of the last alarm-strip query. onAlarmClick passes the same
     * window on to the player.
     */
    private DevicesBean alarmDev;
    private long alarmStart, alarmEnd;
    /**
     * Alarms from the last strip query only. Each new reply clears them first.
     */
    private final ArrayList<AlarmsBean> stripAlarms = new ArrayList<>();

    public static CameraFragment newInstance() {
        // Returns the existing instance if there is one, so repeated calls share a single
        // fragment.
        if (Mfragment == null) {
            Mfragment = new CameraFragment();
        }
        return Mfragment;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_camera;
    }

    @Override
    protected void initView() {
        // Reassigned here as well, so an instance created without newInstance is still the one
        // Mfragment names.
        Mfragment = this;
        StatusUtils.setPaddingSmart(getActivity(), thisView.findViewById(R.id.rl_camera_title));
        refreshLay = thisView.findViewById(R.id.refresh_lay);
        devRecycler = thisView.findViewById(R.id.dev_recycler);
        sortRecycler = thisView.findViewById(R.id.sort_recycler);
        nullDevLay = thisView.findViewById(R.id.null_dev_lay);
        netErrLay = thisView.findViewById(R.id.net_err_lay);
        tvSortDone = thisView.findViewById(R.id.tv_sort_done);
        tvPushEnable = thisView.findViewById(R.id.tv_push_enable);
        devRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        sortRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initListeners() {
        refreshLay.setOnRefreshListener(this);
        thisView.findViewById(R.id.iv_add_dev).setOnClickListener(v -> addDevice());
        thisView.findViewById(R.id.bt_add_dev).setOnClickListener(v -> addDevice());
        thisView.findViewById(R.id.bt_reload_dev).setOnClickListener(v -> onRefresh());
        thisView.findViewById(R.id.iv_search_dev).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SearchDevActivity.class);
            // Passes a snapshot of the current list as a serializable ArrayList extra.
            intent.putExtra("dev_list", new ArrayList<>(devices));
            startActivity(intent);
        });
        tvPushEnable.setOnClickListener(v -> startActivity(new Intent(getActivity(), GeneralSettingsActivity.class)));
        tvSortDone.setOnClickListener(v -> finishSort());
        devicesHelper = new CloudDevicesHelper(this);
        alarmHelper = new EventAlarmHelper(this);
        wakeUpHeper = new DoorWakeUpHeper(this);
        pushconfigHelper = new UserPushconfigHelper(this);
        firmwareVerHelper = new GetFirmwareVerHelper(this);
        // Registered here and unregistered in onDestroy. onDestroy checks devicesHelper to tell
        // whether this method has run.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        refreshLay.setColorSchemeResources(R.color.style_blue_2_color, R.color.style_blue_1_color);
        // The adapter starts empty and showDevices fills it, so initData must run before
        // initLoadDate uses mAdapter.
        mAdapter = new CameraFrgAdapter(getContext(), new ArrayList<>());
        mAdapter.openLoadAnimation(false);
        mAdapter.setOnItemClickLinstener(this);
        mAdapter.setOnAlarmClickLinstener(this);
        devRecycler.setAdapter(mAdapter);
        sortAdapter = new SortDevAdapter(getContext(), new ArrayList<>());
        sortAdapter.setDraglistener(this);
        sortRecycler.setAdapter(sortAdapter);
        // Only vertical drags are allowed and no swipe direction is set, so onSwiped is never
        // reached.
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                // Swaps neighbouring rows one step at a time as the dragged row passes them.
                // Dragging row 0 to position 2 swaps 0 with 1 and then 1 with 2, which moves the
                // row instead of swapping the two ends.
                Collections.swap(sortAdapter.getData(), from.getAdapterPosition(), to.getAdapterPosition());
                sortAdapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
            }
        });
        touchHelper.attachToRecyclerView(sortRecycler);
    }

    @Override
    protected void initLoadDate() {
        // The cached list shows at once; the server's answer replaces it.
        CloudDeviceBean cached = CloudDeviceBean.readSerializableObject(CACHE_KEY);
        if (cached != null) showDevices(cached.getDevices());
        // The spinner stays on until onSuccCloud or onErrorCloudDevices turns it off.
        refreshLay.setRefreshing(true);
        onRefresh();
        getPushConfig();
    }

    @Override
    protected void onViewResume() {
        // A device was just bound or a shared one accepted.
        if (Constants.IS_BIND_SUC) {
            // The flag is cleared first, so later resumes do not fetch the list again.
            Constants.IS_BIND_SUC = false;
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // devicesHelper is null until initListeners has run. The result arrives in onSuccCloud or
        // onErrorCloudDevices.
        if (devicesHelper != null) devicesHelper.getCloudDeviceList();
    }

    public void refreshNotify() {
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    public void refreshAlarmStrip() {
        if (mAdapter != null) mAdapter.setAlramRefresh();
    }

    /** A low-power device woke up. */
    public void setDevOnline(String sn) {
        for (DevicesBean dev : devices) {
            // Matches by serial and marks every matching entry online. The adapter rows hold the
            // same objects, so the notify shows the change.
            if (dev.getSn().equals(sn)) dev.setOnline(1);
        }
        refreshNotify();
    }

    public void getPushConfig() {
        if (pushconfigHelper != null) pushconfigHelper.getPushConfig();
    }

    @Override
    public void onSuccCloud(CloudDeviceBean bean) {
        refreshLay.setRefreshing(false);
        netErrLay.setVisibility(View.GONE);
        // Cached before display, so the next start shows this list at once.
        CloudDeviceBean.writeSerializableObject(bean, CACHE_KEY);
        showDevices(bean.getDevices());
        // Must run after showDevices, because it walks the devices field that showDevices fills.
        checkDevices();
        // The alarm tab's unread dot is asked for as soon as the devices are known.
        ArrayList<String> sns = new ArrayList<>();
        for (DevicesBean dev : devices) sns.add(dev.getSn());
        // Skipped when there are no devices or when HomeActivity has no instance.
        if (HomeActivity.getInstance() != null && !sns.isEmpty()) HomeActivity.getInstance().getMathAlarms(sns);
    }

    @Override
    public void onErrorCloudDevices(String msg) {
        refreshLay.setRefreshing(false);
        // With nothing on screen, the error page replaces the list. If a list is already shown,
        // from the cache or an earlier load, only a toast appears and the list stays.
        if (devices.isEmpty()) {
            netErrLay.setVisibility(View.VISIBLE);
            nullDevLay.setVisibility(View.GONE);
        } else {
            ToastUtils.MyToastBottom(msg);
        }
    }

    private void showDevices(List<DevicesBean> list) {
        devices.clear();
        // A null list leaves the list empty, which brings up the no-device page.
        if (list != null) devices.addAll(list);
        // Sorting comes before the list reaches MnDeviceManager and the adapter, so both see the
        // user's order.
        applySortOrder();
        MnDeviceManager.getInstance().setDevices(devices);
        mAdapter.setMData(new ArrayList<>(devices));
        nullDevLay.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private String sortKey() {
        // The key includes the user id, so two accounts on one phone keep separate orders.
        return "devSort" + Constants.USER_ID;
    }

    /** Puts the devices in the order the user dragged them to; new devices stay at the end. */
    private void applySortOrder() {
        String order = SharedPreferUtils.read("devSort", sortKey(), "");
        if (TextUtils.isEmpty(order)) return;
        List<String> sns = JSON.parseArray(order, String.class);
        // Collections.sort is stable, so devices with equal ranks keep their server order. For
        // example, a saved order [B, A] with devices A, B, C gives ranks 1, 0 and MAX_VALUE/2, and
        // the list becomes B, A, C.
        Collections.sort(devices, (a, b) -> rank(sns, a.getSn()) - rank(sns, b.getSn()));
    }

    private static int rank(List<String> sns, String sn) {
        int i = sns.indexOf(sn);
        // Serials missing from the saved order all share one rank after every saved position.
        return i < 0 ? Integer.MAX_VALUE / 2 : i;
    }

    /** Asks the online NVRs for their channels and the devices for newer firmware. */
    private void checkDevices() {
        for (DevicesBean dev : devices) {
            // Offline devices are skipped, so their NVR and firmware data are not refreshed here.
            if (dev.getOnline() == 0) continue;
            // Only type 4 with a positive channel count is asked for its channels.
            if (dev.getType() == 4 && dev.getChannels() > 0) getNvrChannels(dev.getSn(), dev.getChannels());
            // The firmware query needs the video standard and language the settings page stored.
            String pal = SharedPreferUtils.read("PAL", "PAL" + dev.getSn(), "");
            String lang = SharedPreferUtils.read("LANG", "LANG" + dev.getSn(), "");
            // Runs only when authority is 0 and both stored values exist. A device whose settings
            // page never stored them gets no firmware check.
            if (dev.getAuthority() == 0 && !pal.isEmpty() && !lang.isEmpty()) {
                // The request id is mapped to the serial so that GetFirmwareVerSuc, which receives
                // only the id as action, can find the device again.
                int id = DevgetFirmTools.getId();
                DevgetFirmTools.getInstance().add(id, dev.getSn());
                firmwareVerHelper.getFirmwareVer(dev.getSn(), pal, lang, 1, id);
            }
        }
    }

    private void getNvrChannels(String sn, int count) {
        int[] channels = new int[count];
        // Requests channels 0 to count-1. For example, a count of 4 asks for [0, 1, 2, 3].
        for (int i = 0; i < count; i++) channels[i] = i;
        new NvrInfoManager(new DevSetInterface.NVRIPCInfoCallBack() {
            @Override
            public void onNVRIPCInfoCallBack(NVRIPCInfoBean bean) {
                for (NVRIPCInfoBean.ChannelBean channel : bean.getParams()) {
                    // The key is the serial with the channel number appended as text, so serial
                    // ABC with channel 1 becomes ABC1.
                    mNvrChannelsInfo.put(sn + channel.getChannel(), channel.isOnline());
                }
            }

            @Override
            public void onNVRIPCInfoCallBackErr() {
            }

            @Override
            public void onSetNVRIPCInfoCallBack(NVRIPCResultBean bean) {
            }

            @Override
            public void onSetNVRIPCInfoCallBackErr() {
            }
        }).getNVRIPCInfo(sn, channels);
    }

    @Override
    public void GetFirmwareVerSuc(FirmwareVerBean bean, int action) {
        String sn = DevgetFirmTools.getInstance().getSn(action);
        // Nothing is recorded when the id maps to no serial, when the firmware list is empty, or
        // when the first listed version equals the current one.
        if (sn == null || bean.getFirmwares().isEmpty()
                || bean.getFirmwares().get(0).getVersion().equals(bean.getCurrentVersion())) {
            return;
        }
        // The row's upgrade banner reads the report and the prompt mode (1: show, may dismiss).
        SharedPreferUtils.write("devFirmUpContent", sn, JSON.toJSONString(bean));
        // -2 means no prompt mode is stored yet. A mode that is already stored is left as it is.
        if (SharedPreferUtils.read_int("devFirmUp", sn, -2) == -2) {
            SharedPreferUtils.write_int("devFirmUp", sn, 1);
        }
        FirmSnTipTools.getInstance().add(sn, sn);
        refreshNotify();
    }

    @Override
    public void GetFirmwareVerFailed(String error) {
    }

    /** Loads the latest alarms of one row's device into its alarm strip. */
    public void getAlarmBySn(DevicesBean dev, boolean refresh) {
        alarmDev = dev;
        alarmEnd = System.currentTimeMillis();
        // The window covers the last seven days: 7 × 24 × 3600 × 1000 = 604,800,000 ms before now.
        alarmStart = alarmEnd - 7L * 24 * 3600 * 1000;
        // Queries this one serial with an empty type list. The answer arrives in onGetAlarmsSuc or
        // onGetAlarmsFailed, both of which report to the row of alarmDev.
        alarmHelper.getNewAlarmData(single(dev.getSn()), alarmStart, alarmEnd, new ArrayList<AlarmTypeBean>(), null, null, 0, 10);
    }

    private static ArrayList<String> single(String value) {
        ArrayList<String> list = new ArrayList<>();
        list.add(value);
        return list;
    }

    @Override
    public void onGetAlarmsSuc(AlarmListAllBean bean) {
        stripAlarms.clear();
        // Only a reply with code 2000 and a non-null list fills the strip.
        if (bean.getCode() == 2000 && bean.getAlarms() != null) stripAlarms.addAll(bean.getAlarms());
        // Any other code passes null, the same as onGetAlarmsFailed does.
        mAdapter.searchFinished(alarmDev.getSn(), bean.getCode() == 2000 ? stripAlarms : null);
    }

    @Override
    public void onGetAlarmsFailed(String msg) {
        mAdapter.searchFinished(alarmDev.getSn(), null);
    }

    /** An alarm of a row's strip: played in the alarm player, which pages through that device's alarms. */
    @Override
    public void onAlarmClick(AlarmsBean alarm, int position) {
        // The alarm list travels through CloudDateHolder under the key alarms rather than in the
        // intent.
        CloudDateHolder.getInstance().setData("alarms", new ArrayList<>(stripAlarms));
        Intent intent = new Intent(getActivity(), CloudPlayActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("selectAlarm", alarm);
        // Passes the same window as the strip query, so the player pages through the same set of
        // alarms.
        intent.putExtra("startSearchTime", alarmStart);
        intent.putExtra("endSearchTime", alarmEnd);
        intent.putExtra("alarmTypes", new ArrayList<AlarmTypeBean>());
        intent.putStringArrayListExtra("deviceSns", single(alarmDev.getSn()));
        intent.putStringArrayListExtra("deviceIds", single(alarmDev.getId()));
        startActivity(intent);
    }

    @Override
    public void onGetPushConfigSuc(UserPushconfigBean bean) {
        if (bean.getPushconfig() == null) return;
        // A pushenable value of 0 shows the at-home label, and any other value shows the
        // leave-home label.
        tvPushEnable.setText(bean.getPushconfig().getPushenable() == 0 ? R.string.tv_at_home : R.string.tv_leave_home);
    }

    @Override
    public void onGetPushConfigFailed(String error) {
    }

    @Override
    public void onSetPushConfigSuc() {
    }

    @Override
    public void onSetPushConfigFailed(String error) {
    }

    private void addDevice() {
        // ISCLICK blocks repeated taps. The first tap clears it and onStop sets it again, so a
        // second tap before the add screen covers this one is ignored.
        if (Constants.ISCLICK) {
            Constants.ISCLICK = false;
            startActivity(new Intent(getActivity(), AddMultiDevActivity.class));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Constants.ISCLICK = true;
    }

    // ---- row actions ----

    @Override
    public void onLongClickAction() {
        // Sorting needs at least two devices.
        if (devices.size() < 2) return;
        // The sort list gets its own copy, so dragging does not change the devices field.
        // finishSort reads the order back from the sort adapter.
        sortAdapter.setData(new ArrayList<>(devices));
        sortRecycler.setVisibility(View.VISIBLE);
        tvSortDone.setVisibility(View.VISIBLE);
        refreshLay.setVisibility(View.GONE);
    }

    @Override
    public void startDragItem(RecyclerView.ViewHolder holder) {
        touchHelper.startDrag(holder);
    }

    @Override
    public void OnItemClick(DevicesBean bean) {
    }

    private void finishSort() {
        List<String> sns = new ArrayList<>();
        for (DevicesBean dev : sortAdapter.getData()) sns.add(dev.getSn());
        // Saves the dragged order as a JSON array of serials under the per-user key.
        SharedPreferUtils.write("devSort", sortKey(), JSON.toJSONString(sns));
        sortRecycler.setVisibility(View.GONE);
        tvSortDone.setVisibility(View.GONE);
        refreshLay.setVisibility(View.VISIBLE);
        // Running showDevices again applies the newly saved order through applySortOrder.
        showDevices(new ArrayList<>(devices));
    }

    @Override
    public void onLiveAction(DevicesBean dev) {
        clickDevice = dev;
        // The password state is set up for every device type before the branch.
        EncryptedDeviceManager.getInstance().initDeviceCryptorPassword(dev.getDev_name(), dev.getSn(), dev.getEncryption() == 1);
        if (dev.getType() == 11) {
            // A sensor gateway has no live view, so it is not woken: its sensors open.
            startActivity(new Intent(getActivity(), SensorActivity.class).putExtra("device", dev));
        } else if (AbilityTools.isLowPowerDev(dev)) {
            // Woken first; the live view opens from the wake callbacks.
            wakeUpHeper.setDoorWakeUpData(dev.getSn());
        } else if (dev.getType() == 3 || dev.getType() == 14) {
            // Face gates have no live view.
            LogUtil.i(TAG, "no live view for type " + dev.getType());
        } else {
            openLive(dev);
        }
    }

    private void openLive(DevicesBean dev) {
        // Type 4 opens the NVR player, and every other type opens the single-camera player.
        Intent intent = new Intent(getActivity(), dev.getType() == 4 ? LiveNvrPlayActivity.class : LivePlayActivity.class);
        intent.putExtra("device_info", dev);
        // The last stored snapshot for this serial, or an empty string if none exists, is passed
        // along as imgStr.
        intent.putExtra("imgStr", SharedPreferUtils.read("cutoPic", dev.getSn(), ""));
        startActivity(intent);
    }

    @Override
    public void onDooorWakeSuc() {
        // isAdded stops a wake reply that arrives after the fragment has left its activity, when
        // getActivity would return null.
        if (clickDevice != null && isAdded()) openLive(clickDevice);
    }

    @Override
    public void onDoorWakeFailed(String msg) {
        // A failed wake still opens the live view, the same way a successful wake does.
        onDooorWakeSuc();
    }

    @Override
    public void onGotoOtherShareAction(DevicesBean data) {
        startActivity(new Intent(getActivity(), ShareOtherToMeActivity.class).putExtra("devicesBean", data));
    }

    @Override
    public void onSetPwdAction(DevicesBean data) {
        // Created once and reused for every row. Its listener refers back to the same field.
        if (decryptDialog == null) {
            decryptDialog = new DecryptDialog(getContext(), new DecryptDialog.OnClickLinstener() {
                @Override
                public void onDecryptClicked(String devId, String pwd) {
                    EncryptedDeviceManager.getInstance().setPassword(devId, pwd);
                    decryptDialog.loadFinished(false);
                    decryptDialog.dismiss();
                    // After the password is stored, the rows are redrawn so the device can show
                    // its content.
                    refreshNotify();
                }

                @Override
                public void onDecryptCanceled(String devId) {
                }

                @Override
                public void OnSelfDismiss(String devId) {
                }
            });
        }
        decryptDialog.setDeviceInfo(data.getSn(), false);
        decryptDialog.show();
    }

    @Override
    public void onShowMsgAction(DevicesBean data, int position) {
        devRecycler.smoothScrollToPosition(position);
    }

    @Override
    public void onCloudStorageAction(DevicesBean data) {
        Intent intent;
        // Devices for which isFourGEnable holds go to the mobile data screen with their id and
        // name. All others go to the service screen with the whole bean.
        if (AbilityTools.isFourGEnable(data)) {
            intent = new Intent(getActivity(), FourGActivity.class);
            intent.putExtra("device_id", data.getId());
            intent.putExtra("device_name", data.getDev_name());
        } else {
            intent = new Intent(getActivity(), DevServiceActivity.class).putExtra("deviceData", data);
        }
        startActivity(intent);
    }

    @Override
    public void onShareAction(DevicesBean data) {
        startActivity(new Intent(getActivity(), ShareMeToFriendsActivity.class).putExtra("devicesBean", data));
    }

    @Override
    public void onSetDevName(DevicesBean data) {
        Intent intent = new Intent(getActivity(), DevSetNameActivity.class);
        intent.putExtra("devName", data.getDev_name());
        intent.putExtra("devSn", data.getSn());
        startActivity(intent);
    }

    @Override
    public void onFourGPay(DevicesBean data) {
        Intent intent = new Intent(getActivity(), ShopWebActivity.class);
        intent.putExtra("deviceId", data.getId());
        intent.putExtra("serviceType", 2);
        startActivity(intent);
    }

    @Override
    public void onMoreSetAction(DevicesBean data) {
        // Same choice as the live view: these types and new-protocol devices use the new settings.
        boolean newSettings = data.getType() == 4 || data.getType() == 10 || data.getType() == 11
                || data.getType() == 16 || AbilityTools.isNewProtocol(data, false);
        Intent intent = new Intent(getActivity(), newSettings ? DevSetMainActivity.class : Old_DevSetMainActivity.class);
        intent.putExtra("newDevice", data);
        startActivity(intent);
    }

    @Override
    public void onDevWifiInfoAction(DevicesBean data, WifiSignBean wifiInfo) {
        Intent intent = new Intent(getActivity(), data.getType() == 4 ? DevNvrWifiInfoActivity.class : DevWifiInfoActivity.class);
        intent.putExtra("devicesBean", data);
        intent.putExtra("wifiSignBean", wifiInfo);
        startActivity(intent);
    }

    @Override
    public void onToUpdateFirm(DevicesBean data, Bundle bundle) {
        Intent intent = new Intent(getActivity(), Old_DevUpFirmActivity.class);
        intent.putExtras(bundle);
        // True only when TipClickDevListMapTools returns this same serial for the device.
        intent.putExtra("dev_uping", data.getSn().equals(TipClickDevListMapTools.getInstance().getSn(data.getSn())));
        startActivity(intent);
    }

    @Override
    public void onMsgVisibleChanged(DevicesBean data, int index, boolean vis) {
    }

    @Override
    public void onDevHelp(DevicesBean data) {
        startActivity(new Intent(getActivity(), DevHelpActivity.class).putExtra("devTip", 1));
    }

    @Override
    public void onBatteryPowerAction(DevicesBean data) {
        startActivity(new Intent(getActivity(), BatteryPowerActivity.class).putExtra("devicesBean", data));
    }

    // ---- events ----

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringEvent(String action) {
        // Only the two listed strings act: refresh fetches the list again, and TF_PUSH_Arrived
        // only redraws it. Any other string is ignored.
        if ("refresh".equals(action)) {
            onRefresh();
        } else if ("TF_PUSH_Arrived".equals(action)) {
            refreshNotify();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelDevEvent(DelDevEvent event) {
        // Walks backwards so removals do not shift the indices still to be checked. Every entry
        // with the serial is removed.
        for (int i = devices.size() - 1; i >= 0; i--) {
            if (devices.get(i).getSn().equals(event.getSn())) devices.remove(i);
        }
        // The pruned list shows at once, and then the list is refreshed from the server.
        showDevices(new ArrayList<>(devices));
        onRefresh();
    }

    /** A live view closed: its snapshot is the row's new cover. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoverPageEvent(GetCoverPageEvent event) {
        refreshNotify();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNvrIpcChanged(NvrIpcChangedEvent event) {
        // Re-queries the online NVRs' channels and firmware for the current list.
        checkDevices();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshNvrIpcExist(RefreshNvrIpcExistEvent event) {
        checkDevices();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // devicesHelper shows whether initListeners ran, since the EventBus registration and all
        // the helpers are created there.
        if (devicesHelper != null) {
            EventBus.getDefault().unregister(this);
            devicesHelper.onDestory();
            alarmHelper.onDestory();
            wakeUpHeper.onDestory();
            pushconfigHelper.onDestory();
            firmwareVerHelper.onDestory();
        }
        // Dismissed banners and upgrade marks last for this session only.
        PacageDevListMapTools.getInstance().clear();
        TipDevListMapTools.getInstance().clear();
        // Cleared only if no newer instance has taken its place.
        if (Mfragment == this) Mfragment = null;
    }
}
