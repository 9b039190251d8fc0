/*
 * Renders the Wi-Fi name, the password, the stored user id, a region code and the first segment of
 * a stored domain value as a JSON QR code, then waits for the binding SDK singleton to report a
 * device through OnRequestToBindDevice. The SDK singleton is registered in onCreate and
 * unregistered in onDestroy. That callback replies to the device and records deviceSn and
 * bindState. It then either asks AddDevHelper to register the device with the server or posts a
 * code to MyHandler, which opens the success, already-bound or failure screen. Server results
 * return through onSucc or onError and lead to the same screens. Tapping the QR code toggles a
 * full-width zoom, and leaving asks for confirmation.
 */
package com.cyravio.camera.activity.adddev;

import MNSDK.MNBindDevProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNBindDeviceFace;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mining.zxing.activity.CodeUtils;
import com.cyravio.camera.R;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.bean.BindDevBeean;
import com.cyravio.camera.bean.QrCodeBean;
import com.cyravio.camera.dialog.CustomDialog;
import com.cyravio.camera.presenter.AddDevHelper;
import com.cyravio.camera.presenter.viewinface.AddDevView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.StatusBarUtil;
import com.cyravio.camera.utils.StatusUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.utils.TranslateUtil;

import java.lang.ref.WeakReference;

public class AddQRCodeForDevActivity extends AppCompatActivity implements Animation.AnimationListener, IMNBindDeviceFace, AddDevView {

