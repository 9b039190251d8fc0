/*
 * Settings screen for one device passed in through the intent: it shows the device's name and
 * cover image, asks the device for its storage-card status, sends taps to the settings screens for
 * each feature, and unbinds the device or drops a shared one. The card status goes from
 * requestTFData through TFStorageManager into onGetTFStateConfigCallBack, which stores a state tag
 * on the card row. notifyDevice then lets gotoTfCardInfo use that tag to either show a toast or
 * open the storage screen. Navigation is debounced through the global Constants.ISCLICK flag,
 * which is cleared before each launch and set again in onStop. The live instance is published
 * through a static field that is set in onCreate and cleared in onDestroy.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dev.config.DevSetInterface;
import com.dev.config.TFStorageManager;
import com.dev.config.bean.TFStateBean;
import com.dev.config.bean.TFStateConfigBean;
import com.prilalix.decrypt.EncryptedDeviceManager;
import com.prilalix.decrypt.EncryptedImageView;
import com.prilalix.player.tools.AbilityTools;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.adddev.AddNvrIpcActivity;
import com.cyravio.camera.activity.adddev.DevHelpActivity;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.event.DelDevEvent;
import com.cyravio.camera.presenter.ShareInviteUnBindHelper;
import com.cyravio.camera.presenter.UnbindDevHelper;
import com.cyravio.camera.presenter.viewinface.ShareInviteUnBindView;
import com.cyravio.camera.presenter.viewinface.UnbindDevView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.FileUtil;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.TFCardUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.views.SettingItemView;
import com.cyravio.camera.widget.DevUnBindDialog;
import com.cyravio.camera.widget.RuleAlertDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置主界面
 */
