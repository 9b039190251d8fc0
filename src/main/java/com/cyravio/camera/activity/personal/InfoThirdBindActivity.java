/*
 * Shows QQ and WeChat rows on the personal account screen and links or unlinks each account
 * through the Tencent SDKs and MeDoPlatformPresenter. The starting bound state comes from the "QQ"
 * and "wechat" intent extras. Tapping a row either opens a confirmation dialog that asks the
 * presenter to unbind, or starts a QQ login or a WeChat auth request. QQ results come back through
 * onActivityResult into loginListener, whose token is passed to the presenter, while WeChat
 * results arrive as EventBus string events. typeTip records which platform the last tap concerned,
 * so the PlatFormView callbacks can update the matching row, and the bound flags are returned to
 * the caller as result extras.
 */
package com.cyravio.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.dialog.ThreePlatFormLogoutDilog;
import com.cyravio.camera.presenter.threelogin.helper.MeDoPlatformPresenter;
import com.cyravio.camera.presenter.threelogin.viewinface.PlatFormView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.SettingItemViewPic;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 *
 * 个人-绑定第三方
 */
public class InfoThirdBindActivity extends BaseActivity implements PlatFormView, BaseActivity.OnBackClickListener {
    private String TAG = InfoThirdBindActivity.class.getSimpleName();
    /**
     * Static and replaced on every onCreate, so a newer instance of this activity overwrites the
     * one an earlier instance used. initOpenidAndToken stores the token and openid on it.
     */
    public static Tencent mTencent;
    @BindView(R.id.qq)
    SettingItemViewPic qq;
    @BindView(R.id.wechat)
    SettingItemViewPic wechat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTvTitle(getString(R.string.me_third_bind));
        setView(R.layout.activity_info_thirdbind);
        // Paired with the unregister in onDestroy, so WeChat result events are received only while
        // this activity exists.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // Missing extras default to false, so the rows then show as not bound.
        isQQ = intent.getBooleanExtra("QQ", false);
        isWechat = intent.getBooleanExtra("wechat", false);
        // A bound row shows the unbind label in the dark color, and an unbound row shows the
        // not-bound label in gray. onBindSucc and onunBindDSucc reuse these same two styles.
        if (isQQ) {
            qq.setRightText(getString(R.string.me_third_unbind));
            qq.setRightTextColor(ContextCompat.getColor(this, R.color.style_dark_text_color));
        } else {
            qq.setRightText(getString(R.string.me_third_nohavebind));
            qq.setRightTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
        }
        if (isWechat) {
            wechat.setRightText(getString(R.string.me_third_unbind));
            wechat.setRightTextColor(ContextCompat.getColor(this, R.color.style_dark_text_color));
        } else {
            wechat.setRightText(getString(R.string.me_third_nohavebind));
            wechat.setRightTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
        }
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        // The presenter receives this activity as its PlatFormView and is released in onDestroy.
        meDoPlatformPresenter = new MeDoPlatformPresenter(this);
        // Toolbar back taps go to onBackClick, which returns the bound flags as the result.
        setBackClickListener(this);

    }

    /**
     * The current bound state for each platform. In onViewClicked it chooses between the unbind
     * dialog and a new login, and it is reported back in the result extras.
     */
    boolean isQQ;
    boolean isWechat;

    /**
     * Overrides only doComplete. BaseUiListener.onComplete casts the SDK result and forwards it
     * here, and initOpenidAndToken then hands the token to the presenter.
     */
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            LogUtil.i("BaseUiListener", "doComplete==>");
            ToastUtils.MyToastBottom(getString(R.string.third_code_succ));
            initOpenidAndToken(values);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored. For the two listed request codes, the SDK parses the
        // data and calls loginListener.
        if (data != null) {
            // QQ login / API request codes
            if (requestCode == 11101 ||
                    requestCode == 10102) {
                Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
            }
        }
    }


    IWXAPI wxapi;

    @Override
    protected void onResume() {
        super.onResume();
        // wechatTip is 0 while the activity is resumed and 1 after onPause. onViewClicked ignores
        // taps on unbound rows while it is 1, so no new auth request starts while the activity is
        // paused.
        wechatTip = 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        wechatTip = 1;
    }

    @Override
    protected void onStop() {
        Constants.ISCLICK = true;
        super.onStop();
    }

    int wechatTip = 0;

    //为了控制是qq还是微信
    private int typeTip;
    /**
     * Reused for the codes built from WeChat events and created on the first such event.
     */
    BaseBean baseBean = null;

    /**
     * Receives every String posted on EventBus, delivered on the main thread. "wechatbindSucc"
     * becomes code 2000 and "wechatbindhased" becomes 3003; each sets typeTip to 2 and goes
     * through onBindSucc as a presenter result would. Any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBUsToBindWeChat(String action) {
        LogUtil.i(TAG, "@Subscribe(threadMode = ThreadMode.MAIN) ---threadMode = ThreadMode.MAIN==>" + action);
        if ("wechatbindSucc".equals(action)) {
            LogUtil.i(TAG, "----wechatbindSucc----");
            if (baseBean == null) {
                baseBean = new BaseBean();
            }
            baseBean.setCode(2000);
            typeTip = 2;
            onBindSucc(baseBean);
        } else if ("wechatbindhased".equals(action)) {
            LogUtil.i(TAG, "----wechatbindhased----");
            if (baseBean == null) {
                baseBean = new BaseBean();
            }
            baseBean.setCode(3003);
            typeTip = 2;
            onBindSucc(baseBean);
        }
    }

    @Override
    public void onBindSucc(BaseBean baseBean) {
        try {
            // Code 2000 takes the success path for the platform in typeTip. For example, after the
            // "wechatbindSucc" event typeTip is 2, so isWechat becomes true, the WeChat row
            // switches to the unbind label, and result code 102 is set with the isWechat extra. If
            // typeTip is still 0, nothing changes.
            if (baseBean.getCode() == 2000) {
                if (typeTip == 1) {
                    isQQ = true;
                    ToastUtils.MyToastCenter(getString(R.string.me_third_qq_succ));
                    qq.setRightText(getString(R.string.me_third_unbind));
                    qq.setRightTextColor(ContextCompat.getColor(this, R.color.style_dark_text_color));
                    Intent intent = new Intent();
                    intent.putExtra("isQQ", isQQ);
                    setResult(101, intent);
                } else if (typeTip == 2) {
                    isWechat = true;
                    ToastUtils.MyToastCenter(getString(R.string.me_third_wechat_succ));
                    wechat.setRightText(getString(R.string.me_third_unbind));
                    wechat.setRightTextColor(ContextCompat.getColor(this, R.color.style_dark_text_color));
                    Intent intent = new Intent();
                    intent.putExtra("isWechat", isWechat);
                    setResult(102, intent);
                }
            } else if (baseBean.getCode() == 3003) {
                LogUtil.i("MeDoPlatformPresenter", "InfoThirdBindActivity baseBean.getCode() == 3003");
                new Handler().postDelayed(() -> ToastUtils.MyToastBottom(getString(R.string.me_third_has_other_coount)), 800);
            } else {
                ToastUtils.MyToastCenter("" + baseBean.getCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onunBindDSucc(BaseBean baseBean) {
        try {
            if (typeTip == 1) {
                isQQ = false;
                ToastUtils.MyToastCenter(getString(R.string.me_third_qq_unbind_succ));
                qq.setRightText(getString(R.string.me_third_nohavebind));
                qq.setRightTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            } else if (typeTip == 2) {
                isWechat = false;
                ToastUtils.MyToastCenter(getString(R.string.me_third_qq_unbind_succ));
                wechat.setRightText(getString(R.string.me_third_nohavebind));
                wechat.setRightTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public void onBackClick() {
        Intent intent = new Intent();
        intent.putExtra("isQQ", isQQ);
        intent.putExtra("isWechat", isWechat);
        setResult(101, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key sets the same result as onBackClick and then leaves the key
        // handling to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("isQQ", isQQ);
            intent.putExtra("isWechat", isWechat);
            setResult(101, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 实现IUiListener接口的类将会在QQ登录授权成功或失败的时候被调用
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object arg0) {
            LogUtil.i("BaseUiListener", "onComplete==>");
            // The QQ SDK result is cast to JSONObject. doComplete is an empty hook that
            // loginListener overrides.
            JSONObject vales = (JSONObject) arg0;
            doComplete(vales);
        }

        protected void doComplete(JSONObject values) {
        }

        @Override
        public void onError(UiError arg0) {
            // Error and cancel only show a toast and log. No presenter call is made, so the bound
            // state stays as it was.
            ToastUtils.MyToastBottom("onCancel" + arg0.errorMessage);
            LogUtil.i("BaseUiListener", "onError==>" + arg0.errorMessage + ",,,," + arg0.errorCode);
        }

        @Override
        public void onCancel() {
            ToastUtils.MyToastBottom(getString(R.string.third_code_cancel));
            LogUtil.i("BaseUiListener", "onCancel==>");
        }
    }

    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            LogUtil.i("BaseUiListener", "initOpenidAndToken==>");
            // getString throws if any of the three keys is missing. The catch below then ends the
            // whole bind attempt without a message or a presenter call.
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            LogUtil.i("InfoThirdBindActivity", "doComplete initOpenidAndToken==>expires--》" + expires + ",,,,openId===>" + openId);
            // The token and openid are set on mTencent only when all three values are non-empty.
            // The openid is saved and the presenter is called in either case.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
            // Saves the openid in the "Info_Login" preferences, and Constants.code keeps the token
            // for other code to read.
            SharedPreferUtils.writeApply("Info_Login", "qq_open_id", openId);
            Constants.code = token;
            LogUtil.i("BaseUiListener", "----与云服务器交互,进行第三方直接绑定");
            if (meDoPlatformPresenter != null) {
                // When onBindSucc later runs for this bind, typeTip is still 1 from the QQ tap, so
                // the QQ row is the one updated.
                meDoPlatformPresenter.ThoughBindPlatformPresenter(token, "QQ");
            }
        } catch (Exception e) {
        }
    }

    private MeDoPlatformPresenter meDoPlatformPresenter;

    @OnClick({R.id.qq, R.id.wechat})
    public void onViewClicked(View view) {
        // Each row sets typeTip before acting, so later callbacks know which platform to update. A
        // bound row shows its confirmation dialog, and confirming calls the presenter's unbind
        // with "QQ" or "WeChat".
        switch (view.getId()) {
            case R.id.qq:
                if (isQQ) {
                    typeTip = 1;
                    if (threePlatFormLogoutDilog == null) {
                        threePlatFormLogoutDilog = new ThreePlatFormLogoutDilog(this, R.style.ActionSheet, () -> {
                            if (meDoPlatformPresenter != null) {
                                meDoPlatformPresenter.unVBindPlatFormData("QQ");
                            }
                        });
                    }
                    threePlatFormLogoutDilog.show();
                } else if (wechatTip == 1) {
                } else {
                    typeTip = 1;
                    // Login starts only if the QQ app is installed. Its result comes back through
                    // onActivityResult to loginListener.
                    if (mTencent.isQQInstalled(InfoThirdBindActivity.this)) {
                        ToastUtils.MyToastBottom(getString(R.string.third_code_startqq));
                        mTencent.login(InfoThirdBindActivity.this, "all", loginListener);
                        LogUtil.i(TAG, " mTencent.login(this, all, loginListener);");
                    } else {
                        ToastUtils.MyToastBottom(getString(R.string.third_code_noqq));
                    }
                }
                break;
            case R.id.wechat:
                if (isWechat) {
                    typeTip = 2;
                    if (threePlatFormLogoutDilog1 == null) {
                        threePlatFormLogoutDilog1 = new ThreePlatFormLogoutDilog(this, R.style.ActionSheet, () -> {
                            if (meDoPlatformPresenter != null) {
                                meDoPlatformPresenter.unVBindPlatFormData("WeChat");
                            }
                        });
                    }
                    threePlatFormLogoutDilog1.show();
                } else {
                    // As for QQ, a tap while paused returns before typeTip changes.
                    if (wechatTip == 1)
                        return;
                    typeTip = 2;
                    if (wxapi.isWXAppInstalled()) {
                        // Sets the shared WECHATBINDtIP flag before sending the request. The
                        // outcome reaches this screen through the EventBus strings handled in
                        // eventBUsToBindWeChat.
                        Constants.WECHATBINDtIP = 1;
                        ToastUtils.MyToastBottom(getString(R.string.third_code_startwechat));
                        SendAuth.Req req = new SendAuth.Req();
                        // snsapi_userinfo requests authorization covering user info, and state is
                        // echoed back in the WeChat response.
                        req.scope = "snsapi_userinfo";
                        req.state = "prilalix_wechat_sdk_callback";
                        wxapi.sendReq(req);
                    } else {
                        ToastUtils.MyToastBottom(getString(R.string.third_code_nowechat));
                    }
                }
                break;
        }

    }

    /**
     * One dialog per platform, each built on first use with its own unbind action and then reused.
     */
    private ThreePlatFormLogoutDilog threePlatFormLogoutDilog;
    private ThreePlatFormLogoutDilog threePlatFormLogoutDilog1;

    @Override
    protected void onDestroy() {
        // After the superclass teardown, the presenter is released and the EventBus subscription
        // removed.
        super.onDestroy();
        if (meDoPlatformPresenter != null) {
            meDoPlatformPresenter.onDestory();
        }
        EventBus.getDefault().unregister(this);
    }

}
