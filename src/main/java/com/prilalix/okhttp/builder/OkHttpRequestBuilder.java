/*
 * Fluent base for the request builders: the setters store url, tag, headers, params and id and
 * return this typed as the subclass. build then wraps the builder in a RequestCall, which calls
 * buildRequest only when executed.
 */
package com.prilalix.okhttp.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    /**
     * LinkedHashMap keeps insertion order; putting the same key twice keeps the last value.
     */
    protected Map<String, String> headers = new LinkedHashMap<>();
    protected Map<String, String> params = new LinkedHashMap<>();
    /**
     * Passed to every callback method so one callback can tell its requests apart; 0 when unset.
     */
    protected int id;

    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        headers.put(key, val);
        return (T) this;
    }

    public T addParams(String key, String val) {
        params.put(key, val);
        return (T) this;
    }

    /**
     * Request with url, tag and headers set; the subclass adds method, body and query.
     */
    protected Request.Builder baseRequest() {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            // Null keys or values are skipped because OkHttp's addHeader rejects null.
            if (e.getKey() != null && e.getValue() != null) {
                builder.addHeader(e.getKey(), e.getValue());
            }
        }
        return builder;
    }

    protected abstract Request buildRequest();

    public RequestCall build() {
        return new RequestCall(this, id);
    }
}
