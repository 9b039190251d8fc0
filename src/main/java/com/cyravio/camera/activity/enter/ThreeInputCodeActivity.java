/*
 * Runs the screen where a third-party account user enters a verification code sent to their phone
 * or email, with a 60-second countdown that keeps the resend link disabled. Tapping resend passes
 * the user to threeMNuserIsRegistHelper, and onSucc(ThirdUserIsRistedBean) then restarts the
 * countdown or re-enables the link. Tapping confirm either forwards the code to
 * ThreeInputpwdActivity (user_type 1) or sends it to threeBindMnUserHelper. A 2000 result in
 * onSucc(BaseBean) starts threeLoginbyCodeHelper, and onSuccLoginData stores the tokens in
 * Constants and the "Info_Login" preferences, calls MNJni.Login on a background thread and opens
 * HomeActivity. loadingDialog stays visible across this bind-then-login chain.
 */
package com.cyravio.camera.activity.enter;

import MNSDK.MNJni;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.threelogin.bean.ThirdLoginBean;
import com.cyravio.camera.presenter.threelogin.bean.ThirdUserIsRistedBean;
import com.cyravio.camera.presenter.threelogin.helper.ThreeBindMnUserHelper;
import com.cyravio.camera.presenter.threelogin.helper.ThreeLoginbyCodeHelper;
import com.cyravio.camera.presenter.threelogin.helper.ThreeMNuserIsRegistHelper;
import com.cyravio.camera.presenter.threelogin.viewinface.ThirdMNBindUserCallBack;
import com.cyravio.camera.presenter.threelogin.viewinface.ThirdMNLoginCallBack;
import com.cyravio.camera.presenter.threelogin.viewinface.ThirdMNUserCallBack;
import com.cyravio.camera.push.HuaWeiPushClickManager;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.CountDownTimerUtils;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;

/**
 * The helpers are built with this as their argument, so results come back through the onSucc,
 * onSuccLoginData and error methods below.
 */
public class ThreeInputCodeActivity extends BaseActivity implements ThirdMNBindUserCallBack, ThirdMNLoginCallBack, ThirdMNUserCallBack {


