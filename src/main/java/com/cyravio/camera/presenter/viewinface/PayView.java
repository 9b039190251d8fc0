/*
 * Receives a PayTimeBean on success or a message string on error.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.PayTimeBean;

public interface PayView {
    void onPayTimeSucc(PayTimeBean bean);

    void onError(String msg);
}
