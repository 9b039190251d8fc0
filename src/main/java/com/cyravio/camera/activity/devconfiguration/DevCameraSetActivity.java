/*
 * Lets the user view and change one camera's settings. onCreate reads the device from the intent,
 * initSetView shows only the rows its abilities support, and getViewData sends configuration
 * queries whose manager callbacks fill the rows; six of those queries gate the loading dialog. A
 * tap either toggles a value, opens a choice dialog whose callback sends the new value, or starts
 * a sub-screen guarded by the shared Constants.ISCLICK flag. Once language and video standard are
 * both known, a firmware query decides between showing the current version and an update button.
 * EventBus events update the zone, video mode and frame rate.
 */
package com.cyravio.camera.activity.devconfiguration;

import MNSDK.MNJni;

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

import com.dev.config.AlarmAudioConfigManager;
import com.dev.config.AlartModeManager;
import com.dev.config.BreathingLightManager;
import com.dev.config.DevSetConfigManager;
import com.dev.config.DevSetInterface;
import com.dev.config.HumenShapeBoxManager;
import com.dev.config.LanguageManager;
import com.dev.config.LightCompensationManager;
import com.dev.config.LocalesTimeManager;
import com.dev.config.TimeZoneManager;
import com.dev.config.VideoInfoManager;
import com.dev.config.bean.AlarmAudioConfigBean;
import com.dev.config.bean.AlartBean;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.DevStandardBean;
import com.dev.config.bean.HumenShapeBoxBean;
import com.dev.config.bean.LanguageBean;
import com.dev.config.bean.LightCompensationBean;
import com.dev.config.bean.LocalesConfigBean;
import com.dev.config.bean.NetLightCallBean;
import com.dev.config.bean.TimeZoneBean;
import com.dev.config.bean.VideoOptionsBean;
import com.dev.config.bean.VideoOptionsNvrBean;
import com.prilalix.player.tools.AbilityTools;
import com.prilalix.player.tools.AbilityToolsByType;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.homepage.LivePlayActivity;
import com.cyravio.camera.activity.homepage.RulerAcrdActivity;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.bean.FirmVersionBean;
import com.cyravio.camera.bean.FirmwareVerBean;
import com.cyravio.camera.bean.SetVideoInOptBean;
import com.cyravio.camera.bean.ZoneTimeEvent;
import com.cyravio.camera.dialog.BackLightDialog;
import com.cyravio.camera.dialog.CameraDialog;
import com.cyravio.camera.dialog.DayLightDialog;
import com.cyravio.camera.dialog.EyeModelDialog;
import com.cyravio.camera.dialog.PhoneDialog;
import com.cyravio.camera.event.VideoFpsChangedEvent;
import com.cyravio.camera.event.VideoModelChangedEvent;
import com.cyravio.camera.presenter.GetFirmwareVerHelper;
import com.cyravio.camera.presenter.PointFirmHelper;
import com.cyravio.camera.presenter.SETMainHelper;
import com.cyravio.camera.presenter.viewinface.GetFirmwareVerView;
import com.cyravio.camera.presenter.viewinface.SETMainView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.DateUtil;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.views.SettingItemSwitch;
import com.cyravio.camera.views.SettingItemView;
import com.cyravio.camera.widget.RuleAlertDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements SETMainView and GetFirmwareVerView so the helpers created in onCreate can report back
 * here. The firmware version callbacks are the ones that change the screen; the name-setting and
 * failure callbacks have empty bodies.
 */
public class DevCameraSetActivity extends BaseActivity implements SETMainView, GetFirmwareVerView {

    public static final String TAG = DevCameraSetActivity.class.getName();

