/*
 * Holds four tab pages in one container and switches them by hiding and showing rather than
 * replacing, so each page keeps its state. The fragments array, the tab views and TAB_IDS share
 * one index order. Other screens call the public refresh methods through getInstance(); each
 * forwards to a page only once that page has views. Three helpers report back through the view
 * interfaces: unread alarms set the tab dot, and pending shares raise accept or refuse dialogs.
 */
package com.cyravio.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyravio.camera.activity.adddev.DevHelpActivity;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.AlarmExistBean;
import com.cyravio.camera.bean.AlarmExistStatusBean;
import com.cyravio.camera.bean.CloudDeviceBean;
import com.cyravio.camera.fragment.AlarmsFragment;
import com.cyravio.camera.fragment.CameraFragment;
import com.cyravio.camera.fragment.IntelligentFragment;
import com.cyravio.camera.fragment.PersonalFragment;
import com.cyravio.camera.presenter.AlarmExistByTimeHelper;
import com.cyravio.camera.presenter.ShareDevReceiveHelper;
import com.cyravio.camera.presenter.ShareDevicesListHelper;
import com.cyravio.camera.presenter.viewinface.AlarmExistByTimeView;
import com.cyravio.camera.presenter.viewinface.ShareDevReceiveView;
import com.cyravio.camera.presenter.viewinface.ShareDevicesListView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LocalVariable;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.widget.RuleAlertDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Main screen after sign-in: the bottom tabs switch between the device list, the alarms, the smart
 * page and the personal page. getInstance() is non-null while it lives; other screens take that as
 * "the app is running" and call the refresh methods below.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, AlarmExistByTimeView,
        ShareDevicesListView, ShareDevReceiveView {
    /**
     * Set in onCreate and cleared in onDestroy, so it is null before the first creation and after
     * the last destruction.
     */
    private static HomeActivity instance;
    /**
     * Its order fixes the index used by fragments, tabs, select and refresh.
     */
    private static final int[] TAB_IDS = {R.id.tab_camera, R.id.tab_alarms, R.id.tab_intelligent, R.id.tab_personal};
    private final Fragment[] fragments = new Fragment[4];
    private final TextView[] tabs = new TextView[4];
    /**
     * -1 means nothing is shown yet, so the first select(0) is not skipped by its equality check.
     */
    private int current = -1;
    private View tabMsgPoint;
    private AlarmExistByTimeHelper alarmExistHelper;
    private ShareDevicesListHelper shareDevListHelper;
    private ShareDevReceiveHelper shareReceiveHelper;

    public static HomeActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before the views exist; callers still reach pages only through ready(), which
        // guards against this gap.
        instance = this;
        setContentView(R.layout.activity_home);
        tabMsgPoint = findViewById(R.id.tab_msg_point);
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < 4; i++) {
            tabs[i] = findViewById(TAB_IDS[i]);
            tabs[i].setOnClickListener(this);
            // After a re-creation the manager already holds the pages; reuse them.
            fragments[i] = fm.findFragmentByTag("home" + i);
        }
        // New pages are made only where the manager had none under that tag.
        if (fragments[0] == null) fragments[0] = CameraFragment.newInstance();
        if (fragments[1] == null) fragments[1] = AlarmsFragment.newInstance();
        if (fragments[2] == null) fragments[2] = IntelligentFragment.newInstance();
        if (fragments[3] == null) fragments[3] = PersonalFragment.newInstance();
        alarmExistHelper = new AlarmExistByTimeHelper(this);
        shareDevListHelper = new ShareDevicesListHelper(this);
        shareReceiveHelper = new ShareDevReceiveHelper(this);
        // After a re-creation current is -1 again, so this always shows the device tab and hides
        // any restored page.
        select(0);
        openFeedback(getIntent());
        getShareWaitingDev();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent only opens feedback; the selected tab is left as it was.
        openFeedback(intent);
    }

    /** A feedback push opens the help page on its feedback part (devTip 3). */
    private void openFeedback(Intent intent) {
        // A missing extra reads as false, so ordinary launches open nothing.
        if (intent != null && intent.getBooleanExtra("feedback", false)) {
            startActivity(new Intent(this, DevHelpActivity.class).putExtra("devTip", 3));
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < 4; i++) {
            // Every index is checked; the ids are distinct, so at most one matches.
            if (TAB_IDS[i] == v.getId()) select(i);
        }
    }

    private void select(int index) {
        if (index == current) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < 4; i++) {
            Fragment f = fragments[i];
            if (i == index) {
                // Added with the tag home plus its index, the same tag onCreate looks up after a
                // re-creation.
                if (f.isAdded()) ft.show(f);
                else ft.add(R.id.home_frame, f, "home" + i);
            } else if (f.isAdded()) {
                // Hiding keeps the page's views and state; pages never selected are never added.
                ft.hide(f);
            }
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index
                    ? R.color.style_blue_2_color : R.color.style_gray_2_text_color));
        }
        // Allows the switch after state has been saved instead of throwing; such a change can be
        // lost on restore.
        ft.commitAllowingStateLoss();
        current = index;
    }

    /** True once the page at index has its views, so its helpers exist. */
    private boolean ready(int index) {
        // A page never opened is not added, has no view, and so ignores refresh calls until it is
        // first shown.
        return fragments[index] != null && fragments[index].getView() != null;
    }

    private CameraFragment camera() {
        return (CameraFragment) fragments[0];
    }

    private AlarmsFragment alarms() {
        return (AlarmsFragment) fragments[1];
    }

    /** Reloads a page: 0 devices, 1 alarms, 2 smart (family), 3 personal. */
    public void refresh(int index) {
        if (!ready(index)) return;
        switch (index) {
            case 0:
                camera().onRefresh();
                break;
            case 1:
                alarms().onRefresh();
                break;
            case 2:
                ((IntelligentFragment) fragments[2]).onFamilayRefreh();
                break;
            case 3:
                ((PersonalFragment) fragments[3]).onRefresh();
                break;
        }
    }

    /** Redraws the device rows (states kept in preferences or in the beans changed). */
    public void refreshNotify() {
        if (ready(0)) camera().refreshNotify();
    }

    public void refreshWakeToOnline(String sn) {
        if (ready(0)) camera().setDevOnline(sn);
    }

    public void refreshDevImage() {
        // Device rows first, then the alarm page's cached device images.
        refreshNotify();
        if (ready(1)) alarms().onDevImageCacheRefresh();
    }

    /** Device names or members changed: the alarm page reloads its device filter. */
    public void refreshDev(boolean forceRefresh) {
        if (ready(1)) alarms().onRefreshDev(forceRefresh);
    }

    /** Alarms with these ids were viewed elsewhere: redraw the lists that show their read state. */
    public void refreshCloud(List<String> alarmIds) {
        refreshAlarmNotify();
        if (ready(1)) alarms().onDevImageCacheRefresh();
    }

    public void refreshAlarmNotify() {
        if (ready(0)) camera().refreshAlarmStrip();
    }

    public void refreshUserPushEnable() {
        if (ready(0)) camera().getPushConfig();
    }

    /** Asks whether the devices have unread alarms in the last 31 days; the answer sets the tab dot. */
    public void getMathAlarms(ArrayList<String> deviceSns) {
        // The window runs from getDateBefore(now, 31) to getDateBeforeNight(now, 0), both sent as
        // epoch milliseconds from Date.getTime().
        alarmExistHelper.getAlarmDayTime(deviceSns, LocalVariable.getDateBefore(new Date(), 31).getTime(),
                LocalVariable.getDateBeforeNight(new Date(), 0).getTime());
    }

    @Override
    public void onAlarmExistSuc(AlarmExistBean bean) {
        boolean unread = false;
        // A null bean or list leaves unread false, which hides the dot.
        if (bean != null && bean.getAlarmsForDates() != null) {
            for (AlarmExistBean.AlarmsForDatesBean date : bean.getAlarmsForDates()) {
                // OR over all days: flags 0, 1, 0 give true, so one unread day is enough.
                unread |= date.getUnreadAlarmExist() == 1;
            }
        }
        setTabMsgPointShow(unread);
    }

    @Override
    public void onAlarmExistFailed(String msg) {
    }

    public void onAlarmExistByStatusSuc(AlarmExistStatusBean bean) {
        // Status reply with a single flag: only 1 shows the dot.
        setTabMsgPointShow(bean != null && bean.getUnreadAlarmExist() == 1);
    }

    /** May be called from a push thread. */
    public void setTabMsgPointShow(boolean show) {
        // show is captured by the lambda; runOnUiThread runs it at once on the UI thread and posts
        // it otherwise.
        runOnUiThread(() -> tabMsgPoint.setVisibility(show ? View.VISIBLE : View.GONE));
    }

    /** Devices other users shared with this account and that wait for an answer. */
    public void getShareWaitingDev() {
        shareDevListHelper.getShareDevList(Constants.USER_ID);
    }

    @Override
    public void onGetShareDevListSuc(CloudDeviceBean bean) {
        // Skips dialogs when there is nothing to show or the window is closing.
        if (bean == null || bean.getDevices() == null || isFinishing()) return;
        // One dialog per pending device; they are not cancelable, so each needs an answer, and
        // they stack when several devices wait.
        for (DevicesBean dev : bean.getDevices()) {
            // received: 1 accepts the share, 2 refuses it.
            new RuleAlertDialog(this).builder().setCancelable(false).setTitle(getString(R.string.tv_waiting_accept))
                    .setMsg(dev.getDev_name())
                    .setPositiveButton(getString(R.string.label_ok), v -> shareReceiveHelper.shareReceive(dev.getSn(), 1))
                    .setNegativeButton(getString(R.string.label_cancel), v -> shareReceiveHelper.shareReceive(dev.getSn(), 2))
                    .show();
        }
    }

    @Override
    public void onGetShareDevListFailed(String msg) {
    }

    @Override
    public void onShareReceiveSuc() {
        // Reloads the device page once the server takes the answer, so an accepted device shows
        // up.
        refresh(0);
    }

    @Override
    public void onShareReceiveFailed() {
        ToastUtils.MyToastBottom(getString(R.string.net_noperfect));
    }

    @Override
    public void onBackPressed() {
        // Back first leaves alarm edit mode when the alarm tab shows and its page exists; only
        // otherwise does the task move back.
        if (current == 1 && ready(1) && alarms().getEditStatus()) {
            alarms().setEditStatus(false);
        } else {
            // Home stays alive in the background, as a launcher screen does.
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onDestroy() {
        // onCreate made all three helpers, so none is null when they are released here.
        super.onDestroy();
        alarmExistHelper.onDestory();
        shareDevListHelper.onDestory();
        shareReceiveHelper.onDestory();
        // Cleared only if it still points to this object, so an older instance finishing after a
        // newer one started keeps the newer reference.
        if (instance == this) instance = null;
    }
}
