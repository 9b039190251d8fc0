// Stand-in for the czxing scanner: the camera scan view. There is no camera preview in this
// stand-in: the camera and flash calls only keep their state and no live scan is ever reported;
// pictures are decoded through BarcodeReader instead. Holds the ScanBoxView overlay.
package me.devilsen.czxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScanView extends FrameLayout {

    private final ScanBoxView mScanBox;
    private ScanListener mScanListener;
    private int mScanMode;
    private boolean mCameraOpen;
    private boolean mScanning;
    private boolean mFlashOn;

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScanBox = new ScanBoxView(context);
        addView(mScanBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ScanBoxView getScanBox() {
        return mScanBox;
    }

    public void setScanMode(int mode) {
        mScanMode = mode;
    }

    public void setScanListener(ScanListener listener) {
        mScanListener = listener;
    }

    public void onFlashLightClick() {
        mFlashOn = !mFlashOn;
    }

    public void openFlashlight() {
        mFlashOn = true;
    }

    public void closeFlashlight() {
        mFlashOn = false;
    }

    public void openCamera() {
        mCameraOpen = true;
    }

    public void closeCamera() {
        mCameraOpen = false;
        mFlashOn = false;
    }

    public void startScan() {
        mScanning = mCameraOpen;
    }

    public void stopScan() {
        mScanning = false;
    }

    /**
     * Empty in this stub, as there is no camera here whose zoom could change; czxing's ScanView
     * resets the camera zoom.
     */
    public void resetZoom() {
    }

    public void onDestroy() {
        closeCamera();
        mScanListener = null;
    }
}
