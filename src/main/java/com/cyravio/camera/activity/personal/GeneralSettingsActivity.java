/*
 * Settings screen for the user push mode, the stored country or region name, a shortcut to
 * notification settings, and two autoplay switches. On creation it shows a loading dialog and asks
 * UserPushconfigHelper for the push config. The get and set callbacks dismiss the dialog and
 * update mPushEnable together with its label. A choice in UserPushEnableDlg reaches
 * onUserPushEnable, which records the requested value in setPushEnable and sends it;
 * onSetPushConfigSuc applies that value and asks HomeActivity to refresh. Each autoplay switch
 * keeps its on/off state in its view tag, mirrors it into the Constants globals and stores it per
 * user.
 */
package com.cyravio.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.enter.CountryCodeActivity;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.bean.UserPushconfigBean;
import com.cyravio.camera.presenter.UserPushconfigHelper;
import com.cyravio.camera.presenter.viewinface.UserPushconfigView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LocalDataStorageUtil;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.NotificationUtils;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.views.SettingItemSwitch;
import com.cyravio.camera.views.UserPushEnableDlg;

/**
 * 功能：通用设置
 */
public class GeneralSettingsActivity extends BaseActivity implements UserPushconfigView
                            ,UserPushEnableDlg.OnUserPushLinstener{

    private final String TAG = GeneralSettingsActivity.class.getSimpleName();
    /**
     * 提示框
     */
    private LoadingDialog loadingDialog;

    /**
     * 用户推送设置
     */
    @BindView(R.id.rl_uer_push_enable_lay)
    RelativeLayout rlUerPushEnableLay;
    @BindView(R.id.tv_push_enable)
    TextView tvPushEnable;

    @BindView(R.id.personl_area)
    RelativeLayout personlArea;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.push_manager_lay)
    RelativeLayout pushManagerLay;
    @BindView(R.id.siv_auto_play)
    SettingItemSwitch sivAutoPlay;

    @BindView(R.id.siv_4g_auto_play)
    SettingItemSwitch siv4gAutoPlay;

    private UserPushconfigHelper pushCfgHelper;
    private UserPushEnableDlg pushEnableDlg;
    //是否开启用户推送， 0: 关闭;
    private int mPushEnable = 0;
    /**
     * Value requested in the latest onUserPushEnable, kept until the set-success callback turns it
     * into mPushEnable; on failure mPushEnable stays unchanged.
     */
    private boolean setPushEnable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_general_settings);
        setTvTitle(getString(R.string.general_settings));

        pushCfgHelper = new UserPushconfigHelper(this);
        pushEnableDlg = new UserPushEnableDlg(this);
        pushEnableDlg.setOnUserPushLinstener(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.style_blue_2_color);
        // The dialog stays up until one of the get or set callbacks dismisses it.
        loadingDialog.show();
        pushCfgHelper.getPushConfig();

        // Reads the Chinese name for zh_CN and the English name otherwise, both from the login
        // preferences file, falling back to the China string when nothing is stored.
        if("zh_CN".equals(Constants.system_language)){
            tvCountry.setText(SharedPreferUtils.read(Constants.LOGINFILENAME, "logincnname", getString(R.string.coun_china)));
        }else{
            tvCountry.setText(SharedPreferUtils.read(Constants.LOGINFILENAME, "loginenname", getString(R.string.coun_china)));
        }

        // The "on"/"off" tag is the state that onClick reads later; the 4G switch is visible only
        // while autoplay is on.
        if(Constants.enable_autoplay){
            sivAutoPlay.setTag("on");
            sivAutoPlay.setRightImg(R.mipmap.st_switch_on);

            siv4gAutoPlay.setVisibility(View.VISIBLE);
        }else{
            sivAutoPlay.setTag("off");
            sivAutoPlay.setRightImg(R.mipmap.st_switch_off);

            siv4gAutoPlay.setVisibility(View.GONE);
        }

        // The 4G switch gets its state even while hidden, so it keeps its value if autoplay is
        // turned back on.
        if(Constants.enable_mobile_network_autoplay){
            siv4gAutoPlay.setTag("on");
            siv4gAutoPlay.setRightImg(R.mipmap.st_switch_on);
        }else{
            siv4gAutoPlay.setTag("off");
            siv4gAutoPlay.setRightImg(R.mipmap.st_switch_off);
        }
    }

    @OnClick({R.id.rl_uer_push_enable_lay, R.id.personl_area, R.id.push_manager_lay, R.id.siv_auto_play,
              R.id.siv_4g_auto_play})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_uer_push_enable_lay:
                // Opens the dialog only when it is not already showing, so taps cannot stack it.
                if(pushEnableDlg != null && !pushEnableDlg.isShowing()){
                    pushEnableDlg.showDlg(mPushEnable);
                }
                break;
            case R.id.personl_area://国家区域
                // The global isAbout flag blocks a second CountryCodeActivity launch from repeated
                // taps; onStop clears it.
                if(!Constants.isAbout){
                    Constants.isAbout = true;
                    Intent intent = new Intent(GeneralSettingsActivity.this, CountryCodeActivity.class);
                    intent.putExtra("intype", 1);
                    intent.putExtra("goarea", 2);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.push_manager_lay://推送管理
                NotificationUtils.gotoNotificationSetting(this, 100);
                break;
            case R.id.siv_auto_play:
                // Tags are set in onCreate, so each tap flips between "on" and "off"; turning
                // autoplay off hides the 4G switch without changing its stored value.
                if("off".equals(sivAutoPlay.getTag())){
                    sivAutoPlay.setTag("on");
                    sivAutoPlay.setRightImg(R.mipmap.st_switch_on);

                    Constants.enable_autoplay = true;
                    // The key is prefixed with the user id, so each user keeps a separate setting,
                    // e.g. user id "42" writes "42_enable_autoplay".
                    LocalDataStorageUtil.getInstance().writeBool(Constants.userid + "_enable_autoplay", true);
                    siv4gAutoPlay.setVisibility(View.VISIBLE);
                }else{
                    sivAutoPlay.setTag("off");
                    sivAutoPlay.setRightImg(R.mipmap.st_switch_off);

                    Constants.enable_autoplay = false;
                    LocalDataStorageUtil.getInstance().writeBool(Constants.userid + "_enable_autoplay", false);
                    siv4gAutoPlay.setVisibility(View.GONE);
                }
                break;
            case R.id.siv_4g_auto_play:
                if("off".equals(siv4gAutoPlay.getTag())){
                    siv4gAutoPlay.setTag("on");
                    siv4gAutoPlay.setRightImg(R.mipmap.st_switch_on);

                    Constants.enable_mobile_network_autoplay = true;
                    LocalDataStorageUtil.getInstance().writeBool(Constants.userid + "_enable_mobile_network_autoplay", true);
                }else{
                    siv4gAutoPlay.setTag("off");
                    siv4gAutoPlay.setRightImg(R.mipmap.st_switch_off);

                    Constants.enable_mobile_network_autoplay = false;
                    LocalDataStorageUtil.getInstance().writeBool(Constants.userid + "_enable_mobile_network_autoplay", false);
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared here so the area row opens the country screen again after the user returns.
        Constants.isAbout = false;
    }

    @Override
    public void onSetPushConfigSuc() {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }

        // Applies the value sent in onUserPushEnable: true gives 1 with the leave-home label,
        // false gives 0 with the at-home label.
        if(setPushEnable){
            mPushEnable = 1;
            tvPushEnable.setText(getString(R.string.tv_leave_home));
        }else{
            mPushEnable = 0;
            tvPushEnable.setText(getString(R.string.tv_at_home));
        }

        // The home screen is refreshed only if it currently has an instance.
        if(HomeActivity.getInstance() != null){
            HomeActivity.getInstance().refreshUserPushEnable();
        }
    }

    @Override
    public void onSetPushConfigFailed(String error) {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        // mPushEnable and the label keep their previous values, so the screen still shows the old
        // state.
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    @Override
    public void onGetPushConfigSuc(UserPushconfigBean userPushconfigBean) {
        LogUtil.i(TAG, "onGetPushConfigSuc : " + userPushconfigBean.getMsg());

        if(loadingDialog != null){
            loadingDialog.dismiss();
        }

        // 0 gives tag "push_false" and the at-home label; any other number gives "push_true" and
        // the leave-home label. The tag is then cached so that a failed fetch later can fall back
        // to it.
        mPushEnable = userPushconfigBean.getPushconfig().getPushenable();
        if(mPushEnable == 0){
            rlUerPushEnableLay.setTag("push_false");
            tvPushEnable.setText(getString(R.string.tv_at_home));
        }else {
            rlUerPushEnableLay.setTag("push_true");
            tvPushEnable.setText(getString(R.string.tv_leave_home));
        }

        SharedPreferUtils.write("homepage", "user_push_model", (String)rlUerPushEnableLay.getTag());
    }

    @Override
    public void onGetPushConfigFailed(String error) {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        // With nothing cached the default "push_true" applies, so a failed first fetch shows
        // pushes on with mPushEnable 1.
        String user_push_model = SharedPreferUtils.read("homepage", "user_push_model", "push_true");
        if("push_true".equals(user_push_model)){
            mPushEnable = 1;
            rlUerPushEnableLay.setTag("push_true");
            tvPushEnable.setText(getString(R.string.tv_leave_home));
        }else {
            mPushEnable = 0;
            rlUerPushEnableLay.setTag("push_false");
            tvPushEnable.setText(getString(R.string.tv_at_home));
        }
    }

    @Override
    public void onUserPushEnable(boolean open) {
        if(loadingDialog != null){
            loadingDialog.show();
        }

        // Stored before the request so the success callback knows which value was sent: 1 to open,
        // 0 to close, with the other two arguments fixed at 0 and null.
        setPushEnable = open;
        if(open){//打开用户推送功能
            pushCfgHelper.setPushConfig(1, 0, null);
        }else{//关闭用户推送功能
            pushCfgHelper.setPushConfig(0, 0, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed so the dialog window does not outlive the activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
