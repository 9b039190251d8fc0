/*
 * A ViewPager whose touch handling can be switched off: while mScrollEnable is false, both touch
 * hooks return false without reaching the pager, so no swipe starts and the touches go to other
 * views. Swiping stays on until setScrollEnable(false) is called.
 */
package com.cyravio.camera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned off (while one NVR channel fills the player).
 */
public class NvrViewPager extends ViewPager {
    private boolean mScrollEnable = true;

    public NvrViewPager(Context context) {
        super(context);
    }

    public NvrViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.mScrollEnable = scrollEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScrollEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollEnable && super.onTouchEvent(ev);
    }
}
