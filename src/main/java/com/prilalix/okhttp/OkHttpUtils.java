/*
 * Keeps one shared OkHttpClient in a lazily created singleton, together with a main-thread
 * Handler. The static get, post and postString return new builders, and the RequestCall each
 * builds later takes the client and Handler through getInstance. cancelTag stops calls by tag
 * through the client's dispatcher, and download streams a body straight to a file with its own
 * listener.
 */
package com.prilalix.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.prilalix.okhttp.builder.GetBuilder;
import com.prilalix.okhttp.builder.PostFormBuilder;
import com.prilalix.okhttp.builder.PostStringBuilder;
import com.prilalix.okhttp.callback.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Entry point of the request builders. Results of the builders' calls are posted on the main thread.
 */
public class OkHttpUtils {
    /**
     * volatile lets the double-checked lock in initClient publish a fully built instance.
     */
    private static volatile OkHttpUtils mInstance;
    private final OkHttpClient mOkHttpClient;
    /**
     * Tied to the main looper, so posted work runs on the UI thread.
     */
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient == null ? new OkHttpClient() : okHttpClient;
    }

    /**
     * Only the first call (or the first getInstance) sets the client.
     */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        // The outer check skips the lock once the instance is set; the inner one stops two threads
        // that both saw null from building two instances. A client passed later is ignored.
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(okHttpClient);
                }
            }
        }
        return mInstance;
    }

    public static OkHttpUtils getInstance() {
        // Called before initClient, this fixes a default client for good.
        return initClient(null);
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /**
     * Cancels the queued and running calls whose request carries this tag.
     */
    public void cancelTag(Object tag) {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            // A null tag matches nothing; queued calls are scanned too, so requests that have not
            // started are also stopped.
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Saves url to file. The listener is called on the network thread; a failure reports the url.
     */
    public void download(final String url, final File file, final OnDownloadListener listener) {
        Request request;
        try {
            // A malformed url throws here; the failure is reported at once, on the calling thread.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            listener.onDownloadFailed(url);
            return;
        }
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(url);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // Any non-2xx status or missing body closes the response and fails without
                // touching the file.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    listener.onDownloadFailed(url);
                    return;
                }
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                // contentLength is -1 when the size is unknown, which suppresses progress.
                // Example: 4096 of 8192 bytes gives 4096*100/8192 = 50.
                long total = body.contentLength();
                long sum = 0;
                byte[] buf = new byte[8192];
                int len;
                try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    fos.flush();
                } catch (IOException e) {
                    // Deletes the partial file so a failed download leaves none behind.
                    file.delete();
                    listener.onDownloadFailed(url);
                    return;
                } finally {
                    // Runs on every path, including the early return, so the connection is
                    // released.
                    response.close();
                }
                // Reached only after try-with-resources has closed both streams, so the file is
                // complete here.
                listener.onDownloadSuccess(file);
            }
        });
    }
}
