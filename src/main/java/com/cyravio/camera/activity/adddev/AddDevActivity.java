/*
 * Lets the user add a camera either by typing its serial number and code or by entering a share
 * invite code, depending on the "invite_code" intent flag. onCreate shows one input section and
 * builds only the helpers that section needs. A button press shows the progress overlay and calls
 * the matching helper. The helper answers through the AddDevView, UpdateDevNameView or
 * ShareInviteBindView callbacks, which hide the overlay, show a toast or dialog, and close the
 * screen on success.
 */
package com.cyravio.camera.activity.adddev;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.AddDevHelper;
import com.cyravio.camera.presenter.SETMainHelper;
import com.cyravio.camera.presenter.ShareInviteBindHelper;
import com.cyravio.camera.presenter.viewinface.AddDevView;
import com.cyravio.camera.presenter.viewinface.ShareInviteBindView;
import com.cyravio.camera.presenter.viewinface.UpdateDevNameView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.IsOkDialog;
import com.cyravio.camera.widget.progress.ZProgressHUD;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加设备(通过SN添加，或者邀请码添加)
 */
public class AddDevActivity extends BaseActivity implements AddDevView, UpdateDevNameView, ShareInviteBindView {

    @BindView(R.id.add_device)
    EditText addDevice;
    @BindView(R.id.add_code)
    EditText addCode;
    @BindView(R.id.add_adddev)
    Button addAdddev;
    @BindView(R.id.activity_add_dev)
    LinearLayout activityAddDev;
    @BindView(R.id.ed_invite_code)
    EditText edInviteCode;
    @BindView(R.id.bt_invite)
    Button btInvite;
    @BindView(R.id.ll_invite_lay)
    LinearLayout llInviteLay;
    @BindView(R.id.ll_sn_lay)
    LinearLayout llSnLay;

    private ZProgressHUD zProgressHUD;
    private AddDevHelper addDevHelper;
    private SETMainHelper setMainHelper;
    private ShareInviteBindHelper shareUserBindHelper;
    private IsOkDialog okDialog;
    /**
     * Serial number passed in the "sn" extra; in serial-number mode a non-empty value is copied
     * into the device field.
     */
    private String _sn;
    //判断是否是邀请进来的
    private boolean _isInvite = false;
    private String maddress;
    Double mlatitude;
    Double mlongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_dev);
        setLineGone();

        setTvTitle(getResources().getString(R.string.add_dev));

        // Requires the launching intent to carry an extras bundle; getExtras() returns null
        // without one.
        _sn = getIntent().getExtras().getString("sn");
        _isInvite = getIntent().getBooleanExtra("invite_code", false);


        zProgressHUD = ZProgressHUD.getInstance(this);
        zProgressHUD.setMessage("");

        okDialog = new IsOkDialog(this);

        //如果是邀请进来的则进行绑定操作
        if (_isInvite) {
            llInviteLay.setVisibility(View.VISIBLE);
            llSnLay.setVisibility(View.GONE);
            shareUserBindHelper = new ShareInviteBindHelper(this);
        } else {
            if (!_sn.equals("")) {
                addDevice.setText(_sn);
            }
            addDevHelper = new AddDevHelper(this);

            // The string passed here is the tag this helper is built with; its rename results
            // return to onReqSetNameSuccess and onReqSetNameError.
            setMainHelper = new SETMainHelper("AddDevActivity", this);
            llSnLay.setVisibility(View.VISIBLE);
            llInviteLay.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.add_adddev, R.id.bt_invite})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_adddev:
                // Both the serial number and the code must be non-blank after trimming. Whitespace
                // alone, such as "  ", counts as empty and shows the empty-field toast.
                if (TextUtils.isEmpty(addDevice.getText().toString().trim()) || TextUtils.isEmpty(addCode.getText().toString().trim())) {
                    ToastUtils.MyToast(getString(R.string.add_emptynot));
                } else {
                    zProgressHUD.show();
                    // Sends the trimmed serial number and code, the fixed value 2 and the global
                    // Constants.Lon and Constants.Lat coordinates. The reply arrives in onSucc or
                    // onError, and both hide the overlay shown above.
                    addDevHelper.addDeviceData(addDevice.getText().toString().trim(), addCode.getText().toString().trim(), 2, Constants.Lon, Constants.Lat);
                }
                break;
            case R.id.bt_invite://邀请码添加设备
                if (!TextUtils.isEmpty(edInviteCode.getText().toString().trim())) {
                    zProgressHUD.show();
                    // Binds the invite code to the current user held in Constants.USER_ID; the
                    // reply arrives in onGetShareInviteBindSuc or onGetShareInviteBindFailed.
                    shareUserBindHelper.shareInviteBindUser(Constants.USER_ID, edInviteCode.getText().toString().trim());
                } else {
                    ToastUtils.MyToast(getString(R.string.share_invite_code_empty));
                }


                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each helper is checked for null because only the helpers for the chosen mode were
        // created in onCreate.
        if (setMainHelper != null) {
            setMainHelper.onDestory();
        }
        if (addDevHelper != null) {
            addDevHelper.onDestory();
        }
    }

    @Override
    public void onSucc(BaseBean baseBean) {
        if (zProgressHUD.isShowing()) {
            zProgressHUD.dismiss();
        }
        if (baseBean != null) {
            // Code 2000 means added, 5001 gets the add_exit_user message and any other code gets
            // the serial-number failure message. A null bean only hides the overlay.
            if (baseBean.getCode() == 2000) {
                ToastUtils.MyToast(getString(R.string.add_addsuccess));
                // Sends a default name built from dev_type_name for the new serial number, then
                // closes the screen without waiting for the rename reply.
                setMainHelper.setNewDevName(addDevice.getText().toString().trim(), getString(R.string.dev_type_name));
                finish();
            }else if(baseBean.getCode() == 5001){
                ToastUtils.MyToast(getString(R.string.add_exit_user));
            } else {
                ToastUtils.MyToast(getString(R.string.serialNo_failed));
            }

        }

    }

    @Override
    public void onError(String error) {
        if (zProgressHUD.isShowing()) {
            zProgressHUD.dismiss();
        }
        // The error text is not shown; the user always sees the generic network message.
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    /**
     * 请求修改设备别名的错误回调
     */
    @Override
    public void onReqSetNameError(String error) {
        // A failed rename only hides the overlay, because the device add has already succeeded.
        if (zProgressHUD.isShowing()) {
            zProgressHUD.dismiss();
        }
    }

    @Override
    public void onReqSetNameSuccess(String data) {
        if (zProgressHUD.isShowing()) {
            zProgressHUD.dismiss();
        }
    }

    @Override
    public void onGetShareInviteBindSuc() {
        if (zProgressHUD.isShowing()) {
            zProgressHUD.dismiss();
        }
        // Shows the success dialog, then after 1000 ms closes it, posts the "refresh" string on
        // the default EventBus and finishes. The Handler belongs to the thread running this
        // callback.
        okDialog.show(0, getString(R.string.add_share_dev_suc));
        new Handler().postDelayed(() -> {
            okDialog.dismiss();
            EventBus.getDefault().post("refresh");
            finish();
        }, 1000);
    }

    @Override
    public void onGetShareInviteBindFailed(String msg) {
        if (zProgressHUD.isShowing()) {
            zProgressHUD.dismiss();
        }
        // A null message falls back to the generic network text; otherwise the helper's message is
        // shown as it is.
        if (msg == null) {
            ToastUtils.MyToast(getString(R.string.net_noperfect));
        } else {
            ToastUtils.MyToast(msg);
        }
    }
}
