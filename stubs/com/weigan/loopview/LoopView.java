// Stand-in for the weigan loop (wheel) picker: draws its items as a looping wheel around the
// selected one; dragging moves the selection one item per row height and on release the selected
// index is reported to the listener.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the weigan LoopView, which keeps scrolling after a fling and eases onto the nearest item,
 * this stub moves only while the finger drags and jumps back to the selected row on release.
 */
public class LoopView extends View {

    /** Rows drawn: the selected one and three on each side. */
    private static final int VISIBLE_ROWS = 7;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> mItems = new ArrayList<>();
    private int mSelected;
    private float mOffset;
    private float mLastY;
    private OnItemSelectedListener mListener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    /** Size in sp. */
    public void setTextSize(float size) {
        if (size > 0) {
            mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
            requestLayout();
            invalidate();
        }
    }

    public void setItems(List<String> items) {
        mItems = items == null ? new ArrayList<String>() : new ArrayList<>(items);
        if (mSelected >= mItems.size()) {
            mSelected = 0;
        }
        invalidate();
    }

    public void setInitPosition(int position) {
        if (position >= 0 && position < mItems.size()) {
            mSelected = position;
            invalidate();
        }
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private float rowHeight() {
        return mPaint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (rowHeight() * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = mItems.size();
        if (n == 0) {
            return;
        }
        float row = rowHeight();
        float cy = getHeight() / 2f;
        float textShift = (mPaint.descent() + mPaint.ascent()) / 2;
        int half = VISIBLE_ROWS / 2 + 1;
        for (int k = -half; k <= half; k++) {
            float y = cy + k * row + mOffset;
            float distance = Math.min(1f, Math.abs(y - cy) / (row * half));
            mPaint.setColor(k == 0 ? Color.BLACK : Color.argb((int) (255 * (1 - distance) * 0.6f), 0, 0, 0));
            canvas.drawText(mItems.get(Math.floorMod(mSelected + k, n)), getWidth() / 2f, y - textShift, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int n = mItems.size();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (n == 0) {
                    return true;
                }
                float row = rowHeight();
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // Dragging down brings the item above into the middle.
                while (mOffset > row / 2) {
                    mOffset -= row;
                    mSelected = Math.floorMod(mSelected - 1, n);
                }
                while (mOffset < -row / 2) {
                    mOffset += row;
                    mSelected = (mSelected + 1) % n;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mOffset = 0;
                invalidate();
                if (mListener != null && n > 0) {
                    mListener.onItemSelected(mSelected);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
