/*
 * Success and failure callbacks for a validation request, with a BaseBean or a message.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.BaseBean;

public interface ValidateView {
    void onValidateSuc(BaseBean bean);

    void onValidateFailed(String msg);
}
