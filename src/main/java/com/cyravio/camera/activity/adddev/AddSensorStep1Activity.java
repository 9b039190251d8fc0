/*
 * First step of sensor setup. The user must tick a confirmation item, whose state is kept as the
 * string "true" or "false" in the TextView's tag, before Next opens AddSensorStep2Activity and
 * closes this screen. Both the title-bar back action and the back key show a confirmation dialog
 * that finishes the activity.
 */
package com.cyravio.camera.activity.adddev;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.dialog.CustomDialog;

public class AddSensorStep1Activity extends BaseActivity implements BaseActivity.OnBackClickListener {
    @BindView(R.id.tv_selected)
    TextView tvSelected;
    @BindView(R.id.btn_next)
    Button btnNext;
    private CustomDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_sensor_step1);
        setTvTitle(getString(R.string.tv_initial_configuration));
        setBackClickListener(this);
    }

    @OnClick({R.id.tv_selected, R.id.btn_next})
    public void onViewClicked(View view) {
        // The tag is read before the switch, so it holds the state from before this click. The
        // layout must give tv_selected a tag, because toString() throws on null.
        String tag = tvSelected.getTag().toString();
        switch (view.getId()) {
            case R.id.tv_selected:
                // Any tag other than "false" counts as ticked here and is switched to "false".
                if ("false".equals(tag)) {
                    tvSelected.setTag("true");
                    tvSelected.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.add_setout_btn_check_pre, 0, 0, 0);
                } else {
                    tvSelected.setTag("false");
                    tvSelected.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.add_setout_btn_check, 0, 0, 0);
                }
                break;
            case R.id.btn_next:
                // Next does nothing until the item is ticked.
                if ("true".equals(tag)){
                    startActivity(new Intent(this, AddSensorStep2Activity.class));
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackClick() {
        initDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initDialog() {
        // Created once and reused; confirming dismisses it and finishes the activity, and show is
        // skipped while the activity is finishing.
        if (customDialog == null) {
            customDialog = new CustomDialog(this, 3, new CustomDialog.onBtnCancelListener() {
                @Override
                public void onCancel() {
                    customDialog.dismiss();
                    finish();
                }
            });
            if (!isFinishing()) {
                customDialog.show();
            }
        } else {
            if (!isFinishing()) {
                customDialog.show();
            }
        }
    }
}
