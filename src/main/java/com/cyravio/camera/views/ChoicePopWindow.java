/*
 * Builds a vertical list of centred text items, one per label, paired by index with an int code,
 * inside a focusable pop-up that closes on an outside touch. The caller marks the current choice
 * through setSelectedCode. A tap recolours the items, dismisses the pop and hands the code to the
 * subclass's onChoice. The content is measured once in the constructor, so getPopupWidth and
 * getPopupHeight can be read before the pop is shown.
 */
package com.cyravio.camera.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyravio.camera.R;

/**
 * Small pop-up list of choices, each with a code; the current one is drawn blue. A tap closes
 * the pop and reports the code. getPopupWidth/Height give its size before it is shown, for
 * placing it next to its button.
 */
abstract class ChoicePopWindow extends PopupWindow {
    private final Context mContext;
    private final TextView[] mItems;
    private final int[] mCodes;
    private final int mTextColor;

    ChoicePopWindow(Context context, boolean dark, CharSequence[] labels, int[] codes) {
        super(context);
        mContext = context;
        // codes is read by index alongside labels, so it must have at least labels.length entries,
        // or codes[i] below throws.
        mCodes = codes;
        mTextColor = dark ? Color.WHITE : ContextCompat.getColor(context, R.color.style_dark_text_color);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // Translucent black behind the items in the dark style, plain white in the light one.
        list.setBackgroundColor(dark ? 0xB3000000 : Color.WHITE);
        int padH = dp(24);
        int padV = dp(10);
        mItems = new TextView[labels.length];
        for (int i = 0; i < labels.length; i++) {
            TextView item = new TextView(context);
            item.setText(labels[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setPadding(padH, padV, padH, padV);
            final int code = codes[i];
            // Recolouring before dismiss means a reopened pop already marks the new choice;
            // onChoice runs last, after the pop has closed.
            item.setOnClickListener(v -> {
                setSelectedCode(code);
                dismiss();
                onChoice(code);
            });
            list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mItems[i] = item;
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Measuring without a size limit gives the list's natural size, which the size getters
        // return; before this, the measured size is still 0.
        list.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    static CharSequence[] texts(Context context, int... ids) {
        CharSequence[] texts = new CharSequence[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = context.getText(ids[i]);
        }
        return texts;
    }

    /**
     * Converts dp to pixels, truncating: 24 dp at density 2.625 gives 63 px.
     */
    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mContext.getResources().getDisplayMetrics());
    }

    /**
     * Every item whose code equals code turns blue, and all others take mTextColor; a code not in
     * the list leaves none blue. The constructor never calls this, so items keep the default
     * TextView colour until it is called once.
     */
    protected void setSelectedCode(int code) {
        for (int i = 0; i < mItems.length; i++) {
            mItems[i].setTextColor(mCodes[i] == code ? ContextCompat.getColor(mContext, R.color.style_blue_2_color) : mTextColor);
        }
    }

    public int getPopupWidth() {
        return getContentView().getMeasuredWidth();
    }

    public int getPopupHeight() {
        return getContentView().getMeasuredHeight();
    }

    protected abstract void onChoice(int code);
}
