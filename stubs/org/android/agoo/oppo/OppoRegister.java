// Stand-in for the agoo OPPO push channel: plain, registering does nothing.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
    }
}
