/*
 * Connects EditInfoActivity's annotated view fields to views under a root view and sends clicks on
 * the clear icon to its onClick through a debouncing listener. The one-argument constructor uses
 * the window's decor view. unbind nulls the fields, detaches the listener and throws if called
 * twice.
 */
package com.cyravio.camera.activity.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyravio.camera.R;

public class EditInfoActivity_ViewBinding implements Unbinder {
    private EditInfoActivity target;

    /**
     * Kept only so unbind can remove the clear icon's listener.
     */
    private View view7f0902ab;

    public EditInfoActivity_ViewBinding(EditInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditInfoActivity_ViewBinding(final EditInfoActivity target, View source) {
        this.target = target;

        View view;
        target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", TextView.class);
        target.editEdits = Utils.findRequiredViewAsType(source, R.id.edit_edits, "field 'editEdits'", EditText.class);
        target.editTip = Utils.findRequiredViewAsType(source, R.id.edit_tip, "field 'editTip'", TextView.class);
        target.activityEditInfo = Utils.findRequiredViewAsType(source, R.id.activity_edit_info, "field 'activityEditInfo'", LinearLayout.class);
        // Throws at bind time if the layout lacks this id or it is not an ImageView.
        view = Utils.findRequiredView(source, R.id.et_clear, "field 'etClear' and method 'onClick'");
        target.etClear = Utils.castView(view, R.id.et_clear, "field 'etClear'", ImageView.class);
        view7f0902ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EditInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind reach the throw above.
        this.target = null;

        target.editTitle = null;
        target.editEdits = null;
        target.editTip = null;
        target.activityEditInfo = null;
        target.etClear = null;

        view7f0902ab.setOnClickListener(null);
        view7f0902ab = null;

    }
}
