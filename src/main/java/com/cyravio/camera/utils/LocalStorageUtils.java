/*
 * Resolves the app's storage directories as path strings ending in "/", creating each directory
 * when it is missing. Most getters pass a subpath to getDirByChild, and getDCIMDir and
 * getCachesDir build their own roots, choosing external or internal storage by the mounted state.
 * init must be called with the Application first; without it, any branch that uses mContext throws
 * a NullPointerException, which is caught and turns the result into null.
 */
package com.cyravio.camera.utils;

import android.app.Application;
import android.os.Environment;

import java.io.File;

public class LocalStorageUtils {
    /**
     * Set by init and read by every getter whose directory comes from the context.
     */
    private static Application mContext;
    private static String TAG = LocalStorageUtils.class.getSimpleName();

    public static void init(Application ct) {
        mContext = ct;
    }

    //Android/data/包名/files/PrilaLix/MNSDKLog
    public static String getMNSDKLogDir() {
        return getDirByChild("MNSDKLog");
    }

    /**
     * Nested under MNSDKLog; mkdirs creates both levels when neither exists.
     */
    public static String getMNSDKShareLogDir() {
        return getDirByChild("MNSDKLog/ShareLog");
    }

    //Android/data/包名/files/PrilaLix/CoverDir
    public static String getCoverDir() {
        return getDirByChild("CoverDir");
    }

    //Android/data/包名/files/PrilaLix/UpdateApk
    public static String getUpdateApkDir() {
        return getDirByChild("UpdateApk");
    }
    //Android/data/包名/files/PrilaLix/Images
    public static String getScreenshotDir() {
        return getDirByChild("Images");
    }

    //Android/data/包名/files/PrilaLix/UsersAvatar
    public static String getUsersAvatarDir() {
        return getDirByChild("UsersAvatar");
    }

    //Android/data/包名/files/PrilaLix/Record
    public static String getRecordVideoDir() {
        return getDirByChild("Record");
    }

    //Android/data/包名/files/PrilaLix/Quick Glance/temp
    public static String getQuickGlanceTempDir() {
        return getDirByChild("Quick Glance/temp");
    }

    //Android/data/包名/files/PrilaLix/Quick Glance/result
    public static String getQuickGlanceUnencryptDir() {
        // Returns the same path as getQuickGlanceMp4Dir.
        return getDirByChild("Quick Glance/result");
    }

    //Android/data/包名/files/PrilaLix/Quick Glance/result
    public static String getQuickGlanceMp4Dir() {
        // Same directory as getQuickGlanceUnencryptDir, so files written through either getter
        // share it.
        return getDirByChild("Quick Glance/result");
    }

    public static String getPEMDir() {
        return getDirByChild("PEM");
    }
    public static String getTimeMachineDir() {
        return getDirByChild("TimeMachine");
    }

    //Android/data/包名/files/PrilaLix/TimeMachine/Images/temp
    public static String getTimeMachineTempImageDir() {
        return getDirByChild("TimeMachine/Images/temp");
    }

    //Android/data/包名/files/PrilaLix/TimeMachine/Images/result
    public static String getTimeMachineResultImageDir() {
        return getDirByChild("TimeMachine/Images/result");
    }

    //Android/data/包名/files/PrilaLix/TimeMachine/Mp4s/temp
    public static String getTimeMachineTempMp4Dir() {
        return getDirByChild("TimeMachine/Mp4s/temp");
    }

    //Android/data/包名/files/PrilaLix/TimeMachine/Mp4s/result
    public static String getTimeMachineResultMp4Dir() {
        return getDirByChild("TimeMachine/Mp4s/result");
    }

    public static String getUnencryptedImageDir() {
        return getDirByChild("Encryption/UnEncryption");
    }

    public static String getEncryptionImageDir() {
        return getDirByChild("Encryption/Encryption");
    }


    public static String getFaceAttendanceDir(){
        return getDirByChild("FaceAttendance");
    }

    public static String getAdDownloadDir() {
        return getDirByChild("Ad/download");
    }

    public static String getAdUseDir() {
        return getDirByChild("Ad/use");
    }

    public static String getSplashDir() {
        return getDirByChild("Ad/splash");
    }

    public static String getShareQrCodeDir() {
        return getDirByChild("Share QrCode");
    }



    /**
     * With storage mounted the base is the app's external "PrilaLix" files dir. Otherwise it is the
     * internal files dir, with no "PrilaLix" segment. Nested children such as
     * "TimeMachine/Images/temp" are created in one mkdirs call.
     */
    private static String getDirByChild(String child) {

        String dirPath = "";
        try {
            dirPath = "";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                dirPath = mContext.getExternalFilesDir("PrilaLix").getAbsolutePath() + "/";
            } else {
                dirPath = mContext.getFilesDir().getAbsolutePath() + "/";
            }
            File mFile = new File(dirPath, child);
            if (!mFile.exists()) {
                // The return value of mkdirs is ignored; the path is returned either way.
                mFile.mkdirs();
            }
            dirPath = mFile.getPath() + "/";
        } catch (Exception e) {
            // Any exception, such as getExternalFilesDir returning null or mContext not yet set,
            // makes the result null instead of a path.
            String errorMsg = e.getMessage();
            dirPath = null;
        }
        return dirPath;
    }

    /**
     * 获取系统相机默认的保存路径
     */
    public static String getDCIMDir() {
        String dirPath = "";
        try {
            dirPath = "";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // When mounted this is the shared public DCIM/Camera folder, not an app-private
                // one, and mContext is not used, so this branch works before init.
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera";
                dirPath = path;
            } else {
                // The unmounted fallback keeps the same DCIM/Camera layout under internal files
                // storage.
                dirPath = mContext.getFilesDir().getAbsolutePath() + "/DCIM/Camera";
            }
            File mFile = new File(dirPath);
            if (!mFile.exists()) {
                mFile.mkdirs();
            }
            LogUtil.i(TAG, " 获取DCIM路径 : " + mFile.getPath());
            dirPath = mFile.getPath() + "/";
        } catch (Exception e) {

            String errorMsg = e.getMessage();
            dirPath = null;

        }
        return dirPath;
    }

    public static String getCachesDir() {
        String dirPath = "";
        try {


            dirPath = "";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // External cache dir when mounted; if getExternalCacheDir returns null, the
                // NullPointerException is caught and null is returned.
                String path = mContext.getExternalCacheDir().getAbsolutePath() + "/CacheDir";
                dirPath = path;
            } else {
                // The fallback is under the internal files dir, not the internal cache dir.
                dirPath = mContext.getFilesDir().getAbsolutePath() + "/CacheDir";
            }

            File mFile = new File(dirPath);
            if (!mFile.exists()) {
                mFile.mkdirs();
            }
            LogUtil.i(TAG, " 获取缓存路径 : " + mFile.getPath());

            // A trailing "/" is added like in the other getters, so callers can append file names
            // directly.
            dirPath = mFile.getPath() + "/";
        } catch (Exception e) {

            String errorMsg = e.getMessage();
            dirPath = null;

        }
        return dirPath;
    }


}
