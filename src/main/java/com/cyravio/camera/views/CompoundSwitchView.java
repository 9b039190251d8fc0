/*
 * Inflates a settings row into itself and hides the left icon. It sets the label from the
 * left_text attribute when one is given. The on/off state lives in mState, and the right picture
 * always mirrors it.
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
 * Settings row with a label (combinationView "left" text) and an on/off switch picture. The row
 * only shows the state; its owner changes it after the device confirms.
 */
public class CompoundSwitchView extends RelativeLayout {
    private final ImageView ivSwitch;
    private boolean mState = false;

    public CompoundSwitchView(Context context) {
        this(context, null);
    }

    public CompoundSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_setting_item_switch, this);
        TextView tvLeft = findViewById(R.id.tv_switch_left);
        ivSwitch = findViewById(R.id.iv_switch_right);
        // This row uses only the label and the right switch picture.
        findViewById(R.id.iv_switch_left).setVisibility(GONE);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.combinationView);
            String left = a.getString(R.styleable.combinationView_left_text);
            a.recycle();
            if (left != null) {
                tvLeft.setText(left);
            }
        }
        // Starts off, so the picture matches mState before the owner calls anything.
        setSwitch(false);
    }

    public boolean getSwitchState() {
        return mState;
    }

    /**
     * Sets state and picture together; no listener is called here.
     */
    public void setSwitch(boolean on) {
        mState = on;
        ivSwitch.setImageResource(on ? R.mipmap.st_switch_on : R.mipmap.st_switch_off);
    }
}
