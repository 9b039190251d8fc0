/*
 * Binds alarm rows and keeps row state keyed by alarm id or serial: ticked ids in mSelectIds with
 * the mSelectAll flag on top, the id being played in mReadId, and the online serials in
 * mOnlineSns. Taps go through onRowClick, which toggles ticks in select mode, refuses the playing
 * row in read mode and otherwise passes the tap to the listener. getSelectData reports ticked ids
 * from the loaded rows only. The package-private getAlarmName and getAlarmIcon map the numeric
 * alarm type and subtype to a label and an icon.
 */
package com.cyravio.camera.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;

import com.cyravio.camera.R;
import com.cyravio.camera.bean.AlarmsBean;
import com.cyravio.camera.utils.DateUtil;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.prilalix.decrypt.EncryptedImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Alarm rows: picture, type, device and time, with an unread dot. In select mode a tap ticks the
 * row; in read mode the row being played is marked and a tap on it is refused.
 */
public class AlarmsFrgAdapter extends BaseRecyclerAdapter<AlarmsBean> {
    private OnClickAlarmItemListener mListener;
    /**
     * Ids of individually ticked alarms; remove and deselectAll keep it from holding ids of rows
     * that are gone.
     */
    private final Set<String> mSelectIds = new HashSet<>();
    private final Set<String> mOnlineSns = new HashSet<>();
    /**
     * Shows the checkboxes and turns taps into ticks instead of opens.
     */
    private boolean mSelectModel = false;
    /** Every alarm, loaded or not, counts as selected (rows loaded later are ticked too). */
    private boolean mSelectAll = false;
    private boolean mReadModel = false;
    private String mReadId;

    public AlarmsFrgAdapter(Context context, List<AlarmsBean> datas) {
        // The adapter keeps its own list: callers refill theirs page by page.
        super(context, new ArrayList<>(datas), R.layout.item_alarm_list);
    }

    public void setOnClickAlarmItemListener(OnClickAlarmItemListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, AlarmsBean bean) {
        holder.setText(R.id.tv_alarm_type, mContext.getString(getAlarmName(bean)));
        holder.setImageResource(R.id.iv_alarm_type, getAlarmIcon(bean));
        holder.setText(R.id.tv_alarm_dev_name, bean.getDevName() == null ? "" : bean.getDevName());
        holder.setText(R.id.tv_alarm_time, DateUtil.getStringDateByLong(bean.getAlarmTime(), DateUtil.DEFAULT_FORMAT));
        holder.setTextColor(R.id.tv_alarm_dev_name, ContextCompat.getColor(mContext, mOnlineSns.contains(bean.getDeviceSn())
                ? R.color.style_green_1_color : R.color.style_gray_1_text_color));
        holder.setVisible(R.id.v_alarm_unread, bean.getStatus() == 0);
        // A row whose id is null is never marked as the one playing.
        boolean reading = mReadModel && bean.getAlarmId() != null && bean.getAlarmId().equals(mReadId);
        holder.setTextColor(R.id.tv_alarm_type, ContextCompat.getColor(mContext, reading
                ? R.color.style_blue_2_color : R.color.style_dark_text_color));
        EncryptedImageView picture = holder.getView(R.id.iv_alarm_pic);
        // The picture is identified by device serial, alarm id and URL, with pl_img_home as the
        // placeholder.
        picture.setEncryptedData(bean.getDeviceSn(), bean.getAlarmId(), bean.getImageUrl(), R.mipmap.pl_img_home);
        CheckBox check = holder.getView(R.id.cb_alarm_select);
        check.setVisibility(mSelectModel ? View.VISIBLE : View.GONE);
        // While mSelectAll is set, every row shows ticked whatever mSelectIds holds.
        check.setChecked(mSelectAll || mSelectIds.contains(bean.getAlarmId()));
        // The position is read at tap time so it stays correct after inserts and removals.
        holder.setOnClickListener(R.id.rl_alarm_item, v -> onRowClick(holder.getAdapterPosition()));
    }

    private void onRowClick(int pos) {
        // Drops -1 from a detached holder and positions past the end of the list.
        if (pos < 0 || pos >= getData().size()) {
            return;
        }
        AlarmsBean bean = getData().get(pos);
        if (mSelectModel) {
            // For example, with select-all on and three rows loaded, a tap on the second row adds
            // all three ids, clears the flag and then removes the second id, leaving the first and
            // third ticked.
            if (mSelectAll) {
                // A manual pick leaves select-all: the loaded rows stay ticked but this one.
                mSelectAll = false;
                setSelectCurrentPageAll();
            }
            // Toggles: remove returns false when the id was not ticked, and then it is added.
            if (!mSelectIds.remove(bean.getAlarmId())) {
                mSelectIds.add(bean.getAlarmId());
            }
            // Only this row is redrawn; when select-all was just left, setSelectCurrentPageAll has
            // already redrawn the others.
            notifyItemChanged(pos);
            if (mListener != null) {
                mListener.OnAlarmItemSelectClick(bean, pos);
            }
            return;
        }
        // Outside select mode a tap does nothing without a listener.
        if (mListener == null) {
            return;
        }
        // Same test as in convert, so the row drawn as playing is exactly the one refused.
        if (mReadModel && bean.getAlarmId() != null && bean.getAlarmId().equals(mReadId)) {
            mListener.OnNotAllowedClick();
            return;
        }
        mListener.OnAlarmItemClick(bean, pos);
    }

