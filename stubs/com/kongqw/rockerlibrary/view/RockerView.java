// Stand-in for the kongqw rocker (joystick) view: reports onStart on touch, the direction of the
// touch from the view's centre while dragging (8 sectors of 45 degrees, or 4 sectors of 90 degrees
// centred on up/down/left/right), and onFinish on release. Draws only the rocker ball.
package com.kongqw.rockerlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RockerView extends View {

    public enum CallBackMode {
        /** direction() on every move. */
        CALL_BACK_MODE_MOVE,
        /** direction() only when the direction changes. */
        CALL_BACK_MODE_STATE_CHANGE
    }

    /**
     * Only two of the library's modes exist here; the library also offers two-way modes and a
     * four-way mode without the 45 degree rotation.
     */
    public enum DirectionMode {
        DIRECTION_4_ROTATE_45,
        DIRECTION_8
    }

    public enum Direction {
        DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_UP, DIRECTION_DOWN,
        DIRECTION_UP_LEFT, DIRECTION_UP_RIGHT, DIRECTION_DOWN_LEFT, DIRECTION_DOWN_RIGHT,
        DIRECTION_CENTER
    }

    public interface OnShakeListener {
        void onStart();

        void direction(Direction direction);

        void onFinish();
    }

    /** Clockwise from the right, screen y pointing down. */
    private static final Direction[] SECTORS_8 = {Direction.DIRECTION_RIGHT, Direction.DIRECTION_DOWN_RIGHT,
            Direction.DIRECTION_DOWN, Direction.DIRECTION_DOWN_LEFT, Direction.DIRECTION_LEFT,
            Direction.DIRECTION_UP_LEFT, Direction.DIRECTION_UP, Direction.DIRECTION_UP_RIGHT};
    private static final Direction[] SECTORS_4 = {Direction.DIRECTION_RIGHT, Direction.DIRECTION_DOWN,
            Direction.DIRECTION_LEFT, Direction.DIRECTION_UP};

    private final Paint mBallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CallBackMode mCallBackMode = CallBackMode.CALL_BACK_MODE_MOVE;
    private DirectionMode mDirectionMode = DirectionMode.DIRECTION_8;
    private OnShakeListener mListener;
    private Direction mLast = Direction.DIRECTION_CENTER;
    private float mBallX = Float.NaN;
    private float mBallY;

    public RockerView(Context context) {
        this(context, null);
    }

    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBallPaint.setColor(0x80FFFFFF);
    }

    public void setCallBackMode(CallBackMode mode) {
        mCallBackMode = mode;
    }

    public void setOnShakeListener(DirectionMode directionMode, OnShakeListener listener) {
        mDirectionMode = directionMode;
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLast = Direction.DIRECTION_CENTER;
                if (mListener != null) {
                    mListener.onStart();
                }
                // fall through: the touch point counts as the first move
            case MotionEvent.ACTION_MOVE:
                move(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBallX = Float.NaN;
                mLast = Direction.DIRECTION_CENTER;
                invalidate();
                if (mListener != null) {
                    mListener.onFinish();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void move(float x, float y) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        double dx = x - cx;
        double dy = y - cy;
        double dist = Math.hypot(dx, dy);
        double scale = dist > radius && dist > 0 ? radius / dist : 1;
        mBallX = (float) (cx + dx * scale);
        mBallY = (float) (cy + dy * scale);
        invalidate();
        // A touch right at the centre has no direction yet.
        if (dist < radius * 0.1 || mListener == null) {
            return;
        }
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
        Direction d = mDirectionMode == DirectionMode.DIRECTION_8
                ? SECTORS_8[(int) ((angle + 22.5) / 45) % 8]
                : SECTORS_4[(int) ((angle + 45) / 90) % 4];
        if (mCallBackMode == CallBackMode.CALL_BACK_MODE_STATE_CHANGE && d == mLast) {
            return;
        }
        mLast = d;
        mListener.direction(d);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) / 3;
        canvas.drawCircle(Float.isNaN(mBallX) ? cx : mBallX, Float.isNaN(mBallX) ? cy : mBallY, r, mBallPaint);
    }
}
