/*
 * Success and failure callbacks delivering a PrePositionGetBean or a failure message.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.PrePositionGetBean;

public interface ShakingPrePositionListView {
    void getPrePositionSuc(PrePositionGetBean bean);

    void getPrePositionFailed(String msg);
}
