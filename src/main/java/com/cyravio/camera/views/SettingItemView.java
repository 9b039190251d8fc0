/*
 * Builds a two-sided settings row from combinationView attributes and lets callers update each
 * side afterwards. showProgress swaps the right text for a spinner, and hideProgress, setRightText
 * or a 15-second main-looper timeout swap it back. The shared finished flag is never reset, so no
 * showProgress after the first hide arms a timeout.
 */
package com.cyravio.camera.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyravio.camera.R;

public class SettingItemView extends RelativeLayout{
    private TextView tv_left, tv_right;
    private ImageView iv_left, iv_right;
    private ProgressBar progressBar;
    private String left;
    private String right;
    private int image;
    private int rightImage;

    private boolean finished = false;

    private Handler mHandler = null;
    /**
     * Runs 15 s after showProgress; if another path already hid the spinner, finished is true and
     * it does nothing.
     */
    private Runnable mRunable = new Runnable() {
        public void run() {
            if(!finished)
            {
                hideProgress();
            }
        }
    };

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index: 3 and 4 give the left and right text, 2 and 5 give the
        // left and right icon ids, and -1 is returned when an icon is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.combinationView);
        left = a.getString(3);
        right = a.getString(4);
        image = a.getResourceId(2, -1);
        rightImage = a.getResourceId(5, -1);
        a.recycle();
        // Inflating with this as root attaches the row's children to this layout, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.setting_item_view, this);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_right = (TextView) findViewById(R.id.tv_right);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        progressBar = (ProgressBar) findViewById(R.id.progress_image);
        if (left != null) {
            tv_left.setText(left);
        }
        if (right != null) {
            tv_right.setText(right);
        }
        // A missing icon is set GONE so it takes no space in the row.
        if(image == -1)
            iv_left.setVisibility(View.GONE);
        else {
            iv_left.setImageResource(image);
            iv_left.setVisibility(View.VISIBLE);
        }
        if(rightImage == -1)
            iv_right.setVisibility(View.GONE);
        else {
            iv_right.setVisibility(View.VISIBLE);
            iv_right.setImageResource(rightImage);
        }
    }

    public void showProgress() {
        tv_right.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // The spinner is shown even when finished is true; only the timeout is skipped, so the
        // spinner then stays until hideProgress or setRightText.
        if(finished)
            return;

        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // 15 * 1000 ms = 15 s; posting to the main looper runs the hide on the UI thread.
        mHandler.postDelayed(mRunable, 15 * 1000);
    }

    public void hideProgress() {
        finished = true;

        progressBar.setVisibility(View.GONE);
        tv_right.setVisibility(View.VISIBLE);
    }

    public void setRightVisibility(int visibility) {
        iv_right.setVisibility(visibility);
    }

    /**
     * Forces the icon visible, undoing the GONE the constructor set when no right icon attribute
     * was given.
     */
    public void setRightImage(int rightImage) {
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(rightImage);
    }

    public void setLeftText(String text) {
        tv_left.setText(text);
    }

    public void setRightText(String text) {
        hideProgress();

        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(text);
    }

    public String getRightText() {
        return tv_right.getText().toString();
    }

    public void setTextColor(int colorId) {
        tv_left.setTextColor(colorId);
    }

    public void setLeftImg(int leftImg) {
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setImageResource(leftImg);
    }

    public void setRightTextColor(int colorId) {
        tv_right.setTextColor(colorId);
    }
}
