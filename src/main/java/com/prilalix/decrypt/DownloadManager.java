/*
 * Downloads one encrypted image, decrypts it with a given password and reports each outcome
 * through a DownloadInterface. setDownloadInfo stores the serial, password, event id, paths and
 * URL, then starts downloadAndDecrypt. That method reuses a decrypted result file first, then an
 * already downloaded temp file, and downloads only when neither exists. Decryption runs on a new
 * RxJava thread, and its string outcome is mapped to listener calls on the Android main thread. A
 * failed decryption keeps the temp file, so calling downloadAndDecrypt again with another password
 * retries without a new download.
 */
package com.prilalix.decrypt;

import MNSDK.MNJni;

import android.text.TextUtils;

import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.OnDownloadListener;
import com.cyravio.camera.utils.FileUtil;
import com.cyravio.camera.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * Description :网络加密图片下载 和解密
 */
public class DownloadManager {
    private String TAG = getClass().getSimpleName();
    /**
     * Every callback is null-checked, so outcomes are dropped while it is unset or after clear().
     */
    private DownloadInterface downloadInterface;

    public void setDownloadInterface(DownloadInterface downloadInterface) {
        this.downloadInterface = downloadInterface;
    }

    private String devSn;
    private String password;
    private String onlyId;
    private String resultFilePath;
    private String tempFilePath;
    private String downloadUrl;

    /**
     * Starts work at once, so set the listener before this call; with an existing result file,
     * onDecryptionSuccess runs before this returns.
     */
    public DownloadManager setDownloadInfo(String devSn, String password, String onlyId, String tempFilePath, String resultFilePath, String downloadUrl) {
        this.devSn = devSn;
        this.password = password;
        this.onlyId = onlyId;
        this.tempFilePath = tempFilePath;
        this.resultFilePath = resultFilePath;
        this.downloadUrl = downloadUrl;
        downloadAndDecrypt(password);
        return this;
    }

    /**
     * 校验本地解密数据 下载网络图片 解密
     */
    public void downloadAndDecrypt(String password) {
        // The next decryption reads this stored value.
        this.password = password;
        File resultFile = resultFileExists();
        File tempFile = tempFileExists();
        // A result file wins even when the password given differs from the one that produced it.
        if (resultFile != null) {
            LogUtil.i(TAG, "文件已存在，返回成功");
            if (downloadInterface != null) {
                downloadInterface.onDecryptionSuccess(devSn, this.password, onlyId, resultFilePath);
            }
        } else if (tempFile != null) {
            LogUtil.i(TAG, "文件下载，前往解密");
            didDecryptFile();
        } else {
            LogUtil.i(TAG, "文件未下载，前往下载");
            download();
        }
    }

    private File resultFileExists() {
        // Null for an empty path or a missing file; tempFileExists follows the same rule.
        if (TextUtils.isEmpty(resultFilePath)) return null;
        File resultFile = new File(resultFilePath);
        if (!resultFile.exists()) return null;
        return resultFile;
    }

    private File tempFileExists() {
        if (TextUtils.isEmpty(tempFilePath)) return null;
        File tempFile = new File(tempFilePath);
        if (!tempFile.exists()) return null;
        return tempFile;
    }

    /**
     * download
     */
    public void download() {
        // Missing URL or temp path fails at once on the caller's thread, passing the URL, which
        // may be null.
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(tempFilePath)) {
            if (downloadInterface != null) {
                downloadInterface.onDownloadFailed(downloadUrl);
            }
            return;
        }
        OkHttpUtils.getInstance().download(downloadUrl, new File(tempFilePath), new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                LogUtil.i(TAG, "onDownloadSuccess : " + file.getPath());
                // The file argument is not used; didDecryptFile finds the temp path again through
                // tempFileExists.
                didDecryptFile();
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed(String message) {
                LogUtil.i(TAG, "onDownloadFailed :" + message);
                if (downloadInterface != null) {
                    // Here the listener receives the download error message, not the URL.
                    downloadInterface.onDownloadFailed(message);
                }
            }
        });
    }


    public void didDecryptFile() {
        Observable.create((ObservableEmitter<String> emitter) -> {
            // Each path emits one outcome string and completes; onNext below matches the strings.
            if (!emitter.isDisposed()) {
                File file = tempFileExists();
                if (file == null) {
                    // Temp file missing at decrypt time is reported as a download failure.
                    emitter.onNext("TempNotExists");
                    emitter.onComplete();
                    return;
                }
                byte[] encryptionData = FileUtil.readFile(file);
        /*
         * MNJni.DidDecryptPicData解密接口，返回-1时按原数据保存并显示；
         */
                int decryptResultLen = encryptionData == null ? 0 : encryptionData.length;
                if (encryptionData == null || decryptResultLen == 0) {
                    // An empty or unreadable temp file is deleted so the next downloadAndDecrypt
                    // downloads it again.
                    file.delete();
                    emitter.onNext("TempNotExists");
                    emitter.onComplete();
                    return;
                }
                byte[] decryptionData = new byte[decryptResultLen];
                int decryptNum = MNJni.DidDecryptPicData(devSn, password, encryptionData, decryptResultLen, decryptionData);
                LogUtil.i(TAG, "===== 解密结果 =====" + decryptNum);
                // Only a positive result saves the password for the device; 0 and negatives other
                // than -1 give DecryptFailed and leave the temp file for a retry.
                if (decryptNum > 0 || decryptNum == -1) {
                    if (decryptNum == -1) {
                        FileUtil.createFilePathWithByte(encryptionData, new File(resultFilePath));
                    } else {
                        FileUtil.createFilePathWithByte(decryptionData, new File(resultFilePath));
                        EncryptedDeviceManager.getInstance().setPassword(devSn, password);
                    }
                    emitter.onNext("Success");
                    emitter.onComplete();
                } else {
                    emitter.onNext("DecryptFailed");
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the Disposable to the listener so the caller can dispose the work.
                        if (downloadInterface != null) {
                            downloadInterface.onSubscribe(d);
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        if ("Success".equals(s)) {
                            LogUtil.i(TAG, "===== 解密失败成功 =====" + s);
                            if (downloadInterface != null) {
                                downloadInterface.onDecryptionSuccess(devSn, password, onlyId, resultFilePath);
                            }
                        } else if ("DecryptFailed".equals(s)) {
                            LogUtil.i(TAG, "===== 解密失败 =====" + s);
                            if (downloadInterface != null) {
                                downloadInterface.onDecryptionFailed(devSn, password, onlyId, tempFilePath);
                            }
                        } else if ("TempNotExists".equals(s) || "DownloadFailed".equals(s)) {
                            LogUtil.i(TAG, "===== 下载失败或者下载文件无法读取 =====" + s);
                            if (downloadInterface != null) {
                                // Reports the stored URL, unlike the HTTP failure path, which
                                // passes a message.
                                downloadInterface.onDownloadFailed(downloadUrl);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception thrown inside the emitter, such as while reading or writing
                        // files, is reported as a decryption failure with the temp path.
                        LogUtil.i(TAG, "===== 解密失败 =====" + e);
                        if (downloadInterface != null) {
                            downloadInterface.onDecryptionFailed(devSn, password, onlyId, tempFilePath);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public interface DownloadInterface {
        void onDecryptionSuccess(String ssid, String password, String onlyId, String filePath);

        void onDecryptionFailed(String ssid, String password, String onlyId, String filePath);

        void onDownloadFailed(String downloadUrl);

        void onSubscribe(Disposable d);
    }


    public void clear() {
        // Only drops the listener; a running download or decryption still finishes and writes its
        // files.
        downloadInterface = null;
    }
}
