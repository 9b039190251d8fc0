/*
 * Shows the result screen after a device is bound, branching on the linestate extra. With
 * linestate 0 the device is treated as offline: the texts depend on the product type from
 * AddDeviceTypeManager, and the button leads back into network setup. Otherwise it asks
 * DevInfomationHelper for the device by serial number; onSuccInfo stores it and, if the user has
 * already pressed the button, opens live view. The onClick flag ties the button to that
 * asynchronous answer, so only one fetch is pending and the navigation happens once.
 */
package com.cyravio.camera.activity.adddev;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.homepage.LiveNvrPlayActivity;
import com.cyravio.camera.activity.homepage.LivePlayActivity;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.DevInfomationBean;
import com.cyravio.camera.presenter.DevInfomationHelper;
import com.cyravio.camera.presenter.viewinface.DevInfomationView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.ToastUtils;

public class AddBindmelinestateActivity extends BaseActivity implements DevInfomationView {
    /**
     * Filled by onSuccInfo; it stays null on the offline path and until a fetch succeeds.
     */
    DevicesBean device;
    /**
     * True while a button press is waiting for device info, so onSuccInfo knows it has to
     * navigate.
     */
    boolean onClick = false;
    int linestate;
    int type;
    String sn;
    @BindView(R.id.scan_type)
    ImageView scanType;
    @BindView(R.id.scan_go)
    Button scanGo;
    @BindView(R.id.scan_linestate)
    TextView scanLinestate;
    @BindView(R.id.scan_type_tip)
    TextView scanTypeTip;
    @BindView(R.id.scan_type_tip2)
    TextView scanTypeTip2;
    private DevInfomationHelper devInfomationHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_bindmeonline);
        setTvTitle(getString(R.string.add_dev));
        // A missing extra gives 0, which selects the offline branch below.
        linestate = getIntent().getIntExtra("linestate", 0);
        sn = getIntent().getStringExtra("sn");
        //获取产品类型
        type = AddDeviceTypeManager.getInstance().getDeviceType();
        AddDeviceTypeManager.getInstance().getDeviceDefaultName(this, scanType);
        if (linestate == 0) {
            // 4G models hide the go button and show the two tip lines instead, so this screen
            // offers them no network setup step.
            if (AddDeviceTypeManager.getInstance().is4GTypeDevice()) {//4g型号
                scanGo.setVisibility(View.GONE);
                scanTypeTip.setVisibility(View.VISIBLE);
                scanTypeTip2.setVisibility(View.VISIBLE);
                scanLinestate.setText(getText(R.string.scan_offstate));

            } else if (AddDeviceTypeManager.getInstance().isDoubleBindToAction()) {
                scanGo.setText(getText(R.string.scan_offgo_p2));
                scanLinestate.setText(getText(R.string.scan_offstate_p2));
            } else {
                scanGo.setText(getText(R.string.scan_offgo));
                scanLinestate.setText(getText(R.string.scan_offstate_p2));
            }


        } else {
            // The helper exists only on this branch; every later use is either on a linestate != 0
            // path or checked for null.
            devInfomationHelper = new DevInfomationHelper(this);
            devInfomationHelper.getDevInfo(sn);
        }
        setBackBtnVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the earlier add-device screens still on the app's activity stack, and the network
        // setup screen if its static instance is set.
        BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(AddQRcodeActivity.class.getName());
        BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(AddMultiDevActivity.class.getName());
        if (AddPTwoNetWorkActivity.instance != null) {
            AddPTwoNetWorkActivity.instance.finish();
        }
    }

    /**
     * 需要关联Wi-Fi
     */
    private void initWifi() {
        ToastUtils.MyToast(getResources().getString(R.string.add_nonetwifi));
        Intent intent = new Intent();
        intent.setAction(android.net.wifi.WifiManager.ACTION_PICK_WIFI_NETWORK);
        startActivity(intent);
    }

    /**
     * 需要网络
     */
    private void ininet() {
        ToastUtils.MyToastBottom(getResources().getString(R.string.add_nowifi));
        Intent intent = new Intent();
        intent.setAction(android.net.wifi.WifiManager.ACTION_PICK_WIFI_NETWORK);
        startActivity(intent);
    }

    private void goSmartBind() {
        // Goes to the device check screen only when isNetworkAvailable sees a Wi-Fi or mobile
        // connection; otherwise it opens the system Wi-Fi picker.
        if (isNetworkAvailable()) {
            startActivity(new Intent(this, AddCheckDevActivity.class));
            finish();
        } else {
            initWifi();
        }
    }

    /**
     * 判断网络的可用性
     */
    private boolean isNetworkAvailable() {
        // Any exception while querying connectivity counts as no network.
        try {
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            NetworkInfo networkinfo = manager.getActiveNetworkInfo();
            if (networkinfo == null || !networkinfo.isConnected()) {
                return false;
            }

            // Side effect: records the connection kind in Constants.netWakeType, 1 for Wi-Fi and 0
            // for mobile. A connected network of any other type falls through and returns false
            // without setting it.
            if (networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
                Constants.netWakeType = 1;
                return true;
            }

            if (networkinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                Constants.netWakeType = 0;
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void onSuccInfo(DevInfomationBean bean) {
        if (bean != null) {
            device = bean.getDevice();
            // Navigates only when a button press is waiting; a result that arrives before any
            // press is just kept for the next press.
            if (onClick) {
                Intent intent = new Intent(AddBindmelinestateActivity.this,
                        device != null && device.getType() == 4 ? LiveNvrPlayActivity.class : LivePlayActivity.class);
                intent.putExtra("device_info", device);
                startActivity(intent);
                onClick = false;
                finish();
            }
        } else {
            // A null bean clears the pending press so the button can request again.
            onClick = false;
        }
    }

    @Override
    public void onError(String error_code) {
        // The flag is cleared before the retry, so a success after a 3000 error only stores the
        // device and the user has to press again to navigate.
        onClick = false;
        if ("3000".equals(error_code)) {
            if (devInfomationHelper != null) {
                devInfomationHelper.getDevInfo(sn);
            }
        } else {
            ToastUtils.MyToastBottom(getString(R.string.net_err));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (devInfomationHelper != null) {
            // Releases the helper only when the online branch created it.
            devInfomationHelper.onDestory();
        }
    }

    @OnClick({R.id.goHomeBtn, R.id.scan_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goHomeBtn:
                BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(
                        AddQRcodeActivity.class.getName());
                this.finish();
                break;
            case R.id.scan_go:
                if (linestate == 0) {
                    // Bind ability from the product: 2 and 0 both start smart binding, and for any
                    // other value nothing is started.
                    int type = AddDeviceTypeManager.getInstance().thoughProductAbilityToBind();
                    if (type == 2) {//wifi型
                        goSmartBind();
                    } else if (type == 0) {//两种都行
                        goSmartBind();
                    }
                    // Runs for every type value, so this screen closes even when goSmartBind only
                    // opened the Wi-Fi picker.
                    finish();
                } else {
                    if (device == null) {
                        // Ignores further presses while a fetch is already pending; onSuccInfo or
                        // onError clears the flag.
                        if (onClick) return;
                        onClick = true;
                        devInfomationHelper.getDevInfo(sn);
                    } else {
                        // Same type 4 rule as in onSuccInfo, applied to a device that is already
                        // loaded.
                        if (device != null && device.getType() == 4) {
                            Intent intent = new Intent(AddBindmelinestateActivity.this,
                                    LiveNvrPlayActivity.class
                            );
                            intent.putExtra("device_info", device);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(AddBindmelinestateActivity.this,
                                    LivePlayActivity.class
                            );
                            intent.putExtra("device_info", device);
                            startActivity(intent);
                        }

                        finish();
                    }
                }
                break;
            default:
                break;

        }
    }
}
