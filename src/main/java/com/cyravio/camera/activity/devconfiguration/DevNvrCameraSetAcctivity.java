/*
 * Shows an NVR's model alias and serial, and opens its time-zone and volume screens or restarts
 * it, each only while the device is online. The current zone is read through TimeZoneManager when
 * the screen opens and again whenever a ZoneTimeEvent arrives. That callback fills zoneIndex,
 * which is passed on to the zone screen. Taps that open another screen close the shared
 * Constants.ISCLICK gate, and onStop reopens it.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.ZoneTimeEvent;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.SettingItemView;
import com.cyravio.camera.widget.RuleAlertDialog;
import com.dev.config.DevSetConfigManager;
import com.dev.config.DevSetInterface;
import com.dev.config.TimeZoneManager;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.TimeZoneBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings of an NVR itself ("devicesBean"): its time zone, the speaker volume of its channels and a
 * restart.
 */
public class DevNvrCameraSetAcctivity extends BaseActivity implements DevSetInterface.TimeZoneConfigCallBack {
    private DevicesBean device;
    private TimeZoneManager timeZoneManager;
    private SettingItemView sivZone;
    /**
     * Index into R.array.timezones_array reported by the device. It stays -1 until a valid answer
     * arrives, and -1 is what the zone screen receives if opened before then.
     */
    private int zoneIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_dev_nvr_camera_set);
        setTvTitle(getString(R.string.tv_nvr_settings));
        device = (DevicesBean) getIntent().getSerializableExtra("devicesBean");
        ((TextView) findViewById(R.id.tv_nvr_sn)).setText(device.getModel_alias() + "  " + device.getSn());
        sivZone = findViewById(R.id.siv_nvr_zone);
        sivZone.setOnClickListener(v -> {
            // The gate stops a quick second tap from starting the screen twice; onStop reopens it
            // once the new screen covers this one.
            if (online() && Constants.ISCLICK) {
                Constants.ISCLICK = false;
                startActivity(new Intent(this, DevSetZoneActivity.class).putExtra("devSn", device.getSn()).putExtra("zoneIndex", zoneIndex));
            }
        });
        findViewById(R.id.siv_nvr_volume).setOnClickListener(v -> {
            if (online() && Constants.ISCLICK) {
                Constants.ISCLICK = false;
                startActivity(new Intent(this, DevSetVolumeActivity.class).putExtra("device", device));
            }
        });
        findViewById(R.id.siv_nvr_reboot).setOnClickListener(v -> {
            if (online()) {
                // Restart needs confirmation first; no click gate is used because no screen is
                // launched.
                new RuleAlertDialog(this).builder().setTitle(getString(R.string.dev_re_content))
                        .setPositiveButton(getString(R.string.ok_text), b -> {
                            DevSetConfigManager.rebootDevice(device.getSn());
                            ToastUtils.MyToastBottom(getString(R.string.waiting_device_restart));
                            // The home screen is refreshed only when an instance exists; the
                            // screen then closes.
                            if (HomeActivity.getInstance() != null) {
                                HomeActivity.getInstance().refresh(0);
                            }
                            finish();
                        })
                        .setNegativeButton(getString(R.string.cancel_text), null).show();
            }
        });
        timeZoneManager = new TimeZoneManager(this);
        // An offline device is not queried, so the zone row keeps its layout text.
        if (device.getOnline() != 0) {
            timeZoneManager.getTimeZoneConfig(device.getSn());
        }
        EventBus.getDefault().register(this);
    }

    private boolean online() {
        // An online value of 0 means offline and any other value passes; the toast is shown here,
        // so callers just return.
        if (device.getOnline() == 0) {
            ToastUtils.MyToastBottom(getString(R.string.dev_unline));
            return false;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZoneTimeChangedEvent(ZoneTimeEvent event) {
        // Shows the event's text at once, then re-reads the config so zoneIndex follows the new
        // zone.
        sivZone.setRightText(event.getZoneTime());
        timeZoneManager.getTimeZoneConfig(device.getSn());
    }

    @Override
    public void onTimeZoneConfigCallBack(TimeZoneBean bean) {
        String[] zones = getResources().getStringArray(R.array.timezones_array);
        // A missing params block or an index outside the array leaves the previous zoneIndex and
        // text. Each array entry is split at '|' and only the part before it is shown, e.g. "A|B"
        // shows "A".
        if (bean.getParams() != null && bean.getParams().getTimeZone() >= 0 && bean.getParams().getTimeZone() < zones.length) {
            zoneIndex = bean.getParams().getTimeZone();
            sivZone.setRightText(zones[zoneIndex].split("\\|")[0]);
        }
    }

    /**
     * Read errors and write results are not acted on here; the zone row simply keeps what it
     * shows.
     */
    @Override
    public void onTimeZoneConfigBackErr() {
    }

    @Override
    public void onSetTimeZoneConfigCallBack(DevSetBaseBean bean) {
    }

    @Override
    public void onSetTimeZoneConfigBackErr() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register at the end of onCreate; the time-zone manager is released after
        // it.
        EventBus.getDefault().unregister(this);
        timeZoneManager.onRelease();
    }
}
