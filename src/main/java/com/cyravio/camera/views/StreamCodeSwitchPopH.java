/*
 * The same picker and callback as StreamCodeSwitchPopWindow, built with the dark flag set; its
 * listener interface adds nothing to the parent's.
 */
package com.cyravio.camera.views;

import android.content.Context;

/**
 * The video quality choice on dark ground, for the full-screen player.
 */
public class StreamCodeSwitchPopH extends StreamCodeSwitchPopWindow {

    public StreamCodeSwitchPopH(Context context) {
        super(context, true);
    }

    public interface OnStreamCodeChangedListener extends StreamCodeSwitchPopWindow.OnStreamCodeChangedListener {
    }
}
