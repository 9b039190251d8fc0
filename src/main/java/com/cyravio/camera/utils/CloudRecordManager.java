/*
 * Drives cloud playback for one device in two phases. setChangedTheDay clears the list and asks
 * the listener, through OnCloudAlarmSearch, to call getAlarms. getAlarms checks the cloud service
 * with CloudValityHelper, and only the Using state goes on to fetch alarms page by page with
 * EventAlarmHelper; the gathered list replaces mAllAlarmList and is reported as TimeSlots. The
 * play methods then search that list and call OnCloudAlarmPlay, building each day's 24 h piece
 * list once and caching it in Alarm24UrlTools. A play call finds nothing until a load has
 * completed, and every outcome is dropped when the listener is null.
 */
package com.cyravio.camera.utils;

import android.text.TextUtils;

import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.AlarmListAllBean;
import com.cyravio.camera.bean.AlarmTypeBean;
import com.cyravio.camera.bean.AlarmsBean;
import com.cyravio.camera.bean.CloudValityBean;
import com.cyravio.camera.bean.Record24Bean;
import com.cyravio.camera.presenter.CloudValityHelper;
import com.cyravio.camera.presenter.EventAlarmHelper;
import com.cyravio.camera.presenter.viewinface.CloudValityView;
import com.cyravio.camera.presenter.viewinface.EventAlarmView;
import com.cyravio.camera.tools.Alarm24UrlTools;
import com.cyravio.camera.tools.AuthorityManager;
import com.prilalix.decrypt.EncryptedDeviceManager;
import com.vallavel.ruler.bean.TimeSectionBean;
import com.vallavel.ruler.bean.TimeSlot;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import MNSDK.MNJni;

/**
 * Cloud recordings of one device for the playback ruler. getAlarms checks the cloud service, then loads
 * every page of the device's cloud alarms in the range; event clips and 24 h recording pieces (those with
 * a recordUrl) become ruler slots. The setChanged and play calls pick what to play and hand it to the listener.
 */
public class CloudRecordManager {
    private static final String TAG = "CloudRecordManager";
    /**
     * This is both the requested page size and the test for more pages: a page with 100 or more
     * alarms triggers the next one, so a total that is an exact multiple of 100 costs one extra
     * empty request.
     */
    private static final int PAGE_SIZE = 100;

    /**
     * Using and NoData are reported only after a completed load; every other state comes with an
     * empty slot list.
     */
    public enum CloudState {
        Cloud_Store_State_Ready, Cloud_Store_State_Using, Cloud_Store_State_NoData, Cloud_Store_State_NoReceived,
        Cloud_Store_State_Expired, Cloud_Store_State_Image, Cloud_Store_State_NoPermission,
        Cloud_Store_State_Not_Support, Cloud_Store_State_Err
    }

    public interface CloudAlarmStateChangeListener {
        void OnCloudAlarmTimeSlotBack(List<TimeSlot> localDataSlot, CloudState cloudStatus);

        /**
         * A new day is wanted; answer with getAlarms(startTime, endTime, ...).
         */
        void OnCloudAlarmSearch(long startTime, long endTime);

        /**
         * Nothing to play from the asked time to the end of its day ("yyyy-MM-dd 23:59:59").
         */
        void OnCloudTimeIsNullVideo(String endTime);

        /**
         * Plays alarmsBean; for a 24 h piece h24AlarmsBeans holds the day's pieces and endTime ends the task.
         */
        void OnCloudAlarmPlay(AlarmsBean alarmsBean, List<Record24Bean> h24AlarmsBeans, String endTime);
    }

    public interface OnDecryptPasswordListener {
        void onResult(boolean pwdResult, String password);
    }

    private final DevicesBean mDevice;
    private CloudAlarmStateChangeListener mListener;
    /**
     * Newest alarm first after a load. setChangedTheDay clears it, and the last page replaces it
     * wholesale, so it holds one load's alarms at a time.
     */
    private final List<AlarmsBean> mAllAlarmList = new ArrayList<>();
    /**
     * A sorted set of day strings that only grows: days stay listed across loads and day changes,
     * and duplicates collapse.
     */
    private final TreeSet<String> hadRecordYmd = new TreeSet<>();
    /**
     * loadPage assigns a new one for every page, so this always refers to the latest page's
     * helper.
     */
    private EventAlarmHelper alarmHelper;
    private CloudValityHelper valityHelper;

    public CloudRecordManager(DevicesBean device, CloudAlarmStateChangeListener listener) {
        mDevice = device;
        mListener = listener;
    }

