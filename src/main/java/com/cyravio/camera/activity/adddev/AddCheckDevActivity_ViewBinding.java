/*
 * Binds the add-device check screen's views from the layout into AddCheckDevActivity's fields
 * through ButterKnife and routes three of them to the activity's onClick. The constructor looks up
 * each required view and stores it on the target. It keeps the three clickable views so unbind can
 * detach their listeners. unbind clears every field it set, which lets the activity and its views
 * be released.
 */
package com.cyravio.camera.activity.adddev;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;
import com.cyravio.camera.views.CustomTextView;

public class AddCheckDevActivity_ViewBinding implements Unbinder {
  /**
   * Activity the views are written into; set to null by unbind, which then acts as the guard
   * against a second unbind.
   */
  private AddCheckDevActivity target;

  /**
   * Held only so unbind can remove this view's click listener; yellowNextView and yellowTipView
   * serve the same purpose.
   */
  private View yellowBackView;

  private View yellowNextView;

  private View yellowTipView;

  /**
   * Uses the window's decor view as the lookup root, so the activity must have set its content
   * view before this runs or the required lookups fail.
   */
  public AddCheckDevActivity_ViewBinding(AddCheckDevActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCheckDevActivity_ViewBinding(final AddCheckDevActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, putting the quoted field and
    // method description in the error message; castView then throws if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.yellow_back, "field 'yellowBack' and method 'onClick'");
    target.yellowBack = Utils.castView(view, R.id.yellow_back, "field 'yellowBack'", ImageView.class);
    yellowBackView = view;
    // ButterKnife's debouncing listener drops a second click that arrives too soon after the
    // first. All three clickable views call the same onClick(View), so the activity has to branch
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.yellowTitle = Utils.findRequiredViewAsType(source, R.id.yellow_title, "field 'yellowTitle'", LinearLayout.class);
    target.yellowTop = Utils.findRequiredViewAsType(source, R.id.yellow_top, "field 'yellowTop'", RelativeLayout.class);
    target.yellowCheck = Utils.findRequiredViewAsType(source, R.id.yellow_check, "field 'yellowCheck'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yellow_next, "field 'yellowNext' and method 'onClick'");
    target.yellowNext = Utils.castView(view, R.id.yellow_next, "field 'yellowNext'", Button.class);
    yellowNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yellow_tip, "field 'yellowTip' and method 'onClick'");
    target.yellowTip = Utils.castView(view, R.id.yellow_tip, "field 'yellowTip'", CustomTextView.class);
    yellowTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views need no listener and are only found and type-checked; a missing id or
    // wrong type fails binding at this point.
    target.activityCheckYellowLight = Utils.findRequiredViewAsType(source, R.id.activity_check_yellow_light, "field 'activityCheckYellowLight'", RelativeLayout.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.lightTip = Utils.findRequiredViewAsType(source, R.id.light_tip, "field 'lightTip'", TextView.class);
    target.addBlue = Utils.findRequiredViewAsType(source, R.id.add_blue, "field 'addBlue'", LinearLayout.class);
    target.addTipNet = Utils.findRequiredViewAsType(source, R.id.add_tip_net, "field 'addTipNet'", TextView.class);
  }

  @Override
  public void unbind() {
    AddCheckDevActivity target = this.target;
    // Calling unbind a second time throws instead of failing quietly on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yellowBack = null;
    target.yellowTitle = null;
    target.yellowTop = null;
    target.yellowCheck = null;
    target.yellowNext = null;
    target.yellowTip = null;
    target.activityCheckYellowLight = null;
    target.ivType = null;
    target.lightTip = null;
    target.addBlue = null;
    target.addTipNet = null;

    // Removing each listener drops the anonymous listener that still holds a reference to the
    // activity.
    yellowBackView.setOnClickListener(null);
    yellowBackView = null;
    yellowNextView.setOnClickListener(null);
    yellowNextView = null;
    yellowTipView.setOnClickListener(null);
    yellowTipView = null;
  }
}
