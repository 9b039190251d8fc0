/*
 * Sends get and set requests for the human shape box switch over MsgTunnel. Both replies pass
 * through back, which forwards any parsed reply to the listener and reports an error only when
 * nothing was parsed.
 */
package com.dev.config;

import com.dev.config.bean.HumenShapeBoxBean;

/**
 * @des 人形框显示开关. Get and set replies both reach onHumenShapeBoxConfigCallBack.
 */
public class HumenShapeBoxManager implements BaseReqManager {

    DevSetInterface.HumenShapeBoxConfigCallBack mCallBack;

    public HumenShapeBoxManager(DevSetInterface.HumenShapeBoxConfigCallBack callBack) {
        mCallBack = callBack;
    }

    public void getHumenConfig(String sn) {
        MsgTunnel.call(sn, "{\"method\":\"getHumenShapeBoxConfig\"}", HumenShapeBoxBean.class, this::back);
    }

    public void setHumenConfig(String sn, boolean enable) {
        // Parsed as HumenShapeBoxBean rather than DevSetBaseBean so that both replies fit the one
        // listener method.
        MsgTunnel.call(sn, "{\"method\":\"setHumenShapeBoxConfig\",\"params\":{\"HumenShapeBox\":" + enable + "}}", HumenShapeBoxBean.class, this::back);
    }

    private void back(HumenShapeBoxBean bean) {
        if (mCallBack == null) return;
        if (bean != null) {
            mCallBack.onHumenShapeBoxConfigCallBack(bean);
        } else {
            mCallBack.onHumenShapeBoxConfigBackErr();
        }
    }

    @Override
    public void onRelease() {
        mCallBack = null;
    }
}
