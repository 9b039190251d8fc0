/*
 * Shows the device preparation step of the add-device flow. It loads a tip image, plays a prompt
 * sound picked from the product config, and on Next moves to either the two-mode network screen or
 * the Wi-Fi login screen. AddDeviceTypeManager supplies the image URL, the DataBean and which
 * route applies. On Android P and later, Next first needs fine location permission; the request
 * uses code 100, and onRequestPermissionsResult resumes the same route. Back and the back arrow
 * both open a confirm dialog instead of leaving directly.
 */
package com.cyravio.camera.activity.adddev;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.adddev.mvp.DataBean;
import com.cyravio.camera.dialog.CustomDialog;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.StatusUtils;
import com.cyravio.camera.utils.Utils;
import com.cyravio.camera.views.CustomTextView;
import com.cyravio.camera.widget.PermissionUtil;
import com.cyravio.camera.widget.RuleAlertDialog;

public class AddCheckDevActivity extends AppCompatActivity {
    private static final String TAG = "AddCheckDevActivity";
    @BindView(R.id.yellow_back)
    ImageView yellowBack;
    @BindView(R.id.yellow_tip)
    CustomTextView yellowTip;
    @BindView(R.id.yellow_title)
    LinearLayout yellowTitle;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.light_tip)
    TextView lightTip;
    @BindView(R.id.yellow_check)
    TextView yellowCheck;
    @BindView(R.id.yellow_next)
    Button yellowNext;
    @BindView(R.id.activity_check_yellow_light)
    RelativeLayout activityCheckYellowLight;
    @BindView(R.id.yellow_top)
    RelativeLayout yellowTop;
    @BindView(R.id.add_tip_net)
    TextView addTipNet;
    @BindView(R.id.add_blue)
    LinearLayout addBlue;
    /**
     * Created on first use by initDialog and reused afterwards.
     */
    CustomDialog customDialog;
    DataBean devInfoStateBean;
    /**
     * Set by playMySound from devInfoStateBean; it is null before that, or when the bean has no
     * config.
     */
    DataBean.ProductConfigBean product_config;
    /**
     * The current prompt player; stopPlay releases it and sets the field back to null.
     */
    private MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_yellow_light);
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusUtils.setPaddingSmart(this, yellowTop);
        // Registered on the shared activity stack here and removed again in onDestroy.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        initData();
        BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(AddQRcodeActivity.class.getName());
    }

    private void initData() {


        String url = AddDeviceTypeManager.getInstance().getBackTipImageUrl();
        devInfoStateBean = AddDeviceTypeManager.getInstance().getDevInfoStateBean();
        //加载图片
        if (!TextUtils.isEmpty(url)) {
            // No image is requested for an empty or null URL, which leaves ivType as laid out.
            Glide.with(this).load(url).into(ivType);
        }

        // Must run before the check below, because playMySound is what assigns product_config.
        playMySound();//播放声音;


        if (product_config != null) {
            yellowCheck.setText(product_config.getPrepare_text());
        }
    }


    private void playMySound() {
        // Releases any earlier player first, so only one prompt plays at a time.
        stopPlay();
        if (devInfoStateBean != null) {
            product_config = devInfoStateBean.getProduct_config();
            if (product_config != null) {
                // Audio type 1 plays check_blue_light and 3 plays check_red_light; any other
                // value, a missing config or a missing bean plays raise_volume.
                if (product_config.getAudio_type() == 1) {
                    mp = MediaPlayer.create(this, R.raw.check_blue_light);
                } else if (product_config.getAudio_type() == 3) {
                    mp = MediaPlayer.create(this, R.raw.check_red_light);
                } else {
                    mp = MediaPlayer.create(this, R.raw.raise_volume);
                }
            } else {
                mp = MediaPlayer.create(this, R.raw.raise_volume);
            }
        } else {
            mp = MediaPlayer.create(this, R.raw.raise_volume);
        }

        mp.start();
        mp.setOnErrorListener((mp, what, extra) -> {
            mp.release();
            return false;
        });
        // The player releases itself when it finishes or fails.
        mp.setOnCompletionListener(MediaPlayer::release);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlay();
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    private void stopPlay() {
        try {
            if (mp != null) {
                if (mp.isPlaying()) {
                    mp.stop();
                }
                mp.release();
                mp = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets the shared Constants.ISCLICK flag whenever this screen leaves the foreground.
        Constants.ISCLICK = true;
    }

    @OnClick({R.id.yellow_back, R.id.yellow_next, R.id.yellow_tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yellow_back:
                initDialog();
                break;
            case R.id.yellow_next://下一步
                goNext();
                break;
            case R.id.yellow_tip://使用帮助
                try {
                    // Returns early when Utils.isFastClick reports a repeated tap.
                    if (Utils.isFastClick()) return;
                    Intent intent = new Intent(this, HelpTipWebActivity.class);
                    // A null anywhere in this getter chain throws; the exception is caught below,
                    // and no help screen opens.
                    intent.putExtra("wifi_demand", AddDeviceTypeManager
                            .getInstance()
                            .getDevInfoStateBean()
                            .getProduct_config()
                            .getWarning_tone());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    private void goNext() {
        // Disabled so repeated taps cannot start the next screen twice; only the denied-permission
        // paths turn it back on.
        yellowNext.setEnabled(false);
        // The player is stopped off the UI thread, and the route choice is then posted back with
        // runOnUiThread, because it starts activities and asks for permissions.
        new Thread(() -> {
            if (mp != null) {
                stopPlay();
            }
            runOnUiThread(() -> {
                // Both branches run the same location check and differ only in the target:
                // goDoubleAc for dual-bind products, goAddWifiLoginAC otherwise.
                if (AddDeviceTypeManager.getInstance().isDoubleBindToAction()) {
                    // Below P no runtime check is made, and the next screen opens directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        LogUtil.i(TAG, "Build.VERSION.SDK_INT >=28");
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED) {
                            // From R on, fine and coarse location are requested; on P and Q,
                            // background location is added. Code 100 is matched in
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                                    ? new String[]{
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                            } : new String[]{
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                            }, 100);
                        } else {
                            goDoubleAc();
                        }
                    } else {
                        goDoubleAc();
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        LogUtil.i(TAG, "Build.VERSION.SDK_INT >=28");
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                                    ? new String[]{
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                            } : new String[]{
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                            }, 100);
                        } else {
                            goAddWifiLoginAC();
                        }
                    } else {
                        goAddWifiLoginAC();

                    }
                }
            });
        }).start();
    }


    private void goDoubleAc() {
        startActivity(new Intent(this, AddPTwoNetWorkActivity.class));
        this.finish();
    }

    private void goAddWifiLoginAC() {
        startActivity(new Intent(this, AddWifiLoginActivity.class));
        this.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults
    ) {

        if (requestCode == 100) {
            // Only the first result, fine location, decides; the route is chosen again here from
            // isDoubleBindToAction.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (AddDeviceTypeManager.getInstance().isDoubleBindToAction()) {
                    goDoubleAc();
                } else {
                    LogUtil.i(TAG, "允许");
                    goAddWifiLoginAC();
                }
            } else {
                // An empty result, which Android gives when the request is interrupted, or a
                // denial the system would still explain re-enables Next for another try. Otherwise
                // the user chose not to be asked again, and only the settings dialog is left.
                if (permissions.length == 0 || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    LogUtil.i(TAG, "被禁止");
                    yellowNext.setEnabled(true);
                } else {
                    LogUtil.i(TAG, "被禁止且点了不再询问按钮");
                    // The positive button opens app settings and re-enables Next; the negative
                    // button closes this screen.
                    new RuleAlertDialog(this).builder()
                            .setCancelable(false)
                            .setTitle(null)
                            .setMsg(getString(R.string.permission_ACCESS_COARSE_LOCATION))
                            .setPositiveButton(getString(R.string.go_to_settings), view -> {
                                yellowNext.setEnabled(true);
                                PermissionUtil.toPermissionSetting(this);
                            })
                            .setNegativeButton(getString(R.string.next_time_say), view -> finish())
                            .show();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 按键的响应
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and shows the exit dialog; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控返回键
            // 退出弹窗
            initDialog();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * 初始化弹窗
     */
    private void initDialog() {
        if (customDialog == null) {
            // The dialog's callback closes both the dialog and this screen, so confirming leaves
            // this step.
            customDialog = new CustomDialog(this, 3, () -> {
                customDialog.dismiss();
                finish();
            });

            // Not shown while the activity is finishing, since the dialog would attach a window to
            // a closing activity.
            if (!isFinishing()) customDialog.show();
        } else {
            if (!isFinishing()) customDialog.show();
        }
    }
}
