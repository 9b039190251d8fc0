/*
 * Adapter for the saved-account list. It shows the caller's list directly and holds no copy of it.
 * Taps go to the OnItemClickListener: a row tap passes that row's UserData, and the cross passes
 * the row's position. The adapter then calls notifyDataSetChanged, so the rows match whatever the
 * listener did to the shared list.
 */
package com.cyravio.camera.modules.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyravio.camera.R;
import com.cyravio.camera.modules.login.models.UserDatas;

import java.util.List;

/**
 * Saved sign-in accounts under the account field: a tap picks one, the cross removes it (the
 * listener removes it from the shared list, then the rows are redrawn).
 */
public class MyListAdapter extends BaseAdapter {
    private final Context mContext;
    private final OnItemClickListener mListener;
    /**
     * Shared with the caller. getCount and getView read it on every redraw, so changes the
     * listener makes appear after notifyDataSetChanged.
     */
    private final List<UserDatas.UserData> mList;

    public MyListAdapter(Context context, OnItemClickListener listener, List<UserDatas.UserData> list) {
        mContext = context;
        mListener = listener;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UserDatas.UserData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, and both click listeners are set again on every bind, so a reused row
        // reports its current user and position rather than those of its earlier row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_login_user, parent, false);
        }
        UserDatas.UserData user = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_login_user_name)).setText(user.userName);
        convertView.setOnClickListener(v -> mListener.onItemClick(user));
        convertView.findViewById(R.id.tv_login_user_del).setOnClickListener(v -> {
            // The position is the one captured when the row was bound. notifyDataSetChanged right
            // after it rebinds every row, so later taps get positions that match the list after
            // the removal.
            mListener.onDeleteClick(position);
            notifyDataSetChanged();
        });
        return convertView;
    }
}