    @BindView(R.id.input_number)
    TextView inputNumber;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.register_getcode)
    TextView registerGetcode;
    @BindView(R.id.register_loginbind)
    Button registerLoginbind;


    /**
     * Phone number or email shown on screen; whether it contains "@" decides which helper argument
     * slot it fills.
     */
    String user;

    private LoadingDialog loadingDialog;

    /**
     * Read from the "_mCountryCode" extra, but forwarded to ThreeInputpwdActivity under the key
     * "mCountryCode".
     */
    String mCountryCode;

    private ThreeMNuserIsRegistHelper threeMNuserIsRegistHelper;
    /**
     * Only 1 is special-cased, sending the code on to ThreeInputpwdActivity; a missing extra
     * defaults to 0, which takes the bind path.
     */
    private int user_type;

    /**
     * Passed to both helpers; a value of "WeChat" also selects which already-bound message a 3003
     * result shows.
     */
    String third_party_type;

    ThreeBindMnUserHelper threeBindMnUserHelper;
    ThreeLoginbyCodeHelper threeLoginbyCodeHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTvTitle(getString(R.string.third_code_inputpwd));
        // Registers this screen on the shared activity stack, the same stack that other screens
        // are closed through after a successful login.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        setView(R.layout.activity_three_input_code);
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length is taken after trimming, so at least two non-space characters are
                // needed: "52" enables the button, while "5" or " 5 " disables it.
                if (etPwd.getText().toString().trim().length() > 1) {
                    registerLoginbind.setEnabled(true);
                    registerLoginbind.setBackgroundResource(R.mipmap.btn_normal);
                } else {
                    registerLoginbind.setEnabled(false);
                    registerLoginbind.setBackgroundResource(R.mipmap.btn_cannot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        user_type = getIntent().getIntExtra("user_type", 0);
        third_party_type = getIntent().getStringExtra("third_party_type");
        mCountryCode = getIntent().getStringExtra("_mCountryCode");
        user = getIntent().getStringExtra("user");

        threeBindMnUserHelper = new ThreeBindMnUserHelper(this);
        threeLoginbyCodeHelper = new ThreeLoginbyCodeHelper(this);
        loadingDialog = new LoadingDialog(this);
        // countDownTimer is a field initializer, so it already exists here; starting it on open
        // means resend stays locked for the first 60 seconds.
        countDownTimer.start();

        registerGetcode.setEnabled(false);
        threeMNuserIsRegistHelper = new ThreeMNuserIsRegistHelper(this);


        inputNumber.setText(user);

    }


    //60秒倒计时
    private final CountDownTimerUtils countDownTimer = new CountDownTimerUtils(60 * 1000, 1 * 1000) {
        // 参数依次为总时长,和计时的时间间隔

        @Override
        public void onTick(long millisUntilFinished) {
            // Once the activity is finishing, the label is left alone and the timer cancels
            // itself; onDestroy does not cancel it.
            if (!isFinishing()) {
                registerGetcode.setText((millisUntilFinished / 1000) + "s");
            }
            if (isFinishing()) {
                cancel();
            }
        }

        @Override
        public void onFinish() {
            // Only the finished countdown or a failed resend request re-enables the link.
            registerGetcode.setEnabled(true);
            registerGetcode.setText(getResources().getString(R.string.rister_getcall));
        }
    };

    @OnClick({R.id.register_getcode, R.id.register_loginbind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_getcode:
                // The link is disabled before the request so that repeated taps cannot send
                // duplicate requests; it is enabled again only on a non-2000 result or a network
                // error.
                registerGetcode.setEnabled(false);
                loadingDialog.show();
                if (!user.contains("@")) {
                    if (threeMNuserIsRegistHelper != null) {
                        threeMNuserIsRegistHelper.getMNUserisRegisterdData(mCountryCode, Constants.system_language,
                                null, user);
                    }

                } else {
                    if (threeMNuserIsRegistHelper != null) {
                        threeMNuserIsRegistHelper.getMNUserisRegisterdData(mCountryCode, Constants.system_language,
                                user, null);
                    }
                }
                break;
            case R.id.register_loginbind:
                if (user_type == 1) {
                    // Constants.ISCLICK is a global one-shot guard: the first tap clears it and
                    // onStop sets it again, so extra taps before leaving open nothing.
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        Intent intent = new Intent(ThreeInputCodeActivity.this, ThreeInputpwdActivity.class);
                        intent.putExtra("activecode", etPwd.getText().toString().trim());
                        intent.putExtra("mCountryCode", mCountryCode);
                        intent.putExtra("user", user);
                        intent.putExtra("third_party_type", third_party_type);
                        startActivity(intent);
                    }
                } else {
                    // This dialog is dismissed only by an error-code branch, an error callback, or
                    // the end of the login chain.
                    loadingDialog.show();
                    // An email fills the fourth argument and a phone number the fifth; the last
                    // two are always null here.
                    if (user.contains("@")) {
                        if (threeBindMnUserHelper != null) {
                            threeBindMnUserHelper.setThridBindMnUser(third_party_type, etPwd.getText().toString().trim(), mCountryCode,
                                    user,
                                    null, null, null);
                        }
                    } else {
                        if (threeBindMnUserHelper != null) {
                            threeBindMnUserHelper.setThridBindMnUser(third_party_type, etPwd.getText().toString().trim(), mCountryCode,
                                    null,
                                    user, null, null);

                        }
                    }

                }
                break;
        }
    }


    @Override
    public void onSucc(BaseBean baseBeanModel) {
        // A null bean leaves the loading dialog showing.
        if (baseBeanModel != null) {
            int code = baseBeanModel.getCode();
            // On 2000 the dialog stays up while the login request runs, sending only
            // third_party_type.
            if (code == 2000) {
                if (threeLoginbyCodeHelper != null) {
                    threeLoginbyCodeHelper.getMNUserbyCodeData(third_party_type);
                }
            } else {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (code == 5000) {//验证码错了
                    ToastUtils.MyToastBottom(getString(R.string.securitycode_Error));
                } else if (code == 3003) {
                    if ("WeChat".equals(third_party_type)) {
                        ToastUtils.MyToastBottom(getString(R.string.third_code_isbinded));
                    } else {
                        ToastUtils.MyToastBottom(getString(R.string.third_code_isbinded_qq));
                    }
                } else if (code == 5005) {
                    //将未注销账号的账号发送至指定客户端操作页面进行账号的注销或者重新登录
                    Intent intent = new Intent(ThreeInputCodeActivity.this, ClientCheckActivity.class);
                    intent.putExtra("user0", user);
                    startActivity(intent);
                    // For 5005 the user is handed to ClientCheckActivity as "user0", and this
                    // screen closes.
                    finish();
                } else {
                    // Any other code is shown raw, for example "error4001".
                    ToastUtils.MyToastBottom("error" + baseBeanModel.getCode());
                }

                LogUtil.i("ThreeInputCodeActivity", "error code" + baseBeanModel.getCode());
            }

        }
    }

    @Override
    public void onSuccLoginData(ThirdLoginBean thirdLoginBean) {
        if (thirdLoginBean != null) {
            int code = thirdLoginBean.getCode();
            switch (code) {
                case 2000:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        // The field is nulled, so later handlers skip dismissing it, and the
                        // default branch of a later call skips its toast.
                        loadingDialog = null;
                    }
                    ThirdLoginBean.DataBean loginData = thirdLoginBean.getData();
                    // The local names are crossed: idm_token holds the access token and token
                    // holds the idm token, and each is stored under its matching Constants field
                    // and preference key.
                    String idm_token = loginData.getAccess_token();
                    String token = loginData.getIdm_token();
                    String refresh_code = loginData.getRefresh_code();
                    String ur_id = loginData.getUser_id();
                    Constants.access_token = idm_token;
                    Constants.idm_token = token;
                    Constants.USER_ID = ur_id;
                    Constants.userid = ur_id;
                    Constants.userName = user;
                    // MNJni.Login runs off the main thread, using the saved "logincounty" (default
                    // Constants.SEVERDOMAIN) and "logincode" (default "US") values.
                    new Thread(() -> {
                        String info = Constants.USER_ID +" | "+SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN)+" | "+SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US");
                        LogUtil.WriteLog(ThreeInputCodeActivity.class.getSimpleName(),"","........ 自动登陆成功  MNJni.Login:"+info);
                        MNJni.Login(Constants.USER_ID, Constants.idm_token,
                                SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN),
                                SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));
                    }).start();
                    // commit() writes the preferences synchronously, so they are saved before
                    // HomeActivity starts; refresh_id and pwd0 are stored as empty strings.
                    SharedPreferences.Editor sharedPreferences = SharedPreferUtils.getEditor("Info_Login");
                    sharedPreferences.putString("idm_token", token);
                    sharedPreferences.putString("access_token", idm_token);
                    sharedPreferences.putString("user_id", ur_id);
                    sharedPreferences.putString("USER_ID", ur_id);
                    sharedPreferences.putString("refresh_id", "");
                    sharedPreferences.putString("refresh_code", refresh_code);
                    sharedPreferences.putString("user0", user);
                    sharedPreferences.putString("pwd0", "");
                    sharedPreferences.commit();

                    HuaWeiPushClickManager.getInstance().notAotulogin();

                    Intent intent0 = new Intent(ThreeInputCodeActivity.this,
                            HomeActivity.class);
                    startActivity(intent0);
                    // Asks the activity stack to close the account-entry and login screens beneath
                    // this one before it finishes itself.
                    BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(ThreeInputAccountActivity.class.getName());
                    BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(LoginActivity.class.getName());
                    finish();
                    break;
                // Same hand-off as the 5005 case in onSucc(BaseBean), but this one also sets
                // Constants.userName.
                case 5005:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    //将未注销账号的账号发送至指定客户端操作页面进行账号的注销或者重新登录
                    Intent intent = new Intent(ThreeInputCodeActivity.this, ClientCheckActivity.class);
                    Constants.userName = user;
                    intent.putExtra("user0", user);
                    startActivity(intent);
                    finish();
                    break;
                default:
                    // The error toast appears only while the dialog reference is still set.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        ToastUtils.MyToastBottom("error" + code);
                    }
                    LogUtil.i("ThreeInputCodeActivity", "onSuccLoginData default code==>" + code);
                    break;
            }

        }

    }

    @Override
    public void onErrorLoginData(String error) {
        // Any exception from dismissing or showing the toast is printed and swallowed.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.net_err));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSucc(ThirdUserIsRistedBean baseBeanModel) {
        // The dialog is dismissed before the code is checked, so it closes even when the bean is
        // null.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (baseBeanModel != null) {
            int code = baseBeanModel.getCode();
            // On 2000 the link stays disabled from onClick and the countdown restarts; any other
            // code re-enables it at once.
            if (code == 2000) {
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
            } else {
                registerGetcode.setEnabled(true);
                LogUtil.i("ThreeInputCodeActivity", "errorcode" + code);
            }
        }
    }


    @Override
    public void onError(String error) {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                // The resend link is re-enabled only when the dialog reference still exists.
                registerGetcode.setEnabled(true);
            }
            ToastUtils.MyToastBottom(getString(R.string.net_err));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Resetting the global guard here lets the confirm button navigate again after the user
        // comes back.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing the dialog here keeps it from outliving the activity's window; the login and
        // registration helpers get their onDestory call.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (threeLoginbyCodeHelper != null) {
            threeLoginbyCodeHelper.onDestory();
        }
        if (threeMNuserIsRegistHelper != null) {
            threeMNuserIsRegistHelper.onDestory();
        }
    }

}
