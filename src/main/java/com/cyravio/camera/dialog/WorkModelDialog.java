/*
 * Lets the user pick one of two work modes, low power or ordinary, and reports the choice through
 * OnWorkModelCallback. Views are inflated in onCreate, which runs on the first show, so the
 * highlight methods can only be used after the dialog has been shown. show(int) keeps that order
 * by showing first and then highlighting the current mode. Tapping a mode highlights it, dismisses
 * the dialog and then passes 1 for low power or 0 for ordinary to the callback. The exit icon and
 * taps outside just close the dialog.
 */
package com.cyravio.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyravio.camera.R;

public class WorkModelDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private Display display;
    LinearLayout llLowPowerMode;
    LinearLayout llOrdinaryModel;
    ImageView ivLowPowerMode;
    ImageView ivOrdinaryModel;
    TextView tvLowPowerMode;
    TextView tvOrdinaryModel;
    /**
     * Called without a null check on every mode tap, so it must be non-null whenever a mode can be
     * chosen.
     */
    OnWorkModelCallback onCallback;

    public WorkModelDialog(Context context,OnWorkModelCallback onCallback) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        this.onCallback=onCallback;
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_work_model, null);
        setContentView(view);
        llLowPowerMode = view.findViewById(R.id.ll_low_power_mode);
        ivLowPowerMode = view.findViewById(R.id.iv_low_power_mode);
        llOrdinaryModel = view.findViewById(R.id.ll_ordinary_model);
        ivOrdinaryModel = view.findViewById(R.id.iv_ordinary_model);
        ImageView ivExit = (ImageView) view.findViewById(R.id.dialog_exit);
        tvLowPowerMode = view.findViewById(R.id.tv_low_power_mode);
        tvOrdinaryModel = view.findViewById(R.id.tv_ordinary_model);
        ivExit.setOnClickListener(this);
        llLowPowerMode.setOnClickListener(this);
        llOrdinaryModel.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.9);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_exit:
                dismiss();

                break;
            case R.id.ll_low_power_mode:
                setLowPowerMode();
                dismiss();
                onCallback.onWorkMode(1);
                break;
            case R.id.ll_ordinary_model:
                setOrdinaryModel();
                dismiss();
                onCallback.onWorkMode(0);
                break;
        }
    }

    /**
     * A recordPlan of 0 highlights ordinary, and any other value highlights low power. show comes
     * first because the views the highlight methods touch exist only after onCreate.
     */
    public void show(int recordPlan){
        show();
        if (recordPlan==0){
            setOrdinaryModel();
        }else {
            setLowPowerMode();

        }
    }
    /**
     * The two highlight methods are mirror images. Each gives the selected option the pressed
     * frame, its selected icon and dark text, and gives the other option the plain frame, its
     * unselected icon and gray text.
     */
    public void setLowPowerMode(){
        llLowPowerMode.setBackgroundResource(R.mipmap.frame_pre);
        llOrdinaryModel.setBackgroundResource(R.mipmap.frame);
        ivLowPowerMode.setImageResource(R.mipmap.set_icon_battery_open_pre);
        ivOrdinaryModel.setImageResource(R.mipmap.set_icon_battery_close);
        tvLowPowerMode.setTextColor(context.getResources().getColor(R.color.style_dark_text_color));
        tvOrdinaryModel.setTextColor(context.getResources().getColor(R.color.style_gray_1_text_color));
    }

    public void setOrdinaryModel(){
        llLowPowerMode.setBackgroundResource(R.mipmap.frame);
        llOrdinaryModel.setBackgroundResource(R.mipmap.frame_pre);
        ivLowPowerMode.setImageResource(R.mipmap.set_icon_battery_open);
        ivOrdinaryModel.setImageResource(R.mipmap.set_icon_battery_close_pre);
        tvLowPowerMode.setTextColor(context.getResources().getColor(R.color.style_gray_1_text_color));
        tvOrdinaryModel.setTextColor(context.getResources().getColor(R.color.style_dark_text_color));
    }


    public interface OnWorkModelCallback{
        void onWorkMode(int workMode);
    }
}
