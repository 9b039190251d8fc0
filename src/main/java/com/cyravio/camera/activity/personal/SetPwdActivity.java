/*
 * Lets a user who arrives with a user name and a verification code choose a password, sends it to
 * the server and then moves on to login. The extras read in initIntent decide whether the user
 * name goes into the first or the second argument of SetPwdHelper.setPwd. valid() must pass before
 * the request, because it is what stores the password field. The answer comes back through
 * onSetPwdSucc or onSetPwdError, which close the progress HUD; a 2000 code saves the name and
 * password to the Info_Login preferences and opens LoginActivity. The text watchers and eye icons
 * only shape the two input fields.
 */
package com.cyravio.camera.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.enter.LoginActivity;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.SetPwdHelper;
import com.cyravio.camera.presenter.viewinface.SetPwdView;
import com.cyravio.camera.utils.CodeProperties;
import com.cyravio.camera.utils.StatusBarUtil;
import com.cyravio.camera.utils.StatusUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.utils.Validate;
import com.cyravio.camera.widget.progress.ZProgressHUD;

public class SetPwdActivity extends Activity implements SetPwdView {

    private static final String TAG = SetPwdActivity.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.repwd)
    EditText repwd;
    @BindView(R.id.sub)
    Button sub;
    @BindView(R.id.activity_set_pwd)
    LinearLayout activitySetPwd;
    @BindView(R.id.login_pwd_hint)
    ImageView loginPwdHint;
    @BindView(R.id.login_confirm_pwd_hint)
    ImageView loginConfirmPwdHint;
    @BindView(R.id.setpwd_top)
    RelativeLayout setpwdTop;
    /**
     * These record whether each field currently shows its text in clear. The eye icons flip them
     * together with the field's transformation method.
     */
    private boolean isEye = false;
    private boolean isConfirmEye = false;

    private String username;
    private String verifyCode;
    private boolean isMobileRegister;
    private SetPwdHelper setPwdHelper;
    private String password;
    private String countryCode;
    private ZProgressHUD progressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this,true);
        StatusBarUtil.setPaddingSmart(this, setpwdTop);//自动处理
        // Added to the application's activity stack here and removed in onDestroy, so the two
        // calls stay paired.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        initIntent();
        progressHUD = ZProgressHUD.getInstance(this);
        progressHUD.setMessage(getString(R.string.task_load));
        progressHUD.setSpinnerType(2);
        //监听输入框
        pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit is enabled only while both fields are non-empty. Checking both fields
                // here means an edit in either one re-evaluates the pair.
                if ((pwd.getText().toString().length() > 0) && repwd.getText().toString().length() > 0) {
                    sub.setEnabled(true);
                    sub.setBackgroundResource(R.mipmap.login_btn_clickable);
                } else {
                    sub.setEnabled(false);
                    sub.setBackgroundResource(R.mipmap.login_btn_unclickable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        repwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ((pwd.getText().toString().length() > 0) && repwd.getText().toString().length() > 0) {
                    sub.setEnabled(true);
                    sub.setBackgroundResource(R.drawable.icon_lodin);
                } else {
                    sub.setEnabled(false);
                    sub.setBackgroundResource(R.drawable.icon_no_lodin);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initIntent() {
        // The extras must be present, because a null bundle makes these reads throw. A missing
        // country_code falls back to "86", while the other keys read as null or false when absent.
        Bundle bundle = getIntent().getExtras();
        username = bundle.getString("userName");
        verifyCode = bundle.getString("code");
        isMobileRegister = bundle.getBoolean("isMobile");
        countryCode = bundle.getString("country_code", "86");
        setPwdHelper = new SetPwdHelper(this);
    }

    @OnClick({R.id.iv_back, R.id.sub, R.id.login_pwd_hint, R.id.login_confirm_pwd_hint})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.activity_stay, R.anim.activity_close);
                break;
            case R.id.sub:
                // Submit is disabled once a request is sent, so it cannot go out twice.
                // onSetPwdError enables it again, and so does any later edit in either field
                // through the text watchers.
                if (valid()) {
                    // For a mobile registration, the user name goes into the second argument and
                    // the first is null; otherwise it is the reverse.
                    if (isMobileRegister) {//手机号
                        progressHUD.show();
                        setPwdHelper.setPwd(null, username, password, countryCode, verifyCode);
                    } else {
                        progressHUD.show();
                        setPwdHelper.setPwd(username, null, password, countryCode, verifyCode);
                    }
                    sub.setEnabled(false);
                }
                break;
            case R.id.login_pwd_hint:
                if (isEye) {
                    isEye = false;
                    loginPwdHint.setBackgroundResource(R.mipmap.login_icon_close);
                    pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isEye = true;
                    loginPwdHint.setBackgroundResource(R.mipmap.login_icon_look);
                    pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Moves the cursor back to the end after the transformation change. For example, a
                // six-character password leaves it at index 6.
                String posString = pwd.getText().toString();
                int posion = posString.length();
                pwd.setSelection(posion);
                break;
            case R.id.login_confirm_pwd_hint:
                if (isConfirmEye) {
                    isConfirmEye = false;
                    loginConfirmPwdHint.setBackgroundResource(R.mipmap.login_icon_close);
                    repwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isConfirmEye = true;
                    loginConfirmPwdHint.setBackgroundResource(R.mipmap.login_icon_look);
                    repwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Same cursor handling as above, applied to the confirm field.
                String pos = repwd.getText().toString();
                int acc = pos.length();
                repwd.setSelection(acc);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null-checked because setPwdHelper is created in initIntent.
        if (setPwdHelper != null) {
            setPwdHelper.onDestory();
        }
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    /**
     * The format check runs first, so input that fails Validate.isNumAndChar shows set_request
     * even when the two fields also differ. password is assigned only when both checks pass, and
     * the submit branch reads it afterwards.
     */
    private boolean valid() {
        String p = pwd.getText().toString();
        String rp = repwd.getText().toString();
        if (!Validate.isNumAndChar(p)) {
            ToastUtils.MyToast(getResources().getString(R.string.set_request));
            return false;
        }
        if (!p.equals(rp)) {
            ToastUtils.MyToast(getResources().getString(R.string.set_noequals));
            return false;
        }
        password = p;
        return true;
    }

    @Override
    public void onSetPwdSucc(BaseBean baseBean) {
        progressHUD.dismiss();
        // A null response only closes the HUD. Submit then stays disabled until either field is
        // edited.
        if (baseBean != null) {
            if (baseBean.getCode() == 2000) {
                Log.i(TAG, "-- onSucc 2000 --");
                ToastUtils.MyToast(getResources().getString(R.string.set_succ));
                //保存用户名和密码
                SharedPreferences sp = getSharedPreferences("Info_Login", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // The entries are keyed user0 and pwd0. apply writes them in the background, so
                // goSuccLogin does not wait for the write.
                editor.putString("user0", username);
                editor.putString("pwd0", password);
                editor.apply();
                goSuccLogin();
            } else {
                // Any other code is turned into a message through CodeProperties.getErrorStr.
                ToastUtils.MyToast(CodeProperties.getErrorStr(this, baseBean.getCode()));
            }
        }
    }

    private void goSuccLogin() {
        Log.i(TAG, "-- goSuccLogin --");
        Intent intent = new Intent(this, LoginActivity.class);
        // LoginActivity receives isRegister set to true. This screen finishes right after starting
        // it, so back does not return here.
        intent.putExtra("isRegister", true);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_close);
    }

    @Override
    public void onSetPwdError(String ex) {
        // Re-enables submit so the same input can be sent again.
        ToastUtils.MyToast(getResources().getString(R.string.net_noperfect));
        sub.setEnabled(true);
        progressHUD.dismiss();
    }
}
