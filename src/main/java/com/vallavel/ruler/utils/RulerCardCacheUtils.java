/*
 * Keeps the recording time slots for the selected video and date index, and drives ruler display
 * and card playback through a listener. Raw card JSON is stored in a TFCacheBean under selectKey,
 * and analysisTimeCardFiles turns its entries into TimeSlot objects held in mCurrentDirSlot. That
 * list is handed to the ruler with setRulerData, posted on the main thread. The play methods scan
 * the list for the slot that covers or follows a time and call onPlayTFCard, or ask for a search
 * of that whole day with onTFCardSerach when nothing is loaded. setSelcetKey must run before
 * caching or lookups, because the key chooses the cache entry; currentSelectIndex is shared by the
 * play, next, isLastRecord and merge methods.
 */
package com.vallavel.ruler.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vallavel.ruler.bean.TFCacheBean;
import com.vallavel.ruler.bean.TimeCardBean;
import com.vallavel.ruler.bean.TimeSlot;
import com.cyravio.camera.utils.DateUtil;
import com.cyravio.camera.utils.LocalRecordComparator;
import com.cyravio.camera.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RulerCardCacheUtils {
    private String TAG = RulerCardCacheUtils.class.getSimpleName();
    /**
     * clear() sets this to null, so every callback path checks it before use.
     */
    private OnRulerCacheUtilsLinstener mListener;

    /**
     * The same list instance is passed to setRulerData, so the listener holds a reference that
     * later clear and addAll calls change in place.
     */
    private List<TimeSlot> mCurrentDirSlot = new ArrayList<>();

    /**
     * Last playback position per date index; see setBeforeChangedTime and getBeforeChangedTime.
     */
    private Map<Integer, ResumeTimeBean> resumeTime = new HashMap<>();

    /**
     * 本地录像缓存
     */
    private TFCacheBean mTFStorage = new TFCacheBean();

    public RulerCardCacheUtils(OnRulerCacheUtilsLinstener listener) {
        this.mListener = listener;
    }

    /**
     * Bound to the main looper, so setRulerData runs on the UI thread whatever thread called
     * setRulerDataBack.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only the slots and the listener are dropped; the cache, the resume map and
     * currentSelectIndex are kept.
     */
    public void clear() {
        mCurrentDirSlot.clear();
        mListener = null;
    }
    /**
     * 读取TF卡文件夹文件成功后，解析数据在马上设置给控件
     *
     * @param tf_json 服务返回过来的TF卡文件
     */
    public void setTfCardAlarms(String tf_json) {
        // The JSON is stored under the current selectKey, and the parsed bean returned here may be
        // null.
        TimeCardBean tfCardBean = mTFStorage.addStorage(selectKey, tf_json);

        mCurrentDirSlot.clear();

        // With no recordings, the listener gets the emptied list synchronously on the calling
        // thread, unlike the success path, which posts it.
        if (tfCardBean == null || tfCardBean.getFound() == 0) {
            LogUtil.i(TAG, "== 没有卡录像数据 ==");
            if (mListener != null) {
                mListener.setRulerData(mCurrentDirSlot);
            }

            return;
        }

        mCurrentDirSlot.addAll(analysisTimeCardFiles(tfCardBean));
        setRulerDataBack();
    }

    private void setRulerDataBack() {
        if (mListener != null) {
            // Checked again inside the runnable because clear() may null the listener before the
            // posted task runs.
            mainHandler.post(() -> {
                if (mListener != null) {
                    mListener.setRulerData(mCurrentDirSlot);
                }
            });
        }
    }

    /**
     * 获取任意时间所在天的缓存录像
     *
     * @param time
     */
    public List<TimeSlot> getDayLocalVideo(long time) {
        // The day-start time is formatted into the string used as the cache key; a null result
        // means nothing is cached for that day under the current selectKey.
        long startT = DateUtils.getTodayStart(time);
        String pszStartTime = DateUtils.getDateByCurrentTiem(startT);
        LogUtil.i(TAG,"pszStartTime : "+pszStartTime);
        TimeCardBean tfCardBean = mTFStorage.getStorage(selectKey, pszStartTime);

        if (tfCardBean == null) {
            return null;
        }

        return analysisTimeCardFiles(tfCardBean);
    }

    /**
     * 解析天数据内的录像文件
     *
     * @param tfCardBean
     */
    private List<TimeSlot> analysisTimeCardFiles(TimeCardBean tfCardBean) {

        // Slots keep the order of the entries in info; entries with a missing time, or whose end
        // is not after their start, are skipped.
        List<TimeSlot> timeSlots = new ArrayList<>();

        String pszEndTime;
        String pszStartTime;
        List<TimeCardBean.InfoBean> info = tfCardBean.getInfo();
        int size = info.size();
        for (int j = 0; j < size; j++) {
            TimeCardBean.InfoBean fileInfo = info.get(j);
            pszStartTime = fileInfo.getStarttime();
            pszEndTime = fileInfo.getEndtime();
            int videoType = fileInfo.getVideotype();
            // Comparing the strings works as a time check because the fixed zero-padded yyyy-MM-dd
            // HH:mm:ss format sorts the same way as the times.
            if (pszStartTime != null && pszEndTime != null && !pszStartTime.equals(pszEndTime) &&
                    pszEndTime.compareTo(pszStartTime) > 0) {
                long endT = DateUtil.convertString2Time(pszEndTime, "yyyy-MM-dd HH:mm:ss");
                long startT = DateUtil.convertString2Time(pszStartTime, "yyyy-MM-dd HH:mm:ss");
                long dur = endT - startT;
                //直接不要
                if (dur > 2 * 24 * 3600 * 1000) {
                    continue;
                }

                // 矫正时间：startTime与endTime不在同一天且结束于00:00:00时，结束时间改为开始当天的23:59:59

                String[] start_date = pszStartTime.split(" ");
                String[] end_date = pszEndTime.split(" ");
                // split(" ") expects exactly one space between the date and the time, because
                // index 1 is read as the time part.
                if (!start_date[0].equals(end_date[0])) {         //不在同一天
                    if (endT > startT) {
                        // For example, start "D 23:30:00" and end "D+1 00:00:00" become end "D
                        // 23:59:59", so the slot stays inside its start day.
                        if ("00:00:00".equals(end_date[1])) {   //且结束是00:00:00
                            pszEndTime = start_date[0] + " 23:59:59";
                            endT = DateUtil.convertString2Time(pszEndTime, "yyyy-MM-dd HH:mm:ss");
                            LogUtil.i(TAG, "analysisTimeCardFiles 矫正时间 : endT : " + pszEndTime + " | " + endT);
                        }
                    }
                }
                TimeSlot slot = new TimeSlot();
                slot.setType(videoType);
                slot.setNumber(fileInfo.getNumber());
                slot.setIndex(fileInfo.getIndex());
                slot.setEndTime(endT);
                slot.setStartTime(startT);
                // The day is taken from the start time, so a slot that crosses midnight is grouped
                // under its start day.
                long startDay = DateUtils.getTodayStart(startT);
                slot.setCurrentDayStartTimeMillis(startDay);
                timeSlots.add(slot);
            }
        }

        return timeSlots;
    }

    private String selectKey = "";

    /**
     * Builds a key such as "cam1_0" from video id and date index; the slot list is emptied so a
     * new selection shows no old slots, but currentSelectIndex is not reset.
     */
    public void setSelcetKey(String videoId, int mDateIndex) {
        this.selectKey = videoId + "_" + mDateIndex;
        this.mCurrentDirSlot.clear();
    }

    /**
     * 设置加载更多
     *
     * @param currentTimeMillis 播放的点击时间
     */
    public void setMoreIvVisible(long currentTimeMillis) {
        if (mListener == null) {
            return;
        }

        if (mCurrentDirSlot != null && mCurrentDirSlot.size() > 0) {
            TimeSlot firstSlot = mCurrentDirSlot.get(0);
            TimeSlot lastSlot = mCurrentDirSlot.get(mCurrentDirSlot.size() - 1);
            long fileStartTime = firstSlot.getStartTime();
            long fileEndTime = lastSlot.getEndTime();
            //当点击时间晚于第一个文件开始时间，显示加载前面按钮,早于最后一个文件结束时间，显示后边加载按钮
            if (fileStartTime < currentTimeMillis) {
                mListener.setRulerDataMoreIcon(1, true);
            } else {
                mListener.setRulerDataMoreIcon(1, false);
            }

            if (fileEndTime > currentTimeMillis) {
                mListener.setRulerDataMoreIcon(3, true);
            } else {
                mListener.setRulerDataMoreIcon(3, false);
            }
        } else {
            mListener.setRulerDataMoreIcon(2, false);
        }
    }

    /**
     * Icons are updated first. An empty list triggers a search over the whole day of alarmTime.
     * Otherwise the first slot that contains the time (start inclusive, end exclusive) plays from
     * alarmTime to that slot's end, and failing that the first slot that starts later plays in
     * full. For example, with slots [10:00,10:05) and [10:10,10:20), 10:07 plays 10:10–10:20 at
     * index 1.
     */
    public void playLocalVideo(long alarmTime) {

        LogUtil.WriteLog(TAG, TAG, "============= playLocalVideo into ============="
                + alarmTime + " , " + DateUtil.getStringDateByLong(alarmTime, DateUtil.DEFAULT_FORMAT));

        setMoreIvVisible(alarmTime);

        String startTime;
        String endTime;
        if (mCurrentDirSlot == null || mCurrentDirSlot.size() == 0) {
            if (mListener == null) {
                return;
            }
            LogUtil.WriteLog(TAG, "playLocalVideo", "== playOrRequestLocalVideo tfCardBean = null ==");
            String pszStartTime = DateUtils.getDateTime(DateUtils.getTodayStart(alarmTime));
            String pszEndTime = DateUtils.getDateTime(DateUtils.getTodayEnd(alarmTime));
            mCurrentDirSlot.clear();
            mListener.onTFCardSerach(pszStartTime, pszEndTime);
            return;
        }

        int size = mCurrentDirSlot.size();
        long startTimeMillis;
        long endTimeMillis;

        for (int j = 0; j < size; j++) {
            // Set on every pass, so when nothing matches, the index is left at size-1.
            currentSelectIndex = j;
            TimeSlot series = mCurrentDirSlot.get(j);
            startTimeMillis = series.getStartTime();
            endTimeMillis = series.getEndTime();
            if (alarmTime >= startTimeMillis && alarmTime < endTimeMillis) {
                startTime = DateUtil.getStringDateByLong(alarmTime, DateUtil.DEFAULT_FORMAT);
                endTime = DateUtil.getStringDateByLong(endTimeMillis, DateUtil.DEFAULT_FORMAT);
                LogUtil.WriteLog(TAG, TAG, " playLocalVideo_1 alarmTime : " + alarmTime + " , " + startTime);
                LogUtil.WriteLog(TAG, TAG, " playLocalVideo_1 endTime : " + endTime + " , " + endTime);
                if (mListener != null) {
                    mListener.onPlayTFCard(startTime, endTime, series.getIndex(), series);
                }

                return;
            } else if (startTimeMillis > alarmTime) {

                startTime = DateUtil.getStringDateByLong(startTimeMillis, DateUtil.DEFAULT_FORMAT);
                endTime = DateUtil.getStringDateByLong(endTimeMillis, DateUtil.DEFAULT_FORMAT);
                LogUtil.WriteLog(TAG, TAG, " playLocalVideo_2 alarmTime : " + alarmTime + " , " + startTime);
                LogUtil.WriteLog(TAG, TAG, " playLocalVideo_2 endTime : " + endTime + " , " + endTime);

                if (mListener != null) {
                    mListener.onPlayTFCard(startTime, endTime, series.getIndex(), series);
                }
                return;
            }
        }

        // Reached when the time is at or after the end of every slot.
        if (mListener != null) {
            mListener.isLastCardPlayFinished();
        }

    }

    public int localVideoSize(){
        return mCurrentDirSlot.size();
    }
    /**
     * Plays the final slot and moves currentSelectIndex to it, so a following next() reports that
     * the last card has finished.
     */
    public void playLast(){
        LogUtil.i(TAG, "TF Card next utils ...");
        if (mListener == null) {
            return;
        }
        if (mCurrentDirSlot.size() ==0)
            return;
        currentSelectIndex = mCurrentDirSlot.size() - 1;
        String startTime;
        String endTime;
        if (mCurrentDirSlot.size()> currentSelectIndex) {
            TimeSlot series = mCurrentDirSlot.get(currentSelectIndex);
            if (series != null) {

                startTime = DateUtil.getStringDateByLong(series.getStartTime(), DateUtil.DEFAULT_FORMAT);
                endTime = DateUtil.getStringDateByLong(series.getEndTime(), DateUtil.DEFAULT_FORMAT);
                LogUtil.WriteLog(TAG, TAG, " playLocalVideo_3 playLast startTime : " + series.getStartTime() + " , " + startTime);
                LogUtil.WriteLog(TAG, TAG, " playLocalVideo_3 playLast endTime : " + series.getEndTime() + " , " + endTime);
                mListener.onPlayTFCard(startTime, endTime, series.getIndex(), series);
            }
        }
    }

    /**
     * Position of the slot last chosen; next() steps forward from it.
     */
    private int currentSelectIndex = 0;
    public void next() {
        LogUtil.i(TAG, "TF Card next utils ...");
        if (mListener == null) {
            return;
        }
        // The increment comes before the bounds check, so once past the end the index keeps
        // growing, and each further call reports isLastCardPlayFinished.
        currentSelectIndex++;
        String startTime;
        String endTime;
        if (mCurrentDirSlot.size()> currentSelectIndex) {
            TimeSlot series = mCurrentDirSlot.get(currentSelectIndex);
            if (series != null) {
                startTime = DateUtil.getStringDateByLong(series.getStartTime(), DateUtil.DEFAULT_FORMAT);
                endTime = DateUtil.getStringDateByLong(series.getEndTime(), DateUtil.DEFAULT_FORMAT);
                LogUtil.WriteLog(TAG, TAG, " playLocalVideo_4 next startTime : " + series.getStartTime() + " , " + startTime);
                LogUtil.WriteLog(TAG, TAG, " playLocalVideo_4 next endTime : " + series.getEndTime() + " , " + endTime);
                mListener.onPlayTFCard(startTime, endTime, series.getIndex(), series);
            }
        } else {
            mListener.isLastCardPlayFinished();
        }
    }


    /**
     * 播放点没有文件，需要向服务器请求文件
     * 向后查找
     *
     * @param time
     */
    public void requestLocalVideo(long time) {

        LogUtil.WriteLog(TAG, TAG, " requestLocalVideo currentTime : " + time + " , " + DateUtil.getStringDateByLong(time, DateUtil.DEFAULT_FORMAT));

        List<TimeSlot> tfCardBean = getDayLocalVideo(time);
        if (tfCardBean == null || tfCardBean.size() == 0) {
            if (mListener == null) {
                return;
            }
            LogUtil.i(TAG, "== playOrRequestLocalVideo tfCardBean = null ==");

            String pszStartTime = DateUtils.getDateTime(DateUtils.getTodayStart(time));
            String pszEndTime = DateUtils.getDateTime(DateUtils.getTodayEnd(time));
            mCurrentDirSlot.clear();
            mListener.onTFCardSerach(pszStartTime, pszEndTime);
            return;
        }

        mCurrentDirSlot.clear();
        mCurrentDirSlot.addAll(tfCardBean);
        setRulerDataBack();

    }

    /**
     * 播放点没有文件，需要向服务器请求文件
     * 向前查找
     *
     * @param time
     */
    public void requestyesterdayVideo(long time) {

        List<TimeSlot> tfCardBean = getDayLocalVideo(time);
        if (tfCardBean == null || tfCardBean.size() == 0) {
            if (mListener == null) {
                return;
            }
            LogUtil.i(TAG, "== playOrRequestLocalVideo tfCardBean = null ==");
            String pszStartTime = DateUtils.getDateTime(DateUtils.getTodayStart(time));
            String pszEndTime = DateUtils.getDateTime(DateUtils.getTodayEnd(time));
            mCurrentDirSlot.clear();
            mListener.onTFCardSerach(pszStartTime, pszEndTime);
            return;
        }

        mCurrentDirSlot.clear();
        mCurrentDirSlot.addAll(tfCardBean);
        setRulerDataBack();
        // The ruler update is only posted, so the play callback made here can reach the listener
        // before the ruler receives the new list.
        playLocalVideo(time);
    }
    /**
     * 播放点没有文件，需要向服务器请求文件
     * 向后查找
     *
     * @param time
     */
    public void requestAfterVideo(long time) {

        LogUtil.WriteLog(TAG, TAG, " requestAfterVideo currentTime : " + time + " , " + DateUtil.getStringDateByLong(time, DateUtil.DEFAULT_FORMAT));

        List<TimeSlot> tfCardBean = getDayLocalVideo(time);
        if (tfCardBean == null || tfCardBean.size() == 0) {
            if (mListener == null) {
                return;
            }
            LogUtil.i(TAG, "== playOrRequestLocalVideo tfCardBean = null ==");
            String pszStartTime = DateUtils.getDateTime(DateUtils.getTodayStart(time));
            String pszEndTime = DateUtils.getDateTime(DateUtils.getTodayEnd(time));
            mCurrentDirSlot.clear();
            mListener.onTFCardSerach(pszStartTime, pszEndTime);
            return;
        }

        mCurrentDirSlot.clear();
        mCurrentDirSlot.addAll(tfCardBean);
        setRulerDataBack();
        playLocalVideo(time);

    }

    /**
     * The date part is the text before the first space, so "D 12:00:00" is stored with key "D";
     * any earlier entry for the same date index is overwritten.
     */
    public void setBeforeChangedTime(String getCurrentTimeReal,int mDateIndex) {
        String resumeKey = getCurrentTimeReal.split(" ")[0];
        ResumeTimeBean bean = new ResumeTimeBean();
        bean.resumeKey = resumeKey;
        bean.resumeTime = getCurrentTimeReal;
        resumeTime.put(mDateIndex,bean);
    }

    /**
     * Returns the stored time only when key equals the stored date part; for example, key "D"
     * returns "D 12:00:00", and any other key returns null.
     */
    public String getBeforeChangedTime(String key,int mDateIndex) {
        if (TextUtils.isEmpty(key) || !resumeTime.containsKey(mDateIndex) || resumeTime.get(mDateIndex)==null)
            return null;

        ResumeTimeBean bean = resumeTime.get(mDateIndex);

        if (key.equals(bean.resumeKey)) {
            return bean.resumeTime;
        }
        return null;
    }

    /**
     * Replaces the list as a whole and leaves currentSelectIndex unchanged.
     */
    public void setFristLocalRecord(List<TimeSlot> cardVideos) {
        mCurrentDirSlot.clear();
        mCurrentDirSlot.addAll(cardVideos);
        setRulerDataBack();
    }

    /**
     * The return value is the internal list itself; null or empty input returns it unchanged.
     */
    public List<TimeSlot> setOtherLocalRecord(List<TimeSlot> cardVideos) {
        if (cardVideos == null || cardVideos.size() == 0)
            return mCurrentDirSlot;

        for (TimeSlot slot : mCurrentDirSlot) {
            //去除已经存在的视屏
            for (int i = 0; i < cardVideos.size(); i++) {
                TimeSlot timeSlot = cardVideos.get(i);
                if (timeSlot.getStartTime() == slot.getStartTime() && timeSlot.getEndTime() == slot.getEndTime()) {
                    cardVideos.remove(i);
                    // Stepping i back keeps the entry that moved into position i from being
                    // skipped.
                    i--;
                }
            }
        }

        // currentSelectIndex is moved to follow the current slot after sorting. The duplicate loop
        // removes entries from the caller's list itself, and only
        // when both start and end match exactly.
        TimeSlot currentSlot = currentSelectIndex >= 0 && currentSelectIndex < mCurrentDirSlot.size()
                ? mCurrentDirSlot.get(currentSelectIndex) : null;
        mCurrentDirSlot.addAll(cardVideos);

        Collections.sort(mCurrentDirSlot, new LocalRecordComparator());
        if (currentSlot != null) {
            currentSelectIndex = mCurrentDirSlot.indexOf(currentSlot);
        } else {
            // With no valid current slot, the index is moved by the number of added entries: for
            // example, an index of 5 on a 3-slot list, with 2 slots added, becomes 7.
            currentSelectIndex += cardVideos.size();
        }
        return mCurrentDirSlot;
    }

    /**
     * Uses the same scan as playLocalVideo but with no icon update and no day search. It returns
     * true only when no slot contains or follows recordTime, which includes an empty list, and it
     * calls onPlayTFCard when it returns false.
     */
    public boolean isLastRecord(long recordTime) {
        int size = mCurrentDirSlot.size();
        long startTimeMillis;
        long endTimeMillis;

        String startTime;
        String endTime;
        for (int j = 0; j < size; j++) {
            currentSelectIndex = j;
            TimeSlot series = mCurrentDirSlot.get(j);
            startTimeMillis = series.getStartTime();
            endTimeMillis = series.getEndTime();

            if (recordTime >= startTimeMillis && recordTime < endTimeMillis) {
                startTime = DateUtil.getStringDateByLong(recordTime, DateUtil.DEFAULT_FORMAT);
                endTime = DateUtil.getStringDateByLong(endTimeMillis, DateUtil.DEFAULT_FORMAT);
                if (mListener != null) {
                    mListener.onPlayTFCard(startTime, endTime, series.getIndex(), series);
                }

                return false;

            } else if (startTimeMillis > recordTime) {

                startTime = DateUtil.getStringDateByLong(startTimeMillis, DateUtil.DEFAULT_FORMAT);
                endTime = DateUtil.getStringDateByLong(endTimeMillis, DateUtil.DEFAULT_FORMAT);

                if (mListener != null) {
                    mListener.onPlayTFCard(startTime, endTime, series.getIndex(), series);
                }

                return false;
            }

        }

        return true;
    }

    public interface OnRulerCacheUtilsLinstener {
        void setRulerData(List<TimeSlot> value);
        /**
         * Type 1 and type 3 follow the first slot's start and the last slot's end in
         * setMoreIvVisible; type 2 is sent only for an empty list.
         */
        void setRulerDataMoreIcon(int type, boolean show);

        /**
         * 该视屏播放完了
         */
        void isLastCardPlayFinished();

        /**
         * Both times arrive as strings in DateUtil.DEFAULT_FORMAT, together with the slot's own
         * index and the slot.
         */
        void onPlayTFCard(String startTimeString, String endTimeString, int index, TimeSlot series);

        /**
         * Receives the start and end of one day, formatted by DateUtils.getDateTime.
         */
        void onTFCardSerach(String startTimeString, String endTimeString);
    }

    /**
     * Non-static inner class whose package-private fields are read directly by
     * getBeforeChangedTime.
     */
    public class ResumeTimeBean {
        String resumeKey;
        String resumeTime;
    }
}
