/*
 * Shows a bottom-anchored action-sheet dialog offering four share options and reports the tapped
 * one to a listener. The constructor inflates the sheet, places the window and routes every option
 * to onClick. onClick closes the dialog and then passes the view and a fixed code to the listener.
 * Set the listener, then call showPopupWindow; dismissPopupWindow does nothing when the dialog
 * isn't showing.
 */
package com.cyravio.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyravio.camera.R;
import com.cyravio.camera.widget.cropphoto.view.SelectPicturePopupWindow;

public class ShareDevicePopWindow implements View.OnClickListener {

    private Dialog mainDlg;

    private TextView tvShareEmail, tvShareWeChat, tvShareMsg, tvShareQrCode;
    /**
     * Optional; while null, a tap still closes the sheet but reports nothing.
     */
    private SelectPicturePopupWindow.OnSelectedListener mOnSelectedListener;

    public ShareDevicePopWindow(Context context) {

        mainDlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.share_device_pop_items, null);
        // A minimum width beyond any screen makes the sheet span the full width the window allows.
        layout.setMinimumWidth(10000);

        tvShareEmail = (TextView) layout.findViewById(R.id.tv_share_email);
        tvShareWeChat = (TextView) layout.findViewById(R.id.tv_share_wechat);
        tvShareMsg = (TextView) layout.findViewById(R.id.tv_share_msg);
        tvShareQrCode = (TextView) layout.findViewById(R.id.tv_share_qr_code);

        // getAttributes returns the window's own params object, and BOTTOM gravity anchors the
        // sheet to the lower edge.
        WindowManager.LayoutParams params = mainDlg.getWindow().getAttributes();
        params.x = 0;
        params.y = -1000;
        params.gravity = Gravity.BOTTOM;
        mainDlg.onWindowAttributesChanged(params);
        mainDlg.setCanceledOnTouchOutside(false);

        tvShareEmail.setOnClickListener(this);
        tvShareWeChat.setOnClickListener(this);
        tvShareMsg.setOnClickListener(this);
        tvShareQrCode.setOnClickListener(this);

        // This call overrides the false set above, so tapping outside does close the sheet.
        mainDlg.setCanceledOnTouchOutside(true);
        mainDlg.setContentView(layout);
    }

    public void showPopupWindow()
    {
        mainDlg.show();
    }

    public void dismissPopupWindow()
    {
        if( mainDlg != null && mainDlg.isShowing() )
            mainDlg.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Codes sent to the listener are tv_share_email 3, tv_share_wechat 0, tv_share_msg 1 and
        // tv_share_qr_code 2; each case closes the dialog before the callback.
        switch (v.getId()) {
            case R.id.tv_share_email:
                dismissPopupWindow();
                if (mOnSelectedListener != null) {
                    mOnSelectedListener.OnSelected(v, 3);
                }
                break;
            case R.id.tv_share_wechat:
                dismissPopupWindow();
                if (mOnSelectedListener != null) {
                    mOnSelectedListener.OnSelected(v, 0);
                }
                break;
            case R.id.tv_share_msg:
                dismissPopupWindow();
                if (mOnSelectedListener != null) {
                    mOnSelectedListener.OnSelected(v, 1);
                }
                break;
            case R.id.tv_share_qr_code:
                dismissPopupWindow();
                if (mOnSelectedListener != null) {
                    mOnSelectedListener.OnSelected(v, 2);
                }
                break;

        }
    }

    public void setOnSelectedListener(SelectPicturePopupWindow.OnSelectedListener onSelectedListener) {
        this.mOnSelectedListener = onSelectedListener;
    }

    /**
     * 选择回调接口
     *
     */
    public interface OnSelectedListener {
        public void OnSelected(View v, int from);
    }
}
