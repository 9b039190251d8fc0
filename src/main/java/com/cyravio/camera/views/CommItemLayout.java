/*
 * Places a content view and a menu view side by side and shifts both left by mOffset, which stays
 * between 0 and the menu's measured width. A horizontal drag past the touch slop is taken from the
 * children and moves mOffset directly. On release, one of two Scrollers animates it to fully open
 * or fully closed. computeScroll feeds the running Scroller's position back through setOffset on
 * each frame, and starting one animation stops the other.
 */
package com.cyravio.camera.views;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * List row that slides left to uncover a menu (for example a delete button) on its right. A
 * release past half the menu's width opens it, otherwise the row slides back. The interpolators
 * may be null.
 */
public class CommItemLayout extends FrameLayout {
    private final View mContentView;
    private final View mMenuView;
    private final Scroller mOpenScroller;
    private final Scroller mCloseScroller;
    private final int mTouchSlop;
    /**
     * Last x seen. It is shared by both touch methods, so the first move after interception is
     * measured from the down point.
     */
    private float mDownX;
    private boolean mSwiping;
    private int mOffset;

    public CommItemLayout(View contentView, View menuView, Interpolator closeInterpolator, Interpolator openInterpolator) {
        super(contentView.getContext());
        mContentView = contentView;
        mMenuView = menuView;
        mOpenScroller = new Scroller(getContext(), openInterpolator);
        mCloseScroller = new Scroller(getContext(), closeInterpolator);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = getMeasuredWidth();
        // Content shifted left by mOffset. The menu starts at the content's right edge, so when
        // mOffset equals the menu width the menu ends at the row's right edge.
        mContentView.layout(-mOffset, 0, w - mOffset, mContentView.getMeasuredHeight());
        mMenuView.layout(w - mOffset, 0, w - mOffset + mMenuView.getMeasuredWidth(), getMeasuredHeight());
    }

    private void setOffset(int offset) {
        // The clamp stops the row from sliding right of closed or past the full menu;
        // requestLayout makes onLayout apply the new value.
        mOffset = Math.max(0, Math.min(offset, mMenuView.getMeasuredWidth()));
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mSwiping = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mSwiping = true;
            // Keeps an enclosing list from taking the gesture once the drag is horizontal.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                mSwiping = true;
                // A finger moving left raises the offset: a move from x 300 to x 280 adds 20 px.
                setOffset(mOffset + (int) (mDownX - ev.getX()));
                mDownX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap without a drag always closes. With a 200 px menu, a release at offset 120
                // opens, and one at 100 or less closes.
                if (mSwiping && mOffset > mMenuView.getMeasuredWidth() / 2) {
                    smoothOpenMenu();
                } else {
                    smoothCloseMenu();
                }
                mSwiping = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    public void smoothOpenMenu() {
        mCloseScroller.forceFinished(true);
        // Animates over 300 ms from the current offset to the full menu width, for example from
        // 120 by 80 to 200.
        mOpenScroller.startScroll(mOffset, 0, mMenuView.getMeasuredWidth() - mOffset, 0, 300);
        postInvalidateOnAnimation();
    }

    public void smoothCloseMenu() {
        mOpenScroller.forceFinished(true);
        mCloseScroller.startScroll(mOffset, 0, -mOffset, 0, 300);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Only one Scroller runs at a time. Each step asks for another frame until its animation
        // ends.
        if (mOpenScroller.computeScrollOffset()) {
            setOffset(mOpenScroller.getCurrX());
            postInvalidateOnAnimation();
        } else if (mCloseScroller.computeScrollOffset()) {
            setOffset(mCloseScroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }
}
