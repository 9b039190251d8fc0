/*
 * Saves and loads the remembered accounts as one JSON string in preferences, using the class's
 * simple name as both the file name and the key. Writing stores the whole object every time, so
 * callers change the list they read and write all of it back.
 */
package com.cyravio.camera.modules.login.models;

import com.alibaba.fastjson.JSON;
import com.cyravio.camera.utils.SharedPreferUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Accounts remembered on the login screen, kept in preferences as JSON
 * (same scheme as CloudDeviceBean's cache).
 */
public class UserDatas {
    private static final String CACHE_FILE = UserDatas.class.getSimpleName();
    private List<UserData> userDatas = new ArrayList<>();

    public List<UserData> getUserDatas() { return userDatas; }
    public void setUserDatas(List<UserData> userDatas) { this.userDatas = userDatas; }

    /**
     * Plain public fields, which the JSON library reads and writes directly.
     */
    public static class UserData {
        public String userName;
        public String password;
    }

    public static void writeSerializableObject(UserDatas datas) {
        SharedPreferUtils.write(CACHE_FILE, CACHE_FILE, JSON.toJSONString(datas));
    }

    /** Null when nothing was saved; the list of a read object is never null. */
    public synchronized static UserDatas readSerializableObject() {
        String s = SharedPreferUtils.read(CACHE_FILE, CACHE_FILE, "");
        if (s == null || s.equals("")) return null;
        UserDatas datas = JSON.parseObject(s, UserDatas.class);
        // Stored JSON without a list would parse with a null field. Replacing it with an empty
        // list lets callers add to it or loop over it without checks.
        if (datas != null && datas.userDatas == null) datas.userDatas = new ArrayList<>();
        return datas;
    }
}
