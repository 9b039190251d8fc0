/*
 * Turns the asynchronous device message tunnel into a blocking request and reply. request
 * registers a Pending under an sn#id key, sends the body with that id and waits on the latch,
 * while OnEtsTunnel, registered once when the class loads, matches replies to the key and releases
 * the latch. call wraps request for the managers: it runs on the shared pool, parses with Gson and
 * posts the bean, or null, to the main thread.
 */
package com.dev.config;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.utils.LogUtil;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends config requests through the device message tunnel. Each request gets its own id and the
 * reply is the tunnel message from that device carrying the same id.
 */
final class MsgTunnel implements IMNEtsTunnelFace {

    interface Back<T> {
        void on(T bean);
    }

    private static final MsgTunnel INSTANCE = new MsgTunnel();
    // Above the fixed ids the screens use, so their own tunnel listeners skip these replies.
    private static final AtomicInteger NEXT_ID = new AtomicInteger(90000);
    /**
     * A concurrent map because pool threads add and remove entries while OnEtsTunnel reads it from
     * the tunnel's callback thread.
     */
    private final Map<String, Pending> waiting = new ConcurrentHashMap<>();

    private static class Pending {
        final CountDownLatch latch = new CountDownLatch(1);
        /**
         * Written by OnEtsTunnel before countDown and read by the waiting thread after await.
         */
        volatile String json;
    }

    static {
        MNEtsTtunelProcessor.getInstance().register(INSTANCE);
    }

    /**
     * Blocks until the reply arrives; null after timeoutSec. body is a JSON object such as
     * {"method":"getXxxConfig"}; the id is put in front of its members.
     */
    static String request(String sn, String body, int timeoutSec) {
        int id = NEXT_ID.incrementAndGet();
        // The serial is part of the key, so replies from two devices with the same id are kept
        // apart; sn ABC with id 90001 gives ABC#90001.
        String key = sn + "#" + id;
        Pending pending = new Pending();
        // Registered before sending, so a reply that arrives before await starts still finds its
        // entry.
        INSTANCE.waiting.put(key, pending);
        try {
            // Splices the id in by dropping the body's opening brace: {"method":"getTFState"} with
            // id 90001 becomes {"id":90001,"method":"getTFState"}. The body must hold at least one
            // member for the result to stay valid JSON.
            MNJni.RequestWithMsgTunnel(sn, "{\"id\":" + id + "," + body.substring(1));
            // The await result is ignored; on timeout json is still null, and that null is what
            // the caller gets.
            pending.latch.await(timeoutSec, TimeUnit.SECONDS);
            return pending.json;
        } catch (InterruptedException e) {
            return null;
        } finally {
            // Removed on every path, so a late reply to a timed-out request finds no entry and is
            // dropped.
            INSTANCE.waiting.remove(key);
        }
    }

    /**
     * Runs the request on the shared pool, parses the reply into cls and posts it to the main
     * thread. An empty reply, a timeout or a parse failure hands on null.
     */
    static <T> void call(String sn, String body, Class<T> cls, Back<T> back) {
        BaseApplication.threadPool.execute(() -> {
            T bean = null;
            try {
                String json = request(sn, body, 10);
                LogUtil.i("MsgTunnel", body + " -> " + json);
                if (!TextUtils.isEmpty(json)) {
                    bean = new Gson().fromJson(json.trim(), cls);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            T finalBean = bean;
            BaseApplication.mainHandler.post(() -> back.on(finalBean));
        });
    }

    @Override
    public void OnEtsTunnel(String sn, String json, int len) {
        try {
            Pending pending = waiting.get(sn + "#" + new JSONObject(json).optInt("id", -1));
            if (pending != null) {
                pending.json = json;
                pending.latch.countDown();
            }
        } catch (Exception ignored) {
            // Not JSON or not one of ours.
        }
    }
}
