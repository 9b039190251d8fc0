/*
 * mCurrentTime and mSpan are the whole view state: xOf maps any time to a pixel, with mCurrentTime
 * at the centre and mSpan across the width, and onDraw uses it for the recorded blocks, tick
 * labels and centre bar. Callers feed the view through setCurrentTimeMillis and setVedioTimeSlot.
 * onTouchEvent changes mCurrentTime by dragging and mSpan through the scale detector, and reports
 * each step to the listener. On release, finishDrag checks the result against now and against the
 * day in which the drag began.
 */
package com.vallavel.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.vallavel.ruler.bean.OnBarMoveListener;
import com.vallavel.ruler.bean.TimeSlot;
import com.vallavel.ruler.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Time ruler of the playback screen. The bar in the middle is the current time; the recorded
 * sections are drawn as blocks (alarm recordings orange, the rest blue). Dragging moves the time
 * and reports it; two fingers zoom between 10 minutes and a day across the width. A drag that
 * ends before or after the day it started in, or past now, is reported as such.
 */
public class RulerView extends View {
    /**
     * The zoom limits that onScale clamps mSpan to: 10 minutes and 24 hours across the width.
     */
    private static final long MIN_SPAN = 10 * 60 * 1000L;
    private static final long MAX_SPAN = 24 * 3600 * 1000L;
    /**
     * Candidate tick spacings in ms, from 1 minute up to 4 hours, tried in ascending order.
     */
    private static final long[] TICKS = {60000L, 300000L, 600000L, 1800000L, 3600000L, 7200000L, 14400000L};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final ScaleGestureDetector mScaleDetector;
    private final List<TimeSlot> mSlots = new ArrayList<>();
    private long mCurrentTime = System.currentTimeMillis();
    /** Milliseconds across the whole width. */
    private long mSpan = 2 * 3600 * 1000L;
    private OnBarMoveListener mListener;
    private float mLastX;
    private boolean mDragging;
    private long mDragDayStart;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Spreading the fingers gives a factor above 1 and shrinks the span (zoom in): at
                // 2 h, a factor of 2 gives 1 h. The result is clamped to MIN_SPAN..MAX_SPAN.
                mSpan = Math.max(MIN_SPAN, Math.min(MAX_SPAN, (long) (mSpan / detector.getScaleFactor())));
                invalidate();
                return true;
            }
        });
    }

    public void setOnBarMoveListener(OnBarMoveListener listener) {
        this.mListener = listener;
    }

    /**
     * Moves the bar (ignored while the user drags it).
     */
    public void setCurrentTimeMillis(long time) {
        // A drag owns the time, so updates pushed in by the player while the finger is down are
        // dropped.
        if (!mDragging) {
            mCurrentTime = time;
            invalidate();
        }
    }

    /**
     * The recorded sections; null or empty clears them.
     */
    public void setVedioTimeSlot(List<TimeSlot> slots) {
        mSlots.clear();
        if (slots != null) {
            mSlots.addAll(slots);
        }
        invalidate();
    }

    private float msPerPx() {
        // Guards against a width of 0 before layout, which would divide by zero.
        return (float) mSpan / Math.max(1, getWidth());
    }

    private float xOf(long time) {
        // Example: span 2 h on 1080 px gives about 6667 ms per px, so a time 60 s after the
        // current one lands 9 px right of the centre.
        return getWidth() / 2f + (time - mCurrentTime) / msPerPx();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken as offered; height defaults to 60 dp unless the parent fixes it.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize((int) (60 * mDensity), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        canvas.drawColor(0xFFF5F5F5);
        float blockTop = h * 0.45f;
        for (TimeSlot slot : mSlots) {
            // Blocks are clipped to the view, and a span wholly off screen gives right ≤ left and
            // is skipped.
            float left = Math.max(0, xOf(slot.getStartTime()));
            float right = Math.min(w, xOf(slot.getEndTime()));
            if (right > left) {
                mPaint.setColor(slot.getType() == 0 ? 0x804A90E2 : 0x80FF9800);
                canvas.drawRect(left, blockTop, right, h, mPaint);
            }
        }
        // Picks the smallest spacing whose labels are at least 60 dp apart, falling back to 4 h.
        // Example: 2 h span, 1080 px, density 3 needs 180 px; 10 min gives 90 px and 30 min gives
        // 270 px, so 30 min is chosen.
        long tick = TICKS[TICKS.length - 1];
        for (long t : TICKS) {
            if (t / msPerPx() >= 60 * mDensity) {
                tick = t;
                break;
            }
        }
        // Rounding is done in local time, so with a UTC+8 offset ticks fall on local hours rather
        // than on UTC ones.
        long offset = Calendar.getInstance().getTimeZone().getOffset(mCurrentTime);
        long first = ((mCurrentTime - mSpan / 2 + offset) / tick) * tick - offset;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(10 * mDensity);
        mPaint.setStrokeWidth(mDensity);
        Calendar calendar = Calendar.getInstance();
        // Runs one tick past the right edge so a label centred just off screen is still partly
        // drawn.
        for (long t = first; t <= mCurrentTime + mSpan / 2 + tick; t += tick) {
            float x = xOf(t);
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(x, 0, x, h * 0.2f, mPaint);
            calendar.setTimeInMillis(t);
            canvas.drawText(String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)),
                    x, h * 0.38f, mPaint);
        }
        mPaint.setColor(0xFF1E90FF);
        mPaint.setStrokeWidth(2 * mDensity);
        canvas.drawLine(w / 2f, 0, w / 2f, h, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is fed to the detector first so that it can track the second finger.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mDragging = true;
                // Remembers the day the drag began; finishDrag compares the released time against
                // this day, not against the day shown at release.
                mDragDayStart = DateUtils.getTodayStart(mCurrentTime);
                // Stops a scrolling parent from taking over horizontal moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Continues from the finger that stays down, so adding or lifting a second finger
                // does not cause a jump.
                mLastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Pinching must not also drag the time.
                if (mScaleDetector.isInProgress() || event.getPointerCount() > 1) {
                    return true;
                }
                float dx = event.getX() - mLastX;
                mLastX = event.getX();
                if (dx != 0) {
                    // Moving the finger right gives a positive dx and an earlier time; at 6667 ms
                    // per px, 30 px moves the bar back 200 s.
                    mCurrentTime -= (long) (dx * msPerPx());
                    invalidate();
                    if (mListener != null) {
                        mListener.onBarMoving(true, mCurrentTime);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared before finishDrag, so player updates are accepted again after the
                // release.
                mDragging = false;
                finishDrag();
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void finishDrag() {
        long now = System.currentTimeMillis();
        // A time in the future is pulled back to now, only isMaxTime is reported, and the day
        // checks are skipped.
        if (mCurrentTime > now) {
            mCurrentTime = now;
            invalidate();
            if (mListener != null) {
                mListener.isMaxTime(now);
            }
            return;
        }
        if (mListener == null) {
            return;
        }
        // Exactly one of the three reports follows; the end bound is 23:59:59 of the drag's
        // starting day.
        if (mCurrentTime < mDragDayStart) {
            mListener.onMoveExceedStartTime();
        } else if (mCurrentTime > DateUtils.getTodayEnd(mDragDayStart)) {
            mListener.onMoveExceedEndTime();
        } else {
            mListener.onBarMoveFinish(mCurrentTime);
        }
    }
}
