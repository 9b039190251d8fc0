// Stand-in for the czxing scanner: results of a ScanView.
package me.devilsen.czxing.view;

import me.devilsen.czxing.code.BarcodeFormat;

public interface ScanListener {

    void onScanSuccess(String result, BarcodeFormat format);

    void onOpenCameraError();
}
