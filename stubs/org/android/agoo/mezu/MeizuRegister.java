// Stand-in for the agoo Meizu push channel: plain, registering does nothing.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {

    public static void register(Context context, String appId, String appKey) {
    }
}
