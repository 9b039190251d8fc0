/*
 * Runs the app's launch screen, which picks the first screen to open and signs the user in with
 * stored credentials. After storage permissions are granted, a first launch opens the guide
 * screen. A launch with no saved region asks for the server domain. A launch with a saved region
 * shows any cached ad while a pre-login runs in the background. The remembered account's last
 * domain is compared with the local one, and a dialog asks which to use when they differ. Login
 * goes through a stored refresh code, or else a stored user and password. Handler messages 11 and
 * 12 act as timeouts. The one-shot isLogin flag makes sure only the first outcome (home, a push
 * target or the login screen) is opened.
 */
package com.cyravio.camera.activity.enter;

import MNSDK.MNJni;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.player.tools.AbilityTools;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.activity.alarm.CloudPlayActivity;
import com.cyravio.camera.activity.devconfig_old.Old_DevSetTFActivity;
import com.cyravio.camera.activity.devconfiguration.BatteryPowerActivity;
import com.cyravio.camera.activity.devconfiguration.DevSetTFActivity;
import com.cyravio.camera.activity.enter.mvp.LoginPresenter;
import com.cyravio.camera.activity.enter.mvp.LoginPresenterImpl;
import com.cyravio.camera.activity.enter.mvp.LoginView;
import com.cyravio.camera.activity.homepage.AdWebActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.AutoRefreshBean;
import com.cyravio.camera.bean.CountryCodeBean;
import com.cyravio.camera.bean.DomainAreaBean;
import com.cyravio.camera.bean.DomainBean;
import com.cyravio.camera.bean.LoginBeanInfo;
import com.cyravio.camera.bean.PushInfoBean;
import com.cyravio.camera.bean.SplashGuideBean;
import com.cyravio.camera.dialog.CoutryTipDialog;
import com.cyravio.camera.modules.ring.RingPlayTaskActivity;
import com.cyravio.camera.presenter.DomainAreaHelper;
import com.cyravio.camera.presenter.DomainHelper;
import com.cyravio.camera.presenter.LoadAdHelper;
import com.cyravio.camera.presenter.LoginPhoneAutoRefreshHelper;
import com.cyravio.camera.presenter.viewinface.AutoRefreshToLoginView;
import com.cyravio.camera.presenter.viewinface.DomainAreaView;
import com.cyravio.camera.presenter.viewinface.DomainView;
import com.cyravio.camera.push.HuaWeiPushClickManager;
import com.cyravio.camera.tools.AppOpenAcManager;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.CountDownTimerUtils;
import com.cyravio.camera.utils.DeviceBrandUtil;
import com.cyravio.camera.utils.GlideUtil;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.widget.PermissionUtil;
import com.cyravio.camera.widget.RuleAlertDialog;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as the view for four presenters: domain lookup, last-used domain lookup, refresh-code login
 * and password login. Every callback funnels into goNextTip or goLogin, and both clear isLogin so
 * that a later callback or timeout does nothing.
 */
public class SplashActivity extends UmengNotifyClickActivity implements DomainView, DomainAreaView, AutoRefreshToLoginView, LoginView {
    private String TAG = SplashActivity.class.getSimpleName();
    private LoginPhoneAutoRefreshHelper loginPhoneAutoRefreshHelper;
    private LoginPresenter loginPresenter;
    /**
     * Read from the "Info_Login" preferences in hadAppPermissions; both are empty strings, not
     * null, when nothing was saved, which is what the TextUtils.isEmpty checks rely on.
     */
    private String user;
    private String pwd;
    /**
     * Stays true until the first navigation; goNextTip and goLogin clear it, and goHomeActivity,
     * goLogin and both handler cases return early once it is false.
     */
    private boolean isLogin = true;
    /**
     * Set when the user is sent to the system settings from the denial dialog, so that onResume
     * re-checks permissions on return.
     */
    private boolean isClickSetting;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * with any other code are ignored.
     */
    private final int mRequestCode = 100;

    @BindView(R.id.activity_splash)
    RelativeLayout activitySplash;
    @BindView(R.id.sp_logo)
    ImageView spLogo;

    @BindView(R.id.sp_guide)
    ImageView spGuide;
    @BindView(R.id.sg_guide_btn)
    Button sgGuideBtn;

    private String fristRun;
    private CoutryTipDialog coutryTipDialog;
    private String mPushState;
    private boolean isPrePerLoad;//是否提前预登录（有缓存广告时）
    private boolean isClickCountryDLGTip;
    /**
     * Start of the 8000 ms windows checked in goHomeActivity, onLoginFail and
     * onErrorAutoRefreshToLoginData; reset when permissions pass and again when a domain is chosen
     * in the dialog.
     */
    private long firstTime;
    private String content;
    /**
     * Held in milliseconds after initcacheAd multiplies the cached seconds value by 1000; it is
     * the length of the skip countdown.
     */
    private int resource_time;
    private String resource_href;

    //     -1 默认, 1 = 预登录成功  0= 预登录失败  2=域名 不统一 3=密码错误 10: 自动登录失败 13: 自动登录账号或密码错误
    private int isPreLoginSucc = -1;

    /**
     * Kept only for the code-2 case, so the domain dialog can be built from it after the ad
     * finishes.
     */
    private DomainAreaBean mDomainAreaBean;
    //    跳过广告标识
    private boolean isSkipAd;
    //    是否点了广告
    private boolean isGoGuide;
    /**
     * Carries the timeout messages 11 (domain and login lookups, 8001 ms) and 12 (after a domain
     * choice in the dialog, 8000 ms); the handler holds the activity weakly.
     */
    private MyHandler myHandler = new MyHandler(this);
    //    校验域名
    private DomainHelper domainHelper;
    private DomainAreaHelper domainAreaHelper;

    //是否从赠品权限页面过来
    private boolean isFromRingActivity;
    private int href_type;
    /**
     * Collects only the permissions not yet granted; it decides whether a request is needed at
     * all.
     */
    private List<String> mPermissionList = new ArrayList<>();
    /**
     * Static so the push payload parsed in onMessage survives until goNextTip hands it on;
     * onDestroy clears it.
     */
    public static UMessage umengMessage;


