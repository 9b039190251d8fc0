/*
 * Shows a device's network details (link type, signal percentage, IP address, masked server IP and
 * a suggestion text), taken from a WifiSignBean passed in the intent or fetched through
 * DeviceBaseInfoManager. onCreate reads the device and the optional bean, restores the breathing
 * switch from SharedPreferUtils and hides rows by device type. With a bean it renders at once;
 * without one, refreshWifiState shows the loading dialog and requests base info, and the callback
 * caches the bean as JSON and renders it. Battery devices register with MNRingProcessor and run a
 * keep-alive timer, and OnDevOnline restarts it and requests the data again. On back, the last
 * signal value is returned with result code 20.
 */
package com.cyravio.camera.activity.devconfiguration;

import MNSDK.MNJni;
import MNSDK.MNRingProcessor;
import MNSDK.inface.IMNRingFace;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dev.config.DevSetInterface;
import com.dev.config.DeviceBaseInfoManager;
import com.google.gson.Gson;
import com.prilalix.player.tools.AbilityTools;
import com.cyravio.camera.DevApi;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.WifiSignBean;
import com.cyravio.camera.presenter.DoorWakeUpHeper;
import com.cyravio.camera.presenter.viewinface.DoorWakeUpView;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.PatternVerify;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.views.StartdevLive;
import com.cyravio.camera.widget.MTimerTask;

/**
 * 设备Wifi强度界面
 **/

public class DevWifiInfoActivity extends BaseActivity implements DevSetInterface.DeviceBaseInfoCallBack, BaseActivity.OnBackClickListener, IMNRingFace, DoorWakeUpView {

    /**
     * Switch image whose tag holds "on" or "off"; onClick reads the tag, not the image, to decide
     * the next state.
     */
    @BindView(R.id.breathing_wifi)
    ImageView breathingWifi;
    @BindView(R.id.net_type)
    TextView netType;
    @BindView(R.id.net_tips)
    TextView netTips;
    @BindView(R.id.textView1s)
    TextView textView1s;
    @BindView(R.id.tip_wifi_type)
    LinearLayout tipWifiType;
    /**
     * Hidden for 4G devices, for type 4 and when the device reports a wired link (linkMode 2).
     */
    @BindView(R.id.net_swtch)
    RelativeLayout netSwtch;
    @BindView(R.id.tv_gmobule)
    TextView tvGmobule;
    @BindView(R.id.wifi_quality)
    TextView wifiQuality;
    /**
     * Stays in its layout default until a 4G device reports a signal quality above 0.
     */
    @BindView(R.id.ll_quality_tip)
    LinearLayout llQualityTip;
    @BindView(R.id.wifi_singal)
    TextView wifiSingal;
    @BindView(R.id.tv_wifi)
    TextView tvWifi;
    @BindView(R.id.bt_save_album)
    Button btSaveAlbum;
    /**
     * Despite its name, setWifiSingal writes the device's IP address here.
     */
    @BindView(R.id.tv_network_delay_view)
    TextView tvNetworkDelayView;
    /**
     * Receives the server IP from getDevEts with its middle two octets masked, or a "not
     * available" text.
     */
    @BindView(R.id.tv_connect_server_view)
    TextView tvConnectServerView;
    @BindView(R.id.tv_suggest_view)
    TextView tvSuggestView;
    @BindView(R.id.tv_network_type_view)
    TextView tvNetworkTypeView;


    @BindView(R.id.ll_singnal_lay)
    LinearLayout llSingnalLay;

    @BindView(R.id.ll_other_info)
    LinearLayout llOtherInfo;

