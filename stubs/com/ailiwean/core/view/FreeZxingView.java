// Stand-in for the ailiwean scan library: a scan view whose overlay ("floor view") layout and
// parts a subclass provides. There is no camera preview in this stand-in, so resultBack is never
// called from a live scan; parseFile decodes a picture file through zxing core (via the czxing
// stand-in's BarcodeReader) on a worker thread and gives the text, or "" if none, to resultBackFile
// on the main thread. The floor view is inflated and its parts bound when the view is made.
// Test hook cameraFrame: a frame the camera sees, decoded the same way; a code found goes to resultBack.
package com.ailiwean.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ailiwean.core.zxing.ScanTypeConfig;

import me.devilsen.czxing.code.BarcodeReader;
import me.devilsen.czxing.code.CodeResult;
import me.devilsen.czxing.util.BitmapUtil;

public abstract class FreeZxingView extends FrameLayout {

    private ScanLightViewCallBack mLight;
    private boolean lightOn;

    public FreeZxingView(Context context) {
        this(context, null);
    }

    public FreeZxingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreeZxingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (provideFloorView() != 0) {
            LayoutInflater.from(context).inflate(provideFloorView(), this, true);
        }
        mLight = provideLightView();
        if (mLight != null) {
            mLight.regLightOperator(() -> lightOperator(true), () -> lightOperator(false));
        }
        provideLocView();
        provideParseRectView();
        provideScanBarView();
    }

    public abstract void resultBack(String content);

    public void resultBackFile(String content) {
    }

    public ScanTypeConfig getScanType() {
        return ScanTypeConfig.HIGH_FREQUENCY;
    }

    public int provideFloorView() {
        return 0;
    }

    public ScanLightViewCallBack provideLightView() {
        return null;
    }

    public ScanLocViewCallBack provideLocView() {
        return null;
    }

    public View provideParseRectView() {
        return null;
    }

    public ScanBarCallBack provideScanBarView() {
        return null;
    }

    /** Ties the view to the activity's life: the (absent) camera starts, the light button resets. */
    public void synchLifeStart(AppCompatActivity activity) {
        if (mLight != null) {
            mLight.cameraStartLaterInit();
        }
    }

    /** Switches the camera's light; with no camera here, only its state is kept (test hook lightOn). */
    public void lightOperator(boolean isOpen) {
        lightOn = isOpen;
    }

    public boolean lightOn() {
        return lightOn;
    }

    public void parseFile(final String filePath) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            CodeResult result = BarcodeReader.getInstance().read(BitmapUtil.getDecodeAbleBitmap(filePath));
            final String text = result == null || result.getText() == null ? "" : result.getText();
            main.post(() -> resultBackFile(text));
        }, "FreeZxingView-parse").start();
    }

    public void cameraFrame(final Bitmap frame) {
        new Thread(() -> {
            CodeResult result = BarcodeReader.getInstance().read(frame);
            if (result != null && result.getText() != null) {
                resultBack(result.getText());
            }
        }, "FreeZxingView-camera").start();
    }
}
