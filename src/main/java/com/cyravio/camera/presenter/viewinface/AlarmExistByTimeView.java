/*
 * Receives an AlarmExistBean on success or a message string on failure.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.AlarmExistBean;

public interface AlarmExistByTimeView {
    void onAlarmExistSuc(AlarmExistBean bean);

    void onAlarmExistFailed(String msg);
}
