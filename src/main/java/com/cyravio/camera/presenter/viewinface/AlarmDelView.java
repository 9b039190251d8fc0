/*
 * Two callbacks: success carries no data, failure carries a message string.
 */
package com.cyravio.camera.presenter.viewinface;

public interface AlarmDelView {
    void onDelAlarmsSuc();

    void onDelAlarmsFailed(String msg);
}
