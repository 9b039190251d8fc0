/*
 * Receives a DevCapacityBean on success or an error string on failure.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.DevCapacityBean;

public interface DevCapacityView {
    void OnGetDevCapacitySuc(DevCapacityBean bean);

    void OnGetDevCapacityFailed(String err);
}
