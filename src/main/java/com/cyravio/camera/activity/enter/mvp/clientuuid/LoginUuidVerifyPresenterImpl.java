/*
 * Connects a LoginUuidVerifyView to LoginUuidVerifyModelImpl by passing itself to the model as the
 * listener and forwarding each result to the view. unAttachView cancels the pending request and
 * sets both references to null. Any callback that arrives later finds no view and is ignored.
 */
package com.cyravio.camera.activity.enter.mvp.clientuuid;

import com.cyravio.camera.bean.BaseBean;

import okhttp3.RequestBody;

public class LoginUuidVerifyPresenterImpl implements LoginUuidVerifyPresenter, LoginUuidVerifyPresenter.Listener {
    private LoginUuidVerifyModel mModel = new LoginUuidVerifyModelImpl();
    private LoginUuidVerifyView mView;
    public LoginUuidVerifyPresenterImpl(LoginUuidVerifyView mView) {
        this.mView=mView;
    }
    @Override
    public void getVerifyAction(RequestBody requestBody) {
        mModel.getVerifyAction(requestBody,this);
    }

    @Override
    public void unAttachView() {
        if (mModel != null) {
            mModel.cancelRequest();
        }
        // The model is not recreated, so no request may be issued after detaching.
        mModel = null;
        mView = null;
    }

    @Override
    public void onClientVerifySuccess(BaseBean baseBean) {
        if (mView != null) {
            mView.onClientVerifySuccess(baseBean);
        }
    }

    @Override
    public void onClientVerifyFail(String err) {
        if (mView != null) {
            mView.onClientVerifyFail(err);
        }

    }
}
