/*
 * Finds the views of a DevAlartModeActivity layout by resource id, stores them in the activity's
 * fields, and sends taps on nine of them to the activity's single onClick method. The constructor
 * must run after the activity's content view exists. Every lookup is required and throws if the id
 * is absent or the view has an unexpected class. The binding keeps its own reference to each
 * clickable view so that unbind can later detach the listeners and clear the activity's fields.
 * After unbind the object cannot be used again.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;
import com.cyravio.camera.views.SettingItemSwitch;
import com.cyravio.camera.views.SettingItemView;

public class DevAlartModeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private DevAlartModeActivity target;

  /**
   * Each ...ClickView field holds the plain View that received a listener, kept apart from the
   * activity's typed field. This lets unbind remove the listener from exactly that view, even
   * after the activity's field has been cleared.
   */
  private View rlLay1ClickView;

  private View rlLay2ClickView;

  private View rlLay3ClickView;

  private View arertTimesClickView;

  private View rlLay5ClickView;

  private View arertOneClickView;

  private View arertThreeClickView;

  private View arertTwoClickView;

  private View rlLay4ClickView;

  /**
   * Searches the activity's whole window, so setContentView must already have been called or the
   * first required lookup throws.
   */
  public DevAlartModeActivity_ViewBinding(DevAlartModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned top to bottom. If a lookup throws partway, the fields and listeners set
   * before it stay in place, nothing after it is bound, and the caller gets no binding object to
   * unbind.
   */
  public DevAlartModeActivity_ViewBinding(final DevAlartModeActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text only names the field in the exception message when the view is missing or of
    // another class; it plays no part in the lookup.
    target.ivLeftIcon = Utils.findRequiredViewAsType(source, R.id.iv_left_icon, "field 'ivLeftIcon'", ImageView.class);
    target.t1 = Utils.findRequiredViewAsType(source, R.id.t1, "field 't1'", TextView.class);
    target.tT1 = Utils.findRequiredViewAsType(source, R.id.t_t1, "field 'tT1'", TextView.class);
    target.ivSelect1 = Utils.findRequiredViewAsType(source, R.id.iv_select_1, "field 'ivSelect1'", ImageView.class);
    // A clickable control is found as a plain View first and then cast. The same instance can then
    // be both stored on the activity and remembered for listener removal.
    view = Utils.findRequiredView(source, R.id.rlLay1, "field 'rlLay1' and method 'onClick'");
    target.rlLay1 = Utils.castView(view, R.id.rlLay1, "field 'rlLay1'", RelativeLayout.class);
    rlLay1ClickView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a fast double tap reaches onClick once. onClick gets the tapped View itself and has to
    // tell the controls apart from it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivLeftIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_left_icon2, "field 'ivLeftIcon2'", ImageView.class);
    target.t2 = Utils.findRequiredViewAsType(source, R.id.t2, "field 't2'", TextView.class);
    target.tT2 = Utils.findRequiredViewAsType(source, R.id.t_t2, "field 'tT2'", TextView.class);
    target.ivSelect2 = Utils.findRequiredViewAsType(source, R.id.iv_select_2, "field 'ivSelect2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlLay2, "field 'rlLay2' and method 'onClick'");
    target.rlLay2 = Utils.castView(view, R.id.rlLay2, "field 'rlLay2'", RelativeLayout.class);
    rlLay2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivLeftIcon4 = Utils.findRequiredViewAsType(source, R.id.iv_left_icon4, "field 'ivLeftIcon4'", ImageView.class);
    target.t3 = Utils.findRequiredViewAsType(source, R.id.t3, "field 't3'", TextView.class);
    target.tT3 = Utils.findRequiredViewAsType(source, R.id.t_t3, "field 'tT3'", TextView.class);
    target.ivSelect3 = Utils.findRequiredViewAsType(source, R.id.iv_select_3, "field 'ivSelect3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlLay3, "field 'rlLay3' and method 'onClick'");
    target.rlLay3 = Utils.castView(view, R.id.rlLay3, "field 'rlLay3'", RelativeLayout.class);
    rlLay3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // arertTimes is cast to SettingItemView, and arertOne, arertThree and arertTwo below are cast
    // to SettingItemSwitch. A layout that uses another class for these ids makes the cast throw at
    // bind time.
    view = Utils.findRequiredView(source, R.id.arert_times, "field 'arertTimes' and method 'onClick'");
    target.arertTimes = Utils.castView(view, R.id.arert_times, "field 'arertTimes'", SettingItemView.class);
    arertTimesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLay5, "field 'rlLay5' and method 'onClick'");
    target.rlLay5 = Utils.castView(view, R.id.rlLay5, "field 'rlLay5'", RelativeLayout.class);
    rlLay5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.arert_one, "field 'arertOne' and method 'onClick'");
    target.arertOne = Utils.castView(view, R.id.arert_one, "field 'arertOne'", SettingItemSwitch.class);
    arertOneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.arert_three, "field 'arertThree' and method 'onClick'");
    target.arertThree = Utils.castView(view, R.id.arert_three, "field 'arertThree'", SettingItemSwitch.class);
    arertThreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.arert_two, "field 'arertTwo' and method 'onClick'");
    target.arertTwo = Utils.castView(view, R.id.arert_two, "field 'arertTwo'", SettingItemSwitch.class);
    arertTwoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // devSupportAction, ivSelect5 and ivSelect4 get no listener here, so taps on them are not
    // forwarded to onClick by this binding.
    target.devSupportAction = Utils.findRequiredViewAsType(source, R.id.dev_support_action, "field 'devSupportAction'", LinearLayout.class);
    target.ivSelect5 = Utils.findRequiredViewAsType(source, R.id.iv_select_5, "field 'ivSelect5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlLay4, "field 'rlLay4' and method 'onClick'");
    target.rlLay4 = Utils.castView(view, R.id.rlLay4, "field 'rlLay4'", RelativeLayout.class);
    rlLay4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivSelect4 = Utils.findRequiredViewAsType(source, R.id.iv_select_4, "field 'ivSelect4'", ImageView.class);
  }

  @Override
  public void unbind() {
    DevAlartModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field the constructor assigned, so the activity no longer refers to the
    // views of this layout.
    target.ivLeftIcon = null;
    target.t1 = null;
    target.tT1 = null;
    target.ivSelect1 = null;
    target.rlLay1 = null;
    target.ivLeftIcon2 = null;
    target.t2 = null;
    target.tT2 = null;
    target.ivSelect2 = null;
    target.rlLay2 = null;
    target.ivLeftIcon4 = null;
    target.t3 = null;
    target.tT3 = null;
    target.ivSelect3 = null;
    target.rlLay3 = null;
    target.arertTimes = null;
    target.rlLay5 = null;
    target.arertOne = null;
    target.arertThree = null;
    target.arertTwo = null;
    target.devSupportAction = null;
    target.ivSelect5 = null;
    target.rlLay4 = null;
    target.ivSelect4 = null;

    // Removing each listener breaks the path from the view back to the activity through the
    // anonymous listener. Nulling the binding's own reference then drops its hold on the view.
    rlLay1ClickView.setOnClickListener(null);
    rlLay1ClickView = null;
    rlLay2ClickView.setOnClickListener(null);
    rlLay2ClickView = null;
    rlLay3ClickView.setOnClickListener(null);
    rlLay3ClickView = null;
    arertTimesClickView.setOnClickListener(null);
    arertTimesClickView = null;
    rlLay5ClickView.setOnClickListener(null);
    rlLay5ClickView = null;
    arertOneClickView.setOnClickListener(null);
    arertOneClickView = null;
    arertThreeClickView.setOnClickListener(null);
    arertThreeClickView = null;
    arertTwoClickView.setOnClickListener(null);
    arertTwoClickView = null;
    rlLay4ClickView.setOnClickListener(null);
    rlLay4ClickView = null;
  }
}
