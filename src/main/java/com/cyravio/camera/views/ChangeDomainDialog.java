/*
 * Dialog prefilled with the current code. OK trims the entry and does nothing if it is empty;
 * otherwise it closes and passes the text on. Cancel only closes.
 */
package com.cyravio.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.cyravio.camera.R;

/**
 * Hidden test switch of the sign-in screen: enter a region code; OK reports it.
 */
public class ChangeDomainDialog extends Dialog {

    public ChangeDomainDialog(Context context, String currentCode, ChangeDomainCallBack callBack) {
        super(context, R.style.RuleAlertDialogStyle);
        setContentView(R.layout.dialog_change_domain);
        EditText etDomain = findViewById(R.id.et_domain_code);
        etDomain.setText(currentCode);
        findViewById(R.id.btn_domain_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_domain_ok).setOnClickListener(v -> {
            String domain = etDomain.getText().toString().trim();
            // Whitespace alone counts as empty after trim, and the dialog stays open.
            if (TextUtils.isEmpty(domain)) {
                return;
            }
            dismiss();
            // The callback gets the trimmed text and must not be null, since it is called without
            // a check.
            callBack.onChangeDomain(domain);
        });
    }

    public interface ChangeDomainCallBack {
        void onChangeDomain(String domain);
    }
}
