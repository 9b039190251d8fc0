/*
 * Walks the user through joining the sensor's hotspot and only lets them continue once the phone
 * is on it. currentSsid reads the connected network. onResume shows it again after the user comes
 * back from system Wi-Fi settings, and the next button checks it for the sensor mark. Leaving, by
 * the title back or the hardware back key, goes through a confirmation dialog that removes the
 * sensor network before finishing.
 */
package com.cyravio.camera.activity.adddev;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.TextView;

import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.dialog.CustomDialog;
import com.cyravio.camera.utils.ToastUtils;
import com.zenlaria.wifi.cfg.utils.WifiUtils;

/**
 * Second sensor setup step: the phone joins the sensor's own hotspot (its SSID carries
 * WifiUtils.SENSOR_SSID_MARK), over which the Wi-Fi screens then send the home network to it.
 */
public class AddSensorStep2Activity extends BaseActivity implements BaseActivity.OnBackClickListener {
    private TextView tvSensorWifi;
    private CustomDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_sensor_step2);
        setTvTitle(getString(R.string.tv_initial_configuration));
        setBackClickListener(this);
        tvSensorWifi = findViewById(R.id.tv_sensor_wifi);
        findViewById(R.id.btn_wifi_set).setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
        findViewById(R.id.btn_next).setOnClickListener(v -> {
            // Matches the mark anywhere in the SSID; an empty SSID, meaning no network info, never
            // matches.
            if (currentSsid().contains(WifiUtils.SENSOR_SSID_MARK)) {
                startActivity(new Intent(this, AddWifiLoginActivity.class));
                finish();
            } else {
                ToastUtils.MyToast(getString(R.string.add_wifi_listen));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so returning from Wi-Fi settings shows the network just
        // joined.
        tvSensorWifi.setText(getString(R.string.tv_network_type_1) + ": " + currentSsid());
    }

    /**
     * Android reports SSIDs in double quotes, so "\"Home\"" becomes "Home"; a missing manager,
     * connection info or SSID gives "".
     */
    private String currentSsid() {
        WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        String ssid = info == null || info.getSSID() == null ? "" : info.getSSID();
        return ssid.replace("\"", "");
    }

    @Override
    public void onBackClick() {
        if (customDialog == null) {
            // Created once and reused. Confirming removes the sensor network, so the phone does
            // not stay on the hotspot, then finishes.
            customDialog = new CustomDialog(this, 3, () -> {
                WifiUtils.removeSensorWifi(this);
                customDialog.dismiss();
                finish();
            });
        }
        // Not shown while the activity is finishing, when its window may already be going away.
        if (!isFinishing()) {
            customDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same confirmation path as the title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
