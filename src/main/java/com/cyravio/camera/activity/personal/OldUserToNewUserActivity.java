/*
 * Lets a signed-in user move their account to a new phone number or email address. onCreate picks
 * phone or email mode from the intent extras and fixes it in userTip. The user then asks for a
 * verification code and submits the new identifier with the text of etPwd; both requests go
 * through AutoNewUserHelper. The helper answers through the AutoOldToNewUserView callbacks
 * onSuccGetCode, onSuccToNewUser and onError, which close the loading dialog and re-enable
 * buttons. On success, onSuccToNewUser stores the new account in shared preferences and finishes
 * with a result, while the country-code row opens CountryCodeActivity and its result updates
 * country_code.
 */
package com.cyravio.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyravio.camera.R;
import com.cyravio.camera.activity.enter.CountryCodeActivity;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.AutoNewUserHelper;
import com.cyravio.camera.presenter.viewinface.AutoOldToNewUserView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.CountDownTimerUtils;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.PatternVerify;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;

import java.util.Locale;

public class OldUserToNewUserActivity extends BaseActivity implements AutoOldToNewUserView {
    @BindView(R.id.rigster_countyname)
    TextView rigsterCountyname;
    @BindView(R.id.country_code)
    TextView countryCode;
    @BindView(R.id.code_ll)
    RelativeLayout codeLl;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.reg_clear)
    ImageView regClear;
    @BindView(R.id.register_by_mobile_username_lay)
    LinearLayout registerByMobileUsernameLay;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.register_getcode)
    TextView registerGetcode;
    @BindView(R.id.register_login)
    Button registerLogin;
    @BindView(R.id.account_current)
    TextView account_current;
    @BindView(R.id.account_title_tip)
    TextView accountTitleTip;
    @BindView(R.id.account_hint_tip)
    TextView accountHintTip;
    @BindView(R.id.line_code)
    TextView lineCode;
    /**
     * country_code holds the dialing code without a leading "+"; it starts at "86" and is
     * overwritten from preferences in onCreate and from the picker result. Only one of phone and
     * email is filled from etPhone, according to userTip, yet both are always passed to the
     * helper.
     */
    String language, phone, email, country_code = "86", userName;
    /**
     * 0 means phone mode, chosen when the "intentUser" extra is non-empty; 1 means email mode. It
     * is set only in onCreate and read by every later step that interprets etPhone.
     */
    int userTip;
    private AutoNewUserHelper autoNewUserHelper;
    private LoadingDialog loadingDialog;//进度条
    /**
     * The current account shown on screen, read from "intentUser" or, in email mode, from
     * "intentUserEmail"; on success it is also the key prefix used to blank the stored head image.
     */
    String intentUser = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_old_new);
        setTvTitle(getString(R.string.account_ja_rep));
        language = Locale.getDefault().getLanguage(); //获得本地语言
        // The saved area code from the login preferences file, falling back to "86" when nothing
        // is stored.
        String loginUserAc = SharedPreferUtils.read(Constants.LOGINFILENAME, "loginac", "86"); //默认国际区号86
        country_code = loginUserAc;
        countryCode.setText("+" + loginUserAc);
        // The country name follows the device locale: the stored Chinese name when the language is
        // "zh", otherwise the stored English name.
        if (language.equals("zh")) {
            String loginUserName = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincnname", "中国"); //默认中文名称中国
            rigsterCountyname.setText(loginUserName);
        } else {
            String loginUserName = SharedPreferUtils.read(Constants.LOGINFILENAME, "loginenname", "China"); //默认英文名称中国
            rigsterCountyname.setText(loginUserName);
        }

        autoNewUserHelper = new AutoNewUserHelper(this);
        Intent intent = getIntent();
        intentUser = intent.getStringExtra("intentUser");
        if (!TextUtils.isEmpty(intentUser)) {
            userTip = 0;
            etPhone.setHint(getString(R.string.account_new_user));
            account_current.setText(getString(R.string.account_current) + intentUser); //设置当前账号
        } else {
            // Email mode has no area code, so the country-code row and its divider are hidden and
            // the hints switch to email wording.
            userTip = 1;
            codeLl.setVisibility(View.GONE);
            lineCode.setVisibility(View.GONE);
            etPhone.setHint(getString(R.string.account_new_user_email));
            accountTitleTip.setText(getString(R.string.account_new_user_email_tip)); //邮箱账号提示
            accountHintTip.setText(getString(R.string.account_old_nextlogin_tip));
            intentUser = intent.getStringExtra("intentUserEmail");
            account_current.setText(getString(R.string.account_current_email) + intentUser); //设置当前账号
        }
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.style_blue_2_color);

        // Both watchers apply the same rule and each checks both fields, so editing either one
        // keeps the submit button in step: it is enabled only while both fields are non-empty.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etPhone.getText().toString().length() > 0 && etPwd.getText().toString().length() > 0) {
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
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etPhone.getText().toString().length() > 0 && etPwd.getText().toString().length() > 0) {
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
    }

    @OnClick({R.id.code_ll, R.id.register_getcode, R.id.register_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.code_ll:
                // Constants.ISCLICK is a shared flag cleared here and set back to true only in
                // onStop, so repeated taps before this screen stops open just one picker.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(this, CountryCodeActivity.class);
                    // The picker is started with request code 1 and "intype" 9; onActivityResult
                    // checks only the result code, not the request code.
                    intent.putExtra("intype", 9);
                    startActivityForResult(intent, 1);
                }

                break;
            case R.id.register_getcode:
                // Phone mode validates with codeValidPhone and email mode with codeValidEmail.
                // When validation passes, the dialog is shown and the button stays disabled until
                // a callback re-enables it or the countdown runs out.
                if (autoNewUserHelper != null) {
                    if (userTip == 0) {
                        phone = etPhone.getText().toString().trim();
                        if (codeValidPhone()) {
                            loadingDialog.show();
                            registerGetcode.setEnabled(false);
                            autoNewUserHelper.getAutoCode(country_code, phone, email);
                        }
                    } else if (userTip == 1) {
                        email = etPhone.getText().toString().trim();
                        if (codeValidEmail()) {
                            loadingDialog.show();
                            registerGetcode.setEnabled(false);
                            autoNewUserHelper.getAutoCode(country_code, phone, email);
                        }
                    }
                }

                break;
            case R.id.register_login:
                // Submission does no format check here; it depends on the watchers, which enable
                // the button only when both fields have text. Constants.isChangePassword is set
                // before the request is sent.
                if (autoNewUserHelper != null) {
                    if (userTip == 0) {
                        phone = etPhone.getText().toString().trim();
                    } else if (userTip == 1) {
                        email = etPhone.getText().toString().trim();
                    }
                    loadingDialog.show();
                    registerLogin.setEnabled(false);
                    Constants.isChangePassword = true;
                    autoNewUserHelper.serNewUserBindData(country_code, phone, email, etPwd.getText().toString().trim());
                }

                break;
        }
    }

    /**
     * Sets userName and returns true only for non-empty text without "@" that passes
     * PatternVerify.verifyMobile. Text containing "@" and an invalid number both get the
     * registe_nona toast, while empty text gets info_no_userphone.
     */
    private boolean codeValidPhone() {
        userName = etPhone.getText().toString().trim();
        if (userName != null && userName.contains("@")) { //新邮箱
            ToastUtils.MyToast(getResources().getString(R.string.registe_nona));
            return false;
        } else {
            if (!TextUtils.isEmpty(userName)) {
                if (PatternVerify.verifyMobile(userName.trim())) {
                    return true;
                } else { //手机无效
                    ToastUtils.MyToast(getResources().getString(R.string.registe_nona));
                    return false;
                }
            } else {
                ToastUtils.MyToast(getResources().getString(R.string.info_no_userphone));
                return false;
            }
        }
    }

    /**
     * Sets userName and requires an "@" plus a pass from PatternVerify.verifyEmial. Text without
     * "@", including empty text, gets register_emptyemail; text with "@" that fails the check gets
     * register_email_invalid.
     */
    private boolean codeValidEmail() {
        userName = etPhone.getText().toString().trim();
        if (userName != null && userName.contains("@")) { //邮箱
            if (!TextUtils.isEmpty(userName)) {
                if (PatternVerify.verifyEmial(userName.trim())) {
                    return true;
                } else {
                    ToastUtils.MyToast(getResources().getString(R.string.register_email_invalid));
                    return false;
                }
            } else {
                ToastUtils.MyToast(getResources().getString(R.string.register_emptyemail));
                return false;
            }
        } else {
            ToastUtils.MyToast(getResources().getString(R.string.register_emptyemail));
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with a non-empty "ac" extra is applied. The shown code is read back
        // and its first character dropped, so a label of "+852" sets country_code to "852".
        if (resultCode == 1) {
            if (!TextUtils.isEmpty(data.getStringExtra("ac"))) {
                countryCode.setText(data.getStringExtra("ac"));
                if (language.equals("zh")) {
                    rigsterCountyname.setText(data.getStringExtra("cns_name"));
                } else {
                    rigsterCountyname.setText(data.getStringExtra("ens_name"));
                }
                String str = countryCode.getText().toString();
                country_code = str.substring(1, str.length());
                LogUtil.i("OldUserToNewUser", "onActivityResult  _mCountryCode:" + str);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Re-arms the tap guard that the country-code click cleared.
        Constants.ISCLICK = true;
    }

    private void closePro() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A 60-second countdown that ticks each second and is started only by code 2000 in
     * onSuccGetCode. At 45000 ms remaining the label shows "45s". It cancels itself once the
     * activity is finishing, and onFinish restores the label and re-enables the button.
     */
    private final CountDownTimerUtils countDownTimer = new CountDownTimerUtils(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
                registerGetcode.setText(String.valueOf(millisUntilFinished / 1000) + "s");
            }
            if (isFinishing()) {
                cancel();
            }
        }

        @Override
        public void onFinish() {
            registerGetcode.setEnabled(true);
            registerGetcode.setText(getResources().getString(R.string.rister_getcall));
        }
    };

    /**
     * After dismissing the dialog, code 2000 keeps the button disabled and starts the countdown.
     * Codes 5001 and 5002 re-enable it and show account_ja_reped, and any other code re-enables it
     * and toasts the number. Exceptions are printed rather than rethrown.
     */
    @Override
    public void onSuccGetCode(BaseBean baseBean) {
        try {
            closePro();
            if (baseBean != null) {
                switch (baseBean.getCode()) {
                    case 2000:
                        registerGetcode.setEnabled(false);
                        countDownTimer.start();
                        ToastUtils.MyToastBottom(getString(R.string.code_send));
                        break;
                    case 4000:
                        registerGetcode.setEnabled(true);
                        ToastUtils.MyToast("error code:" + baseBean.getCode());
                        break;
                    case 5001:
                    case 5002:
                        registerGetcode.setEnabled(true); //重新点击获取验证码
                        ToastUtils.MyToastBottom(getString(R.string.account_ja_reped));
                        break;
                    case 6002:
                        registerGetcode.setEnabled(true);
                        ToastUtils.MyToast("error code:" + baseBean.getCode());
                        break;
                    case 6003:
                        registerGetcode.setEnabled(true);
                        ToastUtils.MyToast("error code:" + baseBean.getCode());
                        break;
                    default:
                        registerGetcode.setEnabled(true);
                        ToastUtils.MyToast("error code:" + baseBean.getCode());
                        break;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler serves both requests, so it re-enables both the get-code and submit buttons.
     */
    @Override
    public void onError(String msg) {
        try {
            closePro();
            ToastUtils.MyToast(getString(R.string.net_err));
            registerGetcode.setEnabled(true);
            registerLogin.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On code 2000 the trimmed etPhone text is written to "Info_Login" under "user0" and under
     * Constants.USER_ID plus "phone" or "email". The result is 1001 for phone or 1002 for email,
     * with the identifier in the "newuser" extra, and the stored head image for intentUser is
     * blanked before finishing. Code 5001 re-enables only the get-code button, leaving submit
     * disabled. Code 5002 and every other code re-enable submit.
     */
    @Override
    public void onSuccToNewUser(BaseBean baseBean) {
        try {
            closePro();
            if (baseBean != null) {
                switch (baseBean.getCode()) {
                    case 2000:
                        ToastUtils.MyToastBottom(getString(R.string.account_ja_succ));
                        SharedPreferUtils.writeApply("Info_Login", "user0", etPhone.getText().toString().trim()); //保存账号名
                        if (userTip == 0) { //新手机
                            SharedPreferUtils.writeApply("Info_Login", Constants.USER_ID + "phone", etPhone.getText().toString().trim());
                            // The result reuses the launching intent, with the "newuser" extra
                            // added to it.
                            setResult(1001, getIntent().putExtra("newuser", etPhone.getText().toString().trim()));
                        } else if (userTip == 1) { //新邮箱
                            SharedPreferUtils.writeApply("Info_Login", Constants.USER_ID + "email", etPhone.getText().toString().trim());
                            setResult(1002, getIntent().putExtra("newuser", etPhone.getText().toString().trim()));
                        }
                        SharedPreferUtils.writeApply("Info_Login", intentUser + "head_image", ""); //头像重置
                        finish();
                        break;
                    case 5001:
                        registerGetcode.setEnabled(true); //重新点击获取验证码
                        ToastUtils.MyToastBottom(getString(R.string.login_error_code));
                        break;
                    case 5002:
                        registerLogin.setEnabled(true);
                        ToastUtils.MyToastBottom(getString(R.string.third_code_inputac_error));
                        break;
                    default:
                        registerLogin.setEnabled(true);
                        ToastUtils.MyToast("error code:" + baseBean.getCode());
                        break;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the helper release its own resources once the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (autoNewUserHelper != null) {
            autoNewUserHelper.onDestory();
        }
    }
}
