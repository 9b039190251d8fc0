/*
 * Shows and changes a camera's light or night-vision mode and its alarm-linked options (white
 * light flash, police light, siren, siren repeat count). It does this by sending JSON requests
 * over the message tunnel with MNJni.RequestWithMsgTunnel and reading the replies that the
 * registered MNEtsTtunelProcessor delivers to OnEtsTunnel. Replies are routed by their "id" (a
 * 20000 multicall is split into its sub-replies), and refreshUi applies each one on the UI thread.
 * typeWhite, the three toggle fields and the four schedule strings are written when a request is
 * sent or a result comes back, and read when the matching reply arrives or the screen closes. The
 * chosen mode goes back to the caller as the "Whitetip" extra with result code 10.
 */
package com.cyravio.camera.activity.devconfig_old;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dev.config.DevSetInterface;
import com.dev.config.LightSwithManager;
import com.dev.config.SoundLightModeManager;
import com.dev.config.bean.AlartBean;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.LightSwithBean;
import com.google.gson.Gson;
import com.cyravio.camera.DevApi;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.devconfiguration.DevLightTimeModelActivity;
import com.cyravio.camera.activity.devconfiguration.DevPlayAudioTimesActivity;
import com.cyravio.camera.activity.homepage.LivePlayActivity;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.views.SettingItemSwitch;
import com.cyravio.camera.views.SettingItemView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives tunnel replies through IMNEtsTunnelFace, returns the mode through the title-bar back
 * callback, and stores forceLightEnable through the light switch callback.
 */
