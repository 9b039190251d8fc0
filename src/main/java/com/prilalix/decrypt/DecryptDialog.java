/*
 * Collects a password for an encrypted device. Confirm stores it as the device's temporary
 * password, asks HomeActivity to refresh, and hands devSN and the password to an OnClickLinstener.
 * Confirm also shows a spinner and starts a 10-second timeout on MainHandler; loadFinished ends
 * the wait, either from the caller or from that timeout, which toasts a network error.
 * setDeviceInfo may request the device's encryption config, and its callback shows or hides a
 * password hint. Closing is reported as onDecryptCanceled when Cancel is pressed and as
 * OnSelfDismiss otherwise, and isClickCanceled keeps the two apart.
 */
package com.prilalix.decrypt;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dev.config.DevSetInterface;
import com.dev.config.VideoEncryptionConfigManager;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.VideoEncryptionConfigBean;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.utils.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.ref.WeakReference;

/**
 * 解密对话框
 */

public class DecryptDialog extends Dialog implements View.OnClickListener, DevSetInterface.VideoEncryptionConfigCallBack, TextWatcher {
    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvConfirm;
    private EditText edPassword;
    private TextView tvResultFailed;
    private ImageView im_clear;
    private TextView tvPasswordHint; //密码提示
    private AVLoadingIndicatorView avLoadView;
    private OnClickLinstener mLinstener;
    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the dialog; it holds the dialog only weakly.
     */
    private MainHandler mainHandler = new MainHandler(this);
    /**
     * Set by Cancel before dismiss() so the dismiss listener skips OnSelfDismiss; show() resets
     * it.
     */
    boolean isClickCanceled = false;
    private Context context;
    private VideoEncryptionConfigManager encryptionConfigManager;
    /**
     * Device serial from setDeviceInfo, passed to every listener call and to setTemporaryPassword;
     * null until setDeviceInfo runs.
     */
    private String devSN;
    /**
     * Holds the supportIpc value from the previous setDeviceInfo call.
     */
    private boolean mHidePasswordHit;

