/*
 * Turns a TF card state reply into one text for display or reporting. It checks first for no
 * reply, then for a refusal, then for a missing state.
 */
package com.cyravio.camera.utils;

import com.dev.config.bean.TFStateBean;

public class TFCardUtils {

    /**
     * The card state text (NULL, Reinsert, Normal, AutoFormat, NeedFormat, UnSupported); "TimeOut"
     * without an answer, "Failed" when the device refused.
     */
    public static String getTFCardState(TFStateBean bean) {
        if (bean == null) {
            return "TimeOut";
        }
        if (!bean.isResult()) {
            return "Failed";
        }
        // Missing params or a missing state give "NULL", the same text as a device that reports
        // the state NULL.
        String state = bean.getParams() == null ? null : bean.getParams().getState();
        return state == null ? "NULL" : state;
    }
}
