/*
 * Shows the screen reached when a device being added is already bound to another account, naming
 * that account's phone or email when it is known. The name comes from the "bindUser" extra or, if
 * that is empty, from a device-info request whose answer lands in onSuccState. The serial number
 * is stored in the global Constants.sn, which both the info request and the bind-point record
 * read. The activity also uses the app's activity stack: it closes earlier add-flow screens when
 * it becomes visible, and it closes them again when either button is pressed.
 */
package com.cyravio.camera.activity.adddev;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.R;
import com.cyravio.camera.bean.DevInfoStateBean;
import com.cyravio.camera.presenter.DevInfoHelper;
import com.cyravio.camera.presenter.PointBindHelper;
import com.cyravio.camera.presenter.viewinface.DevStateView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.StatusUtils;

public class AddDeviceExclamationActivity extends Activity implements DevStateView {

    @BindView(R.id.goHomeBtn)
    Button goHomeBtn;
    @BindView(R.id.receive_top)
    RelativeLayout receiveTop;
    @BindView(R.id.tv_binduser)
    TextView tvBinduser;
    /**
     * 设备SN码
     */
    String devSn = "";
    DevInfoHelper devInfoHelper;
    /**
     * 使用者账号
     */
    String bindUser = "";
    private PointBindHelper pointBindHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_hasbind);
        ButterKnife.bind(this);
        // Draws under the status bar with dark icons and pads the top bar so its content stays
        // clear of the status bar.
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusUtils.setPaddingSmart(this, receiveTop);
        // Registered in the shared activity stack here and removed in onDestroy.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        // The extra is assigned inside the condition. Constants.sn changes only when the extra is
        // non-empty, so otherwise the serial number already held globally is used below.
        if (!TextUtils.isEmpty(devSn = getIntent().getStringExtra("devSn"))) {
            Constants.sn = devSn;
        }
        // A non-empty account from the intent is shown at once; otherwise the account is fetched
        // by serial number and shown when onSuccState runs.
        if (!TextUtils.isEmpty(bindUser = getIntent().getStringExtra("bindUser"))) {
            tvBinduser.setText(getString(R.string.add_usered_one) + bindUser + getString(R.string.add_usered_two));
        } else {
            devInfoHelper = new DevInfoHelper(this);
            devInfoHelper.getDevInfo(Constants.sn);
        }

        //设备绑定点
        pointBindHelper = new PointBindHelper();
        if (pointBindHelper != null) {
            // Records a bind point for Constants.sn with false and 3001 as they stand.
            pointBindHelper.setPointBindData(false, 3001, Constants.sn);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, closing the multi-device, sound-wave and network add screens if
        // they are still in the stack.
        BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(AddMultiDevActivity.class.getName());
        BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(AddSoundWaveActivity.class.getName());
        BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(AddPTwoNetWorkActivity.class.getName());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (devInfoHelper != null) {
            devInfoHelper.onDestory();
        }

        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resets the guard whenever this screen stops, so the help page can be opened again on a
        // later visit.
        Constants.ISCLICK = true;
    }

    @OnClick({R.id.goHomeBtn, R.id.goHomeBtns})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goHomeBtn:
                BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(AddQRcodeActivity.class.getName());
                BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(AddMultiDevActivity.class.getName());
                finish();
                break;
            case R.id.goHomeBtns:
                //防止帮助页面重复开启
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    // Passes devSn, which can be null if no serial number was supplied, and devTip
                    // 2 to the help page.
                    Intent intent = new Intent(new Intent(AddDeviceExclamationActivity.this, DevHelpActivity.class));
                    intent.putExtra("deviceSn", devSn);
                    intent.putExtra("devTip", 2);
                    startActivity(intent);
                }
                // Both buttons close the QR-code and multi-device add screens and then this one;
                // only goHomeBtns also opens help.
                BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(AddQRcodeActivity.class.getName());
                BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(AddMultiDevActivity.class.getName());
                finish();
                break;
        }
    }

    @Override
    public void onSuccState(DevInfoStateBean data) {
        try {
            if (data != null && data.getCode() == 2000) {
                // Only bind_state 2 updates the text. The phone number is preferred over the
                // email, and if both are empty the text is left unchanged.
                if (data.getBind_state() == 2) {//已经绑定
                    DevInfoStateBean.BindUserBean bindUser = data.getBind_user();
                    if (!TextUtils.isEmpty(bindUser.getPhone())) {
                        tvBinduser.setText(getString(R.string.add_usered_one) + bindUser.getPhone() + getString(R.string.add_usered_two));
                    } else if (!TextUtils.isEmpty(bindUser.getEmail())) {
                        tvBinduser.setText(getString(R.string.add_usered_one) + bindUser.getEmail() + getString(R.string.add_usered_two));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {

    }
}
