/*
 * Binds the views of the set-password screen into the activity's fields. Clicks on the submit
 * button, the back icon and the two password hint icons all go to the activity's single
 * onClick(View) handler. The constructor looks up each view in the given root and relies on Utils
 * to fail when a required id is missing or has the wrong type. It keeps each clickable view so
 * that unbind can detach its listener. unbind clears the target's fields and listeners, and a
 * second call throws because target is already null by then.
 */
package com.cyravio.camera.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class SetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings have already been cleared.
   */
  private SetPwdActivity target;

  /**
   * The clickable views are kept only so that unbind can remove the listeners installed on them.
   */
  private View subClickView;

  private View ivBackClickView;

  private View loginPwdHintClickView;

  private View loginConfirmPwdHintClickView;

  @UiThread
  public SetPwdActivity_ViewBinding(SetPwdActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPwdActivity_ViewBinding(final SetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", EditText.class);
    target.repwd = Utils.findRequiredViewAsType(source, R.id.repwd, "field 'repwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sub, "field 'sub' and method 'onClick'");
    target.sub = Utils.castView(view, R.id.sub, "field 'sub'", Button.class);
    subClickView = view;
    // All four listeners pass the clicked view through, so the activity's onClick has to tell the
    // submit, back and hint views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.setpwdTop = Utils.findRequiredViewAsType(source, R.id.setpwd_top, "field 'setpwdTop'", RelativeLayout.class);
    target.activitySetPwd = Utils.findRequiredViewAsType(source, R.id.activity_set_pwd, "field 'activitySetPwd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_pwd_hint, "field 'loginPwdHint' and method 'onClick'");
    target.loginPwdHint = Utils.castView(view, R.id.login_pwd_hint, "field 'loginPwdHint'", ImageView.class);
    loginPwdHintClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_confirm_pwd_hint, "field 'loginConfirmPwdHint' and method 'onClick'");
    target.loginConfirmPwdHint = Utils.castView(view, R.id.login_confirm_pwd_hint, "field 'loginConfirmPwdHint'", ImageView.class);
    loginConfirmPwdHintClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPwdActivity target = this.target;
    // The guard makes unbind a one-time call: the first call nulls target, and any later call
    // throws instead of touching fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwd = null;
    target.repwd = null;
    target.sub = null;
    target.ivBack = null;
    target.setpwdTop = null;
    target.activitySetPwd = null;
    target.loginPwdHint = null;
    target.loginConfirmPwdHint = null;

    // Removing each listener drops the anonymous class that holds the final target, so the views
    // no longer reference the activity.
    subClickView.setOnClickListener(null);
    subClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    loginPwdHintClickView.setOnClickListener(null);
    loginPwdHintClickView = null;
    loginConfirmPwdHintClickView.setOnClickListener(null);
    loginConfirmPwdHintClickView = null;
  }
}
