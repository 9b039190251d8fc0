/*
 * Adds a storage config query to the old-protocol memory card screen. onCreate asks
 * TFStorageManager for the card state of the device, and the callback opens the format dialog when
 * that state is NeedFormat. Other code can reach the live screen through the static instance. On
 * destroy, the manager is released and the main settings screen is told that the format flow has
 * ended.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.os.Bundle;

import com.cyravio.camera.activity.devconfig_old.Old_DevSetTFActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.TFCardUtils;
import com.cyravio.camera.views.TFFormatDlg;
import com.dev.config.DevSetInterface;
import com.dev.config.TFStorageManager;
import com.dev.config.bean.TFStateBean;
import com.dev.config.bean.TFStateConfigBean;

/**
 * Memory card of a new-protocol device ("device"; "push_click" when opened from a format push). Size,
 * recording mode and format work as on the old-protocol screen; in addition the card state is read
 * from the device's storage config, and a card that needs formatting gets the format prompt at once.
 */
public class DevSetTFActivity extends Old_DevSetTFActivity implements DevSetInterface.TFStorageCallBack {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this screen, so a
     * newer screen's reference survives an older one closing.
     */
    private static DevSetTFActivity instance;
    private TFStorageManager tfStorageManager;

    public static DevSetTFActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        DevicesBean device = (DevicesBean) getIntent().getSerializableExtra("device");
        // When there is no device extra, as when opened from a push, the serial comes from the
        // saved format-waiting preference, or is empty if nothing was saved.
        String sn = device != null ? device.getSn() : SharedPreferUtils.read("tf_card_waiting_for_formatting", "tf_card_format_sn", "");
        tfStorageManager = new TFStorageManager(this);
        tfStorageManager.getTFStateConfig(sn);
    }

    @Override
    public void onGetTFStateConfigCallBack(TFStateConfigBean bean) {
        // The dialog is not shown once the screen is finishing; this screen is passed to it as the
        // format listener.
        if ("NeedFormat".equals(TFCardUtils.getTFCardState(bean)) && !isFinishing()) {
            TFFormatDlg dlg = new TFFormatDlg(this);
            dlg.setOnFormatLinstener(this);
            dlg.show();
        }
    }

    @Override
    public void onGetTFStateCallBack(TFStateBean bean) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tfStorageManager.onRelease();
        // The main settings screen is notified whether or not a format actually took place.
        if (DevSetMainActivity.getInstance() != null) {
            DevSetMainActivity.getInstance().tfFormatComplete();
        }
        if (instance == this) {
            instance = null;
        }
    }
}
