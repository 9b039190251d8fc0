/*
 * Builds a modal alert whose title, message, buttons and divider all start hidden, and each setter
 * reveals the part it fills. builder inflates the layout and creates the Dialog, so it must run
 * before any setter. show then sets which buttons and whether the divider are visible, from the
 * flags the button setters raised. Each button wraps the caller's listener in one that first
 * dismisses the dialog.
 */
package com.cyravio.camera.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyravio.camera.R;

/**
 * Alert with a title, a message and up to two buttons, set up in a chain:
 * new RuleAlertDialog(ctx).builder().setTitle(..).setMsg(..).setPositiveButton(..).show().
 * A button runs its listener (if any) and closes the dialog.
 */
public class RuleAlertDialog {
    protected Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private TextView tvMsg;
    private TextView btnNeg;
    private TextView btnPos;
    private View vLine;
    /**
     * Raised by setPositiveButton and read only in show, so the button appears because the setter
     * was called, whatever text it got.
     */
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public RuleAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Every later setter dereferences the views and the dialog assigned here, so calling one
     * before builder throws a NullPointerException. Hiding every part up front means an unset
     * title or message takes no space.
     */
    public RuleAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_rule_alert_dialog, null);
        tvTitle = view.findViewById(R.id.tv_rule_title);
        tvMsg = view.findViewById(R.id.tv_rule_msg);
        btnNeg = view.findViewById(R.id.btn_rule_neg);
        btnPos = view.findViewById(R.id.btn_rule_pos);
        vLine = view.findViewById(R.id.v_rule_line);
        tvTitle.setVisibility(View.GONE);
        tvMsg.setVisibility(View.GONE);
        btnNeg.setVisibility(View.GONE);
        btnPos.setVisibility(View.GONE);
        vLine.setVisibility(View.GONE);
        dialog = new Dialog(context, R.style.RuleAlertDialogStyle);
        dialog.setContentView(view);
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The window is 80% as wide as the display, e.g. 1080 pixels gives 864; the height is left
        // to the style and content.
        lp.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(lp);
        return this;
    }

    /**
     * A null or empty title hides the title line.
     */
    public RuleAlertDialog setTitle(String title) {
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // Text is set even when hidden, so a null title leaves the view empty rather than keeping
        // older text.
        tvTitle.setText(title);
        return this;
    }

    public RuleAlertDialog setTitleAlignStyle(int gravity) {
        tvTitle.setGravity(gravity);
        return this;
    }

    public RuleAlertDialog setMsg(String msg) {
        tvMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        tvMsg.setText(msg);
        return this;
    }

    public RuleAlertDialog setMsgAlignStyle(int gravity) {
        tvMsg.setGravity(gravity);
        return this;
    }

    public RuleAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public RuleAlertDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public RuleAlertDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    public RuleAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        // A null or empty text falls back to label_ok, which show relies on when it adds the
        // default button with setPositiveButton(null, null).
        btnPos.setText(TextUtils.isEmpty(text) ? context.getString(R.string.label_ok) : text);
        btnPos.setOnClickListener(v -> {
            // The dialog closes before the caller's listener runs, and closes even when no
            // listener was given.
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return this;
    }

    public RuleAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        // Same wrapping as the positive button, with label_cancel as the fallback text.
        btnNeg.setText(TextUtils.isEmpty(text) ? context.getString(R.string.label_cancel) : text);
        btnNeg.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return this;
    }

    public RuleAlertDialog setNegativeBtnColor(int color) {
        btnNeg.setTextColor(color);
        return this;
    }

    public void show() {
        // With no button set, a single OK button closes the dialog.
        if (!showPosBtn && !showNegBtn) {
            setPositiveButton(null, null);
        }
        btnPos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
        btnNeg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
        // The divider between the buttons shows only when both buttons are shown.
        vLine.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    public boolean isShowing() {
        // Returns false before builder has run, because the dialog is still null then.
        return dialog != null && dialog.isShowing();
    }

    public void setDismiss() {
        // Dismisses only a showing dialog, so repeated calls do nothing.
        if (isShowing()) {
            dialog.dismiss();
        }
    }
}
