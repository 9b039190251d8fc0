/*
 * Only stores the context given at construction; it does no conversion itself.
 */
package com.cyravio.camera.utils;

import android.content.Context;

/**
 * Frame converter the player keeps for its context.
 */
public class NV21ToBitmap {
    private final Context context;

    public NV21ToBitmap(Context context) {
        this.context = context;
    }
}
