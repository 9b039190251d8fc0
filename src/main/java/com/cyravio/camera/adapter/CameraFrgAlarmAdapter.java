package com.cyravio.camera.adapter;

import android.content.Context;

import com.cyravio.camera.R;
import com.cyravio.camera.bean.AlarmsBean;
import com.cyravio.camera.utils.DateUtil;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.prilalix.decrypt.EncryptedImageView;

import java.util.List;

/**
 * The latest alarms of one device, shown in a row under it in the device list: picture and
 * time. Alarms of attendance devices (type 14) have no clip, so no play mark.
 */
public class CameraFrgAlarmAdapter extends BaseRecyclerAdapter<AlarmsBean> {
    private final int mDevType;
    private OnAlarmClickLinstener mListener;

    public CameraFrgAlarmAdapter(Context context, List<AlarmsBean> datas, int layoutId, int devType) {
        super(context, datas, layoutId);
        mDevType = devType;
    }

    public void setOnAlarmClickLinstener(OnAlarmClickLinstener listener) {
        this.mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, AlarmsBean bean) {
        EncryptedImageView picture = holder.getView(R.id.iv_alarm_pic);
        picture.setPlayBtnVisible(mDevType != 14);
        picture.setEncryptedData(bean.getDeviceSn(), bean.getAlarmId(), bean.getImageUrl(), R.mipmap.pl_img_home);
        holder.setText(R.id.tv_alarm_time, DateUtil.getStringDateByLong(bean.getAlarmTime(), DateUtil.DEFAULT_TIME_FORMAT));
        holder.setOnClickListener(R.id.iv_alarm_pic, v -> {
            if (mListener != null) {
                mListener.onAlarmClick(bean, holder.getAdapterPosition());
            }
        });
    }

    public interface OnAlarmClickLinstener {
        void onAlarmClick(AlarmsBean alarm, int position);
    }
}
