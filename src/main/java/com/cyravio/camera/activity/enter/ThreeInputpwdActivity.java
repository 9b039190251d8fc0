/*
 * Final step of a third-party sign-up. The user enters a password twice, and the screen binds the
 * third-party identity from the launching Intent to an account. It then logs in with the same
 * third-party type and opens the home screen. Two text watchers enable the submit button only
 * while both fields hold at least six trimmed characters. A submit click validates the input and
 * calls the bind helper; that helper's callback onSucc starts the login helper, whose callback
 * onSuccLoginData stores the session and navigates. The loading dialog is shown on submit and
 * dismissed by whichever callback ends the flow.
 */
package com.cyravio.camera.activity.enter;

import MNSDK.MNJni;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.threelogin.bean.ThirdLoginBean;
import com.cyravio.camera.presenter.threelogin.helper.ThreeBindMnUserHelper;
import com.cyravio.camera.presenter.threelogin.helper.ThreeLoginbyCodeHelper;
import com.cyravio.camera.presenter.threelogin.viewinface.ThirdMNBindUserCallBack;
import com.cyravio.camera.presenter.threelogin.viewinface.ThirdMNLoginCallBack;
import com.cyravio.camera.push.HuaWeiPushClickManager;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.utils.Validate;
import com.cyravio.camera.views.LoadingDialog;

public class ThreeInputpwdActivity extends BaseActivity implements ThirdMNBindUserCallBack, ThirdMNLoginCallBack {
    @BindView(R.id.rest_pwds_1)
    EditText restPwds1;
    @BindView(R.id.show_pwd_hint_1)
    ImageView showPwdHint1;
    @BindView(R.id.login_pwd)
    LinearLayout loginPwd;
    @BindView(R.id.rest_pwds_2)
    EditText restPwds2;
    @BindView(R.id.show_pwd_hint_2)
    ImageView showPwdHint2;
    @BindView(R.id.register_login)
    Button registerLogin;
    @BindView(R.id.register_check)
    ImageView registerCheck;
    @BindView(R.id.terms_privacy)
    TextView termsPrivacy;

