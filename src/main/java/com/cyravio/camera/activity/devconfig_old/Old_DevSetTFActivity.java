/*
 * Shows a device memory card's state and used space, lets the user choose event or continuous
 * recording, and formats the card. Each request is a JSON string sent through
 * MNJni.RequestWithMsgTunnel on a short worker thread. Replies come back to OnEtsTunnel, which
 * drops other serials, moves to the UI thread and hands each reply to refreshUi by its id. A query
 * starts with the id 80000 multicall; a 190 reply naming a card then chains through 173, 174, 175
 * or 1751, and 177 or 1771, and the last step frees directory handles and paints the screen from a
 * state tag kept on tvMsgTip. A format first sends the continuous recording config (id 30000),
 * then formats with the kept device handle under a 60 second timer, and ends in a reboot notice. A
 * per-serial YES or NO flag in SharedPreferUtils records whether the card still waits for
 * formatting.
 */
package com.cyravio.camera.activity.devconfig_old;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyravio.camera.DevApi;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.homepage.LivePlayActivity;
import com.cyravio.camera.activity.homepage.RulerAcrdActivity;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.SdFileSystemBean;
import com.cyravio.camera.presenter.PointFirmHelper;
import com.cyravio.camera.tools.DevStorageManager;
import com.cyravio.camera.tools.TFCardVideoManager;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.views.TFFormatDlg;
import com.cyravio.camera.widget.MTimer;
import com.cyravio.camera.widget.MTimerTask;
import com.cyravio.camera.widget.RuleAlertDialog;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as a tunnel listener for its whole life, it is also the callback target for the 15
 * second query timer (MTimerTask), the 60 second format timer (MTimer) and the format confirm
 * dialog.
 */
public class Old_DevSetTFActivity extends BaseActivity implements MTimerTask.OnTimerListener, BaseActivity.OnBackClickListener, MTimer.OnMTimerListener, IMNEtsTunnelFace, TFFormatDlg.OnFormatLinstener {
    private final String TAG = Old_DevSetTFActivity.class.getSimpleName();

    @BindView(R.id.tv_sd_size)
    TextView tvSdSize;
    @BindView(R.id.hv_sd_size)
    SeekBar hvSdSize;
    @BindView(R.id.tf_size_lay)
    LinearLayout tfSizeLay;

    @BindView(R.id.btn_format)
    Button btnFormat;

    @BindView(R.id.format_lay)
    RelativeLayout formatLay;
    @BindView(R.id.tv_should_format)
    TextView tvShouldFormat;
    @BindView(R.id.rl_net_err_lay)
    RelativeLayout rlNetErrLay;
    @BindView(R.id.ll_main_lay)
    LinearLayout llMainLay;

    @BindView(R.id.tf_storge_config)
    RelativeLayout tfStorgeConfig;


    @BindView(R.id.iv_event_alarm)
    ImageView ivEventAlarm;
    @BindView(R.id.rl_event_alarm_lay)
    RelativeLayout rlEventAlarmLay;
    @BindView(R.id.iv_continuous)
    ImageView ivContinuous;
    @BindView(R.id.rl_continuous_alarm_lay)
    RelativeLayout rlContinuousAlarmLay;
    @BindView(R.id.tv_Viright)
    TextView tvViright;
    @BindView(R.id.rl_total_title_lay_1)
    RelativeLayout rlTotalTitleLay1;
    @BindView(R.id.tv_msg_tip)
    TextView tvMsgTip;
    @BindView(R.id.tv_total_title_1)
    TextView tvTotalTitle1;
    @BindView(R.id.tv_total_title_2)
    TextView tvTotalTitle2;
    @BindView(R.id.tv_sd_size_2)
    TextView tvSdSize2;
    @BindView(R.id.hv_sd_size_2)
    SeekBar hvSdSize2;
    @BindView(R.id.rl_total_title_lay_2)
    RelativeLayout rlTotalTitleLay2;

    @BindView(R.id.progress_format)
    ProgressBar progressFormat;


    /**
     * Set by the 190 reply: true when it named a card, false when params was null or the text
     * null.
     */
    boolean hasCard;
    /**
     * Serial of the device; every request goes to it, and OnEtsTunnel drops replies for any other
     * serial.
     */
    String deviceSn;
    boolean localStore;

    /**
     * TF卡信息是否已查询完成
     **/
    boolean checkTFInfoFinish = false;

    private LoadingDialog loadingDialog;
    private TFFormatDlg tfFormatDlg;

    /**
     * Taken from the intent's device or, without one, from the stored format record; read only
     * when starting a format.
     */
    int devType = 1;
    // 移动侦测录像
    private boolean videoDetectRecord;
    // 告警录像
    private boolean alarmRecord;
    // 定时录像
    private boolean timingRecord;
    // 事件录像
    private boolean eventRecord;
    // 手录录像
    private boolean manualRecord;
    /**
     * Partition sizes come from the 174 reply and free space from 177 and 1771, and all are passed
     * to convertFileSize as bytes; the second pair stays 0 unless a second partition exists.
     */
    long mTotal_1 = 0;
    long mTotal_2 = 0;
    long mFree_1 = 0;
    long mFree_2 = 0;

    /**
     * Recording bitmask; complete() rewrites only its low three bits and keeps the rest. It is
     * replaced by the 1620 reply through parseTFJson or by a result from request 3000 in
     * onActivityResult.
     */
    private int alarmStatus = 393216;

    /**
     * Gives other screens the live instance; onCreate sets it and onDestroy clears it, so callers
     * must check for null.
     */
    public static Old_DevSetTFActivity getInstance() {
        return instance;
    }

