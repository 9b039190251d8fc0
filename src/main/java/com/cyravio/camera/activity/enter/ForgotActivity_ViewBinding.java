/*
 * Looks up each view of ForgotActivity's layout under a root view, casts it and stores it in the
 * activity's fields. Eight of those views also get a click listener that forwards to the
 * activity's onClick(View). The constructor does all the binding at once, and unbind later nulls
 * every field and detaches every listener. Each clickable view is also held in a private field of
 * this class, so unbind can still reach it after the activity's own fields are cleared. Unbind is
 * meant to run once per binding, and a second call throws.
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

public class ForgotActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private ForgotActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners, one field per view
   * that forwards clicks.
   */
  private View view7f0901cc;

  private View view7f09030e;

  private View view7f090870;

  private View view7f090871;

  private View view7f0903e6;

  private View view7f090310;

  private View view7f09030b;

  private View view7f0901ae;

  /**
   * Uses the window's decor view as the root, so any id anywhere in the activity's view tree can
   * be found.
   */
  public ForgotActivity_ViewBinding(ForgotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgotActivity_ViewBinding(final ForgotActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists under source, and the description string names the
    // field and method in that message. castView likewise fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.country_code, "field 'countryCodeText' and method 'onClick'");
    target.countryCodeText = Utils.castView(view, R.id.country_code, "field 'countryCodeText'", TextView.class);
    view7f0901cc = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches the handler once. The clicked view is passed through to
    // the one handler shared by all eight clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Input fields are only looked up and cast; they get no listener and so need no separate view
    // field here.
    target.forgotPhone = Utils.findRequiredViewAsType(source, R.id.forgot_phone, "field 'forgotPhone'", EditText.class);
    target.forgotCode = Utils.findRequiredViewAsType(source, R.id.forgot_code, "field 'forgotCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forgot_getCode, "field 'forgotGetCode' and method 'onClick'");
    target.forgotGetCode = Utils.castView(view, R.id.forgot_getCode, "field 'forgotGetCode'", TextView.class);
    view7f09030e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.restPwds1 = Utils.findRequiredViewAsType(source, R.id.rest_pwds_1, "field 'restPwds1'", EditText.class);
    target.restPwds_2 = Utils.findRequiredViewAsType(source, R.id.rest_pwds_2, "field 'restPwds_2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.show_pwd_hint_1, "field 'showPwd1' and method 'onClick'");
    target.showPwd1 = Utils.castView(view, R.id.show_pwd_hint_1, "field 'showPwd1'", ImageView.class);
    view7f090870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_pwd_hint_2, "field 'showPwd2' and method 'onClick'");
    target.showPwd2 = Utils.castView(view, R.id.show_pwd_hint_2, "field 'showPwd2'", ImageView.class);
    view7f090871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0903e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These layout containers and the image are bound for field access only, with no click
    // handling.
    target.setpwdTop = Utils.findRequiredViewAsType(source, R.id.setpwd_top, "field 'setpwdTop'", RelativeLayout.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'imageView4'", ImageView.class);
    target.loginPwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'loginPwd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.forgot_veriafy_ok, "field 'forgotVeriafyOk' and method 'onClick'");
    target.forgotVeriafyOk = Utils.castView(view, R.id.forgot_veriafy_ok, "field 'forgotVeriafyOk'", Button.class);
    view7f090310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityForgot = Utils.findRequiredViewAsType(source, R.id.activity_forgot, "field 'activityForgot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.forgot_clear, "field 'forgotClear' and method 'onClick'");
    target.forgotClear = Utils.castView(view, R.id.forgot_clear, "field 'forgotClear'", ImageView.class);
    view7f09030b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.forgotCountyname = Utils.findRequiredViewAsType(source, R.id.forgot_countyname, "field 'forgotCountyname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.code_ll, "field 'codell' and method 'onClick'");
    target.codell = Utils.castView(view, R.id.code_ll, "field 'codell'", RelativeLayout.class);
    view7f0901ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // This is the last lookup; if any required view before it was missing, the constructor already
    // threw and the activity was left with only the earlier fields set.
    target.tipTxt = Utils.findRequiredViewAsType(source, R.id.et_tip_txt, "field 'tipTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgotActivity target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views, so they can be collected
    // along with the destroyed layout.
    target.countryCodeText = null;
    target.forgotPhone = null;
    target.forgotCode = null;
    target.forgotGetCode = null;
    target.restPwds1 = null;
    target.restPwds_2 = null;
    target.showPwd1 = null;
    target.showPwd2 = null;
    target.ivBack = null;
    target.setpwdTop = null;
    target.imageView4 = null;
    target.loginPwd = null;
    target.forgotVeriafyOk = null;
    target.activityForgot = null;
    target.forgotClear = null;
    target.forgotCountyname = null;
    target.codell = null;
    target.tvTitle = null;
    target.tipTxt = null;

    // Each anonymous listener captures the activity, so detaching it also stops the views from
    // holding the activity.
    view7f0901cc.setOnClickListener(null);
    view7f0901cc = null;
    view7f09030e.setOnClickListener(null);
    view7f09030e = null;
    view7f090870.setOnClickListener(null);
    view7f090870 = null;
    view7f090871.setOnClickListener(null);
    view7f090871 = null;
    view7f0903e6.setOnClickListener(null);
    view7f0903e6 = null;
    view7f090310.setOnClickListener(null);
    view7f090310 = null;
    view7f09030b.setOnClickListener(null);
    view7f09030b = null;
    view7f0901ae.setOnClickListener(null);
    view7f0901ae = null;
  }
}
