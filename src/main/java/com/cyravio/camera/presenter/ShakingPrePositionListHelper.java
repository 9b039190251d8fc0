/*
 * Fetches the preset positions stored for one device and reports them to a
 * ShakingPrePositionListView. getShakingPrePositionList sends a GET with device_id as a query
 * parameter and the app_key, app_secret and access_token headers. The asynchronous callback turns
 * the parsed PrePositionGetBean into getPrePositionSuc or getPrePositionFailed. onDestory clears
 * the view reference, so a reply that arrives later is logged and dropped.
 */
package com.cyravio.camera.presenter;

import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.PrePositionGetBean;
import com.cyravio.camera.presenter.viewinface.ShakingPrePositionListView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

public class ShakingPrePositionListHelper extends BaseHelper{

    /**
     * Set in the constructor and nulled by onDestory; both callbacks check it before use.
     */
    ShakingPrePositionListView mVuew;

    public ShakingPrePositionListHelper(ShakingPrePositionListView view){
        this.mVuew = view;
    }

    /**
     * Returns at once, and the result reaches the view later through the callback. access_token is
     * read from Constants when the request is built.
     */
    public void getShakingPrePositionList(String devID){

        OkHttpUtils.get().url(ServerApi.GET_PRE_POSITION)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .addParams("device_id", devID)
                .build()
                .execute(new GenericsCallback<PrePositionGetBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        LogUtil.i("ShakingPrePositionListHelper",e.getMessage());

                        if(mVuew != null){
                            // A network or parse failure passes null, so in that case the view
                            // gets no server message.
                            mVuew.getPrePositionFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(PrePositionGetBean response, int id) {

                        LogUtil.i("ShakingPrePositionListHelper","onResponse : " + new Gson().toJson(response));

                        if(mVuew != null){
                            if(response.getCode() == 2000){
                                mVuew.getPrePositionSuc(response);
                            }else {
                                mVuew.getPrePositionFailed(response.getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        this.mVuew = null;
    }
}
