/*
 * Holds a typed callback and collects RxJava subscriptions so that clear() can dispose of them all
 * together.
 */
package com.dev.config;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/***
 * rx 处理
 * @param <T>
 */
public class BaseDisposable<T, K> {

    private DevSetInterface.BaseCallback<T, K> getCallback;
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public void addDispose(Disposable mCompositeDisposable) {
        this.mCompositeDisposable.add(mCompositeDisposable);
    }

    /**
     * CompositeDisposable.clear disposes every added subscription but leaves the container usable,
     * so addDispose still works afterwards.
     */
    public void clear() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    public void setGetCallback(DevSetInterface.BaseCallback<T, K> getCallback) {
        this.getCallback = getCallback;
    }

    public DevSetInterface.BaseCallback<T, K> getCallback() {
        return getCallback;
    }
}