    /**
     * When the activity is not the task root and was started from the launcher's MAIN intent, it
     * finishes at once, so a launcher tap brings the running task forward without a second launch
     * flow.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Registered in the application's activity stack and removed again in onDestroy.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        ActivityBackgroundFCMandUMengManager.fcmPushInBackgroud(this);
        iniData();

    }

    /**
     * Sets the language first, so later dialogs can choose Chinese or English names, then stops if
     * a HomeActivity instance already exists.
     */
    private void iniData() {
        initLanguage();
        if (HomeActivity.getInstance() != null) {//HomeActivity已存在时不再继续
            return;
        }
        // Stored as the string "true" or "false"; a missing key counts as a first run, so the log
        // line below is skipped on first launch.
        fristRun = SharedPreferUtils.read("Config", "Is_Frist_Running", "true");
        if (!"true".equals(fristRun)) {
            LogUtil.WriteLog(TAG, "", "=== 进入SplashActivity ===");
        }
        // Runtime permission checks exist only from API 23; older versions grant at install time
        // and go straight on.
        if (Build.VERSION.SDK_INT >= 23) {
            //权限请求
            initPermission();
        } else {
            hadAppPermissions();
        }
    }

    /**
     * 定义全局申请数组：
     */
    private final String[] PermissionGroupTip = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 检查外部存储读写权限，未授予的一并申请
     */
    private void initPermission() {
        // Cleared so that a second check, after returning from settings, does not keep stale
        // entries.
        mPermissionList.clear();
        for (String s : PermissionGroupTip) {
            if (ContextCompat.checkSelfPermission(SplashActivity.this, s) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(s);
            }
        }
        // The full PermissionGroupTip array is requested whenever at least one entry is missing;
        // the result arrives in onRequestPermissionsResult.
        if (mPermissionList.size() > 0) {
            //申请权限
            ActivityCompat.requestPermissions(SplashActivity.this, PermissionGroupTip, mRequestCode);
        } else {
            //说明权限都已经通过，可以做你想做的事情去
            hadAppPermissions();
        }
    }

    /**
     * Set once hadAppPermissions has run, so onPause only saves timeout state after the flow has
     * started.
     */
    private boolean isWanton;//处理 onPause重复调用 是否要添加移除handler消息
    /**
     * Remembers whether timeout 11 or 12 was pending when the activity paused; onResume posts it
     * again with the full delay rather than the time left.
     */
    private boolean isTimeout11Paused;
    private boolean isTimeout12Paused;

    /**
     * Entry point after permissions are granted. It picks one of three paths: the guide screen on
     * a new install, a domain lookup when no region was saved, or the cached-ad and login path.
     */
    private void hadAppPermissions() {
        isWanton = true;
        if ("true".equals(fristRun)) {
            BaseApplication.getInstance().startWriteSdkLog(true);
            SharedPreferUtils.writeApply("Config", "Is_Frist_Running", "false");
        }
        // Defaults to true, so a missing key opens the guide; it is set false before opening the
        // guide so the guide shows only once.
        boolean isFist = SharedPreferUtils.getBoolean("isFirst", "isNewFirstUuid9", true);
        user = SharedPreferUtils.read("Info_Login", "user0", "");
        pwd = SharedPreferUtils.read("Info_Login", "pwd0", "");

        // The string extra "yes" marks a launch from the ring screen; goNextTip and goLogin then
        // route back there or pass the flag on.
        if ("yes".equals(getIntent().getStringExtra("FromRingActivity"))) {
            isFromRingActivity = true;
        }
        firstTime = System.currentTimeMillis();

        if (isFist) {
            SharedPreferUtils.write_bool("isFirst", "isNewFirstUuid9", false);//让启动页不再显示
            openGuideActivity();
        } else {
            String logincounty = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", "");
            // With no saved region, onDomainSucc saves the region and continues with initPage;
            // onDomainError goes to login.
            if (TextUtils.isEmpty(logincounty)) {//没选择用户所在地区的话需要先获取域名
                // Timeout 11: if no navigation happens within 8001 ms, MyHandler sends the user to
                // the login screen with "poor".
                myHandler.sendEmptyMessageDelayed(11, 8001L);//定时器
                domainHelper = new DomainHelper(this);
                domainHelper.getDomain();
                LogUtil.i(TAG, "老app升级新app(之前非国际化过度到国际化的一个版本处理)。");
            } else {
                // 有缓存广告时展示广告并预登录，否则直接走登录流程
                initcacheAd();
                // 预先加载广告及引导页数据
                LoadAdHelper loadAdHelper = new LoadAdHelper();
                // The guide banner and guide data are loaded for later launches; this launch keeps
                // using what is already cached.
                loadAdHelper.loadGuideBannerData();
                loadAdHelper.loadGuideData();
            }
        }
    }

