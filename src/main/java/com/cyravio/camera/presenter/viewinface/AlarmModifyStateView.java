/*
 * The success callback takes nothing; the failure callback takes only a message.
 */
package com.cyravio.camera.presenter.viewinface;

public interface AlarmModifyStateView {
    void onModifyStateSuc();

    void onModifyStateFailed(String msg);
}
