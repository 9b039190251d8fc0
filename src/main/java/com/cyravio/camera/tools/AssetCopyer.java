/*
 * Copies a file or a whole directory tree from a filesystem path into a target directory on a
 * background thread, then reports the result on the main thread. copyResToDoc starts a thread that
 * runs the recursive startCopyResToDst. That method stores its outcome in the shared isSuccess and
 * errorStr fields, and the thread then posts a SUCCESS or FAILED message to a main-looper Handler,
 * which calls the registered FileOperateCallback. Set the callback before the copy finishes,
 * because the handler drops the result when none is registered. Sources are read as plain files
 * with FileInputStream.
 */
package com.cyravio.camera.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @Description:SDK复制res文件帮助类
 */
public class AssetCopyer {

    private Context context;
    private static AssetCopyer instance;
    /**
     * Set by startCopyResToDst on the worker thread and read by the same thread once the recursion
     * returns. Each nested call overwrites it, so the value seen last is the one reported.
     */
    private volatile boolean isSuccess;
    private String errorStr;

    private FileOperateCallback callback;

    private final static int SUCCESS = 1;
    private final static int FAILED = 0;
    /**
     * This handler is bound to the main looper, so onSuccess and onFailed run on the UI thread.
     * For FAILED, msg.obj carries the errorStr captured when the message was sent.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (callback == null) {
                return;
            }
            if (msg.what == SUCCESS) {
                callback.onSuccess();
            }
            if (msg.what == FAILED) {
                callback.onFailed(msg.obj.toString());
            }
        }
    };

    /**
     * Creates the instance lazily on first use. Only the Context passed on that first call is
     * kept; contexts passed on later calls are ignored.
     */
    public static AssetCopyer getInstance(Context context) {
        if (instance == null) {
            instance = new AssetCopyer(context);
        }
        return instance;
    }

    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);

    }

    private AssetCopyer(Context context) {
        this.context = context;
    }

    public AssetCopyer setFileOperateCallback(FileOperateCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 复制文件到手机
     *
     * @param resPath
     * @param targetPath
     */
    public AssetCopyer copyResToDoc(final String resPath, final String targetPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The copy runs synchronously inside this thread, so isSuccess is final for this
                // run when it is checked on the next line.
                startCopyResToDst(resPath, targetPath);
                if (isSuccess) {
                    handler.obtainMessage(SUCCESS).sendToTarget();
                } else {
                    handler.obtainMessage(FAILED, errorStr).sendToTarget();
                }
            }
        }).start();
        return this;
    }

    /**
     * 复制文件，或递归复制文件夹下的所有文件，
     * 目标文件路径为 dstPath 加上文件名
     *
     * @param srcPath 源文件或者文件夹
     * @param dstPath 生成目录路径
     */
    private void startCopyResToDst(String srcPath, String dstPath) {
        try {
            File srcRes = new File(srcPath);
            if (!srcRes.exists()) {
                errorStr = "srcRes is null";
                isSuccess = false;
                return;
            }
            File dst = new File(dstPath);
            if (!dst.exists()) {
                // dstPath is treated as a directory, and the target file name is appended with no
                // separator. dstPath must therefore end with one: "/data/x/" plus "a.bin" gives
                // "/data/x/a.bin", while "/data/x" would give "/data/xa.bin".
                dst.mkdirs();// 如果文件夹不存在，则递归创建
            }
            if (srcRes.isFile()) {
                Log.i("copyAssetsToDst", srcRes.getPath() + "\n :" + dstPath + srcRes.getName());

                copyFileFromAssets(context, srcRes.getPath(), dstPath + srcRes.getName());
            } else if (srcRes.isDirectory()) {
                // Recursive calls pass the same dstPath, so the tree is flattened. For example,
                // src/a/b.txt and src/c.txt both land directly in dstPath. The loop stops at the
                // first child that fails.
                for (File f : srcRes.listFiles()) {
                    if (f.exists()) {
                        startCopyResToDst(f.getPath(), dstPath);
                        if (!isSuccess) {
                            return;
                        }
                    } else {
                        Log.i("copyAssetsToDst", "文件不存在 : " + f.getPath());
                    }
                }
            }
            Log.i("copyAssetsToDst", "isSuccess : ");
            // This is reached after copying a single file, after a directory whose children all
            // succeeded, and also for an empty directory, which therefore reports success.
            isSuccess = true;
        } catch (
                IOException e) {
            e.printStackTrace();
            errorStr = e.getMessage();
            isSuccess = false;
        }
    }

    /**
     * 根据字符串判断是否是文件
     */
    private static boolean isFileByName(String fileName) {
        // Treats any name containing a dot as a file, so "cfg.json" counts as a file but so does a
        // directory named "v1.2".
        return (fileName.contains("."));
    }

    /**
     * 复制某文件内容
     *
     * @param context  Context（未使用）
     * @param srcPath  String 原文件路径
     * @param dstPath  String 复制后路径 如：xx:/bb/cc.txt
     */
    public static void copyFileFromAssets(Context context, String srcPath, String dstPath) throws IOException {
        // The stream is closed inside copyFile after the copy.
        InputStream is = new FileInputStream(srcPath);
        copyFile(is, dstPath);
    }

    /**
     * @param is      输入流
     * @param dstPath 生成目录
     */
    private static void copyFile(InputStream is, String dstPath) throws IOException {
        File file = new File(dstPath);
        FileOutputStream fos = new FileOutputStream(file);
        // Copies in 1024-byte chunks and writes only the i bytes actually read, so the final
        // partial chunk is not padded. FileOutputStream opened this way truncates any existing
        // file at dstPath.
        byte[] temp = new byte[1024];
        int i;
        while ((i = is.read(temp)) != -1) {
            fos.write(temp, 0, i);
        }
        fos.flush();
        is.close();
        fos.close();
    }

}
