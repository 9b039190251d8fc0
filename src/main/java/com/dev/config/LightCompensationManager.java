/*
 * Reads and writes the light compensation switch and its sensitivity over MsgTunnel. Both replies
 * are parsed as LightCompensationBean and routed to the one listener method, with stricter checks
 * on the get than on the set.
 */
package com.dev.config;

import com.dev.config.bean.LightCompensationBean;

/**
 * @des 背光补偿. Get and set replies both reach onLightCompensationConConfigCallBack.
 */
public class LightCompensationManager implements BaseReqManager {

    DevSetInterface.LightCompensationConfigCallBack mCallBack;

    public LightCompensationManager(DevSetInterface.LightCompensationConfigCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Only a reply with params counts as an answer: the listeners read them without a check.
     */
    public void getLightCompensationConfig(String sn) {
        MsgTunnel.call(sn, "{\"method\":\"getLightCompensationConfig\"}", LightCompensationBean.class, bean -> {
            if (mCallBack == null) return;
            if (bean != null && bean.isResult() && bean.getParams() != null) {
                mCallBack.onLightCompensationConConfigCallBack(bean);
            } else {
                mCallBack.onLightCompensationConfigBackErr();
            }
        });
    }

    public void setLightCompensationConfig(String sn, boolean enable, int lightSensitive) {
        // Example: enable true and lightSensitive 3 give
        // {"method":"setLightCompensationConfig","params":{"LightEnable":true,"LightSensitive":3}};
        // lightSensitive is sent as given, with no range check here.
        String js = "{\"method\":\"setLightCompensationConfig\",\"params\":{\"LightEnable\":" + enable + ",\"LightSensitive\":" + lightSensitive + "}}";
        MsgTunnel.call(sn, js, LightCompensationBean.class, bean -> {
            if (mCallBack == null) return;
            // Params are not checked here, so a listener handling a set reply must not assume it
            // has them.
            if (bean != null && bean.isResult()) {
                mCallBack.onLightCompensationConConfigCallBack(bean);
            } else {
                mCallBack.onLightCompensationConfigBackErr();
            }
        });
    }

    @Override
    public void onRelease() {
        mCallBack = null;
    }
}
