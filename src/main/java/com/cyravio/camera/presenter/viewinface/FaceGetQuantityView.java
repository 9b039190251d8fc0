/*
 * Success carries a bare int quantity; failure carries an error string.
 */
package com.cyravio.camera.presenter.viewinface;

public interface FaceGetQuantityView {
    void onGetFaceQuantitySuc(int quantity);

    void onGetFaceQuantityFailed(String error);
}
