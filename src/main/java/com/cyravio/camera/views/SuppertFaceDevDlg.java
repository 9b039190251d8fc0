/*
 * A RuleAlertDialog whose builder is filled in during construction with the face-support title, a
 * left-aligned message and an OK button that has no action, so callers only need to show it.
 */
package com.cyravio.camera.views;

import android.content.Context;
import android.view.Gravity;

import com.cyravio.camera.R;
import com.cyravio.camera.widget.RuleAlertDialog;

/**
 * Tells which devices support face recognition.
 */
public class SuppertFaceDevDlg extends RuleAlertDialog {

    public SuppertFaceDevDlg(Context context) {
        super(context);
        builder().setTitle(context.getString(R.string.what_device_supports_face))
                .setMsg(context.getString(R.string.ui_face_dev_tip))
                .setMsgAlignStyle(Gravity.LEFT)
                .setPositiveButton(context.getString(R.string.label_ok), null);
    }
}
