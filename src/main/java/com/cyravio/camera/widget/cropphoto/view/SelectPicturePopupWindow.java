/*
 * Shows a bottom-anchored dialog with camera, album and cancel rows and reports which one was
 * tapped. The class itself is the click listener for all three rows; onClick closes the sheet and
 * maps the view id to a number for OnSelectedListener.
 */
package com.cyravio.camera.widget.cropphoto.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cyravio.camera.R;

/**
 * Bottom sheet for picking a picture source. OnSelected gets 0 for the camera, 1 for the album,
 * 2 for cancel; the sheet closes first.
 */
public class SelectPicturePopupWindow implements View.OnClickListener {
    private final Dialog mainDlg;
    private OnSelectedListener mOnSelectedListener;

    public SelectPicturePopupWindow(Context context) {
        mainDlg = new Dialog(context, R.style.ActionSheet);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.select_picture_pop_items, null);
        // A minimum width wider than any screen makes the content stretch to the full width the
        // window allows.
        layout.setMinimumWidth(10000);
        layout.findViewById(R.id.tv_picture_camera).setOnClickListener(this);
        layout.findViewById(R.id.tv_picture_album).setOnClickListener(this);
        layout.findViewById(R.id.tv_picture_cancel).setOnClickListener(this);
        WindowManager.LayoutParams params = mainDlg.getWindow().getAttributes();
        params.x = 0;
        params.y = -1000;
        // x 0 with bottom gravity puts the sheet at the bottom edge. The params object is the
        // window's own attributes, applied through onWindowAttributesChanged.
        params.gravity = Gravity.BOTTOM;
        mainDlg.onWindowAttributesChanged(params);
        mainDlg.setCanceledOnTouchOutside(true);
        mainDlg.setContentView(layout);
    }

    public void showPopupWindow() {
        mainDlg.show();
    }

    public void dismissPopupWindow() {
        if (mainDlg.isShowing()) {
            mainDlg.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        dismissPopupWindow();
        // Any id other than camera or album, including cancel, maps to 2.
        int from = v.getId() == R.id.tv_picture_camera ? 0 : v.getId() == R.id.tv_picture_album ? 1 : 2;
        if (mOnSelectedListener != null) {
            // Without a listener a tap only closes the sheet.
            mOnSelectedListener.OnSelected(v, from);
        }
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.mOnSelectedListener = onSelectedListener;
    }

    public interface OnSelectedListener {
        void OnSelected(View v, int from);
    }
}
