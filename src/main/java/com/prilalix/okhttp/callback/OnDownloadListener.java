/*
 * Download callbacks, invoked by OkHttpUtils.download on the network thread, so UI work must be
 * posted to the main thread.
 */
package com.prilalix.okhttp.callback;

import java.io.File;

public interface OnDownloadListener {

    void onDownloadSuccess(File file);

    /**
     * @param progress percent, 0 to 100
     */
    void onDownloading(int progress);

    /**
     * @param url the url that failed
     */
    void onDownloadFailed(String url);
}
