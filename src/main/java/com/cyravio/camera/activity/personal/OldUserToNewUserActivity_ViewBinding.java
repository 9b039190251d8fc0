/*
 * Connects OldUserToNewUserActivity's annotated view fields to views found under a root view, and
 * routes clicks on the country-code row, the get-code button and the submit button to its
 * onClick(View). The constructor looks up each view by id through Butterknife's required-view
 * helpers, keeping the three clickable views so their listeners can be detached later. unbind
 * reverses all of this by nulling the target's fields and listeners, and it may run only once.
 */
package com.cyravio.camera.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

/**
 * Keeps the activity and the clickable views so unbind can clear fields and remove listeners.
 */
public class OldUserToNewUserActivity_ViewBinding implements Unbinder {
    private OldUserToNewUserActivity target;

    private View codeLlView;
    private View registerGetcodeView;
    private View registerLoginView;

    /**
     * Uses the window's decor view as the search root, so it needs the content view to be set
     * already.
     */
    public OldUserToNewUserActivity_ViewBinding(OldUserToNewUserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OldUserToNewUserActivity_ViewBinding(final OldUserToNewUserActivity target, View source) {
        this.target = target;

        target.rigsterCountyname = Utils.findRequiredViewAsType(source, R.id.rigster_countyname, "field 'rigsterCountyname'", TextView.class);
        target.countryCode = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'countryCode'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.code_ll, "field 'codeLl' and method 'onClick'");
        target.codeLl = Utils.castView(view, R.id.code_ll, "field 'codeLl'", RelativeLayout.class);
        codeLlView = view;
        // Each listener hands the clicked view to target.onClick, where the switch on its id
        // selects the action; the same pattern repeats for the other two buttons.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.regClear = Utils.findRequiredViewAsType(source, R.id.reg_clear, "field 'regClear'", ImageView.class);
        target.registerByMobileUsernameLay = Utils.findRequiredViewAsType(source, R.id.register_by_mobile_username_lay, "field 'registerByMobileUsernameLay'", LinearLayout.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.register_getcode, "field 'registerGetcode' and method 'onClick'");
        target.registerGetcode = Utils.castView(view, R.id.register_getcode, "field 'registerGetcode'", TextView.class);
        registerGetcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_login, "field 'registerLogin' and method 'onClick'");
        target.registerLogin = Utils.castView(view, R.id.register_login, "field 'registerLogin'", Button.class);
        registerLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.account_current = Utils.findRequiredViewAsType(source, R.id.account_current, "field 'account_current'", TextView.class);
        target.accountTitleTip = Utils.findRequiredViewAsType(source, R.id.account_title_tip, "field 'accountTitleTip'", TextView.class);
        target.accountHintTip = Utils.findRequiredViewAsType(source, R.id.account_hint_tip, "field 'accountHintTip'", TextView.class);
        target.lineCode = Utils.findRequiredViewAsType(source, R.id.line_code, "field 'lineCode'", TextView.class);
    }

    /**
     * Clears every bound field on the target and detaches the three click listeners so the views
     * stop holding the activity.
     */
    @Override
    public void unbind() {
        OldUserToNewUserActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rigsterCountyname = null;
        target.countryCode = null;
        target.codeLl = null;
        target.etPhone = null;
        target.regClear = null;
        target.registerByMobileUsernameLay = null;
        target.etPwd = null;
        target.registerGetcode = null;
        target.registerLogin = null;
        target.account_current = null;
        target.accountTitleTip = null;
        target.accountHintTip = null;
        target.lineCode = null;

        codeLlView.setOnClickListener(null);
        codeLlView = null;
        registerGetcodeView.setOnClickListener(null);
        registerGetcodeView = null;
        registerLoginView.setOnClickListener(null);
        registerLoginView = null;
    }
}
