// Stand-in for the WeChat open SDK: the API handle.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    /** Hands a sign-in answer in the intent (extras WXAPIFactory.EXTRA_CODE / EXTRA_ERR_CODE) to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
