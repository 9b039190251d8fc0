/*
 * Shows attendance punch records as one group in a GroupRecyclerAdapter list. The constructor
 * fills the list with fourteen fixed records from create(0) through setRecords. For each row,
 * onBindViewHolder writes the name and the clock-in and clock-out times, and picks a status badge
 * by comparing the time part of each timestamp with a fixed cut-off. It then loads the row image
 * through the shared Glide RequestManager. Row taps go to the OnItemClickLinstener that is set at
 * the moment of the tap.
 */
package com.cyravio.camera.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.haibin.calendarviewproject.group.GroupRecyclerAdapter;
import com.cyravio.camera.R;
import com.cyravio.camera.bean.attendance.PunchRecordBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 打卡记录列表适配器
 */

public class PunchRecordAdapter extends GroupRecyclerAdapter<String, PunchRecordBean> {
    /**
     * Glide request manager bound to the application context, so its loads follow the application
     * lifecycle rather than one screen's; it is created once and reused for every row.
     */
    private RequestManager mLoader;
    Context mContext;

    public PunchRecordAdapter(Context context) {
        super(context);
        mContext =  context;
        mLoader = Glide.with(context.getApplicationContext());
        // Gives the list rows straight away, before any caller supplies its own records.
        setRecords(create(0));
    }

    /**
     * Shows these records, as the one group titled by one space, in place of the rows shown before.
     */
    public void setRecords(List<PunchRecordBean> records) {
        // LinkedHashMap keeps insertion order; the map key and the group list entry must be the
        // same single-space string so that the one group title matches its records.
        LinkedHashMap<String, List<PunchRecordBean>> map = new LinkedHashMap<>();
        List<String> group = new ArrayList<>();
        map.put(" ", records);
        group.add(" ");
        resetGroups(map, group);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ArticleViewHolder(mInflater.inflate(R.layout.item_list_punch_record, parent, false));
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, PunchRecordBean item, int position) {
        // Item rows come from onCreateDefaultViewHolder, which is why this cast holds.
        ArticleViewHolder avh = (ArticleViewHolder) holder;
        // A null name is appended as the text null by string concatenation.
        avh.tvName.setText(mContext.getString(R.string.tv_record_name) + item.getName());
        // An empty or null start time means there was no clock-in, so the label gets no time and
        // the badge shows unchecked.
        if (TextUtils.isEmpty(item.getStartTime())) {
            avh.tvClockIn.setText(mContext.getString(R.string.tv_record_clock_in));
            avh.tvClockInRet.setText(mContext.getString(R.string.tv_record_unchecked));
            avh.tvClockInRet.setBackground(ContextCompat.getDrawable(mContext,R.drawable.record_unchecked_bg_color));
        }else {
            avh.tvClockIn.setText(mContext.getString(R.string.tv_record_clock_in) + item.getStartTime());
            // The start time must be a date, a space and a zero-padded HH:mm:ss time; with no
            // space, split gives one element and index 1 throws. String order then matches time
            // order: 08:40:35 sorts before 09:00:00, so the result is positive and the badge is
            // normal, while 09:40:35, or 09:00:00 exactly, shows late.
            if ("09:00:00".compareTo(item.getStartTime().split(" ")[1]) > 0) {
                avh.tvClockInRet.setText(mContext.getString(R.string.tv_record_normal));
                avh.tvClockInRet.setBackground(ContextCompat.getDrawable(mContext,R.drawable.record_nomal_bg_color));
            }else {
                avh.tvClockInRet.setText(mContext.getString(R.string.tv_record_be_late));
                avh.tvClockInRet.setBackground(ContextCompat.getDrawable(mContext,R.drawable.record_be_late_bg_color));
            }
        }

        // Same rule for clock-out: an empty or null end time shows unchecked.
        if (TextUtils.isEmpty(item.getEndTime())) {
            avh.tvClockOut.setText(mContext.getString(R.string.tv_record_clock_out));
            avh.tvClockOutRet.setText(mContext.getString(R.string.tv_record_unchecked));
            avh.tvClockOutRet.setBackground(ContextCompat.getDrawable(mContext,R.drawable.record_unchecked_bg_color));
        }else {
            avh.tvClockOut.setText(mContext.getString(R.string.tv_record_clock_out) + item.getEndTime());
            // Clock-out is normal only when it is strictly after 18:00:00. For example, 18:40:35
            // is normal, while 17:40:35 and 18:00:00 exactly both show the early badge.
            if ("18:00:00".compareTo(item.getEndTime().split(" ")[1]) < 0) {
                avh.tvClockOutRet.setText(mContext.getString(R.string.tv_record_normal));
                avh.tvClockOutRet.setBackground(ContextCompat.getDrawable(mContext,R.drawable.record_nomal_bg_color));
            }else {
                avh.tvClockOutRet.setText(mContext.getString(R.string.tv_record_early));
                avh.tvClockOutRet.setBackground(ContextCompat.getDrawable(mContext,R.drawable.record_early_bg_color));
            }
        }
        // Runs on every bind, so a recycled ImageView gets the new row's image; Glide replaces any
        // earlier request on that view.
        mLoader.load(item.getImgUrl()).into(avh.mImageView);


        // The listener is read when the row is tapped, not when it is bound, so a listener set
        // after the rows appear still gets taps; with none set, the tap is ignored.
        avh.llItemLay.setOnClickListener((View v) -> {
            if (mListener != null) {
                mListener.OnItemClick(item);
            }
        });
    }

