/*
 * Confirmation dialog for leaving the add-device flow. Its text is set in the constructor, and
 * setTV can replace it. Only the exit button reaches the listener.
 */
package com.cyravio.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyravio.camera.R;

/**
 * Asks whether to leave the add-device steps: "continue" closes the dialog, "exit" reports
 * onCancel (the caller then leaves).
 */
public class CustomDialog extends Dialog {
    private final TextView tvMsg;

    /**
     * type: kind of prompt; 3 is leaving the add-device steps.
     */
    public CustomDialog(Context context, int type, onBtnCancelListener listener) {
        super(context, R.style.RuleAlertDialogStyle);
        setContentView(R.layout.dialog_custom);
        tvMsg = findViewById(R.id.tv_custom_msg);
        tvMsg.setText(R.string.ui_quit_add_dev);
        // Continue only closes the dialog. No callback fires, so the caller stays on its current
        // step.
        findViewById(R.id.btn_custom_continue).setOnClickListener(v -> dismiss());
        // The dialog is dismissed before onCancel, so it is already closed when the listener runs,
        // for instance when the listener finishes the activity.
        findViewById(R.id.btn_custom_exit).setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is 80% of the display width. For example, a 720-pixel-wide screen gives 576
        // pixels.
        lp.width = (int) (display.getWidth() * 0.8);
        getWindow().setAttributes(lp);
    }

    public void setTV(String msg) {
        tvMsg.setText(msg);
    }

    public interface onBtnCancelListener {
        void onCancel();
    }
}
