/*
 * Adds, lists, deletes and updates phone contacts on the server and reports each outcome to a
 * ContactCallView. Every method posts a JSON body with the app credentials and
 * Constants.access_token as headers, and every method maps the reply the same way. Code 2000 goes
 * to the matching success callback; code 3000 starts BaseHelper.getReLoginData and then reports
 * failure; any other code or transport error reports failure with a null argument. The four
 * operations do not depend on each other, and each callback first checks that onDestory has not
 * cleared the view.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.bean.ContactAddBean;
import com.cyravio.camera.bean.ContactPersonsBean;
import com.cyravio.camera.presenter.viewinface.ContactCallView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import java.util.ArrayList;

import okhttp3.Call;

public class ContactCallHelper extends BaseHelper {


    private ContactCallView mView;

    public ContactCallHelper(ContactCallView view) {
        mView = view;
    }


    /**
     * name, phone and remark are sent under the server's field names linkman, phone and desc.
     */
    public void addCall(String name, String phone, String remark) {

        JSONObject json = new JSONObject();
        json.put("linkman", name);
        json.put("phone", phone);
        json.put("desc", remark);
        String jsonString = json.toJSONString();

        LogUtil.i("sendShareSms", jsonString);

        OkHttpUtils.postString()
                .mediaType(jsonType)
                .url(ServerApi.Contact_ADD)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(jsonString)
                .build()
                .execute(new GenericsCallback<ContactAddBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // This logs before the null check, so errors are still logged after
                        // teardown, unlike the error handlers of the other three methods.
                        LogUtil.i("ContactCallHelper", e.getMessage());
                        if (mView == null) {
                            return;
                        }
                        mView.onAddContactFailed(null);
                    }

                    @Override
                    public void onResponse(ContactAddBean data, int id) {
                        if (mView == null) {
                            return;
                        }
                        LogUtil.i("ContactCallHelper", new Gson().toJson(data));
                        // Code 5001 is passed to onAddContactSuc as well; the view receives the
                        // bean and can read its code to tell the two cases apart.
                        if (data.getCode() == 2000 || data.getCode() == 5001) {
                            mView.onAddContactSuc(data);

                        } else if (data.getCode() == 3000) {
                            // Re-login is started but the add is not retried; the failure callback
                            // fires at once, before any new tokens have arrived.
                            BaseHelper.getReLoginData();
                            mView.onAddContactFailed(null);

                        } else {
                            mView.onAddContactFailed(null);
                        }

                    }
                });

    }


    /**
     * The user id comes from Constants.userid, which getReLoginData sets together with
     * Constants.USER_ID on a successful login.
     */
    public void getContactList() {

        JSONObject json = new JSONObject();
        json.put("user_id", Constants.userid);
        String jsonString = json.toJSONString();

        OkHttpUtils.postString()
                .mediaType(jsonType)
                .url(ServerApi.Contact_LIST)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(jsonString)
                .build()
                .execute(new GenericsCallback<ContactPersonsBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView == null) {
                            return;
                        }
                        LogUtil.i("ContactCallHelper", e.getMessage());
                        mView.onGetAllListErr(null);
                    }

                    @Override
                    public void onResponse(ContactPersonsBean data, int id) {
                        // This logs before the null check, so responses that arrive after
                        // onDestory are still logged.
                        LogUtil.i("ContactCallHelper", new Gson().toJson(data));
                        if (mView == null) {
                            return;
                        }
                        if (data.getCode() == 2000) {
                            mView.onGetAllListSuc(data);

                        } else if (data.getCode() == 3000) {
                            BaseHelper.getReLoginData();
                            mView.onGetAllListErr(null);

                        } else {
                            mView.onGetAllListErr(null);
                        }

                    }
                });


    }


    /**
     * The whole list is sent as one JSON array under ids, e.g. ["4","9"]; an empty list still
     * sends a request carrying an empty array.
     */
    public void delContact(ArrayList<String> ids) {

        JSONObject json = new JSONObject();

        json.put("ids", ids);
        String jsonString = json.toJSONString();

        OkHttpUtils.postString()
                .mediaType(jsonType)
                .url(ServerApi.Contact_DEL)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(jsonString)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView == null) {
                            return;
                        }
                        LogUtil.i("ContactCallHelper", e.getMessage());
                        mView.onDelContactFailed(null);
                    }

                    @Override
                    public void onResponse(BaseBean data, int id) {
                        LogUtil.i("ContactCallHelper", new Gson().toJson(data));

                        if (mView == null) {
                            return;
                        }
                        if (data.getCode() == 2000) {
                            mView.onDelContactSuc(data);

                        } else if (data.getCode() == 3000) {
                            BaseHelper.getReLoginData();
                            mView.onDelContactFailed(null);

                        } else {
                            mView.onDelContactFailed(null);
                        }

                    }
                });
    }


    /**
     * id selects the existing contact, and the other fields replace its values, using the same
     * field names as addCall.
     */
    public void contactUpdate(String id, String name, String phone, String remark) {


        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("linkman", name);
        json.put("phone", phone);
        json.put("desc", remark);
        String jsonString = json.toJSONString();

        OkHttpUtils.postString()
                .mediaType(jsonType)
                .url(ServerApi.Contact_UPDATE)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(jsonString)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {


                    @Override
                    public void onError(Call call, Exception e, int id) {

                        if (mView == null) {
                            return;
                        }
                        LogUtil.i("ContactCallHelper", e.getMessage());
                        mView.onUpdateContactFailed(null);
                    }

                    @Override
                    public void onResponse(BaseBean data, int id) {
                        LogUtil.i("ContactCallHelper", new Gson().toJson(data));

                        if (mView == null) {
                            return;
                        }
                        if (data.getCode() == 2000) {
                            mView.onUpdateContactSuc(data);

                        } else if (data.getCode() == 3000) {
                            // As in the other methods, the update is not resent after the
                            // re-login; the caller must submit it again.
                            BaseHelper.getReLoginData();
                            mView.onUpdateContactFailed(null);

                        } else {
                            mView.onUpdateContactFailed(null);
                        }

                    }
                });
    }

    @Override
    public void onDestory() {
        // Clearing the view is the only teardown; requests already in flight still complete, and
        // their callbacks return early.
        mView = null;
    }
}
