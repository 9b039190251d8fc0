/*
 * Connects a ThreeInputAccountActivity to the seven views its fields name, looking each up under
 * the source view. The country-code row and the next button each get a debouncing listener that
 * forwards to the activity's onClick. Those two views are kept here so that unbind can detach
 * their listeners after clearing the seven activity fields; a second unbind throws.
 */
package com.cyravio.camera.activity.enter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class ThreeInputAccountActivity_ViewBinding implements Unbinder {
  private ThreeInputAccountActivity target;

  private View view1009;

  private View view104c;

  public ThreeInputAccountActivity_ViewBinding(ThreeInputAccountActivity target) {
    // Looks the views up in the whole window, so the activity's layout must be in place before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ThreeInputAccountActivity_ViewBinding(final ThreeInputAccountActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException with its quoted description if the id is
    // missing or the view has another class, so these ids must stay in the layout with these
    // types.
    target.rigsterCountyname = Utils.findRequiredViewAsType(source, R.id.rigster_countyname, "field 'rigsterCountyname'", TextView.class);
    target.countryCode = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'countryCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.code_ll, "field 'codeLl' and method 'onClick'");
    target.codeLl = Utils.castView(view, R.id.code_ll, "field 'codeLl'", RelativeLayout.class);
    view1009 = view;
    // Both listeners call the same onClick, which branches on the view id to tell code_ll from
    // register_login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.registerEmail = Utils.findRequiredViewAsType(source, R.id.register_email, "field 'registerEmail'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.regClear = Utils.findRequiredViewAsType(source, R.id.reg_clear, "field 'regClear'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.register_login, "field 'registerLogin' and method 'onClick'");
    target.registerLogin = Utils.castView(view, R.id.register_login, "field 'registerLogin'", Button.class);
    view104c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ThreeInputAccountActivity target = this.target;
    // The first unbind nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rigsterCountyname = null;
    target.countryCode = null;
    target.codeLl = null;
    target.registerEmail = null;
    target.etPhone = null;
    target.regClear = null;
    target.registerLogin = null;

    // Removing the listeners drops the views' references to the activity captured by the anonymous
    // classes.
    view1009.setOnClickListener(null);
    view1009 = null;
    view104c.setOnClickListener(null);
    view104c = null;
  }
}
