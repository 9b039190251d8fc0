/*
 * Keeps every cloud endpoint as a mutable static string derived from HOST, so all screens share
 * one current server. Loading the class resolves HOST from preferences and fills the fields;
 * setHost repeats that whenever the stored host or region changes. Each url is a plain
 * concatenation: HOST, then /api/v1/ or /api/v3/, then a fixed path.
 */
package com.cyravio.camera;

import android.text.TextUtils;

import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.SharedPreferUtils;

import okhttp3.MediaType;

/**
 * Cloud API addresses. HOST is "https://" + the stored region domain (Constants.LOGINFILENAME /
 * "logincounty", Constants.SEVERDOMAIN when none); the value under "server_host" in the same file,
 * when set (e.g. "http://127.0.0.1:8080"), replaces it. setHost() must run again after either changes;
 * it rebuilds every endpoint url below.
 */
public class ServerApi {
    /**
     * Preference key that setHost reads in the Constants.LOGINFILENAME file; an empty value means
     * the region domain is used.
     */
    public static final String SERVER_HOST_KEY = "server_host";
    /**
     * Media type for JSON request bodies, parsed once.
     */
    public static final MediaType jsonType = MediaType.parse("application/json; charset=utf-8");

    /**
     * Starting value, so HOST is set before the static block runs; setHost then replaces it, or
     * the fallback keeps it.
     */
    public static String HOST = "https://" + Constants.SEVERDOMAIN;

    // users
    public static String userSignin, userSignout, LOGIN_SMS_AUTO, LOGIN_SMS_CODE, LOGIN_SMS_GO, AUTHCODE,
            SAVE_NEW_USER_BING, USER_SIGNUP, USER_SIGNUP_VERIFY, USER_PWD_AUTHCODE, USER_PWD_RESET,
            PWD_CHANGE_URL, USER_INFO, USER_INFO_MODIFY, USER_AVATAR_UPLOAD, USER_ACTIVE,
            USER_PUSH_CONFIG_GET, USER_PUSH_CONFIG_SET, USER_LAST_DOMAIN, PUSH_REGISTER_URL, THIRD_LOGIN,
            THIRD_BIND_MNUSER, THIRD_VERIFY_REGIST, THIRD_GET_MNUSER_INFO;
    // app
    public static String GET_DOMAIN, SERVER_STATUS, ADVERTS_LIST, NOTICES_LIST, NOTICES_SUB_LIST, FEEDBACK;
    // devices
    public static String DEVICES_SORT_LIST, DEVICE_ADD, DEVICE_INFO, DEVICE_STATE, DEVICE_ONLINE,
            DEVICE_WAKE_UP, DEV_CAPACITY, DEV_LOGO_UPLOAD, DEV_PUSH_CONFIG_GET, DEV_PUSH_CONFIG_SET,
            FIRMWARE_VERSION, FOURG_INFO, FOURG_WEEK_USED, GET_BATTERY, PRESIGNED_URL, GET_PRE_POSITION,
            SAVE_PRE_POSITION, UPDATE_PRE_POSITION, DEL_PRE_POSITION, Contact_ADD, Contact_LIST, Contact_DEL,
            Contact_UPDATE, FACE_GROUPS_LIST, FACE_GROUP_CREATE, FACE_QUANTITY;
    // alarms and cloud storage
    public static String ALARMS_LIST, ALARMS_DELETE, ALARMS_DELETE_ALL, ALARM_STATUS_MODIFY,
            ALARM_STATUS_MODIFY_ALL, MODYFY_DEV_ALARM_TYPE, GET_ALARM_EXIST_BY_TIME, DEVICES_URL,
            DEV_PACKAGES, CLOUD_VALITY, H5_ORDER_URL, DEV_SERVICES, DEV_SERVICES_LIST;
    // sharing
    public static String SHARE_ACCOUNT, SHARE_ACCOUNT_RECEIVE, DEVICE_SHARE_INVITE_CODE,
            DEVICE_SHARE_INVITE_BIND, DEVICE_SHARE_DEVICES, DEVICE_SHARE_USERS, DEVICE_SHARE_UNBIND,
            DEVICE_SHARE_CANCEL, DEVICE_SHARE_WATCH_TIME;
    // usage records
    public static String POINT_FIRM, POINT_LOGIN_UPLOAD, PONINT_BIND_UPLOAD, PONINT_VIDEO_UPLOAD;

