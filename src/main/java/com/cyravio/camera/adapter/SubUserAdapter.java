/*
 * Backs a list of sub-users, where each row is a CommItemLayout built from a detail layout showing
 * the username and a delete layout. _data is the single source for count, items and rows.
 * updateList and deleteItem change it and refresh the list. clear and addItem change it without
 * refreshing, so callers must call notifyDataSetChanged after them.
 */
package com.cyravio.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyravio.camera.R;
import com.cyravio.camera.bean.SubUserBean;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.CommItemLayout;

import java.util.ArrayList;
import java.util.List;

public class SubUserAdapter extends BaseAdapter {
    public List<SubUserBean> _data = new ArrayList<SubUserBean>();
    public int _flag = 0;

    private Context context;
    public static final int TYPE_DEL = 1; // 删除

    public SubUserAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        _data.clear();
    }

    public void addItem(List<SubUserBean> data) {
        _data.addAll(data);
    }

    /**
     * Replaces all entries with the given items and returns the new count, for example 3 after
     * passing three users.
     */
    public int updateList(List<SubUserBean> data){
        _data.clear();
        _data.addAll(data);
        notifyDataSetChanged();
        return _data.size();
    }

    @Override
    public int getCount() {
        return _data.size();
    }

    @Override
    public SubUserBean getItem(int position) {
        return _data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 根据数据源的position返回需要显示的的layout的type
     * type的值必须从0开始
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_DEL;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Removes by index through ArrayList.remove, so a position outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public void deleteItem(int position) {
        _data.remove(position);
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        TextView title;
        LinearLayout delLayout;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SubUserAdapter.ViewHolder holder = null;
        int type = getItemViewType(position);
        if (convertView == null) {
            holder = new SubUserAdapter.ViewHolder();

            View delLayoutView = null;
            View detailLayoutView = null;
            CommItemLayout commItemLayout = null;

            // getItemViewType returns TYPE_DEL for every position, so this branch builds every new
            // row.
            switch (type) {
                case TYPE_DEL:
                    detailLayoutView = LayoutInflater.from(context).inflate(R.layout.share_to_friend_item, null);
                    delLayoutView = LayoutInflater.from(context).inflate(R.layout.share_to_friend_item_del, null);

                    holder.title = (TextView) detailLayoutView.findViewById(R.id.share_friend_title);
                    holder.delLayout = delLayoutView.findViewById(R.id.sub_holder);

                    commItemLayout = new CommItemLayout(detailLayoutView, delLayoutView, null,
                            null);

                    break;
                default:
                    break;

            }

            // The holder is stored on the outer CommItemLayout, which is what this method returns
            // and what later comes back as convertView, so the getTag cast below finds it.
            commItemLayout.setTag(holder);
            convertView = commItemLayout;

        } else {
            holder = (SubUserAdapter.ViewHolder) convertView.getTag();
        }

        SubUserBean bean = _data.get(position);
        holder.title.setText(bean.getUsername());
        // The title's tag is reset to the current position on every bind, because recycled rows
        // move between positions.
        holder.title.setTag(position);
        // The delete panel's listener is replaced on each bind and only shows a toast; it does not
        // call deleteItem.
        holder.delLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.MyToast("");
            }
        });


        return convertView;
    }
}
