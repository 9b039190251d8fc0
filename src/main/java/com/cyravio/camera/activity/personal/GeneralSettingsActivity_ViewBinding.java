/*
 * Connects GeneralSettingsActivity's annotated fields and its click handler to views found under a
 * source view. Five clickable views are looked up, cast, stored on the target and given a
 * debouncing click listener that forwards to target.onClick. The two text views are only looked up
 * and cast. unbind clears the seven target fields and removes the five listeners, and it may run
 * only once.
 */
package com.cyravio.camera.activity.personal;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;
import com.cyravio.camera.views.SettingItemSwitch;

public class GeneralSettingsActivity_ViewBinding implements Unbinder {
  private GeneralSettingsActivity target;

  /**
   * Each of these five fields keeps one clickable view so unbind can detach its listener: 0907a5
   * is the push row, 09066b the area row, 0906c8 the push manager row, 090887 the autoplay switch
   * and 090885 the 4G switch.
   */
  private View view7f0907a5;

  private View view7f09066b;

  private View view7f0906c8;

  private View view7f090887;

  private View view7f090885;

  public GeneralSettingsActivity_ViewBinding(GeneralSettingsActivity target) {
    // Uses the window's decor view as the root, so the settings layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public GeneralSettingsActivity_ViewBinding(final GeneralSettingsActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, the lookup fails with an error that uses this
    // description to name the field and method.
    view = Utils.findRequiredView(source, R.id.rl_uer_push_enable_lay, "field 'rlUerPushEnableLay' and method 'onClick'");
    target.rlUerPushEnableLay = Utils.castView(view, R.id.rl_uer_push_enable_lay, "field 'rlUerPushEnableLay'", RelativeLayout.class);
    view7f0907a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step, and no reference is kept for
    // unbind.
    target.tvPushEnable = Utils.findRequiredViewAsType(source, R.id.tv_push_enable, "field 'tvPushEnable'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personl_area, "field 'personlArea' and method 'onClick'");
    target.personlArea = Utils.castView(view, R.id.personl_area, "field 'personlArea'", RelativeLayout.class);
    view7f09066b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    view = Utils.findRequiredView(source, R.id.push_manager_lay, "field 'pushManagerLay' and method 'onClick'");
    target.pushManagerLay = Utils.castView(view, R.id.push_manager_lay, "field 'pushManagerLay'", RelativeLayout.class);
    view7f0906c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_auto_play, "field 'sivAutoPlay' and method 'onClick'");
    target.sivAutoPlay = Utils.castView(view, R.id.siv_auto_play, "field 'sivAutoPlay'", SettingItemSwitch.class);
    view7f090887 = view;
    // All five listeners call the same onClick, which picks its branch by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_4g_auto_play, "field 'siv4gAutoPlay' and method 'onClick'");
    target.siv4gAutoPlay = Utils.castView(view, R.id.siv_4g_auto_play, "field 'siv4gAutoPlay'", SettingItemSwitch.class);
    view7f090885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GeneralSettingsActivity target = this.target;
    // A second unbind throws instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlUerPushEnableLay = null;
    target.tvPushEnable = null;
    target.personlArea = null;
    target.tvCountry = null;
    target.pushManagerLay = null;
    target.sivAutoPlay = null;
    target.siv4gAutoPlay = null;

    // Removing each listener drops the anonymous class that captured the activity, so the views no
    // longer reach it.
    view7f0907a5.setOnClickListener(null);
    view7f0907a5 = null;
    view7f09066b.setOnClickListener(null);
    view7f09066b = null;
    view7f0906c8.setOnClickListener(null);
    view7f0906c8 = null;
    view7f090887.setOnClickListener(null);
    view7f090887 = null;
    view7f090885.setOnClickListener(null);
    view7f090885 = null;
  }
}
