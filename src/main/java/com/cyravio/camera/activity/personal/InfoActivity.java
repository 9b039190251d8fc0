/*
 * Shows the signed-in user's profile (nickname, email, phone, avatar and linked QQ/WeChat
 * accounts) and handles avatar upload, navigation to the edit screens and logout. Profile text
 * comes first from SharedPreferUtils keys prefixed with Constants.USER_ID, then from the launching
 * intent on the first onResume, and later from whatever the child screens return through
 * onActivityResult. The avatar is picked through the TakePhotoActivity hooks and sent by
 * UpLoadAvatarHelper, which reports back through UpLoadAvatarSuc or UpLoadAvatarFailed. Logout is
 * a callback chain: LogoutDilog confirm, then SdkLogin logout, then onSdklogoutSuc, then
 * unregister, then signoutHelper, then onSignSucc, and finally initGoLogin. The static
 * Constants.ISCLICK flag blocks double taps on the navigation rows until onStop resets it.
 */
package com.cyravio.camera.activity.personal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.decrypt.EncryptedDeviceManager;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.SdkLogin;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.activity.enter.LoginActivity;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.modules.login.models.UserDatas;
import com.cyravio.camera.presenter.SignoutHelper;
import com.cyravio.camera.presenter.UpLoadAvatarHelper;
import com.cyravio.camera.presenter.threelogin.bean.ThirdUserTypeBean;
import com.cyravio.camera.presenter.threelogin.helper.MeGetThreeTypePresenter;
import com.cyravio.camera.presenter.threelogin.viewinface.MeGetThreeView;
import com.cyravio.camera.presenter.viewinface.SignoutView;
import com.cyravio.camera.presenter.viewinface.UpLoadAvatarView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.GlideUtil;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.StatusBarUtil;
import com.cyravio.camera.utils.StatusUtils;
import com.cyravio.camera.utils.SystemLocale;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.utils.Utils;
import com.cyravio.camera.views.IntentWrapper;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.widget.cropphoto.view.SelectPicturePopupWindow;
import com.wang.takephoto.SelectPictureEnum;
import com.wang.takephoto.app.TakePhotoActivity;
import com.wang.takephoto.model.TResult;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;

/**
 * Each implemented interface is a callback target: the picture popup, the sign-out helper, the
 * loading-dialog timeout, the avatar uploader and the third-party binding presenter all report
 * back into this activity.
 */
