/*
 * Lets the user name a camera preset and uploads the name with its snapshot. onCreate reads the
 * three intent extras, shows the snapshot file and fills in a default name. The save button checks
 * the name, then hands the name, preset number, device and snapshot to
 * ShakingPrePositionSaveHelper. The helper answers through onSavePositionSuc or
 * onSavePositionFailed, and both dismiss the progress indicator shown before the request.
 */
package com.cyravio.camera.activity.homepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.bean.PrePositionSaveBean;
import com.cyravio.camera.presenter.ShakingPrePositionSaveHelper;
import com.cyravio.camera.presenter.viewinface.ShakingPrePositionSaveView;
import com.cyravio.camera.utils.GlideUtil;
import com.cyravio.camera.utils.PatternVerify;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.widget.progress.ZProgressHUD;

import java.io.File;

/**
 * Names a preset just stored on the camera: "positionId" of device "devId", with its snapshot
 * "fileName". The name and picture are saved to the server, then result 200 makes the live screen
 * reload its presets.
 */
public class SetPerPositionNameActivity extends BaseActivity implements ShakingPrePositionSaveView {
    private String fileName, positionId, devId;
    private EditText etName;
    private ShakingPrePositionSaveHelper saveHelper;
    private ZProgressHUD progressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_set_position_name);
        setTvTitle(getString(R.string.change_name));
        fileName = getIntent().getStringExtra("fileName");
        positionId = getIntent().getStringExtra("positionId");
        devId = getIntent().getStringExtra("devId");
        GlideUtil.getInstance().load(this, (ImageView) findViewById(R.id.iv_position_pic), new File(fileName));
        etName = findViewById(R.id.et_position_name);
        try {
            // The preset number is zero-based, so positionId "0" fills in "Preset 1". A missing or
            // non-numeric id makes Integer.parseInt throw NumberFormatException (it does so for
            // null too), which leaves the field empty.
            etName.setText("Preset " + (Integer.parseInt(positionId) + 1));
            etName.setSelection(etName.length());
        } catch (NumberFormatException ignored) {
        }
        saveHelper = new ShakingPrePositionSaveHelper(this);
        progressHUD = ZProgressHUD.getInstance(this);
        // A name that is empty after trimming, or that PatternVerify rejects, stops here with a
        // toast and sends nothing.
        findViewById(R.id.btn_position_save).setOnClickListener(v -> {
            String name = etName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.MyToast(getString(R.string.name_can_not_be_empty));
            } else if (!PatternVerify.isLegalString(name)) {
                ToastUtils.MyToast(getString(R.string.tv_unLegal_string));
            } else {
                progressHUD.setMessage(getString(R.string.is_setting));
                progressHUD.show();
                saveHelper.saveShakingPrePosition(name, positionId, devId, new File(fileName), "");
            }
        });
    }

    @Override
    public void onSavePositionSuc(PrePositionSaveBean bean) {
        progressHUD.dismiss();
        setResult(200);
        finish();
    }

    @Override
    public void onSavePositionFailed(String msg) {
        progressHUD.dismiss();
        // The server's msg is not shown: the user always sees the same failure text and stays on
        // this screen to try again.
        ToastUtils.MyToast(getString(R.string.failed_set_presets));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the helper's work for this screen when the screen is destroyed.
        saveHelper.onDestory();
    }
}
