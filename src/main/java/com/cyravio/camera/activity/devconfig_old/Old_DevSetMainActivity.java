/*
 * Settings screen for one camera. It reads the device passed in the launch intent, shows the
 * device's name, cover image and SD card state, and opens sub-settings screens when the user taps
 * a row. On creation it registers for message-tunnel replies. For battery devices it also
 * registers for online and ring callbacks. When the device is online, it asks the device over the
 * tunnel whether an SD card is present. Replies arrive in OnEtsTunnel, are split into single
 * messages and applied on the UI thread by refreshUi. Unbinding follows either a shared-device
 * path or an owner path; on success the device's stored preferences are reset on a worker thread,
 * a DelDevEvent is posted and the screen finishes.
 */
package com.cyravio.camera.activity.devconfig_old;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.MNRingProcessor;
import MNSDK.inface.IMNEtsTunnelFace;
import MNSDK.inface.IMNRingFace;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilalix.decrypt.EncryptedDeviceManager;
import com.prilalix.decrypt.EncryptedImageView;
import com.prilalix.player.tools.AbilityTools;
import com.cyravio.camera.DevApi;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.adddev.DevHelpActivity;
import com.cyravio.camera.activity.devconfiguration.DevSetCoverActivity;
import com.cyravio.camera.activity.devconfiguration.DevSetNameActivity;
import com.cyravio.camera.activity.devconfiguration.DevWifiInfoActivity;
import com.cyravio.camera.activity.face.FaceInfoActivity;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.event.DelDevEvent;
import com.cyravio.camera.presenter.DoorWakeUpHeper;
import com.cyravio.camera.presenter.ShareInviteUnBindHelper;
import com.cyravio.camera.presenter.UnbindDevHelper;
import com.cyravio.camera.presenter.viewinface.ShareInviteUnBindView;
import com.cyravio.camera.presenter.viewinface.UnbindDevView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.FileUtil;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.views.SettingItemView;
import com.cyravio.camera.widget.DevUnBindDialog;
import com.cyravio.camera.widget.MTimerTask;
import com.cyravio.camera.widget.RuleAlertDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 设备配置主页面
 */
