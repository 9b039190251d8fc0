/*
 * Groups the listener types through which each config manager hands a device's reply back to a
 * screen. Get results arrive as the feature's own bean and set results as DevSetBaseBean, or as
 * DevSetMoreBaseBean for the Nvr variants. Most listeners pair each success method with an Err
 * method that takes no argument, while those without Err methods receive null instead. A manager
 * holds one listener and clears it in onRelease, so no method here is called after release.
 */
package com.dev.config;

import com.dev.config.bean.AlarmAudioConfigBean;
import com.dev.config.bean.AlarmCloudRecordBean;
import com.dev.config.bean.AlarmCloudRecordNvrBean;
import com.dev.config.bean.AlartBean;
import com.dev.config.bean.AudioOutputBean;
import com.dev.config.bean.AudioOutputNvrBean;
import com.dev.config.bean.BlineDetectBean;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.DevStandardBean;
import com.dev.config.bean.DoorBatteryBean;
import com.dev.config.bean.FaceDetectBean;
import com.dev.config.bean.FaceDetectNvrBean;
import com.dev.config.bean.HumenShapeBoxBean;
import com.dev.config.bean.LanguageBean;
import com.dev.config.bean.LightCompensationBean;
import com.dev.config.bean.LightSwithBean;
import com.dev.config.bean.LocalesConfigBean;
import com.dev.config.bean.LocationMobileBean;
import com.dev.config.bean.MotionDetectBean;
import com.dev.config.bean.MotionDetectNvrBean;
import com.dev.config.bean.NVRIPCInfoBean;
import com.dev.config.bean.NVRIPCResultBean;
import com.dev.config.bean.NetLightCallBean;
import com.dev.config.bean.TFStateBean;
import com.dev.config.bean.TFStateConfigBean;
import com.dev.config.bean.TimeZoneBean;
import com.dev.config.bean.VideoEncryptionConfigBean;
import com.dev.config.bean.VideoOptionsBean;
import com.dev.config.bean.VideoOptionsNvrBean;
import com.cyravio.camera.bean.WifiSignBean;

/**
 * Listeners of the device config managers. The managers call them on the main thread.
 */
public interface DevSetInterface {

    /**
     * Generic get/set pair: T is what onGetDataCallback receives and K what onSetDataCallback
     * receives. HumenShapeDetectManager passes null to either method when its request fails, so
     * implementations must check for null before reading.
     */
    interface BaseCallback<T, K> {
        void onSetDataCallback(K k);

        void onGetDataCallback(T t);
    }

    interface BaseNVRCallback<T, M> {
    }

    interface AlarmAudioConfigCallBack {
        void onGetAlarmAudioConfigBack(AlarmAudioConfigBean bean);

        void onSetAlarmAudioConfigBack(DevSetBaseBean bean);
    }

    interface AlarmCloudRecordCallBack {
        void onAlarmCloudRecordBack(AlarmCloudRecordBean bean);

        void onAlarmCloudRecordBackErr();

        void onSetAlarmCloudRecordBack(DevSetBaseBean bean);

        void onSetAlarmCloudRecordBackErr();

        void onNvrAlarmCloudRecordBack(AlarmCloudRecordNvrBean bean);

        void onNvrAlarmCloudRecordBackErr();

        void onSetNvrAlarmCloudRecordBack(DevSetMoreBaseBean bean);

        void onSetNvrAlarmCloudRecordBackErr();
    }

    interface AlartConfigCallBack {
        void onAlartConfigCallBack(AlartBean bean);

        void onAlartConfigBackErr();
    }

    interface AudioOutputCallBack {
        void onAudioOutputBack(AudioOutputBean bean);

        void onAudioOutputBackErr();

        void onSetonAudioOutputBack(DevSetBaseBean bean);

        void onSetAudioOutputBackErr();

        void onNvrAudioOutputBack(AudioOutputNvrBean bean);

        void onNvrAudioOutputBackErr();

        void onSetNvrAudioOutputBack(DevSetMoreBaseBean bean);
    }

    interface BlindDetectDataCallBack {
        void onGetBlindDetectData(BlineDetectBean bean);

        void onSetBlindDetectData(DevSetBaseBean bean);
    }

    /**
     * DeviceBaseInfoManager calls the first method only for a parsed reply whose result flag is
     * true; a missing reply, an exception or a false flag all go to the Err method.
     */
    interface DeviceBaseInfoCallBack {
        void onGetDeviceBaseInfoCallBack(WifiSignBean bean);

        void onGetDeviceBaseInfoCallBackErr();
    }

    /**
     * FaceDetectManager sends a get reply here only when its result flag is true, but any parsed
     * set reply goes to onSetFaceDetectBack, so that listener must read the bean's own result to
     * tell success from refusal.
     */
    interface FaceDetectCallBack {
        void onFaceDetectBack(FaceDetectBean bean);

        void onFaceDetectBackErr();

        void onSetFaceDetectBack(DevSetBaseBean bean);

        void onSetFaceDetectBackErr();

        void onNvrFaceDetectBack(FaceDetectNvrBean bean);

        void onNvrFaceDetectBackErr();

        void onSetNvrFaceDetectBack(DevSetMoreBaseBean bean);

        void onSetNvrFaceDetectBackErr();
    }

    interface GetPowerStateCallBack {
        void onGetPowerStateCallBack(DoorBatteryBean bean);

