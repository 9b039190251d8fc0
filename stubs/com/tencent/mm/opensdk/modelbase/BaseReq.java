// Stand-in for the WeChat open SDK: base of requests sent through IWXAPI.sendReq.
package com.tencent.mm.opensdk.modelbase;

/**
 * Unlike the SDK's class, this declares no getType() or checkArgs().
 */
public abstract class BaseReq {
}
