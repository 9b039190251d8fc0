/*
 * Shows network details for an NVR device: camera info for each channel in a four-column grid, the
 * device IP address from a base-info request, and a masked server IP. onCreate reads the
 * DevicesBean from the intent, sizes the grid, then calls onViewClicked, which also runs on each
 * press of the refresh button. That call shows the loading dialog, clears two completion flags and
 * starts three requests: NVR channel info, device base info, and a worker thread that fetches
 * server info. The dialog closes only after both manager callbacks have reported, whether they
 * succeed or fail; the server-info thread is not counted.
 */
package com.cyravio.camera.activity.devconfiguration;

import MNSDK.MNJni;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dev.config.DevSetInterface;
import com.dev.config.DeviceBaseInfoManager;
import com.dev.config.NvrInfoManager;
import com.dev.config.bean.NVRIPCInfoBean;
import com.dev.config.bean.NVRIPCResultBean;
import com.cyravio.camera.R;
import com.cyravio.camera.adapter.NvrWifiAdapter;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.WifiSignBean;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.DensityUtil;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.PatternVerify;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.views.StartdevLive;

import java.util.ArrayList;
import java.util.List;

public class DevNvrWifiInfoActivity extends BaseActivity implements DevSetInterface.NVRIPCInfoCallBack, DevSetInterface.DeviceBaseInfoCallBack {
    @BindView(R.id.tv_network_type_view)
    TextView tvNetworkTypeView;
    @BindView(R.id.net_type)
    TextView netType;
    @BindView(R.id.ll_singnal_lay)
    LinearLayout llSingnalLay;
    @BindView(R.id.tv_wifi)
    TextView tvWifi;
    @BindView(R.id.tv_connect_server_view)
    TextView tvConnectServerView;
    @BindView(R.id.tv_network_delay_view)
    TextView tvNetworkDelayView;
    @BindView(R.id.bt_save_album)
    Button btSaveAlbum;
    @BindView(R.id.ll_other_info)
    LinearLayout llOtherInfo;
    @BindView(R.id.vnrWifiLay)
    RecyclerView vnrWifiLay;

