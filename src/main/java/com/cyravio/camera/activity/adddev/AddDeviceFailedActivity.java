/*
 * Shows why an add attempt failed, records the failure once on creation, and offers retry, help or
 * leaving the add flow. The subclass only swaps the message through tipText.
 */
package com.cyravio.camera.activity.adddev;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.presenter.PointBindHelper;
import com.cyravio.camera.utils.Constants;

/**
 * Adding the device failed on the network side: "netTip" (1 Wi-Fi, 2 cable) comes from the P2 screen,
 * "tipCode" (120 timed out, 404 not found, 6001 sensor send failed) from the other flows. Retry goes back
 * to the network step the failure came from.
 */
public class AddDeviceFailedActivity extends BaseActivity {
    /**
     * 0 when the extra is missing, which sends retry to the Wi-Fi login screen.
     */
    protected int netTip;
    protected int tipCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_device_failed);
        setTvTitle(getString(R.string.add_dev));
        netTip = getIntent().getIntExtra("netTip", 0);
        // Reads tipCode, falling back to codeTip, then 0.
        tipCode = getIntent().getIntExtra("tipCode", getIntent().getIntExtra("codeTip", 0));
        ((TextView) findViewById(R.id.tv_fail_tip)).setText(tipText());
        String code = getIntent().getStringExtra("code");
        ((TextView) findViewById(R.id.tv_fail_code)).setText(code != null ? code : tipCode != 0 ? "code:" + tipCode : "");
        // Passes false, tipCode and the current serial to PointBindHelper each time this screen is
        // created.
        new PointBindHelper().setPointBindData(false, tipCode, Constants.sn);
        findViewById(R.id.btn_retry).setOnClickListener(v -> {
            startActivity(new Intent(this, netTip > 0 ? AddPTwoNetWorkActivity.class : AddWifiLoginActivity.class));
            finish();
        });
        findViewById(R.id.btn_help).setOnClickListener(v -> startActivity(new Intent(this, DevHelpActivity.class)
                .putExtra("deviceSn", Constants.sn).putExtra("devTip", 2)));
        // Closes the scan screens that are still open, then this one, ending the add flow.
        findViewById(R.id.btn_home).setOnClickListener(v -> {
            if (AddQRcodeActivity.getInstance() != null) {
                AddQRcodeActivity.getInstance().finish();
            }
            if (AddMultiDevActivity.getInstance() != null) {
                AddMultiDevActivity.getInstance().finish();
            }
            finish();
        });
    }

    protected String tipText() {
        // Checked in order: 404 first, so a 404 on a cable flow still shows the not-identified
        // text; then cable, then 120, and otherwise the Wi-Fi check text.
        if (tipCode == 404) {
            return getString(R.string.device_not_identified_try_other_ways);
        }
        if (netTip == 2) {
            return getString(R.string.net_type_Cable) + ": " + getString(R.string.net_noperfect);
        }
        return tipCode == 120 ? getString(R.string.add_volume_tip) : getString(R.string.chect_wifi);
    }
}
