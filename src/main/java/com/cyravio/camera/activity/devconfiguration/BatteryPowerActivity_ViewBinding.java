/*
 * Binds BatteryPowerActivity's annotated view fields to views found under a root view and routes
 * refresh-button clicks to onViewClicked. The constructor does every lookup at once; unbind clears
 * the fields and the listener, and can run only once.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class BatteryPowerActivity_ViewBinding implements Unbinder {
  private BatteryPowerActivity target;

  /**
   * Keeps the refresh button so unbind can detach its click listener.
   */
  private View view2131296525;

  public BatteryPowerActivity_ViewBinding(BatteryPowerActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  public BatteryPowerActivity_ViewBinding(final BatteryPowerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that message.
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.tvLowBatteryWarning = Utils.findRequiredViewAsType(source, R.id.tv_low_battery_warning, "field 'tvLowBatteryWarning'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_Refresh, "field 'btRefresh' and method 'onViewClicked'");
    target.btRefresh = Utils.castView(view, R.id.bt_Refresh, "field 'btRefresh'", Button.class);
    view2131296525 = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a burst of taps starts a single
    // refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvBatteryStatus = Utils.findRequiredViewAsType(source, R.id.tv_battery_status, "field 'tvBatteryStatus'", TextView.class);
    target.tvSuggest = Utils.findRequiredViewAsType(source, R.id.tv_suggest, "field 'tvSuggest'", TextView.class);
    target.llOtherInfo = Utils.findRequiredViewAsType(source, R.id.ll_other_info, "field 'llOtherInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BatteryPowerActivity target = this.target;
    // A second unbind throws instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBattery = null;
    target.tvLowBatteryWarning = null;
    target.btRefresh = null;
    target.tvBatteryStatus = null;
    target.tvSuggest = null;
    target.llOtherInfo = null;

    view2131296525.setOnClickListener(null);
    view2131296525 = null;
  }
}
