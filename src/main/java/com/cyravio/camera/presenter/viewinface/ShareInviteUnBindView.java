/*
 * Callbacks for an invite unbind request; only the failure carries a message.
 */
package com.cyravio.camera.presenter.viewinface;

public interface ShareInviteUnBindView {
    void onGetShareInviteUnBindSuc();

    void onGetShareInviteUnBindFailed(String msg);
}
