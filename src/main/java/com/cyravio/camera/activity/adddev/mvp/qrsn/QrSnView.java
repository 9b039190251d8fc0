/*
 * Callbacks the serial lookup presenter uses to report a found product or a failure message.
 */
package com.cyravio.camera.activity.adddev.mvp.qrsn;

import com.cyravio.camera.activity.adddev.mvp.DataBean;

/**
 * Receives the product found for a scanned serial on the main thread; msg may be null.
 */
public interface QrSnView {
    void onQrSnSuccess(DataBean dataBean);

    void onQrFail(String msg);
}
