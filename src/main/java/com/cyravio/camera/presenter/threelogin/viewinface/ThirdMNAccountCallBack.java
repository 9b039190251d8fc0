/*
 * Receives ThreeMNGetMNUerHelper's outcomes: no account yet, an account in the same domain as the
 * stored one, or an account in a different domain.
 */
package com.cyravio.camera.presenter.threelogin.viewinface;

import com.cyravio.camera.presenter.threelogin.bean.ThirdUserInfoBran;

public interface ThirdMNAccountCallBack {

    void onNewAccount();
    void onEqualDominAccount(ThirdUserInfoBran thirdUserInfoBran);
    void onDiffDominAccount(ThirdUserInfoBran thirdUserInfoBran);

}
