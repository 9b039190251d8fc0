/*
 * Looks up the settings screen's views by resource id, stores them in fields of an
 * Old_DevCameraSetActivity, and sends clicks from seventeen of those views to the activity's
 * single onClick(View). Binding happens all at once in the constructor, which throws if any
 * required view is missing or has the wrong type. Each clickable view is also kept in this
 * object's own field, so unbind can later remove its listener. Calls must come in order: construct
 * once after the activity's layout is in place, then call unbind once. A second unbind throws.
 */
package com.cyravio.camera.activity.devconfig_old;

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

/**
 * Holds the activity and the clickable views between binding and unbinding. The activity's bound
 * fields and its onClick method must be at least package-visible, because this class, in the same
 * package, assigns and calls them directly.
 */
public class Old_DevCameraSetActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from the constructor until unbind, and unbind uses null here to tell that it
   * already ran.
   */
  private Old_DevCameraSetActivity target;

  /**
   * Each ...ClickView field keeps the raw View that got a listener, so unbind can detach it even
   * after the activity's own field has been set to null.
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
  private View whiteLightClickView;
  private View reliveRlClickView;
  private View lightChepaiClickView;
  private View alertActionClickView;
  private View settingWorkModelClickView;
  private View setVideoEncryptClickView;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity has set its
   * content view, or the required lookups will not find their ids.
   */
  public Old_DevCameraSetActivity_ViewBinding(Old_DevCameraSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds from an explicit root view. The target parameter is final so the anonymous click
   * listeners can capture it, and each listener keeps a reference to the activity until unbind
   * removes it.
   */
  public Old_DevCameraSetActivity_ViewBinding(final Old_DevCameraSetActivity target, View source) {
    this.target = target;

    // Reused for each clickable view so the same object can be cast into the activity field, saved
    // in a ...ClickView field and given its listener.
    View view;
    // findRequiredViewAsType looks the id up under source and casts the result. A missing view or
    // a mismatched class throws IllegalStateException, and the quoted description appears in that
    // message to name the field.
    target.devType = Utils.findRequiredViewAsType(source, R.id.dev_type, "field 'devType'", TextView.class);
    target.tvCaModel = Utils.findRequiredViewAsType(source, R.id.tv_ca_model, "field 'tvCaModel'", TextView.class);
    target.devSn = Utils.findRequiredViewAsType(source, R.id.dev_sn, "field 'devSn'", TextView.class);
    target.tvSnContent = Utils.findRequiredViewAsType(source, R.id.tv_sn_content, "field 'tvSnContent'", TextView.class);
    target.upFirmware = Utils.findRequiredViewAsType(source, R.id.up_firmware, "field 'upFirmware'", TextView.class);
    target.devItemVersion = Utils.findRequiredViewAsType(source, R.id.dev_item_version, "field 'devItemVersion'", TextView.class);
    // For clickable views the lookup and the cast are separate steps, so the untyped View can be
    // stored and wired up. The description names both the field and onClick because the view
    // serves both.
    view = Utils.findRequiredView(source, R.id.dev_item_update, "field 'devItemUpdate' and method 'onClick'");
    // castView throws if the view is not a Button, so layout changes to this id must keep that
    // type.
    target.devItemUpdate = Utils.castView(view, R.id.dev_item_update, "field 'devItemUpdate'", Button.class);
    devItemUpdateClickView = view;
    // The debouncing listener ignores a second click that arrives before it re-enables itself on a
    // later main-thread pass, so a fast double tap reaches onClick once. Every listener here
    // forwards the same clicked view, so onClick has to tell the sources apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.firm_ll, "field 'firmLl' and method 'onClick'");
    target.firmLl = Utils.castView(view, R.id.firm_ll, "field 'firmLl'", RelativeLayout.class);
    firmLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This switch-style item gets a click listener on the whole item, so a tap anywhere on it goes
    // to onClick rather than to a separate toggle callback.
    view = Utils.findRequiredView(source, R.id.breathing_lamp, "field 'breathingLamp' and method 'onClick'");
    target.breathingLamp = Utils.castView(view, R.id.breathing_lamp, "field 'breathingLamp'", SettingItemSwitch.class);
    breathingLampClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_model_eye, "field 'devModelEye' and method 'onClick'");
    target.devModelEye = Utils.castView(view, R.id.dev_model_eye, "field 'devModelEye'", SettingItemView.class);
    devModelEyeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_phone, "field 'setPhone' and method 'onClick'");
    target.setPhone = Utils.castView(view, R.id.set_phone, "field 'setPhone'", SettingItemView.class);
    setPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_audio, "field 'setAudio' and method 'onClick'");
    target.setAudio = Utils.castView(view, R.id.set_audio, "field 'setAudio'", SettingItemView.class);
    setAudioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_unbind, "field 'setUnbind' and method 'onClick'");
    target.setUnbind = Utils.castView(view, R.id.set_unbind, "field 'setUnbind'", RelativeLayout.class);
    setUnbindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This field and the other plain findRequiredViewAsType bindings have no listener, so unbind
    // only needs to clear the activity field for them.
    target.devVersion = Utils.findRequiredViewAsType(source, R.id.dev_version, "field 'devVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_daylight, "field 'settingDaylight' and method 'onClick'");
    target.settingDaylight = Utils.castView(view, R.id.setting_daylight, "field 'settingDaylight'", SettingItemSwitch.class);
    settingDaylightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_look, "field 'settingLook' and method 'onClick'");
    target.settingLook = Utils.castView(view, R.id.setting_look, "field 'settingLook'", SettingItemView.class);
    settingLookClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_zone, "field 'setZone' and method 'onClick'");
    target.setZone = Utils.castView(view, R.id.set_zone, "field 'setZone'", SettingItemView.class);
    setZoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_dayLight_new, "field 'settingDayLightNew' and method 'onClick'");
    target.settingDayLightNew = Utils.castView(view, R.id.setting_dayLight_new, "field 'settingDayLightNew'", SettingItemView.class);
    settingDayLightNewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.white_light, "field 'whiteLight' and method 'onClick'");
    target.whiteLight = Utils.castView(view, R.id.white_light, "field 'whiteLight'", SettingItemView.class);
    whiteLightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relive_rl, "field 'reliveRl' and method 'onClick'");
    target.reliveRl = Utils.castView(view, R.id.relive_rl, "field 'reliveRl'", RelativeLayout.class);
    reliveRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_chepai, "field 'lightChepai' and method 'onClick'");
    target.lightChepai = Utils.castView(view, R.id.light_chepai, "field 'lightChepai'", SettingItemSwitch.class);
    lightChepaiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alert_action, "field 'alertAction' and method 'onClick'");
    target.alertAction = Utils.castView(view, R.id.alert_action, "field 'alertAction'", SettingItemView.class);
    alertActionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for display only. Unlike its neighbours, this item gets no click listener, so taps on
    // it never reach onClick from this binding.
    target.settingLightC = Utils.findRequiredViewAsType(source, R.id.setting_lightC, "field 'settingLightC'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.setting_work_model, "field 'settingWorkModel' and method 'onClick'");
    target.settingWorkModel = Utils.castView(view, R.id.setting_work_model, "field 'settingWorkModel'", SettingItemView.class);
    settingWorkModelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // humenSet and devAlarm are switch items bound without a listener, so any toggle handling for
    // them has to be set up by the activity itself.
    target.humenSet = Utils.findRequiredViewAsType(source, R.id.humen_set, "field 'humenSet'", SettingItemSwitch.class);
    target.whiteAlart = Utils.findRequiredViewAsType(source, R.id.white_alart, "field 'whiteAlart'", SettingItemView.class);
    target.devAlarm = Utils.findRequiredViewAsType(source, R.id.dev_alarm, "field 'devAlarm'", SettingItemSwitch.class);
    target.reDev = Utils.findRequiredViewAsType(source, R.id.re_dev, "field 'reDev'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvReboot = Utils.findRequiredViewAsType(source, R.id.tv_reboot, "field 'tvReboot'", TextView.class);
    target.tvGmoudleContent = Utils.findRequiredViewAsType(source, R.id.tv_gmoudle_content, "field 'tvGmoudleContent'", TextView.class);
    target.rlGmoule = Utils.findRequiredViewAsType(source, R.id.rl_gmoule, "field 'rlGmoule'", RelativeLayout.class);
    // This is the last clickable view bound; it brings the count of saved ...ClickView fields to
    // seventeen, each of which unbind must clear.
    view = Utils.findRequiredView(source, R.id.set_video_encrypt, "field 'setVideoEncrypt' and method 'onClick'");
    target.setVideoEncrypt = Utils.castView(view, R.id.set_video_encrypt, "field 'setVideoEncrypt'", SettingItemView.class);
    setVideoEncryptClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field and id names differ in spelling here (devGmoule against dev_gmoudle), so a rename of
    // either must be made to match the other by hand.
    target.devGmoule = Utils.findRequiredViewAsType(source, R.id.dev_gmoudle, "field 'devGmoule'", TextView.class);
    target.sivPrivacyMaskAreaSettings = Utils.findRequiredViewAsType(source, R.id.siv_privacy_mask_area_settings, "field 'sivPrivacyMaskAreaSettings'", SettingItemView.class);
    target.sivVideoModel = Utils.findRequiredViewAsType(source, R.id.siv_video_model, "field 'sivVideoModel'", SettingItemView.class);
    target.sivAdvancedSettings = Utils.findRequiredViewAsType(source, R.id.siv_advanced_settings, "field 'sivAdvancedSettings'", SettingItemView.class);
  }

  /**
   * Releases everything the constructor set up. The activity should call it once, when its views
   * go away, so no bound view or listener keeps the activity alive.
   */
  @Override
  public void unbind() {
    Old_DevCameraSetActivity target = this.target;
    // A second call finds target already null and fails at once, before touching any field,
    // instead of dereferencing cleared click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that a repeat call is rejected even if a later step
    // throws partway through.
    this.target = null;

    // All thirty-seven view fields the constructor assigned are set back to null, clickable and
    // display-only alike, so the activity no longer holds its old views.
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
    target.whiteLight = null;
    target.reliveRl = null;
    target.lightChepai = null;
    target.alertAction = null;
    target.settingLightC = null;
    target.settingWorkModel = null;
    target.humenSet = null;
    target.whiteAlart = null;
    target.devAlarm = null;
    target.reDev = null;
    target.ivRight = null;
    target.tvReboot = null;
    target.tvGmoudleContent = null;
    target.rlGmoule = null;
    target.setVideoEncrypt = null;
    target.devGmoule = null;
    target.sivPrivacyMaskAreaSettings = null;
    target.sivVideoModel = null;
    target.sivAdvancedSettings = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity;
    // just nulling the field would leave the view still pointing at it.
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
    whiteLightClickView.setOnClickListener(null);
    whiteLightClickView = null;
    reliveRlClickView.setOnClickListener(null);
    reliveRlClickView = null;
    lightChepaiClickView.setOnClickListener(null);
    lightChepaiClickView = null;
    alertActionClickView.setOnClickListener(null);
    alertActionClickView = null;
    settingWorkModelClickView.setOnClickListener(null);
    settingWorkModelClickView = null;
    // Each click view is nulled after its listener is removed, so this object holds no views once
    // unbind returns.
    setVideoEncryptClickView.setOnClickListener(null);
    setVideoEncryptClickView = null;
  }
}
