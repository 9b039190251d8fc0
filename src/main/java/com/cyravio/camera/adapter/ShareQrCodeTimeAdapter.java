/*
 * Shows four fixed sharing-duration choices as selectable chips and reports the chosen one to a
 * listener. The constructor builds the choices and swaps them in through setData. convert paints
 * the chip whose label equals currentValue as selected and the others as unselected. A click
 * updates currentValue and redraws every chip. After setEnableChanged(false), clicks are ignored,
 * which freezes the current choice.
 */
package com.cyravio.camera.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.cyravio.camera.R;

import java.util.ArrayList;
import java.util.List;

public class ShareQrCodeTimeAdapter extends BaseRecyclerAdapter<ShareQrCodeTimeAdapter.QrCodeTimeBean> {

    private Context mContext;
    private OnTimeSelcetListener mListener;
    private boolean enableChange = true;

    /**
     * The data argument goes to the base class but is then replaced by timeItems. The field
     * initializers for timeItems and currentValue run before this body, so the list already exists
     * to be filled, and currentValue ends as the first label rather than empty.
     */
    public ShareQrCodeTimeAdapter(Context mContext, List<QrCodeTimeBean> data) {
        super(mContext, data, R.layout.item_share_qecode_time);
        this.mContext = mContext;
        QrCodeTimeBean bean = new QrCodeTimeBean();
        // The first choice, with time 0, starts out selected because currentValue is set to its
        // label.
        bean.time = 0;
        bean.value = mContext.getString(R.string.tv_sharing_time_1);
        currentValue = mContext.getString(R.string.tv_sharing_time_1);
        timeItems.add(bean);

        QrCodeTimeBean bean1 = new QrCodeTimeBean();
        bean1.time = 30;
        bean1.value = mContext.getString(R.string.tv_sharing_time_2);
        timeItems.add(bean1);

        QrCodeTimeBean bean2 = new QrCodeTimeBean();
        bean2.time = 60;
        bean2.value = mContext.getString(R.string.tv_sharing_time_3);
        timeItems.add(bean2);

        QrCodeTimeBean bean3 = new QrCodeTimeBean();
        bean3.time = 1440;
        bean3.value = mContext.getString(R.string.tv_sharing_time_4);
        timeItems.add(bean3);

        setData(timeItems);

    }

    List<QrCodeTimeBean> timeItems = new ArrayList<>();
    private String currentValue = "";

    @Override
    protected void convert(BaseViewHolder baseViewHolder, QrCodeTimeBean data) {

        baseViewHolder.setText(R.id.tv_ship, data.value);

        TextView itemText = baseViewHolder.getView(R.id.tv_ship);
        // Selection is matched by label text, not by time, so two choices with the same label
        // would both show as selected.
        if (data.value.equals(currentValue)) {
            itemText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_blue_22_normal));
            baseViewHolder.setTextColor(R.id.tv_ship, ContextCompat.getColor(mContext, R.color.style_final_white_text_color));
        } else {
            itemText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_gray_22_normal));
            baseViewHolder.setTextColor(R.id.tv_ship, ContextCompat.getColor(mContext, R.color.style_gray_2_text_color));
        }


        baseViewHolder.setOnClickListener(R.id.tv_ship, v -> {
            if (!enableChange) {
                return;
            }
            currentValue = data.value;
            notifyDataSetChanged();
            if (mListener != null)
                mListener.OnTimeSelected(data);
        });

    }

    public void setEnableChanged(boolean enableChanged) {
        this.enableChange = enableChanged;
    }


    public void setOnTimeSelcetListener(OnTimeSelcetListener listener) {
        mListener = listener;
    }

    public interface OnTimeSelcetListener {
        void OnTimeSelected(QrCodeTimeBean bean);
    }

    public class QrCodeTimeBean {
        int time;
        String value;
    }
}
