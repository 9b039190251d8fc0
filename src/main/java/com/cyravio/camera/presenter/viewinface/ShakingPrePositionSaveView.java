/*
 * Success and failure callbacks delivering a PrePositionSaveBean or a failure message.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.PrePositionSaveBean;

public interface ShakingPrePositionSaveView {
    void onSavePositionSuc(PrePositionSaveBean bean);

    void onSavePositionFailed(String msg);
}