    /**
     * 加载缓存广告图片
     */
    private void initcacheAd() {
        // Needs both the cache key and the cached JSON. The key names a third preference that
        // holds the local path of the ad file; if any piece is missing or the file is gone, the
        // normal login starts without an ad.
        String wb_ad_cache_file_key = SharedPreferUtils.read("appLoading", "appLoadingKey", "");
        String wb_ad_cache_file_data = SharedPreferUtils.read("appLoading", "appLoading", "");
        if (TextUtils.isEmpty(wb_ad_cache_file_key) || TextUtils.isEmpty(wb_ad_cache_file_data)) {
            goNextLogin();
        } else {
            String ad_url = SharedPreferUtils.read("appLoading", wb_ad_cache_file_key, "");
            File file = new File(ad_url);
            if (file.exists() && !TextUtils.isEmpty(ad_url)) {
                LogUtil.i(TAG, "有广告" + ad_url);
                SplashGuideBean splashGuideBean = new Gson().fromJson(wb_ad_cache_file_data, SplashGuideBean.class);
                // Only the first list entry and its first advert are used.
                SplashGuideBean.ListBean listBean = splashGuideBean.getList().get(0);
                SplashGuideBean.ListBean.AdvertsBean advertsBean = listBean.getAdverts().get(0);
                long end_time = advertsBean.getEnd_time();
                // An end_time of 0 means the ad never expires; otherwise, for example, end_time
                // 1000 with a current time of 2000 counts as expired and skips the ad.
                if (end_time != 0 && end_time <= System.currentTimeMillis()) {
                    goNextLogin();
                } else {
                    this.resource_href = advertsBean.getResource_href();
                    this.content = advertsBean.getContent();
                    int resource_type = advertsBean.getResource_type();
                    this.resource_time = advertsBean.getResource_time();
                    // Converts seconds to milliseconds; a cached value of 5 gives a 5000 ms
                    // countdown.
                    this.resource_time = resource_time * 1000;

                    href_type = advertsBean.getHref_type();
                    // Type 1 loads through GlideUtil and types 2 and 3 through Glide directly; for
                    // any other type nothing is loaded, but the view is still made visible below.
                    if (resource_type == 1) {
                        GlideUtil.getInstance().load(this, spGuide, ad_url);
                    } else if (resource_type == 2) {
                        Glide.with(this).load(ad_url).into(spGuide);
                    } else if (resource_type == 3) {
                        Glide.with(this).load(ad_url).into(spGuide);
                    }
                    spGuide.setVisibility(View.VISIBLE);
                    spLogo.setVisibility(View.GONE);
                    sgGuideBtn.setVisibility(View.VISIBLE);
                    // Must be set before goPreLogin, because the login callbacks read isPrePerLoad
                    // to decide whether to wait for the ad instead of navigating.
                    isPrePerLoad = true;
                    goPreLogin();//先登录
                    initSkipTimer();
                }
            } else {
                goNextLogin();
            }
        }
    }