    private String TAG = DevWifiInfoActivity.class.getSimpleName();
    /**
     * Released and set to null in onDestroy, so OnDevOnline checks it for null before use.
     */
    private DeviceBaseInfoManager baseInfoManager;
    /**
     * Set to null in onDestroy; dimiss guards against that.
     */
    private LoadingDialog loadingDialog;
    private WifiSignBean mWifiSignBean;
    private DevicesBean mDevicesBean;
    /**
     * Created only for battery devices, so it stays null for the others.
     */
    private DoorWakeUpHeper doorWakeUpHeper;
    /**
     * Created only for battery devices; it is started when the device is online (state 1) and
     * stopped in onDestroy.
     */
    private MTimerTask keepLiveTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_dev_wifi_info);
        setTvTitle(getString(R.string.tv_internet_Information));
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.style_blue_2_color);

        baseInfoManager = new DeviceBaseInfoManager(this);
        setBackClickListener(this);

        // The caller must pass a "devicesBean" extra, since getSn() is called on it a few lines
        // below.
        mDevicesBean = (DevicesBean) getIntent().getSerializableExtra("devicesBean");

        AbilityTools.isNewProtocol(mDevicesBean, true);

        // The switch state is stored per device serial under "devWifiSignal" and defaults to "on"
        // when nothing is saved yet.
        String devSignalState = SharedPreferUtils.read("devWifiSignal", mDevicesBean.getSn(), "on");
        // 开关的tag与保存的状态保持一致，点击时据此切换
        if ("on".equals(devSignalState)) {
            breathingWifi.setImageResource(R.mipmap.st_switch_on);
            breathingWifi.setTag("on");
        } else {
            breathingWifi.setImageResource(R.mipmap.st_switch_off);
            breathingWifi.setTag("off");
        }


        // 4G devices relabel the signal section and hide the tip and the switch row.
        if (AbilityTools.isFourGEnable(mDevicesBean)) {
            tvWifi.setText(getString(R.string.net_sign));
            netTips.setText(getString(R.string.net_tip));
            textView1s.setText(getString(R.string.net_4g_tip));
            netTips.setVisibility(View.GONE);
            netSwtch.setVisibility(View.GONE);
        }

        if (mDevicesBean.getType() == 4) {
            netTips.setVisibility(View.GONE);
            netSwtch.setVisibility(View.GONE);
        }
        if (mDevicesBean.getType() == 11) {
            //门铃不显示网络类型这栏
            tipWifiType.setVisibility(View.GONE);
        }

        mWifiSignBean = (WifiSignBean) getIntent().getSerializableExtra("wifiSignBean");


        // Battery devices get ring callbacks (OnDevOnline) and a wake helper preloaded with this
        // serial's wake data.
        if (AbilityTools.isBatteryDev(mDevicesBean)) {
            //低功耗设备保活
            MNRingProcessor.getInstance().register(this);
            doorWakeUpHeper = new DoorWakeUpHeper(this);
            //获取当前设备的唤醒密钥
            doorWakeUpHeper.setDoorWakeUpData(mDevicesBean.getSn());
            keepLiveTask = new MTimerTask(new MTimerTask.OnTimerListener() {
                @Override
                public void OnTimerRun() {
                    LogUtil.i("HJZ", "WakeTip keepLiveTask == 5秒发一次保活");
                    // Each timer tick sends DevApi.keeplive to the device over the message tunnel.
                    MNJni.RequestWithMsgTunnel(mDevicesBean.getSn(), DevApi.keeplive);
                }

                @Override
                public void OnTimerFinished() {

                }
            });

            // Online state 2 only lengthens the dialog timeout to 60000 ms; state 1 starts the
            // keep-alive with a 5000 ms argument; any other state does neither.
            if (mDevicesBean.getOnline() == 2) {
                loadingDialog.setTimeOut(60 * 1000);
            } else if (mDevicesBean.getOnline() == 1) {
                keepLiveTask.postDelayed(5 * 1000, 0);
            }
        }

        // A bean from the intent is rendered without showing the dialog; the server IP is still
        // fetched in the background.
        if (null != mWifiSignBean) {
            getDevEts();
            setWifiSingal(mWifiSignBean);
        }else{
            refreshWifiState();
        }

    }

    /**
     * Runs off the UI thread: links to the device, waits 200 ms, reads its server info through
     * MNJni, then posts the display step back to the UI thread. It is called again on refresh and
     * on OnDevOnline, each call starting a new thread.
     */
    private void getDevEts() {
        new Thread(() -> {
            // 耗时操作放在子线程中
            try {

                if(null == mDevicesBean){
                    return;
                }
                // The second argument is true whenever the device's authority is non-zero.
                StartdevLive.goLink(mDevicesBean.getSn(), mDevicesBean.getAuthority() != 0);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                MNJni.MNServerInfo serverInfo = new MNJni.MNServerInfo();
                serverInfo = MNJni.GetDeviceServerInfo(mDevicesBean.getSn(), serverInfo);
                final MNJni.MNServerInfo finalServerInfo = serverInfo;

                    runOnUiThread(() -> {

                        // Type 3 devices skip the whole server row update.
                        if(mDevicesBean.getType() != 3){
                            LogUtil.i(TAG,"MNServerInfo dev EtsIP:"+ finalServerInfo.EtsIP);
                            LogUtil.i(TAG,"MNServerInfo dev IdmIP:"+ finalServerInfo.IdmIP);
                            LogUtil.i(TAG,"MNServerInfo dev p2p type:"+ finalServerInfo.P2pType);
                            String mIDMDomain = finalServerInfo.IdmDomain;
                            String mETSDomain = finalServerInfo.EtsDomain;
                            LogUtil.i(TAG,"MNServerInfo dev ets domain:"+ mETSDomain);
                            LogUtil.i(TAG,"MNServerInfo dev idm domain:"+ mIDMDomain);

                            String ip = finalServerInfo.EtsIP;
                            // A missing IP becomes the text "null", so isLegalIp rejects it and
                            // the "not available" text is shown.
                            if (null== ip) { ip = "null";}
                            if(PatternVerify.isLegalIp(ip)){
                                String[] split = ip.split("\\.");
                                // Keeps only the first and last octets, so a.b.c.d is shown as
                                // a.*.*.d.
                                ip = split[0]+".*.*."+split[3];
                                tvConnectServerView.setText(ip);
                            }else{
                                tvConnectServerView.setText(getString(R.string.net_not_get));
                            }
                        }

                    });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Renders only when the bean reports success and carries params. It stores the signal in the
     * field, shows the Wi-Fi id, the signal percentage and the IP, and fills in the rest only if
     * the bean's device serial matches this device. It then picks a suggestion text by device
     * kind.
     */
    private void setWifiSingal(WifiSignBean wifiSignBean) {
        if (wifiSignBean.isResult() && null != wifiSignBean.getParams()) {
            try {
                String ipAddr = wifiSignBean.getParams().getIpAddr();
                signal = wifiSignBean.getParams().getWifiSignal();
                tvNetworkTypeView.setText(wifiSignBean.getParams().getWifiId());
                wifiSingal.setText(signal + "%");
                tvNetworkDelayView.setText(ipAddr);
                LogUtil.i(TAG,ipAddr + ",," + signal);

                if (mDevicesBean.getSn().equals(wifiSignBean.getParams().getDeviceSn())) {
                    int linkMode = wifiSignBean.getParams().getLinkMode();

                    // linkMode 2 is wired, 1 keeps the Wi-Fi id already shown, 3 or 4 is mobile,
                    // and any other value shows the Wi-Fi id again.
                    if (linkMode == 2) {
                        //有线
                        tvNetworkTypeView.setText(getString(R.string.net_type_Cable));
                        netTips.setVisibility(View.GONE);
                        netSwtch.setVisibility(View.GONE);
                    } else if (linkMode == 1) {
                        //Wifi

                    } else if (linkMode == 3 || linkMode == 4) {
                        //移动网络
                        if (AbilityTools.is5GEnable(mDevicesBean)) {
                            tvNetworkTypeView.setText(getString(R.string.g5_traffic));
                        } else {
                            tvNetworkTypeView.setText(getString(R.string.net_type_mobile));
                        }
                    }else {
                        //wifi
                        tvNetworkTypeView.setText(wifiSignBean.getParams().getWifiId());
                    }

                    String version = wifiSignBean.getParams().getGmoduleVer();
                    // A null or empty module version leaves tvGmobule unchanged.
                    if (version != null && !"".equals(version)) {
                        if (AbilityTools.is5GEnable(mDevicesBean)) {
                            tvGmobule.setText(getString(R.string.g5_traffic) + version);
                        } else {
                            tvGmobule.setText(getString(R.string.net_gmogl) + version);
                        }
                    }
                    if (AbilityTools.isFourGEnable(mDevicesBean)) {
                        if (wifiSignBean.getParams().getSignalQuality() > 0) {
                            llQualityTip.setVisibility(View.VISIBLE);
                            int quality = wifiSignBean.getParams().getSignalQuality();
                            wifiQuality.setText(quality + "%");

                            int temp = 0;
                            // The lower of the signal and the quality decides the text; for
                            // example, signal 50 and quality 30 give 30, which falls below 33, so
                            // network1 is shown.
                            if (signal < quality) {
                                temp = signal;
                            } else {
                                temp = quality;
                            }

                            if (temp >= 42) {
                                tvSuggestView.setText(R.string.tv_current_wifi_network3);
                            } else if (temp >= 33) {
                                tvSuggestView.setText(R.string.tv_current_wifi_network2);
                            } else if (temp >= 24) {
                                tvSuggestView.setText(R.string.tv_current_g_network1);
                            } else {
                                tvSuggestView.setText(R.string.tv_current_g_network1);
                            }
                        } else if (signal >= 42) {
                            tvSuggestView.setText(R.string.tv_current_wifi_network3);
                        } else if (33 <= signal && signal < 42) {
                            tvSuggestView.setText(R.string.tv_current_wifi_network2);
                        } else if (24 <= signal && signal < 33) {
                            tvSuggestView.setText(R.string.tv_current_g_network1);
                        } else if (signal < 24) {
                            tvSuggestView.setText(R.string.tv_current_g_network1);
                        }
                    } else if (mDevicesBean.getType() == 10) {
                        // For type 10 a wired link is shown as 100% with the best suggestion;
                        // otherwise the Wi-Fi thresholds 67/75 apply.
                        if (linkMode == 2) {
                            wifiSingal.setText("100%");
                            tvSuggestView.setText(R.string.tv_current_wifi_network3);
                        } else {
                            // Example: 60 gives network1, 70 gives network2, 78 and anything from
                            // 80 up give network3.
                            if (signal < 67) {
                                tvSuggestView.setText(R.string.tv_current_wifi_network1);
                            } else if (67 <= signal && signal < 75) {
                                tvSuggestView.setText(R.string.tv_current_wifi_network2);
                            } else if (75 <= signal && signal < 80) {
                                tvSuggestView.setText(R.string.tv_current_wifi_network3);
                            } else {
                                tvSuggestView.setText(R.string.tv_current_wifi_network3);
                            }
                        }

                    } else if (mDevicesBean.getType() == 4) {
                        if (signal < 67) {
                            tvSuggestView.setText(R.string.tv_current_wifi_network1);
                        } else if (67 <= signal && signal < 75) {
                            tvSuggestView.setText(R.string.tv_current_wifi_network2);
                        } else if (75 <= signal && signal < 80) {
                            tvSuggestView.setText(R.string.tv_current_wifi_network3);
                        } else {
                            tvSuggestView.setText(R.string.tv_current_wifi_network3);
                        }
                    } else {
                        if (signal < 67) {
                            tvSuggestView.setText(R.string.tv_current_wifi_network1);
                        } else if (67 <= signal && signal < 75) {
                            tvSuggestView.setText(R.string.tv_current_wifi_network2);
                        } else if (75 <= signal && signal < 80) {
                            tvSuggestView.setText(R.string.tv_current_wifi_network3);
                        } else {
                            tvSuggestView.setText(R.string.tv_current_wifi_network3);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Last signal from setWifiSingal, 0 until a bean is rendered; it is returned as "devSignal"
     * when the screen closes.
     */
    int signal;

    /**
     * The switch flips its tag, its image and the stored per-device value together; the button
     * requests fresh data.
     */
    @OnClick({R.id.breathing_wifi, R.id.bt_save_album})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.breathing_wifi:
                String state = (String) breathingWifi.getTag();
                if ("on".equals(state)) {
                    SharedPreferUtils.write("devWifiSignal", mDevicesBean.getSn(), "off");
                    breathingWifi.setImageResource(R.mipmap.st_switch_off);
                    breathingWifi.setTag("off");
                } else {
                    SharedPreferUtils.write("devWifiSignal", mDevicesBean.getSn(), "on");
                    breathingWifi.setImageResource(R.mipmap.st_switch_on);
                    breathingWifi.setTag("on");
                }
                break;
            case R.id.bt_save_album:
                this.refreshWifiState();
                break;
        }
    }

    private void refreshWifiState(){

        // A type 17 device in online state 2 only triggers the wake flow and waits up to 60 s;
        // data is requested once OnDevOnline fires.
        if (mDevicesBean.getType() == 17 && mDevicesBean.getOnline() == 2) {
            loadingDialog.setTimeOut(60 * 1000);
            loadingDialog.setLoadingTVText(getString(R.string.dev_iswake));
            doorWakeUpHeper.setDoorWakeUpData(mDevicesBean.getSn());
            loadingDialog.show();
        } else {
            loadingDialog.show();
            getDevEts();
            baseInfoManager.GetDeviceBaseInfo(mDevicesBean.getSn());
        }
    }

    public void dimiss() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Stops the keep-alive, unregisters the ring callbacks for battery devices, and asks
     * HomeActivity, if present, to refresh.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (baseInfoManager != null) {
            baseInfoManager.onRelease();
            baseInfoManager = null;
        }

        if (null != keepLiveTask) {
            keepLiveTask.stopPostDelay();
        }

        if (mDevicesBean != null && AbilityTools.isBatteryDev(mDevicesBean)) {
            MNRingProcessor.getInstance().unregister(this);
        }

        if (null != HomeActivity.getInstance()) {
            HomeActivity.getInstance().refreshNotify();
        }
    }

    @Override
    public void onGetDeviceBaseInfoCallBack(WifiSignBean wifiSignBean) {

        dimiss();
        // Caches the bean as JSON under "device_wifi_signal" for this serial before rendering it.
        SharedPreferUtils.write("device_wifi_signal", mDevicesBean.getSn(), new Gson().toJson(wifiSignBean));
        setWifiSingal(wifiSignBean);
    }

    @Override
    public void onGetDeviceBaseInfoCallBackErr() {
        dimiss();
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    /**
     * Returning true consumes the back key after setting the same result as onBackClick.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            Intent intent = new Intent();
            intent.putExtra("devSignal", signal);
            DevWifiInfoActivity.this.setResult(20, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackClick() {
        Intent intent = new Intent();
        intent.putExtra("devSignal", signal);
        DevWifiInfoActivity.this.setResult(20, intent);
        finish();
    }

    @Override
    public void OnRingCall(String sn, int calltype) {

    }

    /**
     * Ignores sn and state: each call marks this device online, restarts the keep-alive if one
     * exists, and fetches both server and base info again.
     */
    @Override
    public void OnDevOnline(String sn, int state) {
        mDevicesBean.setOnline(1);
        if (null != keepLiveTask) {
            keepLiveTask.postDelayed(5 * 1000, 0);
        }
        getDevEts();
        if (null != baseInfoManager) {
            baseInfoManager.GetDeviceBaseInfo(mDevicesBean.getSn());
        }

    }

    @Override
    public void onDooorWakeSuc() {

    }

    @Override
    public void onDoorWakeFailed(String mCurrentSN) {

    }
}
