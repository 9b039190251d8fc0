/*
 * Callback pair for presigned-URL requests: success with data and request id, or failure.
 */
package com.prilalix.player;

public interface CVideoAuthorizationInterface {

    void onCVideoAuthorizationSuc(VedioData vedioData, int requestId);

    void onCVideoAuthorizationFailed(String errorInfo);

}
