/*
 * Collects a name for the just-added device, sends it through SETMainHelper, and runs finishAdd on
 * success or on back. The loading dialog spans the request: it is shown on Done and dismissed in
 * both callbacks.
 */
package com.cyravio.camera.activity.adddev;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.bean.FirmVersionBean;
import com.cyravio.camera.presenter.PointBindHelper;
import com.cyravio.camera.presenter.SETMainHelper;
import com.cyravio.camera.presenter.viewinface.SETMainView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.PatternVerify;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;

/**
 * Last step of adding a device (Constants.sn): the device gets its name, the home list is refreshed
 * and the add screens close. Products whose guide step is 2 go on to the video password prompt.
 */
public class AddDeviceSucActivity extends BaseActivity implements SETMainView, BaseActivity.OnBackClickListener {
    private EditText etDevName;
    private SETMainHelper setMainHelper;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_device_suc);
        setTvTitle(getString(R.string.add_dev));
        setBackClickListener(this);
        etDevName = findViewById(R.id.et_dev_name);
        ImageView ivSuccess = findViewById(R.id.iv_success_image);
        // The type manager may fill in the name and picture for the product; a field still empty
        // then gets the default name.
        AddDeviceTypeManager.getInstance().setSuccessToSetTextAndImage(this, etDevName, ivSuccess);
        if (TextUtils.isEmpty(etDevName.getText())) {
            etDevName.setText(AddDeviceTypeManager.getInstance().getDeviceDefaultName(this, ivSuccess));
        }
        setMainHelper = new SETMainHelper(this);
        loadingDialog = new LoadingDialog(this).setLoadingAVColor(R.color.style_blue_2_color);
        // Passes true and 2000 with the serial to PointBindHelper each time this screen is
        // created.
        new PointBindHelper().setPointBindData(true, 2000, Constants.sn);
        findViewById(R.id.btn_done).setOnClickListener(v -> {
            // The trimmed name is checked for emptiness first, then against PatternVerify, before
            // any request is sent.
            String name = etDevName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.MyToast(getString(R.string.dev_setname_emty));
            } else if (!PatternVerify.isLegalString(name)) {
                ToastUtils.MyToast(getString(R.string.tv_unLegal_string));
            } else {
                loadingDialog.show();
                setMainHelper.setNewDevName(Constants.sn, name);
            }
        });
    }

    /**
     * Closes the add flow and shows the new device in the list.
     */
    private void finishAdd() {
        // Runs only while Home exists: the device page reloads and the alarm page is forced to
        // reload its device filter.
        if (HomeActivity.getInstance() != null) {
            HomeActivity.getInstance().refresh(0);
            HomeActivity.getInstance().refreshDev(true);
        }
        // The add screens below close together with this one.
        if (AddQRcodeActivity.getInstance() != null) {
            AddQRcodeActivity.getInstance().finish();
        }
        if (AddMultiDevActivity.getInstance() != null) {
            AddMultiDevActivity.getInstance().finish();
        }
        // Step 2 starts the password prompt before this screen finishes, so the prompt ends up on
        // top.
        if (AddDeviceTypeManager.getInstance().getBindSuccedToNextActionStep() == 2) {
            startActivity(new Intent(this, AddEncryptedDevActivity.class));
        }
        finish();
    }

    @Override
    public void onReqSetNameSuccess(BaseBean bean) {
        loadingDialog.dismiss();
        ToastUtils.MyToast(getString(R.string.cloud_succdevname));
        finishAdd();
    }

    @Override
    public void onReqSetMameError(String error) {
        loadingDialog.dismiss();
        // On error the screen stays open with the typed name, so Done can be pressed again.
        ToastUtils.MyToastBottom(getString(R.string.net_err));
    }

    @Override
    public void onSuccFirmVersion(FirmVersionBean bean) {
    }

    @Override
    public void onErrorFirmVersion(String error) {
    }

    @Override
    public void onBackClick() {
        // The device is already bound; leaving keeps the default name.
        finishAdd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a dialog that is still showing from outliving its window.
        super.onDestroy();
        setMainHelper.onDestory();
        loadingDialog.dismiss();
    }
}
