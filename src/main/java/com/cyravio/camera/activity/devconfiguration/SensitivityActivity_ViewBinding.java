/*
 * Connects SensitivityActivity to its layout. The constructor finds the three level rows, stores
 * them in the activity's fields and gives each a DebouncingOnClickListener that forwards the
 * clicked view to onClick(View). unbind() nulls the fields, removes the listeners and may run only
 * once.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;
import com.cyravio.camera.views.SettingItemView;

public class SensitivityActivity_ViewBinding implements Unbinder {
  private SensitivityActivity target;

  /**
   * The views are kept here so unbind can remove the listeners after the activity's fields are
   * cleared.
   */
  private View sisHeighView;

  private View sitMediumView;

  private View sitLowView;

  public SensitivityActivity_ViewBinding(SensitivityActivity target) {
    // Uses the window's decor view as root so every id in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SensitivityActivity_ViewBinding(final SensitivityActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the string names the field and method only for that error
    // message.
    view = Utils.findRequiredView(source, R.id.sis_heigh, "field 'sisHeigh' and method 'onClick'");
    target.sisHeigh = Utils.castView(view, R.id.sis_heigh, "field 'sisHeigh'", SettingItemView.class);
    sisHeighView = view;
    // Debouncing drops rapid repeat clicks; the clicked view is passed on so onClick can switch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sit_medium, "field 'sitMedium' and method 'onClick'");
    target.sitMedium = Utils.castView(view, R.id.sit_medium, "field 'sitMedium'", SettingItemView.class);
    sitMediumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sit_low, "field 'sitLow' and method 'onClick'");
    target.sitLow = Utils.castView(view, R.id.sit_low, "field 'sitLow'", SettingItemView.class);
    sitLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SensitivityActivity target = this.target;
    // A second unbind throws because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sisHeigh = null;
    target.sitMedium = null;
    target.sitLow = null;

    // Clearing each listener drops the anonymous listeners' references to the activity.
    sisHeighView.setOnClickListener(null);
    sisHeighView = null;
    sitMediumView.setOnClickListener(null);
    sitMediumView = null;
    sitLowView.setOnClickListener(null);
    sitLowView = null;
  }
}
