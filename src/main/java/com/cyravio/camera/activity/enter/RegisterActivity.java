/*
 * Drives account sign-up by phone or email in three server steps: requesting a verification code,
 * validating that code, then setting the password. Clicks route through onClick, which checks
 * input with codeValid and valid and calls the helper objects created in onCreate. Each helper
 * answers through the ValidateView, RegisterNewView and SetPwdView callbacks implemented here. A
 * successful validation chains straight into the password request, and only a successful password
 * reply saves the credentials and opens the success screen. The loading dialog, the shared
 * Constants.ISCLICK guard and the userName, verifyCode and password fields carry state between
 * steps, and each outcome is reported to PointRegisterHelper with the timestamps gathered along
 * the way.
 */
package com.cyravio.camera.activity.enter;

import android.content.Intent;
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

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyravio.camera.R;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.PointRegisterHelper;
import com.cyravio.camera.presenter.RegisterNewHelper;
import com.cyravio.camera.presenter.SetPwdHelper;
import com.cyravio.camera.presenter.ValidateHelper;
import com.cyravio.camera.presenter.viewinface.RegisterNewView;
import com.cyravio.camera.presenter.viewinface.SetPwdView;
import com.cyravio.camera.presenter.viewinface.ValidateView;
import com.cyravio.camera.utils.CodeProperties;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.CountDownTimerUtils;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.PatternVerify;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.StatusBarUtil;
import com.cyravio.camera.utils.StatusUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.utils.Validate;
import com.cyravio.camera.views.LoadingDialog;

import java.util.Locale;

/**
 * 注册界面
 */
public class RegisterActivity extends AppCompatActivity implements ValidateView , RegisterNewView, SetPwdView {
    /**
     * Dialing code sent with every request; onCreate replaces it with the saved login code and
     * onActivityResult with the picked one.
     */
    private String _mCountryCode = "86"; //默认是中国+86
    /**
     * Helpers for the three server steps: registerNewHelper requests the code, validateHelper
     * checks it and setPwdHelper stores the password. All are created in onCreate and released in
     * onDestroy.
     */
    private ValidateHelper validateHelper;
    private RegisterNewHelper registerNewHelper;

    /**
     * Whether the terms box is ticked. It starts true, and a false value blocks the register
     * click.
     */
    private boolean isCheck = true;
    /**
     * Show-password toggles for the two password fields; false means the text is masked.
     */
    private boolean isEye1 = false, isEye2 =false;
    private SetPwdHelper setPwdHelper;
    @BindView(R.id.et_phone)
    EditText etPhone;    //手机号,邮箱
    @BindView(R.id.et_pwd)
    EditText etPwd;   //验证码
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Trimmed phone or email, read by codeValid and by the register click, then reused by the
     * callbacks for setPwd, the reports and the saved login.
     */
    String userName;
    /**
     * Code entered by the user, kept so the set-password step sends the same value that passed
     * validation.
     */
    String verifyCode;

    /**
     * Shown while a request runs and closed through closePro in every callback except
     * onValidateSuc.
     */
    private LoadingDialog loadingDialog;
    /**
     * Recomputed by codeValid from whether the account text contains '@'. It decides whether
     * userName goes in the phone or the email argument slot; the register click does not recompute
     * it, so it keeps the value from the last code request.
     */
    private boolean isMobileRegister = true;
    private static final String TAG = RegisterActivity.class.getSimpleName();
    @BindView(R.id.register_getcode)
    TextView registerGetcode;
    @BindView(R.id.register_login)
    Button registerLogin;
    @BindView(R.id.rest_pwds_1)
    EditText restPwds1;
    @BindView(R.id.rest_pwds_2)
    EditText restPwds_2;
    @BindView(R.id.register_check)
    ImageView registerCheck;
    @BindView(R.id.terms_privacy)
    TextView termsPrivacy;
    @BindView(R.id.reg_clear)
    ImageView regClear;
    @BindView(R.id.rigster_countyname)
    TextView rigsterCountyname;
    @BindView(R.id.country_code)
    TextView countryCodeText;
    @BindView(R.id.activity_register)
    LinearLayout activityRegister;
    @BindView(R.id.show_pwd_hint_1)
    ImageView showPwd1;
    @BindView(R.id.show_pwd_hint_2)
    ImageView showPwd2;
    @BindView(R.id.activity_base_title_rl)
    RelativeLayout activityBaseTitleRl;

