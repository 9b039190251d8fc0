/*
 * Two independent success and failure pairs: one delivers a FourgBean, the other a
 * FourGWeekUsedbean. Failures carry error strings.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.FourGWeekUsedbean;
import com.cyravio.camera.bean.FourgBean;

public interface FourGView {
    void onSuccFourG(FourgBean bean);

    void onErrorFourG(String error);

    void onGetWeekUsedSuc(FourGWeekUsedbean bean);

    void onGetWeekUsedFailed(String error);
}
