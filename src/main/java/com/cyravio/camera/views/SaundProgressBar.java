/*
 * A horizontal ProgressBar with a range of 0 to 100. After the bar is drawn, it draws the
 * indicator drawable, with the percentage centred in it, moved to the progress point. The
 * drawable's bounds must be set before setProgressIndicator, because their height becomes the top
 * padding that makes room above the bar; with unset bounds the marker has zero size.
 */
package com.cyravio.camera.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal bar with a marker (the indicator drawable, with the percentage in it) riding above
 * the current position.
 */
public class SaundProgressBar extends ProgressBar {
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable mIndicator;

    public SaundProgressBar(Context context) {
        this(context, null);
    }

    public SaundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        setMax(100);
    }

    /**
     * The marker; its bounds give its size.
     */
    public void setProgressIndicator(Drawable indicator) {
        mIndicator = indicator;
        int top = indicator == null ? 0 : indicator.getBounds().height();
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
        requestLayout();
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIndicator == null) {
            return;
        }
        Rect bounds = mIndicator.getBounds();
        int track = getWidth() - getPaddingLeft() - getPaddingRight();
        // The marker is centred at the progress fraction of the track. For example, with width
        // 300, no padding, progress 50 and a 40-wide marker: x = 150 - 20 = 130. Using a max of at
        // least 1 avoids dividing by zero.
        int x = getPaddingLeft() + track * getProgress() / Math.max(1, getMax()) - bounds.width() / 2;
        canvas.save();
        // Clamped so that the marker stays inside the view at 0% and at 100%.
        canvas.translate(Math.max(0, Math.min(x, getWidth() - bounds.width())), 0);
        mIndicator.draw(canvas);
        canvas.drawText(getProgress() + "%", bounds.width() / 2f,
                bounds.height() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        canvas.restore();
    }
}
