/*
 * Sends a new name and description for an existing preset position as a JSON body posted to the
 * update endpoint. updateShakingPrePosition builds the body with fastjson and posts it with the
 * inherited jsonType media type and the key, secret and access_token headers. Both callbacks only
 * write the outcome to the log. The view passed to the constructor is held until onDestory clears
 * it.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.presenter.viewinface.ShakingPrePositionUpdateView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

public class ShakingPrePositionUpdateHelper extends BaseHelper{

    ShakingPrePositionUpdateView mVuew;

    public ShakingPrePositionUpdateHelper(ShakingPrePositionUpdateView view){
        this.mVuew = view;
    }

    /**
     * id picks the preset to change, and all three values go into the body as strings; for
     * example, id "7", name "Door" and desc "" become three JSON string fields.
     */
    public void updateShakingPrePosition(String id,
                                         String name,
                                         String desc){

        JSONObject jsObject = new JSONObject();
        jsObject.put("id",id);
        jsObject.put("name",name);
        jsObject.put("desc",desc);

        String strJson = jsObject.toJSONString();

        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.UPDATE_PRE_POSITION)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(strJson)
                .build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("ShakingPrePositionUpdateHelper","onError : " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.i("ShakingPrePositionUpdateHelper","onResponse : " + response);

                    }
                });
    }
    @Override
    public void onDestory() {
        this.mVuew = null;
    }
}
