/*
 * Binds each share-history entry to an item_recently_shared row: the person it was shared with,
 * the share time, and a label chosen from the gap between the start and end times. Only the first
 * row hides line_view. Taps on rl_share_lay go to the listener set with setOnClickItemLinstener.
 */
package com.cyravio.camera.adapter;

import android.content.Context;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.cyravio.camera.R;
import com.cyravio.camera.bean.DevSharedHistoryBean;
import com.cyravio.camera.utils.DateUtil;
import com.cyravio.camera.utils.PatternVerify;

import java.util.List;

public class RecentlySharedAdapter extends BaseRecyclerAdapter<DevSharedHistoryBean.ListBean> {
    private Context mContext;

    private OnClickItemLinstener mLinstener;

    public RecentlySharedAdapter(Context mContext, List<DevSharedHistoryBean.ListBean> datas) {
        super(mContext, datas, R.layout.item_recently_shared);
        this.mContext = mContext;

    }

    @Override
    protected void convert(BaseViewHolder holder, DevSharedHistoryBean.ListBean bean) {
        // With a null context no text is set; only the click listener below is attached.
        if (mContext != null) {
            String user_name = bean.getUser_name();
            // The prefix depends on whether PatternVerify.verifyEmial accepts the user name; any
            // name it rejects is shown with the phone prefix.
            if (PatternVerify.verifyEmial(user_name)) {
                holder.setText(R.id.tv_shared_name, mContext.getString(R.string.tv_shared_with_email) + user_name);
            }else {
                holder.setText(R.id.tv_shared_name, mContext.getString(R.string.tv_shared_with_phone) + user_name);
            }
            holder.setText(R.id.tv_shared_time, mContext.getString(R.string.tv_share_time) + DateUtil.getStringDateByLong(bean.getShare_time(), DateUtil.DEFAULT_FORMAT));
            // A zero start or end time picks the first label. Otherwise end minus start is
            // compared with 1,800,000, 3,600,000 and 86,400,000, which are 30, 60 and 1440 minutes
            // written in milliseconds. A gap of 2,000,000 shows the third label, a gap above the
            // last limit shows no text, and a negative gap falls in the first range.
            if (bean.getStart_time() == 0 || bean.getEnd_time() == 0) {
                holder.setText(R.id.tv_time, mContext.getString(R.string.tv_sharing_time_1));
            }else {
                if ((bean.getEnd_time() - bean.getStart_time()) <= 30 * 60 * 1000 ) {
                    holder.setText(R.id.tv_time, mContext.getString(R.string.tv_sharing_time_2));
                }else if ((bean.getEnd_time() - bean.getStart_time()) <= 60 * 60 * 1000 ) {
                    holder.setText(R.id.tv_time, mContext.getString(R.string.tv_sharing_time_3));
                } else if ((bean.getEnd_time() - bean.getStart_time()) <= 1440 * 60 * 1000 ) {
                    holder.setText(R.id.tv_time, mContext.getString(R.string.tv_sharing_time_4));
                }else {
                    holder.setText(R.id.tv_time, "");
                }
            }

            // The layout position is read at bind time, so only the top row hides line_view.
            if (holder.getLayoutPosition() == 0){
                holder.setVisible(R.id.line_view, false);
            }else {
                holder.setVisible(R.id.line_view, true);
            }
        }
        // The bean is captured at bind time; with no listener set, the tap does nothing.
        holder.setOnClickListener(R.id.rl_share_lay, v -> {
            if (mLinstener != null) {
                mLinstener.onClickItem(bean);
            }
        });
    }

    public void setOnClickItemLinstener(OnClickItemLinstener linstener) {
        mLinstener = linstener;
    }

    public interface OnClickItemLinstener {
        void onClickItem(DevSharedHistoryBean.ListBean shareUserBean);
    }

}
