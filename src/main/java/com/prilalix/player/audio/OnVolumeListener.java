/*
 * Called on the recorder's worker thread, not the main thread.
 */
package com.prilalix.player.audio;

/**
 * Level of the talk microphone in dB (10·log10 of the mean square sample), once per recorded chunk.
 */
public interface OnVolumeListener {
    void onVolumeBack(int volume);
}
