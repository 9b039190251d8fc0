/*
 * Static flags that screens read to show or hide features; the fields are public and mutable, so a
 * change anywhere is seen app-wide.
 */
package com.cyravio.camera;

/**
 * Product switches of this build.
 */
public class AppConfig {
    /**
     * Manual entry of a serial on the scan screen.
     */
    public static boolean SupportAccess = true;
    /**
     * Product lines with timed video (the "time video" entry of the personal page).
     */
    public static boolean P2 = true;
    public static boolean W1 = false;
}
