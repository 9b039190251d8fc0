/*
 * Success and failure callbacks for activating a user, with a BaseBean or a message.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.BaseBean;

public interface UserActiveView {
    void onActiveUserSuc(BaseBean bean);

    void onActiveUserFailde(String errMsg);
}
