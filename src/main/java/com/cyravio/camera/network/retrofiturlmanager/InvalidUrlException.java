/*
 * Unchecked exception for a URL string that cannot be parsed; a null or empty URL shows as
 * EMPTY_OR_NULL_URL in the message.
 */
package com.cyravio.camera.network.retrofiturlmanager;

import android.text.TextUtils;

public class InvalidUrlException extends RuntimeException {
    private static final long serialVersionUID = 3017302728855044206L;

    public InvalidUrlException(String url) {
        super("You've configured an invalid url : " + (TextUtils.isEmpty(url) ? "EMPTY_OR_NULL_URL" : url));
    }

}
