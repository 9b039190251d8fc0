/*
 * Success and error callbacks for signing out, with a BaseBean or a message.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.BaseBean;

public interface SignoutView {
    void onSignSucc(BaseBean bean);

    void onSignError(String msg);
}
