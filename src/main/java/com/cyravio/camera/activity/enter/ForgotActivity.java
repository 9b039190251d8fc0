/*
 * Runs the forgot-password and change-password screen. The user enters a phone number or email and
 * asks for a verification code through ForgotNewHelper, then submits a new password twice to
 * ResetPswHelper. The isMeTo intent extra turns on the logged-in change-password mode: it prefills
 * the stored account and hides the code row. In that mode a successful reset unregisters push,
 * logs the SDK out and logs back in with the new credentials through LoginHelper. Results come
 * back through the view callbacks, which dismiss dialogs, start the resend countdown, or save
 * tokens to Info_Login and Constants, while the global Constants.ISCLICK flag blocks repeated
 * taps.
 */
package com.cyravio.camera.activity.enter;

import MNSDK.MNJni;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.SdkLogin;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.activity.personal.ModifyPwdActivity;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.bean.AutoRefreshBean;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.bean.LoginBeanInfo;
import com.cyravio.camera.presenter.FindPwdHelper;
import com.cyravio.camera.presenter.ForgotNewHelper;
import com.cyravio.camera.presenter.LoginHelper;
import com.cyravio.camera.presenter.ResetPswHelper;
import com.cyravio.camera.presenter.viewinface.AutoRefreshToLoginView;
import com.cyravio.camera.presenter.viewinface.FindPwdView;
import com.cyravio.camera.presenter.viewinface.ForgotNewView;
import com.cyravio.camera.presenter.viewinface.LoginView;
import com.cyravio.camera.presenter.viewinface.ResetPswView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.CountDownTimerUtils;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.PatternVerify;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.StatusUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.utils.Validate;
import com.cyravio.camera.views.LoadingDialog;

import java.util.Locale;

import okhttp3.Call;

/**
 * The activity is the view for several presenters at once: each helper is built with this activity
 * and reports back through the matching interface callbacks below.
 */
public class ForgotActivity extends BaseActivity implements FindPwdView, ResetPswView, ForgotNewView, SdkLogin.OnSdkLogoutListener, AutoRefreshToLoginView, LoginView {
    private static final String TAG = ForgotActivity.class.getSimpleName();

