// Stand-in for the unpublished line progress bar: draws a track and the filled part for a
// progress of 0-100.
package com.mcustom.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LineProgressbar extends View {

    private final Paint mTrack = new Paint();
    private final Paint mBar = new Paint();
    private int mProgress;

    public LineProgressbar(Context context) {
        this(context, null);
    }

    public LineProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrack.setColor(0xFFD6D6D6);
        mBar.setColor(0xFF3A8CFF);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), mTrack);
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mBar);
    }
}
