/*
 * Callbacks delivering a UserInfoBean on success or a message on error.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.UserInfoBean;

public interface UserInfoView {
    void onSucc(UserInfoBean bean);

    void onInfoError(String msg);
}
