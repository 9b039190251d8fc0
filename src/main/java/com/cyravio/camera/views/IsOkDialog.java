/*
 * Dialog with one picture and one message that outside touches do not close. show(imageRes, msg)
 * opens it and fills both, and the setters can change either while it is open.
 */
package com.cyravio.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyravio.camera.R;

/**
 * Short result notice: a picture and a line of text; the caller closes it.
 */
public class IsOkDialog extends Dialog {
    private final ImageView ivImage;
    private final TextView tvMsg;

    public IsOkDialog(Context context) {
        super(context, R.style.Theme_dialog);
        setContentView(R.layout.dialog_is_ok);
        ivImage = findViewById(R.id.iv_is_ok_img);
        tvMsg = findViewById(R.id.tv_is_ok_msg);
        setCanceledOnTouchOutside(false);
    }

    /**
     * imageRes 0 shows the success picture.
     */
    public void show(int imageRes, String msg) {
        // The window is shown first; the picture and text are then set on the views inflated in
        // the constructor.
        show();
        setContextImage(imageRes == 0 ? R.mipmap.share_message_success : imageRes);
        setContextMsg(msg);
    }

    public void setContextImage(int imageRes) {
        ivImage.setImageResource(imageRes);
    }

    public void setContextMsg(String msg) {
        tvMsg.setText(msg);
    }
}
