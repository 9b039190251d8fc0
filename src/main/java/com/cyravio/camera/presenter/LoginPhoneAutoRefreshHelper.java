/*
 * Posts an automatic login request to LOGIN_SMS_AUTO with a code and an optional refresh_id,
 * sending the app key and secret as headers rather than body fields. The device uuid is added
 * under the same first-run and multiClient rules that LoginHelper.getLogin uses. Non-null
 * responses are handed unchanged to the AutoRefreshToLoginView. Errors and null responses are only
 * logged, so the view hears nothing in those cases.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.builder.PostStringBuilder;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.activity.enter.mvp.trustdevice.TrustModelImpl;
import com.cyravio.camera.bean.AutoRefreshBean;
import com.cyravio.camera.presenter.viewinface.AutoRefreshToLoginView;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.Utils;

import okhttp3.Call;

public class LoginPhoneAutoRefreshHelper extends BaseHelper {
    /**
     * onDestory leaves this set, so callbacks keep reaching the view until the request completes.
     */
    AutoRefreshToLoginView autoRefreshToLoginView;

    public LoginPhoneAutoRefreshHelper(AutoRefreshToLoginView autoRefreshToLoginView) {
        this.autoRefreshToLoginView = autoRefreshToLoginView;
    }

    public void AutoRefreshToLoginData(String mCode, String refresh_id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", mCode);
        // Only the empty string counts as absent. Calling "".equals also avoids a
        // NullPointerException when refresh_id is null.
        if (!"".equals(refresh_id)) {
            jsonObject.put("refresh_id", refresh_id);
        }
        // The first call on a fresh install sends the uuid, clears isNewFirst and enables
        // multiClient. Later calls send the uuid only while multiClient stays true.
        if (SharedPreferUtils.getBoolean("isFirst", "isNewFirst", true)) {
            jsonObject.put("uuid", Utils.getUniqueDeviceID());
            SharedPreferUtils.write_boolApply("isFirst", "isNewFirst", false);
            //首次登录时设置多点登录状态为可以多点登录
            SharedPreferUtils.write_boolApply("Info_Login", "multiClient", true);
        } else {
            if (SharedPreferUtils.read_bool("Info_Login", "multiClient")) {
                //走多点登录
                jsonObject.put("uuid", Utils.getUniqueDeviceID());
                LogUtil.i("LoginPhoneAutoRefreshHelper", "param jsonData:" + "111111" );
            } else {
                LogUtil.i("LoginPhoneAutoRefreshHelper","param jsonData:" + "2222222"+SharedPreferUtils.read_bool("Info_Login","multiClient"));
                // Without multi-client, no uuid is sent, and the stored user0 value (empty if
                // absent) is passed to TrustModelImpl.setClientToTrust.
                TrustModelImpl.setClientToTrust(SharedPreferUtils.read("Info_Login", "user0", ""));
            }
        }

        String jsonData = jsonObject.toJSONString();
        LogUtil.i("AutoRefreshHelper", ServerApi.LOGIN_SMS_AUTO + "jsonData===>" + jsonData);

        ((PostStringBuilder) OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.LOGIN_SMS_AUTO)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .content(jsonData)
                .tag(this))
                .build()
                .execute(new GenericsCallback<AutoRefreshBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are logged only, and the view is not told.
                        LogUtil.i("AutoRefreshHelper", "onError===>" + e.getMessage());
                    }

                    @Override
                    public void onResponse(AutoRefreshBean response, int id) {
                        // Keeps an exception thrown inside the view's handler from escaping the
                        // callback; it is printed and dropped.
                        try {
                            LogUtil.i("AutoRefreshHelper", "onResponse===> code " + (response == null ? null : response.getCode()));
                            if (response != null) {
                                if (autoRefreshToLoginView != null) {
                                    autoRefreshToLoginView.onSuccAutoRefreshToLoginData(response);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onDestory() {

    }
}
