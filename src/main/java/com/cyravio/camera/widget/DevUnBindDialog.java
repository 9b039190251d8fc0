/*
 * builder() runs the base builder first, then sets the unbind title and a centred message, and
 * returns itself so the caller can chain the button setters.
 */
package com.cyravio.camera.widget;

import android.content.Context;
import android.view.Gravity;

import com.cyravio.camera.R;

/**
 * Confirmation before a device is removed from the account; the caller sets the buttons.
 */
public class DevUnBindDialog extends RuleAlertDialog {

    public DevUnBindDialog(Context context) {
        super(context);
    }

    @Override
    public RuleAlertDialog builder() {
        super.builder();
        setTitle(context.getString(R.string.dev_unbind_title));
        setMsg(context.getString(R.string.dev_unbind_msg));
        setMsgAlignStyle(Gravity.CENTER);
        return this;
    }
}
