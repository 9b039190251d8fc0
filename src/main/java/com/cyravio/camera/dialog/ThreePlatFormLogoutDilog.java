/*
 * Builds and immediately shows a sheet anchored to the bottom of the screen, with an unbind button
 * and a cancel button. All the work happens in the constructor: it inflates the layout, pins the
 * window to the bottom, sets the content, shows the dialog and only then attaches the two click
 * handlers. Creating an instance is therefore enough to display it.
 */
package com.cyravio.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyravio.camera.R;

public class ThreePlatFormLogoutDilog extends Dialog implements View.OnClickListener {

    /**
     * Uses theme 0 and no callback, so unbind only closes the dialog.
     */
    public ThreePlatFormLogoutDilog(Context context) {
       this(context,0,null);
    }

    ThreeLogoutCallback threeLogoutCallback;

    public ThreePlatFormLogoutDilog(Context context, int theme,ThreeLogoutCallback threeLogoutCallback) {
        super(context, theme);
        this.threeLogoutCallback=threeLogoutCallback;
        LayoutInflater inflater = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        View layout = inflater.inflate(R.layout.three_logout_items, null);
        // A very large minimum width makes the content ask for as much horizontal space as the
        // window allows.
        layout.setMinimumWidth(10000);

        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.x = 0;
        int y = -1000;
        lp.y = y;
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);
        setCanceledOnTouchOutside(true);

        setContentView(layout);
        show();
        findViewById(R.id.logout_unbind).setOnClickListener(this);
        findViewById(R.id.logout_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logout_cancel:
                dismiss();
                break;

            // The callback runs before dismiss, and a null callback is skipped.
            case R.id.logout_unbind:
                if (threeLogoutCallback!=null){
                    threeLogoutCallback.onUnBind();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface ThreeLogoutCallback{
        void onUnBind();
    }
}