    /**
     * Receives one report per step outcome; it is assigned only in onCreate.
     */
    private PointRegisterHelper pointRegisterHelper;
    private String password;
    private int clickVcodeNum = 0;  //规则内时点击获取验证码次数
    /**
     * Set from the code-request reply, true only when its code is 2000, and passed on in the
     * report.
     */
    boolean isCodeReponse;
    /**
     * Time the screen was created, sent with every report. The timestamps below are taken as
     * follows: getVcodeTime on the code request, inputVCodeTime when the code field reaches six
     * characters, and registerTime on the register click.
     */
    private long clickTime;
    long getVcodeTime, inputVCodeTime, registerTime;
    /**
     * Default locale language; 'zh' selects Chinese country names and the zh_CN request locale,
     * and anything else selects English names and en_US.
     */
    String language;
    //=========验证码获取后的倒计时===========
    private final CountDownTimerUtils countDownTimer = new CountDownTimerUtils(60000, 1000) {
        // Shows whole seconds left, for example 42000 ms becomes '42s'. Once the activity is
        // finishing, the label is no longer updated and the timer is cancelled.
        @Override
        public void onTick(long millisUntilFinished) {

            if(!isFinishing()){
                registerGetcode.setText((millisUntilFinished / 1000) + "s");
            }
            if(isFinishing()){
                cancel();
            }
        }

        // Re-enables the code button and restores its label when the 60000 ms run, ticking every
        // 1000 ms, ends.
        @Override
        public void onFinish() {
            registerGetcode.setEnabled(true);
            registerGetcode.setText(getResources().getString(R.string.rister_getcall));
        }
    };

