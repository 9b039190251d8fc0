/*
 * Binds each scene to an item_link_scenes row, showing its name and a switch picture chosen by its
 * state.
 */
package com.cyravio.camera.activity.iotlink.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.iotlink.scenes.LinkScenesListBean;

import java.util.List;

/**
 * Linkage scenes: name and an on/off switch (state 1 = on). The switch is reported as a child
 * click (R.id.link_swith), a tap on the row as an item click.
 */
public class LinkScenesAdapter extends BaseQuickAdapter<LinkScenesListBean.ScenesBean, BaseViewHolder> {

    public LinkScenesAdapter(Context context, List<LinkScenesListBean.ScenesBean> data) {
        super(R.layout.item_link_scenes, data);
        // Registering the switch view makes the adapter report taps on it as child clicks rather
        // than row clicks.
        addChildClickViewIds(R.id.link_swith);
    }

    @Override
    protected void convert(BaseViewHolder holder, LinkScenesListBean.ScenesBean bean) {
        holder.setText(R.id.link_name, bean.getName());
        // Any state other than 1, including 0, shows the off picture.
        holder.setImageResource(R.id.link_swith, bean.getState() == 1
                ? R.mipmap.enjoy_card_switch_on : R.mipmap.enjoy_card_switch_off);
    }
}
