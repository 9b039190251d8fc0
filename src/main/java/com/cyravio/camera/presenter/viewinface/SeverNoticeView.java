/*
 * Success and error callbacks delivering a SeverNoticeBean or an error text.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.SeverNoticeBean;

public interface SeverNoticeView {
    void onSuccSeverNoticeData(SeverNoticeBean bean);

    void onErrorSeveNoticeData(String err);
}