    /**
     * The refresh-code branch and the user/password branch make the same last-domain request;
     * initPage later chooses the login method. With neither stored, the login screen opens at once
     * with "null", and the pending timeout 11 then finds isLogin false and does nothing.
     */
    private void goNextLogin() {
        myHandler.sendEmptyMessageDelayed(11, 8001L);//计数器
        String refresh_code = SharedPreferUtils.read("Info_Login", "refresh_code", "");
        if (!TextUtils.isEmpty(refresh_code)) {
            LogUtil.WriteLog(TAG, "", "短信验证码自动状态都被记住, 请求账号上次登录的域名");
            domainAreaHelper = new DomainAreaHelper(this);//请求上次登录的域名
            domainAreaHelper.getUserDomainData(user);
        } else if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(pwd)) {
            LogUtil.WriteLog(TAG, "", "账号和密码都被记住, 请求账号上次登录的域名");
            domainAreaHelper = new DomainAreaHelper(this);//请求上次登录的域名
            domainAreaHelper.getUserDomainData(user);
        } else {
            LogUtil.i(TAG, "账号和密码 没被记住");
            goLogin("null");
        }

    }

    /**
     * 去预先登录
     */
    private void goPreLogin() {
        // Same check as goNextLogin. When nothing is stored, no request and no timeout are
        // started; code 0 is recorded, and isPreLoginOk sends the user to the plain login screen
        // when the ad ends.
        String refresh_code = SharedPreferUtils.read("Info_Login", "refresh_code", "");
        if (!TextUtils.isEmpty(refresh_code) || (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(pwd))) {
            myHandler.sendEmptyMessageDelayed(11, 8001L);//定时器
            domainAreaHelper = new DomainAreaHelper(this);//请求上次登录的域名
            domainAreaHelper.getUserDomainData(user);
        } else {
            isPreLoginSucc = 0;
            LogUtil.i(TAG, "预登录失败。。。。。 " + "账号和密码 没被记住");
        }
    }

    /**
     * 具备广告跳转条件的时候初始化广告倒计时
     */
    private void initSkipTimer() {
        // Counts down resource_time in one-second ticks, showing the seconds left on the skip
        // button. It stops early once the ad was tapped or the activity is finishing. On finish it
        // marks the ad skipped and acts on the stored pre-login result.
        new CountDownTimerUtils(resource_time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isFinishing()) {
                    // Integer division rounds down, so 4999 ms left shows as 4s.
                    sgGuideBtn.setText(String.format("%s%ds", getString(R.string.ad_skip), millisUntilFinished / 1000));
                }
                if (isGoGuide) {
                    cancel();
                }
                if (isFinishing()) {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                isSkipAd = true;
                LogUtil.i(TAG, "倒计时结束" + resource_time);
                isPreLoginOk();
            }
        }.start();

    }

    /**
     * Maps the stored pre-login code to a next step: 2 shows the domain dialog, 1 continues to the
     * target screen, and 0, 3, 10 and 13 open login with a matching hint. -1 does nothing, so the
     * login callback that arrives later acts itself, because isSkipAd is now true.
     */
    private void isPreLoginOk() {
        if (isPreLoginSucc == 2) {
            initPopDominDialog(mDomainAreaBean);
            LogUtil.i(TAG, "isPreLoginSucc == 2");
        } else if (isPreLoginSucc == 1) {
            goNextTip();
            LogUtil.i(TAG, "预登录成功");
        } else if (isPreLoginSucc == 0) {//预登录失败
            LogUtil.i(TAG, "预登录失败" + isPreLoginSucc);
            // Code 0 with no stored refresh code and no stored user or password means nothing was
            // ever sent, so the hint is "null" rather than "netok".
            if ("".equals(SharedPreferUtils.read("Info_Login", "refresh_code", "")) && ("".equals(user) || "".equals(pwd))) {
                goLogin("null");
            } else {
                goLogin("netok");
            }
        } else if (isPreLoginSucc == 3) {//密码错误
            goLogin("errorpwd");
        } else if (isPreLoginSucc == -1) {//预登录还未返回结果
            LogUtil.i(TAG, "还在预登录中");
        } else if (isPreLoginSucc == 13) {//自动登录失败 密码或者账号错误
            goLogin("PhoneAutonetok5001");
        } else if (isPreLoginSucc == 10) {//自动登录失败 10
            goLogin("PhoneAutonetok");
        }
    }

    /**
     * Any locale whose language starts with "zh" maps to "zh_CN"; every other locale maps to
     * "en_US". The value is kept in Constants and saved to preferences.
     */
    private void initLanguage() {
        if (Locale.getDefault().getLanguage().startsWith("zh")) {
            Constants.system_language = "zh_CN";
        } else {
            Constants.system_language = "en_US";
        }
        SharedPreferUtils.write("Info_Login", "system_language", Constants.system_language);
    }


    @Override
    public void onDomainSucc(DomainBean domainBean) {
        if (domainBean != null) {
            DomainBean.AreaBean areaBean = domainBean.getArea();
            if (areaBean != null) {
                SharedPreferences.Editor editor = SharedPreferUtils.getEditor(Constants.LOGINFILENAME);
                editor.putString("logincounty", areaBean.getDomain());
                editor.putString("logincode", areaBean.getNc());
                editor.putString("logincnname", areaBean.getCn_name());
                editor.putString("loginenname", areaBean.getEn_name());
                editor.putString("loginac", areaBean.getAc());
                editor.commit();
                ServerApi.setHost();
            }
        }
        initPage();
    }

    @Override
    public void onDomainError(String resultTip) {
        goLogin("netok");
    }

    @Override
    public void onSuccDomainAreaData(DomainAreaBean domainAreaBeanuse) {
        if (domainAreaBeanuse.getCode() == 2000) {
            String lastCountry = domainAreaBeanuse.getLast_domain_name();
            if (lastCountry == null || "".equals(lastCountry)) {/***则不需要提示更换域名动作*/
                LogUtil.i(TAG, "上次域名：null");
                initPage();
            } else {/***上次登录不为空*/
                String localCountry = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", "");
                LogUtil.i(TAG, "当前域名:" + localCountry + "上次域名：" + lastCountry);
                String myDven = localCountry;
                // An empty local region counts as a match. For example, local "us" and last "eu"
                // differ, so the dialog is needed, while local "eu" and last "eu" go straight to
                // login.
                if ("".equals(myDven) || lastCountry.equals(myDven)) {/***则不需要提示更换域名动作*/
                    initPage();
                } else {/***则需要提示更换域名*/
                    // The timeout is removed because the flow now waits on the user's choice; the
                    // dialog's buttons start timeout 12 in its place.
                    myHandler.removeMessages(11);
                    // During an ad still counting down, the mismatch is stored as code 2 and shown
                    // from isPreLoginOk when the ad ends.
                    if (isPrePerLoad) {
                        if (isSkipAd) {
                            initPopDominDialog(domainAreaBeanuse);
                        } else {
                            isPreLoginSucc = 2;
                            this.mDomainAreaBean = domainAreaBeanuse;
                        }
                    } else {
                        initPopDominDialog(domainAreaBeanuse);
                    }
                }
            }
        }

    }

    /**
     * The dialog and its callbacks are created once and reused; both buttons reset firstTime, post
     * timeout 12 and continue with initPage. Only the second button first overwrites the saved
     * region with the last-used one.
     */
    private void initPopDominDialog(DomainAreaBean domainAreaBeanuse) {
        if (coutryTipDialog == null) {
            coutryTipDialog = new CoutryTipDialog(this, 2, new CoutryTipDialog.OnSuccCallback() {
                @Override
                public void onLoginDomainSucc() {//用当前手机选择的域名登录
                    LogUtil.i(TAG, "当前手机的选择记录进行登录");
                    firstTime = System.currentTimeMillis();
                    myHandler.sendEmptyMessageDelayed(12, 8000L);//定时器
                    initPage();
                }

                @Override
                public void onOldLoginDomainSate() {//用上次登录的域名存储走登录
                    LogUtil.i(TAG, "选择上次登录记录进行登录操作");
                    firstTime = System.currentTimeMillis();
                    myHandler.sendEmptyMessageDelayed(12, 8000L);//定时器
                    // With a null bean the saved region stays as it is.
                    if (domainAreaBeanuse == null) {
                        initPage();
                    } else {
                        String domain = domainAreaBeanuse.getArea().getDomain();
                        String nc = domainAreaBeanuse.getArea().getNc();
                        SharedPreferences.Editor editor = SharedPreferUtils.getEditor(Constants.LOGINFILENAME);
                        editor.putString("logincounty", domain);
                        editor.putString("logincode", nc);
                        editor.putString("logincnname", domainAreaBeanuse.getArea().getCn_name());
                        editor.putString("loginenname", domainAreaBeanuse.getArea().getEn_name());
                        editor.putString("loginac", domainAreaBeanuse.getArea().getAc());
                        editor.commit();
                        ServerApi.setHost();
                        initPage();
                    }
                }

                @Override
                public void onSucc(CountryCodeBean.AreasBean areasBean) {

                }

            });
        }
        // Marks the dialog as shown. Login results that arrive after the 8000 ms window are then
        // still acted on, since the wait for the user's choice would otherwise use up that window.
        isClickCountryDLGTip = true;
        coutryTipDialog.show();
        coutryTipDialog.setBtnTxt();
        coutryTipDialog.setCanceledOnTouchOutside(false);
        coutryTipDialog.setCancelable(false);
        // The second text falls back to the app's default country string when no name was saved.
        if (domainAreaBeanuse.getArea() != null) {
            if ("zh_CN".equals(Constants.system_language)) {
                coutryTipDialog.setSeverDataLogin(domainAreaBeanuse.getArea().getCn_name(), SharedPreferUtils.read(Constants.LOGINFILENAME, "logincnname", getString(R.string.coun_china)));
            } else {
                coutryTipDialog.setSeverDataLogin(domainAreaBeanuse.getArea().getEn_name(), SharedPreferUtils.read(Constants.LOGINFILENAME, "loginenname", getString(R.string.coun_china)));
            }
        }
    }

    @Override
    public void onErrorDomainArea(String resultTip) {
        LogUtil.WriteLog(TAG, "", "....请求域名失败，initPage .....");
        initPage();
    }


    /**
     * Constants.ISCLICK is a shared guard against double taps; it is cleared here and set again in
     * onStop. Tapping skip acts on the pre-login result at once. Tapping the ad sets isGoGuide, so
     * onResume handles the result when the user comes back.
     */
    @OnClick({R.id.sg_guide_btn, R.id.sp_guide})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sg_guide_btn:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    isSkipAd = true;
                    isGoGuide = true;
                    isPreLoginOk();
                }
                break;
            case R.id.sp_guide:
                if (resource_href != null && !"".equals(resource_href)) {
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        isGoGuide = true;
                        // Known shopping-site host substrings in the ad link open through
                        // AppOpenAcManager; every other link opens in AdWebActivity with the ad
                        // content as its title.
                        if (resource_href.contains("taobao.com") || resource_href.contains("tmall.com")) {// 地址包含 taobao.com，跳转淘宝APP
                            AppOpenAcManager.openTaoBaoApp(href_type, this, content, resource_href);
                        } else if (resource_href.contains("jd.com")) {//京东
                            AppOpenAcManager.openJingDongApp(href_type, this, content, resource_href);
                        } else if (resource_href.contains("yangkeduo.com") || resource_href.contains("pinduoduo.com")) {//拼多多
                            AppOpenAcManager.openPinDuoDuoApp(href_type, this, content, resource_href);
                        } else {
                            Intent intent = new Intent(this, AdWebActivity.class);
                            intent.putExtra("resource_href", resource_href);
                            LogUtil.i(TAG, resource_href);
                            intent.putExtra("title", content);
                            startActivity(intent);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);

        if (intent == null) {
            LogUtil.i(TAG, "sss onMessage::::");
        } else {
            LogUtil.i(TAG, "sss upush onMessage::" + intent.getStringExtra("body"));
            try {
                String body = intent.getStringExtra("body");
                JSONObject bodyJson = new JSONObject(body);
                umengMessage = new UMessage(bodyJson);
            } catch (Exception e) {

            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isClickSetting) {//从权限设置页回来
            LogUtil.i(TAG, "onResume()");
            isClickSetting = false;
            initPermission();
        }
        if (isTimeout11Paused) {
            isTimeout11Paused = false;
            myHandler.sendEmptyMessageDelayed(11, 8001L);
        }
        if (isTimeout12Paused) {
            isTimeout12Paused = false;
            myHandler.sendEmptyMessageDelayed(12, 8000L);
        }
        if (isGoGuide) {//开始跳转URL 再回来
            LogUtil.i(TAG, "记录从广告回来 onResume()");
            isGoGuide = false;
            isSkipAd = true;
            isPreLoginOk();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Constants.ISCLICK = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only after hadAppPermissions has run. Timeouts removed here are posted again on
        // resume.
        if (isWanton) {
            isTimeout11Paused = myHandler.hasMessages(11);
            isTimeout12Paused = myHandler.hasMessages(12);
            myHandler.removeMessages(11);
            myHandler.removeMessages(12);
        }
    }

    @Override
    protected void onDestroy() {
        if (loginPresenter != null) {
            loginPresenter.unAttachView();
        }
        super.onDestroy();
        if (myHandler != null) {
            myHandler = null;
        }
        if (domainHelper != null) {
            domainHelper.onDestory();
        }
        if (coutryTipDialog != null && coutryTipDialog.isShowing()) {
            coutryTipDialog.dismiss();
        }
        DeviceBrandUtil.destroyContext();
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
        // Cleared so a later launch does not forward an old push.
        umengMessage = null;
    }


    @Override
    public void onSuccAutoRefreshToLoginData(AutoRefreshBean logingBean) {
        if (logingBean != null) {
            switch (logingBean.getCode()) {
                case 2000:
                    String access_token = logingBean.getAccess_token();
                    String idm_token = logingBean.getIdm_token();
                    String refresh_code = logingBean.getRefresh_code();
                    String refresh_id = logingBean.getRefresh_id();
                    String user_id = logingBean.getUser_id();
                    SharedPreferences.Editor editor = SharedPreferUtils.getEditor("Info_Login");
                    editor.putString("idm_token", idm_token);
                    editor.putString("access_token", access_token);
                    editor.putString("user_id", user_id);
                    editor.putString("USER_ID", user_id);
                    editor.putString("refresh_id", refresh_id);
                    editor.putString("refresh_code", refresh_code);
                    // commit writes synchronously, so the new refresh code is stored before any
                    // navigation starts.
                    editor.commit();
                    Constants.access_token = access_token;
                    Constants.idm_token = idm_token;
                    Constants.USER_ID = user_id;
                    Constants.userid = user_id;
                    // MNJni.Login runs off the main thread with the stored region and code,
                    // defaulting to Constants.SEVERDOMAIN and "US".
                    new Thread(() -> {//后台线程通知 SDK 登录
                        String mnJni = Constants.USER_ID + " | "
                                + SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN) + " | "
                                + SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US");
                        LogUtil.WriteLog(TAG, "", "........ 自动登陆成功  MNJni.Login:" + mnJni);
                        MNJni.Login(Constants.USER_ID, Constants.idm_token, SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN), SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));
                        }).start();
                    Constants.userName = user;

                    // Code 2 means the domain dialog was already shown for this pre-login, so the
                    // result navigates at once instead of waiting for the ad.
                    if (isPrePerLoad) {//预登录状态下有提示弹框 就不能提示登录成功了
                        if (isPreLoginSucc == 2) {//域名不统一了
                            LogUtil.i(TAG, "HOST:提前知道提示了域名不统一,所以此处不做成功提示  ");
                            goHomeActivity();
                        } else {//没有提示 预下载成功
                            if (isSkipAd) {
                                goNextTip();
                            } else {
                                myHandler.removeMessages(11);
                                isPreLoginSucc = 1;
                                LogUtil.i(TAG, "HOST:记录预下载成功  ");
                            }
                        }
                    } else {//不代表预登录
                        goHomeActivity();
                        LogUtil.i(TAG, "HOST:不代表预登录..." + ServerApi.HOST);
                    }
                    break;
                // Code 5005 goes straight to login with "null", even during an ad.
                case 5005://系统繁忙
                    goLogin("null");
                    break;
                case 5001://密码或者账号错误
                    if (isPrePerLoad) {//预登录状态下有提示弹框 就不能提示登录成功了
                        if (isPreLoginSucc == 2) {//域名不统一了
                            LogUtil.i(TAG, "HOST:提前知道提示了域名不统一,所以此处不做成功提示  ");
                            goLogin("PhoneAutonetok5001");
                            LogUtil.WriteLog(TAG, "", "........ 自动登陆失败 PhoneAutonetok50015001:" + new Gson().toJson(logingBean));
                        } else {//记录结果，等广告结束再处理
                            myHandler.removeMessages(11);
                            isPreLoginSucc = 13;//自定义转交登录结果
                            if (isSkipAd) {
                                isPreLoginOk();
                            }
                        }
                    } else {//不代表预登录
                        goLogin("PhoneAutonetok5001");
                        LogUtil.WriteLog(TAG, "", "........ 自动登陆失败 PhoneAutonetok5001:" + new Gson().toJson(logingBean));
                    }
                    break;
                // Any other code during a countdown is stored as 10; unlike case 5001, timeout 11
                // stays pending and can overwrite it with 0.
                default:
                    if (isPrePerLoad) {//预登录状态下有提示弹框 就不能提示登录成功了
                        if (isPreLoginSucc == 2) {//域名不统一了
                            LogUtil.i(TAG, "HOST:提前知道提示了域名不统一,所以此处不做成功提示  ");
                            goLogin("PhoneAutonetok");
                            LogUtil.WriteLog(TAG, "", "........default  自动登陆失败 密码或者账号错误:" + new Gson().toJson(logingBean));
                        } else {//记录结果，等广告结束再处理
                            isPreLoginSucc = 10;//自定义转交登录结果
                        }
                    } else {//不代表预登录
                        goLogin("PhoneAutonetok");
                        LogUtil.WriteLog(TAG, "", "........ 自动登陆失败 :" + new Gson().toJson(logingBean));
                    }
                    break;
            }
        }

    }

    @Override
    public void onErrorAutoRefreshToLoginData(String message) {
        long endTime = System.currentTimeMillis();
        if (isClickCountryDLGTip || (endTime - firstTime) <= 8000) {
            if (isPrePerLoad) {
                if (isPreLoginSucc == 2) {//域名不统一
                    goLogin("PhoneAutonetok");
                    LogUtil.WriteLog(TAG, "", "........ 自动登陆失败 onError:" + message);
                } else {
                    if (isSkipAd) {
                        goLogin("PhoneAutonetok");
                    } else {//广告未结束，先记录结果
                        isPreLoginSucc = 10;//自定义转交登录结果
                    }
                }
            } else {
                goLogin("PhoneAutonetok");
            }
            LogUtil.WriteLog(TAG, "", "........ 自动登陆失败 onError:" + message);
        }
    }

    /**
     * Opens the guide screen; this activity finishes unless DeviceBrandUtil.getPushType returns 4.
     */
    protected void openGuideActivity() {
        Intent intent = new Intent(this, GuidePageActivity.class);
        startActivity(intent);
        if(DeviceBrandUtil.getPushType(this) != 4){
            finish();
        }
    }

    /**
     * A stored refresh code takes priority over a stored user and password; with neither, the
     * login screen opens with "null".
     */
    private void initPage() {
        String refresh_code = SharedPreferUtils.read("Info_Login", "refresh_code", "");
        if (!TextUtils.isEmpty(refresh_code)) {
            //开启自动登录请求
            loginPhoneAutoRefreshHelper = new LoginPhoneAutoRefreshHelper(this);
            loginPhoneAutoRefreshHelper.AutoRefreshToLoginData(SharedPreferUtils.read("Info_Login", "refresh_code", ""),
                    SharedPreferUtils.read("Info_Login", "refresh_id", ""));
        } else {
            if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(pwd)) {
                loginPresenter = new LoginPresenterImpl(this);//登录请求
                loginPresenter.onLoginAction(user, pwd);
            } else {
                goLogin("null");//跳转到登录界面
            }
        }
    }


    @Override
    public void onLoginSuccess(LoginBeanInfo logingBean) {
        if (logingBean != null) {
            switch (logingBean.getCode()) {
                case 2000://请求成功
                    LogUtil.WriteLog(TAG, "", "........ 自动登陆成功 onResponse:" + logingBean.getCode());
                    String access_token = logingBean.getAccess_token();
                    String idm_token = logingBean.getIdm_token();
                    if (access_token == null) {
                        access_token = "";
                    }
                    String user_id = logingBean.getUser_id();
                    Constants.access_token = access_token;
                    Constants.idm_token = idm_token;
                    Constants.USER_ID = user_id;
                    Constants.userid = user_id;
                    Constants.userName = user;
                    //发送登陆事件
                    new Thread(() -> {//后台线程通知 SDK 登录
                        String mnJni = Constants.USER_ID + " | "
                                + SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN) + " | "
                                + SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US");
                        LogUtil.WriteLog(TAG, "", "........ 自动登陆成功  MNJni.Login:" + mnJni);
                        MNJni.Login(Constants.USER_ID, Constants.idm_token, SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN), SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));
                        }).start();

                    SharedPreferences.Editor editor = SharedPreferUtils.getEditor("Info_Login");
                    editor.putString("idm_token", logingBean.getIdm_token());
                    editor.putString("access_token", access_token);
                    editor.putString("user_id", user_id);
                    editor.putString("USER_ID", user_id);

                    editor.commit();

                    // The same rules apply as for refresh login: a code-2 mismatch navigates at
                    // once, a finished ad continues now, and an ad still counting down stores the
                    // result for isPreLoginOk.
                    if (isPrePerLoad) {//预登录状态下有提示弹框 就不能提示登录成功了
                        if (isPreLoginSucc == 2) {//域名不统一了
                            LogUtil.i(TAG, "HOST:提前知道提示了域名不统一,所以此处不做成功提示  ");
                            goHomeActivity();
                        } else {//没有提示 预下载成功
                            if (isSkipAd) {
                                goNextTip();
                            } else {
                                myHandler.removeMessages(11);
                                isPreLoginSucc = 1;
                                LogUtil.i(TAG, "HOST:记录预下载成功  ");
                            }
                        }
                    } else {//不代表预登录
                        goHomeActivity();
                        LogUtil.i(TAG, "HOST:不代表预登录...goHomeActivity（）" + ServerApi.HOST);
                    }
                    break;
                case 5005://系统繁忙
                    goLogin("null");
                    break;
                case 5000://提示密码或者账号错误
                    if (isPrePerLoad) {//预登录状态下有提示弹框 就不能提示登录成功了
                        if (isPreLoginSucc == 2) {//域名不统一了
                            LogUtil.i(TAG, "HOST:提前知道提示了域名不统一,所以此处不做成功提示  ");
                            goLogin("errorpwd");
                            LogUtil.WriteLog(TAG, "", "........ 自动登陆失败 密码或者账号错误:" + new Gson().toJson(logingBean));
                        } else {//记录结果，等广告结束再处理
                            isPreLoginSucc = 3;//自定义转交登录结果
                            myHandler.removeMessages(11);
                            if (isSkipAd) {
                                isPreLoginOk();
                            }
                        }
                    } else {//不代表预登录
                        goLogin("errorpwd");
                        LogUtil.WriteLog(TAG, "", "........ 自动登陆失败 密码或者账号错误:" + new Gson().toJson(logingBean));
                    }
                    break;
                default:
                    if (isPrePerLoad) {//预登录状态下有提示弹框 就不能提示登录成功了
                        if (isPreLoginSucc == 2) {//域名不统一了
                            LogUtil.i(TAG, "HOST:提前知道提示了域名不统一,所以此处不做成功提示  ");
                            goLogin("netok");
                            LogUtil.WriteLog(TAG, "", "........default  自动登陆失败 密码或者账号错误:" + new Gson().toJson(logingBean));
                        } else {//记录结果，等广告结束再处理
                            isPreLoginSucc = 0;//自定义转交登录结果
                        }
                    } else {//不代表预登录
                        goLogin("netok");
                        LogUtil.WriteLog(TAG, "", "........ 自动登陆失败 :" + new Gson().toJson(logingBean));
                    }
                    break;
            }
        }
    }

    @Override
    public void onLoginFail(String message) {
        LogUtil.i(TAG, "onLoginFail===>" + message);

        long endTime = System.currentTimeMillis();
        if (isClickCountryDLGTip || (endTime - firstTime) <= 8000) {
            if (isPrePerLoad) {
                if (isPreLoginSucc == 2) {//域名不统一
                    goLogin("netok");
                    LogUtil.WriteLog(TAG, "", "........ 自动登陆失败 onError:" + message);
                } else {
                    if (isSkipAd) {
                        goLogin("netok");
                    } else {//广告未结束，先记录结果
                        isPreLoginSucc = 0;//自定义转交登录结果
                    }
                }
            } else {
                goLogin("netok");
            }
            LogUtil.WriteLog(TAG, "", "........ 自动登陆失败 onError:" + message);
        }

    }

    /**
     * 登录成功后，在超时前或已弹出域名提示时才进入下一页
     */
    private void goHomeActivity() {
        // Continues only while no navigation has happened and either the dialog was shown or no
        // more than 8000 ms have passed since firstTime. A success at, say, 8500 ms with no dialog
        // is only logged, and the pending timeout then sends the user to login.
        LogUtil.WriteLog(TAG, "", "........ goHomeActivity  isLogin : " + isLogin);
        if (!isLogin) {
            return;
        }
        long endTime = System.currentTimeMillis();
        if (isClickCountryDLGTip || (endTime - firstTime) <= 8000) {
            goNextTip();
            LogUtil.i(TAG, "........ goHomeActivity  isLogin222 (endTime - firstTime) <= 8000: " + (endTime - firstTime));
        } else {
            LogUtil.WriteLog(TAG, "", "........!!!!!! isClickCountryDLGTip || (endTime - firstTime) <= 8000==>" + (endTime - firstTime));
        }
    }

    /**
     * Final success step. isLogin is cleared first, so later callbacks and timeouts stop. A stored
     * push message is handed to ActivityBackgroundFCMandUMengManager, which can end the method
     * early. Otherwise the target is chosen in this order: feedback extra, ring screen, push
     * extras, then HomeActivity.
     */
    private void goNextTip() {
        LogUtil.i(TAG, "........ goHomeActivity  goNextTip()触发 ");
        isLogin = false;

        if (ActivityBackgroundFCMandUMengManager.initUmengNotNull(this, umengMessage)) {
            return;
        }

        // The feedback extra takes priority over the ring flag and over push extras.
        if (getIntent().getBooleanExtra("feedback", false)) {//问题反馈功能
            HuaWeiPushClickManager.getInstance().notAotulogin();
            Intent intent1 = new Intent(this, HomeActivity.class);
            intent1.putExtra("feedback", true);
            startActivity(intent1);
        } else if (isFromRingActivity) {
            Intent intent1 = new Intent(this, RingPlayTaskActivity.class);
            intent1.putExtra("device_info", (DevicesBean) getIntent().getSerializableExtra("device_info"));
            intent1.putExtra("FromRingActivity", "yes");
            startActivity(intent1);
        } else {
            mPushState = getIntent().getStringExtra("push_state");
            PushInfoBean pushInfoBean = (PushInfoBean) getIntent().getSerializableExtra("push_info");
            DevicesBean deviceInfo = (DevicesBean) getIntent().getSerializableExtra("device_info");
            // A storage-card format push opens the new or old storage settings screen, as
            // AbilityTools.isNewProtocol decides for the device.
            if ("tf_format_push".equals(mPushState) && deviceInfo != null) {
                LogUtil.i(TAG, "== push == DevSetTFActivity.class ==");
                boolean isNewProtocol = AbilityTools.isNewProtocol(deviceInfo, true);
                if (isNewProtocol) {
                    Intent intent1 = new Intent(this, DevSetTFActivity.class);
                    intent1.putExtra("device", deviceInfo);
                    intent1.putExtra("push_click", true);
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(this, Old_DevSetTFActivity.class);
                    intent1.putExtra("device", deviceInfo);
                    intent1.putExtra("push_click", true);
                    startActivity(intent1);
                }
            } else if ("alarm_push".equals(mPushState) && pushInfoBean != null) {
                LogUtil.i(TAG, "== push == CloudPlayActivity.class ==");
                // An alarm with type "2" and subtype "12" opens the battery screen; every other
                // alarm opens cloud playback.
                if ("2".equals(pushInfoBean.getAlarmType()) && "12".equals(pushInfoBean.getSubAlarmType())) {
                    Intent intent1 = new Intent(this, BatteryPowerActivity.class);
                    intent1.putExtra("push_info", pushInfoBean);
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(this, CloudPlayActivity.class);
                    intent1.putExtra("push_info", pushInfoBean);
                    startActivity(intent1);
                }
            } else {
                LogUtil.i(TAG, "== push == HomeActivity.class ==");
                HuaWeiPushClickManager.getInstance().loginSuccess();
                Intent intent1 = new Intent(this, HomeActivity.class);
                startActivity(intent1);
            }
        }
        // The same finish rule as openGuideActivity: the activity stays alive only when the push
        // type is 4.
        if(DeviceBrandUtil.getPushType(this) != 4){
            finish();
        }
    }

    /**
     * 跳转登录页面
     */
    private void goLogin(String netspeed) {
        // Runs at most once, and only while isLogin is true. netspeed is passed to LoginActivity
        // as "netispoor", with one of the hints null, netok, errorpwd, poor, PhoneAutonetok or
        // PhoneAutonetok5001.
        if (isLogin) {
            isLogin = false;
            LogUtil.WriteLog(TAG, "", "....自动登录失败，前往登录页...");
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("netispoor", netspeed);
            if (isFromRingActivity) {
                intent.putExtra("FromRingActivity", "yes");
            }
            startActivity(intent);
            if(DeviceBrandUtil.getPushType(this) != 4){
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mRequestCode == requestCode) {
            isClickSetting = false;
            LogUtil.i(TAG, "都点完了之后的回调");
            PermissionUtil.refusedPers.clear();
            boolean hasPermissionInDenied = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                {//只要有一个被拒绝，都需要再次申请
                    LogUtil.i(TAG, "点了禁止");
                    hasPermissionInDenied = true;
                    // Both branches record the permission the same way; they differ only in the
                    // log line.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, permissions[i])) {
                        PermissionUtil.refusedPers.add(permissions[i]);
                        LogUtil.i(TAG, "被禁止：" + permissions[i]);
                    } else {
                        PermissionUtil.refusedPers.add(permissions[i]);
                        LogUtil.i(TAG, "被禁止且点了不再询问按钮::" + permissions[i]);
                    }
                }
            }
            // 有权限被拒绝时提示去设置页开启
            if (hasPermissionInDenied) {
                new RuleAlertDialog(this).builder().setCancelable(false).setTitle(null).setMsg(
                        getString(R.string.set_permission) + "\r\n" + PermissionUtil.transformText(this,PermissionUtil.refusedPers)
                ).setPositiveButton(getString(R.string.go_to_settings), v -> {
                    LogUtil.i(TAG, "去此应用的应用信息界面");
                    PermissionUtil.toPermissionSetting(SplashActivity.this);
                    isClickSetting = true;
                }).setNegativeButton(getString(R.string.next_time_say), v -> finish()).show();
            } else {
                LogUtil.i(TAG, "权限已经都通过了，可以将程序继续打开了");
                hadAppPermissions();
            }
        }
    }

    /**
     * Static with a weak reference, so a pending delayed message does not keep a destroyed
     * activity alive; messages after collection are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SplashActivity> mActivity;

        public MyHandler(SplashActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() != null) {
                switch (msg.what) {
                    case 11:
                        LogUtil.i(mActivity.get().TAG, "........ goHomeActivity  handleMessage:  case 11 ");
                        // Checked on every timeout, so a timeout after a navigation does nothing.
                        if (mActivity.get().isLogin) {//尚未跳转时才处理超时
                            LogUtil.WriteLog(mActivity.get().TAG, "", "取消网络请求 -- 11" + mActivity.get().isLogin);
                            OkHttpUtils.getInstance().cancelTag(this);
                            // With no ad, or after the ad ended, the user goes to login with
                            // "poor". During a countdown the result is stored as code 0, and
                            // isPreLoginOk opens login when the ad ends.
                            if (mActivity.get().isPrePerLoad) {//预登录状态下有提示弹框 就不能提示登录成功了
                                if (mActivity.get().isSkipAd) {
                                    mActivity.get().goLogin("poor");
                                } else {//达到广告等待时间再去处理
                                    mActivity.get().isPreLoginSucc = 0;
                                    LogUtil.i(mActivity.get().TAG, "goHomeActivity handler 11");
                                }
                            } else {//不代表预登录
                                mActivity.get().goLogin("poor");//主动登录时是直接进入登录页面；
                            }
                        }
                        break;
                    // Handles timeout 12 the same way as 11; it is posted only after a choice in
                    // the domain dialog.
                    case 12:
                        if (mActivity.get().isLogin) {//尚未跳转时才处理超时
                            LogUtil.WriteLog(mActivity.get().TAG, "", "取消网络请求 -- 12");
                            OkHttpUtils.getInstance().cancelTag(this);

                            if (mActivity.get().isPrePerLoad) {//预登录状态下有提示弹框 就不能提示登录成功了
                                if (mActivity.get().isSkipAd) {
                                    mActivity.get().goLogin("poor");
                                } else {//达到广告等待时间再去处理
                                    mActivity.get().isPreLoginSucc = 0;
                                    LogUtil.i(mActivity.get().TAG, "goHomeActivity handler 12");
                                }
                            } else {//不代表预登录
                                mActivity.get().goLogin("poor");//主动登录时是直接进入登录页面；

                            }
                        }
                        break;
                }
            }
        }
    }

}
