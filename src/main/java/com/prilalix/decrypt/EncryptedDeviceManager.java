/*
 * Keeps each device's decryption passwords for the current user, both in memory and in LitePal
 * tables, and passes them to the native MNJni cryptor. The singleton's constructor prunes stale
 * records in the background. setPassword stores a password, and initDeviceCryptorPassword loads
 * the stored passwords newest first into the native layer and the in-memory maps. delete and
 * clearAll empty the native password lists and the stored rows, while logout clears only the
 * in-memory maps. notifyEncryption records the last encryption outcome per device, which
 * getEncryptionStatus later reads back synchronously. Most database work is asynchronous, so map
 * updates land in callbacks after the calling method has returned.
 */
package com.prilalix.decrypt;

import MNSDK.MNJni;

import android.content.ContentValues;
import android.text.TextUtils;

import com.prilalix.decrypt.bean.EncryptedState;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.DateUtil;
import com.cyravio.camera.utils.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.litepal.LitePal;
import org.litepal.crud.callback.FindMultiCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class EncryptedDeviceManager {

    /**
     * Holder class: the JVM creates INSTANCE only on the first getInstance call, and class
     * initialisation makes that creation happen once even across threads.
     */
    private static class Factory {
        private static EncryptedDeviceManager INSTANCE = new EncryptedDeviceManager();
    }
    public static EncryptedDeviceManager getInstance() {
        return Factory.INSTANCE;
    }

    private String TAG = EncryptedDeviceManager.class.getSimpleName();

    /**
     * Maps each device serial to the password used for decryption right now. An empty string
     * stands for no password.
     */
    private ConcurrentMap<String, String> currentPasswordMap = new ConcurrentHashMap<>();
    /**
     * Maps each device serial to the isAES flag from the latest initDeviceCryptorPassword
     * callback. Only that callback adds entries, so a device shows up here only after its query
     * has finished.
     */
    private ConcurrentMap<String, Boolean> encryptedDeviceList = new ConcurrentHashMap<>();

    /**
     * Per-device record count a device must exceed before the constructor deletes its old records.
     */
    private final int MAX_COUNT = 30;

    private String DEF_PASSWORD = "123456";

    /**
     * The cutoff is one month before construction time. It is passed as a string because LitePal
     * where-arguments are strings, and time is compared against it in milliseconds.
     */
    private EncryptedDeviceManager() {
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.MONTH, -1);
        final long delTime = instance.getTime().getTime();
        final String deleTime = Long.toString(delTime);
        // Constants.USER_ID is read when the query is built. Because the singleton is built once,
        // pruning covers only the user current at that moment.
        LitePal
                .where("userId = ?", Constants.USER_ID)
                .findAsync(EncryptedDevice.class)
                .listen(new FindMultiCallback<EncryptedDevice>() {
                    @Override
                    public void onFinish(List<EncryptedDevice> encryptedDevices) {
                        LogUtil.WriteLog(TAG, "USER_ID : "+ Constants.USER_ID ,"初始化与早期密码删除， 密码记录条目： " + encryptedDevices.size());
                        if (encryptedDevices != null && encryptedDevices.size() > 0) {
                            // Counts stored records per serial. For example, two rows for serial A
                            // and one for serial B give {A=2, B=1}.
                            HashMap<String, Integer> deleteMap = new HashMap<>();
                            for (EncryptedDevice encryptedDevice : encryptedDevices) {
                                String sT = DateUtil.getStringDateByLong(encryptedDevice.getTime(), DateUtil.DEFAULT_FORMAT);
                                String dT = DateUtil.getStringDateByLong(delTime, DateUtil.DEFAULT_FORMAT);
                                LogUtil.i(TAG, "device sn is : " + encryptedDevice.getDeviceSn() + " , (sT - dT) :  " + sT + " - " + dT);
                                if (deleteMap.containsKey(encryptedDevice.getDeviceSn())) {
                                    int count = deleteMap.get(encryptedDevice.getDeviceSn());
                                    deleteMap.put(encryptedDevice.getDeviceSn(), count + 1);
                                } else {
                                    deleteMap.put(encryptedDevice.getDeviceSn(), 1);
                                }
                            }
                            Set<String> deviceSns = deleteMap.keySet();
                            for (String sn : deviceSns) {
                                int count = deleteMap.get(sn);
                                // Pruning is per device and only past the limit. With 31 records,
                                // rows older than the cutoff are deleted. With 30, no rows are
                                // deleted however old they are, and even a device over the limit
                                // keeps every row newer than a month.
                                if (count > MAX_COUNT) {
                                    LitePal.deleteAllAsync(EncryptedDevice.class,
                                            "userId = ? and deviceSn = ? and time < ?",
                                            Constants.USER_ID, sn, deleTime)
                                            .listen(new UpdateOrDeleteCallback() {
                                                @Override
                                                public void onFinish(int rowsAffected) {
                                                    LogUtil.i(TAG, "init and del outtime data, del count is "+ rowsAffected);
                                                }
                                            });
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Empty serials or passwords are dropped with no effect.
     */
    public void setPassword(final String deviceSn, final String password) {
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(deviceSn)) {
            return;
        }
        // The in-memory password changes at once, before the database lookup finishes.
        currentPasswordMap.put(deviceSn, password);
        LitePal.where("userId = ? and deviceSn = ?", Constants.USER_ID, deviceSn)
                .findAsync(EncryptedDevice.class)
                .listen(new FindMultiCallback<EncryptedDevice>() {
                    @Override
                    public void onFinish(List<EncryptedDevice> encryptedDevices) {
                        EncryptedDevice targetDevice = null;
                        for (EncryptedDevice encryptedDevice : encryptedDevices) {
                            // Matches on the password text. A password already stored for this
                            // device is reused rather than added again.
                            if (password.equals(encryptedDevice.getPassword())) {
                                targetDevice = encryptedDevice;
                                break;
                            }
                        }
                        long time = System.currentTimeMillis();

                        // A new password is only saved here. The native password list is not
                        // rebuilt in this branch.
                        if (targetDevice == null) {
                            EncryptedDevice data = new EncryptedDevice();
                            data.setDeviceSn(deviceSn);
                            data.setPassword(password);
                            data.setTime(time);
                            data.setUserId(Constants.USER_ID);
                            data.save();
                        } else {
                            // A known password only gets its time refreshed, which moves it to the
                            // front of the time-ordered list. The native list is then rebuilt with
                            // isAES true.
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("time", time);
                            int updated = LitePal.updateAll(EncryptedDevice.class, contentValues,
                                    "userId = ? and deviceSn = ? and password = ?", Constants.USER_ID,
                                    targetDevice.getDeviceSn(), targetDevice.getPassword());
                            LogUtil.i(TAG, "修改密码 影响行数 ： " + updated);
                            initDeviceCryptorPassword("修改密码：" + deviceSn, targetDevice.getDeviceSn(),true);
                        }
                    }
                });
    }


    /**
     * type is used only in log text. The query orders by time ascending, and the callback reverses
     * that order.
     */
    public void initDeviceCryptorPassword(String type, final String deviceSn, final boolean isAES) {
        LogUtil.WriteLog(TAG,deviceSn," <===  初始化设备密码列表  ===> devName : " + type + " , encryption : " + isAES);
        LitePal.where("userId = ? and deviceSn = ?", Constants.USER_ID, deviceSn)
                .order("time")
                .findAsync(EncryptedDevice.class)
                .listen(
                        (List<EncryptedDevice> encryptedDevices) -> {
                            encryptedDeviceList.put(deviceSn, isAES);
                            List<String> pwds = new ArrayList<>();
                            for (EncryptedDevice encryptedDevice : encryptedDevices) {
                                pwds.add(encryptedDevice.getPassword());
                            }
                            // After the reverse the newest password comes first. For example,
                            // passwords a, b, c saved at times 100, 200, 300 become [c, b, a], and
                            // c becomes the current password.
                            Collections.reverse(pwds);
                            // With no stored rows, the current password stays as it was, and the
                            // native layer gets an empty list.
                            if (pwds.size() > 0) {
                                currentPasswordMap.put(deviceSn, pwds.get(0));
                            }
                            LogUtil.WriteLog(TAG,deviceSn,"devName : " + type + " , USER_ID :" + Constants.USER_ID + " ,初始化密码数量: " + pwds.size());
                            MNJni.InitDeviceCryptorPassword(deviceSn, pwds, isAES);

                        });
    }

    /**
     * Unknown devices count as not encrypted, including ones whose init callback has not run yet.
     */
    public boolean isEncryption(String deviceSn) {
        if (encryptedDeviceList.containsKey(deviceSn)) {
            return encryptedDeviceList.get(deviceSn);
        }
        return false;
    }

    /**
     * Shared scratch list that delete and clearAll empty and pass to the native layer as "no
     * passwords". Nothing else fills it in the code shown.
     */
    List<String> passwordList = new ArrayList<>();

    public void delete(String deviceSn) {
        passwordList.clear();

        // Memory and native state are reset synchronously. The two table deletions below finish
        // later.
        String defPassword = "";
        //解密时密码
        currentPasswordMap.put(deviceSn, defPassword);
        //初始化密码
        MNJni.InitDeviceCryptorPassword(deviceSn, passwordList, isEncryption(deviceSn));
        LitePal.deleteAllAsync(EncryptedDevice.class, "userId = ? and deviceSn = ?",
                Constants.USER_ID, deviceSn)
                .listen(rowsAffected -> {
                    LogUtil.WriteLog(TAG,deviceSn, "清除设备密码缓存成功   rowsAffected ： " + rowsAffected);
                });

        LitePal.deleteAllAsync(EncryptedState.class, "userId = ? and deviceSn = ?",
                Constants.USER_ID, deviceSn)
                .listen(rowsAffected -> {
                    LogUtil.WriteLog(TAG,deviceSn, "清除设备加密状态缓存   rowsAffected ： " + rowsAffected);
                });
    }

    /**
     * Only devices present in encryptedDeviceList are reset natively. Those maps are not cleared
     * here, which is left to logout.
     */
    public void clearAll() {
        passwordList.clear();
        String defPassword = "";
        Set<String> snKeys = encryptedDeviceList.keySet();
        for (String snKey : snKeys) {
            LogUtil.WriteLog(TAG,snKey, "清除缓存  snKey ： " + snKey + " , encrypted : " + encryptedDeviceList.get(snKey));
            //初始化密码中移除 设备与密码的关系
            MNJni.InitDeviceCryptorPassword(snKey, passwordList, encryptedDeviceList.get(snKey));
            //解密时密码
            MNJni.SetActiveCryptorPassword(snKey, defPassword);
        }
        // Deletes every password and state row of the current user, for all devices and not just
        // those iterated above.
        LitePal.deleteAllAsync(EncryptedDevice.class, "userId = ?",
                Constants.USER_ID).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                LogUtil.i(TAG, "== deleteAllAsync == rowsAffected : " + rowsAffected);
            }
        });
        LitePal.deleteAllAsync(EncryptedState.class, "userId = ?",
                Constants.USER_ID).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                LogUtil.i(TAG, "== deleteAllAsync == rowsAffected : " + rowsAffected);
            }
        });
    }

    /**
     * Keeps at most one EncryptedState row per user and device. The first row found is kept, extra
     * rows are deleted, and then it is updated or a new one is created.
     */
    public void notifyEncryption(final String deviceSn, final boolean success, final int currentEncryption) {
        LogUtil.WriteLog(TAG,deviceSn, "==  notifyEncryption == open : " + success + " , currentEncryption : " + currentEncryption);
        LitePal.where("userId = ? and deviceSn = ?", Constants.USER_ID, deviceSn)
                .findAsync(EncryptedState.class)
                .listen(new FindMultiCallback<EncryptedState>() {
                    @Override
                    public void onFinish(List<EncryptedState> encryptedDevices) {
                        EncryptedState targetDevice = null;
                        if (encryptedDevices.size() > 0) {
                            targetDevice = encryptedDevices.get(0);
                            if(encryptedDevices.size() > 1){
                                //移除多余数据
                                for(int i = 1; i < encryptedDevices.size();i++){
                                    // Extra rows are deleted synchronously, before updateAll runs,
                                    // so the update touches only the row that was kept.
                                    encryptedDevices.get(i).delete();
                                }
                            }
                        }

                        if (targetDevice == null) {
                            EncryptedState data = new EncryptedState();
                            data.setUserId(Constants.USER_ID);
                            data.setDeviceSn(deviceSn);
                            data.setLast_encrypted(currentEncryption);
                            data.setLast_state(success);
                            data.save();
                            LogUtil.i(TAG, "=== notifyEncryption === 修改密码状态 ");
                        } else {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("last_encrypted", currentEncryption);
                            contentValues.put("last_state", success);

                            int updated = LitePal.updateAll(EncryptedState.class, contentValues,
                                    "userId = ? and deviceSn = ?", Constants.USER_ID, deviceSn);
                            LogUtil.i(TAG, "=== notifyEncryption === 修改密码 影响行数 ： " + updated);
                        }
                    }
                });
    }

    /**
     * 获取加密状态
     */
    public boolean getEncryptionStatus(String deviceSn, int currentEncryption) {

        // A currentEncryption of 0 returns false at once, with no database access.
        if (currentEncryption == 0) {
            LogUtil.WriteLog(TAG,deviceSn, "=== 获取加密状态 === encryption ： " + currentEncryption);
            return false;
        }
        // Synchronous query, so this blocks the calling thread.
        List<EncryptedState> targetDevices = LitePal.where("userId = ? and deviceSn = ?", Constants.USER_ID, deviceSn)
                .find(EncryptedState.class);
        if (targetDevices == null || targetDevices.size() == 0) {
            LogUtil.WriteLog(TAG,deviceSn, "=== 获取加密状态 === === 没有解密状态变化记录，说明从来没有解密过 ===");
            // No stored state returns true.
            return true;
        }
        EncryptedState encryptedState = targetDevices.get(0);
        // A stored encryption value that differs from currentEncryption returns true. For example,
        // a stored 1 against a current 2 returns true.
        if (encryptedState.getLast_encrypted() != currentEncryption) {
            LogUtil.WriteLog(TAG,deviceSn, "=== 获取加密状态 === === 说明之前未加密，现在变成加密的了， 或者修改密码了 ===");
            return true;
        }
        // With matching values, the stored success flag decides. For example, a stored 2 with
        // last_state false against a current 2 returns false.
        if (encryptedState.isLast_state()) {
            LogUtil.WriteLog(TAG,deviceSn, "=== 获取加密状态 === === 之前未解密或者修改密码 ===");
            return true;
        }
        return false;
    }

    /**
     * 设置临时密码
     */
    public void setTemporaryPassword(String deviceSn, String tmp) {
        if (TextUtils.isEmpty(tmp) || TextUtils.isEmpty(deviceSn)) {
            return;
        }
        currentPasswordMap.put(deviceSn, tmp);
    }

    /**
     * Returns "" for an empty serial or one with no entry.
     */
    public String getCurrentPassword(String deviceSN) {
        if (!TextUtils.isEmpty(deviceSN) && currentPasswordMap.containsKey(deviceSN)) {
            return currentPasswordMap.get(deviceSN);
        }
        return "";
    }

    /**
     * Clears only the in-memory maps. Stored rows and native password lists stay as they are.
     */
    public void logout() {
        LogUtil.i(TAG, "=== logout ===");
        currentPasswordMap.clear();
        encryptedDeviceList.clear();
    }
}
