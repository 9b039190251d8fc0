package com.cyravio.camera.network.retrofiturlmanager;

import okhttp3.HttpUrl;

/**
 * A base url switch is reported in two steps. The before callback gets only the target name, and
 * the after callback gets the resolved new url.
 */
public interface onUrlChangeListener {

    /**
     * 在 url 切换之前回调
     *
     * @param oldUrl 旧 {@code Url}
     * @param baseUrlName 要切换到的 base url 名称
     */
    void onUrlChangeBefore(HttpUrl oldUrl, String baseUrlName);

    /**
     * 在 url 切换之后回调
     *
     * @param oldUrl 旧 {@code Url}
     * @param newUrl 新 {@code Url}
     */
    void onUrlChanged(HttpUrl oldUrl, HttpUrl newUrl);

}
