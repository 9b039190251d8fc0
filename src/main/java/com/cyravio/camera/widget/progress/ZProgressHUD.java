/*
 * Dialog that shows a ProgressBar with an optional message, cached in one static field.
 * getInstance reuses the HUD while the same Context asks for it and builds a new one when another
 * Context does. setMessage and setSpinnerType adjust the views of the cached HUD between shows.
 */
package com.cyravio.camera.widget.progress;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyravio.camera.R;

/**
 * Progress HUD: a spinner with an optional message. getInstance keeps one HUD per screen.
 */
public class ZProgressHUD extends Dialog {
    public static final int FADED_ROUND_SPINNER = 0;
    public static final int GEAR_SPINNER = 1;
    public static final int SIMPLE_ROUND_SPINNER = 2;

    private static ZProgressHUD instance;
    private final Context mContext;
    private final ProgressBar pbSpinner;
    private final TextView tvMessage;

    public static ZProgressHUD getInstance(Context context) {
        // Contexts are compared by identity; another Context replaces the cached HUD here without
        // dismissing the old one.
        if (instance == null || instance.mContext != context) {
            instance = new ZProgressHUD(context);
        }
        return instance;
    }

    public ZProgressHUD(Context context) {
        super(context, R.style.Theme_dialog);
        mContext = context;
        setContentView(R.layout.dialog_zprogress_hud);
        pbSpinner = findViewById(R.id.pb_hud_spinner);
        tvMessage = findViewById(R.id.tv_hud_message);
        // Touches outside the HUD do not close it.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
        // A null or empty message hides the text, leaving only the spinner.
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /**
     * SIMPLE_ROUND_SPINNER draws a small spinner, the other types the full-size one.
     */
    public void setSpinnerType(int type) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                type == SIMPLE_ROUND_SPINNER ? 28 : 40, getContext().getResources().getDisplayMetrics());
        ViewGroup.LayoutParams lp = pbSpinner.getLayoutParams();
        lp.width = size;
        lp.height = size;
        pbSpinner.setLayoutParams(lp);
    }

    @Override
    public void dismiss() {
        // Skips dismissing a HUD that is not showing, so extra calls do nothing.
        if (isShowing()) {
            super.dismiss();
        }
    }
}
