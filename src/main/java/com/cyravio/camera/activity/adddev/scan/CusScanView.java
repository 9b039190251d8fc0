/*
 * Adapts the library's scanning view to this screen. It picks the high-frequency scan mode and a
 * 16:9 aspect ratio, supplies the floor layout, and returns the light, location, parse-rect and
 * scan-bar views from that layout by id. Camera scan results go to the registered CallBack, while
 * results of parsing a file through toParse are only shown as a toast. The photo button inside the
 * layout also reports to the CallBack, so setmCallBack must be called before results arrive or
 * they are dropped.
 */
package com.cyravio.camera.activity.adddev.scan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ailiwean.core.view.FreeZxingView;
import com.ailiwean.core.view.ScanBarCallBack;
import com.ailiwean.core.view.ScanLightViewCallBack;
import com.ailiwean.core.view.ScanLocViewCallBack;
import com.ailiwean.core.zxing.ScanTypeConfig;
import com.google.android.cameraview.AspectRatio;
import com.cyravio.camera.R;
import com.cyravio.camera.utils.ToastUtils;

public class CusScanView extends FreeZxingView {

    /**
     * Set through setmCallBack and null until then; both paths that reach it check for null first.
     */
    CallBack mCallBack;

    public CusScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void resultBack(String str) {
        if (mCallBack != null) {
            mCallBack.resultBack(str);
        }
    }

    @Override
    public ScanTypeConfig getScanType() {
        return ScanTypeConfig.HIGH_FREQUENCY;
    }

    public void toParse(String str){
        parseFile(str);
    }

    public AspectRatio provideAspectRatio() {
        return AspectRatio.of(16, 9);
    }

    @Override
    public void resultBackFile(String msg) {
        // An empty message shows the scan_empty string instead of an empty toast.
        if (msg.isEmpty()){
            ToastUtils.MyToast(getContext().getString(R.string.scan_empty));
        }else {
            ToastUtils.MyToast(msg);
        }
    }

    @Override
    public int provideFloorView() {
        return R.layout.nbzxing_style1_floorview;
    }

    @Override
    public ScanLightViewCallBack provideLightView() {
        return findViewById(R.id.lightView);
    }

    @Override
    public ScanLocViewCallBack provideLocView() {
        return findViewById(R.id.locView);
    }

    @Override
    public View provideParseRectView() {
        return findViewById(R.id.scanRectView);
    }

    @Override
    public ScanBarCallBack provideScanBarView() {
        // The photo button may be absent from the floor layout; a click listener calling
        // resultAlarm is attached only when it is found.
        if (findViewById(R.id.qrcode_photo)!=null){
            findViewById(R.id.qrcode_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCallBack!=null){
                        mCallBack.resultAlarm();
                    }
                }
            });
        }

        return findViewById(R.id.scanBarView);
    }

    public void setmCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public interface CallBack {
        void resultBack(String str);

        void resultAlarm();
    }
}
