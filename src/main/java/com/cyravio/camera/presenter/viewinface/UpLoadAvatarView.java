/*
 * Callbacks for an avatar upload, carrying no data on either outcome.
 */
package com.cyravio.camera.presenter.viewinface;

public interface UpLoadAvatarView {
    void UpLoadAvatarSuc();

    void UpLoadAvatarFailed();
}
