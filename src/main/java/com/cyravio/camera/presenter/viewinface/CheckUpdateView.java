/*
 * Receives an UpdateAppBean on success or a message string on failure.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.UpdateAppBean;

public interface CheckUpdateView {
    void callbackOnSucc(UpdateAppBean bean);

    void callbackError(String msg);
}
