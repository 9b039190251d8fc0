/*
 * ButterKnife binding for AddSensorStep1Activity. It finds the selection text and the Next button,
 * stores them in the activity, and sends clicks on both to onViewClicked. unbind clears the fields
 * and listeners.
 */
package com.cyravio.camera.activity.adddev;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class AddSensorStep1Activity_ViewBinding implements Unbinder {
  private AddSensorStep1Activity target;

  private View view7f090aa2;

  private View view7f090145;

  public AddSensorStep1Activity_ViewBinding(AddSensorStep1Activity target) {
    // Lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddSensorStep1Activity_ViewBinding(final AddSensorStep1Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_selected, "field 'tvSelected' and method 'onViewClicked'");
    target.tvSelected = Utils.castView(view, R.id.tv_selected, "field 'tvSelected'", TextView.class);
    // Kept so unbind can remove the click listener.
    view7f090aa2 = view;
    // Debounced, so a repeated click before the first one is handled is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view7f090145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddSensorStep1Activity target = this.target;
    // A second unbind throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelected = null;
    target.btnNext = null;

    view7f090aa2.setOnClickListener(null);
    view7f090aa2 = null;
    view7f090145.setOnClickListener(null);
    view7f090145 = null;
  }
}
