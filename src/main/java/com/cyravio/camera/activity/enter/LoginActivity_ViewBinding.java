/*
 * Binds a login activity's layout views into the activity's fields and routes fourteen of them to
 * one click handler, using ButterKnife's runtime helpers. Construction looks up each required view
 * by resource id under a source view, casts it to the field's type and stores it in the target.
 * For each clickable view it also keeps the view in a local field and attaches a debounced
 * listener that calls target.onClick. unbind reverses this once: it nulls all twenty-five target
 * fields, detaches the fourteen listeners and drops the local references, so it must be called at
 * most once after construction.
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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared, which is how unbind
   * detects a second call.
   */
  private LoginActivity target;

  /**
   * Each ClickView field keeps the view that received a listener so unbind can detach it later,
   * even after the target's matching field has been nulled.
   */
  private View loginGoClickView;

  private View loginPhoneHintClickView;

  private View loginPwdHintClickView;

  private View loginRegisterClickView;

  private View loginFogotClickView;

  private View seeMoreImageClickView;

  private View loginCountyClickView;

  private View ivLoClickView;

  private View loginGoPwdClickView;

  private View loginGoCodeClickView;

  private View llLoginChatClickView;

  private View loginGetcodeClickView;

  private View loginQqClickView;

  private View loginWechatClickView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set; otherwise the first required lookup fails with an exception.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id absent from source, or a view of the wrong class, makes the ButterKnife helper throw;
   * fields bound before that point stay set on the target while later ones stay unassigned.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for every clickable view: it holds the uncast lookup result so the same instance can
    // be cast into the field, saved for unbind and given a listener.
    View view;
    // The quoted description is only used in the exception message when the id is missing or the
    // view has another type.
    target.loginUserLay = Utils.findRequiredViewAsType(source, R.id.login_user, "field 'loginUserLay'", LinearLayout.class);
    target.loginPwdLay = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'loginPwdLay'", LinearLayout.class);
    target.loginLines = Utils.findRequiredViewAsType(source, R.id.login_lines, "field 'loginLines'", TextView.class);
    // Looked up as a plain View first because the listener and the saved reference need the view
    // itself, while the field needs the cast type.
    view = Utils.findRequiredView(source, R.id.login_go, "field 'loginGo' and method 'onClick'");
    target.loginGo = Utils.castView(view, R.id.login_go, "field 'loginGo'", Button.class);
    loginGoClickView = view;
    // The debouncing listener drops a click that arrives before its re-enable has run on the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fourteen listeners call the same target method and pass the clicked view, so the
        // activity must tell them apart, for example by the view's id.
        target.onClick(p0);
      }
    });
    target.rlForgetLay = Utils.findRequiredViewAsType(source, R.id.rl_forget_lay, "field 'rlForgetLay'", RelativeLayout.class);
    target.loginUsers = Utils.findRequiredViewAsType(source, R.id.login_users, "field 'loginUsers'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_phone_hint, "field 'loginPhoneHint' and method 'onClick'");
    target.loginPhoneHint = Utils.castView(view, R.id.login_phone_hint, "field 'loginPhoneHint'", ImageView.class);
    loginPhoneHintClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loginPwds = Utils.findRequiredViewAsType(source, R.id.login_pwds, "field 'loginPwds'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_pwd_hint, "field 'loginPwdHint' and method 'onClick'");
    target.loginPwdHint = Utils.castView(view, R.id.login_pwd_hint, "field 'loginPwdHint'", ImageView.class);
    loginPwdHintClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register, "field 'loginRegister' and method 'onClick'");
    target.loginRegister = Utils.castView(view, R.id.login_register, "field 'loginRegister'", TextView.class);
    loginRegisterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_fogot, "field 'loginFogot' and method 'onClick'");
    target.loginFogot = Utils.castView(view, R.id.login_fogot, "field 'loginFogot'", TextView.class);
    loginFogotClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for field access only; no listener is attached to this or the other ViewAsType
    // lookups.
    target.activityLogin = Utils.findRequiredViewAsType(source, R.id.activity_login, "field 'activityLogin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.login_see_more, "field 'seeMoreImage' and method 'onClick'");
    target.seeMoreImage = Utils.castView(view, R.id.login_see_more, "field 'seeMoreImage'", ImageView.class);
    seeMoreImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_county, "field 'loginCounty' and method 'onClick'");
    target.loginCounty = Utils.castView(view, R.id.login_county, "field 'loginCounty'", TextView.class);
    loginCountyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lo, "field 'ivLo' and method 'onClick'");
    target.ivLo = Utils.castView(view, R.id.iv_lo, "field 'ivLo'", ImageView.class);
    ivLoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlAllLay = Utils.findRequiredViewAsType(source, R.id.rl_all_lay, "field 'rlAllLay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.login_go_pwd, "field 'loginGoPwd' and method 'onClick'");
    target.loginGoPwd = Utils.castView(view, R.id.login_go_pwd, "field 'loginGoPwd'", TextView.class);
    loginGoPwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_go_code, "field 'loginGoCode' and method 'onClick'");
    target.loginGoCode = Utils.castView(view, R.id.login_go_code, "field 'loginGoCode'", TextView.class);
    loginGoCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Two more view-only fields; neither gets a listener nor a ClickView reference, so unbind only
    // nulls them on the target.
    target.loginImgName = Utils.findRequiredViewAsType(source, R.id.login_img_name, "field 'loginImgName'", ImageView.class);
    target.loginCodeCountryTip = Utils.findRequiredViewAsType(source, R.id.login_code_country_tip, "field 'loginCodeCountryTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_login_chat, "field 'llLoginChat' and method 'onClick'");
    target.llLoginChat = Utils.castView(view, R.id.ll_login_chat, "field 'llLoginChat'", LinearLayout.class);
    llLoginChatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_getcode, "field 'loginGetcode' and method 'onClick'");
    target.loginGetcode = Utils.castView(view, R.id.login_getcode, "field 'loginGetcode'", TextView.class);
    loginGetcodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq, "field 'loginQq' and method 'onClick'");
    target.loginQq = Utils.castView(view, R.id.login_qq, "field 'loginQq'", ImageView.class);
    loginQqClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wechat, "field 'loginWechat' and method 'onClick'");
    target.loginWechat = Utils.castView(view, R.id.login_wechat, "field 'loginWechat'", ImageView.class);
    loginWechatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last lookup; once it returns, all twenty-five target fields are assigned and the constructor
    // has no further state to set.
    target.thirdLogin = Utils.findRequiredViewAsType(source, R.id.third_login, "field 'thirdLogin'", LinearLayout.class);
  }

  /**
   * Clears the target's views and listeners; a second call throws instead of running again.
   */
  @Override
  public void unbind() {
    // Copied into a local before the field is cleared so the rest of the method can still reach
    // the activity.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later step throws, a repeated call still fails
    // the check above instead of running again.
    this.target = null;

    // Nulling the target's fields drops the activity's references to the views; the target itself
    // is left intact.
    target.loginUserLay = null;
    target.loginPwdLay = null;
    target.loginLines = null;
    target.loginGo = null;
    target.rlForgetLay = null;
    target.loginUsers = null;
    target.loginPhoneHint = null;
    target.loginPwds = null;
    target.loginPwdHint = null;
    target.loginRegister = null;
    target.loginFogot = null;
    target.activityLogin = null;
    target.seeMoreImage = null;
    target.loginCounty = null;
    target.ivLo = null;
    target.rlAllLay = null;
    target.loginGoPwd = null;
    target.loginGoCode = null;
    target.loginImgName = null;
    target.loginCodeCountryTip = null;
    target.llLoginChat = null;
    target.loginGetcode = null;
    target.loginQq = null;
    target.loginWechat = null;
    target.thirdLogin = null;

    // Each listener captures target, so removing it stops the view from keeping the activity
    // reachable; the removal comes before the local reference is dropped because that reference is
    // the only way left to reach the view.
    loginGoClickView.setOnClickListener(null);
    loginGoClickView = null;
    loginPhoneHintClickView.setOnClickListener(null);
    loginPhoneHintClickView = null;
    loginPwdHintClickView.setOnClickListener(null);
    loginPwdHintClickView = null;
    loginRegisterClickView.setOnClickListener(null);
    loginRegisterClickView = null;
    loginFogotClickView.setOnClickListener(null);
    loginFogotClickView = null;
    seeMoreImageClickView.setOnClickListener(null);
    seeMoreImageClickView = null;
    loginCountyClickView.setOnClickListener(null);
    loginCountyClickView = null;
    ivLoClickView.setOnClickListener(null);
    ivLoClickView = null;
    loginGoPwdClickView.setOnClickListener(null);
    loginGoPwdClickView = null;
    loginGoCodeClickView.setOnClickListener(null);
    loginGoCodeClickView = null;
    llLoginChatClickView.setOnClickListener(null);
    llLoginChatClickView = null;
    loginGetcodeClickView.setOnClickListener(null);
    loginGetcodeClickView = null;
    loginQqClickView.setOnClickListener(null);
    loginQqClickView = null;
    loginWechatClickView.setOnClickListener(null);
    loginWechatClickView = null;
  }
}
