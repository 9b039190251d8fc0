/*
 * Static checks used by the URL manager: checkUrl turns a string into an HttpUrl or throws, and
 * checkNotNull throws NullPointerException with the given message.
 */
package com.cyravio.camera.network.retrofiturlmanager;

import okhttp3.HttpUrl;

public class Utils {

    private Utils() {
        throw new IllegalStateException("do not instantiation me");
    }

   static HttpUrl checkUrl(String url) {
        // HttpUrl.parse returns null for malformed or non-http(s) input instead of throwing, so
        // this null check is the only validation.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new InvalidUrlException(url);
        }
        return httpUrl;
    }

    /**
     * 校验并拿到一个非空对象
     * @param reference 一个待校验的，非空的对象
     * @param errorMessage 当对象为空时的报错信息
     * @param <T> 对象类型
     * @return reference不为空的话，返回reference
     */
    static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }
}
