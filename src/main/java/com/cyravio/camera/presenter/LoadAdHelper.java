/*
 * Two fetches that write their results into SharedPreferences and report to no view. Both go
 * through loadAd, which POSTs the position and Constants.system_language to ServerApi.ADVERTS_LIST
 * and parses the raw reply with fastjson. When the code is 2000, loadAd picks the first advert of
 * the first list and hands it to an AdListener. loadGuideData makes sure the splash image is on
 * disk before the cache points at it, while loadGuideBannerData stores the raw reply. Network,
 * parse and download failures leave the cache as it was; only a 2000 reply without an advert
 * clears it.
 */
package com.cyravio.camera.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.prilalix.okhttp.callback.OnDownloadListener;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;

import java.io.File;

import okhttp3.Call;

/**
 * Fetches the advert lists ahead of time. The splash list is cached in "appLoading" the way
 * SplashActivity reads it: the raw reply under "appLoading", the image url under "appLoadingKey",
 * and the downloaded file's path under that url. The banner reply is cached in "appBanner".
 */
public class LoadAdHelper {

    public void loadGuideData() {
        loadAd(1, new AdListener() {
            @Override
            public void onAd(String json, JSONObject advert) {
                // An advert without resource_url, or with an empty one, is handled the same as no
                // advert at all.
                String url = advert == null ? null : advert.getString("resource_url");
                if (TextUtils.isEmpty(url)) {
                    // No advert now: clear the cache so the splash skips straight to login.
                    SharedPreferUtils.write("appLoading", "appLoadingKey", "");
                    SharedPreferUtils.write("appLoading", "appLoading", "");
                    return;
                }
                // The downloaded file's path is stored under the url itself, so each image url has
                // its own entry. A missing entry or a deleted file leads to a fresh download.
                String cached = SharedPreferUtils.read("appLoading", url, "");
                // When the file for this url is still present, only the reply and the key are
                // rewritten and nothing is downloaded.
                if (!TextUtils.isEmpty(cached) && new File(cached).exists()) {
                    SharedPreferUtils.write("appLoading", "appLoading", json);
                    SharedPreferUtils.write("appLoading", "appLoadingKey", url);
                    return;
                }
                // The file is named by url.hashCode() inside the ad folder of the cache directory;
                // for example, a url whose hash is -12345 is saved as cache/ad/-12345.
                File file = new File(BaseApplication.getContext().getCacheDir(), "ad/" + url.hashCode());
                OkHttpUtils.getInstance().download(url, file, new OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File f) {
                        // All three keys are written only after the file is complete, so the cache
                        // never names a url whose image is still downloading.
                        SharedPreferUtils.write("appLoading", url, f.getPath());
                        SharedPreferUtils.write("appLoading", "appLoading", json);
                        SharedPreferUtils.write("appLoading", "appLoadingKey", url);
                    }

                    @Override
                    public void onDownloading(int progress) {
                    }

                    @Override
                    public void onDownloadFailed(String u) {
                        // On a failed download the previous entries stay as they were.
                        LogUtil.i("LoadAdHelper", "download failed : " + u);
                    }
                });
            }
        });
    }

    public void loadGuideBannerData() {
        // The raw reply is stored only when it holds an advert; otherwise the banner entry is set
        // to an empty string.
        loadAd(2, (json, advert) -> SharedPreferUtils.write("appBanner", "appBanner", advert == null ? "" : json));
    }

    private interface AdListener {
        /** advert is the first advert of the first list, or null when there is none. */
        void onAd(String json, JSONObject advert);
    }

    /**
     * position 1 is the splash advert, 2 the banner.
     */
    private void loadAd(int position, AdListener listener) {
        // Shared by both loaders. The reply is taken as a raw String so that the same text can be
        // cached and also inspected field by field.
        JSONObject json = new JSONObject();
        json.put("position", position);
        json.put("locale", Constants.system_language);
        OkHttpUtils.postString().mediaType(ServerApi.jsonType)
                .url(ServerApi.ADVERTS_LIST)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors are only logged. The listener is never called, so the
                        // cached values stay as they were.
                        LogUtil.i("LoadAdHelper", position + " onError : " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.i("LoadAdHelper", position + " onResponse : " + response);
                        try {
                            JSONObject reply = JSONObject.parseObject(response);
                            // A null parse result, or any code other than 2000, returns before the
                            // listener is called, so the cache is not touched.
                            if (reply == null || reply.getIntValue("code") != 2000) {
                                return;
                            }
                            JSONObject advert = null;
                            JSONArray list = reply.getJSONArray("list");
                            if (list != null && list.size() > 0) {
                                // Only the first entry of list and the first of its adverts are
                                // examined; any further entries are ignored.
                                JSONArray adverts = list.getJSONObject(0).getJSONArray("adverts");
                                if (adverts != null && adverts.size() > 0) {
                                    advert = adverts.getJSONObject(0);
                                }
                            }
                            listener.onAd(response, advert);
                        } catch (Exception e) {
                            // Any exception, including bad JSON, a list entry that is not an
                            // object, or a throw inside the listener, is printed and swallowed.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
