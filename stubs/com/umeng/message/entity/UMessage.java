// Stand-in for the Umeng push SDK: a push message parsed from its JSON (fields under "body", "extra" map).
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

    public String title;
    public String text;
    public String ticker;
    public String custom;
    public int builder_id;
    public Map<String, String> extra;

    private final JSONObject mRaw;

    public UMessage(JSONObject json) {
        mRaw = json;
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = json;
        }
        title = body.optString("title");
        text = body.optString("text");
        ticker = body.optString("ticker");
        custom = body.optString("custom");
        builder_id = body.optInt("builder_id");
        JSONObject ex = json.optJSONObject("extra");
        if (ex != null) {
            extra = new HashMap<>();
            for (Iterator<String> it = ex.keys(); it.hasNext(); ) {
                String key = it.next();
                extra.put(key, ex.optString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return mRaw;
    }
}
