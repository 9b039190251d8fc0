/*
 * Binds a device whose serial is already known, over a wired connection, in two server steps. The
 * button runs startBind, which asks DevInfoHelper for the device state. onSuccState then either
 * stops with an offline hint or asks AddDevHelper to bind. onSucc moves to the success,
 * already-bound or failed screen and closes this one. The loading dialog stays up from startBind
 * until one of these outcomes or onError.
 */
package com.cyravio.camera.activity.adddev;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.bean.DevInfoStateBean;
import com.cyravio.camera.presenter.AddDevHelper;
import com.cyravio.camera.presenter.DevInfoHelper;
import com.cyravio.camera.presenter.viewinface.AddDevView;
import com.cyravio.camera.presenter.viewinface.DevStateView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.utils.Utils;
import com.cyravio.camera.views.LoadingDialog;

/**
 * Wired add of a device whose serial is known ("devSn"): once the device, plugged into the router, is
 * online on the server it is bound to the account (type 2). 2000 → success, 5001 → bound by someone
 * else, anything else → failure with netTip 2.
 */
public class AddPTwoSetNetActivity extends BaseActivity implements DevStateView, AddDevView {
    /**
     * Protected and replaced by startBind, so a subclass can bind a different serial than the one
     * in the intent.
     */
    protected String devSn;
    protected LoadingDialog loadingDialog;
    private DevInfoHelper devInfoHelper;
    private AddDevHelper addDevHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_ptwo_set_net);
        setTvTitle(getString(R.string.add_dev));
        devSn = getIntent().getStringExtra("devSn");
        // The loading dialog gives up after 30 * 1000 ms = 30 s.
        loadingDialog = new LoadingDialog(this).setLoadingAVColor(R.color.style_blue_2_color).setTimeOut(30 * 1000);
        devInfoHelper = new DevInfoHelper(this);
        addDevHelper = new AddDevHelper(this);
        findViewById(R.id.btn_next).setOnClickListener(v -> {
            // isFastClick filters double taps, so the state query and bind are not started twice.
            if (!Utils.isFastClick()) {
                startBind(devSn);
            }
        });
    }

    protected void startBind(String sn) {
        // A null or empty serial stops before any request, and the dialog is never shown.
        if (TextUtils.isEmpty(sn)) {
            ToastUtils.MyToast(getString(R.string.serialNo_failed));
            return;
        }
        devSn = sn;
        Constants.sn = sn;
        loadingDialog.show();
        devInfoHelper.getDevInfo(sn);
    }

    @Override
    public void onSuccState(DevInfoStateBean bean) {
        // A missing bean or any code other than 2000 goes to onError; the bean's message is passed
        // but onError does not show it.
        if (bean == null || bean.getCode() != 2000) {
            onError(bean == null ? null : bean.getMsg());
        } else if (bean.getOnline() == 0) {
            // Not on the network yet: the user checks the cable and tries again.
            loadingDialog.dismiss();
            ToastUtils.MyToast(getString(R.string.scan_offstate_p2));
        } else {
            // Binds with Constants.VN, type 2 and the stored longitude and latitude; the reply
            // arrives in onSucc.
            addDevHelper.addDeviceData(devSn, Constants.VN, 2, Constants.Lon, Constants.Lat);
        }
    }

    @Override
    public void onSucc(BaseBean baseBean) {
        loadingDialog.dismiss();
        Intent intent;
        if (baseBean != null && baseBean.getCode() == 2000) {
            intent = new Intent(this, AddDeviceSucActivity.class);
        } else if (baseBean != null && baseBean.getCode() == 5001) {
            intent = new Intent(this, AddDeviceExclamationActivity.class).putExtra("devSn", devSn);
        } else {
            intent = new Intent(this, AddDeviceFailedActivity.class).putExtra("netTip", 2);
        }
        // TYPE_P2_SN is cleared in all three outcomes before this screen closes.
        Constants.TYPE_P2_SN = "";
        startActivity(intent);
        finish();
    }

    @Override
    public void onError(String error) {
        // Both steps' failures end here with one generic network message; the error text is not
        // shown.
        loadingDialog.dismiss();
        ToastUtils.MyToastCenter(getString(R.string.net_noperfect));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both helpers are released so that no reply arrives after the activity is gone.
        devInfoHelper.onDestory();
        addDevHelper.onDestory();
        loadingDialog.dismiss();
    }
}
