/*
 * Turns a numeric failure code from the account requests into a localized message from the string
 * resources; each known code has its own text, and any other code falls back to a generic text.
 */
package com.cyravio.camera.utils;

import android.content.Context;

import com.cyravio.camera.R;

/**
 * Text for a failure code of the account requests.
 */
public class CodeProperties {

    public static String getErrorStr(Context context, int code) {
        int res;
        switch (code) {
            case 3000:
                res = R.string.Err_NoRight;
                break;
            case 5000:
                res = R.string.verify_code_err;
                break;
            case 5001:
                res = R.string.Err_USER_NULL;
                break;
            case 5002:
                res = R.string.account_error;
                break;
            default:
                // For an unknown code such as 404, the result is the net_err text followed by "
                // (404)", so the number is still visible to the user.
                return context.getString(R.string.net_err) + " (" + code + ")";
        }
        return context.getString(res);
    }
}
