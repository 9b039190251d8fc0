/*
 * A fixed tab holding one centred tip text, built in code without a layout file. It keeps no state
 * and has no calls beyond its constructors.
 */
package com.cyravio.camera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyravio.camera.R;

/**
 * Cruise tab of the live screen: explains the cruise the camera runs between its presets.
 */
public class Tab_CuriseView extends LinearLayout {

    public Tab_CuriseView(Context context) {
        this(context, null);
    }

    public Tab_CuriseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        TextView tip = new TextView(context);
        tip.setText(R.string.ui_cruise_tip);
        tip.setGravity(Gravity.CENTER);
        tip.setTextColor(ContextCompat.getColor(context, R.color.style_gray_1_text_color));
        // 20 dp of padding converted to pixels: at density 3 that is 60 px on each side.
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        tip.setPadding(pad, pad, pad, pad);
        addView(tip);
    }
}
