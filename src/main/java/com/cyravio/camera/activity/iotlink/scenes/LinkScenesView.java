/*
 * Callback pair a scenes query uses to hand back either the scene list or a failure.
 */
package com.cyravio.camera.activity.iotlink.scenes;

/**
 * Receives the user's linkage scenes on the main thread; errorMsg may be null.
 */
public interface LinkScenesView {
    void linkScenesSuccess(LinkScenesListBean bean);

    void linkScenesFail(String errorMsg);
}
