/*
 * Region-mismatch prompt with a message and two buttons. setSeverDataLogin fills the message and
 * both button labels from the two region names. Each button closes the dialog before it calls
 * back, so the callback runs with the dialog already gone. The dialog is sized to a fixed share of
 * the screen width.
 */
package com.cyravio.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyravio.camera.R;
import com.cyravio.camera.bean.CountryCodeBean;

/**
 * Asked when the account's region differs from the region chosen on this phone: sign in through
 * the account's region (onOldLoginDomainSate) or the phone's (onLoginDomainSucc).
 */
public class CoutryTipDialog extends Dialog {
    private final TextView tvMsg;
    private final TextView btnServer;
    private final TextView btnLocal;
    /**
     * Both regions start as empty strings, so setBtnTxt can run before any data arrives and still
     * format without a null argument.
     */
    private String mServerArea = "";
    private String mLocalArea = "";

    /**
     * type: kind of prompt; 2 is the region mismatch at sign-in.
     */
    public CoutryTipDialog(Context context, int type, OnSuccCallback callback) {
        super(context, R.style.RuleAlertDialogStyle);
        setContentView(R.layout.dialog_coutry_tip);
        tvMsg = findViewById(R.id.tv_country_msg);
        btnServer = findViewById(R.id.btn_country_server);
        btnLocal = findViewById(R.id.btn_country_local);
        // Dismiss comes first, so the dialog is closed before sign-in continues through the
        // account's region.
        btnServer.setOnClickListener(v -> {
            dismiss();
            callback.onOldLoginDomainSate();
        });
        btnLocal.setOnClickListener(v -> {
            dismiss();
            callback.onLoginDomainSucc();
        });
        // Width is 85% of the display width. For example, a 1080-pixel-wide screen gives
        // (int)(1080 * 0.85) = 918 pixels.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.85);
        getWindow().setAttributes(lp);
    }

    /**
     * serverArea: the region the account belongs to; localArea: the one chosen on this phone.
     */
    public void setSeverDataLogin(String serverArea, String localArea) {
        // Null names become empty strings, so the formatted message leaves the region blank
        // instead of printing the word null.
        mServerArea = serverArea == null ? "" : serverArea;
        mLocalArea = localArea == null ? "" : localArea;
        tvMsg.setText(getContext().getString(R.string.ui_country_tip_msg, mServerArea, mLocalArea));
        setBtnTxt();
    }

    /**
     * Names the two choices after their regions.
     */
    public void setBtnTxt() {
        // Both buttons use the same format string and differ only in the region name passed in.
        btnServer.setText(getContext().getString(R.string.ui_country_use, mServerArea));
        btnLocal.setText(getContext().getString(R.string.ui_country_use, mLocalArea));
    }

    public interface OnSuccCallback {
        /** Sign in through the phone's region. */
        void onLoginDomainSucc();

        /** Sign in through the account's region. */
        void onOldLoginDomainSate();

        /** A region was picked from a list. */
        void onSucc(CountryCodeBean.AreasBean areasBean);
    }
}
