/*
 * Keeps one MTimerTask per device serial in a ConcurrentHashMap and mirrors its presence in shared
 * preferences under "appFirmTask". addTimerTask creates a task only when none exists and records
 * the serial. removeTask stops the task's delayed post, drops it and blanks the record.
 * getTimerTask returns the existing task after calling stopTimeoutDelay on it, or returns null.
 */
package com.cyravio.camera.tools;

import com.cyravio.camera.utils.PointDevUpFirmManager;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.widget.MTimerTask;

import java.util.concurrent.ConcurrentHashMap;

public class DevListMapTimerTaskManager {

    private ConcurrentHashMap<String, MTimerTask> timerTaskMap = new ConcurrentHashMap<>();

    private DevListMapTimerTaskManager() {

    }

    public static DevListMapTimerTaskManager getInstance() {
        return Factory.devMtimerManager;
    }

    private static class Factory {
        private static DevListMapTimerTaskManager devMtimerManager = new DevListMapTimerTaskManager();
    }

    public void addTimerTask(String devSn) {
        // Adding an already tracked serial keeps the first task and leaves the preference
        // unchanged.
        if (!timerTaskMap.containsKey(devSn)) {
            timerTaskMap.put(devSn, new MTimerTask());
            //记录当前设备的升级任务
            SharedPreferUtils.writeApply("appFirmTask", devSn, devSn);
        }
    }


    /**
     * 移除定时器
     *
     * @param devSn
     */
    public void removeTask(String devSn) {
        if (timerTaskMap.containsKey(devSn)) {
            MTimerTask mTimerTask = timerTaskMap.get(devSn);
            mTimerTask.stopPostDelay();

            timerTaskMap.remove(devSn);

            //清除当前设备的升级任务记录
            SharedPreferUtils.write("appFirmTask", devSn, "");
        }
    }

    /**
     * 获取任务
     *
     * @param devSn
     * @param detailBean
     * @return 没有任务时返回 null
     */
    public MTimerTask getTimerTask(String devSn, PointDevUpFirmManager.DetailBean detailBean) {
        MTimerTask mTimerTask = null;
        if (timerTaskMap.containsKey(devSn)) {
            mTimerTask = timerTaskMap.get(devSn);
            // Looking up a task has a side effect: stopTimeoutDelay is called with the serial and
            // detail bean on every call that finds one.
            mTimerTask.stopTimeoutDelay(devSn, detailBean);
        }
        return mTimerTask;
    }
}
