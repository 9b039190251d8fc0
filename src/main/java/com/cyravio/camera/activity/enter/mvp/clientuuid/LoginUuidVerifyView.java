/*
 * Receives the outcome of client verification from the presenter, either success or error.
 */
package com.cyravio.camera.activity.enter.mvp.clientuuid;

import com.cyravio.camera.bean.BaseBean;

public interface LoginUuidVerifyView {
    void onClientVerifySuccess(BaseBean baseBean);
    void onClientVerifyFail(String err);
}
