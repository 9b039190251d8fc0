/*
 * Inflates the row layout into itself and reads left_image, left_text and right_image from the
 * combinationView styleable; any attribute that is missing keeps the layout's default. The switch
 * picture is only ever set, never toggled here: the owner calls setRightImg to show the state.
 */
package com.cyravio.camera.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyravio.camera.R;

/**
 * Settings row with an optional icon, a label and a switch picture on the right, set up from the
 * combinationView attributes like SettingItemView. Its owner keeps the state (in the tag).
 */
public class SettingItemSwitch extends RelativeLayout {
    private final TextView tvLeft;
    private final ImageView ivRight;

    public SettingItemSwitch(Context context) {
        this(context, null);
    }

    public SettingItemSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_setting_item_switch, this);
        ImageView ivLeft = findViewById(R.id.iv_switch_left);
        tvLeft = findViewById(R.id.tv_switch_left);
        ivRight = findViewById(R.id.iv_switch_right);
        // -1 means "not given"; both stay -1 when the view is built from code without attrs.
        int image = -1;
        int rightImage = -1;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.combinationView);
            image = a.getResourceId(R.styleable.combinationView_left_image, -1);
            String left = a.getString(R.styleable.combinationView_left_text);
            rightImage = a.getResourceId(R.styleable.combinationView_right_image, -1);
            // The TypedArray is recycled once all three values have been read and before any of
            // them is used.
            a.recycle();
            if (left != null) {
                tvLeft.setText(left);
            }
        }
        // Without a left image, the icon is removed from the layout rather than left as blank
        // space.
        if (image == -1) {
            ivLeft.setVisibility(GONE);
        } else {
            ivLeft.setImageResource(image);
        }
        // Without right_image, the row starts out showing the off picture.
        ivRight.setImageResource(rightImage == -1 ? R.mipmap.st_switch_off : rightImage);
    }

    public void setRightImg(int resId) {
        ivRight.setImageResource(resId);
    }

    public void setLeftTextColor(int color) {
        tvLeft.setTextColor(color);
    }
}
