/*
 * Shows a camera's light controls inside a live view and keeps them in step with the device.
 * setDeviceInfo must run first: it stores the device, registers this view for tunnel replies and
 * asks a LightSwithManager for the light switch config, which answers through getLightSwithConfig
 * and setLightSwitchConfig. For devices with the 4G ability on the older protocol it also sends
 * one multicall over the tunnel; the reply arrives in OnEtsTunnel and is split into per-command
 * results for refresh. Taps toggle the manual alert, toggle the forced light, or open the light
 * mode screen using flags gathered from those replies.
 */
package com.cyravio.camera.views;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dev.config.DevSetInterface;
import com.dev.config.LightSwithManager;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.LightSwithBean;
import com.prilalix.player.tools.AbilityTools;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.DevApi;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.devconfig_old.Old_DevWhiteActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.CountDownTimerUtils;
import com.cyravio.camera.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance handles taps, manager callbacks and raw tunnel replies, so fields written by
 * replies are read later by the click handlers.
 */
public class Tab_LightView extends RelativeLayout implements View.OnClickListener, DevSetInterface.LightSwithConfigCallBack, IMNEtsTunnelFace {

    /**
     * Runs 15 seconds with a tick each second while the alert ripple shows; each tick shows whole
     * seconds left by integer division, so 9,999 ms remaining shows "9s".
     */
    private final CountDownTimerUtils countDownTimer = new CountDownTimerUtils(15*1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                textView.setText(String.valueOf(millisUntilFinished/1000)+"s");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            // When time runs out the view returns to idle as a second tap would, and also clears
            // isChooseAlart so the next tap sends table true again.
            try {
                isChooseAlart = false;
                pippleView.stop();
                iv.setImageResource(R.mipmap.live_light_icon_alert_pre);
                textView.setText(getContext().getText(R.string.dev_alart_choose));
                pippleView.setVisibility(GONE);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };
    private RippleView pippleView;
    private RelativeLayout ll;
    private ImageView iv,ivLight,ivLightSwitch,ivMode,ivModeGo;
    private TextView textView,tvLight,tvMode,tvMode1;
    private DevicesBean devicesBean;
    /**
     * isChooseAlart is the last manual alert value sent; forceLightEnable mirrors the device's
     * forced light setting; definitionAlert and tableChepai come from reply ids 617 and 616 and
     * are passed on when the mode screen opens.
     */
    boolean isChooseAlart,forceLightEnable,definitionAlert,tableChepai;
    private LightSwithManager lightSwithManager;
    /**
     * Brightness and color temperature from the last config reply, sent back unchanged whenever
     * the switch is toggled; both stay 0 until a reply with params arrives.
     */
    int brightness,colorTemp;
    private LinearLayout llOne;
    private LinearLayout llMode;


    public Tab_LightView(Context context) {
        super(context);
        init(context);

    }

    public Tab_LightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors inflate the layout into this view and cache its children; ll, the light
     * switch icon and llMode share this view as click listener, so onClick tells them apart by id.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_light_control_gias, this);
        pippleView = findViewById(R.id.pippleView);
        ll = findViewById(R.id.ll);
        textView = findViewById(R.id.tvTip);
        iv = findViewById(R.id.image);
        ivLight = findViewById(R.id.iv_light);
        ivLightSwitch = findViewById(R.id.iv_light_switch);
        ivModeGo = findViewById(R.id.iv_mode_go);
        tvMode = findViewById(R.id.tv_mode);
        ivMode = findViewById(R.id.iv_mode);
        tvLight = findViewById(R.id.tv_light);
        tvMode1 = findViewById(R.id.tv_mode1);
        ll.setOnClickListener(this);
        ivLightSwitch.setOnClickListener(this);
        llOne = findViewById(R.id.ll_one);
        llMode = findViewById(R.id.ll_mode);
        llMode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll:
                if (devicesBean==null){return;}
                // The running state of the ripple decides the screen: if running, the ripple and
                // timer stop and the idle icon and prompt return, otherwise both start; the device
                // request below follows isChooseAlart instead.
                if (pippleView.isStarting()){
                    pippleView.stop();
                    iv.setImageResource(R.mipmap.live_light_icon_alert_pre);
                    countDownTimer.cancel();
                    textView.setText(getContext().getText(R.string.dev_alart_choose));
                    pippleView.setVisibility(GONE);
                }else{
                    pippleView.start();
                    iv.setImageResource(R.mipmap.live_light_icon_alert);
                    pippleView.setVisibility(VISIBLE);
                    countDownTimer.start();
                }
                // The tunnel request runs off the UI thread. isChooseAlart starts false, so the
                // first tap sends table true, and each later tap alternates. The flag changes only
                // on tap, and it is cleared when the countdown ends.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (isChooseAlart){
                            isChooseAlart = false;
                            MNJni.RequestWithMsgTunnel(devicesBean.getSn(),"{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"AcoustoopticMode.ManualAlert\",\"table\":false},\"id\":3400}");
                        }else{
                            isChooseAlart = true;

                            MNJni.RequestWithMsgTunnel(devicesBean.getSn(),"{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"AcoustoopticMode.ManualAlert\",\"table\":true},\"id\":3400}");
                        }
                    }
                }).start();
                break;

            case R.id.iv_light_switch:
                // The tag holds the switch state as "on" or "off"; a null tag, before any config
                // reply, counts as off, so the first tap turns it on.
                if ("on".equals(ivLightSwitch.getTag())) {
                    ivLightSwitch.setTag("off");
                    ivLight.setImageResource(R.mipmap.live_light_icon_white);
                    ivLightSwitch.setImageResource(R.mipmap.live_light_switch_auto);
                    Toast toast = Toast.makeText(BaseApplication.getContext(), "", Toast.LENGTH_SHORT);
                    toast.setText(getContext().getText(R.string.light_open));
                    toast.show();
                }else{
                    ivLightSwitch.setTag("on");
                    ivLight.setImageResource(R.mipmap.live_light_icon_white_pre);
                    ivLightSwitch.setImageResource(R.mipmap.live_light_switch_open);
                    Toast toast = Toast.makeText(BaseApplication.getContext(), "", Toast.LENGTH_SHORT);
                    toast.setText(getContext().getText(R.string.light_close));
                    toast.show();
                }
                // A non-null manager means setDeviceInfo has already stored devicesBean; the icon
                // has flipped locally and is redrawn from forceLightEnable when the manager
                // confirms.
                if (lightSwithManager!=null){
                    // The flag flips and the new value goes out with the stored brightness and
                    // colorTemp, so a false flag becomes true and the call carries true.
                    if (forceLightEnable){
                        forceLightEnable = false;
                        lightSwithManager.setLightSwithConfig(devicesBean.getSn(),brightness,colorTemp,forceLightEnable);
                    }else{
                        forceLightEnable = true;
                        lightSwithManager.setLightSwithConfig(devicesBean.getSn(),brightness,colorTemp,forceLightEnable);
                    }
                }

                break;
            case R.id.ll_mode:
                LogUtil.d("HJZ-PRILALIX-IOT","Tab_LightView ========");
                // Constants.ISCLICK is a shared gate cleared before the launch, so repeated taps
                // open the screen once until it is set true again; the extras carry the 616 and
                // 617 results, with haveWhite fixed true and isWhitteState -1.
                if (Constants.ISCLICK&&devicesBean!=null) {
                    Constants.ISCLICK = false;
                    Intent intent1 = new Intent(getContext(), Old_DevWhiteActivity.class);
                    intent1.putExtra("DevSn", devicesBean.getSn());
                    intent1.putExtra("haveChepai", tableChepai);
                    intent1.putExtra("haveWhite", true);
                    intent1.putExtra("isWhitteState", -1);
                    intent1.putExtra("isSupportAlarm", definitionAlert);
                    getContext().startActivity(intent1);

                }
                break;
            default:
                break;
        }
    }
    public void start(){
        pippleView.start();
    }

    /**
     * The null check lets callers stop the ripple without knowing whether the layout has been
     * inflated.
     */
    public void stop(){
        if (pippleView!=null) {
            pippleView.stop();
        }
    }

    /**
     * A null device is ignored and nothing is registered; otherwise the view registers for tunnel
     * replies, stores the device and requests the light config, which later taps and replies rely
     * on.
     */
    public void setDeviceInfo(DevicesBean devInfo){
        LogUtil.d("HJZ-PRILALIX-IOT","Tab_LightView setDeviceInfo ========");
        if (devInfo==null){return;}
        MNEtsTtunelProcessor.getInstance().register(this);
        devicesBean = devInfo;
        lightSwithManager = new LightSwithManager(this);
        lightSwithManager.getLightSwithConfig(devInfo.getSn());

        // Only 4G-capable devices take this branch; the multicall goes out only on the older
        // protocol, and then a fresh manager replaces the first one and repeats the config
        // request.
        if (AbilityTools.isFourGEnable(devicesBean))
        {
            if (!AbilityTools.isNewProtocol(devicesBean)){
                // The five DevApi command strings are joined with commas into the params array of
                // one multicall with id 20002, the id OnEtsTunnel matches on.
                sdkCmds = DevApi.getVw+","+DevApi.getDayNightColor+","+DevApi.getWState+","+
                        DevApi.getWChePai+","+DevApi.getAlertMode;
                String sdkBodyWhite="{\"id\":20002,\"method\":\"system.multicall\",\"params\":[ "+sdkCmds+"]}";
                new Thread(() -> MNJni.RequestWithMsgTunnel(devicesBean.getSn(), sdkBodyWhite)).start();
            }
            lightSwithManager = new LightSwithManager(this);
            lightSwithManager.getLightSwithConfig(devicesBean.getSn());
        }



    }

    /**
     * Hides the light and mode controls; used when a config reply has no params, after which llOne
     * is shown in their place.
     */
    public void setAllGone(){
        ivLight.setVisibility(GONE);
        ivLightSwitch.setVisibility(GONE);
        tvLight.setVisibility(GONE);
        ivMode.setVisibility(GONE);
        ivModeGo.setVisibility(GONE);
        tvMode.setVisibility(GONE);
    }

    @Override
    public void getLightSwithConfig(LightSwithBean lightSwithBean) {
        if (lightSwithBean!=null){
            try{
                LightSwithBean.ParamsBean paramsBean = lightSwithBean.getParams();
                if (paramsBean!=null){
                    brightness = paramsBean.getBrightness();
                    colorTemp = paramsBean.getColorTemp();
                    forceLightEnable = paramsBean.isForceLightEnable();
                    llOne.setVisibility(GONE);
                    ivLightSwitch.setVisibility(VISIBLE);
                    if (forceLightEnable){
                        ivLightSwitch.setTag("on");
                        ivLight.setImageResource(R.mipmap.live_light_icon_white_pre);
                        ivLightSwitch.setImageResource(R.mipmap.live_light_switch_open);
                    }else{
                        ivLightSwitch.setTag("off");
                        ivLight.setImageResource(R.mipmap.live_light_icon_white);
                        ivLightSwitch.setImageResource(R.mipmap.live_light_switch_auto);
                    }
                }else{
                    setAllGone();
                    llOne.setVisibility(VISIBLE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    @Override
    public void setLightSwitchConfig(DevSetBaseBean basebean) {
        if (basebean!=null){
            try{
                if (forceLightEnable){
                    ivLightSwitch.setTag("on");
                    ivLight.setImageResource(R.mipmap.live_light_icon_white_pre);
                    ivLightSwitch.setImageResource(R.mipmap.live_light_switch_open);
                }else{
                    ivLightSwitch.setTag("off");
                    ivLight.setImageResource(R.mipmap.live_light_icon_white);
                    ivLightSwitch.setImageResource(R.mipmap.live_light_switch_auto);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Filled by setDeviceInfo and built into the multicall body; it stays empty unless that branch
     * runs.
     */
    private String sdkCmds ="";
    @Override
    public void OnEtsTunnel(String deviceId, String msgContent, int chn) {
        try{
            LogUtil.i("Tab_LightView","OnEtsTunnel  OnEtsTunnel ----》"+msgContent);
            JSONObject objectAll = new JSONObject(msgContent);
            int id = objectAll.getInt("id");
            // reply to the multicall request; each entry is a separate command result
            if (id == 20002) {
                JSONArray paramsArray = objectAll.getJSONArray("params");
                for (int i = 0; i < paramsArray.length(); i++) {
                    String jsonString = paramsArray.getString(i);
                    JSONObject object = new JSONObject(jsonString);
                    int ID = object.getInt("id");
                    refresh(ID, object);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Routes one multicall result by its id; for 612, 617 and 616 the params string is parsed and
     * its boolean definition read, a bad params string returns early, and a missing definition
     * leaves the earlier state as it was.
     */
    public void refresh(int id, JSONObject object) {
        // 612 decides whether the mode row shows; false also hides llOne.
        if (id == 612) {
            JSONObject object1 ;
            try {
                LogUtil.i("Tab_LightView", "612白光灯能力 " + object);
                String params = object.getString("params");
                object1 = new JSONObject(params);
            }catch (Exception e){
                e.printStackTrace();return;
            }

            try {
                boolean definition = object1.getBoolean("definition");
                if (definition) {
                    llMode.setVisibility(VISIBLE);
                } else {
                    llMode.setVisibility(GONE);
                    llOne.setVisibility(GONE);
                }
            }catch (Exception ignored){
            }
        }else if (id==617){
            JSONObject object1 ;
            try {
                LogUtil.i("Tab_LightView", "是否具有警戒模式617："+object);
                String params = object.getString("params");
                 object1 = new JSONObject(params);
            }catch (Exception e){
                e.printStackTrace();return;
            }

            try {
                boolean definition = object1.getBoolean("definition");
                definitionAlert = definition;
            }catch (Exception ignored){
            }
        }else if (id==616){
            JSONObject object1 ;
            try {
                LogUtil.i("Tab_LightView", "車牌模式616："+object);
                String params = object.getString("params");
                 object1 = new JSONObject(params);
            }catch (Exception e){
                e.printStackTrace();return;
            }

            try {
                boolean definition = object1.getBoolean("definition");
                tableChepai = definition;
            }catch (Exception ignored){
            }
        }else if (id==3333){
            try{
                LogUtil.i("Tab_LightView","声光设置获取3333"+object);
                String params = object.getString("params");
                JSONObject paramsObject = new JSONObject(params);
                String table = paramsObject.getString("table");
                JSONObject object1 = new JSONObject(table);
                int anInt = object1.getInt("Mode");
                if (anInt==0){
                    tvMode.setText(getContext().getText(R.string.set_sw_0));
                    tvMode1.setText(getContext().getText(R.string.set_sw_0));
                }else if (anInt==1){
                    tvMode.setText(getContext().getText(R.string.set_sw_1));
                    tvMode1.setText(getContext().getText(R.string.set_sw_1));
                }else if (anInt==2){
                    tvMode.setText(getContext().getText(R.string.set_sw_2));
                    tvMode1.setText(getContext().getText(R.string.set_sw_2));
                }else if (anInt==3){
                    tvMode.setText(getContext().getText(R.string.dev_chepai));
                    tvMode1.setText(getContext().getText(R.string.dev_chepai));
                }else if (anInt==4){
                    tvMode.setText(getContext().getText(R.string.dev_alarm_mode));
                    tvMode1.setText(getContext().getText(R.string.dev_alarm_mode));
                }else if (anInt==5){
                    tvMode.setText(getContext().getText(R.string.dev_time_model));
                    tvMode1.setText(getContext().getText(R.string.dev_time_model));
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets both mode labels from a mode number using the same 0 to 5 mapping as reply 3333; for
     * example 3 shows the dev_chepai text, while 6 or -1 change nothing.
     */
    public void setReptRefresh(int disPower) {
        if (disPower==0){
            tvMode.setText(getContext().getText(R.string.set_sw_0));
            tvMode1.setText(getContext().getText(R.string.set_sw_0));
        }else if (disPower==1){
            tvMode.setText(getContext().getText(R.string.set_sw_1));
            tvMode1.setText(getContext().getText(R.string.set_sw_1));
        }else if (disPower==2){
            tvMode.setText(getContext().getText(R.string.set_sw_2));
            tvMode1.setText(getContext().getText(R.string.set_sw_2));
        }else if (disPower==3){
            tvMode.setText(getContext().getText(R.string.dev_chepai));
            tvMode1.setText(getContext().getText(R.string.dev_chepai));
        }else if (disPower==4){
            tvMode.setText(getContext().getText(R.string.dev_alarm_mode));
            tvMode1.setText(getContext().getText(R.string.dev_alarm_mode));
        }else if (disPower==5){
            tvMode.setText(getContext().getText(R.string.dev_time_model));
            tvMode1.setText(getContext().getText(R.string.dev_time_model));
        }
    }

}
