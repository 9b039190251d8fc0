/*
 * Receives a DomainAreaBean on success or an error string on failure.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.DomainAreaBean;

public interface DomainAreaView {
    void onSuccDomainAreaData(DomainAreaBean bean);

    void onErrorDomainArea(String error);
}
