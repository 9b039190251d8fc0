/*
 * A full-width popup bar with one delete action. Both the delete click and any dismissal are sent
 * to one listener, so the owner learns that picking has ended however the bar closed. The caller
 * must show and dismiss it.
 */
package com.cyravio.camera.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyravio.camera.R;

/**
 * Bottom bar shown while presets are being picked for deletion; it stays up (outside touches pass
 * through) until the caller dismisses it.
 */
public class PerLocalModifyWindow extends PopupWindow {
    private OnPerPointDelLinstener mListener;

    public PerLocalModifyWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_per_local_modify, null);
        view.findViewById(R.id.tv_per_point_del).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDelPerPoint();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // It is neither focusable nor outside-touchable, so touches outside the bar reach the
        // screen below, where presets are picked, and do not close it.
        setFocusable(false);
        setOutsideTouchable(false);
        setOnDismissListener(() -> {
            if (mListener != null) {
                mListener.onPerPointPopDismiss();
            }
        });
    }

    public void setOnPerPointDelLinstener(OnPerPointDelLinstener listener) {
        this.mListener = listener;
    }

    public interface OnPerPointDelLinstener {
        void onDelPerPoint();

        void onPerPointPopDismiss();
    }
}
