/*
 * Keeps one lazily created instance whose interceptor, added to an OkHttp builder through with,
 * rewrites every outgoing request against the domain given to setGlobalDomain. The domain sits in
 * a volatile field that is read once per request, so a change applies to every request processed
 * after it. Until a domain is set, requests pass through unchanged.
 */
package com.cyravio.camera.network.retrofiturlmanager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Points every Retrofit call at the global domain: an interceptor swaps scheme, host and port of the
 * request url for those of the domain set last; the path and query stay.
 */
public class RetrofitUrlManager {
    /**
     * The field is null until setGlobalDomain is called; volatile makes a new value visible to the
     * OkHttp threads that run the interceptor.
     */
    private volatile HttpUrl mGlobalDomain;
    private final Interceptor mInterceptor = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            return chain.proceed(processRequest(chain.request()));
        }
    };

    private RetrofitUrlManager() {
    }

    /**
     * In the holder idiom, INSTANCE is built on the first getInstance call, and class loading
     * guarantees it is created exactly once across threads.
     */
    private static class Holder {
        private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();
    }

    public static RetrofitUrlManager getInstance() {
        return Holder.INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        Utils.checkNotNull(builder, "builder cannot be null");
        return builder.addInterceptor(mInterceptor);
    }

    public Request processRequest(Request request) {
        // The field is read once into a local, so scheme, host and port all come from the same
        // domain even if it changes during the call.
        HttpUrl domain = mGlobalDomain;
        if (domain == null) {
            return request;
        }
        // For example, scheme https, host A and path /v1/x with query y=1, combined with a domain
        // of http, host B and port 8080, gives http on B:8080 with the same path and query; any
        // path on the domain itself is ignored.
        HttpUrl url = request.url().newBuilder()
                .scheme(domain.scheme())
                .host(domain.host())
                .port(domain.port())
                .build();
        return request.newBuilder().url(url).build();
    }

    public void setGlobalDomain(String globalDomain) {
        Utils.checkNotNull(globalDomain, "globalDomain cannot be null");
        mGlobalDomain = Utils.checkUrl(globalDomain);
    }

    public HttpUrl getGlobalDomain() {
        return mGlobalDomain;
    }
}
