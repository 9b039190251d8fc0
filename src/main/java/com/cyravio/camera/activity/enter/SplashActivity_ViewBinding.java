/*
 * Connects a SplashActivity to its logo, guide image, guide button and root layout, looking each
 * up under the source view and storing it in the activity's fields. The guide image and the guide
 * button each get a debouncing listener that forwards to the activity's onClick. Those two views
 * are kept here so unbind can detach their listeners after it clears the four activity fields.
 */
package com.cyravio.camera.activity.enter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View view1332;

  private View viewafa;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view, so the splash layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.spLogo = Utils.findRequiredViewAsType(source, R.id.sp_logo, "field 'spLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sp_guide, "field 'spGuide' and method 'onClick'");
    target.spGuide = Utils.castView(view, R.id.sp_guide, "field 'spGuide'", ImageView.class);
    view1332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sg_guide_btn, "field 'sgGuideBtn' and method 'onClick'");
    target.sgGuideBtn = Utils.castView(view, R.id.sg_guide_btn, "field 'sgGuideBtn'", Button.class);
    viewafa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The root layout is bound without a listener; like the others, a missing or differently typed
    // view throws IllegalStateException here.
    target.activitySplash = Utils.findRequiredViewAsType(source, R.id.activity_splash, "field 'activitySplash'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // Only one unbind is allowed, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spLogo = null;
    target.spGuide = null;
    target.sgGuideBtn = null;
    target.activitySplash = null;

    view1332.setOnClickListener(null);
    view1332 = null;
    viewafa.setOnClickListener(null);
    viewafa = null;
  }
}
