/*
 * Offers four ChoicePopWindow options labelled from MINUTES, with 1 minute preselected.
 * showPopupWindow stores the start time and shows the pop-up at the bottom of the screen. The
 * chosen option comes back through onChoice as its minute count, and onChoice reports the start
 * and the clamped end to the listener.
 */
package com.cyravio.camera.views;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import com.cyravio.camera.R;
import com.vallavel.ruler.utils.DateUtils;

/**
 * Picks how much of a memory-card recording to download, from a given time on: 1, 3, 5 or 10
 * minutes (never past the end of that day). The range is reported as "yyyy-MM-dd HH:mm:ss".
 */
public class TimeSelectPopWindow extends ChoicePopWindow {
    private static final int[] MINUTES = {1, 3, 5, 10};
    private final Activity mActivity;
    private OnTimeSelectedListener mListener;
    private long mStartTime;

    public TimeSelectPopWindow(Context context) {
        super(context, false, labels(context), MINUTES);
        // Only an Activity context works here; any other Context fails this cast.
        mActivity = (Activity) context;
        setSelectedCode(MINUTES[0]);
    }

    private static CharSequence[] labels(Context context) {
        CharSequence[] labels = new CharSequence[MINUTES.length];
        for (int i = 0; i < MINUTES.length; i++) {
            labels[i] = context.getString(R.string.ui_download_minutes, MINUTES[i]);
        }
        return labels;
    }

    public void setTimeSelectedListener(OnTimeSelectedListener listener) {
        this.mListener = listener;
    }

    /**
     * Opens at the bottom of the screen; time is where the download starts.
     */
    public void showPopupWindow(long time) {
        // Must be set before a choice, or the range starts at time 0.
        mStartTime = time;
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onChoice(int minutes) {
        // Start plus the minutes, but no later than DateUtils.getTodayEnd of the start: 23:57:00
        // with 5 minutes would be 00:02:00, so the end becomes that day's end. The 1000L keeps the
        // product a long.
        long end = Math.min(mStartTime + minutes * 60 * 1000L, DateUtils.getTodayEnd(mStartTime));
        if (mListener != null) {
            mListener.onSelectTime(DateUtils.getDateTime(mStartTime), DateUtils.getDateTime(end));
        }
    }

    public interface OnTimeSelectedListener {
        void onSelectTime(String startTime, String endTime);
    }
}
