/*
 * Success and error callbacks delivering a SeverNoticeSubBean or an error text.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.SeverNoticeSubBean;

public interface SeverNoticeSubView {
    void onSuccSeverNoticeSub(SeverNoticeSubBean bean);

    void onErrorSeverNoticeSub(String err);
}