    //    ===============与按键有关的动作代码===================================
    @OnClick({R.id.code_ll, R.id.iv_back, R.id.reg_clear, R.id.register_check, R.id.register_getcode, R.id.register_login,
            R.id.show_pwd_hint_1,R.id.show_pwd_hint_2,R.id.terms_privacy, 2131296716,})
    public void onClick(View view) {
        // Dispatches every bound click. Country picking and code requests share the global
        // Constants.ISCLICK flag, so a second tap cannot launch twice; the flag is cleared here
        // and set back by the code-request callbacks and by onStop.
        switch (view.getId()) {
            case R.id.code_ll:
                if (Constants.ISCLICK){
                    Constants.ISCLICK=false;
                    Intent intent = new Intent(this, CountryCodeActivity.class);
                    intent.putExtra("intype",2);
                    // onActivityResult reads only the result code, not this request code 1.
                    startActivityForResult(intent,1);
                }
                break;

            case R.id.iv_back:  //返回
                finish();
                break;
            case R.id.reg_clear:
                etPhone.setText("");
                break;
            case R.id.register_check:
                // The checkbox state lives in the view tag. Any tag other than 'on', including
                // none, counts as unchecked and switches to on.
                String tag = (String) registerCheck.getTag();
                if ("on".equals(tag)) {
                    isCheck = false;
                    registerCheck.setTag("off");
                    registerCheck.setImageResource(R.mipmap.login_btn_check);
                } else {
                    isCheck = true;
                    registerCheck.setTag("on");
                    registerCheck.setImageResource(R.mipmap.login_btn_check_pre);
                }
                break;
            case R.id.register_getcode:
                // codeValid must pass first, so an invalid number or email only shows its toast
                // and no request is sent. The button then stays disabled until a code-request
                // callback re-enables it.
                if (codeValid() && Constants.ISCLICK){
                    Constants.ISCLICK=false;
                    loadingDialog.show();
                    registerGetcode.setEnabled(false);
                    clickVcodeNum ++;
                    getVcodeTime = System.currentTimeMillis();
                    // Only the locale tag differs between the outer branches. Phone accounts pass
                    // userName as the second argument with type 'sms', and email accounts pass it
                    // as the third with type 'email'.
                    if (language.equals("zh")){
                        if (isMobileRegister) {
                            registerNewHelper.getNewCode(_mCountryCode,userName,null,"zh_CN","sms");
                        } else {
                            registerNewHelper.getNewCode(_mCountryCode,null,userName,"zh_CN","email");
                        }
                    }else{
                        if (isMobileRegister) {
                            registerNewHelper.getNewCode(_mCountryCode,userName,null,"en_US","sms");
                        } else {
                            registerNewHelper.getNewCode(_mCountryCode,null,userName,"en_US","email");
                        }
                    }
                }
                break;
            case R.id.register_login:
                // Registration needs the terms ticked, a verification code longer than five
                // trimmed characters, and passwords that pass valid(). These are checked in that
                // order, so only the first failing rule is toasted.
                if (!isCheck) {
                    ToastUtils.MyToastBottom(getString(R.string.enter_to_agree));
                    return;
                }
                userName = etPhone.getText().toString().trim();
                if (5< (etPwd.getText().toString().trim().length())){

                }else{
                    ToastUtils.MyToastBottom(getString(R.string.enter_code));
                    return;
                }
                if (valid()) {
                    loadingDialog.show();
                    verifyCode = etPwd.getText().toString().trim();
                    registerTime = System.currentTimeMillis();
                    // Phone and email go in different argument slots. The answer arrives in
                    // onValidateSuc or onValidateFailed.
                    if (isMobileRegister) {
                        validateHelper.regiterUser(null,userName, verifyCode);
                    } else {
                        validateHelper.regiterUser(userName,null, verifyCode);
                    }
                    registerLogin.setEnabled(false);
                }
                break;
            case R.id.show_pwd_hint_1:
                // Flips between masked and plain text and swaps the eye icon. The cursor is then
                // moved to the end, since changing the transformation method can move it.
                if (isEye1) {
                    isEye1 = false;
                    showPwd1.setBackgroundResource(R.mipmap.login_icon_close);
                    restPwds1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                 } else {
                    isEye1 = true;
                    showPwd1.setBackgroundResource(R.mipmap.login_icon_open);
                    restPwds1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                 }
                restPwds1.setSelection(restPwds1.getText().toString().length());
                break;
            case R.id.show_pwd_hint_2:
                // Same toggle for the confirmation field, using its own flag isEye2.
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
            case R.id.terms_privacy:
                // Constants.isAbout blocks a second terms screen until onStop clears it.
                if (!Constants.isAbout){
                    Constants.isAbout = true;
                    startActivity(new Intent(this, TermsPrivacyActivity.class));
                }
                break;

        }
    }

    @Override
    protected void onStop() {
        // Resets both global click guards to their open state whenever the screen leaves view, so
        // a guard left closed cannot lock the buttons when the user returns.
        super.onStop();
        Constants.isAbout = false;
        Constants.ISCLICK = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with a non-empty 'ac' extra is used. The shown code is read back from
        // the TextView and its first character dropped, so a displayed '+852' becomes '852'.
        if(resultCode == 1 && !TextUtils.isEmpty(data.getStringExtra("ac")) ){
            countryCodeText.setText(data.getStringExtra("ac"));
            if (language.equals("zh")){
                rigsterCountyname.setText(data.getStringExtra("cns_name"));
            }else {
                rigsterCountyname.setText(data.getStringExtra("ens_name"));
            }
            String mCountryCode = countryCodeText.getText().toString();
            _mCountryCode = mCountryCode.substring(1,mCountryCode.length());
            LogUtil.i("Register","_mCountryCode:" + mCountryCode);
        }
    }

