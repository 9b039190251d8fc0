/*
 * Runs the sign-in screen: it picks and stores a login server region, puts the last saved account
 * back into the fields, and signs in by password, by SMS code, or through QQ or WeChat
 * authorization. Each network step goes through a helper built with this activity as its view, and
 * results come back through the callback interfaces the class implements. Password login may first
 * look up the account's last region and, on a mismatch, let the user choose which region to use
 * before LoginHelper runs. Every successful path writes tokens and the account to the "Info_Login"
 * preferences, starts MNJni.Login on a background thread with the stored domain and country code,
 * then leaves for the home screen and finishes. The region lives in the Constants.LOGINFILENAME
 * preferences under five keys that are written together and followed by ServerApi.setHost().
 * Failed requests fall back to a server status query that may show an upgrade dialog.
 */
package com.cyravio.camera.activity.enter;

import MNSDK.MNJni;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.bean.CountryCodeBean;
import com.cyravio.camera.bean.DomainAreaBean;
import com.cyravio.camera.bean.LoginBeanInfo;
import com.cyravio.camera.bean.ServerStatusBean;
import com.cyravio.camera.dialog.CoutryTipDialog;
import com.cyravio.camera.dialog.SeverUpdatingDialog;
import com.cyravio.camera.modules.login.adapter.MyListAdapter;
import com.cyravio.camera.modules.login.adapter.OnItemClickListener;
import com.cyravio.camera.modules.login.models.UserDatas;
import com.cyravio.camera.modules.ring.RingPlayTaskActivity;
import com.cyravio.camera.presenter.DomainAreaHelper;
import com.cyravio.camera.presenter.GetServerStatusHelper;
import com.cyravio.camera.presenter.LoginGetCodeHelper;
import com.cyravio.camera.presenter.LoginHelper;
import com.cyravio.camera.presenter.LoginPhoneCodeToLoginHelper;
import com.cyravio.camera.presenter.threelogin.bean.ThirdLoginBean;
import com.cyravio.camera.presenter.threelogin.bean.ThirdUserInfoBran;
import com.cyravio.camera.presenter.threelogin.helper.ThreeLoginbyCodeHelper;
import com.cyravio.camera.presenter.threelogin.helper.ThreeMNGetMNUerHelper;
import com.cyravio.camera.presenter.threelogin.viewinface.ThirdMNAccountCallBack;
import com.cyravio.camera.presenter.threelogin.viewinface.ThirdMNLoginCallBack;
import com.cyravio.camera.presenter.viewinface.CodeToLoginBean;
import com.cyravio.camera.presenter.viewinface.CodeToLoginView;
import com.cyravio.camera.presenter.viewinface.DomainAreaView;
import com.cyravio.camera.presenter.viewinface.LoginGetCodeView;
import com.cyravio.camera.presenter.viewinface.LoginView;
import com.cyravio.camera.presenter.viewinface.SeverStatusUpdatingView;
import com.cyravio.camera.push.HuaWeiPushClickManager;
import com.cyravio.camera.tools.UserManager;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.CountDownTimerUtils;
import com.cyravio.camera.utils.DensityUtil;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.StatusBarUtil;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.utils.Utils;
import com.cyravio.camera.views.ChangeDomainDialog;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.views.PrivacyPolicyDlg;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * <p>
 * 登陆界面
 */
