/*
 * Keeps one shared manager for a list of camera players. It tracks each player view, its last
 * reported state and its context value, all keyed by device serial (getSn). setDeviceList and
 * setPlayArea take the device list and the visible row range and decide which players to start or
 * remove. onPlayerStateChanged receives state reports, stores them and shows or hides the matching
 * player. Scans and releases run on executors and return at once. View removal is posted to
 * BaseApplication.mainHandler, so a removed player disappears only after that task runs.
 */
package com.prilalix.player.list;

import android.widget.FrameLayout;

import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.utils.LogUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MNListPlayerManager implements MNListPlayerManagerAction, MNListPlayerStateListener {
    private String TAG = getClass().getSimpleName();

    /**
     * Cached pool for list swaps and releases; these tasks may run at the same time as each other
     * and as a play-area scan.
     */
    private ExecutorService threadPool;
    /**
     * Its one thread is used only by setPlayArea.
     */
    private ExecutorService playAreaExecutor = Executors.newSingleThreadExecutor();

    /**
     * Only setDeviceList takes this lock, and it uses tryLock, so the lock never blocks a caller.
     */
    private Lock mVideoTaskLock;
    /**
     * Kept in adapter order, so an index here is the row position that setPlayArea compares with
     * the visible range.
     */
    private volatile CopyOnWriteArrayList<DevicesBean> mDeviceList;
    /**
     * Its key set is what the release methods walk, so only devices that have reported a state at
     * least once get released.
     */
    private volatile ConcurrentHashMap<String, Long> mTaskContextMap;
    /**
     * A serial with no entry reads as STOP through getPlayerState.
     */
    private volatile ConcurrentHashMap<String, MNListPlayerState> mTaskStateMap;
    /**
     * Holds at most one player per serial, because addMNPlayer ignores a second add for the same
     * serial.
     */
    private volatile ConcurrentHashMap<String, MNListPlayer> mMnPlayerMap;

    /**
     * Replaced on every addMNPlayer call; removeMNPlayer detaches players from whichever container
     * was set last.
     */
    private FrameLayout rootMainView;


    private MNListPlayerManager() {
        threadPool = Executors.newCachedThreadPool();
        mVideoTaskLock = new ReentrantLock();
        mDeviceList = new CopyOnWriteArrayList<>();
        mTaskContextMap = new ConcurrentHashMap<>();
        mTaskStateMap = new ConcurrentHashMap<>();
        mMnPlayerMap = new ConcurrentHashMap<>();
    }

    /**
     * The instance is built when getInstance first touches this holder class, and the JVM runs
     * class setup once, so there is one manager.
     */
    private static class Factory {
        private static MNListPlayerManager INSTANCE = new MNListPlayerManager();
    }

    public static MNListPlayerManager getInstance() {
        return Factory.INSTANCE;
    }

    @Override
    public void onPlayerStateChanged(DevicesBean device, MNListPlayerState state, long context) {
        // A null device is ignored. Both maps are written before the visibility step, so
        // getPlayerState returns the new state even for a serial with no player.
        if (device == null) return;
        mTaskContextMap.put(device.getSn(), context);
        mTaskStateMap.put(device.getSn(), state);

        // PLAYING reveals a hidden player, and any other state hides a shown one; only players
        // registered in mMnPlayerMap are touched.
        if (state == MNListPlayerState.PLAYING) {
            if (mMnPlayerMap.containsKey(device.getSn())) {
                MNListPlayer mnPlayer = getMnPlayer(device.getSn());
                if (mnPlayer != null && !mnPlayer.getVisibleAlpha()) {

                    LogUtil.i(TAG, device.getDev_name() + "  setVisibleAlpha(true) 111 : " + mnPlayer.getVisibleAlpha());

                    mnPlayer.setVisibleAlpha(true);
                }

                if (mTaskStateMap.get(device.getSn()) != MNListPlayerState.PLAYING) {
                    mTaskStateMap.put(device.getSn(), MNListPlayerState.PLAYING);
                }
            }
        } else {
            if (mMnPlayerMap.containsKey(device.getSn())) {
                MNListPlayer mnPlayer = getMnPlayer(device.getSn());
                if (mnPlayer != null && mnPlayer.getVisibleAlpha()) {

                    LogUtil.i(TAG, device.getDev_name() + "  setVisibleAlpha(false) 222 : " + mnPlayer.getVisibleAlpha());

                    mnPlayer.setVisibleAlpha(false);
                }
            }
        }

    }


    @Override
    public void setDeviceList(List<DevicesBean> deviceList) {

        // Returns at once, so mDeviceList still holds the old list until this task stores the new
        // one.
        threadPool.execute(() -> {

            // Example: old list [A, B], new list [B, C], A PLAYING: A's player is removed and B's
            // stays. A null new list counts every old device as gone.
            for (DevicesBean deviceBean : mDeviceList) {
                boolean isContain = false;
                if (deviceList != null) {
                    for (DevicesBean deviceBean1 : deviceList) {
                        if (deviceBean.getSn().equals(deviceBean1.getSn())) {
                            isContain = true;
                            break;
                        }
                    }
                }

                MNListPlayerState playerState = getPlayerState(deviceBean.getSn());

                if (!isContain && (playerState == MNListPlayerState.PLAYING || playerState == MNListPlayerState.PREPARING)) {
                    LogUtil.i(TAG, "\u9500\u6bc1 : " + deviceBean.getDev_name());

                    removeMNPlayer(deviceBean.getSn());
                }

            }


            // If another swap holds the lock, this call stores nothing and mDeviceList keeps its
            // current contents.
            if (mVideoTaskLock.tryLock()) {
                try {
                    mDeviceList.clear();
                    if (deviceList != null)
                        mDeviceList.addAll(deviceList);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mVideoTaskLock.unlock();
                }
            }

        });

    }


    @Override
    public synchronized void setPlayArea(int firstVisiblePosition, int lastVisiblePosition) {

        // synchronized covers only submitting the task, and the scan runs later on a pool thread.
        // Positions are list indexes, inclusive at both ends: 2..4 starts rows 2, 3 and 4 and
        // removes the player of every other row. Scans run one at a time in submission order.
        playAreaExecutor.execute(() -> {
            try {

                LogUtil.i(TAG, "== setPlayArea ==" + firstVisiblePosition + " -- " + lastVisiblePosition);
                // Rows outside the range call removeMNPlayer, which does nothing for serials with
                // no player. A row inside starts only if it has a player and its state is not
                // PLAYING or PREPARING, so the default STOP starts it.
                for (int i = 0; i < mDeviceList.size(); i++) {
                    if (firstVisiblePosition <= i && i <= lastVisiblePosition) {
                        DevicesBean device = mDeviceList.get(i);

                        MNListPlayerState playerState = getPlayerState(device.getSn());
                        MNListPlayer listPlayer = getMnPlayer(device.getSn());

                        LogUtil.i(TAG, device.getDev_name() + " , startPlayer()  : " + playerState + " , listPlayer : " + listPlayer);

                        if (playerState != MNListPlayerState.PLAYING && playerState != MNListPlayerState.PREPARING) {
                            if (listPlayer != null) {
                                listPlayer.startPlayer();
                            }
                        }

                    } else {
                        removeMNPlayer(mDeviceList.get(i).getSn());
                    }
                }


            } catch (Exception e) {
                // Caught inside the task, so later scans still run on the executor thread, but the
                // rest of this scan is skipped.
                e.printStackTrace();
            }

        });

    }


    @Override
    public void releaseAllPlayer() {

        threadPool.execute(() -> {

            for (Map.Entry<String, Long> entry : mTaskContextMap.entrySet()) {
                // removeMNPlayer checks mMnPlayerMap, so serials that reported a state but hold no
                // player are skipped.
                removeMNPlayer(entry.getKey());
            }

        });

    }

    @Override
    public void releaseAllPlayerExcludeSn(DevicesBean devicesBean) {


        threadPool.execute(() -> {

            for (Map.Entry<String, Long> entry : mTaskContextMap.entrySet()) {
                // devicesBean is read on the pool thread; its serial is the one kept and every
                // other reported serial is removed.
                if (!devicesBean.getSn().equals(entry.getKey())) {
                    // 释放其他
                    LogUtil.i(TAG, devicesBean.getDev_name() + ",  devicesBean.getSn() : " + devicesBean.getSn() + " , entry.getKey() : " + entry.getKey());
                    removeMNPlayer(entry.getKey());
                }
            }

        });

    }


    @Override
    public long getTaskContext(String sn) {
        // Returns 0 for a serial that has never reported.
        if (mTaskContextMap.containsKey(sn))
            return mTaskContextMap.get(sn);
        return 0;
    }

    @Override
    public MNListPlayerState getPlayerState(String sn) {
        if (mTaskStateMap.containsKey(sn))
            return mTaskStateMap.get(sn);
        return MNListPlayerState.STOP;
    }

    /**
     * A second add for a serial keeps the first player and does not attach the new view, yet
     * rootMainView is still replaced with rootLay.
     */
    public void addMNPlayer(FrameLayout rootLay, String sn, MNListPlayer mnPlayer) {
        rootMainView = rootLay;
        if (!mMnPlayerMap.containsKey(sn)) {
            mMnPlayerMap.put(sn, mnPlayer);
            rootMainView.addView(mnPlayer);
        }
    }


    /**
     * The parameter is a serial. The check runs on the calling thread, but stop, view removal and
     * map removal happen later in the posted task. Until that task runs, getMnPlayer still returns
     * the player, and repeat calls post more tasks that find nothing and only call remove.
     */
    public void removeMNPlayer(String index) {
        LogUtil.i(TAG, "\u79fb\u9664\u8bbe\u5907 removeMNPlayer :" + mMnPlayerMap.containsKey(index));

        if (mMnPlayerMap.containsKey(index)) {

            BaseApplication.mainHandler.post(() -> {
                MNListPlayer mnPlayer = mMnPlayerMap.get(index);
                if (mnPlayer != null) {
                    mnPlayer.stopPlayer();
                    rootMainView.removeView(mnPlayer);
                    LogUtil.i(TAG, "\u79fb\u9664\u8bbe\u5907 222 index:" + index);

                }
                // Runs even when the player was null, so the entry is always gone after the task.
                mMnPlayerMap.remove(index);
            });

        }

    }


    /**
     * Returns null for a serial that has no registered player.
     */
    public MNListPlayer getMnPlayer(String sn) {
        if (mMnPlayerMap.containsKey(sn)) {
            return mMnPlayerMap.get(sn);
        }

        return null;
    }

}
