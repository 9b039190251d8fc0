/*
 * Reads and sets the motion tracking switch over MsgTunnel. Gets and sets share one error method,
 * and a successful set reports through onLocationMobileSet without the reply bean, so a screen
 * that needs the new state must keep the value it sent.
 */
package com.dev.config;

import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.LocationMobileBean;

/**
 * @des 移动跟踪开关
 */
public class LocationMobileConfigManager implements BaseReqManager {

    DevSetInterface.LocationMobileCallBack mCallBack;

    public LocationMobileConfigManager(DevSetInterface.LocationMobileCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Only a reply with params counts: the listener reads them without a check.
     */
    public void getLocationMobileConfig(String sn) {
        MsgTunnel.call(sn, "{\"method\":\"getLocationMobileConfig\"}", LocationMobileBean.class, bean -> {
            if (mCallBack == null) return;
            if (bean != null && bean.isResult() && bean.getParams() != null) {
                mCallBack.onLocationMobileBack(bean);
            } else {
                mCallBack.onLocationMobileErr();
            }
        });
    }

    public void setLocationMobileConfig(String sn, boolean motionTrack) {
        // motionTrack true gives params {"MotionTrack":true}.
        MsgTunnel.call(sn, "{\"method\":\"setLocationMobileConfig\",\"params\":{\"MotionTrack\":" + motionTrack + "}}", DevSetBaseBean.class, bean -> {
            if (mCallBack == null) return;
            // Requires a true result flag; a parsed refusal is reported as an error, the same as a
            // timeout.
            if (bean != null && bean.isResult()) {
                mCallBack.onLocationMobileSet();
            } else {
                mCallBack.onLocationMobileErr();
            }
        });
    }

    @Override
    public void onRelease() {
        mCallBack = null;
    }
}
