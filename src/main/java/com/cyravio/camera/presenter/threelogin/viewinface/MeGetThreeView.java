/*
 * Receives the result of fetching third-party users: a parsed bean or an error message.
 */
package com.cyravio.camera.presenter.threelogin.viewinface;

import com.cyravio.camera.presenter.threelogin.bean.ThirdUserTypeBean;

public interface MeGetThreeView {

    void onSuccGetThree(ThirdUserTypeBean bean);

    void onErrorGerThree(String err);
}
