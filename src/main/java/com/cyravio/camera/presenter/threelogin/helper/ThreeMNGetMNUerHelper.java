/*
 * Posts a third-party login type and authorization code to the server and sorts the reply into one
 * of three outcomes for the ThirdMNAccountCallBack. For a reply with code 2000 and data, an empty
 * last domain name means no account exists yet. Otherwise, the stored "logincounty" value is
 * compared with that domain name. In each of these branches, the returned open_id is saved to the
 * "Info_Login" preferences and to Constants.OPENID before the callback fires. onDestory only
 * clears the callback, so a reply that arrives later still updates storage but notifies nobody.
 */
package com.cyravio.camera.presenter.threelogin.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.presenter.BaseHelper;
import com.cyravio.camera.presenter.threelogin.bean.ThirdUserInfoBran;
import com.cyravio.camera.presenter.threelogin.viewinface.ThirdMNAccountCallBack;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.ToastUtils;

import okhttp3.Call;

public class ThreeMNGetMNUerHelper extends BaseHelper {

    /**
     * Listener for the three outcomes; it may become null after onDestory, so every use checks it
     * first.
     */
    ThirdMNAccountCallBack thirdMNAccountCallBack;
    public ThreeMNGetMNUerHelper(ThirdMNAccountCallBack thirdMNAccountCallBack){
        this.thirdMNAccountCallBack = thirdMNAccountCallBack;
    }



    /**
     * Sends {"third_party_type": ..., "code": ...} asynchronously and returns at once; the caller
     * learns the result only through the callback.
     */
    public void getThirdMNUserInfo(String third_party_type,String code){

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("third_party_type",third_party_type);
        jsonObject.put("code",code);
        String jsonString = jsonObject.toJSONString();
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.THIRD_GET_MNUSER_INFO)
                .addHeader("app_key","YOUR_APP_KEY").addHeader("app_secret","YOUR_APP_SECRET")
                .content(jsonString).build().execute(new GenericsCallback<ThirdUserInfoBran>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only logged here.
                LogUtil.i("ThreeMNGetMNUerHelper","onError===>"+e.getMessage());
            }
            @Override
            public void onResponse(ThirdUserInfoBran response, int id) {
                // A null reply is ignored entirely.
                if(null!=response) {
                    LogUtil.i("ThreeMNGetMNUerHelper","onResponse===>"+new Gson().toJson(response));

                    // Only 2000 takes the success path; any other code is shown as a toast with
                    // the bare number, e.g. 4001 shows "4001".
                    switch (response.getCode()) {
                        case 2000:
                            //成功,
                            if (response.getData() != null) {
                                ThirdUserInfoBran.DataBean data = response.getData();
                                // TextUtils.isEmpty treats both null and "" as having no domain,
                                // which sends the reply down the new-account path.
                                if( TextUtils.isEmpty(data.getLast_domain_name())){
                                    //没有注册
                                    String open_id = data.getOpen_id();
                                    // The open id is stored before onNewAccount runs, so the
                                    // callback can already read it from preferences or
                                    // Constants.OPENID.
                                    SharedPreferUtils.writeApply("Info_Login","open_id",open_id);
                                    Constants.OPENID= open_id;
                                    if(thirdMNAccountCallBack!=null){
                                        thirdMNAccountCallBack.onNewAccount();
                                    }
                                }else{
                                    //获取地域名
                                    String logincounty = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty",
                                            "");

                                    // The read defaults to "", so equals cannot hit null; since
                                    // the domain name here is non-empty, a missing stored value
                                    // always falls into the different-domain branch.
                                    if(logincounty.equals(data.getLast_domain_name())) {
                                        //地域名相同
                                        SharedPreferUtils.writeApply("Info_Login","open_id",data.getOpen_id());

                                        Constants.OPENID= data.getOpen_id();
                                        if(thirdMNAccountCallBack!=null){
                                            // The whole reply is passed on, not just the data, so
                                            // the receiver can read any field of it.
                                            thirdMNAccountCallBack.onEqualDominAccount(response);
                                        }

                                    }else{
                                        //地域名不同
                                        SharedPreferUtils.writeApply("Info_Login","open_id",data.getOpen_id());
                                        Constants.OPENID= data.getOpen_id();
                                        if(thirdMNAccountCallBack!=null){
                                            thirdMNAccountCallBack.onDiffDominAccount(response);
                                        }
                                    }

                                }

                            }
                            break;
                        default:
                            // Concatenating with "" turns the int code into the toast text.
                            ToastUtils.MyToast("" + response.getCode());

                    }
                }
            }
        });
    }


    @Override
    public void onDestory() {
        // Dropping the listener lets pending replies complete without calling back into a
        // destroyed view.
        thirdMNAccountCallBack =null;
    }
}