    /**
     * Looks up the row's views once when the row is inflated, so later binds reuse them.
     */
    private static class ArticleViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private TextView tvName;
        private TextView tvClockIn;
        private TextView tvClockInRet;
        private TextView tvClockOut;
        private TextView tvClockOutRet;
        private LinearLayout llItemLay;

        private ArticleViewHolder(View view) {
            super(view);

            llItemLay = view.findViewById(R.id.ll_item_lay);
            tvName = view.findViewById(R.id.tv_name);
            tvClockIn = view.findViewById(R.id.tv_clock_in);
            tvClockInRet = view.findViewById(R.id.tv_clock_in_ret);
            tvClockOut = view.findViewById(R.id.tv_clock_out);
            tvClockOutRet = view.findViewById(R.id.tv_clock_out_ret);
            mImageView = view.findViewById(R.id.imageView);
        }
    }

    /**
     * Builds one record from the four values; an empty time string marks a missing punch, which
     * onBindViewHolder checks for.
     */
    private static PunchRecordBean create(String name, String startTime, String endTime, String imgUrl) {
        PunchRecordBean articleBean = new PunchRecordBean();
        articleBean.setName(name);
        articleBean.setStartTime(startTime);
        articleBean.setEndTime(endTime);
        articleBean.setImgUrl(imgUrl);
        return articleBean;
    }

    /**
     * For index 0 this returns fourteen fixed records, including one with no end time and one with
     * no start time, so both unchecked badges appear; any other index gives an empty list.
     */
    private static List<PunchRecordBean> create(int groupIndex) {
        List<PunchRecordBean> list = new ArrayList<>();
        switch (groupIndex) {
            case 0:
                list.add(create("a1", "2019-08-19 08:40:35", "2019-08-19 18:40:35", "http://cms-bucket.nosdn.127.net/catchpic/2/27/27e2ce7fd02e6c096e21b1689a8a3fe9.jpg?imageView&thumbnail=550x0"));
                list.add(create("a2", "2019-08-19 08:40:35", "2019-08-19 17:40:35", "http://cms-bucket.nosdn.127.net/catchpic/c/c8/c8b0685089258b82f3ca1997def78d8d.png?imageView&thumbnail=550x0"));
                list.add(create("a3", "2019-08-19 09:40:35", "2019-08-19 20:40:35", "http://cms-bucket.nosdn.127.net/catchpic/8/8b/8ba2d19b7f63efc5cf714960d5edd2c3.jpg?imageView&thumbnail=550x0"));
                list.add(create("a4", "2019-08-19 09:40:35", "2019-08-19 17:40:35", "http://cms-bucket.nosdn.127.net/5d18566fde70407b9cc3a728822115c320171203133214.jpeg?imageView&thumbnail=550x0"));
                list.add(create("a5", "2019-08-19 08:40:35", "2019-08-19 20:40:35", "http://cms-bucket.nosdn.127.net/eda9ca222352470190c4f0d6b9a8c29420171201160854.jpeg?imageView&thumbnail=550x0"));
                list.add(create("b1", "2019-08-19 08:40:35", "", "http://cms-bucket.nosdn.127.net/674c392123254bb69bdd9227442965eb20171129203658.jpeg?imageView&thumbnail=550x0"));
                list.add(create("b2", "", "2019-08-19 20:40:35", "http://cms-bucket.nosdn.127.net/catchpic/7/76/76135ac5d3107a1d5ba11a8ee2fc7e27.jpg?imageView&thumbnail=550x0"));
                list.add(create("b3", "2019-08-19 08:40:35", "2019-08-19 20:40:35", "http://cms-bucket.nosdn.127.net/ddb758f16a7d4aa3aa422ec385fc3e5020171204081818.jpeg?imageView&thumbnail=550x0"));
                list.add(create("b4", "2019-08-19 08:40:35", "2019-08-19 20:40:35", "http://crawl.nosdn.127.net/nbotreplaceimg/4ce9c743e6c02f6777d22278e2ef8bc3/2b33e32532db204fe207693c82719660.jpg"));
                list.add(create("c1", "2019-08-19 08:40:35", "2019-08-19 20:40:35", "http://cms-bucket.nosdn.127.net/catchpic/7/76/76135ac5d3107a1d5ba11a8ee2fc7e27.jpg?imageView&thumbnail=550x0"));
                list.add(create("c2", "2019-08-19 08:40:35", "2019-08-19 20:40:35", "http://cms-bucket.nosdn.127.net/ddb758f16a7d4aa3aa422ec385fc3e5020171204081818.jpeg?imageView&thumbnail=550x0"));
                list.add(create("c3", "2019-08-19 08:40:35", "2019-08-19 20:40:35", "http://cms-bucket.nosdn.127.net/catchpic/8/8b/8ba2d19b7f63efc5cf714960d5edd2c3.jpg?imageView&thumbnail=550x0"));
                list.add(create("c4", "2019-08-19 08:40:35", "2019-08-19 20:40:35", "http://cms-bucket.nosdn.127.net/5d18566fde70407b9cc3a728822115c320171203133214.jpeg?imageView&thumbnail=550x0"));
                list.add(create("c5", "2019-08-19 08:40:35", "2019-08-19 20:40:35", "http://cms-bucket.nosdn.127.net/674c392123254bb69bdd9227442965eb20171129203658.jpeg?imageView&thumbnail=550x0"));
                break;
        }
        return list;
    }

    /**
     * Receiver of row taps; it stays null until setOnItemClickLinstener is called.
     */
    private OnItemClickLinstener mListener;

    public void setOnItemClickLinstener(OnItemClickLinstener linstener){
        mListener = linstener;
    }

    public interface OnItemClickLinstener{
        void OnItemClick(PunchRecordBean mRecordBean);
    }
}
