/*
 * Runs a settings screen for one camera, holding one device's state between the screen and the
 * device. On creation it reads a DevicesBean from the intent and shows or hides rows according to
 * the device's abilities. For an online device it sends one batched system.multicall request (id
 * 20000) over the message tunnel from a cached thread pool. Replies come back through OnEtsTunnel,
 * which dismisses the loading dialog, splits batched replies into sub-replies and hands each id to
 * refreshUi, where the UI thread updates rows and cached fields. Click handlers store the value
 * they asked for before sending, so the matching reply can show it, and the language and
 * video-standard replies together start a firmware-version lookup.
 */
package com.cyravio.camera.activity.devconfig_old;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.dev.config.DevSetInterface;
import com.dev.config.DeviceBaseInfoManager;
import com.google.gson.Gson;
import com.prilalix.player.tools.AbilityTools;
import com.prilalix.player.tools.AbilityToolsByType;
import com.cyravio.camera.DevApi;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.devconfiguration.DevSetVolumeActivity;
import com.cyravio.camera.activity.homepage.LivePlayActivity;
import com.cyravio.camera.activity.homepage.RulerAcrdActivity;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.DaylightBean;
import com.cyravio.camera.bean.FirmVersionBean;
import com.cyravio.camera.bean.FirmwareVerBean;
import com.cyravio.camera.bean.WifiSignBean;
import com.cyravio.camera.bean.ZoneTimeEvent;
import com.cyravio.camera.dialog.CameraDialog;
import com.cyravio.camera.dialog.DayLightDialog;
import com.cyravio.camera.dialog.EyeModelDialog;
import com.cyravio.camera.dialog.PhoneDialog;
import com.cyravio.camera.dialog.WorkModelDialog;
import com.cyravio.camera.presenter.GetFirmwareVerHelper;
import com.cyravio.camera.presenter.PointFirmHelper;
import com.cyravio.camera.presenter.viewinface.GetFirmwareVerView;
import com.cyravio.camera.tools.ConfigManager;
import com.cyravio.camera.tools.DevStorageManager;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.views.SettingItemSwitch;
import com.cyravio.camera.views.SettingItemView;
import com.cyravio.camera.widget.RuleAlertDialog;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Old_DevCameraSetActivity extends BaseActivity implements IMNEtsTunnelFace, GetFirmwareVerView, DevSetInterface.DeviceBaseInfoCallBack {
    /**
     * Log tag passed to LogUtil in the tunnel and reply handlers.
     */
    public static final String CNAME = Old_DevCameraSetActivity.class.getName();
    /**
     * Set to the live screen in onCreate and cleared in onDestroy, so getInstance returns null
     * when no such screen exists.
     */
    static Old_DevCameraSetActivity devCameraSetActivity = null;
    @BindView(R.id.set_audio)
    SettingItemView setAudio;
    @BindView(R.id.setting_lightC)
    SettingItemView settingLightC;
    @BindView(R.id.white_light)
    SettingItemView whiteLight;
    @BindView(R.id.setting_work_model)
    SettingItemView settingWorkModel;
    @BindView(R.id.alert_action)
    SettingItemView alertAction;
    @BindView(R.id.set_zone)
    SettingItemView setZone;
    @BindView(R.id.setting_look)
    SettingItemView settingLook;
    @BindView(R.id.dev_model_eye)
    SettingItemView devModelEye;
    @BindView(R.id.set_phone)
    SettingItemView setPhone;
    @BindView(R.id.white_alart)
    SettingItemView whiteAlart;
    @BindView(R.id.dev_alarm)
    SettingItemSwitch devAlarm;
    @BindView(R.id.humen_set)
    SettingItemSwitch humenSet;
    @BindView(R.id.set_unbind)
    RelativeLayout setUnbind;
    @BindView(R.id.setting_daylight)
    SettingItemSwitch settingDaylight;
    @BindView(R.id.light_chepai)
    SettingItemSwitch lightChepai;
    @BindView(R.id.setting_dayLight_new)
    SettingItemView settingDayLightNew;
    @BindView(R.id.up_firmware)
    TextView upFirmware;
    @BindView(R.id.re_dev)
    TextView reDev;
    @BindView(R.id.tv_sn_content)
    TextView tvSnContent;
    @BindView(R.id.tv_ca_model)
    TextView tvCaModel;
    @BindView(R.id.dev_gmoudle)
    TextView devGmoule;
    @BindView(R.id.dev_version)
    TextView devVersion;
    @BindView(R.id.dev_item_version)
    TextView devItemVersion;
    @BindView(R.id.dev_item_update)
    Button devItemUpdate;
    @BindView(R.id.dev_type)
    TextView devType;
    @BindView(R.id.dev_sn)
    TextView devSn;
    @BindView(R.id.tv_gmoudle_content)
    TextView tvGmoudleContent;
    @BindView(R.id.breathing_lamp)
    SettingItemSwitch breathingLamp;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_reboot)
    TextView tvReboot;
    @BindView(R.id.rl_gmoule)
    RelativeLayout rlGmoule;
    @BindView(R.id.siv_advanced_settings)
    SettingItemView sivAdvancedSettings;
    @BindView(R.id.siv_video_model)
    SettingItemView sivVideoModel;
    @BindView(R.id.siv_privacy_mask_area_settings)
    SettingItemView sivPrivacyMaskAreaSettings;
    @BindView(R.id.firm_ll)
    RelativeLayout firmLl;
    @BindView(R.id.relive_rl)
    RelativeLayout reliveRl;
    @BindView(R.id.set_video_encrypt)
    SettingItemView setVideoEncrypt;
    /**
     * Read from the "devicesBean" intent extra. Its serial number addresses each tunnel request
     * and filters incoming replies, and getOnline() == 0 makes most click handlers refuse with a
     * toast.
     */
    DevicesBean device;
    /**
     * Created with this screen as its view, so lookups started in checkUpdataInfo report back
     * through GetFirmwareVerSuc or GetFirmwareVerFailed. It is released with destory() in
     * onDestroy.
     */
    GetFirmwareVerHelper firmwareVerHelper;
    /**
     * Keeps each MNJni.RequestWithMsgTunnel call off the main thread; the answers do not return
     * through this pool but arrive later in OnEtsTunnel.
     */
    ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * Written on a pool thread by the daylight dialog callbacks just before sending, and read on
     * the UI thread by reply 102 to choose the on or off label.
     */
    private boolean isDayLight;
    /**
     * Filled from the device by reply 164, and set to the requested value before a 165 request is
     * sent, because the 165 reply handler shows and saves this field rather than anything in the
     * reply.
     */
    private boolean breathLamp = false;
    /**
     * Holds 40000 or 50000 to record which flip batch was sent last, so the 158 sub-reply knows
     * whether to show the top or the down label.
     */
    int idString = 0;
    /**
     * The infrared mode just requested (0, 1 or 3); the 301 reply uses it to update the dialog and
     * the row text.
     */
    int typeEye = -1;
    int typeWhite = -1;
    /**
     * Stays -1 until reply 3333 or a result from the white-light screen sets a mode, and is passed
     * to Old_DevWhiteActivity as "isWhitteState".
     */
    int isWhitteState = -1;
    /**
     * Set to 3 when the plate-light switch is turned on and to 2 when it is turned off; reply 3334
     * reads it to move the switch.
     */
    private int isSetChepei;
    //false 白光灯 不可配置 true 可配置
    boolean haveWhite;
    /**
     * Set by reply 617 and passed to the white-light screen as "isSupportAlarm".
     */
    boolean definitionAlert;
    /**
     * Set true by reply 616 or by reply 3333 with mode 3, and passed to the white-light screen as
     * "haveChepai".
     */
    boolean chepaiFlg;
    private DayLightDialog dayLightDialog;

    /**
     * Compared with 1 in reply 616, together with haveWhite, before the plate-light switch is made
     * visible.
     */
    private int isRedLight = -1;
    private PhoneDialog phoneDialog;
    EyeModelDialog eyeModelDialog;
    private CameraDialog cameraDialog;
    private WorkModelDialog workModelDialog;
    /**
     * 1 means low-power mode and 0 means normal (AutoMode). Replies 4100 and 4101 and the
     * work-mode dialog write it, and it preselects the dialog.
     */
    private int workModel = 1;
    /**
     * Timezone entries from resources. Reply 155 picks one by index and shows the text before the
     * first '|'.
     */
    String[] zoneCitys;
    private int myZone = 0;
    /**
     * Built on the first reboot() call and reused afterwards.
     */
    RuleAlertDialog mBootDialog;
    /**
     * Set by GetFirmwareVerSuc; shown in the version row and stored as "ver" in updateInfo.
     */
    String current_version;
    /**
     * Both DST commands stay null until reply 101 builds them. Until then the setting_daylight
     * click shows a failure toast instead of sending.
     */
    String setMNSummerTime;
    String setMNSummerTimeEnd;
    private RuleAlertDialog ruleAlertDialog;
    /**
     * Filled by goUpdate or goUpdateV3. The update click adds the device name and uuid and passes
     * the whole bundle as extras to Old_DevUpFirmActivity.
     */
    private Bundle updateInfo = new Bundle();
    private LoadingDialog loadingDialog;
    /**
     * Comma-joined request bodies that onCreate wraps in the 20000 multicall.
     */
    String sdkCmds = "";
    /**
     * _mLang and _mPal stay null until replies 153 and 230 store them, and checkUpdataInfo waits
     * until both are set.
     */
    private String _mLang = null;
    private String _mPal = null;

    /**
     * Created only for 4G devices with no cached module string; its answer arrives in
     * onGetDeviceBaseInfoCallBack.
     */
    private DeviceBaseInfoManager baseInfoManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_devcamera_set);
        setTvTitle(getString(R.string.set_camera));

        // Registration comes before the intent is read, so a return on a missing device still
        // leaves this screen registered until onDestroy.
        MNEtsTtunelProcessor.getInstance().register(this);
        EventBus.getDefault().register(this);
        devCameraSetActivity = this;
        device = (DevicesBean) getIntent().getSerializableExtra("devicesBean");
        // Without a device bean the method stops here, and every row keeps its layout defaults.
        if (device == null) {
            return;
        }
        // On 5G-capable devices the module row is relabelled with the 5G traffic text.
        if (AbilityTools.is5GEnable(device)) {
            devGmoule.setText(getString(R.string.g5_traffic));
        }
        String model_alias = device.getModel_alias();
        String snString = device.getSn();
        loadingDialog = new LoadingDialog(this);

        firmwareVerHelper = new GetFirmwareVerHelper(this);
        //时区注册
        zoneCitys = getResources().getStringArray(R.array.timezones_array);

        // Reads the saved login-country entry, falling back to Constants.SEVERDOMAIN, and hides
        // the newer daylight row only when the value equals that fixed string.
        if ("cn.vendor.example".equals(SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN))) {
            settingDayLightNew.setVisibility(View.GONE);
        }
        if (AbilityToolsByType.isSupportBreathingLamp(device)) {
            breathingLamp.setVisibility(View.VISIBLE);
        } else {
            breathingLamp.setVisibility(View.GONE);
        }
        if (AbilityToolsByType.isSupportScreenFlip(device)) {
            settingLook.setVisibility(View.VISIBLE);
        } else {
            settingLook.setVisibility(View.GONE);
        }
        if (AbilityTools.isSupportVideoEncryption(device)) {
            setVideoEncrypt.setVisibility(View.VISIBLE);
        } else {
            setVideoEncrypt.setVisibility(View.GONE);
        }
        // These three rows are hidden whatever the device supports.
        sivAdvancedSettings.setVisibility(View.GONE);
        sivVideoModel.setVisibility(View.GONE);
        sivPrivacyMaskAreaSettings.setVisibility(View.GONE);

        //请求灯的状态
        if (device.getType() == 7 || AbilityTools.isFourGEnable(device)) {
            //4g设备和门口机不请求呼吸灯状态
            sdkCmds = DevApi.setPal + "," + DevApi.getMyLan + "," + DevApi.getAddress + "," + DevApi.getDayNightColor + "," + DevApi.getSummerTime + "," + DevApi.getMyZone;
            // 4G devices get four more getters after the six base commands. Type 7 devices without
            // 4G keep only the six.
            if (AbilityTools.isFourGEnable(device))
                sdkCmds += "," + DevApi.getWState + "," + DevApi.getVw + "," + DevApi.getWChePai + "," + DevApi.getAlertMode;


        } else {
            // All other devices also ask for the breathing-lamp state first, giving seven
            // commands.
            sdkCmds = DevApi.getBreath + "," + DevApi.setPal + "," + DevApi.getMyLan + "," + DevApi.getAddress + "," + DevApi.getDayNightColor + "," + DevApi.getSummerTime + "," + DevApi.getMyZone;


        }
        // Added after either branch, so a type-17 device without 4G sends eight commands: the
        // seven above plus the work-mode getter.
        if (device.getType() == 17) {
            sdkCmds = sdkCmds + "," + DevApi.getWorkMode;
        }
        if (AbilityTools.isFourGEnable(device)) {
            reliveRl.setVisibility(View.VISIBLE);
        }
        // The batch travels as a single system.multicall with id 20000. OnEtsTunnel receives one
        // reply whose params array holds a string per command, and each string is routed by its
        // own inner id.
        String cmdString = "{\"id\":20000,\"method\":\"system.multicall\",\"params\":[ " + sdkCmds + "]}";
        //低功耗门铃设备
        if (AbilityTools.isLowPowerDev(device)) {
            // Low-power doorbell devices show the work-mode row; reply 4100 fills its text.
            settingWorkModel.setVisibility(View.VISIBLE);

        }

        // Offline devices get a toast and greyed rows, and no request is sent. The click handlers
        // check getOnline() again, so the grey text is only a visual cue.
        if (device.getOnline() == 0) {
            ToastUtils.MyToastBottom(getString(R.string.dev_unline));
            settingDayLightNew.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            setZone.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            setAudio.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            settingLook.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            devModelEye.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            upFirmware.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            breathingLamp.setLeftTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            settingWorkModel.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            tvReboot.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            reDev.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
        } else {
            // The loading dialog stays up until a tunnel reply arrives and calls checkReqFinish.
            loadingDialog.show();
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    MNJni.RequestWithMsgTunnel(device.getSn(), cmdString);
                }
            });

            // Shows the cached breathing-lamp state (default "on") until reply 164 overrides it.
            // The switch tag is not set here, so a tap before that reply sees a null tag and takes
            // the "turn on" branch.
            if ("on".equals(SharedPreferUtils.read("isLamp", device.getSn(), "on"))) {
                breathingLamp.setRightImg(R.mipmap.st_switch_on);
            } else {
                breathingLamp.setRightImg(R.mipmap.st_switch_off);

            }
        }

        tvCaModel.setText(model_alias);
        tvSnContent.setText(snString);

        // A local preference (default false) chooses between the phone and talk labels; the device
        // is not asked.
        boolean talkOrPhone = SharedPreferUtils.getBoolean("isDoubletalk", device.getSn(), false);
        if (talkOrPhone) {
            setPhone.setRightText(getString(R.string.set_phone));
        } else {
            setPhone.setRightText(getString(R.string.set_talk));
        }
        //4g设备 请求设备模组信息
        if (AbilityTools.isFourGEnable(device)) {
            // The module version is cached per serial number. An empty cache starts a base-info
            // request, whose callback shows the version but does not write it back to the cache.
            String gmodule = SharedPreferUtils.read("gmodule", device.getSn(), "");
            if (!TextUtils.isEmpty(gmodule)) {
                rlGmoule.setVisibility(View.VISIBLE);
                tvGmoudleContent.setText(gmodule);
            } else {
                baseInfoManager = new DeviceBaseInfoManager(this);
                baseInfoManager.GetDeviceBaseInfo(device.getSn());
            }

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets the shared click guard back to true. Launch handlers clear it to stop repeated
        // taps, and it opens again once this screen stops because another screen covers it.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering from both sources stops later tunnel messages and zone events from
        // reaching views that are being torn down.
        EventBus.getDefault().unregister(this);
        MNEtsTtunelProcessor.getInstance().unregister(this);

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (firmwareVerHelper != null) {
            firmwareVerHelper.destory();
        }
        // Cleared last, so getInstance returns null once the screen is gone.
        devCameraSetActivity = null;
    }

    /**
     * Delivered on the main thread, so a zone chosen on another screen updates the timezone label
     * here directly, without a new request to the device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZoneTimeChangedEvent(ZoneTimeEvent event) {
        setZone.setRightText(event.getZoneTime());
    }

    /**
     * Returns null before onCreate and after onDestroy.
     */
    public static Old_DevCameraSetActivity getInstance() {
        return devCameraSetActivity;
    }

    /**
     * Called by the tunnel processor for messages from any device, on a thread not shown here; all
     * UI work goes through refreshUi, which switches to the UI thread.
     */
    @Override
    public void OnEtsTunnel(String msgUid_rcv, String msg, int MsgLen) {
        // Messages from other serial numbers are dropped, but they still dismiss the loading
        // dialog.
        if (!msgUid_rcv.equals(device.getSn())) {
            //不是当前设备返回的数据直接return
            LogUtil.i(CNAME, "不是当前设备返回的数据");
            checkReqFinish();
            return;
        }
        try {
            JSONObject result = new JSONObject(msg);
            LogUtil.i(CNAME, "命令返回" + result);
            // The top-level id decides the handling: 20000, 30000, 40000 and 50000 are batches
            // that are split, 22000 only dismisses the loading dialog, and any other id is treated
            // as a single reply and passed on whole.
            int resultId = result.getInt("id");
            if (resultId == 20000) {

                LogUtil.i(CNAME, "20000,," + msg);
                checkReqFinish();
                int a;
                // Each params element is a JSON string that is parsed again. Its own "id" picks
                // the refreshUi case, so a batch holding three commands leads to three separate
                // refreshUi calls.
                JSONArray arrays1 = result.getJSONArray("params");
                for (int i = 0; i < arrays1.length(); i++) {
                    String mn01 = arrays1.getString(i);
                    JSONObject jsonArray1 = new JSONObject(mn01);
                    a = jsonArray1.getInt("id");
                    refreshUi(a, jsonArray1);
                }

            } else if (resultId == 22000) {
                LogUtil.i(CNAME, "22000,," + msg);
                checkReqFinish();


            } else if (resultId == 30000) {
                LogUtil.i(CNAME, "30000,," + msg);
                checkReqFinish();
                int a;
                JSONArray arrays1 = result.getJSONArray("params");
                for (int i = 0; i < arrays1.length(); i++) {
                    String mn01 = arrays1.getString(i);
                    JSONObject jsonArray1 = new JSONObject(mn01);
                    a = jsonArray1.getInt("id");
                    refreshUi(a, jsonArray1);
                }

            } else if (resultId == 40000) {
                LogUtil.i(CNAME, "40000,," + msg);
                checkReqFinish();
                int a;
                JSONArray arrays1 = result.getJSONArray("params");
                for (int i = 0; i < arrays1.length(); i++) {
                    String mn01 = arrays1.getString(i);
                    JSONObject jsonArray1 = new JSONObject(mn01);
                    a = jsonArray1.getInt("id");
                    refreshUi(a, jsonArray1);
                }
            } else if (resultId == 50000) {
                LogUtil.i(CNAME, "50000," + msg);
                checkReqFinish();
                int a;
                JSONArray arrays1 = result.getJSONArray("params");
                for (int i = 0; i < arrays1.length(); i++) {
                    String mn01 = arrays1.getString(i);
                    JSONObject jsonArray1 = new JSONObject(mn01);
                    a = jsonArray1.getInt("id");
                    refreshUi(a, jsonArray1);
                }
            } else {
                // Single-command replies, such as 165, 301, 3334 or 4101, reach refreshUi with the
                // full reply object.
                checkReqFinish();
                refreshUi(resultId, result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 响应界面返回
     *
     * @param indexCmd
     * @param result
     */
    public void refreshUi(final int indexCmd, final JSONObject result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.i(CNAME, indexCmd);
                    String params;
                    switch (indexCmd) {
                        case 101:
                            try {
                                // Gson maps the whole reply onto DaylightBean to read the DST
                                // enable flag and the start and end years.
                                DaylightBean bean = new Gson().fromJson(result.toString(), DaylightBean.class);
                                DaylightBean.ParamsBean.TableBean table = bean.getParams().getTable();

                                boolean isDSTEnable = table.isDSTEnable();
                                int dstYearStart = table.getDSTStart().getYear();
                                int dstYearENd = table.getDSTEnd().getYear();
                                LogUtil.i("TimeZone", "101" + dstYearStart + ",," + dstYearENd + ",," + isDSTEnable);
                                // Stores two setConfig commands (ids 103 and 104) for later use.
                                // DST start becomes day 1 of month 1 at 00:00 of the start year,
                                // and DST end becomes day 31 of month 12 at 23:59 of the end year,
                                // with the years copied from the reply.
                                setMNSummerTime = "{\"id\":103,\"method\":\"configManager.setConfig\",\"params\":{\"name\":" +
                                        "\"Locales.DSTStart\",\"table\":" +
                                        "{\"Day\":1,\"Minute\":0,\"Year\":" + dstYearStart + ",\"Hour\":0,\"Week\":0,\"Month\":1}}}";
                                setMNSummerTimeEnd = "{\"id\":104,\"method\":\"configManager.setConfig\",\"params\":{\"name\":" +
                                        "\"Locales.DSTEnd\",\"table\":{\"Day\":31,\"Minute\":59," +
                                        "\"Year\":" + dstYearENd + ",\"Hour\":23,\"Week\":0,\"Month\":12}}}";


                                // The "on" or "off" tag is what the setting_daylight click reads,
                                // and the newer row's text is what the daylight dialog compares to
                                // preselect its choice.
                                if (isDSTEnable == true) {
                                    LogUtil.i("101", "101" + isDSTEnable);
                                    settingDaylight.setTag("on");
                                    settingDaylight.setRightImg(R.mipmap.st_switch_on);
                                    settingDayLightNew.setRightText(getString(R.string.dev_daylight_dialog_on));
                                } else {
                                    LogUtil.i("101", "101" + isDSTEnable);
                                    settingDaylight.setTag("off");
                                    settingDaylight.setRightImg(R.mipmap.st_switch_off);
                                    settingDayLightNew.setRightText(getString(R.string.dev_daylight_dialog_off));
                                }
                            } catch (Exception e) {
                                LogUtil.i("101", "101设备返回错误数据");
                            }
                            break;
                        case 102:
                            // The 102 reply is not inspected; the label follows isDayLight, which
                            // the dialog callback set before sending.
                            if (isDayLight) {
                                settingDayLightNew.setRightText(getString(R.string.dev_daylight_dialog_on));
                            } else {
                                settingDayLightNew.setRightText(getString(R.string.dev_daylight_dialog_off));
                            }

                            break;
                        case 153:
                            LogUtil.i(CNAME, "语言 result : " + result.toString());
                            // "params" is read as a string and parsed again. The "table" value is
                            // saved under the "LANG" file with key "LANG" plus the serial number,
                            // copied to Constants.language and to _mLang, and then the firmware
                            // check is tried.
                            String resultString = result.getString("params");
                            JSONObject mJObject = new JSONObject(resultString);
                            String table = mJObject.getString("table");
                            SharedPreferUtils.write("LANG", "LANG" + device.getSn(), table);
                            Constants.language = table;
                            _mLang = table;
                            checkUpdataInfo();
                            break;
                        case 155:
                            String resultString1 = result.getString("params");
                            JSONObject mJObject1 = new JSONObject(resultString1);
                            JSONObject zone = new JSONObject(mJObject1.getString("table"));
                            // The index is checked against the array before use. For example, with
                            // 10 entries, index 3 shows entry 3 up to its first '|', and index 10
                            // falls back to entry 9.
                            myZone = zone.getInt("TimeZone");
                            if (zoneCitys.length > 0) {
                                if (myZone < zoneCitys.length) {
                                    String timeZoString = zoneCitys[myZone].toString();
                                    setZone.setRightText(timeZoString.split("\\|")[0]);
                                } else {
                                    if (myZone > 0) {
                                        String timeZoString = zoneCitys[myZone - 1].toString();
                                        setZone.setRightText(timeZoString.split("\\|")[0]);
                                    }
                                }
                            }

                            break;
                        case 158:
                            // On success, idString (40000 for top, 50000 for down) picks the label
                            // and dialog state, then the dialog closes; on failure only a toast
                            // appears.
                            if (result.getBoolean("result")) {
                                if (idString == 40000) {
                                    if (cameraDialog != null) {
                                        cameraDialog.setViewTop();
                                    }
                                    settingLook.setRightText(getResources().getString(R.string.set_top));
                                } else if (idString == 50000) {
                                    if (cameraDialog != null) {
                                        cameraDialog.setViewDown();
                                    }
                                    settingLook.setRightText(getResources().getString(R.string.set_down));
                                }
                                ToastUtils.MyToast(getString(R.string.set_camera_succ));
                                if (cameraDialog != null) {

                                    cameraDialog.dismiss();
                                }
                            } else {
                                ToastUtils.MyToast(getString(R.string.set_camera_fied));
                            }
                            break;
                        case 164:
                            String resultString3 = result.getString("params");
                            JSONObject mJObject3 = new JSONObject(resultString3);
                            JSONObject table3 = new JSONObject(mJObject3.getString("table"));
                            try {
                                // Enable may come back as a boolean or as a number. getBoolean
                                // throws JSONException for a number, and the fallback treats 1 as
                                // true and any other value as false.
                                breathLamp = table3.getBoolean("Enable");
                            } catch (JSONException e) {
                                int b = table3.getInt("Enable");
                                breathLamp = b == 1 ? true : false;
                            }
                            if (breathLamp) {
                                breathingLamp.setTag("on");
                                breathingLamp.setRightImg(R.mipmap.st_switch_on);
                            } else {
                                breathingLamp.setTag("off");
                                breathingLamp.setRightImg(R.mipmap.st_switch_off);
                            }
                            break;
                        case 165:
                            LogUtil.i("Old_DevCameraSetActivity", "呼吸灯 设置165");
                            // The 165 reply carries no state that is read. The switch shows
                            // breathLamp as set by the click, and that value is saved under
                            // "isLamp" for the next onCreate.
                            checkReqFinish();

                            if (breathLamp) {
                                breathingLamp.setTag("on");
                                breathingLamp.setRightImg(R.mipmap.st_switch_on);
                                SharedPreferUtils.write("isLamp", device.getSn(), "on");
                            } else {
                                breathingLamp.setTag("off");
                                breathingLamp.setRightImg(R.mipmap.st_switch_off);
                                SharedPreferUtils.write("isLamp", device.getSn(), "off");

                            }
                            break;
                        case 230:
                            LogUtil.i(CNAME, "制式 result : " + result.toString());
                            // Handled like the language reply 153: the table value is saved under
                            // "PAL" plus the serial number, copied to Constants.pal and to _mPal,
                            // and the firmware check is tried.
                            String resultString2 = result.getString("params");
                            JSONObject mJObject2 = new JSONObject(resultString2);
                            String table2 = mJObject2.getString("table");
                            SharedPreferUtils.write("PAL", "PAL" + device.getSn(), table2);
                            Constants.pal = table2;
                            _mPal = table2;
                            checkUpdataInfo();
                            break;
                        case 300:
                            LogUtil.i("Old_DevCameraSetActivity", "300 红外");

                            String resultString4 = result.getString("params");
                            JSONObject mJObject4 = new JSONObject(resultString4);
                            // Table 0 maps to off, 1 to auto and 3 to on. Any other value leaves
                            // the row unchanged, and the tag later lets the dialog preselect a
                            // choice.
                            int table4 = mJObject4.getInt("table");
                            if (table4 == 0) {
                                devModelEye.setTag("off");
                                devModelEye.setRightText(getString(R.string.set_close));
                            } else if (table4 == 1) {
                                devModelEye.setTag("auto");
                                devModelEye.setRightText(getString(R.string.set_auto));
                            } else if (table4 == 3) {
                                devModelEye.setTag("on");
                                devModelEye.setRightText(getString(R.string.set_open));
                            }
                            break;
                        case 301:
                            // Shows the requested typeEye only when the dialog exists. The success
                            // toast appears without reading the reply's result field.
                            if (eyeModelDialog != null) {
                                if (typeEye == 0) {
                                    eyeModelDialog.setViewClose();
                                    devModelEye.setRightText(getString(R.string.set_close));
                                    eyeModelDialog.dismiss();
                                } else if (typeEye == 1) {
                                    eyeModelDialog.setViewAuto();
                                    devModelEye.setRightText(getString(R.string.set_auto));
                                    eyeModelDialog.dismiss();
                                } else if (typeEye == 3) {
                                    eyeModelDialog.setViewOpen();
                                    devModelEye.setRightText(getString(R.string.set_open));
                                    eyeModelDialog.dismiss();
                                }
                            }
                            ToastUtils.MyToast(getString(R.string.set_camera_succ));
                            break;
                        case 612:
                            LogUtil.i("DevCameraSetActivity", "612白光灯" + result + "");
                            String resultString5 = result.getString("params");
                            JSONObject mJObject5 = new JSONObject(resultString5);
                            try {
                                // A true "definition" shows the white-light row instead of the
                                // infrared row. A false or missing flag does the reverse and
                                // clears haveWhite.
                                boolean b1 = mJObject5.getBoolean("definition");
                                if (b1) {
                                    whiteLight.setVisibility(View.VISIBLE);
                                    devModelEye.setVisibility(View.GONE);
                                    haveWhite = true;
                                } else {
                                    whiteLight.setVisibility(View.GONE);
                                    devModelEye.setVisibility(View.VISIBLE);
                                    haveWhite = false;
                                }
                            } catch (JSONException e) {
                                whiteLight.setVisibility(View.GONE);
                                devModelEye.setVisibility(View.VISIBLE);
                                haveWhite = false;
                            }
                            break;
                        case 616:
                            LogUtil.i("DevCameraSetActivity", "車牌模式616：" + result + "");
                            String resultString6 = result.getString("params");
                            JSONObject mJObject6 = new JSONObject(resultString6);
                            try {
                                // A true flag sets chepaiFlg, but the switch appears only when
                                // isRedLight is 1 and haveWhite is false. A false or missing flag
                                // clears chepaiFlg.
                                boolean b2 = mJObject6.getBoolean("definition");
                                if (b2) {
                                    chepaiFlg = true;
                                    if (isRedLight == 1 && !haveWhite) {
                                        lightChepai.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    chepaiFlg = false;
                                }
                            } catch (Exception e) {
                                chepaiFlg = false;
                            }
                            break;
                        case 617:
                            LogUtil.i("DevCameraSetActivity", "警戒模式617：" + result + "");
                            String resultString7 = result.getString("params");
                            JSONObject mJObject7 = new JSONObject(resultString7);
                            try {
                                // A false or missing flag hides the alert row. A true flag leaves
                                // the row's visibility as it was.
                                definitionAlert = mJObject7.getBoolean("definition");
                                if (definitionAlert) {
                                    definitionAlert = true;
                                } else {
                                    alertAction.setVisibility(View.GONE);
                                    definitionAlert = false;
                                }
                            } catch (Exception e) {
                                alertAction.setVisibility(View.GONE);
                                definitionAlert = false;
                            }
                            break;
                        case 3333:
                            LogUtil.i("DevCameraSetActivity", "声光设置获取333" + result + "");
                            String resultString8 = result.getString("params");
                            JSONObject mJObject8 = new JSONObject(resultString8);
                            // "table" arrives as a nested JSON string, so it is parsed a second
                            // time before "Mode" is read.
                            JSONObject table8 = new JSONObject(mJObject8.getString("table"));
                            //0有声有光--打开30秒--无声无光
                            //1声光关闭
                            //2长亮
                            //3车牌模式
                            int Mode = table8.getInt("Mode");
                            // Mode runs 0 to 5. isWhitteState keeps the raw value so it can be
                            // passed to Old_DevWhiteActivity. Modes 2 and 3 also update the image
                            // and tag of the number-plate switch, and mode 3 sets chepaiFlg.
                            if (Mode == 0) {
                                isWhitteState = 0;
                                whiteLight.setRightText(getString(R.string.set_sw_0));

                            } else if (Mode == 1) {
                                isWhitteState = 1;
                                whiteLight.setRightText(getString(R.string.set_sw_1));
                            } else if (Mode == 2) {
                                isWhitteState = 2;
                                whiteLight.setRightText(getString(R.string.set_sw_2));
                                lightChepai.setTag("off");
                                lightChepai.setRightImg(R.mipmap.st_switch_off);
                            } else if (Mode == 3) {
                                isWhitteState = 3;
                                whiteLight.setRightText(getString(R.string.dev_chepai));
                                chepaiFlg = true;
                                lightChepai.setTag("on");
                                lightChepai.setRightImg(R.mipmap.st_switch_on);
                            } else if (Mode == 4) {
                                isWhitteState = 4;
                                whiteLight.setRightText(getString(R.string.dev_alarm_mode));
                            } else if (Mode == 5) {
                                isWhitteState = 5;
                                whiteLight.setRightText(getString(R.string.dev_time_model));
                            }

                            break;
                        case 3334:
                            // Reply to the plate-light request: the switch follows the requested
                            // isSetChepei (3 on, 2 off) without reading the reply.
                            if (isSetChepei == 2) {
                                lightChepai.setTag("off");
                                lightChepai.setRightImg(R.mipmap.st_switch_off);
                            } else if (isSetChepei == 3) {
                                lightChepai.setTag("on");
                                lightChepai.setRightImg(R.mipmap.st_switch_on);
                            }
                            break;
                        case 410:
                            String resultString9 = result.getString("params");
                            JSONObject mJObject9 = new JSONObject(resultString9);
                            boolean table9;
                            try {
                                // Read as a boolean, or as a number when that fails, where 1 means
                                // true. False shows the top label and true shows the down label.
                                table9 = mJObject9.getBoolean("table");
                            } catch (JSONException e) {
                                table9 = mJObject9.getInt("table") == 1 ? true : false;
                            }
                            if (!table9) {
                                settingLook.setRightText(getResources().getString(R.string.set_top));
                            } else if (table9) {
                                settingLook.setRightText(getResources().getString(R.string.set_down));
                            }
                            break;
                        case 411:
                            // Replies 411 and 412 only show a failure toast; success changes
                            // nothing on screen.
                            if (!result.getBoolean("result")) {
                                ToastUtils.MyToast(getString(R.string.set_camera_fied));
                            }
                            break;
                        case 4100:
                            params = result.getString("params");
                            JSONObject mJObject14 = new JSONObject(params);
                            String saveMode = mJObject14.getString("table");
                            // "LowMode" sets workModel to 1 and "AutoMode" sets it to 0; any other
                            // string leaves the row and field unchanged.
                            if ("LowMode".equals(saveMode)) {
                                workModel = 1;
                                settingWorkModel.setRightText(getString(R.string.tv_low_power_mode_t));

                            } else if ("AutoMode".equals(saveMode)) {
                                workModel = 0;
                                settingWorkModel.setRightText(getString(R.string.tv_normal_mode_t));

                            }
                            break;
                        case 4101:
                            // On success the choice stored by the dialog is kept. On failure
                            // workModel flips, which with two modes restores the earlier value;
                            // for example, choosing 0 and failing gives 1 and the low-power label.
                            if (result.getBoolean("result")) {
                                if (workModel == 1) {
                                    settingWorkModel.setRightText(getString(R.string.tv_low_power_mode_t));

                                } else {
                                    settingWorkModel.setRightText(getString(R.string.tv_normal_mode_t));

                                }
                            } else {
                                ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
                                if (workModel == 1) {
                                    workModel = 0;
                                    settingWorkModel.setRightText(getString(R.string.tv_normal_mode_t));

                                } else {
                                    workModel = 1;
                                    settingWorkModel.setRightText(getString(R.string.tv_low_power_mode_t));

                                }
                            }
                            break;
                        case 412:
                            if (!result.getBoolean("result")) {
                                ToastUtils.MyToast(getString(R.string.set_camera_fied));
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Both the 153 and 230 replies call this, so whichever arrives second starts the lookup, and
     * any later language or standard reply starts it again.
     */
    private void checkUpdataInfo() {
        if (_mLang != null && _mPal != null)

        {
            if (firmwareVerHelper != null) {
                firmwareVerHelper.getFirmwareVer(device.getSn(), _mPal, _mLang, 1, 0);

            }
        }
    }

    /***
     * 关闭loading
     */
    public void checkReqFinish() {
        // Called for each tunnel reply, including replies from other devices. The null check
        // covers calls after onDestroy has cleared the dialog.
        if (loadingDialog != null)
            loadingDialog.dismiss();

    }

    /**
     * Shows only the current version text and hides the update button; the firm_ll click reads
     * that hidden button to mean the firmware is current.
     */
    private void goCurrent() {
        devItemVersion.setText(current_version);
        devItemUpdate.setVisibility(View.GONE);
        devItemVersion.setVisibility(View.VISIBLE);
        devVersion.setVisibility(View.GONE);
    }

    /**
     * Shows the current version next to the update button and puts the update's version,
     * description, checksum, download URL and size into updateInfo under fixed keys.
     */
    private void goUpdate(FirmVersionBean.LatestFirmwareBean bean) {
        devItemVersion.setVisibility(View.GONE);
        devVersion.setVisibility(View.VISIBLE);
        devItemUpdate.setVisibility(View.VISIBLE);
        devVersion.setText(current_version);
        String desc = bean.getDesc();
        updateInfo.putString("ver", current_version);
        updateInfo.putString("upver", bean.getVersion());
        updateInfo.putString("file_desc", desc);
        updateInfo.putString("md", bean.getMd5());
        updateInfo.putString("pPkgUrl", bean.getUrl());
        updateInfo.putInt("size", bean.getSize());
    }

    @OnClick({R.id.setting_daylight, R.id.dev_item_update, R.id.dev_model_eye,
            R.id.light_chepai, R.id.set_unbind, R.id.set_phone,
            R.id.setting_look, R.id.set_zone, R.id.setting_dayLight_new,
            R.id.set_audio, R.id.breathing_lamp, R.id.alert_action, R.id.setting_work_model, R.id.white_light,
            R.id.firm_ll, R.id.relive_rl, R.id.set_video_encrypt
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relive_rl:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }
                // Built on the first tap and reused. Confirming sends setReDevNet and records a
                // factory-reset point for this serial number.
                if (ruleAlertDialog == null) {
                    ruleAlertDialog = new RuleAlertDialog(this).builder()
                            .setCancelable(false).setTitle(getString(R.string.dev_re_rl)).setMsg(getString(R.string.dev_re_content))
                            .setPositiveButton(getString(R.string.label_ok), view1 -> {
                                MNJni.RequestWithMsgTunnel(device.getSn(), DevApi.setReDevNet);
                                PointFirmHelper.setPointFactoryResetTimeData(device.getSn());
                            }).setNegativeButton(getString(R.string.label_cancel), null);
                }

                ruleAlertDialog.show();

                break;
            case R.id.white_light:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }
                // The shared guard is cleared before launching, so quick repeat taps open nothing
                // until onStop sets it back to true.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(this, Old_DevWhiteActivity.class);
                    intent.putExtra("devBean", device);
                    intent.putExtra("DevSn", device.getSn());
                    intent.putExtra("haveChepai", chepaiFlg);
                    intent.putExtra("haveWhite", haveWhite);
                    intent.putExtra("isWhitteState", isWhitteState);

                    intent.putExtra("isSupportAlarm", definitionAlert);
                    // Request code 1000 is matched in onActivityResult to read the chosen
                    // white-light mode.
                    startActivityForResult(intent, 1000);
                }
                break;
            case R.id.alert_action:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(this, Old_DevAlertActionActivity.class);
                    intent.putExtra("devSn", device.getSn());
                    startActivity(intent);
                }

                break;

            case R.id.breathing_lamp:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }
                // The tag comes from reply 164. breathLamp is set to the opposite state before the
                // 165 request, because its reply handler shows that field.
                String tag = (String) breathingLamp.getTag();
                if ("on".equals(tag)) {
                    breathLamp = false;
                    loadingDialog.show();
                    threadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            MNJni.RequestWithMsgTunnel(device.getSn(), "{\"id\":" + 165
                                    + ",\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"NetLight\",\"table\":{\"Enable\":false}}}");
                        }
                    });
                } else {
                    breathLamp = true;
                    loadingDialog.show();
                    threadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            MNJni.RequestWithMsgTunnel(device.getSn(), "{\"id\":" + 165
                                    + ",\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"NetLight\",\"table\":{\"Enable\":true}}}");
                        }
                    });
                }

                break;
            case R.id.set_audio:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                } else {
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        Intent toDevSetZone = new Intent(this, DevSetVolumeActivity.class);
                        toDevSetZone.putExtra("sn", device.getSn());
                        toDevSetZone.putExtra("device", device);
                        startActivity(toDevSetZone);
                    }
                }


                break;
            case R.id.set_zone://时区
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                } else {
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        Intent toDevSetZone = new Intent(this, Old_DevSetZoneActivity.class);
                        toDevSetZone.putExtra("devSn", device.getSn());
                        startActivity(toDevSetZone);
                    }
                }

                break;
            case R.id.set_phone:
                // Built once. The choice is stored only in a local preference and sent nowhere.
                if (phoneDialog == null) {
                    phoneDialog = new PhoneDialog(this, new PhoneDialog.OnPhoneCallback() {
                        @Override
                        public void onphoneCall() {
                            SharedPreferUtils.write_bool("isDoubletalk", device.getSn(), true);
                            setPhone.setRightText(getString(R.string.set_phone));
                        }

                        @Override
                        public void onTalkCall() {
                            SharedPreferUtils.write_bool("isDoubletalk", device.getSn(), false);
                            setPhone.setRightText(getString(R.string.set_talk));

                        }
                    });
                }
                phoneDialog.show();
                // Preselects the dialog from the saved preference (default false), which also sets
                // the row label again.
                boolean talkOrPhone = SharedPreferUtils.getBoolean("isDoubletalk", device.getSn(), false);
                if (talkOrPhone) {
                    phoneDialog.setViewTop();
                    setPhone.setRightText(getString(R.string.set_phone));
                } else {
                    phoneDialog.setViewDown();
                    setPhone.setRightText(getString(R.string.set_talk));
                }

                break;
            case R.id.set_unbind:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }
                // Asks for confirmation before the device is rebooted.
                reboot();
                break;
            case R.id.dev_item_update:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent toDevUpFirm = new Intent(this, Old_DevUpFirmActivity.class);
                    // Adds the device name and serial number to the update data already filled by
                    // goUpdateV3, then passes the whole bundle as extras.
                    updateInfo.putString("dev_name", device.getDev_name());
                    updateInfo.putString("uuid", device.getSn());
                    toDevUpFirm.putExtras(updateInfo);

                    toDevUpFirm.putExtra("Click_upgrade_position", "配置");
                    startActivity(toDevUpFirm);
                }

                break;
            case R.id.dev_model_eye:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }
                // Built once. Each callback shows the loading dialog, records typeEye, then sends
                // the setConfig command (id 301) from the pool; reply 301 updates the row.
                if (eyeModelDialog == null) {
                    eyeModelDialog = new EyeModelDialog(this, 0, new EyeModelDialog.OnCallback() {
                        @Override
                        public void onAutoCall() {
                            loadingDialog.show();
                            typeEye = 1;
                            threadPool.execute(new Runnable() {
                                @Override
                                public void run() {

                                    setDayNightColor(device.getSn(), 1);
                                }
                            });

                        }

                        @Override
                        public void onOpenCall() {
                            loadingDialog.show();

                            typeEye = 3;
                            threadPool.execute(new Runnable() {
                                @Override
                                public void run() {

                                    setDayNightColor(device.getSn(), 3);
                                }
                            });
                        }

                        @Override
                        public void onCloseCall() {
                            loadingDialog.show();

                            typeEye = 0;
                            threadPool.execute(new Runnable() {
                                @Override
                                public void run() {

                                    setDayNightColor(device.getSn(), 0);
                                }
                            });
                        }
                    });
                }
                eyeModelDialog.show();
                // Preselects from the row text; text matching none of the three leaves the
                // dialog's own default.
                if (getString(R.string.set_close).equals(devModelEye.getRightText())) {
                    eyeModelDialog.setViewClose();
                } else if (getString(R.string.set_open).equals(devModelEye.getRightText())) {
                    eyeModelDialog.setViewOpen();
                } else if (getString(R.string.set_auto).equals(devModelEye.getRightText())) {
                    eyeModelDialog.setViewAuto();
                }

                break;
            case R.id.firm_ll:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }
                // A hidden update button means no newer firmware was found, so only a toast is
                // shown.
                if (devItemUpdate.getVisibility() == View.GONE) {
                    ToastUtils.MyToast(getString(R.string.set_firm));
                }
                break;
            case R.id.setting_look:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }
                if (cameraDialog == null) {
                    cameraDialog = new CameraDialog(this, new CameraDialog.OnCallback() {
                        @Override
                        public void ontopCall() {
                            if (loadingDialog != null) loadingDialog.show();
                            // idString is set before the 40000 batch is sent. OnEtsTunnel splits
                            // the reply, and the 158 sub-reply reads idString to confirm the top
                            // position.
                            idString = 40000;
                            String sdkCmds = DevApi.topOne + "," + DevApi.setP;
                            String cmdString = "{\"id\":" + 40000 + ",\"method\":\"system.multicall\",\"params\":[ " + sdkCmds + "]}";
                            threadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    MNJni.RequestWithMsgTunnel(device.getSn(), cmdString);
                                }
                            });
                        }

                        @Override
                        public void ondownCall() {
                            if (loadingDialog != null) loadingDialog.show();
                            // Same as the top case, using batch id 50000 and the down commands.
                            idString = 50000;
                            String sdkCmds = DevApi.downOne + "," + DevApi.setP1;
                            String cmdString = "{\"id\":" + 50000 + ",\"method\":\"system.multicall\",\"params\":[ " + sdkCmds + "]}";

                            threadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    MNJni.RequestWithMsgTunnel(device.getSn(), cmdString);
                                }
                            });

                        }
                    });
                }
                cameraDialog.show();
                // Preselects from the row text, with top as the default when the text matches
                // neither label.
                if (settingLook.getRightText().equals(getString(R.string.set_top))) {
                    cameraDialog.setViewTop();
                } else if (settingLook.getRightText().equals(getString(R.string.set_down))) {
                    cameraDialog.setViewDown();
                } else {
                    cameraDialog.setViewTop();
                }

                break;
            //车牌灯
            case R.id.light_chepai:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }
                // The loading dialog appears before the tag check. A tag other than "on" or "off"
                // (null until reply 3333 reports mode 2 or 3) sends nothing, so the dialog waits
                // for some other reply.
                loadingDialog.show();
                String tag1 = (String) lightChepai.getTag();
                if ("off".equals(tag1)) {
                    isSetChepei = 3;
                    threadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            MNJni.RequestWithMsgTunnel(device.getSn(), DevApi.setVw3);
                        }
                    });
                } else if ("on".equals(tag1)) {
                    isSetChepei = 2;
                    threadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            MNJni.RequestWithMsgTunnel(device.getSn(), DevApi.setVw2);
                        }
                    });

                }
                break;
            case R.id.setting_daylight:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }
                // The tag comes from reply 101, and both DST commands must exist. "on" sends the
                // single switchSummerTime command; otherwise batch 30000 sends start, end and
                // switchSummerTimef in that order.
                tag = (String) settingDaylight.getTag();
                if (setMNSummerTime == null || "".equals(setMNSummerTime) || setMNSummerTimeEnd == null || "".equals(setMNSummerTimeEnd)) {
                    ToastUtils.MyToastBottom(getString(R.string.settings_failed));
                } else {
                    loadingDialog.show();
                    if ("on".equals(tag)) {
                        threadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                MNJni.RequestWithMsgTunnel(device.getSn(), DevApi.switchSummerTime);
                            }
                        });
                    } else {
                        String sdkCmds = setMNSummerTime + "," + setMNSummerTimeEnd + "," + DevApi.switchSummerTimef;
                        String cmdString = "{\"id\":" + 30000 + ",\"method\":\"system.multicall\",\"params\":[ " + sdkCmds + "]}";
                        threadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                MNJni.RequestWithMsgTunnel(device.getSn(), cmdString);
                            }
                        });
                    }
                }
                break;
            case R.id.setting_dayLight_new:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }
                if (dayLightDialog == null) {
                    dayLightDialog = new DayLightDialog(this, new DayLightDialog.OnCallback() {
                        @Override
                        public void onOnCall() {
                            // Sends the same 30000 batch as the older switch. isDayLight is set on
                            // the pool thread just before sending so the 102 reply can show "on".
                            String sdkCmds = setMNSummerTime + "," + setMNSummerTimeEnd + "," + DevApi.switchSummerTimef;
                            String cmdString = "{\"id\":" + 30000 + ",\"method\":\"system.multicall\",\"params\":[ " + sdkCmds + "]}";
                            loadingDialog.show();
                            threadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    isDayLight = true;
                                    MNJni.RequestWithMsgTunnel(device.getSn(), cmdString);
                                }
                            });
                        }

                        @Override
                        public void onOffCall() {
                            loadingDialog.show();
                            threadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    isDayLight = false;
                                    MNJni.RequestWithMsgTunnel(device.getSn(), DevApi.switchSummerTime);
                                }
                            });
                        }
                    });
                }
                dayLightDialog.show();
                if (getString(R.string.dev_daylight_dialog_on).equals(settingDayLightNew.getRightText())) {
                    dayLightDialog.setViewOn();
                } else {
                    dayLightDialog.setViewoff();
                }
                break;
            case R.id.setting_work_model:
                //低功耗新模式设置
                if (workModelDialog == null) {
                    // Built once. The chosen index is stored in workModel before ConfigManager
                    // sends "AutoMode" for 0 or "LowMode" otherwise; reply 4101 then keeps or
                    // flips the field.
                    workModelDialog = new WorkModelDialog(this, new WorkModelDialog.OnWorkModelCallback() {
                        @Override
                        public void onWorkMode(int workModeIndex) {
                            workModel = workModeIndex;
                            if (workModel == 0) {
                                ConfigManager.setWorkModeMode(device.getSn(), "AutoMode");
                            } else {
                                ConfigManager.setWorkModeMode(device.getSn(), "LowMode");
                            }
                        }
                    });
                }
                // The current workModel preselects the dialog.
                workModelDialog.show(workModel);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a setConfig command with id 301 that writes the mode number into
     * VideoInOptions[0].DayNightColor on channel 0, and sends it on the caller's thread. The click
     * handlers call it from the pool.
     */
    public static void setDayNightColor(String devid, int workmodel) {
        String cmdString = "{\"id\":" + 301
                + ",\"method\":\"configManager.setConfig\",\"params\":" +
                "{\"channel\":0,\"name\":\"VideoInOptions[0].DayNightColor\",\"table\":" + workmodel + "}}";
        MNJni.RequestWithMsgTunnel(devid, cmdString);
    }

    /**
     * Confirming closes the record and live-play screens if they exist, refreshes the home list
     * with 0, and finishes this screen. It then shows a toast, sends the reboot through
     * DevStorageManager, and records a reset point for this serial number.
     */
    private void reboot() {
        if (mBootDialog == null) {
            mBootDialog = new RuleAlertDialog(this).builder()
                    .setTitle(getString(R.string.sure_restart_cam))
                    .setPositiveButton(getString(R.string.ok_text), v -> {
                        if (RulerAcrdActivity.getInstace() != null) {
                            RulerAcrdActivity.getInstace().finish();
                        }

                        if (LivePlayActivity.Instance != null) {
                            LivePlayActivity.Instance.finish();
                        }
                        if (HomeActivity.getInstance() != null) {
                            HomeActivity.getInstance().refresh(0);
                        }
                        finish();
                        ToastUtils.MyToastBottom(getString(R.string.cam_is_restart));
                        DevStorageManager.reboot(device.getSn());
                        PointFirmHelper.setPointResetData(device.getSn());

                    }).setNegativeBtnColor(getResources().getColor(R.color.style_gray_1_text_color))
                    .setNegativeButton(getString(R.string.cancel_text), null);
        }
        mBootDialog.show();
    }

    @Override
    public void GetFirmwareVerSuc(FirmwareVerBean firmwareVerBean, int i) {
        // A null bean is ignored. Otherwise the first firmware in the list becomes the offered
        // update, and an empty list shows the current version only.
        if (firmwareVerBean != null) {
            current_version = firmwareVerBean.getCurrentVersion();
            //带更新的固件
            List<FirmwareVerBean.FirmwaresBean> firmwares = firmwareVerBean.getFirmwares();
            if (firmwares.size() > 0) {
                FirmwareVerBean.FirmwaresBean firmwaresBean = firmwares.get(0);
                goUpdateV3(firmwaresBean);

            } else {
                goCurrent();
            }
        }
    }

    private void goUpdateV3(FirmwareVerBean.FirmwaresBean bean) {
        devItemVersion.setVisibility(View.GONE);
        devVersion.setVisibility(View.VISIBLE);
        devItemUpdate.setVisibility(View.VISIBLE);
        devVersion.setText(current_version);
        String desc = bean.getDesc();
        updateInfo.putString("ver", current_version);
        updateInfo.putString("upver", bean.getVersion());
        updateInfo.putString("file_desc", desc);
        updateInfo.putString("md", bean.getMd5());
        updateInfo.putString("pPkgUrl", bean.getUrl());
        updateInfo.putInt("size", bean.getSize());
    }

    /**
     * Failures are ignored, so the version rows keep their layout defaults.
     */
    @Override
    public void GetFirmwareVerFailed(String s) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 (the white-light screen) is handled, and a missing data intent is
        // ignored. Unlike reply 3333, these results do not move the plate-light switch.
        switch (requestCode) {
            case 1000:
                if (data == null) {
                    return;
                }
                // -1 when the extra is missing. That value, or any value above 4, leaves
                // isWhitteState and the row text unchanged.
                int tipType = data.getIntExtra("Whitetip", -1);
                //0有声有光--打开30秒--无声无光
                //1声光关闭
                //2长亮
                //3车牌模式
                if (tipType == 0) {
                    isWhitteState = 0;
                    whiteLight.setRightText(getString(R.string.set_sw_0));
                } else if (tipType == 1) {
                    isWhitteState = 1;
                    whiteLight.setRightText(getString(R.string.set_sw_1));
                } else if (tipType == 2) {
                    isWhitteState = 2;
                    whiteLight.setRightText(getString(R.string.set_sw_2));
                } else if (tipType == 3) {
                    isWhitteState = 3;
                    whiteLight.setRightText(getString(R.string.dev_chepai));
                } else if (tipType == 4) {
                    isWhitteState = 4;
                    whiteLight.setRightText(getString(R.string.dev_alarm_mode));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetDeviceBaseInfoCallBack(WifiSignBean t) {
        // A null bean is ignored, and a missing params object is caught. An empty version leaves
        // the module row hidden, and the value is not cached.
        if (t != null) {
            try {
                String gmoduleVer = t.getParams().getGmoduleVer();
                if (!TextUtils.isEmpty(gmoduleVer)) {
                    rlGmoule.setVisibility(View.VISIBLE);
                    tvGmoudleContent.setText(gmoduleVer);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGetDeviceBaseInfoCallBackErr() {

    }
}
