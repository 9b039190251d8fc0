/*
 * Animates RINGS circles from the centre while started. Each frame works out every ring's phase
 * from the time since start, and onDraw keeps asking for the next frame until stop or detaching
 * from the window clears mStarting.
 */
package com.cyravio.camera.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circles spreading out from the middle and fading, while started.
 */
public class RippleView extends View {
    private static final int RINGS = 3;
    private static final long PERIOD = 2400;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mStarting = false;
    private long mStartTime;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF1E90FF);
    }

    public void start() {
        if (!mStarting) {
            mStarting = true;
            // The start time is taken only on the first start, so calling start again while
            // running does not restart the animation.
            mStartTime = System.currentTimeMillis();
            invalidate();
        }
    }

    public void stop() {
        mStarting = false;
        invalidate();
    }

    public boolean isStarting() {
        return mStarting;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mStarting) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long elapsed = System.currentTimeMillis() - mStartTime;
        for (int i = 0; i < RINGS; i++) {
            // Rings are offset by a third of PERIOD: at elapsed 0 the phases are 0, 1/3 and 2/3 of
            // maxRadius, and each phase wraps to 0 every 2400 ms.
            float phase = ((elapsed + i * PERIOD / RINGS) % PERIOD) / (float) PERIOD;
            // Alpha falls from 160 at the centre to 0 at the edge.
            mPaint.setAlpha((int) (160 * (1 - phase)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * phase, mPaint);
        }
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mStarting = false;
    }
}