public class LoginActivity extends Activity implements LoginView, OnItemClickListener,
        PopupWindow.OnDismissListener, TextWatcher, DomainAreaView,
        LoginGetCodeView, CodeToLoginView, SeverStatusUpdatingView, ThirdMNAccountCallBack,ThirdMNLoginCallBack{

    /**
     * Views injected by ButterKnife.bind in onCreate; every method that touches them relies on
     * that call having already run.
     */
    @BindView(R.id.activity_login)
    RelativeLayout activityLogin;
    @BindView(R.id.login_user)
    LinearLayout loginUserLay;
    @BindView(R.id.login_pwd)
    LinearLayout loginPwdLay;
    @BindView(R.id.login_see_more)
    ImageView seeMoreImage;
    @BindView(R.id.login_users)
    EditText loginUsers;
    @BindView(R.id.login_pwds)
    EditText loginPwds;
    @BindView(R.id.login_phone_hint)
    ImageView loginPhoneHint;
    @BindView(R.id.login_pwd_hint)
    ImageView loginPwdHint;
    @BindView(R.id.third_login)
    LinearLayout thirdLogin;
    @BindView(R.id.login_lines)
    TextView loginLines;
    @BindView(R.id.login_go)
    Button loginGo;
    @BindView(R.id.login_fogot)
    TextView loginFogot;
    @BindView(R.id.login_register)
    TextView loginRegister;
    @BindView(R.id.rl_all_lay)
    RelativeLayout rlAllLay;
    @BindView(R.id.rl_forget_lay)
    RelativeLayout rlForgetLay;
    @BindView(R.id.login_county)
    TextView loginCounty;

    /**
     * Set to the newest instance in onCreate and returned by getInstance(); isNetworkAvailable and
     * initSever also reach system services through it.
     */
    public static LoginActivity context;

    private final String TAG = "LoginActivity";

    /**
     * Saved-account dropdown: the list view, its adapter and the popup are built lazily by
     * showMoreUserName and then reused. msgList is the same list object handed to the adapter and
     * copied into allUser before each write, so edits to it change both what the dropdown shows
     * and what is serialized.
     */
    private MyListAdapter userIdAdapter;
    private List<UserDatas.UserData> msgList = new ArrayList<>();
    private ListView listView;
    private PopupWindow popupWindow;

    /**
     * Container serialized with UserDatas.writeSerializableObject; its list is reset to msgList
     * before every write.
     */
    private UserDatas allUser = new UserDatas();

    /**
     * All helpers are created with this activity as their view and are released with onDestory in
     * onDestroy.
     */
    private LoginHelper loginHelper;
    DomainAreaHelper domainAreaHelper;
    private LoginGetCodeHelper loginGetCodeHelper;
    private LoginPhoneCodeToLoginHelper loginPhoneCodeToLoginHelper;
    private GetServerStatusHelper getServerStatusHelper;
    private LoadingDialog loadingDialog;
    /**
     * True when the activity was started with the extra FromRingActivity=yes; goNextActivity then
     * sends a successful login to RingPlayTaskActivity instead of HomeActivity.
     */
    private boolean isFromRingActivity = false;
    /**
     * Tracks the eye toggle: true shows the password as plain text, false masks it.
     */
    private boolean isEye = false;
    /**
     * beforChangeLength and _mPswd are refreshed by the password watcher's beforeTextChanged with
     * the text as it was before each edit; readUserInfo and onItemClick also assign _mPswd a saved
     * password.
     */
    private int beforChangeLength = 0;
    private String _mPswd; // 本地读取的密码
    /**
     * Read from the netispoor extra before readUserInfo runs, which branches on the values poor,
     * netok, errorpwd, PhoneAutonetok and PhoneAutonetok5001.
     */
    private String stringNet;//启动时传入的网络/登录状态
    /**
     * True while a saved password has been put back into the field; setPwdEyesVisible(false) sets
     * it and setPwdEyesVisible(true) clears it.
     */
    private boolean mLoginPwdHint; // 是否显示密码提示

    /**
     * Reset to 0 by the login and region buttons and again right after the domain dialog opens, so
     * the taps must be counted from the start each time.
     */
    int tipCount = 0;//用户名为stage时点击logo六次弹出切换域名框
    @BindView(R.id.ll_login_chat)
    LinearLayout llLoginChat;
    @BindView(R.id.iv_lo)
    ImageView ivLo;
    @BindView(R.id.login_getcode)
    TextView loginGetcode;
    @BindView(R.id.login_img_name)
    ImageView loginImgName;
    @BindView(R.id.login_go_code)
    TextView loginGoCode;
    @BindView(R.id.login_go_pwd)
    TextView loginGoPwd;
    @BindView(R.id.login_code_country_tip)
    TextView loginCodeCountryTip;

    /**
     * True in verification-code mode, false in password mode; decides whether the login button
     * calls thoughPhoneHomeData or goHomeData, and keeps the eye icon hidden while true.
     */
    boolean isChatTop;
    /**
     * Mirrors the password field's focus, so the backfill-clearing check in the password watcher
     * only acts while the user is typing in that field.
     */
    private boolean loginPwdsHasFous;
    /**
     * Created on the first upgrade notice and reused on later ones.
     */
    private SeverUpdatingDialog severUpdatingDialog;

    /**
     * countryID holds the uppercased SIM country ISO and country the locale country; initSever
     * fills both and tries countryID first.
     */
    String countryID = "";
    String country;
    /**
     * Account name of the latest login attempt; the third-party path fills it from the phone or
     * email the server returns and writes it as user0 on success.
     */
    String user = "";
    /**
     * Region names and area code looked up in onDiffDominAccount, shown in its dialog and written
     * to preferences if the user picks the earlier region.
     */
    String cn_name = "";
    String en_name = "";
    String ac = "";
    CoutryTipDialog coutryTipDialog;

    //三方登陆
    @BindView(R.id.login_qq)
    ImageView loginQq;
    @BindView(R.id.login_wechat)
    ImageView loginWechat;
    /**
     * QQ authorization listener; BaseUiListener.onComplete calls this doComplete override, which
     * continues the flow in initOpenidAndToken.
     */
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            ToastUtils.MyToastBottom(getString(R.string.third_code_succ));
            initOpenidAndToken(values);
        }
    };
    /**
     * Created in initThirdLogin; the WeChat button uses it to check that the app is installed and
     * to send the authorization request.
     */
    IWXAPI  wxapi;//微信api
    /**
     * Static, so one Tencent instance is made per process and reused by later instances of this
     * activity; initThirdLogin creates it only while it is still null.
     */
    public static Tencent mTencent;//qq对象
    ThreeLoginbyCodeHelper threeLoginbyCodeHelper;
    ThreeMNGetMNUerHelper threeMNGetMNUerHelper;
    /**
     * Set to 1 in onPause and back to 0 in onResume, so the QQ and WeChat buttons are ignored
     * between those two calls.
     */
    int wechatTip = 0;//为1时忽略三方登录点击


    /**
     * 倒计时
     */
    private final CountDownTimerUtils countDownTimer = new CountDownTimerUtils(60000, 1000) {
        // Runs for 60000 ms in 1000 ms steps and is started from onSuccGetPhoneCodeData. Each tick
        // shows the whole seconds left, e.g. 42500 ms becomes "42s", and the timer cancels itself
        // once the activity is finishing.
        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
                loginGetcode.setText(String.valueOf(millisUntilFinished / 1000) + "s");
            }

            if (isFinishing()) {
                this.cancel();
            }
        }

        // At the end the get-code button, disabled when the countdown started, is enabled again
        // and gets its normal label back.
        @Override
        public void onFinish() {
            loginGetcode.setEnabled(true);
            loginGetcode.setText(getResources().getString(R.string.rister_getcall));
        }
    };

    /**
     * Order matters here: views are bound before initData, which fills them from saved state and
     * may start a login at once, and initThirdLogin runs last, so the QQ and WeChat objects exist
     * only after onCreate returns. The activity joins the app's activity stack here and leaves it
     * in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        context = this;
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, activityLogin);//适配沉浸式滑动状态类

        initData();
        initPrivacyPolicy();
        initThirdLogin();
    }
    /**
     * Returns the instance stored by the most recent onCreate.
     */
    public static LoginActivity getInstance(){
        return context;
    }

    /**
     * Registers the WeChat API for this app, creates the shared Tencent object only if none exists
     * yet, and builds the two helpers of the third-party flow, both reporting back to this
     * activity.
     */
    private void initThirdLogin(){

        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",false);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",  LoginActivity.this);
        }
        threeMNGetMNUerHelper = new  ThreeMNGetMNUerHelper(this);
        threeLoginbyCodeHelper = new  ThreeLoginbyCodeHelper(this);

    }

    /**
     * Chooses the login server region. If a server domain is already saved under logincounty, it
     * keeps it through ServerApi.setHost() and only refreshes the region label. Otherwise it reads
     * the bundled area list and takes the first area whose nc equals the SIM country or, when the
     * SIM gives none, the locale country; for example a SIM ISO of "de" becomes "DE" before the
     * comparison. With no match nothing is stored, and any exception is printed and ignored.
     */
    private void initSever() {
        try {
            TelephonyManager teleMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (teleMgr != null) {
                // Uppercased before the equals comparisons below, which are case-sensitive.
                countryID = teleMgr.getSimCountryIso().toUpperCase();
            }
            country = Locale.getDefault().getCountry();
            LogUtil.i(Constants.LOGINFILENAME, "CountryID--->>>" + countryID + ",countryLan--->>>" + country + "..");
            String objCounty = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", "");


            //有缓存就使用缓存，没有就默认第一次
            if (!"".equals(objCounty)) {
                // With a saved region the SIM and locale values read above are only logged; the
                // host comes from storage and the label from the saved name in the current
                // language.
                ServerApi.setHost();
                if ("zh_CN".equals(Constants.system_language)){
                    initCountryTip("logincnname");
                }else {
                    initCountryTip("loginenname");
                }
                LogUtil.i(Constants.LOGINFILENAME, "取缓存:" + ServerApi.HOST);
            } else {
                LogUtil.i(Constants.LOGINFILENAME, "第一次");
                CountryCodeBean codeBean = readJsonData();
                //匹配countryID
                if (null == countryID || "".equals(countryID)) {
                    if (null != country && !"".equals(country)) {
                        if (codeBean != null) {
                            LogUtil.i(Constants.LOGINFILENAME, "codeBean.getCode :" + codeBean.getCode() + "codeBean.getMsg :" + codeBean.getMsg() + "country" + country);
                            List<CountryCodeBean.AreasBean> areasBeans = codeBean.getAreas();
                            for (int i = 0; i < areasBeans.size(); i++) {
                                CountryCodeBean.AreasBean areasBean = areasBeans.get(i);
                                String nc = areasBean.getNc();
                                if (nc != null && nc.equals(country)) {
                                    initLoginSeverDada(areasBean.getDomain(), areasBean.getNc(), areasBean.getCn_name(), areasBean.getEn_name(),areasBean.getAc());
                                    // Returns at the first match, so duplicate nc entries resolve
                                    // to the earliest one in the list.
                                    return;
                                }
                            }
                        }
                    }
                } else if (codeBean != null) {
                    LogUtil.i(Constants.LOGINFILENAME, "codeBean.getCode :" + codeBean.getCode() + "codeBean.getMsg :" + codeBean.getMsg() + "countryID" + countryID);
                    List<CountryCodeBean.AreasBean> areasBeans = codeBean.getAreas();
                    for (int i = 0; i < areasBeans.size(); i++) {
                        CountryCodeBean.AreasBean areasBean = areasBeans.get(i);
                        String nc = areasBean.getNc();
                        if (nc != null && nc.equals(countryID)) {
                            initLoginSeverDada(areasBean.getDomain(), areasBean.getNc(), areasBean.getCn_name(), areasBean.getEn_name(),areasBean.getAc());
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a saved region name on loginCounty; the argument is the preference key (logincnname or
     * loginenname), and an empty or missing value leaves the label unchanged.
     */
    private void initCountryTip(String logincnname) {
        String savedSever = SharedPreferUtils.read(Constants.LOGINFILENAME, logincnname, "");
        if (!"".equals(savedSever)){
            loginCounty.setText(savedSever);
        }
    }

    /**
     * The steps run in a required order: the helpers and the loading dialog must exist before
     * readUserInfo, which may start a login or a server status query at once; stringNet is read
     * before readUserInfo because it branches on it; and the password watcher is attached only
     * after the saved values are put back, which is why the login button is enabled here by hand.
     */
    private void initData() {
        domainAreaHelper = new DomainAreaHelper(this);
        loginGetCodeHelper = new LoginGetCodeHelper(this);
        loginPhoneCodeToLoginHelper = new LoginPhoneCodeToLoginHelper(this);
        getServerStatusHelper = new GetServerStatusHelper(this);

        initSever();

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.style_blue_2_color);

        // A poor-network value is reported here, and readUserInfo later also starts an automatic
        // login attempt for it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            stringNet = bundle.getString("netispoor");
            if (stringNet != null) {
                if ("poor".equals(stringNet)) {
                    ToastUtils.MyToast(getString(R.string.net_ispoor));
                }
            }
        }
        String fromtype = getIntent().getStringExtra("FromRingActivity");
        if ("yes".equals(fromtype)) {
            isFromRingActivity = true;
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        loginHelper = new LoginHelper(this);
        // The username watcher is attached before readUserInfo, so putting back the saved name
        // already runs onTextChanged and afterTextChanged.
        loginUsers.addTextChangedListener(this);


        readUserInfo();
        if (loginUsers.getText().toString().length() > 0 && loginPwds.getText().toString().length() > 0) {
            loginGo.setEnabled(true);
            loginGo.setBackgroundResource(R.mipmap.btn_normal);
        }
        initPwdTextChangeListener();

        // The screen starts with the password row, login button and forgot row visible; they are
        // hidden only while the saved-account dropdown is open.
        moreUserIsShow(false);
    }
    /**
     * Wires the password watcher, both focus listeners, keyboard hiding on taps outside the
     * fields, and the keyboard send action.
     */
    private void initPwdTextChangeListener() {
        loginPwds.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Records the text before every edit, so inside onTextChanged _mPswd holds the
                // previous field content rather than the password that was originally put back.
                beforChangeLength = charSequence.length();
                _mPswd = charSequence.toString().trim();

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Enables login when both fields have text; on that path setPwdEyesVisible(true)
                // also resets mLoginPwdHint to false before the check further down reads it.
                if (loginUsers.getText().toString().length() > 0 && loginPwds.getText().toString().length() > 0) {
                    loginGo.setEnabled(true);
                    loginGo.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.button_selector));
                    setPwdEyesVisible(true);
                } else {
                    loginGo.setEnabled(false);
                    loginGo.setBackgroundResource(R.mipmap.btn_cannot);
                }

                // 对密码输入框输入时的操作改变（两种操作：1.内容清除。2.监听的变化位数）
                /**
                 * 删除回填的本地密码时，整段清空密码输入框
                 */
                if (mLoginPwdHint == true && loginPwdsHasFous) {
                    // 防止密码明文
                    boolean isInputMorePassowrd = _mPswd.contains(charSequence.toString().trim());
                    // Acts only on deletions: the field is emptied when the remaining text is a
                    // non-empty piece of the previous text, e.g. "abc123" cut to "abc12". The
                    // inner setText("") runs this watcher again, but with an empty text the length
                    // test stops it; _mPswd is then cleared and the eye icon allowed again.
                    if (beforChangeLength > charSequence.length()) {
                        if ((isInputMorePassowrd && _mPswd.length() > charSequence.length() && charSequence.length() > 0 && _mPswd.length() > 0)) {
                            loginPwds.setText("");
                            LogUtil.i("HJZ", "onTextChanged");
                            _mPswd = "";
                            setPwdEyesVisible(true); // 加载密码眼睛显示
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        loginPwds.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // 记录密码框是否有焦点
                loginPwdsHasFous = hasFocus;
                LogUtil.i("LoginActivity", "=========== Pwds onFocusChange =======" + hasFocus);
            }
        });

        // Both focus branches reach the same result: the username clear icon shows only while the
        // field holds text.
        loginUsers.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtil.i("LoginActivity", "=========== Users onFocusChange =======" + hasFocus);
                if (hasFocus){
                    if (loginUsers.getText().toString().equals(""))
                        loginPhoneHint.setVisibility(View.GONE);
                     else
                        loginPhoneHint.setVisibility(View.VISIBLE);

                }else {
                    if (!loginUsers.getText().toString().equals(""))
                        loginPhoneHint.setVisibility(View.VISIBLE);

                    else
                        loginPhoneHint.setVisibility(View.GONE);
                }
            }
        });

        // 点击空白处收起软键盘
        rlAllLay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Passes on the boolean from hideSoftInputFromWindow as the touch result; with no
                // focused view the touch is not handled.
                if (getCurrentFocus() != null) {
                    return ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                return false;
            }
        });

        // Turns the keyboard's action key into send, which onEditorAction treats like a tap on the
        // login button, with Utils.isFastClick filtering rapid repeats.
        loginPwds.setImeOptions(EditorInfo.IME_ACTION_SEND);
        loginPwds.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                LogUtil.d("HJZ-PRILALIX-IOT", "actionId===>" + actionId);
                // 软键盘发送键触发登录
                if (!Utils.isFastClick()) {
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        onClick(loginGo);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Reloads the serialized account list each time the screen comes back and re-enables the QQ
     * and WeChat buttons that onPause blocked.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UserDatas allUserList = UserDatas.readSerializableObject();
        if (allUserList != null) {
            onReadSuccess(allUserList);
        }
         wechatTip=0;

    }

    /**
     * 控制密码眼睛图标是否显示
     */
    public void setPwdEyesVisible(boolean isVisible) {
        // true means no saved password is in the field: mLoginPwdHint becomes false and the eye
        // icon shows, except in code mode. false marks a saved password that was put back: the
        // flag is set and the icon hidden, so the eye toggle is not offered for it.
        if (isVisible) {
            mLoginPwdHint = false;
            if(isChatTop){
                loginPwdHint.setVisibility(View.GONE);
            }else {
                loginPwdHint.setVisibility(View.VISIBLE);
            }
        } else {
            mLoginPwdHint = true;
            loginPwdHint.setVisibility(View.GONE);
        }
    }


    /**
     * Restores user0 into the username field and, only when no refresh_code is saved, pwd0 into
     * the password field; password login saves an empty refresh_code, while code and third-party
     * logins save the one from the server. It then acts on stringNet: poor retries the login,
     * netok and PhoneAutonetok check the network and query server status, errorpwd reports a wrong
     * account, and PhoneAutonetok5001 only switches to code mode.
     */
    public void readUserInfo() {
        String user0 = SharedPreferUtils.read("Info_Login", "user0", "");
        Constants.userName = user0;
        String refresh_code = SharedPreferUtils.read("Info_Login", "refresh_code", "");
        if (!"".equals(refresh_code)) {
            _mPswd = "";
        } else {
            _mPswd = SharedPreferUtils.read("Info_Login", "pwd0", "");
            LogUtil.i("HJZ", "readUserInfo");
        }

        // An empty saved name means nothing was put back, so the eye icon may show; otherwise the
        // icon is hidden and mLoginPwdHint is set.
        if ("".equals(user0)) {
            setPwdEyesVisible(true);
        } else {
            setPwdEyesVisible(false);
        }
        loginUsers.setText(user0);
        // Puts the cursor after the restored name.
        loginUsers.setSelection(loginUsers.getText().length());
        loginPwds.setText(_mPswd);

        if (null != stringNet) {
            if ("poor".equals(stringNet)) {
                // onClick(loginGo) still runs after this switch, so the retry goes to
                // thoughPhoneHomeData when a refresh_code is saved and to goHomeData otherwise.
                if (!"".equals(refresh_code)) {
                    isChatTop = true;
                    onClick(loginGoCode);
                }
                onClick(loginGo);
            } else if ("netok".equals(stringNet)) {

                if (!isNetworkAvailable()) {
                    ToastUtils.MyToast(getResources().getString(R.string.Err_NetConnect));
                } else {
                    getServerStatusHelper.getSeverisRunningStatus();
                }
            } else if ("errorpwd".equals(stringNet)) {

                ToastUtils.MyToast(getString(R.string.account_error));
            } else if ("PhoneAutonetok".equals(stringNet)) {

                isChatTop = true;
                if (!isNetworkAvailable()) {
                    ToastUtils.MyToast(getResources().getString(R.string.Err_NetConnect));
                } else {
                    getServerStatusHelper.getSeverisRunningStatus();
                }
                onClick(loginGoCode);

            }else if ("PhoneAutonetok5001".equals(stringNet)) {


               onClick(loginGoCode);

            }
        }
    }

    /**
     * Single handler for every bound button; readUserInfo and the keyboard send action also call
     * it directly with loginGo or loginGoCode. Buttons that open another screen check
     * Constants.ISCLICK and clear it first, and onStop sets it back to true, so a fast double tap
     * cannot open the same screen twice.
     */
    @OnClick({R.id.iv_lo, R.id.ll_login_chat, R.id.login_fogot, R.id.login_register, R.id.login_go, R.id.login_see_more,
            R.id.login_phone_hint, R.id.login_pwd_hint, R.id.login_county,R.id.login_go_code,R.id.login_go_pwd,R.id.login_getcode,
            R.id.login_qq,R.id.login_wechat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_lo:
                String domainDialog = loginUsers.getText().toString().trim();
                if ("stage".equals(domainDialog)){
                    tipCount++;
                }
                // tipCount grows only while the name is "stage" but is compared on every logo tap,
                // and is reset as soon as the dialog opens.
                if (tipCount == 6) {
                    String serverFileDomain = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "");
                    new ChangeDomainDialog(this, serverFileDomain, new ChangeDomainDialog.ChangeDomainCallBack() {
                        @Override
                        public void onChangeDomain(String domain) {
                            // For a domain entered as "eu" this yields host
                            // "eu.cloudhost.example", code "EU", both names "<app name>-EU" and
                            // area code "86", all stored through initLoginSeverDada.
                            String city = domain.toLowerCase() + ".cloudhost.example";
                            String code = domain.toUpperCase();
                            String string = getString(R.string.app_name);
                            String name = string + "-" + code;
                            initLoginSeverDada(city, code,name, name,"86");
                        }
                    }).show();
                    tipCount = 0;
                }

                break;
            case R.id.ll_login_chat:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    // Request 100 with intype 2 only picks an area code; onActivityResult puts the
                    // returned ac on loginCodeCountryTip.
                    Intent intent_Code = new Intent(this, CountryCodeActivity.class);
                    intent_Code.putExtra("intype", 2);
                    startActivityForResult(intent_Code, 100);
                }
                break;
            case R.id.login_phone_hint:
                // Clearing the name also empties the password through afterTextChanged; the eye
                // icon comes back unless code mode is on.
                loginUsers.setText("");
                if (!isChatTop) {
                    loginPwdHint.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.login_pwd_hint:
                // Switches between masked and plain text, then moves the cursor back to the end of
                // the password.
                if (isEye) {
                    isEye = false;
                    loginPwdHint.setBackgroundResource(R.mipmap.login_icon_close);
                    loginPwds.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isEye = true;
                    loginPwdHint.setBackgroundResource(R.mipmap.login_icon_open);
                    loginPwds.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                loginPwds.setSelection(loginPwds.getText().toString().length());
                break;
            case R.id.login_county:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    tipCount = 0;
                    // Request 1 with intype 1 picks a server region; its result is handled by the
                    // default branch of onActivityResult.
                    Intent intent = new Intent(this, CountryCodeActivity.class);
                    intent.putExtra("intype", 1);//跳到登陆服务器搜索
                    startActivityForResult(intent, 1);
                }
                break;
            // Routes by mode: code mode sends the phone number and code, password mode may first
            // look up the account's region.
            case R.id.login_go:
                tipCount = 0;
                if (isChatTop){
                    thoughPhoneHomeData();//验证码登陆
                }else {
                    goHomeData();
                }
                break;
            case R.id.login_fogot:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    goNextActivity(ForgotActivity.class);
                }
                break;
            case R.id.login_register:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    goNextActivity(RegisterActivity.class);
                }
                break;
            case R.id.login_see_more:
                boolean msgListEmpty = (msgList.size() == 0);
                if (msgListEmpty) {
                    return;
                }

                showMoreUserId();

                break;
            case R.id.login_go_code://验证码登陆

                // Code mode reuses the same two fields: the username field takes the phone number
                // and the password field the SMS code, with the eye icon hidden and the get-code
                // button shown.
                isChatTop = true;
                loginGoPwd.setTextColor(ContextCompat.getColor(this,R.color.style_gray_1_text_color));
                loginGoCode.setTextColor(ContextCompat.getColor(this,R.color.style_blue_2_color));
                loginPwdHint.setVisibility(View.GONE);
                loginGetcode.setVisibility(View.VISIBLE);
                loginImgName.setImageResource(R.mipmap.login_icon_tel);
                loginUsers.setHint(getString(R.string.input_phone_hint));
                loginPwds.setHint(getString(R.string.gister_input));
                break;
            case R.id.login_go_pwd://密码登陆

                // Back to password mode; with isChatTop false, setPwdEyesVisible may show the eye
                // icon again.
                isChatTop = false;
                loginGoPwd.setTextColor(ContextCompat.getColor(this,R.color.style_blue_2_color));
                loginGoCode.setTextColor(ContextCompat.getColor(this,R.color.style_gray_1_text_color));
                loginUsers.setHint(getString(R.string.login_hint_user));
                loginPwdHint.setVisibility(View.VISIBLE);
                loginGetcode.setVisibility(View.GONE);
                loginImgName.setImageResource(R.mipmap.login_icon_user);
                loginPwds.setHint(getString(R.string.login_hint_pwd));
                break;
            case R.id.login_getcode:

                // Input containing @ is treated as an email and refused with a toast; otherwise
                // the loading dialog stays up until a code request callback closes it.
                String phonenum = loginUsers.getText().toString().trim();
                if (phonenum.contains("@")){
                    ToastUtils.MyToast(getString(R.string.login_code_nosupport_email));
                } else {
                    loadingDialog.show();
                    loginGetCodeHelper.getVerificationCodeData(phonenum,Constants.system_language);
                }
                break;
            case R.id.login_qq:
                if (wechatTip == 1) {
                    return;
                }
                // mTencent is created in initThirdLogin during onCreate, so it exists before this
                // button can be tapped; the QQ result reaches loginListener directly or through
                // onActivityResult.
                if (mTencent.isQQInstalled(this)) {
                    ToastUtils.MyToastBottom(getString(R.string.third_code_startqq));
                    mTencent.login(LoginActivity.this, "all", loginListener);
                    LogUtil.i("QQLOGIN"," mTencent.login(this, all, loginListener);");
                }else {
                    ToastUtils.MyToastBottom(getString(R.string.third_code_noqq));
                }
                break;
            case R.id.login_wechat:
                 if (wechatTip == 1) {
                    return;
                }
                if (wxapi.isWXAppInstalled()) {
                    ToastUtils.MyToastBottom(getString(R.string.third_code_startwechat));
                    // The scope asks for user info access; this call only opens WeChat's
                    // authorization page.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "prilalix_wechat_sdk_callback";
                    wxapi.sendReq(req);//调用授权(手机登陆微信吊起授权页面)
                }else {
                    ToastUtils.MyToastBottom(getString(R.string.third_code_nowechat));
                }

                break;
            default:
                break;
        }
    }

    /**
     * third_party_type is fixed to QQ for the account entry screen opened here.
     */
    @Override
    public void onNewAccount() {
        //跳到输入手机用户账号界面
        Intent intentThreeAct = new Intent(this, ThreeInputAccountActivity.class);
        intentThreeAct.putExtra("third_party_type", "QQ");
        startActivity(intentThreeAct);
    }

    /**
     * Uses the phone number as the account name, or the email when the phone is empty. The open id
     * goes to both preferences and Constants.OPENID before the code login request for QQ starts,
     * with the loading dialog shown.
     */
    @Override
    public void onEqualDominAccount(ThirdUserInfoBran thirdUserInfoBran) {
        ThirdUserInfoBran.DataBean data = thirdUserInfoBran.getData();
        String phone = data.getPhone();
        String email = data.getEmail();
        user = TextUtils.isEmpty(phone) ? email : phone;
        //授权后的唯一标识
        SharedPreferUtils.writeApply("Info_Login", "open_id", data.getOpen_id());
        Constants.OPENID = data.getOpen_id();
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        if (threeLoginbyCodeHelper != null) {
            threeLoginbyCodeHelper.getMNUserbyCodeData("QQ");
        }
    }

    /**
     * Finds the names and area code of the account's last area in the bundled list, then asks
     * which region to use. Keeping the current choice logs in as is; picking the earlier region
     * writes the same five region keys as initLoginSeverDada, calls ServerApi.setHost() and then
     * logs in. If no area matches, cn_name, en_name and ac keep whatever they held before.
     */
    @Override
    public void onDiffDominAccount(ThirdUserInfoBran thirdUserInfoBran) {
        //弹出服务器选择弹出框
        CountryCodeBean codeBean = readJsonData();
        List<CountryCodeBean.AreasBean> areasBeans = codeBean.getAreas();
        for (int i = 0; i < areasBeans.size(); i++) {
            CountryCodeBean.AreasBean areasBean = areasBeans.get(i);
            String nc = areasBean.getNc();
            if (thirdUserInfoBran.getData().getLast_area_code().equals(nc)) {
                cn_name = areasBean.getCn_name();
                en_name = areasBean.getEn_name();
                ac = areasBean.getAc();
                break;
            }
        }

        coutryTipDialog = new CoutryTipDialog(LoginActivity.this, 2, new CoutryTipDialog.OnSuccCallback() {
            @Override
            public void onLoginDomainSucc() {
                LogUtil.i("WXEntryActivity", "当前手机的选择记录进行登录");
                //登录
                if (threeLoginbyCodeHelper != null) {
                    threeLoginbyCodeHelper.getMNUserbyCodeData("QQ");
                }
            }

            @Override
            public void onOldLoginDomainSate() {
                LogUtil.i("WXEntryActivity", "选择上次登录记录进行登录操作");
                SharedPreferences.Editor serverdata = SharedPreferUtils.getEditor(Constants.LOGINFILENAME);
                serverdata.putString("logincounty", thirdUserInfoBran.getData().getLast_domain_name());
                serverdata.putString("logincode", thirdUserInfoBran.getData().getLast_area_code());
                serverdata.putString("logincnname", cn_name);
                serverdata.putString("loginenname", en_name);
                serverdata.putString("loginac", ac);
                serverdata.commit();
                ServerApi.setHost();
                if (threeLoginbyCodeHelper != null) {
                    threeLoginbyCodeHelper.getMNUserbyCodeData("QQ");
                }
            }

            @Override
            public void onSucc(CountryCodeBean.AreasBean areasBean) {

            }
        });

        coutryTipDialog.show();
        coutryTipDialog.setBtnTxt();
        // Neither a tap outside nor the back key closes the dialog, so one of the two choices must
        // be taken.
        coutryTipDialog.setCanceledOnTouchOutside(false);
        coutryTipDialog.setCancelable(false);
        if ("zh_CN".equals(Constants.system_language)) {
            // The second text is the current region name, falling back to the coun_china string
            // when none is saved.
            coutryTipDialog.setSeverDataLogin(cn_name, SharedPreferUtils.read(Constants.LOGINFILENAME,"logincnname",getString(R.string.coun_china)));
        } else {
            coutryTipDialog.setSeverDataLogin(en_name,SharedPreferUtils.read(Constants.LOGINFILENAME,"loginenname",getString(R.string.coun_china)));
        }

    }

    /**
     * Handles the third-party login reply. On success it copies the tokens into Constants and
     * Info_Login, stores an empty pwd0 and the server's refresh_code so the next start puts back
     * no password, starts the native login and opens HomeActivity directly, bypassing
     * goNextActivity and so ignoring isFromRingActivity. Other codes close the loading dialog with
     * a message or open ClientCheckActivity; a null reply does nothing.
     */
    @Override
    public void onSuccLoginData(ThirdLoginBean info) {
        if (info != null) {
            int code = info.getCode();
            switch (code) {
                case 2000:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    //登陆成功
                    ThirdLoginBean.DataBean data = info.getData();

                    String access_token = data.getAccess_token();
                    String idm_token = data.getIdm_token();
                    String refresh_code = data.getRefresh_code();
                    String USER_ID = data.getUser_id();
                    Constants.access_token = access_token;
                    Constants.idm_token = idm_token;
                    Constants.USER_ID = USER_ID;
                    Constants.userid = USER_ID;//同USER_ID
                    Constants.userName = user;//账号名
                    // The native login runs on its own thread with the saved domain (default
                    // Constants.SEVERDOMAIN) and country code (default "US"); the activity does
                    // not wait for it before moving on.
                    new Thread(() -> {
                        String serverDomain =  Constants.USER_ID + " | "
                                + SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty",Constants.SEVERDOMAIN) +" | "
                                + SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode","US");
                        LogUtil.WriteLog("ThreeInputCodeActivity","", "........ 自动登陆成功  MNJni.Login:" + serverDomain);
                        MNJni.Login( Constants.USER_ID,  Constants.idm_token,
                                SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty",Constants.SEVERDOMAIN),
                                SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode","US"));
                    }).start();
                    SharedPreferences.Editor userInfo = SharedPreferUtils.getEditor("Info_Login");
                    userInfo.putString("idm_token", idm_token);
                    userInfo.putString("access_token", access_token);
                    userInfo.putString("user_id", USER_ID);
                    userInfo.putString("USER_ID", USER_ID);
                    userInfo.putString("refresh_id","");
                    userInfo.putString("refresh_code",refresh_code);
                    userInfo.putString("user0", user);  //之前登录的用户
                    userInfo.putString("pwd0", "");  //之前登录的密码
                    userInfo.commit();
                    HuaWeiPushClickManager.getInstance().notAotulogin();
                    Intent intent = new Intent(this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 3003:
                    //qq、微信 已经绑定
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        ToastUtils.MyToastBottom(getString(R.string.third_code_isbinded_qq));
                    }
                    break;
                case 5000:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        ToastUtils.MyToastBottom(getString(R.string.enter_code));
                    }
                    break;
                case 5005:
                    closePro();
                    //跳转至客户端提示界面
                    Intent intent_Client = new Intent(this, ClientCheckActivity.class);
                    String userName = loginUsers.getText().toString().trim();
                    // user0 is passed only when the username field has text, but the value sent is
                    // the user field set in onEqualDominAccount, not the field text.
                    if (!TextUtils.isEmpty(userName)) {
                        intent_Client.putExtra("user0",user);
                    } else {
                        intent_Client.putExtra("user0", "");
                    }
                    startActivity(intent_Client);
                    break;
                default:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        ToastUtils.MyToastBottom("error"+ code);
                    }
                    LogUtil.i("ThreeInputCodeActivity", "onSuccLoginData default code==>" + code);
                    break;
            }
        }
    }

    /**
     * Any request failure closes the loading dialog and shows the generic network error.
     */
    @Override
    public void onErrorLoginData(String error) {
        try {
            if(loadingDialog!=null)loadingDialog.dismiss();

            ToastUtils.MyToast(getString(R.string.net_err));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads access_token, expires_in and openid from the QQ reply; if a key is missing, getString
     * throws and the empty catch ends the method, so no server request is made. The token and
     * expiry go to mTencent only when all three are non-empty, but the open id is stored and the
     * token sent on regardless.
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            LogUtil.i("QQLOGIN","doComplete initOpenidAndToken==>"+"expires--》"+expires+",,,,openId===>"+openId);
            if (!(TextUtils.isEmpty(token) || TextUtils.isEmpty(expires) || TextUtils.isEmpty(openId))) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }

            SharedPreferUtils.writeApply("Info_Login","qq_open_id",openId);

            // The QQ access token is kept in Constants.code and passed to getThirdMNUserInfo with
            // type QQ.
            Constants.code = token;
            if (threeMNGetMNUerHelper != null) {
                LogUtil.i("QQLOGIN","与云服务器交互");
                threeMNGetMNUerHelper.getThirdMNUserInfo("QQ", token);
            }
            LogUtil.i("QQLOGIN","----与云服务器交互");
        } catch (Exception e) {

        }
    }

    // QQ登录监听
    private class BaseUiListener implements IUiListener {
        /**
         * Casts the SDK response to JSONObject and hands it to doComplete, which is empty here and
         * overridden by loginListener.
         */
        @Override
        public void onComplete(Object response) {
            LogUtil.i("QQLOGIN","onComplete==>");

            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {

        }

        /**
         * Errors show a toast made of "onCancel" and the SDK message; the error code is only
         * logged.
         */
        @Override
        public void onError(UiError e) {

            ToastUtils.MyToastBottom("onCancel"+e.errorMessage);

            LogUtil.i("QQLOGIN","onError==>"+e.errorMessage+",,,,"+e.errorCode);
        }

        @Override
        public void onCancel() {
            ToastUtils.MyToastBottom(getString(R.string.third_code_cancel));
            LogUtil.i("QQLOGIN","onCancel==>");

        }
    }
    /**
     * Blocks the QQ and WeChat buttons until onResume clears wechatTip again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        wechatTip=1;
        LogUtil.i("WXEntryActivity", "LoginActivity onPause:::");
    }

    /**
     * Re-arms Constants.ISCLICK, which onClick and onSuccGetPhoneCodeData clear before opening
     * another screen.
     */
    @Override
    protected void onStop() {
        Constants.ISCLICK = true;
        super.onStop();
        LogUtil.i("WXEntryActivity", "LoginActivity onStop:::");

    }

    /**
     * Without result data nothing happens. Request 100 only updates the area code label, the two
     * QQ request codes are handed to Tencent with loginListener, and every other request, in
     * practice request 1 from the region picker, shows the picked region name in the current
     * language and its area code. This method only updates labels; it writes no preferences.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case 100:
                    String resultEac = data.getStringExtra("ac");
                    if (!TextUtils.isEmpty(resultEac)) {
                        loginCodeCountryTip.setText(data.getStringExtra("ac"));
                    }

                    LogUtil.i("LoginActivity", "_mCountryCode ac:" + data.getStringExtra("ac"));
                    break;
                case 11101:
                case 10102:
                    // QQ登录回调
                    Tencent.onActivityResultData(requestCode,resultCode,data,loginListener);
                    break;
                default:
                    LogUtil.i("LoginActivity", "_mCountryCode ac11111:");
                    String resultCountry = data.getStringExtra("cns_name");
                    String resultCountry_2 = data.getStringExtra("ens_name");
                    String typeIn = data.getStringExtra("ac");
                    if ("zh_CN".equals(Constants.system_language)) {//CN
                        loginCounty.setText(resultCountry);
                    } else {//EN
                        loginCounty.setText(resultCountry_2);
                    }

                    if (!TextUtils.isEmpty(typeIn)) {
                        loginCodeCountryTip.setText(typeIn);
                    }
                    break;
            }
        }
    }

    /**
     * 将本地json转换为String字符串
     *
     * @param fileName  json文件名字
     * @param mContext  上下文对象
     * @return
     */
    public String getJson(String fileName, Context mContext) {
        // Reads the asset line by line and joins the lines with no separator; on an IOException it
        // prints the trace and returns whatever was read so far, possibly an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = mContext.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 解析json数据
     * @return
     */
    private CountryCodeBean readJsonData() {
        // Gson maps the text onto CountryCodeBean; an empty or unreadable asset yields null, which
        // initSever checks for.
        CountryCodeBean codeBean = null;

        String jsonString = getJson("json/code_json.json", this);
        if (null != jsonString && !"".equals(jsonString)) {
            Gson gson = new Gson();
            codeBean = gson.fromJson(jsonString, CountryCodeBean.class);
        }
        return codeBean;
    }

    /**
     * Saves a chosen region under five keys (domain, country code, Chinese name, English name,
     * area code), then calls ServerApi.setHost() and updates the region and area code labels.
     * commit() writes synchronously, so the values are stored before setHost runs.
     * onDiffDominAccount and onSuccDomainAreaData write the same keys inline, so a key change must
     * be made in all three places.
     */
    private void initLoginSeverDada(String url, String code, String cn_name,String en_name,String ac) {
        SharedPreferences.Editor serverdata = SharedPreferUtils.getEditor(Constants.LOGINFILENAME);
        serverdata.putString("logincounty",url);//服务器域名
        serverdata.putString("logincode", code);//国家代码
        serverdata.putString("logincnname", cn_name);//中文名称
        serverdata.putString("loginenname", en_name);//英文文名称
        serverdata.putString("loginac", ac);//areaCode
        serverdata.commit();

        ServerApi.setHost();
        if ("zh_CN".equals(Constants.system_language)){
            loginCounty.setText(cn_name);
        }else {
            loginCounty.setText(en_name);
        }


        if (!TextUtils.isEmpty(ac)) {
            loginCodeCountryTip.setText(ac);
        }
        LogUtil.i(Constants.LOGINFILENAME, "  第一次ServerApi.setHost():" + ServerApi.HOST);
    }

    /**
     * true hides the password row, divider, login button and forgot row; false shows them.
     * showMoreUserName passes true when the dropdown opens and onDismiss passes false.
     */
    public void moreUserIsShow(boolean more) {
        if (more) {
            loginPwdLay.setVisibility(View.GONE);
            loginLines.setVisibility(View.GONE);
            loginGo.setVisibility(View.GONE);
            rlForgetLay.setVisibility(View.GONE);
        } else {
            loginPwdLay.setVisibility(View.VISIBLE);
            loginLines.setVisibility(View.VISIBLE);
            loginGo.setVisibility(View.VISIBLE);
            rlForgetLay.setVisibility(View.VISIBLE);
        }
    }


    /**
     * If the keyboard is up it is hidden first and the dropdown opens 200 ms later, so the popup
     * is placed against the layout without the keyboard; otherwise it opens at once.
     */
    private void showMoreUserId() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive() && getCurrentFocus() != null
                && getCurrentFocus().getWindowToken() != null) {
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    showMoreUserName();
                }
            }, 200);
        } else {
            showMoreUserName();
        }
    }



    /**
     * Builds the list and popup once and reuses them. The height is fixed when the popup is first
     * made: 52 dp per account in pixels, at most three rows, so 5 saved accounts give three rows
     * and 2 give two; accounts added or removed later do not resize it.
     */
    private void showMoreUserName() {
        try {
            seeMoreImage.setImageResource(R.mipmap.login_btn_up);
            if (null == listView) {
                listView = new ListView(LoginActivity.this);
                listView.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
                listView.setVerticalScrollBarEnabled(true);
                userIdAdapter = new MyListAdapter(this, this, msgList);
                listView.setAdapter(userIdAdapter);
            }

            if (null == popupWindow) {
                popupWindow = new PopupWindow(this);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                int heigthc = DensityUtil.dip2px(this, 52);
                int size = msgList.size() > 3 ? heigthc * 3 : heigthc * msgList.size();
                popupWindow.setHeight(size);
                // Takes the username row's width at the moment the popup is first created.
                popupWindow.setWidth(loginUserLay.getWidth());
                popupWindow.setContentView(listView);
                popupWindow.setOnDismissListener(this);
            }

            // Opens only when not already showing, so repeated taps do not stack the dropdown.
            if (!popupWindow.isShowing()) {

                popupWindow.showAsDropDown(loginUserLay, 0, 0);
                moreUserIsShow(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Password login. With both fields filled and a network, it shows the loading dialog and,
     * unless Constants.isCountryClick is set, asks DomainAreaHelper for the account's last region
     * so onSuccDomainAreaData can compare it with the current one before logging in; with
     * isCountryClick set it logs in directly. onDestroy resets isCountryClick to false.
     */
    private void goHomeData() {
        user = loginUsers.getText().toString().trim();
        String pwd = loginPwds.getText().toString().trim();

        // Both values are trimmed, so whitespace alone counts as empty.
        if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(pwd)) {
            if (!isNetworkAvailable()) {
                ToastUtils.MyToast(getResources().getString(R.string.Err_NetConnect));
                return;
            }

            loadingDialog.show();

            if (!Constants.isCountryClick) {

                if (domainAreaHelper != null) {
                    LogUtil.i("goHomeData","Login_countysucc == !Constants.isCountryClick::::" + Constants.isCountryClick);
                    domainAreaHelper.getUserDomainData(loginUsers.getText().toString().trim());
                    LogUtil.WriteLog(TAG, "", "--- getUserDomainData ---loginUsers : " + loginUsers.getText().toString().trim());
                } else {
                    LogUtil.WriteLog(TAG, "", "--- 登陆账号 1 ---  " + user);
                    loginHelper.getLogin(user, pwd);

                }
            } else {
                LogUtil.i("goHomeData","Login_countysucc == !Constants.isCountryClick false::" + Constants.isCountryClick);
                LogUtil.WriteLog(TAG, "", "--- 登陆账号 2 ---  " + user);
                loginHelper.getLogin(user, pwd);

            }
        } else {
            ToastUtils.MyToast(getResources().getString(R.string.Err_USER_NULL));
        }

    }

    /**
     * 手机号验证码登陆
     */
    private void thoughPhoneHomeData() {
        // Sends the phone number and the typed code; the loading dialog stays up until a reply
        // callback closes it.
        user = loginUsers.getText().toString().trim();
        String code = loginPwds.getText().toString().trim();
        loadingDialog.show();
        loginPhoneCodeToLoginHelper.setPhoneCodeToLoginData(user,code);
    }


    /**
     * 判断网络是否连接
     *
     * @return
     */
    private boolean isNetworkAvailable() {
        // True only for a connected Wi-Fi or mobile network, recording the type in
        // Constants.netWakeType (1 for Wi-Fi, 0 for mobile); any other connected type, no
        // connection, or an exception gives false.
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            } else {
                NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
                if (netWorkInfo != null && netWorkInfo.isConnected()) {
                    if (netWorkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        Constants.netWakeType = 1;
                        return true;
                    } else if (netWorkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Constants.netWakeType = 0;
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * Opens cla, except that a HomeActivity target becomes RingPlayTaskActivity when this screen
     * came from the ring screen; the device_info extra this activity received is passed along with
     * FromRingActivity=yes.
     */
    private void goNextActivity(Class cla) {
        Intent intent;
        if (isFromRingActivity && cla == HomeActivity.class) {
            intent = new Intent(LoginActivity.this, RingPlayTaskActivity.class);
            DevicesBean devicesBean = (DevicesBean) getIntent().getSerializableExtra("device_info");
            intent.putExtra("device_info", devicesBean);
            intent.putExtra("FromRingActivity", "yes");
            startActivity(intent);
        } else {
            intent = new Intent(LoginActivity.this, cla);
            startActivity(intent);
        }
    }

    /**
     * A failed login request closes the loading dialog and queries server status, whose callback
     * may show the upgrade dialog.
     */
    @Override
    public void onErrorLogin(String error) {
        closePro();

        if(getServerStatusHelper!=null){ getServerStatusHelper.getSeverisRunningStatus();}
    }

    /**
     * Handles the password login reply. Success saves the name and password as user0 and pwd0 with
     * an empty refresh_code, adds the pair to the account list through cacheNewUser, and leaves
     * through goNextActivity. It passes Constants.USER_ID and Constants.idm_token to MNJni.Login
     * but does not assign them itself.
     */
    @Override
    public void onSucc(LoginBeanInfo info) {
        int responseCode = info.getCode();

        switch (responseCode) {
            case 2000:
                new Thread(()-> MNJni.Login(Constants.USER_ID, Constants.idm_token,
                        SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty",Constants.SEVERDOMAIN),
                        SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode","US"))).start();
                Constants.userName = loginUsers.getText().toString().trim();
                SharedPreferences.Editor userInfo = SharedPreferUtils.getEditor("Info_Login");
                userInfo.putString("user0", Constants.userName);  //用户登录标识
                userInfo.putString("pwd0", loginPwds.getText().toString().trim());  //用户登录标识
                userInfo.putString("refresh_id","");
                userInfo.putString("refresh_code","");
                // Also writes an entry keyed by the account name whose value is the same name.
                userInfo.putString(loginUsers.getText().toString().trim(), Constants.userName);  //用户登录标识
                userInfo.commit();
                cacheNewUser(Constants.userName, loginPwds.getText().toString().trim());
                closePro();
                HuaWeiPushClickManager.getInstance().notAotulogin();
                goNextActivity(HomeActivity.class);
                finish();
                break;
            // Stores the typed name and password in UserManager and opens ClientCheckActivity with
            // both, without finishing this screen.
            case 5005:
                closePro();
                //更新本地的用户账号密码
                UserManager.getInstance().updataUser(loginUsers.getText().toString().trim(), loginPwds.getText().toString().trim());
                //跳转至客户端提示界面
                Intent intent_Client = new Intent(this, ClientCheckActivity.class);
                intent_Client.putExtra("user0", loginUsers.getText().toString().trim());
                intent_Client.putExtra("pwd0", loginPwds.getText().toString().trim());
                startActivity(intent_Client);
                break;
            // This code only closes the loading dialog and shows no message.
            case 3001:
                closePro();
                break;
            case 5000:
                closePro();
                ToastUtils.MyToast(getString(R.string.account_error));
                break;
            default:
                closePro();
                ToastUtils.MyToast(getResources().getString(R.string.net_err));
                break;
        }
    }


    /**
     * 添加新的用户
     */
    private void addNewUserToCache(String loginUser, String pwd) {

        // Appends to the end of msgList and rewrites the whole serialized list.
        UserDatas.UserData newUserData = new UserDatas.UserData();
        newUserData.userName = loginUser;
        newUserData.password = pwd;
        msgList.add(newUserData);
        allUser.setUserDatas(msgList);
        UserDatas.writeSerializableObject(allUser);
    }

    /**
     * 缓存最新的用户密码
     */
    private void cacheNewUser(String loginUser, String pwd) {
        // Keeps one entry per account name. A name saved with the same password is left alone; a
        // name with a new password is removed and added again at the end. For example [a/p1, b/p2]
        // after logging in as a with p3 becomes [b/p2, a/p3].
        boolean isEmpty = msgList.size() == 0;
        if (isEmpty) {
            addNewUserToCache(loginUser, pwd);
        } else {
            for (int i = 0; i < msgList.size(); i++) {
                UserDatas.UserData userData = msgList.get(i);
                String user = userData.userName;
                if (loginUser.equals(user)) {
                    String password = userData.password;
                    if (pwd.equals(password)) {//账号密码都和上一次一样
                        return;
                    } else {//账号相同密码不同
                        msgList.remove(i);
                        break;
                    }
                }
            }
            //账号不同密码不同，账号相同密码不同
            addNewUserToCache(loginUser, pwd);
        }
    }

    @Override
    protected void onDestroy() {
        // Calls onDestory on every helper, dismisses and drops the loading dialog, resets
        // Constants.isCountryClick and takes the activity off the app stack.
        super.onDestroy();
        if (loginHelper != null) {
            loginHelper.onDestory();
        }
        if (domainAreaHelper != null) {
            domainAreaHelper.onDestory();
        }
        if (loginGetCodeHelper != null) {
            loginGetCodeHelper.onDestory();
        }
        if (loginPhoneCodeToLoginHelper !=null){
            loginPhoneCodeToLoginHelper.onDestory();
        }
        if (getServerStatusHelper != null) {
            getServerStatusHelper.onDestory();
        }
        if (threeMNGetMNUerHelper != null) {
            threeMNGetMNUerHelper.onDestory();
        }
        if (threeLoginbyCodeHelper != null) {
            threeLoginbyCodeHelper.onDestory();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        Constants.isCountryClick = false;

        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    /**
     * Picks a saved account: the name fills the username field, the password field is emptied, the
     * saved password is kept only in _mPswd, the eye icon is hidden and the dropdown closes. The
     * saved password is assigned after setText("") because that call runs the password watcher,
     * which overwrites _mPswd.
     */
    @Override
    public void onItemClick(UserDatas.UserData userData) {
        loginUsers.setText(userData.userName);
        loginPwds.setText("");
        LogUtil.i("HJZ", "onItemClick");
        _mPswd = userData.password;
        setPwdEyesVisible(false);
        popupWindow.dismiss();
        loginPwdHint.setVisibility(View.GONE);

        loginUsers.setSelection(loginUsers.getText().toString().length());
    }


    /**
     * Removes the row at position from the shared list and saves the list; the popup closes once
     * the last account is removed.
     */
    @Override
    public void onDeleteClick(int position) {
        msgList.remove(position);
        allUser.setUserDatas(msgList);
        UserDatas.writeSerializableObject(allUser);
        if (msgList.size() == 0) {
            popupWindow.dismiss();
        }
    }

    /**
     * Replaces the contents of msgList in place, keeping the same list object that was handed to
     * the adapter, then refreshes the region label.
     */
    public void onReadSuccess(UserDatas allUserDatas) {
        msgList.clear();
        if (allUserDatas.getUserDatas().size() != 0) {
            msgList.addAll(allUserDatas.getUserDatas());
        }
        if ("zh_CN".equals(Constants.system_language)){
            initCountryTip("logincnname");
        }else {
            initCountryTip("loginenname");
        }
    }

    /**
     * Resets the arrow icon and shows the password row and buttons again.
     */
    @Override
    public void onDismiss() {
        seeMoreImage.setImageResource(R.mipmap.login_btn_down);
        moreUserIsShow(false);
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Shows the clear icon while the username has text, and enables the login button only when
     * both fields are non-empty, the same rule the password watcher applies.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (loginUsers.getText().toString().equals(""))
            loginPhoneHint.setVisibility(View.GONE);
        else
            loginPhoneHint.setVisibility(View.VISIBLE);

        if (loginUsers.getText().toString().length() > 0 && loginPwds.getText().toString().length() > 0) {
            loginGo.setEnabled(true);
            loginGo.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.button_selector));
        } else {
            loginGo.setEnabled(false);
            loginGo.setBackgroundResource(R.mipmap.btn_cannot);
        }


        //用户名密码联动

        for (UserDatas.UserData userData : msgList) {
            String userId = userData.userName;
            if ((userId.equals(charSequence.toString()) && !"".equals(charSequence.toString()))) {
                break;
            }
        }

    }

    /**
     * Clearing the username also clears the password, including one that was put back from
     * storage.
     */
    @Override
    public void afterTextChanged(Editable editable) {

        if (editable.toString().equals("")){
            loginPhoneHint.setVisibility(View.GONE);
            loginPwds.setText("");
            LogUtil.i("HJZ", "afterTextChanged");
        }

    }

    /**
     * Shows the policy dialog until it has been accepted; refusing exits the whole app through the
     * activity stack, and accepting does nothing more here.
     */
    public void initPrivacyPolicy() {
        PrivacyPolicyDlg privacyPolicyDlg;

        boolean isWarning = !PrivacyPolicyDlg.privacyPolicyIsOK();
        if (isWarning) {
            privacyPolicyDlg = new PrivacyPolicyDlg(this);
            privacyPolicyDlg.setOnPrivacyPolicyLinstener(
                    //协议的方法回调
                    new PrivacyPolicyDlg.OnPrivacyPolicyLinstener() {

                        @Override
                        public void onPrivacyPolicyCancel() {//隐私协议提示拒绝回调
                            // 不予授权时退出应用
                            BaseApplication.getInstance().mCropActivityStack.AppExit();
                        }

                        @Override
                        public void onPrivacyPolicyOk() {//隐私协议提示同意回调

                        }

                        @Override
                        public void onGotoPrivacyPolicy() {//跳转至隐私政策页面

                            startActivity(new Intent(LoginActivity.this, TermsPrivacyActivity.class));
                        }
                    });
            privacyPolicyDlg.show();

        }
    }

    /**
     * Reply to the region lookup from goHomeData. Only a 2000 reply with a non-empty
     * last_domain_name can pause the login; every other case, including a null reply, logs in at
     * once. If the last domain equals the saved logincounty (default Constants.SEVERDOMAIN) it
     * logs in; otherwise it closes the loading dialog and asks whether to keep the current region
     * or switch back to the last one.
     */
    @Override
    public void onSuccDomainAreaData(DomainAreaBean domainAreaBean) {
        if (domainAreaBean != null) {
            if (domainAreaBean.getCode() == 2000) {

            String last_domain_name = domainAreaBean.getLast_domain_name();
            if (null != last_domain_name && !"".equals(last_domain_name)) {
                String serverFileDomain = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty",Constants.SEVERDOMAIN);
                LogUtil.i(Constants.LOGINFILENAME, "当前域名:" + serverFileDomain + "上次域名：" + last_domain_name);
                //获取上次登陆记录
                if (last_domain_name.equals(serverFileDomain)) {
                    //当前选择的和上次登录选择是同区域
                    initGoLogin();

                } else {
                    //当前选择的和上次登录选择是不同区域
                    closePro();

                    // Both choices show the loading dialog again and end in initGoLogin; only the
                    // second first rewrites the five region keys from the reply and calls
                    // ServerApi.setHost().
                    coutryTipDialog = new CoutryTipDialog(LoginActivity.this, 2, new CoutryTipDialog.OnSuccCallback() {
                        @Override
                        public void onLoginDomainSucc() {
                            //登录
                            if (loadingDialog != null) {
                                loadingDialog.show();
                            }
                            initGoLogin();
                        }

                        @Override
                        public void onOldLoginDomainSate() {
                            //选择上次登录记录进行操作
                            coutryTipDialog.dismiss();
                            if (loadingDialog != null) {
                                loadingDialog.show();
                            }
                            SharedPreferences.Editor serverdata = SharedPreferUtils.getEditor(Constants.LOGINFILENAME);
                            serverdata.putString("logincounty", last_domain_name);
                            serverdata.putString("logincode", domainAreaBean.getLast_area_code());
                            serverdata.putString("logincnname", domainAreaBean.getArea().getCn_name());
                            serverdata.putString("loginenname", domainAreaBean.getArea().getEn_name());
                            serverdata.putString("loginac", domainAreaBean.getArea().getAc());
                            serverdata.commit();

                            ServerApi.setHost();

                            initGoLogin();
                        }

                        @Override
                        public void onSucc(CountryCodeBean.AreasBean areasBean) {

                        }
                    });
                    coutryTipDialog.show();
                    coutryTipDialog.setBtnTxt();
                    // The names are set only when the reply carries an area; the second name is
                    // the current region, defaulting to the coun_china string.
                    if (null != domainAreaBean.getArea()) {
                        if ("zh_CN".equals(Constants.system_language)){
                            coutryTipDialog.setSeverDataLogin(domainAreaBean.getArea().getCn_name(),SharedPreferUtils.read(Constants.LOGINFILENAME,"logincnname",getString(R.string.coun_china)));

                        }else {
                            coutryTipDialog.setSeverDataLogin(domainAreaBean.getArea().getEn_name(),SharedPreferUtils.read(Constants.LOGINFILENAME,"loginenname",getString(R.string.coun_china)));

                        }
                    }
                }
            } else {//无上次登录域名
                LogUtil.i(Constants.LOGINFILENAME, "上次域名：null");
                initGoLogin();
            }
            }else {
                initGoLogin();
            }
        } else {
            initGoLogin();
        }
    }

    /**
     * Dismisses the loading dialog if it still exists; onDestroy sets it to null.
     */
    private void closePro() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Reads both fields again at the moment of login, so edits made while a region dialog was open
     * are used.
     */
    private void initGoLogin() {
        user = loginUsers.getText().toString().trim();
        String pwd = loginPwds.getText().toString().trim();

        if(loginHelper!=null)loginHelper.getLogin(user, pwd);
    }

    @Override
    public void onErrorDomainArea(String error) {
        // 查询账号区域失败时直接登录
        initGoLogin();
    }

    /**
     * Back finishes every activity on the app stack, and the default handling then runs for this
     * one as well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(BaseApplication.getInstance().mCropActivityStack!=null) BaseApplication.getInstance().mCropActivityStack.finishAllActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On 2000 the get-code button is disabled and the 60 s countdown starts; 5001 opens
     * registration with the phone number, guarded by Constants.ISCLICK; other codes show the SMS
     * error. The loading dialog closes in every case, including a null reply.
     */
    @Override
    public void onSuccGetPhoneCodeData(BaseBean baseBean) {

        if (baseBean != null) {
            int code = baseBean.getCode();
            switch (code) {
                case 2000:
                    loginGetcode.setEnabled(false);
                    countDownTimer.start();
                    ToastUtils.MyToastBottom(getString(R.string.code_send));
                    break;
                case 5001:
                    //该手机号未注册 跳转到注册界面并带上手机号
                    ToastUtils.MyToastBottom(getString(R.string.login_no_account));
                    if (Constants.ISCLICK){
                        Constants.ISCLICK = false;
                        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                        user =  loginUsers.getText().toString().trim();
                        intent.putExtra("userPhone",user);
                        startActivity(intent);
                    }
                    break;
                case 5002:
                    ToastUtils.MyToastBottom(getString(R.string.login_error_sms));
                    break;
                default:
                    ToastUtils.MyToastBottom(getString(R.string.login_error_sms));
                    break;
            }
        }
        closePro();

    }

    /**
     * Closes the loading dialog and checks server status.
     */
    @Override
    public void onErrorGetPhoneCodeData(String error) {
        closePro();
        if(getServerStatusHelper!=null){ getServerStatusHelper.getSeverisRunningStatus();}
    }

    /**
     * Handles the SMS code login reply. On 2000 it copies all tokens into Constants and
     * Info_Login, stores the typed code as pwd0 next to the server's refresh_code, starts the
     * native login on a worker thread, saves the name and code as an account through cacheNewUser,
     * and leaves through goNextActivity. A null reply does nothing.
     */
    @Override
    public void onSuccCodeToLoginData(CodeToLoginBean modeInfo) {

        if (modeInfo != null) {
            int code = modeInfo.getCode();
            switch (code) {
                case 2000:

                    String idm_token = modeInfo.getIdm_token();
                    String refresh_code = modeInfo.getRefresh_code();
                    String refresh_id = modeInfo.getRefresh_id();
                    String access_token = modeInfo.getAccess_token();
                    String user_id = modeInfo.getUser_id();
                    Constants.access_token = access_token;
                    Constants.idm_token = idm_token;
                    Constants.USER_ID = user_id;
                    Constants.userid = user_id;

                    SharedPreferences.Editor userInfo = SharedPreferUtils.getEditor("Info_Login");
                    userInfo.putString("idm_token", idm_token);
                    userInfo.putString("access_token", access_token);
                    userInfo.putString("user_id", user_id);
                    userInfo.putString("USER_ID", user_id);
                    userInfo.putString("refresh_id",refresh_id);
                    userInfo.putString("refresh_code", refresh_code);
                     Constants.userName = loginUsers.getText().toString().trim();
                    userInfo.putString("user0", Constants.userName);
                    userInfo.putString("pwd0", loginPwds.getText().toString().trim());  //用户登录标识
                    userInfo.putString(loginUsers.getText().toString().trim(), Constants.userName);  //用户登录标识
                    userInfo.commit();
                    new Thread(()-> MNJni.Login(Constants.USER_ID, Constants.idm_token,
                            SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty",Constants.SEVERDOMAIN),
                            SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode","US"))).start();
                    cacheNewUser(Constants.userName, loginPwds.getText().toString().trim());
                    closePro();
                    HuaWeiPushClickManager.getInstance().notAotulogin();
                    goNextActivity(HomeActivity.class);
                    finish();
                    break;
                case 5002:
                    closePro();
                    ToastUtils.MyToast(getString(R.string.login_error_code));
                    break;

                case 5005:
                    closePro();
                    //更新本地的用户账号密码
                    UserManager.getInstance().updataUser(loginUsers.getText().toString().trim(), loginPwds.getText().toString().trim());
                    //跳转至客户端提示界面
                    Intent intent_Client = new Intent(this, ClientCheckActivity.class);
                    intent_Client.putExtra("user0", loginUsers.getText().toString().trim());
                    startActivity(intent_Client);
                    break;
                default:
                    closePro();
                    // Unknown codes show the server message followed by the code.
                    ToastUtils.MyToast(modeInfo.getMsg()+","+modeInfo.getCode());
                    break;
            }
        }
    }

    /**
     * Does not close the loading dialog itself; the server status callbacks below do that.
     */
    @Override
    public void onErrorCodeToLoginData(String error) {
        if(getServerStatusHelper!=null) getServerStatusHelper.getSeverisRunningStatus();
    }

    /**
     * Closes the loading dialog; only code 2000 with upgrade_state 1 shows the upgrade dialog,
     * which is built once and reused, and whose button callback does nothing here.
     */
    @Override
    public void onSuccSeverStatusCallback(ServerStatusBean modeInfo) {
        if (modeInfo != null) {
            try {
                closePro();
                int code = modeInfo.getCode();
                int upgrade_state = modeInfo.getUpgrade_state();
                if (code == 2000) {
                    if (upgrade_state == 1) {
                        if (null == severUpdatingDialog) {
                            severUpdatingDialog = new SeverUpdatingDialog(LoginActivity.this, new SeverUpdatingDialog.OnClickCallback() {
                                @Override
                                public void onClickToFinish() {

                                }
                            });
                        }
                        severUpdatingDialog.show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Catches only Resources.NotFoundException from the string lookup.
     */
    @Override
    public void onErrorSeverStatusCallback(String error) {

        try {
            closePro();
            ToastUtils.MyToast(getResources().getString(R.string.net_err));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}