    /**
     * The whole day of time.
     */
    public TimeSectionBean getSearchTime(long time) {
        Long[] day = day(time);
        return new TimeSectionBean(day[0], day[1]);
    }

    public void setChangedTheDay(long time) {
        // After this clear, play calls find nothing until the listener's getAlarms completes.
        mAllAlarmList.clear();
        TimeSectionBean section = getSearchTime(time);
        if (mListener != null) {
            mListener.OnCloudAlarmSearch(section.getStartTime(), section.getEndTime());
        }
    }

    /**
     * Loads the alarms from startTime to endTime; refresh asks the cloud service state again first.
     */
    public void getAlarms(long startTime, long endTime, ArrayList<AlarmTypeBean> alarmTypes, boolean refresh) {
        // Ends the previous load's helpers before new ones are created.
        if (alarmHelper != null) {
            alarmHelper.onDestory();
        }
        if (valityHelper != null) {
            valityHelper.onDestory();
        }
        // Authority 0 is the owner and skips the check; a sharer without the cloud alarm bit gets
        // NoPermission with no request made. Example: authority 3 (live and local video) lacks bit
        // 4 and is refused.
        if (mDevice.getAuthority() != 0 && !AuthorityManager.hadCloudAlarmAuthority(mDevice.getAuthority())) {
            deliver(CloudState.Cloud_Store_State_NoPermission, new ArrayList<>());
            return;
        }
        valityHelper = new CloudValityHelper(new CloudValityView() {
            @Override
            public void onSuccCloudVality(CloudValityBean bean, int type) {
                CloudState state = stateOf(bean);
                if (state == CloudState.Cloud_Store_State_Using) {
                    // Starts at page 0 with a fresh accumulator list shared by every page of this
                    // load.
                    loadPage(startTime, endTime, alarmTypes, 0, new ArrayList<>());
                } else {
                    deliver(state, new ArrayList<>());
                }
            }

            @Override
            public void onErrorCloudVality(String err, int type) {
                deliver(CloudState.Cloud_Store_State_Err, new ArrayList<>());
            }
        });
        // The answer arrives in one of the callbacks above; nothing is loaded until then.
        valityHelper.getCloudValityData(mDevice.getId());
    }

    private static CloudState stateOf(CloudValityBean bean) {
        // Code 2000 is the only success; 5001 maps to Not_Support, and any other code or a null
        // bean maps to Err.
        if (bean == null || bean.getCode() != 2000) {
            return bean != null && bean.getCode() == 5001 ? CloudState.Cloud_Store_State_Not_Support : CloudState.Cloud_Store_State_Err;
        }
        // The checks run in order, so an unreceived service is reported before expiry, and expiry
        // before the package type.
        if (bean.getStorage_received() == 0) {
            return CloudState.Cloud_Store_State_NoReceived;
        }
        // End_time is compared with currentTimeMillis, so it has to be in milliseconds.
        if (System.currentTimeMillis() > bean.getEnd_time()) {
            return CloudState.Cloud_Store_State_Expired;
        }
        // package type 2: pictures only, no playback
        return bean.getStorage_package_type() == 2 ? CloudState.Cloud_Store_State_Image : CloudState.Cloud_Store_State_Using;
    }

