/*
 * Presenter contract for the login screen, plus the callback interface the model uses to report a
 * login's outcome.
 */
package com.cyravio.camera.activity.enter.mvp;

import com.cyravio.camera.base.IBasePresenter;
import com.cyravio.camera.bean.LoginBeanInfo;

public interface LoginPresenter extends IBasePresenter {

    void onLoginAction(String username, String password);


    /**
     * Implemented by the presenter so that the model can report back without knowing the view.
     */
    interface LoginListener {
        void onLoginSuccess(LoginBeanInfo loginInfo);

        void onLoginFail(String error);
    }

}
