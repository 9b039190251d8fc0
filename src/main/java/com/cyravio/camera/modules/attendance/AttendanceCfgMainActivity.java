/*
 * Adapts the inherited wired add-device screen for attendance devices. After the parent builds the
 * screen, it shows the serial field, a tip about the code on the device and a scan button. Next
 * passes the trimmed serial to the inherited startBind. Scan opens the QR screen in scan-bind mode
 * and closes this screen.
 */
package com.cyravio.camera.modules.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyravio.camera.R;
import com.cyravio.camera.activity.adddev.AddPTwoSetNetActivity;
import com.cyravio.camera.activity.adddev.AddQRcodeActivity;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.Utils;

/**
 * Adding an attendance (face clock) device: it is wired to the router, its serial is typed or
 * scanned from its label, and it is bound like any wired device once online. Coming from the QR
 * screen the scanned serial (Constants.sn) is filled in.
 */
public class AttendanceCfgMainActivity extends AddPTwoSetNetActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views below come from the parent's screen, so they are looked up only after
        // super.onCreate.
        super.onCreate(savedInstanceState);
        EditText etSn = findViewById(R.id.et_dev_sn);
        etSn.setVisibility(View.VISIBLE);
        // The serial is filled in from Constants.sn only while a QR screen instance exists;
        // otherwise the field starts empty.
        if (AddQRcodeActivity.getInstance() != null) {
            etSn.setText(Constants.sn);
        }
        ((TextView) findViewById(R.id.tv_set_net_tip)).setText(getString(R.string.code_on_the_device_body));
        View btnScan = findViewById(R.id.btn_scan);
        btnScan.setVisibility(View.VISIBLE);
        btnScan.setOnClickListener(v -> {
            startActivity(new Intent(this, AddQRcodeActivity.class).putExtra("isScanBind", true));
            // This screen closes after opening the scanner, so the back stack holds only the
            // scanner.
            finish();
        });
        findViewById(R.id.btn_next).setOnClickListener(v -> {
            // isFastClick drops rapid repeated taps, so one press starts at most one bind.
            if (!Utils.isFastClick()) {
                startBind(etSn.getText().toString().trim());
            }
        });
    }
}
