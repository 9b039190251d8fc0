/*
 * Fetches memory-card recording lists for a device channel through MNJni.QueryMicroSDCardAlarms on
 * a cached thread pool, caches the returned JSON in mRecordJsonMap and hands the parsed TimeSlot
 * lists to an OnLocalRecordLinstener. startBlockSearch queries one day in four blocks, merges each
 * block into the day's entry with combinedVideo, then calls searchFullDay for the previous day.
 * searchFullDay queries a whole day at once and can chain one day back through searchBeforDay.
 * Both paths check the day cache first, so a day loaded by either one is served from memory later.
 * Callbacks run on pool threads, and release stops further ones by clearing the listener.
 */
package com.cyravio.camera.utils;

import MNSDK.MNJni;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.vallavel.ruler.bean.LocalTimeCardObj;
import com.vallavel.ruler.bean.TimeCardBean;
import com.vallavel.ruler.bean.TimeSlot;
import com.vallavel.ruler.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地录像算法管理类
 */
public class LocalRecordManager {

    private String TAG = LocalRecordManager.class.getSimpleName();

    /**
     * Keys are "day_channel" for a whole day, written by searchFullDay and combinedVideo, and
     * "day_block_channel" for one startBlockSearch block, where block is 0 to 3; values are the
     * raw or merged JSON.
     */
    private ConcurrentHashMap<String, String> mRecordJsonMap = new ConcurrentHashMap<>();

    /**
     * A cached pool, so searchFullDay, startBlockSearch and the previous-day searches they start
     * can run at the same time on different threads, all sharing mRecordJsonMap.
     */
    private ExecutorService singleExecutor = Executors.newCachedThreadPool();

    /**
     * Every callback is invoked on a pool thread, not on the thread that started the search.
     */
    public interface OnLocalRecordLinstener {
        /**
         * Receives the first result for a day; the last flag is true only when searchFullDay's
         * native query returned null, and false for cached or parsed results.
         */
        void OnFristLocalRecordBack(List<TimeSlot> currentSlot, int channelId, String day, boolean seachNextDayRecord);

        /**
         * Receives each later startBlockSearch block, including empty blocks that arrive before
         * any block with slots.
         */
        void OnOtherLocalRecordBack(List<TimeSlot> currentSlot, int channelId, String day);

        /**
         * Called only by searchFullDay, when the day is not cached and a previous-day search was
         * requested.
         */
        void OnShowSearchRecordLoading();
    }

    private OnLocalRecordLinstener mLinstener;

    public LocalRecordManager(OnLocalRecordLinstener linstener) {
        mLinstener = linstener;
    }

    /**
     * Running tasks check the listener before each callback, so after release they stop reporting,
     * and a searchFullDay whose query finishes after release skips caching its result; native
     * queries already in progress still run to completion.
     */
    public void release() {
        mLinstener = null;
    }

