/*
 * Callbacks delivering an InviteCodeBean on success or a message on failure.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.InviteCodeBean;

public interface ShareInviteCodeView {
    void onGetShareInviteCodeSuc(InviteCodeBean bean);

    void onGetShareInviteCodeFailed(String msg);
}