    /**
     * Replaces the rows.
     */
    public void refreshData(List<AlarmsBean> datas) {
        setData(new ArrayList<>(datas));
    }

    /**
     * Appends a page.
     */
    public void loadMoreData(List<AlarmsBean> datas) {
        // Appended rows get no individual tick; under mSelectAll they still show as ticked and are
        // reported as ticked.
        addData(new ArrayList<>(datas));
    }

    @Override
    public void remove(int position) {
        AlarmsBean bean = getItem(position);
        if (bean != null) {
            // Reads the bean before the row is removed, so its id can still be dropped from the
            // ticks.
            mSelectIds.remove(bean.getAlarmId());
        }
        super.remove(position);
    }

    public void setSelectModel(boolean selectModel) {
        mSelectModel = selectModel;
        notifyDataSetChanged();
    }

    public void setReadModel(boolean readModel) {
        // Does not redraw; the highlight follows at the next setReadSn or refresh.
        mReadModel = readModel;
    }

    /**
     * Marks the alarm being played; it also counts as read from now on.
     */
    public void setReadSn(String alarmId) {
        mReadId = alarmId;
        // The playing alarm's status becomes 1, which hides its unread dot (shown only for status
        // 0) on the redraw below.
        for (AlarmsBean bean : getData()) {
            if (alarmId != null && alarmId.equals(bean.getAlarmId())) {
                bean.setStatus(1);
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectAll() {
        mSelectAll = true;
        // Also fills mSelectIds, so leaving select-all through a tap keeps the loaded rows ticked.
        setSelectCurrentPageAll();
    }

    public void setSelectCurrentPageAll() {
        for (AlarmsBean bean : getData()) {
            mSelectIds.add(bean.getAlarmId());
        }
        notifyDataSetChanged();
    }

    /**
     * The only method that clears both the flag and the ticked ids.
     */
    public void deselectAll() {
        mSelectAll = false;
        mSelectIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Ids of the ticked rows.
     */
    public ArrayList<String> getSelectData() {
        ArrayList<String> ids = new ArrayList<>();
        for (AlarmsBean bean : getData()) {
            // Only loaded rows are reported even under mSelectAll; for example, select-all with 40
            // of 100 alarms loaded returns 40 ids.
            if (mSelectAll || mSelectIds.contains(bean.getAlarmId())) {
                ids.add(bean.getAlarmId());
            }
        }
        return ids;
    }

    /**
     * The serials of the devices now online; their names are drawn green.
     */
    public void refreshState(List<String> onLineSn) {
        mOnlineSns.clear();
        // A null list leaves no device online, so every name is drawn gray.
        if (onLineSn != null) {
            mOnlineSns.addAll(onLineSn);
        }
        notifyDataSetChanged();
    }

    static int getAlarmName(AlarmsBean bean) {
        // Types not listed fall back to the default label.
        switch (bean.getAlarmType()) {
            case 1:
                return R.string.ui_alarm_io;
            case 3:
                // Type 3 is split by subtype: 3 gives the family label, 5 the attendance label and
                // any other value the stranger label.
                return bean.getSubAlarmType() == 3 ? R.string.ui_alarm_family
                        : bean.getSubAlarmType() == 5 ? R.string.ui_alarm_attendance : R.string.ui_alarm_stranger;
            case 8:
                return R.string.ui_alarm_motion;
            case 10:
                return R.string.ui_alarm_call;
            case 11:
                return R.string.ui_alarm_humanoid;
            case 12:
                return R.string.ui_alarm_cry;
            case 13:
                return R.string.ui_alarm_occlusion;
            case 14:
                return R.string.ui_alarm_infrared;
            case 256:
                return R.string.ui_alarm_box;
            default:
                return R.string.ui_alarm_default;
        }
    }

    static int getAlarmIcon(AlarmsBean bean) {
        // Icons are coarser than labels: types 1, 8, 13, 14 and unknown types share the move icon,
        // and the type 3 attendance subtype shares the status icon with strangers.
        switch (bean.getAlarmType()) {
            case 3:
                return bean.getSubAlarmType() == 3 ? R.mipmap.playback_type_icon_fam : R.mipmap.playback_type_icon_status;
            case 10:
                return R.mipmap.playback_type_icon_reject;
            case 11:
                return R.mipmap.playback_type_icon_figure;
            case 12:
                return R.mipmap.playback_type_icon_cry;
            case 256:
                return R.mipmap.playback_type_icon_open;
            default:
                return R.mipmap.playback_type_icon_move;
        }
    }

    public interface OnClickAlarmItemListener {
        void OnAlarmItemClick(AlarmsBean item, int pos);

        /** A tap on the alarm already being played. */
        void OnNotAllowedClick();

        void OnAlarmItemSelectClick(AlarmsBean bean, int pos);
    }
}
