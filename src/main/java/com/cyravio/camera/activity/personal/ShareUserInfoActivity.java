/*
 * Shows one shared user from the ShareUserBean in the intent, with the device taken from
 * "shareDev". Stopping the share goes through ShareInviteUnBindHelper.cancelSharing after a
 * confirmation. The helper's callbacks close the loading dialog, then either return result 100 and
 * finish or toast the error. A user in use state 2 gets an expired label that opens
 * ShopWebActivity for the device.
 */
package com.cyravio.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyravio.camera.GlideApp;
import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.ShareUserListBean;
import com.cyravio.camera.presenter.ShareInviteUnBindHelper;
import com.cyravio.camera.presenter.viewinface.ShareInviteUnBindView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.widget.RuleAlertDialog;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One user a device ("shareDev") is shared with ("userBean"): who it is, stopping the share, and,
 * when the user was disabled because the share seats ran out, buying more.
 */
public class ShareUserInfoActivity extends BaseActivity implements ShareInviteUnBindView {
    @BindView(R.id.iv_head_image)
    CircleImageView ivHeadImage;
    @BindView(R.id.nike_name)
    TextView nikeName;
    @BindView(R.id.tv_recently_viewed_time)
    TextView tvRecentlyViewedTime;
    @BindView(R.id.tv_total_views)
    TextView tvTotalViews;
    @BindView(R.id.bt_not_sharing)
    Button btNotSharing;
    @BindView(R.id.authortyRecycler)
    RecyclerView authortyRecycler;
    @BindView(R.id.tv_remaining_time)
    TextView tvRemainingTime;
    @BindView(R.id.tv_package_expired)
    TextView tvPackageExpired;
    @BindView(R.id.ll_see_time)
    LinearLayout llSeeTime;
    @BindView(R.id.tv_package_expired_tip)
    TextView tvPackageExpiredTip;
    /**
     * Both come from the intent: user drives every label and the unbind request, while device is
     * used only for the shop link.
     */
    private ShareUserListBean.ShareUserBean user;
    private DevicesBean device;
    private ShareInviteUnBindHelper unBindHelper;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_share_user_info);
        setTvTitle(getString(R.string.invite_your_family));
        user = (ShareUserListBean.ShareUserBean) getIntent().getSerializableExtra("userBean");
        device = (DevicesBean) getIntent().getSerializableExtra("shareDev");
        // The name line shows the phone number, or the email when the phone is empty or null.
        nikeName.setText(TextUtils.isEmpty(user.getPhone()) ? user.getEmail() : user.getPhone());
        // The avatar request carries the app key and current access token as query parameters
        // appended to the avatar URL; the default head shows while it loads.
        GlideApp.with(this).load(user.getAvatar() + "?app_key=YOUR_APP_KEY&app_secret=YOUR_APP_SECRET&access_token=" + Constants.access_token)
                .dontAnimate().placeholder(R.mipmap.defult_face_head).into(ivHeadImage);
        // The share list carries no viewing times, rights or end time for a user.
        llSeeTime.setVisibility(View.GONE);
        authortyRecycler.setVisibility(View.GONE);
        tvRemainingTime.setVisibility(View.GONE);
        // Only use state 2 shows the expired label and its tip; every other value hides both.
        boolean disabled = user.getUse_state() == 2;
        tvPackageExpired.setVisibility(disabled ? View.VISIBLE : View.GONE);
        tvPackageExpiredTip.setVisibility(disabled ? View.VISIBLE : View.GONE);
        unBindHelper = new ShareInviteUnBindHelper(this);
        loadingDialog = new LoadingDialog(this);
    }

    @OnClick(R.id.bt_not_sharing)
    public void onClick() {
        new RuleAlertDialog(this).builder().setTitle(getString(R.string.hint)).setMsg(getString(R.string.relieving_sharing_1))
                .setPositiveButton(getString(R.string.label_ok), v -> {
                    loadingDialog.show();
                    // The share is identified by the device id and the share entry's id, with the
                    // user's phone and email passed alongside.
                    unBindHelper.cancelSharing(user.getDevice_id(), user.getId(), user.getPhone(), user.getEmail());
                }).setNegativeButton(getString(R.string.label_cancel), null).show();
    }

    @OnClick(R.id.tv_package_expired)
    public void onViewClick(View view) {
        Intent intent = new Intent(this, ShopWebActivity.class);
        intent.putExtra("deviceId", device.getId());
        intent.putExtra("serviceType", 6);
        startActivity(intent);
    }

    @Override
    public void onGetShareInviteUnBindSuc() {
        loadingDialog.dismiss();
        // Result code 100 lets the opening screen know this user was removed.
        setResult(100);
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
        // The helper's onDestory runs after super.onDestroy, and the dialog is dismissed in case a
        // request was still pending.
        unBindHelper.onDestory();
        loadingDialog.dismiss();
    }
}
