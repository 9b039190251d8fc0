/*
 * Shows a short message in a card at the top of the screen, closed by tapping the card, tapping
 * outside or pressing back. Setting the content view in the constructor triggers onContentChanged,
 * which sizes and positions the window. Callers therefore only need to create the dialog, set a
 * message and show it.
 */
package com.cyravio.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.cyravio.camera.R;

public class TimeVideoTipsDialog extends Dialog {

    CardView tcCardView;
    TextView tvTitle;
    TextView tvMsg;

    public TimeVideoTipsDialog(Context context) {
        this(context, R.style.Theme_dialog);
    }

    private TimeVideoTipsDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_time_video_tips);
        tvMsg = findViewById(R.id.tv_message);
        tcCardView = findViewById(R.id.tc_card_view);
        tcCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeVideoTipsDialog.this.dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Width is 80% of the shorter display side, so it is the same in both orientations; for
     * example, 1080 x 2340 gives 864 px. Dim is zero, so the screen behind stays undimmed.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        Point point = new Point();
        display.getSize(point);
        lp.width = (int)((point.x < point.y ? point.x : point.y) * 0.8);
        lp.dimAmount = 0.0f;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.TOP);
    }


    /**
     * Returns this so the message can be set and the dialog shown in one chain. It relies on the
     * constructor having already looked up tvMsg.
     */
    public TimeVideoTipsDialog setMessage(String content) {

        tvMsg.setText(content);

        return this;
    }

}
