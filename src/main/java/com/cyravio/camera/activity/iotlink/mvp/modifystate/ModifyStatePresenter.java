/*
 * Contract for the scene on/off request; ModifyStatePresenterImpl reports the outcome to a
 * ModifyStateView.
 */
package com.cyravio.camera.activity.iotlink.mvp.modifystate;

import com.cyravio.camera.base.IBasePresenter;

import okhttp3.RequestBody;

/**
 * Switches a linkage scene on or off; body is {"id":..,"state":..}.
 */
public interface ModifyStatePresenter extends IBasePresenter {
    void setStateAction(RequestBody body);
}
