// Stand-in for the AVLoadingIndicatorView library: show()/hide() make it visible/gone; it draws
// three dots in the indicator colour (the named indicator style is only kept, not animated).
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mIndicatorName;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
    }

    public void setIndicator(String indicatorName) {
        mIndicatorName = indicatorName;
    }

    public void setIndicatorColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / 3f;
        float r = Math.min(step, getHeight()) / 4;
        for (int i = 0; i < 3; i++) {
            canvas.drawCircle(step * (i + 0.5f), getHeight() / 2f, r, mPaint);
        }
    }
}
