/*
 * Binds the password screen's views to ModifyPwdActivity and wires its click handlers. The
 * constructor looks up each view by ID under the given root, stores the inputs and eye icons in
 * the activity's fields, and attaches debouncing listeners. These forward the three eye icons and
 * the forgot-password tip to onViewClicked and the confirm button to onClick. It keeps a reference
 * to every clicked view so unbind can detach the listeners and clear the activity's fields.
 */
package com.cyravio.camera.activity.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private ModifyPwdActivity target;

    /**
     * Views that hold listeners, kept only so unbind can remove them.
     */
    private View view7f090872;
    private View view7f090873;
    private View view7f090874;
    private View view7f0902b1;
    private View view7f0902ad;

    public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
        // Uses the window's decor view as root, so any view in the activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is absent or the view has another type, so a
        // layout mismatch fails here at bind time.
        target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
        target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
        target.etNewPwdRepeat = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_repeat, "field 'etNewPwdRepeat'", EditText.class);
        View view1 = Utils.findRequiredView(source, R.id.show_pwd_hint_old, "field 'showPwdHintOld' and method 'onViewClicked'");
        target.showPwdHintOld = Utils.castView(view1, R.id.show_pwd_hint_old, "field 'showPwdHintOld'", ImageView.class);
        view7f090872 = view1;
        // The debouncing listener ignores taps that arrive while another click is still being
        // handled; onViewClicked tells the icons apart by view ID.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.show_pwd_hint_pwd, "field 'showPwdHintPwd' and method 'onViewClicked'");
        target.showPwdHintPwd = Utils.castView(view2, R.id.show_pwd_hint_pwd, "field 'showPwdHintPwd'", ImageView.class);
        view7f090873 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View view3 = Utils.findRequiredView(source, R.id.show_pwd_hint_repeat, "field 'showPwdHintRepeat' and method 'onViewClicked'");
        target.showPwdHintRepeat = Utils.castView(view3, R.id.show_pwd_hint_repeat, "field 'showPwdHintRepeat'", ImageView.class);
        view7f090874 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Looked up without a field, only to attach the onClick handler.
        view7f0902b1 = Utils.findRequiredView(source, R.id.et_new_pwd_ok, "method 'onClick'");
        view7f0902b1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view7f0902ad = Utils.findRequiredView(source, R.id.et_forgot_tip, "method 'onViewClicked'");
        view7f0902ad.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ModifyPwdActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.etOldPwd = null;
        target.etNewPwd = null;
        target.etNewPwdRepeat = null;
        target.showPwdHintOld = null;
        target.showPwdHintPwd = null;
        target.showPwdHintRepeat = null;

        // Removing each listener drops its reference to the activity before the view reference is
        // cleared.
        view7f090872.setOnClickListener(null);
        view7f090872 = null;
        view7f090873.setOnClickListener(null);
        view7f090873 = null;
        view7f090874.setOnClickListener(null);
        view7f090874 = null;
        view7f0902b1.setOnClickListener(null);
        view7f0902b1 = null;
        view7f0902ad.setOnClickListener(null);
        view7f0902ad = null;
    }
}
