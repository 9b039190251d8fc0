/*
 * Custom view redrawn by setCurrentValues. onDraw takes a square around the centre and draws a
 * grey full track, then an arc in proportion to the reading in the level colour, then the number
 * and a "PM2.5" label.
 */
package com.cyravio.camera.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Air quality gauge: a 270-degree arc filled to the PM2.5 reading (0..500), coloured by level
 * (good, moderate, poor, bad), with the reading in the middle.
 */
public class ArcProgressBar extends View {
    /**
     * End of the arc scale. Higher readings draw a full arc but still show their own number.
     */
    private static final float MAX_VALUE = 500f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mValue = 0;

    public ArcProgressBar(Context context) {
        this(context, null);
    }

    public ArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentValues(float value) {
        // Negative readings become 0.
        mValue = Math.max(0, value);
        invalidate();
    }

    private int levelColor() {
        // The thresholds are inclusive: 35 falls in the first band, 35.5 in the second.
        return mValue <= 35 ? 0xFF4CAF50 : mValue <= 75 ? 0xFFFFC107 : mValue <= 150 ? 0xFFFF9800 : 0xFFF44336;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Inset by one stroke so the round caps stay inside the view. The box is square, so the
        // arc stays circular in a wide view.
        mRect.set(cx - size / 2 + stroke, cy - size / 2 + stroke, cx + size / 2 - stroke, cy + size / 2 - stroke);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(0xFFE0E0E0);
        // Angles run clockwise from three o'clock. Starting at 135 and sweeping 270 leaves the gap
        // at the bottom.
        canvas.drawArc(mRect, 135, 270, false, mPaint);
        mPaint.setColor(levelColor());
        // Example: a reading of 125 sweeps 270 × 125 / 500 = 67.5 degrees.
        canvas.drawArc(mRect, 135, 270 * Math.min(mValue, MAX_VALUE) / MAX_VALUE, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(size / 5);
        // Whole values show without ".0": 80.0 shows as "80", while 80.5 stays "80.5".
        String text = mValue == (int) mValue ? String.valueOf((int) mValue) : String.valueOf(mValue);
        // Moving the baseline by half of ascent plus descent centres the text vertically on cy.
        canvas.drawText(text, cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        mPaint.setTextSize(size / 10);
        mPaint.setColor(0xFF999999);
        canvas.drawText("PM2.5", cx, cy + size / 4, mPaint);
    }
}
