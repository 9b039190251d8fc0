/*
 * Shows family members in a row and tracks the selected position in mSelected. The selected entry
 * is drawn blue at full opacity and the others dark at half opacity. A tap on a head or name moves
 * the selection, redraws every row and reports the new member to the listener; tapping the current
 * entry does nothing. getSelectPersonName turns the selection into a filter name, which is null
 * for the ALL_PERSON_ID entry.
 */
package com.cyravio.camera.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.cyravio.camera.R;
import com.cyravio.camera.bean.face.PersonsBean;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of family members above the alarm list; one is selected (the first, "all family", by
 * default). A tap selects a member and reports it.
 */
public class AlarmFamilayAdapter extends BaseRecyclerAdapter<PersonsBean> {
    /** Id of the "all family" entry the caller puts first. */
    private static final String ALL_PERSON_ID = "00000000";
    /**
     * Adapter position of the selected member; upData and setDefaultData reset it to 0, and
     * getSelectPersonName checks it against the list size.
     */
    private int mSelected = 0;
    private OnPersonSelectLinstener mListener;

    public AlarmFamilayAdapter(Context context, List<PersonsBean> datas, int layoutId) {
        // Copies the list, so later changes to the caller's list don't reach the rows.
        super(context, new ArrayList<>(datas), layoutId);
    }

    public void setOnPersonSelectLinstener(OnPersonSelectLinstener listener) {
        this.mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, PersonsBean bean) {
        // Position at bind time, used only to choose the colours and opacity.
        int pos = holder.getAdapterPosition();
        holder.setText(R.id.tv_person_name, bean.getPerson_name());
        holder.setTextColor(R.id.tv_person_name, ContextCompat.getColor(mContext, pos == mSelected
                ? R.color.style_blue_2_color : R.color.style_dark_text_color));
        ImageView head = holder.getView(R.id.iv_person_head);
        head.setAlpha(pos == mSelected ? 1f : 0.5f);
        FamilayFrgAdapter.loadHead(mContext, head, bean);
        // The position is read at tap time rather than bind time, so it stays correct after
        // changes; select drops the -1 of a detached holder.
        holder.setOnClickListener(R.id.iv_person_head, v -> select(holder.getAdapterPosition()));
        holder.setOnClickListener(R.id.tv_person_name, v -> select(holder.getAdapterPosition()));
    }

    private void select(int pos) {
        // Ignores stale positions and a repeat tap on the selected entry, so the listener hears
        // only of real changes.
        if (pos < 0 || pos >= getData().size() || pos == mSelected) {
            return;
        }
        mSelected = pos;
        // Redraws every row, because both the old and the new selection change their look.
        notifyDataSetChanged();
        if (mListener != null) {
            mListener.onPersonClick(getData().get(pos));
        }
    }

    /**
     * Replaces the members; the selection goes back to the first one.
     */
    public void upData(List<PersonsBean> datas) {
        mSelected = 0;
        setData(new ArrayList<>(datas));
    }

    public void setDefaultData() {
        mSelected = 0;
        notifyDataSetChanged();
    }

    /**
     * Name of the selected member; null for "all family" or an empty list.
     */
    public String getSelectPersonName() {
        // An empty list makes position 0 out of range, hence null.
        if (mSelected >= getData().size()) {
            return null;
        }
        PersonsBean bean = getData().get(mSelected);
        return ALL_PERSON_ID.equals(bean.getPerson_id()) ? null : bean.getPerson_name();
    }

    public interface OnPersonSelectLinstener {
        void onPersonClick(PersonsBean bean);
    }
}
