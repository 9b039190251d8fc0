/*
 * Process-wide singleton that polls one device, named by its serial number, for Wi-Fi signal and
 * battery state on an MTimerTask. The add methods register a listener and create the matching
 * DeviceBaseInfoManager or DevPowerManager; startTask then sets the serial and posts the timer.
 * Each tick queries both managers, and their callbacks forward only successful results that carry
 * params. stopTask pauses polling and keeps the listeners; destory also drops the listeners and
 * releases both managers.
 */
package com.cyravio.camera.tools;

import android.text.TextUtils;

import com.dev.config.DevPowerManager;
import com.dev.config.DevSetInterface;
import com.dev.config.DeviceBaseInfoManager;
import com.dev.config.bean.DoorBatteryBean;
import com.cyravio.camera.bean.WifiSignBean;
import com.cyravio.camera.widget.MTimerTask;

public class LiveTimingTaskManager implements MTimerTask.OnTimerListener {
    private MTimerTask mTimer = new MTimerTask(this);
    private String mSn;
    private WifiSignalListaner wifilistaner;
    private PowerSignalListaner powerlistaner;
    private DeviceBaseInfoManager baseInfoManager;
    private DevPowerManager powerManager;
    /**
     * Each query runs only when its listener and manager are registered and mSn is non-empty, so
     * calling startTask before the add methods polls nothing.
     */
    @Override
    public void OnTimerRun() {
        if(wifilistaner != null && baseInfoManager != null && !TextUtils.isEmpty(mSn)){
            baseInfoManager.GetDeviceBaseInfo(mSn);
        }
        if(powerlistaner != null && powerManager != null && !TextUtils.isEmpty(mSn)){
            powerManager.getPowerState(mSn);
        }
    }

    private LiveTimingTaskManager() {}

    public static LiveTimingTaskManager getInstance() {
        return Factory.INSTANCE;
    }

    @Override
    public void OnTimerFinished() {

    }

    private static class Factory {
        private static LiveTimingTaskManager INSTANCE = new LiveTimingTaskManager();
    }


    /**
     * Calling it again switches the serial used by later ticks and posts the timer again.
     */
    public void startTask(String sn){
        mSn = sn;
        // mTimer is set at construction and never cleared in this class, so this branch only
        // covers it being absent.
        if(mTimer == null){
            mTimer = new MTimerTask(this);
        }
        // Passes 30 * 1000 = 30000 and 0 to postDelayed; MTimerTask decides how these values are
        // used.
        mTimer.postDelayed(30 * 1000, 0);
    }

    public void stopTask(){
        if(mTimer != null){
            mTimer.stopPostDelay();
        }
    }

    /**
     * Stops the timer before clearing the listeners. The manager fields stay set after release,
     * and a later add call replaces them with new managers.
     */
    public void destory(){
        stopTask();
        wifilistaner = null;
        powerlistaner = null;
        if(baseInfoManager != null){
            baseInfoManager.onRelease();
        }
        if(powerManager != null){
            powerManager.onRelease();
        }
    }

    public void addWifiSignalTask(WifiSignalListaner listaner){
        this.wifilistaner = listaner;
        // The callback reads the wifilistaner field when a result arrives, so results go to
        // whichever listener is current at that moment.
        baseInfoManager = new DeviceBaseInfoManager(new DevSetInterface.DeviceBaseInfoCallBack() {
            @Override
            public void onGetDeviceBaseInfoCallBack(WifiSignBean wifiSignBean) {
                if(wifilistaner != null && wifiSignBean != null){
                    // Results with isResult false or no params are dropped, and so are error
                    // callbacks, so a listener only sees successful readings.
                    if(wifiSignBean.isResult() && wifiSignBean.getParams() != null){
                        wifilistaner.onWifiSignalBack(wifiSignBean);
                    }
                }
            }

            @Override
            public void onGetDeviceBaseInfoCallBackErr() {

            }
        });
    }

    public void addPowerSignalTask(PowerSignalListaner listaner){
        this.powerlistaner = listaner;
        // Works the same way as addWifiSignalTask: powerlistaner is checked on delivery, and only
        // results with isResult true and non-null params are forwarded.
        powerManager = new DevPowerManager(new DevSetInterface.GetPowerStateCallBack() {
            @Override
            public void onGetPowerStateCallBack(DoorBatteryBean doorBatteryBean) {
                if(powerlistaner != null && doorBatteryBean  != null){
                    if(doorBatteryBean.isResult() && doorBatteryBean.getParams() != null) {
                        powerlistaner.onPowerSignalBack(doorBatteryBean);
                    }
                }
            }

            @Override
            public void onGetPowerStateCallBackErr() {

            }
        });
    }
    public interface WifiSignalListaner{
        void onWifiSignalBack(WifiSignBean wifiSignBean);
    }
    public interface PowerSignalListaner{
        void onPowerSignalBack(DoorBatteryBean doorBatteryBean);
    }
}
