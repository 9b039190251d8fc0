/*
 * Binds each device in a RecyclerView list to a card, choosing the thumbnail area by device type:
 * a four-tile channel grid, a sensor gauge, or a single decrypting image. It then fills the share,
 * encryption, battery, signal and status icons, the menu states, the storage or traffic badge, and
 * the offline, firmware and package banners. These come from the DevicesBean, values cached in
 * SharedPreferences, and the CoverStoreBean handed in through setCoverStore. Taps are forwarded to
 * an OnItemClickLinstener, most of them after an authority check. One card at a time can open an
 * alarm strip: tapping its message menu sets mSelectSn and asks CameraFragment.Mfragment for
 * alarms, and searchFinished stores the reply and rebinds every row.
 */
package com.cyravio.camera.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.prilalix.decrypt.EncryptedImageView;
import com.prilalix.player.tools.AbilityTools;
import com.cyravio.camera.R;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.AlarmsBean;
import com.cyravio.camera.bean.CoverStoreBean;
import com.cyravio.camera.bean.DevBatteryPowerBean;
import com.cyravio.camera.bean.FirmwareVerBean;
import com.cyravio.camera.bean.WifiSignBean;
import com.cyravio.camera.fragment.CameraFragment;
import com.cyravio.camera.tools.AuthorityManager;
import com.cyravio.camera.tools.FirmSnTipTools;
import com.cyravio.camera.tools.PacageDevListMapTools;
import com.cyravio.camera.tools.TipClickDevListMapTools;
import com.cyravio.camera.tools.TipDevListMapTools;
import com.cyravio.camera.utils.DateUtil;
import com.cyravio.camera.utils.GlideUtil;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.ArcProgressBar;
import com.cyravio.camera.views.BatteryView;
import com.cyravio.camera.views.SensorItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CameraFrgAdapter extends BaseRecyclerAdapter<DevicesBean> {
    /**
     * Used for string, colour and drawable lookups and as the context for image loads and the
     * nested alarm adapter.
     */
    private Context mContext;
    private String TAG = CameraFrgAdapter.class.getSimpleName();
    /**
     * Receives the card actions; every handler checks it for null, so with no listener set, taps
     * do nothing beyond any permission toast.
     */
    private OnItemClickLinstener mLinstener;
    /**
     * Handed to each CameraFrgAlarmAdapter that convert creates; changing it affects only adapters
     * created afterwards.
     */
    private CameraFrgAlarmAdapter.OnAlarmClickLinstener mAlarmLinstener;
    /**
     * Serial of the card whose alarm strip is open, or null when none is open; only one serial is
     * held, so opening a card closes any other on the next rebind.
     */
    private String mSelectSn = null;
    /**
     * Set true when an alarm request starts and false when searchFinished runs or the open card is
     * closed again.
     */
    private boolean searching = false;
    /**
     * Alarms from the last finished request; cleared whenever a card is opened or closed; this
     * same list instance is what convert passes to the nested alarm adapter.
     */
    private List<AlarmsBean> mSearchAlarms = new ArrayList<>();
    /**
     * Serial the stored alarm result belongs to; convert shows results only when this equals
     * mSelectSn, and shows the loading text otherwise.
     */
    private String mSearchDevSn = null;
    /**
     * False after a failed request (searchFinished got null), which makes the open card show the
     * network-error text instead of the list.
     */
    private boolean mSearchSuc = true;
    /**
     * Most recently created alarm adapter, kept so setAlramRefresh can notify it.
     */
    CameraFrgAlarmAdapter alarmAdapter;
    /**
     * Per-device storage and traffic status looked up by serial in getCoverData; null until
     * setCoverStore is called, in which case every coverItem below is null.
     */
    private CoverStoreBean mCoverStore;

    /**
     * The base adapter inflates R.layout.new_main_item_dev for each row and calls convert to fill
     * it.
     */
    public CameraFrgAdapter(Context context, List<DevicesBean> dataSource) {
        super(context, dataSource, R.layout.new_main_item_dev);
        mContext = context;
    }

    /**
     * Runs for every bound row. Views are recycled between devices, so most blocks set a view both
     * visible and hidden on their branches; a block that set only one side would carry the
     * previous device's state into this row.
     */
    @Override
    protected void convert(BaseViewHolder holder, final DevicesBean data) {
        // Only the default branch below writes to this image; the nvr and sensor branches hide its
        // container.
        EncryptedImageView mSecretLayout = (EncryptedImageView)holder.getView(R.id.rl_SecretLayout);
        // Type 4 (nvr) swaps the single image for the four-tile channel grid.
        if (data.getType() == 4) {//nvr
            holder.setVisible(R.id.rl_sensor, false);
            holder.setVisible(R.id.device_img, false);
            holder.setVisible(R.id.rl_nvr_lay, true);
            List<DevicesBean.ChannelImagesBean> channel_images = data.getChannel_images();
            // A null or empty channel list goes to the else branch, where all four tiles get the
            // placeholder.
            if(channel_images != null && channel_images.size() > 0) {
                ImageView nvr_image_1 = (ImageView) holder.getView(R.id.nvr_image_1);
                ImageView nvr_image_2 = (ImageView) holder.getView(R.id.nvr_image_2);
                ImageView nvr_image_3 = (ImageView) holder.getView(R.id.nvr_image_3);
                ImageView nvr_image_4 = (ImageView) holder.getView(R.id.nvr_image_4);
                //默认有4路缩略图
                int caches[] = {0, 1, 2, 3,};
                // Each channel number 0 to 3 maps to one tile; entries with any other number match
                // none of the four tests and are skipped.
                for (DevicesBean.ChannelImagesBean imagesBean : channel_images) {
                    if (0 == imagesBean.getChannel_no()) {
                        caches[imagesBean.getChannel_no()] = -1;
                        // The key is the serial with the channel number appended, e.g. serial "AB"
                        // and channel 0 give "AB0"; an empty result means no saved snapshot for
                        // that channel.
                        String appcuioPath = SharedPreferUtils.read("cutoPic", data.getSn() + imagesBean.getChannel_no(), "");
                        // With a saved path, the local file is used if it still exists, and
                        // otherwise the server image_url is loaded if it is non-null; with no
                        // saved path, image_url is loaded directly.
                        if (!"".equals(appcuioPath)) {
                            File file = new File(appcuioPath);
                            if (!file.exists()) {
                                if (imagesBean.getImage_url() != null)
                                    GlideUtil.getInstance().loadNewDevNOCrop(mContext, nvr_image_1, imagesBean.getImage_url());
                            } else
                                GlideUtil.getInstance().loadDevC(mContext, nvr_image_1, appcuioPath);
                        } else {
                            GlideUtil.getInstance().loadNewDevNOCrop(mContext, nvr_image_1, imagesBean.getImage_url());
                        }
                    }
                    // Same lookup for channel 1, loading into the second tile.
                    if (1 == imagesBean.getChannel_no()) {
                        caches[imagesBean.getChannel_no()] = -1;
                        String appcuioPath = SharedPreferUtils.read("cutoPic", data.getSn() + imagesBean.getChannel_no(), "");
                        if (!"".equals(appcuioPath)) {
                            File file = new File(appcuioPath);
                            if (!file.exists()) {
                                if (imagesBean.getImage_url() != null)
                                    GlideUtil.getInstance().loadNewDevNOCrop(mContext, nvr_image_2, imagesBean.getImage_url());
                            } else
                                GlideUtil.getInstance().loadDevC(mContext, nvr_image_2, appcuioPath);
                        } else
                            GlideUtil.getInstance().loadNewDevNOCrop(mContext, nvr_image_2, imagesBean.getImage_url());
                    }
                    // Same lookup for channel 2, loading into the third tile.
                    if (2 == imagesBean.getChannel_no()) {
                        caches[imagesBean.getChannel_no()] = -1;
                        String appcuioPath = SharedPreferUtils.read("cutoPic", data.getSn() + imagesBean.getChannel_no(), "");
                        if (!"".equals(appcuioPath)) {
                            File file = new File(appcuioPath);
                            if (!file.exists()) {
                                if (imagesBean.getImage_url() != null)
                                    GlideUtil.getInstance().loadNewDevNOCrop(mContext, nvr_image_3, imagesBean.getImage_url());
                            } else
                                GlideUtil.getInstance().loadDevC(mContext, nvr_image_3, appcuioPath);
                        } else
                            GlideUtil.getInstance().loadNewDevNOCrop(mContext, nvr_image_3, imagesBean.getImage_url());
                    }
                    // Same lookup for channel 3, loading into the fourth tile.
                    if (3 == imagesBean.getChannel_no()) {
                        caches[imagesBean.getChannel_no()] = -1;
                        String appcuioPath = SharedPreferUtils.read("cutoPic", data.getSn() + imagesBean.getChannel_no(), "");
                        if (!"".equals(appcuioPath)) {
                            File file = new File(appcuioPath);
                            if (!file.exists()) {
                                if (imagesBean.getImage_url() != null)
                                    GlideUtil.getInstance().loadNewDevNOCrop(mContext, nvr_image_4, imagesBean.getImage_url());
                            } else
                                GlideUtil.getInstance().loadDevC(mContext, nvr_image_4, appcuioPath);
                        } else
                            GlideUtil.getInstance().loadNewDevNOCrop(mContext, nvr_image_4, imagesBean.getImage_url());
                    }
                }
                // Fills the placeholder into every tile whose channel was not marked -1 in the
                // loop above.
                for (int i = 0; i < caches.length; i++) {
                    if (caches[i] == -1)
                        continue;
                    if (caches[i] == 0)
                        holder.setImageResource(R.id.nvr_image_1, R.mipmap.pl_img_home);
                    else if (caches[i] == 1)
                        holder.setImageResource(R.id.nvr_image_2, R.mipmap.pl_img_home);
                    else if (caches[i] == 2)
                        holder.setImageResource(R.id.nvr_image_3, R.mipmap.pl_img_home);
                    else if (caches[i] == 3)
                        holder.setImageResource(R.id.nvr_image_4, R.mipmap.pl_img_home);
                }
            }else{
                // With no channel data at all, every tile shows the placeholder so no recycled
                // thumbnail stays on screen.
                holder.setImageResource(R.id.nvr_image_1, R.mipmap.pl_img_home);
                holder.setImageResource(R.id.nvr_image_2, R.mipmap.pl_img_home);
                holder.setImageResource(R.id.nvr_image_3, R.mipmap.pl_img_home);
                holder.setImageResource(R.id.nvr_image_4, R.mipmap.pl_img_home);
            }
        }else if (data.getType() == 11){
            // Type 11 shows the sensor layout and hides both image areas.
            holder.setVisible(R.id.device_img, false);
            holder.setVisible(R.id.rl_nvr_lay, false);
            holder.setVisible(R.id.rl_sensor, true);
            // The gauge and sensor view are updated only when the device has a point list;
            // otherwise they keep whatever they showed before.
            if(data.getIot_points()!= null) {
                LogUtil.i(TAG, "传感器 1:"+new Gson().toJson(data.getIot_points()));
                ArcProgressBar pm25 = holder.getView(R.id.air_pm25_bar);
                // The first point with type 1 sets the gauge; the break stops the search after it,
                // even when its value is empty.
                for(DevicesBean.IotPointsBean bean : data.getIot_points()){
                    if(bean.getType() == 1) {
                        if (!"".equals(bean.getValue()) && (bean.getValue() != null)) {
                            // The raw value is divided by 10 to the power of multiple, e.g. value
                            // "356" with multiple 1 gives 35.6.
                            pm25.setCurrentValues((float) (Float.valueOf(bean.getValue()) / Math.pow(10, bean.getMultiple())));
                        }
                        break;
                    }
                }
                SensorItemView mSensorItemView = holder.getView(R.id.sensorView);
                // SensorItemView renders the device's points itself and gets the listener so its
                // own taps can reach the fragment.
                mSensorItemView.refreshDate(data,mLinstener);
            }
        }else {
            // Default branch: a single image, taken from the local logo path when one is set,
            // otherwise from the device logo.
            holder.setVisible(R.id.device_img, true);
            holder.setVisible(R.id.rl_nvr_lay, false);
            holder.setVisible(R.id.rl_sensor, false);
            String loaclUrl = data.getLocalLogo();
            LogUtil.i(TAG, data.getDev_name() + " , loaclUrl : " + loaclUrl + " , " + data.getLogo());
            if (!TextUtils.isEmpty(loaclUrl)) {
                mSecretLayout.setImageResource(loaclUrl);
            } else {
                // Passes the serial for both of the first two arguments, then the logo and
                // pl_img_home as the fallback image.
                mSecretLayout.setEncryptedData(data.getSn(), data.getSn(), data.getLogo(), R.mipmap.pl_img_home);
            }
        }
        // The shared badge shows only when the device has at least one entry in its users list.
        if (data.getUsers() != null && data.getUsers().size() > 0) {
            holder.setVisible(R.id.tv_had_share, true);
        } else holder.setVisible(R.id.tv_had_share, false);

        // The lock icon appears only for devices that support video encryption; encryption value 1
        // picks the decrypt icon, and any other value picks the unencrypted one.
        if (AbilityTools.isSupportVideoEncryption(data)) {
            holder.setVisible(R.id.iv_encrypt, true);
            if (data.getEncryption() == 1) {
                holder.setImageResource(R.id.iv_encrypt, R.mipmap.home_icon_encrypt_decrypt);
            } else {
                holder.setImageResource(R.id.iv_encrypt, R.mipmap.home_icon_encrypt_unencrypted);
            }
        } else {
            holder.setVisible(R.id.iv_encrypt, false);
        }

        // The handler is attached even when the icon is hidden; a hidden view does not receive
        // taps.
        holder.setOnClickListener(R.id.iv_encrypt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLinstener != null) {
                    mLinstener.onSetPwdAction(data);
                }
            }
        });
        String dev_name = data.getDev_name();
        int online = data.getOnline();
        holder.setText(R.id.device_txt, dev_name);
        // setSignalModel also returns the parsed signal bean, or null, which is captured for the
        // signal icon's tap handler further down.
        initDevBattery(holder, data);
        final WifiSignBean wifiInfo = setSignalModel(holder, data);
        // Status icon by type: online 0 uses the plain icon and any other value the pressed (_pre)
        // variant. Type 5 is split again by isBatteryDev, and type 17 adds a standby icon for
        // online 2.
        if (data.getType() == 1 || data.getType() == 6) {//n2s n3s
            if (online == 0)
                holder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_n2);
            else
                holder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_n2_pre);
        } else if (data.getType() == 2) {//猫眼
            if (online == 0)
                holder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_doorbell);
            else
                holder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_doorbell_pre);
        } else if (data.getType() == 3) {//其它
            if (online == 0)
                holder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_other);
            else
                holder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_other_pre);
        } else if (data.getType() == 4) {//nvr
            if (online == 0)
                holder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_nvr);
            else
                holder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_nvr_pre);
        } else if (data.getType() == 5) {//电池
            if (AbilityTools.isBatteryDev(data)) {
                if (online == 0)
                    holder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_battery);
                else
                    holder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_battery_pre);
            } else {
                if (online == 0)
                    holder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_other);
                else
                    holder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_other_pre);
            }
        } else if (data.getType() == 7 || data.getType() == 8) {//云台
            if (online == 0)
                holder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_yuntai);
            else
                holder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_yuntai_pre);
        } else if (data.getType() == 9) {//盒子
            if (online == 0)
                holder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_box);
            else
                holder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_box_pre);
        } else if (data.getType() == 10) {//两代灯
            if (online == 0)
                holder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_two);
            else
                holder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_two_pre);
        } else if (data.getType() == 13) {//ptz
            if (online == 0)
                holder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_ptz);
            else
                holder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_ptz_pre);
        } else if (data.getType() == 16) {
            if (online == 0)
                holder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_gunlock);
            else
                holder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_gunlock_pre);
        } else if (data.getType() == 17) {//低功耗

            if (online == 0)
                holder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_other);
            else if (online == 2)
                holder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_standby);
            else
                holder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_other_pre);
        } else {//其它
            if (online == 0)
                holder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_other);
            else
                holder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_other_pre);
        }
        // The wake line appears only for a type-17 device whose online value is 2, the same case
        // that gets the standby icon.
        if (data.getType() == 17 && data.getOnline()==2) {//低功耗
            holder.setVisible(R.id.rl_dev_wakeline,true);
        }else{
            holder.setVisible(R.id.rl_dev_wakeline,false);
        }
        // Authority 0 shows menu_share (onShareAction); any other value shows menu_share_fill
        // (onGotoOtherShareAction).
        if (data.getAuthority() == 0) {
            holder.setVisible(R.id.menu_share, true);
            holder.setVisible(R.id.menu_share_fill, false);
        } else {
            holder.setVisible(R.id.menu_share, false);
            holder.setVisible(R.id.menu_share_fill, true);
        }
        // Null when no store data has arrived or none matches this serial; each use below checks
        // for null first.
        final CoverStoreBean.DataBean coverItem = getCoverData(data.getSn());
        final TextView tv_menu_msg = holder.getView(R.id.tv_menu_msg);
        // Type 11 replaces the message menu with a filler and never shows the alarm strip from
        // this block.
        if (data.getType() == 11) {
            holder.setVisible(R.id.menu_fill_1, true);
            holder.setVisible(R.id.menu_msg, false);
            holder.setVisible(R.id.iv_more_alarm_lay, false);
        }else {
            holder.setVisible(R.id.menu_fill_1, false);
            holder.setVisible(R.id.menu_msg, true);
            // On the open card, a device without cloud-alarm authority (a nonzero authority that
            // fails hadCloudAlarmAuthority) gets a grey icon and a hidden strip; otherwise the
            // strip shows with the pressed icon.
            if (mSelectSn != null && data.getSn().equals(mSelectSn)) {
                if (data.getAuthority() != 0 && !AuthorityManager.hadCloudAlarmAuthority(data.getAuthority())) {
                    holder.setVisible(R.id.iv_more_alarm_lay, false);
                    tv_menu_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_news_n, 0, 0);
                    holder.setTextColor(R.id.tv_menu_msg, ContextCompat.getColor(mContext, R.color.style_gray_1_text_color));
                } else {
                    holder.setVisible(R.id.iv_more_alarm_lay, true);
                    tv_menu_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_news_pre, 0, 0);
                    holder.setTextColor(R.id.tv_menu_msg, ContextCompat.getColor(mContext, R.color.style_gray_2_text_color_dark));
                }
            } else {
                holder.setVisible(R.id.iv_more_alarm_lay, false);
                // On other cards the same authority test greys the icon; otherwise the remind icon
                // marks unread alarms from the store data.
                if (data.getAuthority() != 0 && !AuthorityManager.hadCloudAlarmAuthority(data.getAuthority())) {
                    tv_menu_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_news_n, 0, 0);
                    holder.setTextColor(R.id.tv_menu_msg, ContextCompat.getColor(mContext, R.color.style_gray_1_text_color));
                } else {
                    if (coverItem != null && coverItem.isHaveUnreadAlarm())
                        tv_menu_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_news_remind, 0, 0);
                    else
                        tv_menu_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_news, 0, 0);
                    holder.setTextColor(R.id.tv_menu_msg, ContextCompat.getColor(mContext, R.color.style_gray_2_text_color_dark));
                }
            }
        }

        final TextView tv_service = holder.getViewById(R.id.tv_service);
        // Types 4 and 11 show a filler where the cloud-storage menu would be.
        if (data.getType() == 4 ||data.getType() == 11) {//nvr
            holder.setVisible(R.id.menu_fill_2, true);
            holder.setVisible(R.id.menu_cloud_storage, false);
        } else {
            holder.setVisible(R.id.menu_fill_2, false);
            holder.setVisible(R.id.menu_cloud_storage, true);
            // 4G-enabled devices label this menu as traffic (the 5G label when is5GEnable), all
            // others as cloud storage; a nonzero authority greys either icon.
            if (AbilityTools.isFourGEnable(data)) {
                if (AbilityTools.is5GEnable(data)) {
                    holder.setText(R.id.tv_service, R.string.g5_traffic);
                } else {
                    holder.setText(R.id.tv_service, R.string.g4_traffic);
                }
                if (data.getAuthority() != 0) {
                    tv_service.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_4g_n, 0, 0);
                    holder.setTextColor(R.id.tv_service, ContextCompat.getColor(mContext, R.color.style_gray_1_text_color));
                } else {
                    tv_service.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_4g, 0, 0);
                    holder.setTextColor(R.id.tv_service, ContextCompat.getColor(mContext, R.color.style_gray_2_text_color_dark));
                }
            } else {
                holder.setText(R.id.tv_service, R.string.cloud_storage);
                if (data.getAuthority() != 0) {
                    tv_service.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_cloud_n, 0, 0);
                    holder.setTextColor(R.id.tv_service, ContextCompat.getColor(mContext, R.color.style_gray_1_text_color));
                } else {
                    tv_service.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_cloud, 0, 0);
                    holder.setTextColor(R.id.tv_service, ContextCompat.getColor(mContext, R.color.style_gray_2_text_color_dark));
                }
            }
        }
        // Settings is greyed for devices without config authority; otherwise the remind icon shows
        // when the "tf_card_waiting_for_formatting" value for this serial is "YES", and the
        // default "NO" gives the plain icon.
        if (data.getAuthority() != 0 && !AuthorityManager.hadDeviceConfigAuthority(data.getAuthority())) {
            holder.setImageResource(R.id.iv_set_more, R.mipmap.home_list_btn_set_n);
            holder.setTextColor(R.id.tv_set, ContextCompat.getColor(mContext, R.color.style_gray_1_text_color));
        } else {
            String isUserFormat = SharedPreferUtils.read("tf_card_waiting_for_formatting", data.getSn(), "NO");
            if ("YES".equals(isUserFormat))
                holder.setImageResource(R.id.iv_set_more, R.mipmap.home_list_btn_set_remind);
            else
                holder.setImageResource(R.id.iv_set_more, R.mipmap.home_list_btn_set);
            holder.setTextColor(R.id.tv_set, ContextCompat.getColor(mContext, R.color.style_gray_2_text_color_dark));
        }
        final TextView tv_tv_service_dict = holder.getView(R.id.tv_tv_service_dict);
        // A storage_received value of 0 on a non-4G device shows the receive badge, red for
        // authority 0 and grey otherwise.
        if (data.getStorage_received() == 0 && !AbilityTools.isFourGEnable(data)) {//未领取
            tv_tv_service_dict.setVisibility(View.VISIBLE);
            if (data.getAuthority() == 0)
                tv_tv_service_dict.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_red_normal));
            else
                tv_tv_service_dict.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bd_store_gray_normal));

            tv_tv_service_dict.setText(mContext.getString(R.string.receive_server));
        } else {//云存储服务 或 4G套餐
            // 4G devices carry no storage badge, and without store data the state cannot be
            // judged, so the badge is hidden in both cases.
            if (AbilityTools.isFourGEnable(data)) {//4G套餐
                tv_tv_service_dict.setVisibility(View.GONE);
            } else {
                if (coverItem == null) {//无数据，无法判断
                    tv_tv_service_dict.setVisibility(View.GONE);
                } else {
                    // In state 1: zero or fewer days shows expired, up to 7 shows the days left
                    // rounded up (e.g. 6.2 shows 7), and more than 7 hides the badge.
                    if (coverItem.getStorageServiceState() == 1) {//有效
                        if (coverItem.getCloudStoreDays() <= 0) {
                            tv_tv_service_dict.setVisibility(View.VISIBLE);
                            tv_tv_service_dict.setText(mContext.getString(R.string.expired));
                            tv_tv_service_dict.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bd_store_gray_normal));
                        } else if (coverItem.getCloudStoreDays() <= 7) {
                            tv_tv_service_dict.setVisibility(View.VISIBLE);
                            int days = (int) Math.ceil(coverItem.getCloudStoreDays());
                            tv_tv_service_dict.setText(String.format(mContext.getString(R.string.tv_days_left), days));
                            tv_tv_service_dict.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bd_store_orange_normal));
                        } else {
                            tv_tv_service_dict.setVisibility(View.GONE);
                        }
                    } else {//试用期或过期
                        // In any other state the thresholds are the same, but more than 7 days
                        // shows the red free badge instead of hiding it.
                        if (coverItem.getCloudStoreDays() <= 0) {
                            tv_tv_service_dict.setVisibility(View.VISIBLE);
                            tv_tv_service_dict.setText(mContext.getString(R.string.expired));
                            tv_tv_service_dict.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bd_store_gray_normal));
                        } else if (coverItem.getCloudStoreDays() <= 7) {
                            tv_tv_service_dict.setVisibility(View.VISIBLE);
                            int days = (int) Math.ceil(coverItem.getCloudStoreDays());
                            tv_tv_service_dict.setText(String.format(mContext.getString(R.string.tv_days_left), days));
                            tv_tv_service_dict.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bd_store_orange_normal));
                        } else {
                            tv_tv_service_dict.setVisibility(View.VISIBLE);
                            tv_tv_service_dict.setText(mContext.getString(R.string.tv_free));
                            tv_tv_service_dict.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_red_normal));
                        }
                    }

                }
            }
        }
        // Offline cards hide the firmware banner and the play button.
        if (online == 0) {
            holder.setVisible(R.id.dev_firm, false);
            holder.setVisible(R.id.device_play_btn, false);
            // The offline time shows only when the store data has a nonzero sign-out time,
            // formatted with DEFAULT_Y_M_D_H_M_FORMAT after the offline label.
            if (coverItem != null && coverItem.getSignOutTime() != 0) {
                holder.setVisible(R.id.tv_last_play_time, true);
                String date = mContext.getString(R.string.tv_dev_offline_time) + DateUtil.getStringDateByLong(coverItem.getSignOutTime(), DateUtil.DEFAULT_Y_M_D_H_M_FORMAT);
                holder.setText(R.id.tv_last_play_time, date);
            } else {
                holder.setVisible(R.id.tv_last_play_time, false);
            }


            holder.setVisible(R.id.dev_firm, false);
            // The package banner is considered only for 4G devices with store data whose serial
            // has not been added to PacageDevListMapTools, which the banner's dismiss button does.
            if (AbilityTools.isFourGEnable(data) && coverItem != null && !data.getSn().equals(PacageDevListMapTools.getInstance().getSn(data.getSn()))) {
                // Cases in order: trial state 1 with a package name shows the free banner to
                // authority 0; trial state 0 with a package name shows help and the offline panel;
                // normal state 1 shows the normal banner to authority 0; anything else shows help
                // and the offline panel.
                if (coverItem.getCardPackageName() != null && coverItem.getStateForTrail() == 1) {
                    if (data.getAuthority() == 0) {
                        holder.setVisible(R.id.dev_pacage, true);
                        holder.setText(R.id.tv_pac_tip, "");
                        holder.setText(R.id.dev_pacage_title, mContext.getString(R.string.four_dev_free));
                        holder.setVisible(R.id.rl_dev_offline, false);
                    } else {
                        holder.setVisible(R.id.rl_dev_offline, true);
                        holder.setVisible(R.id.dev_pacage, false);
                    }
                } else if (coverItem.getCardPackageName() != null && coverItem.getStateForTrail() == 0) {
                    holder.setVisible(R.id.devList_go_help, true);
                    holder.setVisible(R.id.rl_dev_offline, true);
                    holder.setVisible(R.id.dev_pacage, false);
                } else if (coverItem.getStateForNormal() == 1) {
                    if (data.getAuthority() == 0) {
                        holder.setVisible(R.id.dev_pacage, true);
                        holder.setText(R.id.tv_pac_tip, "");
                        holder.setText(R.id.dev_pacage_title, mContext.getString(R.string.four_dev_normal));
                        holder.setVisible(R.id.rl_dev_offline, false);
                    } else {
                        holder.setVisible(R.id.rl_dev_offline, true);
                        holder.setVisible(R.id.dev_pacage, false);
                    }
                } else {
                    holder.setVisible(R.id.devList_go_help, true);
                    holder.setVisible(R.id.rl_dev_offline, true);
                    holder.setVisible(R.id.dev_pacage, false);
                }
            } else {
                // Without the banner, the help button is shown only for 4G devices, and the
                // offline panel is shown.
                if (!AbilityTools.isFourGEnable(data))
                    holder.setVisible(R.id.devList_go_help, false);
                else
                    holder.setVisible(R.id.devList_go_help, true);
                holder.setVisible(R.id.rl_dev_offline, true);
                holder.setVisible(R.id.dev_pacage, false);
            }
            // The free-time tip is hidden on every offline card.
            holder.setVisible(R.id.free_time_tip, false);
        } else {
            // Online cards hide the offline panel; types 4 and 11 get no play button.
            holder.setVisible(R.id.rl_dev_offline, false);
            if (data.getType() == 4 ||data.getType() == 11)
                holder.setVisible(R.id.device_play_btn, false);
            else
                holder.setVisible(R.id.device_play_btn, true);

            // Each tool returns the serial it holds for this device, or null. A serial in the
            // TipClickDevListMapTools list shows the upgrading banner without the dismiss button.
            String serverUpSn = TipClickDevListMapTools.getInstance().getSn(data.getSn());
            String playUpSn = TipDevListMapTools.getInstance().getSn(data.getSn());
            String firmUpSn = FirmSnTipTools.getInstance().getSn(data.getSn());
            if (serverUpSn != null && serverUpSn.equals(data.getSn())) {
                holder.setVisible(R.id.dev_firm, true);
                holder.setVisible(R.id.devList_golive, false);
                holder.setText(R.id.item_txt_tip,mContext.getString(R.string.ver_uping));
                holder.setText(R.id.devList_goUp, mContext.getString(R.string.ver_content));
            } else if (firmUpSn != null && !"".equals(firmUpSn) && data.getSn().equals(firmUpSn)
                    && !data.getSn().equals(playUpSn) && (data.getAuthority() == 0
                    || AuthorityManager.hadDeviceConfigAuthority(data.getAuthority()))) {
                holder.setText(R.id.item_txt_tip,mContext.getString(R.string.devlist_up_firm));
                // "devFirmUp" per serial, default -2. -1 shows the banner without a dismiss
                // button; 0 hides it; 1 shows it with dismiss; 2 shows it with dismiss until
                // "devFirmUpTipStr" is written; 3 and any other value hide it.
                int mentData = SharedPreferUtils.read_int("devFirmUp", firmUpSn, -2);
                if(mentData == -1){
                    holder.setVisible(R.id.dev_firm, true);
                    holder.setVisible(R.id.devList_golive, false);
                }else if(mentData == 0){//不提示
                    holder.setVisible(R.id.dev_firm, false);
                }else if(mentData == 1) {//提示并允许不再提示
                    holder.setVisible(R.id.dev_firm, true);
                    holder.setVisible(R.id.devList_golive, true);
                }else if(mentData == 2){//第二次提示且结束提示
                    // "devFirmUpTipStr" is written by the dismiss button when the level is 2, so
                    // once dismissed, a level-2 tip stays hidden on later binds.
                    if("".equals(SharedPreferUtils.read("devFirmUpTipStr", data.getSn(), ""))){
                        holder.setVisible(R.id.dev_firm, true);
                        holder.setVisible(R.id.devList_golive, true);
                    }else{
                        holder.setVisible(R.id.dev_firm, false);

                    }
                }else if(mentData == 3) {
                        holder.setVisible(R.id.dev_firm, false);
                }else{
                    holder.setVisible(R.id.dev_firm, false);
                }

            } else {
                holder.setVisible(R.id.dev_firm, false);
            }
            // Online package banner, under the same serial and store-data conditions as the
            // offline one.
            if (AbilityTools.isFourGEnable(data) && coverItem != null && !data.getSn().equals(PacageDevListMapTools.getInstance().getSn(data.getSn()))) {
                // Trial state 1 with a package name shows the free title and no tip.
                if (coverItem.getCardPackageName() != null && coverItem.getStateForTrail() == 1) {
                    holder.setVisible(R.id.dev_pacage, true);
                    holder.setText(R.id.tv_pac_tip, "");
                    holder.setText(R.id.dev_pacage_title, mContext.getString(R.string.four_dev_free));
                    holder.setVisible(R.id.free_time_tip, false);
                } else if (coverItem.getCardPackageName() != null && coverItem.getStateForTrail() == 0) {
                    // Trial state 0 shows a yellow countdown only for 1 to 15 remaining days and
                    // authority 0. Up to 3 days the title is the "gmoudle_yu" prefix with the
                    // count, e.g. 2 gives prefix + "2" + the day suffix, and the package name goes
                    // to the tip. From 4 to 15 days the prefix moves to tv_pac_tip.
                    if (coverItem.getRemainDays() > 0 && coverItem.getRemainDays() <= 15 && data.getAuthority() == 0) {
                        holder.setTextColor(R.id.dev_pacage_title, ContextCompat.getColor(mContext, R.color.style_yellow_1_0_color));
                        if (coverItem.getRemainDays() <= 3) {
                            holder.setVisible(R.id.dev_pacage, true);
                            holder.setText(R.id.tv_pac_tip, coverItem.getCardPackageName());
                            holder.setText(R.id.dev_pacage_title, mContext.getString(R.string.gmoudle_yu) + coverItem.getRemainDays() + mContext.getString(R.string.gmoudle_day));
                            holder.setText(R.id.free_time_tip, "" + coverItem.getCardPackageName());
                            holder.setVisible(R.id.free_time_tip, true);
                        } else {
                            holder.setVisible(R.id.dev_pacage, true);
                            holder.setText(R.id.tv_pac_tip, mContext.getString(R.string.gmoudle_d));
                            holder.setText(R.id.dev_pacage_title, coverItem.getRemainDays() + mContext.getString(R.string.gmoudle_day));
                            holder.setText(R.id.free_time_tip, "" + coverItem.getCardPackageName());
                            holder.setVisible(R.id.free_time_tip, true);
                        }
                    } else {
                        // Outside that range the banner is hidden, but the package name still
                        // shows as the free-time tip.
                        holder.setVisible(R.id.dev_pacage, false);
                        holder.setText(R.id.free_time_tip, "" + coverItem.getCardPackageName());
                        holder.setVisible(R.id.free_time_tip, true);
                    }
                } else if (coverItem.getStateForNormal() == 1) {
                    holder.setVisible(R.id.dev_pacage, true);
                    holder.setText(R.id.tv_pac_tip, "");
                    holder.setTextColor(R.id.dev_pacage_title, ContextCompat.getColor(mContext, R.color.style_final_white_text_color));
                    holder.setText(R.id.dev_pacage_title, mContext.getString(R.string.four_dev_normal));
                    holder.setVisible(R.id.free_time_tip, false);
                } else if (coverItem.getRemainDays() > 0 && coverItem.getRemainDays() <= 15 && data.getAuthority() == 0) {
                    holder.setVisible(R.id.dev_pacage, true);
                    holder.setText(R.id.tv_pac_tip, mContext.getString(R.string.gmoudle_d));
                    holder.setTextColor(R.id.dev_pacage_title, ContextCompat.getColor(mContext, R.color.style_yellow_1_0_color));
                    holder.setText(R.id.dev_pacage_title, coverItem.getRemainDays() + mContext.getString(R.string.gmoudle_day));
                    holder.setVisible(R.id.free_time_tip, false);
                } else {
                    holder.setVisible(R.id.dev_pacage, false);
                    holder.setVisible(R.id.free_time_tip, false);
                }
            } else {
                // When the banner is dismissed or unavailable, a trial-state-0 package with 1 to
                // 15 days left still shows its name as the free-time tip.
                if (AbilityTools.isFourGEnable(data) && coverItem != null && coverItem.getCardPackageName() != null && coverItem.getStateForTrail() == 0 && coverItem.getRemainDays() > 0 && coverItem.getRemainDays() <= 15) {
                    holder.setText(R.id.free_time_tip, coverItem.getCardPackageName());
                    holder.setVisible(R.id.free_time_tip, true);
                } else {
                    holder.setVisible(R.id.free_time_tip, false);
                }
                holder.setVisible(R.id.dev_pacage, false);
            }
        }

        // This runs after the message-menu block, so the strip's visibility on the open card is
        // decided here.
        if (mSelectSn != null && data.getSn().equals(mSelectSn)) {
            holder.setVisible(R.id.iv_more_alarm_lay, true);
            // Results show only when the last finished request was for this serial; until then the
            // loading text is shown.
            if (mSearchDevSn != null && mSearchDevSn.equals(mSelectSn)) {
                if (!mSearchSuc) {
                    holder.setVisible(R.id.alarm_recycler, false);
                    holder.setVisible(R.id.tv_load_state, true);
                    holder.setText(R.id.tv_load_state, R.string.net_err_and_try);
                } else {
                    if (mSearchAlarms == null || mSearchAlarms.size() == 0) {
                        holder.setVisible(R.id.alarm_recycler, false);
                        holder.setVisible(R.id.tv_load_state, true);
                        holder.setText(R.id.tv_load_state, R.string.dy_no_data);
                    } else {
                        holder.setVisible(R.id.alarm_recycler, true);
                        holder.setVisible(R.id.tv_load_state, false);
                        RecyclerView alarm_recycler = holder.getView(R.id.alarm_recycler);
                        // Each bind creates a new horizontal layout manager and a new alarm
                        // adapter over mSearchAlarms, with the device type; the field keeps the
                        // latest adapter for setAlramRefresh.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        alarm_recycler.setLayoutManager(linearLayoutManager);
                        alarmAdapter = new CameraFrgAlarmAdapter(mContext, mSearchAlarms, R.layout.realplay_cloud_item, data.getType());
                        alarmAdapter.setOnAlarmClickLinstener(mAlarmLinstener);
                        alarmAdapter.openLoadAnimation(false);
                        alarm_recycler.setAdapter(alarmAdapter);
                    }
                }
            } else {
                holder.setVisible(R.id.alarm_recycler, false);
                holder.setVisible(R.id.tv_load_state, true);
                holder.setText(R.id.tv_load_state, R.string.task_load);
            }
        } else {
            holder.setVisible(R.id.iv_more_alarm_lay, false);
        }

        holder.setOnClickListener(R.id.ll_power_lay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLinstener != null) {
                    mLinstener.onBatteryPowerAction(data);
                }
            }
        });
        // Offline devices get a toast and no callback; online ones pass the bean parsed during
        // this bind, which is null when no signal value was stored or parsing failed early.
        holder.setOnClickListener(R.id.iv_dev_signal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getOnline() == 0) {
                    ToastUtils.MyToastBottom(mContext.getString(R.string.task_offline));
                    return;
                }
                if (mLinstener != null) {
                    mLinstener.onDevWifiInfoAction(data, wifiInfo);
                }
            }
        });

        // The empty listener makes the banner clickable, so taps on it are consumed there instead
        // of reaching views behind it.
        holder.setOnClickListener(R.id.dev_pacage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Dismissing the banner records the serial so later binds skip the banner; the views of
        // this holder are changed directly, restoring the offline panel and help button for an
        // offline device.
        holder.setOnClickListener(R.id.devList_golive_pacage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String devListMap = PacageDevListMapTools.getId(data.getSn());
                PacageDevListMapTools.getInstance().add(devListMap, data.getSn());
                if (data.getOnline() == 0) {
                    holder.setVisible(R.id.rl_dev_offline, true);
                    holder.setVisible(R.id.devList_go_help, true);
                }
                holder.setVisible(R.id.dev_pacage, false);
            }
        });
        holder.setOnClickListener(R.id.devList_goUp_pacage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLinstener != null) {
                    mLinstener.onFourGPay(data);
                }
            }
        });
        // Empty for the same reason as the package banner: taps on the firmware banner are
        // consumed there.
        holder.setOnClickListener(R.id.dev_firm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Dismissing hides the tip now, writes the level-2 marker when the level is 2, and records
        // the serial in TipDevListMapTools so the tip condition fails on later binds.
        holder.setOnClickListener(R.id.devList_golive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.setVisible(R.id.dev_firm, false);
                if (SharedPreferUtils.read_int("devFirmUp", data.getSn(), -2) == 2) {
                    SharedPreferUtils.write("devFirmUpTipStr", data.getSn(), "version");
                }
                String devListMap = TipDevListMapTools.getId(data.getSn());
                TipDevListMapTools.getInstance().add(devListMap, data.getSn());
            }
        });
        holder.setOnClickListener(R.id.devList_goUp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored firmware JSON is parsed with fastjson, and its first firmware entry
                // supplies the version, notes, checksum, URL and size; an empty stored value does
                // nothing.
                String version = SharedPreferUtils.read("devFirmUpContent", data.getSn(), "");
                if (!"".equals(version)) {
                    try {
                        JSON jsonObject = (JSON) JSON.parse(version);
                        FirmwareVerBean firmDtoData = JSON.toJavaObject(jsonObject, FirmwareVerBean.class);
                        Bundle bundle = new Bundle();
                        FirmwareVerBean.FirmwaresBean firmwares = firmDtoData.getFirmwares().get(0);
                        String updateLog = firmwares.getDesc();
                        bundle.putString("ver", firmDtoData.getCurrentVersion());
                        bundle.putString("upver", firmwares.getVersion());
                        bundle.putString("file_desc", updateLog);
                        bundle.putString("md", firmwares.getMd5());
                        bundle.putString("pPkgUrl", firmwares.getUrl());
                        bundle.putInt("size", firmwares.getSize());
                        bundle.putString("uuid", data.getSn());
                        bundle.putString("dev_name", data.getDev_name());
                        if (mLinstener != null) {
                            mLinstener.onToUpdateFirm(data, bundle);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        // Returning false reports the long press as not consumed.
        holder.setOnLongClickListener(R.id.item_click_lay, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mLinstener != null) {
                    mLinstener.onLongClickAction();
                }
                return false;
            }
        });
        holder.setOnLongClickListener(R.id.dev_firm, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mLinstener != null) {
                    mLinstener.onLongClickAction();
                }
                return false;
            }
        });
        // Taps on the card body and on the sensor view both open the live action.
        holder.setOnClickListener(R.id.item_click_lay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLinstener != null) {
                    mLinstener.onLiveAction(data);
                }
            }
        });
        holder.setOnClickListener(R.id.sensorView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLinstener != null) {
                    mLinstener.onLiveAction(data);
                }
            }
        });
        holder.setOnClickListener(R.id.device_txt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renaming needs authority 0 or config authority; other devices get the
                // no-permission toast.
                if (data.getAuthority() != 0 && !AuthorityManager.hadDeviceConfigAuthority(data.getAuthority())) {
                    ToastUtils.MyToastBottom(mContext.getString(R.string.Err_NoRight));
                    return;
                }
                if (mLinstener != null) {
                    mLinstener.onSetDevName(data);
                }
            }
        });
        holder.setOnClickListener(R.id.menu_share_fill, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLinstener != null) {
                    mLinstener.onGotoOtherShareAction(data);
                }
            }
        });
        holder.setOnClickListener(R.id.menu_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLinstener != null) {
                    mLinstener.onShareAction(data);
                }
            }
        });
        holder.setOnClickListener(R.id.menu_msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Devices without cloud-alarm authority get a toast, and the open state is left
                // unchanged.
                if (data.getAuthority() != 0 && !AuthorityManager.hadCloudAlarmAuthority(data.getAuthority())) {
                    ToastUtils.MyToastBottom(mContext.getString(R.string.Err_NoRight));
                    return;
                }
                // Tapping the open card closes it. All search state is reset, and the icon and
                // strip are updated on this holder directly instead of by rebinding.
                if (data.getSn().equals(mSelectSn)) {
                    mSelectSn = null;
                    searching = false;
                    mSearchDevSn = null;
                    mSearchSuc = false;
                    mSearchAlarms.clear();
                    if (coverItem != null && coverItem.isHaveUnreadAlarm())
                        tv_menu_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_news_remind, 0, 0);
                    else
                        tv_menu_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_news, 0, 0);
                    holder.setVisible(R.id.iv_more_alarm_lay, false);
                    if (mLinstener != null) {
                        // The callback position leaves out the header: with a header, layout
                        // position 3 is reported as 2; position 0 is reported as 0.
                        int index = holder.getLayoutPosition();
                        int pos = index;
                        if (getHeaderLayout() != null && index != 0)
                            pos = index - 1;
                        mLinstener.onMsgVisibleChanged(data, pos, false);
                    }
                } else {
                    // Opening a card resets the previous result before the rebind, so the card
                    // shows the loading text rather than another device's alarms.
                    searching = true;
                    mSelectSn = data.getSn();
                    mSearchDevSn = null;
                    mSearchSuc = false;
                    mSearchAlarms.clear();
                    // Rebinding every row also closes the strip on any card that was open before.
                    notifyDataSetChanged();

                    // The request goes through the static fragment reference; the reply is
                    // recorded through searchFinished with its serial.
                    CameraFragment.Mfragment.getAlarmBySn(data, true);

                    if (mLinstener != null) {
                        int index = holder.getLayoutPosition();
                        int pos = index;
                        if (getHeaderLayout() != null && index != 0)
                            pos = index - 1;
                        mLinstener.onShowMsgAction(data, pos);
                        mLinstener.onMsgVisibleChanged(data, pos, true);
                    }
                }
            }
        });
        holder.setOnClickListener(R.id.menu_cloud_storage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any nonzero authority stops here with a toast worded for traffic or for cloud
                // storage, matching the menu label.
                if (data.getAuthority() != 0) {
                    if (AbilityTools.isFourGEnable(data)) {
                        ToastUtils.MyToastBottom(mContext.getString(R.string.tv_share_users_not_support_buying_traffic));
                    } else {
                        ToastUtils.MyToastBottom(mContext.getString(R.string.tv_not_support_cloud_storage_purchases));
                    }
                    return;
                }
                if (mLinstener != null) {
                    mLinstener.onCloudStorageAction(data);
                }
            }
        });

        holder.setOnClickListener(R.id.menu_more_set, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings needs authority 0 or config authority.
                if (data.getAuthority() != 0 && !AuthorityManager.hadDeviceConfigAuthority(data.getAuthority())) {
                    ToastUtils.MyToastBottom(mContext.getString(R.string.Err_NoRight));
                    return;
                }
                if (mLinstener != null) {
                    mLinstener.onMoreSetAction(data);
                }
            }
        });
        holder.setOnClickListener(R.id.devList_go_help, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLinstener != null) {
                    mLinstener.onDevHelp(data);
                }
            }
        });
    }

    /**
     * Sets the battery indicator. Devices with battery ability 1 read the JSON stored under
     * "dev_power_string" when "support_power" holds a value, and otherwise use the bean's own
     * battery list. Low-power devices use the bean list, and all others hide the indicator.
     */
    private void initDevBattery(BaseViewHolder holder, DevicesBean data) {
        if (data.getSupport_ability() != null && data.getSupport_ability().getBatteryAbility() == 1) {
            final String device_wifi_signal = SharedPreferUtils.read("support_power", data.getSn(), "");
            if (TextUtils.isEmpty(device_wifi_signal)) {
                setUiBattery(holder, data);
            } else {
                String mentData = SharedPreferUtils.read("dev_power_string", data.getSn(), "");
                if (!"".equals(mentData)) {
                    try {
                        Gson gson = new Gson();
                        // A null battery list throws at size() and, like any parse error, lands in
                        // the catch, which hides the indicator.
                        DevBatteryPowerBean bean = gson.fromJson(mentData, DevBatteryPowerBean.class);
                        if (bean.getParams() != null && bean.getParams().getState() != null) {
                            List<DevBatteryPowerBean.ParamsBean.StateBean.BatteryBean> battery = bean.getParams().getState().getBattery();
                            TextView dev_power_tip = holder.getViewById(R.id.dev_power_tip);
                            BatteryView batteryView = holder.getView(R.id.batteryView);
                            if (battery.size() > 0) {
                                holder.setVisible(R.id.ll_power_lay, true);
                                // Only the first battery entry is shown; its percent becomes the
                                // text, e.g. 57 gives "57%".
                                DevBatteryPowerBean.ParamsBean.StateBean.BatteryBean batteryBean = battery.get(0);
                                int percent = batteryBean.getPercent();
                                batteryView.setPower(percent, batteryBean.isCharging());
                                dev_power_tip.setText(String.format("%d%%", percent));
                            } else
                                holder.setVisible(R.id.ll_power_lay, false);
                        } else
                            holder.setVisible(R.id.ll_power_lay, false);
                    } catch (Exception e) {
                        holder.setVisible(R.id.ll_power_lay, false);
                    }
                } else
                    holder.setVisible(R.id.ll_power_lay, false);
            }
        } else if (AbilityTools.isLowPowerDev(data)) {
            setUiBattery(holder, data);
        } else
            holder.setVisible(R.id.ll_power_lay, false);

    }

    /**
     * Reads the stored signal JSON for the serial with fastjson. When the result flag is set and
     * params exist, it takes the signal value and link mode and stores gmoduleVer under "gmodule".
     * Both numbers stay 0 when nothing is stored or parsing fails.
     */
    private WifiSignBean setSignalModel(BaseViewHolder holder, final DevicesBean data) {
        final String device_wifi_signal = SharedPreferUtils.read("device_wifi_signal", data.getSn(), "");
        int wifiSignal = 0, signalModel = 0;
        WifiSignBean wifiSignBean = null;
        // The returned bean is null when nothing is stored or parsing fails before assignment; it
        // can be non-null with the result flag false.
        if (!"".equals(device_wifi_signal)) {
            try {
                JSON json = (JSON) JSON.parse(device_wifi_signal);
                wifiSignBean = JSON.toJavaObject(json, WifiSignBean.class);
                if (wifiSignBean.isResult() && wifiSignBean.getParams() != null) {
                    wifiSignal = wifiSignBean.getParams().getWifiSignal();
                    signalModel = wifiSignBean.getParams().getLinkMode();
                    SharedPreferUtils.writeApply("gmodule", data.getSn(), wifiSignBean.getParams().getGmoduleVer());
                }
            } catch (Exception e) {
                LogUtil.i(TAG, "com.google.gson.JsonSyntaxException: java.lang.NumberFormatException: empty String");
            }
        }
        // For 4G devices the parsed values are also written into the DevicesBean itself, so other
        // readers of this list item see them.
        if (AbilityTools.isFourGEnable(data)) {
            data.setWifiSignal(wifiSignal);
            data.setSignalModel(signalModel);
        }

        // Offline icons: link mode 2 shows the dropped wired icon, otherwise the dropped 5G, 4G or
        // wifi icon by capability.
        if (data.getOnline() == 0) {
            if (AbilityTools.isFourGEnable(data)) {
                if (signalModel == 2) {
                    holder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_dropped);
                } else if (AbilityTools.is5GEnable(data)) {
                    holder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_5g_dropped);
                } else {
                    holder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_4g_dropped);
                }
            } else {
                if (signalModel == 2) {
                    holder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_dropped);
                } else {
                    holder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_dropped);
                }
            }

        } else {
            if (AbilityTools.isFourGEnable(data)) {
                // Wired thresholds: below 67 poor, 67 to 75 general, 76 to 79 medium, 80 and up
                // strong; e.g. 72 gives general.
                if (signalModel == 2) {
                    if (wifiSignal < 67) {
                        holder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_poor);
                    } else if (67 <= wifiSignal && wifiSignal <= 75) {
                        holder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_general);
                    } else if (75 < wifiSignal && wifiSignal < 80) {
                        holder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_medium);
                    } else if (wifiSignal >= 80) {
                        holder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_strong);
                    }
                } else if (AbilityTools.is5GEnable(data)) {
                    // Cellular thresholds: below 24 poor, 24 to 32 general, 33 to 41 medium, 42
                    // and up strong; e.g. 30 gives general. The 5G and 4G branches differ only in
                    // their icon set.
                    if (wifiSignal < 24) {
                        holder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_5g_poor);
                    } else if (24 <= wifiSignal && wifiSignal < 33) {
                        holder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_5g_general);
                    } else if (33 <= wifiSignal && wifiSignal < 42) {
                        holder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_5g_medium);
                    } else {
                        holder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_5g_strong);
                    }
                } else {
                    if (wifiSignal < 24) {
                        holder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_4g_poor);
                    } else if (24 <= wifiSignal && wifiSignal < 33) {
                        holder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_4g_general);
                    } else if (33 <= wifiSignal && wifiSignal < 42) {
                        holder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_4g_medium);
                    } else {
                        holder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_4g_strong);
                    }
                }

            } else {
                // Both values at 0 (nothing stored, failed parse or zero readings) show a poor
                // icon: wired for types 4 and 14, wifi for the rest.
                if (wifiSignal == 0 && signalModel == 0) {
                    if (data.getType() == 4 || data.getType() == 14) {//有线网路
                        holder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_poor);
                    } else {
                        holder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_poor);
                    }
                } else if (signalModel == 2) {//有线网路
                    if (wifiSignal < 67) {
                        holder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_poor);
                    } else if (wifiSignal <= 75) {
                        holder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_general);
                    } else if (wifiSignal < 80) {
                        holder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_medium);
                    } else {
                        holder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_strong);
                    }
                } else {//wifi网路

                    if (wifiSignal < 67) {
                        holder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_poor);
                    } else if (wifiSignal <= 75) {
                        holder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_general);
                    } else if (wifiSignal < 80) {
                        holder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_medium);
                    } else {
                        holder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_strong);
                    }
                }
            }
        }
        return wifiSignBean;
    }

    /**
     * Shows the first entry of the device's own battery list, and hides the indicator when the
     * list is null or empty.
     */
    private void setUiBattery(BaseViewHolder holder, DevicesBean data) {
        List<DevicesBean.BatteryBean> batterys = data.getBattery();
        if (batterys == null || batterys.size() == 0) {
            holder.setVisible(R.id.ll_power_lay, false);
        } else {
            TextView dev_power_tip = (TextView) holder.getView(R.id.dev_power_tip);
            BatteryView batteryView = (BatteryView) holder.getView(R.id.batteryView);
            holder.setVisible(R.id.ll_power_lay, true);
            DevicesBean.BatteryBean batteryBean = batterys.get(0);
            // Percentages below 3 are raised to 3 and written back into the bean, so e.g. 1 is
            // shown as "3%" with a matching bar.
            if (batteryBean.getPercent() < 3) batteryBean.setPercent(3);
            dev_power_tip.setText(String.format("%d%%", batteryBean.getPercent()));
            batteryView.setPower(batteryBean.getPercent(), batteryBean.isCharging());
        }
    }

    /**
     * Looks up the static CameraFragment.mNvrChannelsInfo with the serial plus channel as key,
     * e.g. "AB" and 2 give "AB2"; a missing key gives false.
     */
    private boolean nvrChannalExist(String devSn, int cannal) {
        String devItem = devSn + cannal;
        if (!CameraFragment.mNvrChannelsInfo.containsKey(devItem))
            return false;
        return CameraFragment.mNvrChannelsInfo.get(devItem);
    }

    /**
     * A null list marks the request as failed; any non-null list, even an empty one, counts as
     * success and ends with the no-data text when empty. The serial is stored so that convert
     * shows the result only if that card is still open.
     */
    public void searchFinished(String sn, List<AlarmsBean> msg) {
        searching = false;
        mSearchAlarms.clear();
        mSearchDevSn = sn;
        if (msg != null) {
            mSearchSuc = true;
            mSearchAlarms.addAll(msg);
        } else {
            mSearchSuc = false;
        }
        // Every row is rebound, because the result changes the open card's strip.
        notifyDataSetChanged();
    }

    /**
     * Clears the open card before replacing the list, so no strip stays tied to a serial that may
     * have moved or gone.
     */
    public void setMData(List<DevicesBean> dataList) {
        mSelectSn = null;
        setData(dataList);
    }

    /**
     * Only the latest alarm adapter is notified; adapters from earlier binds are not tracked.
     */
    public void setAlramRefresh() {
        if (alarmAdapter != null) {
            alarmAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Every row is rebound, since badges, banners and offline times all read this store.
     */
    public void setCoverStore(CoverStoreBean mStoreBean) {
        mCoverStore = mStoreBean;
        notifyDataSetChanged();
    }

    /**
     * Linear search returning the first entry whose serial equals sn; null store data or no match
     * gives null. sn must be non-null, and entries with a null serial never match.
     */
    public CoverStoreBean.DataBean getCoverData(String sn) {
        CoverStoreBean.DataBean result = null;
        if (mCoverStore != null && mCoverStore.getData() != null) {
            for (CoverStoreBean.DataBean data : mCoverStore.getData()) {
                if (sn.equals(data.getSn())) {
                    result = data;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Callbacks for card actions. Positions passed to onShowMsgAction and onMsgVisibleChanged
     * already have the header left out.
     */
    public interface OnItemClickLinstener {
        void onLongClickAction();

        void onLiveAction(DevicesBean data);

        void onGotoOtherShareAction(DevicesBean data);

        void onSetPwdAction(DevicesBean data);

        void onShowMsgAction(DevicesBean data, int position);

        void onCloudStorageAction(DevicesBean data);

        void onShareAction(DevicesBean data);

        void onSetDevName(DevicesBean data);

        void onFourGPay(DevicesBean data);

        void onMoreSetAction(DevicesBean data);

        void onDevWifiInfoAction(DevicesBean data, WifiSignBean wifiInfo);

        void onToUpdateFirm(DevicesBean data, Bundle bundle);

        void onMsgVisibleChanged(DevicesBean data, int index, boolean vis);

        void onDevHelp(DevicesBean data);

        void onBatteryPowerAction(DevicesBean data);

    }

    /**
     * Click handlers read this field when tapped, so a new listener also applies to rows bound
     * earlier.
     */
    public void setOnItemClickLinstener(OnItemClickLinstener linstener) {
        this.mLinstener = linstener;
    }

    /**
     * Takes effect only for alarm adapters created on later binds of the open card.
     */
    public void setOnAlarmClickLinstener(CameraFrgAlarmAdapter.OnAlarmClickLinstener linstener) {
        this.mAlarmLinstener = linstener;
    }
}
