/*
 * Follows the same row pattern as SettingItemView but inflates setting_item_view_pic. Label text
 * and icon ids come from combinationView attributes, and the right text can give way to a spinner
 * until hideProgress, setRightText or a 15 s timeout. Icon visibility is left to the layout, apart
 * from setRightVisibility.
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

public class SettingItemViewPic extends RelativeLayout{
    private TextView tv_left, tv_right;
    private ImageView iv_left, iv_right;
    private ProgressBar progressBar;
    private String left;
    private String right;
    private int image;
    private int rightImage;

    /**
     * Shared with the timeout runnable; once hideProgress sets it, no later showProgress arms a
     * timeout.
     */
    private boolean finished = false;

    private Handler mHandler = null;
    private Runnable mRunable = new Runnable() {
        public void run() {
            if(!finished)
            {
                hideProgress();
            }
        }
    };

    public SettingItemViewPic(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses the same indices as SettingItemView: 3 and 4 for text, 2 and 5 for icon ids, and -1
        // when an icon is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.combinationView);
        left = a.getString(3);
        right = a.getString(4);
        image = a.getResourceId(2, -1);
        rightImage = a.getResourceId(5, -1);
        a.recycle();
        LayoutInflater.from(context).inflate(R.layout.setting_item_view_pic, this);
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
        // Without an icon attribute, the ImageView keeps what the layout declares instead of being
        // hidden.
        if(image != -1)
            iv_left.setImageResource(image);
        if(rightImage != -1)
            iv_right.setImageResource(rightImage);
    }

    public void showProgress() {
        tv_right.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // The spinner is shown even when finished is true; only the timeout is skipped.
        if(finished)
            return;

        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // Posting to the main looper makes the delayed hide touch views on the UI thread.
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

    public void setLeftText(String text) {
        tv_left.setText(text);
    }

    public void setRightText(String text) {
        // Ends progress before showing the text, so a value that arrives before the timeout
        // replaces the spinner.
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
        // Only swaps the image; visibility is left unchanged.
        iv_left.setImageResource(leftImg);
    }

    public void setRightTextColor(int colorId) {
        tv_right.setTextColor(colorId);
    }
}
