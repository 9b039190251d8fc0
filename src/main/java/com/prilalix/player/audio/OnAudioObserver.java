/*
 * Called on a background thread; offset and length index into audioData as written.
 */
package com.prilalix.player.audio;

/**
 * Receives, on AudioRunable's thread, the audio chunks written to it, in order.
 */
public interface OnAudioObserver {
    void onRunableAudioData(long taskContext, int audioType, long timeStamp, byte[] audioData, int offset, int length);
}
