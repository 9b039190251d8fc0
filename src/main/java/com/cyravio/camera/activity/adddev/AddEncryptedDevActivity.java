/*
 * Shows a video-encryption notice after a device is added and lets the user either leave or go on
 * to set a video password. The tip is built from three string resources coloured with HTML font
 * tags. The continue button passes a DevicesBean carrying Constants.sn and this screen's id to
 * VideoSetPwdActivity, then closes this screen.
 */
package com.cyravio.camera.activity.adddev;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyravio.camera.R;
import com.cyravio.camera.activity.devconfiguration.VideoSetPwdActivity;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.Utils;

public class AddEncryptedDevActivity extends BaseActivity {

    @BindView(R.id.smart_tip)
    TextView smartTip;
    @BindView(R.id.btnExit)
    Button btnExit;
    @BindView(R.id.btnContinueOpen)
    Button btnContinueOpen;

    /**
     * Starts empty and is copied into the DevicesBean as is.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_addencryted_dev);
        setTvTitle(getString(R.string.tv_video_encryption));
        // Hides the title-bar back button, leaving the two buttons as the visible exits.
        setBackBtnVisibility(View.GONE);

        String tip = "<font color='#222222'>" + getString(R.string.add_encry_1) + "</font>"
                + "<font color='#49a6f6'>" + getString(R.string.add_encry_2) + "</font>"
                + "<font color='#222222'>" + getString(R.string.add_encry_3);
        // Html.fromHtml turns the font tags into colour spans, so one TextView shows the middle
        // fragment in a different colour from the text around it.
        smartTip.setText(Html.fromHtml(tip));
    }

    /**
     * 退出该界面，或继续前往设置视频密码
     */
    @OnClick({R.id.btnExit, R.id.btnContinueOpen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnExit:
                finish(); //直接退出该界面
                break;
            case R.id.btnContinueOpen:
                // When Utils.isFastClick reports true the tap is dropped, so nothing is started or
                // finished.
                if(Utils.isFastClick()){
                    return;
                }
                DevicesBean devicesBean = new DevicesBean();
                devicesBean.setSn(Constants.sn);
                devicesBean.setId(id);
                Intent intent = new Intent(AddEncryptedDevActivity.this, VideoSetPwdActivity.class);
                intent.putExtra("deviceBean", devicesBean);
                startActivity(intent);
                // Finishing after startActivity removes this screen from the back stack, so
                // leaving the password screen does not return here.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