    private boolean codeValid() {
        // Reads and trims the account text into userName, treats it as email when it contains '@'
        // and as phone otherwise, and checks it with PatternVerify. Returns true only when the
        // matching pattern accepts it. An empty field and a rejected value each toast their own
        // message and return false, the latter through the final return.
        userName = etPhone.getText().toString().trim();
        isMobileRegister = true;
        if (userName != null && userName.contains("@")) {
            isMobileRegister = false;
        }
        //判断手机号是否合法
        if (isMobileRegister) {

            if (!TextUtils.isEmpty(userName)) {
                if (PatternVerify.verifyMobile(userName.trim())) {
                    return true;
                } else {
                    ToastUtils.MyToast(getResources().getString(R.string.registe_nona));
                }
            } else {
                ToastUtils.MyToast(getResources().getString(R.string.register_phoneempty));
                return false;
            }
        } else { //if userName is the email

            if (!TextUtils.isEmpty(userName)) {
                if (PatternVerify.verifyEmial(userName.trim())) {
                    return true;
                } else {
                    ToastUtils.MyToast(getResources().getString(R.string.register_email_invalid));
                }
            } else {
                ToastUtils.MyToast(getResources().getString(R.string.register_emptyemail));
                return false;
            }
        }
        return false;
    }

    //判断密码是否由数字和字母组成,两次密码一致
    private boolean valid() {
        // Both fields are trimmed before comparison, so surrounding spaces are ignored. The first
        // must pass Validate.isNumAndChar and the second must equal it; only then is it stored in
        // password, which the set-password step and the saved login read later.
        String psd1 = restPwds1.getText().toString().trim();
        String psd2 = restPwds_2.getText().toString().trim();
        if (!Validate.isNumAndChar(psd1)){ //密码为数字和字母组成√
            ToastUtils.MyToast(getResources().getString(R.string.set_request));
        }else if (psd1.equals(psd2)){  //两次密码一致√
            password = psd1;
            return true;
        }else {
            ToastUtils.MyToast(getResources().getString(R.string.set_noequals));
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Helpers are released, and the dialog is dismissed and set to null; closePro checks for
        // that null.
        super.onDestroy();
        if (validateHelper != null) {
            validateHelper.onDestory();
        }
        if (registerNewHelper != null){
            registerNewHelper.onDestory();
        }
        if (setPwdHelper != null){
           setPwdHelper.onDestory();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    // ====================与按键有关的动作代码========================================
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and still hands the event to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {   //点击物理Back键
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    //======================验证结果返回==========================
    @Override
    public void onValidateSuc(BaseBean baseBean) {
        // Validation success does not close the loading dialog. It sends the same account, the
        // password from valid(), the current dialing code and verifyCode to setPwdHelper, and the
        // dialog stays open until onSetPwdSucc or onSetPwdError.
        if (setPwdHelper != null){
            if (isMobileRegister) {
                setPwdHelper.setPwd(null,userName, password, _mCountryCode, verifyCode);
            } else {
                setPwdHelper.setPwd(userName,null, password, _mCountryCode, verifyCode);
            }
        }
    }

    @Override
    public void onValidateFailed(String msg) {
        // A null message falls back to the generic network text. The report uses 5000 as its code
        // value and stage 2, which all registration-step reports share.
        Log.i(TAG, "== onCaptchaError ==" + msg);
        closePro();
        ToastUtils.MyToast(msg == null?getResources().getString(R.string.net_noperfect):msg);
        registerLogin.setEnabled(true);
        if (pointRegisterHelper != null) {
            pointRegisterHelper.setPointRigsterData(userName, getString(R.string.app_name), false, 5000, clickTime, SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "CN"), getVcodeTime, clickVcodeNum, inputVCodeTime, registerTime, System.currentTimeMillis(), 2);
        }
    }

    /**
     * ***************新注册接口回调**********************************
     */
    @Override
    public void NewRegisterSucc(BaseBean baseBean) {
        // Callback for the code request. The click guard is reopened first so a new request is
        // possible whatever the reply.
        Constants.ISCLICK =true;
        closePro();
        if (baseBean != null) {
            if (pointRegisterHelper != null) {
                //手机或者邮箱
                if (baseBean.getCode() == 2000) {
                    isCodeReponse = true;
                } else {
                    isCodeReponse = false;
                }
                // Stage 1 marks code-request reports, so the input, register and end timestamps
                // are sent as zero.
                pointRegisterHelper.setPointRigsterData(userName, getString(R.string.app_name), isCodeReponse, baseBean.getCode(), clickTime, SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "CN"), getVcodeTime, clickVcodeNum, 0l, 0l, 0l, 1);
            }
            // 2000 means the code was sent: the button stays disabled and the countdown starts.
            // Every other value re-enables the button with a matching message, and unknown codes
            // fall back to the generic network text.
            switch (baseBean.getCode()) {
                case 2000:
                    registerGetcode.setEnabled(false);
                    countDownTimer.start();   //开始倒计时
                    ToastUtils.MyToastBottom(getString(R.string.code_send));
                    break;
                case 6001:
                    registerGetcode.setEnabled(true);
                    ToastUtils.MyToastBottom(getString(R.string.rigster_smsfail));
                    break;
                case 6002:
                    registerGetcode.setEnabled(true);
                    ToastUtils.MyToastBottom(getString(R.string.rigster_emailfail));
                    break;
                case 5002:
                    registerGetcode.setEnabled(true);
                    ToastUtils.MyToastBottom(getString(R.string.email_has_been_used));
                    break;
                case 5003:
                    registerGetcode.setEnabled(true);
                    ToastUtils.MyToastBottom(getString(R.string.phone_has_been_used));
                    break;
                default:
                    registerGetcode.setEnabled(true);
                    ToastUtils.MyToastBottom(getResources().getString(R.string.net_noperfect));
                    break;
            }
        }
    }

    @Override
    public void NewRegisterError(String msg) {
        // Transport failure of the code request: the guard is reopened, -1 is reported as the
        // code, and the code button becomes usable again.
        Constants.ISCLICK =true;
        closePro();
        if (pointRegisterHelper != null) {
            pointRegisterHelper.setPointRigsterData(userName, getString(R.string.app_name), false, -1, clickTime, SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "CN"), getVcodeTime, clickVcodeNum, 0l, 0l, 0l, 1);
        }
        registerGetcode.setEnabled(true);
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    /**
     * ****设置密码接口回调**start**********************
     * @param response
     */
    @Override
    public void onSetPwdSucc(BaseBean response) {
        // Final step. Code 2000 reports success, saves the account and password under 'Info_Login'
        // as user0 and pwd0, and moves to the success screen. Any other code is reported as a
        // failure and turned into text by CodeProperties.getErrorStr. The register button is
        // re-enabled in both cases.
        closePro();
        registerLogin.setEnabled(true);
        if (response != null) {
            if (response.getCode() == 2000) {
                if (pointRegisterHelper != null) {
                    pointRegisterHelper.setPointRigsterData(userName, getString(R.string.app_name), true, response.getCode(), clickTime, SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "CN"), getVcodeTime, clickVcodeNum, inputVCodeTime, registerTime, System.currentTimeMillis(), 2);
                }
                ToastUtils.MyToast(getResources().getString(R.string.set_succ));
                SharedPreferUtils.write("Info_Login", "user0", userName);
                SharedPreferUtils.write("Info_Login", "pwd0", password);
                goSucc();
            } else {
                if (pointRegisterHelper != null) {
                    pointRegisterHelper.setPointRigsterData(userName, getString(R.string.app_name), false, response.getCode(), clickTime, SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "CN"), getVcodeTime, clickVcodeNum, inputVCodeTime, registerTime, System.currentTimeMillis(), 2);
                }
                ToastUtils.MyToast(CodeProperties.getErrorStr(this, response.getCode()));
            }
        }
    }

