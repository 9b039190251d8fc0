/*
 * Collects the Wi-Fi name and password that a device should join, then passes them to
 * AddSoundWaveActivity and finishes. Until the user picks a network from the list, each resume
 * reads the phone's current connection: on the 5 GHz band it shows a warning toast, otherwise it
 * prefills the name field. Tapping the name field opens the system Wi-Fi picker when no Wi-Fi is
 * connected; otherwise it opens a network list whose result (request 2000, result 200, extra
 * "wifiName") fills the field. The back button and the back key both go through a confirm dialog
 * before finishing, and a static reference set in onCreate and cleared in onDestroy exposes the
 * live instance.
 */
package com.cyravio.camera.activity.adddev;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.personal.MobileWifiInfoActivity;
import com.cyravio.camera.dialog.CustomDialog;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.StatusBarUtil;
import com.cyravio.camera.utils.StatusUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.utils.Utils;
import com.cyravio.camera.views.CustomTextView;
import com.cyravio.camera.widget.RuleAlertDialog;
import com.zenlaria.wifi.cfg.activity.ZenlaRiaWifiMainActivity;
import com.zenlaria.wifi.cfg.utils.WifiUtils;

import java.util.List;

public class AddWifiLoginActivity extends Activity {

    /**
     * Tag for the SSID log lines written in getSSid.
     */
    private static String TAG = AddWifiLoginActivity.class.getSimpleName() ;

    @BindView(R.id.wifi_back)
    ImageView wifiBack;
    @BindView(R.id.wifi_title)
    LinearLayout wifiTitle;
    @BindView(R.id.wifi_top)
    RelativeLayout wifiTop;
    @BindView(R.id.wifi_check)
    LinearLayout wifiCheck;
    @BindView(R.id.wifi_users)
    EditText wifiUsers;
    @BindView(R.id.wifi_name_hint)
    ImageView wifiNameHint;
    @BindView(R.id.wifi_name_ll)
    LinearLayout wifiNameLl;
    @BindView(R.id.wifi_pwds)
    EditText wifiPwds;
    @BindView(R.id.wifi_pwd_hint)
    ImageView wifiPwdHint;
    @BindView(R.id.wifi_pwd_ll)
    LinearLayout wifiPwdLl;
    @BindView(R.id.wifi_tip)
    CustomTextView wifiTip;
    @BindView(R.id.wifi_go)
    Button wifiGo;
    @BindView(R.id.activity_wifi_login)
    RelativeLayout activityWifiLogin;
    @BindView(R.id.wifi_net)
    TextView wifiNet;

    /**
     * Holds the live instance: set in onCreate, cleared in onDestroy, and null outside that span.
     */
    private static AddWifiLoginActivity addWifiLoginActivity ;

