/*
 * One callback with no arguments and no result returned to the player.
 */
package com.prilalix.player;

/**
 * Asked by the player when a sleeping (low-power) device has to be checked and woken.
 */
public interface MNWakeUpControlLinstener {
    void onEtsIsOnline();
}