    @BindView(R.id.country_code)
    TextView countryCodeText;
    @BindView(R.id.forgot_countyname)
    TextView forgotCountyname;
    @BindView(R.id.activity_forgot)
    LinearLayout activityForgot;
    @BindView(R.id.forgot_clear)
    ImageView forgotClear;
    @BindView(R.id.forgot_phone)
    EditText forgotPhone;
    @BindView(R.id.forgot_code)
    EditText forgotCode;
    @BindView(R.id.forgot_getCode)
    TextView forgotGetCode;
    @BindView(R.id.code_ll)
    RelativeLayout codell;
    @BindView(R.id.login_pwd)
    LinearLayout loginPwd;
    @BindView(R.id.rest_pwds_1)
    EditText restPwds1;
    @BindView(R.id.forgot_veriafy_ok)
    Button forgotVeriafyOk;
    @BindView(R.id.setpwd_top)
    RelativeLayout setpwdTop;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.imageView4)
    ImageView imageView4;
    @BindView(R.id.et_tip_txt)
    TextView tipTxt;
    @BindView(R.id.rest_pwds_2)
    EditText restPwds_2;
    @BindView(R.id.show_pwd_hint_1)
    ImageView showPwd1;
    @BindView(R.id.show_pwd_hint_2)
    ImageView showPwd2;

    /**
     * Both codeValid and veriafyResetPwd re-read active_code and userName from the input fields,
     * so they always hold the text as of the last validation.
     */
    private String active_code;
    private FindPwdHelper findPwdHelper;
    private String userName;
    /**
     * Set just before the reset request and written to the Info_Login preferences only after the
     * reset succeeds, where onSdklogoutSuc reads it back.
     */
    private String password;
    private LoadingDialog progressHUD;
    private ResetPswHelper resetPswHelper;
    /**
     * Read once from the launching intent; true selects the change-password mode in onCreate,
     * onResetPswSuc and veriafyResetPwd.
     */
    private boolean isMeTo;
    private ForgotNewHelper forgotNewHelper;
    /**
     * Dialing code without its leading character; the "86" default is replaced in onCreate by the
     * stored loginac value and again whenever a country is picked.
     */
    private String _mCountryCode = "86";
    /**
     * Only ever "zh_CN" or "en_US" after getLan runs; it selects which stored country name is
     * shown.
     */
    private String locale;
    /**
     * Kept separate from progressHUD: it is shown during the re-login in change-password mode and
     * dismissed in onSucc.
     */
    LoadingDialog loadingDialog;
    /**
     * Created only in isMeTo mode, so in the forgot-password flow it stays null and onSdklogoutSuc
     * skips the login call.
     */
    private LoginHelper loginHelper;

    /**
     * Both start false, which matches the masked state the password fields start in.
     */
    private boolean isEye1;
    private boolean isEye2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(ForgotActivity.this);//透明状态栏
        StatusUtils.setLightStatusBarIcon(ForgotActivity.this, true);
        StatusUtils.setPaddingSmart(ForgotActivity.this, setpwdTop);

        findPwdHelper = new FindPwdHelper(this);
        resetPswHelper = new ResetPswHelper(this);
        forgotNewHelper = new ForgotNewHelper(this);

        progressHUD = new LoadingDialog(this);
        progressHUD.setLoadingAVColor(R.color.style_blue_2_color);

        // locale stays null until getLan runs, and the locale.equals check below depends on it.
        getLan();

        String loginCode = SharedPreferUtils.read(Constants.LOGINFILENAME, "loginac", "86");
        LogUtil.i("logincode", "forgot:::" + loginCode);
        _mCountryCode = loginCode;

        if (locale.equals("zh_CN")) {
            String countyName = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincnname", "中国");
            forgotCountyname.setText(countyName);
        } else {
            String countyName = SharedPreferUtils.read(Constants.LOGINFILENAME, "loginenname", "China");
            forgotCountyname.setText(countyName);
        }


        // The clear icon appears only when the trimmed text is non-empty, so a field holding only
        // spaces keeps it hidden.
        forgotPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (forgotPhone.getText().toString().trim().length() > 0) {
                    forgotClear.setVisibility(View.VISIBLE);
                } else {
                    forgotClear.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        restPwds_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A length above 5 means at least 6 characters, the lower bound that
                // veriafyResetPwd enforces. Only the untrimmed confirmation field is checked, so
                // typing in the first field alone never enables the button.
                if (restPwds_2.getText().toString().length() > 5) {
                    forgotVeriafyOk.setEnabled(true);
                    forgotVeriafyOk.setBackgroundResource(R.mipmap.btn_normal);
                } else {
                    forgotVeriafyOk.setEnabled(false);
                    forgotVeriafyOk.setBackgroundResource(R.mipmap.btn_cannot);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        Intent intent = getIntent();
        isMeTo = intent.getBooleanExtra("isMeTo", false);
        // Change-password mode: the account comes from the saved login and cannot be edited, and
        // the code row is hidden.
        if (isMeTo) {
            codell.setVisibility(View.GONE);

            String user = SharedPreferUtils.read("Info_Login", "user0", "");
            forgotPhone.setText(user);
            // Turning off touch focus keeps the prefilled account from being edited.
            forgotPhone.setFocusableInTouchMode(false);
            forgotClear.setVisibility(View.GONE);
            tvTitle.setText(getText(R.string.modify_pwd));
            tipTxt.setVisibility(View.GONE);
            restPwds1.setHint(getString(R.string.please_enter_a_new_password));
            restPwds_2.setHint(getString(R.string.please_confirm_your_new_password_again));
            forgotVeriafyOk.setText(getString(R.string.modify_confirm));

            // Only this mode needs LoginHelper, because only this mode logs in again after the
            // reset.
            if (loginHelper == null) {
                loginHelper = new LoginHelper(this);
            }
        }

    }

    private void getLan() {
        locale = Locale.getDefault().getLanguage();
        // Only "zh" maps to the Chinese locale; any other language, such as "fr" or "ja", falls
        // back to "en_US".
        if (locale.equals("zh")) {
            locale = "zh_CN";
        } else {
            locale = "en_US";
        }
    }

    @OnClick({R.id.forgot_clear, R.id.forgot_getCode, R.id.forgot_veriafy_ok, R.id.iv_back, R.id.country_code, R.id.code_ll, R.id.show_pwd_hint_1, R.id.show_pwd_hint_2})
    public void onClick(View view) {



        switch (view.getId()) {

            case R.id.forgot_clear:
                forgotPhone.setText("");
                break;
            case R.id.forgot_getCode:
                // codeValid fills userName before it is read below. Clearing ISCLICK ignores
                // further taps until onSuccNew or onErrorNew sets it back.
                if (codeValid() && Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    progressHUD.show();
                    // A "@" sends the account in the email argument slot; otherwise it goes in the
                    // phone slot with the country code.
                    if (userName.contains("@")) {
                        forgotNewHelper.getDataCode(userName, _mCountryCode, null, locale);
                    } else {
                        forgotNewHelper.getDataCode(null, _mCountryCode, userName, locale);
                    }
                }
                break;
            case R.id.forgot_veriafy_ok:
                // codeValid checks the account format and Validate.isNumAndChar checks the first
                // password's content; the length and match rules are applied afterwards in
                // veriafyResetPwd.
                if (codeValid()) {
                    if (Validate.isNumAndChar(restPwds1.getText().toString())) {
                        veriafyResetPwd();
                    } else {
                        ToastUtils.MyToast(getResources().getString(R.string.set_request));
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.code_ll:
            case R.id.country_code:
                // The ISCLICK guard keeps a double tap from opening two pickers; onPause releases
                // it once the picker covers this screen.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent countryCodeIntent = new Intent(ForgotActivity.this, CountryCodeActivity.class);
                    // The picked country comes back in onActivityResult under request code 1.
                    countryCodeIntent.putExtra("intype", 2);
                    startActivityForResult(countryCodeIntent, 1);
                }
                break;
            case R.id.show_pwd_hint_1:
                if (isEye1) {
                    isEye1 = false;
                    showPwd1.setBackgroundResource(R.mipmap.login_icon_close);
                    restPwds1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isEye1 = true;
                    showPwd1.setBackgroundResource(R.mipmap.login_icon_open);
                    restPwds1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Moves the cursor back to the end of the text after the masking method is
                // swapped.
                restPwds1.setSelection(restPwds1.getText().toString().length());
                break;
            case R.id.show_pwd_hint_2:
                if (isEye2) {
                    isEye2 = false;
                    showPwd2.setBackgroundResource(R.mipmap.login_icon_close);
                    restPwds_2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isEye2 = true;
                    showPwd2.setBackgroundResource(R.mipmap.login_icon_open);
                    restPwds_2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                restPwds_2.setSelection(restPwds_2.getText().toString().length());
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the global tap guard whenever this screen leaves the foreground, so a guard
        // left set by a pending request cannot block other screens.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each helper is released only if it exists; loginHelper is created only in isMeTo mode.
        if (findPwdHelper != null) {
            findPwdHelper.onDestory();
        }
        if (resetPswHelper != null) {
            resetPswHelper.onDestory();
        }
        if (forgotNewHelper != null) {
            forgotNewHelper.onDestory();
        }
        if (loginHelper != null) {
            loginHelper.onDestory();
        }
        // Nulling the dialog makes later callbacks, which null-check it, skip the dismiss after
        // the activity is destroyed.
        if (progressHUD != null) {
            progressHUD.dismiss();
            progressHUD = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK; the event still goes on to super after finish.
        if (keyCode == 4) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the country picker is handled. Any other result, such as backing
        // out, leaves the country unchanged.
        if (resultCode == 1) {
            if (!TextUtils.isEmpty(data.getStringExtra("ac"))) {

                countryCodeText.setText(data.getStringExtra("ac"));
                if (locale.contains("zh")) {
                    forgotCountyname.setText(data.getStringExtra("cns_name"));
                } else {
                    forgotCountyname.setText(data.getStringExtra("ens_name"));
                }
                String s = countryCodeText.getText().toString();
                // Drops the first character of the shown code; for example "+44" becomes "44".
                _mCountryCode = s.substring(1, s.length());

            }
        }
    }

    /**
     * Checks run in this order: code, first password and confirmation must be non-empty, then each
     * password must be 6 to 20 characters, then both must match. The first failing check shows its
     * toast and stops. For example, a first password of "abc12" (5 characters) gets the pwd_limit
     * message.
     */
    public void veriafyResetPwd() {
        active_code = forgotCode.getText().toString().trim();
        userName = forgotPhone.getText().toString().trim();
        String pwd_1 = restPwds1.getText().toString().trim();
        String pwd_2 = restPwds_2.getText().toString().trim();

        if (active_code.isEmpty()) {
            ToastUtils.MyToast(getResources().getString(R.string.gister_input));
        } else if (pwd_1.isEmpty()) {
            ToastUtils.MyToast(getString(R.string.pwd_newEmpty));
        } else if (pwd_2.isEmpty()) {
            ToastUtils.MyToast(getString(R.string.set_noequals));
        } else {
            if (pwd_1.length() < 6 || pwd_1.length() > 20) {
                ToastUtils.MyToast(getString(R.string.pwd_limit));
            } else if (pwd_2.length() < 6 || pwd_2.length() > 20) {
                ToastUtils.MyToast(getString(R.string.pwd_limit));
            } else if (!pwd_1.equals(pwd_2)) {
                ToastUtils.MyToast(getString(R.string.pwd_confrimNoMatch));
            } else {
                password = restPwds1.getText().toString().trim();
                progressHUD.show();
                if (isMeTo) {
                    // Set before the request is sent, so the global flag is already on while the
                    // reset is in flight.
                    Constants.isChangePassword = true;
                }
                // The outcome arrives in onResetPswSuc or onResetPswFailed, and both dismiss
                // progressHUD.
                resetPswHelper.resetPsw(userName, active_code, password);
            }

        }

    }

    /**
     * 验证输入的是手机号或者邮箱。
     */
    private boolean codeValid() {
        // An account containing "@" is judged only by the email pattern and returns at once.
        // Everything else must be non-empty and pass the mobile pattern; each failure shows its
        // own toast and returns false.
        userName = forgotPhone.getText().toString().trim();
        active_code = forgotCode.getText().toString().trim();
        if (userName.contains("@")) {
            if (PatternVerify.verifyEmial(userName)) {
                return true;
            } else {
                ToastUtils.MyToast(getResources().getString(R.string.register_email_invalid));
                return false;
            }
        }
        if (isEmpty(userName)) {
            ToastUtils.MyToast(getResources().getString(R.string.register_enpty));
            return false;
        } else if (!PatternVerify.verifyMobile(userName)) {
            ToastUtils.MyToast(getResources().getString(R.string.registe_nona));
            return false;
        }
        return true;
    }

    private boolean isEmpty(String str) {
        // Comparing from the "" literal avoids a call on null, and null also counts as empty.
        return ("").equals(str) || str == null;
    }

    @Override
    public void onFindPwdSuc(BaseBean bean) {
        // Starts the same resend countdown as code 2000 in onSuccNew, but it neither dismisses
        // progressHUD nor resets ISCLICK.
        Log.i(TAG, "== onFindPwdSuc == " + bean.getCode());
        Log.i(TAG, "== onFindPwdSuc == " + bean.getMsg());
        forgotGetCode.setEnabled(false);
        countDownTimer.start();
        ToastUtils.MyToast(getString(R.string.code_send));
    }

    @Override
    public void onFindPwdFailed(String msg) {
        Log.i(TAG, "== onFindPwdFailed ==");
        ToastUtils.MyToast(msg == null ? getResources().getString(R.string.net_noperfect) : msg);
    }

    @Override
    public void onResetPswSuc(BaseBean bean) {
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.change_password_success));

        // Saving the new credentials lets onSdklogoutSuc log in with them after the logout.
        SharedPreferUtils.write("Info_Login", "user0", userName);
        SharedPreferUtils.write("Info_Login", "pwd0", password);

        if (isMeTo) {
            // Asks the activity stack to finish ModifyPwdActivity before the re-login sequence
            // starts.
            BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(ModifyPwdActivity.class.getName());
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
            // Sequence continues as push unregister, then SDK logout, then onSdklogoutSuc, then
            // the LoginHelper login, then onSucc.
            unregister();
        } else {
            // The forgot-password flow ends on the success screen, with isRegister false marking
            // it as a reset rather than a registration.
            Intent intent = new Intent(this, UserSuccActivity.class);
            intent.putExtra("isRegister", false);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onResetPswFailed(String msg) {
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        Log.i(TAG, "== onResetPswFailed ==");
        ToastUtils.MyToast(msg == null ? getResources().getString(R.string.net_noperfect) : msg);

    }



    /**
     * Posts the app key, app secret, current access token and stored push token as JSON to the
     * push unregister endpoint. It then logs out of the SDK, passing this activity as the logout
     * listener.
     */
    public void unregister() {
        String push_token = SharedPreferUtils.read("push_token_file", "token", "");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("app_secret", "YOUR_APP_SECRET");
        jsonObject.put("access_token", Constants.access_token);
        jsonObject.put("push_token", push_token);

        // The request is not awaited: a successful response is ignored and an error is only
        // logged.
        OkHttpUtils.postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.HOST + "/api/v1/push/unregister")
                .content(jsonObject.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("unregister", "error");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {

                    }
                });


        // The logout starts right after the request is queued, without waiting for the unregister
        // result.
        SdkLogin sdkLogin_copy = new SdkLogin();//退出登录
        sdkLogin_copy.SdkLogout(ForgotActivity.this);//退出登录
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Also releases the tap guard on stop, matching onPause.
        Constants.ISCLICK = true;
    }


    /**
     * Counts down 60 seconds in 1-second ticks; for example, 42000 ms left shows "42s" on the
     * get-code button.
     */
    private final CountDownTimerUtils countDownTimer = new CountDownTimerUtils(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // The label is updated only while the activity is alive, and the timer is cancelled
            // once it is finishing, so ticks stop touching a closing screen.
            if (!isFinishing()) {
                forgotGetCode.setText(millisUntilFinished / 1000 + "s");
            }
            if (isFinishing()) {
                cancel();
            }
        }

        @Override
        public void onFinish() {
            // Re-enables the get-code button and restores its label once the 60 seconds run out.
            forgotGetCode.setEnabled(true);
            forgotGetCode.setText(getResources().getString(R.string.rister_getcall));
        }
    };

    @Override
    public void onSuccNew(BaseBean baseBean) {
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        if (baseBean != null) {
            // Only 2000 starts the countdown and 5001 shows the not-registered message; any other
            // code just dismisses the dialog.
            switch (baseBean.getCode()) {
                case 2000:
                    forgotGetCode.setEnabled(false);
                    countDownTimer.start();
                    ToastUtils.MyToastBottom(getString(R.string.code_send));
                    break;
                case 5001:
                    ToastUtils.MyToast(getString(R.string.not_registered));
                    break;
            }
        }
        // Resetting here covers every outcome, including a null bean, so the get-code button can
        // be tapped again.
        Constants.ISCLICK = true;
    }

    @Override
    public void onErrorNew(String str) {
        Constants.ISCLICK = true;
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.net_noperfect));

    }

    /**
     * Logs in with the credentials that onResetPswSuc saved. The call is skipped outside isMeTo
     * mode, where loginHelper is null.
     */
    @Override
    public void onSdklogoutSuc() {
        if (loginHelper != null) {
            loginHelper.getLogin(SharedPreferUtils.read("Info_Login", "user0", ""), SharedPreferUtils.read("Info_Login", "pwd0", ""));
        }

        // Clears the stored refresh code after a logout.
        SharedPreferUtils.writeApply("Info_Login", "refresh_code", "");
    }

    /**
     * On code 2000 the returned tokens and refresh id and code are saved to preferences and to
     * Constants, the native login runs, and the stack closes. Any other code or a failure goes to
     * goLoginNext, and a null bean does nothing.
     */
    @Override
    public void onSuccAutoRefreshToLoginData(AutoRefreshBean bean) {
        if (bean != null) {
            int code = bean.getCode();
            if (code == 2000) {
                String access_token = bean.getAccess_token();
                String idm_token = bean.getIdm_token();
                String user_id = bean.getUser_id();
                String refresh_code = bean.getRefresh_code();
                String refresh_id = bean.getRefresh_id();

                // commit writes the preferences synchronously, so the tokens are stored before the
                // native login thread starts.
                SharedPreferences.Editor editor = SharedPreferUtils.getEditor("Info_Login");
                editor.putString("idm_token", idm_token);
                editor.putString("access_token", access_token);
                editor.putString("user_id", user_id);
                editor.putString("USER_ID", user_id);
                editor.putString("refresh_id", refresh_id);
                editor.putString("refresh_code", refresh_code);
                editor.commit();

                Constants.access_token = access_token;
                Constants.idm_token = idm_token;
                Constants.USER_ID = user_id;
                Constants.userid = user_id;
                Constants.IDM_STATUS = 0;

                // MNJni.Login runs on a new thread off the UI thread; the log line masks the token
                // with "***".
                new Thread(() -> {//登录Idm
                    LogUtil.WriteLog("TAG", "", "........ 自动登陆成功" + "  MNJni.Login:"
                            + Constants.USER_ID + " | " + "***" + " | " + SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN) + " | " + SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));


                    MNJni.Login(Constants.USER_ID, Constants.idm_token,
                            SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN),
                            SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));

                }).start();

                // Refreshes indexes 0 to 3 on HomeActivity, if it exists, so it reflects the new
                // session.
                if (HomeActivity.getInstance() != null) {
                    HomeActivity.getInstance().refresh(0);
                    HomeActivity.getInstance().refresh(1);
                    HomeActivity.getInstance().refresh(2);
                    HomeActivity.getInstance().refresh(3);
                }
                // Closes every activity in the stack, this one included.
                BaseApplication.getInstance().mCropActivityStack.finishAllActivity();

            } else {
                goLoginNext();
            }
        }
    }

    @Override
    public void onErrorAutoRefreshToLoginData(String error) {
        goLoginNext();
    }

    @Override
    public void onErrorLogin(String error) {
        goLoginNext();
    }

    /**
     * Runs after the re-login that follows a password change. It mirrors
     * onSuccAutoRefreshToLoginData, but first dismisses loadingDialog and stores empty refresh
     * values. A non-2000 code goes to goLoginNext, and a null info leaves loadingDialog showing.
     */
    @Override
    public void onSucc(LoginBeanInfo info) {
        if (info != null) {
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }

            int code = info.getCode();

            if (code == 2000) {
                String access_token = info.getAccess_token();
                String idm_token = info.getIdm_token();
                String user_id = info.getUser_id();

                SharedPreferences.Editor editor = SharedPreferUtils.getEditor("Info_Login");
                editor.putString("idm_token", idm_token);
                editor.putString("access_token", access_token);
                editor.putString("user_id", user_id);
                editor.putString("USER_ID", user_id);
                // A password login returns no refresh id or code, so any old ones are overwritten
                // with empty strings.
                editor.putString("refresh_id", "");
                editor.putString("refresh_code", "");
                editor.commit();

                Constants.access_token = access_token;
                Constants.idm_token = idm_token;
                Constants.USER_ID = user_id;
                Constants.userid = user_id;
                Constants.IDM_STATUS = 0;

                // The native login runs off the UI thread, as in the auto-refresh path.
                new Thread(() -> {//登录Idm
                    LogUtil.WriteLog("TAG", "", "........ 更改密码后自动登录成功" + "  MNJni.Login:"
                            + Constants.USER_ID + " | " + "***" + " | " + SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN) + " | " + SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));


                    MNJni.Login(Constants.USER_ID, Constants.idm_token,
                            SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN),
                            SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));

                }).start();

                if (HomeActivity.getInstance() != null) {
                    HomeActivity.getInstance().refresh(0);
                    HomeActivity.getInstance().refresh(1);
                    HomeActivity.getInstance().refresh(2);
                    HomeActivity.getInstance().refresh(3);
                }
                BaseApplication.getInstance().mCropActivityStack.finishAllActivity();
            } else {
                // Any code other than 2000 abandons the session and sends the user to the login
                // screen.
                goLoginNext();
            }
        }
    }

    /**
     * Closes the whole stack, opens LoginActivity with netispoor set to "relogin", sets
     * BaseApplication.isDown, and also finishes HomeActivity if it still exists.
     */
    private void goLoginNext() {
        BaseApplication.getInstance().mCropActivityStack.finishAllActivity();
        Intent intent = new Intent(ForgotActivity.this, LoginActivity.class);
        intent.putExtra("netispoor", "relogin");
        startActivity(intent);
        BaseApplication.isDown = true;
        if (HomeActivity.getInstance() != null) {
            HomeActivity.getInstance().finish();
        }
    }
}
