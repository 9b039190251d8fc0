/*
 * Binds the text, image, progress and layout views of Old_DevUpFirmActivity from a root view into
 * its fields and wires the single devGoup button to the activity. unbind clears those fields and
 * the button listener once and refuses to run twice.
 */
package com.cyravio.camera.activity.devconfig_old;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.views.SaundProgressBar;
import com.cyravio.camera.R;

/**
 * Binds Old_DevUpFirmActivity's views by id and routes their events to it; unbind releases them.
 */
public class Old_DevUpFirmActivity_ViewBinding implements Unbinder {
  private Old_DevUpFirmActivity target;

  /**
   * Only devGoup receives clicks, so it is the single view whose listener unbind must remove.
   */
  private View devGoupView;

  public Old_DevUpFirmActivity_ViewBinding(Old_DevUpFirmActivity target) {
    // Uses the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public Old_DevUpFirmActivity_ViewBinding(final Old_DevUpFirmActivity target, View source) {
    this.target = target;

    View view;
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.devFirmOld = Utils.findRequiredViewAsType(source, R.id.dev_firm_old, "field 'devFirmOld'", TextView.class);
    target.devFirmFuture = Utils.findRequiredViewAsType(source, R.id.dev_firm_future, "field 'devFirmFuture'", TextView.class);
    // Fetched untyped first so the same view can be stored as a Button field and given a listener.
    view = Utils.findRequiredView(source, R.id.dev_goup, "field 'devGoup' and method 'onClick'");
    target.devGoup = Utils.castView(view, R.id.dev_goup, "field 'devGoup'", Button.class);
    devGoupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onClick, unlike the other bindings here that pass the view, since
        // there is only one clickable view to handle.
        target.onClick();
      }
    });
    target.devLoading = Utils.findRequiredViewAsType(source, R.id.dev_loading, "field 'devLoading'", LinearLayout.class);
    target.devLoadingContent = Utils.findRequiredViewAsType(source, R.id.dev_loading_content, "field 'devLoadingContent'", TextView.class);
    target.devTipUp = Utils.findRequiredViewAsType(source, R.id.dev_tip_up, "field 'devTipUp'", ScrollView.class);
    // SaundProgressBar comes from the app's own views package; the cast fails in the constructor
    // if the layout uses another type.
    target.devUpPro = Utils.findRequiredViewAsType(source, R.id.dev_up_pro, "field 'devUpPro'", SaundProgressBar.class);
    target.devLoadingTip = Utils.findRequiredViewAsType(source, R.id.dev_loading_tip, "field 'devLoadingTip'", TextView.class);
    target.ivComplete = Utils.findRequiredViewAsType(source, R.id.iv_complete, "field 'ivComplete'", ImageView.class);
    target.ivUp = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'ivUp'", ImageView.class);
    target.ivUp1 = Utils.findRequiredViewAsType(source, R.id.iv_up_1, "field 'ivUp1'", ImageView.class);
  }

  @Override
  public void unbind() {
    Old_DevUpFirmActivity target = this.target;
    // Guards against a second unbind, which would otherwise null the fields again and then hit a
    // null devGoupView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.devFirmOld = null;
    target.devFirmFuture = null;
    target.devGoup = null;
    target.devLoading = null;
    target.devLoadingContent = null;
    target.devTipUp = null;
    target.devUpPro = null;
    target.devLoadingTip = null;
    target.ivComplete = null;
    target.ivUp = null;
    target.ivUp1 = null;

    devGoupView.setOnClickListener(null);
    devGoupView = null;
  }
}
