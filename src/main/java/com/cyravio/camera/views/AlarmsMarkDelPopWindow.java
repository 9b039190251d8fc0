/*
 * Popup with two actions that the caller shows and dismisses. Taps go to the listener as mark-read
 * or delete. Every dismissal, by the caller or otherwise, becomes onMarkPopDismiss.
 */
package com.cyravio.camera.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyravio.camera.R;

/**
 * Bottom bar shown while alarms are being edited: "mark as read" and "delete". It stays up while
 * rows are picked (no focus, outside touches pass through) until the caller dismisses it.
 */
public class AlarmsMarkDelPopWindow extends PopupWindow implements View.OnClickListener {
    private OnMarkDelItemLinstener mListener;

    public AlarmsMarkDelPopWindow(Context context) {
        super(context);
        // With a null root the layout's root parameters are dropped, so the setters below decide
        // width and height.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_alarms_mark_del, null);
        view.findViewById(R.id.tv_mark_read).setOnClickListener(this);
        view.findViewById(R.id.tv_mark_del).setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the list beneath keeps getting touches and the back key reaches the
        // activity.
        setFocusable(false);
        setOutsideTouchable(false);
        // Runs on every dismissal, so the listener learns of it whoever closed the popup.
        setOnDismissListener(() -> {
            if (mListener != null) {
                mListener.onMarkPopDismiss();
            }
        });
    }

    public void setMarkDelItemLinstener(OnMarkDelItemLinstener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps before a listener is set do nothing. Taps never dismiss the popup here.
        if (mListener == null) {
            return;
        }
        if (v.getId() == R.id.tv_mark_read) {
            mListener.onModifyState();
        } else if (v.getId() == R.id.tv_mark_del) {
            mListener.onDelAlarms();
        }
    }

    public interface OnMarkDelItemLinstener {
        void onModifyState();

        void onDelAlarms();

        void onMarkPopDismiss();
    }
}
