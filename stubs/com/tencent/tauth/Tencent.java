// Stand-in for the QQ connect SDK: detects the QQ app by package; plain sign-in: login cannot reach
// QQ and reports an error; a returned result carrying "key_response" JSON is handed on.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.json.JSONObject;

public class Tencent {

    private final String mAppId;
    private String mAccessToken;
    private String mExpiresIn;
    private String mOpenId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ sign-in not available", null));
        }
        return -1;
    }

    /**
     * This stub stores these values but never reads them; the SDK uses them in its API calls.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
        mExpiresIn = expiresIn;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    /**
     * requestCode is ignored here, so any result is handled; the SDK matches it against its own
     * request codes.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(data.getStringExtra("key_response")));
        } catch (Exception e) {
            listener.onError(new UiError(-4, "bad response", String.valueOf(e.getMessage())));
        }
        return true;
    }
}
