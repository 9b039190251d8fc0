/*
 * Reads and sets the motion detection switch and sensitivity over MsgTunnel, delivering each reply
 * on the main thread to a MotionDetectCallBack. Gets need a true result flag; sets need only a
 * parsed reply.
 */
package com.dev.config;

import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.MotionDetectBean;

/**
 * @des 移动侦测推送开关与灵敏度
 */
public class MotionDetectManager implements BaseReqManager {

    DevSetInterface.MotionDetectCallBack mCallBack;

    public MotionDetectManager(DevSetInterface.MotionDetectCallBack callBack) {
        mCallBack = callBack;
    }

    public void getMotionDetectConfig(String sn) {
        MsgTunnel.call(sn, "{\"method\":\"getMotionDetectConfig\"}", MotionDetectBean.class, bean -> {
            if (mCallBack == null) return;
            if (bean != null && bean.isResult()) {
                mCallBack.onMotionDetectBack(bean);
            } else {
                mCallBack.onMotionDetectBackErr();
            }
        });
    }

    public void setMotionDetectConfig(String sn, int sensitivity, boolean enable) {
        // Example: sensitivity 2 with enable true sends params
        // {"MotionDetect":true,"Sensitivity":2}; the argument order differs from the JSON order.
        String js = "{\"method\":\"setMotionDetectConfig\",\"params\":{\"MotionDetect\":" + enable + ",\"Sensitivity\":" + sensitivity + "}}";
        MsgTunnel.call(sn, js, DevSetBaseBean.class, bean -> {
            if (mCallBack == null) return;
            // A refusal with a false result flag still reaches onSetMotionDetectBack.
            if (bean != null) {
                mCallBack.onSetMotionDetectBack(bean);
            } else {
                mCallBack.onSetMotionDetectBackErr();
            }
        });
    }

    @Override
    public void onRelease() {
        mCallBack = null;
    }
}