    private void goSucc() {
        // Opens the success screen flagged as a registration and finishes this one, so Back does
        // not return to the form.
        LogUtil.i(TAG, "-- goSucc --");
        Intent intent = new Intent(this, UserSuccActivity.class);
        intent.putExtra("isRegister",true);
        startActivity(intent);
        RegisterActivity.this.finish();
    }

    @Override
    public void onSetPwdError(String msg) {
        // Network failure of the password step, reported with code -1 and stage 2, after which the
        // register button is usable again.
        closePro();
        if (pointRegisterHelper != null) {
            pointRegisterHelper.setPointRigsterData(userName, getString(R.string.app_name), false, -1, clickTime, SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "CN"), getVcodeTime, clickVcodeNum, inputVCodeTime, registerTime, System.currentTimeMillis(), 2);
        }
        ToastUtils.MyToast(getResources().getString(R.string.net_noperfect));
        registerLogin.setEnabled(true);
    }

    /**
     * 关闭dialog
     */
    private void closePro(){
        // Null check needed because onDestroy sets loadingDialog to null.
        if(loadingDialog!=null)loadingDialog.dismiss();
    }
    /**
     * *****设置密码接口回调****end*********************
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the views, creates the presenter helpers with this activity as their callback
        // target, and sets a 30 * 1000 = 30000 ms dialog timeout. The dialing code and country
        // name start from the values saved for login, defaulting to '86' and China in the locale's
        // language.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this,true);
        StatusBarUtil.setPaddingSmart(this,activityBaseTitleRl);
        validateHelper = new ValidateHelper(this);
        registerNewHelper = new RegisterNewHelper(this);
        setPwdHelper = new SetPwdHelper(this);
        pointRegisterHelper = new PointRegisterHelper();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.style_blue_2_color);
        loadingDialog.setTimeOut(30 * 1000);
        language = Locale.getDefault().getLanguage();
        String loginActivityCode = SharedPreferUtils.read(Constants.LOGINFILENAME, "loginac", "86");
        LogUtil.i("logincode","register:::"+loginActivityCode);
        if (language.equals("zh")){
            String loginActCnName = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincnname", "中国");
            rigsterCountyname.setText(loginActCnName);
        }else {
            String loginActEnName = SharedPreferUtils.read(Constants.LOGINFILENAME, "loginenname", "China");
            rigsterCountyname.setText(loginActEnName);
        }
        _mCountryCode = loginActivityCode;
        // Shows the clear icon only while the account field holds non-blank text.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etPhone.getText().toString().trim().length()>0){
                    regClear.setVisibility(View.VISIBLE);
                }else {
                    regClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The register button is enabled only while the confirmation password has more than five
        // trimmed characters; for example, 'abc12' keeps it disabled and 'abc123' enables it.
        // Other steps also toggle it.
        restPwds_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (restPwds_2.getText().toString().trim().length()>5){
                    registerLogin.setEnabled(true);
                    registerLogin.setBackgroundResource(R.mipmap.btn_normal);
                }else {
                    registerLogin.setEnabled(false);
                    registerLogin.setBackgroundResource(R.mipmap.btn_cannot);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Start time sent with every report.
        clickTime = System.currentTimeMillis();
        // Records inputVCodeTime each time the trimmed code reaches exactly six characters, so the
        // last such moment is the one reported.
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etPwd.getText().toString().trim().length()==6){
                    inputVCodeTime = System.currentTimeMillis();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // A phone number passed in by the opening screen pre-fills the account field, which also
        // triggers the clear-icon watcher registered above.
        String userPhone = getIntent().getStringExtra("userPhone");
        if (userPhone != null && !"".equals(userPhone)){
            etPhone.setText(userPhone);
        }
    }
}
