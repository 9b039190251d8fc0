/*
 * Shows a dialog with a single button that closes it and then notifies the caller through
 * OnClickCallback. Touching outside does not close it. The constructor only stores the context,
 * callback and default display. The layout is inflated and sized in onCreate, so the content view
 * exists only once the dialog is first shown.
 */
package com.cyravio.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.cyravio.camera.R;

public class SeverUpdatingDialog extends Dialog {

    private Context context;
    private Display display;
    OnClickCallback onClickCallback;

    public SeverUpdatingDialog(Context context, OnClickCallback onClickCallback) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        this.onClickCallback = onClickCallback;
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_severupdating, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is 80% of the display width; for example, a 1080 px wide display gives 864 px.
        lp.width = (int) (display.getWidth() * 0.8);

        view.findViewById(R.id.btnContinueWait).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a null callback the button does nothing, not even close the dialog.
                // Otherwise the dialog is dismissed before the callback runs.
                if (onClickCallback != null) {
                    dismiss();
                    onClickCallback.onClickToFinish();
                }
            }
        });

    }


    public interface OnClickCallback{
        void onClickToFinish();

    }
}