        void onGetPowerStateCallBackErr();
    }

    /**
     * Get and set replies both come through onHumenShapeBoxConfigCallBack; a set reply has no params.
     */
    interface HumenShapeBoxConfigCallBack {
        void onHumenShapeBoxConfigCallBack(HumenShapeBoxBean bean);

        /**
         * Reached only when no reply was parsed; a reply whose result flag is false still goes to
         * the method above.
         */
        void onHumenShapeBoxConfigBackErr();
    }

    /**
     * LanguageManager passes any parsed reply to the success methods without reading its result
     * flag, and uses the Err methods only when nothing could be parsed.
     */
    interface LanguageConfigCallBack {
        void onLanguageConfigCallBack(LanguageBean bean);

        void onLanguageConfigBackErr();

        void onSetLanguageConfigCallBack(DevSetBaseBean bean);

        void onSetLanguageConfigCallBackErr();

        void onStandardConfigCallBack(DevStandardBean bean);

        void onStandardConfigBackErr();
    }

    /**
     * Get and set replies both come through the first method; a set reply has no params.
     */
    interface LightCompensationConfigCallBack {
        void onLightCompensationConConfigCallBack(LightCompensationBean bean);

        /**
         * Covers a missing reply, a false result flag and, for a get, a reply without params.
         */
        void onLightCompensationConfigBackErr();
    }

    /**
     * No error methods: a failed request hands on null.
     */
    interface LightSwithConfigCallBack {
        void getLightSwithConfig(LightSwithBean bean);

        void setLightSwitchConfig(DevSetBaseBean bean);
    }

    /**
     * LocalesTimeManager sends any parsed reply to the success methods, whatever its result flag.
     */
    interface LocalesConfigCallBack {
        void onLocalesConfigCallBack(LocalesConfigBean bean);

        void onLocalesConfigBackErr();

        void onSetLocalesConfigCallBack(DevSetBaseBean bean);

        void onSetLocalesConfigCallBackErr();
    }

    /**
     * onLocationMobileErr serves failed gets and failed sets alike, so the call alone does not say
     * which request failed; a successful set carries no bean.
     */
    interface LocationMobileCallBack {
        void onLocationMobileBack(LocationMobileBean bean);

        void onLocationMobileErr();

        void onLocationMobileSet();
    }

    /**
     * MotionDetectManager checks the result flag for gets only; any parsed set reply reaches
     * onSetMotionDetectBack, so that listener must check the flag itself.
     */
    interface MotionDetectCallBack {
        void onMotionDetectBack(MotionDetectBean bean);

        void onMotionDetectBackErr();

        void onSetMotionDetectBack(DevSetBaseBean bean);

        void onSetMotionDetectBackErr();

        void onNvrMotionDetectBack(MotionDetectNvrBean bean);

        void onNvrMotionDetectBackErr();

        void onSetNvrMotionDetectBack(DevSetMoreBaseBean bean);

        void onSetNvrMotionDetectBackErr();
    }

    /**
     * NvrInfoManager sends a get reply to onNVRIPCInfoCallBack only when its result flag is true.
     */
    interface NVRIPCInfoCallBack {
        void onNVRIPCInfoCallBack(NVRIPCInfoBean bean);

        void onNVRIPCInfoCallBackErr();

        void onSetNVRIPCInfoCallBack(NVRIPCResultBean bean);

        void onSetNVRIPCInfoCallBackErr();
    }

    interface NetLightCallBack {
        void onNetLightCallBack(NetLightCallBean bean);

        void onNetLightCallBackErr();

        void onSetNetLightCallBack(DevSetBaseBean bean);

        void onSetNetLightCallBackErr();
    }

    /**
     * No error methods: a failed or timed-out request hands on null.
     */
    interface TFStorageCallBack {
        void onGetTFStateCallBack(TFStateBean bean);

        void onGetTFStateConfigCallBack(TFStateConfigBean bean);
    }

    /**
     * TimeZoneManager uses the Err method only when no reply was parsed; a false result flag still
     * reaches the success method.
     */
    interface TimeZoneConfigCallBack {
        void onTimeZoneConfigCallBack(TimeZoneBean bean);

        void onTimeZoneConfigBackErr();

        void onSetTimeZoneConfigCallBack(DevSetBaseBean bean);

        void onSetTimeZoneConfigBackErr();
    }

    /**
     * No error methods: a failed request hands on null.
     */
    interface VideoEncryptionConfigCallBack {
        void onGetVideoEncryptionConfigBack(VideoEncryptionConfigBean bean);

        void onSetVideoEncryptionConfigBack(DevSetBaseBean bean);
    }

    /**
     * VideoInfoManager requires a true result flag for sets, and params as well for gets, before
     * calling a success method; the Nvr set reply is parsed as DevSetMoreBaseBean because that
     * request carries a per-channel array.
     */
    interface VideoInOptionsCallBack {
        void onVideoOptionsBack(VideoOptionsBean bean);

        void onVideoOptionsBackErr();

        void onSetVideoOptionsBack(DevSetBaseBean bean);

        void onSetVideoOptionsBackErr();

        void onNvrVideoOptionsBack(VideoOptionsNvrBean bean);

        void onNvrVideoOptionsBackErr();

        void onSetNvrVideoOptionsBack(DevSetMoreBaseBean bean);

        void onSetNvrVideoOptionsBackErr();
    }
}
