/*
 * Lets the user bind either a phone number or an email address to the account in two steps:
 * request a verification code, then confirm it. The "userType" intent extra picks the mode once in
 * onCreate and stores it in userType1, and every later branch reads that field. The send-code
 * button checks the input, saves it in emailAddress and asks EditInfoHelper to send a code. onSucc
 * then locks the button behind a 30-second countdown, and onError unlocks it. The title-bar
 * confirm action checks the code and calls UserActiveHelper, whose success callback stores the
 * value in preferences, hands it back to the caller and finishes.
 */
package com.cyravio.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyravio.camera.R;
import com.cyravio.camera.activity.enter.CountryCodeActivity;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.bean.UserInfoBean;
import com.cyravio.camera.presenter.EditInfoHelper;
import com.cyravio.camera.presenter.UserActiveHelper;
import com.cyravio.camera.presenter.viewinface.EditInfoView;
import com.cyravio.camera.presenter.viewinface.UserActiveView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.CountDownTimerUtils;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.PatternVerify;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;

import java.util.Locale;

/**
 * Receives callbacks from two presenters: EditInfoView for the code request and UserActiveView for
 * the final confirmation.
 */
public class BindEmailActivity extends BaseActivity implements BaseActivity.OnRightTitleItemClickListener, UserActiveView, EditInfoView {

    private final String TAG = BindEmailActivity.class.getSimpleName();

    @BindView(R.id.edit_email)
    EditText editEmail;
    @BindView(R.id.clear_emailEdit)
    ImageView clearEmailEdit;
    @BindView(R.id.auto_code)
    EditText autoCode;
    @BindView(R.id.getPictureCode)
    Button getPictureCode;
    @BindView(R.id.activity_forgot)
    LinearLayout activityForgot;
    @BindView(R.id.rigster_countyname)
    TextView rigsterCountyname;
    @BindView(R.id.country_code)
    TextView countryCode;
    @BindView(R.id.code_ll)
    RelativeLayout codeLl;

    /**
     * Presenter that sends the final confirmation with the code; its result comes back through
     * onActiveUserSuc or onActiveUserFailde.
     */
    private UserActiveHelper activeHelper;

    /**
     * Presenter used only to request a verification code; its result comes back through onSucc or
     * onError.
     */
    private EditInfoHelper autoCodeHelper;
    private LoadingDialog progressHUD;
    /**
     * Dial code without a leading "+"; onCreate replaces this default from preferences and the
     * country picker can replace it again.
     */
    private String _mCountryCode = "86";
    /**
     * Input captured when a code was requested; confirmation sends this value rather than
     * re-reading the field, and email mode rejects a field that no longer matches it.
     */
    private String emailAddress = "";
    /**
     * Set by codeValid: true when the trimmed input has no '@'.
     */
    boolean isMobileRegister;

