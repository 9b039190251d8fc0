/*
 * Uploads a preset position for a device as a multipart POST, with the name, position_id,
 * device_id and desc form fields and an image file, plus the key, secret and access_token headers.
 * saveShakingPrePosition logs each input, sends the request and returns. The callback maps the
 * PrePositionSaveBean reply onto onSavePositionSuc or onSavePositionFailed of a
 * ShakingPrePositionSaveView. onDestory nulls the view so late replies are not delivered.
 */
package com.cyravio.camera.presenter;

import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.PrePositionSaveBean;
import com.cyravio.camera.presenter.viewinface.ShakingPrePositionSaveView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import java.io.File;

import okhttp3.Call;

public class ShakingPrePositionSaveHelper extends BaseHelper{

    /**
     * Nulled by onDestory; the callbacks skip notifying while it is null.
     */
    ShakingPrePositionSaveView mVuew;

    public ShakingPrePositionSaveHelper(ShakingPrePositionSaveView view){
        this.mVuew = view;
    }

    /**
     * image must be non-null, because its path is logged and its name becomes the uploaded file
     * name before the request is sent; for example, a file at cam/p1.jpg is uploaded under the
     * name p1.jpg.
     */
    public void saveShakingPrePosition(String name,
                                       String position_id,
                                       String device_id,
                                       File image,
                                       String desc) {

        String app_key_value = "YOUR_APP_KEY";
        String app_secret_value = "YOUR_APP_SECRET";

        LogUtil.i("ShakingPrePositionSaveHelper","app_key : " + app_key_value);
        LogUtil.i("ShakingPrePositionSaveHelper","name : " + name);
        LogUtil.i("ShakingPrePositionSaveHelper","position_id : " + position_id);
        LogUtil.i("ShakingPrePositionSaveHelper","device_id : " + device_id);
        LogUtil.i("ShakingPrePositionSaveHelper","desc : " + desc);
        LogUtil.i("ShakingPrePositionSaveHelper","image : " + image.getPath());

        OkHttpUtils.post().url(ServerApi.SAVE_PRE_POSITION)
                .addHeader("app_key", app_key_value)
                .addHeader("app_secret", app_secret_value)
                .addHeader("access_token", Constants.access_token)
                .addParams("name", name)// 预置点名称
                .addParams("position_id", position_id)// 预置点ID
                .addParams("device_id", device_id) //设备ID
                .addParams("desc", desc) // 备注
                .addFile("image", image.getName(), image)// 图像文件
                .build()
                .execute(new GenericsCallback<PrePositionSaveBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("ShakingPrePositionSaveHelper","onError : " + e.getMessage());

                        if(mVuew != null){
                            // A network or parse error reports null rather than a server message.
                            mVuew.onSavePositionFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(PrePositionSaveBean response, int id) {
                        LogUtil.i("ShakingPrePositionSaveHelper","onResponse : " + new Gson().toJson(response));

                        if(mVuew != null){
                            // Both 2000 and 5002 go to the success callback, and any other code
                            // passes the server's msg to the failure callback.
                            if(response.getCode() == 2000 || response.getCode() == 5002){
                                mVuew.onSavePositionSuc(response);
                            }else if(response != null){
                                mVuew.onSavePositionFailed(response.getMsg());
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
