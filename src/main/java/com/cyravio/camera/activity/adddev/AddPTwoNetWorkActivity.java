/*
 * Lets the user choose Wi-Fi or wired setup for a device being added, then routes to the next
 * setup screen. The field netTip holds the choice (1 for Wi-Fi, 2 for wired), and clicks, the
 * keyboard listener and the failure screens all read or change it. On the Wi-Fi path, onResume
 * fills in the current SSID and the user may pick another network, which comes back through
 * onActivityResult. The Go button then checks the input and passes ssid and password to a QR-code
 * or sound-wave activity. On the wired path, the shared Constants.TYPE_P2_SN decides between
 * opening the set-net screen and a QR scanner, and the AddDevView and DevStateView callbacks send
 * the device-add outcome to a success, exclamation or failure screen.
 */
package com.cyravio.camera.activity.adddev;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.R;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.bean.DevInfoStateBean;
import com.cyravio.camera.dialog.CustomDialog;
import com.cyravio.camera.presenter.AddDevHelper;
import com.cyravio.camera.presenter.DevInfoHelper;
import com.cyravio.camera.presenter.viewinface.AddDevView;
import com.cyravio.camera.presenter.viewinface.DevStateView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.StatusUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.utils.Utils;
import com.cyravio.camera.views.CustomTextView;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.widget.RuleAlertDialog;
import com.zenlaria.wifi.cfg.activity.ZenlaRiaWifiMainActivity;
import com.zenlaria.wifi.cfg.utils.WifiUtils;

import java.util.List;

public class AddPTwoNetWorkActivity extends Activity implements AddDevView, DevStateView {
    /**
     * Built in onCreate with this activity as its view. The wired path and onSuccState check it
     * for null before using it, and onDestroy releases it.
     */
    AddDevHelper addDevHelper;
    private DevInfoHelper devInfoHelper;
    CustomDialog customDialog;
    LoadingDialog loadingDialog;
    InputMethodManager imm;
    @BindView(R.id.wifi_back)
    ImageView wifiBack;
    @BindView(R.id.wifi_tip)
    CustomTextView wifiTip;
    @BindView(R.id.wifi_title)
    LinearLayout wifiTitle;
    @BindView(R.id.wifi_top)
    RelativeLayout wifiTop;
    @BindView(R.id.wifi_name_hint)
    ImageView wifiNameHint;
    @BindView(R.id.p2_wifi_c)
    ImageView p2WifiC;
    @BindView(R.id.p2_wired_c)
    ImageView p2WiredC;
    @BindView(R.id.wifi_users)
    EditText wifiUsers;
    @BindView(R.id.wifi_pwds)
    EditText wifiPwds;
    @BindView(R.id.wifi_pwd_hint)
    ImageView wifiPwdHint;
    @BindView(R.id.p2_wifi)
    LinearLayout p2Wifi;
    @BindView(R.id.p2_wired)
    LinearLayout p2Wired;

    @BindView(R.id.wifi_go)
    Button wifiGo;

