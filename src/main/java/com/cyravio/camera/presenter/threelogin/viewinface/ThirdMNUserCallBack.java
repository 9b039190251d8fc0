/*
 * ThreeMNuserIsRegistHelper calls onSucc with any parsed reply and onError with the exception
 * message.
 */
package com.cyravio.camera.presenter.threelogin.viewinface;

import com.cyravio.camera.presenter.threelogin.bean.ThirdUserIsRistedBean;

public interface ThirdMNUserCallBack {
    void onSucc(ThirdUserIsRistedBean thirdUserIsRistedBean);
    void onError(String errorInfo);
}
