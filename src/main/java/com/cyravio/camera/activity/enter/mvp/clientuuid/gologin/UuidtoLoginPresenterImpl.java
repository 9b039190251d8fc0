/*
 * Joins a UuidtoLoginView to UuidtoLoginModelImpl by registering itself as the model's listener
 * and passing each result on to the view. unAttachView cancels the pending request and sets the
 * model and the view to null. A callback that arrives after detaching is therefore dropped and
 * never reaches the view.
 */
package com.cyravio.camera.activity.enter.mvp.clientuuid.gologin;

import com.cyravio.camera.activity.enter.mvp.clientuuid.bean.ClientVerifyBean;

import okhttp3.RequestBody;

public class UuidtoLoginPresenterImpl implements UuidtoLoginPresenter,UuidtoLoginPresenter.Listener {
    private UuidtoLoginModel mModel = new UuidtoLoginModelImpl();
    private UuidtoLoginView mView;
    public UuidtoLoginPresenterImpl(UuidtoLoginView mView) {
        this.mView=mView;
    }
    @Override
    public void setUuidToLoginAction(RequestBody requestBody) {
        mModel.setUuidToLoginAction(requestBody,this);
    }

    @Override
    public void unAttachView() {

        if (mModel != null) {
            mModel.cancelRequest();
        }
        // The model is not rebuilt, so setUuidToLoginAction must not be called after detaching.
        mModel = null;
        mView = null;
    }

    @Override
    public void onUuidLoginSuccess(ClientVerifyBean clientVerifyBean) {
        if (mView != null) {
            mView.onUuidLoginSuccess(clientVerifyBean);
        }
    }

    @Override
    public void onUuidLoginFail(String err) {
        if (mView != null) {
            mView.onUuidLoginFail(err);
        }
    }
}
