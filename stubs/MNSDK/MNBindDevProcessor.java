// Stand-in for the camera maker's native SDK (a device and its SDK cannot be had here): plain, in memory.
// Test hook deviceJoined: what a device does once it got the network settings meant for a user (sound wave,
// the phone's QR code or the sensor hotspot) and joined: it asks the cloud (the cloud API stand-in) whose it is
// and raises OnRequestToBindDevice with {deviceSn, vn, bindState}: 0 unbound, 3002 bound to that user, 3001 to another.
package MNSDK;

import com.alibaba.fastjson.JSONObject;

import MNSDK.inface.IMNBindDeviceFace;
import cloudstub.State;

public class MNBindDevProcessor extends MNProcessor<IMNBindDeviceFace> {
    private static final MNBindDevProcessor INSTANCE = new MNBindDevProcessor();

    public static MNBindDevProcessor getInstance() {
        return INSTANCE;
    }

    public static void deviceJoined(String sn, String vn, String userId) {
        State.Device d = State.device(sn);
        if (d != null) {
            d.online = 1;
        }
        int state = d == null || d.owner == null ? 0 : d.owner.equals(userId) ? 3002 : 3001;
        String json = new JSONObject().fluentPut("deviceSn", sn).fluentPut("vn", vn).fluentPut("bindState", state).toJSONString();
        MNJni.post(() -> {
            for (IMNBindDeviceFace face : INSTANCE.faces) {
                face.OnRequestToBindDevice(json, 0);
            }
        });
    }
}
