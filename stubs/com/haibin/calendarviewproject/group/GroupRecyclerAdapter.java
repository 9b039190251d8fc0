// Stand-in for the haibin calendar demo's grouped list: groups of children shown as one flat list;
// GroupItemDecoration draws each group's title above its first child.
package com.haibin.calendarviewproject.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class GroupRecyclerAdapter<P, C> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected LayoutInflater mInflater;

    private final List<C> mItems = new ArrayList<>();
    /** Group title of each flat position that starts a group. */
    private final List<P> mTitleAt = new ArrayList<>();

    public GroupRecyclerAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindViewHolder(RecyclerView.ViewHolder holder, C item, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateDefaultViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, mItems.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    protected void resetGroups(LinkedHashMap<P, List<C>> groups, List<P> titles) {
        mItems.clear();
        mTitleAt.clear();
        for (P title : titles) {
            List<C> children = groups.get(title);
            if (children == null) {
                continue;
            }
            for (int i = 0; i < children.size(); i++) {
                mItems.add(children.get(i));
                mTitleAt.add(i == 0 ? title : null);
            }
        }
        notifyDataSetChanged();
    }

    /** The group title if this position starts a group, else null. */
    P groupTitleAt(int position) {
        return position >= 0 && position < mTitleAt.size() ? mTitleAt.get(position) : null;
    }
}
