/*
 * Declares the single lookup call a scan screen makes; view detach comes from IBasePresenter.
 */
package com.cyravio.camera.activity.adddev.mvp.qrsn;

import com.cyravio.camera.base.IBasePresenter;

/**
 * Looks up the product (and bind state) of a scanned serial number.
 */
public interface QrSnPresenter extends IBasePresenter {
    void getSnToProductAction(String sn);
}
