/*
 * Reuses the password screen and, right after its setup, asks the device for its encryption config
 * so the reply can fill the hint field.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.os.Bundle;

import com.cyravio.camera.utils.Constants;
import com.dev.config.bean.VideoEncryptionConfigBean;

/**
 * Changes the video password of a device in the settings ("deviceBean"); the hint in use is read from
 * the device first.
 */
public class VideoEncryptActivity extends VideoSetPwdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        encryptionManager.getDevVideoEncryptionConfig(device.getSn());
    }

    @Override
    public void onGetVideoEncryptionConfigBack(VideoEncryptionConfigBean bean) {
        // The hint is filled only while the field is still empty, so text typed before the reply
        // arrives is kept; a failed reply leaves the field as it is.
        if (bean != null && bean.isResult() && bean.getParams() != null && etHint.getText().length() == 0) {
            etHint.setText(bean.getParams().getHint());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Constants.ISCLICK = true;
    }
}
