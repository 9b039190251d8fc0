package com.cyravio.camera.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.cyravio.camera.R;
import com.cyravio.camera.bean.PageNameBean;
import com.cyravio.camera.utils.DateUtil;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;

import java.util.List;

/**
 * The device's service packages: name, period and state (0 not started, 1 in use, 2 expired).
 */
public class PendingEffectAdapter extends BaseRecyclerAdapter<PageNameBean.PackageListBean> {
    public PendingEffectAdapter(Context context, List<PageNameBean.PackageListBean> datas) {
        super(context, datas, R.layout.item_pending_effect);
    }

    @Override
    protected void convert(BaseViewHolder holder, PageNameBean.PackageListBean bean) {
        holder.setText(R.id.tv_package_name, bean.getPackage_name());
        holder.setText(R.id.tv_package_time, DateUtil.getStringDateByLong(bean.getStart_time(), DateUtil.DEFAULT_DATE_FORMAT)
                + " ~ " + DateUtil.getStringDateByLong(bean.getEnd_time(), DateUtil.DEFAULT_DATE_FORMAT));
        int state = bean.getState() == 0 ? R.string.ui_package_not_started
                : bean.getState() == 1 ? R.string.ui_package_in_use : R.string.ui_package_expired;
        int color = bean.getState() == 1 ? R.color.style_blue_2_color
                : bean.getState() == 0 ? R.color.style_green_1_color : R.color.style_gray_2_text_color;
        holder.setText(R.id.tv_package_state, mContext.getString(state));
        holder.setTextColor(R.id.tv_package_state, ContextCompat.getColor(mContext, color));
    }
}
