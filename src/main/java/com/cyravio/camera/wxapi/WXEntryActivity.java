/*
 * Receives WeChat SDK callbacks through IWXAPI.handleIntent and turns an authorization code into
 * either an account link or a sign-in. In link mode MeDoPlatformPresenter reports to onBindSucc or
 * onError. In sign-in mode ThreeMNGetMNUerHelper looks up the account and calls onNewAccount,
 * onEqualDominAccount or onDiffDominAccount; the last two go on to ThreeLoginbyCodeHelper and
 * onSuccLoginData. Every path ends in finish. Helpers are created only on the path taken and
 * released in onDestroy.
 */
package com.cyravio.camera.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import MNSDK.MNJni;

import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.enter.CountryCodeActivity;
import com.cyravio.camera.activity.enter.ThreeInputAccountActivity;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.bean.CountryCodeBean;
import com.cyravio.camera.presenter.threelogin.bean.ThirdLoginBean;
import com.cyravio.camera.presenter.threelogin.bean.ThirdUserInfoBran;
import com.cyravio.camera.presenter.threelogin.helper.MeDoPlatformPresenter;
import com.cyravio.camera.presenter.threelogin.helper.ThreeLoginbyCodeHelper;
import com.cyravio.camera.presenter.threelogin.helper.ThreeMNGetMNUerHelper;
import com.cyravio.camera.presenter.threelogin.viewinface.PlatFormView;
import com.cyravio.camera.presenter.threelogin.viewinface.ThirdMNAccountCallBack;
import com.cyravio.camera.presenter.threelogin.viewinface.ThirdMNLoginCallBack;
import com.cyravio.camera.push.HuaWeiPushClickManager;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's answer to the sign-in request sent by LoginActivity or InfoThirdBindActivity. With
 * Constants.WECHATBINDtIP set the code links WeChat to the signed-in account (the result goes to
 * InfoThirdBindActivity as an EventBus string); otherwise it signs in with the WeChat account.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, ThirdMNAccountCallBack,
        ThirdMNLoginCallBack, PlatFormView {
    /**
     * Passed as the platform type to every helper and to the account input screen.
     */
    private static final String TYPE = "WeChat";
    private IWXAPI api;
    private ThreeMNGetMNUerHelper userHelper;
    private ThreeLoginbyCodeHelper loginHelper;
    private MeDoPlatformPresenter bindPresenter;
    private String user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // handleIntent dispatches the answer to onReq or onResp.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the newest answer, which is then handled like
        // the first.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests started from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            // The link flag is cleared on failure too, so the next WeChat sign-in is not taken as
            // a link.
            Constants.WECHATBINDtIP = 0;
            ToastUtils.MyToastBottom(getString(R.string.third_code_cancel));
            finish();
            return;
        }
        String code = ((SendAuth.Resp) resp).code;
        // The code is also kept in Constants.code; the later sign-in call receives only the type
        // string.
        Constants.code = code;
        if (Constants.WECHATBINDtIP == 1) {
            // Cleared before the request, so link mode covers just this one answer.
            Constants.WECHATBINDtIP = 0;
            bindPresenter = new MeDoPlatformPresenter(this);
            bindPresenter.ThoughBindPlatformPresenter(code, TYPE);
        } else {
            userHelper = new ThreeMNGetMNUerHelper(this);
            userHelper.getThirdMNUserInfo(TYPE, code);
        }
    }

    @Override
    public void onBindSucc(BaseBean bean) {
        if (bean.getCode() == 2000) {
            // Codes 2000 and 3003 each post their own string event; any other code shows in a
            // toast and posts nothing.
            EventBus.getDefault().post("wechatbindSucc");
        } else if (bean.getCode() == 3003) {
            EventBus.getDefault().post("wechatbindhased");
        } else {
            ToastUtils.MyToastBottom("error" + bean.getCode());
        }
        finish();
    }

    @Override
    public void onunBindDSucc(BaseBean bean) {
        finish();
    }

    @Override
    public void onError(String str) {
        ToastUtils.MyToast(getString(R.string.net_err));
        finish();
    }

    @Override
    public void onNewAccount() {
        // No matching account: open account input for this platform type and close.
        startActivity(new Intent(this, ThreeInputAccountActivity.class).putExtra("third_party_type", TYPE));
        finish();
    }

    @Override
    public void onEqualDominAccount(ThirdUserInfoBran bean) {
        login(bean);
    }

    /** The account lives in another region: switch to it, then sign in there. */
    @Override
    public void onDiffDominAccount(ThirdUserInfoBran bean) {
        for (CountryCodeBean.AreasBean area : CountryCodeActivity.readAreas(this)) {
            // Only the first area whose getNc equals the last area code is saved. login runs
            // whether or not a match was found.
            if (area.getNc().equals(bean.getData().getLast_area_code())) {
                CountryCodeActivity.saveRegion(area);
                break;
            }
        }
        login(bean);
    }

    private void login(ThirdUserInfoBran bean) {
        ThirdUserInfoBran.DataBean data = bean.getData();
        // The phone number is preferred and the email used when it is empty; the result becomes
        // the saved user name.
        user = TextUtils.isEmpty(data.getPhone()) ? data.getEmail() : data.getPhone();
        loginHelper = new ThreeLoginbyCodeHelper(this);
        loginHelper.getMNUserbyCodeData(TYPE);
    }

    @Override
    public void onSuccLoginData(ThirdLoginBean info) {
        if (info.getCode() != 2000) {
            // 3003 shows third_code_isbinded; any other failing code is shown raw.
            ToastUtils.MyToastBottom(info.getCode() == 3003 ? getString(R.string.third_code_isbinded) : "error" + info.getCode());
            finish();
            return;
        }
        ThirdLoginBean.DataBean data = info.getData();
        Constants.access_token = data.getAccess_token();
        Constants.idm_token = data.getIdm_token();
        Constants.USER_ID = data.getUser_id();
        Constants.userid = data.getUser_id();
        Constants.userName = user;
        // The region comes from the saved sign-in preferences, defaulting to Constants.SEVERDOMAIN
        // and "US".
        String county = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN);
        String code = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US");
        // The native login runs on its own thread, so the main thread does not wait for it.
        new Thread(() -> MNJni.Login(Constants.USER_ID, Constants.idm_token, county, code)).start();
        SharedPreferences.Editor userInfo = SharedPreferUtils.getEditor("Info_Login");
        userInfo.putString("idm_token", data.getIdm_token());
        userInfo.putString("access_token", data.getAccess_token());
        userInfo.putString("user_id", data.getUser_id());
        userInfo.putString("USER_ID", data.getUser_id());
        // refresh_id and pwd0 are stored blank because this sign-in had no password.
        userInfo.putString("refresh_id", "");
        userInfo.putString("refresh_code", data.getRefresh_code());
        userInfo.putString("user0", user);
        userInfo.putString("pwd0", "");
        // commit writes synchronously, so the values are on disk before HomeActivity starts.
        userInfo.commit();
        HuaWeiPushClickManager.getInstance().notAotulogin();
        // NEW_TASK with CLEAR_TASK leaves HomeActivity as the only screen, so back does not return
        // to the sign-in screens.
        startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public void onErrorLoginData(String err) {
        onError(err);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only helpers created on the path taken are released.
        if (userHelper != null) userHelper.onDestory();
        if (loginHelper != null) loginHelper.onDestory();
        if (bindPresenter != null) bindPresenter.onDestory();
    }
}