public class InfoActivity extends TakePhotoActivity implements SelectPicturePopupWindow.OnSelectedListener, SignoutView, LoadingDialog.OnTimerOutListener, UpLoadAvatarView, MeGetThreeView {
    public static final String SETINFO = "Info_Set";
    /**
     * Set in onCreate and cleared in onDestroy, so it refers to the live screen only while the
     * activity exists and is null otherwise.
     */
    public static InfoActivity instance = null;
    private final String TAG = InfoActivity.class.getSimpleName();
    /**
     * Sent as the userId extra by goEdit. This class never assigns it after initialization.
     */
    String _UserId = "";
    String tag;
    @BindView(R.id.myhead_photo_upload)
    RelativeLayout myheadPhotoUpload;
    @BindView(R.id.info_iv)
    ImageView infoIv;
    @BindView(R.id.iv_getload)
    CircleImageView ivGetload;
    @BindView(R.id.info_name)
    RelativeLayout infoName;
    @BindView(R.id.info_third_bind)
    RelativeLayout infoThirdBind;
    @BindView(R.id.info_email)
    RelativeLayout infoEmail;
    @BindView(R.id.set_name)
    TextView setName;
    @BindView(R.id.me_name)
    TextView meName;
    @BindView(R.id.set_phone)
    TextView setPhone;
    @BindView(R.id.me_number)
    TextView meNumber;
    @BindView(R.id.set_email)
    TextView setEmail;
    @BindView(R.id.me_email)
    TextView meEmail;
    @BindView(R.id.set_third_login)
    TextView setThirdLogin;
    @BindView(R.id.info_qq)
    ImageView infoQq;
    @BindView(R.id.info_wechat)
    ImageView infoWechat;
    @BindView(R.id.info_gogo)
    ImageView infoGogo;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_title_lay)
    RelativeLayout llTitleLay;
    @BindView(R.id.activity_info)
    LinearLayout activityInfo;
    @BindView(R.id.auto_active_set)
    TextView autoActiveSet;
    @BindView(R.id.phone_lay)
    RelativeLayout phoneLay;
    @BindView(R.id.edit_multiphone)
    LinearLayout llMultiPhone;
    @BindView(R.id.auto_active)
    TextView autoActive;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.edit_pwd)
    LinearLayout editPwd;
    @BindView(R.id.info_quit)
    Button infoQuit;
    @BindView(R.id.auto_active_lay)
    RelativeLayout autoActiveLay;
    /**
     * Shown during avatar upload and during logout. Its timeout listener is this activity, so a
     * timeout ends in OnReqTimerOut.
     */
    LoadingDialog loadingDialog;
    /**
     * Created lazily on the first tap of the quit row.
     */
    private LogoutDilog logoutdilog;
    private SelectPicturePopupWindow mSelectPicturePopupWindow;
    /**
     * Makes readUserInfo run only on the first onResume. Values that child screens return later
     * are then not overwritten by the launch intent's extras.
     */
    private boolean isFristLoad = true;
    /**
     * Cached by getEditInfoData. A non-empty value marks a phone-login account, and that decides
     * which screen the email row opens.
     */
    String phone;
    /**
     * Holds the picked image between the start of the upload and the helper's callback. Both
     * callbacks clear it.
     */
    File upFile;
    private UpLoadAvatarHelper upLoadAvatarHelper;
    private SignoutHelper signoutHelper;
    private MeGetThreeTypePresenter meGetThreeTypePresenter;
    /**
     * Filled by onSuccGetThree or by InfoThirdBindActivity's result, and passed back to that
     * screen as the "QQ" and "wechat" extras.
     */
    boolean hasQQ, hasWeChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        // Must follow setContentView so the @BindView fields resolve. getEditInfoData below writes
        // into those views.
        ButterKnife.bind(this);
        instance = this;
        StatusUtils.setFullScreenStatur(this);
        if (Utils.isDarkTheme(this)) {
            StatusUtils.setLightStatusBarIcon(this, false);
        } else {
            StatusUtils.setLightStatusBarIcon(this, true);
        }

        // Pads the title bar so it clears the status bar after the full-screen call above.
        StatusBarUtil.setPaddingSmart(this, llTitleLay);

        // Registering in the crop activity stack lets initGoLogin close this screen through
        // finishAllActivity. onDestroy removes it again.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        mSelectPicturePopupWindow = new SelectPicturePopupWindow(this);
        mSelectPicturePopupWindow.setOnSelectedListener(this);
        upLoadAvatarHelper = new UpLoadAvatarHelper(this);
        // 设置资料信息
        getEditInfoData();
        signoutHelper = new SignoutHelper(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.style_blue_2_color);
        // Wires the dialog's timeout to OnReqTimerOut. That is the fallback that still reaches the
        // login screen if the logout chain stalls.
        loadingDialog.setReqTimeOutLintener(this);
        // The request is asynchronous. Bound accounts arrive later in onSuccGetThree or
        // onErrorGerThree.
        initgetThirdUserType();
        infoThirdBind.setVisibility(View.VISIBLE);
    }


    private void initgetThirdUserType() {
        meGetThreeTypePresenter = new MeGetThreeTypePresenter(this);
        meGetThreeTypePresenter.getMeThreeTypeData();
    }

    @Override
    public void OnSelected(View v, int position) {
        // Popup position 0 opens the camera and 1 opens the album. Any other position does
        // nothing.
        switch (position) {
            case 0:
                takePhoto(true);
                break;
            case 1:
                selectPhotoFormAlbum(SelectPictureEnum.SELECT_FORM_CUSTOM, true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void takePhotoSuccess(TResult result) {
        Log.i("DemoActivity", "== takeSuccess == OriginalPath : " + result.getImage().getOriginalPath() + " | CompressPath : " + result.getImage().getCompressPath());
        if (upLoadAvatarHelper != null && result != null && result.getImage() != null && result.getImage().getOriginalPath() != null) {
            upFile = new File(result.getImage().getOriginalPath());
            if (upFile.exists()) {
                GlideUtil.getInstance().loadHeadView(InfoActivity.this, ivGetload, result.getImage().getOriginalPath());
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                upLoadAvatarHelper.uploadAvatar(upFile);
            }
        } else {
            UpLoadAvatarFailed();
        }
    }

    @Override
    protected void takePhotoCancel() {
    }

    @Override
    protected void takePhotoFail(String msg) {
        ToastUtils.MyToastBottom(getString(R.string.sv_not_find_select_file));
    }

    @Override
    public void UpLoadAvatarFailed() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        upFile = null;
        ToastUtils.MyToast(getResources()
                .getString(R.string.net_err));
    }

    @Override
    public void UpLoadAvatarSuc() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (upFile != null) {
            upDateUserInfo(upFile.getPath());
            upFile = null;
        }
        setResult(2000);
        ToastUtils.MyToast(getResources()
                .getString(R.string.SUCCESS_UPLOAD));
    }

    /**
     * Writes the path under two keys, one prefixed with the user id and one with the user name,
     * plus the in-memory copy. For example, USER_ID "42" and userName "bob" give the keys
     * "42head_image" and "bobhead_image".
     */
    private void upDateUserInfo(String picpath) {
        SharedPreferUtils.write("Info_Login", Constants.USER_ID + "head_image", picpath);
        SharedPreferUtils.write("Info_Login", Constants.userName + "head_image", picpath);
        Constants.userHeadImg = picpath;
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isFristLoad) {
            isFristLoad = false;
            readUserInfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void setSwitch(View v) {
        // Treats a missing tag, an empty tag or "on" as switched on, and anything else as off. For
        // example, a tag of "off" or "1" shows my_switch_off.
        String sState = v.getTag() == null ? null : v.getTag().toString();
        if ("on".equals(sState) || sState == null || "".equals(sState)) {
            v.setBackgroundResource(R.mipmap.my_switch_on);
        } else {
            v.setBackgroundResource(R.mipmap.my_switch_off);
        }
    }

    /**
     * Re-reads the stored phone, then lets the launch extras replace the nickname and avatar. An
     * empty-string nickname extra leaves the current text unchanged.
     */
    private void readUserInfo() {
        String username = SharedPreferUtils.read("Info_Login", Constants.USER_ID + "phone", "");
        if (!"".equals(username)) {
            meNumber.setText(username);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String nickname = bundle.getString("nickname");
            // A missing "nickname" extra is null, which is not equal to "", so setText receives
            // null.
            if (!"".equals(nickname)) {
                meName.setText(nickname);
            }

            if (bundle.getString("imageurl") != null) {
                String header = getIntent().getExtras().getString("imageurl");
                GlideUtil.getInstance().loadHeadView(this, ivGetload, header);
            }
        }
    }

    /**
     * Each value is read from the "Info_Login" preferences under Constants.USER_ID plus the field
     * name. Missing email and nickname show placeholder strings, and the email row's click handler
     * later compares against that placeholder text.
     */
    private void getEditInfoData() {
        String email = SharedPreferUtils.read("Info_Login", Constants.USER_ID + "email", "");
        if (email.equals("")) {
            meEmail.setText(getString(R.string.no_binding_email));
        } else {
            meEmail.setText(email);
        }

        String nickname = SharedPreferUtils.read("Info_Login", Constants.USER_ID + "nickname", "");
        if (nickname.equals("")) {
            meName.setText(getString(R.string.no_nickname_set));
        } else {
            meName.setText(nickname);
        }

        // An empty phone leaves meNumber with whatever text it already has.
        phone = SharedPreferUtils.read("Info_Login", Constants.USER_ID + "phone", "");
        if (!phone.equals("")) {
            meNumber.setText(phone);
        }
    }


    /**
     * The rows that open another screen are guarded by Constants.ISCLICK. Back, the avatar row,
     * quit and the background-service row are not guarded.
     */
    @OnClick({R.id.info_name, R.id.iv_back, R.id.myhead_photo_upload, R.id.info_email, R.id.edit_pwd, R.id.info_quit, R.id.auto_active_lay, R.id.phone_lay, R.id.info_third_bind, R.id.edit_multiphone})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myhead_photo_upload:
                mSelectPicturePopupWindow.showPopupWindow();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.info_name:
                // The static flag is cleared before launching, so further taps do nothing until
                // onStop sets it back to true once this screen is hidden.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    goEdit(getResources().getString(R.string.name_na), getResources().getString(R.string.name_tip), meName.getText().toString().trim());
                }
                break;
            case R.id.info_email:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    //如果phone不为空，代表是手机号登录，那么email就要校验了
                    if (!"".equals(phone)) {
                        // Decides by the text on screen. The placeholder opens the bind flow
                        // (request 2000), and any real address opens the change flow (request
                        // 999).
                        if (meEmail.getText().equals(getString(R.string.no_binding_email))) {
                            Intent i = new Intent(InfoActivity.this, BindEmailActivity.class);
                            i.putExtra("userType", "email");
                            startActivityForResult(i, 2000);
                        } else {
                            Intent i = new Intent(new Intent(InfoActivity.this, OldUserToNewUserActivity.class));
                            i.putExtra("intentUserEmail", meEmail.getText().toString().trim());
                            startActivityForResult(i, 999);
                        }
                    } else {
                        // Accounts with no stored phone always take the change flow, even when the
                        // email shows the placeholder.
                        Intent i = new Intent(new Intent(InfoActivity.this, OldUserToNewUserActivity.class));
                        i.putExtra("intentUserEmail", meEmail.getText().toString().trim());
                        startActivityForResult(i, 999);
                    }
                }
                break;
            case R.id.edit_pwd:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    startActivity(new Intent(InfoActivity.this, ModifyPwdActivity.class));
                }
                break;
            case R.id.edit_multiphone:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    startActivity(new Intent(InfoActivity.this, MultiPhoneActivity.class));
                }
                break;
            case R.id.info_quit:
                // The LogoutDilog constructor calls show() itself, so only taps after the first
                // one need the explicit show.
                if (logoutdilog == null) {
                    logoutdilog = new LogoutDilog(this, R.style.ActionSheet);
                } else {
                    logoutdilog.show();
                }
                break;
            case R.id.auto_active_lay:
                IntentWrapper.whiteListMatters(this, getString(R.string.living_service), true);
                break;
            case R.id.phone_lay:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    // Decides by the displayed text again. The unbounded string opens the phone
                    // bind flow under request 2000, and any other text opens the change flow under
                    // request 1000.
                    if (meNumber.getText().equals(getString(R.string.unbounded))) {
                        Intent i = new Intent(InfoActivity.this, BindEmailActivity.class);
                        i.putExtra("userType", "phone");
                        startActivityForResult(i, 2000);
                    } else {
                        Intent i = new Intent(new Intent(InfoActivity.this, OldUserToNewUserActivity.class));
                        i.putExtra("intentUser", meNumber.getText().toString().trim());
                        startActivityForResult(i, 1000);
                    }
                }
                break;
            case R.id.info_third_bind:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    // Passes the current binding flags so the third-party screen starts from the
                    // same state. Its answer comes back under request and result code 101.
                    Intent intentThree = new Intent(InfoActivity.this, InfoThirdBindActivity.class);
                    intentThree.putExtra("QQ", hasQQ);
                    intentThree.putExtra("wechat", hasWeChat);
                    startActivityForResult(intentThree, 101);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Uses request code 1; onActivityResult only accepts result code 20 for it.
     */
    private void goEdit(String title, String internet, String value) {
        Intent intent = new Intent(InfoActivity.this, EditInfoActivity.class);
        intent.putExtra("name", title);
        intent.putExtra("hintname", internet);
        intent.putExtra("userId", _UserId);
        intent.putExtra("username", value);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Re-enables the guarded rows once another screen covers this one, which is what restores
        // ISCLICK after each launch.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 1 && resultCode == 20) {
                String name = data.getStringExtra("name");
                meName.setText(name);
                Intent idata = new Intent();
                idata.putExtra("updateName", name);
                // Forwards the new nickname with result 20 so the screen that opened this one can
                // refresh it too.
                setResult(20, idata);
            } else if (requestCode == 2000 && resultCode == 200) {
                if (data == null) {
                    return;
                }
                String email = data.getStringExtra("email");
                meEmail.setText(email);
            } else if (requestCode == 2000 && resultCode == 201) {
                if (data == null) {
                    return;
                }
                String phone = data.getStringExtra("phone");
                meNumber.setText(phone);
            } else if (requestCode == 1000 && resultCode == 1001) {
                meNumber.setText(data.getStringExtra("newuser"));
            } else if (requestCode == 999 && resultCode == 1002) {
                LogUtil.i("InfoActivity", data.getStringExtra("newuser"));
                meEmail.setText(data.getStringExtra("newuser"));
            } else if (requestCode == 101 && resultCode == 101) {
                // Replaces both flags and icons with the child screen's answer. Missing extras
                // count as unbound.
                hasQQ = data.getBooleanExtra("isQQ", false);
                if (hasQQ) {
                    infoQq.setImageResource(R.mipmap.me_empower_icon_qq);
                } else {
                    infoQq.setImageResource(R.mipmap.me_empower_icon_qq_n);
                }
                hasWeChat = data.getBooleanExtra("isWechat", false);
                if (hasWeChat) {
                    infoWechat.setImageResource(R.mipmap.me_empower_icon_wechat);
                } else {
                    infoWechat.setImageResource(R.mipmap.me_empower_icon_wechat_n);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy and the other helpers after it.
        // Clearing the static instance last means it is cleared only once every helper is
        // released.
        if (meGetThreeTypePresenter != null) {
            meGetThreeTypePresenter.onDestory();
        }
        meGetThreeTypePresenter = null;
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.onDestory();
            loadingDialog = null;
        }
        if (signoutHelper != null) {
            signoutHelper.onDestory();
        }
        if (upLoadAvatarHelper != null) {
            upLoadAvatarHelper.onDestory();
        }
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
        instance = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs SystemLocale.setFilePath off the main thread after the state is restored.
        new Thread(() -> {
            SystemLocale.setFilePath(InfoActivity.this);
        }).start();
    }

    @Override
    public void onSignSucc(BaseBean datas) {
        if (datas == null) {
            return;
        }
        if (datas.getCode() == 2000) {
            initGoLogin();
        } else {
            initGoLogin();
            LogUtil.i("SignoutHelper", "error code:" + datas.getCode());
        }
    }

    /**
     * Clears the saved password first, then closes every stacked activity, opens the login screen
     * with "netispoor" set to "relogin", sets BaseApplication.isDown and finishes HomeActivity and
     * this screen.
     */
    private void initGoLogin() {
        delPassword();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        BaseApplication.getInstance().mCropActivityStack.finishAllActivity();
        Intent intent = new Intent(InfoActivity.this, LoginActivity.class);
        intent.putExtra("netispoor", "relogin");
        startActivity(intent);
        BaseApplication.isDown = true;
        if (HomeActivity.getInstance() != null) {
            HomeActivity.getInstance().finish();
        }
        finish();
    }

    @Override
    public void onSignError(String msg) {
        LogUtil.i("SignoutHelper", "error msg:" + msg);
    }

    /**
     * Bottom-anchored confirmation sheet for logging out. Its SDK logout callback continues the
     * logout chain in the outer activity.
     */
    class LogoutDilog extends Dialog implements View.OnClickListener, SdkLogin.OnSdkLogoutListener {

        public LogoutDilog(Context context, int theme) {
            super(context, theme);
            View view = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.new_logout_items, null);
            final TextView titleView = view.findViewById(R.id.title);
            titleView.setText(getResources().getString(R.string.dialog_quit));
            // A minimum width far above any screen width stretches the content to the full window
            // width.
            view.setMinimumWidth(10000);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.x = 0;
            lp.y = -1000;  // 新位置Y坐标
            lp.gravity = Gravity.BOTTOM;
            onWindowAttributesChanged(lp);
            setCanceledOnTouchOutside(true);
            setContentView(view);
            show();
            findViewById(R.id.logout_confirm).setOnClickListener(this);
            findViewById(R.id.logout_cancel).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.logout_confirm:
                    dismiss();

                    // The 10000 ms timeout bounds the whole chain from SDK logout through
                    // sign-out. If no response arrives in time, OnReqTimerOut forces the login
                    // screen.
                    loadingDialog.setTimeOut(10000);
                    loadingDialog.show();
                    // Asynchronous. Success arrives in onSdklogoutSuc, which continues with
                    // unregister.
                    new SdkLogin().SdkLogout(this);
                    EncryptedDeviceManager.getInstance().logout();
                    // Logs the user id together with the stored domain and country, falling back
                    // to Constants.SEVERDOMAIN and "US" when they are unset.
                    String s = "USER_ID = " + Constants.USER_ID
                            + " , domain = " + SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN)
                            + " , country = " + SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US");
                    LogUtil.WriteLog(TAG, "", "MNJni.Logout : " + s);
                    break;
                case R.id.logout_cancel:
                    dismiss();
                default:
                    break;
            }
        }

        @Override
        public void onSdklogoutSuc() {
            InfoActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    unregister();
                }
            });
        }
    }

    /**
     * Posts the stored push token with the access token as JSON to the push unregister endpoint.
     * Both the error and the success callbacks call signoutHelper.sinout, so a failed unregister
     * never stops the logout.
     */
    public void unregister() {
        /** 清空推送token **/
        String token = SharedPreferUtils.read("push_token_file", "token", "");

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_key", "YOUR_PUSH_APP_KEY");
        jsonObject.put("app_secret", "YOUR_PUSH_APP_SECRET");
        jsonObject.put("access_token", Constants.access_token);
        jsonObject.put("push_token", token);
        OkHttpUtils.postString().
                mediaType(ServerApi.jsonType)
                .url(ServerApi.HOST + "/api/v1/push/unregister")
                .content(jsonObject.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call request, Exception e, int i) {
                        if (signoutHelper != null) {
                            signoutHelper.sinout();
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int i) {
                        if (signoutHelper != null) {
                            signoutHelper.sinout();
                        }
                    }


                });
    }

    public void delPassword() {
        // A null store returns before anything changes, including the cleared "pwd0" entry and
        // Constants.userName.
        UserDatas userDatas = UserDatas.readSerializableObject();
        if (Objects.isNull(userDatas)) {
            return;
        }
        // The current account name comes from the "user0" preference and becomes
        // Constants.userName, which the loop matches against.
        Constants.userName = SharedPreferUtils.read("Info_Login", "user0", "");
        SharedPreferUtils.write("Info_Login", "pwd0", "");
        List<UserDatas.UserData> users = userDatas.getUserDatas();
        // The matching account is removed and re-added at the end with an empty password, and the
        // list is written back. For example, [a, b, c] with current user b becomes [a, c, b] with
        // b's password blank. The loop breaks right after the change, and without a match nothing
        // is written.
        for (int i = 0; i < users.size(); i++) {
            UserDatas.UserData user = users.get(i);
            LogUtil.i(TAG, "user.userName : " + user.userName);
            if (Constants.userName.equals(user.userName)) {
                users.remove(i);
                UserDatas.UserData lastuser = new UserDatas.UserData();
                lastuser.userName = Constants.userName;
                lastuser.password = "";
                users.add(lastuser);
                userDatas.setUserDatas(users);
                UserDatas.writeSerializableObject(userDatas);
                break;
            }
        }
    }

    @Override
    public void OnReqTimerOut() {
        initGoLogin();
    }


    @Override
    public void onSuccGetThree(ThirdUserTypeBean datas) {
        if (datas == null) {
            return;
        }
        if (datas.getCode() == 2000) {
            List<String> dataList = datas.getData();
            if (dataList != null && dataList.size() != 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    String thirdtitle = dataList.get(i);
                    if ("QQ".equals(thirdtitle)) {
                        infoQq.setImageResource(R.mipmap.me_empower_icon_qq);
                        hasQQ = true;
                    } else if ("WeChat".equals(thirdtitle)) {
                        infoWechat.setImageResource(R.mipmap.me_empower_icon_wechat);
                        hasWeChat = true;
                    }
                }
            }
        }
    }

    @Override
    public void onErrorGerThree(String msg) {

    }
}