    private static Old_DevSetTFActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tunnel listener is registered before initView, which can send the first query at
        // once, so its replies have a receiver.
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_tf_card_info);
        setTvTitle(getString(R.string.set_stoge));
        setBackClickListener(this);
        mTimerTask = new MTimerTask(this);
        MNEtsTtunelProcessor.getInstance().register(this);
        loadingDialog = new LoadingDialog(this).setLoadingAVColor(R.color.style_blue_2_color);

        initView();
        instance = this;
        tfFormatDlg = new TFFormatDlg(this);
        tfFormatDlg.setOnFormatLinstener(this);


    }

    DevicesBean device;

    /**
     * True when opened with push_click; the first query is then delayed 1500 ms through myHandler
     * instead of sent at once.
     */
    private boolean pushClick = false;

    private void initView() {

        device = (DevicesBean) getIntent().getSerializableExtra("device");
        pushClick = getIntent().getBooleanExtra("push_click", false);
        // Without a device, serial and type come from the stored format record in the
        // tf_card_waiting_for_formatting store; the type defaults to 1, and Integer.valueOf throws
        // if the stored text is not a number.
        if (device == null) {
            deviceSn = SharedPreferUtils.read("tf_card_waiting_for_formatting", "tf_card_format_sn", "");
            devType = Integer.valueOf(SharedPreferUtils.read("tf_card_waiting_for_formatting", "tf_card_format_sn_devtype", "1"));
        } else {
            deviceSn = device.getSn();
            devType = device.getType();
        }

        LogUtil.i(TAG, "deviceSn = " + deviceSn);

        tvSdSize.setText(getResources().getString(R.string.being_queried));
        // The format button stays disabled until a 173 reply supplies a device handle.
        btnFormat.setBackground(getResources().getDrawable(R.drawable.btn_disenable_shape));
        btnFormat.setEnabled(false);

        // Consuming every touch makes the seek bar a read-only usage gauge.
        hvSdSize.setOnTouchListener((v, event) -> true);
        if (pushClick) {
            Message msg = new Message();
            // Message 11 is the only one MyHandler acts on.
            msg.what = 11;
            myHandler.sendMessageDelayed(msg, 1500);
        } else {

            requestWithMsgTunnel();
        }

    }

    /**
     * Called from the 174 reply with the partition count: exactly two partitions retitle the first
     * row and show the second row with its own read-only gauge; any other count hides the second
     * row.
     */
    public void MultiplePartitions(int size) {
        if (size == 2) {
            tvTotalTitle1.setText(getString(R.string.capacity_video_tv));
            rlTotalTitleLay2.setVisibility(View.VISIBLE);

            tvSdSize2.setText(getResources().getString(R.string.being_queried));

            hvSdSize2.setOnTouchListener((v, event) -> true);
        } else {

            rlTotalTitleLay2.setVisibility(View.GONE);
        }

    }

    /**
     * Starts or restarts a query. The main and error layouts are both hidden while the loading
     * dialog, set to time out after 15000 ms, covers the screen; the reply handlers decide which
     * layout comes back.
     */
    private void requestWithMsgTunnel() {
        tvSdSize.setText(getResources().getString(R.string.being_queried));
        loadingDialog.setTimeOut(15000);
        loadingDialog.show();

        llMainLay.setVisibility(View.GONE);
        rlNetErrLay.setVisibility(View.GONE);

        // Both flags must be cleared per query, because showDefView runs only once the 3010 reply
        // and a 174 reply without partitions have both arrived, in either order.
        req3010Finished = false;
        req174Finished = false;


        // The three DevApi requests are joined into the params array of one system.multicall; its
        // reply has id 80000, and OnEtsTunnel unpacks each entry by that entry's own id.
        final String sss = DevApi.getHaveSDCard + "," + DevApi.getTF + "," + DevApi.tfCardInit;

        final String req_str = "{\"id\":80000,\"method\":\"system.multicall\",\"params\":[ " + sss + "]}";
        // As with every send in this class, the tunnel call runs on a new thread, which keeps it
        // off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MNJni.RequestWithMsgTunnel(deviceSn, req_str);

            }
        }).start();

    }

    /**
     * Uses powers of 1024 and two decimals: 1610612736 is at least 1 GB, so it gives 1610612736 /
     * 1073741824 = 1.50 GB; 1536 gives 1.50 KB and 512 gives 512 B. String.format uses the default
     * locale, so the decimal mark can be a comma.
     */
    public static String convertFileSize(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        if (size >= gb) {
            return String.format("%.02f GB", (float) size / gb);
        } else if (size >= mb) {
            float f = (float) size / mb;
            return String.format(f > 100 ? "%.02f MB" : "%.02f MB", f);
        } else if (size >= kb) {
            float f = (float) size / kb;
            return String.format(f > 100 ? "%.02f KB" : "%.02f KB", f);
        } else
            return String.format("%d B", size);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering first keeps late replies out of refreshUi during teardown, and the next
        // line drops a pending delayed first query.
        MNEtsTtunelProcessor.getInstance().unregister(this);
        myHandler.removeCallbacksAndMessages(null);
        // Frees both directory handles and, with loop false, sends releaseDevice for a device
        // handle still held.
        releaseDir1();
        releaseDir2();
        releaseDec(false);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (mTimerTask != null) {
            mTimerTask.stopPostDelay();

        }
        instance = null;
    }


    /**
     * Holds the activity weakly so a pending delayed message does not keep a closed screen alive;
     * a null activity makes the message a no-op.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<Old_DevSetTFActivity> mActivity;

        public MyHandler(Old_DevSetTFActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Old_DevSetTFActivity activity = mActivity.get();
            if (activity != null) {
                if (msg.what == 11) {

                    activity.requestWithMsgTunnel();
                }
            }
        }
    }

    private MyHandler myHandler = new MyHandler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 3000 returning result code 200 with data carries a new alarmStatus; a
        // missing extra keeps the old value.
        if (requestCode == 3000 && resultCode == 200 && data != null) {
            alarmStatus = data.getIntExtra("alarmStatus", alarmStatus);

            setTfCardVideoState(alarmStatus);


        }
    }

    /**
     * Read from the 3010 reply's params.definition; missing or unparsable params set it false.
     * showDefView uses it to choose between the format prompt and the reinsert message.
     */
    boolean isSupportFormat = true;//是否支持一键格式化

    /**
     * Maps the state string stored as tvMsgTip's tag to a layout: TimeOut, Reinsert, NULL and any
     * unknown tag show the error layout with a message, while Normal, AutoFormat and NeedFormat
     * show the main layout. Every branch but TimeOut rewrites the stored per-serial flag, YES only
     * for NeedFormat. Each call stops the query timer and dismisses the loading dialog, so it ends
     * each query path.
     */
    private void setTfCardStateView() {
        String state = tvMsgTip.getTag().toString();

        if ("TimeOut".equals(state)) {
            llMainLay.setVisibility(View.GONE);
            rlNetErrLay.setVisibility(View.VISIBLE);
            tvMsgTip.setText(getString(R.string.net_err_and_try));
        } else if ("Reinsert".equals(state)) {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");

            llMainLay.setVisibility(View.GONE);
            rlNetErrLay.setVisibility(View.VISIBLE);
            tvMsgTip.setText(getString(R.string.tv_card_not_plugged_in));
        } else if ("NULL".equals(state)) {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");

            llMainLay.setVisibility(View.GONE);
            rlNetErrLay.setVisibility(View.VISIBLE);
            tvMsgTip.setText(getString(R.string.tv_not_memory_card));
        } else if ("Normal".equals(state)) {
            llMainLay.setVisibility(View.VISIBLE);
            rlNetErrLay.setVisibility(View.GONE);
            formatLay.setVisibility(View.VISIBLE);
            SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
        } else if ("AutoFormat".equals(state)) {
            // AutoFormat hides the format controls, unlike Normal.
            formatLay.setVisibility(View.GONE);
            llMainLay.setVisibility(View.VISIBLE);
            rlNetErrLay.setVisibility(View.GONE);
            SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
        } else if ("NeedFormat".equals(state)) {

            SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "YES");

            llMainLay.setVisibility(View.VISIBLE);
            rlNetErrLay.setVisibility(View.GONE);
            formatLay.setVisibility(View.VISIBLE);
            tvShouldFormat.setVisibility(View.VISIBLE);
            // NeedFormat hides the size gauge and shows the should-format hint instead.
            tfSizeLay.setVisibility(View.GONE);
        } else {

            // Reached by the UnSupported tag, set when the first partition is not zlfs and the
            // device reports no state.
            SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
            llMainLay.setVisibility(View.GONE);
            rlNetErrLay.setVisibility(View.VISIBLE);
            tvMsgTip.setText(getString(R.string.tv_unsupported_memory_card));
        }
        mTimerTask.stopPostDelay();
        if (loadingDialog != null) {

            loadingDialog.dismiss();
        }
    }

    /**
     * Device handle from the 173 reply, used to free the device; releaseDec nulls it once
     * releaseDevice is sent.
     */
    String devPoint;

    /**
     * Copy of the same handle used to start a format; it outlives devPoint while releaseDec is
     * called with loop true.
     */
    String dev_Point = "";

    boolean req174Finished = false;
    boolean req3010Finished = false;

    /**
     * Handles one reply by its id: each branch either sends the next request in the chain or sets
     * the state tag and calls setTfCardStateView. dataJson is the parsed reply and data its raw
     * text, which the 174 branch hands to Gson. Any exception is caught and only printed, so the
     * branch's remaining steps, including hiding the loading dialog, are skipped.
     */
    public void refreshUi(int msgId, final JSONObject dataJson, final String data) {
        try {
            // params is read as text and stays null when the reply has none; the 190 branch treats
            // null and the text null alike as no card.
            String params = null;
            if (dataJson.has("params")) {

                params = dataJson.getString("params");

            }
            // 173: the result is the device handle for the card named in the 190 reply, and it is
            // passed on to devStorage.getDeviceInfo as id 174.
            if (msgId == 173) {
                LogUtil.i(TAG, "getDevice :" + dataJson);
                // Both fields take the same device handle, which stays open for goResetTF until
                // releaseDec(false) releases it; a handle from an earlier query is released first.
                releaseDec(false);
                dev_Point = devPoint = dataJson.getString("result");
                // The format button becomes usable as soon as a handle exists, before the card's
                // state is known.
                btnFormat.setBackground(getResources().getDrawable(R.drawable.btn_start_shape));
                btnFormat.setEnabled(true);
                LogUtil.i(TAG, "173 result = " + devPoint);
                final String str = "{\"method\":\"devStorage.getDeviceInfo\",\"params\":{\"pointer\" : " + devPoint + "},\"id\":174}";
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MNJni.RequestWithMsgTunnel(deviceSn, str);

                    }
                }).start();
            } else if (msgId == 174) {
                LogUtil.i(TAG, "174");
                // The raw reply is bound to SdFileSystemBean; a false result or a missing device
                // is taken as a card that must be reinserted.
                SdFileSystemBean sdFileSystemBean = new Gson().fromJson(data, SdFileSystemBean.class);

                if (sdFileSystemBean == null || !sdFileSystemBean.isResult()
                        || sdFileSystemBean.getParams() == null || sdFileSystemBean.getParams().getDevice() == null) {
                    tvMsgTip.setTag("Reinsert");
                    setTfCardStateView();
                    return;
                }
                // With no partition list the decision moves to showDefView, which also needs the
                // 3010 reply; whichever of the two arrives last calls it.
                if (sdFileSystemBean.getParams().getDevice().getPartitions() == null) {

                    req174Finished = true;
                    if (req3010Finished) {
                        showDefView();
                    }
                    return;

                }
                SdFileSystemBean.ParamsBean.DeviceBean deviceBean = sdFileSystemBean.getParams().getDevice();
                // A device state, when present, is checked first: Error asks for a format, any
                // state other than Running asks for reinsertion, and Running marks the card
                // Normal. With no state the checks go on.
                if (deviceBean.getState() != null) {
                    formatLay.setVisibility(View.VISIBLE);
                    if ("Error".equals(deviceBean.getState())) {
                        tvSdSize.setText(getString(R.string.no_valid_SD_card_recognized));
                        tvSdSize2.setText(getString(R.string.no_valid_SD_card_recognized));
                        // Error keeps the device handle (loop true) so the format button still
                        // works.
                        releaseDec(true);
                        checkTFInfoFinish = true;
                        tvShouldFormat.setVisibility(View.VISIBLE);
                        tfSizeLay.setVisibility(View.GONE);
                        SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "YES");
                        tvMsgTip.setTag("NeedFormat");

                        setTfCardStateView();
                        if (loadingDialog != null) {

                            loadingDialog.dismiss();
                        }
                        return;
                    } else if (!"Running".equals(deviceBean.getState())) {
                        loadingDialog.dismiss();
                        tvMsgTip.setTag("Reinsert");
                        setTfCardStateView();
                        return;
                    } else {
                        tvMsgTip.setTag("Normal");
                        SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
                    }
                }
                // An empty list takes the reinsert path; a null list already returned above, so
                // only size 0 reaches here.
                if (deviceBean.getPartitions() == null || deviceBean.getPartitions().size() == 0) {
                    loadingDialog.dismiss();
                    tvMsgTip.setTag("Reinsert");
                    setTfCardStateView();
                    return;
                }
                // A first partition with a file system other than zlfs is unsupported when the
                // device gave no state, and needs formatting when it did.
                if (!"zlfs".equals(deviceBean.getPartitions().get(0).getFileSystem())) {

                    if (deviceBean.getState() == null) {

                        tvMsgTip.setTag("UnSupported");
                        SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
                    } else {
                        tvMsgTip.setTag("NeedFormat");
                        SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "YES");
                    }
                    loadingDialog.dismiss();
                    setTfCardStateView();
                    return;

                }
                // For a zlfs card, no state means AutoFormat, which hides the format controls, and
                // a state means Normal. The tag is applied only by setTfCardStateView after the
                // free-space reply.
                if (deviceBean.getState() == null) {

                    tvMsgTip.setTag("AutoFormat");
                    SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
                } else {
                    tvMsgTip.setTag("Normal");
                }
                MultiplePartitions(deviceBean.getPartitions().size());

                SdFileSystemBean.ParamsBean.DeviceBean.PartitionsBean partitionsBean = deviceBean.getPartitions().get(0);

                // Total of the first partition, kept for the 177 reply and for the zeroed display
                // after a format.
                mTotal_1 = partitionsBean.getTotal();

                final String mountOn = partitionsBean.getMountOn();
                // storage.getDirectory opens the first partition's mount point, and its reply, id
                // 175, carries a directory handle. The mount path is put into the JSON text as is.
                final String str2 = "{\"method\":\"storage.getDirectory\",\"params\":{\"path\":\"" + mountOn + "\"},\"id\":175}";
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MNJni.RequestWithMsgTunnel(deviceSn, str2);
                    }
                }).start();

                // The second partition follows 600 ms later with ids 1751 and then 1771. The
                // Handler is made on the UI thread, where refreshUi runs, so the delayed step runs
                // there too.
                if (deviceBean.getPartitions().size() > 1) {
                    Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        SdFileSystemBean.ParamsBean.DeviceBean.PartitionsBean partitionsBean2 = deviceBean.getPartitions().get(1);

                        mTotal_2 = partitionsBean2.getTotal();
                        final String mountOn2 = partitionsBean2.getMountOn();
                        final String str4 = "{\"method\":\"storage.getDirectory\",\"params\":{\"path\":\"" + mountOn2 + "\"},\"id\":1751}";
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                MNJni.RequestWithMsgTunnel(deviceSn, str4);
                            }
                        }).start();
                    }, 600);

                }
            } else if (msgId == 175) {
                LogUtil.i(TAG, "175");
                // A result of 0 means no directory handle: the directory is freed, the device
                // handle kept, and the error layout shown under the TimeOut tag.
                dirPointer = dataJson.getString("result");
                if ("0".equals(dirPointer)) {
                    releaseDir1();
                    releaseDec(true);
                    checkTFInfoFinish = true;
                    tvSdSize.setText(getString(R.string.failed_tf_card_information));
                    tvMsgTip.setTag("TimeOut");
                    setTfCardStateView();
                    return;
                }

                tfSizeLay.setVisibility(View.VISIBLE);
                //已经获取到dirPointer，可以开始请求剩余空间信息啦
                final String dPointer = "{\"method\":\"workDirectory.getFreeSpace\",\"params\":{\"pointer\" :" + dirPointer + "},\"id\":177}";
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        MNJni.RequestWithMsgTunnel(deviceSn, dPointer);

                    }
                }).start();

            } else if (msgId == 1751) {
                LogUtil.i(TAG, "1751");
                // Second partition: a 0 handle only marks that row as failed and leaves the state
                // view to the first partition.
                dirPointer2 = dataJson.getString("result");
                if ("0".equals(dirPointer2)) {
                    releaseDir2();
                    releaseDec(true);
                    checkTFInfoFinish = true;
                    tvSdSize2.setText(getString(R.string.failed_tf_card_information));
                    return;
                }

                tfSizeLay.setVisibility(View.VISIBLE);
                //已经获取到dirPointer，可以开始请求剩余空间信息啦
                final String dPointer2 = "{\"method\":\"workDirectory.getFreeSpace\",\"params\":{\"pointer\" :" + dirPointer2 + "},\"id\":1771}";
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        MNJni.RequestWithMsgTunnel(deviceSn, dPointer2);

                    }
                }).start();

            } else if (msgId == 177) {

                LogUtil.i(TAG, "177");

                // 177: free space comes from params.freeSpace and success from result; on a false
                // result the gauge keeps its old value, but the handles are still freed and the
                // view is shown.
                JSONObject resultObj = new JSONObject(params);
                boolean result = dataJson.getBoolean("result");
                if (result) {
                    mFree_1 = resultObj.getLong("freeSpace");
                    tvSdSize.setText(convertFileSize(mTotal_1 - mFree_1) + "/" + convertFileSize(mTotal_1));
                    // The used share is scaled by 30000 for the gauge: total 1000 and free 250
                    // give 750 / 1000 = 0.75 and progress 22500. A total of 0 gives NaN, which the
                    // int cast turns into 0.
                    double emp = (mTotal_1 - mFree_1);
                    double sun = mTotal_1;
                    double d = (emp / sun);
                    LogUtil.i(TAG, "hvSdSiz (sum - emp)/sun =" + emp + " / " + sun + " = " + d * 30000);
                    hvSdSize.setProgress((int) (d * 30000));
                }
                // The free-space reply ends the query: the directory handle is freed, the device
                // handle kept for formatting, and checkTFInfoFinish keeps the timeout callback
                // from overwriting the result.
                releaseDir1();
                releaseDec(true);
                checkTFInfoFinish = true;
                setTfCardStateView();
            } else if (msgId == 1771) {

                LogUtil.i(TAG, "1771");

                // Same as 177 for the second partition with mTotal_2 and mFree_2; it also calls
                // setTfCardStateView, so the view is applied once per partition.
                JSONObject resultObj = new JSONObject(params);
                boolean result = dataJson.getBoolean("result");
                if (result) {
                    mFree_2 = resultObj.getLong("freeSpace");
                    tvSdSize2.setText(convertFileSize(mTotal_2 - mFree_2) + "/" + convertFileSize(mTotal_2));
                    double emp = (mTotal_2 - mFree_2);
                    double sun = mTotal_2;
                    double d = (emp / sun);
                    LogUtil.i(TAG, "hvSdSiz2 (sum - emp)/sun =" + emp + " / " + sun + " = " + d * 30000);
                    hvSdSize2.setProgress((int) (d * 30000));
                }
                releaseDir2();
                releaseDec(true);
                checkTFInfoFinish = true;
                setTfCardStateView();

            } else if (msgId == 178) {
                // Replies to the releaseDirectory 178 and releaseDevice 179 requests are only
                // logged; the second partition's 1781 release reply matches no branch and is
                // dropped.
                LogUtil.i(TAG, "178 workDirectory.releaseDirectory success");
            } else if (msgId == 179) {
                LogUtil.i(TAG, "179 devStorage.releaseDevice success");
            } else if (3010 == msgId) {
                req3010Finished = true;

                if (dataJson.has("params")) {


                    String param = dataJson.getString("params");
                    try {
                        JSONObject jsonObject = new JSONObject(param);
                        isSupportFormat = jsonObject.getBoolean("definition");

                    } catch (JSONException f) {
                        isSupportFormat = false;
                    }
                } else {
                    isSupportFormat = false;
                }
                if (req174Finished) {

                    showDefView();
                }
            } else if (msgId == 1620) {
                // 1620 carries the recording schedule, from which parseTFJson reads alarmStatus.
                parseTFJson(params);
            } else if (msgId == 190) {
                LogUtil.i(TAG, "8190 本地卡片" + params);

                // A params value other than null and the text null means a card: the 15000 ms
                // query timer is armed, and storage.getDevice is asked for its handle as id 173.
                if (params != null &&
                        !"null".equals(params)) {
                    mTimerTask.postDelayed(15000, 1);
                    hasCard = true;
                    // Drops two characters at each end: a params text of ["x"] gives x.
                    storagePathName = params.substring(2, params.length() - 2);
                    tvSdSize.setText(getResources().getString(R.string.being_queried));
                    final String getDevice = "{\"method\":\"storage.getDevice\",\"params\":{\"name\":\"" + storagePathName + "\"},\"id\":173}";
                    LogUtil.i(TAG, "8190 本地卡片 getDevice ： " + getDevice);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            MNJni.RequestWithMsgTunnel(deviceSn, getDevice);

                        }
                    }).start();


                } else {
                    // No card: both size rows say so, and the error layout shows the no-card
                    // message.
                    hasCard = false;
                    tvSdSize.setText(getResources().getString(R.string.st_no_card));
                    tvSdSize2.setText(getResources().getString(R.string.st_no_card));
                    SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");

                    tvMsgTip.setTag("NULL");

                    setTfCardStateView();
                }
                LogUtil.i(TAG, "SDSDSD本地存储" + params + ", hasCard = " + hasCard);
            } else if (3000 == msgId) {
                // 3000 is treated as the end of the format: the spinner gives way to the button,
                // isFormat clears and the 60 second timer stops.
                LogUtil.i(TAG, "== 格式化SD卡 ==");
                btnFormat.setVisibility(View.VISIBLE);
                progressFormat.setVisibility(View.GONE);
                boolean result = dataJson.getBoolean("result");
                isFormat = false;
                mTimer.stopTimer();
                if (result) {
                    // A successful format frees the device handle and disables the format button,
                    // shows both partitions as 0 used, and opens the reboot notice.
                    releaseDec(false);
                    tvShouldFormat.setVisibility(View.VISIBLE);
                    tvSdSize.setText(convertFileSize(0) + "/" + convertFileSize(mTotal_1));
                    hvSdSize.setProgress(0);

                    tvSdSize2.setText(convertFileSize(0) + "/" + convertFileSize(mTotal_2));
                    hvSdSize2.setProgress(0);


                    ToastUtils.MyToastBottom(getString(R.string.format_tf_suc));

                    reboot();

                } else {
                    ToastUtils.MyToastBottom(getString(R.string.format_tf_failed));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With format support it shows the NeedFormat view and keeps the device handle so the format
     * button works; without it the card is treated as needing reinsertion.
     */
    private void showDefView() {
        if (isSupportFormat) {
            formatLay.setVisibility(View.VISIBLE);
            tvSdSize.setText(getString(R.string.no_valid_SD_card_recognized));
            tvSdSize2.setText(getString(R.string.no_valid_SD_card_recognized));
            releaseDec(true);
            checkTFInfoFinish = true;
            tvShouldFormat.setVisibility(View.VISIBLE);
            tfSizeLay.setVisibility(View.GONE);
            SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "YES");
            tvMsgTip.setTag("NeedFormat");
            setTfCardStateView();
            if (loadingDialog != null) {

                loadingDialog.dismiss();
            }

        } else {
            tvMsgTip.setTag("Reinsert");
            setTfCardStateView();
            if (loadingDialog != null) {

                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Directory handles from the 175 and 1751 replies; each release method sends releaseDirectory
     * and then sets its field to null, so a second call sends nothing.
     */
    String dirPointer = "";
    String dirPointer2 = "";

    /**
     * Sends releaseDevice at most once per handle, because devPoint is nulled after sending.
     * loop=true keeps the handle open and the format button enabled, as the format needs the
     * handle. loop=false releases the handle, disables the button and drops dev_Point.
     */
    private void releaseDec(boolean loop) {

        if (dirPointer != null || devPoint != null) {
            LogUtil.i(TAG, "\n\n ============================== releaseDec  ==============================\n\n");
        }

        if (devPoint != null && !loop) {
            final String str3 = "{\"method\":\"devStorage.releaseDevice\",\"params\":{\"pointer\":" + devPoint + "},\"id\":179}";
            LogUtil.i(TAG, "releaseDevice : " + str3);
            new Thread(new Runnable() {
                @Override
                public void run() {

                    MNJni.RequestWithMsgTunnel(deviceSn, str3);

                }
            }).start();
            devPoint = null;

        }
        if (dev_Point != null) {
            if (loop) {
                btnFormat.setBackground(getResources().getDrawable(R.drawable.btn_start_shape));
                btnFormat.setEnabled(true);
            } else {
                btnFormat.setBackground(getResources().getDrawable(R.drawable.btn_disenable_shape));
                btnFormat.setEnabled(false);
                dev_Point = null;
            }

        }
    }

    /**
     * Frees the first partition's directory; the reply has id 178.
     */
    private void releaseDir1() {

        if (dirPointer != null) {
            final String str3 = "{\"method\":\"workDirectory.releaseDirectory\",\"params\":{\"pointer\":" + dirPointer + "},\"id\":178}";
            LogUtil.i(TAG, "releaseDirectory : " + str3);
            new Thread(new Runnable() {
                @Override
                public void run() {

                    MNJni.RequestWithMsgTunnel(deviceSn, str3);

                }
            }).start();
            dirPointer = null;
        }


    }

    /**
     * Frees the second partition's directory; the reply has id 1781.
     */
    private void releaseDir2() {

        if (dirPointer2 != null) {

            final String str3 = "{\"method\":\"workDirectory.releaseDirectory\",\"params\":{\"pointer\":" + dirPointer2 + "},\"id\":1781}";
            LogUtil.i(TAG, "releaseDirectory : " + str3);
            new Thread(new Runnable() {
                @Override
                public void run() {

                    MNJni.RequestWithMsgTunnel(deviceSn, str3);

                }
            }).start();
            dirPointer2 = null;

        }


    }

    /**
     * Reads the first row of the first table entry's TimeSection and takes its leading number, in
     * the layout complete() writes: a row text starting ["7 00:00:00-23:59:59"," is split at ","
     * to ["7 00:00:00-23:59:59, loses two characters to 7 00:00:00-23:59:59, and yields 7. A
     * non-number throws NumberFormatException, which this catch does not take but refreshUi's
     * does.
     */
    private void parseTFJson(String parms) {
        try {
            JSONObject sysParm = new JSONObject(parms);

            JSONArray arr = new JSONArray(sysParm.getString("table"));
            JSONObject recordStype = new JSONObject(arr.getString(0));
            JSONArray arr2 = new JSONArray(recordStype.getString("TimeSection"));
            LogUtil.i(TAG, "arr2 :" + arr2);

            String str1 = arr2.getString(0).split("\",\"")[0].substring(2);
            LogUtil.i(TAG, "str1 :" + str1);
            alarmStatus = Integer.parseInt(str1.split(" ")[0]);
            LogUtil.i(TAG, "alarmStatus : " + alarmStatus);

            setTfCardVideoState(alarmStatus);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checked in order: the ordinary-video switch wins and marks continuous recording, then the
     * dynamic-monitoring or face-alarm switch marks event recording; with neither, the not-set
     * text is shown and both marks are hidden. TFCardVideoManager reads each switch from the
     * bitmask.
     */
    private void setTfCardVideoState(int alarmStatus) {
        if (TFCardVideoManager.getOrdinaryVideoSwitch(alarmStatus)) {
            tvViright.setText(getString(R.string.full_day_recording));

            tvViright.setVisibility(View.GONE);
            ivEventAlarm.setVisibility(View.INVISIBLE);
            ivContinuous.setVisibility(View.VISIBLE);
        } else if (TFCardVideoManager.getDynamicMonitoringSwitch(alarmStatus) ||
                TFCardVideoManager.getFaceAlarmSwitch(alarmStatus)) {
            ivEventAlarm.setVisibility(View.VISIBLE);
            ivContinuous.setVisibility(View.INVISIBLE);
            tvViright.setText(getString(R.string.event_recording));
            tvViright.setVisibility(View.GONE);
        } else {

            tvViright.setText(getString(R.string.recording_mode_not_set));
            tvViright.setVisibility(View.VISIBLE);
            ivEventAlarm.setVisibility(View.INVISIBLE);
            ivContinuous.setVisibility(View.INVISIBLE);
        }
    }

    private String storagePathName;

    @Override
    public void OnEtsTunnel(String devSN, final String str, int codeId) {
        LogUtil.i("OnEtsTunnel", str);
        // Replies for other serials are dropped before parsing; handling is posted with
        // runOnUiThread because it touches views.
        if (!devSN.equals(deviceSn)) {
            return;
        }

        try {
            JSONObject dataJson = new JSONObject(str);

            final int id = dataJson.getInt("id");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 80000 wraps the multicall answers: each array entry is a JSON text with its
                    // own id and goes to refreshUi alone; an entry that fails to parse stops the
                    // loop for the rest.
                    if (id == 80000) {
                        JSONArray arr = null;
                        try {
                            arr = dataJson.getJSONArray("params");
                            for (int i = 0; i < arr.length(); i++) {
                                final String dataStr = arr.getString(i);
                                JSONObject dataJson = new JSONObject(dataStr);
                                int msgId = dataJson.getInt("id");
                                refreshUi(msgId, dataJson, dataStr);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (30000 == id) {
                        // 30000 is the recording config reply, and its contents are not read. The
                        // tag set by onClick or OnClickOK picks the marks, and continuous mode
                        // chosen from the format dialog (isOnTfDialog) goes on to start the
                        // format.
                        if ("event_alarm".equals(tfStorgeConfig.getTag())) {
                            ivEventAlarm.setVisibility(View.VISIBLE);
                            ivContinuous.setVisibility(View.INVISIBLE);

                            tvViright.setText(getString(R.string.event_recording));
                        } else {
                            ivEventAlarm.setVisibility(View.INVISIBLE);
                            ivContinuous.setVisibility(View.VISIBLE);

                            tvViright.setText(getString(R.string.full_day_recording));
                            if (isOnTfDialog) {
                                Old_DevSetTFActivity.this.goResetTF();
                            }

                        }
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                    } else {
                        refreshUi(id, dataJson, str);
                    }

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void OnTimerRun() {

    }

    @Override
    public void OnTimerFinished() {
        // Shows the timeout only if no query path set checkTFInfoFinish; paths ending in
        // setTfCardStateView have already stopped the timer there.
        if (!checkTFInfoFinish) {
            tvSdSize.setText(getString(R.string.check_timeout));

            tvSdSize2.setText(getString(R.string.check_timeout));


            tvMsgTip.setTag("TimeOut");
            setTfCardStateView();
        }


    }


    /**
     * Clears the waiting flag, as the format succeeded, and shows a notice that a tap outside
     * cannot close. On dismissal it tells the device settings screen the format is done, closes
     * the rule and live play screens if open, refreshes the home list and closes this screen.
     */
    private void reboot() {
        SharedPreferUtils.write("tf_card_waiting_for_formatting", deviceSn, "NO");
        new RuleAlertDialog(Old_DevSetTFActivity.this)
                .builder().setCanceledOnTouchOutside(false)
                .setTitle(getString(R.string.notifyTitle)).setMsg(getString(R.string.format_tf_suc_and_reboot))
                .setMsgAlignStyle(Gravity.CENTER)
                .setPositiveButton(getString(R.string.buy_person_face_i_know), null)
                .setOnDismissListener(dialog -> {
                    if (Old_DevSetMainActivity.getInstance() != null) {

                        Old_DevSetMainActivity.getInstance().tfFormatComplete();

                    }

                    if (RulerAcrdActivity.getInstace() != null) {

                        RulerAcrdActivity.getInstace().finish();
                    }
                    if (LivePlayActivity.Instance != null) {

                        LivePlayActivity.Instance.finish();

                    }
                    if (HomeActivity.getInstance() != null) {
                        HomeActivity.getInstance().refresh(0);
                    }

                    finish();
                    ToastUtils.MyToastBottom(getString(R.string.waiting_device_restart));
                }).show();
    }

    @Override
    public void onBackClick() {
        // While a format runs, back only shows a toast; the flag clears on the 3000 reply or the
        // 60 second timeout.
        if (isFormat) {
            ToastUtils.MyToastBottom(getString(R.string.formating_tf_suc));
        } else {

            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key gets the same guard; other keys, and back when idle, go to the
            // default handling.
            if (isFormat) {

                ToastUtils.MyToastBottom(getString(R.string.formating_tf_suc));
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Format opens the confirm dialog, and the format itself starts from OnClickOK. The event and
     * continuous choices clear isOnTfDialog so their config reply does not start a format.
     */
    @OnClick({R.id.btn_try_query, R.id.rl_event_alarm_lay, R.id.rl_continuous_alarm_lay, R.id.btn_format})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_format:
                tfFormatDlg.show();
                break;
            case R.id.btn_try_query:
                //重新查询
                requestWithMsgTunnel();
                break;
            // Event mode: motion and alarm recording on, timed recording off, giving low bits 4 |
            // 2 = 6 in complete().
            case R.id.rl_event_alarm_lay:
                isOnTfDialog = false;
                videoDetectRecord = true;
                alarmRecord = true;
                timingRecord = false;
                tfStorgeConfig.setTag("event_alarm");
                complete();
                break;
            // Continuous mode turns all three on, giving low bits 7.
            case R.id.rl_continuous_alarm_lay:
                isOnTfDialog = false;

                // 定时录像
                timingRecord = true;
                // 告警录像
                alarmRecord = true;
                // 移动侦测录像
                videoDetectRecord = true;
                tfStorgeConfig.setTag("continuous_alarm");
                complete();
                break;
        }
    }

    /**
     * True from goResetTF until the 3000 reply or OnMTimerFinished; it blocks leaving the screen.
     */
    private boolean isFormat = false;

    /**
     * 格式化用于超时检测
     **/
    @Override
    public void OnMTimerFinished(int i) {

        // The reset is posted to the UI thread because it touches views, and it acts only if no
        // 3000 reply cleared isFormat first.
        runOnUiThread(() -> {
            if (isFormat) {
                isFormat = false;
                btnFormat.setVisibility(View.VISIBLE);
                progressFormat.setVisibility(View.GONE);
                ToastUtils.MyToastBottom(getString(R.string.formating_tf_timeout));
            }

        });
    }


    public void setLocalSwitchs() {
        // Event and manual local recording are on whenever any of the three recording modes is on.
        if (timingRecord || alarmRecord || videoDetectRecord) {
            eventRecord = true;
            manualRecord = true;
        } else {
            eventRecord = false;
            manualRecord = false;
        }

    }


    // 使用自己的定时器
    MTimer mTimer;
    MTimerTask mTimerTask;
    /**
     * preStart and preEnd wrap one schedule row: its first entry is the bitmask followed by
     * selectTime, and the other five entries are zeroed.
     */
    private String preStart = "[\"";
    private String preEnd = "\",\"0 00:00:00-00:00:00\",\"0 00:00:00-00:00:00\",\"0 00:00:00-00:00:00\",\"0 00:00:00-00:00:00\",\"0 00:00:00-00:00:00\"],";
    private String defStr = "00:00:00-00:00:00\",\"0 00:00:00-00:00:00\",\"0 00:00:00-00:00:00\",\"0 00:00:00-00:00:00\",\"0 00:00:00-00:00:00\",\"0 00:00:00-00:00:00\"],";
    /**
     * Closes the table with one more zeroed row whose first entry starts with 7, then closes
     * params and the request.
     */
    private String end2 = "[\"7 00:00:00-00:00:00\",\"0 00:00:00-00:00:00\",\"0 00:00:00-00:00:00\",\"0 00:00:00-00:00:00\",\"0 00:00:00-00:00:00\",\"0 00:00:00-00:00:00\"]],\"options\":\"\"}}";
    /**
     * Whole-day range written into every row's first entry.
     */
    private String selectTime = "00:00:00-23:59:59";
    private int resAlarmStatus = 0;

    /**
     * Sends the chosen recording mode as one system.multicall with id 30000: the
     * Record[0].TimeSection schedule plus five RecordStoragePoint Local flags. The loading dialog
     * stays up until the 30000 reply.
     */
    public void complete() {

        LogUtil.i("TFCardActivity", "complete");


        StringBuffer sbWeek = new StringBuffer();

        if (loadingDialog != null) {
            loadingDialog.show();
        }

        int videoDetect = 2 * (this.videoDetectRecord ? 1 : 0);
        int alarm = 4 * (this.alarmRecord ? 1 : 0);
        int timing = 1 * (this.timingRecord ? 1 : 0);

        // Bits 1, 2 and 4 hold timed, motion and alarm recording; & ~7 clears those in the old
        // status and keeps every higher bit, so continuous mode gives 7 | (alarmStatus & ~7).
        int ret = timing | alarm | videoDetect | (this.alarmStatus & ~7);
        resAlarmStatus = ret;
        LogUtil.i("TFCardActivity", "switchAll : " + ret);
        LogUtil.i("TFCardActivity", "selectTime : " + selectTime);
        String json1 = preStart + ret + " " + selectTime + preEnd;
        sbWeek.append("{\"id\":163,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"Record[0].TimeSection\",\"table\":[");
        // Seven identical rows, then end2 adds the closing row.
        for (int i = 0; i < 7; i++) {

            sbWeek.append(json1);
        }
        sbWeek.append(end2);

        String tableStr = sbWeek.toString();
        LogUtil.i("TFCardActivity", "发送TF卡设置请求的字符串==================" + sbWeek);

        // Must run before the flags below are built, because it sets eventRecord and manualRecord.
        setLocalSwitchs();

        String EventRecord = "{\"id\":1711,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"RecordStoragePoint[0].EventRecord.Local\",\"table\":" + eventRecord + ",\"result\":true,\"session\":905142025}}";
        LogUtil.i(TAG, "设置 EventRecord " + EventRecord);

        String ManualRecord = "{\"id\":1712,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"RecordStoragePoint[0].ManualRecord.Local\",\"table\":" + manualRecord + ",\"result\":true,\"session\":905142025}}";
        LogUtil.i(TAG, "设置 ManualRecord " + ManualRecord);

        String VideoDetectRecord = "{\"id\":1714,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"RecordStoragePoint[0].VideoDetectRecord.Local\",\"table\":" + videoDetectRecord + ",\"result\":true,\"session\":905142025}}";
        LogUtil.i(TAG, "设置 动检 VideoDetectRecord " + VideoDetectRecord);

        String alarmRecordLocal = "{\"id\":171,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"RecordStoragePoint[0].AlarmRecord.Local\",\"table\":" + this.alarmRecord + ",\"result\":true,\"session\":905142025}}";
        LogUtil.i(TAG, "设置 人脸识别 AlarmRecord " + alarmRecordLocal);


        String TimingRecord = "{\"id\":1713,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"RecordStoragePoint[0].TimingRecord.Local\",\"table\":" + this.timingRecord + ",\"result\":true,\"session\":905142025}}";
        LogUtil.i(TAG, "设置 普通24小时录像 TimingRecord " + TimingRecord);

        String multical = tableStr + "," + EventRecord + "," + ManualRecord + "," + VideoDetectRecord
                + "," + alarmRecordLocal + "," + TimingRecord;

        // The reply to this multicall has id 30000 and is handled directly in OnEtsTunnel, not in
        // refreshUi.
        final String _multical = "{\"id\":30000,\"method\":\"system.multicall\",\"params\":[ " + multical + "]}";
        LogUtil.i(TAG, "send_multicall = 30000");
        new Thread(new Runnable() {

            @Override
            public void run() {
                MNJni.RequestWithMsgTunnel(deviceSn, _multical);
            }
        }).start();

    }

    /**
     * Set only by OnClickOK, so the 30000 reply starts the format; cleared by the event and
     * continuous choices.
     */
    boolean isOnTfDialog;

    @Override
    public void OnClickOK() {
        // A confirmed format first switches recording to continuous; goResetTF runs when the 30000
        // reply arrives.
        isOnTfDialog = true;
        // 定时录像
        timingRecord = true;
        // 告警录像
        alarmRecord = true;
        // 移动侦测录像
        videoDetectRecord = true;
        tfStorgeConfig.setTag("continuous_alarm");
        complete();
        PointFirmHelper.setFormatPointData(deviceSn);
    }

    /**
     * Needs dev_Point, which a 173 reply supplies and releaseDec(false) drops; without it the
     * format fails at once with a toast. The MTimer is created once and reused, and its 60000 ms
     * run ends in OnMTimerFinished unless the 3000 reply stops it.
     */
    private void goResetTF() {
        if (dev_Point != null) {
            if (mTimer == null)
                mTimer = new MTimer(this);
            mTimer.startTimer(60 * 1000);
            isFormat = true;
            if (devType == 5) {
                DevStorageManager.formatPatition(deviceSn, dev_Point);
            } else {
                DevStorageManager.formatPatition(deviceSn, dev_Point);
            }
            // The button is hidden behind a progress spinner until the reply or the timeout
            // restores it.
            btnFormat.setVisibility(View.GONE);
            progressFormat.setVisibility(View.VISIBLE);
        }else {
            ToastUtils.MyToastBottom(getString(R.string.format_tf_failed));
        }
    }

}
