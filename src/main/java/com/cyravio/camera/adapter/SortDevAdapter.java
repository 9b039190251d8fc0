/*
 * Binds devices in a sortable list to rows showing name, cover image and encryption state, and
 * routes row clicks and long presses to one StartDragListener. A long press asks the listener to
 * start dragging that row's holder, and a click passes the device to OnItemClick. With no listener
 * set, both do nothing.
 */
package com.cyravio.camera.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.prilalix.decrypt.EncryptedDeviceManager;
import com.prilalix.player.tools.AbilityTools;
import com.cyravio.camera.R;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.utils.GlideUtil;

import java.util.List;

public class SortDevAdapter extends BaseRecyclerAdapter<DevicesBean> {

    private String TAG = getClass().getSimpleName();
    private StartDragListener mDraglistener;

    public SortDevAdapter(Context mContext, List<DevicesBean> data) {
        super(mContext, data, R.layout.item_sort_dev);
    }

    @Override
    protected void convert(BaseViewHolder holder, DevicesBean data) {

        holder.setText(R.id.tv_name, data.getDev_name());

        ImageView iv = holder.getView(R.id.iv_image);

        // Type 11 always gets the fixed cover image. Other devices use the local logo path when it
        // is non-empty and the remote logo otherwise.
        if (data.getType() == 11) {
            GlideUtil.getInstance().load(mContext, iv, R.mipmap.home_adjust_img_cover);
        } else {
            String localLogo = data.getLocalLogo();
            if (!TextUtils.isEmpty(localLogo)) {
                GlideUtil.getInstance().loadDevC(mContext, iv, localLogo);
            } else {
                GlideUtil.getInstance().loadDevC(mContext, iv, data.getLogo());
            }
        }

        // Encryption views appear only for devices that AbilityTools reports as supporting video
        // encryption. The state icon follows getEncryption() == 1, and the secret layout shows
        // when EncryptedDeviceManager returns true for the serial number and flag.
        if (AbilityTools.isSupportVideoEncryption(data)) {
            holder.setVisible(R.id.iv_encrypt_decrypt_state, true);
            if (data.getEncryption() == 1) {
                holder.setImageResource(R.id.iv_encrypt_decrypt_state, R.mipmap.home_icon_encrypt_decrypt);
            } else {
                holder.setImageResource(R.id.iv_encrypt_decrypt_state, R.mipmap.home_icon_encrypt_unencrypted);
            }
            holder.setVisible(R.id.rl_SecretLayout, EncryptedDeviceManager.getInstance().getEncryptionStatus(data.getSn(), data.getEncryption()));

        } else {
            holder.setVisible(R.id.rl_SecretLayout, false);
            holder.setVisible(R.id.iv_encrypt_decrypt_state, false);
        }

        holder.setOnLongClickListener(R.id.rl_longClick, v -> {
            if (mDraglistener != null) {
                mDraglistener.startDragItem(holder);
            }
            // Returning false leaves the long press unconsumed, so releasing it can also run the
            // click listener below.
            return false;
        });

        holder.setOnClickListener(R.id.rl_longClick, v -> {
            if (mDraglistener != null) {
                mDraglistener.OnItemClick(data);
            }
        });

    }

    public void setDraglistener(StartDragListener draglistener) {
        mDraglistener = draglistener;
    }

    public interface StartDragListener {
        void startDragItem(RecyclerView.ViewHolder holder);

        void OnItemClick(DevicesBean bean);
    }
}
