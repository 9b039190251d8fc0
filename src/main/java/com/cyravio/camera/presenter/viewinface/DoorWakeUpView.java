/*
 * The success callback takes no data; the failure callback takes only a message string.
 */
package com.cyravio.camera.presenter.viewinface;

public interface DoorWakeUpView {
    void onDooorWakeSuc();

    void onDoorWakeFailed(String msg);
}
