/*
 * Holds one pending Huawei push click until login completes. An activity checks
 * isHuaWeiClickNotification, then calls ConvertPushInfoBean to parse the intent's "data" JSON.
 * Before loginSuccess has been called, it remembers the target class, opens SplashActivity and
 * returns null; after login, it returns the bean at once. Later, gotoTargetClass opens the
 * remembered target once login has succeeded and clears the pending state, and notAotulogin drops
 * the target so nothing opens.
 */
package com.cyravio.camera.push;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyravio.camera.activity.enter.SplashActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.PushInfoBean;
import com.cyravio.camera.utils.LogUtil;

public class HuaWeiPushClickManager {
    private String TAG = getClass().getSimpleName();
    /**
     * The last parsed push. It is kept even when returned immediately, but gotoTargetClass also
     * needs targetCls, so only a deferred click is replayed.
     */
    private PushInfoBean targetPushInfo;
    private Class targetCls;
    /**
     * Only ever set to true in this class, so once loginSuccess has run, every later
     * ConvertPushInfoBean call returns the bean directly.
     */
    private boolean loginSuccess = false;

    public static HuaWeiPushClickManager getInstance() {
        return Factory.Instance;
    }

    public boolean isHuaWeiClickNotification(Activity mainActivity) {

        // True only for the exact string "true"; a missing extra or any other value counts as a
        // normal launch.
        String IsClickNotification = mainActivity.getIntent().getStringExtra("IsClickNotification");
        LogUtil.i(TAG, "HuaWei IsClickNotification : " + IsClickNotification);
        if ("true".equals(IsClickNotification))
            return true;

        return false;
    }

    public PushInfoBean ConvertPushInfoBean(Activity mainActivity, Class targetCls, OnPushFinishListener listener) {

        try {
            String data = mainActivity.getIntent().getStringExtra("data");
            LogUtil.obj(TAG, data, "loginSuccess :" + loginSuccess + " , HuaWei obj : ");

            // A missing or empty data extra returns null without changing the pending state.
            // Malformed JSON makes Gson throw, and the catch also returns null.
            if (!TextUtils.isEmpty(data)) {
                targetPushInfo = new Gson().fromJson(data, PushInfoBean.class);
                if (!loginSuccess) {
                    this.targetCls = targetCls;

                    Intent intent = new Intent(mainActivity, SplashActivity.class);
                    mainActivity.startActivity(intent);
                    if (listener != null) {
                        listener.PushFinish();
                    }
                    return null;
                } else {
                    this.targetCls = null;
                    LogUtil.i(TAG, "HuaWei Push ConvertPushInfoBean :  " + new Gson().toJson(targetPushInfo));
                    return targetPushInfo;
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    public void notAotulogin() {
        targetCls = null;
    }

    public void loginSuccess() {
        loginSuccess = true;
        LogUtil.i(TAG, "loginSuccess()");
    }


    public void print(String from) {
        LogUtil.i(TAG, "HuaWei print : " + from);
    }


    public void gotoTargetClass(Activity mainActivity) {
        if (null != targetCls && null != targetPushInfo) {
            if (loginSuccess) {
                Intent targetIntent = new Intent(mainActivity, targetCls);
                targetIntent.putExtra("push_info", targetPushInfo);
                if (!TextUtils.isEmpty(targetPushInfo.getDeviceSn())) {
                    DevicesBean deviceBean = new DevicesBean();
                    deviceBean.setSn(targetPushInfo.getDeviceSn());
                    // The device type must parse as a decimal integer here, for example "2"
                    // becomes 2. A non-numeric value makes Integer.valueOf throw out of this
                    // method before the activity starts.
                    deviceBean.setType(Integer.valueOf(targetPushInfo.getDeviceType()));

                    targetIntent.putExtra("device_info", deviceBean);
                }

                mainActivity.startActivity(targetIntent);
                LogUtil.i(TAG, "gotoTargetClass()");
                // Both are cleared so the same push opens the target only once.
                targetPushInfo = null;
                targetCls = null;
            }
        }
    }

    private HuaWeiPushClickManager() {
    }


    private static class Factory {
        /**
         * Created when Factory is first loaded, on the first getInstance call, and shared by every
         * caller.
         */
        private static HuaWeiPushClickManager Instance = new HuaWeiPushClickManager();
    }

    public interface OnPushFinishListener {
        void PushFinish();
    }
}
