/*
 * Reads and sets the human shape detection switch as RxJava chains. parse runs the tunnel request
 * on the io scheduler, the result is observed on the main thread, and each subscription is handed
 * to addDispose. Both get and set report through the inherited callback, with null in place of the
 * bean on any error. onRelease calls clear and then drops the callback, so nothing is delivered
 * afterwards.
 */
package com.dev.config;

import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.HumenDetectBean;
import com.google.gson.Gson;
import com.cyravio.camera.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @des 人形检测推送开关 (rx). A failed request hands null to the callback.
 */
public class HumenShapeDetectManager extends BaseDisposable<HumenDetectBean, DevSetBaseBean> implements BaseReqManager {

    public void getHumenShapeDetect(String sn) {
        addDispose(Observable.fromCallable(() -> parse(sn, "{\"method\":\"getHumenDetectConfig\"}", HumenDetectBean.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (getCallback() != null) getCallback().onGetDataCallback(bean);
                }, e -> {
                    if (getCallback() != null) getCallback().onGetDataCallback(null);
                }));
    }

    public void setHumenShapeDetect(String sn, boolean enable) {
        String js = "{\"method\":\"setHumenDetectConfig\",\"params\":{\"HumenShapeDetect\":" + enable + "}}";
        addDispose(Observable.fromCallable(() -> parse(sn, js, DevSetBaseBean.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (getCallback() != null) getCallback().onSetDataCallback(bean);
                }, e -> {
                    if (getCallback() != null) getCallback().onSetDataCallback(null);
                }));
    }

    /**
     * Throws when there is no reply, so the error branch runs (rx carries no null).
     */
    private static <T> T parse(String sn, String js, Class<T> cls) {
        // MsgTunnel.request blocks for up to 10 seconds, which is why parse is only ever called
        // inside fromCallable on the io scheduler.
        String json = MsgTunnel.request(sn, js, 10);
        LogUtil.i("HumenShapeDetectManager", js + " -> " + json);
        // A timeout gives a null json and so a null bean; Gson also returns null for an empty
        // body, which leads to the same exception.
        T bean = json == null ? null : new Gson().fromJson(json.trim(), cls);
        if (bean == null) throw new IllegalStateException("no reply");
        return bean;
    }

    @Override
    public void onRelease() {
        clear();
        setGetCallback(null);
    }
}