    /**
     * Static handle to the live instance. It is set in onCreate and cleared in onDestroy, so
     * getInstance returns null before creation and after destruction.
     */
    static DevCameraSetActivity devCameraSetActivity;

    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.light_chepai)//车牌
            SettingItemSwitch lightChepai;
    @BindView(R.id.dev_alarm)//报警音
            SettingItemSwitch devAlarm;
    /**
     * Made visible only by a human shape box query result that carries params. Its click handler
     * acts only on an "on" or "off" tag, so a row that was never filled ignores taps.
     */
    @BindView(R.id.humen_set)
    SettingItemSwitch humenSet;
    /**
     * Switch rows keep their current state as an "on"/"off" view tag, and click handlers read the
     * tag to decide which value to request. For this row and devAlarm, a missing tag is treated as
     * off.
     */
    @BindView(R.id.breathing_lamp)
    SettingItemSwitch breathingLamp;
    @BindView(R.id.set_video_encrypt)
    SettingItemView setVideoEncrypt;
    @BindView(R.id.siv_advanced_settings)
    SettingItemView sivAdvancedSettings;
    @BindView(R.id.siv_video_model)
    SettingItemView sivVideoModel;
    @BindView(R.id.siv_privacy_mask_area_settings)
    SettingItemView sivPrivacyMaskAreaSettings;
    @BindView(R.id.setting_lightC)//背光补偿
            SettingItemView settingLightC;

    @BindView(R.id.relive_rl)
    RelativeLayout reliveRl;
    @BindView(R.id.tv_ca_model)
    TextView tvCaModel;
    @BindView(R.id.tv_sn_content)
    TextView tvSnContent;

    @BindView(R.id.setting_look)//翻转
            SettingItemView settingLook;
    @BindView(R.id.setting_daylight)//夏令时开关
            SettingItemSwitch settingDaylight;
    @BindView(R.id.setting_dayLight_new)//夏时制
            SettingItemView settingDayLightNew;
    @BindView(R.id.set_zone)//时区
            SettingItemView setZone;

    @BindView(R.id.set_audio)//音量
            SettingItemView setAudio;
    @BindView(R.id.set_phone)//对讲模式
            SettingItemView setPhone;
    @BindView(R.id.dev_model_eye)//昼夜模式
            SettingItemView devModelEye;
    @BindView(R.id.white_light)//灯光报警
            SettingItemView whiteLight;
    @BindView(R.id.white_alart)//触发灯光
            SettingItemView whiteAlart;
    @BindView(R.id.alert_action)//警报行为
            SettingItemView alertAction;
    @BindView(R.id.up_firmware)
    TextView upFirmware;
    @BindView(R.id.dev_sn)
    TextView devSn;
    @BindView(R.id.dev_type)
    TextView devType;
    @BindView(R.id.dev_version)
    TextView devVersion;
    @BindView(R.id.re_dev)
    TextView reDev;
    @BindView(R.id.set_unbind)
    RelativeLayout setUnbind;//重启按钮
    @BindView(R.id.dev_item_version)//版本信息
            TextView devItemVersion;
    @BindView(R.id.dev_item_update)//立即更新按钮区域
            Button devItemUpdate;

    @BindView(R.id.firm_ll)//整个固件信息区域
            RelativeLayout firmLl;
    @BindView(R.id.tv_reboot)
    TextView tvReboot;
    @BindView(R.id.setting_work_model)
    SettingItemView settingWorkModel;
    @BindView(R.id.rl_set_alarm_tone_lay)
    RelativeLayout rlSetAlarmToneLay;
    @BindView(R.id.tv_alarm_tone_voice)
    TextView tvAlarmToneVoice;
    private AlartModeManager alartModeManager;

    /**
     * The device being configured, read from the "devicesBean" extra in onCreate. Nearly every
     * handler reads its online flag and serial, so it must be set before any view callback runs.
     */
    DevicesBean device;
    SETMainHelper setMainHelper;
    GetFirmwareVerHelper firmwareVerHelper;
    EyeModelDialog eyeModelDialog;
    private VideoInfoManager videoInfoManager;
    private BreathingLightManager netLightManager;
    private LocalesTimeManager localesTimeManager;
    private TimeZoneManager timeZoneManager;
    private LanguageManager languageManager;
    private LoadingDialog loadingDialog;

    /**
     * Time zone entries from the timezones_array resource. The device's time zone number indexes
     * this array, and only the text before the first "|" is shown.
     */
    String[] zoneCitys;

    public static DevCameraSetActivity getInstance() {
        return devCameraSetActivity;
    }

    /**
     * _mLang and _mPal stay null until the language and video standard queries succeed.
     * checkUpdataInfo waits for both before asking for firmware versions.
     */
    private String _mLang = null;
    private String _mPal = null;
    boolean audioEnable;
    String sdkCmds = "";
    boolean lightEnable;
    /**
     * Light type from the alarm mode query; 0, 1 or 2 picks the whiteAlart text. It is sent back
     * unchanged whenever the alarm sound switch is toggled.
     */
    int lightType;
    private boolean breathLamp = false;
    /**
     * Daylight saving state, either requested or last reported. It is set before setDSTEnable, and
     * the set reply reads it again to pick the row text, because that reply carries only a result.
     */
    private boolean mDSTEnable = false;
    /**
     * Day/night code sent in the video input options: 0 shows as close, 1 as auto and 3 as open.
     */
    private int dayNight;
    /**
     * A single flag drives both mirror and flip in the video input options. false is shown as the
     * top orientation and true as down.
     */
    private boolean mirror;
    private DayLightDialog dayLightDialog;
    /**
     * 0 until the user taps the human shape switch, then 1 for a request to turn it on and 2 for
     * off. HumenShapeCallback uses it to tell a set reply apart from the initial query.
     */
    int isClickHumen;
    private CameraDialog cameraDialog;
    /**
     * Device time zone index, filled by the time zone query and passed to DevSetZoneActivity as
     * "zoneIndex".
     */
    private int myZone = 0;
    private LightCallBack lightCallBack = new LightCallBack();
    private LocalesCallBack localesCallBack = new LocalesCallBack();
    private TimeZoneCallBack timeZoneCallBack = new TimeZoneCallBack();
    private LanguageCallBack languageCallBack = new LanguageCallBack();
    private AlartModeCallBack alartModeCallBack = new AlartModeCallBack();
    /**
     * LightCompenCallBack and HumenShapeCallback are static classes that hold the activity through
     * a WeakReference, so a late reply does nothing once the activity has been collected. The
     * other callbacks are inner classes bound to this instance.
     */
    private LightCompenCallBack lightCompenCallBack = new LightCompenCallBack(this);
    private AlarmAudioConfigManager alarmAudioManager;

    private HumenShapeBoxManager humenManager;
    private HumenShapeCallback humenShapeCallback = new HumenShapeCallback(this);
    private AlarmAudioConfigCbk audioConfigCbk = new AlarmAudioConfigCbk();

    private LightCompensationManager lightCompensationManager;
    /**
     * 0 while only the initial backlight compensation query has run, 1 after an open request and 2
     * after a close request. The callback picks query or set handling from it; once set, it stays
     * non-zero.
     */
    private int isTip = 0;
    /**
     * Backlight sensitivity sent with every compensation change. It starts at 50 and is replaced
     * by the device's value when the query returns.
     */
    int lightSensitive = 50;
    private VideoInfoCallBack videoInfoCallBack = new VideoInfoCallBack();
    private BackLightDialog backLightDialog;

    /**
     * Video input params from the last successful query, or null until the query returns. They are
     * passed to the advanced and video model screens and patched in place by the video mode and
     * frame rate events.
     */
    private SetVideoInOptBean mVideoModelOption = null;

    /**
     * Loading gate: getViewData shows the loading dialog, and getViewDataFinished dismisses it
     * only when all six flags are true. Each get callback sets its flag on success and on error
     * alike, so a failed query still lets the dialog close. The alarm, backlight, alarm tone and
     * human shape queries are not part of this gate.
     */
    private boolean getVideoInOptionsFinished = false;     // 获取视频输入配置
    private boolean getNetLightConfigFinished = false;     // 获取呼吸灯
    private boolean getLocalesConfigFinished = false;      // 获取夏令时配置
    private boolean getLanguageConfigFinished = false;      //获取cam语言
    private boolean getVideoStandardFinished = false;       //获取制式
    private boolean getTimeZoneConfigFinished = false;    //时区
    private PhoneDialog phoneDialog;
    /**
     * isSetAlarmTip marks that the next alarm mode reply answers a switch toggle rather than the
     * initial query. setAlarmTag holds the requested sound state, which that reply then shows.
     */
    boolean setAlarmTag = false;
    boolean isSetAlarmTip = false;

    /**
     * ButterKnife routes every listed row here. Every case except the intercom row first refuses
     * to act when the device is offline (online value 0) and shows a toast.
     */
    @OnClick({R.id.breathing_lamp, R.id.dev_model_eye, R.id.set_phone, R.id.set_audio, R.id.set_unbind,
            R.id.firm_ll, R.id.dev_item_update, R.id.setting_look, R.id.setting_daylight, R.id.set_zone,
            R.id.setting_dayLight_new, R.id.white_alart, R.id.dev_alarm, R.id.setting_lightC, R.id.humen_set,
            R.id.rl_set_alarm_tone_lay, R.id.set_video_encrypt, R.id.siv_advanced_settings,
            R.id.siv_privacy_mask_area_settings, R.id.siv_video_model})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_set_alarm_tone_lay:

                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }

                // Constants.ISCLICK is a shared guard against opening a screen twice from fast
                // taps. It is cleared when a screen is started and set back to true in onStop, so
                // a second tap before this screen stops is ignored. The current tone index and the
                // whole alarm audio config go along, and request code 80 with result code 200
                // brings a chosen tone back.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(this, SetAlarmToneVoiceActivity.class);
                    intent.putExtra("deviceBean", device);
                    intent.putExtra("position", mVoicePosition);
                    intent.putExtra("alarmAudioConfigBean", mAlarmAudioConfigBean);
                    startActivityForResult(intent, 80);
                }
                break;

            case R.id.dev_alarm:            //声音报警开关
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }

                isSetAlarmTip = true;

                // The tag holds the current state, so the request asks for the opposite: "on"
                // sends audio off, and anything else sends audio on. lightType is passed back
                // unchanged, and the switch changes only when AlartModeCallBack gets the reply.
                String stringline = (String) devAlarm.getTag();
                if ("on".equals(stringline)) {
                    setAlarmTag = false;
                    alartModeManager.setAlartModeCallBack(device.getSn(), lightType, false, false, false, -1);
                } else {
                    setAlarmTag = true;
                    alartModeManager.setAlartModeCallBack(device.getSn(), lightType, true, false, false, -1);
                }
                break;

            case R.id.siv_advanced_settings:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }

                // The advanced settings and video model screens both receive mVideoModelOption,
                // which is still null if the video input query has not returned yet.
                Intent intentAdvanced = new Intent(this, AdvancedDevSettingsActivity.class);
                intentAdvanced.putExtra("device_info", device);
                intentAdvanced.putExtra("video_model", mVideoModelOption);
                startActivity(intentAdvanced);
                break;

            case R.id.siv_privacy_mask_area_settings:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }

                Intent intentPrivacy = new Intent(this, DevSetPrivacyMaskAreaActivity.class);
                intentPrivacy.putExtra("device_info", device);
                startActivity(intentPrivacy);
                break;

            case R.id.siv_video_model:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }

                Intent intentVideoModel = new Intent(this, DevVideoModelActivity.class);
                intentVideoModel.putExtra("device_info", device);
                intentVideoModel.putExtra("video_model", mVideoModelOption);
                startActivity(intentVideoModel);
                break;

            case R.id.breathing_lamp:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }

                // A missing tag counts as off, so a tap before the query answers requests the lamp
                // on. The switch image changes only after a successful set reply.
                String lamp = (String) breathingLamp.getTag();
                if ("on".equals(lamp)) {//选中状态点击后
                    breathLamp = false;
                    setNetLightConfig();
                } else {
                    breathLamp = true;
                    setNetLightConfig();
                }
                break;

            case R.id.humen_set:            //人形框开关
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }

                // Neither branch runs while the tag is unset, so taps before the query fills the
                // row do nothing. isClickHumen tells the callback which state to show when the
                // reply arrives.
                String stringE = (String) humenSet.getTag();
                if ("on".equals(stringE)) {
                    isClickHumen = 2;
                    if (humenManager != null) {
                        humenManager.setHumenConfig(device.getSn(), false);
                    }
                } else if ("off".equals(stringE)) {
                    isClickHumen = 1;
                    if (humenManager != null) {
                        humenManager.setHumenConfig(device.getSn(), true);
                    }
                }
                break;

            case R.id.setting_look:         //翻转
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }

                // The dialog is built once and reused. Its callbacks change mirror and the row
                // text before the request is sent, and the set reply does not touch the row text.
                if (cameraDialog == null) {
                    cameraDialog = new CameraDialog(this, new CameraDialog.OnCallback() {
                        @Override
                        public void ontopCall() {
                            if (loadingDialog != null) {
                                loadingDialog.show();
                            }

                            mirror = false;
                            settingLook.setRightText(getString(R.string.set_top));
                            setVideoInOptionsConfig();
                        }

                        @Override
                        public void ondownCall() {
                            if (loadingDialog != null) {
                                loadingDialog.show();
                            }
                            mirror = true;
                            settingLook.setRightText(getString(R.string.set_down));
                            setVideoInOptionsConfig();
                        }
                    });
                }
                cameraDialog.show();

                // The dialog's selection follows the row text: the down text selects down, and the
                // top text or any other text, such as an unfilled row, selects top.
                if (settingLook.getRightText().equals(getString(R.string.set_top))) {
                    cameraDialog.setViewTop();
                } else if (settingLook.getRightText().equals(getString(R.string.set_down))) {
                    cameraDialog.setViewDown();
                } else {
                    cameraDialog.setViewTop();
                }
                break;

            case R.id.set_zone:             //时区
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }

                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    // The zone screen gets the serial and the current index and is started without
                    // a result; the row text is updated by onZoneTimeChangedEvent.
                    Intent intentZone = new Intent(this, DevSetZoneActivity.class);
                    intentZone.putExtra("devSn", device.getSn());
                    intentZone.putExtra("zoneIndex", myZone);
                    startActivity(intentZone);
                }
                break;

            case R.id.setting_daylight:     //夏令时开关
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }

                // Toggles daylight saving by requesting the opposite of the switch's "on" tag
                // through setDSTEnable.
                if ("on".equals((String) settingDaylight.getTag())) {
                    mDSTEnable = false;
                    setDSTEnable();
                } else {
                    mDSTEnable = true;
                    setDSTEnable();
                }
                break;

            case R.id.setting_dayLight_new:  //夏令时切换
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }

                // Built once and reused. The dialog opens with on selected only when the row text
                // equals the on string, so an empty row opens with off.
                if (dayLightDialog == null) {
                    dayLightDialog = new DayLightDialog(this, new DayLightDialog.OnCallback() {
                        @Override
                        public void onOnCall() {
                            mDSTEnable = true;
                            setDSTEnable();
                        }

                        @Override
                        public void onOffCall() {
                            mDSTEnable = false;

                            setDSTEnable();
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

            case R.id.setting_lightC:       //背光补偿切换
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }

                // isTip is set before sending so that LightCompenCallBack treats the reply as a
                // set result. The stored lightSensitive is resent unchanged together with the new
                // on or off state.
                if (backLightDialog == null) {
                    backLightDialog = new BackLightDialog(this, new BackLightDialog.OnCallback() {
                        @Override
                        public void onCloseBack() {
                            if (null != loadingDialog) {
                                loadingDialog.show();
                            }
                            isTip = 2;
                            lightCompensationManager.setLightCompensationConfig(device.getSn(), false, lightSensitive);
                        }

                        @Override
                        public void onOpenBack() {
                            if (null != loadingDialog) {
                                loadingDialog.show();
                            }
                            isTip = 1;
                            lightCompensationManager.setLightCompensationConfig(device.getSn(), true, lightSensitive);
                        }
                    });
                }
                backLightDialog.show();

                // The dialog's selection follows the row text: open selects open, and anything
                // else, including an empty row before the query answers, selects close.
                if (settingLightC.getRightText().equals(getString(R.string.backlight_close))) {
                    backLightDialog.setViewClose();
                } else if (settingLightC.getRightText().equals(getString(R.string.backlight_open))) {
                    backLightDialog.setViewOpen();
                } else {
                    backLightDialog.setViewClose();
                }
                break;

            case R.id.set_audio:            //音量控制
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }

                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intentsound = new Intent(DevCameraSetActivity.this, DevSetVolumeActivity.class);
                    intentsound.putExtra("device", device);
                    startActivity(intentsound);
                }
                break;

            // Intercom mode is kept only in the local "isDoubletalk" preference for each device
            // serial, with no device request, and this case is the only one without an online
            // check. true shows the phone text and false the talk text; the row text is refreshed
            // from the stored value each time the dialog opens.
            case R.id.set_phone:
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

                boolean isDoubletalk = SharedPreferUtils.getBoolean("isDoubletalk", device.getSn(), false);
                if (isDoubletalk) {
                    phoneDialog.setViewTop();
                    setPhone.setRightText(getString(R.string.set_phone));
                } else {
                    phoneDialog.setViewDown();
                    setPhone.setRightText(getString(R.string.set_talk));
                }

                break;

            case R.id.dev_model_eye:        //昼夜模式
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }

                // Each choice maps to a dayNight code (auto 1, open 3, close 0) and updates the
                // row text. It then sends the full video input options, which also carry the
                // current mirror value.
                if (eyeModelDialog == null) {
                    eyeModelDialog = new EyeModelDialog(this, 0, new EyeModelDialog.OnCallback() {
                        @Override
                        public void onAutoCall() {
                            loadingDialog.show();
                            dayNight = 1;
                            devModelEye.setRightText(getString(R.string.set_auto));
                            setVideoInOptionsConfig();
                        }

                        @Override
                        public void onOpenCall() {
                            loadingDialog.show();
                            dayNight = 3;
                            devModelEye.setRightText(getString(R.string.set_open));
                            setVideoInOptionsConfig();
                        }

                        @Override
                        public void onCloseCall() {
                            loadingDialog.show();
                            dayNight = 0;
                            devModelEye.setRightText(getString(R.string.set_close));
                            setVideoInOptionsConfig();
                        }
                    });
                }
                eyeModelDialog.show();
                // If the row text matches none of the three choices, for example before the query
                // answers, no selection method is called on the dialog.
                if (getString(R.string.set_close).equals(devModelEye.getRightText())) {
                    eyeModelDialog.setViewClose();
                } else if (getString(R.string.set_open).equals(devModelEye.getRightText())) {
                    eyeModelDialog.setViewOpen();
                } else if (getString(R.string.set_auto).equals(devModelEye.getRightText())) {
                    eyeModelDialog.setViewAuto();
                }
                break;

            case R.id.white_alart:          //灯光报警
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }

                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    // This launch uses request code 1000, but onActivityResult matches the answer
                    // by result code 10 and its "alartTip" extra, not by request code.
                    Intent intentAlart = new Intent(this, DevAlartModeActivity.class);
                    intentAlart.putExtra("devBean", device);
                    startActivityForResult(intentAlart, 1000);
                }
                break;

            case R.id.firm_ll:              //固件
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }
                // A tap on the firmware area only shows a message, and only when no update is
                // offered; the update itself starts from dev_item_update.
                if (devItemUpdate.getVisibility() == View.GONE) {
                    ToastUtils.MyToast(getString(R.string.set_firm));
                }
                break;

            case R.id.dev_item_update:      //立刻更新
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    // updateInfo was filled by goUpdate or goUpdateV3 when the update button was
                    // made visible. The device name and serial are added here before the bundle is
                    // attached.
                    Intent intentUpdate = new Intent(this, DevUpFirmActivity.class);
                    updateInfo.putString("dev_name", device.getDev_name());
                    updateInfo.putString("uuid", device.getSn());
                    intentUpdate.putExtra("Click_upgrade_position", "配置");
                    intentUpdate.putExtras(updateInfo);
                    startActivity(intentUpdate);
                }
                break;

            case R.id.set_unbind:           //重启摄像头
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }
                // reboot asks for confirmation before anything is sent.
                reboot();
                break;
            case R.id.set_video_encrypt:    //视频加密
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }

                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intentEncrypt = new Intent(this, VideoEncryptActivity.class);
                    intentEncrypt.putExtra("deviceBean", device);
                    startActivityForResult(intentEncrypt, 80);
                }
                break;

            default:
                break;
        }
    }


    //呼吸灯开关设置
    public void setNetLightConfig() {
        // Shows the loading dialog and sends the breathLamp value set by the click.
        // onSetNetLightCallBack and its error path dismiss the dialog.
        if (loadingDialog != null) {
            loadingDialog.show();
        }

        netLightManager.setNetLightConfig(device.getSn(), breathLamp);
    }

    //全部配置查询完成后关闭加载框
    private void getViewDataFinished() {
        // Called from every gated get callback, so whichever reply arrives last, in any order,
        // closes the dialog. When the breathing lamp is unsupported, getViewData has already set
        // its flag to true.
        if (getVideoInOptionsFinished && getNetLightConfigFinished && getLocalesConfigFinished
                && getLanguageConfigFinished && getVideoStandardFinished && getTimeZoneConfigFinished) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    //夏令时设置
    public void setDSTEnable() {
        // Shows the loading dialog and sends mDSTEnable. LocalesCallBack's set replies dismiss the
        // dialog and, on success, update the row text from the same field.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        localesTimeManager.setLocalesConfig(device.getSn(), mDSTEnable);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Restores the shared click guard whenever this screen stops, including when a sub-screen
        // it started covers it, so rows can open screens again.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and releases the video, locales, breathing light, time zone
        // and language managers, nulling each field. The static instance is cleared last.
        EventBus.getDefault().unregister(this);
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (null != videoInfoManager) {
            videoInfoManager.onRelease();
            videoInfoManager = null;
        }
        if (null != localesTimeManager) {
            localesTimeManager.onRelease();
            localesTimeManager = null;
        }

        if (null != netLightManager) {
            netLightManager.onRelease();
            netLightManager = null;
        }

        if (null != timeZoneManager) {
            timeZoneManager.onRelease();
            timeZoneManager = null;
        }

        if (null != languageManager) {
            languageManager.onRelease();
            languageManager = null;
        }

        devCameraSetActivity = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_devcamera_set);
        setTvTitle(getString(R.string.set_camera));
        devCameraSetActivity = this;

        // The device must arrive as a Serializable "devicesBean" extra. Everything below reads it,
        // so it is read before any manager or view setup.
        device = (DevicesBean) getIntent().getSerializableExtra("devicesBean");
        AbilityTools.isNewProtocol(device, true);

        // Each manager is created with its callback object, which already exists as a field
        // initializer. The managers must exist before initSetView and getViewData send the first
        // queries.
        loadingDialog = new LoadingDialog(this);
        setMainHelper = new SETMainHelper(this);
        firmwareVerHelper = new GetFirmwareVerHelper(this);
        videoInfoManager = new VideoInfoManager(videoInfoCallBack);
        netLightManager = new BreathingLightManager(lightCallBack);
        localesTimeManager = new LocalesTimeManager(localesCallBack);
        timeZoneManager = new TimeZoneManager(timeZoneCallBack);
        languageManager = new LanguageManager(languageCallBack);

        alartModeManager = new AlartModeManager(alartModeCallBack);
        lightCompensationManager = new LightCompensationManager(lightCompenCallBack);
        alarmAudioManager = new AlarmAudioConfigManager(audioConfigCbk);

        // Loaded before any query so that TimeZoneCallBack can index it when the reply arrives.
        zoneCitys = getResources().getStringArray(R.array.timezones_array);

        String logincounty = (String) SharedPreferUtils.read(Constants.LOGINFILENAME,
                "logincounty", Constants.SEVERDOMAIN);
        // When the stored login server matches one specific domain, the daylight saving row is
        // hidden. If nothing is stored, the value defaults to Constants.SEVERDOMAIN.
        if ("cn.server.example".equals(logincounty)) {
            settingDayLightNew.setVisibility(View.GONE);
        }

        // initSetView sets row visibility from the device abilities and starts the human shape
        // query; getViewData then starts the remaining queries. EventBus registration comes last,
        // so non-sticky events posted before this line are not delivered here.
        initSetView();
        getViewData();

        EventBus.getDefault().register(this);
    }

    private void initSetView() {
        // Video encryption appears only when the ability is present and getFrom is null or empty.
        if (AbilityTools.isSupportVideoEncryption(device) && TextUtils.isEmpty(device.getFrom())) {
            setVideoEncrypt.setVisibility(View.VISIBLE);
        } else {
            setVideoEncrypt.setVisibility(View.GONE);
        }
        // The human shape manager exists only for supporting devices, so the click handler checks
        // it for null. The query is sent here even when the device is offline.
        if (AbilityTools.isSupportHumanShapeBox(device)) {//人形框
            humenManager = new HumenShapeBoxManager(humenShapeCallback);
            humenManager.getHumenConfig(device.getSn());
        }

        if (AbilityToolsByType.isSupportBreathingLamp(device)) {
            breathingLamp.setVisibility(View.VISIBLE);      //呼吸灯
        } else {
            breathingLamp.setVisibility(View.GONE);
        }

        if (AbilityToolsByType.isSupportScreenFlip(device)) {
            settingLook.setVisibility(View.VISIBLE);        //翻转
        } else {
            settingLook.setVisibility(View.GONE);
        }

        if (AbilityToolsByType.isSupportCall(device)) {
            setPhone.setVisibility(View.VISIBLE);           //对讲
            setAudio.setVisibility(View.VISIBLE);
        } else {
            setPhone.setVisibility(View.GONE);
            setAudio.setVisibility(View.GONE);
        }

        if (AbilityTools.isSupportFpsFrameRate(device)) {
            sivAdvancedSettings.setVisibility(View.VISIBLE);
        } else {
            sivAdvancedSettings.setVisibility(View.GONE);
        }

        if (AbilityTools.isSupportImageMode(device)) {
            sivVideoModel.setVisibility(View.VISIBLE);
        } else {
            sivVideoModel.setVisibility(View.GONE);
        }

        if (AbilityTools.isSupportPrivacyMaskArea(device)) {
            sivPrivacyMaskAreaSettings.setVisibility(View.VISIBLE);
        } else {
            sivPrivacyMaskAreaSettings.setVisibility(View.GONE);
        }

        // The backlight compensation ability is only logged here; the row is made visible by the
        // query callback instead.
        if (AbilityTools.isSupportBLC(device)) {
            LogUtil.i(TAG, "--- 能力集 支持背光补偿 ---");
        } else {
            LogUtil.i(TAG, "--- 能力集 不支持背光补偿 ---");
        }

        String type1 = device.getModel_alias();
        String sn = device.getSn();
        tvCaModel.setText(type1);      //显示名字
        tvSnContent.setText(sn);

        // For online devices other than types 11 and 4, the lamp image is first taken from the
        // local "isLamp" preference (default on). It is replaced once the lamp query answers
        // successfully.
        if (device.getOnline() == 0) {
            ToastUtils.MyToastBottom(getString(R.string.dev_unline));
        } else {
            if (device.getType() != 11 && device.getType() != 4) {//NVR没有呼吸灯
                String stringR = (String) SharedPreferUtils.read("isLamp", device.getSn(), "on");
                if ("on".equals(stringR)) {
                    breathingLamp.setRightImg(R.mipmap.st_switch_on);
                } else {
                    breathingLamp.setRightImg(R.mipmap.st_switch_off);
                }
            }
        }

        // Intercom text comes from the same local preference that the set_phone dialog writes,
        // defaulting to talk mode.
        boolean isDoubletalk = SharedPreferUtils.getBoolean("isDoubletalk", device.getSn(), false);
        if (isDoubletalk) {
            setPhone.setRightText(getString(R.string.set_phone));
        } else {
            setPhone.setRightText(getString(R.string.set_talk));
        }
    }


    public void getViewData() {
        // Offline devices get grey rows and no queries, so the loading dialog is never shown.
        // Devices with light mode support hide the day/night row instead of greying it.
        if (device.getOnline() == 0) {//不在线置灰
            settingDayLightNew.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            setZone.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            setAudio.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            settingLook.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            if (AbilityToolsByType.isSupportLightMode(device)) {
                devModelEye.setVisibility(View.GONE);
            } else {
                devModelEye.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            }
            upFirmware.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            reDev.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

            tvReboot.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

            settingWorkModel.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            devAlarm.setLeftTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));

            setVideoEncrypt.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            sivPrivacyMaskAreaSettings.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            sivAdvancedSettings.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            sivVideoModel.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
        } else {
            // Shown before the six gated queries; getViewDataFinished dismisses it.
            loadingDialog.show();

            videoInfoManager.getVideoInOptions(device.getSn());
            if (AbilityToolsByType.isSupportBreathingLamp(device)) {
                // The flag is reset before querying, or set to true at once when the lamp is
                // unsupported, so the gate never waits on a query that was not sent.
                getNetLightConfigFinished = false;
                netLightManager.getNetLightConfig(device.getSn());          //设备呼吸灯配置查询
            } else {
                getNetLightConfigFinished = true;
            }
            localesTimeManager.getLocalesConfig(device.getSn());            //设备夏令时配置查询
            languageManager.getLanguageConfig(device.getSn());              //设备语言查询
            languageManager.getVideoStandard(device.getSn());               //设备制式查询
            timeZoneManager.getTimeZoneConfig(device.getSn());              //查询设备时区
            // The alarm mode, backlight and alarm tone queries run outside the loading gate; their
            // replies update rows whenever they arrive.
            if (AbilityToolsByType.isSupportAlertTone(device)) {
                alartModeManager.getAlartModeConfig(device.getSn());        //设备告警配置
            }

            lightCompensationManager.getLightCompensationConfig(device.getSn());    //设备背光补偿查询

            if (AbilityTools.isSupportSetAlarmTone(device)) {
                alarmAudioManager.getAlarmAudio(device.getSn());            //告警声音查询
            }
        }
    }

    /**
     * Runs on the main thread and shows the zone text carried by the event, without changing
     * myZone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZoneTimeChangedEvent(ZoneTimeEvent zoneTimeEvent) {
        setZone.setRightText(zoneTimeEvent.getZoneTime());
    }

    /**
     * Handles the initial video input query and the set replies for single cameras and NVRs. Only
     * the get path fills fields and the gate; the set paths just close the dialog and show a
     * toast.
     */
    private class VideoInfoCallBack implements DevSetInterface.VideoInOptionsCallBack {

        @Override
        public void onVideoOptionsBack(VideoOptionsBean bean) {
            // Stores the whole params object for the sub-screens, then copies day/night and
            // mirror. Later changes resend both, so changing one keeps the other at the device's
            // value.
            mVideoModelOption = bean.getParams();
            dayNight = bean.getParams().getDayNightColor();
            mirror = bean.getParams().isMirror();
            // Codes other than 0, 1 and 3 leave the row text and tag as they were.
            if (dayNight == 0) {
                devModelEye.setTag("off");
                devModelEye.setRightText(getString(R.string.set_close));
            } else if (dayNight == 1) {
                devModelEye.setTag("auto");
                devModelEye.setRightText(getString(R.string.set_auto));
            } else if (dayNight == 3) {
                devModelEye.setTag("on");
                devModelEye.setRightText(getString(R.string.set_open));
            }

            // false shows top and true shows down; the else-if covers every remaining case.
            if (!mirror) {
                settingLook.setRightText(getResources().getString(R.string.set_top));
            } else if (mirror) {
                settingLook.setRightText(getResources().getString(R.string.set_down));
            }
            getVideoInOptionsFinished = true;
            getViewDataFinished();
        }

        @Override
        public void onVideoOptionsBackErr() {
            // A failed query still marks this step done so that the loading dialog can close.
            getVideoInOptionsFinished = true;
            getViewDataFinished();
        }

        @Override
        public void onSetVideoOptionsBack(DevSetBaseBean bean) {
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.settings_suc));
        }

        @Override
        public void onSetVideoOptionsBackErr() {
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }

        /**
         * NVR replies get the same close-and-toast handling as single camera set replies.
         */
        @Override
        public void onNvrVideoOptionsBack(VideoOptionsNvrBean bean) {
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.settings_suc));
        }

        @Override
        public void onNvrVideoOptionsBackErr() {
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }

        @Override
        public void onSetNvrVideoOptionsBack(DevSetMoreBaseBean bean) {
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.settings_suc));
        }

        @Override
        public void onSetNvrVideoOptionsBackErr() {
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }
    }

    /**
     * Keeps the breathing lamp state in breathLamp and shows it through the switch tag and image.
     */
    private class LightCallBack implements DevSetInterface.NetLightCallBack {//呼吸灯

        @Override
        public void onNetLightCallBack(NetLightCallBean bean) {
            // Only a successful reply with params changes the switch. A failed one leaves the
            // preference-based image from initSetView but still completes the gate step.
            if (bean.isResult() && bean.getParams() != null) {
                breathLamp = bean.getParams().isNetLight();

                if (breathLamp) {
                    breathingLamp.setTag("on");
                    breathingLamp.setRightImg(R.mipmap.st_switch_on);
                } else {
                    breathingLamp.setTag("off");
                    breathingLamp.setRightImg(R.mipmap.st_switch_off);
                }
            }
            getNetLightConfigFinished = true;
            getViewDataFinished();
        }

        @Override
        public void onNetLightCallBackErr() {
            getNetLightConfigFinished = true;
            getViewDataFinished();
        }

        /**
         * The reply carries only a result, so the shown state comes from breathLamp as set by the
         * click. On failure the switch stays as it was and a retry message appears.
         */
        @Override
        public void onSetNetLightCallBack(DevSetBaseBean bean) {
            if (bean.isResult()) {
                if (breathLamp) {
                    breathingLamp.setTag("on");
                    breathingLamp.setRightImg(R.mipmap.st_switch_on);
                } else {
                    breathingLamp.setTag("off");
                    breathingLamp.setRightImg(R.mipmap.st_switch_off);
                }
            } else {
                ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
            }

            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onSetNetLightCallBackErr() {
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }
    }

    int idString = 0;

    /**
     * Shows daylight saving as on or off text on settingDayLightNew. The set reply reuses
     * mDSTEnable because it carries no state of its own.
     */
    private class LocalesCallBack implements DevSetInterface.LocalesConfigCallBack {//夏令时设置

        @Override
        public void onLocalesConfigCallBack(LocalesConfigBean bean) {
            if (bean.isResult() && bean.getParams() != null) {
                mDSTEnable = bean.getParams().isDSTEnable();
                if (mDSTEnable) {
                    settingDayLightNew.setRightText(getString(R.string.dev_daylight_dialog_on));
                } else {
                    settingDayLightNew.setRightText(getString(R.string.dev_daylight_dialog_off));
                }
            }
            getLocalesConfigFinished = true;
            getViewDataFinished();
        }

        @Override
        public void onLocalesConfigBackErr() {
            getLocalesConfigFinished = true;
            getViewDataFinished();
        }

        @Override
        public void onSetLocalesConfigCallBack(DevSetBaseBean bean) {
            if (bean.isResult()) {
                if (mDSTEnable) {
                    settingDayLightNew.setRightText(getString(R.string.dev_daylight_dialog_on));
                } else {
                    settingDayLightNew.setRightText(getString(R.string.dev_daylight_dialog_off));
                }
            } else {
                ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
            }
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onSetLocalesConfigCallBackErr() {
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }
    }

    private class TimeZoneCallBack implements DevSetInterface.TimeZoneConfigCallBack {

        @Override
        public void onTimeZoneConfigCallBack(TimeZoneBean bean) {
            if (bean.isResult() && bean.getParams() != null) {
                // Index rule, for example with 5 entries: zone 2 shows entry 2, zone 5 shows entry
                // 4 (the last one), and an empty array leaves the row unchanged.
                myZone = bean.getParams().getTimeZone();
                if (zoneCitys.length > 0) {
                    if (myZone < zoneCitys.length) {
                        String zoneCity = zoneCitys[myZone];
                        setZone.setRightText(zoneCity.split("\\|")[0]);
                    } else {
                        if (myZone > 0) {
                            String zoneCity = zoneCitys[myZone - 1];
                            setZone.setRightText(zoneCity.split("\\|")[0]);
                        }
                    }
                }
            }

            getTimeZoneConfigFinished = true;
            getViewDataFinished();
        }

        @Override
        public void onTimeZoneConfigBackErr() {
            getTimeZoneConfigFinished = true;
            getViewDataFinished();
        }

        /**
         * Zone changes are not sent from this screen, so the set replies are ignored here.
         */
        @Override
        public void onSetTimeZoneConfigCallBack(DevSetBaseBean bean) {

        }

        @Override
        public void onSetTimeZoneConfigBackErr() {
        }
    }

    /**
     * A single callback serves both the initial alarm mode query and the replies to a sound switch
     * toggle; isSetAlarmTip tells them apart.
     */
    private class AlartModeCallBack implements DevSetInterface.AlartConfigCallBack { //警报行为配置

        @Override
        public void onAlartConfigCallBack(AlartBean bean) {
            if (bean != null) {
                try {
                    // For a toggle reply, the switch shows setAlarmTag rather than anything from
                    // the bean. The tone row appears only when sound is on and a tone name has
                    // been loaded.
                    if (isSetAlarmTip) {//标识点击的是告警音设置开关
                        if (setAlarmTag) {
                            devAlarm.setTag("on");
                            devAlarm.setRightImg(R.mipmap.st_switch_on);
                            if (TextUtils.isEmpty(tvAlarmToneVoice.getText().toString())) {
                                rlSetAlarmToneLay.setVisibility(View.GONE);
                            } else {
                                rlSetAlarmToneLay.setVisibility(View.VISIBLE);
                            }
                        } else {
                            devAlarm.setTag("off");
                            devAlarm.setRightImg(R.mipmap.st_switch_off);
                            rlSetAlarmToneLay.setVisibility(View.GONE);
                        }
                        isSetAlarmTip = false;
                    } else {
                        // Initial query: the day/night row is hidden and the light alarm row is
                        // shown. lightType 0, 1 or 2 picks its text, and any other value leaves
                        // the text unchanged.
                        lightType = bean.getParams().getLightType();
                        audioEnable = bean.getParams().isAudioEnable();
                        devModelEye.setVisibility(View.GONE);
                        whiteAlart.setVisibility(View.VISIBLE);
                        if (lightType == 0) {
                            whiteAlart.setRightText(getString(R.string.set_sw_0));
                        } else if (lightType == 1) {
                            whiteAlart.setRightText(getString(R.string.set_sw_1));
                        } else if (lightType == 2) {
                            whiteAlart.setRightText(getString(R.string.set_sw_2));
                        }
                        devAlarm.setVisibility(View.VISIBLE);
                        if (audioEnable) {
                            devAlarm.setRightImg(R.mipmap.st_switch_on);
                            devAlarm.setTag("on");
                            if (!TextUtils.isEmpty(tvAlarmToneVoice.getText().toString())) {
                                rlSetAlarmToneLay.setVisibility(View.VISIBLE);
                            }
                        } else {
                            devAlarm.setRightImg(R.mipmap.st_switch_off);
                            devAlarm.setTag("off");
                            rlSetAlarmToneLay.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    // A reply without params throws when getParams() is used and is logged here,
                    // leaving the rows as they were.
                    e.printStackTrace();
                    LogUtil.i("AlartModeManager", e.getMessage());
                }
            }
        }

        @Override
        public void onAlartConfigBackErr() {
            // A failed toggle shows a failure toast and clears the marker; a failed initial query
            // hides the light alarm row.
            if (isSetAlarmTip) {
                ToastUtils.MyToastCenter("设置失败");
                isSetAlarmTip = false;
            } else {
                whiteAlart.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static with a WeakReference, so a reply after the activity is gone is dropped by the null
     * checks.
     */
    public static class HumenShapeCallback implements DevSetInterface.HumenShapeBoxConfigCallBack {
        WeakReference<DevCameraSetActivity> activityWeakReference;

        public HumenShapeCallback(DevCameraSetActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onHumenShapeBoxConfigCallBack(HumenShapeBoxBean bean) {
            if (activityWeakReference != null && activityWeakReference.get() != null && bean != null) {
                HumenShapeBoxBean.ParamsBean params = bean.getParams();
                // Once the user has tapped, the reply is shown as the requested state (1 on, 2
                // off) whatever it contains. Only with isClickHumen 0 do the params decide, and
                // only that path makes the row visible.
                if (activityWeakReference.get().isClickHumen == 1) {
                    activityWeakReference.get().humenSet.setRightImg(R.mipmap.st_switch_on);
                    activityWeakReference.get().humenSet.setTag("on");
                } else if (activityWeakReference.get().isClickHumen == 2) {
                    activityWeakReference.get().humenSet.setRightImg(R.mipmap.st_switch_off);
                    activityWeakReference.get().humenSet.setTag("off");
                } else {
                    if (params != null) {
                        if (params.isHumenShapeBox()) {
                            activityWeakReference.get().humenSet.setVisibility(View.VISIBLE);
                            activityWeakReference.get().humenSet.setRightImg(R.mipmap.st_switch_on);
                            activityWeakReference.get().humenSet.setTag("on");
                        } else {
                            activityWeakReference.get().humenSet.setVisibility(View.VISIBLE);
                            activityWeakReference.get().humenSet.setRightImg(R.mipmap.st_switch_off);
                            activityWeakReference.get().humenSet.setTag("off");
                        }
                    }
                }
            }
        }

        @Override
        public void onHumenShapeBoxConfigBackErr() {
            if (activityWeakReference != null) {
                DevCameraSetActivity devCameraSetActivity = activityWeakReference.get();
            }
        }
    }

    public static class LightCompenCallBack implements DevSetInterface.LightCompensationConfigCallBack {
        WeakReference<DevCameraSetActivity> activityWeakReference;

        public LightCompenCallBack(DevCameraSetActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onLightCompensationConConfigCallBack(LightCompensationBean bean) {
            if (bean == null) {
                return;
            }
            // isTip 0 means the reply answers the initial query: enable state and sensitivity are
            // stored and the row is made visible. Values 1 and 2 are set replies that close the
            // dialog and show open or close without reading the bean's params.
            if (activityWeakReference.get() != null && activityWeakReference.get().isTip == 0) {
                LightCompensationBean.ParamsBean params = bean.getParams();
                boolean lightEnable = params.isLightEnable();
                int lightSensitive = params.getLightSensitive();
                if (activityWeakReference != null && activityWeakReference.get() != null) {
                    activityWeakReference.get().lightEnable = lightEnable;
                    activityWeakReference.get().lightSensitive = lightSensitive;
                    activityWeakReference.get().settingLightC.setVisibility(View.VISIBLE);

                    if (lightEnable) {
                        activityWeakReference.get().settingLightC.setRightText(activityWeakReference.get().getString(R.string.backlight_open));
                    } else {
                        activityWeakReference.get().settingLightC.setRightText(activityWeakReference.get().getString(R.string.backlight_close));
                    }
                }
            } else if (activityWeakReference.get() != null && activityWeakReference.get().isTip == 1) {//开

                if (activityWeakReference.get().loadingDialog != null) {
                    activityWeakReference.get().loadingDialog.dismiss();
                }

                activityWeakReference.get().settingLightC.setRightText(activityWeakReference.get().getString(R.string.backlight_open));

            } else if (activityWeakReference.get() != null && activityWeakReference.get().isTip == 2) {//关

                if (activityWeakReference.get().loadingDialog != null) {
                    activityWeakReference.get().loadingDialog.dismiss();
                }

                activityWeakReference.get().settingLightC.setRightText(activityWeakReference.get().getString(R.string.backlight_close));
            }
        }

        @Override
        public void onLightCompensationConfigBackErr() {
            DevCameraSetActivity activity = activityWeakReference.get();
            // An error closes the dialog only for a set request; a failed query leaves the row as
            // the layout defined it.
            if (activity != null && activity.isTip != 0 && activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
        }
    }

    /**
     * Language and video standard replies are stored in fields, in Constants and in per-device
     * preferences keyed "LANG"+serial and "PAL"+serial. Each success calls checkUpdataInfo, which
     * acts only once both are known.
     */
    private class LanguageCallBack implements DevSetInterface.LanguageConfigCallBack {

        @Override
        public void onLanguageConfigCallBack(LanguageBean bean) {
            if (bean.isResult() && bean.getParams() != null) {
                _mLang = bean.getParams().getLanguage();
                Constants.language = bean.getParams().getLanguage();
                SharedPreferUtils.write("LANG", "LANG" + device.getSn(), bean.getParams().getLanguage());
                checkUpdataInfo();
            }
            getLanguageConfigFinished = true;
            getViewDataFinished();
        }

        @Override
        public void onLanguageConfigBackErr() {
            getLanguageConfigFinished = true;
            getViewDataFinished();
        }

        /**
         * Language is not changed from this screen, so the set replies are ignored.
         */
        @Override
        public void onSetLanguageConfigCallBack(DevSetBaseBean bean) {
        }

        @Override
        public void onSetLanguageConfigCallBackErr() {
        }

        @Override
        public void onStandardConfigCallBack(DevStandardBean bean) {
            if (bean.isResult() && bean.getParams() != null) {
                _mPal = bean.getParams().getVideoStandard();
                Constants.pal = bean.getParams().getVideoStandard();
                SharedPreferUtils.write("PAL", "PAL" + device.getSn(), _mPal);
                checkUpdataInfo();
            }
            getVideoStandardFinished = true;
            getViewDataFinished();
        }

        @Override
        public void onStandardConfigBackErr() {
            getVideoStandardFinished = true;
            getViewDataFinished();
        }
    }

    private void checkUpdataInfo() {
        // The firmware query needs both values. Whichever reply comes first returns here and the
        // second one proceeds; for example, if language arrives first, the language callback
        // returns early and the standard callback sends the query.
        if (_mLang == null || _mPal == null) {
            return;
        }
        if (firmwareVerHelper != null) {
            //语言和制式都获取到后查询固件版本
            firmwareVerHelper.getFirmwareVer(device.getSn(), _mPal, _mLang, 1, 0);
        }
    }

    /**
     * Public helper that only closes the loading dialog.
     */
    public void checkReqFinish() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Index of the chosen alarm tone. It is set by the alarm audio query (reset to 0 when out of
     * range) or by the tone screen's result, and passed back to that screen the next time it
     * opens.
     */
    private int mVoicePosition = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first branch tests the result code and the others the request code. Result 10
        // carries an "alartTip" light type, request 50 an "openTip" backlight state, and request
        // 80 with result 200 a tone name and index.
        if (resultCode == 10) {
            if (data != null) {
                int alartTip = data.getIntExtra("alartTip", -1);
                // Values outside 0 to 2, including the -1 default, leave the row text unchanged.
                if (alartTip == 0) {
                    whiteAlart.setRightText(getString(R.string.set_sw_0));
                } else if (alartTip == 1) {
                    whiteAlart.setRightText(getString(R.string.set_sw_1));
                } else if (alartTip == 2) {
                    whiteAlart.setRightText(getString(R.string.set_sw_2));
                }
            }
        } else if (requestCode == 50) {
            if (data != null) {
                int openTip = data.getIntExtra("openTip", -1);
                if (openTip == 0) {
                    settingLightC.setRightText(getString(R.string.backlight_close));
                } else if (openTip == 1) {
                    settingLightC.setRightText(getString(R.string.backlight_open));
                }
            }
        } else if (requestCode == 80) {
            //点击响应的告警音列表返回
            if (resultCode == 200 && data != null) {
                String voiceName = data.getStringExtra("voiceName");
                mVoicePosition = data.getIntExtra("position", 0);
                // mVoicePosition is updated even when no name came back, but the label and its tag
                // change only when a name is present.
                if (voiceName != null) {
                    tvAlarmToneVoice.setText(voiceName);
                    tvAlarmToneVoice.setTag(mVoicePosition);
                }
            }
        }
    }

    /**
     * Builds channel 0 options from the current mirror and dayNight; mirror and flip always carry
     * the same value.
     */
    public SetVideoInOptBean getVideoInOptionsConfig() {
        SetVideoInOptBean setVideoInOptBean = new SetVideoInOptBean();
        setVideoInOptBean.setChannel(0);
        setVideoInOptBean.setMirror(mirror);
        setVideoInOptBean.setFlip(mirror);
        setVideoInOptBean.setDayNightColor(dayNight);
        return setVideoInOptBean;
    }

    /**
     * NVR variant: the same values for channels 0 to 3, four entries in all.
     */
    public ArrayList<SetVideoInOptBean> getVideoInOptionsConfigs() {
        ArrayList<SetVideoInOptBean> setVideoInOptBeans = new ArrayList<>();
        SetVideoInOptBean setVideoInOptBean;
        for (int i = 0; i < 4; i++) {
            setVideoInOptBean = new SetVideoInOptBean();
            setVideoInOptBean.setChannel(i);
            setVideoInOptBean.setMirror(mirror);
            setVideoInOptBean.setFlip(mirror);
            setVideoInOptBean.setDayNightColor(dayNight);
            setVideoInOptBeans.add(setVideoInOptBean);
        }
        return setVideoInOptBeans;
    }

    private void setVideoInOptionsConfig() {
        // Device type 4 gets the four-channel NVR request; every other type sends a single channel
        // 0 entry.
        if (device.getType() == 4) {
            videoInfoManager.setNvrVideoInOptionsConfig(device.getSn(), getVideoInOptionsConfigs());
        } else {
            videoInfoManager.setVideoInOptionsConfig(device.getSn(), getVideoInOptionsConfig());
        }
    }

    /***
     * 设置昼夜模式
     */
    public static void setDayNightColor(String uuid, int color) {
        // Sends the day/night value directly through MNJni as a configManager.setConfig JSON
        // message for channel 0, without VideoInfoManager. The color number is inserted into the
        // JSON text unquoted.
        MNJni.RequestWithMsgTunnel(uuid, "{\"id\":301,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].DayNightColor\",\"table\":" + color + "}}");
    }

    // 重启
    RuleAlertDialog mBootDialog;

    private void reboot() {
        // The dialog is built once. On confirm, the ruler and live play screens are finished, the
        // home list is refreshed and this screen is closed, and only then are the reboot request
        // and the reset record sent.
        if (mBootDialog == null) {
            mBootDialog = new RuleAlertDialog(this)
                    .builder()
                    .setTitle(getString(R.string.sure_restart_cam))
                    .setPositiveButton(getString(R.string.ok_text), (View v) -> {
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
                        DevSetConfigManager.rebootDevice(device.getSn());
                        PointFirmHelper.setPointResetData(device.getSn());
                    }).setNegativeBtnColor(getResources().getColor(R.color.style_gray_1_text_color))
                    .setNegativeButton(getString(R.string.cancel_text), null);
        }
        mBootDialog.show();
    }

    /**
     * Update details shared by the firmware callbacks that fill it and the update button click
     * that hands it to DevUpFirmActivity. Keys are only added or overwritten, never removed.
     */
    private Bundle updateInfo = new Bundle();
    Date currentVersionD;
    Date currentVersionLast;
    String current_version;

    @Override
    public void onSuccFirmVersion(FirmVersionBean bean) {
        if (bean != null) {
            int code = bean.getCode();
            // Only code 2000 counts as success. Any other code shows the failure text and leaves
            // the update button as it was.
            if (code != 2000) {//code 不等于2000时表示获取失败
                devItemVersion.setText(getString(R.string.getfirmware_info_failed));
                return;
            } else {
                current_version = bean.getCurrent_version();
                FirmVersionBean.LatestFirmwareBean latest_firmware = bean.getLatest_firmware();
                if (latest_firmware != null) {
                    String version = latest_firmware.getVersion();
                    // With both versions present, they are parsed as dates: the default pattern
                    // when the text contains a "-", and DEFAULT_YOURMMDD otherwise. An update is
                    // offered only when the current date is strictly earlier, so an equal date
                    // shows the current version.
                    if (current_version != null && version != null) {//按版本号是否带"-"选择日期格式解析
                        if (current_version.contains("-")) {
                            currentVersionD = DateUtil.convertString2Date(current_version);
                        } else {
                            currentVersionD = DateUtil.convertString2Date(current_version, DateUtil.DEFAULT_YOURMMDD);
                        }
                        if (version.contains("-")) {
                            currentVersionLast = DateUtil.convertString2Date(version);
                        } else {
                            currentVersionLast = DateUtil.convertString2Date(version, DateUtil.DEFAULT_YOURMMDD);
                        }

                        if (currentVersionD.before(currentVersionLast)) {//比固件版本小
                            goUpdate(latest_firmware);
                        } else {
                            goCurrent();
                        }
                    } else {
                        // With a missing version, the comparison falls back to text: a non-null
                        // latest version that differs from the current one offers an update.
                        if (latest_firmware.getVersion() != null && !latest_firmware.getVersion().equals(current_version)) {
                            goUpdate(latest_firmware);
                        } else {
                            goCurrent();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onErrorFirmVersion(String error) {
    }

    /**
     * Shows the current version in devItemVersion and hides the update button, which also makes a
     * tap on the firmware area show the set_firm message.
     */
    private void goCurrent() {
        devItemVersion.setText(current_version);
        devItemUpdate.setVisibility(View.GONE);
        devItemVersion.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the plain version label with devVersion plus the update button, and fills
     * updateInfo with the keys DevUpFirmActivity receives.
     */
    private void goUpdate(FirmVersionBean.LatestFirmwareBean latest_firmware) {
        devItemVersion.setVisibility(View.GONE);
        devVersion.setVisibility(View.VISIBLE);
        devItemUpdate.setVisibility(View.VISIBLE);
        devVersion.setText(current_version);

        String file_desc = latest_firmware.getDesc();
        updateInfo.putString("ver", current_version);
        updateInfo.putString("upver", latest_firmware.getVersion());
        updateInfo.putString("file_desc", file_desc);
        updateInfo.putString("md", latest_firmware.getMd5());
        updateInfo.putString("pPkgUrl", latest_firmware.getUrl());
        updateInfo.putInt("size", latest_firmware.getSize());
    }

    @Override
    public void GetFirmwareVerSuc(FirmwareVerBean bean, int code) {
        // The first firmware in the list is treated as the update target, and an empty list means
        // the device is current. The code argument is not used.
        current_version = bean.getCurrentVersion();
        List<FirmwareVerBean.FirmwaresBean> firmwares = bean.getFirmwares();
        if (firmwares.size() > 0) {
            FirmwareVerBean.FirmwaresBean firmwaresBean = firmwares.get(0);
            goUpdateV3(firmwaresBean);
        } else {
            goCurrent();
        }
    }

    private void goUpdateV3(FirmwareVerBean.FirmwaresBean firmware) {
        devItemVersion.setVisibility(View.GONE);
        devVersion.setVisibility(View.VISIBLE);
        devItemUpdate.setVisibility(View.VISIBLE);
        devVersion.setText(current_version);
        String file_desc = firmware.getDesc();
        updateInfo.putString("ver", current_version);
        updateInfo.putString("upver", firmware.getVersion());
        updateInfo.putString("file_desc", file_desc);
        updateInfo.putString("md", firmware.getMd5());
        updateInfo.putString("pPkgUrl", firmware.getUrl());
        updateInfo.putInt("size", firmware.getSize());
    }

    @Override
    public void GetFirmwareVerFailed(String string) {
    }

    @Override
    public void onReqSetNameSuccess(BaseBean bean) {
    }

    @Override
    public void onReqSetMameError(String errorText) {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoModelChanged(VideoModelChangedEvent event) {
        // Video modes count from 1: mode 1 shows the first video_model_array entry and mode 3 the
        // third, while mode 0 or below is ignored. The stored options are patched so that
        // sub-screens get the new mode next time.
        int index = event.getVideoMode() - 1;
        if (index < 0) {
            return;
        }
        String[] array = getResources().getStringArray(R.array.video_model_array);
        if (array == null || array.length == 0) {
            return;
        }
        sivVideoModel.setVisibility(View.VISIBLE);

        if (mVideoModelOption != null) {
            mVideoModelOption.setVideoMode(event.getVideoMode());
        }
        String videoModel = array[index];
        sivVideoModel.setRightText(videoModel);
    }

    private class AlarmAudioConfigCbk implements DevSetInterface.AlarmAudioConfigCallBack {

        @Override
        public void onGetAlarmAudioConfigBack(AlarmAudioConfigBean alarmAudioConfigBean) {
            // Only a successful reply with at least one tone name is used; any other reply leaves
            // the tone row untouched.
            if (alarmAudioConfigBean != null && alarmAudioConfigBean.isResult() && alarmAudioConfigBean.getParams() != null && alarmAudioConfigBean.getParams().getAudioName().size() > 0) {
                mAlarmAudioConfigBean = alarmAudioConfigBean;
                List<String> audioName = alarmAudioConfigBean.getParams().getAudioName();
                mVoicePosition = alarmAudioConfigBean.getParams().getIndex();
                // An out-of-range index falls back to the first tone; for example, three names
                // with index 5 selects name 0.
                if (mVoicePosition >= audioName.size()) {
                    mVoicePosition = 0;
                }
                String audio = audioName.get(mVoicePosition);
                tvAlarmToneVoice.setText(audio);//获取到列表后给固定某个值
                // The tone row follows the sound switch's tag at the time of this reply. The alarm
                // mode callback checks the label again when it arrives later.
                if ("on".equals(devAlarm.getTag())) {//开启状态
                    rlSetAlarmToneLay.setVisibility(View.VISIBLE);
                } else {
                    rlSetAlarmToneLay.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onSetAlarmAudioConfigBack(DevSetBaseBean baseBean) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFpsChanged(VideoFpsChangedEvent event) {
        // Only the stored options change; no row on this screen shows the frame rate.
        if (mVideoModelOption != null) {
            mVideoModelOption.setFps(event.getFps());
        }
    }

    /**
     * Last successful alarm audio reply, handed to the tone screen; null until the query succeeds.
     */
    AlarmAudioConfigBean mAlarmAudioConfigBean;
}
