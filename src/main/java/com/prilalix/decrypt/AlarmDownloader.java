/*
 * Downloads encrypted alarm images and decrypts them one queued item at a time, through a
 * singleton whose handler runs on the main looper. notifyDataChanged posts message 100. The
 * handler then calls downloadNext unless a transfer has reported progress, and downloadNext polls
 * one DownloadBean from EncryptedManager on the fixed pool. A bean with no cached encrypted file
 * is downloaded with OkHttpUtils. The file is then decrypted on the cached pool with the device's
 * current password, and each finished attempt calls notifyDataChanged again, which drives the next
 * item. The downloading list and the Counter are shared by pool threads and the main thread under
 * the Counter.class lock.
 */
package com.prilalix.decrypt;

import MNSDK.MNJni;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.OnDownloadListener;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.FileUtil;
import com.cyravio.camera.utils.LocalStorageUtils;
import com.cyravio.camera.utils.LogUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 报警消息下载器
 */
public class AlarmDownloader {
    private AlarmDownloader() {
    }

    //线程池
    public static ExecutorService threadPool = Executors.newFixedThreadPool(5);
    /**
     * Unbounded pool for the native decryption calls, so several decryptions can run while the
     * five threads of threadPool keep polling and starting downloads.
     */
    public static ExecutorService didDecryptThreadPool = Executors.newCachedThreadPool();

    /**
     * Set by stop() and cleared by reStart(); it only makes downloadNext return early, so a
     * download or decryption already under way still finishes.
     */
    private boolean stop = false;
    /**
     * True once a download reports progress and reset by notifyDataChanged; while true, the
     * handler ignores message 100.
     */
    private boolean isDownloading = false;
    private MainHandler mainHandler;
    /**
     * URLs with a request in flight; added before the request starts and removed on success or
     * failure, so downloadNext does not start a second request for the same URL.
     */
    private CopyOnWriteArrayList<String> downloading;
    /**
     * Counts successful downloads; zeroed by every message 200 and incremented under the same
     * Counter.class lock.
     */
    private Counter counter;

    /**
     * Factory is initialised on the first call, so the instance and its main-looper handler are
     * created then.
     */
    public static AlarmDownloader getInstance() {
        return AlarmDownloader.Factory.INSTANCE;
    }

    private static class Factory {
        private static AlarmDownloader INSTANCE = new AlarmDownloader();
    }

    {
        // Runs before the private constructor body; MainHandler keeps only a weak reference to
        // this instance.
        stop = false;
        isDownloading = false;
        mainHandler = new MainHandler(this);
        downloading = new CopyOnWriteArrayList<>();
        counter = new Counter();
    }

    /**
     * 启动下载监听事件
     */
    public void startDetectChanged() {
        // Message 200 reaches downloadCountChanged after 150 ms, which zeroes the counter and
        // calls back here, so once started it repeats about every 150 ms whatever stop holds; it
        // never calls downloadNext itself.
        Message message = new Message();
        message.what = 200;
        mainHandler.sendMessageDelayed(message, 150);
    }

    public void reStart() {
        // Clears stop before posting message 200; no bean is polled until notifyDataChanged is
        // called.
        this.stop = false;
        startDetectChanged();
    }

    public void stop() {
        this.stop = true;
    }

    private void downloadCountChanged() {
        // Takes the lock the download callbacks use, so the reset cannot land between their
        // addEncrypted and incrementCounter steps.
        synchronized (Counter.class) {
            counter.counterZero();
            startDetectChanged();
        }
    }