    /**
     * Magnitude of the signal strength, stored by getSSid; for example, -62 dBm is stored as 62.
     */
    private int mRssi;
    /**
     * Last network name returned by the list activity in onActivityResult.
     */
    private String mWifiName;
    AudioManager audio;
    /**
     * Stays true until the user opens the network list. onActivityResult runs before onResume, so
     * leaving it true would let onResume overwrite the picked name with the current SSID.
     */
    private Boolean isFrist = true;
    /**
     * Tracks whether the password is masked; flipped by each tap on wifi_pwd_hint.
     */
    private Boolean isHidden = true;
    /**
     * Built lazily on the first empty-password submit and reused afterwards.
     */
    private RuleAlertDialog ruleAlertDialog;
    /**
     * Exit-confirm dialog, built lazily by initDialog.
     */
    CustomDialog customDialog;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks views up
        // inside it; wifiTop must be bound before setPaddingSmart reads it.
        setContentView(R.layout.activity_wifi_login);
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this,true);
        StatusBarUtil.setPaddingSmart(this,wifiTop);
        // Registers with the application's activity stack; onDestroy removes it again.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        addWifiLoginActivity = this ;
        // 初始化
        audio= (AudioManager) getSystemService(Context.AUDIO_SERVICE);

    }


    /**
     * Returns null before onCreate or after onDestroy, so callers must check.
     */
    public static AddWifiLoginActivity getInstance(){
        return addWifiLoginActivity ;
    }

    /**
     * 获取连接WIFI的名称
     */
    private String getSSid() {
        // The application context is used to read the current connection.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if(wifiManager!=null){
            WifiInfo mWifiInfo = wifiManager.getConnectionInfo();
            if(mWifiInfo!=null){
                // Called for its side effect on mRssi, alongside returning the name.
                mRssi = Math.abs(mWifiInfo.getRssi());
                String mSsid = mWifiInfo.getSSID();
                // 解决WiFi SSID字符串含有双引号的问题
                if (mSsid.length() > 2 && mSsid.startsWith("\"") && mSsid.endsWith("\"")) {
                    LogUtil.i(TAG, mSsid.substring(1, mSsid.length() - 1));
                    // Strips the surrounding quotes: the quoted form of HomeNet has 9 characters,
                    // and substring(1, 8) yields HomeNet.
                    return mSsid.substring(1, mSsid.length() - 1);
                } else {
                    LogUtil.i(TAG, mSsid);
                    // Unquoted values, including the platform's "<unknown ssid>" placeholder, are
                    // returned unchanged.
                    return mSsid;
                }
            }else{
                // An empty string here ends up written into the name field by onResume.
                return "" ;
            }
        }else{
            return "" ;
        }
    }


    /**
     * Decides the band from the connection frequency in MHz; it returns false when no manager is
     * available.
     */
    public boolean isWifi5G(){
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if(wifiManager==null){
            return false ;
        }
        int frequency = 0 ;
        WifiInfo wifi = wifiManager.getConnectionInfo();
        // Above API 21 the frequency is read directly; on older versions it is looked up in the
        // scan results by name.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
            frequency = wifi.getFrequency();
        } else {
            // 从扫描结果中查找当前连接WiFi的频率
            String ssid = wifi.getSSID();
            // Two characters or fewer cannot hold a quoted name, so it is treated as not 5 GHz.
            if (ssid == null || ssid.length() <= 2) {
                return false;
            }
            // Strips the quotes so the name matches the unquoted SSID in the scan results.
            ssid = ssid.substring(1,ssid.length()-1) ;
            List<ScanResult> results = wifiManager.getScanResults();
            // The first scan result with a matching name wins; if none matches, frequency stays 0
            // and the result is false.
            for (ScanResult result : results) {
                if (result.SSID.equals(ssid)){
                    frequency = result.frequency ;
                    break;
                }
            }
        }
        //确定路由接入频率在2.4G或5G
        if(frequency > 4900 && frequency < 5900){
            return true ;
        }else{
            return false ;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first display and on every return until the network list has been opened.
        if(isFrist){
            if(isWifi5G()){
                ToastUtils.MyToast(getString(R.string.connected_5g_wifi));
            }else{
              String name = getSSid();
              // Leaves the field untouched when the platform cannot report the name.
              if(!"<unknown ssid>".equals(name)){
                  wifiUsers.setText(name);
              }
            }
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(addWifiLoginActivity!=null){
            addWifiLoginActivity = null ;
        }
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }
    /**
     * Receives clicks from the seven views wired by the view binding.
     */
    @OnClick({R.id.wifi_back, R.id.wifi_users, R.id.wifi_name_hint, R.id.wifi_pwd_hint, R.id.wifi_tip, R.id.wifi_go, R.id.wifi_net})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wifi_back:
                initDialog();
                break;
            case R.id.wifi_users:
            case R.id.wifi_name_hint:
                // Returns early when Utils.isFastClick reports a repeated tap.
                if (Utils.isFastClick()) {
                    return;
                }
                if (!isWiFiActive(this)) {
                    ToastUtils.MyToastCenter(getResources().getString(R.string.add_nowifi));
                    // The system Wi-Fi picker opens 300 ms after the toast is posted.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent();
                            intent.setAction(android.net.wifi.WifiManager.ACTION_PICK_WIFI_NETWORK);
                            startActivity(intent);
                        }
                    }, 300);  //延迟300毫秒执行的代码
                } else {
                    // Cleared before the list opens so the next onResume keeps the name the list
                    // returns.
                    isFrist = false;
                    Intent intent = new Intent(AddWifiLoginActivity.this, ZenlaRiaWifiMainActivity.class);
                    intent.putExtra("selectAll", true);
                    startActivityForResult(intent, 2000);
                }
                break;

            case R.id.wifi_pwd_hint:
                if (isHidden) {
                    isHidden = false;
                    //显示密码
                    wifiPwds.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    wifiPwdHint.setBackgroundResource(R.mipmap.login_icon_open);
                } else {
                    isHidden = true;
                    //隐藏密码

                    wifiPwds.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    wifiPwdHint.setBackgroundResource(R.mipmap.login_icon_close);

                }
                // Moves the cursor to the end of the text after the masking mode changes.
                wifiPwds.setSelection(wifiPwds.getText().toString().length());
                break;
            case R.id.wifi_tip:
                if (Utils.isFastClick()) {
                    return;
                }
                Intent intent=new Intent(AddWifiLoginActivity.this,HelpTipWebActivity.class);
                // Passes the wifi_demand value from the current device's product config to the
                // help page.
                intent.putExtra("wifi_demand",AddDeviceTypeManager.getInstance().getDevInfoStateBean().getProduct_config().getWifi_demand());
                startActivity(intent);
                break;
            case R.id.wifi_go:
                // A name that is empty after trimming stops here with a toast.
                if (TextUtils.isEmpty(wifiUsers.getText().toString().trim())) {
                    ToastUtils.MyToastCenter(getString(R.string.chect_wifi));
                    return;
                }
                // A blank or whitespace-only password needs confirmation: the positive button
                // calls goNext, and the negative button has no listener and only closes the
                // dialog.
                if (TextUtils.isEmpty(wifiPwds.getText().toString().trim())) {

                    if (ruleAlertDialog == null) {
                        ruleAlertDialog = new RuleAlertDialog(this).builder()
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
                break;

            //忘记密码，跳转至连接手机WiFi界面
            case R.id.wifi_net:
                if (Utils.isFastClick()) {
                    return;
                }
                Intent intent1 = new Intent(AddWifiLoginActivity.this, MobileWifiInfoActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Sends the untrimmed field text under "ssid" and "password", then finishes so this screen
     * leaves the back stack.
     */
    private void goNext() {
        if (Utils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(AddWifiLoginActivity.this, AddSoundWaveActivity.class);
        intent.putExtra("ssid", wifiUsers.getText().toString());
        intent.putExtra("password", wifiPwds.getText().toString());
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 from request 2000 counts; other codes or null data keep the field
        // as it is.
        if (requestCode == 2000 && resultCode == 200) {
            if (data != null) {
                mWifiName = data.getStringExtra("wifiName");
                wifiUsers.setText(mWifiName);
            }
        }
    }

    /**
     * Consumes the back key to show the exit dialog, and consumes the volume keys to adjust the
     * music stream with UI and sound feedback; all other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断监听键盘设置
        switch (keyCode) {
            //点击返回按钮
            case KeyEvent.KEYCODE_BACK:
                initDialog();
                return true;
            //点击音量增加件按钮
            case KeyEvent.KEYCODE_VOLUME_UP:
                // 调高声音
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            //点击音量减小件按钮
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);

    }


    /**
     * Creates the dialog once (type 3) and reuses it; showing is skipped while the activity is
     * finishing.
     */
    private void initDialog(){

        if(customDialog == null) {
            customDialog = new CustomDialog(this, 3, new CustomDialog.onBtnCancelListener() {
                @Override
                public void onCancel() {
                    // For sensor devices, WifiUtils.removeSensorWifi runs before the dialog closes
                    // and the activity finishes.
                    if (AddDeviceTypeManager.getInstance().isSensorDev()){
                        WifiUtils.removeSensorWifi(AddWifiLoginActivity.this);
                    }
                    customDialog.dismiss();
                    finish();
                }
            });

            if (!isFinishing()) {
                customDialog.show();
            }
        }else {
            if (!isFinishing()) {
                customDialog.show();
            }
        }
    }

    /**
     * 判断wifi连接状态
     * @param context 应用上下文
     */
    public boolean isWiFiActive(Context context) {

        // Returns true on the first connected network of Wi-Fi type; a missing service or a null
        // array leaves it false.
        boolean isWifiConnect = false;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo networkInfo : info) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        if (networkInfo.isConnected()) {
                            isWifiConnect = true;
                            break;
                        }
                    }
                }
            }
        }
        return isWifiConnect;
    }
}