    /**
     * 获取全天录像
     *
     * @param sn
     * @param channelId
     * @param startTime
     * @param endTime
     * @param seachNextDayRecord 同时搜索前一天的录像数据
     */
    public void searchFullDay(String sn, int channelId, String startTime, String endTime, boolean seachNextDayRecord) {
        singleExecutor.execute(() -> {
            try {
                LogUtil.i(TAG, startTime + " - " + endTime);
                // Only the date part before the first space is used for the cache key and the
                // callbacks; the full time range goes to the query unchanged.
                String[] strings = startTime.split(" ");
                String day = strings[0];
                String ymd = String.format("%s_%d", day, channelId);
                String userCopy = mRecordJsonMap.get(ymd);

                // A cached day, whether from an earlier searchFullDay or from startBlockSearch
                // merges, is reported without querying the device.
                if (userCopy != null) {
                    if (mLinstener != null) {
                        List<TimeSlot> currentSlot = covertTimeSlots(userCopy);
                        LogUtil.i(TAG, "卡录像 searchFullDay OnFristLocalRecordBack 0 currentSlot.size() = " + currentSlot.size());
                        mLinstener.OnFristLocalRecordBack(currentSlot, channelId, day, false);
                    }

                    if (seachNextDayRecord) {
                        searchBeforDay(sn, channelId, day);
                    }

                    return;
                }

                if (mLinstener != null && seachNextDayRecord) {
                    mLinstener.OnShowSearchRecordLoading();
                }

                // Blocking native call on this pool thread; the whole startTime to endTime range
                // is fetched in one request.
                String pszJson = MNJni.QueryMicroSDCardAlarms(sn, channelId, 0, 0, startTime, endTime);
                // Released while the query ran: the result is dropped without being cached.
                if (mLinstener == null) return;
                if (pszJson != null) {
                    LogUtil.i(TAG, "--- searchFullDay --- pszJson" + pszJson);
                    // Cached before conversion, so a later call for the same day and channel is
                    // served from cache even when this result has no slots.
                    mRecordJsonMap.put(ymd, pszJson);

                    List<TimeSlot> currentSlot = covertTimeSlots(pszJson);
                    LogUtil.i(TAG, "卡录像 searchFullDay OnFristLocalRecordBack 1 currentSlot.size() = " + currentSlot.size());
                    mLinstener.OnFristLocalRecordBack(currentSlot, channelId, day, false);
                } else {
                    LogUtil.i(TAG, "--- searchFullDay --- pszJson.size() is null：");

                    LogUtil.i(TAG, "卡录像 searchFullDay OnFristLocalRecordBack 2 currentSlot.size() is null ");
                    // A null result is not cached, so the next call for this day queries the
                    // device again; the true flag marks this case for the listener.
                    mLinstener.OnFristLocalRecordBack(new ArrayList<>(), channelId, day, true);
                }

                // Runs after this day's callback, so the listener sees the requested day before
                // the previous one.
                if (seachNextDayRecord) {
                    searchBeforDay(sn, channelId, day);
                }


            } catch (Exception e) {
                // Any exception ends the task with only a stack trace; no callback follows it.
                e.printStackTrace();
            }
        });

    }

    /**
     * Expects "yyyy-MM-dd" and searches the whole day before it, e.g. "-03-01" gives the last day of
     * February, 00:00:01 to 23:59:59.
     */
    private void searchBeforDay(String sn, int channelId, String day) {
        String[] split = day.split("-");
        String y4d = split[0];
        String m2d = split[1];
        String d2d = split[2];

        int startNum = Integer.parseInt(d2d);
        // Month goes in zero-based, so "05" becomes 4; a day of "07" gives GregorianCalendar(y, 4,
        // 6), the 6th, which "%tF" formats back as yyyy-MM-dd.
        int endNum = startNum - 1;
        // day 0 of a month is the last day of the month before
        String before = String.format(Locale.US, "%tF", new GregorianCalendar(Integer.parseInt(y4d), Integer.parseInt(m2d) - 1, endNum));
        String startTime = before + " 00:00:01";
        String endTime = before + " 23:59:59";
        // Passes false, so no further day is fetched, and the search runs as its own pool task.
        searchFullDay(sn, channelId, startTime, endTime, false);
    }


    /**
     * endTime is not used; the block search always covers the whole day of startTime.
     */
    public void startSearch(String sn, int channelId, String startTime, String endTime) {
        startBlockSearch(sn, channelId, startTime);
    }

    /**
     * Returns null when the key is absent; see mRecordJsonMap for the two key forms.
     */
    public String getRecordJson(String ymd) {
        if (mRecordJsonMap.containsKey(ymd)) {
            return mRecordJsonMap.get(ymd);
        }

        return null;
    }