    /**
     * 下载下一个解密
     */
    private void downloadNext(boolean redecrypt) {
        // Checked on the main thread before the task is queued; a task already queued still runs
        // after stop().
        if (stop) {
            return;
        }
        LogUtil.i(getClass().getSimpleName(), "--- downloadNext ---");
        // Each call polls at most one bean; the chain continues only when the resulting decryption
        // or failure calls notifyDataChanged.
        threadPool.execute(() -> {
            DownloadBean download = EncryptedManager.getInstance().pollFirst();
            if (download == null) {
                return;
            }

            File file = EncryptedManager.getInstance().getEncryptedFile(download.getOnlyId());
            if (file != null) {
                // A cached encrypted file is decrypted only when redecrypt is true; with false the
                // polled bean is not acted on here.
                if (redecrypt) {
                    didDecryptPicData(download.getSsid(), file, download.getOnlyId(), download.getDownLoadUrl());
                }
            } else {
                // A URL already in flight is skipped rather than requested twice.
                if (!downloading.contains(download.getDownLoadUrl())) {
                    download(download.getSsid(), download.getDownLoadUrl(), download.getOnlyId());
                }
            }
        });
    }

    public void notifyDataChanged(boolean redecrypt) {
        // Clears isDownloading before posting message 100 after 40 ms, so the flag left by the
        // transfer that just ended cannot block the handler. Example: a decrypt failure passes
        // false, so a next bean that already has a cached file is not decrypted again.
        isDownloading = false;
        Bundle bundle = new Bundle();
        bundle.putBoolean("redecrypt", redecrypt);
        Message message = new Message();
        message.what = 100;
        message.setData(bundle);
        mainHandler.sendMessageDelayed(message, 40);
    }