    private String TAG = DevNvrWifiInfoActivity.class.getSimpleName();
    NvrWifiAdapter mAdapter;
    DevicesBean mDevice;
    LoadingDialog loadingDialog;
    private NvrInfoManager nvrInfoManager;
    private DeviceBaseInfoManager baseInfoManager;
    private boolean reqNvrInfoFinished = false;
    private boolean reqBaseInfoFinished = false;
    /**
     * Channel count, defaulting to 4 until onCreate replaces it with the device's value; it sets
     * the request array size, the adapter and the grid height.
     */
    private int mChannels = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_dev_nvr_wifi_info);
        setTvTitle(getString(R.string.tv_device_network_information));
        // The flag is static and onDestroy leaves it true, so it is cleared here; otherwise a
        // reopened screen would skip the server IP update.
        isBackFinished = false;
        mDevice = (DevicesBean) getIntent().getSerializableExtra("devicesBean");
        //NVR设备的摄像机位数从0开始
        mChannels = mDevice.getChannels();
        int row = 0;
        vnrWifiLay.setLayoutManager(new GridLayoutManager(this, 4));
        // Starts with no data; onNVRIPCInfoCallBack fills it later.
        mAdapter = new NvrWifiAdapter(this,null,mChannels);
        mAdapter.openLoadAnimation(false);
        vnrWifiLay.setAdapter(mAdapter);
        // Four cells per row, rounded up, e.g. 8 channels give 2 rows of 70dp each
        // (140dp); 6 channels give 2 rows.
        row += (mChannels + 3)/4;
        // The RecyclerView gets a fixed pixel height from the row count, converted from dp.
        vnrWifiLay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, row * DensityUtil.dip2px(this, 70.0F)));

        loadingDialog = new LoadingDialog(this);
        nvrInfoManager = new NvrInfoManager(this);
        baseInfoManager = new DeviceBaseInfoManager(this);
        // The first load reuses the refresh handler.
        onViewClicked();
    }

    @OnClick({R.id.bt_save_album})
    public void onViewClicked() {
        loadingDialog.show();
        // Both flags are cleared so that a refresh keeps the dialog open until both new replies
        // arrive.
        reqNvrInfoFinished = false;
        reqBaseInfoFinished = false;
        // Requests every channel index from 0 to mChannels - 1, e.g. {0,1,2,3} for 4 channels.
        int[] channels = new int[mChannels];
        for (int i = 0; i < mChannels; i++) {
            channels[i] = i;
        }
        nvrInfoManager.getNVRIPCInfo(mDevice.getSn(),channels);
        baseInfoManager.GetDeviceBaseInfo(mDevice.getSn());
        getDevEts();
    }

    private void getDevEts() {
        new Thread(() -> {
            // goLink runs first, then the thread waits 400 ms before the native server-info query;
            // all of this runs off the UI thread, so the wait does not stall the screen.
            StartdevLive.goLink(mDevice.getSn(), mDevice.getAuthority() != 0);
            try {
                Thread.sleep(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            MNJni.MNServerInfo etsInfo = new MNJni.MNServerInfo();
            etsInfo = MNJni.GetDeviceServerInfo(mDevice.getSn(), etsInfo);
            MNJni.MNServerInfo finalEtsInfo = etsInfo;
            runOnUiThread(() -> {
                // The result is dropped if the screen has already been destroyed.
                if (isBackFinished) {
                    return;
                }
                LogUtil.i(TAG, "MNServerInfo dev EtsIP:" + finalEtsInfo.EtsIP);
                LogUtil.i(TAG, "MNServerInfo dev IdmIP:" + finalEtsInfo.IdmIP);
                LogUtil.i(TAG, "MNServerInfo dev p2p type:" + finalEtsInfo.P2pType);
                String IdmServer = finalEtsInfo.IdmDomain;
                String EtsServer = finalEtsInfo.EtsDomain;
                LogUtil.i(TAG, "MNServerInfo dev ets domain:" + EtsServer);
                LogUtil.i(TAG, "MNServerInfo dev idm domain:" + IdmServer);
                // A null IP becomes the text "null", which fails the IP check and leads to the
                // not-available message.
                String EtsServerIP = finalEtsInfo.EtsIP != null ? finalEtsInfo.EtsIP : "null";

                String LegalEtsIP = "";
                if (PatternVerify.isLegalIp(EtsServerIP)) {
                    String[] IPArray = EtsServerIP.split("\\.");
                    LegalEtsIP = IPArray[0] + "." + "*" + "." + "*" + "." + IPArray[3];
                    tvConnectServerView.setText(LegalEtsIP);
                } else {
                    tvConnectServerView.setText(getString(R.string.net_not_get));
                }
            });
        }).start();
    }

    @Override
    public void onNVRIPCInfoCallBack(NVRIPCInfoBean nvripcInfoBean) {
        // Params are copied into a new list before being handed to the adapter; null params leave
        // the grid as it was but still count as a reply.
        if(nvripcInfoBean.getParams() != null){
            List<NVRIPCInfoBean.ChannelBean> datas = new ArrayList<>();
            datas.addAll(nvripcInfoBean.getParams());
            mAdapter.setData(datas);
        }
        reqNvrInfoFinished = true;
        isFinished();
    }

    @Override
    public void onNVRIPCInfoCallBackErr() {
        // An error still counts as a reply, so the dialog can close; a toast then asks the user to
        // retry.
        reqNvrInfoFinished = true;
        isFinished();
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    /**
     * This screen only reads NVR info, so the set-result callbacks do nothing.
     */
    @Override
    public void onSetNVRIPCInfoCallBack(NVRIPCResultBean resultBean) {

    }

    @Override
    public void onSetNVRIPCInfoCallBackErr() {

    }

    @Override
    public void onGetDeviceBaseInfoCallBack(WifiSignBean wifiSignBean) {
        // The IP is written only when the result is true and params exist; otherwise the field
        // keeps its previous text.
        if (wifiSignBean.isResult()) {
            if (wifiSignBean.getParams() != null) {
               String IpAddr = wifiSignBean.getParams().getIpAddr();
                tvNetworkDelayView.setText(IpAddr);
            }
        }
        reqBaseInfoFinished = true;
        isFinished();
    }

    @Override
    public void onGetDeviceBaseInfoCallBackErr() {
        reqBaseInfoFinished = true;
        isFinished();
    }

    /**
     * Called by all four callbacks; it dismisses the dialog only once both flags are true,
     * whichever reply comes last.
     */
    private void isFinished() {
        if (reqNvrInfoFinished && reqBaseInfoFinished) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Static, so every instance of this screen shares it.
     */
    private static boolean isBackFinished;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isBackFinished = true;
        // Closes the dialog in case replies are still pending, then releases both managers and
        // nulls them.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (nvrInfoManager != null) {
            nvrInfoManager.onRelease();
            nvrInfoManager = null;
        }
        if (baseInfoManager != null) {
            baseInfoManager.onRelease();
            baseInfoManager = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets the shared Constants.ISCLICK flag to true each time this screen stops.
        Constants.ISCLICK = true;
    }
}
