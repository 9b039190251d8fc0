/*
 * Receives a UserInfoBean on success or a message string on failure.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.UserInfoBean;

public interface EditInfoView {
    void onSucc(UserInfoBean bean);

    void onError(String msg);
}
