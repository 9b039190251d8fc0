/*
 * Shows a device's battery level and charging state, first from the DevicesBean passed in the
 * intent and then on demand through MNKit.getBatteryBySn, whose success and failure callbacks come
 * back to this activity. processExtraData runs from both onCreate and onNewIntent. It can stop
 * early for a HuaWei push click, and it lets a push_info extra swap in that push's device serial
 * and refresh at once. A static instance is set during setup and cleared in onDestroy. Back, by
 * key or title button, opens HomeActivity first when none is alive.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.MBatteryBean;
import com.cyravio.camera.bean.PushInfoBean;
import com.cyravio.camera.presenter.MNKit;
import com.cyravio.camera.presenter.viewinface.MNKitInterface;
import com.cyravio.camera.push.HuaWeiPushClickManager;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.views.LoadingDialog;

public class BatteryPowerActivity extends BaseActivity implements BaseActivity.OnBackClickListener, MNKitInterface.GetBatteryCallBack {
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.tv_low_battery_warning)
    TextView tvLowBatteryWarning;
    @BindView(R.id.bt_Refresh)
    Button btRefresh;
    @BindView(R.id.tv_battery_status)
    TextView tvBatteryStatus;
    @BindView(R.id.tv_suggest)
    TextView tvSuggest;
    @BindView(R.id.ll_other_info)
    LinearLayout llOtherInfo;

    /**
     * Set only when processExtraData gets past its early return, and nulled in onDestroy, so
     * getInstance returns null before setup and after teardown.
     */
    private static BatteryPowerActivity instance;

    private String TAG = BatteryPowerActivity.class.getSimpleName();
    /**
     * Serial sent by each refresh; stays empty when neither the devicesBean nor the push_info
     * extra supplies one.
     */
    private String mSn = "";
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_battery_power);
        setTvTitle(getString(R.string.tv_battery_power));
        processExtraData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i(TAG, "-- onNewIntent --");
        setIntent(intent);
        processExtraData();
    }

    public static BatteryPowerActivity getInstance() {
        return instance;
    }

    public void processExtraData() {
        // When a HuaWei notification click converts to null, setup is skipped entirely: no
        // instance, back listener or loading dialog, which is why the dialog is null-checked
        // before use.
        if (HuaWeiPushClickManager.getInstance().isHuaWeiClickNotification(BatteryPowerActivity.this)) {
            if (HuaWeiPushClickManager.getInstance().ConvertPushInfoBean(BatteryPowerActivity.this, BatteryPowerActivity.class, new HuaWeiPushClickManager.OnPushFinishListener() {
                @Override
                public void PushFinish() {
                    finish();
                }
            }) == null) {
                return;
            }
        }
        // Runs again on every new intent, so each onNewIntent builds a fresh LoadingDialog and
        // re-registers the back listener.
        instance = this;
        setBackClickListener(this);
        loadingDialog = new LoadingDialog(this);
        DevicesBean deviceInfo = (DevicesBean) getIntent().getSerializableExtra("devicesBean");
        if (deviceInfo != null) {
            // Only the first battery entry is shown; a null or empty list leaves the views at
            // their layout defaults.
            if (deviceInfo.getBattery() != null && deviceInfo.getBattery().size() != 0) {
                DevicesBean.BatteryBean batteryBean = deviceInfo.getBattery().get(0);
                setCurrentView(batteryBean.isCharging(), batteryBean.getPercent());
            }
            mSn = deviceInfo.getSn();
        }
        // Handled after devicesBean, so the push's serial overrides the device's serial and the
        // refresh queries the pushed device.
        PushInfoBean pushInfo = (PushInfoBean) getIntent().getSerializableExtra("push_info");
        if (pushInfo != null) {
            onPushClick(pushInfo);
        }
    }

    public void onPushClick(PushInfoBean pushInfo) {
        mSn = pushInfo.getDeviceSn();
        // Reuses the refresh handler, so a push shows the loading dialog and requests fresh data
        // right away.
        onViewClicked();
    }

    public void setCurrentView(boolean isCharging, int percent) {
        if (isCharging) {
            tvBatteryStatus.setText(getString(R.string.tv_low_battery_charging));
        } else {
            tvBatteryStatus.setText(getString(R.string.tv_low_battery_using));
        }
        // Display floor of 3: a reported 0 shows "3%" with the low-battery warning, 26 shows "26%"
        // with the warning hidden and the using suggestion; 25 and below count as low.
        if (percent < 3) {
            percent = 3;
        }
        if (percent > 25) {
            tvSuggest.setText(getString(R.string.tv_low_battery_using_suggest));
            tvLowBatteryWarning.setVisibility(View.GONE);
        } else {
            tvSuggest.setText(getString(R.string.tv_low_battery_charging_suggest));
            tvLowBatteryWarning.setVisibility(View.VISIBLE);
        }
        tvBattery.setText(percent + "%");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets the shared Constants.ISCLICK flag each time this screen stops.
        Constants.ISCLICK = true;
    }
    /**
     * 返回键被点击的时候触发
     */
    @Override
    public void onBackClick() {
        // Opened without a home screen behind it, as from a notification, this starts HomeActivity
        // so finishing does not leave the app with no screen.
        if (HomeActivity.getInstance() == null) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }

    /**
     * 重写系统的返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key by returning true, so only onBackClick decides what happens and
        // the default finish does not also run.
        if (keyCode == event.KEYCODE_BACK) {
            onBackClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.bt_Refresh)
    public void onViewClicked() {
        if (loadingDialog != null)
            loadingDialog.show();
        // The answer arrives in onGetBatterySuc or onGetBatteryFailed on this activity, each of
        // which dismisses the dialog.
        MNKit.getBatteryBySn(mSn, this);
    }

    @Override
    public void onGetBatterySuc(MBatteryBean batteryBean) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        // An empty or null response only dismisses the dialog and keeps the previous reading on
        // screen.
        if (batteryBean != null && batteryBean.getBattery() != null && batteryBean.getBattery().size() != 0) {
            MBatteryBean.BatteryBean bean = batteryBean.getBattery().get(0);
            setCurrentView(bean.isCharging(), bean.getPercent());
        }
    }

    @Override
    public void onGetBatteryFailed(String errorMsg) {
        // errorMsg is not shown; the screen keeps its last values.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }
}