    /**
     * 按每段6小时、从18点往前分四次查询当天的卡录像，
     * 第四次查询后再查询前一天的全天录像
     *
     * @param sn
     * @param channelId
     * @param startTime
     */
    public void startBlockSearch(final String sn, final int channelId, final String startTime) {
        singleExecutor.execute(() -> {
            try {
                // Stays true until a block yields at least one slot, and decides which callback
                // each block goes to.
                final boolean[] first = {true};

                // startTime must begin with a date that splits on "-" into three fields; fewer
                // fields throw and end the task.
                String[] strings = startTime.split(" ");
                String day = strings[0];
                String[] split = day.split("-");
                String y4d = split[0];
                String m2d = split[1];
                String d2d = split[2];

                String ymd = String.format("%s_%d", day, channelId);
                // The merged day entry, written by combinedVideo or searchFullDay; when it is
                // present no block or previous-day query is made.
                String cache = mRecordJsonMap.get(ymd);

                if (cache != null) {
                    if (mLinstener != null) {
                        LogUtil.i(TAG, "当天录像已经存在");
                        List<TimeSlot> currentSlot = covertTimeSlots(cache);
                        mLinstener.OnFristLocalRecordBack(currentSlot, channelId, day, false);
                    }

                    return;
                }

                // Blocks run newest first, each with its own blocking query. Traced: i=0 gives
                // 18:00:01-23:59:59, i=1 gives 12:00:01-18:00:00, i=2 gives 06:00:01-12:00:00, and
                // i=3 gives 00:00:01-06:00:00.
                for (int i = 0; i < 4; i++) {
                    int lastHour = 18;
                    int startHour = (i * 6);
                    int endHour = (24 - startHour);
                    int startMinute = 0;
                    int endMinute = 0;
                    int startSecond = 1;
                    int endSecond = 0;

                    // startHour starts as the offset i*6 and becomes 18 minus it; endHour = 24 -
                    // i*6 gives 18, 12 and 6 for i = 1 to 3 and is replaced by 23:59:59 for i = 0.
                    startHour = lastHour - startHour;
                    if (i == 0) {
                        endMinute = 59;
                        endHour = 23;
                        endSecond = 59;
                    }

                    String YMDstr = String.format("%s-%s-%s", y4d, m2d, d2d);
                    // Per-block cache key; each block's result is kept on its own as well as
                    // merged into the day key.
                    String YMDHstr = String.format("%s-%s-%s_%d_%d", y4d, m2d, d2d, i, channelId);
                    String blockStartTime = String.format("%s-%s-%s %02d:%02d:%02d", y4d, m2d, d2d,
                            startHour, startMinute, startSecond);
                    String blockEndTime = String.format("%s-%s-%s %02d:%02d:%02d", y4d, m2d, d2d,
                            endHour, endMinute, endSecond);

                    LogUtil.i(TAG, "startBlockSearch :" + blockStartTime + " - " + blockEndTime);


                    LogUtil.WriteLog(TAG, sn, "Query card recording：" + "startTime = " + blockStartTime + " , endTime = " + blockEndTime +
                            " channelId = " + channelId);
                    String pszJson = MNJni.QueryMicroSDCardAlarms(sn, channelId, 0, 0, blockStartTime, blockEndTime);

                    // A null block result is neither cached nor merged and gets no callback, but
                    // the loop goes on; the empty string only feeds the i == 3 fallback.
                    if (pszJson == null) {
                        pszJson = "";
                        LogUtil.WriteLog(TAG, sn, "卡录像 返回数据 null ");
                    } else {
                        LogUtil.WriteLog(TAG, sn, "卡录像 返回数据长度 = " + pszJson.length());
                        mRecordJsonMap.put(YMDHstr, pszJson);

                        //合并timecard
                        combinedVideo(ymd, pszJson, channelId);

                        if (mLinstener != null) {
                            List<TimeSlot> currentSlot = covertTimeSlots(pszJson);
                            // The first block with slots goes to OnFristLocalRecordBack; empty
                            // blocks before it and all blocks after it go to
                            // OnOtherLocalRecordBack.
                            if (first[0] && currentSlot.size() != 0) {
                                first[0] = false;

                                LogUtil.WriteLog(TAG, sn, "卡录像 OnFristLocalRecordBack 1 currentSlot.size() = " + currentSlot.size());
                                mLinstener.OnFristLocalRecordBack(currentSlot, channelId, YMDstr, false);
                            } else {
                                mLinstener.OnOtherLocalRecordBack(currentSlot, channelId, YMDstr);
                            }
                        }
                    }

                    if (mLinstener != null) {
                        if (i == 3) {

                            // No block had slots, so the first callback is made here from the last
                            // block's result; a listener present at this point thus gets exactly
                            // one first callback for the day.
                            if (first[0]) {

                                List<TimeSlot> currentSlot = covertTimeSlots(pszJson);
                                LogUtil.WriteLog(TAG, sn, "卡录像 OnFristLocalRecordBack 2 currentSlot.size() = " + currentSlot.size());
                                mLinstener.OnFristLocalRecordBack(currentSlot, channelId, YMDstr, false);
                            }
                            //第四次，查询前一天的录像信息
                            int startNum = Integer.parseInt(d2d);
                            int endNum = startNum - 1;
                            // day 0 of a month is the last day of the month before
                            String before = String.format(Locale.US, "%tF", new GregorianCalendar(Integer.parseInt(y4d), Integer.parseInt(m2d) - 1, endNum));
                            blockStartTime = before + " 00:00:01";
                            blockEndTime = before + " 23:59:59";
                            // Queued with false, so it does not chain further; it is skipped if
                            // the listener was cleared before the last block.
                            searchFullDay(sn, channelId, blockStartTime, blockEndTime, false);
                        }
                    }

                }


            } catch (Exception e) {
                // An exception stops the remaining blocks; blocks already processed stay cached
                // and merged.
                e.printStackTrace();
            }
        });
    }

