/*
 * Three argument-free callbacks with no results, one for each step of the pause.
 */
package com.prilalix.player;

/**
 * The idle pause of the host screen (4G devices): arm it, hold it while the user acts, resume it.
 */
public interface MNgMoudleLinstener {
    void onSetPouseTask();

    void onRemovePouseTask();

    void onGoPouseTask();
}
