/*
 * Activity that runs a device firmware upgrade screen. It reads version and package details from
 * the launching Intent, sends the upgrade request on a background thread, and then polls the
 * device for upgrade status every 1.3 seconds through the message tunnel. Replies reach
 * OnEtsTunnel, which keeps only those for this serial with id 192 and passes them to refreshUi2 on
 * the main thread, moving the screen through the preparing, downloading, upgrading, success and
 * failure states. A firmware-version query retried every 15 seconds gives a second way to detect
 * success, and a 1000-second countdown treats a missing result as failure. The tunnel registration
 * made in onCreate and the timers are released in onDestroy.
 */
package com.cyravio.camera.activity.devconfig_old;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyravio.camera.DevApi;
import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.homepage.LivePlayActivity;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.bean.FirmwareVerBean;
import com.cyravio.camera.bean.UpFirmCallbackBean;
import com.cyravio.camera.dialog.FirmWaitFourGDialog;
import com.cyravio.camera.presenter.GetFirmwareVerHelper;
import com.cyravio.camera.presenter.viewinface.GetFirmwareVerView;
import com.cyravio.camera.tools.DevListMapTimerTaskManager;
import com.cyravio.camera.tools.TipClickDevListMapTools;
import com.cyravio.camera.tools.TipDevListMapTools;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.CountDownTimerUtils;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.PointDevUpFirmManager;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.SaundProgressBar;
import com.cyravio.camera.widget.MTimerTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Old_DevUpFirmActivity extends BaseActivity implements IMNEtsTunnelFace, MTimerTask.OnTimerListener, BaseActivity.OnBackClickListener, GetFirmwareVerView {
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.dev_firm_old)
    TextView devFirmOld;
    @BindView(R.id.dev_firm_future)
    TextView devFirmFuture;
    @BindView(R.id.dev_goup)
    Button devGoup;
    @BindView(R.id.dev_loading)
    LinearLayout devLoading;
    @BindView(R.id.dev_loading_content)
    TextView devLoadingContent;
    @BindView(R.id.dev_tip_up)
    ScrollView devTipUp;
    @BindView(R.id.dev_up_pro)
    SaundProgressBar devUpPro;
    @BindView(R.id.dev_loading_tip)
    TextView devLoadingTip;
    @BindView(R.id.iv_complete)
    ImageView ivComplete;
    @BindView(R.id.iv_up)
    ImageView ivUp;
    @BindView(R.id.iv_up_1)
    ImageView ivUp1;
    private String TAG = "Old_DevUpFirmActivity";
    private String _devName;
    private String _devCurrentVer;
    private String _devlatestVer;
    private String _devDesc;
    private String pPkgUrl;
    private String pszPkgMD5;
    /**
     * Package size in bytes, read from an int extra and widened to long; it is 0 when the extra is
     * absent.
     */
    private long lPkgSize;
    private String sn;
    private FirmWaitFourGDialog firmWaitFourGDialog;
    ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * Status polling timer for this serial, taken from the shared per-device manager; it is posted
     * at a 1.3 s interval when the upgrade starts and stopped on success, failure, timeout or
     * destroy.
     */
    MTimerTask mTimerTask;
    /**
     * Sends a keepalive to the device every 5 s, only when the Intent asked for it, until the
     * upgrade button is pressed or the activity is destroyed.
     */
    MTimerTask mRingTimerTask;
    /**
     * Re-queries the device firmware version; each result callback reposts it 15 s later until the
     * reported version matches the target.
     */
    MTimerTask stopGetFirmTask;
    long Click_upgrade_now_time;
    String keeplive;
    PointDevUpFirmManager.DetailBean snToDevFirmPointBean;
    GetFirmwareVerHelper getFirmwareVerHelper;
    PointDevUpFirmManager.UpdateStatusUser updateStatusUser;
    /**
     * True until the first Upgrading reply, so the download-finished timestamp and step icons are
     * set only once.
     */
    boolean isUp = true;
    /**
     * Number of polls since the last status reply; refreshUi2 resets it to 0 and OnTimerRun
     * increments it.
     */
    int tipCount = 0;
    /**
     * Holds "Upgrading" once that state has been seen, so the slow-upgrade prompt in OnTimerRun
     * only fires in that phase.
     */
    private String TipUpGrade = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.dev_firm_up);
        setTvTitle(getString(R.string.ver_content));
        // Registering here lets OnEtsTunnel receive device replies; onDestroy unregisters it.
        MNEtsTtunelProcessor.getInstance().register(this);
        firmWaitFourGDialog = new FirmWaitFourGDialog(this);
        firmWaitFourGDialog.setCanceledOnTouchOutside(false);
        firmWaitFourGDialog.setCancelable(false);
        firmWaitFourGDialog.setOwnerActivity(this);

        if (getIntent() != null) {
            Intent intent = getIntent();
            _devName = intent.getStringExtra("dev_name");
            _devCurrentVer = intent.getStringExtra("ver");
            _devlatestVer = intent.getStringExtra("upver");
            _devDesc = intent.getStringExtra("file_desc");
            pPkgUrl = intent.getStringExtra("pPkgUrl");
            pszPkgMD5 = intent.getStringExtra("md");
            lPkgSize = intent.getIntExtra("size", 0);
            sn = intent.getStringExtra("uuid");
            keeplive = intent.getStringExtra("keeplive");
            LogUtil.i(TAG, sn+","+pPkgUrl+","+pszPkgMD5+","+lPkgSize);
            // The description may carry the literal two-character sequences backslash-r
            // backslash-n, which are turned into real line breaks for display.
            if (_devDesc != null && _devDesc.contains("\\r\\n")) {
                //判断是否有该元素
                tvDesc.setText(_devDesc.replace("\\r\\n", "\n"));
            } else {
                tvDesc.setText(_devDesc);
            }
            devFirmOld.setText(getString(R.string.current_ver) + _devCurrentVer);
            devFirmFuture.setText(getString(R.string.last_ver) + _devlatestVer);
            // Creates or looks up this serial's timer in the manager, then takes it and makes this
            // activity its listener, so OnTimerRun ticks arrive here.
            DevListMapTimerTaskManager.getInstance().addTimerTask(sn);
            String Click_upgrade_position = intent.getStringExtra("Click_upgrade_position");
            PointDevUpFirmManager.getInstance().addDevFirmPointBean(sn);
            snToDevFirmPointBean = PointDevUpFirmManager.getInstance().getSnToDevFirmPoint(sn);

            mTimerTask = DevListMapTimerTaskManager.getInstance().getTimerTask(sn, snToDevFirmPointBean);
            mTimerTask.setOnTimerListener(this);

            // Reopened while an upgrade is already running: skip the intro, show progress, ask
            // once for the current status and start the overall timeout countdown.
            if (intent.getBooleanExtra("dev_uping", false)) {
                devGoup.setVisibility(View.GONE);
                devTipUp.setVisibility(View.GONE);
                devLoading.setVisibility(View.VISIBLE);
                threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        MNJni.RequestWithMsgTunnel(sn, DevApi.getUpdateStatus);
                    }
                });
                if (countDownTimerUtils != null) {
                    countDownTimerUtils.start();
                }
            } else {
                // On a fresh entry, fill the upgrade statistics record; after_upgrade_version is
                // preset to the target and is only marked true or false later through setResult.
                snToDevFirmPointBean.setClick_upgrade_position(Click_upgrade_position);
                snToDevFirmPointBean.setClick_upgrade_time(System.currentTimeMillis());
                snToDevFirmPointBean.setOld_version(_devCurrentVer);
                snToDevFirmPointBean.setTarget_version(_devlatestVer);
                snToDevFirmPointBean.setAfter_upgrade_version(_devlatestVer);
            }
            updateStatusUser = PointDevUpFirmManager.getInstance().getUpdateStatusUser(sn, snToDevFirmPointBean);
            Drawable drawable = getResources().getDrawable(R.drawable.progress_indicator);
            devUpPro.setProgress(0);
            // Widens the indicator bounds by 5 px past its natural width before attaching it to
            // the progress bar.
            drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth() + 5, drawable.getIntrinsicHeight()));
            devUpPro.setProgressIndicator(drawable);
            // Sends one keepalive immediately, then repeats every 5 s through mRingTimerTask.
            if (keeplive != null && "keeplive".equals(keeplive)) {
                MNJni.RequestWithMsgTunnel(sn, DevApi.keeplives);
                mRingTimerTask = new MTimerTask(new MTimerTask.OnTimerListener() {
                    @Override
                    public void OnTimerRun() {
                        MNJni.RequestWithMsgTunnel(sn, DevApi.keeplives);
                    }

                    @Override
                    public void OnTimerFinished() {

                    }
                });
                mRingTimerTask.postDelayed(1000 * 5, 0);
            }
            setBackClickListener(this);
        }

        getFirmwareVerHelper = new GetFirmwareVerHelper(this);
        // Not posted here; GetFirmwareVerSuc and GetFirmwareVerFailed post it, so version checking
        // starts only after getDeNewFirm's first query returns.
        stopGetFirmTask = new MTimerTask(new MTimerTask.OnTimerListener() {

            @Override
            public void OnTimerRun() {
                if (getFirmwareVerHelper != null) {
                    // Uses the current pal and lang fields, which getDeNewFirm may already have
                    // replaced with per-device stored values.
                    getFirmwareVerHelper.getFirmwareVer(sn, pal, lang, 1, 0);
                }
            }

            @Override
            public void OnTimerFinished() {

            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("devSn", sn);
            setResult(1000, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Every timer is stopped so no poll or keepalive fires into a destroyed activity.
        if (stopGetFirmTask != null) {
            stopGetFirmTask.stopPostDelay();
            stopGetFirmTask = null;
        }
        if (mTimerTask != null) {
            mTimerTask.stopPostDelay();
        }
        if (mRingTimerTask != null) {
            mRingTimerTask.stopPostDelay();
        }
        // The dialog is dismissed only when its owner activity is set, matching the guard used
        // before showing it.
        if (firmWaitFourGDialog != null && firmWaitFourGDialog.getOwnerActivity() != null) {
            firmWaitFourGDialog.dismiss();
        }
        super.onDestroy();
        MNEtsTtunelProcessor.getInstance().unregister(this);
    }

    /**
     * 立即升级按钮
     */
    @OnClick({R.id.dev_goup})
    public void onClick() {
        // Marks the device as having an upgrade in progress and asks the home screen to redraw its
        // notices.
        TipClickDevListMapTools.getInstance().add(sn, sn);
        if (HomeActivity.getInstance() != null) {
            HomeActivity.getInstance().refreshNotify();
        }
        setTvTitle(getString(R.string.ver_content));
        devGoup.setVisibility(View.GONE);
        devTipUp.setVisibility(View.GONE);
        devLoading.setVisibility(View.VISIBLE);
        Click_upgrade_now_time = System.currentTimeMillis();
        if (snToDevFirmPointBean != null) {
            snToDevFirmPointBean.setClick_upgrade_now_time(Click_upgrade_now_time);
        }
        // Upgrade request and first status query run in order on one pool thread, so the status
        // query follows the request.
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                MNJni.FirmwareUpgradeRequest(sn, pPkgUrl, lPkgSize, pszPkgMD5);
                MNJni.RequestWithMsgTunnel(sn, DevApi.getUpdateStatus);
            }
        });
        if (updateStatusUser != null) {
            updateStatusUser.getOldUpdateStatusData();
        }
        // Keepalives stop once the upgrade starts; status polling takes over talking to the
        // device.
        if (mRingTimerTask != null) {
            mRingTimerTask.stopPostDelay();
        }

        // Polling begins after 1300 ms; OnTimerRun then sends one status request per tick.
        mTimerTask.postDelayed(1000 * 1 + 300, 0);
        // Closes the settings and live-view screens behind this one, so finishing later returns
        // past them.
        destroyActivitys();
        // Starts the 1000 s overall timeout; if no success arrives first, its onFinish reports
        // failure.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.start();
        }
    }

    @Override
    public void OnEtsTunnel(final String devSn, final String data, int id) {
        //设置->固件更新 升级中... 升级失败。。。。100%升级成功
        LogUtil.i(TAG, "PointFirmHelper 固件升级onReq OnEtsTunnel data | " + data + "," + devSn + ";" + id );
        try {
            // A null devSn or malformed JSON throws here and is only printed by the catch below.
            if (devSn.equals(sn)) {
                Gson gson = new Gson();
                UpFirmCallbackBean msg = gson.fromJson(data, UpFirmCallbackBean.class);
                // Only replies with id 192 carry upgrade status; every other tunnel message is
                // ignored.
                if (msg.getId() != 192) {
                    return;
                }
                if (msg.isResult()) {
                    refreshUi2(msg);
                } else {
                   // A reply with result false clears the in-progress mark and re-adds the
                   // device's tip entry, without closing the screen or stopping polling.
                   TipClickDevListMapTools.getInstance().removeSn(sn);
                        String tipId = TipDevListMapTools.getId(sn);
                        TipDevListMapTools.getInstance().add(tipId, sn);
                        if (HomeActivity.getInstance() != null) {
                            HomeActivity.getInstance().refreshNotify();
                        }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshUi2(UpFirmCallbackBean msg) {
        runOnUiThread(() -> {
            // Any status reply proves the device is answering, so the silent-poll counter
            // restarts.
            tipCount = 0;
            int staProgress = msg.getParams().getProgress();
            String status = msg.getParams().getState();
            devUpPro.setProgress(staProgress);
            if ("Preparing".equals(status)) {        //Invalid Preparing Downloading  Upgrading Succeeded Failed Cancelled NotEnoughMemory FileUnmatch
                // The three in-progress states re-show the progress layout if it is hidden,
                // covering entries where the upgrade began elsewhere.
                if (devLoading != null && devLoading.getVisibility() == View.GONE) {
                    devGoup.setVisibility(View.GONE);
                    devTipUp.setVisibility(View.GONE);
                    devLoading.setVisibility(View.VISIBLE);
                }
                devLoadingTip.setText(getString(R.string.ver_pre));
            } else if ("Downloading".equals(status)) {        //升级包文件下载中
                if (devLoading != null && devLoading.getVisibility() == View.GONE) {
                    devGoup.setVisibility(View.GONE);
                    devTipUp.setVisibility(View.GONE);
                    devLoading.setVisibility(View.VISIBLE);
                }
                devLoadingTip.setText(getString(R.string.ver_load));
            } else if ("Upgrading".equals(status)) {//下载完毕执行升级
                if (devLoading != null && devLoading.getVisibility() == View.GONE) {
                    devGoup.setVisibility(View.GONE);
                    devTipUp.setVisibility(View.GONE);
                    devLoading.setVisibility(View.VISIBLE);
                }
                // Example: first Upgrading reply at 40%: the timestamp, icons and text are set,
                // isUp becomes false, the 100% check below fails, and nothing more happens.
                if (isUp) {
                    if (snToDevFirmPointBean != null) {
                        snToDevFirmPointBean.setDownload_firmware_time(System.currentTimeMillis());
                    }
                    isUp = false;
                    ivUp.setImageResource(R.mipmap.set_firmware_img_dot_pre);
                    ivUp1.setImageResource(R.mipmap.set_firmware_img_wire_pre);
                    devLoadingTip.setText(getString(R.string.ver_up));
                    TipUpGrade = status;
                }
            } else if ("Succeeded".equals(status)) {        //升级完毕
                LogUtil.i(TAG, "staProgress |Succeeded ");
                if (snToDevFirmPointBean != null) {
                    snToDevFirmPointBean.setUpgrade_total_time(System.currentTimeMillis());
                    snToDevFirmPointBean.setResult(true);
                }
                devLoadingTip.setText(getString(R.string.ver_succ_wait));
                ivComplete.setImageResource(R.mipmap.set_firmware_img_dot_pre);
                goUpSucc();
                return;
            }
            // Upgrading at exactly 100% is handled like Succeeded, since the device may not send a
            // separate success state.
            if ("Upgrading".equals(status) && staProgress == 100) {
                LogUtil.i(TAG, "Upgrading staProgress ==== 100,,,," + staProgress);
                devLoadingTip.setText(getString(R.string.ver_succ_wait));
                ivComplete.setImageResource(R.mipmap.set_firmware_img_dot_pre);
                if (snToDevFirmPointBean != null) {
                    snToDevFirmPointBean.setUpgrade_total_time(System.currentTimeMillis());
                    snToDevFirmPointBean.setResult(true);
                }
                goUpSucc();
                return;
            }
            // A reply with no state clears the in-progress mark and leaves the screen as it is.
            if (status == null) {
                TipClickDevListMapTools.getInstance().removeSn(sn);
                    if (HomeActivity.getInstance() != null) {
                        HomeActivity.getInstance().refreshNotify();
                    }
                return;
            }

            // Matches the five terminal failure states; any other unknown state only updates the
            // progress bar.
            if (failStatus(status)) {//升级失败收到的直接是失败状态
                TipClickDevListMapTools.getInstance().removeSn(sn);
                String tipId = TipDevListMapTools.getId(sn);
                TipDevListMapTools.getInstance().add(tipId, sn);
                if (HomeActivity.getInstance() != null) {
                    HomeActivity.getInstance().refreshNotify();
                }
                mTimerTask.stopPostDelay();
                LogUtil.i(TAG, "st_device_update_prompt_fail refreshUi2 failStatus(status) 升级失败" + getString(R.string.st_device_update_prompt_fail));
                devLoadingTip.setText(getString(R.string.ver_fail));
                snToDevFirmPointBean.setResult(false);
                // Closes the screen at once, so the failure text set just above is seen only
                // briefly.
                this.finish();
            }
        });
    }

    /**
     * Reached from a Succeeded reply, an Upgrading reply at 100%, or a firmware-version match, so
     * more than one of these paths may run it.
     */
    private void goUpSucc() {
        LogUtil.i("PointFirmHelper", "jsonData===>goUpSucc");
        // Starts the 5 s countdown that shows the remaining seconds and then closes the screen.
        countDownTimer.start();
        TipClickDevListMapTools.getInstance().removeSn(sn);
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Tells the device the completed status has been received, on a pool thread.
                    MNJni.RequestWithMsgTunnel(sn, DevApi.getUpdateStatusDone);
                }
            });
            if (firmWaitFourGDialog.getOwnerActivity() != null) {
                firmWaitFourGDialog.setContextMsg(getString(R.string.update_success));
            }
            mTimerTask.stopPostDelay();
            String tipId = TipDevListMapTools.getId(sn);
            TipDevListMapTools.getInstance().add(tipId, sn);
            if (HomeActivity.getInstance() != null) {
                HomeActivity.getInstance().refresh(0);
            }
    }


    /**
     * Case-sensitive exact match against the device failure states; the caller has already ruled
     * out a null status.
     */
    private boolean failStatus(String status) {
        String[] statusFail = new String[]{"Invalid", "Failed", "Cancelled", "NotEnoughMemory", "FileUnmatch"};
        for (int i = 0; i < statusFail.length; i++) {
            if (status.equals(statusFail[i])) {
                return true;
            }
        }
        return false;
    }

    private void destroyActivitys() {
        if (Old_DevCameraSetActivity.getInstance() != null) {
            Old_DevCameraSetActivity.getInstance().finish();
        }
        if (Old_DevSetMainActivity.getInstance() != null) {
            Old_DevSetMainActivity.getInstance().finish();
        }
        if (LivePlayActivity.Instance != null) {
            LivePlayActivity.Instance.finish();
        }
    }

    @Override
    public void OnTimerRun() {
        LogUtil.i(TAG, "========" + "PointFirmHelper AAAAAAAA" + "   间隔1.3秒钟查询一次   " + "=================");
        MNJni.RequestWithMsgTunnel(sn, DevApi.getUpdateStatus);
        tipCount++;
        // tipCount reaches exactly 10 only after ten polls in a row with no reply, about 13 s at
        // 1.3 s per poll, so the prompt fires once per silent stretch rather than on every later
        // poll.
        if ((tipCount == 10 && "Upgrading".equals(TipUpGrade))) {// 升级中连续10次查询无进度回调时提示等待
            // UI work is posted to the main thread, since this callback does not touch views
            // directly.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.MyToast(getString(R.string.wait_w));
                    if (firmWaitFourGDialog != null && firmWaitFourGDialog.getOwnerActivity() != null) {
                        firmWaitFourGDialog.show();
                        firmWaitFourGDialog.setContextMsg(getString(R.string.up_dev_wait));
                    }
                }
            });
            // Starts the version-check fallback, which may confirm success even while status
            // replies stay silent.
            getDeNewFirm();
        }

    }

    private void getDeNewFirm() {
        // Per-device region and language stored under keys suffixed with the serial replace the
        // field defaults; a missing key yields an empty string.
        pal = SharedPreferUtils.read("PAL", "PAL" + sn, "");
        lang = SharedPreferUtils.read("LANG", "LANG" + sn, "");
        if (pal != null && lang != null) {
            if (getFirmwareVerHelper != null) {
                getFirmwareVerHelper.getFirmwareVer(sn, pal, lang, 1, 0);
            }
        }
    }


    @Override
    public void OnTimerFinished() {

    }

    /**
     * Post-success exit timer: 5 s total, 1 s ticks. Example: 3999 ms left shows 3 followed by the
     * suffix text; onFinish closes the screen.
     */
    private final CountDownTimerUtils countDownTimer = new CountDownTimerUtils(1000 * 5, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
                devLoadingContent.setText(String.valueOf(millisUntilFinished / 1000) + getString(R.string.ver_fives));
            }
            // Ticks that arrive after the activity has begun finishing cancel the timer, so
            // onFinish does not call finish again.
            if (isFinishing()) {
                cancel();
            }
        }

        @Override
        public void onFinish() {
            finish();
        }
    };
    /**
     * Overall upgrade timeout of 1,000,000 ms, or 1000 s; each tick shows the remaining seconds in
     * the title bar's right slot, starting near 999.
     */
    private final CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(1000000l, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
                {
                    String s = String.valueOf(millisUntilFinished / 1000);
                    setRight(s);
                }

            }
            if (isFinishing()) {
                cancel();
            }
        }

        @Override
        public void onFinish() {
            {
                // Reaching the end without a success means the upgrade is treated as failed:
                // notify, clear the in-progress mark, stop polling, restore the tip and close.
                ToastUtils.MyToast(getResources().getString(R.string.st_device_update_prompt_fail));//失败了 提示
                TipClickDevListMapTools.getInstance().removeSn(sn);
                if (mTimerTask != null) {
                    mTimerTask.stopPostDelay();
                }
                String tipId = TipDevListMapTools.getId(sn);
                TipDevListMapTools.getInstance().add(tipId, sn);
                if (HomeActivity.getInstance() != null) {
                    HomeActivity.getInstance().refresh(0);
                }
                finish();
            }
        }
    };

    @Override
    public void onBackClick() {
        // Same result code and serial as the hardware back key, then closes the screen.
        Intent intent = new Intent();
        intent.putExtra("devSn", sn);
        setResult(1000, intent);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Constants.ISCLICK = true;
    }

    /**
     * Default region and language for version queries, used until getDeNewFirm reads per-device
     * values.
     */
    String pal = "PAL";
    String lang = "SimpChinese";

    @Override
    public void GetFirmwareVerSuc(FirmwareVerBean bean, int action) {
        if (bean != null) {
            try {
                String curVer = bean.getCurrentVersion();
                // Success is judged by the device now reporting the target version; a mismatch or
                // unknown target schedules another query in 15 s.
                if (!TextUtils.isEmpty(_devlatestVer)) {
                    if (_devlatestVer.equals(curVer)) {
                        // Retries stop before goUpSucc so no further version queries follow a
                        // confirmed success.
                        if (stopGetFirmTask != null) {
                            stopGetFirmTask.stopPostDelay();
                        }
                        goUpSucc();
                    } else {
                        if (stopGetFirmTask != null) {
                            stopGetFirmTask.postDelayed(1000 * 15, 1);
                        }
                    }

                } else {
                    LogUtil.i(TAG, "getCode::| " + bean.getCode());
                    if (stopGetFirmTask != null) {
                        stopGetFirmTask.postDelayed(1000 * 15, 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void GetFirmwareVerFailed(String e) {
        // A failed query is retried in 15 s, keeping the polling chain alive until a match or
        // destroy.
        if (stopGetFirmTask != null) {
            stopGetFirmTask.postDelayed(1000 * 15, 1);
        }

    }
}
