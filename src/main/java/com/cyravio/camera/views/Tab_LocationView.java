/*
 * A three-column grid of presets driven by two lists: mPoints holds the presets shown, and
 * mSelectPoints holds the picks, which matter only while mEditing is true. The edit label toggles
 * edit mode, clears the picks and notifies the listener through onLocalModify or
 * onLocalModifyCancel, then onLocalMobile. In edit mode a tap toggles a pick; otherwise it asks
 * the listener to move the camera to that preset. The owner reads getSelectPoint, deletes, and
 * ends with complete or cancelSeletState; setData keeps only the picks still present in the new
 * list.
 */
package com.cyravio.camera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyravio.camera.GlideApp;
import com.cyravio.camera.R;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.PrePositionBean;
import com.cyravio.camera.tools.AuthorityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Preset tab of the live screen: the saved positions as pictures. A tap turns the camera to the
 * position; in edit mode taps pick positions for deletion.
 */
public class Tab_LocationView extends RelativeLayout implements View.OnClickListener {
    private final TextView tvLocationEdit;
    private final TextView tvLocationEmpty;
    private final View llLocationMain;
    private final TextView tvNoPermission;
    private final List<PrePositionBean> mPoints = new ArrayList<>();
    /**
     * Picks are matched with contains, remove and retainAll, so they depend on PrePositionBean's
     * equals, which is identity unless the bean overrides it.
     */
    private final ArrayList<PrePositionBean> mSelectPoints = new ArrayList<>();
    private final RecyclerView.Adapter<PointHolder> mAdapter;
    private boolean mEditing = false;
    private OnLocationListener mListener;

    public Tab_LocationView(Context context) {
        this(context, null);
    }

    public Tab_LocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_tab_location, this);
        llLocationMain = findViewById(R.id.ll_location_main);
        tvNoPermission = findViewById(R.id.tv_location_no_permission);
        tvLocationEdit = findViewById(R.id.tv_location_edit);
        tvLocationEmpty = findViewById(R.id.tv_location_empty);
        tvLocationEdit.setOnClickListener(this);
        findViewById(R.id.tv_location_refresh).setOnClickListener(this);
        RecyclerView rvLocation = findViewById(R.id.rv_location);
        rvLocation.setLayoutManager(new GridLayoutManager(context, 3));
        mAdapter = new RecyclerView.Adapter<PointHolder>() {
            @NonNull
            @Override
            public PointHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new PointHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_tab_location, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull PointHolder holder, int position) {
                PrePositionBean bean = mPoints.get(position);
                holder.tvName.setText(bean.getName());
                // A recycled cell shows the placeholder until its own image arrives.
                GlideApp.with(getContext()).load(bean.getImage_url()).placeholder(R.mipmap.pl_img_home).dontAnimate().into(holder.ivPic);
                // Checkboxes show only in edit mode and mirror membership in mSelectPoints, so
                // toggling a pick needs only a redraw.
                holder.cbCheck.setVisibility(mEditing ? VISIBLE : GONE);
                holder.cbCheck.setChecked(mSelectPoints.contains(bean));
                // The click listener is bound again on every bind, so a recycled cell acts on its
                // current bean.
                holder.itemView.setOnClickListener(v -> onPointClick(bean));
            }

            @Override
            public int getItemCount() {
                return mPoints.size();
            }
        };
        rvLocation.setAdapter(mAdapter);
        // Runs once during construction, so an empty view starts with the empty notice and no edit
        // label.
        refreshViews();
    }

    public void setOnLocationListener(OnLocationListener listener) {
        this.mListener = listener;
    }

    /**
     * Users sharing the device without PTZ rights see a notice instead of the presets.
     */
    public void setDeviceInfo(DevicesBean device) {
        // An authority of 0 counts as allowed; otherwise the PTZ right decides.
        boolean allowed = device.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(device.getAuthority());
        llLocationMain.setVisibility(allowed ? VISIBLE : GONE);
        tvNoPermission.setVisibility(allowed ? GONE : VISIBLE);
    }

    public void setData(List<PrePositionBean> points) {
        mPoints.clear();
        if (points != null) {
            mPoints.addAll(points);
        }
        // Picks missing from the new list are dropped: with A and C picked and new data A and B,
        // only A stays picked.
        mSelectPoints.retainAll(mPoints);
        refreshViews();
    }

    /**
     * The positions picked for deletion.
     */
    public ArrayList<PrePositionBean> getSelectPoint() {
        // Returns a copy, so clearing the picks later does not empty the list the caller holds.
        return new ArrayList<>(mSelectPoints);
    }

    /**
     * Leaves edit mode and drops the picks.
     */
    public void cancelSeletState() {
        mEditing = false;
        mSelectPoints.clear();
        refreshViews();
    }

    /**
     * Editing is over (the delete bar closed).
     */
    public void complete() {
        cancelSeletState();
    }

    private void refreshViews() {
        tvLocationEdit.setText(mEditing ? R.string.label_cancel : R.string.tv_edit);
        // The edit label is hidden only when there are no presets and editing is off, so editing
        // can still be cancelled after every preset is gone.
        tvLocationEdit.setVisibility(mPoints.isEmpty() && !mEditing ? GONE : VISIBLE);
        tvLocationEmpty.setVisibility(mPoints.isEmpty() ? VISIBLE : GONE);
        mAdapter.notifyDataSetChanged();
    }

    private void onPointClick(PrePositionBean bean) {
        if (mEditing) {
            // remove returns false when the bean was not picked, so this one call both unpicks a
            // bean and decides whether to add it.
            if (!mSelectPoints.remove(bean)) {
                mSelectPoints.add(bean);
            }
            mAdapter.notifyDataSetChanged();
        } else if (mListener != null) {
            mListener.onGotoCollection(bean);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_location_refresh) {
            if (mListener != null) {
                mListener.onLocalRefresh();
            }
            return;
        }
        // Any click other than refresh comes from the edit label; each toggle starts with no
        // picks.
        mEditing = !mEditing;
        mSelectPoints.clear();
        refreshViews();
        if (mListener != null) {
            if (mEditing) {
                mListener.onLocalModify();
            } else {
                mListener.onLocalModifyCancel();
            }
            // Sent after the specific callback, whichever way the mode changed.
            mListener.onLocalMobile(mEditing);
        }
    }

    private static class PointHolder extends RecyclerView.ViewHolder {
        final ImageView ivPic;
        final TextView tvName;
        final CheckBox cbCheck;

        PointHolder(View view) {
            super(view);
            ivPic = view.findViewById(R.id.iv_location_pic);
            tvName = view.findViewById(R.id.tv_location_name);
            cbCheck = view.findViewById(R.id.cb_location_check);
        }
    }

    public interface OnLocationListener {
        void onLocalRefresh();

        /** Edit mode turned on (true) or off. */
        void onLocalMobile(boolean isMobile);

        void onGotoCollection(PrePositionBean selectBean);

        /** Edit mode started: show the delete bar. */
        void onLocalModify();

        void onLocalModifyCancel();
    }
}
