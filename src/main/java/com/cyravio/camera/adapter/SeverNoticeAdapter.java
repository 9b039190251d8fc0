/*
 * Binds each system notice to a list row with title, content, date, icon and an unread dot, and
 * forwards row clicks to a listener. The icon is chosen from alarm type and sub type with the same
 * rules as the detail list, but using the list icons. A click hides that row's dot at once and
 * then passes the notice to the OnClickNoticeItemListener set through
 * setOnClickNoticeItemListener.
 */
package com.cyravio.camera.adapter;

import android.content.Context;
import android.view.View;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.cyravio.camera.R;
import com.cyravio.camera.bean.SeverNoticeBean;
import com.cyravio.camera.utils.DateUtil;

import java.util.List;

public class SeverNoticeAdapter extends BaseRecyclerAdapter<SeverNoticeBean.SystemNewsBean> {
    private Context mContext;
    OnClickNoticeItemListener onClickNoticeItemListener;

    public SeverNoticeAdapter(Context mContext, List<SeverNoticeBean.SystemNewsBean> data, int layoutId) {
        super(mContext, data, layoutId);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SeverNoticeBean.SystemNewsBean data) {
        baseViewHolder.setText(R.id.server_notice_title, data.getTitle());
        baseViewHolder.setText(R.id.server_notice_content, data.getContent());
        baseViewHolder.setText(R.id.server_notice_time, DateUtil.getStringDateByLong(data.getCtime(), "yyyy-MM-dd"));
        // Status 0 shows the dot and status 1 hides it. For any other value the dot keeps whatever
        // visibility the row's previous binding left.
        int status = data.getStatus();
        if (status == 0) {
            baseViewHolder.setVisible(R.id.circle_point_view, true);
        } else if (status == 1) {
            baseViewHolder.setVisible(R.id.circle_point_view, false);
        }

        int alarm_type = data.getAlarm_type();
        int sub_alarm_type = data.getSub_alarm_type();
        if (alarm_type == 1000 && sub_alarm_type == 3) {
            baseViewHolder.setImageResource(R.id.server_notice_img_tip, R.mipmap.bulletin_icon_package);
        } else if (alarm_type == 1000 && sub_alarm_type == 4) {
            baseViewHolder.setImageResource(R.id.server_notice_img_tip, R.mipmap.bulletin_icon_flow);
        } else if (alarm_type == 1000 && sub_alarm_type == 5) {
            baseViewHolder.setImageResource(R.id.server_notice_img_tip, R.mipmap.bulletin_icon_excess);
        } else {
            baseViewHolder.setImageResource(R.id.server_notice_img_tip, R.mipmap.bulletin_icon_system);
        }
        // A new listener is set on every bind, so a click always refers to the notice currently in
        // the row. Hiding the dot changes only the view, not the bean's status, so a later rebind
        // with status 0 shows the dot again.
        baseViewHolder.getViewById(R.id.sever_adpter_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseViewHolder.setVisible(R.id.circle_point_view, false);
                if (onClickNoticeItemListener != null) {
                    onClickNoticeItemListener.onItemClick(data);
                }
            }
        });
    }


    public void setOnClickNoticeItemListener(OnClickNoticeItemListener onClickNoticeItemListener) {
        this.onClickNoticeItemListener = onClickNoticeItemListener;
    }


    public interface OnClickNoticeItemListener {
        void onItemClick(SeverNoticeBean.SystemNewsBean bean);
    }
}
