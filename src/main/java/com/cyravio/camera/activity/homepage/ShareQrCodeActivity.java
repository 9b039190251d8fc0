/*
 * Shows a time-limited invite QR code for one device and can store it as a PNG. requestCode asks
 * ShareInviteCodeHelper for a code, passing the device id and the permission extra (1 when
 * absent). The helper answers through onGetShareInviteCodeSuc, which draws the code and starts the
 * expiry timer, or through onGetShareInviteCodeFailed. showFailed is the only way into the failed
 * state, for request errors and for expiry alike. It clears qrBitmap, so saving is refused until a
 * new code arrives.
 */
package com.cyravio.camera.activity.homepage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.InviteCodeBean;
import com.cyravio.camera.presenter.ShareInviteCodeHelper;
import com.cyravio.camera.presenter.viewinface.ShareInviteCodeView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.FileUtil;
import com.cyravio.camera.utils.LocalStorageUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.mining.zxing.activity.CodeUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * QR code that shares "devicesBean" with the rights in "permission": it holds "invite_code=<code>",
 * which the add-device scanner binds. A code lasts five minutes; then (or on a tap) a new one is
 * asked for. The picture can be saved to the gallery.
 */
public class ShareQrCodeActivity extends BaseActivity implements ShareInviteCodeView {
    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
     */
    private static final long VALID_MS = 5 * 60 * 1000;
    @BindView(R.id.iv_qrcode_image)
    ImageView ivQrcodeImage;
    @BindView(R.id.iv_qrcode_create_failed)
    ImageView ivQrcodeCreateFailed;
    @BindView(R.id.fl_qrcode_create_failed_lay)
    FrameLayout flQrcodeCreateFailedLay;
    @BindView(R.id.tv_uers_msg)
    TextView tvUersMsg;
    @BindView(R.id.tv_5_minutes)
    TextView tv5Minutes;
    @BindView(R.id.bt_share_album)
    Button btSaveAlbum;
    @BindView(R.id.tv_sharing_time_1)
    TextView tvSharingTime1;
    @BindView(R.id.tv_sharing_time_2)
    TextView tvSharingTime2;
    @BindView(R.id.tv_sharing_time_3)
    TextView tvSharingTime3;
    @BindView(R.id.tv_sharing_time_4)
    TextView tvSharingTime4;
    @BindView(R.id.tv_valid_period_view)
    TextView tvValidPeriodView;
    private DevicesBean device;
    private ShareInviteCodeHelper codeHelper;
    private Bitmap qrBitmap;
    /**
     * Uses the main looper so the expiry runnable runs on the UI thread, where it changes views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Expiry does not remove the old picture. It lays the failure overlay over it, disables saving
     * and drops the bitmap.
     */
    private final Runnable expire = () -> showFailed(getString(R.string.share_code_expired));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_share_qr_code);
        setTvTitle(getString(R.string.invite_your_family));
        device = (DevicesBean) getIntent().getSerializableExtra("devicesBean");
        tvUersMsg.setText(Constants.userName + " / " + device.getDev_name());
        // The invite code carries no share time, so the time choice is not offered here.
        for (View v : new View[]{tvSharingTime1, tvSharingTime2, tvSharingTime3, tvSharingTime4, tvValidPeriodView}) {
            v.setVisibility(View.GONE);
        }
        codeHelper = new ShareInviteCodeHelper(this);
        requestCode();
    }

    private void requestCode() {
        // Cancels any pending expiry first, so an old code's timer cannot mark a newer code as
        // expired.
        handler.removeCallbacks(expire);
        codeHelper.getShareInviteCode(device.getId(), getIntent().getIntExtra("permission", 1));
    }

    @Override
    public void onGetShareInviteCodeSuc(InviteCodeBean bean) {
        // Each success draws a new 600×600 bitmap and starts a fresh five-minute window. The
        // previous timer was already removed in requestCode.
        qrBitmap = CodeUtils.createImage("invite_code=" + bean.getInvite_code(), 600, 600, null);
        ivQrcodeImage.setImageBitmap(qrBitmap);
        flQrcodeCreateFailedLay.setVisibility(View.GONE);
        btSaveAlbum.setEnabled(true);
        handler.postDelayed(expire, VALID_MS);
    }

    @Override
    public void onGetShareInviteCodeFailed(String msg) {
        // A null message falls back to the generic share failure text.
        showFailed(msg == null ? getString(R.string.share_failed_and_try) : msg);
    }

    private void showFailed(String msg) {
        qrBitmap = null;
        flQrcodeCreateFailedLay.setVisibility(View.VISIBLE);
        btSaveAlbum.setEnabled(false);
        ToastUtils.MyToastBottom(msg);
    }

    @OnClick({R.id.iv_qrcode_create_failed, R.id.tv_5_minutes, R.id.bt_share_album})
    public void onClick(View v) {
        // The failure icon and the five-minute text both ask for a new code; only the album button
        // saves.
        if (v.getId() != R.id.bt_share_album) {
            requestCode();
        } else if (qrBitmap != null) {
            // Names the file by the current time in milliseconds, writes it as a lossless PNG and
            // passes it to FileUtil.saveImage. Any exception in these steps shows the download
            // failure toast instead of the path.
            File file = new File(LocalStorageUtils.getShareQrCodeDir(), System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                FileUtil.saveImage(this, file);
                ToastUtils.MyToastBottom(file.getPath());
            } catch (Exception e) {
                ToastUtils.MyToastBottom(getString(R.string.download_task_failed));
            }
        }
    }

    /** The time choices are hidden (see onCreate). */
    @OnClick({R.id.tv_sharing_time_1, R.id.tv_sharing_time_2, R.id.tv_sharing_time_3, R.id.tv_sharing_time_4})
    public void onViewClicked(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending expiry stops the runnable from touching the views of a destroyed
        // screen.
        handler.removeCallbacks(expire);
        codeHelper.onDestory();
    }
}
