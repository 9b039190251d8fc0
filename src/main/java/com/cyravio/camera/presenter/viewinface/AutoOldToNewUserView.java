/*
 * Two success callbacks, each given a BaseBean reply, share one error callback taking a message.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.BaseBean;

public interface AutoOldToNewUserView {
    void onSuccGetCode(BaseBean baseBean);

    void onSuccToNewUser(BaseBean baseBean);

    void onError(String msg);
}
