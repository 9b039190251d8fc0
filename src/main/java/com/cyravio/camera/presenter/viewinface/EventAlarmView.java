/*
 * Receives an AlarmListAllBean on success or a message string on failure.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.AlarmListAllBean;

public interface EventAlarmView {
    void onGetAlarmsSuc(AlarmListAllBean bean);

    void onGetAlarmsFailed(String msg);
}
