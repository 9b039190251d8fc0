/*
 * The same progress dialog, with its stop label made visible and wired to the listener.
 */
package com.cyravio.camera.views;

import android.content.Context;
import android.view.View;

import com.cyravio.camera.R;

/**
 * Download progress of a memory-card recording, with a button that stops the download.
 */
public class DownTFVideoDialog extends DownCloudDialog {

    public DownTFVideoDialog(Context context, OnStopDownloadListener listener) {
        super(context);
        View stop = findViewById(R.id.tv_down_stop);
        stop.setVisibility(View.VISIBLE);
        // The click only calls the listener, which must not be null; closing the dialog is left to
        // it.
        stop.setOnClickListener(v -> listener.onStopDownload());
    }

    public interface OnStopDownloadListener {
        void onStopDownload();
    }
}
