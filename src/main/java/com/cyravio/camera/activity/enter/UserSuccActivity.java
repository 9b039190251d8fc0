/*
 * Shows the success screen after registration or password recovery and decides what its single
 * button does. The isRegister extra picks the texts. In register mode the button reads the saved
 * credentials and logs in through LoginPresenterImpl, whose callbacks land in onLoginSuccess or
 * onLoginFail. In recovery mode the button returns to LoginActivity. A login with code 2000 fills
 * static fields in Constants, saves the tokens to the Info_Login preferences, starts the native
 * MNJni login on a worker thread and opens HomeActivity; any other outcome goes back to
 * LoginActivity.
 */
package com.cyravio.camera.activity.enter;

import MNSDK.MNJni;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.enter.mvp.LoginPresenter;
import com.cyravio.camera.activity.enter.mvp.LoginPresenterImpl;
import com.cyravio.camera.activity.enter.mvp.LoginView;
import com.cyravio.camera.bean.LoginBeanInfo;
import com.cyravio.camera.push.HuaWeiPushClickManager;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.Utils;
import com.cyravio.camera.views.LoadingDialog;

/**
 * 注册、找回密码成功提示
 */
public class UserSuccActivity extends AppCompatActivity implements LoginView {
    private static final String TAG = "UserSuccActivity";
    @BindView(R.id.succ_tip)
    TextView succTip;
    @BindView(R.id.succ_go)
    Button succGo;
    boolean isRegister;//true为注册成功，false为找回密码成功
    private String mUser, mPwd;
    private LoginPresenter loginPresenter;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usersucc);
        ButterKnife.bind(this);
        // Defaults to false, so an intent without the extra shows the password-recovery texts.
        isRegister = getIntent().getBooleanExtra("isRegister", false);
        if (isRegister) {
            succTip.setText(getString(R.string.enter_r_succ));
            succGo.setText(getString(R.string.enter_go_succ));
            // The presenter is created only in register mode, and onClick calls it only in that
            // same branch, so it is never used while null.
            loginPresenter = new LoginPresenterImpl(this);
        } else {
            succTip.setText(getString(R.string.enter_rego_succ));
            succGo.setText(getString(R.string.enter_repwd_succ));
        }
        mLoadingDialog = new LoadingDialog(UserSuccActivity.this);
    }

    @OnClick(R.id.succ_go)
    public void onClick() {
        // Taps that Utils.isFastClick reports as too close together are ignored, so a double tap
        // does not send two login requests.
        if (Utils.isFastClick()) {
            return;
        }
        if (isRegister) {
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            }
            // Reads credential slot 0, so the keys are "user0" and "pwd0"; a missing entry yields
            // an empty string, which is still sent to the server.
            mUser = SharedPreferUtils.read("Info_Login", "user" + 0, "");
            mPwd = SharedPreferUtils.read("Info_Login", "pwd" + 0, "");
            loginPresenter.onLoginAction(mUser, mPwd);
        } else {
            // Constants.ISCLICK is a shared static flag: clearing it here blocks a second
            // navigation until onStop sets it back to true.
            if (Constants.ISCLICK) {
                Constants.ISCLICK = false;
                startActivity(new Intent(UserSuccActivity.this, LoginActivity.class));
                finish();
                overridePendingTransition(R.anim.activity_stay, R.anim.activity_close);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Re-arms the shared ISCLICK flag once this screen is no longer visible, so a button on
        // the next screen can navigate again.
        Constants.ISCLICK = true;
    }

    @Override
    public void onLoginSuccess(LoginBeanInfo userInfo) {
        // A null result does nothing here, so the loading dialog stays up until onDestroy
        // dismisses it.
        if (userInfo != null) {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
            // Only code 2000 counts as a successful login; any other code, such as 2001, returns
            // to the login screen just like a request failure.
            if (userInfo.getCode() != 2000) {
                startActivity(new Intent(UserSuccActivity.this, LoginActivity.class));
                finish();
                overridePendingTransition(R.anim.activity_stay, R.anim.activity_close);
            } else {
                LogUtil.WriteLog(TAG, "", "........ UserSuccActivity onResponse:" + userInfo.getUser_id());
                String access_token = userInfo.getAccess_token();
                // A missing access token is stored as an empty string, so neither the static field
                // nor the saved preference is null.
                if (access_token == null) {
                    access_token = "";
                }
                final String user_id = userInfo.getUser_id();
                // These static fields are set before the thread starts, so the worker thread below
                // reads the new user id and idm token.
                Constants.access_token = access_token;
                Constants.idm_token = userInfo.getIdm_token();
                Constants.USER_ID = user_id;
                Constants.userid = user_id;
                Constants.userName = mUser;
                new Thread(() -> {
                    LogUtil.WriteLog(TAG, "", "........ UserSuccActivity  MNJni.Login:" + Constants.USER_ID + " | " + SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN) + " | " + SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));
                    // Runs off the main thread. The server region and area code come from the
                    // login preferences and fall back to Constants.SEVERDOMAIN and "US" when
                    // unset.
                    MNJni.Login(Constants.USER_ID, Constants.idm_token, SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN), SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));
                }).start();
                SharedPreferences.Editor sp = SharedPreferUtils.getEditor("Info_Login");
                sp.putString("idm_token", userInfo.getIdm_token());
                sp.putString("access_token", access_token);
                sp.putString("user_id", user_id);
                sp.putString("USER_ID", user_id);
                // commit writes synchronously, so the saved tokens are on disk before HomeActivity
                // starts.
                sp.commit();
                HuaWeiPushClickManager.getInstance().notAotulogin();
                startActivity(new Intent(UserSuccActivity.this, HomeActivity.class));
                BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(LoginActivity.class.getName());
                finish();
            }
        }
    }

    @Override
    public void onLoginFail(String error) {
        // Any exception while leaving the screen is caught and printed rather than thrown out of
        // the callback.
        try {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
            startActivity(new Intent(UserSuccActivity.this, LoginActivity.class));
            finish();
            overridePendingTransition(R.anim.activity_stay, R.anim.activity_close);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog in case a login is still pending when the activity is destroyed.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
