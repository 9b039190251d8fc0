/*
 * Text view whose paint gets the underline flag at creation, so all text it draws is underlined,
 * whatever text is set later.
 */
package com.cyravio.camera.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Tip text of the add-device screens: its text is underlined, since a tap on it opens help.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setUnderlineText(true);
    }
}
