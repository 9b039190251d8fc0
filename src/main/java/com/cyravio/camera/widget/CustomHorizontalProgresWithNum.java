/*
 * Draws its own bar in place of the platform drawable: a grey rounded track, a blue filled part
 * and the percent text after it, all centred vertically. The height is the larger of bar and text
 * height plus padding, and the width is whatever the parent offers. The track is shortened by the
 * text's width, so it shrinks a little when the percent string gets longer.
 */
package com.cyravio.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.cyravio.camera.R;

/**
 * Horizontal bar with its percentage written after it.
 */
public class CustomHorizontalProgresWithNum extends ProgressBar {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mBarHeight;
    private float mTextGap;

    public CustomHorizontalProgresWithNum(Context context) {
        this(context, null);
    }

    public CustomHorizontalProgresWithNum(Context context, AttributeSet attrs) {
        // The horizontal style makes the bar determinate, and setMax(100) lets progress be given
        // directly as a percent.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        mBarHeight = dp(3);
        mTextGap = dp(4);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        setMax(100);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Text height is descent minus ascent; for example, a 3 dp bar beside text about 13 px
        // tall makes the text decide the height.
        int h = (int) Math.max(mBarHeight, mPaint.descent() - mPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int blue = ContextCompat.getColor(getContext(), R.color.style_blue_2_color);
        // Integer percent, rounded down: progress 37 of max 120 gives 3700 / 120 = 30%. Math.max
        // keeps a max of 0 from dividing by zero.
        String text = getProgress() * 100 / Math.max(1, getMax()) + "%";
        float textWidth = mPaint.measureText(text);
        float left = getPaddingLeft();
        // Space left for the track after padding, the text and the gap before it.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - mTextGap;
        float cy = getHeight() / 2f;
        // The fill uses the same ratio as a float: a 200 px track at 37 of 120 fills about 61.7
        // px.
        float reached = width * getProgress() / Math.max(1, getMax());
        mPaint.setColor(Color.LTGRAY);
        mRect.set(left, cy - mBarHeight / 2, left + width, cy + mBarHeight / 2);
        canvas.drawRoundRect(mRect, mBarHeight / 2, mBarHeight / 2, mPaint);
        mPaint.setColor(blue);
        // Reuses the track rectangle and moves only its right edge, so the fill has the same top,
        // bottom and corners.
        mRect.right = left + reached;
        canvas.drawRoundRect(mRect, mBarHeight / 2, mBarHeight / 2, mPaint);
        // ascent is negative, so subtracting half of descent plus ascent puts the baseline below
        // cy and centres the glyphs on the bar.
        canvas.drawText(text, left + width + mTextGap, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
}
