/*
 * Callbacks for renaming a device; success passes back a name string.
 */
package com.cyravio.camera.presenter.viewinface;

public interface UpdateDevNameView {
    void onReqSetNameSuccess(String name);

    void onReqSetNameError(String error);
}