    /**
     * 加密图片下载：ssid，加密图片地址，在事件中的onlyid
     *
     * @param ssid        设备编号
     * @param downloadUrl 下载地址
     * @param onlyId      事件id
     */
    public void download(String ssid, String downloadUrl, String onlyId) {
        // Added before the request so downloadNext skips this URL while it is in flight; calling
        // download directly does not check the list.
        this.downloading.add(downloadUrl);
        // Example: onlyId "a7" saves to the encryption image dir plus "a7.png", a path registered
        // through addEncrypted on success.
        String desFile = LocalStorageUtils.getEncryptionImageDir() + onlyId + ".png";
        LogUtil.i("AlarmDownloader", downloadUrl + " ，" + desFile);
        OkHttpUtils.getInstance().download(downloadUrl, new File(desFile), new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                LogUtil.i("AlarmDownloader", "onDownloadSuccess : " + file.getPath() + " | " + file.getParent() + " | " + file.getName());
                // Registers the file under onlyId and frees the URL before decrypting, under the
                // lock shared with downloadCountChanged; the decryption is handed to
                // didDecryptThreadPool, so the lock is not held while it runs.
                synchronized (Counter.class) {
                    EncryptedManager.getInstance().addEncrypted(onlyId, file.getPath());
                    downloading.remove(downloadUrl);
                    didDecryptPicData(ssid, file, onlyId, downloadUrl);
                    counter.incrementCounter();
                }
            }

            @Override
            public void onDownloading(int progress) {
                // Marks a transfer as active so message 100 polls no other bean until
                // notifyDataChanged resets the flag.
                isDownloading = true;
            }

            @Override
            public void onDownloadFailed(String message) {
                /*
                下载失败回调
                 */
                LogUtil.i("AlarmDownloader", "onDownloadFailed");
                synchronized (Counter.class) {
                    downloading.remove(downloadUrl);
                    // A failed download still advances the queue, with redecrypt true; the bean is
                    // not requeued here.
                    notifyDataChanged(true);
                }
            }
        });
    }

    private void didDecryptPicData(String ssid, File file, String onlyId, String downloadUrl) {
        byte[] encryptionData = FileUtil.readFile(file);
        /*
        MNJni.DidDecryptPicData解密接口，返回-1时按原数据保存并显示；
         */
        if (encryptionData == null) {
            // Unreadable file: listeners get status 0 with no path, and the queue advances with
            // redecrypt false.
            EncryptedManager.getInstance().onEncryptedNotifyAll(onlyId, null, 0);
            notifyDataChanged(false);
            return;
        }
        int decryptResultLen = encryptionData.length;
        // Sized to the input length, which is also passed to the native call as the buffer size.
        byte[] decryptionData = new byte[decryptResultLen];
        //这里应该是耗时的解密了，多线程
        didDecryptThreadPool.execute(() -> {
            // Read on the decrypt thread when the task runs, not when it is queued.
            String password = EncryptedDeviceManager.getInstance().getCurrentPassword(ssid);
            int decryptNum = MNJni.DidDecryptPicData(ssid, password, encryptionData, decryptResultLen, decryptionData);
            LogUtil.i("AlarmDownloader", "===== 解密结果 ===== result : " + decryptNum);
            // Positive result writes the decrypted buffer and stores the password for the device;
            // -1 writes the original bytes; 0 and other negatives are failures.
            if (decryptNum > 0 || decryptNum == -1) {
                String encryptionIds = LocalStorageUtils.getUnencryptedImageDir();
                // Example: onlyId "a7" with userid "u1" gives the unencrypted image dir plus
                // "u1a7.png".
                String decryptionSaveName = encryptionIds + Constants.userid + onlyId + ".png";
                if (decryptNum == -1) {
                    FileUtil.createFilePathWithByte(encryptionData, new File(decryptionSaveName));
                } else {
                    FileUtil.createFilePathWithByte(decryptionData, new File(decryptionSaveName));
                    EncryptedDeviceManager.getInstance().setPassword(ssid, password);
                }
                LogUtil.i("AlarmDownloader", "===== 解密成功 =====");
                EncryptedManager.getInstance().onEncryptedNotifyAll(onlyId, decryptionSaveName, decryptNum);

                // The encrypted copy is deleted only after the readable image is written and
                // listeners are told; on failure it stays on disk.
                file.delete();
                notifyDataChanged(true);
            } else {
                // On failure the queue advances with redecrypt false before listeners get a null
                // path and the status code.
                notifyDataChanged(false);
                EncryptedManager.getInstance().onEncryptedNotifyAll(onlyId, null, decryptNum);
            }
        });
    }

    private static class MainHandler extends Handler {
        WeakReference<AlarmDownloader> managerWeakReference;

        public MainHandler(AlarmDownloader manager) {
            // Bound to the main looper, so downloadNext and downloadCountChanged run on the main
            // thread whichever pool thread posted the message.
            super(Looper.getMainLooper());
            managerWeakReference = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 100 is dropped, not retried, while isDownloading is true; a missing bundle
            // counts as redecrypt.
            if (msg != null && msg.what == 100 && managerWeakReference != null && managerWeakReference.get() != null) {
                if (!managerWeakReference.get().isDownloading) {
                    Bundle data = msg.getData();
                    boolean redecrypt = data == null ? true : data.getBoolean("redecrypt");
                    managerWeakReference.get().downloadNext(redecrypt);
                }
                return;
            }

            if (msg != null && msg.what == 200 && managerWeakReference != null && managerWeakReference.get() != null) {
                managerWeakReference.get().downloadCountChanged();
                return;
            }
        }
    }

    /**
     * Synchronized on its own instance; callers also hold Counter.class around the reset and the
     * increment.
     */
    private static class Counter {
        private int downlocalCounter = 0;

        private synchronized void incrementCounter() {
            downlocalCounter++;
        }

        private synchronized int getCounter() {
            return downlocalCounter;
        }

        private synchronized void counterZero() {
            downlocalCounter = 0;
        }
    }

    /**
     * Queue item read by downloadNext; the constructor takes ssid, onlyId, then downLoadUrl, an
     * order that differs from the field order.
     */
    public static class DownloadBean {
        private String ssid;
        private String downLoadUrl;
        private String onlyId; //加密事件id

        public DownloadBean(String ssid, String onlyId, String downLoadUrl) {
            this.ssid = ssid;
            this.onlyId = onlyId;
            this.downLoadUrl = downLoadUrl;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public void setOnlyId(String onlyId) {
            this.onlyId = onlyId;
        }

        public void setDownLoadUrl(String downLoadUrl) {
            this.downLoadUrl = downLoadUrl;
        }

        public String getSsid() {
            return ssid;
        }

        public String getDownLoadUrl() {
            return downLoadUrl;
        }

        public String getOnlyId() {
            return onlyId;
        }
    }

}
