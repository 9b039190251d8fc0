/*
 * Wraps a builder and its id. execute builds the Request, enqueues it on the shared client and
 * sends every outcome, whether parsed result or error, to the callback through the main-thread
 * Handler. cancel works only after execute has created the Call.
 */
package com.prilalix.okhttp.builder;

import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One built request; execute sends it asynchronously and reports on the main thread.
 */
public class RequestCall {
    private final OkHttpRequestBuilder<?> builder;
    private final int id;
    private Call call;

    RequestCall(OkHttpRequestBuilder<?> builder, int id) {
        this.builder = builder;
        this.id = id;
    }

    public Call getCall() {
        return call;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        try {
            // buildRequest runs here, so url and header errors surface at execute time, not at
            // build.
            call = utils.getOkHttpClient().newCall(builder.buildRequest());
        } catch (final Exception e) {
            // a bad url or body fails like a network error
            if (callback != null) {
                // The Call is null here, so onError gets a null call for build failures.
                utils.getDelivery().post(() -> callback.onError(null, e, id));
            }
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(c, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    // A cancelled call that still gets a response is turned into an error, so it
                    // never reaches onResponse.
                    if (c.isCanceled()) {
                        fail(c, new IOException("Canceled!"));
                    } else if (!response.isSuccessful()) {
                        fail(c, new IOException("request failed , reponse's code is : " + response.code()));
                    } else if (callback != null) {
                        // Parsing happens on the network thread while the body is open; only the
                        // parsed object crosses to the main thread.
                        final T o = callback.parseNetworkResponse(response, id);
                        utils.getDelivery().post(() -> callback.onResponse(o, id));
                    }
                } catch (Exception e) {
                    // Parse exceptions, such as bad JSON, end up in onError.
                    fail(c, e);
                } finally {
                    // Closes the response on every path, after parsing has consumed the body.
                    response.close();
                }
            }

            private void fail(Call c, Exception e) {
                if (callback != null) {
                    utils.getDelivery().post(() -> callback.onError(c, e, id));
                }
            }
        });
    }
}
