/*
 * Lets a signed-in user change the account password and then signs them back in with the new one.
 * The confirm button, or the title-bar action, runs checkPwd and passes the old and new passwords
 * to ModifyPwdHelper, whose reply comes back through OnSucc or OnError. On success the new
 * password is saved as pwd0, the push token is unregistered and the SDK is logged out.
 * onSdklogoutSuc then logs in again through LoginHelper with user0 and pwd0, and onSucc stores the
 * new tokens, starts the native login and closes every tracked activity. Any failed re-login goes
 * through goLoginNext, which opens the login screen, and the three eye icons switch each field
 * between masked and plain text.
 */
package com.cyravio.camera.activity.personal;

import MNSDK.MNJni;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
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
import com.cyravio.camera.activity.enter.ForgotActivity;
import com.cyravio.camera.activity.enter.LoginActivity;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.bean.AutoRefreshBean;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.bean.LoginBeanInfo;
import com.cyravio.camera.presenter.LoginHelper;
import com.cyravio.camera.presenter.ModifyPwdHelper;
import com.cyravio.camera.presenter.SignoutHelper;
import com.cyravio.camera.presenter.viewinface.AutoRefreshToLoginView;
import com.cyravio.camera.presenter.viewinface.LoginView;
import com.cyravio.camera.presenter.viewinface.ModifyPwdView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.utils.Validate;
import com.cyravio.camera.views.LoadingDialog;

import okhttp3.Call;

/**
 * Serves as the view for four callback interfaces, ModifyPwdView (OnSucc/OnError), LoginView
 * (onSucc/onErrorLogin), AutoRefreshToLoginView and the SDK logout listener, so every result of
 * the flow lands on this one instance.
 */
