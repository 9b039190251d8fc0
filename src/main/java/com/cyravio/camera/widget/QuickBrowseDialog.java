/*
 * Does no playback itself: the caller pushes frames with setIvQuickPer, build progress with
 * setProgress and the end with playFinished, and the dialog turns button taps into listener calls.
 * A three-state field (playing, paused, finished) decides both the pause button's label and which
 * call a tap makes: pause, resume or start again. show always resets to playing with no picture
 * and the progress bar hidden, so each opening starts fresh. Every dismissal, from the close
 * button or otherwise, reports onQuickDismiss.
 */
package com.cyravio.camera.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyravio.camera.R;

/**
 * Quick look through alarm pictures: shows the frames the caller feeds in, with pause/resume,
 * replay after the end, share and download. Closing reports onQuickDismiss.
 */
public class QuickBrowseDialog extends Dialog implements View.OnClickListener {
    private static final int STATE_PLAYING = 0;
    private static final int STATE_PAUSED = 1;
    private static final int STATE_FINISHED = 2;

    private final ImageView ivQuickPer;
    private final View llQuickProgress;
    private final ProgressBar pbQuick;
    private final TextView tvQuickPer;
    private final TextView tvQuickPause;
    /**
     * Starts as playing, and show resets it to playing each time.
     */
    private int mState = STATE_PLAYING;
    private OnQucikListener mListener;

    public QuickBrowseDialog(Context context) {
        super(context, R.style.RuleAlertDialogStyle);
        setContentView(R.layout.dialog_quick_browse);
        ivQuickPer = findViewById(R.id.iv_quick_per);
        llQuickProgress = findViewById(R.id.ll_quick_progress);
        pbQuick = findViewById(R.id.pb_quick);
        tvQuickPer = findViewById(R.id.tv_quick_per);
        tvQuickPause = findViewById(R.id.tv_quick_pause);
        tvQuickPause.setOnClickListener(this);
        findViewById(R.id.tv_quick_share).setOnClickListener(this);
        findViewById(R.id.tv_quick_download).setOnClickListener(this);
        findViewById(R.id.tv_quick_close).setOnClickListener(this);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Widens the window to the full screen width instead of the style's own width.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        setOnDismissListener(dialog -> {
            if (mListener != null) {
                mListener.onQuickDismiss();
            }
        });
    }

    public void setOnQucikListener(OnQucikListener listener) {
        this.mListener = listener;
    }

    @Override
    public void show() {
        setState(STATE_PLAYING);
        // Clears the last frame of the previous session.
        ivQuickPer.setImageBitmap(null);
        llQuickProgress.setVisibility(View.GONE);
        super.show();
    }

    /**
     * Progress of building the clip for share/download, 0..100; 100 hides the bar.
     */
    public void setProgress(int progress) {
        pbQuick.setProgress(progress);
        tvQuickPer.setText(progress + "%");
        // Any value below 100, including 0, shows the bar; 100 or more hides it.
        llQuickProgress.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    public void setIvQuickPer(Bitmap bitmap) {
        // A null frame is ignored and the previous frame stays visible.
        if (bitmap != null) {
            ivQuickPer.setImageBitmap(bitmap);
        }
    }

    /**
     * All frames shown: the pause button becomes replay.
     */
    public void playFinished() {
        setState(STATE_FINISHED);
    }

    private void setState(int state) {
        mState = state;
        // The label follows the state: playing shows pause, paused shows resume and finished shows
        // replay.
        tvQuickPause.setText(state == STATE_PLAYING ? R.string.ui_quick_pause
                : state == STATE_PAUSED ? R.string.ui_quick_resume : R.string.ui_quick_replay);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close works even with no listener set, and the dismiss listener then reports
        // onQuickDismiss if one has been set by then.
        if (id == R.id.tv_quick_close) {
            dismiss();
            return;
        }
        // Without a listener the other buttons do nothing and the state does not change.
        if (mListener == null) {
            return;
        }
        if (id == R.id.tv_quick_pause) {
            // Playing becomes paused with onQuickPause, and paused becomes playing with
            // onQuickResume.
            if (mState == STATE_PLAYING) {
                setState(STATE_PAUSED);
                mListener.onQuickPause();
            } else if (mState == STATE_PAUSED) {
                setState(STATE_PLAYING);
                mListener.onQuickResume();
            } else {
                // From finished, a tap starts again: the state returns to playing and the call is
                // onQuickStart, not onQuickResume.
                setState(STATE_PLAYING);
                mListener.onQuickStart();
            }
        } else if (id == R.id.tv_quick_share) {
            // Share and download leave the playing state as it is.
            mListener.onQuickShare();
        } else if (id == R.id.tv_quick_download) {
            mListener.onQuickDownload();
        }
    }

    public interface OnQucikListener {
        void onQuickDismiss();

        void onQuickResume();

        void onQuickPause();

        void onQuickShare();

        void onQuickDownload();

        void onQuickStart();
    }
}
