/*
 * Binds each DevicesBean in a device search list to a row showing its name, online state and logo.
 * When search text is set, the name is passed with that text and a blue color to
 * StringUtils.changeText; otherwise the name is shown as is. setCurrentText stores a new query and
 * redraws every row, so the highlight follows the typed text. The logo comes from a local path
 * when the bean has one, and otherwise from the bean's logo loaded through EncryptedImageView
 * using the serial number.
 */
package com.cyravio.camera.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilalix.decrypt.EncryptedImageView;
import com.cyravio.camera.R;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.StringUtils;

public class SearchDevAdapter extends BaseQuickAdapter<DevicesBean, BaseViewHolder> {
    private String TAG = SearchDevAdapter.class.getSimpleName();
    /**
     * Search text used for highlighting, where empty means names are shown unchanged. The field is
     * public, but only setCurrentText redraws the rows after a change.
     */
    public String currentText = "";

    public SearchDevAdapter() {
        super(R.layout.adapter_search_devices);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, DevicesBean data) {
        // An empty name still sets the text to empty, so a recycled row does not keep the previous
        // device's name.
        if (TextUtils.isEmpty(data.getDev_name())) {
            holder.setText(R.id.tv_dev_name, "");
        } else {
            if (TextUtils.isEmpty(currentText)) {
                holder.setText(R.id.tv_dev_name, data.getDev_name());
            } else {
                holder.setText(R.id.tv_dev_name, StringUtils.changeText(data.getDev_name(), currentText, ContextCompat.getColor(getContext(), R.color.style_blue_2_color)));
            }
        }
        // Online values 1 and 2 both get the green dot and green text and differ only in the
        // label. Any other value, such as 0, is shown as offline in gray.
        if (data.getOnline() == 1) {
            holder.setBackgroundResource(R.id.online_state_view, R.drawable.circle_green);
            holder.setTextColor(R.id.tv_online_state, ContextCompat.getColor(getContext(), R.color.style_green_1_color));
            holder.setText(R.id.tv_online_state, getContext().getString(R.string.tv_dev_is_online));
        } else if (data.getOnline() == 2) {
            holder.setBackgroundResource(R.id.online_state_view, R.drawable.circle_green);
            holder.setTextColor(R.id.tv_online_state, ContextCompat.getColor(getContext(), R.color.style_green_1_color));
            holder.setText(R.id.tv_online_state, getContext().getString(R.string.tv_dev_is_sleep));
        } else {
            holder.setBackgroundResource(R.id.online_state_view, R.drawable.circle_gray);
            holder.setTextColor(R.id.tv_online_state, ContextCompat.getColor(getContext(), R.color.style_final_gray_text_color));
            holder.setText(R.id.tv_online_state, getContext().getString(R.string.tv_dev_is_offline));
        }

        EncryptedImageView iv = holder.findView(R.id.iv_dev_logo);

        String localLogo = data.getLocalLogo();
        LogUtil.i(TAG, data.getDev_name() + " , localLogo : " + localLogo + " , " + data.getLogo());
        if (!TextUtils.isEmpty(localLogo)) {
            iv.setImageResource(localLogo);
        } else {
            // With no local logo, the serial number is passed as both of the first two arguments,
            // together with the remote logo and the pl_img_home resource id.
            iv.setEncryptedData(data.getSn(), data.getSn(), data.getLogo(), R.mipmap.pl_img_home);
        }
    }

    public void setCurrentText(String currentText) {
        this.currentText = currentText;
        notifyDataSetChanged();
    }

}
