/*
 * Lets the user choose a device's cover: an automatic snapshot or a custom picture. The device
 * comes from the intent and drives the initial preview and highlighted mode. The auto frame, the
 * custom frame and a finished upload each call AutoCupPicHelper.getData. Tapping the image opens a
 * picker, and takePhotoSuccess uploads the result through UpPicHelper. The mode last chosen
 * (isflag) tells onSuccModify what a success code means. A success sets ispickflag, and back
 * navigation then goes through goBack with result 21 and a HomeActivity refresh.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilalix.decrypt.EncryptedImageView;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.bean.UpPicBean;
import com.cyravio.camera.presenter.AutoCupPicHelper;
import com.cyravio.camera.presenter.UpPicHelper;
import com.cyravio.camera.presenter.viewinface.AutoCupPicView;
import com.cyravio.camera.presenter.viewinface.UpPicView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.DensityUtil;
import com.cyravio.camera.utils.FileUtil;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.StatusUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.widget.cropphoto.view.SelectPicturePopupWindow;
import com.wang.takephoto.SelectPictureEnum;
import com.wang.takephoto.app.TakePhotoActivity;
import com.wang.takephoto.model.TResult;

import java.io.File;

/**
 * des   :设置设备封面
 */
public class DevSetCoverActivity extends TakePhotoActivity implements AutoCupPicView, SelectPicturePopupWindow.OnSelectedListener, UpPicView {
    /**
     * Log tag used by setLocalLogo.
     */
    private String TAG = this.getClass().getSimpleName();
    @BindView(R.id.self_capture)
    EncryptedImageView selfCapture;
    @BindView(R.id.auto_capture_frame)
    LinearLayout autoCaptureFrame;
    @BindView(R.id.self_capture_frame)
    LinearLayout selfCaptureFrame;
    @BindView(R.id.auto_capture)
    LinearLayout autoCapture;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_rights)
    TextView tvRights;
    @BindView(R.id.rl_title_lay)
    RelativeLayout rlTitleLay;

    boolean from;
    private AutoCupPicHelper autoCupPicHelper;
    private UpPicHelper picHelper;
    private LoadingDialog zProgressHUD;
    private SelectPicturePopupWindow mSelectPicturePopupWindow;

    private DevicesBean device_info;
    /**
     * Mode of the last request: 0 none yet, 1 automatic, 2 custom; read only by onSuccModify.
     */
    int isflag = 0;
    /**
     * Stays 0 until a change succeeds; any nonzero value routes the back key and back button
     * through goBack.
     */
    int ispickflag = 0;//图片封面选择

    /**
     * Path of the last picked or cropped image; an empty string means none is pending.
     */
    private String upImagePath = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_cover);
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusUtils.setPaddingSmart(this, rlTitleLay);

        // Registered here and removed in onDestroy.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        zProgressHUD = new LoadingDialog(this);
        autoCupPicHelper = new AutoCupPicHelper(this);
        picHelper = new UpPicHelper(this);
        mSelectPicturePopupWindow = new SelectPicturePopupWindow(this);
        mSelectPicturePopupWindow.setOnSelectedListener(this);
        // Must run after ButterKnife.bind, because initData writes to the bound views.
        initData();
    }

    /**
     * Screen width converted from pixels to dip.
     */
    public int getWidth() {
        return DensityUtil.px2dip(this, DensityUtil.getDisplayMetrics(this).widthPixels);
    }

    private void initData() {
        // The "device_info" extra is a precondition; every later request reads its serial number.
        device_info = (DevicesBean) getIntent().getSerializableExtra("device_info");
        String localLogo = device_info.getLocalLogo();
        if (!TextUtils.isEmpty(localLogo)){
            // A locally stored file path wins over the remote logo, so a freshly uploaded picture
            // shows without a download.
            selfCapture.setImageResource(localLogo);
        }else{
            selfCapture.setEncryptedData(device_info.getSn(),device_info.getSn(), device_info.getLogo(),R.mipmap.pl_img_home);
        }
        //云端封面：１自定义封面，其他为自动封面
        if (device_info.getLogo_type() == 1) {
            isAutoCapture(false);
        } else {
            isAutoCapture(true);
            // In automatic mode the custom preview is hidden.
            selfCapture.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resets the shared flag each time the activity leaves the foreground.
        Constants.ISCLICK = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key behaves like the back button; other keys return false without calling
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ispickflag == 0) {
                finish();
            } else {
                goBack();
            }
            return true;
        }
        return false;
    }

    @OnClick({R.id.auto_capture_frame, R.id.iv_back, R.id.self_capture, R.id.self_capture_frame})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.auto_capture_frame:
                // The dialog stays up until onSuccModify or onErrorModiffy dismisses it.
                zProgressHUD.show();
                selfCapture.setVisibility(View.GONE);
                isAutoCapture(true);
                isflag = 1;
                // Second argument 0 here; the custom frame and a finished upload pass 1.
                autoCupPicHelper.getData(device_info.getSn(),0);
                break;
            case R.id.iv_back:
                if (ispickflag == 0) {
                    finish();
                } else {
                    goBack();
                }
                break;
            case R.id.self_capture:
                // Only selects the mode and opens the picker; no request is sent until an upload
                // finishes.
                isAutoCapture(false);
                isflag = 2;
                mSelectPicturePopupWindow.showPopupWindow();
                break;
            case R.id.self_capture_frame:
                isAutoCapture(false);
                selfCapture.setVisibility(View.VISIBLE);
                isflag = 2;
                autoCupPicHelper.getData(device_info.getSn(),1);
                break;
        }
    }

    /**
     * Refreshes HomeActivity if one exists, then finishes with result code 21 and an empty intent.
     */
    private void goBack() {
        Intent intent = new Intent();
        if (HomeActivity.getInstance() != null) {
            HomeActivity.getInstance().refresh(0);
        }
        setResult(21, intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed so the dialog window does not outlive the activity; the helpers are released
        // too.
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
            zProgressHUD = null;
        }
        if(autoCupPicHelper!=null){
            autoCupPicHelper.onDestory();
        }
        if(picHelper!=null){
            picHelper.onDestory();
        }
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    /**
     * @param isauto true 自动
     */
    public void isAutoCapture(boolean isauto) {
        if (isauto) {
            autoCaptureFrame.setBackgroundColor(Color.parseColor("#49a6f6"));
            selfCaptureFrame.setBackgroundColor(ContextCompat.getColor(this, R.color.style_dark_background_color_dark));
        } else {
            autoCaptureFrame.setBackgroundColor(ContextCompat.getColor(this, R.color.style_dark_background_color_dark));
            selfCaptureFrame.setBackgroundColor(Color.parseColor("#49a6f6"));
        }
    }
    @Override
    protected void takePhotoFail(String msg) {
        ToastUtils.MyToastBottom(getString(R.string.sv_not_find_select_file));
    }

    @Override
    protected void takePhotoCancel() {
    }

    @Override
    public void takePhotoSuccess(TResult result) {
        // Each link of the result chain is checked, and the file must exist on disk. Only then is
        // it previewed and uploaded with type 0.
        if(result!=null&&result.getImage()!=null&&result.getImage().getOriginalPath()!=null){
            upImagePath = result.getImage().getOriginalPath();
            File file = new File(upImagePath);
            if (!file.exists()) {
                ToastUtils.MyToast(getString(R.string.crop_failure));
                return;
            }
            selfCapture.setImageResource(upImagePath);
            // The dialog shown here stays up through the upload and the getData request that
            // onUpDataSuc sends.
            zProgressHUD.show();
            picHelper.upDataPic(file,device_info.getSn(),0);
        }else{
            ToastUtils.MyToast(getString(R.string.crop_failure));
        }
    }


    @Override
    public void onSuccModify(BaseBean baseBean) {
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
        }
        // The local path is saved only when the response code is 2000, isflag is 2 and a picture
        // was picked.
        if (baseBean != null) {
            // Example: tapping the auto frame sets isflag to 1; a reply with code 2000 sets
            // ispickflag to 1, so back returns result 21. A null reply only dismisses the dialog,
            // with no toast.
            if (baseBean.getCode() == 2000) {
                if (isflag == 2) {
                    if (!TextUtils.isEmpty(upImagePath)) {
                        setLocalLogo(upImagePath);
                    }
                    ispickflag = 2;//有自拍照
                } else if (isflag == 1) {
                    ispickflag = 1;//自动封面
                }
                ToastUtils.MyToast(getString(R.string.settings_suc));
            } else {
                ToastUtils.MyToast(getString(R.string.settings_failed));
            }
        }
    }

    @Override
    public void onErrorModiffy(String string) {
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.net_err));
    }

    @Override
    public void OnSelected(View view, int position) {
        if (position == 0) {
            takePhoto(true);
        } else if (position == 1) {
            selectPhotoFormAlbum(SelectPictureEnum.SELECT_FORM_CUSTOM,true);
        }
    }


    @Override
    public void onUpDataFailed(String string, int i) {
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.net_noperfect));
        // The picked or cropped file is removed when the upload fails, and upImagePath is cleared.
        FileUtil.deleteSeletect(upImagePath);
        upImagePath = "";
    }

    //上传成功后
    @Override
    public void onUpDataSuc(UpPicBean upPicBean, int type) {
        // An upload shows no toast itself; it requests type 1, and that reply in onSuccModify
        // (isflag 2) stores upImagePath.
        autoCupPicHelper.getData(device_info.getSn(),1);
    }

    /**
     * Keeps one stored file per device. If the saved path differs, the old file is deleted first:
     * an old /a.jpg and a new /b.jpg delete /a.jpg, while the same path keeps its file. The new
     * path is then written under the serial number in "cutoPic".
     */
    public void setLocalLogo(String path){
        String oldPath = SharedPreferUtils.read("cutoPic", device_info.getSn(),"");
        if (!TextUtils.isEmpty(oldPath)) {//如果以前的图片
            if (!oldPath.equals(path)) {
                File filea = new File(oldPath);
                if (filea.exists()) {
                    filea.delete();
                }
            }
        }
        LogUtil.obj(TAG,device_info.getSn()+" : "+ path, "设置本地图片：-=-=-=-=-=-=");
        SharedPreferUtils.write("cutoPic", device_info.getSn(), path);
    }

}
