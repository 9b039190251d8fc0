/*
 * A global click throttle: one timestamp, starting at 0 so the first call passes, is shared by
 * every caller, so an accepted click anywhere blocks clicks everywhere for interval ms.
 */
package com.cyravio.camera.utils;

public class ClickEventFrequency {
    private static long lastClickTime;

    /**
     * True (and remembered) when at least interval ms passed since the last accepted click.
     */
    public static synchronized boolean enableClick(int interval) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= interval) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
