/*
 * Lets the user pick one of three sensitivity levels for a device's push alarm and saves the
 * choice through DevPushconfigHelper. onCreate shows the level from the intent, then reads the
 * device's V3 push config, which replaces the alarm options, level and sleep settings held in
 * fields. Each row tap sends the whole config again with the new level and those fields. Back
 * returns the current level with result code 200.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.base.MnKitAlarmType;
import com.cyravio.camera.bean.DevpushConfigBean;
import com.cyravio.camera.presenter.DevPushconfigHelper;
import com.cyravio.camera.presenter.viewinface.DevPushconfigView;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.SettingItemView;
import com.cyravio.camera.widget.progress.ZProgressHUD;

import java.util.ArrayList;

public class SensitivityActivity extends BaseActivity implements DevPushconfigView,BaseActivity.OnBackClickListener{
    /**
     * The three rows map to levels 1, 2 and 3; only the selected row shows its right-side mark.
     */
    @BindView(R.id.sis_heigh)
    SettingItemView sisHeigh;
    @BindView(R.id.sit_medium)
    SettingItemView sitMedium;
    @BindView(R.id.sit_low)
    SettingItemView sitLow;
    private ZProgressHUD progressHUD;
    private DevPushconfigHelper devPushCfgHelper;   // Presenter
    private DevicesBean    mDevice;
    /**
     * Level 1, 2 or 3; defaults to 1 when the intent has none.
     */
    private int mSensitivity = 1; //高敏感度：1
    /**
     * Alarm-type bitmask sent unchanged with each save; the device read replaces it with a masked
     * copy.
     */
    private int alarmOptions = 0;
    private int mSleepenable = 0;
    private ArrayList<DevpushConfigBean.PushconfigBean.SleepTimeRangeBean> mSleepTimeRange = new ArrayList<>();
    /**
     * Every save uses this channel, and the read passes the literal 0.
     */
    private int mChannelId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.sensitivity_activity);
        setTvTitle(getString(R.string.sis_sensitivity_set));
        setBackClickListener(this);
        mDevice = (DevicesBean) getIntent().getSerializableExtra("deviceBean");
        alarmOptions = getIntent().getIntExtra("alarmOptions", 0);
        mSensitivity = getIntent().getIntExtra("sensitivity", 1);
        mSleepenable = getIntent().getIntExtra("sleepenable", mSleepenable);
        // The extra must be an ArrayList to pass this cast; onGetDevCfgV3Suc later refills the
        // same list.
        mSleepTimeRange = (ArrayList<DevpushConfigBean.PushconfigBean.SleepTimeRangeBean>) getIntent().getSerializableExtra("sleepTimeRange");
        // The row checkmarks follow the intent value. The device read below updates the fields
        // and the checkmarks.
        setSensitivity(mSensitivity);

        progressHUD = ZProgressHUD.getInstance(this);
        progressHUD.setMessage(getString(R.string.is_setting));
        // The HUD covers the initial read; each result callback dismisses it.
        progressHUD.show();

        devPushCfgHelper = new DevPushconfigHelper(this);
        devPushCfgHelper.getV3DevPushConfig(mDevice.getSn(), 0);
    }

    @OnClick({R.id.sis_heigh, R.id.sit_medium, R.id.sit_low})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sis_heigh:
                // The mark moves before the device answers, and a failed save does not roll back
                // the mark or mSensitivity, so back still returns the tapped level.
                mSensitivity = 1;
                setSensitivity(mSensitivity);
                progressHUD.setMessage(getString(R.string.is_setting));
                progressHUD.show();
                // The save carries the current alarm options and sleep settings, so it writes back
                // whatever the last read or the intent supplied.
                devPushCfgHelper.setDevPushV3Config(mDevice.getSn(), mChannelId, alarmOptions, mSensitivity, mSleepenable, mSleepTimeRange);
                break;
            case R.id.sit_medium:
                mSensitivity = 2;
                setSensitivity(mSensitivity);
                progressHUD.setMessage(getString(R.string.is_setting));
                progressHUD.show();
                devPushCfgHelper.setDevPushV3Config(mDevice.getSn(), mChannelId, alarmOptions, mSensitivity, mSleepenable, mSleepTimeRange);
                break;
            case R.id.sit_low:
                mSensitivity = 3;
                setSensitivity(mSensitivity);
                progressHUD.setMessage(getString(R.string.is_setting));
                progressHUD.show();
                devPushCfgHelper.setDevPushV3Config(mDevice.getSn(), mChannelId, alarmOptions, mSensitivity, mSleepenable, mSleepTimeRange);
                break;
        }
    }

    /**
     * Any value outside 1 to 3 marks the first row, the same as level 1.
     */
    public void setSensitivity(int sensitivity) {
        switch (sensitivity) {
            case 1:
                sisHeigh.setRightVisibility(View.VISIBLE);
                sitMedium.setRightVisibility(View.GONE);
                sitLow.setRightVisibility(View.GONE);
                break;
            case 2:
                sisHeigh.setRightVisibility(View.GONE);
                sitMedium.setRightVisibility(View.VISIBLE);
                sitLow.setRightVisibility(View.GONE);
                break;
            case 3:
                sisHeigh.setRightVisibility(View.GONE);
                sitMedium.setRightVisibility(View.GONE);
                sitLow.setRightVisibility(View.VISIBLE);
                break;
            default:
                sisHeigh.setRightVisibility(View.VISIBLE);
                sitMedium.setRightVisibility(View.GONE);
                sitLow.setRightVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBackClick() {
        Intent intent = new Intent();
        intent.putExtra("sensitivity", mSensitivity);
        // Result code 200 with the current level, whether or not the last save succeeded.
        setResult(200, intent);
        finish();
    }


    //监听实体键，这里监听的是返回键。
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Routes the hardware back key through onBackClick, so both back paths set the same
            // result.
            onBackClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSetDevCfgSuc() {
        // The isShowing check guards against the HUD having already been dismissed by another
        // callback.
        if (progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.settings_suc));
    }

    @Override
    public void onSetDevCfgFailed(String errMsg) {
        if (progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.settings_failed));
    }

    @Override
    public void onGetDevCfgFailed(String errInfo) {
        if (progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
        // A failed read leaves the intent values in the fields, and later saves send those.
        ToastUtils.MyToast(getString(R.string.settings_failed));
    }

    @Override
    public void onGetDevCfgV3Suc(DevpushConfigBean.PushconfigBean pushconfigBean) {
        if (progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
        alarmOptions = pushconfigBean.getAlarmTypeOptions();
        // Keeps only the bits this device supports, e.g. 0b1011 from the device masked with 0b0011
        // gives 0b0011.
        alarmOptions = alarmOptions & MnKitAlarmType.getAllAlarmOptionByDevice(mDevice);
        mSensitivity = pushconfigBean.getLevel();
        setSensitivity(mSensitivity);
        mSleepenable = pushconfigBean.getSleepenable();
        // Clearing and refilling keeps the same list object, which later saves pass to the helper.
        mSleepTimeRange.clear();
        mSleepTimeRange.addAll(pushconfigBean.getSleep_time_range());
    }
}
