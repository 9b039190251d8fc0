/*
 * Receives a BaseBean on success or a message string on failure.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.BaseBean;

public interface ModifyRingAlarmTypeView {
    void OnModifyRingAlarmTypeSuc(BaseBean bean);

    void OnModifyRingAlarmTypeFailed(String msg);
}
