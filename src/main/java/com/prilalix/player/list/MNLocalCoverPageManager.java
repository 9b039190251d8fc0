/*
 * A single shared instance posts one redraw per change to the main looper, so it can be called
 * from any thread.
 */
package com.prilalix.player.list;

import android.os.Handler;
import android.os.Looper;

import com.cyravio.camera.HomeActivity;

/**
 * Told when a list player saved a new local cover picture of its device; the device list is
 * redrawn (on the main thread) so it shows it.
 */
public class MNLocalCoverPageManager {
    private static final MNLocalCoverPageManager INSTANCE = new MNLocalCoverPageManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static MNLocalCoverPageManager getInstance() {
        return INSTANCE;
    }

    public void onLocalCoverPageChanged() {
        mainHandler.post(() -> {
            // The home screen is looked up when the post runs; with none open the change is
            // dropped.
            if (HomeActivity.getInstance() != null) {
                HomeActivity.getInstance().refreshDevImage();
            }
        });
    }
}
