/*
 * Fills a read-only card from the DevicesBean in the intent, then, after confirmation, asks
 * ShareInviteUnBindHelper to unbind this user from the device. The helper answers through the
 * ShareInviteUnBindView callbacks. These close the loading dialog and either refresh the home list
 * and finish or toast the error.
 */
package com.cyravio.camera.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.presenter.ShareInviteUnBindHelper;
import com.cyravio.camera.presenter.viewinface.ShareInviteUnBindView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.widget.RuleAlertDialog;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A device another account shared with this one ("devicesBean"): who shared it, and leaving the
 * share, which removes the device from this account.
 */
public class ShareOtherToMeActivity extends BaseActivity implements ShareInviteUnBindView {
    @BindView(R.id.iv_head_image)
    CircleImageView ivHeadImage;
    @BindView(R.id.tv_uerName)
    TextView tvUerName;
    @BindView(R.id.tv_dev_name)
    TextView tvDevName;
    @BindView(R.id.bt_del_share)
    Button btDelShare;
    @BindView(R.id.rl_name_lay)
    RelativeLayout rlNameLay;
    @BindView(R.id.tv_remaining_time)
    TextView tvRemainingTime;
    private DevicesBean device;
    private ShareInviteUnBindHelper unBindHelper;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_share_other_to_me);
        setTvTitle(getString(R.string.invite_your_family));
        device = (DevicesBean) getIntent().getSerializableExtra("devicesBean");
        // No avatar is loaded for the sharer; the default head is always shown.
        ivHeadImage.setImageResource(R.mipmap.defult_face_head);
        // getFrom supplies the sharing account's name.
        tvUerName.setText(device.getFrom());
        tvDevName.setText(device.getDev_name());
        // The device list does not carry the end of the share.
        tvRemainingTime.setVisibility(View.GONE);
        unBindHelper = new ShareInviteUnBindHelper(this);
        // One dialog is created here and reused for every unbind attempt.
        loadingDialog = new LoadingDialog(this);
    }

    @OnClick(R.id.bt_del_share)
    public void onClick() {
        new RuleAlertDialog(this).builder().setTitle(getString(R.string.hint)).setMsg(getString(R.string.delete_share_dev))
                .setPositiveButton(getString(R.string.label_ok), v -> {
                    loadingDialog.show();
                    // The unbind names the device by id and the signed-in user by
                    // Constants.USER_ID.
                    unBindHelper.shareUnBind(device.getId(), Constants.USER_ID);
                }).setNegativeButton(getString(R.string.label_cancel), null).show();
    }

    @Override
    public void onGetShareInviteUnBindSuc() {
        loadingDialog.dismiss();
        // The home list is refreshed only when HomeActivity has a live instance.
        if (HomeActivity.getInstance() != null) HomeActivity.getInstance().refresh(0);
        finish();
    }

    @Override
    public void onGetShareInviteUnBindFailed(String msg) {
        loadingDialog.dismiss();
        // A null message falls back to the generic network text.
        ToastUtils.MyToastBottom(msg == null ? getString(R.string.net_noperfect) : msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is released after super.onDestroy, and the dialog is also dismissed in case a
        // request was still running.
        unBindHelper.onDestory();
        loadingDialog.dismiss();
    }
}
