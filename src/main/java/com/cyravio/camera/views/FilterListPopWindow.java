/*
 * Full-width drop-down around a ListView whose adapter reads mNames and mSelected directly.
 * Subclasses fill mNames, set mSelected and call refreshList to redraw. A row tap stores the new
 * index, redraws, closes the pop and passes the index with a changed flag to onItemSelected. Every
 * close, including one from an outside touch, also calls onPopDismiss.
 */
package com.cyravio.camera.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyravio.camera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list with one selected row (drawn blue), the base of the alarm filter pops. A tap
 * selects the row, closes the list and calls onItemSelected with whether the choice changed.
 */
abstract class FilterListPopWindow extends PopupWindow {
    protected final Context mContext;
    protected final List<String> mNames = new ArrayList<>();
    /**
     * Index into mNames of the blue row. It marks the first row until a subclass or a tap changes
     * it.
     */
    protected int mSelected = 0;
    private final BaseAdapter mAdapter;

    FilterListPopWindow(Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_alarm_filter_list, null);
        ListView listView = view.findViewById(R.id.lv_filter_list);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mNames.size();
            }

            @Override
            public Object getItem(int position) {
                return mNames.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled, so the colour is set on every bind, not only when a row is
                // inflated.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_alarm_filter, parent, false);
                }
                TextView tvName = convertView.findViewById(R.id.tv_filter_name);
                tvName.setText(mNames.get(position));
                tvName.setTextColor(ContextCompat.getColor(mContext, position == mSelected
                        ? R.color.style_blue_2_color : R.color.style_dark_text_color));
                return convertView;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // A tap on the row that is already selected still closes the pop, but reports changed
            // as false.
            boolean changed = position != mSelected;
            mSelected = position;
            // Redrawing before dismiss means the list shows the new selection the next time it
            // opens.
            mAdapter.notifyDataSetChanged();
            dismiss();
            onItemSelected(position, changed);
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Translucent black fills the pop's background behind the list.
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setOnDismissListener(this::onPopDismiss);
    }

    protected void refreshList() {
        mAdapter.notifyDataSetChanged();
    }

    protected abstract void onItemSelected(int position, boolean changed);

    protected abstract void onPopDismiss();
}
