/*
 * Holds a device list and caches it as a JSON string in shared preferences, keyed per user and per
 * caller key. Writing turns the whole bean into JSON with fastjson. Reading loads the string,
 * treats an empty result as no cache, and parses it back into a bean. Both paths build the key the
 * same way, so a read finds a write only when Constants.USER_ID and key both match.
 */
package com.cyravio.camera.bean;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.SharedPreferUtils;

import java.util.List;

/**
 * 设备列表
 */
public class CloudDeviceBean extends BaseBean {
    /*{
        "devices":[

            {
                "sn":"123456",
				"name":"测试设备1",
				"type":0,
				"subType":0,
				"model":"FFF-N",
				"hardWare": "1.0.0",
				"gpio": 0,
				"firmware": "1.0.0",
				"existCloudStore":true,
				"state": {
					"onlineState": 0,
						"cloudStoreState": 0
				},
				"capability": {
					"video": {
						"mainMaxResolution": 25165824,
								"mainMaxFrameRate": 25,
								"subMaxResolution": 307200,
								"subMaxFrameRate": 25
					},
					"audio": true,
							"layoutRegion": 0
				},
				"configuration": {
					"videoPreview": {
						"resolution": [25165824,921600,230400],
								"frameRate": [5,15,25]
					},
					"videoPlayback": {
						"subResolution": [255600,230400],
								"subFrameRate": [5,15,25]
					},
					"cloudStore": {
						"videoConfigs": {
							"resolution": 2073600,
									"keyFrameInterval": 75,
									"frameRate": 25,
									"audioEnable": true
						},
						"discordVideoType": 0,
								"discordAudioType": 1
					}
				}
            }
        ]
    }*/

    private static final long serialVersionUID = 1411627838449255283L;
    private List<DevicesBean> devices;

    /**
     * Used as both the preference file name and the key prefix.
     */
    private static final String CACHE_FILE = CloudDeviceBean.class.getSimpleName();

    private static int LockStatus = 0;

    public List<DevicesBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DevicesBean> devices) {
        this.devices = devices;
    }


    public static void writeSerializableObject(final CloudDeviceBean deviceBean, String key) {
        // For USER_ID "u1" and key "home", this gives the key "CloudDeviceBeanu1_home". The read
        // method must build it identically.
        String CACHE_KEY = CACHE_FILE + Constants.USER_ID + "_" + key;
        String file = JSON.toJSONString(deviceBean);
        Log.i(CACHE_FILE, "writeSerializableObject file = " + file);
        SharedPreferUtils.write(CACHE_KEY, CACHE_FILE, file);
    }

    /**
     * Synchronized on the class. Returns null when nothing is stored under the key.
     */
    public synchronized static CloudDeviceBean readSerializableObject(String key) {
        String CACHE_KEY = CACHE_FILE + Constants.USER_ID + "_" + key;
        String objectStr = SharedPreferUtils.read(CACHE_KEY, CACHE_FILE, "");
        // The empty default from read marks a missing entry, so the method returns null without
        // parsing.
        if (objectStr.equals("")) {
            return null;
        }
        // The cast expects the stored text to be a JSON object or array. toJavaObject then maps it
        // onto the CloudDeviceBean fields.
        JSON obj = (JSON) JSON.parse(objectStr);
        return JSON.toJavaObject(obj, CloudDeviceBean.class);
    }
}
