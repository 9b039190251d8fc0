/*
 * Callback for the product list request, called on the main thread.
 */
package com.cyravio.camera.activity.adddev.mvp;

/**
 * Receives the product list on the main thread; tip may be null.
 */
public interface AddProductView {
    void onAddProductSuccess(AddDeviceBean addDeviceBean);

    /**
     * tip is the failure's message.
     */
    void onAddProductFail(String tip);
}
