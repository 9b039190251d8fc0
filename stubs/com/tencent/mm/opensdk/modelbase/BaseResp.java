// Stand-in for the WeChat open SDK: base of the answers WeChat hands back to the app.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    /**
     * The SDK's other codes, such as ERR_AUTH_DENIED, are missing here.
     */
    public static class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;
    }
}
