/*
 * Connects the DevCameraSetActivity layout to the activity. The constructor finds each view by
 * resource id, stores it in the activity's field of the expected class, and wires twenty of them
 * so that a tap calls the activity's one onClick method with the tapped view. Other views, such as
 * the dev_type and dev_sn labels, are bound without any listener. Binding must happen after the
 * content view is set, since every lookup is required and throws when an id is missing or its view
 * has another class. unbind reverses this work once, clearing the fields and detaching each
 * listener, and a second call throws.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;
import com.cyravio.camera.views.SettingItemSwitch;
import com.cyravio.camera.views.SettingItemView;

public class DevCameraSetActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, and that null marks the bindings
   * as already cleared.
   */
  private DevCameraSetActivity target;

  /**
   * Each ...ClickView field holds the plain View that received a listener. unbind can then detach
   * the listener from that exact view, independent of the activity's typed field.
   */
  private View devItemUpdateClickView;

  private View firmLlClickView;

  private View breathingLampClickView;

  private View devModelEyeClickView;

  private View setPhoneClickView;

  private View setAudioClickView;

  private View setUnbindClickView;

  private View settingDaylightClickView;

  private View settingLookClickView;

  private View setZoneClickView;

  private View settingDayLightNewClickView;

  private View whiteAlartClickView;

  private View devAlarmClickView;

  private View settingLightCClickView;

  private View humenSetClickView;

  private View rlSetAlarmToneLayClickView;

  private View setVideoEncryptClickView;

  private View sivPrivacyMaskAreaSettingsClickView;

  private View sivVideoModelClickView;

  private View sivAdvancedSettingsClickView;

  /**
   * Looks in the activity's whole window. Call it after setContentView, or the first required
   * lookup throws because the ids are not yet in the view tree.
   */
  public DevCameraSetActivity_ViewBinding(DevCameraSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binding runs top to bottom. If one lookup fails, earlier fields and listeners stay set, later
   * ones are never bound, and no binding object is returned to unbind.
   */
  public DevCameraSetActivity_ViewBinding(final DevCameraSetActivity target, View source) {
    this.target = target;

    View view;
    // These six TextViews get no listener. The quoted string only feeds the exception message when
    // the lookup or type check fails.
    target.devType = Utils.findRequiredViewAsType(source, R.id.dev_type, "field 'devType'", TextView.class);
    target.tvCaModel = Utils.findRequiredViewAsType(source, R.id.tv_ca_model, "field 'tvCaModel'", TextView.class);
    target.devSn = Utils.findRequiredViewAsType(source, R.id.dev_sn, "field 'devSn'", TextView.class);
    target.tvSnContent = Utils.findRequiredViewAsType(source, R.id.tv_sn_content, "field 'tvSnContent'", TextView.class);
    target.upFirmware = Utils.findRequiredViewAsType(source, R.id.up_firmware, "field 'upFirmware'", TextView.class);
    target.devItemVersion = Utils.findRequiredViewAsType(source, R.id.dev_item_version, "field 'devItemVersion'", TextView.class);
    // devItemUpdate is found as a plain View and then cast to Button. castView throws if the
    // layout declares another class for dev_item_update.
    view = Utils.findRequiredView(source, R.id.dev_item_update, "field 'devItemUpdate' and method 'onClick'");
    target.devItemUpdate = Utils.castView(view, R.id.dev_item_update, "field 'devItemUpdate'", Button.class);
    devItemUpdateClickView = view;
    // Taps pass through a debouncing listener, which ignores a tap arriving while a previous one
    // is still pending. A fast double tap on devItemUpdate therefore calls onClick once, with that
    // button as the argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.firm_ll, "field 'firmLl' and method 'onClick'");
    target.firmLl = Utils.castView(view, R.id.firm_ll, "field 'firmLl'", RelativeLayout.class);
    firmLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // breathingLamp, settingDaylight, devAlarm and humenSet are cast to SettingItemSwitch, and the
    // other setting rows here are cast to SettingItemView. The activity's fields must be declared
    // with types compatible with these casts.
    view = Utils.findRequiredView(source, R.id.breathing_lamp, "field 'breathingLamp' and method 'onClick'");
    target.breathingLamp = Utils.castView(view, R.id.breathing_lamp, "field 'breathingLamp'", SettingItemSwitch.class);
    breathingLampClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_model_eye, "field 'devModelEye' and method 'onClick'");
    target.devModelEye = Utils.castView(view, R.id.dev_model_eye, "field 'devModelEye'", SettingItemView.class);
    devModelEyeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_phone, "field 'setPhone' and method 'onClick'");
    target.setPhone = Utils.castView(view, R.id.set_phone, "field 'setPhone'", SettingItemView.class);
    setPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_audio, "field 'setAudio' and method 'onClick'");
    target.setAudio = Utils.castView(view, R.id.set_audio, "field 'setAudio'", SettingItemView.class);
    setAudioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // setUnbind is a RelativeLayout rather than a setting row, yet its taps go to the same
    // onClick, which receives the RelativeLayout itself.
    view = Utils.findRequiredView(source, R.id.set_unbind, "field 'setUnbind' and method 'onClick'");
    target.setUnbind = Utils.castView(view, R.id.set_unbind, "field 'setUnbind'", RelativeLayout.class);
    setUnbindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // devVersion is bound between clickable rows but has no listener attached here.
    target.devVersion = Utils.findRequiredViewAsType(source, R.id.dev_version, "field 'devVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_daylight, "field 'settingDaylight' and method 'onClick'");
    target.settingDaylight = Utils.castView(view, R.id.setting_daylight, "field 'settingDaylight'", SettingItemSwitch.class);
    settingDaylightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_look, "field 'settingLook' and method 'onClick'");
    target.settingLook = Utils.castView(view, R.id.setting_look, "field 'settingLook'", SettingItemView.class);
    settingLookClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_zone, "field 'setZone' and method 'onClick'");
    target.setZone = Utils.castView(view, R.id.set_zone, "field 'setZone'", SettingItemView.class);
    setZoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // settingDayLightNew is a separate SettingItemView from the settingDaylight switch above, and
    // each gets its own listener and its own ClickView reference.
    view = Utils.findRequiredView(source, R.id.setting_dayLight_new, "field 'settingDayLightNew' and method 'onClick'");
    target.settingDayLightNew = Utils.castView(view, R.id.setting_dayLight_new, "field 'settingDayLightNew'", SettingItemView.class);
    settingDayLightNewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.white_alart, "field 'whiteAlart' and method 'onClick'");
    target.whiteAlart = Utils.castView(view, R.id.white_alart, "field 'whiteAlart'", SettingItemView.class);
    whiteAlartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_alarm, "field 'devAlarm' and method 'onClick'");
    target.devAlarm = Utils.castView(view, R.id.dev_alarm, "field 'devAlarm'", SettingItemSwitch.class);
    devAlarmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_lightC, "field 'settingLightC' and method 'onClick'");
    target.settingLightC = Utils.castView(view, R.id.setting_lightC, "field 'settingLightC'", SettingItemView.class);
    settingLightCClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.humen_set, "field 'humenSet' and method 'onClick'");
    target.humenSet = Utils.castView(view, R.id.humen_set, "field 'humenSet'", SettingItemSwitch.class);
    humenSetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These nine views get no listener from this binding, including the setting rows
    // settingWorkModel, lightChepai, whiteLight and alertAction. Any tap handling for them is not
    // wired here.
    target.settingWorkModel = Utils.findRequiredViewAsType(source, R.id.setting_work_model, "field 'settingWorkModel'", SettingItemView.class);
    target.lightChepai = Utils.findRequiredViewAsType(source, R.id.light_chepai, "field 'lightChepai'", SettingItemSwitch.class);
    target.whiteLight = Utils.findRequiredViewAsType(source, R.id.white_light, "field 'whiteLight'", SettingItemView.class);
    target.alertAction = Utils.findRequiredViewAsType(source, R.id.alert_action, "field 'alertAction'", SettingItemView.class);
    target.reDev = Utils.findRequiredViewAsType(source, R.id.re_dev, "field 'reDev'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.reliveRl = Utils.findRequiredViewAsType(source, R.id.relive_rl, "field 'reliveRl'", RelativeLayout.class);
    target.tvReboot = Utils.findRequiredViewAsType(source, R.id.tv_reboot, "field 'tvReboot'", TextView.class);
    target.tvAlarmToneVoice = Utils.findRequiredViewAsType(source, R.id.tv_alarm_tone_voice, "field 'tvAlarmToneVoice'", TextView.class);
    // rlSetAlarmToneLay is clickable as a whole RelativeLayout, while tvAlarmToneVoice, bound just
    // above, is a separate TextView without a listener.
    view = Utils.findRequiredView(source, R.id.rl_set_alarm_tone_lay, "field 'rlSetAlarmToneLay' and method 'onClick'");
    target.rlSetAlarmToneLay = Utils.castView(view, R.id.rl_set_alarm_tone_lay, "field 'rlSetAlarmToneLay'", RelativeLayout.class);
    rlSetAlarmToneLayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_video_encrypt, "field 'setVideoEncrypt' and method 'onClick'");
    target.setVideoEncrypt = Utils.castView(view, R.id.set_video_encrypt, "field 'setVideoEncrypt'", SettingItemView.class);
    setVideoEncryptClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The last three rows follow the same pattern: each is found as a View, cast to
    // SettingItemView, remembered for unbind, and forwarded to onClick.
    view = Utils.findRequiredView(source, R.id.siv_privacy_mask_area_settings, "field 'sivPrivacyMaskAreaSettings' and method 'onClick'");
    target.sivPrivacyMaskAreaSettings = Utils.castView(view, R.id.siv_privacy_mask_area_settings, "field 'sivPrivacyMaskAreaSettings'", SettingItemView.class);
    sivPrivacyMaskAreaSettingsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_video_model, "field 'sivVideoModel' and method 'onClick'");
    target.sivVideoModel = Utils.castView(view, R.id.siv_video_model, "field 'sivVideoModel'", SettingItemView.class);
    sivVideoModelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_advanced_settings, "field 'sivAdvancedSettings' and method 'onClick'");
    target.sivAdvancedSettings = Utils.castView(view, R.id.siv_advanced_settings, "field 'sivAdvancedSettings'", SettingItemView.class);
    sivAdvancedSettingsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DevCameraSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every activity field the constructor set. Activity code that touches these fields
    // after unbind sees null.
    target.devType = null;
    target.tvCaModel = null;
    target.devSn = null;
    target.tvSnContent = null;
    target.upFirmware = null;
    target.devItemVersion = null;
    target.devItemUpdate = null;
    target.firmLl = null;
    target.breathingLamp = null;
    target.devModelEye = null;
    target.setPhone = null;
    target.setAudio = null;
    target.setUnbind = null;
    target.devVersion = null;
    target.settingDaylight = null;
    target.settingLook = null;
    target.setZone = null;
    target.settingDayLightNew = null;
    target.whiteAlart = null;
    target.devAlarm = null;
    target.settingLightC = null;
    target.humenSet = null;
    target.settingWorkModel = null;
    target.lightChepai = null;
    target.whiteLight = null;
    target.alertAction = null;
    target.reDev = null;
    target.ivRight = null;
    target.reliveRl = null;
    target.tvReboot = null;
    target.tvAlarmToneVoice = null;
    target.rlSetAlarmToneLay = null;
    target.setVideoEncrypt = null;
    target.sivPrivacyMaskAreaSettings = null;
    target.sivVideoModel = null;
    target.sivAdvancedSettings = null;

    // The listener is removed before the reference is dropped, because the anonymous listener
    // holds the activity and would keep it reachable through the view. The twenty removals here
    // match the twenty listeners attached in the constructor.
    devItemUpdateClickView.setOnClickListener(null);
    devItemUpdateClickView = null;
    firmLlClickView.setOnClickListener(null);
    firmLlClickView = null;
    breathingLampClickView.setOnClickListener(null);
    breathingLampClickView = null;
    devModelEyeClickView.setOnClickListener(null);
    devModelEyeClickView = null;
    setPhoneClickView.setOnClickListener(null);
    setPhoneClickView = null;
    setAudioClickView.setOnClickListener(null);
    setAudioClickView = null;
    setUnbindClickView.setOnClickListener(null);
    setUnbindClickView = null;
    settingDaylightClickView.setOnClickListener(null);
    settingDaylightClickView = null;
    settingLookClickView.setOnClickListener(null);
    settingLookClickView = null;
    setZoneClickView.setOnClickListener(null);
    setZoneClickView = null;
    settingDayLightNewClickView.setOnClickListener(null);
    settingDayLightNewClickView = null;
    whiteAlartClickView.setOnClickListener(null);
    whiteAlartClickView = null;
    devAlarmClickView.setOnClickListener(null);
    devAlarmClickView = null;
    settingLightCClickView.setOnClickListener(null);
    settingLightCClickView = null;
    humenSetClickView.setOnClickListener(null);
    humenSetClickView = null;
    rlSetAlarmToneLayClickView.setOnClickListener(null);
    rlSetAlarmToneLayClickView = null;
    setVideoEncryptClickView.setOnClickListener(null);
    setVideoEncryptClickView = null;
    sivPrivacyMaskAreaSettingsClickView.setOnClickListener(null);
    sivPrivacyMaskAreaSettingsClickView = null;
    sivVideoModelClickView.setOnClickListener(null);
    sivVideoModelClickView = null;
    // Adding a clickable view to this binding needs four matching pieces: a ClickView field, a
    // removal here, a null assignment in the field block above, and the listener in the
    // constructor.
    sivAdvancedSettingsClickView.setOnClickListener(null);
    sivAdvancedSettingsClickView = null;
  }
}
