/*
 * Keeps the process-wide bookkeeping for encrypted images and their decrypted copies. On first use
 * a background thread indexes .png files from the encrypted and decrypted image directories into
 * two id-to-path maps and deletes anything older than seven days; later calls add or drop entries
 * as decryption proceeds. Two download queues feed AlarmDownloader: insert and inserts fill a
 * time-range queue, insertCurrents replaces a real-time queue, and pollFirst hands out real-time
 * items first, all under the EncryptedManager.class lock. onEncryptedNotifyAll records the per-id
 * status and forwards each result to subscribed listeners on the application's exitHandler.
 */
package com.prilalix.decrypt;

import android.text.TextUtils;

import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.utils.FileUtil;
import com.cyravio.camera.utils.LocalStorageUtils;
import com.cyravio.camera.utils.LogUtil;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class EncryptedManager {


    /**
     * Guarded by synchronizing on the list itself; every method below that reads or changes it
     * takes that lock, and notification iterates over a copy.
     */
    private List<EncryptedLinstener> listeners = new ArrayList<>();
    /**
     * Filled by insert and inserts and recreated only when null; pollFirst takes from it only once
     * the real-time queue is empty.
     */
    private volatile Deque<AlarmDownloader.DownloadBean> encrypteds = new ArrayDeque<>(); // 时间段查询集合
    private volatile Deque<AlarmDownloader.DownloadBean> currentEncrypteds = new ArrayDeque<>(); // 实时查询集合
    /**
     * An entry leaves this map when onEncryptedNotifyAll reports a status above zero or of -1 for
     * its id.
     */
    private ConcurrentMap<String, String> encryptedUrls = new ConcurrentHashMap<>();  //加密图片有效地址+解密地址
    private ConcurrentMap<String, String> unencryptedUrls = new ConcurrentHashMap<>(); //已解密
    /**
     * Last status reported per id through onEncryptedNotifyAll; ids never reported read as 0 in
     * getUnEncryptedStatus.
     */
    private ConcurrentMap<String, Integer> statusMap = new ConcurrentHashMap<>();//id+状态

    private EncryptedManager() {
        LogUtil.i("EncryptedManager", "=======  初始化区域  =======");
        try {
            // Only this lookup and the thread start fall inside the try; exceptions thrown later
            // on the worker thread are not caught by it.
            File encyptedDir = new File(LocalStorageUtils.getEncryptionImageDir());
            // The directory scan runs off the caller's thread, so the maps start empty and fill
            // shortly after getInstance first returns; lookups made before the scan finishes miss
            // files that are already on disk.
            new Thread(() -> {
                File unencyptedDir = new File(LocalStorageUtils.getUnencryptedImageDir());
                Calendar calendar = Calendar.getInstance();
                // Cut-off is now minus seven days: a file modified three days ago is kept, one
                // modified eight days ago is deleted.
                calendar.add(Calendar.DATE, -7);
                long weekMutilpe = calendar.getTime().getTime();
                //======================已解密=================================
                File[] files2 = unencyptedDir.listFiles();
                if (null != files2) {
                    for (File file2 : files2) {
                        long lastModified2 = file2.lastModified();
                        // Files older than the cut-off are deleted whatever their extension, while
                        // only .png files inside the window are indexed.
                        if (weekMutilpe < lastModified2) {
                            //本地文件有效周期内
                            if (file2.getName().endsWith(".png")) {
                                String baseName = FileUtil.getFileNameNoEx(file2.getName());
                                unencryptedUrls.put(baseName, file2.getPath());
                            }
                        } else {
                            file2.delete();
                        }
                    }
                }

                //======================加密=================================
                File[] files = encyptedDir.listFiles();
                if (null != files) {
                    for (File file : files) {
                        long lastModified = file.lastModified();
                        if (weekMutilpe < lastModified) {

                            //本地文件有效周期内
                            if (file.getName().endsWith(".png")) {
                                String baseName = FileUtil.getFileNameNoEx(file.getName());
                                encryptedUrls.put(baseName, file.getPath());
                            }
                        } else {
                            file.delete();
                        }
                    }
                }
                LogUtil.i("EncryptedManager", "encryptedUrls.size() : " + encryptedUrls.size() +
                        " , unencryptedUrls.size() : " + unencryptedUrls.size());
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The holder class is loaded on the first call, so construction and the start-up scan happen
     * once, lazily, with class initialization making it thread-safe.
     */
    public static EncryptedManager getInstance() {
        return Factory.INSTANCE;
    }

    private static class Factory {
        private static EncryptedManager INSTANCE = new EncryptedManager();
    }

    /**
     * 依附者模式，设计思想
     */
    public synchronized void subscribe(EncryptedLinstener item) {
        synchronized (listeners) {
            // Adding the same listener twice is ignored, so a single unsubscribe removes it.
            if (!listeners.contains(item)) {
                listeners.add(item);
            }
        }
    }

    public synchronized void unsubscribe(EncryptedLinstener item) {
        synchronized (listeners) {
            if (listeners.contains(item)) {
                listeners.remove(item);
            }
        }
    }

    /**
     * Returns a decrypted path only if its file still exists; a cached path whose file has gone is
     * dropped from the map, and empty or unknown ids give null.
     */
    public String getImageUrl(String id) {
        if (TextUtils.isEmpty(id)) return null;
        if (unencryptedUrls.containsKey(id)) {
            String path = unencryptedUrls.get(id);
            //判断文件是否存在
            File file = new File(path);
            if (file.exists()) {
                return path;
            } else {
                unencryptedUrls.remove(id);
            }
        }
        return null;
    }

    public int getUnEncryptedStatus(String id) {
        if (TextUtils.isEmpty(id))
            return 0;
        // Empty or never-reported ids give 0, the same value as a stored status of 0.
        if (statusMap.containsKey(id)) {
            return statusMap.get(id);
        }
        return 0;
    }

    public int getListenersSize() {
        int size = 0;
        synchronized (listeners) {
            size = listeners.size();
        }
        return size;
    }

    //记录状态，并通过exitHandler通知所有监听者
    public void onEncryptedNotifyAll(String id, String unencryptedUrl, int status) {
        // Holding the listener lock here also serializes the cache and status updates of
        // concurrent calls.
        synchronized (listeners) {
            if (!TextUtils.isEmpty(unencryptedUrl)) {
                unencryptedUrls.put(id, unencryptedUrl);//本地缓存解密区域的图片
            }
            // A positive status or -1 drops the encrypted entry, e.g. status 1 or -1 removes it
            // from encryptedUrls, while 0 or -2 keep it so getEncryptedFile can still find the
            // file.
            if (status > 0 || status == -1) {
                removeEncryptedById(id);
            }
            statusMap.put(id, status);
            // Listeners run later on the exitHandler's thread, after status and cache are already
            // updated, so a listener can read getImageUrl and getUnEncryptedStatus for this id.
            BaseApplication.getInstance().exitHandler.post(() -> {
                List<EncryptedLinstener> snapshot;
                synchronized (listeners) {
                    // Copying under the lock lets a listener subscribe or unsubscribe from inside
                    // its callback without disturbing the loop.
                    snapshot = new ArrayList<>(listeners);
                }
                for (EncryptedLinstener dataSubItem : snapshot) {
                    dataSubItem.onEncryptedDataNotify(id, unencryptedUrl, status);
                }
            });
        }
    }

    public void removeEncryptedById(String id) {
        // encryptedUrls is a concurrent map, but remove, add and lookup also lock on it so each
        // check-then-act runs as one step.
        synchronized (encryptedUrls) {
            if (encryptedUrls.containsKey(id)) {
                encryptedUrls.remove(id);
            }
        }
    }

    public void addEncrypted(String id, String encyptedUrl) {
        synchronized (encryptedUrls) {
            encryptedUrls.put(id, encyptedUrl);
        }
    }

    /**
     * Returns null when the id is unknown or its file is no longer on disk; unlike getImageUrl,
     * the stale entry stays in the map.
     */
    public File getEncryptedFile(String id) {
        synchronized (encryptedUrls) {
            if (encryptedUrls.containsKey(id)) {
                String path = encryptedUrls.get(id);
                File file = new File(path);
                if (file.exists()) {
                    return file;
                }
            }
        }
        return null;
    }

    public void stop() {
        // Only forwards to AlarmDownloader; queues, maps and listeners are left as they are.
        AlarmDownloader.getInstance().stop();
    }

    public void insert(AlarmDownloader.DownloadBean downloadInfo) {
        // This class lock is shared by every queue method, so no two of them touch the deques at
        // the same time.
        synchronized (EncryptedManager.class) {
            if (downloadInfo != null) {
                if (encrypteds == null) {
                    encrypteds = new ArrayDeque<>();
                }
                boolean isAdd = true;
                // Duplicates are matched by getOnlyId; the loop keeps scanning after a match,
                // which does not change the result.
                for (AlarmDownloader.DownloadBean encrypted : encrypteds) {
                    if (encrypted.getOnlyId().equals(downloadInfo.getOnlyId())) {
                        isAdd = false;
                    }
                }
                if (isAdd) {
                    encrypteds.add(downloadInfo);
                    // AlarmDownloader is told of new work only when the bean was actually queued.
                    AlarmDownloader.getInstance().notifyDataChanged(true);
                }
            }
        }
    }

    public void inserts(List<AlarmDownloader.DownloadBean> downloadInfos) {
        synchronized (EncryptedManager.class) {
            if (downloadInfos != null) {
                if (encrypteds == null) {
                    encrypteds = new ArrayDeque<>();
                }
                // Beans whose getOnlyId is already queued are removed from the caller's own list,
                // so the list must support Iterator.remove and comes back without them; duplicates
                // within the incoming list are not compared with each other.
                Iterator<AlarmDownloader.DownloadBean> iterator = downloadInfos.iterator();
                while (iterator.hasNext()) {
                    AlarmDownloader.DownloadBean encrypted = iterator.next();
                    for (AlarmDownloader.DownloadBean encrypted2 : encrypteds) {
                        if (encrypted.getOnlyId().equals(encrypted2.getOnlyId())) {
                            iterator.remove();
                            break;
                        }
                    }
                }
                encrypteds.addAll(downloadInfos);
                // Unlike insert, this notifies AlarmDownloader even when every bean was a
                // duplicate or the list was empty.
                AlarmDownloader.getInstance().notifyDataChanged(true);
            }
        }
    }

    public void insertCurrents(List<AlarmDownloader.DownloadBean> downloadInfos) {
        synchronized (EncryptedManager.class) {
            if (downloadInfos != null) {
                if (currentEncrypteds == null) {
                    currentEncrypteds = new ArrayDeque<>();
                }
                // Each call replaces the real-time queue with the new list, dropping real-time
                // items not yet polled.
                currentEncrypteds.clear();
                Iterator<AlarmDownloader.DownloadBean> iterator = downloadInfos.iterator();
                while (iterator.hasNext()) {
                    AlarmDownloader.DownloadBean encrypted = iterator.next();
                    for (AlarmDownloader.DownloadBean encrypted2 : currentEncrypteds) {
                        if (encrypted.getOnlyId().equals(encrypted2.getOnlyId())) {
                            iterator.remove();
                            break;
                        }
                    }
                }
                currentEncrypteds.addAll(downloadInfos);
                AlarmDownloader.getInstance().notifyDataChanged(true);
            }
        }
    }

    public AlarmDownloader.DownloadBean pollFirst() {
        synchronized (EncryptedManager.class) {
            // Real-time items win: with one real-time and three time-range beans queued, the first
            // call returns the real-time bean and the next three return the time-range beans in
            // insertion order.
            if (currentEncrypteds != null && currentEncrypteds.size() > 0) {
                //获取当前实时拉取的图片进行解密
                return currentEncrypteds.pollFirst();
            }
            if (encrypteds != null && encrypteds.size() > 0) {
                return encrypteds.pollFirst();

            }
            // null means both queues are empty.
            return null;
        }
    }

}
