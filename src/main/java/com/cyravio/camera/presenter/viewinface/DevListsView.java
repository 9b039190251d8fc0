/*
 * Receives a DevListSortBean on success or an error string on failure.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.DevListSortBean;

public interface DevListsView {
    void onSuccDevListSortData(DevListSortBean bean);

    void onErrorDevListsData(String error);
}