public class Old_DevWhiteActivity extends BaseActivity implements IMNEtsTunnelFace, BaseActivity.OnBackClickListener, DevSetInterface.LightSwithConfigCallBack {
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.iv_left_icon)
    ImageView ivLeftIcon;
    @BindView(R.id.iv_left_icon2)
    ImageView ivLeftIcon2;
    @BindView(R.id.iv_left_icon3)
    ImageView ivLeftIcon3;
    @BindView(R.id.iv_left_icon4)
    ImageView ivLeftIcon4;
    @BindView(R.id.iv_left_icon5)
    ImageView ivLeftIcon5;
    @BindView(R.id.t1)
    TextView t1;
    @BindView(R.id.t2)
    TextView t2;
    @BindView(R.id.t3)
    TextView t3;
    @BindView(R.id.t4)
    TextView t4;
    @BindView(R.id.t5)
    TextView t5;
    @BindView(R.id.t_t1)
    TextView tT1;
    @BindView(R.id.t_t2)
    TextView tT2;
    @BindView(R.id.t_t3)
    TextView tT3;
    @BindView(R.id.t_t4)
    TextView tT4;
    @BindView(R.id.t_t5)
    TextView tT5;
    /**
     * Rows rlLay1 to rlLay6 select modes 0 to 5 in onClick, and each sends the matching
     * DevApi.setVw0 to setVw5 request.
     */
    @BindView(R.id.rlLay1)
    RelativeLayout rlLay1;
    @BindView(R.id.rlLay2)
    RelativeLayout rlLay2;
    @BindView(R.id.rlLay3)
    RelativeLayout rlLay3;
    @BindView(R.id.rlLay4)
    RelativeLayout rlLay4;
    /**
     * Exactly one of ivSelect1 to ivSelect6 is made visible as the check mark of the current mode;
     * the handlers below always set all the ones they touch together.
     */
    @BindView(R.id.iv_select_1)
    ImageView ivSelect1;
    @BindView(R.id.iv_select_2)
    ImageView ivSelect2;
    @BindView(R.id.iv_select_3)
    ImageView ivSelect3;
    @BindView(R.id.iv_select_4)
    ImageView ivSelect4;
    @BindView(R.id.iv_select_5)
    ImageView ivSelect5;
    @BindView(R.id.dev_support_action)
    LinearLayout devSupportAction;
    @BindView(R.id.rlLay5)
    RelativeLayout rlLay5;
    @BindView(R.id.iv_select_6)
    ImageView ivSelect6;
    @BindView(R.id.rlLay6)
    RelativeLayout rlLay6;
    @BindView(R.id.tv_timeModel)
    TextView tvTimeModel;
    @BindView(R.id.rl_time_go)
    RelativeLayout rlTimeGo;
    /**
     * Each alert switch keeps its current state in its tag as "on" or "off"; onClick reads the tag
     * to decide whether to send 1 or 0.
     */
    @BindView(R.id.arert_two)
    SettingItemSwitch arertTwo;
    @BindView(R.id.arert_one)
    SettingItemSwitch arertOne;
    @BindView(R.id.arert_three)
    SettingItemSwitch arertThree;

    /**
     * The device serial from the "DevSn" extra; every request in this activity targets it.
     */
    String devSn = "";
    private LoadingDialog loadingDialog;
    /**
     * The tunnel requests made from onCreate, onClick and runnable are submitted to this pool
     * instead of running on the UI thread.
     */
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    /**
     * Holds the mode index 0 to 5 last clicked or last reported by a 3333 reply, and stays -1
     * until one of these happens; it is returned as "Whitetip".
     */
    int typeWhite = -1;
    /**
     * The four schedule strings start empty; they are filled from a TimerModel schedule or from
     * DevLightTimeModelActivity's result, and then passed back to it and read by setTimeModel.
     */
    String startTime1 = "";
    String endTime1 = "";
    String startTime2 = "";
    String endTime2 = "";
    LightSwithManager lightSwithManager;
    /**
     * Set only from the light switch config callback.
     */
    boolean forceLightEnable;

    /**
     * Taken from the intent. It shows rlLay5, makes runnable use a multicall, and lets a 3333
     * reply update the alert switches.
     */
    boolean isSupportAlarm;
    @BindView(R.id.arert_times)
    SettingItemView arertTimes;//循环次数

    SoundLightModeManager soundLightModeManager;
    AlartBean mAlartBean;
    /**
     * -1 means no play count was reported, which hides the repeat-count row.
     */
    int mPlayCount=-1;
    /**
     * Reads the device capabilities from the intent, adjusts the rows, starts the first queries,
     * and wires up the sound-light manager and the back listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_devwhite);
        setTvTitle(getString(R.string.white_name));
        // Registration must happen before any request goes out so the replies reach OnEtsTunnel;
        // onDestroy undoes it.
        MNEtsTtunelProcessor.getInstance().register(this);
        loadingDialog = new LoadingDialog(this);
        devSn = getIntent().getStringExtra("DevSn");
        boolean haveChepai = getIntent().getBooleanExtra("haveChepai", false);
        boolean haveWhite = getIntent().getBooleanExtra("haveWhite", false);
        isSupportAlarm = getIntent().getBooleanExtra("isSupportAlarm", false);

        // With haveWhite the rows keep the layout's light-mode labels and the mode is queried
        // through runnable; without it the first three rows are relabelled as night-vision auto,
        // on and off.
        if (haveWhite) {//是否支持红外全彩  全彩灯 定时 红外  警戒

            // Without "haveChepai" the fourth row (mode 3) is hidden.
            if (!haveChepai) {
                rlLay4.setVisibility(View.GONE);
            }
            //声光模式：警灯、警笛
            if (isSupportAlarm) {
                rlLay5.setVisibility(View.VISIBLE);
            }
            // The initial check mark comes from the caller: values 0 to 3 select marks 1 to 4. Any
            // other value, including the default -1, leaves the marks as the layout defines them
            // until a reply arrives.
            int isWhitteState = getIntent().getIntExtra("isWhitteState", -1);
            if (isWhitteState == 0) {
                ivSelect1.setVisibility(View.VISIBLE);
                ivSelect2.setVisibility(View.INVISIBLE);
                ivSelect3.setVisibility(View.INVISIBLE);
                ivSelect4.setVisibility(View.INVISIBLE);
            } else if (isWhitteState == 1) {
                ivSelect1.setVisibility(View.INVISIBLE);
                ivSelect2.setVisibility(View.VISIBLE);
                ivSelect3.setVisibility(View.INVISIBLE);
                ivSelect4.setVisibility(View.INVISIBLE);
            } else if (isWhitteState == 2) {
                ivSelect1.setVisibility(View.INVISIBLE);
                ivSelect2.setVisibility(View.INVISIBLE);
                ivSelect3.setVisibility(View.VISIBLE);
                ivSelect4.setVisibility(View.INVISIBLE);
            } else if (isWhitteState == 3) {
                ivSelect1.setVisibility(View.INVISIBLE);
                ivSelect2.setVisibility(View.INVISIBLE);
                ivSelect3.setVisibility(View.INVISIBLE);
                ivSelect4.setVisibility(View.VISIBLE);
            }

            // runnable sends the mode query, plus the police-light query when alarms are
            // supported; the answers come back through OnEtsTunnel.
            cachedThreadPool.execute(runnable);
            // The manager is given this activity as its callback, so the config it fetches arrives
            // in getLightSwithConfig.
            lightSwithManager = new LightSwithManager(this);
            lightSwithManager.getLightSwithConfig(devSn);
        } else {
            // The same fourth-row rule as the other branch applies here.
            if (!haveChepai) {
                rlLay4.setVisibility(View.GONE);
            }
            ivLeftIcon.setImageResource(R.mipmap.home_set_night_auto);
            ivLeftIcon2.setImageResource(R.mipmap.home_set_night_on);
            ivLeftIcon3.setImageResource(R.mipmap.home_set_night_off);

            t1.setText(getText(R.string.night_autos));
            t2.setText(getText(R.string.night_open));
            t3.setText(getText(R.string.night_close));
            tT1.setText(R.string.dev_light_1);
            tT2.setText(R.string.dev_light_2);
            tT3.setText(R.string.dev_light_3);
            //获取 设备白光灯模式
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Queries the day/night colour setting; refreshUi's id 300 branch maps a table
                    // value onto the first check marks.
                    MNJni.RequestWithMsgTunnel(devSn, DevApi.getDayNightColor);
                }
            });


        }

        /**
         * 获取 声光联动模式
         */
        setSoundLightModeListener();

        // Routes the title-bar back action to onBackClick, which also reports the mode to
        // LivePlayActivity.
        setBackClickListener(this);
    }

    /**
     * The callback is installed before getSoundLightMode is called, so the fetched AlartBean has a
     * receiver. The bean is kept in mAlartBean and later passed to the repeat-count screen.
     */
    private void setSoundLightModeListener() {

        soundLightModeManager = new SoundLightModeManager();
        soundLightModeManager.setCallback(new DevSetInterface.BaseCallback<AlartBean , DevSetBaseBean>() {
            @Override
            public void onGetDataCallback(AlartBean bean) {
                if (null != bean) {
                    // Failed results or beans without params are ignored and leave the switches as
                    // they are.
                    if (bean.isResult() && null != bean.getParams()) {
                        LogUtil.i(TAG, "== onGetDataCallback == : " + new Gson().toJson(bean));
                        mAlartBean=bean;

                        // Siren state comes from audioEnable: the tag is set so that a later tap
                        // sends the opposite value.
                        if(bean.getParams().isAudioEnable()) {
                            arertThree.setRightImg(R.mipmap.st_switch_on);
                            arertThree.setTag("on");
                            arertTimes.setVisibility(View.VISIBLE);//循环次数
                        } else {
                            arertThree.setRightImg(R.mipmap.st_switch_off);
                            arertThree.setTag("off");
                            arertTimes.setVisibility(View.GONE);//循环次数
                        }

                        // This check runs after the audio check and overrides its visibility. For
                        // example, audioEnable false with playCount 3 still shows the row,
                        // labelled "3" plus the times suffix; playCount -1 hides it even when
                        // audio is on.
                        mPlayCount=bean.getParams().getPlayCount();
                        if(mPlayCount==-1){
                            arertTimes.setVisibility(View.GONE);//循环次数
                        } else {
                            arertTimes.setVisibility(View.VISIBLE);//循环次数
                            arertTimes.setRightText((mPlayCount)+getString(R.string.dev_audio_times));
                        }
                    }
                }
            }

            // Set results are not handled by this screen.
            @Override
            public void onSetDataCallback(DevSetBaseBean bean) {

            }
        });
        soundLightModeManager.getSoundLightMode(devSn);
    }

    /**
     * Tears down what onCreate set up.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is cleared so that a reply arriving later skips OnEtsTunnel's dismiss,
        // which checks for null.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        // The manager exists only when haveWhite was true, hence the null check.
        if(lightSwithManager!=null) {
            lightSwithManager.onRelease();
        }

        // After this, tunnel replies no longer reach this destroyed activity.
        MNEtsTtunelProcessor.getInstance().unregister(this);
    }

    /**
     * Handles the mode rows, the schedule row, the three alert switches and the repeat-count row.
     */
    @OnClick({R.id.rlLay1, R.id.rlLay2, R.id.rlLay3,R.id.rlLay4, R.id.rlLay5, R.id.rlLay6, R.id.rl_time_go
            , R.id.arert_two,R.id.arert_one,R.id.arert_three,R.id.arert_times})
    public void onClick(View view) {
        switch (view.getId()) {
            // typeWhite is set before the request because refreshUi's 3334 branch picks the check
            // mark from typeWhite, not from the reply.
            case R.id.rlLay1:
                typeWhite = 0;
                loadingDialog.show();
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        MNJni.RequestWithMsgTunnel(devSn, DevApi.setVw0);
                    }
                });
                break;
            case R.id.rlLay2:
                typeWhite = 1;
                loadingDialog.show();
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        MNJni.RequestWithMsgTunnel(devSn, DevApi.setVw1);
                    }
                });
                break;
            case R.id.rlLay3:
                typeWhite = 2;
                loadingDialog.show();
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        MNJni.RequestWithMsgTunnel(devSn, DevApi.setVw2);
                    }
                });
                break;
            case R.id.rlLay4:
                typeWhite = 3;
                loadingDialog.show();
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        MNJni.RequestWithMsgTunnel(devSn, DevApi.setVw3);
                    }
                });
                break;
            case R.id.rlLay5:
                typeWhite = 4;
                loadingDialog.show();
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        MNJni.RequestWithMsgTunnel(devSn, DevApi.setVw4);
                    }
                });
                break;
            case R.id.rlLay6:
                typeWhite = 5;
                loadingDialog.show();
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        MNJni.RequestWithMsgTunnel(devSn, DevApi.setVw5);
                    }
                });
                break;

            // Constants.ISCLICK blocks a second launch from a repeated tap and is reset in onStop.
            // The result comes back with request code 9 and is handled by the resultCode 10 path
            // of onActivityResult.
            case R.id.rl_time_go:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(this, DevLightTimeModelActivity.class);
                    intent.putExtra("startTime1", startTime1);
                    intent.putExtra("endTime1", endTime1);
                    intent.putExtra("startTime2", startTime2);
                    intent.putExtra("endTime2", endTime2);
                    intent.putExtra("DevSn", devSn);
                    startActivityForResult(intent, 9);
                }
                break;
            // A switch tagged "off" requests 1 (on), otherwise 0. The value is kept in iswo
            // because both the request runnable and the 3337 reply branch read it.
            case R.id.arert_two:
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                if ("off".equals(arertTwo.getTag())) {
                    iswo = 1;
                } else {
                    iswo = 0;
                }
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The request id 3337 is what routes the reply to refreshUi's police-light
                        // branch.
                        String request16 = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"AcoustoopticMode.AlertLink.PoliceLight\",\"table\":" + iswo + "},\"id\":3337}";
                        MNJni.RequestWithMsgTunnel(devSn, request16);
                    }
                });
                break;
            // Same pattern as above for the white light flash, stored in isOne and answered under
            // id 3336.
            case R.id.arert_one:
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                if ("off".equals(arertOne.getTag())) {
                    isOne = 1;
                } else {
                    isOne = 0;
                }
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        String request16 = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"AcoustoopticMode.AlertLink.WhiteLightFlash\",\"table\":" + isOne + "},\"id\":3336}";
                        MNJni.RequestWithMsgTunnel(devSn, request16);
                    }
                });
                break;
            // Same pattern for the siren, stored in isThree and answered under id 3338.
            case R.id.arert_three:
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                if ("off".equals(arertThree.getTag())) {
                    isThree = 1;
                } else {
                    isThree = 0;
                }
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        String request16 = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"AcoustoopticMode.AlertLink.Siren\",\"table\":" + isThree + "},\"id\":3338}";
                        MNJni.RequestWithMsgTunnel(devSn, request16);
                    }
                });
                break;
            // Request code 99 pairs with result code 999 in onActivityResult.
            case R.id.arert_times://循环次数
                Intent intent = new Intent(this, DevPlayAudioTimesActivity.class);

                // The current alarm settings are passed only once the sound-light bean has loaded;
                // before that the screen receives just devSn.
                if (mAlartBean != null && mAlartBean.getParams() != null) {
                    intent.putExtra("audioEnable", mAlartBean.getParams().isAudioEnable());
                    intent.putExtra("whiteLightFlash", mAlartBean.getParams().isWhiteLightFlash());
                    intent.putExtra("policeLight", mAlartBean.getParams().isPoliceLight());
                    intent.putExtra("playCount", mAlartBean.getParams().getPlayCount());
                }
                intent.putExtra("devSn", devSn);
                startActivityForResult(intent, 99);
                break;
        }
    }


    /**
     * Launching DevLightTimeModelActivity stops this activity, so the flag is reset by the time
     * the user comes back and the schedule row can be opened again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // ISCLICK is a shared static, so this reset also affects any other screen that checks it.
        Constants.ISCLICK = true;
    }

    /**
     * Dismisses the loading dialog on every reply, whatever its id, then parses s1 as JSON. A
     * 20000 reply is the multicall from runnable: its "params" array holds one reply per
     * sub-request, and each is routed by its own id. For example, a two-request multicall produces
     * two refreshUi calls. Malformed replies are logged and dropped.
     */
    @Override
    public void OnEtsTunnel(String s, String s1, int i) {
        LogUtil.i("DevWhiteActivity", s + ",," + s1);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        try {
            JSONObject jsonObject = new JSONObject(s1);
            int id = jsonObject.getInt("id");
            if (id == 20000) {
                LogUtil.i("Old_DevWhiteActivity", "20000,," + s1);
                JSONArray jsonArray = jsonObject.getJSONArray("params");
                for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                    String s2 = jsonArray.getString(i1);
                    JSONObject jsonObject1 = new JSONObject(s2);
                    int id2 = jsonObject1.getInt("id");
                    refreshUi(id2, jsonObject1);
                }
            } else {
                refreshUi(id, jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The hardware back key sets the same result as onBackClick, but it does not notify
     * LivePlayActivity; super then handles the key as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //返回键
                Intent intent = new Intent();
                intent.putExtra("Whitetip", typeWhite);
                setResult(10, intent);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts the work to the UI thread because it changes views and the tunnel callback supplies
     * the data. Any JSON error in a branch ends the whole update through the outer catch.
     */
    public void refreshUi(final int id, final JSONObject jsonObject) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Night-vision reply: table 0 selects the third mark, 1 the first, and 3 the
                    // second. Table 2 or any other value leaves the marks unchanged, and marks 5
                    // and 6 are never touched here.
                    if (id == 300) {
                        LogUtil.i("Old_DevWhiteActivity", "300 红外");
                        String params = null;
                        params = jsonObject.getString("params");
                        JSONObject jsonObject1 = new JSONObject(params);
                        int table = jsonObject1.getInt("table");
                        if (table == 0) {
                            ivSelect1.setVisibility(View.INVISIBLE);
                            ivSelect2.setVisibility(View.INVISIBLE);
                            ivSelect3.setVisibility(View.VISIBLE);
                            ivSelect4.setVisibility(View.INVISIBLE);
                        } else if (table == 1) {
                            ivSelect1.setVisibility(View.VISIBLE);
                            ivSelect2.setVisibility(View.INVISIBLE);
                            ivSelect3.setVisibility(View.INVISIBLE);
                            ivSelect4.setVisibility(View.INVISIBLE);
                        } else if (table == 3) {
                            ivSelect1.setVisibility(View.INVISIBLE);
                            ivSelect2.setVisibility(View.VISIBLE);
                            ivSelect3.setVisibility(View.INVISIBLE);
                            ivSelect4.setVisibility(View.INVISIBLE);
                        }
                    } else if (id == 3334) {
                        // Set-mode reply: the mark follows typeWhite as it was set by the click.
                        // The alarm options show only for mode 4 and the schedule row only for
                        // mode 5. With typeWhite -1 no mark changes, but the success toast still
                        // appears.
                        if (typeWhite == 0) {
                            ivSelect1.setVisibility(View.VISIBLE);
                            ivSelect2.setVisibility(View.INVISIBLE);
                            ivSelect3.setVisibility(View.INVISIBLE);
                            ivSelect4.setVisibility(View.INVISIBLE);
                            ivSelect5.setVisibility(View.INVISIBLE);
                            ivSelect6.setVisibility(View.INVISIBLE);
                            devSupportAction.setVisibility(View.GONE);
                            rlTimeGo.setVisibility(View.GONE);
                        } else if (typeWhite == 1) {
                            ivSelect1.setVisibility(View.INVISIBLE);
                            ivSelect2.setVisibility(View.VISIBLE);
                            ivSelect3.setVisibility(View.INVISIBLE);
                            ivSelect4.setVisibility(View.INVISIBLE);
                            ivSelect5.setVisibility(View.INVISIBLE);
                            ivSelect6.setVisibility(View.INVISIBLE);
                            devSupportAction.setVisibility(View.GONE);
                            rlTimeGo.setVisibility(View.GONE);
                        } else if (typeWhite == 2) {
                            ivSelect1.setVisibility(View.INVISIBLE);
                            ivSelect2.setVisibility(View.INVISIBLE);
                            ivSelect3.setVisibility(View.VISIBLE);
                            ivSelect4.setVisibility(View.INVISIBLE);
                            ivSelect5.setVisibility(View.INVISIBLE);
                            ivSelect6.setVisibility(View.INVISIBLE);
                            devSupportAction.setVisibility(View.GONE);
                            rlTimeGo.setVisibility(View.GONE);
                        } else if (typeWhite == 3) {
                            ivSelect1.setVisibility(View.INVISIBLE);
                            ivSelect2.setVisibility(View.INVISIBLE);
                            ivSelect3.setVisibility(View.INVISIBLE);
                            ivSelect4.setVisibility(View.VISIBLE);
                            ivSelect5.setVisibility(View.INVISIBLE);
                            ivSelect6.setVisibility(View.INVISIBLE);
                            devSupportAction.setVisibility(View.GONE);
                            rlTimeGo.setVisibility(View.GONE);
                        } else if (typeWhite == 4) {
                            ivSelect1.setVisibility(View.INVISIBLE);
                            ivSelect2.setVisibility(View.INVISIBLE);
                            ivSelect3.setVisibility(View.INVISIBLE);
                            ivSelect4.setVisibility(View.INVISIBLE);
                            ivSelect5.setVisibility(View.VISIBLE);
                            ivSelect6.setVisibility(View.INVISIBLE);
                            devSupportAction.setVisibility(View.VISIBLE);
                            rlTimeGo.setVisibility(View.GONE);
                        } else if (typeWhite == 5) {
                            ivSelect1.setVisibility(View.INVISIBLE);
                            ivSelect2.setVisibility(View.INVISIBLE);
                            ivSelect3.setVisibility(View.INVISIBLE);
                            ivSelect4.setVisibility(View.INVISIBLE);
                            ivSelect5.setVisibility(View.INVISIBLE);
                            devSupportAction.setVisibility(View.GONE);
                            ivSelect6.setVisibility(View.VISIBLE);
                            rlTimeGo.setVisibility(View.VISIBLE);
                        }
                        ToastUtils.MyToast(getString(R.string.set_camera_succ));
                    } else if (id == 3333) {
                        // Full mode report: "table" in the params is itself a JSON object holding
                        // Mode, AlertLink and TimerModel.
                        LogUtil.i("Old_DevWhiteActivity", "声光设置获取3333" + jsonObject);
                        String params = jsonObject.getString("params");
                        JSONObject jsonObject1 = new JSONObject(params);
                        String table = jsonObject1.getString("table");
                        JSONObject tableAction = new JSONObject(table);
                        // A missing PoliceLight hides its row and counts as 0. A missing
                        // WhiteLightFlash or Siren throws into the inner catch, which skips the
                        // rest of the alert update but still lets Mode be read.
                        if(isSupportAlarm) {
                            try {
                                String alertLink = tableAction.getString("AlertLink");

                                JSONObject alarmObj = new JSONObject(alertLink);

                                int policeLight = 0;
                                try {
                                    policeLight = alarmObj.getInt("PoliceLight");
                                } catch (Exception e) {
                                    arertTwo.setVisibility(View.GONE);
                                }

                                int whiteLightFlash = alarmObj.getInt("WhiteLightFlash");
                                int siren = alarmObj.getInt("Siren");

                                if (whiteLightFlash == 1) {
                                    arertOne.setRightImg(R.mipmap.st_switch_on);
                                    arertOne.setTag("on");
                                } else {
                                    arertOne.setRightImg(R.mipmap.st_switch_off);
                                    arertOne.setTag("off");
                                }

                                // A value of 1 also makes the police-light row visible; 0 only
                                // sets the off state and leaves visibility as it was.
                                if (policeLight == 1) {
                                    arertTwo.setVisibility(View.VISIBLE);
                                    arertTwo.setRightImg(R.mipmap.st_switch_on);
                                    arertTwo.setTag("on");
                                } else {
                                    arertTwo.setRightImg(R.mipmap.st_switch_off);
                                    arertTwo.setTag("off");
                                }

                                if (siren == 1) {
                                    arertThree.setRightImg(R.mipmap.st_switch_on);
                                    arertThree.setTag("on");
                                    arertTimes.setVisibility(View.VISIBLE);//循环次数
                                } else {
                                    arertThree.setRightImg(R.mipmap.st_switch_off);
                                    arertThree.setTag("off");
                                    arertTimes.setVisibility(View.GONE);//循环次数
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // A missing Mode throws to the outer catch and skips the schedule parsing
                        // too. Modes 0 to 3 leave devSupportAction's visibility unchanged; a value
                        // outside 0 to 5 changes nothing.
                        int Mode = tableAction.getInt("Mode");
                        if (Mode == 0) {
                            typeWhite = 0;
                            ivSelect1.setVisibility(View.VISIBLE);
                            ivSelect2.setVisibility(View.INVISIBLE);
                            ivSelect3.setVisibility(View.INVISIBLE);
                            ivSelect4.setVisibility(View.INVISIBLE);
                            ivSelect5.setVisibility(View.INVISIBLE);
                            ivSelect6.setVisibility(View.INVISIBLE);
                            rlTimeGo.setVisibility(View.GONE);
                        } else if (Mode == 1) {
                            typeWhite = 1;
                            ivSelect1.setVisibility(View.INVISIBLE);
                            ivSelect2.setVisibility(View.VISIBLE);
                            ivSelect3.setVisibility(View.INVISIBLE);
                            ivSelect4.setVisibility(View.INVISIBLE);
                            ivSelect5.setVisibility(View.INVISIBLE);
                            ivSelect6.setVisibility(View.INVISIBLE);
                            rlTimeGo.setVisibility(View.GONE);
                        } else if (Mode == 2) {
                            typeWhite = 2;
                            ivSelect1.setVisibility(View.INVISIBLE);
                            ivSelect2.setVisibility(View.INVISIBLE);
                            ivSelect3.setVisibility(View.VISIBLE);
                            ivSelect4.setVisibility(View.INVISIBLE);
                            ivSelect5.setVisibility(View.INVISIBLE);
                            ivSelect6.setVisibility(View.INVISIBLE);
                            rlTimeGo.setVisibility(View.GONE);
                        } else if (Mode == 3) {
                            typeWhite = 3;
                            ivSelect1.setVisibility(View.INVISIBLE);
                            ivSelect2.setVisibility(View.INVISIBLE);
                            ivSelect3.setVisibility(View.INVISIBLE);
                            ivSelect4.setVisibility(View.VISIBLE);
                            ivSelect5.setVisibility(View.INVISIBLE);
                            ivSelect6.setVisibility(View.INVISIBLE);
                            rlTimeGo.setVisibility(View.GONE);
                        } else if (Mode == 4) {
                            typeWhite = 4;
                            ivSelect1.setVisibility(View.INVISIBLE);
                            ivSelect2.setVisibility(View.INVISIBLE);
                            ivSelect3.setVisibility(View.INVISIBLE);
                            ivSelect4.setVisibility(View.INVISIBLE);
                            ivSelect5.setVisibility(View.VISIBLE);
                            ivSelect6.setVisibility(View.INVISIBLE);
                            devSupportAction.setVisibility(View.VISIBLE);
                            rlTimeGo.setVisibility(View.GONE);
                        } else if (Mode == 5) {
                            typeWhite = 5;
                            ivSelect1.setVisibility(View.INVISIBLE);
                            ivSelect2.setVisibility(View.INVISIBLE);
                            ivSelect3.setVisibility(View.INVISIBLE);
                            ivSelect4.setVisibility(View.INVISIBLE);
                            ivSelect5.setVisibility(View.INVISIBLE);
                            ivSelect6.setVisibility(View.VISIBLE);
                            devSupportAction.setVisibility(View.GONE);
                            rlTimeGo.setVisibility(View.VISIBLE);
                        }
                        // A missing TimerModel throws and an empty one is treated as unsupported.
                        // Either way the schedule option row and the schedule row are hidden,
                        // overriding a rlTimeGo made visible by Mode 5 above.
                        try {
                            String timerModel = tableAction.getString("TimerModel");
                            if (TextUtils.isEmpty(timerModel)) {
                                LogUtil.i("Old_DevWhiteActivity", "声光设置获取3333 不支持定式模式 不支持定式模式 不支持定式模式");
                                rlLay6.setVisibility(View.GONE);
                                rlTimeGo.setVisibility(View.GONE);
                            } else {
                                rlLay6.setVisibility(View.VISIBLE);
                                JSONObject jsonObject2 = new JSONObject(timerModel);
                                JSONArray timeSchedule = jsonObject2.getJSONArray("TimeSchedule");

                                LogUtil.i("Old_DevWhiteActivity", "声光设置获取3333 支持支持支持支持支持支持支持支持" + timeSchedule);

                                try {
                                    // With two or more entries, index 0 fills the first pair and
                                    // every later index reads entry 1 into the second pair. For
                                    // three entries, entry 1 is read twice and entry 2 is ignored.
                                    if (timeSchedule.length() > 1) {
                                        for (int o = 0; o < timeSchedule.length(); o++) {
                                            if (o == 0) {
                                                String s2 = timeSchedule.getString(0);
                                                LogUtil.i("Old_DevWhiteActivity", "声光设置获取3333 支持支持支持支持支持支持支持支持===>" + s2);
                                                JSONObject jsonObject3 = new JSONObject(s2);
                                                startTime1 = jsonObject3.getString("StartTime");
                                                endTime1 = jsonObject3.getString("EndTime");
                                                LogUtil.i("Old_DevWhiteActivity", "声光设置获取3333 支持支持支持支持支持支持支持支持1111===>" + startTime1);
                                            } else {
                                                String s2 = timeSchedule.getString(1);
                                                LogUtil.i("Old_DevWhiteActivity", "声光设置获取3333 支持支持支持支持支持支持支持支持===>" + s2);
                                                JSONObject jsonObject3 = new JSONObject(s2);
                                                startTime2 = jsonObject3.getString("StartTime");
                                                endTime2 = jsonObject3.getString("EndTime");
                                                LogUtil.i("Old_DevWhiteActivity", "声光设置获取3333 支持支持支持支持支持支持支持支持1111===>" + startTime2);
                                            }
                                        }
                                    } else {
                                        // With one entry, only the first pair is written. With
                                        // none, the loop does nothing and the earlier times
                                        // remain; the second pair is never touched here.
                                        for (int o = 0; o < timeSchedule.length(); o++) {
                                            String s2 = timeSchedule.getString(o);
                                            LogUtil.i("Old_DevWhiteActivity", "声光设置获取3333 支持支持支持支持支持支持支持支持===>" + s2);
                                            JSONObject jsonObject3 = new JSONObject(s2);
                                            startTime1 = jsonObject3.getString("StartTime");
                                            endTime1 = jsonObject3.getString("EndTime");
                                            LogUtil.i("Old_DevWhiteActivity", "声光设置获取3333 支持支持支持支持支持支持支持支持1111===>" + startTime1);
                                        }
                                    }
                                    // Relabels the schedule row from the strings just parsed. A
                                    // parse failure above skips this and hides both rows instead.
                                    setTimeModel();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    rlLay6.setVisibility(View.GONE);
                                    rlTimeGo.setVisibility(View.GONE);
                                    LogUtil.i("Old_DevWhiteActivity", "声光设置获取3333 不支持定式模式 不支持定式模式 不支持定式模式 Exception");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            rlLay6.setVisibility(View.GONE);
                            rlTimeGo.setVisibility(View.GONE);
                            LogUtil.i("Old_DevWhiteActivity", "声光设置获取3333 不支持定式模式 不支持定式模式 不支持定式模式 Exception");
                        }

                    } else if (id == 618) {
                        // A police-light capability reply: a "definition" of true shows the row,
                        // and false or a missing value hides it.
                        LogUtil.i("Old_DevWhiteActivity", "是否具备红蓝灯能力 618：：：" + jsonObject);
                        String params = jsonObject.getString("params");
                        JSONObject jsonObject1 = new JSONObject(params);
                        try {
                            if (jsonObject1.getBoolean("definition")) {
                                arertTwo.setVisibility(View.VISIBLE);
                            } else {
                                arertTwo.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            arertTwo.setVisibility(View.GONE);
                        }
                    } else if (id == 3336) {
                        // The reply body is not checked; the switch takes the value stored at
                        // click time and the success toast is shown.
                        LogUtil.i("Old_DevWhiteActivity", "白光灯 3336：：：" + jsonObject);
                        if (isOne == 1) {
                            arertOne.setRightImg(R.mipmap.st_switch_on);
                            arertOne.setTag("on");
                        } else {
                            arertOne.setRightImg(R.mipmap.st_switch_off);
                            arertOne.setTag("off");
                        }
                        ToastUtils.MyToast(getString(R.string.set_camera_succ));
                    } else if (id == 3337) {
                        // Same as the 3336 branch, using iswo.
                        LogUtil.i("Old_DevWhiteActivity", "警灯 3337：：：" + jsonObject);
                        if (iswo == 1) {
                            arertTwo.setRightImg(R.mipmap.st_switch_on);
                            arertTwo.setTag("on");
                        } else {
                            arertTwo.setRightImg(R.mipmap.st_switch_off);
                            arertTwo.setTag("off");
                        }
                        ToastUtils.MyToast(getString(R.string.set_camera_succ));
                    } else if (id == 3338) {
                        // Same pattern using isThree; the repeat-count row follows the siren
                        // state.
                        LogUtil.i("Old_DevWhiteActivity", "警笛 3338：：：" + jsonObject);
                        if (isThree == 1) {
                            arertThree.setRightImg(R.mipmap.st_switch_on);
                            arertThree.setTag("on");
                            arertTimes.setVisibility(View.VISIBLE);//循环次数
                        } else {
                            arertThree.setRightImg(R.mipmap.st_switch_off);
                            arertThree.setTag("off");
                            arertTimes.setVisibility(View.GONE);//循环次数
                        }
                        ToastUtils.MyToast(getString(R.string.set_camera_succ));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置日夜模式
     */
    public void setDayNightColor(String DevSN, int mode) {
        // Builds the request with id 301, sets the channel 0 DayNightColor to mode, and sends it
        // on the calling thread instead of the pool.
        String method = "{\"id\":301,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].DayNightColor\",\"table\":" + mode + "}}";
        MNJni.RequestWithMsgTunnel(DevSN, method);
    }



    /**
     * 设备详情点击回退键时调用
     */
    @Override
    public void onBackClick() {
        // Returns typeWhite as "Whitetip" with result code 10, pushes it to the live
        // LivePlayActivity instance when one exists, and closes the screen.
        Intent intent = new Intent();
        intent.putExtra("Whitetip", typeWhite);
        setResult(10, intent);
        if (LivePlayActivity.Instance != null) {
            LivePlayActivity.Instance.setRept(typeWhite);
        }
        finish();
    }


    /**
     * Only forceLightEnable is taken from the config; a null bean or null params leave it
     * unchanged.
     */
    @Override
    public void getLightSwithConfig(LightSwithBean bean) {
        if (bean != null) {
            try {
                LightSwithBean.ParamsBean params = bean.getParams();
                if (params != null) {
                    forceLightEnable = params.isForceLightEnable();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set results from the light switch manager are not handled here.
     */
    @Override
    public void setLightSwitchConfig(DevSetBaseBean bean) {

    }

    /**
     * Handles the repeat-count result (request 99, result 999) and, on any other request with
     * result code 10 and data, the schedule times.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == 999) {//声音 循环播放次数
            if (data != null) {
                // -1 means no count came back, so the label and the bean stay unchanged. Updating
                // mAlartBean makes the next launch of the count screen start from the new value.
                int playCount = data.getIntExtra("playCount", -1);
                if (playCount == -1) return;
                arertTimes.setRightText(playCount + getString(R.string.dev_audio_times));
                if (mAlartBean != null && mAlartBean.getParams() != null) {
                    mAlartBean.getParams().setPlayCount(playCount);
                }
            }

        } else {
            if (data != null && 10 == resultCode) {
                // Extras that are absent come back as null, and setTimeModel then shows the custom
                // label.
                startTime1 = data.getStringExtra("startTime1");
                endTime1 = data.getStringExtra("endTime1");
                startTime2 = data.getStringExtra("startTime2");
                endTime2 = data.getStringExtra("endTime2");
                setTimeModel();
            }
        }
    }

    /**
     * Picks a label by exact string match on the schedule. The 24-hour and daytime cases check
     * only the first pair; the day-and-night case needs both pairs. For example, 20:00:00–23:59:59
     * plus 00:00:00–07:59:59 gives the day-night label, and anything unmatched, including empty or
     * null values, gives custom.
     */
    public void setTimeModel() {
        LogUtil.i(TAG, "startTime1 ：" + startTime1 + " , endTime1 : " + endTime1 + " , startTime2 : " + startTime2 + " , endTime2 : " + endTime2);
        if ("00:00:00".equals(startTime1) && "23:59:59".equals(endTime1)) {
            tvTimeModel.setText(getString(R.string.dev_time_day24));
        } else if ("08:00:00".equals(startTime1) && "19:59:59".equals(endTime1)) {
            tvTimeModel.setText(getString(R.string.dev_time_day));
        } else if ("20:00:00".equals(startTime1) && "23:59:59".equals(endTime1) &&
                "00:00:00".equals(startTime2) && "07:59:59".equals(endTime2)) {
            tvTimeModel.setText(getString(R.string.dev_time_daynight));
        } else {
            tvTimeModel.setText(getString(R.string.dev_time_custom));
        }
    }

    /**
     * Each holds the value requested by the last tap on its switch (1 on, 0 off), kept until the
     * matching reply's branch in refreshUi reads it.
     */
    int isOne;//白光灯
    int iswo;//警灯
    int isThree;//警笛
    /**
     * 查询白光灯模式，支持警戒时同时查询警灯
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.i("hjz", "runnable");
            // With alarm support, the mode and police-light queries are joined into one
            // system.multicall with id 20000, which OnEtsTunnel splits back into separate replies.
            // Otherwise only the mode query is sent.
            if (isSupportAlarm) {
                String request0 = DevApi.getVw;
                String request1 = DevApi.getPoliceLight;
                String request3 = "{\"id\":20000,\"method\":\"system.multicall\",\"params\":[ " + request0 + "," + request1 + "]}";
                MNJni.RequestWithMsgTunnel(devSn, request3);
            } else {
                String request0 = DevApi.getVw;
                MNJni.RequestWithMsgTunnel(devSn, request0);
            }
        }
    };
}
