/*
 * Delivers a bind request's BaseBean result or an error text.
 */
package com.cyravio.camera.presenter.threelogin.viewinface;

import com.cyravio.camera.bean.BaseBean;

public interface ThirdMNBindUserCallBack {
    void onSucc(BaseBean baseBean);
    void onError(String error);
}
