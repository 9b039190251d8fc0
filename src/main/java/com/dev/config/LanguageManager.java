/*
 * Queries a device's language and its video standard as two separate MsgTunnel requests that share
 * one LanguageConfigCallBack; each reply goes to its own success or Err pair on the main thread.
 */
package com.dev.config;

import com.dev.config.bean.DevStandardBean;
import com.dev.config.bean.LanguageBean;

/**
 * @des 设备语言与视频制式查询
 */
public class LanguageManager implements BaseReqManager {

    DevSetInterface.LanguageConfigCallBack mCallBack;

    public LanguageManager(DevSetInterface.LanguageConfigCallBack callBack) {
        mCallBack = callBack;
    }

    public void getLanguageConfig(String sn) {
        MsgTunnel.call(sn, "{\"method\":\"getLanguageConfig\"}", LanguageBean.class, bean -> {
            if (mCallBack == null) return;
            // The result flag is not checked, so a parsed refusal still reaches
            // onLanguageConfigCallBack.
            if (bean != null) {
                mCallBack.onLanguageConfigCallBack(bean);
            } else {
                mCallBack.onLanguageConfigBackErr();
            }
        });
    }

    public void getVideoStandard(String sn) {
        MsgTunnel.call(sn, "{\"method\":\"getVideoStandardConfig\"}", DevStandardBean.class, bean -> {
            if (mCallBack == null) return;
            // Same rule as the language reply: only a missing or unparsable reply counts as an
            // error.
            if (bean != null) {
                mCallBack.onStandardConfigCallBack(bean);
            } else {
                mCallBack.onStandardConfigBackErr();
            }
        });
    }

    @Override
    public void onRelease() {
        mCallBack = null;
    }
}
