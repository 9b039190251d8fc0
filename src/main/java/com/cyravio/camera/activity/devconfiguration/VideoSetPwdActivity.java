/*
 * Checks the typed password on screen, then asks the device to adopt it through
 * VideoEncryptionConfigManager, which answers on this activity's callback. The password waits in a
 * field between the request and the reply, so it reaches EncryptedDeviceManager only after the
 * device confirms. On success the home screen refreshes its device images and the caller gets
 * RESULT_OK.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;
import com.dev.config.DevSetInterface;
import com.dev.config.VideoEncryptionConfigManager;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.VideoEncryptionConfigBean;
import com.prilalix.decrypt.EncryptedDeviceManager;

/**
 * Sets the video password (6-16 characters, typed twice) and its hint on a newly added device
 * ("deviceBean"). Once the device confirms, the password is kept for decoding its video.
 */
public class VideoSetPwdActivity extends BaseActivity implements DevSetInterface.VideoEncryptionConfigCallBack {
    protected DevicesBean device;
    protected VideoEncryptionConfigManager encryptionManager;
    protected EditText etHint;
    private EditText etPwd, etConfirm;
    private LoadingDialog loadingDialog;
    /**
     * Copy of the password last sent to the device. The reply callback carries no password, so
     * this field is how the confirmed value gets registered.
     */
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_video_set_pwd);
        setTvTitle(getString(R.string.tv_video_encryption));
        device = (DevicesBean) getIntent().getSerializableExtra("deviceBean");
        etPwd = findViewById(R.id.et_video_pwd);
        etConfirm = findViewById(R.id.et_video_pwd_confirm);
        etHint = findViewById(R.id.et_video_pwd_hint);
        // If no reply dismisses the dialog, it times out after 15 s (15 * 1000 ms).
        loadingDialog = new LoadingDialog(this).setLoadingAVColor(R.color.style_blue_2_color).setTimeOut(15 * 1000);
        // The manager takes this activity as its callback target, so replies arrive in
        // onSetVideoEncryptionConfigBack.
        encryptionManager = new VideoEncryptionConfigManager(this);
        findViewById(R.id.btn_video_pwd_save).setOnClickListener(v -> save());
    }

    private void save() {
        // The password is not trimmed, so spaces count toward its length; only the hint is
        // trimmed.
        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.MyToast(getString(R.string.set_isempty));
        } else if (pwd.length() < 6 || pwd.length() > 16) {
            ToastUtils.MyToast(getString(R.string.pwd_limit));
        } else if (!pwd.equals(etConfirm.getText().toString())) {
            ToastUtils.MyToast(getString(R.string.pwd_confrimNoMatch));
        } else {
            // Kept before the request goes out, so the reply handler can register it.
            password = pwd;
            loadingDialog.show();
            encryptionManager.setDevVideoEncryptionConfig(device.getSn(), pwd, etHint.getText().toString().trim());
        }
    }

    /**
     * The screen never reads the current config, so this callback does nothing.
     */
    @Override
    public void onGetVideoEncryptionConfigBack(VideoEncryptionConfigBean bean) {
    }

    @Override
    public void onSetVideoEncryptionConfigBack(DevSetBaseBean bean) {
        loadingDialog.dismiss();
        // A null bean and a false result both count as failure. The password is then not stored
        // and the screen stays open for another try.
        if (bean == null || !bean.isResult()) {
            ToastUtils.MyToastBottom(getString(R.string.settings_failed));
            return;
        }
        EncryptedDeviceManager.getInstance().setPassword(device.getSn(), password);
        ToastUtils.MyToastBottom(getString(R.string.settings_suc));
        // The home screen may not exist, so the refresh is skipped when it is null.
        if (HomeActivity.getInstance() != null) {
            HomeActivity.getInstance().refreshDevImage();
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the manager stops further callbacks into this finished screen.
        encryptionManager.onRelease();
        loadingDialog.dismiss();
    }
}
