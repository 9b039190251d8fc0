/*
 * Callback pair: the parsed BaseBean on success, otherwise an error string.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.BaseBean;

public interface AddDevView {
    void onSucc(BaseBean baseBean);

    void onError(String error);
}
