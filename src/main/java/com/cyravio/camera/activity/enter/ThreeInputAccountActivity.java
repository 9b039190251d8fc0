/*
 * Collects a phone number or email, lets the user pick a country code, and queries
 * ThreeMNuserIsRegistHelper with that account before moving on. A text watcher enables the next
 * button once the trimmed input has at least two characters. Pressing the button runs codeValid,
 * which validates the input and records in isMobileRegister whether it contains "@"; that flag
 * decides which argument slot the account goes into. Both onSucc and onError dismiss the loading
 * dialog shown for the request. On code 2000, onSucc passes the account, country code, user type
 * and third_party_type to ThreeInputCodeActivity.
 */
package com.cyravio.camera.activity.enter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.presenter.threelogin.bean.ThirdUserIsRistedBean;
import com.cyravio.camera.presenter.threelogin.helper.ThreeMNuserIsRegistHelper;
import com.cyravio.camera.presenter.threelogin.viewinface.ThirdMNUserCallBack;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.PatternVerify;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;

import java.util.Locale;

//注册
public class ThreeInputAccountActivity extends BaseActivity implements ThirdMNUserCallBack {


    @BindView(R.id.rigster_countyname)
    TextView rigsterCountyname;
    @BindView(R.id.country_code)
    TextView countryCode;
    @BindView(R.id.code_ll)
    RelativeLayout codeLl;
    @BindView(R.id.register_email)
    ImageView registerEmail;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.reg_clear)
    ImageView regClear;
    @BindView(R.id.register_login)
    Button registerLogin;
    /**
     * Dialing code without its leading character, sent with every query; it stays "86" unless the
     * picker returns a code.
     */
    private String _mCountryCode = "86";
    /**
     * Device language, read once in onCreate; only "zh" selects the Chinese country name from the
     * picker result.
     */
    String language;
    String third_party_type;
    private ThreeMNuserIsRegistHelper threeMNuserIsRegistHelper;
    /**
     * Written only by codeValid, and read by onClick right after that call, so it reflects the
     * input as it was at the last press of the next button.
     */
    private boolean isMobileRegister = true;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        setTvTitle(getString(R.string.third_code_inputac));
        setView(R.layout.activity_three_input_account);
        // The watcher dereferences etPhone and registerLogin, so it relies on both being bound by
        // this point. It re-checks the whole trimmed text on each change: "1" leaves the button
        // disabled with btn_cannot, while "12" enables it with btn_normal.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (etPhone.getText().toString().trim().length() > 1) {
                    registerLogin.setEnabled(true);
                    registerLogin.setBackgroundResource(R.mipmap.btn_normal);
                } else {
                    registerLogin.setEnabled(false);
                    registerLogin.setBackgroundResource(R.mipmap.btn_cannot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        language = Locale.getDefault().getLanguage();
        threeMNuserIsRegistHelper = new ThreeMNuserIsRegistHelper(this);

        // Used here only as a value forwarded to the next screen in onSucc; it is null if the
        // launching intent left it out.
        third_party_type = getIntent().getStringExtra("third_party_type");
        loadingDialog = new LoadingDialog(this);
    }

    @OnClick({R.id.code_ll, R.id.register_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.code_ll:
                // ISCLICK is a static gate shared across screens. Closing it before starting the
                // picker stops a second tap from opening another picker; onStop reopens it.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    //选择国家代码
                    Intent countyCodeIntent = new Intent(this, CountryCodeActivity.class);
                    // The picker gets request code 1 and intype 2; onActivityResult checks the
                    // result code only, not the request code.
                    countyCodeIntent.putExtra("intype", 2);
                    startActivityForResult(countyCodeIntent, 1);
                }

                break;
            case R.id.register_login://下一步
                // The query is sent only when the helper, a valid input and the dialog are all
                // present; after onDestroy the dialog is null, so presses do nothing. The dialog
                // is shown before the query so that the callbacks have something to dismiss.
                if(threeMNuserIsRegistHelper!=null){
                    if (codeValid()) {
                        if (loadingDialog != null) {
                            loadingDialog.show();
                            // A phone number goes in the fourth argument and an email in the
                            // third, with null in the other slot. The language sent is
                            // Constants.system_language, not the language field.
                            if (isMobileRegister) {
                                threeMNuserIsRegistHelper.getMNUserisRegisterdData(_mCountryCode, Constants.system_language, null, etPhone.getText().toString().trim());
                            } else {
                                threeMNuserIsRegistHelper.getMNUserisRegisterdData(_mCountryCode, Constants.system_language, etPhone.getText().toString().trim(), null);
                            }
                        }

                    }
                }

                break;
        }
    }

    /**
     * Validates the trimmed input and, as a side effect, sets isMobileRegister; each failure shows
     * its own toast and returns false.
     */
    private boolean codeValid() {
        String user = etPhone.getText().toString().trim();
        //判断输入的账号是邮箱还是手机
        if (user != null && user.contains("@")) {
            isMobileRegister = false;
        } else {
            isMobileRegister = true;
        }
        if (isMobileRegister) {
            // Empty input has no "@", so it takes this phone branch and gets the phone-empty
            // message.
            if (!TextUtils.isEmpty(user)) {
                if (PatternVerify.verifyMobile(user.trim())) {

                } else {
                    ToastUtils.MyToast(getResources().getString(R.string.registe_nona));
                    return false;
                }
            } else {

                ToastUtils.MyToast(getResources().getString(R.string.register_phoneempty));
                return false;
            }
        } else {
            if (!TextUtils.isEmpty(user)) {

                if (PatternVerify.verifyEmial(user.trim())) {

                } else {
                    ToastUtils.MyToast(getResources().getString(R.string.register_email_invalid));
                    return false;
                }
            } else {
                ToastUtils.MyToast(getResources().getString(R.string.register_emptyemail));
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker must finish with result code 1 and a non-empty "ac" extra; any other result
        // keeps the previous country code.
        if (resultCode == 1) {
            if (!TextUtils.isEmpty(data.getStringExtra("ac"))) {
                countryCode.setText(data.getStringExtra("ac"));
                if (language.equals("zh")) {
                    rigsterCountyname.setText(data.getStringExtra("cns_name"));
                } else {
                    rigsterCountyname.setText(data.getStringExtra("ens_name"));
                }
                String mCode = countryCode.getText().toString();
                // Drops the first character of the displayed code, so a shown "+44" is stored as
                // "44".
                _mCountryCode = mCode.substring(1, mCode.length());
                LogUtil.i("Register", "_mCountryCode:" + mCode);
            }
        }
    }

    @Override
    public void onSucc(ThirdUserIsRistedBean thirdUserIsRistedBean) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (thirdUserIsRistedBean != null) {
            ThirdUserIsRistedBean.DataBean data = thirdUserIsRistedBean.getData();
            if (data != null) {
                if (thirdUserIsRistedBean.getCode() == 2000) {
                    int user_type = data.getUser_type();

                    // 获取验证码

                    Intent inputCodeIntent = new Intent(this, ThreeInputCodeActivity.class);

                    // user_type comes from the response. The other extras repeat what this screen
                    // used for the query, with the account under "user" whichever kind it is.
                    inputCodeIntent.putExtra("user_type", user_type);
                    inputCodeIntent.putExtra("third_party_type", third_party_type);
                    inputCodeIntent.putExtra("_mCountryCode", _mCountryCode);
                    inputCodeIntent.putExtra("user", etPhone.getText().toString().trim());

                    startActivity(inputCodeIntent);


                } else {
                    ToastUtils.MyToastBottom("errorcode" + thirdUserIsRistedBean.getCode());
                }
            }
        }
    }

    @Override
    public void onError(String ErrorMsg) {
        // Any exception from dismissing the dialog or showing the toast is caught and printed, so
        // the error callback itself does not throw.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.net_err));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reopens the shared gate closed in onClick, so the picker can be opened again when the
        // user comes back to this screen.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (threeMNuserIsRegistHelper != null) {
            threeMNuserIsRegistHelper.onDestory();
        }
        // Nulling the dialog makes a late callback skip the dismiss, and makes later presses of
        // the next button send nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
