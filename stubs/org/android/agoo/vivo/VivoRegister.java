// Stand-in for the agoo vivo push channel: plain, registering does nothing.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {

    public static void register(Context context) {
    }
}
