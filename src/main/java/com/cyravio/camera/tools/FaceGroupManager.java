/*
 * Sends JSON requests to one device over the message tunnel and turns the matching replies into
 * listener calls on the main thread. The constructor registers with MNEtsTtunelProcessor, each
 * request goes out on one background thread through MNJni.RequestWithMsgTunnel, and OnEtsTunnel
 * picks replies by serial and request id. Only person changes and punch record searches are sent,
 * so the other listener methods are never called from here. release must come last: it stops
 * callbacks, unregisters, and shuts the worker down, after which requests are dropped.
 */
package com.cyravio.camera.tools;

import android.os.Handler;
import android.os.Looper;

import com.cyravio.camera.bean.attendance.AdBaseBean;
import com.cyravio.camera.bean.attendance.AdCreatePerson;
import com.cyravio.camera.bean.attendance.AdPersonsBean;
import com.cyravio.camera.bean.attendance.PunchRecordBean;
import com.cyravio.camera.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

/**
 * Face groups and punch records kept on an attendance device, reached through the message tunnel.
 * Replies come back under the request id; a reply with result false, or none, ends in onError.
 */
public class FaceGroupManager implements IMNEtsTunnelFace {
    /**
     * Fixed ids echoed in replies; replies are told apart only by these, so two outstanding
     * requests of the same kind cannot be matched to their own calls, and a new request type needs
     * its id accepted in OnEtsTunnel.
     */
    private static final int ID_MODIFY_PERSON = 7101;
    private static final int ID_SEARCH_PUNCH_RECORD = 7102;
    private final String sn;
    /**
     * Not final because release sets it to null; the posted main-thread tasks check it, so a reply
     * arriving after release is dropped.
     */
    private OnFaceGroupInterface listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One worker keeps requests in call order and keeps the native call off the caller's thread.
     */
    private final ExecutorService pool = Executors.newSingleThreadExecutor();

    public enum ACTION {
        MODIFY_PERSON, SEARCH_PUNCH_RECORD
    }

    public FaceGroupManager(String sn, OnFaceGroupInterface listener) {
        this.sn = sn;
        this.listener = listener;
        // Registration starts here, so replies may arrive as soon as the object exists; release
        // undoes it.
        MNEtsTtunelProcessor.getInstance().register(this);
    }

    public void modifyPerson(String groupId, String personId, String name) {
        JSONObject params = new JSONObject();
        try {
            // JSONObject.put with a null value leaves that key out rather than sending null.
            params.put("GroupID", groupId).put("PersonID", personId).put("Name", name);
        } catch (Exception ignored) {
        }
        send(ID_MODIFY_PERSON, "faceManager.modifyPerson", params);
    }

    /**
     * Times are "yyyy-MM-dd HH:mm:ss".
     */
    public void searchPunchRecord(String startTime, String endTime) {
        JSONObject params = new JSONObject();
        try {
            params.put("StartTime", startTime).put("EndTime", endTime);
        } catch (Exception ignored) {
        }
        send(ID_SEARCH_PUNCH_RECORD, "faceManager.findPunchRecord", params);
    }

    public void release() {
        // Cleared first, so a reply already queued on the main thread finds no listener.
        listener = null;
        MNEtsTtunelProcessor.getInstance().unregister(this);
        // shutdown still lets an already queued request go out, but later send calls skip.
        pool.shutdown();
    }

    private void send(int id, String method, JSONObject params) {
        // The envelope is plain concatenation and method is inserted unescaped, so it must hold no
        // quote or backslash. Example: id 7102 gives
        // {"id":7102,"method":"faceManager.findPunchRecord","params":{"StartTime":...,"EndTime":...}}.
        String json = "{\"id\":" + id + ",\"method\":\"" + method + "\",\"params\":" + params + "}";
        // Avoids handing work to a shut-down executor, which would reject it with an exception.
        if (!pool.isShutdown()) {
            pool.execute(() -> MNJni.RequestWithMsgTunnel(sn, json));
        }
    }

    @Override
    public void OnEtsTunnel(String devSn, String msg, int len) {
        // Replies for other devices' serials are ignored.
        if (!sn.equals(devSn)) {
            return;
        }
        int id;
        boolean result;
        try {
            JSONObject reply = new JSONObject(msg);
            // optInt gives 0 for a missing or non-numeric id, which matches neither request id and
            // is dropped below; optBoolean gives false for a missing result.
            id = reply.optInt("id");
            result = reply.optBoolean("result");
        } catch (Exception e) {
            // Messages that are not JSON objects are ignored without any callback.
            return;
        }
        if (id != ID_MODIFY_PERSON && id != ID_SEARCH_PUNCH_RECORD) {
            return;
        }
        LogUtil.i("FaceGroupManager", msg);
        // Both the listener call and the parsing of the reply body run on the main thread.
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            // A false or missing result maps the id back to its ACTION for onError.
            if (!result) {
                listener.onError(id == ID_MODIFY_PERSON ? ACTION.MODIFY_PERSON : ACTION.SEARCH_PUNCH_RECORD);
            } else if (id == ID_MODIFY_PERSON) {
                // The whole reply is mapped onto AdBaseBean.
                listener.onModifyPerson(new Gson().fromJson(msg, AdBaseBean.class));
            } else {
                // The records are read from the reply's params member as an array; Arrays.asList
                // gives a fixed-size list backed by that array.
                listener.onPunchRecordBack(Arrays.asList(new Gson().fromJson(JsonParser.parseString(msg).getAsJsonObject().get("params"), PunchRecordBean[].class)));
            }
        });
    }

    public interface OnFaceGroupInterface {
        void onCreatePersonBack(AdCreatePerson personInfo);

        void onDelFaceBack(AdBaseBean baseBean);

        void onDelPersonBack(AdBaseBean baseBean);

        void onError(ACTION action);

        void onGetPersonBack(AdPersonsBean personsBean);

        void onGroupId(String groupId);

        void onGroupPersonsBack(AdPersonsBean personsBean);

        void onModifyPerson(AdBaseBean baseBean);

        void onPunchRecordBack(List<PunchRecordBean> records);
    }
}
