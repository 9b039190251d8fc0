/*
 * Base class for the settings pickers. The constructor builds one row per string resource id, in
 * the order given, so a row's position is the index later passed to setSelected and onOption.
 * Subclasses call setSelected before showing to mark the current value, and they implement
 * onOption to act on a choice.
 */
package com.cyravio.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyravio.camera.R;

/**
 * Bottom dialog listing a setting's options; the current one is drawn blue. A tap closes the
 * dialog and reports the option's index through onOption.
 */
public abstract class OptionPickDialog extends Dialog {
    private final TextView[] mOptions;

    protected OptionPickDialog(Context context, int... optionTexts) {
        super(context, R.style.ActionSheet);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_option_pick, null);
        LinearLayout llOptions = view.findViewById(R.id.ll_option_list);
        mOptions = new TextView[optionTexts.length];
        for (int i = 0; i < optionTexts.length; i++) {
            // The row is inflated with the list as its parent but not attached, so its layout
            // params apply. addView attaches it below.
            TextView option = (TextView) LayoutInflater.from(context).inflate(R.layout.item_option_pick, llOptions, false);
            option.setText(optionTexts[i]);
            final int index = i;
            option.setOnClickListener(v -> {
                // The order matters: highlight first, then dismiss, then report. This way onOption
                // runs with the dialog already closed and the new choice already marked for the
                // next showing.
                setSelected(index);
                dismiss();
                onOption(index);
            });
            llOptions.addView(option);
            mOptions[i] = option;
        }
        // Cancel only dismisses the dialog. onOption is not called.
        view.findViewById(R.id.tv_option_cancel).setOnClickListener(v -> dismiss());
        setContentView(view);
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    protected void setSelected(int index) {
        // Exactly one row turns blue when the index is in range. An index outside the range leaves
        // every row dark.
        for (int i = 0; i < mOptions.length; i++) {
            mOptions[i].setTextColor(ContextCompat.getColor(getContext(), i == index
                    ? R.color.style_blue_2_color : R.color.style_dark_text_color));
        }
    }

    protected abstract void onOption(int index);
}
