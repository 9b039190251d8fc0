/*
 * Recycler adapter that inflates adapter_list_player for each DevicesBean in the given list and,
 * in convert, fills only the tv_dev_name text view with that device's name.
 */
package com.prilalix.player.list;

import android.content.Context;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.cyravio.camera.R;
import com.cyravio.camera.base.DevicesBean;

import java.util.List;

public class ListPlayAdapter extends BaseRecyclerAdapter<DevicesBean> {

    public ListPlayAdapter(Context context, List<DevicesBean> data) {
        super(context, data, R.layout.adapter_list_player);
    }

    @Override
    protected void convert(BaseViewHolder holder, DevicesBean bean) {
        holder.setText(R.id.tv_dev_name, bean.getDev_name());
    }
}