    /**
     * Stays true until the user opens the in-app Wi-Fi picker. onResume fills in the SSID only
     * while it is true, so a network chosen in the picker is not overwritten when the activity
     * resumes.
     */
    private Boolean isFrist = true;
    /**
     * True while the password field is masked with PasswordTransformationMethod; the wifi_pwd_hint
     * click flips it.
     */
    private Boolean isHidden = true;
    /**
     * 1 selects Wi-Fi setup and 2 selects wired; wifi_go branches on it, and every failure screen
     * receives it as the "netTip" extra.
     */
    private int netTip = 1;
    /**
     * Static handle to the live activity, set in onCreate and set back to null in onDestroy, so
     * readers must expect null.
     */
    public static AddPTwoNetWorkActivity instance;
    private RuleAlertDialog ruleAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptwo);
        // Registers this activity in the application's activity stack; onDestroy removes it again.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusUtils.setPaddingSmart(this, wifiTop);
        // Needed by onKeyDown, which uses it to change the music volume from the hardware keys.
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        addDevHelper = new AddDevHelper(this);
        devInfoHelper = new DevInfoHelper(this);

        instance = this;
        /**
         * 软键盘弹出时，切换为WiFi配网
         */
        wifiPwds.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // Runs on every layout pass. The visible window bottom is compared with the root view
            // height, and a gap above 200 px counts as the soft keyboard being open. Example: root
            // 2000 and r.bottom 1200 give 800, so Wi-Fi is selected. While the keyboard stays
            // open, the selection is forced back to Wi-Fi on each pass.
            Rect r = new Rect();
            wifiPwds.getWindowVisibleDisplayFrame(r);
            int screenHeight = wifiPwds.getRootView().getHeight();
            int heightDifference = screenHeight - r.bottom;
            if (heightDifference > 200) {
                netTip = 1;
                p2Wifi.setBackgroundResource(R.drawable.bd_ptwo_normal_pre);
                p2Wired.setBackgroundResource(R.drawable.bd_ptwo_normal);
                p2WifiC.setImageResource(R.mipmap.add_setout_btn_check_pre);
                p2WiredC.setImageResource(R.mipmap.add_setout_btn_check);
            }
        });
        try {
            // If the lookup throws, imm stays null; its one use in onClick is wrapped in a try
            // block for that reason.
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Prefilling happens only before the picker has been used. A 5 GHz connection gives a
        // warning toast instead of a prefilled name.
        if (isFrist) {
            if (isWifi5G()) {
                ToastUtils.MyToast(getString(R.string.connected_5g_wifi));
            } else {
                String ssid = getSSid();
                // Android reports "<unknown ssid>" when it cannot read the SSID; the field is then
                // left as it is.
                if (!"<unknown ssid>".equals(ssid))
                    wifiUsers.setText(ssid);
            }
        }
    }

    /**
     * Returns "" if the Wi-Fi service or connection info is missing. As a side effect, it stores
     * the absolute RSSI in mRssi.
     */
    private String getSSid() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null)
            return "";
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null)
            return "";
        // The signal strength is kept as a positive number, for example -55 dBm becomes 55.
        mRssi = wifiInfo.getRssi();
        mRssi = Math.abs(mRssi);
        String mWifiSSID = wifiInfo.getSSID();
        // Android quotes UTF-8 SSIDs, so "\"Home\"" becomes "Home". A value of two characters or
        // fewer, or one without both quotes, is returned unchanged.
        if (mWifiSSID.length() > 2 && mWifiSSID.startsWith("\"") && mWifiSSID.endsWith("\"")) {
            mWifiSSID = mWifiSSID.substring(1, mWifiSSID.length() - 1);
        }
        return mWifiSSID;
    }

    /**
     * Takes the connection frequency in MHz and treats anything strictly between 4900 and 5900 as
     * 5 GHz. Example: 5180 gives true, 2437 gives false, and 0 (no frequency found) gives false.
     */
    public boolean isWifi5G() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int mFrequency = 0;

        if (Build.VERSION.SDK_INT > 21) {
            // Above API 21 the frequency comes straight from WifiInfo; otherwise the first scan
            // result whose SSID matches is used.
            mFrequency = wifiInfo.getFrequency();
        } else {
            String ssid = wifiInfo.getSSID();
            if (ssid != null && ssid.length() > 2) {
                // Drops the first and last characters to remove the surrounding quotes before
                // comparing with the scan results' SSIDs.
                ssid = ssid.substring(1, ssid.length() - 1);
                List<ScanResult> wifiList;
                for (ScanResult sr : wifiList = wifiManager.getScanResults()) {
                    if (sr.SSID.equals(ssid)) {
                        mFrequency = sr.frequency;
                        break;
                    }
                }
            }
        }
        return mFrequency > 4900 && mFrequency < 5900;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * One handler for all bound views. The option rows and their check icons share cases, so
     * tapping either one selects the same mode.
     */
    @OnClick({R.id.wifi_back, R.id.wifi_tip, R.id.wifi_go, R.id.wifi_name_hint, R.id.wifi_users, R.id.wifi_pwd_hint,
            R.id.p2_wifi, R.id.p2_wifi_c, R.id.p2_wired, R.id.p2_wired_c})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wifi_back:
                initDialog();
                break;
            case R.id.wifi_tip:
                // Debounces double taps so the help page is not opened twice.
                if (Utils.isFastClick())
                    return;
                Intent helpIntent = new Intent(AddPTwoNetWorkActivity.this, HelpTipWebActivity.class);
                // 优先配网方式
                helpIntent.putExtra("wifi_demand", AddDeviceTypeManager.getInstance().getDevInfoStateBean().getProduct_config().getWifi_demand());
                startActivity(helpIntent);
                break;

            case R.id.p2_wifi:
            case R.id.p2_wifi_c:
                netTip = 1;
                p2Wifi.setBackgroundResource(R.drawable.bd_ptwo_normal_pre);
                p2Wired.setBackgroundResource(R.drawable.bd_ptwo_normal);
                p2WifiC.setImageResource(R.mipmap.add_setout_btn_check_pre);
                p2WiredC.setImageResource(R.mipmap.add_setout_btn_check);
                break;

            case R.id.p2_wired:
            case R.id.p2_wired_c:
                try {
                    // The keyboard is hidden first. Otherwise the global layout listener would
                    // still see it open and switch the selection straight back to Wi-Fi.
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                } catch (Exception e) {
                    e.printStackTrace();
                }
                netTip = 2;
                p2Wifi.setBackgroundResource(R.drawable.bd_ptwo_normal);
                p2Wired.setBackgroundResource(R.drawable.bd_ptwo_normal_pre);
                p2WifiC.setImageResource(R.mipmap.add_setout_btn_check);
                p2WiredC.setImageResource(R.mipmap.add_setout_btn_check_pre);
                break;

            case R.id.wifi_go:
                // netTip decides the path: 1 validates the Wi-Fi fields, 2 starts wired setup.
                if (netTip == 1) {
                    initWifiConnect();
                } else if (netTip == 2) {
                    // A non-empty TYPE_P2_SN means the device serial is already known. It is
                    // copied into Constants.sn and the set-net screen opens, and this activity
                    // finishes. With no serial, the QR scanner opens in wired-bind mode and this
                    // activity stays on the back stack.
                    if (!"".equals(Constants.TYPE_P2_SN)) {
                        if (addDevHelper == null)
                            return;
                        if (Utils.isFastClick())
                            return;

                        Constants.sn = Constants.TYPE_P2_SN;
                        Intent xintent = new Intent(AddPTwoNetWorkActivity.this, AddPTwoSetNetActivity.class);
                        xintent.putExtra("devSn", Constants.sn);
                        startActivity(xintent);
                        finish();
                    } else {
                        // This branch uses a separate debounce helper from the serial branch
                        // above.
                        if (Utils.isFastClick2000())
                            return;

                        Intent intent = new Intent(AddPTwoNetWorkActivity.this, AddQRcodeActivity.class);
                        intent.putExtra("isWiredAdd", true);
                        intent.putExtra("isScanBind", true);
                        startActivity(intent);
                    }
                }

                break;

            case R.id.wifi_name_hint:
            case R.id.wifi_users:
                // Tapping the network name also switches the selection to Wi-Fi before any picker
                // opens.
                netTip = 1;
                p2Wifi.setBackgroundResource(R.drawable.bd_ptwo_normal_pre);
                p2Wired.setBackgroundResource(R.drawable.bd_ptwo_normal);
                p2WifiC.setImageResource(R.mipmap.add_setout_btn_check_pre);
                p2WiredC.setImageResource(R.mipmap.add_setout_btn_check);
                if (Utils.isFastClick())
                    return;

                // With Wi-Fi connected, the in-app picker opens for request 2000, and isFrist is
                // cleared so onResume stops overwriting the name. Without Wi-Fi, a toast appears
                // and the system Wi-Fi picker opens 300 ms later.
                if (isWiFiActive(AddPTwoNetWorkActivity.this)) {
                    isFrist = false;
                    Intent wifiIntent = new Intent(AddPTwoNetWorkActivity.this, ZenlaRiaWifiMainActivity.class);
                    wifiIntent.putExtra("selectAll", true);
                    startActivityForResult(wifiIntent, 2000);
                } else {
                    ToastUtils.MyToastCenter(getResources().getString(R.string.add_nowifi));
                    new Handler().postDelayed(new Runnable() {//delay 300ms
                        @Override
                        public void run() {
                            // 跳转系统的WiFi选择界面
                            Intent intent = new Intent();
                            intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                            startActivity(intent);
                        }
                    }, 300);
                }
                break;

            case R.id.wifi_pwd_hint:
                netTip = 1;
                p2Wifi.setBackgroundResource(R.drawable.bd_ptwo_normal_pre);
                p2Wired.setBackgroundResource(R.drawable.bd_ptwo_normal);
                p2WifiC.setImageResource(R.mipmap.add_setout_btn_check_pre);
                p2WiredC.setImageResource(R.mipmap.add_setout_btn_check);

                // Toggles between plain and masked password text and swaps the eye icon to match.
                if (isHidden) {
                    isHidden = false;
                    wifiPwds.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    wifiPwdHint.setBackgroundResource(R.mipmap.login_icon_open);
                } else {
                    isHidden = true;
                    wifiPwds.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    wifiPwdHint.setBackgroundResource(R.mipmap.login_icon_close);
                }
                // Moves the cursor to the end of the text after the transformation change.
                wifiPwds.setSelection(wifiPwds.getText().toString().length());
                break;
        }
    }

    /**
     * An SSID that is empty after trimming stops with a toast. An empty password asks for
     * confirmation first, using a dialog built once and reused; its positive button calls goNext
     * and its negative button only closes it. Trimming is used only for these checks: a password
     * of two spaces counts as empty, but it is sent unchanged if the user confirms.
     */
    private void initWifiConnect() {
        if (TextUtils.isEmpty(wifiUsers.getText().toString().trim())) {
            ToastUtils.MyToast(getString(R.string.chect_wifi));
        } else {
            if (TextUtils.isEmpty(wifiPwds.getText().toString().trim())) {
                if (ruleAlertDialog == null) {
                    ruleAlertDialog = new RuleAlertDialog(AddPTwoNetWorkActivity.this)
                            .builder()
                            .setCancelable(false)
                            .setTitle(getString(R.string.add_wifi_tip))
                            .setMsg(getString(R.string.add_wifi_title))
                            .setPositiveButton(getString(R.string.add_widi_ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    goNext();
                                }
                            }).setNegativeButton(getString(R.string.label_cancel), null);
                }
                ruleAlertDialog.show();

            } else {
                goNext();
            }
        }
    }

    /**
     * Debounced, then picks the next screen. is14Device sends ssid and password to the
     * QR-code-for-device screen; any other device goes to the sound-wave screen with the same
     * extras. This activity finishes either way.
     */
    private void goNext() {
        if (Utils.isFastClick())
            return;
        if (AddDeviceTypeManager.getInstance().is14Device()) {
            Intent it = new Intent(AddPTwoNetWorkActivity.this, AddQRCodeForDevActivity.class);
            it.putExtra("ssid", wifiUsers.getText().toString());
            it.putExtra("password", wifiPwds.getText().toString());
            startActivity(it);
        } else {
            // 音频配网
            Intent cropIntent = new Intent(AddPTwoNetWorkActivity.this, AddSoundWaveActivity.class);
            cropIntent.putExtra("ssid", wifiUsers.getText().toString());
            cropIntent.putExtra("password", wifiPwds.getText().toString());
            startActivity(cropIntent);
        }
        finish();
    }

    AudioManager audio;

    /**
     * The exit dialog is created once and reused. Its cancel callback removes the sensor Wi-Fi
     * entry for sensor devices, then dismisses the dialog and finishes. It is never shown while
     * the activity is finishing.
     */
    private void initDialog() {
        if (customDialog == null) {
            customDialog = new CustomDialog(AddPTwoNetWorkActivity.this, 3, new CustomDialog.onBtnCancelListener() {
                @Override
                public void onCancel() {
                    if (AddDeviceTypeManager.getInstance().isSensorDev()) {
                        WifiUtils.removeSensorWifi(AddPTwoNetWorkActivity.this);
                    }
                    customDialog.dismiss();
                    finish();
                }
            });
            if (!isFinishing())
                customDialog.show();
        } else {
            if (!isFinishing())
                customDialog.show();
        }
    }

    private int mRssi;
    private String mWifiName;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's reply counts: request 2000 with result 200, carrying the chosen name
        // in "wifiName".
        if (requestCode == 2000 && resultCode == 200) {
            if (data != null) {
                LogUtil.i("HJZ", data.getStringExtra("wifiName"));
                mWifiName = data.getStringExtra("wifiName");
                wifiUsers.setText(mWifiName);
            }
        }
    }

    /**
     * Back shows the exit confirmation instead of closing. The volume keys adjust the music stream
     * with UI and sound feedback, and all three keys are consumed by returning true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                initDialog();
                return true;

            case KeyEvent.KEYCODE_VOLUME_UP:// 调节音量
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate, releases the helper, dismisses any loading dialog
        // and clears the static instance.
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
        if (addDevHelper != null)
            addDevHelper.onDestory();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        instance = null;
    }

    Dialog dialog;

    /**
     * Routes by result code. 2000 opens the success screen and 5001 opens the exclamation screen
     * with Constants.sn, and both clear TYPE_P2_SN. Any other code, or a null result, opens the
     * failure screen with netTip and keeps TYPE_P2_SN. Every branch finishes this activity.
     */
    @Override
    public void onSucc(BaseBean baseBean) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (baseBean != null) {
            if (baseBean.getCode() == 2000) {
                ToastUtils.MyToastCenter(getString(R.string.add_addsuccess));
                Intent intent = new Intent(AddPTwoNetWorkActivity.this, AddDeviceSucActivity.class);
                startActivity(intent);
                Constants.TYPE_P2_SN = "";
                finish();
            } else if (baseBean.getCode() == 5001) {
                Intent it = new Intent(AddPTwoNetWorkActivity.this, AddDeviceExclamationActivity.class);
                it.putExtra("devSn", Constants.sn);
                startActivity(it);
                Constants.TYPE_P2_SN = "";
                finish();
            } else {
                Intent intent = new Intent(AddPTwoNetWorkActivity.this, AddDeviceFailedActivity.class);
                intent.putExtra("netTip", netTip);
                startActivity(intent);
                finish();
            }

        } else {
            Intent intent = new Intent(AddPTwoNetWorkActivity.this, AddDeviceFailedActivity.class);
            intent.putExtra("netTip", netTip);
            startActivity(intent);
            finish();
        }

    }

    boolean isOnline;

    @Override
    public void onSuccState(DevInfoStateBean devInfoStateBean) {
        if (devInfoStateBean != null) {
            if ("invalid sn".equals(devInfoStateBean.getMsg())) {
                LogUtil.i("DevInfoHelper", "invalid sn");
                ToastUtils.MyToastBottom(getString(R.string.qr_invalid));
            } else if (devInfoStateBean.getCode() == 2000) {
                if (devInfoStateBean.getOnline() == 0) {
                    isOnline = false;
                    if (addDevHelper != null)
                        addDevHelper.addDeviceData(Constants.TYPE_P2_SN, Constants.VN, 2, Constants.Lon, Constants.Lat);
                } else {
                    isOnline = true;
                    if (addDevHelper != null)
                        addDevHelper.addDeviceData(Constants.TYPE_P2_SN, Constants.VN, 2, Constants.Lon, Constants.Lat);
                }
            } else {
                initDevLineStateFailed();
            }
        } else {
            initDevLineStateFailed();
        }

    }

    /**
     * Shared failure path: dismisses any loading dialog, shows a network toast, opens the failure
     * screen with the current netTip and finishes.
     */
    private void initDevLineStateFailed() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        ToastUtils.MyToastCenter(getString(R.string.net_noperfect));
        Intent intent = new Intent(AddPTwoNetWorkActivity.this, AddDeviceFailedActivity.class);
        intent.putExtra("netTip", netTip);
        startActivity(intent);
        finish();
    }

    @Override
    public void onError(String s) {
        // Errors from either helper take the same failure path as a bad device state.
        initDevLineStateFailed();
    }

    /**
     * Type 1 is ConnectivityManager.TYPE_WIFI. Returns true as soon as any Wi-Fi entry is
     * connected, and false when the service or its list is missing.
     */
    public boolean isWiFiActive(Context context) {
        ConnectivityManager ConnMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(ConnMgr != null) {
            NetworkInfo[] networkInfos = ConnMgr.getAllNetworkInfo();
            if(networkInfos != null) {
                for(int i = 0; i < networkInfos.length; ++i) {
                    if(networkInfos[i].getType() == 1 && networkInfos[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Sets Constants.netWakeType to 1 for an active Wi-Fi connection and 0 for mobile, then
     * returns true. Any other type, no connection, or an exception returns false and leaves
     * netWakeType unchanged.
     */
    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    Constants.netWakeType = 1;
                    return true;
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    Constants.netWakeType = 0;
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }
}
