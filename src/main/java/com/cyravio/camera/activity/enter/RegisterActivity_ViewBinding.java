/*
 * Connects a RegisterActivity to the views of its layout and routes their clicks back to it. The
 * two-argument constructor looks up each view by resource id under the source view and stores it
 * in the activity's fields. For ten of those views it also installs a debouncing click listener
 * that calls the activity's single onClick(View). The one-argument constructor uses the window's
 * decor view as the source. The views with listeners are kept in this object's own fields, so
 * unbind, which may run only once, can detach those listeners after clearing all seventeen
 * activity fields.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private RegisterActivity target;

  /**
   * This and the other View fields hold only the views given a click listener, so unbind can
   * remove those listeners; views bound without a listener are not kept here.
   */
  private View view1050;

  private View view104c;

  private View view1006;

  private View view104f;

  private View view1023;

  private View view1051;

  private View view1065;

  private View view1067;

  private View view1047;

  private View view1009;

  /**
   * Looks the views up in the whole window, so the activity's content view must already be set, or
   * the required lookups below throw.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A required lookup throws IllegalStateException with its quoted description when the id is
   * absent under source, and castView throws if the view found is not of the stated class. A
   * layout that drops or retypes one of these ids therefore fails here rather than later as a null
   * field.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.register_getcode, "field 'registerGetcode' and method 'onClick'");
    target.registerGetcode = Utils.castView(view, R.id.register_getcode, "field 'registerGetcode'", TextView.class);
    view1050 = view;
    // The debouncing listener ignores clicks that arrive before a just-accepted click has been
    // re-enabled, so a quick double tap yields one onClick call. Every listener here forwards to
    // the same onClick, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_login, "field 'registerLogin' and method 'onClick'");
    target.registerLogin = Utils.castView(view, R.id.register_login, "field 'registerLogin'", Button.class);
    view104c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityRegister = Utils.findRequiredViewAsType(source, R.id.activity_register, "field 'activityRegister'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.country_code, "field 'countryCodeText' and method 'onClick'");
    target.countryCodeText = Utils.castView(view, R.id.country_code, "field 'countryCodeText'", TextView.class);
    view1006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reg_clear, "field 'regClear' and method 'onClick'");
    target.regClear = Utils.castView(view, R.id.reg_clear, "field 'regClear'", ImageView.class);
    view104f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view1023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityBaseTitleRl = Utils.findRequiredViewAsType(source, R.id.activity_base_title_rl, "field 'activityBaseTitleRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.terms_privacy, "field 'termsPrivacy' and method 'onClick'");
    target.termsPrivacy = Utils.castView(view, R.id.terms_privacy, "field 'termsPrivacy'", TextView.class);
    view1051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rigsterCountyname = Utils.findRequiredViewAsType(source, R.id.rigster_countyname, "field 'rigsterCountyname'", TextView.class);
    target.restPwds1 = Utils.findRequiredViewAsType(source, R.id.rest_pwds_1, "field 'restPwds1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.show_pwd_hint_1, "field 'showPwd1' and method 'onClick'");
    target.showPwd1 = Utils.castView(view, R.id.show_pwd_hint_1, "field 'showPwd1'", ImageView.class);
    view1065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.restPwds_2 = Utils.findRequiredViewAsType(source, R.id.rest_pwds_2, "field 'restPwds_2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.show_pwd_hint_2, "field 'showPwd2' and method 'onClick'");
    target.showPwd2 = Utils.castView(view, R.id.show_pwd_hint_2, "field 'showPwd2'", ImageView.class);
    view1067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_check, "field 'registerCheck' and method 'onClick'");
    target.registerCheck = Utils.castView(view, R.id.register_check, "field 'registerCheck'", ImageView.class);
    view1047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // code_ll is bound only for its click and has no field on the activity, so unbind has nothing
    // to clear on the target for it and only removes its listener.
    view = Utils.findRequiredView(source, R.id.code_ll, "method 'onClick'");
    view1009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the activity's view fields first, then detaches the listeners; a second call throws
   * because the first call set target to null.
   */
  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerGetcode = null;
    target.registerLogin = null;
    target.activityRegister = null;
    target.countryCodeText = null;
    target.etPhone = null;
    target.etPwd = null;
    target.regClear = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.activityBaseTitleRl = null;
    target.termsPrivacy = null;
    target.rigsterCountyname = null;
    target.restPwds1 = null;
    target.showPwd1 = null;
    target.restPwds_2 = null;
    target.showPwd2 = null;
    target.registerCheck = null;

    // Each anonymous listener captures the activity, so clearing it removes the view's reference
    // back to the activity.
    view1050.setOnClickListener(null);
    view1050 = null;
    view104c.setOnClickListener(null);
    view104c = null;
    view1006.setOnClickListener(null);
    view1006 = null;
    view104f.setOnClickListener(null);
    view104f = null;
    view1023.setOnClickListener(null);
    view1023 = null;
    view1051.setOnClickListener(null);
    view1051 = null;
    view1065.setOnClickListener(null);
    view1065 = null;
    view1067.setOnClickListener(null);
    view1067 = null;
    view1047.setOnClickListener(null);
    view1047 = null;
    view1009.setOnClickListener(null);
    view1009 = null;
  }
}
