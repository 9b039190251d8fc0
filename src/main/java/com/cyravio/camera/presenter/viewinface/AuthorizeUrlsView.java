/*
 * Delivers a PresignedVedioBean with an int id on success, or a message on error.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.PresignedVedioBean;

public interface AuthorizeUrlsView {
    void onGetVideoSuc(PresignedVedioBean bean, int id);

    void onGetVideoErr(String msg);
}