    /**
     * Maps "HH:mm:ss" to the startBlockSearch block that contains it, counting each block's exact
     * end second in: "12:00:00" gives 2, "12:00:01" gives 1, "23:59:59" gives 0. Input with fewer
     * than three fields or non-numeric parts throws.
     */
    public int getCurrentTimeArea(String currentTime) {
        String[] HMSS = currentTime.split(":");


        int h = Integer.valueOf(HMSS[0]);
        int m = Integer.valueOf(HMSS[1]);
        int s = Integer.valueOf(HMSS[2]);
        if (h < 6 || (h == 6 && m == 0 && s == 0)) {
            return 3;
        } else if (h < 12 || (h == 12 && m == 0 && s == 0)) {
            return 2;
        } else if (h < 18 || (h == 18 && m == 0 && s == 0)) {
            return 1;
        }

        return 0;
    }

    /**
     * Returns the start time of the given block, matching startBlockSearch's ranges; any value
     * outside 0 to 3 falls back to the block 0 start.
     */
    public String getAreaTimeStr(int area) {
        if (area == 0) {
            return "18:00:01";
        }

        if (area == 1) {
            return "12:00:01";
        }

        if (area == 2) {
            return "06:00:01";
        }

        if (area == 3) {
            return "00:00:01";
        }

        return "18:00:01";
    }

    /**
     * Folds one block's JSON into the day entry under ymd and stores the result back as JSON.
     * Either side that parses to null or has no info list counts as an empty list with found 0.
     * New entries for other channels are dropped, and so are entries equal to an existing one in
     * channel, start and end strings. The rest are appended and sorted with
     * LocalRecordInfoBeanComparator, and found is reset to the list size.
     */
    public void combinedVideo(String ymd, String pszJson, int channelId) {
        LogUtil.i(TAG, "=============== combinedVideo  ===============");

        List<TimeCardBean.InfoBean> info = new ArrayList<>();

        // beanList1 and info are the same list.
        List<TimeCardBean.InfoBean> beanList1 = info;

        List<TimeCardBean.InfoBean> beanList2 = new ArrayList<>();

        TimeCardBean timeCardBean1 = LocalTimeCardObj.stringToTimeCardBean(mRecordJsonMap.get(ymd));
        TimeCardBean timeCardBean2 = LocalTimeCardObj.stringToTimeCardBean(pszJson);

        if (timeCardBean1 == null) {
            timeCardBean1 = new TimeCardBean();
            timeCardBean1.setChannel(channelId);
            timeCardBean1.setFound(0);
            timeCardBean1.setInfo(new ArrayList<>());
        } else {
            if (timeCardBean1.getInfo() == null) {
                timeCardBean1.setChannel(channelId);
                timeCardBean1.setFound(0);
                timeCardBean1.setInfo(new ArrayList<>());
            }
        }

        if (timeCardBean2 == null) {
            timeCardBean2 = new TimeCardBean();
            timeCardBean2.setChannel(channelId);
            timeCardBean2.setFound(0);
            timeCardBean2.setInfo(new ArrayList<>());
        } else {
            if (timeCardBean2.getInfo() == null) {
                timeCardBean2.setChannel(channelId);
                timeCardBean2.setFound(0);
                timeCardBean2.setInfo(new ArrayList<>());
            }
        }

        beanList1.addAll(timeCardBean1.getInfo());
        beanList2.addAll(timeCardBean2.getInfo());

        LogUtil.i(TAG, "合并录像数据前  》》》》" + timeCardBean1.getFound() + " | " + timeCardBean1.getFound());

        // Stepping i back after a remove keeps the next element from being skipped.
        for (int i = 0; i < beanList2.size(); i++) {
            if (beanList2.get(i).getChannel() != channelId) {
                beanList2.remove(i);
                i--;
            }
        }

        // Only new entries are compared with existing ones, so duplicates inside the new block
        // itself are kept. Example with channelId 1: existing [A] and new [A, B, C on channel 2]
        // give [A, B] and found 2.
        for (int i = 0; i < beanList1.size(); i++) {
            TimeCardBean.InfoBean infoBean1 = beanList1.get(i);
            for (int j = 0; j < beanList2.size(); j++) {
                TimeCardBean.InfoBean infoBean2 = beanList2.get(j);
                if (infoBean2.getChannel() != channelId) {
                    beanList2.remove(j);
                    j--;
                } else if (infoBean1.getChannel() == infoBean2.getChannel()
                        && infoBean1.getStarttime().equals(infoBean2.getStarttime())
                        && infoBean1.getEndtime().equals(infoBean2.getEndtime())) {
                    beanList2.remove(j);
                    j--;
                }
            }
        }

        beanList1.addAll(beanList2);

        Collections.sort(beanList1, new LocalRecordInfoBeanComparator());
        timeCardBean1.setChannel(channelId);
        timeCardBean1.setInfo(beanList1);
        // found is kept equal to the list size; covertTimeSlots returns no slots for a bean whose
        // found is 0.
        timeCardBean1.setFound(beanList1.size());

        LogUtil.i(TAG, "合并录像数据后 》》》》" + ymd + " | " + timeCardBean1.getFound());

        String userStr = new Gson().toJson(timeCardBean1);
        mRecordJsonMap.put(ymd, userStr);
    }

