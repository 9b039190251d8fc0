/*
 * Torch toggle button for the scan screen. The scanner registers its on and off actions through
 * regLightOperator, and clicks alternate between running them, starting with the on action. open
 * and close also swap the top drawable between the close and open icons. cameraStartLaterInit
 * calls close, so when the camera starts the icon shows the open state.
 */
package com.cyravio.camera.activity.adddev.scan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ailiwean.core.view.ScanLightViewCallBack;
import com.cyravio.camera.R;

public class JzScanLightView extends AppCompatTextView implements ScanLightViewCallBack {

    public JzScanLightView(Context context) {
        super(context);
        initView();
    }

    public JzScanLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public JzScanLightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private boolean isOpen;

    Runnable open;

    Runnable close;

    private void initView() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isToK starts true, so the first click opens; it is cleared after open and set
                // before close, giving open, close, open on successive clicks.
                if (isToK) {
                    open();
                    isToK = false;
                } else {
                    isToK = true;
                    close();
                }
            }
        });

    }

    boolean isToK = true;

    private void open() {
        // Both runnables stay null until regLightOperator runs, so a click before then changes
        // only the icon and the flags.
        if (open != null)
            open.run();
        isOpen = true;
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.add_scan_btn_colse, 0, 0);
    }

    private void close() {
        if (close != null)
            close.run();
        isOpen = false;
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.add_scan_btn_opne, 0, 0);
    }

    @Override
    public void regLightOperator(Runnable on, Runnable off) {
        this.open = on;
        this.close = off;
    }

    @Override
    public void lightBrighter() {

    }

    @Override
    public void lightDark() {

    }

    @Override
    public void cameraStartLaterInit() {
        close();
    }

}
