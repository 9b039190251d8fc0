/*
 * Draws a month grid and handles its taps in a single custom view. The shown month (mShowYear,
 * mShowMonth) and the selected day (mSelect) are kept apart: the arrows change only the shown
 * month, while a tap on a day or setSelectDay sets the selection. onDraw and onTouchEvent share
 * one geometry, rows of rowHeight and seven equal columns, so they must change together. Paging
 * forward stops at today's month, and days after today are drawn gray and cannot be picked.
 */
package com.cyravio.camera.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cyravio.camera.R;
import com.cyravio.camera.bean.AlarmExistBean;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Month calendar drawn in one view: a title row with previous/next arrows, the week days, six
 * rows of days and, when enabled, an "all time" row. Days after today cannot be picked. Days
 * found in the alarm map get a dot (red while they hold unread alarms).
 */
public class MCalendarView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final int mBlue;
    private final int mDark;
    private final int mGray;
    private final int mRed;
    /**
     * Filled in the constructor, Sunday first, to match the column numbering of
     * CalendarUtil.getFirstWeekDay.
     */
    private final String[] mWeekNames = new String[7];
    private int mShowYear;
    private int mShowMonth;
    private final CalendarBean mSelect = new CalendarBean();
    /**
     * Taken once in the constructor; every later "after today" test and the arrow limit compare
     * against this value.
     */
    private final CalendarBean mToday = new CalendarBean();
    private Map<String, ?> mHadAlarm = new HashMap<>();
    private boolean mAllTimeVisible = true;
    private OnDayClickLinstener mListener;

    public MCalendarView(Context context) {
        this(context, null);
    }

    public MCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mBlue = ContextCompat.getColor(context, R.color.style_blue_2_color);
        mDark = ContextCompat.getColor(context, R.color.style_dark_text_color);
        mGray = ContextCompat.getColor(context, R.color.style_gray_2_text_color);
        mRed = ContextCompat.getColor(context, R.color.style_red_2_color);
        String[] shortWeekdays = DateFormatSymbols.getInstance().getShortWeekdays();
        // getShortWeekdays is indexed by Calendar.SUNDAY (1) to SATURDAY (7) with an empty slot 0,
        // so seven entries copied from SUNDAY give the names in column order.
        System.arraycopy(shortWeekdays, Calendar.SUNDAY, mWeekNames, 0, 7);
        Calendar now = Calendar.getInstance();
        mToday.year = now.get(Calendar.YEAR);
        mToday.month = now.get(Calendar.MONTH) + 1;
        mToday.day = now.get(Calendar.DAY_OF_MONTH);
        setSelectDay(new CalendarBean(mToday.year, mToday.month, mToday.day));
    }

    public void setOnDayClickLinstener(OnDayClickLinstener listener) {
        this.mListener = listener;
    }

    public void setAllTimeVisibity(boolean visible) {
        mAllTimeVisible = visible;
        // The row count changes the height, so the view needs a new measure as well as a redraw.
        requestLayout();
        invalidate();
    }

    /**
     * Keys are CalendarUtil.getTimeKey days; values may be AlarmExistBean.AlarmsForDatesBean.
     */
    public void setHadAlarm(Map<String, ?> hadAlarm) {
        // A null map is replaced with an empty one, so lookups in onDraw never dereference null.
        mHadAlarm = hadAlarm == null ? new HashMap<String, Object>() : hadAlarm;
        invalidate();
    }

    /**
     * Selects the day and shows its month.
     */
    public void setSelectDay(CalendarBean bean) {
        mSelect.year = bean.year;
        mSelect.month = bean.month;
        mSelect.day = bean.day;
        // The shown month jumps to the selected day's month.
        mShowYear = bean.year;
        mShowMonth = bean.month;
        invalidate();
    }

    /**
     * The selected day as {year, month (1-based), day}.
     */
    public int[] getTime() {
        // A new array on every call, so changes to it do not reach the view.
        return new int[]{mSelect.year, mSelect.month, mSelect.day};
    }

    private float rowHeight() {
        return 40 * mDensity;
    }

    private int rowCount() {
        // Title row, weekday row and six day rows, plus the optional all-time row. Six rows cover
        // the largest month grid: a first day in column 6 plus 31 days ends at cell 36, row 5.
        return 2 + 6 + (mAllTimeVisible ? 1 : 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With density 2 a row is 80 px, and nine rows give 720 px plus padding. resolveSize lets
        // an exact height spec override this, and the width is taken as given.
        int h = (int) (rowHeight() * rowCount()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    private boolean isAfterToday(int year, int month, int day) {
        // Packs each date into a yyyymmdd-style integer, e.g. month 3, day 5 adds 305, so one
        // integer comparison orders dates; months and days always fit in two digits.
        return year * 10000 + month * 100 + day > mToday.year * 10000 + mToday.month * 100 + mToday.day;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rh = rowHeight();
        float top = getPaddingTop();
        float cellW = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
        float left = getPaddingLeft();
        mPaint.setTextAlign(Paint.Align.CENTER);
        // title row
        mPaint.setTextSize(16 * mDensity);
        mPaint.setColor(mDark);
        drawText(canvas, String.format("%04d-%02d", mShowYear, mShowMonth), getWidth() / 2f, top + rh / 2);
        mPaint.setColor(mBlue);
        drawText(canvas, "<", left + cellW / 2, top + rh / 2);
        // Months are compared as year*12+month. The next arrow is blue only when the shown month
        // is earlier than today's, the same test onTouchEvent uses before paging forward.
        mPaint.setColor(mShowYear * 12 + mShowMonth < mToday.year * 12 + mToday.month ? mBlue : mGray);
        drawText(canvas, ">", left + cellW * 6.5f, top + rh / 2);
        // week names
        mPaint.setTextSize(12 * mDensity);
        mPaint.setColor(mGray);
        for (int i = 0; i < 7; i++) {
            drawText(canvas, mWeekNames[i], left + cellW * (i + 0.5f), top + rh * 1.5f);
        }
        // days
        int first = CalendarUtil.getFirstWeekDay(mShowYear, mShowMonth);
        int days = CalendarUtil.getMonthDays(mShowYear, mShowMonth);
        mPaint.setTextSize(14 * mDensity);
        for (int d = 1; d <= days; d++) {
            // Days fill cells after the blank leading ones. With first = 3, day 5 lands in cell 7,
            // which is column 0 of the second week row.
            int cell = first + d - 1;
            float cx = left + cellW * (cell % 7 + 0.5f);
            // Integer division cell / 7 picks the week row; 2.5 skips the title and weekday rows
            // and centres the text in its row.
            float cy = top + rh * (2.5f + cell / 7);
            boolean selected = mShowYear == mSelect.year && mShowMonth == mSelect.month && d == mSelect.day;
            if (selected) {
                mPaint.setColor(mBlue);
                // The radius is 40% of the smaller of cell width and row height, so the circle
                // stays inside its cell.
                canvas.drawCircle(cx, cy, Math.min(cellW, rh) * 0.4f, mPaint);
            }
            boolean today = mShowYear == mToday.year && mShowMonth == mToday.month && d == mToday.day;
            // Colour priority: white on the selection circle, then gray for future days, then blue
            // for today, then dark.
            mPaint.setColor(selected ? Color.WHITE : isAfterToday(mShowYear, mShowMonth, d) ? mGray : today ? mBlue : mDark);
            drawText(canvas, String.valueOf(d), cx, cy);
            // The key must be built the same way as the keys passed to setHadAlarm, or no dot is
            // drawn.
            Object alarm = mHadAlarm.get(CalendarUtil.getTimeKey(mShowYear, mShowMonth, d));
            if (alarm != null) {
                // Only an AlarmsForDatesBean whose unread flag is 1 gives a red dot. Any other
                // non-null value gives a blue one, and on the selected day the dot is white.
                boolean unread = alarm instanceof AlarmExistBean.AlarmsForDatesBean
                        && ((AlarmExistBean.AlarmsForDatesBean) alarm).getUnreadAlarmExist() == 1;
                mPaint.setColor(selected ? Color.WHITE : unread ? mRed : mBlue);
                canvas.drawCircle(cx, cy + 10 * mDensity, 2 * mDensity, mPaint);
            }
        }
        if (mAllTimeVisible) {
            mPaint.setTextSize(15 * mDensity);
            mPaint.setColor(mBlue);
            // Row 8 is the all-time row, centred at 8.5 rows.
            drawText(canvas, getContext().getString(R.string.tv_unlimited), getWidth() / 2f, top + rh * 8.5f);
        }
    }

    private void drawText(Canvas canvas, String text, float cx, float cy) {
        // ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline until the text is vertically centred on cy.
        canvas.drawText(text, cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claiming the down event is what makes the up event arrive; all actions are decided
            // on up.
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float rh = rowHeight();
        float cellW = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
        int row = (int) ((event.getY() - getPaddingTop()) / rh);
        int col = (int) ((event.getX() - getPaddingLeft()) / cellW);
        // Taps in the side padding are consumed without action.
        if (col < 0 || col > 6) {
            return true;
        }
        if (row == 0) {
            if (col == 0) {
                changeMonth(-1);
            } else if (col == 6 && mShowYear * 12 + mShowMonth < mToday.year * 12 + mToday.month) {
                changeMonth(1);
            }
        } else if (row >= 2 && row < 8) {
            // Inverse of the drawing layout. With first = 3, row 2 column 3 gives day 1, and row 2
            // column 0 gives -2, which the range check rejects.
            int d = (row - 2) * 7 + col - CalendarUtil.getFirstWeekDay(mShowYear, mShowMonth) + 1;
            // Blank cells and future days leave the selection unchanged and send no callback.
            if (d >= 1 && d <= CalendarUtil.getMonthDays(mShowYear, mShowMonth) && !isAfterToday(mShowYear, mShowMonth, d)) {
                mSelect.year = mShowYear;
                mSelect.month = mShowMonth;
                mSelect.day = d;
                invalidate();
                if (mListener != null) {
                    mListener.onDayClick(mShowYear, mShowMonth, d);
                }
            }
        } else if (row == 8 && mAllTimeVisible && mListener != null) {
            mListener.onAllDayClick();
        }
        // Reached for every handled up, including ignored cells, so click listeners and
        // accessibility events fire for each tap.
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void changeMonth(int delta) {
        // Uses a zero-based month index. Month 1 with delta -1 gives the previous year's month 12,
        // and month 12 with delta +1 gives the next year's month 1.
        int m = mShowYear * 12 + (mShowMonth - 1) + delta;
        mShowYear = m / 12;
        mShowMonth = m % 12 + 1;
        invalidate();
    }
}
