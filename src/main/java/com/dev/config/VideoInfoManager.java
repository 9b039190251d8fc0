/*
 * Reads and sets video input options over MsgTunnel: a single-device set takes one
 * SetVideoInOptBean and an NVR set takes a list. Replies go to the VideoInOptionsCallBack on the
 * main thread, and every success path requires a true result flag.
 */
package com.dev.config;

import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.VideoOptionsBean;
import com.google.gson.Gson;
import com.cyravio.camera.bean.SetVideoInOptBean;

import java.util.ArrayList;

/**
 * @des 视频输入配置(昼夜模式, 镜像, 翻转)
 */
public class VideoInfoManager implements BaseReqManager {

    DevSetInterface.VideoInOptionsCallBack mCallBack;

    public VideoInfoManager(DevSetInterface.VideoInOptionsCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Only a reply with params counts: the listeners read them without a check.
     */
    public void getVideoInOptions(String sn) {
        MsgTunnel.call(sn, "{\"method\":\"getVideoInOptionsConfig\"}", VideoOptionsBean.class, bean -> {
            if (mCallBack == null) return;
            if (bean != null && bean.isResult() && bean.getParams() != null) {
                mCallBack.onVideoOptionsBack(bean);
            } else {
                mCallBack.onVideoOptionsBackErr();
            }
        });
    }

    public void setVideoInOptionsConfig(String sn, SetVideoInOptBean bean) {
        // Gson serialises the bean by its field names, so params is a single object.
        String js = "{\"method\":\"setVideoInOptionsConfig\",\"params\":" + new Gson().toJson(bean) + "}";
        MsgTunnel.call(sn, js, DevSetBaseBean.class, back -> {
            if (mCallBack == null) return;
            // Any reply without a true result flag, including a timeout, goes to the set Err
            // method.
            if (back != null && back.isResult()) {
                mCallBack.onSetVideoOptionsBack(back);
            } else {
                mCallBack.onSetVideoOptionsBackErr();
            }
        });
    }

    /**
     * NVR form: "params" is an array with one entry per channel.
     */
    public void setNvrVideoInOptionsConfig(String sn, ArrayList<SetVideoInOptBean> list) {
        // Gson turns the list into a JSON array, so two channels give params [{...},{...}] and an
        // empty list sends [].
        String js = "{\"method\":\"setVideoInOptionsConfig\",\"params\":" + new Gson().toJson(list) + "}";
        MsgTunnel.call(sn, js, DevSetMoreBaseBean.class, back -> {
            if (mCallBack == null) return;
            if (back != null && back.isResult()) {
                mCallBack.onSetNvrVideoOptionsBack(back);
            } else {
                mCallBack.onSetNvrVideoOptionsBackErr();
            }
        });
    }

    @Override
    public void onRelease() {
        mCallBack = null;
    }
}
