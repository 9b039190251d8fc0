/*
 * Binds a ClientCheckActivity's views to its fields and sends clicks on two of them to its
 * onViewClicked method. The constructor looks up each view by id under a root view and assigns it
 * to the matching field. The two clickable views are also kept here so that unbind can detach
 * their listeners. unbind clears every field and may run only once.
 */
package com.cyravio.camera.activity.enter;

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

public class ClientCheckActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ClientCheckActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view7f0906f8;

  private View view7f0906f9;

  public ClientCheckActivity_ViewBinding(ClientCheckActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set or
    // the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  public ClientCheckActivity_ViewBinding(final ClientCheckActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.rigsterCountyname = Utils.findRequiredViewAsType(source, R.id.rigster_countyname, "field 'rigsterCountyname'", TextView.class);
    target.countryCode = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'countryCode'", TextView.class);
    target.codeLl = Utils.findRequiredViewAsType(source, R.id.code_ll, "field 'codeLl'", RelativeLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.regClear = Utils.findRequiredViewAsType(source, R.id.reg_clear, "field 'regClear'", ImageView.class);
    target.registerByMobileUsernameLay = Utils.findRequiredViewAsType(source, R.id.register_by_mobile_username_lay, "field 'registerByMobileUsernameLay'", LinearLayout.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_getcode, "field 'registerGetcode' and method 'onViewClicked'");
    target.registerGetcode = Utils.castView(view, R.id.register_getcode, "field 'registerGetcode'", TextView.class);
    view7f0906f8 = view;
    // The debouncing listener ignores a click that comes too soon after another debounced click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_login, "field 'registerLogin' and method 'onViewClicked'");
    target.registerLogin = Utils.castView(view, R.id.register_login, "field 'registerLogin'", Button.class);
    view7f0906f9 = view;
    // Both buttons call the same method with the view that was clicked, so the handler must tell
    // them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.activityRegister = Utils.findRequiredViewAsType(source, R.id.activity_register, "field 'activityRegister'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClientCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rigsterCountyname = null;
    target.countryCode = null;
    target.codeLl = null;
    target.etPhone = null;
    target.regClear = null;
    target.registerByMobileUsernameLay = null;
    target.etPwd = null;
    target.registerGetcode = null;
    target.registerLogin = null;
    target.activityRegister = null;

    // Detaching the listeners drops the views' references to the activity through the anonymous
    // listeners.
    view7f0906f8.setOnClickListener(null);
    view7f0906f8 = null;
    view7f0906f9.setOnClickListener(null);
    view7f0906f9 = null;
  }
}