    public DecryptDialog(Context context, OnClickLinstener linstener) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        this.mLinstener = linstener;
        // Runs here so the fluent setters work before show(); onCreate calls it only if the views are not bound yet.
        init();
    }

    /** For callers that handle a confirmed password and the closing of the dialog only. */
    public DecryptDialog(Context context, OnDecryptDialogLinstener linstener) {
        // init runs inside this() with a null listener; the dismiss listener reads mLinstener only
        // when the dialog closes, so the adapter assigned next still receives OnSelfDismiss.
        this(context, (OnClickLinstener) null);
        this.mLinstener = new OnClickLinstener() {
            @Override
            public void onDecryptClicked(String devId, String pwd) {
                // Passes the failure TextView so the caller can show its own error text; the
                // spinner stays until loadFinished or the timeout.
                linstener.decryptClicked(devId, pwd, tvResultFailed);
            }

            @Override
            public void onDecryptCanceled(String devId) {
                // Cancel and a dismissal without Cancel both reach the same dismiss callback.
                linstener.dismiss();
            }

            @Override
            public void OnSelfDismiss(String devId) {
                linstener.dismiss();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout only if the constructor did not bind the view fields.
        if (tvTitle == null) {
            init();
        }
    }

    public void init() {
        try {
            // Inflated with a null parent; any exception below is only printed, not rethrown.
            View view = LayoutInflater.from(context).inflate(R.layout.dlg_decrypt, null);
            setContentView(view);
            tvTitle = (TextView) findViewById(R.id.tv_title_name);
            edPassword = (EditText) findViewById(R.id.ed_password);
            tvCancel = (TextView) findViewById(R.id.tv_cancel);
            tvConfirm = (TextView) findViewById(R.id.tv_confirm);
            im_clear = (ImageView) findViewById(R.id.iv_clear);
            tvResultFailed = (TextView) findViewById(R.id.tv_result_failed);
            tvPasswordHint = (TextView) findViewById(R.id.tv_password_hint);
            avLoadView = (AVLoadingIndicatorView) findViewById(R.id.av_load_view);
            avLoadView.setIndicator("BallBeatIndicator");
            avLoadView.setIndicatorColor(ContextCompat.getColor(getContext(), R.color.style_blue_2_color));
            // Hidden until Confirm starts a request.
            avLoadView.hide();
            im_clear.setOnClickListener(this);
            tvCancel.setOnClickListener(this);
            tvConfirm.setOnClickListener(this);
            // Fires on every dismissal, including Cancel, the back key and an outside touch;
            // isClickCanceled filters out Cancel, which already reported onDecryptCanceled.
            setOnDismissListener((dialog) -> {
                if (mLinstener != null && !isClickCanceled) {
                    mLinstener.OnSelfDismiss(devSN);
                }
            });
            edPassword.addTextChangedListener(this);
            setCancelable(true);
            setCanceledOnTouchOutside(true);

            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
            // Width is 80% of the shorter screen side, so it fits either orientation; example:
            // 1080 by 2340 pixels gives 864.
            int screenSize = d.widthPixels < d.heightPixels ? d.widthPixels : d.heightPixels;
            lp.width = (int) (screenSize * 0.8); // 宽度设置为屏幕的0.8
            dialogWindow.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fluent setters write straight to the views bound by init and return this for chaining.
     */
    public DecryptDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public DecryptDialog setHintPassword(String password) {
        edPassword.setHint(password);
        return this;
    }

    /**
     * show() clears the field, so text set here before show() is lost; call it after show() to
     * prefill.
     */
    public DecryptDialog setPassword(String password) {
        edPassword.setText(password);
        return this;
    }

    //ssid,supportIpc 支持IPC仅端密码
    public DecryptDialog setDeviceInfo(String ssid, boolean supportIpc) {
        // Created once and reused; this dialog is its config callback.
        if (encryptionConfigManager == null) {
            encryptionConfigManager = new VideoEncryptionConfigManager(this);
        }
        // Config is requested only for a new non-null serial and only when supportIpc is false;
        // repeating the same serial sends no request.
        if (ssid != null && !ssid.equals(devSN)) {
            if (!supportIpc) { //不支持IPC时，请求设备加密配置
                encryptionConfigManager.getDevVideoEncryptionConfig(ssid);
            }
        }
        // Reads the flag left by the previous call before it is replaced by supportIpc below.
        // Example: a first call with supportIpc true leaves the hint as it is, and a second call
        // then hides it.
        if (mHidePasswordHit) { //不需要密码提示时
            tvPasswordHint.setVisibility(View.GONE);
        }
        mHidePasswordHit = supportIpc;
        devSN = ssid;
        return this;
    }

    public DecryptDialog setTvResultFailed(String msg) {
        tvResultFailed.setText(msg);
        return this;
    }

    public DecryptDialog setResultVisibility(boolean visible) {
        if (visible) {
            tvResultFailed.setVisibility(View.VISIBLE);
        } else {
            tvResultFailed.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Called with false by the caller when its request ends, or with true by MainHandler when
     * message 1000 fires; the false path removes the pending timeout so no toast follows.
     */
    public void loadFinished(boolean timeOut) {
        tvConfirm.setEnabled(true);
        avLoadView.hide();
        if (timeOut) {
            ToastUtils.MyToastBottom(getContext().getString(R.string.net_err_and_try));
        } else {
            mainHandler.removeMessages(1000);
        }
    }

    @Override
    public void show() {
        // Resets the state of the last showing, so a reused dialog opens empty, enabled and
        // without an old error.
        super.show();
        isClickCanceled = false;
        tvResultFailed.setText("");
        tvResultFailed.setVisibility(View.GONE);
        edPassword.setText("");
        tvConfirm.setEnabled(true);
        avLoadView.hide();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        avLoadView.hide();
        // Removes the pending timeout so it cannot call loadFinished on a closed dialog.
        mainHandler.removeMessages(1000);
    }

    @Override
    public void onGetVideoEncryptionConfigBack(VideoEncryptionConfigBean obj) {
        // The hint shows only for a successful reply with a non-empty hint; any other reply,
        // including null, hides it.
        if (obj != null && obj.isResult() && obj.getParams() != null &&
                !TextUtils.isEmpty(obj.getParams().getHint())) {
            tvPasswordHint.setVisibility(View.VISIBLE);
            String passwordHint = getContext().getString(R.string.tv_liveplay_password_hint) + ": " + obj.getParams().getHint();
            tvPasswordHint.setText(passwordHint);
        } else {
            tvPasswordHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSetVideoEncryptionConfigBack(DevSetBaseBean obj) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                edPassword.setText("");
                break;
            case R.id.tv_confirm:
                // Trimmed, so a password of only spaces counts as empty.
                String pwd = edPassword.getText().toString().trim();
                if (!TextUtils.isEmpty(pwd)) {
                    // With no listener, Confirm does nothing, not even start the timeout.
                    if (mLinstener != null) {
                        // 10 * 1000 ms timeout; Confirm stays disabled until loadFinished, which
                        // blocks repeat submissions.
                        mainHandler.sendEmptyMessageDelayed(1000, 10 * 1000);
                        avLoadView.show();
                        tvConfirm.setEnabled(false);
                        // Stored before the refresh and the listener call, so both run with the
                        // new password already saved.
                        EncryptedDeviceManager.getInstance().setTemporaryPassword(devSN, pwd);
                        if (HomeActivity.getInstance() != null) {
                            HomeActivity.getInstance().refreshNotify();
                        }
                        mLinstener.onDecryptClicked(devSN, pwd);
                    }
                } else {
                    // Sets only the empty-password text; the view's visibility is left as it is.
                    tvResultFailed.setText(getContext().getString(R.string.set_isempty));
                }
                break;
            case R.id.tv_cancel:
                // Set before dismiss(), so the dismiss listener sees it and skips OnSelfDismiss.
                isClickCanceled = true;
                if (mLinstener != null) {
                    mLinstener.onDecryptCanceled(devSN);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit, including Clear and the reset in show(), hides the previous error.
        tvResultFailed.setVisibility(View.GONE);
    }

    static class MainHandler extends Handler {
        WeakReference<DecryptDialog> dialogContext;

        public MainHandler(DecryptDialog context) {
            this.dialogContext = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1000, the Confirm timeout, is handled.
            if (msg.what == 1000 && dialogContext != null && dialogContext.get() != null) {
                dialogContext.get().loadFinished(true);
            }
        }
    }

    /**
     * devId is devSN in every call, so it is null if setDeviceInfo was never called.
     */
    public interface OnClickLinstener {
        void onDecryptClicked(String devId, String pwd);

        void onDecryptCanceled(String devId);

        void OnSelfDismiss(String devId);
    }
}
