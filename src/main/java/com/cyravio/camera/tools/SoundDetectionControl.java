/*
 * Takes a serial number and an on/off flag, but the method body does nothing.
 */
package com.cyravio.camera.tools;

public class SoundDetectionControl {
    public static void setSoundDetextion(String sn, boolean open){
    }
}
