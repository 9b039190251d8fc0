/*
 * Battery icon drawn from the view's width and height. It has a rounded body outline, a cap in the
 * right tenth and a fill bar whose width follows the level set by setPower.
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
 * Battery icon: an outline filled to the level, red at 20% or less, green while charging.
 */
public class BatteryView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Starts full and not charging until setPower is called.
     */
    private int mPower = 100;
    private boolean mCharging = false;

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * power: 0..100.
     */
    public void setPower(int power, boolean charging) {
        // Out-of-range values are clamped: 120 becomes 100 and -5 becomes 0.
        mPower = Math.max(0, Math.min(100, power));
        mCharging = charging;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At least 1 px, so small views still get an outline.
        float stroke = Math.max(1, getHeight() / 10f);
        float capW = getWidth() / 10f;
        float bodyRight = getWidth() - capW;
        // Charging takes priority over a low level. The outline, cap and fill all use this one
        // colour.
        int color = mCharging ? 0xFF4CAF50 : mPower <= 20 ? 0xFFF44336 : Color.WHITE;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        // Inset by half the stroke so the outline stays inside the view.
        mRect.set(stroke / 2, stroke / 2, bodyRight - stroke / 2, getHeight() - stroke / 2);
        canvas.drawRoundRect(mRect, stroke, stroke, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        // The cap covers the middle 40% of the height.
        canvas.drawRect(bodyRight, getHeight() * 0.3f, getWidth(), getHeight() * 0.7f, mPaint);
        float inner = stroke * 2;
        // Example: a 100 × 40 view gives stroke 4, cap 10, bodyRight 90 and inner 8. At 50% the
        // fill is (90 − 16) × 0.5 = 37 px wide, from x 8 to 45.
        mRect.set(inner, inner, inner + (bodyRight - 2 * inner) * mPower / 100f, getHeight() - inner);
        canvas.drawRect(mRect, mPaint);
    }
}