public class Old_DevSetMainActivity extends BaseActivity implements IMNEtsTunnelFace, UnbindDevView, ShareInviteUnBindView, IMNRingFace {
    /**
     * Log tag passed to every LogUtil call in this class.
     */
    private final String TAG = "Old_DevSetMainActivity";
    @BindView(R.id.tv_tf_state)
    TextView tvTfState;
    @BindView(R.id.tv_tfcard_left)
    TextView tvTfcardLeft;
    @BindView(R.id.rl_tfcard_state)
    RelativeLayout rlTfcardState;
    @BindView(R.id.rl_SecretLayout)
    EncryptedImageView rlSecretLayout;
    @BindView(R.id.set_face_info)
    SettingItemView setFaceInfo;
    @BindView(R.id.set_unbind)
    RelativeLayout setUnbind;
    @BindView(R.id.set_dynamic)
    SettingItemView setDynamic;//智能侦测
    @BindView(R.id.set_devnet)
    SettingItemView setDevnet;
    @BindView(R.id.set_camera)
    SettingItemView setCamera;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.view_tf_format_point)
    View viewTfFormatPoint;
    /**
     * Static handle returned by getInstance. It is set in onCreate and set back to null in
     * onDestroy, so callers get null outside that span.
     */
    public static Old_DevSetMainActivity setMain;
    /**
     * Static copy of the current device, assigned from newdevice in onCreate. refreshUi, unbindDev
     * and OnDevOnline read it, so a newer instance of this screen replaces the value for every
     * holder.
     */
    public static DevicesBean device;
    private UnbindDevHelper unbindDevHelper;
    private ShareInviteUnBindHelper unBindHelper;
    private LoadingDialog loadingDialog;
    DevicesBean newdevice;
    /**
     * When true, the screen was opened from live view and the unbind row is hidden.
     */
    private boolean fromLive;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_devset_main);
        setTvTitle(getString(R.string.set_setting));
        MNEtsTtunelProcessor.getInstance().register(this);
        setMain = this;
        // If the intent carries no device, onCreate returns here, before the helpers and
        // loadingDialog are built; the null checks in onDestroy cover that case.
        newdevice = (DevicesBean) getIntent().getSerializableExtra("newDevice");
        fromLive = getIntent().getBooleanExtra("fromLive",false);
        if(fromLive){
            setUnbind.setVisibility(View.GONE);
        }else{
            setUnbind.setVisibility(View.VISIBLE);
        }
        if (newdevice == null) {
            return;
        }
        tvRight.setText(newdevice.getDev_name());
        device = newdevice;
        initPicOpen();
        // Type 14 devices get the face-info row instead of the SD card row.
        if (device.getType() == 14) {
            setFaceInfo.setVisibility(View.VISIBLE);
            rlTfcardState.setVisibility(View.GONE);
        } else {
            setFaceInfo.setVisibility(View.GONE);
        }
        unbindDevHelper = new UnbindDevHelper(this);
        unBindHelper = new ShareInviteUnBindHelper(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.style_blue_2_color);
        // Online value 0 shows the offline toast and sends no request. Online non-battery devices
        // query the SD card here. Battery devices are handled in initFourGLowData, which also runs
        // in the offline case but sends nothing for value 0.
        if(newdevice.getOnline() == 0){
            ToastUtils.MyToastBottom(getString(R.string.dev_unline));
            viewTfFormatPoint.setVisibility(View.GONE);
        }else if(!AbilityTools.isBatteryDev(newdevice)) {
            // The tunnel request runs on threadPool, off the main thread. The reply comes back
            // through OnEtsTunnel, which dismisses loadingDialog.
            threadPool.execute(() -> {
                MNJni.RequestWithMsgTunnel(newdevice.getSn(), DevApi.getHaveSDCard);
            });
            loadingDialog.show();
        }
        initFourGLowData();
    }

    /**
     * Used only for battery devices. Registering with MNRingProcessor is what delivers OnDevOnline
     * when the device wakes. The timer sends a keep-alive tunnel message on each run. Online value
     * 2 shows a waiting dialog with a 60-second timeout and sends no request yet. Value 1 starts
     * the keep-alive timer and queries the SD card straight away.
     */
    private void initFourGLowData() {
        if (AbilityTools.isBatteryDev(newdevice)) {
            MNRingProcessor.getInstance().register(this);
            doorWakeUpHeper = new DoorWakeUpHeper();
            doorWakeUpHeper.setDoorWakeUpData(newdevice.getSn());
            keepLiveTask = new MTimerTask(new MTimerTask.OnTimerListener() {
                @Override
                public void OnTimerRun() {
                    MNJni.RequestWithMsgTunnel(newdevice.getSn(), DevApi.keeplive);
                }

                @Override
                public void OnTimerFinished() {

                }
            });
            if (newdevice.getOnline() == 2) {
                loadingDialog.setTimeOut(60 * 1000);
                loadingDialog.show();
                loadingDialog.setLoadingTVText(getString(R.string.dev_iswake));

            } else if (newdevice.getOnline() == 1) {
                keepLiveTask.postDelayed(5 * 1000, 0);

                threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        MNJni.RequestWithMsgTunnel(newdevice.getSn(), DevApi.getHaveSDCard);
                    }
                });
                loadingDialog.show();
            }
        }

    }

    /**
     * Field initializers run when the object is constructed, so the pool already exists when
     * onCreate submits work.
     */
    ExecutorService threadPool = Executors.newCachedThreadPool();

    int logo_type;

    /**
     * Called from onCreate and again when the cover screen returns result 21. A non-empty local
     * logo path is shown directly. Otherwise the image view is given the device's serial and
     * server logo to load, with pl_img_home as the fallback picture.
     */
    private void initPicOpen() {
        logo_type = newdevice.getLogo_type();
        imgStr =newdevice.getLocalLogo();

        String localLogo = newdevice.getLocalLogo();
        if(!TextUtils.isEmpty(localLogo)){
            rlSecretLayout.setImageResource(localLogo);
        }else {
            rlSecretLayout.setEncryptedData(newdevice.getSn(),newdevice.getSn(),newdevice.getLogo(),R.mipmap.pl_img_home);
        }
    }

    DoorWakeUpHeper doorWakeUpHeper;
    MTimerTask keepLiveTask;

    /**
     * Constants.ISCLICK acts as a global tap guard. Each branch clears it before starting a
     * screen, so a second quick tap is ignored, and onStop sets it true again.
     */
    @OnClick({R.id.set_devname, R.id.rl_tfcard_state, R.id.set_face_info, R.id.set_devnet, R.id.set_feedback, R.id.rl_SecretLayout, R.id.set_dynamic, R.id.set_camera, R.id.set_unbind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_devname://修改设备名
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(new Intent(Old_DevSetMainActivity.this, DevSetNameActivity.class));
                    intent.putExtra("devName", tvRight.getText().toString());
                    intent.putExtra("devSn", newdevice.getSn());
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.set_devnet:
                // An offline device cannot open the Wi-Fi info screen; the user sees the offline
                // toast instead.
                if(newdevice.getOnline()==0) {
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                }else {
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        Intent intent = new Intent(new Intent(Old_DevSetMainActivity.this, DevWifiInfoActivity.class));
                        intent.putExtra("devicesBean", newdevice);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.set_feedback:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(new Intent(Old_DevSetMainActivity.this, DevHelpActivity.class));
                    intent.putExtra("deviceSn", newdevice.getSn());
                    intent.putExtra("devTip", 1);
                    startActivity(intent);
                }
                break;
            case R.id.rl_SecretLayout:
                // The cover cannot be changed for type 2 devices; the tap does nothing for them.
                if(newdevice.getType() != 2){
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        Intent intent = new Intent(Old_DevSetMainActivity.this, DevSetCoverActivity.class);
                        intent.putExtra("device_info", newdevice);
                        startActivityForResult(intent, 1);
                    }
                }
                break;
            case R.id.set_dynamic:
                if(newdevice == null){
                    return;
                }
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    // The static device is passed here, while the other branches pass newdevice;
                    // onCreate makes the two refer to the same object.
                    Intent intent = new Intent(Old_DevSetMainActivity.this, Old_DevSetAlarmActivity.class);
                    intent.putExtra("device", device);
                    startActivity(intent);
                }
                break;
            case R.id.set_camera:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(new Intent(Old_DevSetMainActivity.this, Old_DevCameraSetActivity.class));
                    intent.putExtra("devicesBean", newdevice);
                    startActivity(intent);
                }
                break;
            case R.id.set_face_info:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(new Intent(Old_DevSetMainActivity.this, FaceInfoActivity.class));
                    intent.putExtra("device", newdevice);
                    startActivity(intent);
                }
                break;
            case R.id.set_unbind:
                unbindDev();
                break;
            case R.id.rl_tfcard_state://tf卡
                // Both tag values mean no card is known to be inserted, so the TF screen is not
                // opened. refreshUi sets "ON_Tf_Card" when the device reports no card.
                if("no_req_190".equals(rlTfcardState.getTag()) || "ON_Tf_Card".equals(rlTfcardState.getTag())){
                    ToastUtils.MyToastBottom(getString(R.string.tv_tf_not_inserted));
                    return;
                }
                if(newdevice.getOnline()==0){
                    ToastUtils.MyToastBottom(getString(R.string.dev_unline));
                }else {
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        Intent intent = new Intent(this, Old_DevSetTFActivity.class);
                        intent.putExtra("device", newdevice);
                        startActivity(intent);
                    }
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 serves both the name screen and the cover screen, and the result code
        // tells them apart. Result 20 shows the new name and stores it under the device serial.
        // Result 21 reloads the cover. Request 3000 with result 200 takes alarmStatus from the
        // returned extra and keeps the old value if the extra is missing.
        if (requestCode == 1 && resultCode == 20) {
            String devName = data.getStringExtra("name");
            tvRight.setText(devName);
            SharedPreferUtils.write("devName", newdevice.getSn(), devName);
        } else if (requestCode == 1 && resultCode == 21) {
            initPicOpen();
        }else if(requestCode == 3000 && resultCode == 200){
            if(data != null){
                alarmStatus = data.getIntExtra("alarmStatus", alarmStatus);
            }
        }
    }

    /**
     * The starting value is 393216, since bits 17 and 18 are set. It is overwritten by parseTFJson
     * or by a 3000/200 activity result.
     */
    private int alarmStatus = 0b1100000000000000000;

    String imgStr = "";

    /**
     * Any reply dismisses the loading dialog first. Id 30000 is a batch: its params array holds
     * JSON strings, and each one carries its own id. For example, ["{\"id\":190,...}"] is
     * dispatched as refreshUi(190, that object). Any other id is dispatched whole. Malformed JSON
     * is only printed.
     */
    @Override
    public void OnEtsTunnel(String sn, String params, int msgid) {
        try {
            LogUtil.i(TAG, "sdk返回" + params);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            JSONObject rootObj = new JSONObject(params);
            int id = rootObj.getInt("id");
            if(id == 30000){
                JSONArray jsonArray = rootObj.getJSONArray("params");
                for (int i = 0; i < jsonArray.length(); i++) {
                    String json = jsonArray.getString(i);
                    JSONObject jsons = new JSONObject(json);
                    int objId = jsons.getInt("id");
                    refreshUi(objId, jsons);
                }
            }else{
                refreshUi(id, rootObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The UI changes are posted with runOnUiThread, so this method can be called from an SDK
     * callback thread. Ids 190 (SD card presence) and 1620 (TF table) are handled; all other ids
     * are ignored.
     */
    public void refreshUi(int id, JSONObject rootObj) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (id){
                        case 190:
                            LogUtil.i(TAG,"190=="+rootObj);
                            if(rootObj.has("params")){
                                // A missing params key or the literal text "null" means there is
                                // no card. In that case the stored pending-format flag for this
                                // serial is reset to "NO" and the row is marked as having no card.
                                if("null".equals(rootObj.getString("params"))){
                                    viewTfFormatPoint.setVisibility(View.GONE);
                                    SharedPreferUtils.write("tf_card_waiting_for_formatting", device.getSn(),"NO");
                                    setNoCard();
                                }else{
                                    rlTfcardState.setTag("Has_Tf_Card");
                                    // While a card is present and the stored flag is "YES", the
                                    // format prompt text and the red-dot view are shown. Otherwise
                                    // both are cleared.
                                    if("YES".equals(SharedPreferUtils.read("tf_card_waiting_for_formatting",device.getSn(),"NO"))){
                                        tvTfState.setText(getString(R.string.tv_tf_backplay_tf_format));
                                        viewTfFormatPoint.setVisibility(View.VISIBLE);
                                    }else{
                                        tvTfState.setText("");
                                        viewTfFormatPoint.setVisibility(View.GONE);
                                    }
                                }
                            }else{
                                viewTfFormatPoint.setVisibility(View.GONE);
                                SharedPreferUtils.write("tf_card_waiting_for_formatting", device.getSn(),"NO");
                                setNoCard();
                            }
                            break;
                        case 1620:
                            String tfjson = rootObj.getString("params");
                            parseTFJson(tfjson);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Tags the row "ON_Tf_Card" so that onClick refuses to open the TF screen, and greys
            // the status text.
            private void setNoCard(){
                rlTfcardState.setTag("ON_Tf_Card");
                tvTfState.setText(getString(R.string.tv_tf_not_inserted_1));
                tvTfState.setTextColor(ContextCompat.getColor(Old_DevSetMainActivity.this, R.color.style_gray_1_text_color));
            }
        });
    }

    /**
     * Public entry point that re-reads the stored pending-format flag and applies the same text
     * and dot rules as the card-present branch of id 190.
     */
    public void tfFormatComplete(){
        if("YES".equals(SharedPreferUtils.read("tf_card_waiting_for_formatting",device.getSn(),"NO"))){
            tvTfState.setText(getString(R.string.tv_tf_backplay_tf_format));
            viewTfFormatPoint.setVisibility(View.VISIBLE);
        }else{
            tvTfState.setText("");
            viewTfFormatPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Extracts a leading integer into alarmStatus from nested JSON strings. params holds a table
     * array, whose first object holds a TimeSection array, and the first entry of that array is
     * read. For example, if that entry is ["12 a","b"], splitting on "," (quote, comma, quote)
     * keeps ["12 a, substring(2) leaves 12 a, and the part before the space gives 12.
     */
    private void parseTFJson(String json) {
        try {
            JSONObject rootObj = new JSONObject(json);
            JSONArray arr1 = new JSONArray(rootObj.getString("table"));
            JSONObject rootObj_2 = new JSONObject(arr1.getString(0));
            JSONArray arr2 = new JSONArray(rootObj_2.getString("TimeSection"));
            LogUtil.i(TAG, "arr2 :" + arr2);
            String str1 = arr2.getString(0);
            str1 = str1.split("\",\"")[0].substring(2);
            LogUtil.i(TAG, "str1 :" + str1);
            alarmStatus = Integer.parseInt(str1.split(" ")[0]);
            LogUtil.i(TAG, "alarmStatus : " + alarmStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * An authority value other than 0 marks a device shared with this user, which is removed
     * through the share-unbind path; 0 uses the owner unbind path.
     */
    private void unbindDev() {
        //判断是不是共享设备
        if (device.getAuthority() != 0) {
            initShareUnbind();
        } else {
            initUnbind();
        }
    }

    /**
     * Shows a confirmation without a loading spinner. On confirm, the time and serial are recorded
     * in Constants before the request is sent. The result arrives in onGetShareInviteUnBindSuc or
     * onGetShareInviteUnBindFailed.
     */
    private void initShareUnbind() {
        new RuleAlertDialog(this)
                .builder()
                .setCancelable(false)
                .setTitle(getString(R.string.delete_share_dev))
                .setMsg(getString(R.string.delete_ask) + ":" + device.getDev_name() + "?")
                .setPositiveButton(getString(R.string.label_ok), view -> {
                    Constants.del_dev_time = System.currentTimeMillis(); // 删除设备时间
                    Constants.changed_dev_sn = newdevice.getSn();
                    unBindHelper.shareUnBind(device.getId(), Constants.USER_ID);
                })
                .setNegativeButton(getString(R.string.label_cancel), null)
                .show();

    }

    /**
     * On confirm, the loading dialog is shown and the time and serial are recorded before the
     * unbind request is sent. onDelDevSucc or onDelDevError dismisses the dialog.
     */
    private void initUnbind() {
        new DevUnBindDialog(this)
                .builder()
                .setPositiveButton(getString(R.string.label_ok), view -> {
                    loadingDialog.show();
                    Constants.del_dev_time = System.currentTimeMillis(); // 删除设备时间
                    Constants.changed_dev_sn = newdevice.getSn();
                    unbindDevHelper.unBindDEv(newdevice.getSn());
                })
                .setNegativeButton(getString(R.string.label_cancel), null)
                .show();

    }


    /**
     * Returns null before onCreate runs or after onDestroy.
     */
    public static Old_DevSetMainActivity getInstance() {
        return setMain;
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Re-arms the tap guard so rows respond again when the user comes back from a sub-screen.
        Constants.ISCLICK = true;
    }

    /**
     * Undoes the registrations made in onCreate. The ring processor is unregistered only for
     * battery devices, matching initFourGLowData. The keep-alive timer is stopped and the static
     * handle is cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MNEtsTtunelProcessor.getInstance().unregister(this);
        if (newdevice != null) {
            if (AbilityTools.isBatteryDev(newdevice)) {
                MNRingProcessor.getInstance().unregister(this);
            }
        }
        if (unbindDevHelper != null) {
            unbindDevHelper.onDestory();
        }
        if (unBindHelper != null) {
            unBindHelper.onDestory();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (keepLiveTask != null) {
            keepLiveTask.stopPostDelay();
        }
        setMain = null;

    }

    /**
     * 删除设备回调
     */
    @Override
    public void onDelDevSucc(BaseBean baseBean, final String sn) {
        // Code 2000 means success. A worker thread resets the stored preferences and destroys the
        // SDK link, and only then goSuccBack runs on the UI thread; the return skips the failure
        // toast. Every other code shows the failure toast, while a null bean only dismisses the
        // dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (baseBean != null) {
            int code = baseBean.getCode();
            switch (code) {
                case 2000:
                    ToastUtils.MyToast(getString(R.string.cloud_deldevsucc));
                    threadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            delDeviceCrach();
                            MNJni.DestroyLink(sn);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    goSuccBack();
                                }
                            });
                        }
                    });
                    return;
                case 3000:
                    LogUtil.i("CloudFragment", "unbindtoken无效");
                    LogUtil.i("CloudFragment", "unbind参数传错了");
                    break;
                case 3001:
                    LogUtil.i("CloudFragment", "unbind参数传错了");
                    break;
            }
            ToastUtils.MyToast(getString(R.string.cloud_deldevfailed));
        }
    }

    @Override
    public void onDelDevError(String error) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    /**
     * Tells listeners, through the posted DelDevEvent carrying the serial and id, that the device
     * is gone, then closes this screen.
     */
    private void goSuccBack() {
        EventBus.getDefault().post(new DelDevEvent(newdevice.getSn(), newdevice.getId()));
        finish();

    }

    /**
     * Resets this serial's stored settings to their default values and removes the device's entry
     * from EncryptedDeviceManager. Any exception is printed, so a failure partway leaves the
     * earlier writes in place.
     */
    private void delDeviceCrach() {
        try {
            SharedPreferUtils.write("devWifiSignal", newdevice.getSn(), "on");
            SharedPreferUtils.write("isLamp", newdevice.getSn(), "on");
            SharedPreferUtils.write("isDaylight", newdevice.getSn(), "off");
            SharedPreferUtils.write("LANG", "LANG" + newdevice.getSn(), "");
            SharedPreferUtils.write("PAL", "PAL" + newdevice.getSn(), "");
            SharedPreferUtils.write_bool("definition", newdevice.getSn(), false);
            SharedPreferUtils.write_bool("isDoubletalk", newdevice.getSn(), false);
            SharedPreferUtils.write("cutoPic", newdevice.getSn(), "");
            FileUtil.deleteSeletect(SharedPreferUtils.read("cutoPic", newdevice.getSn(), ""));
            EncryptedDeviceManager.getInstance().delete(newdevice.getSn());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cleanup is queued on the pool, but goSuccBack runs at once without waiting for it, so
     * the screen can finish before the preferences are reset.
     */
    @Override
    public void onGetShareInviteUnBindSuc() {
        ToastUtils.MyToast(getString(R.string.cloud_deldevsucc));
        if (threadPool != null) {
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    delDeviceCrach();
                }
            });
        }
        goSuccBack();

    }

    @Override
    public void onGetShareInviteUnBindFailed(String error) {

    }

    /**
     * Called when a battery device comes online. If a device is loaded, the SD card query is sent
     * from the pool. On the UI thread, HomeActivity is told to refresh the serial, the shared
     * device is marked online (value 1) and the keep-alive timer is started. The incoming sn
     * parameter is not compared with the current device.
     */
    @Override
    public void OnDevOnline(String sn, int status) {
        try {
            if (newdevice != null) {
                if (threadPool != null) {
                    threadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            MNJni.RequestWithMsgTunnel(newdevice.getSn(), DevApi.getHaveSDCard);
                        }
                    });
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (HomeActivity.getInstance() != null) {
                        if (device != null) {
                            HomeActivity.getInstance().refreshWakeToOnline(device.getSn());
                            device.setOnline(1);
                        }
                    }
                    if (keepLiveTask != null) {
                        keepLiveTask.postDelayed(5 * 1000, 0);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnRingCall(String ugid, int napp) {

    }
}
