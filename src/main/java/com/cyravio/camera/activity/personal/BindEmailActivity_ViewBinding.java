/*
 * Connects BindEmailActivity's annotated view fields to views under a root view and sends clicks
 * on the clear button, the send-code button and the country row to its onClick. The one-argument
 * constructor uses the window's decor view as that root. unbind nulls every field and detaches
 * every listener, and a second call throws IllegalStateException.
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

public class BindEmailActivity_ViewBinding implements Unbinder {
    private BindEmailActivity target;

    /**
     * The clickable views are kept here only so unbind can remove their listeners later.
     */
    private View view7f09019b;
    private View view7f09032a;
    private View view7f0901ae;

    public BindEmailActivity_ViewBinding(BindEmailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BindEmailActivity_ViewBinding(final BindEmailActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing or has the wrong type, so a layout change
        // surfaces at bind time.
        target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", EditText.class);
        view = Utils.findRequiredView(source, R.id.clear_emailEdit, "field 'clearEmailEdit' and method 'onClick'");
        target.clearEmailEdit = Utils.castView(view, R.id.clear_emailEdit, "field 'clearEmailEdit'", ImageView.class);
        view7f09019b = view;
        // DebouncingOnClickListener filters rapid repeat clicks, so one tap reaches onClick once;
        // all three listeners route to the same onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.autoCode = Utils.findRequiredViewAsType(source, R.id.auto_code, "field 'autoCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.getPictureCode, "field 'getPictureCode' and method 'onClick'");
        target.getPictureCode = Utils.castView(view, R.id.getPictureCode, "field 'getPictureCode'", Button.class);
        view7f09032a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.activityForgot = Utils.findRequiredViewAsType(source, R.id.activity_forgot, "field 'activityForgot'", LinearLayout.class);
        target.rigsterCountyname = Utils.findRequiredViewAsType(source, R.id.rigster_countyname, "field 'rigsterCountyname'", TextView.class);
        target.countryCode = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'countryCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.code_ll, "field 'codeLl' and method 'onClick'");
        target.codeLl = Utils.castView(view, R.id.code_ll, "field 'codeLl'", RelativeLayout.class);
        view7f0901ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BindEmailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means any later call hits the check above instead of nulling
        // fields twice.
        this.target = null;

        target.editEmail = null;
        target.clearEmailEdit = null;
        target.autoCode = null;
        target.getPictureCode = null;
        target.activityForgot = null;
        target.rigsterCountyname = null;
        target.countryCode = null;
        target.codeLl = null;

        // Removing the listener drops the view's reference back to the activity.
        view7f09019b.setOnClickListener(null);
        view7f09019b = null;

        view7f09032a.setOnClickListener(null);
        view7f09032a = null;

        view7f0901ae.setOnClickListener(null);
        view7f0901ae = null;

    }
}