public class ModifyPwdActivity extends BaseActivity implements ModifyPwdView, SdkLogin.OnSdkLogoutListener, BaseActivity.OnRightTitleItemClickListener, AutoRefreshToLoginView, LoginView {

    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_new_pwd_repeat)
    EditText etNewPwdRepeat;
    @BindView(R.id.show_pwd_hint_old)
    ImageView showPwdHintOld;
    @BindView(R.id.show_pwd_hint_pwd)
    ImageView showPwdHintPwd;
    @BindView(R.id.show_pwd_hint_repeat)
    ImageView showPwdHintRepeat;
    String userId;
    /**
     * Each flag is true while its field shows plain text; all start false, so the first tap on an
     * icon reveals that field.
     */
    boolean isEye1, isEye2, isEye3;
    /**
     * Shown only by onClick; it is dismissed on the failure paths and on the re-login result, and
     * set to null in onDestroy so that late callbacks skip it through their null checks.
     */
    private LoadingDialog loadingDialog;
    private ModifyPwdHelper modifyPwdHelper;
    private SignoutHelper signoutHelper;

    private LoginHelper loginHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_modify_pwd);
        setTvTitle(getString(R.string.modify_pwd));
        userId = getSharedPreferences("Info_Login", MODE_PRIVATE).getString("sid", "");
        loadingDialog = new LoadingDialog(this);
        // Helpers receive this activity as their view, so their results come back through the
        // callbacks below.
        modifyPwdHelper = new ModifyPwdHelper(this);
        signoutHelper = new SignoutHelper();
        if (loginHelper == null) {
            loginHelper = new LoginHelper(this);
        }
    }

    @Override
    public void onRightTitleItemClock() {
        // Same submission as onClick, but without showing the loading dialog or setting
        // Constants.isChangePassword.
        if (checkPwd()) {
            String oldPwd = etOldPwd.getText().toString().trim();
            String newPwd = etNewPwd.getText().toString().trim();
            modifyPwdHelper.setPwdData(oldPwd, newPwd);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (modifyPwdHelper != null) {
            modifyPwdHelper.onDestory();
        }
        if (loginHelper != null) {
            loginHelper.onDestory();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Nulling the dialog makes the null checks in the result callbacks skip it if a reply
            // arrives after the screen is destroyed.
            loadingDialog = null;
        }
    }

    //校验密码
    public boolean checkPwd() {
        // Checks run in order, and the first failure shows its toast and returns false; all values
        // are trimmed, so surrounding spaces never count. The old password only needs six or more
        // characters, while the new and repeated ones must pass Validate.isNumAndChar.
        String oldPwd = etOldPwd.getText().toString().trim();
        if (oldPwd.isEmpty()) {
            ToastUtils.MyToast(getResources().getString(R.string.pwd_oldEmpty));
            return false;
        } else if (oldPwd.length() < 6) {
            ToastUtils.MyToast(getResources().getString(R.string.set_request));
            return false;
        }
        String newPwd = etNewPwd.getText().toString().trim();
        if (newPwd.isEmpty()) {
            ToastUtils.MyToast(getResources().getString(R.string.pwd_newEmpty));
            return false;
        } else {
            if (!Validate.isNumAndChar(newPwd)) {
                ToastUtils.MyToast(getResources().getString(R.string.set_request));
                return false;
            }
        }
        String repeatPwd = etNewPwdRepeat.getText().toString().trim();
        // This is an exact, case-sensitive match of the trimmed texts, so "Abc123" against
        // "abc123" fails here.
        if (!newPwd.equals(repeatPwd)) {
            ToastUtils.MyToast(getResources().getString(R.string.pwd_confrimNoMatch));
            return false;
        }
        // Compared after trimming: an old "abc123" and a new " abc123 " both become "abc123", so
        // the change is rejected even though the raw texts differ.
        if (oldPwd.equals(newPwd)) {
            ToastUtils.MyToast(getResources().getString(R.string.pwd_newidentical));
            return false;
        }

        if (repeatPwd.isEmpty()) {
            ToastUtils.MyToast(getResources().getString(R.string.pwd_confrimEmpty));

            return false;
        } else {
            if (!Validate.isNumAndChar(repeatPwd)) {

                ToastUtils.MyToast(getResources().getString(R.string.set_request));
                return false;
            }
        }
        return true;
    }


    @Override
    public void OnSucc(BaseBean beanInfo) {
        // Handles the reply to the change request; every code except 2000 ends the flow here, and
        // an unknown code only closes the dialog without a message.
        int code = beanInfo.getCode();
        switch (code) {
            case 2000:   //成功
                ToastUtils.MyToast(getString(R.string.pwd_mofiSucc));
                // Written before the logout starts because onSdklogoutSuc reads pwd0 for the
                // automatic re-login; the dialog stays open until that login answers.
                SharedPreferUtils.write("Info_Login", "pwd0", etNewPwd.getText().toString().trim());
                // Its reply is ignored, so the logout below does not wait for it.
                unregister();
                // Passes this activity as the listener, so a finished logout continues in
                // onSdklogoutSuc.
                new SdkLogin().SdkLogout(this);
                break;
            case 5000:   //原始密码错误
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtils.MyToast(getString(R.string.old_pwd_err));
                break;
            case 3001:   //无效的 App
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtils.MyToast(getString(R.string.Invalid_app_key_and_app_secret));
                break;
            case 4000:   //密码过长
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtils.MyToast(getString(R.string.pwd_so_long));
                break;
            default:
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void OnError(String error) {
        // Any transport failure of the change request closes the dialog and shows one generic
        // network message.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }


    public void unregister() {
        // A missing token reads as an empty string, which is still sent.
        final String push_token = SharedPreferUtils.read("push_token_file", "token", "");
        JSONObject jsonobject = new JSONObject();
        jsonobject.put("app_key", "YOUR_APP_KEY");
        jsonobject.put("app_secret", "YOUR_APP_SECRET");
        jsonobject.put("access_token", Constants.access_token);
        jsonobject.put("push_token", push_token);
        // The body is serialised here, so it carries the access token in effect now, before the
        // re-login replaces Constants.access_token.
        String str = jsonobject.toJSONString();
        // This is an asynchronous POST; success does nothing and failure is only logged, so
        // unregistering never blocks or alters the password flow.
        OkHttpUtils
                .postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.HOST + "/api/v1/push/unregister")
                .content(str)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(BaseBean beanInfo, int id) {
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("unregister", "error");
                    }
                });
    }

    @Override
    public void onSdklogoutSuc() {
        // Both credentials come from Info_Login; pwd0 holds the new password written in OnSucc,
        // and a missing value reads as empty.
        if (loginHelper != null) {
            loginHelper.getLogin(SharedPreferUtils.read("Info_Login", "user0", ""), SharedPreferUtils.read("Info_Login", "pwd0", ""));
        }
        SharedPreferUtils.writeApply("Info_Login", "refresh_code", "");
    }

    @OnClick({R.id.et_new_pwd_ok})
    public void onClick() {
        if (checkPwd()) {
            // Shown before the request; OnError, the non-2000 branches of OnSucc and the re-login
            // reply dismiss it.
            loadingDialog.show();
            String oldPwd = etOldPwd.getText().toString().trim();
            String newPwd = etNewPwd.getText().toString().trim();
            // This global flag is set only on this path, before the request is sent; this class
            // never clears it.
            Constants.isChangePassword = true;
            modifyPwdHelper.setPwdData(oldPwd, newPwd);
        }
    }

    @OnClick({R.id.show_pwd_hint_old, R.id.show_pwd_hint_pwd, R.id.show_pwd_hint_repeat, R.id.et_forgot_tip})
    public void onViewClicked(View view) {
        // All three icons follow one pattern: a tap flips the flag, swaps the icon, and switches
        // the field between masked (PasswordTransformationMethod) and plain
        // (HideReturnsTransformationMethod) display.
        switch (view.getId()) {
            case R.id.show_pwd_hint_old:
                if (isEye1) {
                    isEye1 = false;
                    showPwdHintOld.setBackgroundResource(R.mipmap.login_icon_close);
                    this.etOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isEye1 = true;
                    showPwdHintOld.setBackgroundResource(R.mipmap.login_icon_open);
                    this.etOldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the display mode changes.
                this.etOldPwd.setSelection(this.etOldPwd.getText().toString().length());
                break;
            case R.id.show_pwd_hint_pwd:
                if (isEye2) {
                    isEye2 = false;
                    showPwdHintPwd.setBackgroundResource(R.mipmap.login_icon_close);
                    this.etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isEye2 = true;
                    showPwdHintPwd.setBackgroundResource(R.mipmap.login_icon_open);
                    this.etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                this.etNewPwd.setSelection(this.etNewPwd.getText().toString().length());
                break;
            case R.id.show_pwd_hint_repeat:
                if (isEye3) {
                    isEye3 = false;
                    showPwdHintRepeat.setBackgroundResource(R.mipmap.login_icon_close);
                    this.etNewPwdRepeat.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isEye3 = true;
                    showPwdHintRepeat.setBackgroundResource(R.mipmap.login_icon_open);
                    this.etNewPwdRepeat.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                this.etNewPwdRepeat.setSelection(this.etNewPwdRepeat.getText().toString().length());
                break;
            case R.id.et_forgot_tip:
                /**
                 * 防止重复点击打开多个忘记密码界面
                 */
                if (Constants.ISCLICK) {
                    // Cleared before the screen opens, so further taps are ignored until onStop
                    // sets it back to true.
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(ModifyPwdActivity.this, ForgotActivity.class);
                    intent.putExtra("isMeTo", true);
                    startActivity(intent);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 重置点击标志，允许再次打开忘记密码界面
     */
    @Override
    protected void onStop() {
        super.onStop();
        // onStop runs once the forgot-password screen covers this one, so the flag is true again
        // when the user comes back.
        Constants.ISCLICK = true;
    }

    @Override
    public void onSuccAutoRefreshToLoginData(AutoRefreshBean loginBeanInfo) {
        // A null bean is ignored entirely; any code other than 2000 sends the user to the login
        // screen.
        if (loginBeanInfo != null) {
            int code = loginBeanInfo.getCode();
            if (code == 2000) {
                //这里执行登录
                String access_token = loginBeanInfo.getAccess_token();
                String idm_token = loginBeanInfo.getIdm_token();
                String user_id = loginBeanInfo.getUser_id();
                String refresh_code = loginBeanInfo.getRefresh_code();
                String refresh_id = loginBeanInfo.getRefresh_id();
                // Unlike onSucc, this keeps the refresh_id and refresh_code from the reply; commit
                // writes synchronously before the global values are updated.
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
                // The native login runs on its own thread with the stored region values, which
                // default to Constants.SEVERDOMAIN and "US"; the code below does not wait for it.
                new Thread(() -> {
                    LogUtil.WriteLog("TAG", "", "........ 自动登陆成功  MNJni.Login:" + Constants.USER_ID + " | " +
                            SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN) + " | " + SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));

                    MNJni.Login(Constants.USER_ID, Constants.idm_token, SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN), SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));
                }).start();
                // Home may already be gone; if it is present, refresh is called for indexes 0 to
                // 3.
                if (HomeActivity.getInstance() != null) {
                    HomeActivity.getInstance().refresh(0);
                    HomeActivity.getInstance().refresh(1);
                    HomeActivity.getInstance().refresh(2);
                    HomeActivity.getInstance().refresh(3);
                }
                // Closes every tracked activity and ends the flow.
                BaseApplication.getInstance().mCropActivityStack.finishAllActivity();
            } else {
                goLoginNext();
            }
        }
    }

    @Override
    public void onErrorAutoRefreshToLoginData(String msg) {
        // A failed refresh or a failed re-login gets the same fallback, the login screen.
        goLoginNext();
    }

    @Override
    public void onErrorLogin(String msg) {
        goLoginNext();
    }

    @Override
    public void onSucc(LoginBeanInfo loginBeanInfo) {
        // Result of the re-login with the new password; a null bean leaves the dialog open and
        // does nothing.
        if (loginBeanInfo != null) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            int code = loginBeanInfo.getCode();
            if (code == 2000) {
                //这里执行登录
                String access_token = loginBeanInfo.getAccess_token();
                String idm_token = loginBeanInfo.getIdm_token();
                String user_id = loginBeanInfo.getUser_id();
                SharedPreferences.Editor editor = SharedPreferUtils.getEditor("Info_Login");
                editor.putString("idm_token", idm_token);
                editor.putString("access_token", access_token);
                editor.putString("user_id", user_id);
                editor.putString("USER_ID", user_id);
                // Refresh id and code are blanked here, unlike the auto-refresh path, which stores
                // the values from its reply.
                editor.putString("refresh_id", "");
                editor.putString("refresh_code", "");
                editor.commit();
                Constants.access_token = access_token;
                Constants.idm_token = idm_token;
                Constants.USER_ID = user_id;
                Constants.userid = user_id;
                Constants.IDM_STATUS = 0;
                // Same background native login as the auto-refresh path, logged under a different
                // message.
                new Thread(() -> {
                    LogUtil.WriteLog("TAG", "", "........ 更改密码后自动登录成功  MNJni.Login:" + Constants.USER_ID + " | " +
                            SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN) + " | " + SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));

                    MNJni.Login(Constants.USER_ID, Constants.idm_token, SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN), SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));
                }).start();
                if (HomeActivity.getInstance() != null) {
                    HomeActivity.getInstance().refresh(0);
                    HomeActivity.getInstance().refresh(1);
                    HomeActivity.getInstance().refresh(2);
                    HomeActivity.getInstance().refresh(3);
                }
                // Every tracked activity is finished, so the user leaves the password screen
                // logged in with the new tokens.
                BaseApplication.getInstance().mCropActivityStack.finishAllActivity();
            } else {
                goLoginNext();
            }
        }
    }

    /**
     * 下一步动作—重新登录
     */
    private void goLoginNext() {
        // Every tracked activity is closed first, then the login screen opens with netispoor set
        // to "relogin"; HomeActivity is also finished on its own when it still exists.
        BaseApplication.getInstance().mCropActivityStack.finishAllActivity();
        Intent intent = new Intent(ModifyPwdActivity.this, LoginActivity.class);
        intent.putExtra("netispoor", "relogin");
        startActivity(intent);
        BaseApplication.isDown = true;
        if (HomeActivity.getInstance() != null) {
            HomeActivity.getInstance().finish();
        }
    }
}