    /**
     * A recursive pager: each successful page adds to got and, when full, requests page + 1 with
     * the same arguments; only the last page publishes results.
     */
    private void loadPage(long startTime, long endTime, ArrayList<AlarmTypeBean> types, int page, List<AlarmsBean> got) {
        ArrayList<String> sns = new ArrayList<>();
        sns.add(mDevice.getSn());
        alarmHelper = new EventAlarmHelper(new EventAlarmView() {
            @Override
            public void onGetAlarmsSuc(AlarmListAllBean bean) {
                // Code 5005 stops the load as NoPermission and drops the pages gathered so far.
                if (bean.getCode() == 5005) {
                    deliver(CloudState.Cloud_Store_State_NoPermission, new ArrayList<>());
                    return;
                }
                List<AlarmsBean> alarms = bean.getAlarms();
                if (alarms != null) {
                    got.addAll(alarms);
                }
                // A null or short page ends the load. Example: 230 alarms arrive as pages of 100,
                // 100 and 30; the third page ends it with 230 in got.
                if (alarms != null && alarms.size() >= PAGE_SIZE) {
                    loadPage(startTime, endTime, types, page + 1, got);
                    return;
                }
                mAllAlarmList.clear();
                mAllAlarmList.addAll(got);
                // Emptied so that playItem rebuilds each day's piece list from the new alarms
                // instead of reusing lists from an earlier load.
                Alarm24UrlTools.getInstance().clear();
                // Sorted newest alarm first; the slots follow the same order.
                Collections.sort(mAllAlarmList, new AlarmsComparator());
                List<TimeSlot> slots = new ArrayList<>();
                for (AlarmsBean a : mAllAlarmList) {
                    TimeSlot slot = new TimeSlot();
                    slot.setType(a.getAlarmType());
                    slot.setStartTime(start(a));
                    slot.setEndTime(end(a));
                    // Each slot carries the midnight of its start day, so a piece that crosses
                    // midnight is filed under the day it began.
                    slot.setCurrentDayStartTimeMillis(day(start(a))[0]);
                    slots.add(slot);
                    hadRecordYmd.add(DateUtil.getStringDateByLong(start(a), DateUtil.DEFAULT_DATE_FORMAT));
                }
                // An empty result from a Using service is reported as NoData.
                deliver(slots.isEmpty() ? CloudState.Cloud_Store_State_NoData : CloudState.Cloud_Store_State_Using, slots);
            }

            @Override
            public void onGetAlarmsFailed(String msg) {
                LogUtil.i(TAG, "onGetAlarmsFailed " + msg);
                // A failing page abandons the whole load; alarms from earlier pages are not
                // delivered.
                deliver(CloudState.Cloud_Store_State_Err, new ArrayList<>());
            }
        });
        // Only this device's serial is queried.
        alarmHelper.getNewAlarmData(sns, startTime, endTime, types, null, null, page, PAGE_SIZE);
    }

    private void deliver(CloudState state, List<TimeSlot> slots) {
        if (mListener != null) {
            mListener.OnCloudAlarmTimeSlotBack(slots, state);
        }
    }

    /**
     * The loaded alarms, newest first.
     */
    public List<AlarmsBean> getmAllAlarmList() {
        // Returns the live list, not a copy, so the caller's changes affect later play lookups.
        return mAllAlarmList;
    }

    /**
     * Days ("yyyy-MM-dd") seen to hold cloud recordings.
     */
    public ArrayList<String> getHadRecordYmd() {
        // A copy in ascending order; because the strings are year-month-day, text order is date
        // order.
        return new ArrayList<>(hadRecordYmd);
    }

    /**
     * Plays what covers time, else the next recording after it.
     */
    public void setChangedTheTime(long time) {
        play(time, true);
    }

    /**
     * Plays the first recording starting after time.
     */
    public void playNextVideo(long time) {
        play(time, false);
    }

    /**
     * Plays the latest recording.
     */
    public void playLastVideo() {
        if (mAllAlarmList.isEmpty()) {
            return;
        }
        // Scans for the greatest start instead of taking index 0, because the list is sorted by
        // alarm time, not by start.
        AlarmsBean last = mAllAlarmList.get(0);
        for (AlarmsBean a : mAllAlarmList) {
            if (start(a) > start(last)) {
                last = a;
            }
        }
        playItem(last, start(last));
    }

    private void play(long time, boolean covering) {
        AlarmsBean next = null;
        for (AlarmsBean a : mAllAlarmList) {
            // Takes the first alarm in list order whose half-open range [start, end) holds time,
            // so a time exactly at an end moves on to the next recording; the list is newest
            // first, so when ranges overlap the newer alarm wins.
            if (covering && start(a) <= time && time < end(a)) {
                playItem(a, time);
                return;
            }
            // Meanwhile tracks the earliest start strictly after time. Example: time 10:00 with
            // recordings at 09:00-09:30, 10:05 and 11:00 plays the 10:05 one from its start.
            if (start(a) > time && (next == null || start(a) < start(next))) {
                next = a;
            }
        }
        if (next != null) {
            playItem(next, start(next));
        } else if (mListener != null) {
            // With nothing later, the listener gets the end of time's day as text.
            mListener.OnCloudTimeIsNullVideo(dayEnd(time));
        }
    }

