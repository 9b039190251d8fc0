/*
 * Shows whether the phone is on Wi-Fi, mobile data or no network, plus an estimate of connection
 * quality. If a connection exists, checkConnect sends up to three requests to ServerApi.HOST, one
 * second apart, and DeviceBandwidthSampler measures each one. setWifiInfi turns the current
 * bandwidth class into a status and suggestion text on the UI thread. It runs after each
 * successful response and whenever ConnectionClassManager reports a new class while the screen is
 * resumed. The isBack and checkCound fields are shared by the probe loop and the back-key and
 * destroy handlers, and they stop the loop when the user leaves.
 */
package com.cyravio.camera.activity.personal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.cyravio.camera.R;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.WifiSignBean;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.views.RippleView;
import com.cyravio.camera.widget.progress.ZProgressHUD;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MobileWifiInfoActivity extends BaseActivity implements ConnectionClassManager.ConnectionClassStateChangeListener {



    @BindView(R.id.tv_net_state)
    TextView tvNetState;
    @BindView(R.id.tv_take_about)
    TextView tvTakeAbout;
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.view_2)
    View view2;
    @BindView(R.id.view_3)
    View view3;
    @BindView(R.id.pippleView)
    RippleView pippleView;
    @BindView(R.id.tv_network_delay_view)
    TextView tvNetworkDelayView;
    @BindView(R.id.tv_connect_server_view)
    TextView tvConnectServerView;
    @BindView(R.id.tv_suggest_view)
    TextView tvSuggestView;
    @BindView(R.id.tv_network_type_view)
    TextView tvNetworkTypeView;
    @BindView(R.id.ll_singnal_lay)
    RelativeLayout llSingnalLay;
    @BindView(R.id.ll_other_info)
    LinearLayout llOtherInfo;
    private DevicesBean mDevicesBean;
    private WifiSignBean mWifiSignBean;
    private String TAG = MobileWifiInfoActivity.class.getSimpleName();

    private boolean isMobileSignal = false;
    private ZProgressHUD zProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_mobile_wifi_info);

        this.setTvTitle(getString(R.string.tv_network_information));
        zProgressHUD = ZProgressHUD.getInstance(MobileWifiInfoActivity.this);
        zProgressHUD.setMessage(getString(R.string.refreshing));
        getSignalInfo();

        String host = ServerApi.HOST.split("//")[1];

        tvConnectServerView.setText(host);

        pippleView.setVisibility(View.GONE);
        tvTakeAbout.setVisibility(View.GONE);
        tvNetState.setVisibility(View.VISIBLE);
        llOtherInfo.setVisibility(View.VISIBLE);
    }


    /**
     * Depends on isNetworkAvailable running first, because that call sets isMobileSignal. On Wi-Fi
     * only the type label is filled here, and tvNetState is left for setWifiInfi to set after a
     * probe. With no connection, no probe is started.
     */
    private void getSignalInfo() {
        if (isNetworkAvailable()) {//有网

            if (isMobileSignal) {
                tvNetState.setText(getString(R.string.mobile_network));
                tvNetworkTypeView.setText(getString(R.string.mobile_network));
                tvSuggestView.setText(R.string.tv_current_wifi_network4);
            } else {
                tvNetworkTypeView.setText(getString(R.string.tv_network_type_1));
            }
            // Resets the probe budget so that checkConnect sends three requests.
            checkCound = 3;
            checkConnect();
        } else {

            tvNetState.setText(getString(R.string.no_mobile_network));
            tvNetworkTypeView.setText(getString(R.string.no_mobile_network));
            tvSuggestView.setText(R.string.no_mobile_network_try);

        }

    }


    /**
     * With checkCound at 3, the first three calls lower it to 2, 1 and 0, and each starts a
     * request. The fourth call, about three seconds in, sees 0 and calls getSignalInfoFinished.
     * The loop reschedules itself on a timer and does not wait for responses, so requests can
     * overlap.
     */
    private void checkConnect() {

        // isBack is set by the back key or by onDestroy. Returning here ends the loop without
        // calling getSignalInfoFinished.
        if (isBack) {
            return;
        }

        if (checkCound == 0) {
            getSignalInfoFinished();
            return;
        } else {
            checkCound--;
        }


        startCh();

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                checkConnect();
            }
        }, 1000);
    }


    /**
     * Sampling starts before the request and stops in both callbacks, so the sampler measures this
     * download. ConnectionClassManager then updates its estimate and may notify
     * onBandwidthStateChange.
     */
    private void startCh() {


        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(ServerApi.HOST)
                .build();

        DeviceBandwidthSampler.getInstance().startSampling();
        // enqueue runs the callbacks on an OkHttp worker thread, which is why setWifiInfi posts
        // its view work to the UI thread. A failure only logs and leaves the labels as they were.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DeviceBandwidthSampler.getInstance().stopSampling();
                Log.e("MainActivity", "OkHttpClient onFailure: " + e);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DeviceBandwidthSampler.getInstance().stopSampling();

                setWifiInfi();
            }
        });


    }

    /**
     * The listener is registered only between onResume and onPause, so bandwidth changes while
     * paused are not shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ConnectionClassManager.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ConnectionClassManager.getInstance().remove(this);
    }

    @Override
    public void onBandwidthStateChange(ConnectionQuality bandwidthState) {
        setWifiInfi();
    }


    /**
     * Called from OkHttp or sampler threads, so all view access is posted to the UI thread. isBack
     * is checked there again in case the screen was left in the meantime.
     */
    public void setWifiInfi() {
        runOnUiThread(() -> {
            if (isBack) {
                return;
            }

            ConnectionQuality bandwidthState = ConnectionClassManager.getInstance().getCurrentBandwidthQuality();

            double downloadKBitsPerSecond = ConnectionClassManager.getInstance().getDownloadKBitsPerSecond();
            Log.e("MainActivity", "OkHttpClient connectionQuality : " + bandwidthState +
                    " , downloadKBitsPerSecond : " + downloadKBitsPerSecond + " kb/s");
            Log.i("MainActivity", "bandwidthState : " + bandwidthState.toString());
            String str = bandwidthState.toString();
            // Compares the enum's name. GOOD and EXCELLENT each get their own texts; any other
            // quality, including an unknown one, gets the first text pair.
            if ("GOOD".equals(str)) {
                tvNetState.setText(getString(R.string.tv_current_wifi_network2_1));
                tvSuggestView.setText(R.string.tv_current_wifi_network2);
            } else if ("EXCELLENT".equals(str)) {
                tvNetState.setText(getString(R.string.tv_current_wifi_network3_1));
                tvSuggestView.setText(R.string.tv_current_wifi_network3);
            } else {
                tvNetState.setText(getString(R.string.tv_current_wifi_network1_1));
                tvSuggestView.setText(R.string.tv_current_wifi_network1);
            }
        });

    }


    /**
     * Returns true only for a connected Wi-Fi or mobile network and records which one in
     * isMobileSignal. Any other connected type, a missing service or an exception returns false
     * and leaves isMobileSignal unchanged.
     */
    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            } else {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {//WIFI
                        isMobileSignal = false;
                        return true;
                    } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {//mobile data
                        isMobileSignal = true;
                        return true;


                    }
                }
            }

        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * Maps a signal level to the same three text pairs as setWifiInfi: anything below 2 (such as
     * 1) gets the first pair, 2 gets the second, and 3 or above gets the third.
     */
    private void setWifiSingal(int singal) {


        LogUtil.i(TAG, "signal : " + singal);
        if (singal < 2) {
            tvNetState.setText(getString(R.string.tv_current_wifi_network1_1));
            tvSuggestView.setText(R.string.tv_current_wifi_network1);
        } else if (singal < 3) {
            tvNetState.setText(getString(R.string.tv_current_wifi_network2_1));
            tvSuggestView.setText(R.string.tv_current_wifi_network2);
        } else {
            tvNetState.setText(getString(R.string.tv_current_wifi_network3_1));
            tvSuggestView.setText(R.string.tv_current_wifi_network3);

        }

    }


    public void onClick() {
    }


    private boolean isBack = false;
    private int checkCound = 3;


    @Override
    protected void onDestroy() {
        // Zeroing the count and setting isBack makes the next scheduled checkConnect return at
        // once, so no request starts after destroy.
        checkCound = 0;
        isBack = true;
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // KEYCODE_BACK is a static constant read through the event. On back, the probe loop is
        // stopped the same way as in onDestroy, and the key is then handled as usual.
        if (event.KEYCODE_BACK == keyCode) {
            checkCound = 0;
            isBack = true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void getSignalInfoFinished() {


    }


    public void dimiss() {
        // Posts the dismissal to the UI thread so that the method can be called from any thread.
        runOnUiThread(() -> {
            zProgressHUD.dismiss();
        });

    }
}
