/*
 * Connects ThreeInputpwdActivity's @BindView fields and its @OnClick handler to the views of its
 * layout, and detaches them in unbind. The one-argument constructor searches the window's decor
 * view. The two-argument constructor looks up each id under source and assigns the activity field.
 * For each of the four clickable ids it also keeps the view and attaches a listener that forwards
 * to target.onClick. unbind may run only once: it nulls the fields and removes the listeners.
 */
package com.cyravio.camera.activity.enter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class ThreeInputpwdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ThreeInputpwdActivity target;

  /**
   * These four views are kept only so unbind can remove their click listeners.
   */
  private View showPwdHint1View;
  private View showPwdHint2View;
  private View registerLoginView;
  private View termsPrivacyView;

  public ThreeInputpwdActivity_ViewBinding(ThreeInputpwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThreeInputpwdActivity_ViewBinding(final ThreeInputpwdActivity target, View source) {
    this.target = target;

    View view;
    // The findRequiredView calls throw an exception naming the field when an id is missing from
    // the layout, so layout ids and fields must stay in step.
    target.restPwds1 = Utils.findRequiredViewAsType(source, R.id.rest_pwds_1, "field 'restPwds1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.show_pwd_hint_1, "field 'showPwdHint1' and method 'onClick'");
    target.showPwdHint1 = Utils.castView(view, R.id.show_pwd_hint_1, "field 'showPwdHint1'", ImageView.class);
    showPwdHint1View = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loginPwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'loginPwd'", LinearLayout.class);
    target.restPwds2 = Utils.findRequiredViewAsType(source, R.id.rest_pwds_2, "field 'restPwds2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.show_pwd_hint_2, "field 'showPwdHint2' and method 'onClick'");
    target.showPwdHint2 = Utils.castView(view, R.id.show_pwd_hint_2, "field 'showPwdHint2'", ImageView.class);
    showPwdHint2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_login, "field 'registerLogin' and method 'onClick'");
    target.registerLogin = Utils.castView(view, R.id.register_login, "field 'registerLogin'", Button.class);
    registerLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.registerCheck = Utils.findRequiredViewAsType(source, R.id.register_check, "field 'registerCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.terms_privacy, "field 'termsPrivacy' and method 'onClick'");
    target.termsPrivacy = Utils.castView(view, R.id.terms_privacy, "field 'termsPrivacy'", TextView.class);
    termsPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ThreeInputpwdActivity target = this.target;
    // A second call throws here instead of failing on the nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.restPwds1 = null;
    target.showPwdHint1 = null;
    target.loginPwd = null;
    target.restPwds2 = null;
    target.showPwdHint2 = null;
    target.registerLogin = null;
    target.registerCheck = null;
    target.termsPrivacy = null;

    // Removing the listeners stops the views from calling back into a released activity.
    showPwdHint1View.setOnClickListener(null);
    showPwdHint1View = null;
    showPwdHint2View.setOnClickListener(null);
    showPwdHint2View = null;
    registerLoginView.setOnClickListener(null);
    registerLoginView = null;
    termsPrivacyView.setOnClickListener(null);
    termsPrivacyView = null;
  }
}