    /**
     * Whether each password field currently shows plain text; both start false, so the first tap
     * on an eye icon switches that field to plain text.
     */
    private boolean isEye1 = false;
    private boolean isEye2 = false;
    /**
     * Shown when the bind request is sent and dismissed by the callbacks; the 5005 branches and
     * onDestroy set it to null, which is why every use checks for null first.
     */
    private LoadingDialog loadingDialog;
    /**
     * Bind helper; its results come back through onSucc and onError because onCreate passes this
     * activity as its callback.
     */
    ThreeBindMnUserHelper threeBindMnUserHelper;
    /**
     * Values from the launching Intent; user is tested for '@' to choose the email or phone form
     * of the bind call, and third_party_type is sent to both bind and login.
     */
    String third_party_type, user, activecode, mCountryCode;
    /**
     * Login helper; its results come back through onSuccLoginData and onErrorLoginData.
     */
    ThreeLoginbyCodeHelper threeLoginbyCodeHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTvTitle(getString(R.string.third_code_setpwd));
        setView(R.layout.activity_three_inputpwd);
        // Both watchers check both fields, so editing either one re-evaluates the button; with
        // "abc123" in the first field and "abc12" in the second, it stays disabled until the
        // second reaches six trimmed characters.
        restPwds1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed length is counted, so spaces alone never enable the button.
                if ((restPwds1.getText().toString().trim().length() >= 6) && (restPwds2.getText().toString().trim().length() >= 6)) {
                    registerLogin.setEnabled(true);
                    registerLogin.setBackgroundResource(R.mipmap.btn_normal);
                } else {
                    registerLogin.setEnabled(false);
                    registerLogin.setBackgroundResource(R.mipmap.btn_cannot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        restPwds2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ((restPwds1.getText().toString().trim().length() >= 6) && (restPwds2.getText().toString().trim().length() >= 6)) {
                    registerLogin.setEnabled(true);
                    registerLogin.setBackgroundResource(R.mipmap.btn_normal);
                } else {
                    registerLogin.setEnabled(false);
                    registerLogin.setBackgroundResource(R.mipmap.btn_cannot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Extras passed by the previous step of the flow; none of them is checked here.
        Intent intent = getIntent();
        third_party_type = intent.getStringExtra("third_party_type");
        user = intent.getStringExtra("user");
        activecode = intent.getStringExtra("activecode");
        mCountryCode = intent.getStringExtra("mCountryCode");
        loadingDialog = new LoadingDialog(this);

        // Passing this makes the activity the callback target of both helpers, which onDestroy
        // releases.
        threeBindMnUserHelper = new ThreeBindMnUserHelper(this);
        threeLoginbyCodeHelper = new ThreeLoginbyCodeHelper(this);
    }

    @OnClick({R.id.register_login, R.id.show_pwd_hint_1, R.id.terms_privacy, R.id.show_pwd_hint_2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_login:
                // valid() checks format and equality only; the six-character minimum is enforced
                // by the button's enabled state.
                if (valid()) {
                    // The dialog stays up until a callback dismisses it; on a bind result of 2000
                    // it remains visible through the follow-up login request.
                    loadingDialog.show();
                    // 接口绑定用户
                    if (user.contains("@")) {
                        //邮箱
                        if (null != threeBindMnUserHelper) {
                            threeBindMnUserHelper.setThridBindMnUser(third_party_type,
                                    activecode, mCountryCode, user, null, restPwds1.getText().toString().trim(), restPwds2.getText().toString().trim());
                        }
                    } else {
                        //手机号
                        if (null != threeBindMnUserHelper) {
                            threeBindMnUserHelper.setThridBindMnUser(third_party_type, activecode,
                                    mCountryCode, null, user, restPwds1.getText().toString().trim(), restPwds2.getText().toString().trim());
                        }
                    }
                }
                break;
            case R.id.show_pwd_hint_1:
                // Flips between masked and plain display and swaps the eye icon, then puts the
                // cursor at the end of the text.
                if (isEye1) {
                    isEye1 = false;
                    showPwdHint1.setBackgroundResource(R.mipmap.login_icon_close);
                    restPwds1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isEye1 = true;
                    showPwdHint1.setBackgroundResource(R.mipmap.login_icon_open);
                    restPwds1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                restPwds1.setSelection(restPwds1.getText().toString().length());
                break;
            // Same toggle for the confirmation field, using its own flag.
            case R.id.show_pwd_hint_2:
                if (isEye2) {
                    isEye2 = false;
                    showPwdHint2.setBackgroundResource(R.mipmap.login_icon_close);
                    restPwds2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isEye2 = true;
                    showPwdHint2.setBackgroundResource(R.mipmap.login_icon_open);
                    restPwds2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                restPwds2.setSelection(restPwds2.getText().toString().length());
                break;
            case R.id.terms_privacy:
                // Constants.ISCLICK is a shared latch: clearing it makes repeated taps open the
                // terms screen only once until onStop sets it back to true.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    startActivity(new Intent(this, TermsPrivacyActivity.class));
                }
                break;
        }
    }

    /**
     * Stops at the first failing rule and shows a toast: the first password must pass
     * Validate.isNumAndChar, then the two trimmed values must be equal. Equality carries the
     * format check over to the second field.
     */
    private boolean valid() {
        String restpw1 = restPwds1.getText().toString().trim();
        String restpw2 = restPwds2.getText().toString().trim();
        if (!(Validate.isNumAndChar(restpw1))) {
            ToastUtils.MyToast(getResources().getString(R.string.set_request));
            return false;
        }
        if (!restpw1.equals(restpw2)) {
            ToastUtils.MyToast(getResources().getString(R.string.set_noequals));
            return false;
        }
        return true;
    }


    /**
     * Result of the bind request. Code 2000 starts the login request with the same
     * third_party_type and keeps the dialog showing. Code 5000 shows the enter_code message. Code
     * 5005 hands user to ClientCheckActivity as "user0" and closes this screen. Any other code is
     * shown and logged.
     */
    @Override
    public void onSucc(BaseBean baseBean) {
        if (null != baseBean) {
            if (baseBean.getCode() == 2000) {
                if (null != threeLoginbyCodeHelper) {
                    threeLoginbyCodeHelper.getMNUserbyCodeData(third_party_type);
                }
            } else if (baseBean.getCode() == 5000) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
                ToastUtils.MyToastBottom(getString(R.string.enter_code));
            } else if (baseBean.getCode() == 5005) {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                    // Nulled because the activity finishes right after this, so onDestroy skips
                    // it.
                    loadingDialog = null;
                }
                Intent intent = new Intent(ThreeInputpwdActivity.this, ClientCheckActivity.class);
                intent.putExtra("user0", user);
                startActivity(intent);
                finish();
            } else {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
                ToastUtils.MyToastBottom("error code" + baseBean.getCode());
                LogUtil.i("ThreeInputpwdActivity", "error code" + baseBean.getCode());
            }
        }
    }

    /**
     * Network failure of the bind request; any exception while dismissing or showing the message
     * is only printed.
     */
    @Override
    public void onError(String error) {
        try {
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.net_err));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Result of the login request started from onSucc. In the 3003, 5000 and default branches the
     * toast is shown only while loadingDialog is non-null.
     */
    @Override
    public void onSuccLoginData(ThirdLoginBean loginBean) {
        if (null != loginBean) {
            int code = loginBean.getCode();
            switch (code) {
                case 3003: //已被绑定
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                        // The third-party type picks one of two already-bound messages.
                        if ("QQ".equals(third_party_type)) {
                            ToastUtils.MyToastBottom(getString(R.string.third_code_isbinded_qq));
                        } else {
                            ToastUtils.MyToastBottom(getString(R.string.third_code_isbinded));
                        }
                    }
                    break;
                case 5000: //错误的授权码
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                        ToastUtils.MyToastBottom(getString(R.string.enter_code));
                    }
                    break;
                case 5005:
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    Intent intent = new Intent(ThreeInputpwdActivity.this, ClientCheckActivity.class);
                    // Unlike the 5005 branch in onSucc, this one also stores user in
                    // Constants.userName before the handoff.
                    Constants.userName = user;
                    intent.putExtra("user0", user);
                    startActivity(intent);
                    finish();
                    break;
                case 2000://成功
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                    }
                    // Tokens and IDs from the response are copied into the static Constants
                    // fields, with user_id written to both USER_ID and userid, and user becomes
                    // the current user name.
                    ThirdLoginBean.DataBean bean = loginBean.getData();
                    String access_token = bean.getAccess_token();
                    String idm_token = bean.getIdm_token();
                    String refresh_code = bean.getRefresh_code();
                    String user_id = bean.getUser_id();
                    Constants.access_token = access_token;
                    Constants.idm_token = idm_token;
                    Constants.USER_ID = user_id;
                    Constants.userid = user_id;
                    Constants.userName = user;
                    // The native login runs on a separate thread that is never joined, so
                    // navigation below goes ahead without waiting. It reads the server domain and
                    // region code saved under LOGINFILENAME, falling back to Constants.SEVERDOMAIN
                    // and "US", and logs those values first.
                    new Thread(() -> {
                        String mes = Constants.USER_ID + " | "
                                + SharedPreferUtils.read(Constants.LOGINFILENAME,
                                "logincounty", Constants.SEVERDOMAIN)
                                + " | " + SharedPreferUtils.read(Constants.LOGINFILENAME,
                                "logincode", "US");
                        LogUtil.WriteLog("ThreeInputCodeActivity",
                                "", "........ 自动登陆成功  MNJni.Login:"
                                        + mes);
                        MNJni.Login(Constants.USER_ID, Constants.idm_token,
                                SharedPreferUtils.read(Constants.LOGINFILENAME,
                                        "logincounty", Constants.SEVERDOMAIN),
                                SharedPreferUtils.read(Constants.LOGINFILENAME,
                                        "logincode", "US"));

                    }).start();
                    // Persists the session to the "Info_Login" preferences; refresh_id and pwd0
                    // are written empty, and commit() writes synchronously before the screen
                    // changes.
                    SharedPreferences.Editor e = SharedPreferUtils.getEditor("Info_Login");
                    e.putString("idm_token", idm_token);
                    e.putString("access_token", access_token);
                    e.putString("user_id", user_id);
                    e.putString("USER_ID", user_id);
                    e.putString("refresh_id", "");
                    e.putString("refresh_code", refresh_code);
                    e.putString("user0", user);
                    e.putString("pwd0", "");
                    e.commit();
                    // The push click manager is told, HomeActivity starts, and the code-entry,
                    // account-entry and login screens are finished through the application's
                    // activity stack before this screen closes.
                    HuaWeiPushClickManager.getInstance().notAotulogin();
                    startActivity(new Intent(ThreeInputpwdActivity.this, HomeActivity.class));
                    BaseApplication.getInstance()
                            .mCropActivityStack
                            .isNeedFinishActivity(ThreeInputCodeActivity.class.getName());
                    BaseApplication.getInstance()
                            .mCropActivityStack
                            .isNeedFinishActivity(ThreeInputAccountActivity.class.getName());
                    BaseApplication.getInstance()
                            .mCropActivityStack
                            .isNeedFinishActivity(LoginActivity.class.getName());
                    finish();
                    break;
                // Unknown codes are shown and logged with the code value.
                default:
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                        ToastUtils.MyToastBottom("error" + code);
                    }
                    LogUtil.i("ThreeInputCodeActivity", "onSuccLoginData default code==>" + code);
                    break;
            }
        }
    }

    /**
     * Network failure of the login request, handled like onError.
     */
    @Override
    public void onErrorLoginData(String error) {
        try {
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.net_err));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-arms the shared ISCLICK latch whenever this screen stops, for example once the terms
     * screen covers it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Constants.ISCLICK = true;
    }

    /**
     * Closes the dialog and releases both helpers through their onDestory methods.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (null != threeBindMnUserHelper) {
            threeBindMnUserHelper.onDestory();
        }
        if (null != threeLoginbyCodeHelper) {
            threeLoginbyCodeHelper.onDestory();
        }
    }
}
