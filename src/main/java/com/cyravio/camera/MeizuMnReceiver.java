/*
 * Push receiver whose only override passes registration straight to MeizuPushReceiver unchanged.
 */
package com.cyravio.camera;

import android.content.Context;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuMnReceiver extends MeizuPushReceiver {

    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
    }
}
