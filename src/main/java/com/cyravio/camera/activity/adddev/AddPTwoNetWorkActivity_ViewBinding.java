/*
 * Connects AddPTwoNetWorkActivity's view fields to the views in its layout and sends their clicks
 * to the activity's single onClick. The constructor does all the lookups, so it must run after the
 * layout is set. unbind undoes this once: it nulls the activity's fields and removes the listeners
 * it added. Only views that got a listener are also kept here, because unbind needs them.
 */
package com.cyravio.camera.activity.adddev;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.views.CustomTextView;
import com.cyravio.camera.R;

/**
 * Binds AddPTwoNetWorkActivity's views by id and routes their events to it; unbind releases them.
 */
public class AddPTwoNetWorkActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled; unbind sets it to null, which marks the bindings as cleared.
   */
  private AddPTwoNetWorkActivity target;

  /**
   * Kept only for views that got a click listener, so unbind can remove it; wifiTitle, wifiTop and
   * wifiPwds have none and are not kept.
   */
  private View wifiBackView;
  private View wifiTipView;
  private View wifiNameHintView;
  private View p2WifiCView;
  private View p2WiredCView;
  private View wifiUsersView;
  private View wifiPwdHintView;
  private View p2WifiView;
  private View p2WiredView;
  private View wifiGoView;

  public AddPTwoNetWorkActivity_ViewBinding(AddPTwoNetWorkActivity target) {
    // Searches ids from the window's decor view, so every id below must already be in the content
    // view or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public AddPTwoNetWorkActivity_ViewBinding(final AddPTwoNetWorkActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id throws IllegalStateException, and the description
    // string names the field and method for that message.
    view = Utils.findRequiredView(source, R.id.wifi_back, "field 'wifiBack' and method 'onClick'");
    // castView checks the view's type, so a layout change that turns wifi_back into something
    // other than an ImageView fails here rather than later.
    target.wifiBack = Utils.castView(view, R.id.wifi_back, "field 'wifiBack'", ImageView.class);
    wifiBackView = view;
    // All ten clickable views call the same target.onClick, which must tell them apart by the View
    // it receives. The debouncing listener ignores further clicks until the current one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_tip, "field 'wifiTip' and method 'onClick'");
    target.wifiTip = Utils.castView(view, R.id.wifi_tip, "field 'wifiTip'", CustomTextView.class);
    wifiTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two have no click handler, so type lookup and cast are done in one call and no View is
    // kept.
    target.wifiTitle = Utils.findRequiredViewAsType(source, R.id.wifi_title, "field 'wifiTitle'", LinearLayout.class);
    target.wifiTop = Utils.findRequiredViewAsType(source, R.id.wifi_top, "field 'wifiTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.wifi_name_hint, "field 'wifiNameHint' and method 'onClick'");
    target.wifiNameHint = Utils.castView(view, R.id.wifi_name_hint, "field 'wifiNameHint'", ImageView.class);
    wifiNameHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.p2_wifi_c, "field 'p2WifiC' and method 'onClick'");
    target.p2WifiC = Utils.castView(view, R.id.p2_wifi_c, "field 'p2WifiC'", ImageView.class);
    p2WifiCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.p2_wired_c, "field 'p2WiredC' and method 'onClick'");
    target.p2WiredC = Utils.castView(view, R.id.p2_wired_c, "field 'p2WiredC'", ImageView.class);
    p2WiredCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_users, "field 'wifiUsers' and method 'onClick'");
    // An EditText that also gets the click handler, so taps on the field reach onClick as well.
    target.wifiUsers = Utils.castView(view, R.id.wifi_users, "field 'wifiUsers'", EditText.class);
    wifiUsersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The password field has no click handler and is only bound.
    target.wifiPwds = Utils.findRequiredViewAsType(source, R.id.wifi_pwds, "field 'wifiPwds'", EditText.class);
    view = Utils.findRequiredView(source, R.id.wifi_pwd_hint, "field 'wifiPwdHint' and method 'onClick'");
    target.wifiPwdHint = Utils.castView(view, R.id.wifi_pwd_hint, "field 'wifiPwdHint'", ImageView.class);
    wifiPwdHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.p2_wifi, "field 'p2Wifi' and method 'onClick'");
    target.p2Wifi = Utils.castView(view, R.id.p2_wifi, "field 'p2Wifi'", LinearLayout.class);
    p2WifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.p2_wired, "field 'p2Wired' and method 'onClick'");
    target.p2Wired = Utils.castView(view, R.id.p2_wired, "field 'p2Wired'", LinearLayout.class);
    p2WiredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_go, "field 'wifiGo' and method 'onClick'");
    target.wifiGo = Utils.castView(view, R.id.wifi_go, "field 'wifiGo'", Button.class);
    wifiGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddPTwoNetWorkActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the state counts as unbound even if a later step fails.
    this.target = null;

    // After this, the activity's view fields are null, so code that runs after unbind must not
    // touch them.
    target.wifiBack = null;
    target.wifiTip = null;
    target.wifiTitle = null;
    target.wifiTop = null;
    target.wifiNameHint = null;
    target.p2WifiC = null;
    target.p2WiredC = null;
    target.wifiUsers = null;
    target.wifiPwds = null;
    target.wifiPwdHint = null;
    target.p2Wifi = null;
    target.p2Wired = null;
    target.wifiGo = null;

    // Each listener is removed before the reference is dropped, so the views stop holding
    // listeners that point back at the activity.
    wifiBackView.setOnClickListener(null);
    wifiBackView = null;
    wifiTipView.setOnClickListener(null);
    wifiTipView = null;
    wifiNameHintView.setOnClickListener(null);
    wifiNameHintView = null;
    p2WifiCView.setOnClickListener(null);
    p2WifiCView = null;
    p2WiredCView.setOnClickListener(null);
    p2WiredCView = null;
    wifiUsersView.setOnClickListener(null);
    wifiUsersView = null;
    wifiPwdHintView.setOnClickListener(null);
    wifiPwdHintView = null;
    p2WifiView.setOnClickListener(null);
    p2WifiView = null;
    p2WiredView.setOnClickListener(null);
    p2WiredView = null;
    wifiGoView.setOnClickListener(null);
    wifiGoView = null;
  }
}
