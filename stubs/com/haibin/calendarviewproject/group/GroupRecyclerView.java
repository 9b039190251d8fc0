// Stand-in for the haibin calendar demo's grouped list: a RecyclerView that can refresh its adapter.
package com.haibin.calendarviewproject.group;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class GroupRecyclerView extends RecyclerView {

    public GroupRecyclerView(Context context) {
        super(context);
    }

    public GroupRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void notifyDataSetChanged() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }
}
