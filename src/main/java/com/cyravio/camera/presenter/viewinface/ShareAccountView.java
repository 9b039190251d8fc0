/*
 * Callbacks for sharing with an account; failure hands back the whole BaseBean.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.BaseBean;

public interface ShareAccountView {
    void onShareAccountSuc();

    void onShareAccountFailed(BaseBean bean);
}
