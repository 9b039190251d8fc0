/*
 * Contract used by RequestCall: parse on the network thread, then exactly one of onResponse or
 * onError on the main thread.
 */
package com.prilalix.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /**
     * Runs on the network thread; the result goes to onResponse on the main thread.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
