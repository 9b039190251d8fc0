/*
 * Reports one live-video viewing session: times for entering, video start and exit, traffic used,
 * signal strength, connection mode and a type code. The JSON is always built and logged. The
 * upload to ServerApi.PONINT_VIDEO_UPLOAD happens only when the timing and flow checks pass, and
 * its response is only logged.
 */
package com.cyravio.camera.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.DateUtil;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;

import okhttp3.Call;

public class PointVideoHelper extends BaseHelper {

    /**
     * Static doubles shared by every instance and starting at 0. This class neither reads nor
     * writes them.
     */
    public static double CutentFlowTip = 0;
    public static double CutentRuldFlowTip = 0;

    /**
     * Holds no references, so there is nothing to release.
     */
    @Override
    public void onDestory() {

    }

    /**
     * 视频观看的埋点
     */
    public void setPointVideoData(String sn, long intoTime, long openTime, long closeTime, double flow, int intensity, int isEcoid, int type) {
        JSONObject object = new JSONObject();
        object.put("account", SharedPreferUtils.read("Info_Login", "user0", Constants.userName));
        object.put("sn", sn);
        if (!TextUtils.isEmpty("1320625393602153216")) {
            object.put("firm_id", "1320625393602153216");
        }
        object.put("click_time", intoTime);
        object.put("video_open_time", openTime);
        object.put("exit_time", closeTime);
        // A flow of -1 keeps flow_value out of the JSON.
        if (flow != -1) {
            object.put("flow_value", flow);
        }
        object.put("signal_strength", intensity);
        object.put("link_way", isEcoid);
        object.put("type", type);
        String json = object.toJSONString();
        // The three times are formatted with DateUtil and logged before any validation, so
        // rejected sessions still show up in the log.
        LogUtil.i("PointVideoHelper", "  进直播：" + DateUtil.getStringDateByLong(intoTime, DateUtil.DEFAULT_M_D_S_FORMAT)
                + "  视频打开：" + DateUtil.getStringDateByLong(openTime, DateUtil.DEFAULT_M_D_S_FORMAT)
                + "  退出直播：" + DateUtil.getStringDateByLong(closeTime, DateUtil.DEFAULT_M_D_S_FORMAT) + " type值::" + type);
        LogUtil.i("PointVideoHelper", json);
        // A video start earlier than entry drops the event, e.g. intoTime 5000 with openTime 4000.
        // Equal times pass.
        if (openTime < intoTime) {
            return;
        }
        // Any negative flow stops here, including the -1 that omitted flow_value above, so every
        // report that is sent carries flow_value.
        if (flow < 0) {
            return;
        }
        LogUtil.i("PointVideoHelper", "触发埋点");
        OkHttpUtils
                .postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.PONINT_VIDEO_UPLOAD)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json)
                .build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtil.i("PointVideoHelper", "error:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtil.i("PointVideoHelper", "succ:" + s);
                    }
                });
    }
}
