/*
 * Builds a new fastjson object holding the app key, the app secret and Constants.access_token,
 * read fresh on each call.
 */
package com.cyravio.camera.utils;

import com.alibaba.fastjson.JSONObject;

public class JsonObjUtils {
    public static JSONObject getBasejsonObj() {
        JSONObject baseInfo = new JSONObject();
        baseInfo.put("app_key", "YOUR_APP_KEY");
        baseInfo.put("app_secret", "YOUR_APP_SECRET");
        baseInfo.put("access_token", Constants.access_token);
        return baseInfo;
    }
}
