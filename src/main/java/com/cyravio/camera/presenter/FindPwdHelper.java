/*
 * Only holds the forgot-password view so that onDestory can release it; it sends no request of its
 * own.
 */
package com.cyravio.camera.presenter;

import com.cyravio.camera.presenter.viewinface.FindPwdView;

/**
 * Holds the forgot-password screen's view; its code request goes through ForgotNewHelper.
 */
public class FindPwdHelper extends BaseHelper {

    private FindPwdView mView;

    public FindPwdHelper(FindPwdView view) {
        this.mView = view;
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
