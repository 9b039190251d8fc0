/*
 * Builds a GET whose params become query parameters, appended in insertion order after any query
 * already in the url.
 */
package com.prilalix.okhttp.builder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    protected Request buildRequest() {
        // HttpUrl.get throws on an invalid url; RequestCall.execute catches that and reports it
        // through onError.
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            b.addQueryParameter(e.getKey(), e.getValue());
        }
        return baseRequest().url(b.build()).get().build();
    }
}
