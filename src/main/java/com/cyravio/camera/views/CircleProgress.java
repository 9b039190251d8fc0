/*
 * Draws a centred ring: a blue arc covering mProgress percent over a faint full track, with the
 * number and a percent sign in the middle. setProgress clamps the value and redraws.
 */
package com.cyravio.camera.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress (0..100): a ring filled clockwise from the top, the percentage in the middle.
 */
public class CircleProgress extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress = 0;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Clamped, so 150 shows 100% and -5 shows 0%.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // Ring and text scale with the shorter side: a 240x120 view gives size 120, stroke 10 and
        // text size 30.
        float stroke = size / 12f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Square inset by one stroke width from the largest centred square, so the thick stroke
        // stays inside the view.
        mRect.set(cx - size / 2 + stroke, cy - size / 2 + stroke, cx + size / 2 - stroke, cy + size / 2 - stroke);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(0x55FFFFFF);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(0xFF1E90FF);
        // Sweeps clockwise from the top (-90 degrees): a progress of 25 gives 90 degrees.
        canvas.drawArc(mRect, -90, 360f * mProgress / 100, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(size / 4);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the text is vertically centred.
        canvas.drawText(mProgress + "%", cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
}
