package com.cyravio.camera.activity.devconfig_old;

import android.os.Bundle;

import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.DevApi;
import com.cyravio.camera.activity.devconfiguration.DevSetZoneActivity;

import org.json.JSONObject;

import MNSDK.MNJni;

/**
 * Time zone of an old-protocol device ("devSn"): the current zone is read from the Locales config
 * (reply 155) and the choice is written to Locales.TimeZone.
 */
public class Old_DevSetZoneActivity extends DevSetZoneActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.threadPool.execute(() -> MNJni.RequestWithMsgTunnel(devSn, DevApi.getMyZone));
    }

    @Override
    protected String setZoneRequest(int index) {
        return "{\"id\":" + ID_SET_ZONE + ",\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"Locales.TimeZone\",\"table\":" + index + "}}";
    }

    @Override
    protected void onOtherReply(int id, JSONObject reply) {
        if (id != 155) {
            return;
        }
        try {
            JSONObject table = new JSONObject(new JSONObject(reply.getString("params")).getString("table"));
            showZone(table.getInt("TimeZone"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
