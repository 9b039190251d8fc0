package com.cyravio.camera.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.cyravio.camera.R;
import com.dev.config.bean.NVRIPCInfoBean;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One cell per NVR channel: the channel number and its camera's Wi-Fi signal, or offline.
 */
public class NvrWifiAdapter extends BaseRecyclerAdapter<NVRIPCInfoBean.ChannelBean> {

    /**
     * channels: the NVR's channel count (the caller sizes the grid from it).
     */
    public NvrWifiAdapter(Context context, List<NVRIPCInfoBean.ChannelBean> datas, int channels) {
        super(context, datas == null ? new ArrayList<>() : datas, R.layout.item_nvr_wifi);
    }

    @Override
    protected void convert(BaseViewHolder holder, NVRIPCInfoBean.ChannelBean bean) {
        holder.setText(R.id.tv_nvr_channel, "CH" + (bean.getChannel() + 1));
        if (bean.isOnline()) {
            holder.setText(R.id.tv_nvr_signal, bean.getWifiSignal() + "%");
            holder.setTextColor(R.id.tv_nvr_signal, ContextCompat.getColor(mContext, R.color.style_green_1_color));
        } else {
            holder.setText(R.id.tv_nvr_signal, mContext.getString(R.string.tv_dev_is_offline));
            holder.setTextColor(R.id.tv_nvr_signal, ContextCompat.getColor(mContext, R.color.style_gray_2_text_color));
        }
    }
}
