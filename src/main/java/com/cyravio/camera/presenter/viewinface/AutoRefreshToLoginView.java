/*
 * Receives an AutoRefreshBean on success, or a message string when the request fails.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.AutoRefreshBean;

public interface AutoRefreshToLoginView {
    void onSuccAutoRefreshToLoginData(AutoRefreshBean bean);

    void onErrorAutoRefreshToLoginData(String msg);
}
