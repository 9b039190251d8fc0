/*
 * Binds GuidePageActivity's pager and root layout into its fields and sends start-button clicks to
 * the activity's no-argument onClick. unbind reverses both and throws if it is called twice.
 */
package com.cyravio.camera.activity.enter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class GuidePageActivity_ViewBinding implements Unbinder {
  private GuidePageActivity target;

  private View view7f090344;

  /**
   * Roots the lookups at the window's decor view, so ids anywhere in the activity's view tree are
   * found.
   */
  public GuidePageActivity_ViewBinding(GuidePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuidePageActivity_ViewBinding(final GuidePageActivity target, View source) {
    this.target = target;

    View view;
    target.pager = Utils.findRequiredViewAsType(source, R.id.guide_viewPager, "field 'pager'", ViewPager.class);
    target.activityGuideLay = Utils.findRequiredViewAsType(source, R.id.activity_guide_lay, "field 'activityGuideLay'", FrameLayout.class);
    // The start button has no field in the activity, so only its click is bound; view7f090344
    // keeps it so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.guide_btn_start, "method 'onClick'");
    view7f090344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    GuidePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.activityGuideLay = null;

    // Detaching the listener drops its captured reference to the activity.
    view7f090344.setOnClickListener(null);
    view7f090344 = null;
  }
}
