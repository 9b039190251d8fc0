/*
 * Shows a progress dialog with a title, a horizontal progress bar and a percentage label, which
 * the user cannot close by back key or outside touch. The constructor inflates the layout at once
 * through init. This means setTitle and setProgress can be called right after construction, even
 * before show. The caller must dismiss the dialog when done.
 */
package com.cyravio.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyravio.camera.R;
import com.cyravio.camera.utils.DensityUtil;
import com.cyravio.camera.widget.CustomHorizontalProgresWithNum;

public class UpFirmDialog extends Dialog {

    private Context context;
    private Display display;

    public UpFirmDialog(Context context) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        init();
    }

    public void init() {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_up_firm, null);
        setContentView(view);
        dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
        tvProgress = (TextView) view.findViewById(R.id.tv_progress);
        toolSeekBar = (CustomHorizontalProgresWithNum) view.findViewById(R.id.tool_SeekBar);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is 90% of the display width, and height is fixed at 80 dp converted to pixels.
        lp.width = (int) (display.getWidth() * 0.9);
        lp.height = DensityUtil.dip2px(getContext(), 80f);

    }

    TextView dialogTitle;
    TextView tvProgress;
    CustomHorizontalProgresWithNum toolSeekBar;

    public void setTitle(String title) {
        dialogTitle.setText(title);
    }

    /**
     * Updates the bar and the label together; for example, 45 sets the bar to 45 and the text to
     * "45%". The value is passed on unchanged, with no clamping.
     */
    public void setProgress(int progress) {

        toolSeekBar.setProgress(progress);
        tvProgress.setText(progress + "%");

    }

}