public class DevSetMainActivity extends BaseActivity implements UnbindDevView, ShareInviteUnBindView, DevSetInterface.TFStorageCallBack {

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.rl_SecretLayout)
    EncryptedImageView rlSecretLayout;//设备隐私保护照片

    @BindView(R.id.set_nvr_add_channel)
    SettingItemView setNvrAddChannel;//nvr暂用
    @BindView(R.id.set_camera)
    SettingItemView setCamera;//虚拟设备配置;设备配置

    @BindView(R.id.set_dynamic)
    SettingItemView setDynamic;

    @BindView(R.id.set_devnet)
    SettingItemView setDevnet;
    @BindView(R.id.set_unbind)
    RelativeLayout setUnbind;

    /**
     * Its tag holds a string state ("Time_out", "ON_Tf_Card", "Has_Tf_Card" or "unsupported")
     * written by the status callback and read by gotoTfCardInfo and the click handler; it stays
     * null until the first callback.
     */
    @BindView(R.id.rl_tfcard_state)
    RelativeLayout rlTfCardState;//TF卡状态条目
    @BindView(R.id.tv_tf_state)
    TextView tvTfState;//TF卡状态
    @BindView(R.id.tv_tfcard_left)
    TextView tvTfcardLeft;//TF卡或存储卡
    @BindView(R.id.view_tf_format_point)
    View viewTfFormatPoint;

    private final String TAG = DevSetMainActivity.class.getSimpleName();

    private LoadingDialog loadingDialog;
    private UnbindDevHelper unbindDevHelper;
    private ShareInviteUnBindHelper unBindHelper;
    private TFStorageManager storageManager;//获取设备存储状态
    /**
     * Only tapping the card row sets this to "TfCardAction", and gotoTfCardInfo does nothing until
     * then; nothing here resets it, so every later status callback also runs the card navigation.
     */
    private String mAction;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null once this screen is
     * destroyed.
     */
    public static DevSetMainActivity setMain;
    DevicesBean newdevice;
    private boolean fromLive;
    /**
     * Changed only by a result with request code 3000 and result code 200; if that result has no
     * "alarmStatus" extra, the old value is kept.
     */
    private int alarmStatus = 393216;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_devset_main);
        setTvTitle(getString(R.string.set_setting));
        setMain = this;
        // The "newDevice" extra is a precondition, because initView and every handler read
        // newdevice without a null check.
        newdevice = (DevicesBean) getIntent().getSerializableExtra("newDevice");
        AbilityTools.isNewProtocol(newdevice,true);
        fromLive = getIntent().getBooleanExtra("fromLive",false);
        // Each helper gets this activity as its callback: storage status comes back through
        // TFStorageCallBack, and unbind results come back through UnbindDevView or
        // ShareInviteUnBindView.
        storageManager = new TFStorageManager(this);
        unbindDevHelper = new UnbindDevHelper(this);
        unBindHelper = new ShareInviteUnBindHelper(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.style_blue_2_color);
        // This must run after the dialog and the storage manager exist, because requestTFData
        // shows the dialog and sends the request at once.
        initView();

    }

    private void initView() {

        // When opened from the live view, the unbind row is hidden, so unbinding is only offered
        // from the other entry point.
        if (fromLive) {
            setUnbind.setVisibility(View.GONE);
        } else {
            setUnbind.setVisibility(View.VISIBLE);
        }
        tvRight.setText(newdevice.getDev_name());

        // Type 4 (NVR) gets its own labels. Type 11 (the door-sensor case) gets a fixed cover with
        // taps disabled, and its notification and storage rows are hidden, so no status request is
        // sent. Every other type loads the logo and asks for status just as type 4 does.
        if (newdevice.getType() == 4) {
            //nvr
            setNvrAddChannel.setVisibility(View.GONE);
            setCamera.setLeftText(getString(R.string.tv_nvr_settings));
            tvTfcardLeft.setText(getString(R.string.set_storage_management));

            //加载logo
            setLogoImage();
            //请求存储状态
            requestTFData();
        }else if (newdevice.getType() == 11){
            rlSecretLayout.setEnabled(false);
            rlSecretLayout.setImageResource(R.mipmap.set_sensor_cover_bg);
            setDynamic.setVisibility(View.GONE);
            setCamera.setLeftText(getString(R.string.tv_device_settings));//门磁
            rlTfCardState.setVisibility(View.GONE);
        } else {
            setLogoImage();
            requestTFData();
        }
    }

    /**
     * 设置logo图片
     */
    private void setLogoImage() {
        // A non-empty local logo path wins; otherwise the view gets the SN twice plus the remote
        // logo, with pl_img_home as the fallback image.
        String localPath = newdevice.getLocalLogo();
        if (!TextUtils.isEmpty(localPath)) {
            rlSecretLayout.setImageResource(localPath);
        } else {
            rlSecretLayout.setEncryptedData(newdevice.getSn(), newdevice.getSn(), newdevice.getLogo(), R.mipmap.pl_img_home);

        }
    }

    private void requestTFData() {
        //第一步检查是设备否在线
        if (newdevice.getOnline() == 0) {
            ToastUtils.MyToastBottom(getString(R.string.dev_unline));
            viewTfFormatPoint.setVisibility(View.GONE);
            return;
        }
        //获取存储状态
        loadingDialog.show();
        storageManager.getTFStateConfig(newdevice.getSn());
    }

    /**
     * 返回设备列表时更新
     */
    private void notifyDevice() {
        // The home screen may already be destroyed, so it is refreshed only when its instance
        // exists.
        if (HomeActivity.getInstance() != null) {
            HomeActivity.getInstance().refreshNotify();
        }

        gotoTfCardInfo();
    }

    private void gotoTfCardInfo() {
        // Status callbacks reach here each time, but they only move on after the user has tapped
        // the card row.
        if (!"TfCardAction".equals(mAction)) {
            return;
        }
        // The not-inserted, unsupported and timeout tags each end in a toast. Any other tag,
        // including "Has_Tf_Card" or a still-null tag, goes on to the online check and may open
        // DevSetTFActivity.
        if ("no_req_190".equals(rlTfCardState.getTag()) || "ON_Tf_Card".equals(rlTfCardState.getTag())) {
            //TF卡未插入
            ToastUtils.MyToastBottom(getString(R.string.tv_tf_not_inserted));
        } else if ("unsupported".equals(rlTfCardState.getTag())) {
            //不支持该存储卡
            ToastUtils.MyToastBottom(getString(R.string.tv_unsupported_memory_card));
        } else if ("Time_out".equals(rlTfCardState.getTag())) {
            //不支持该存储卡
            ToastUtils.MyToastBottom(getString(R.string.tv_unsupported_memory_card));
        } else {
            //检查设备是否在线
            if (newdevice.getOnline() == 0) {
                ToastUtils.MyToastBottom(getString(R.string.dev_unline));
            } else {
                // The flag is cleared before launching, so a second tap or callback before onStop
                // cannot open the storage screen twice.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    //进入TF卡或存储管理界面
                    Intent intent = new Intent(DevSetMainActivity.this, DevSetTFActivity.class);
                    intent.putExtra("device", newdevice);
                    startActivity(intent);
                }
            }
        }
    }


    @OnClick({R.id.rl_SecretLayout, R.id.rl_tfcard_state, R.id.set_camera,
            R.id.set_nvr_add_channel, R.id.set_dynamic, R.id.set_devnet, R.id.set_unbind, R.id.set_feedback, R.id.set_devname})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_SecretLayout:
                //隐私保护
                if (newdevice.getType() == 4) {
                    return;
                }
                if (newdevice.getType() == 2) {
                    return;
                }
                if (!Constants.ISCLICK) {
                    return;
                }
                Constants.ISCLICK = false;
                newdevice.getSn();
                Intent intent00 = new Intent(DevSetMainActivity.this, DevSetCoverActivity.class);
                intent00.putExtra("device_info", newdevice);
                // Request code 1 is shared with the name screen; onActivityResult tells them apart
                // by result code 21 (cover) or 20 (name).
                startActivityForResult(intent00, 1);
                break;

            case R.id.set_nvr_add_channel:
                //NVR添加通道
                if (newdevice.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }
                if (!Constants.ISCLICK) {
                    return;
                }
                Constants.ISCLICK = false;
                Intent intent_addchannel = new Intent(DevSetMainActivity.this, AddNvrIpcActivity.class);
                intent_addchannel.putExtra("device", newdevice);
                startActivity(intent_addchannel);
                break;

            case R.id.set_camera:
                //设备配置
                if (!Constants.ISCLICK) {
                    return;
                }
                Constants.ISCLICK = false;
                if (newdevice.getType() == 4) {
                    //进入NVR设备配置
                    Intent intent = new Intent(DevSetMainActivity.this, DevNvrCameraSetAcctivity.class);
                    // The configuration and Wi-Fi screens take the device under "devicesBean",
                    // while the other screens take it under "device"; each target reads its own
                    // key.
                    intent.putExtra("devicesBean", newdevice);
                    startActivity(intent);
                } else {
                    //进入设备配置
                    Intent intent = new Intent(DevSetMainActivity.this, DevCameraSetActivity.class);
                    intent.putExtra("devicesBean", newdevice);
                    startActivity(intent);
                }
                break;

            case R.id.set_dynamic:
                //通知设置
                if (newdevice.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }
                if (!Constants.ISCLICK) {
                    return;
                }
                Constants.ISCLICK = false;
                if (newdevice.getType() == 4) {
                    //进入NVR通知
                    Intent intent = new Intent(DevSetMainActivity.this, DevNvrNotificationsSetAcctivity.class);
                    intent.putExtra("device", newdevice);
                    startActivity(intent);
                } else {
                    //进入通知设置
                    Intent intent = new Intent(DevSetMainActivity.this, DevSetAlarmActivity.class);
                    intent.putExtra("device", newdevice);
                    startActivity(intent);
                }

                break;

            case R.id.set_devnet:
                //无线连接
                if (newdevice.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }
                if (!Constants.ISCLICK) {
                    return;
                }
                Constants.ISCLICK = false;
                if (newdevice.getType() == 4) {
                    //进入NVR无线连接
                    Intent intent = new Intent(DevSetMainActivity.this, DevNvrWifiInfoActivity.class);
                    intent.putExtra("devicesBean", newdevice);
                    startActivity(intent);
                } else {
                    //进入无线连接
                    Intent intent = new Intent(DevSetMainActivity.this, DevWifiInfoActivity.class);
                    intent.putExtra("devicesBean", newdevice);
                    startActivity(intent);
                }
                break;

            case R.id.set_unbind:
                //解绑设备
                unbindDev();
                break;

            case R.id.set_feedback:
                //帮助与反馈
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(DevSetMainActivity.this, DevHelpActivity.class);
                    intent.putExtra("deviceSn", newdevice.getSn());
                    intent.putExtra("devTip", 1);
                    startActivity(intent);
                }
                break;

            case R.id.rl_tfcard_state:
                //TF卡状态-设备SD卡提示
                if (newdevice.getOnline() == 0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                    return;
                }
                // mAction is set before the timeout check, so a retried request that succeeds will
                // still navigate through notifyDevice.
                mAction = "TfCardAction";
                // After a timeout, a tap sends the status request again instead of navigating; the
                // callback then runs gotoTfCardInfo with the new tag.
                if ("Time_out".equals(rlTfCardState.getTag())) {
                    loadingDialog.show();
                    storageManager.getTFStateConfig(newdevice.getSn());
                    return;

                }
                gotoTfCardInfo();
                break;

            case R.id.set_devname:
                //虚拟设备名称配置
                if (!Constants.ISCLICK) {
                    return;
                }
                Constants.ISCLICK = false;
                Intent intent_setdevname = new Intent(DevSetMainActivity.this, DevSetNameActivity.class);
                // The name screen starts from the name shown in the title bar, which may already
                // hold an earlier rename.
                intent_setdevname.putExtra("devName", tvRight.getText().toString());
                intent_setdevname.putExtra("devSn", newdevice.getSn());
                startActivityForResult(intent_setdevname, 1);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 20) {
            //设备名称配置完成返回后
            String changed_dev_name = data.getStringExtra("name");
            tvRight.setText(changed_dev_name);
            // The new name is saved under "devName", keyed by the device SN.
            SharedPreferUtils.write("devName", newdevice.getSn(), changed_dev_name);

        } else if (requestCode == 1 && resultCode == 21) {
            //隐私保护页面设置完成
            setLogoImage();

        }else if (requestCode == 3000 && resultCode == 200) {
            if(data != null){
                alarmStatus = data.getIntExtra("alarmStatus",alarmStatus);//记录下最新的报警状态
            }
        }
    }


    /**
     * 解绑
     */
    private void unbindDev() {
        // A non-zero authority takes the shared-device path, which removes this user's access by
        // device id and Constants.USER_ID. Zero unbinds the device itself by SN.
        if (newdevice.getAuthority() != 0) {
            //共享
            initShareUnbind();
        } else {
            //解绑
            initUnbind();
        }
    }

    private void initShareUnbind() {
        new RuleAlertDialog(this).builder()
                .setCancelable(false)
                .setTitle(getString(R.string.delete_share_dev))
                .setMsg(getString(R.string.delete_ask) + ":" + newdevice.getDev_name() + "?")
                .setPositiveButton(getString(R.string.label_ok), v -> {
                    // The deletion time and SN go into Constants before the request is sent,
                    // whether or not it later succeeds.
                    Constants.del_dev_time = System.currentTimeMillis();
                    Constants.changed_dev_sn = newdevice.getSn();
                    unBindHelper.shareUnBind(newdevice.getId(), Constants.USER_ID);
                }).setNegativeButton(getString(R.string.label_cancel), null)
                .show();
    }

    private void initUnbind() {
        new DevUnBindDialog(this).builder()
                .setPositiveButton(getString(R.string.label_ok), v -> {
                    // The dialog is dismissed in onDelDevSucc or onDelDevError, whichever result
                    // arrives.
                    loadingDialog.show();
                    Constants.del_dev_time = System.currentTimeMillis();
                    Constants.changed_dev_sn = newdevice.getSn();

                    unbindDevHelper.unBindDEv(newdevice.getSn());
                }).setNegativeButton(getString(R.string.label_cancel), null)
                .show();
    }

    public static DevSetMainActivity getInstance() {
        return setMain;
    }

    @Override
    protected void onStop() {
        super.onStop();
        //处理点击在跳转后未消失问题
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != unbindDevHelper) unbindDevHelper.onDestory();
        if (null != unBindHelper) unBindHelper.onDestory();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (null != storageManager) {
            storageManager.onRelease();
            storageManager = null;
        }
        // Clearing the static reference stops getInstance from handing out a destroyed activity.
        setMain = null;
    }

    @Override
    public void onDelDevSucc(BaseBean baseBean, String comeBy) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (baseBean != null) {
            // Only code 2000 counts as success: the per-device data is cleared, the deletion event
            // is posted, and the screen finishes.
            switch (baseBean.getCode()) {
                case 2000:
                    ToastUtils.MyToast(getString(R.string.cloud_deldevsucc));
                    delDeviceCrach();
                    goSuccBack();
                    break;
                // Cases 3000 and 3001 have no break, so 3000 logs twice and 3001 logs once, and
                // both then fall into the default failure toast. A null bean only dismisses the
                // dialog.
                case 3000:
                    LogUtil.i("CloudFragment", "unbindtoken无效");
                case 3001:
                    LogUtil.i("CloudFragment", "unbind参数传错了");
                default:
                    ToastUtils.MyToast(getString(R.string.cloud_deldevfailed));
                    break;
            }
        }
    }

    @Override
    public void onDelDevError(String comeBy) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    private void goSuccBack() {
        // The event carries both the SN and the id so that listeners can find the removed device.
        EventBus.getDefault().post(new DelDevEvent(newdevice.getSn(), newdevice.getId()));
        finish();
    }

    private void delDeviceCrach() {
        try {
            // The reset runs on a background thread, so finish() in goSuccBack does not wait for
            // the preference writes or the file deletion.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Per-SN preferences are set back to their defaults: signal and lamp "on",
                    // daylight "off", language and video standard empty, definition and two-way
                    // talk false.
                    SharedPreferUtils.write("devWifiSignal", newdevice.getSn(), "on");
                    SharedPreferUtils.write("isLamp", newdevice.getSn(), "on");

                    SharedPreferUtils.write("isDaylight", newdevice.getSn(), "off");
                    SharedPreferUtils.write("LANG", "LANG" + newdevice.getSn(), "");
                    SharedPreferUtils.write("PAL", "PAL" + newdevice.getSn(), "");

                    SharedPreferUtils.write_bool("definition", newdevice.getSn(), false);
                    SharedPreferUtils.write_bool("isDoubletalk", newdevice.getSn(), false);
                    //先删除截图文件，再清空记录的路径
                    FileUtil.deleteSeletect(SharedPreferUtils.read("cutoPic", newdevice.getSn(), ""));
                    SharedPreferUtils.write("cutoPic", newdevice.getSn(), "");
                    SharedPreferUtils.write("device_wifi_signal", newdevice.getSn(), "");
                    EncryptedDeviceManager.getInstance().delete(newdevice.getSn());
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetShareInviteUnBindSuc() {
        // Shared removal needs the same local cleanup and event as a full unbind, but no result
        // code is checked here.
        ToastUtils.MyToast(getString(R.string.cloud_deldevsucc));
        //其他数据置空
        delDeviceCrach();
        goSuccBack();
    }

    @Override
    public void onGetShareInviteUnBindFailed(String comeBy) {

    }

    @Override
    public void onGetTFStateCallBack(TFStateBean info) {}

    @Override
    public void onGetTFStateConfigCallBack(TFStateConfigBean info) {
        // TFCardUtils turns the bean into a state word; each branch below maps that word to a row
        // tag, status text, format dot and the saved "tf_card_waiting_for_formatting" flag.
        String TFState = TFCardUtils.getTFCardState(info);

        // A timeout changes only the tag and text; the format dot and the saved flag keep their
        // earlier values.
        if ("TimeOut".equals(TFState)) {
            rlTfCardState.setTag("Time_out");
            tvTfState.setText(getString(R.string.check_timeout));
        } else if ("NULL".equals(TFState) || "Reinsert".equals(TFState)) {
            // TF卡未插入
            viewTfFormatPoint.setVisibility(View.GONE);
            rlTfCardState.setTag("ON_Tf_Card");
            tvTfState.setText(getString(R.string.tv_tf_not_inserted_1));
            SharedPreferUtils.write("tf_card_waiting_for_formatting", newdevice.getSn(), "NO");
        } else if ("Reinsert".equals(TFState)) {
            // TF卡插拔
            viewTfFormatPoint.setVisibility(View.GONE);
            rlTfCardState.setTag("ON_Tf_Card");
            tvTfState.setText(getString(R.string.tv_tf_not_inserted_1));
            SharedPreferUtils.write("tf_card_waiting_for_formatting", newdevice.getSn(), "NO");
        } else if ("Normal".equals(TFState) || "AutoFormat".equals(TFState)) {
            // TF卡状态正常、正在自动格式化
            SharedPreferUtils.write("tf_card_waiting_for_formatting", newdevice.getSn(), "NO");
            viewTfFormatPoint.setVisibility(View.GONE);
            rlTfCardState.setTag("Has_Tf_Card");
            tvTfState.setText("");
        } else if ("NeedFormat".equals(TFState)) {
            // TF卡需要格式化
            SharedPreferUtils.write("tf_card_waiting_for_formatting", newdevice.getSn(), "YES");
            viewTfFormatPoint.setVisibility(View.VISIBLE);
            rlTfCardState.setTag("Has_Tf_Card");
            tvTfState.setText(getString(R.string.tv_tf_backplay_tf_format));
        }else if ("UnSupported".equals(TFState)) {
            // 不支持当前TF卡
            viewTfFormatPoint.setVisibility(View.GONE);
            SharedPreferUtils.write("tf_card_waiting_for_formatting", newdevice.getSn(), "NO");
            rlTfCardState.setTag("unsupported");
            tvTfState.setText(getString(R.string.tv_unsupported_memory_card));

        }

        // This runs after the tag is written, so gotoTfCardInfo sees the new state. A state word
        // that no branch matches leaves the row unchanged but still refreshes and dismisses.
        notifyDevice();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * TF卡格式化完成后
     */
    public void tfFormatComplete() {

        // Example: after a "NeedFormat" callback the flag is "YES", so the format text and dot are
        // shown. After "Normal" or no saved value the default is "NO", so both are cleared.
        if ("YES".equals(SharedPreferUtils.read("tf_card_waiting_for_formatting", newdevice.getSn(), "NO"))) {
            tvTfState.setText(getString(R.string.tv_tf_backplay_tf_format));
            viewTfFormatPoint.setVisibility(View.VISIBLE);
        } else {
            tvTfState.setText("");
            viewTfFormatPoint.setVisibility(View.GONE);
        }
    }

}
