/*
 * Callbacks for deleting a preset position; failure carries any object, not only text.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.PrePositionDelBean;

public interface ShakingPrePositionDelView {
    void delPrePositionSuc(PrePositionDelBean bean);

    void delPrePositionFailed(Object msg);
}
