// Stand-in for the WeChat open SDK: the sign-in (auth) request.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    /** The sign-in answer: the auth code to exchange with the app's server. */
    public static class Resp extends BaseResp {
        public String code;
    }
}
