/*
 * Models a cloud status reply with a message, a list of Device entries and two nested objects.
 * ChanConfBean and CollectsBean declare no fields, so a name-based mapper keeps none of the
 * content under chan_conf or collects in the sample above.
 */
package com.cyravio.camera.bean;

import java.util.List;

public class CloudInfo {

    /**
     * collects : {"":1}
     * data : [{"cli":2,"cur":60168,"sn":"MBJPC00123VEK43","tol":524288000,"uc":0}]
     * chan_conf : {"sxxpt":"H.265 Main Profile,1080P25,5,2"}
     * msg : 成功
     */

    private ChanConfBean chan_conf;
    private String msg;
    private CollectsBean collects;
    /**
     * Device entries, one per item in data. Null until set.
     */
    private List<Device> data;

    public ChanConfBean getChan_conf() {
        return chan_conf;
    }

    public void setChan_conf(ChanConfBean chan_conf) {
        this.chan_conf = chan_conf;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public CollectsBean getCollects() {
        return collects;
    }

    public void setCollects(CollectsBean collects) {
        this.collects = collects;
    }

    public List<Device> getData() {
        return data;
    }

    public void setData(List<Device> data) {
        this.data = data;
    }


    public static class ChanConfBean {
        /**
         * sxxpt : H.265 Main Profile,1080P25,5,2
         */
    }

    public static class CollectsBean {
    }

}
