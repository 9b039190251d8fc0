/*
 * Shows a three-page intro pager and, when the start button is tapped, tries to sign in silently
 * with credentials stored in the "Info_Login" preferences before falling back to the login screen.
 * A stored refresh code is tried first through LoginPhoneAutoRefreshHelper; otherwise a stored
 * user name and password go through LoginHelper; with neither, LoginActivity opens directly. The
 * helpers answer through this activity's LoginView and AutoRefreshToLoginView callbacks. Result
 * code 2000 saves the tokens to Constants and preferences, starts the native MNJni login on a
 * worker thread and opens HomeActivity, while any other code or an error opens LoginActivity. The
 * isClick flag keeps a second tap from starting another attempt while one is pending.
 */
package com.cyravio.camera.activity.enter;

import MNSDK.MNJni;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.adapter.FragmentPageAdapter;
import com.cyravio.camera.bean.AutoRefreshBean;
import com.cyravio.camera.bean.LoginBeanInfo;
import com.cyravio.camera.fragment.guide.GuideOneFragment;
import com.cyravio.camera.fragment.guide.GuideThreeeFragment;
import com.cyravio.camera.fragment.guide.GuideTwoFragment;
import com.cyravio.camera.presenter.LoginHelper;
import com.cyravio.camera.presenter.LoginPhoneAutoRefreshHelper;
import com.cyravio.camera.presenter.viewinface.AutoRefreshToLoginView;
import com.cyravio.camera.presenter.viewinface.LoginView;
import com.cyravio.camera.push.HuaWeiPushClickManager;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends FragmentActivity implements LoginView, AutoRefreshToLoginView {

    @BindView(R.id.guide_viewPager)
    ViewPager pager;
   @BindView(R.id.activity_guide_lay)
     FrameLayout activityGuideLay;
    /**
     * Pages appear in the order they are added in initDatas: one, two, three.
     */
    private List<Fragment> mFrameList = new ArrayList<>();
    private GuideOneFragment guideOneFragment;
    private GuideTwoFragment guideTwoFragment;
    private GuideThreeeFragment guideThreeeFragment;
    FragmentPageAdapter fragmentPageAdapter;
    /**
     * Key and preference file for the first-launch flag read in onCreate, which defaults to true
     * when nothing is stored.
     */
    private static final String isNewFirst ="isNewFirst";
    private static final String SHARE_PATH = "isFirst";
    boolean isFirst=false;
    private LoginHelper loginHelper;
    private LoginPhoneAutoRefreshHelper loginPhoneAutoRefreshHelper;
    /**
     * True while no login attempt is pending; onClick clears it, and initGoLogin and onSucc set it
     * again.
     */
    private boolean isClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar lets the layout draw under it, and setPaddingSmart below then
        // pads the root layout so the content clears the bar.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        isFirst = SharedPreferUtils.getBoolean(SHARE_PATH, isNewFirst, true);
        setContentView(R.layout.activity_guide);
        // Binding must come before initDatas and the padding call, because both use pager and
        // activityGuideLay.
        ButterKnife.bind(this);
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, activityGuideLay);
        initDatas();
        // Created after binding but before any tap can reach onClick, which calls it on the
        // refresh-code path.
        loginPhoneAutoRefreshHelper = new LoginPhoneAutoRefreshHelper(this);
    }



    private void initDatas() {
        guideOneFragment=new GuideOneFragment();
        guideTwoFragment=new GuideTwoFragment();
        guideThreeeFragment=new GuideThreeeFragment();
        mFrameList.add(guideOneFragment);
        mFrameList.add(guideTwoFragment);
        mFrameList.add(guideThreeeFragment);
         fragmentPageAdapter = new FragmentPageAdapter(getSupportFragmentManager(), mFrameList);
        pager.setAdapter(fragmentPageAdapter);
    }

    @OnClick(R.id.guide_btn_start)
    public void onClick() {
        if (isClick) {
            isClick=false;
            // A non-empty refresh_code wins even when a user name and password are also stored, so
            // only one login request is sent per tap.
            if (!TextUtils.isEmpty(SharedPreferUtils.read("Info_Login","refresh_code", ""))){
                loginPhoneAutoRefreshHelper.AutoRefreshToLoginData(
                        SharedPreferUtils.read("Info_Login","refresh_code", ""),
                        SharedPreferUtils.read("Info_Login","refresh_id", ""));
            }else {
                String oldaccountname = SharedPreferUtils.read("Info_Login","user0", "");
                String password = SharedPreferUtils.read("Info_Login", "pwd0", "");
                // Both user0 and pwd0 must be non-empty; if either is empty the login screen opens
                // without any request.
                if (!"".equals(oldaccountname) && !"".equals(password)) {
                    // LoginHelper exists only after this path runs, which is why onDestroy checks
                    // it for null.
                    loginHelper = new LoginHelper(this);
                    loginHelper.getLogin(oldaccountname, password);
                } else {
                    initGoLogin();
                }
            }


        }
    }

    @Override
    public void onErrorLogin(String e) {
        initGoLogin();
    }

    /**
     * Resets isClick before leaving and finishes this activity, so back does not return to the
     * guide pages.
     */
    private void initGoLogin() {
        isClick=true;
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("netispoor","null");
        startActivity(intent);
        finish();
    }

    @Override
    public void onSucc(LoginBeanInfo loginBeanInfo) {
        isClick = true;
        if (loginBeanInfo != null) {
            int code = loginBeanInfo.getCode();
            // Any code other than 2000 counts as failure and opens the login screen; a null bean
            // leaves this screen in place with isClick re-enabled.
            if (code != 2000) {
                initGoLogin();
            } else {
                String access_token = loginBeanInfo.getAccess_token();
                // Only access_token is defaulted to an empty string; idm_token and user_id are
                // passed on exactly as returned.
                if (access_token==null){
                    access_token="";
                }
                String idm_token = loginBeanInfo.getIdm_token();
                String user_id = loginBeanInfo.getUser_id();
                Constants.access_token = access_token;
                Constants.idm_token = idm_token;
                Constants.USER_ID = user_id;
                Constants.userid = user_id;
                // The native login runs off the main thread with the stored server domain and
                // country code, falling back to SEVERDOMAIN and "US" when none are saved.
                new Thread(() -> {
                    MNJni.Login(Constants.USER_ID, Constants.idm_token,
                            SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN),
                            SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));
                    LogUtil.i("Info_Login", SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN) + ";;" + SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));
                }).start();
                // commit writes the tokens synchronously, so they are saved before HomeActivity
                // starts.
                SharedPreferences.Editor editor = SharedPreferUtils.getEditor("Info_Login");
                editor.putString("idm_token", idm_token);
                editor.putString("access_token", access_token);
                editor.putString("user_id", user_id);
                editor.putString("USER_ID",user_id );editor.commit();


                Constants.userName = SharedPreferUtils.read("Info_Login", "user0", "");
                //离线推送
                HuaWeiPushClickManager.getInstance().notAotulogin();
                startActivity(new Intent(GuidePageActivity.this, HomeActivity.class));
                finish();
            }
        }
    }

    /**
     * Back finishes every activity in the application's stack when that stack exists, then falls
     * through to the default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (BaseApplication.getInstance().mCropActivityStack != null) {
                BaseApplication.getInstance().mCropActivityStack.finishAllActivity();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Follows the same success path as onSucc, but also saves the refresh_id and refresh_code
     * returned with this response, replacing the ones used for the request. Preferences are
     * written here before Constants is set.
     */
    @Override
    public void onSuccAutoRefreshToLoginData(AutoRefreshBean autoRefreshBean) {
        if (autoRefreshBean != null) {
            int code = autoRefreshBean.getCode();
            if (code != 2000) {
                initGoLogin();
            } else {
                String access_token = autoRefreshBean.getAccess_token();
                String idm_token = autoRefreshBean.getIdm_token();
                String refresh_code = autoRefreshBean.getRefresh_code();
                String refresh_id = autoRefreshBean.getRefresh_id();
                String user_id = autoRefreshBean.getUser_id();
                SharedPreferences.Editor editor = SharedPreferUtils.getEditor("Info_Login");
                editor.putString("idm_token", idm_token);
                editor.putString("access_token", access_token);
                editor.putString("user_id", user_id);
                editor.putString("USER_ID",user_id );
                editor.putString("refresh_id", refresh_id);
                editor.putString("refresh_code", refresh_code);
                editor.commit();
                Constants.access_token = access_token;
                Constants.idm_token = idm_token;
                Constants.USER_ID = user_id;
                Constants.userid=user_id;
                new Thread(() -> {
                    // Logs the user id, domain and country code that the native login is about to
                    // use.
                    String s = Constants.USER_ID + " | " + SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN) + " | " + SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US");
                    LogUtil.WriteLog("GuidePageActivity", "", "........ 自动登陆成功  MNJni.Login:" + s);
                    MNJni.Login(Constants.USER_ID, Constants.idm_token,
                            SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN),
                            SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));

                }).start();
                Constants.userName = SharedPreferUtils.read("Info_Login", "user0", "");
                //离线推送
                HuaWeiPushClickManager.getInstance().notAotulogin();
                startActivity(new Intent(GuidePageActivity.this, HomeActivity.class));
                finish();
            }
        }
    }

    @Override
    public void onErrorAutoRefreshToLoginData(String e) {
        initGoLogin();
    }

    /**
     * Releases whichever helpers were created; loginHelper stays null unless the password path
     * ran.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginPhoneAutoRefreshHelper!=null){
            loginPhoneAutoRefreshHelper.onDestory();
        }
        if (loginHelper!=null){
            loginHelper.onDestory();
        }

    }
}
