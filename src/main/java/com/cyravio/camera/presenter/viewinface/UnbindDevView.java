/*
 * Callbacks for removing a device; both outcomes report the serial sn involved.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.BaseBean;

public interface UnbindDevView {
    void onDelDevSucc(BaseBean bean, String sn);

    void onDelDevError(String sn);
}
