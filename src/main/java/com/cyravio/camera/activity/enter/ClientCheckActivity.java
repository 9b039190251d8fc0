/*
 * Verifies an account on this device with a code before signing in. The account name comes from
 * the "user0" extra, and onCreate builds the code-request body from it once. The get-code button
 * sends that body through LoginUuidVerifyPresenter, and a 2000 reply starts a 60-second countdown.
 * The login button builds a second body with the entered code, device uuid and model and sends it
 * through UuidtoLoginPresenter. A 2000 reply stores the tokens in Constants and the "Info_Login"
 * preferences, starts native login on a background thread, opens HomeActivity and finishes the
 * earlier sign-in screens.
 */
package com.cyravio.camera.activity.enter;

import MNSDK.MNJni;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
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

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.enter.mvp.clientuuid.LoginUuidVerifyPresenter;
import com.cyravio.camera.activity.enter.mvp.clientuuid.LoginUuidVerifyPresenterImpl;
import com.cyravio.camera.activity.enter.mvp.clientuuid.LoginUuidVerifyView;
import com.cyravio.camera.activity.enter.mvp.clientuuid.bean.ClientVerifyBean;
import com.cyravio.camera.activity.enter.mvp.clientuuid.gologin.UuidtoLoginPresenter;
import com.cyravio.camera.activity.enter.mvp.clientuuid.gologin.UuidtoLoginPresenterImpl;
import com.cyravio.camera.activity.enter.mvp.clientuuid.gologin.UuidtoLoginView;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.push.HuaWeiPushClickManager;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.CountDownTimerUtils;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.utils.Utils;
import com.cyravio.camera.views.LoadingDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ClientCheckActivity extends BaseActivity implements LoginUuidVerifyView, UuidtoLoginView {


    @BindView(R.id.country_code)
    TextView countryCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.code_ll)
    RelativeLayout codeLl;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.rigster_countyname)
    TextView rigsterCountyname;
    @BindView(R.id.register_by_mobile_username_lay)
    LinearLayout registerByMobileUsernameLay;
    @BindView(R.id.reg_clear)
    ImageView regClear;
    @BindView(R.id.register_getcode)
    TextView registerGetcode;
    @BindView(R.id.register_login)
    Button registerLogin;
    @BindView(R.id.activity_register)
    LinearLayout activityRegister;
    private String country_code = "86";
    private LoginUuidVerifyPresenter mLoginUuidVerifyPresenter;

    /**
     * Shown before each request and dismissed on every callback path that ends waiting. onDestroy
     * sets it to null, which is why each use checks for null first.
     */
    private LoadingDialog progressHUD;
    /**
     * Built once in onCreate and reused on every get-code tap, so later edits to the phone field
     * never change what is sent.
     */
    private RequestBody requestBody;

    /**
     * Counts down 60 s in 1 s ticks, and the label shows whole seconds remaining: 59999 ms shows
     * as "59s". A tick that finds the activity finishing cancels the timer. onFinish re-enables
     * the button and restores its label.
     */
    private final CountDownTimerUtils countDownTimer = new CountDownTimerUtils(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
                registerGetcode.setText(millisUntilFinished / 1000 + "s");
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
    private UuidtoLoginPresenter uuidtoLoginPresenter;
    /**
     * Rebuilt on every login tap from the current field contents.
     */
    private RequestBody requestBody1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_client_check);
        setTvTitle(getString(R.string.client_verify));
        mLoginUuidVerifyPresenter = new LoginUuidVerifyPresenterImpl(this);
        JSONObject jsonObject = new JSONObject();
        // An "@" in user0 picks the "email" key. Anything else, including a missing extra, goes
        // under "phone".
        if (getIntent().getStringExtra("user0") != null && getIntent().getStringExtra("user0").contains("@")){
            jsonObject.put("email",getIntent().getStringExtra("user0"));
        }else {
            jsonObject.put("phone",getIntent().getStringExtra("user0"));
        }
        jsonObject.put("locale", Constants.system_language);
        jsonObject.put("type",2);
        Gson gson = new Gson();
        String param = gson.toJson(jsonObject);
        LogUtil.i("DEV-IOT", "ClientCheckActivity verify===》" +param);

        //将文本添加到body
        requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
        progressHUD = new LoadingDialog(this);
        etPhone.setText(getIntent().getStringExtra("user0"));
        uuidtoLoginPresenter = new UuidtoLoginPresenterImpl(this);
        // This watcher and the one on etPwd run the same check, so editing either field
        // re-evaluates the button. Login is enabled only when both trimmed texts are longer than
        // one character: "ab" with "12" enables it, "a" with "12" disables it.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etPhone.getText().toString().trim().length() > 1 && etPwd.getText().toString().trim().length() > 1) {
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
                if (etPhone.getText().toString().trim().length() > 1 && etPwd.getText().toString().trim().length() > 1) {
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



    @OnClick({R.id.register_getcode, R.id.register_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_getcode:
                // Only checks that the field is non-empty. The body actually sent is the one built
                // in onCreate, not the current text.
                if (!TextUtils.isEmpty(etPhone.getText())){
                    progressHUD.show();
                    mLoginUuidVerifyPresenter.getVerifyAction(requestBody);
                }else {
                    ToastUtils.MyToast(getResources().getString(R.string.register_enpty));
                }
                break;
            case R.id.register_login:
                // The body is assembled before the emptiness check below, so it is rebuilt even
                // when only the empty-field toast ends up shown.
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("app_type", "Android");
                jsonObject1.put("app_version", "3.8.3");
                jsonObject1.put("system_version", Build.VERSION.RELEASE);
                jsonObject1.put("active_code", etPwd.getText().toString().trim());
                // The same "@" test as in onCreate, applied to the trimmed text, chooses between
                // the email and phone keys.
                if (!TextUtils.isEmpty(etPhone.getText().toString().trim()) && etPhone.getText().toString().trim().contains("@")){
                    jsonObject1.put("email", etPhone.getText().toString().trim());
                }else {
                    jsonObject1.put("phone", etPhone.getText().toString().trim());

                }
                jsonObject1.put("uuid", Utils.getUniqueDeviceID());
                jsonObject1.put("model", android.os.Build.BRAND + " " + android.os.Build.MODEL);

                Gson gson1 = new Gson();
                String param1 = gson1.toJson(jsonObject1);
                LogUtil.i("DEV-IOT", "ClientCheckActivity login===》");
                //将文本添加到body
                requestBody1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param1);
                // This tests untrimmed text, while the watchers that enable the button test
                // trimmed text.
                if (TextUtils.isEmpty(etPhone.getText()) || TextUtils.isEmpty(etPwd.getText())) {
                    ToastUtils.MyToast(getString(R.string.no_empty));
                } else {
                    progressHUD.show();
                    uuidtoLoginPresenter.setUuidToLoginAction(requestBody1);
                }
                break;
        }
    }

    @Override
    public void onClientVerifySuccess(BaseBean baseBean) {
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        if (baseBean != null) {
            // Only 2000 disables the get-code button and starts the countdown. Any other code is
            // shown raw as a toast, and the button stays enabled.
            if (baseBean.getCode() == 2000){
                registerGetcode.setEnabled(false);
                countDownTimer.start();
                ToastUtils.MyToast(getString(R.string.code_send));
            }else {
                ToastUtils.MyToast(String.valueOf(baseBean.getCode()));
            }

        }
    }

    @Override
    public void onClientVerifyFail(String errorMsg) {
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        // Drops the dialog and calls unAttachView on both presenters when the screen is destroyed.
        super.onDestroy();
        if (progressHUD != null) {
            progressHUD.dismiss();
            progressHUD = null;
        }
        if (mLoginUuidVerifyPresenter != null) {
            mLoginUuidVerifyPresenter.unAttachView();
        }
        if (uuidtoLoginPresenter != null) {
            uuidtoLoginPresenter.unAttachView();
        }

    }

    @Override
    public void onUuidLoginSuccess(ClientVerifyBean clientVerifyBean) {
        if (clientVerifyBean != null) {
            if (clientVerifyBean.getCode() == 2000){
                ClientVerifyBean.DataBean dataBean = clientVerifyBean.getData();
                if (dataBean != null) {
                    String access_token = dataBean.getAccess_token();
                    // A missing token is stored as "", so Constants and the preferences never hold
                    // null for it.
                    if (access_token == null) {
                        access_token = "";
                    }
                    String user_id = dataBean.getUser_id();
                    Constants.access_token = access_token;
                    Constants.idm_token = dataBean.getIdm_token();
                    Constants.USER_ID = user_id;
                    Constants.userid = user_id;
                    Constants.userName = etPhone.getText().toString().trim();
                    // Native login runs on its own thread with the user id and idm token. It also
                    // gets two stored preference values, which default to Constants.SEVERDOMAIN
                    // and "US" when nothing was saved.
                    new Thread(() -> MNJni.Login(Constants.USER_ID, Constants.idm_token, SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN), SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"))).start();

                    SharedPreferences.Editor infolist = SharedPreferUtils.getEditor("Info_Login");
                    infolist.putString("idm_token", dataBean.getIdm_token());
                    infolist.putString("access_token", access_token);
                    infolist.putString("user_id", user_id);
                    infolist.putString("USER_ID", user_id);
                    // When a "pwd0" extra exists, it is saved and both refresh fields are cleared.
                    // Otherwise pwd0 is cleared and the response's refresh_code is stored, so only
                    // one of the two credentials is kept.
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("pwd0"))){
                        infolist.putString("pwd0", getIntent().getStringExtra("pwd0"));
                        infolist.putString("refresh_id", "");
                        infolist.putString("refresh_code", "");
                    }else {
                        infolist.putString("pwd0", "");
                        infolist.putString("refresh_id", "");
                        infolist.putString("refresh_code", dataBean.getRefresh_code());
                    }
                    infolist.putString("user0", Constants.userName);
                    // Also stores the user name under a key equal to its own text.
                    infolist.putString(etPhone.getText().toString().trim(), Constants.userName);

                    // commit writes synchronously, so the values are saved before HomeActivity is
                    // started.
                    infolist.commit();
                    if (progressHUD != null) {
                        progressHUD.dismiss();
                    }
                    HuaWeiPushClickManager.getInstance().notAotulogin();
                    startActivity(new Intent(ClientCheckActivity.this, HomeActivity.class));
                    // Asks the shared activity stack, by class name, to finish the code, account
                    // and login screens that led here.
                    BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(ThreeInputCodeActivity.class.getName());
                    BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(ThreeInputAccountActivity.class.getName());
                    BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(LoginActivity.class.getName());
                    finish();
                }
            }else if (clientVerifyBean.getCode() == 5000){
                //验证码错误 5000
                ToastUtils.MyToast(getString(R.string.verify_code_err));
                // Code 5000 shows the verify_code_err toast and leaves the user on this screen to
                // retry.
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
            }else if (clientVerifyBean.getCode() == 5001){
                // Code 5001 only closes the dialog, without any message.
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
            }else {
                // Any other code closes the dialog and shows "error" followed by the number, for
                // example "error4000".
                if (progressHUD != null) {
                    progressHUD.dismiss();
                }
                ToastUtils.MyToast("error"+ clientVerifyBean.getCode());
            }


        }
    }

    @Override
    public void onUuidLoginFail(String errorMsg) {
        // Any exception from dismissing the dialog or showing the toast is printed and otherwise
        // ignored.
        try {
            if (progressHUD != null) {
                progressHUD.dismiss();
            }
            ToastUtils.MyToast(getString(R.string.net_err));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
