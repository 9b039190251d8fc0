/*
 * The one callback through which VideoRunable's worker thread delivers each queued frame, with no
 * extra thread switch.
 */
package com.prilalix.player.video;

/**
 * Receives, on VideoRunable's thread, each decoded frame written to it.
 */
public interface OnVideoObserver {
    void onRunableVideoData(VideoBean videoBean);
}
