/*
 * Reads the current FCM token synchronously, either on refresh or on request, and stores it in
 * push_token_file under key "token" with token_type 1, unless the default locale's language starts
 * with "zh". Unlike FirebasePushReceiver, it stores the token without calling
 * LoginHelper.rigisterPushBaidu.
 */
package com.cyravio.camera.push;

import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;

import java.util.Locale;

public class FirebaseTokenIdService extends FirebaseInstanceIdService {
    private static final String TAG = FirebaseTokenIdService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        if (Locale.getDefault().getLanguage().startsWith("zh")) return;
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        if (!TextUtils.isEmpty(refreshedToken)) {
            SharedPreferUtils.write("push_token_file", "token", refreshedToken);
            SharedPreferUtils.write_int("push_token_file", "token_type", 1);

        }
        LogUtil.i("FCM", "FCM onTokenRefresh Push_Token ：" + refreshedToken);
    }

    /**
     * Returns "" for a "zh" locale. Otherwise it returns the token as fetched, storing it only
     * when non-empty but returning it even when it is null or empty.
     */
    public static String getFcmToken() {
        if (Locale.getDefault().getLanguage().startsWith("zh")) return "";
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        LogUtil.i("FCM", "FCM Push_Token 1 ：" + refreshedToken);
        if (!TextUtils.isEmpty(refreshedToken)) {
            SharedPreferUtils.write("push_token_file", "token", refreshedToken);
            SharedPreferUtils.write_int("push_token_file", "token_type", 1);

        }
        return refreshedToken;
    }


}