    static {
        // Either branch runs buildUrls, so every url field is non-null once the class has loaded.
        try {
            setHost();
        } catch (RuntimeException e) {
            // no application context yet: keep the default host
            buildUrls();
        }
    }

    public static void setHost() {
        // Both reads default to the empty string, so a missing key counts as unset.
        String host = SharedPreferUtils.read(Constants.LOGINFILENAME, SERVER_HOST_KEY, "");
        if (TextUtils.isEmpty(host)) {
            String domain = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", "");
            // Only the domain is stored, and the scheme here is always https; a server_host
            // override carries its own scheme.
            host = "https://" + (TextUtils.isEmpty(domain) ? Constants.SEVERDOMAIN : domain);
        }
        // Removes every trailing slash, so a stored value ending in // still joins /api/v1/ with a
        // single slash.
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        // HOST must be set before buildUrls, which reads it; a caller that kept an older url
        // string still holds the old host.
        HOST = host;
        buildUrls();
    }

    /**
     * HOST with a trailing "/", the form HttpUrl.toString() gives for the Retrofit global domain.
     */
    public static String getBaseHOST() {
        // Adds back exactly one slash, since setHost stripped them all.
        return HOST + "/";
    }

    private static void buildUrls() {
        // Each endpoint below has a fixed version: for example userSignin becomes HOST +
        // /api/v1/users/signin and LOGIN_SMS_AUTO becomes HOST + /api/v3/users/signin/refresh.
        String v1 = HOST + "/api/v1/";
        String v3 = HOST + "/api/v3/";
        // Assignment order does not matter; every field depends only on v1, v3 and HOST.
        userSignin = v1 + "users/signin";
        userSignout = v1 + "users/signout";
        // The sign-in refresh and SMS paths use v3 while plain sign-in and sign-out use v1; moving
        // a field to the other prefix changes the server route it hits.
        LOGIN_SMS_AUTO = v3 + "users/signin/refresh";
        LOGIN_SMS_CODE = v3 + "users/signin/sms_code";
        LOGIN_SMS_GO = v3 + "users/signin/authcode";
        AUTHCODE = v3 + "users/authcode";
        SAVE_NEW_USER_BING = v3 + "users/contact/bind";
        USER_SIGNUP = v3 + "users/signup";
        USER_SIGNUP_VERIFY = v3 + "users/signup/verify";
        USER_PWD_AUTHCODE = v3 + "users/password/authcode";
        USER_PWD_RESET = v3 + "users/password/reset";
        PWD_CHANGE_URL = v1 + "users/password/modify";
        USER_INFO = v1 + "users/info";
        USER_INFO_MODIFY = v1 + "users/info/modify";
        USER_AVATAR_UPLOAD = v1 + "users/avatar/upload";
        USER_ACTIVE = v1 + "users/active";
        USER_PUSH_CONFIG_GET = v1 + "users/push_config";
        USER_PUSH_CONFIG_SET = v1 + "users/push_config/set";
        USER_LAST_DOMAIN = v1 + "users/last_domain";
        PUSH_REGISTER_URL = v1 + "push/register";
        THIRD_LOGIN = v3 + "oauth2/signin";
        THIRD_BIND_MNUSER = v3 + "oauth2/bind_user";
        THIRD_VERIFY_REGIST = v3 + "oauth2/verify_regist";
        THIRD_GET_MNUSER_INFO = v3 + "oauth2/user_info";
        GET_DOMAIN = v1 + "domain";
        SERVER_STATUS = v1 + "server/status";
        ADVERTS_LIST = v1 + "adverts/list";
        NOTICES_LIST = v1 + "notices/list";
        NOTICES_SUB_LIST = v1 + "notices/sub_list";
        FEEDBACK = v1 + "feedback";
        DEVICES_SORT_LIST = v1 + "devices/sort_list";
        DEVICE_ADD = v1 + "devices/add";
        DEVICE_INFO = v1 + "devices/info";
        DEVICE_STATE = v1 + "devices/state";
        DEVICE_ONLINE = v1 + "devices/online";
        DEVICE_WAKE_UP = v1 + "devices/wakeup";
        DEV_CAPACITY = v3 + "devices/capacity";
        DEV_LOGO_UPLOAD = v1 + "devices/logo/upload";
        DEV_PUSH_CONFIG_GET = v1 + "devices/push_config/get";
        DEV_PUSH_CONFIG_SET = v1 + "devices/push_config/set";
        FIRMWARE_VERSION = v1 + "firmware/version";
        FOURG_INFO = v3 + "fourg/info";
        FOURG_WEEK_USED = v3 + "fourg/week_used";
        GET_BATTERY = v1 + "devices/battery";
        PRESIGNED_URL = v1 + "presignedurl";
        GET_PRE_POSITION = v3 + "presets/list";
        SAVE_PRE_POSITION = v3 + "presets/save";
        UPDATE_PRE_POSITION = v3 + "presets/modify";
        DEL_PRE_POSITION = v3 + "presets/delete";
        Contact_ADD = v3 + "contacts/add";
        Contact_LIST = v3 + "contacts/list";
        Contact_DEL = v3 + "contacts/delete";
        Contact_UPDATE = v3 + "contacts/modify";
        FACE_GROUPS_LIST = v3 + "faces/groups/list";
        FACE_GROUP_CREATE = v3 + "faces/groups/create";
        FACE_QUANTITY = v3 + "faces/quantity";
        // Alarm and cloud storage paths are all v1; sharing mixes v1 account sharing with v3
        // device sharing.
        ALARMS_LIST = v1 + "alarms/list";
        ALARMS_DELETE = v1 + "alarms/delete";
        ALARMS_DELETE_ALL = v1 + "alarms/delete_all";
        ALARM_STATUS_MODIFY = v1 + "alarms/status/modify";
        ALARM_STATUS_MODIFY_ALL = v1 + "alarms/status/modify_all";
        MODYFY_DEV_ALARM_TYPE = v1 + "alarms/type/modify";
        GET_ALARM_EXIST_BY_TIME = v1 + "alarms/exist";
        DEVICES_URL = v1 + "cloud/devices";
        DEV_PACKAGES = v1 + "cloud/packages";
        CLOUD_VALITY = v1 + "cloud/validity";
        H5_ORDER_URL = v1 + "cloud/orders/h5";
        DEV_SERVICES = v1 + "cloud/services";
        DEV_SERVICES_LIST = v1 + "cloud/services/list";
        SHARE_ACCOUNT = v1 + "share/account";
        SHARE_ACCOUNT_RECEIVE = v1 + "share/receive";
        DEVICE_SHARE_INVITE_CODE = v3 + "share/invite_code";
        DEVICE_SHARE_INVITE_BIND = v3 + "share/invite_bind";
        DEVICE_SHARE_DEVICES = v3 + "share/devices";
        DEVICE_SHARE_USERS = v3 + "share/users";
        DEVICE_SHARE_UNBIND = v3 + "share/unbind";
        DEVICE_SHARE_CANCEL = v3 + "share/cancel";
        DEVICE_SHARE_WATCH_TIME = v3 + "share/watch_time";
        POINT_FIRM = v3 + "points/firm";
        POINT_LOGIN_UPLOAD = v3 + "points/login";
        PONINT_BIND_UPLOAD = v3 + "points/bind";
        PONINT_VIDEO_UPLOAD = v3 + "points/video";
    }
}
