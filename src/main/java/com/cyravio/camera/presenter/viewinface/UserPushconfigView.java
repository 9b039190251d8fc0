/*
 * Success and failure callbacks for both reading, as a UserPushconfigBean, and writing a user's
 * push configuration.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.UserPushconfigBean;

public interface UserPushconfigView {
    void onGetPushConfigSuc(UserPushconfigBean bean);

    void onGetPushConfigFailed(String error);

    void onSetPushConfigSuc();

    void onSetPushConfigFailed(String error);
}
