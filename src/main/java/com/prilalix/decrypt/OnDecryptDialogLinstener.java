/*
 * The dialog passes its result TextView so the listener can write the outcome into it directly.
 */
package com.prilalix.decrypt;

import android.widget.TextView;

/**
 * Password dialog callbacks: the password was confirmed (resultView shows a failure text), or the
 * dialog was closed.
 */
public interface OnDecryptDialogLinstener {
    void decryptClicked(String deviceId, String password, TextView resultView);

    void dismiss();
}
