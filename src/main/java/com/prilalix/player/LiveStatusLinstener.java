/*
 * A single callback receives each status change, as an int ordinal.
 */
package com.prilalix.player;

/**
 * Live task status changes (MNJni.MNTaskStatusCode ordinals).
 */
public interface LiveStatusLinstener {
    void onLiveStatus(int status);
}
