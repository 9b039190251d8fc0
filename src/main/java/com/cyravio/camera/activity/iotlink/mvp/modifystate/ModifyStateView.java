/*
 * Callbacks for ModifyStatePresenterImpl: a parsed reply with any code, or a request error.
 */
package com.cyravio.camera.activity.iotlink.mvp.modifystate;

import com.cyravio.camera.bean.BaseBean;

/**
 * Receives the scene switch result on the main thread; errorMsg may be null.
 */
public interface ModifyStateView {
    void onModifyStateSuccess(BaseBean bean);

    void onModifyStateFail(String errorMsg);
}