    /**
     * 0 means phone mode and 1 means email mode; set once in onCreate.
     */
    int userType1;
    String language;
    /**
     * Runs 30 seconds and ticks every second, so 29999 ms left shows as 29999 / 1000 = "29s". It
     * cancels itself once the activity is finishing, so it stops updating a screen that is going
     * away.
     */
    private final CountDownTimerUtils countDownTimer = new CountDownTimerUtils(30 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
                getPictureCode.setText(millisUntilFinished / 1000 + "s");
            }
            if (isFinishing()) {
                cancel();
            }
        }

        @Override
        public void onFinish() {
            getPictureCode.setEnabled(true);
            getPictureCode.setText(getResources().getString(R.string.rister_getcall));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_bindemail);
        String userType = getIntent().getStringExtra("userType");
        // Any other value, including a missing extra, selects email mode and hides the
        // country-code row.
        if ("phone".equals(userType)) {
            setTvTitle(getString(R.string.info_bind_phone));
            userType1 = 0;
            editEmail.setHint(getString(R.string.input_phone_hint));
        } else {
            setTvTitle(getString(R.string.bind_email));
            userType1 = 1;
            codeLl.setVisibility(View.GONE);
        }
        // The device language decides whether the stored Chinese or English country name is shown;
        // each read falls back to a default when nothing is stored.
        language = Locale.getDefault().getLanguage();
        if (language.equals("zh")) {
            String countyName = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincnname", "中国");
            rigsterCountyname.setText(countyName);
        } else {
            String countyName = SharedPreferUtils.read(Constants.LOGINFILENAME, "loginenname", "China");
            rigsterCountyname.setText(countyName);
        }
        _mCountryCode = SharedPreferUtils.read(Constants.LOGINFILENAME, "loginac", "86");
        // The stored code has no "+", so one is added for display; onActivityResult relies on this
        // by stripping the first character.
        countryCode.setText("+" + _mCountryCode);
        setRight(getString(R.string.modify_confirm));
        setRightClickListener(this);
        activeHelper = new UserActiveHelper(this);
        autoCodeHelper = new EditInfoHelper(this);
        progressHUD = new LoadingDialog(this);
        progressHUD.setLoadingAVColor(R.color.style_blue_2_color);

    }

    @OnClick({R.id.clear_emailEdit, R.id.getPictureCode, R.id.code_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_emailEdit:
                editEmail.setText("");
                break;
            case R.id.getPictureCode:
                // The empty check comes first so the message can match the mode before any format
                // check.
                if ("".equals(editEmail.getText().toString().trim())) {
                    if (userType1 == 1) {
                        ToastUtils.MyToast(getString(R.string.register_emptyemail));
                    } else {
                        ToastUtils.MyToast(getString(R.string.info_no_userphone));
                    }
                    return;
                }
                if (codeValid()) {
                    // Captured only after validation passes, so emailAddress always holds input
                    // that passed codeValid.
                    emailAddress = editEmail.getText().toString().trim();
                    getAutoCode();

                }
                break;
            case R.id.code_ll:
                // Constants.ISCLICK is a shared flag that stops repeated taps from opening the
                // picker twice; onStop sets it back to true.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(this, CountryCodeActivity.class);
                    intent.putExtra("intype", 9);
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resets the picker guard once this screen is hidden, for example while the country picker
        // is open.
        Constants.ISCLICK = true;
    }

    private boolean codeValid() {
        String email = editEmail.getText().toString().trim();
        if (email != null && email.contains("@")) {
            isMobileRegister = false;
        } else {
            isMobileRegister = true;
        }
        if (userType1 == 0 && isMobileRegister) {
            if (!TextUtils.isEmpty(email)) {
                if (PatternVerify.verifyMobile(email.trim())) {
                    return true;
                } else {
                    ToastUtils.MyToast(getResources().getString(R.string.registe_nona));
                    return false;
                }
            } else {
                ToastUtils.MyToast(getResources().getString(R.string.register_phoneempty));
                return false;
            }
        } else if (!TextUtils.isEmpty(email)) {
            if (PatternVerify.verifyEmial(email.trim())) {
                return true;
            } else {
                ToastUtils.MyToast(getResources().getString(R.string.register_email_invalid));
                return false;
            }
        } else {
            ToastUtils.MyToast(getResources().getString(R.string.register_emptyemail));
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (autoCodeHelper != null) {
            autoCodeHelper.onDestory();
        }
        if (activeHelper != null) {
            activeHelper.onDestory();
        }
        if (progressHUD != null) {
            progressHUD.dismiss();
            progressHUD = null;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1 with a non-empty "ac" extra is handled; any other result leaves the
        // current country unchanged.
        if (resultCode == 1 && !TextUtils.isEmpty(data.getStringExtra("ac"))) {
            countryCode.setText(data.getStringExtra("ac"));
            if (language.equals("zh")) {
                rigsterCountyname.setText(data.getStringExtra("cns_name"));
            } else {
                rigsterCountyname.setText(data.getStringExtra("ens_name"));
            }
            String countryText = countryCode.getText().toString();
            // Drops the first character of the shown code, so a returned "+44" becomes "44" in
            // _mCountryCode.
            _mCountryCode = countryText.substring(1, countryText.length());
            LogUtil.i("OldUserToNewUser", "onActivityResult" + "  " + "_mCountryCode:" + countryText);

        }
    }

    /**
     * Phone mode passes the number in the first argument and the dial code in the fourth; email
     * mode passes only the second argument. The dialog stays up until onSucc or onError.
     */
    private void getAutoCode() {
        progressHUD.show();
        if (userType1 == 0) {
            autoCodeHelper.EditInfoData(emailAddress, null, null, _mCountryCode);
        } else {
            autoCodeHelper.EditInfoData(null, emailAddress, null, null);
        }
    }

    /**
     * Email mode needs a code, a non-empty well-formed address and a match with the address the
     * code was sent to. Phone mode checks only that the code and the field are non-empty.
     */
    @Override
    public void onRightTitleItemClock() {
        String msg = autoCode.getText().toString().trim();
        if (userType1 == 1) {
            if ("".equals(msg)) {
                ToastUtils.MyToast(getString(R.string.register_vcode));
                return;
            }
            if ("".equals(editEmail.getText().toString().trim())) {
                ToastUtils.MyToast(getString(R.string.register_emptyemail));
                return;
            }
            if (!PatternVerify.verifyEmial(editEmail.getText().toString().trim())) {
                ToastUtils.MyToast(getResources().getString(R.string.register_email_invalid));
                return;
            }
            if (!emailAddress.equals(editEmail.getText().toString().trim())) {
                ToastUtils.MyToast(getString(R.string.email_inconsistency));
                return;
            }
        } else {
            if ("".equals(msg)) {
                ToastUtils.MyToast(getString(R.string.register_vcode));
                return;
            }
            if ("".equals(editEmail.getText().toString().trim())) {
                ToastUtils.MyToast(getString(R.string.add_user));
                return;
            }
        }
        progressHUD.show();
        // The argument order is the reverse of getAutoCode: the phone number goes in the second
        // slot here and the email in the first.
        if (userType1 == 0) {
            activeHelper.activiteUer(null, emailAddress, msg);
        } else {
            activeHelper.activiteUer(emailAddress, null, msg);
        }
    }

    @Override
    public void onActiveUserFailde(String errMsg) {
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        // A null message falls back to the generic network-error text.
        if (errMsg == null) {
            ToastUtils.MyToast(getResources().getString(R.string.net_noperfect));
        } else {
            ToastUtils.MyToast(errMsg);
        }
    }

    @Override
    public void onActiveUserSuc(BaseBean data) {
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        Intent intent = new Intent();
        // Phone mode returns result 201 with extra "phone", and email mode returns 200 with extra
        // "email". Both store the value in "Info_Login" under Constants.USER_ID plus that suffix.
        if (userType1 == 0) {
            SharedPreferUtils.write("Info_Login", Constants.USER_ID + "phone", emailAddress);
            intent.putExtra("phone", emailAddress);
            setResult(201, intent);
        } else {
            SharedPreferUtils.write("Info_Login", Constants.USER_ID + "email", emailAddress);
            intent.putExtra("email", emailAddress);
            setResult(200, intent);
        }
        finish();
    }

    /**
     * Handles the code-request reply without checking its code. Any reply that arrives here starts
     * the countdown.
     */
    @Override
    public void onSucc(UserInfoBean data) {
        Log.i(TAG, "== onFindPwdSuc == " + data.getCode());
        Log.i(TAG, "== onFindPwdSuc == " + data.getMsg());
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        // Disabled before the timer starts, so no new code can be requested until onFinish runs.
        getPictureCode.setEnabled(false);
        countDownTimer.start();
        ToastUtils.MyToast(getString(R.string.code_send));
    }

    @Override
    public void onError(String errMsg) {
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        // Unlocks the button so the user can try again at once.
        getPictureCode.setEnabled(true);
        Log.i(TAG, "== onFindPwdFailed ==" + errMsg);
        // The exact strings "5002" and "5001" select the phone-in-use and email-in-use messages;
        // anything else shows the generic network text.
        if ("5002".equals(errMsg)) {
            ToastUtils.MyToast(getString(R.string.info_ephone_used));
        } else if ("5001".equals(errMsg)) {
            ToastUtils.MyToast(getString(R.string.info_email_used));
        } else {
            ToastUtils.MyToast(getResources().getString(R.string.net_noperfect));
        }

    }
}
