/*
 * Callbacks for an invite bind request; only the failure carries a message.
 */
package com.cyravio.camera.presenter.viewinface;

public interface ShareInviteBindView {
    void onGetShareInviteBindSuc();

    void onGetShareInviteBindFailed(String msg);
}
