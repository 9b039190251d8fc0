/*
 * Receives a DomainBean on success or an error string on failure.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.DomainBean;

public interface DomainView {
    void onDomainSucc(DomainBean bean);

    void onDomainError(String error);
}
