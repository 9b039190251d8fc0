// Stand-in for the Umeng push SDK: plain, no push service is reachable, so register reports a failure.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent sInstance;

    private UmengMessageHandler mMessageHandler;
    private UmengNotificationClickHandler mClickHandler;
    private int mDisplayNotificationNumber;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mClickHandler = handler;
    }

    public void register(IUmengRegisterCallback callback) {
        if (callback != null) {
            callback.onFailure("-1", "push service not available");
        }
    }

    /**
     * The number is only stored here, while Umeng's agent uses it to cap how many of its
     * notifications stay shown.
     */
    public void setDisplayNotificationNumber(int number) {
        mDisplayNotificationNumber = number;
    }
}
