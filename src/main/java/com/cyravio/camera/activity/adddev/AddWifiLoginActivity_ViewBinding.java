/*
 * Binds the activity's views for ButterKnife. The constructor looks up each required view by id
 * and stores it in the activity's package-private fields. For the seven clickable views it
 * attaches a debouncing listener that forwards to the activity's onClick, and it keeps those views
 * so unbind can detach the listeners. unbind clears the fields and the listeners and may run only
 * once.
 */
package com.cyravio.camera.activity.adddev;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;
import com.cyravio.camera.views.CustomTextView;

public class AddWifiLoginActivity_ViewBinding implements Unbinder {
  private AddWifiLoginActivity target;

  private View viewWifiBack;

  private View viewWifiTip;

  private View viewWifiGo;

  private View viewWifiNet;

  private View viewWifiNameHint;

  private View viewWifiPwdHint;

  private View viewWifiUsers;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set.
   */
  public AddWifiLoginActivity_ViewBinding(AddWifiLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddWifiLoginActivity_ViewBinding(final AddWifiLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the description text when the id is absent from the layout; the
    // text names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.wifi_back, "field 'wifiBack' and method 'onClick'");
    // castView checks that the found view has the expected type before assigning it.
    target.wifiBack = Utils.castView(view, R.id.wifi_back, "field 'wifiBack'", ImageView.class);
    viewWifiBack = view;
    // Filters rapid repeated clicks before forwarding to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handlers are bound directly and are not kept for unbind.
    target.wifiTitle = Utils.findRequiredViewAsType(source, R.id.wifi_title, "field 'wifiTitle'", LinearLayout.class);
    target.wifiTop = Utils.findRequiredViewAsType(source, R.id.wifi_top, "field 'wifiTop'", RelativeLayout.class);
    target.wifiCheck = Utils.findRequiredViewAsType(source, R.id.wifi_check, "field 'wifiCheck'", LinearLayout.class);
    // The name field is an EditText but still gets a click listener, so tapping it routes to the
    // network chooser in onClick.
    view = Utils.findRequiredView(source, R.id.wifi_users, "field 'wifiUsers' and method 'onClick'");
    target.wifiUsers = Utils.castView(view, R.id.wifi_users, "field 'wifiUsers'", EditText.class);
    viewWifiUsers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_name_hint, "field 'wifiNameHint' and method 'onClick'");
    target.wifiNameHint = Utils.castView(view, R.id.wifi_name_hint, "field 'wifiNameHint'", ImageView.class);
    viewWifiNameHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.wifiNameLl = Utils.findRequiredViewAsType(source, R.id.wifi_name_ll, "field 'wifiNameLl'", LinearLayout.class);
    // The password field has no listener; its masking is toggled through wifi_pwd_hint.
    target.wifiPwds = Utils.findRequiredViewAsType(source, R.id.wifi_pwds, "field 'wifiPwds'", EditText.class);
    view = Utils.findRequiredView(source, R.id.wifi_pwd_hint, "field 'wifiPwdHint' and method 'onClick'");
    target.wifiPwdHint = Utils.castView(view, R.id.wifi_pwd_hint, "field 'wifiPwdHint'", ImageView.class);
    viewWifiPwdHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.wifiPwdLl = Utils.findRequiredViewAsType(source, R.id.wifi_pwd_ll, "field 'wifiPwdLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.wifi_tip, "field 'wifiTip' and method 'onClick'");
    target.wifiTip = Utils.castView(view, R.id.wifi_tip, "field 'wifiTip'", CustomTextView.class);
    viewWifiTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_go, "field 'wifiGo' and method 'onClick'");
    target.wifiGo = Utils.castView(view, R.id.wifi_go, "field 'wifiGo'", Button.class);
    viewWifiGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.activityWifiLogin = Utils.findRequiredViewAsType(source, R.id.activity_wifi_login, "field 'activityWifiLogin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.wifi_net, "field 'wifiNet' and method 'onClick'");
    target.wifiNet = Utils.castView(view, R.id.wifi_net, "field 'wifiNet'", TextView.class);
    viewWifiNet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * The target is cleared first, so a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    AddWifiLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer references the views.
    target.wifiBack = null;
    target.wifiTitle = null;
    target.wifiTop = null;
    target.wifiCheck = null;
    target.wifiUsers = null;
    target.wifiNameHint = null;
    target.wifiNameLl = null;
    target.wifiPwds = null;
    target.wifiPwdHint = null;
    target.wifiPwdLl = null;
    target.wifiTip = null;
    target.wifiGo = null;
    target.activityWifiLogin = null;
    target.wifiNet = null;

    // Removes each listener, because each one captures the activity through target.
    viewWifiBack.setOnClickListener(null);
    viewWifiBack = null;
    viewWifiUsers.setOnClickListener(null);
    viewWifiUsers = null;
    viewWifiNameHint.setOnClickListener(null);
    viewWifiNameHint = null;
    viewWifiPwdHint.setOnClickListener(null);
    viewWifiPwdHint = null;
    viewWifiTip.setOnClickListener(null);
    viewWifiTip = null;
    viewWifiGo.setOnClickListener(null);
    viewWifiGo = null;
    viewWifiNet.setOnClickListener(null);
    viewWifiNet = null;
  }
}
