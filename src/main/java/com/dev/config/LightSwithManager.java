/*
 * Gets and sets the light switch values (brightness, colour temperature, forced light) over
 * MsgTunnel, passing each reply, null included, straight to the LightSwithConfigCallBack on the
 * main thread.
 */
package com.dev.config;

import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.LightSwithBean;

/**
 * @des 白光灯开关. A failed request hands null to the listener.
 */
public class LightSwithManager implements BaseReqManager {

    DevSetInterface.LightSwithConfigCallBack mCallBack;

    public LightSwithManager(DevSetInterface.LightSwithConfigCallBack callBack) {
        mCallBack = callBack;
    }

    public void getLightSwithConfig(String sn) {
        MsgTunnel.call(sn, "{\"method\":\"getLightSwithConfig\"}", LightSwithBean.class, bean -> {
            if (mCallBack != null) mCallBack.getLightSwithConfig(bean);
        });
    }

    public void setLightSwithConfig(String sn, int brightness, int colorTemp, boolean forceLightEnable) {
        // The values are concatenated as JSON literals: brightness 80, colorTemp 50 and
        // forceLightEnable false give params
        // {"Brightness":80,"ColorTemp":50,"ForceLightEnable":false}, with no range check.
        String js = "{\"method\":\"setLightSwithConfig\",\"params\":{\"Brightness\":" + brightness + ",\"ColorTemp\":" + colorTemp + ",\"ForceLightEnable\":" + forceLightEnable + "}}";
        MsgTunnel.call(sn, js, DevSetBaseBean.class, bean -> {
            if (mCallBack != null) mCallBack.setLightSwitchConfig(bean);
        });
    }

    @Override
    public void onRelease() {
        mCallBack = null;
    }
}