    private void playItem(AlarmsBean a, long from) {
        if (mListener == null) {
            return;
        }
        // Event clips have no recordUrl and play as they are, without a piece list.
        if (TextUtils.isEmpty(a.getRecordUrl())) {
            mListener.OnCloudAlarmPlay(a, null, dayEnd(start(a)));
            return;
        }
        String ymd = DateUtil.getStringDateByLong(start(a), DateUtil.DEFAULT_DATE_FORMAT);
        String key = mDevice.getSn() + "_" + ymd;
        // The piece list is built once for each device day and reused until the next load clears
        // the cache.
        List<Record24Bean> records = Alarm24UrlTools.getInstance().get(key);
        if (records == null) {
            records = new ArrayList<>();
            List<AlarmsBean> pieces = new ArrayList<>();
            for (AlarmsBean p : mAllAlarmList) {
                // Collects every piece of the same local day, matched by formatting its start, not
                // only the pieces after a.
                if (!TextUtils.isEmpty(p.getRecordUrl()) && ymd.equals(DateUtil.getStringDateByLong(start(p), DateUtil.DEFAULT_DATE_FORMAT))) {
                    pieces.add(p);
                }
            }
            // Sorted by VStartTime so that the player receives the pieces in time order.
            Collections.sort(pieces, new AlarmsSmallComparator());
            for (AlarmsBean p : pieces) {
                Record24Bean r = new Record24Bean();
                r.setVideoUrl(p.getRecordUrl());
                r.setStartTime(p.getvStartLocalTime());
                r.setEndTime(p.getvEndLocalTime());
                records.add(r);
            }
            Alarm24UrlTools.getInstance().put(key, records);
        }
        // a copy that starts at the asked time
        AlarmsBean item = new AlarmsBean();
        // The copy leaves the listed alarm unchanged, so later searches still see its full range;
        // only the start fields take from, while the end fields keep a's end.
        item.setAlarmId(a.getAlarmId());
        item.setDeviceSn(a.getDeviceSn());
        item.setRecordUrl(a.getRecordUrl());
        item.setAlarmType(a.getAlarmType());
        item.setAlarmTime(a.getAlarmTime());
        item.setVStartTime(from);
        item.setVEndTime(end(a));
        // The local start is rebuilt from from in DEFAULT_FORMAT, the format start() parses, so
        // start() on the copy gives back from at that format's precision.
        item.setvStartLocalTime(DateUtil.getStringDateByLong(from, DateUtil.DEFAULT_FORMAT));
        item.setvEndLocalTime(a.getvEndLocalTime());
        mListener.OnCloudAlarmPlay(item, records, dayEnd(from));
    }

    /**
     * Checks password on the encrypted quick-browse frame behind finePath; a good one becomes the
     * device's password. The answer comes on a worker thread.
     */
    public void getAlarmsDecryptImageNode(String finePath, String deviceId, String password, OnDecryptPasswordListener listener) {
        // Runs on a new thread because it reads a file and calls native decryption; onResult is
        // invoked on that thread, so the listener must post any UI work itself.
        new Thread(() -> {
            // Only the file name of finePath is used; the bytes are read from the quick-glance
            // temp folder under that name.
            byte[] in = FileUtil.readFile(new File(LocalStorageUtils.getQuickGlanceTempDir() + new File(finePath).getName()));
            boolean ok = false;
            if (in != null && in.length > 0) {
                // A positive return counts as the right password; a missing or empty file counts
                // as wrong without calling the decoder. The output buffer matches the input size
                // and is thrown away.
                ok = MNJni.DidDecryptPicData(deviceId, password, in, in.length, new byte[in.length]) > 0;
            }
            if (ok) {
                // Only a password that decrypted the frame is stored.
                EncryptedDeviceManager.getInstance().setPassword(deviceId, password);
            }
            listener.onResult(ok, password);
        }).start();
    }

    /**
     * The two kinds of recording keep their times differently: event clips use the numeric
     * VStartTime, while 24 h pieces parse their local time strings. Every range test in this class
     * therefore goes through start and end instead of the getters.
     */
    private static long start(AlarmsBean a) {
        return TextUtils.isEmpty(a.getRecordUrl()) ? a.getVStartTime()
                : DateUtil.convertString2Time(a.getvStartLocalTime(), DateUtil.DEFAULT_FORMAT);
    }

    private static long end(AlarmsBean a) {
        return TextUtils.isEmpty(a.getRecordUrl()) ? a.getVEndTime()
                : DateUtil.convertString2Time(a.getvEndLocalTime(), DateUtil.DEFAULT_FORMAT);
    }

    /**
     * {00:00:00.000, 23:59:59.999} of time's day.
     */
    private static Long[] day(long time) {
        java.util.Date d = new java.util.Date(time);
        // With offset 0, LocalVariable gives the start and the night end of the same day.
        return new Long[]{LocalVariable.getDateBefore(d, 0).getTime(), LocalVariable.getDateBeforeNight(d, 0).getTime()};
    }

    private static String dayEnd(long time) {
        // The day's end is built as text rather than computed, so it is always whole seconds in
        // the date format plus 23:59:59.
        return DateUtil.getStringDateByLong(time, DateUtil.DEFAULT_DATE_FORMAT) + " 23:59:59";
    }
}
