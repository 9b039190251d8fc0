/*
 * One dialog is reused for adding and editing contacts. showDialog fills the title and fields from
 * the given bean, or clears them for a new contact. The OK button validates the trimmed entries
 * before handing them to the listener. mBean records which mode the current showing is in.
 */
package com.cyravio.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.cyravio.camera.R;
import com.cyravio.camera.bean.ContactPersonBean;

/**
 * Name and phone number of an emergency contact: a new one (showDialog(null)) or an existing one
 * being edited. Both fields are required.
 */
public class ContactPersonDialog extends Dialog {
    private final EditText etName;
    private final EditText etPhone;
    private final TextView tvTitle;
    private ContactPersonBean mBean;
    private OnContactPersonSumitListener mListener;

    public ContactPersonDialog(Context context) {
        super(context, R.style.RuleAlertDialogStyle);
        setContentView(R.layout.dialog_contact_person);
        tvTitle = findViewById(R.id.tv_contact_title);
        etName = findViewById(R.id.et_contact_name);
        etPhone = findViewById(R.id.et_contact_phone);
        findViewById(R.id.btn_contact_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_contact_ok).setOnClickListener(v -> submit());
    }

    public void setOnContactPersonSumitListener(OnContactPersonSumitListener listener) {
        this.mListener = listener;
    }

    public void showDialog(ContactPersonBean bean) {
        // Fields and error marks are reset on every showing, because the same instance is shown
        // again.
        mBean = bean;
        tvTitle.setText(bean == null ? R.string.ui_contact_add : R.string.ui_contact_edit);
        etName.setText(bean == null ? "" : bean.getLinkman());
        etPhone.setText(bean == null ? "" : bean.getPhone());
        etName.setError(null);
        etPhone.setError(null);
        show();
    }

    private void submit() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // The name is checked first. An empty or all-space entry shows the error on its field and
        // keeps the dialog open.
        if (TextUtils.isEmpty(name)) {
            etName.setError(getContext().getString(R.string.name_tip));
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            etPhone.setError(getContext().getString(R.string.input_phone_hint));
            return;
        }
        // Closes before reporting; with no listener, the entries are simply dropped.
        dismiss();
        if (mListener == null) {
            return;
        }
        if (mBean == null) {
            mListener.onAddSumit(name, phone);
        } else {
            // Editing updates the caller's bean in place and passes that same object back.
            mBean.setLinkman(name);
            mBean.setPhone(phone);
            mListener.onEditSumit(mBean);
        }
    }

    public interface OnContactPersonSumitListener {
        void onAddSumit(String name, String phone);

        void onEditSumit(ContactPersonBean bean);
    }
}
