/*
 * Receives the BaseBean reply on success or a message string on failure.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.BaseBean;

public interface AutoCupPicView {
    void onSuccModify(BaseBean baseBean);

    void onErrorModiffy(String msg);
}
