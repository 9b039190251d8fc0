/*
 * Binds each system news item in a notice detail list to a row showing title, content, creation
 * date and an icon. DateUtil formats the item's ctime as yyyy-MM-dd, and the icon is chosen from
 * the item's alarm type and sub alarm type.
 */
package com.cyravio.camera.adapter;

import android.content.Context;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.cyravio.camera.R;
import com.cyravio.camera.bean.SeverNoticeSubBean;
import com.cyravio.camera.utils.DateUtil;

import java.util.List;

public class ServerNoticeSubAdapter extends BaseRecyclerAdapter<SeverNoticeSubBean.SystemNewsBean> {

    public ServerNoticeSubAdapter(Context mContext, List<SeverNoticeSubBean.SystemNewsBean> data, int layoutId) {
        super(mContext, data, layoutId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SeverNoticeSubBean.SystemNewsBean data) {
        baseViewHolder.setText(R.id.sub_title, data.getTitle());
        baseViewHolder.setText(R.id.sub_content, data.getContent());
        baseViewHolder.setText(R.id.sub_time, DateUtil.getStringDateByLong(data.getCtime(), "yyyy-MM-dd"));
        int alarm_type = data.getAlarm_type();
        int sub_alarm_type = data.getSub_alarm_type();
        // Only alarm type 1000 with sub type 3, 4 or 5 gets the package, flow or excess icon.
        // Every other pair, including 1000 with any other sub type, gets the system icon.
        if (alarm_type == 1000 && sub_alarm_type == 3) {
            baseViewHolder.setImageResource(R.id.server_notice_img_tip, R.mipmap.bulletin_detail_icon_package);
        } else if (alarm_type == 1000 && sub_alarm_type == 4) {
            baseViewHolder.setImageResource(R.id.server_notice_img_tip, R.mipmap.bulletin_detail_icon_flow);
        } else if (alarm_type == 1000 && sub_alarm_type == 5) {
            baseViewHolder.setImageResource(R.id.server_notice_img_tip, R.mipmap.bulletin_detail_icon_excess);
        } else {
            baseViewHolder.setImageResource(R.id.server_notice_img_tip, R.mipmap.bulletin_detail_icon_system);
        }
    }
}