    /**
     * Lists dates that have a cached value longer than 20 characters and whose key's second "_"
     * segment equals channel; the HashMap merges repeated dates and leaves the result order
     * unspecified.
     */
    public ArrayList<String> getHadRecordYmd(int channel) {
        Map<String, String> map = new HashMap<>();
        for (String key : mRecordJsonMap.keySet()) {
            LogUtil.i(TAG, "getHadRecordYmd key : " + key);
            String value = mRecordJsonMap.get(key);
            if (!TextUtils.isEmpty(value)) {
                if (value.length() > 20) {
                    String ymd = key.split("_")[0];
                    String chnanelStr = key.split("_")[1];
                    if (String.valueOf(channel).equals(chnanelStr)) {
                        LogUtil.i(TAG, "getHadRecordYmd : " + ymd);
                        map.put(ymd, ymd);
                    }
                }
            }
        }

        return new ArrayList<>(map.keySet());
    }

    /**
     * Parses JSON into TimeSlots with millisecond times, returning an empty list for a null bean
     * or found 0.
     */
    private List<TimeSlot> covertTimeSlots(String userCopy) {
        List<TimeSlot> timeSlots = new ArrayList<>();

        TimeCardBean timeCardBean = LocalTimeCardObj.stringToTimeCardBean(userCopy);

        if (timeCardBean == null || timeCardBean.getFound() == 0) {

            LogUtil.i(TAG, "covertTimeSlots userCopy is null");
            return timeSlots;
        }

        List<TimeCardBean.InfoBean> info = timeCardBean.getInfo();


        for (TimeCardBean.InfoBean infoBean : info
        ) {
            String startTime = infoBean.getStarttime();
            String endTime = infoBean.getEndtime();
            int videotype = infoBean.getVideotype();

            if (startTime == null || endTime == null || startTime.equals(endTime)) continue;

            // This string comparison orders times correctly only when both share one fixed-width
            // format; entries ending at or before their start are skipped.
            if (endTime.compareTo(startTime) <= 0) continue;


            long startTimeM = DateUtil.convertString2Time(startTime, DateUtil.DEFAULT_FORMAT);
            long endTimeM = DateUtil.convertString2Time(endTime, DateUtil.DEFAULT_FORMAT);

            long millis = endTimeM - startTimeM;
            // Slots longer than 24 hours (86,400,000 ms) are dropped.
            if (millis > 24 * 60 * 60 * 1000) {
                continue;
            }

            TimeSlot timeSlot = new TimeSlot();
            timeSlot.setType(videotype);
            timeSlot.setEndTime(endTimeM);
            timeSlot.setStartTime(startTimeM);

            timeSlot.setCurrentDayStartTimeMillis(DateUtils.getTodayStart(startTimeM));
            timeSlots.add(timeSlot);
        }
        if (timeSlots.size() > 0) {
            Collections.sort(timeSlots, new LocalRecordComparator());
        }

        return timeSlots;
    }


}
