/*
 * Connects a LoginView to a LoginModelImpl. Requests go to the model with this presenter as the
 * listener, and results are forwarded to the view only while it is attached.
 */
package com.cyravio.camera.activity.enter.mvp;

import com.cyravio.camera.bean.LoginBeanInfo;

public class LoginPresenterImpl implements LoginPresenter, LoginPresenter.LoginListener {

    private LoginModel mLoginModel;
    private LoginView mLoginView;

    public LoginPresenterImpl(LoginView loginView) {
        mLoginModel = new LoginModelImpl();
        mLoginView = loginView;
    }

    @Override
    public void onLoginAction(String username, String password) {
        mLoginModel.Login(username, password, this);
    }

    @Override
    public void unAttachView() {
        // The view is cleared before cancelling, so a result that arrives during or after
        // cancellation is dropped instead of reaching a destroyed screen.
        mLoginView = null;
        mLoginModel.cancelRequest();
    }

    @Override
    public void onLoginSuccess(LoginBeanInfo loginBeanInfo) {
        // Results that arrive after unAttachView are ignored.
        if (mLoginView != null) {
            mLoginView.onLoginSuccess(loginBeanInfo);
        }
    }

    @Override
    public void onLoginFail(String error) {
        if (mLoginView != null) {
            mLoginView.onLoginFail(error);
        }
    }
}
