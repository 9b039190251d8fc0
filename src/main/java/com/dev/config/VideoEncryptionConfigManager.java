/*
 * Reads and sets the device's video password and hint over MsgTunnel, passing each reply, null
 * included, to the VideoEncryptionConfigCallBack on the main thread.
 */
package com.dev.config;

import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.VideoEncryptionConfigBean;
import com.google.gson.JsonObject;

/**
 * @des 视频加密配置. A failed request hands null to the listener.
 */
public class VideoEncryptionConfigManager implements BaseReqManager {

    DevSetInterface.VideoEncryptionConfigCallBack mCallBack;

    public VideoEncryptionConfigManager(DevSetInterface.VideoEncryptionConfigCallBack callBack) {
        mCallBack = callBack;
    }

    public void getDevVideoEncryptionConfig(String sn) {
        MsgTunnel.call(sn, "{\"method\":\"getVideoEncryptionConfig\"}", VideoEncryptionConfigBean.class, bean -> {
            if (mCallBack != null) mCallBack.onGetVideoEncryptionConfigBack(bean);
        });
    }

    /**
     * Sets the device's video password and the hint shown when it is asked for.
     */
    public void setDevVideoEncryptionConfig(String sn, String password, String hint) {
        // Built with a Gson JsonObject rather than by concatenation, so quotes or backslashes in
        // the password or hint are escaped; a null argument is written as JSON null.
        JsonObject params = new JsonObject();
        params.addProperty("Password", password);
        params.addProperty("Hint", hint);
        // params prints as compact JSON, for example {"Password":"a","Hint":"b"}.
        MsgTunnel.call(sn, "{\"method\":\"setVideoEncryptionConfig\",\"params\":" + params + "}", DevSetBaseBean.class, bean -> {
            if (mCallBack != null) mCallBack.onSetVideoEncryptionConfigBack(bean);
        });
    }

    @Override
    public void onRelease() {
        mCallBack = null;
    }
}
