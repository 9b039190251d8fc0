/*
 * Presenter contract with a single call for unbinding its view.
 */
package com.cyravio.camera.base;

public interface IBasePresenter {
    //解绑定View
    void unAttachView();
}
