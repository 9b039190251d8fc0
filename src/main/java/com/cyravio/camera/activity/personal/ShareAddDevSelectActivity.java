/*
 * Offers two ways to add a shared device: scanning a QR code, which on API 23 and later first
 * needs the camera permission, or manual entry, which opens AddDevActivity with the "invite_code"
 * extra set to true. A denial sorts the denied names into PermissionUtil's static lists and shows
 * one of two RuleAlertDialog prompts: ask again, or go to settings. The back arrow and the
 * hardware back key both open the same lazily built CustomDialog, whose cancel callback finishes
 * the activity. The activity adds itself to the application's activity stack in onCreate and
 * removes itself in onDestroy.
 */
package com.cyravio.camera.activity.personal;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.adddev.AddDevActivity;
import com.cyravio.camera.activity.adddev.AddQRcodeActivity;
import com.cyravio.camera.dialog.CustomDialog;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.StatusUtils;
import com.cyravio.camera.widget.PermissionUtil;
import com.cyravio.camera.widget.RuleAlertDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class ShareAddDevSelectActivity extends Activity {

    @BindView(R.id.tv_qr_add)
    TextView tvQrAdd;
    @BindView(R.id.tv_shara_manual)
    TextView tvSharaManual;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.activity_base_title_rl)
    RelativeLayout activityBaseTitleRl;

    private PermissionUtil permissionUtill;
    private CustomDialog customDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // the window. Bind must come before setPaddingSmart, because activityBaseTitleRl is still
        // null until then.
        setContentView(R.layout.share_add_dev_select_activity);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusUtils.setPaddingSmart(this, activityBaseTitleRl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate, so the entry added there is removed once
        // the activity is destroyed.
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @OnClick({R.id.tv_qr_add, R.id.tv_shara_manual})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_qr_add://扫描二维码添加
                // Runtime permissions exist only from API 23, so older devices already hold the
                // camera permission from install and go straight to the scanner.
                if (Build.VERSION.SDK_INT < 23) {
                    startActivity(new Intent(this, AddQRcodeActivity.class));
                } else {
                    getPermission();
                }
                break;

            case R.id.tv_shara_manual://手动输入
                intent = new Intent(this, AddDevActivity.class);
                intent.putExtra("invite_code", true);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取摄像头权限
     */
    public void getPermission() {
        // Asks for CAMERA at runtime; a grant opens the scanner and a denial decides which prompt
        // to show. The "authorize now" button calls this method again, so the request repeats as
        // often as the user taps it.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        //同意后调转的Activity
                        startActivity(new Intent(ShareAddDevSelectActivity.this, AddQRcodeActivity.class));
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        //失败后的6.0权限解决方案，ForM提示文字
                        if (PermissionUtil.refusedPers.size() > 0) {
                            PermissionUtil.refusedPers.clear();
                        }
                        if (PermissionUtil.caterPers.size() > 0) {
                            PermissionUtil.caterPers.clear();
                        }
                        // Each denied permission goes to refusedPers if the user chose never to be
                        // asked again, and to caterPers otherwise. For example, a CAMERA denial
                        // with that choice gives refusedPers [CAMERA] and an empty caterPers,
                        // which selects the settings prompt below.
                        for (String s : data) {
                            if (AndPermission.hasAlwaysDeniedPermission(ShareAddDevSelectActivity.this, s)) {
                                LogUtil.i("AddMultiDevActivity", "狠狠拒绝 ： " + s);
                                PermissionUtil.refusedPers.add(s);
                            } else {
                                LogUtil.i("AddMultiDevActivity", "欲拒还迎 ： " + s);
                                PermissionUtil.caterPers.add(s);
                            }
                        }
                        // A permission that can still be asked takes precedence: the retry prompt
                        // shows even if others are permanently refused. The settings prompt shows
                        // only when nothing can be asked again.
                        if (PermissionUtil.caterPers.size() > 0) {
                            new RuleAlertDialog(ShareAddDevSelectActivity.this)
                                    .builder()
                                    .setCancelable(false)
                                    .setTitle(null)
                                    .setMsg("[" + getString(R.string.app_name) + "] " + getString(R.string.permission_tip) + "\r\n" + PermissionUtil.transformText(ShareAddDevSelectActivity.this, PermissionUtil.caterPers))
                                    .setPositiveButton(getString(R.string.authorize_now), v -> getPermission())
                                    .setNegativeButton(getString(R.string.next_time_say), null).show();
                        } else if (PermissionUtil.refusedPers.size() > 0) {
                            new RuleAlertDialog(ShareAddDevSelectActivity.this)
                                    .builder()
                                    .setCancelable(false)
                                    .setTitle(null)
                                    .setMsg(getString(R.string.permission_refused_tip1)
                                            + getString(R.string.app_name)
                                            + getString(R.string.permission_refused_tip2)
                                            + "\r\n" + PermissionUtil.transformText(ShareAddDevSelectActivity.this, PermissionUtil.refusedPers))
                                    .setPositiveButton(getString(R.string.go_to_settings), v -> PermissionUtil.toPermissionSetting(ShareAddDevSelectActivity.this))
                                    .setNegativeButton(getString(R.string.next_time_say), null).show();
                        }
                    }
                })
                .start();
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        initDialog();
    }
    private void initDialog() {
        // The dialog is built once and reused on later back presses, so its cancel listener always
        // refers to this activity instance.
        if (customDialog == null) {
            customDialog = new CustomDialog(this, 3, new CustomDialog.onBtnCancelListener() {
                @Override
                public void onCancel() {
                    // Passes the scanner activity's class name to the activity stack before this
                    // dialog closes and this activity finishes.
                    BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(
                            AddQRcodeActivity.class.getName());
                    customDialog.dismiss();
                    finish();
                }
            });
            // Showing a dialog on an activity that is already finishing can fail, so the show is
            // skipped in that state.
            if(!isFinishing())
                customDialog.show();
        }else {
            if(!isFinishing())
                customDialog.show();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling that would finish the
        // activity does not run and the confirmation dialog appears instead.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            initDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
