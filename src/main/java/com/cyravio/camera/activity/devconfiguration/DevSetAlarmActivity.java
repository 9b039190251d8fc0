/*
 * Reads the device's push config from the server on open and shows whether alarm push is on, its
 * sensitivity and the advanced entry. Tapping the switch writes the opposite state, with the
 * current level and sleep settings, through DevPushconfigHelper. The new mask is held in
 * pendingOptions and copied to alarmOptions only on success. Sensitivity comes back from
 * SensitivityActivity as a result. Fields are protected so a subclass can change channelId and
 * call loadConfig, and can override showLevel.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.base.MnKitAlarmType;
import com.cyravio.camera.bean.DevpushConfigBean;
import com.cyravio.camera.presenter.DevPushconfigHelper;
import com.cyravio.camera.presenter.viewinface.DevPushconfigView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.views.SettingItemSwitch;
import com.cyravio.camera.views.SettingItemView;

import java.util.ArrayList;

/**
 * Alarm notifications of "device": the push switch (all alarm types the device supports, or none),
 * the sensitivity (SensitivityActivity) and the advanced push switches. Everything is the server's
 * push config of the device (channel 0).
 */
public class DevSetAlarmActivity extends BaseActivity implements DevPushconfigView {
    protected DevicesBean device;
    protected int channelId;
    /**
     * Bit mask of enabled alarm types, kept within supportedOptions(); 0 means push is off.
     */
    protected int alarmOptions;
    /**
     * Sensitivity level, 1 until the config arrives; showLevel maps 3 to Low, 2 to Medium and any
     * other value to High.
     */
    protected int level = 1;
    protected int sleepenable;
    /**
     * Copied from the config and sent back unchanged on every write, so toggling push keeps the
     * sleep settings.
     */
    protected ArrayList<DevpushConfigBean.PushconfigBean.SleepTimeRangeBean> sleepTimeRange = new ArrayList<>();
    protected SettingItemSwitch swAlarmPush;
    protected SettingItemView sivSensitivity, sivAdvanced, sivChannel;
    protected DevPushconfigHelper pushHelper;
    protected LoadingDialog loadingDialog;
    /**
     * Mask being written; it becomes alarmOptions only when the server confirms.
     */
    private int pendingOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_dev_set_alarm);
        setTvTitle(getString(R.string.smart_three));
        device = (DevicesBean) getIntent().getSerializableExtra("device");
        swAlarmPush = findViewById(R.id.sw_alarm_push);
        sivSensitivity = findViewById(R.id.siv_alarm_sensitivity);
        sivAdvanced = findViewById(R.id.siv_alarm_advanced);
        sivChannel = findViewById(R.id.siv_alarm_channel);
        loadingDialog = new LoadingDialog(this).setLoadingAVColor(R.color.style_blue_2_color).setTimeOut(15 * 1000);
        pushHelper = new DevPushconfigHelper(this);
        swAlarmPush.setOnClickListener(v -> {
            // When push is on, the tap sends 0. When it is off, the tap sends every type the
            // device supports, not the types that were on before.
            pendingOptions = alarmOptions != 0 ? 0 : supportedOptions();
            loadingDialog.show();
            pushHelper.setDevPushV3Config(device.getSn(), channelId, pendingOptions, level, sleepenable, sleepTimeRange);
        });
        sivSensitivity.setOnClickListener(v -> openSensitivity());
        sivAdvanced.setOnClickListener(v -> startActivity(new Intent(this, AdvancedPushSettingsActivity.class).putExtra("deviceBean", device)));
        loadConfig();
    }

    /**
     * The alarm types of the device; all types when it reports no abilities.
     */
    private int supportedOptions() {
        int options = MnKitAlarmType.getAllAlarmOptionByDevice(device);
        return options != 0 ? options : MnKitAlarmType.AllAlarm_Detection;
    }

    protected void loadConfig() {
        loadingDialog.show();
        // Uses channelId, so a subclass that changes it reloads that channel.
        pushHelper.getV3DevPushConfig(device.getSn(), channelId);
    }

    protected void openSensitivity() {
        Intent intent = new Intent(this, SensitivityActivity.class);
        intent.putExtra("deviceBean", device);
        intent.putExtra("alarmOptions", alarmOptions);
        intent.putExtra("sensitivity", level);
        intent.putExtra("sleepenable", sleepenable);
        intent.putExtra("sleepTimeRange", sleepTimeRange);
        // Request code 1; onActivityResult accepts only result code 200 for it.
        startActivityForResult(intent, 1);
    }

    protected void showLevel() {
        sivSensitivity.setRightText(level == 3 ? "Low" : level == 2 ? "Medium" : "High");
    }

    private void showPush() {
        swAlarmPush.setRightImg(alarmOptions != 0 ? R.mipmap.st_switch_on : R.mipmap.st_switch_off);
        // Sensitivity and advanced rows are shown only while push is on; showLevel runs last so an
        // override can change that.
        int visible = alarmOptions != 0 ? View.VISIBLE : View.GONE;
        sivSensitivity.setVisibility(visible);
        sivAdvanced.setVisibility(visible);
        showLevel();
    }

    @Override
    public void onGetDevCfgV3Suc(DevpushConfigBean.PushconfigBean bean) {
        loadingDialog.dismiss();
        // Types the server reports but the device does not support are dropped, e.g. server 0b1011
        // with support 0b0011 keeps 0b0011.
        alarmOptions = bean.getAlarmTypeOptions() & supportedOptions();
        level = bean.getLevel();
        sleepenable = bean.getSleepenable();
        sleepTimeRange.clear();
        // A null range leaves the list empty instead of failing.
        if (bean.getSleep_time_range() != null) {
            sleepTimeRange.addAll(bean.getSleep_time_range());
        }
        showPush();
    }

    @Override
    public void onGetDevCfgFailed(String msg) {
        loadingDialog.dismiss();
        // Shows whatever values are held, which are the defaults on the first load.
        showPush();
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    @Override
    public void onSetDevCfgSuc() {
        loadingDialog.dismiss();
        alarmOptions = pendingOptions;
        showPush();
        ToastUtils.MyToastBottom(getString(R.string.settings_suc));
    }

    @Override
    public void onSetDevCfgFailed(String msg) {
        loadingDialog.dismiss();
        // alarmOptions is untouched, so the switch keeps its previous state.
        ToastUtils.MyToastBottom(getString(R.string.settings_failed));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 200 && data != null) {
            // Only the held level and its label change here; later writes send the returned level.
            level = data.getIntExtra("sensitivity", level);
            showLevel();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reopens the shared click gate so taps work again after leaving this screen.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pushHelper.onDestory();
        loadingDialog.dismiss();
    }
}
