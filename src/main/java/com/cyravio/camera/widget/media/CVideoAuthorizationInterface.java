/*
 * Callbacks through which MNCVideoAuthorizationHelper delivers a presigned clip URL or a failure
 * message.
 */
package com.cyravio.camera.widget.media;

import com.cyravio.camera.bean.PresignedVedioBean;

/**
 * Result of the presigned URL request of an alarm clip.
 */
public interface CVideoAuthorizationInterface {

    void onCVideoAuthorizationSuc(PresignedVedioBean data);

    void onCVideoAuthorizationFailed(String msg);
}
