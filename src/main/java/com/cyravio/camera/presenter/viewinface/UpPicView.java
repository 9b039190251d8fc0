/*
 * Upload callbacks that hand back the caller's int type with the result.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.UpPicBean;

public interface UpPicView {
    void onUpDataSuc(UpPicBean bean, int type);

    void onUpDataFailed(String msg, int type);
}
