/*
 * A modal consent dialog backed by one stored boolean. privacyPolicyIsOK reads it and returns
 * false until it is stored, and only the agree button writes true, then dismisses and notifies the
 * listener. Disagree dismisses without writing, so the check stays false and the dialog can be
 * shown again on a later start.
 */
package com.cyravio.camera.views;

import android.app.Dialog;
import android.content.Context;

import com.cyravio.camera.R;
import com.cyravio.camera.utils.SharedPreferUtils;

/**
 * First-run consent to the privacy policy. Agreeing is remembered; the policy itself opens through
 * onGotoPrivacyPolicy.
 */
public class PrivacyPolicyDlg extends Dialog {
    private static final String PREF_FILE = "privacy_policy";
    private static final String PREF_KEY = "agreed";
    private OnPrivacyPolicyLinstener mListener;

    public static boolean privacyPolicyIsOK() {
        return SharedPreferUtils.getBoolean(PREF_FILE, PREF_KEY, false);
    }

    public PrivacyPolicyDlg(Context context) {
        super(context, R.style.RuleAlertDialogStyle);
        setContentView(R.layout.dialog_privacy_policy);
        // Neither back nor a touch outside closes it; only the two buttons do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_privacy_link).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onGotoPrivacyPolicy();
            }
        });
        findViewById(R.id.btn_privacy_disagree).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onPrivacyPolicyCancel();
            }
        });
        findViewById(R.id.btn_privacy_agree).setOnClickListener(v -> {
            // The flag is written before dismiss and the callback, so a listener that calls
            // privacyPolicyIsOK already gets true.
            SharedPreferUtils.write_bool(PREF_FILE, PREF_KEY, true);
            dismiss();
            if (mListener != null) {
                mListener.onPrivacyPolicyOk();
            }
        });
    }

    public void setOnPrivacyPolicyLinstener(OnPrivacyPolicyLinstener listener) {
        this.mListener = listener;
    }

    public interface OnPrivacyPolicyLinstener {
        void onPrivacyPolicyCancel();

        void onPrivacyPolicyOk();

        void onGotoPrivacyPolicy();
    }
}