    @BindView(R.id.rl_title_lay)
    RelativeLayout rlTitleLay;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.tip_view)
    TextView tipView;


    private String TAG = AddQRCodeForDevActivity.class.getSimpleName();
    /**
     * True while the QR code is at its default size; each accepted tap flips it to choose whether
     * to zoom in or out.
     */
    private boolean isDefQr = true;
    private String ssid, password, userid, rc, dm;
    /**
     * screenWidth is the shorter screen side including the navigation bar, and defQrWidth is 70%
     * of it; their ratio is the zoom factor.
     */
    private float screenWidth, defQrWidth;
    /**
     * Set when a zoom starts and cleared in onAnimationEnd, so taps made during an animation are
     * ignored.
     */
    private boolean isSizeChanging = false;
    CustomDialog customDialog;

    /**
     * Filled in by OnRequestToBindDevice and read later by goRestHttp, onSucc, onError and
     * MyHandler to build the result screens.
     */
    private String deviceSn;
    private int bindState;
    private AddDevHelper addDevHelper;

    private MyHandler myHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_qr_code_for_dev);
        ButterKnife.bind(this);

        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this,true);
        StatusUtils.setPaddingSmart(this,rlTitleLay);


        int[] screenSize = getScreenSize();
        // Using the shorter side keeps the code square inside the screen in either orientation.
        // For example, a 1080x1920 display with a 120 px bar gives [1080, 2040], so screenWidth is
        // 1080 and the code is 756 px square.
        screenWidth = screenSize[0] > screenSize[1] ? screenSize[1] : screenSize[0];
        defQrWidth = screenWidth * 0.7f;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivQrCode.getLayoutParams();
        layoutParams.width = (int) defQrWidth;
        layoutParams.height = (int) defQrWidth;
        ivQrCode.setLayoutParams(layoutParams);

        addDevHelper = new AddDevHelper(this);

        // Registers for bind callbacks; this is paired with the unregister call in onDestroy.
        MNBindDevProcessor.getInstance().register(this);

        // Runs after the layout params are set, because the bitmap is generated at defQrWidth.
        initData();
    }

    private void initData() {
        // The Wi-Fi credentials come from the previous screen's intent extras and are null if an
        // extra is missing.
        ssid = getIntent().getStringExtra("ssid");
        password = getIntent().getStringExtra("password");
        userid = SharedPreferUtils.read("Info_Login", "user_id", Constants.userid);
        rc = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US");
        // Only the text before the first dot is sent as DM, so "ab.cd.ef" gives "ab"; a value
        // without dots is sent whole.
        String s = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN);
        String[] split = s.split("\\.");
        dm = split[0];

        QrCodeBean qrCodeBean = new QrCodeBean();
        qrCodeBean.setSSID(ssid);
        qrCodeBean.setKEY(password);
        qrCodeBean.setUSR(userid);
        qrCodeBean.setRC(rc);
        qrCodeBean.setDM(dm);
        Gson gson = new Gson();
        String qrStr = gson.toJson(qrCodeBean);

        LogUtil.i(TAG, "qrStr = " + qrStr);
        // The bitmap matches the view size set in onCreate; if generation returns null, the view
        // keeps whatever image the layout gave it.
        Bitmap qrBitmap = CodeUtils.createImage(qrStr, (int) defQrWidth, (int) defQrWidth, null);
        if (qrBitmap != null) {
            ivQrCode.setImageBitmap(qrBitmap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MNBindDevProcessor.getInstance().unregister(this);
    }

    /**
     * 获得屏幕尺寸，包括底部导航栏
     */
    public int[] getScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The bar height is added to the longer side, treating the bar as lying along it; in
        // landscape that side is the width.
        int bottomBarHeight = StatusBarUtil.getNavigationBarHeight(this);
        int resultPix[] = new int[]{metrics.widthPixels, metrics.heightPixels};

        if (resultPix[0] > resultPix[1])
            resultPix[0] += bottomBarHeight;
        else
            resultPix[1] += bottomBarHeight;
        return resultPix;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The activity is passed to the scale animation as its listener, so clearing the flag here
        // lets the next tap toggle again.
        isSizeChanging = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @OnClick({R.id.iv_back, R.id.btn_next, R.id.iv_qr_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.btn_next:

                break;
            case R.id.iv_qr_code:
                // A tap while the previous zoom is still running is dropped.
                if (isSizeChanging) return;
                isSizeChanging = true;
                if (isDefQr) {
                    isDefQr = false;
                    // Scales from 1 to screenWidth/defQrWidth (1080/756 ≈ 1.43 in the example
                    // above) so the code spans the screen width, while the tip and title fade out
                    // over 500 ms.
                    TranslateUtil.setScaleView(ivQrCode, 1, screenWidth / defQrWidth, 1, screenWidth / defQrWidth, this);
                    TranslateUtil.setAlpha(tipView, 1, 0, 500, true);
                    TranslateUtil.setAlpha(rlTitleLay, 1, 0, 500, true);
                    // The on-screen back button is disabled while the title bar is hidden; the
                    // hardware back key still reaches onKeyDown.
                    ivBack.setEnabled(false);
                } else {
                    isDefQr = true;
                    // Reverses the zoom: the code shrinks back to default size and the tip and
                    // title fade back in.
                    TranslateUtil.setScaleView(ivQrCode, screenWidth / defQrWidth, 1, screenWidth / defQrWidth, 1, this);
                    TranslateUtil.setAlpha(tipView, 0, 1, 500, true);
                    TranslateUtil.setAlpha(rlTitleLay, 0, 1, 500, true);
                    ivBack.setEnabled(true);
                }
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so leaving always goes through the confirmation dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        // The dialog is created once and reused; its callback dismisses it and finishes the
        // activity. Showing is skipped while the activity is finishing.
        if (customDialog == null) {
            customDialog = new CustomDialog(AddQRCodeForDevActivity.this, 3, () -> {
                customDialog.dismiss();
                finish();
            });
            if (!isFinishing()) {
                customDialog.show();
            }
        } else {
            if (!isFinishing()) {
                customDialog.show();
            }
        }
    }


    @Override
    public void OnRequestToBindDevice(String deviceInfo, int bindState) {

        LogUtil.i(TAG, "OnRequestToBindDevice H: " + deviceInfo);

        // A shared flag gates this callback: only a call made while the flag is true is processed.
        // The flag is cleared at once, so later callbacks are ignored until something sets it
        // again.
        if (!Constants.isSDKETSCallBack) {
            return;
        }
        Constants.isSDKETSCallBack = false;

        if (addDevHelper == null) {
            addDevHelper = new AddDevHelper(this);
        }
        // Message 1 only logs; message 0 opens the failure screen with the text "bindState null".
        if (deviceInfo == null || "".equals(deviceInfo)) {
            myHandler.sendEmptyMessage(0);
        } else {
            myHandler.sendEmptyMessage(1);
        }

        Gson g = new Gson();
        // Gson returns null for a null or empty string, and the next check turns that into the
        // failure message.
        BindDevBeean beean = g.fromJson(deviceInfo, BindDevBeean.class);

        if (beean == null || beean.getDeviceSn() == null || "".equals(beean.getDeviceSn())) {
            myHandler.sendEmptyMessage(0);
            return;
        }

        // Replies to the device with a JSON body naming the bound user, built by string
        // concatenation.
        MNJni.ResponseBindDevice(beean.getDeviceSn(), "{\"bindUser\":{\"name\":\"" + Constants.USER_ID + "\"}}", 0);

        deviceSn = beean.getDeviceSn();
        this.bindState = beean.getBindState();
        // States 0 and 3000 both go to server registration. 3001 opens the already-bound screen,
        // 3002 opens the success screen, and any other value opens the failure screen with the
        // state as its code.
        if (this.bindState == 0) {
            goRestHttp(beean);
        } else {
            switch (this.bindState) {
                case 3000:
                    goRestHttp(beean);
                    break;
                case 3001:
                    myHandler.sendEmptyMessage(2);
                    break;
                case 3002:
                    myHandler.sendEmptyMessage(3);
                    break;
                default:
                    myHandler.sendEmptyMessage(4);
                    break;
            }
        }
    }

    private void goRestHttp(BindDevBeean beean) {
        // Publishes the serial to a shared field before the server call; the result arrives in
        // onSucc or onError through AddDevView.
        Constants.sn = deviceSn;
        String vn = beean.getVn();
        LogUtil.i(TAG, "goRestHttp deviceSn : " + deviceSn + " , vn : " + vn);
        addDevHelper.addDeviceData(deviceSn, vn, 2, Constants.Lon, Constants.Lat);
    }

    @Override
    public void onSucc(BaseBean dto) {
        LogUtil.i(TAG, "bindSuc " + new Gson().toJson(dto));
        // A null result is ignored and the screen stays open.
        if (dto != null) {
            int code = dto.getCode();
            Intent intent;
            // 2000 opens the success screen and 5001 opens the already-bound screen. Any other
            // code opens the failure screen; for example, code 4003 after bindState 3000 gives
            // codeTip 4003 and the text "bindState code:3000code:4003".
            if (code == 2000) {
                Constants.sn = deviceSn;
                startActivity(new Intent(this, AddDeviceSucActivity.class));
                finish();
            } else if (code == 5001) {
                intent = new Intent(this, AddDeviceExclamationActivity.class);
                intent.putExtra("devSn", deviceSn);
                startActivity(intent);
                finish();
            } else if (code == 3000) {
                intent = new Intent(new Intent(this, AddDeviceOtherFailedActivity.class));
                intent.putExtra("codeTip", code);
                intent.putExtra("code", "bindState code:" + bindState + "code:" + code);
                startActivity(intent);
                finish();
            } else {
                intent = new Intent(new Intent(this, AddDeviceOtherFailedActivity.class));
                intent.putExtra("codeTip", code);
                intent.putExtra("code", "bindState code:" + bindState + "code:" + code);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.MyToast(getString(R.string.add_addfaiue));
        // Errors are reported with codeTip 404, and the message is appended to the diagnostic
        // text.
        Intent intent = new Intent(new Intent(this, AddDeviceOtherFailedActivity.class));
        intent.putExtra("codeTip", 404);
        intent.putExtra("code", "bindState code:" + bindState + "code:404:" + msg);
        startActivity(intent);
        finish();
    }



    /**
     * Static, with a weak reference, so queued messages do not keep a finished activity alive; if
     * the activity has been collected, the message is dropped. The handler is built with the
     * activity on the main thread, so navigation posted from the bind callback runs on that
     * thread's looper.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<AddQRCodeForDevActivity> mActivity;

        public MyHandler(AddQRCodeForDevActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() != null) {

                if (msg.what == 0) {// 解析设备Json失败
                    Intent intent = new Intent(new Intent(mActivity.get(), AddDeviceOtherFailedActivity.class));
                    intent.putExtra("codeTip", 0);
                    intent.putExtra("code", "bindState null");
                    mActivity.get().startActivity(intent);
                    mActivity.get().finish();

                } else if (msg.what == 1) {

                    LogUtil.i("OnRequestToBindDevice","111");

                } else if (msg.what == 2) { // 此设备有人绑定
                    Intent intent = new Intent(new Intent(mActivity.get(), AddDeviceExclamationActivity.class));
                    intent.putExtra("devSn", mActivity.get().deviceSn);
                    mActivity.get().startActivity(intent);
                    mActivity.get().finish();

                } else if (msg.what == 3) { // 绑定成功
                    Constants.sn = mActivity.get().deviceSn;
                    mActivity.get().startActivity(new Intent(mActivity.get(), AddDeviceSucActivity.class));
                    mActivity.get().finish();

                } else if (msg.what == 4) {
                    Intent intent = new Intent(new Intent(mActivity.get(), AddDeviceOtherFailedActivity.class));
                    // codeTip carries the raw bindState that matched none of 0, 3000, 3001 or
                    // 3002.
                    intent.putExtra("codeTip", mActivity.get().bindState);
                    intent.putExtra("code", "bindState code:" + mActivity.get().bindState);
                    mActivity.get().startActivity(intent);
                    mActivity.get().finish();

                }
            }
        }
    }

}
