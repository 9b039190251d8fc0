/*
 * Reads and sets a device's face detection switch over MsgTunnel, then routes each reply to the
 * FaceDetectCallBack on the main thread.
 */
package com.dev.config;

import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.FaceDetectBean;

/**
 * @des 人脸检测推送开关
 */
public class FaceDetectManager implements BaseReqManager {

    DevSetInterface.FaceDetectCallBack mCallBack;

    public FaceDetectManager(DevSetInterface.FaceDetectCallBack callBack) {
        mCallBack = callBack;
    }

    public void getFaceDetectConfig(String sn) {
        MsgTunnel.call(sn, "{\"method\":\"getFaceDetectConfig\"}", FaceDetectBean.class, bean -> {
            if (mCallBack == null) return;
            if (bean != null && bean.isResult()) {
                mCallBack.onFaceDetectBack(bean);
            } else {
                mCallBack.onFaceDetectBackErr();
            }
        });
    }

    public void setFaceDetectConfig(String sn, boolean enable) {
        // enable is concatenated as a JSON literal, so true gives
        // {"method":"setFaceDetectConfig","params":{"FaceDetection":true}}.
        MsgTunnel.call(sn, "{\"method\":\"setFaceDetectConfig\",\"params\":{\"FaceDetection\":" + enable + "}}", DevSetBaseBean.class, bean -> {
            if (mCallBack == null) return;
            // Only a parse failure counts as an error here; the result flag is left for the
            // listener to check.
            if (bean != null) {
                mCallBack.onSetFaceDetectBack(bean);
            } else {
                mCallBack.onSetFaceDetectBackErr();
            }
        });
    }

    @Override
    public void onRelease() {
        mCallBack = null;
    }
}
