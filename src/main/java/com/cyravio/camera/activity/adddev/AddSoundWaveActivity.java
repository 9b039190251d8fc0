/*
 * Runs the screen that sends Wi-Fi credentials and account data to a camera, then waits up to 100
 * seconds for the bind result. Normally the credentials are played as two sound-wave segments
 * through VoicePlayer. For sensor devices the sound is skipped and MNJni.SendWifiConfig is called
 * on a worker thread instead. The SDK bind callback parses a BindDevBeean and, depending on its
 * bind state, either asks AddDevHelper to add the device on the server or posts a code to
 * MyHandler. The server result arrives in onSucc or onError, and MyHandler's codes open the
 * success, exclamation or failure screens on the main thread. The flags ISBTN, isonPlayEnd and isC
 * coordinate the UI across taps, playback callbacks and lifecycle events, and the registration
 * made in onCreate is undone in onDestroy.
 */
package com.cyravio.camera.activity.adddev;

import MNSDK.MNBindDevProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNBindDeviceFace;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.GlideApp;
import com.cyravio.camera.R;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.bean.BindDevBeean;
import com.cyravio.camera.dialog.CustomDialog;
import com.cyravio.camera.presenter.AddDevHelper;
import com.cyravio.camera.presenter.PointBindHelper;
import com.cyravio.camera.presenter.viewinface.AddDevView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.CountDownTimerUtils;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.StatusUtils;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.SaundProgressBar;
import com.cyravio.camera.widget.MTimerTask;
import com.cyravio.camera.widget.RuleAlertDialog;
import com.zenlaria.wifi.cfg.utils.ToastUtis;
import com.zenlaria.wifi.cfg.utils.WifiUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;
import voice.encoder.VoicePlayerListener;

/**
 * Implements three callback roles: VoicePlayerListener for playback start and end,
 * IMNBindDeviceFace for the SDK bind result, and AddDevView for the result of the server add call.
 */
public class AddSoundWaveActivity extends AppCompatActivity implements VoicePlayerListener, IMNBindDeviceFace, AddDevView {

    @BindView(R.id.receive_back)
    ImageView receiveBack;
    @BindView(R.id.receive_title)
    LinearLayout receiveTitle;
    @BindView(R.id.receive_top)
    RelativeLayout receiveTop;
    @BindView(R.id.send_before)
    LinearLayout sendBefore;
    @BindView(R.id.sending)
    TextView sending;
    @BindView(R.id.send_end)
    LinearLayout sendEnd;
    @BindView(R.id.connect_times)
    TextView connectTimes;
    @BindView(R.id.iv_whait)
    ImageView ivWhait;
    @BindView(R.id.iv_volume)
    ImageView ivVolume;
    @BindView(R.id.next_ok)
    Button nextOk;
    @BindView(R.id.pro)
    SaundProgressBar pro;
    @BindView(R.id.add_tip_img)
    LinearLayout addTipImg;

    private RuleAlertDialog ruleAlertDialog;
    /**
     * initVoicePlayer fills the 23 slots with ascending tone frequencies before they are passed to
     * the player.
     */
    private int[] CODE_FREQUENCY = new int[23];
    /**
     * The handler is created when the activity is constructed on the main thread, so every message
     * it receives is handled on the UI thread.
     */
    protected MyHandler mViewHandler = new MyHandler(this);
    static {
        // The native library is loaded once, when the class is first initialised and before any
        // instance runs onCreate.
        System.loadLibrary("voiceRecog");
    }

    /**
     * Becomes true once the screen enters the waiting phase, for sensor devices or after the
     * listen dialog is confirmed. onPlayEnd and onStop then no longer reveal sendEnd.
     */
    boolean isC = false;
    /**
     * 音波，重发音波
     */
    String encodedSsidMessage, encodedPasswordMessage;
    /**
     * Playback and the sensor Wi-Fi config call run on this pool, so the blocking play and send
     * calls stay off the UI thread.
     */
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    public VoicePlayer player;
    /**
     * True from a volume tap until onPlayEnd or onStop, and it blocks a second send from
     * overlapping the first.
     */
    public  boolean ISBTN;
    String ssid, password;
    /**
     * 声音
     */
    AudioManager audio;
    /**
     * The current music-stream volume divided by its maximum, giving a value from 0 to 1.
     */
    double volumeRatio;
    /**
     * deviceSn
     */
    String deviceSn;
    /**
     * The bind state taken from the SDK JSON, which is also copied into the extras of the failure
     * screens.
     */
    int bindState;
    MTimerTask mTimerTask;
    private AddDevHelper addDevHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before anything else ensures the bind callbacks reach OnRequestToBindDevice.
        // The matching unregister is in onDestroy.
        MNBindDevProcessor.getInstance().register(this);
        setContentView(R.layout.activity_wifi_receive_new);
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusUtils.setPaddingSmart(this, receiveTop);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        ssid = getIntent().getStringExtra("ssid");
        password = getIntent().getStringExtra("password");
        addDevHelper = new AddDevHelper(this);
        // This must run before player.setListener below, because player is only created inside
        // initVoicePlayer.
        initVoicePlayer();
        ivVolume.setImageResource(R.mipmap.home_add_send_acoustic_click);
        player.setListener(this);
        //声音
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        encodedSsidMessage = DataEncoder.encodeSSIDWiFi(ssid, password);
        //--------添加账户信息--------
        String user_id = SharedPreferUtils.read("Info_Login", "user_id", Constants.userid);
        String authInfo = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US");
        String domain = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN);
        // Only the first dot-separated label is used; for example, "abc.def" gives "abc".
        String[] domains = domain.split("\\.");
        String dms = domains[0];
        char[] chars = authInfo.toCharArray();
        char[] chars1 = dms.toCharArray();
        // The first two characters of authInfo and of the domain label are turned into offsets
        // from 'A' (65). For example, "US" and "EU" give 20, 18, 4 and 20, so the payload is
        // user_id + "20180420". Both strings need at least two characters, or the array access
        // throws.
        encodedPasswordMessage = DataEncoder.encodePrilalixString(user_id +
                covertString(chars[0] - 65, chars[1] - 65, chars1[0] - 65, chars1[1] - 65));
        Drawable drawable = getResources().getDrawable(R.drawable.progress_indicator);
        pro.setProgress(0);
        // The indicator is drawn 5 pixels wider than its natural size.
        drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth() + 5, drawable.getIntrinsicHeight()));
        pro.setProgressIndicator(drawable);
        int din = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        int dout = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The cast avoids integer division; for example, 3 out of 15 gives 0.2, which is still low
        // enough to show the volume tip.
        volumeRatio = (double) din / dout;
        LogUtil.i("BindDevice", din + "," + dout + "," + volumeRatio);
        if (volumeRatio <= 0.2) {
            ToastUtils.MyToastCenter(getString(R.string.add_volume_tip));
        }

        // Sensor devices skip the sound step: the screen goes straight to the waiting layout, the
        // countdown starts, and the Wi-Fi config is sent through the SDK.
        if (AddDeviceTypeManager.getInstance().isSensorDev()) {
            isC = true;
            sendBefore.setVisibility(View.GONE);
            sendEnd.setVisibility(View.GONE);
            ivVolume.setVisibility(View.GONE);
            nextOk.setVisibility(View.GONE);
            sending.setVisibility(View.GONE);
            sendEnd.setVisibility(View.GONE);
            connectTimes.setVisibility(View.VISIBLE);
            addTipImg.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.add_wait_img).into(ivWhait);
            countDownTimerUtils.start();
            sendSensorWifiConfig();
        }
    }

    /**
     * Each value is appended as two characters, with a leading "0" when it is below 10; for
     * example, (20, 18, 4, 20) gives "20180420" and (1, 2, 3, 4) gives "01020304". Values of 10 or
     * more are appended unchanged.
     */
    private String covertString(int d1, int d2, int d3, int d4) {
        String s1 = "";
        if (d1 < 10) {
            s1 += ("0" + d1);
        } else {
            s1 += (d1 + "");
        }
        if (d2 < 10) {
            s1 += ("0" + d2);
        } else {
            s1 += d2;
        }
        if (d3 < 10) {
            s1 += ("0" + d3);
        } else {
            s1 += d3;
        }
        if (d4 < 10) {
            s1 += ("0" + d4);
        } else {
            s1 += d4;
        }
        return s1;
    }
    /**
     * Set on the first volume tap; onStop only reveals sendEnd after a send has been attempted.
     */
    boolean isFirt;
    @OnClick({R.id.receive_back, R.id.iv_volume, R.id.next_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.receive_back://返回
                initDialog();
                break;

            case R.id.iv_volume:
                isFirt = true;
                if (volumeRatio < 0) {
                    ToastUtils.MyToastBottom(getString(R.string.add_addvolume));
                }
                // While a send is in progress, further taps are ignored.
                if (!ISBTN) {
                    // The first-send time is stored globally only once, while send_num counts
                    // every send.
                    if (Constants.click_send_time == 0) {
                        Constants.click_send_time = System.currentTimeMillis();
                    }
                    Constants.send_num++;
                    ISBTN = true;
                    // Re-armed so that the end of the SSID segment is skipped and only the end of
                    // the second segment resets the UI.
                    isonPlayEnd = true;
                    // Both segments are played one after the other on a pool thread, so the tap
                    // handler returns at once.
                    cachedThreadPool.execute(() -> {
                        LogUtil.WriteLog("AddSoundWaveActivity", "",".....发送声波.....");
                        Log.i("BindDevice", "== msg1 ==" + encodedSsidMessage);
                        Log.i("BindDevice", "== msg2 ==" + encodedPasswordMessage);
                        player.play(encodedSsidMessage, 1, 1000);
                        player.play(encodedPasswordMessage, 1, 2000);
                    });
                }
                break;

            case R.id.next_ok:
                // The dialog is built only on the first tap and then reused.
                if (ruleAlertDialog == null) {
                    ruleAlertDialog = new RuleAlertDialog(this).builder().setCancelable(false)
                            .setTitle(getString(R.string.add_wifi_tip)).setMsg(getString(R.string.add_wifi_listen))
                            .setPositiveButton(getString(R.string.add_widi_ok), v -> {
                                // Confirming switches to the waiting phase: the send controls are
                                // hidden, the wait animation is shown, and the 100-second
                                // countdown starts. isC stops later playback or stop events from
                                // showing the send-end view again.
                                isC = true;
                                ivVolume.setVisibility(View.GONE);
                                nextOk.setVisibility(View.GONE);
                                sending.setVisibility(View.GONE);
                                sendEnd.setVisibility(View.GONE);
                                connectTimes.setVisibility(View.VISIBLE);
                                Glide.with(this).load(R.drawable.add_wait_img).into(ivWhait);
                                addTipImg.setVisibility(View.VISIBLE);
                                countDownTimerUtils.start();
                            }).setNegativeButton(getString(R.string.label_cancel), null);
                }
                ruleAlertDialog.show();
                break;
        }
    }


    //region VoicePlayerListener 回调

    @Override
    public void onPlayStart(VoicePlayer voicePlayer) {
        // Posted through mViewHandler so the view changes run on the main thread, whichever thread
        // delivers the callback.
        mViewHandler.post(() -> {
            // sendBefore is hidden only on the first start, while the sending label is not yet
            // visible.
            if (sending.getVisibility() != View.VISIBLE) {
                sendBefore.setVisibility(View.GONE);
            }
            sending.setVisibility(View.VISIBLE);
            sendEnd.setVisibility(View.GONE);
            nextOk.setEnabled(false);
            nextOk.setBackgroundResource(R.mipmap.btn_no);
            // A failed image load is only logged, so the rest of the UI update still completes.
            try {
                GlideApp.with(this).load(R.drawable.add_send_voice1)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(ivVolume);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    boolean isonPlayEnd = true;

    @Override
    public void onPlayEnd(VoicePlayer voicePlayer) {
        //发送时连续播放两段声波，忽略第一次 onPlayEnd() 回调
        if (isonPlayEnd) {
            isonPlayEnd = false;
            return;
        }

        runOnUiThread(() -> {
            if (!isC) {
                sendEnd.setVisibility(View.VISIBLE);
            }
            ISBTN = false;
            nextOk.setBackgroundResource(R.mipmap.btn_normal);
            if (sending.getVisibility() == View.VISIBLE) {
                sending.setVisibility(View.GONE);
            }
            ivVolume.setImageResource(R.mipmap.home_add_send_acoustic_click);
            nextOk.setEnabled(true);
            // Playback is stopped only after both segments have finished.
            player.stop();
        });
    }

    //endregion

    String strSdk;

    @Override
    public void OnRequestToBindDevice(String pszJson, int ErrorCode) {
        LogUtil.WriteLog("AddSoundWaveActivity", "", ".....OnRequestToBindDevice.....pszJson： " + pszJson);
        if (addDevHelper == null) {
            addDevHelper = new AddDevHelper(this);
        }
        // The raw JSON goes to the helper before any check, including when it is null or empty.
        addDevHelper.sendSDKCallBack(pszJson);
        // Non-empty JSON posts code 1, which sets progress to 100 and shows a toast. Null or empty
        // JSON posts code 0, which opens the failure screen.
        if (pszJson != null && !"".equals(pszJson)) {
            mViewHandler.sendEmptyMessage(1);
        } else {
            mViewHandler.sendEmptyMessage(0);
        }
        // Gson returns null for null or empty input, so the block below is then skipped. Malformed
        // JSON makes fromJson throw.
        BindDevBeean bindDevBeean = new Gson().fromJson(pszJson, BindDevBeean.class);
        if (bindDevBeean != null && bindDevBeean.getDeviceSn() != null && !"".equals(bindDevBeean.getDeviceSn())) {
            deviceSn = bindDevBeean.getDeviceSn();
            bindState = bindDevBeean.getBindState();
            Constants.IS_BIND_SN = deviceSn;
            // States 0 and 3000 go on to the server add call. 3001 posts code 2 for the
            // exclamation screen, and 3002 posts code 3 for the success screen. Any other state
            // posts code 4, which opens a failure screen with that state.
            switch (bindState) {
                case 0:
                case 3000:
                    goRestHttp(bindDevBeean);
                    break;
                case 3001:
                    Constants.sn = deviceSn;
                    mViewHandler.sendEmptyMessage(2);
                    break;
                case 3002:
                    Constants.IS_BIND_SUC = true;
                    mViewHandler.sendEmptyMessage(3);
                    break;
                default:
                    strSdk = pszJson;
                    mViewHandler.sendEmptyMessage(4);
                    break;
            }
        }
    }


    /**
     * Stores the serial number globally, records the add time, and starts the server add using the
     * bean's vn value. The reply arrives later in onSucc or onError.
     */
    private void goRestHttp(BindDevBeean bindDevBeean) {
        Constants.sn = deviceSn;
        String onlyId = bindDevBeean.getVn();
        Constants.del_dev_time = System.currentTimeMillis();
        addDevHelper.addDeviceData(deviceSn, onlyId, 2, Constants.Lon, Constants.Lat);
    }

    @Override
    public void onSucc(BaseBean baseBean) {
        // A null bean is ignored, so the screen stays open until the countdown ends.
        if (baseBean != null) {
            int code = baseBean.getCode();
            // Code 2000 opens the success screen and 5001 the exclamation screen with the serial
            // number. Any other code, 3000 included, opens the failure screen with both the SDK
            // state and the server code. For codes other than 3000, the server message is added
            // and a toast is shown first.
            if (code == 2000) {
                Constants.sn = deviceSn;
                Intent intent = new Intent(AddSoundWaveActivity.this, AddDeviceSucActivity.class);
                startActivity(intent);
                finish();
            } else if (code == 5001) {
                Intent intent = new Intent(AddSoundWaveActivity.this, AddDeviceExclamationActivity.class);
                intent.putExtra("devSn", Constants.sn);
                startActivity(intent);
                finish();
            } else if (code == 3000) {
                Intent intent = new Intent(new Intent(AddSoundWaveActivity.this, AddDeviceOtherFailedActivity.class));
                intent.putExtra("codeTip", code);
                intent.putExtra("code", "sdkState code:" + bindState + "severState code:" + code);
                startActivity(intent);
                finish();
            } else {
                ToastUtis.showToast(this, "error" + code);
                Intent intent = new Intent(new Intent(AddSoundWaveActivity.this, AddDeviceOtherFailedActivity.class));
                intent.putExtra("codeTip", code);
                intent.putExtra("code", "sdkState code:" + bindState + "severState code:" + code + ";msg:" + baseBean.getMsg());
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.MyToast(getString(R.string.add_addfaiue));
        Intent intentfail = new Intent(new Intent(AddSoundWaveActivity.this, AddDeviceOtherFailedActivity.class));
        intentfail.putExtra("codeTip", 404);
        intentfail.putExtra("code", "sdkState code:" + bindState + "code:" + 404 + ":msg:" + msg);
        startActivity(intentfail);
        finish();
    }

    /**
     * Reached through handler code 6001 when the sensor Wi-Fi config call returns non-zero; the
     * given code is passed on as tipCode.
     */
    public void bindSensorResult(int code) {

        Intent intentfail = new Intent(AddSoundWaveActivity.this, AddDeviceFailedActivity.class);
        intentfail.putExtra("tipCode", code);
        startActivity(intentfail);
        finish();
    }

    //region 声波发送

    private void initVoicePlayer() {
        player = new VoicePlayer();
        player.setPlayerType(1);
        // baseFreq is 4000, so the 23 entries run from 4000 up to 4000 + 22 × 150 = 7300 in steps
        // of 150.
        int baseFreq = 150 * 10 + 2500;
        for (int i = 0; i < CODE_FREQUENCY.length; i++) {
            CODE_FREQUENCY[i] = baseFreq + i * 150;
        }
        player.setFreqs(CODE_FREQUENCY);
    }
    boolean isCome = true;

    /**
     * Counts down 100 seconds, ticking once a second, and drives the progress bar while waiting
     * for the bind result.
     */
    private final CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(100000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
                // a is the number of whole seconds left, and progress is 101 − a; for example, 99
                // seconds left gives 2. The final second would give 100, so it is capped at 99,
                // leaving 100 for the handler's success codes. Once progress has reached 100,
                // later ticks leave it there.
                int a = (int) millisUntilFinished / 1000;
                if (pro.getProgress() == 100) return;
                if (101 - a == 100) {
                    pro.setProgress(99);
                } else {
                    pro.setProgress(101 - a);
                }
            }
            if (isFinishing()) {
                cancel();
            }
        }

        @Override
        public void onFinish() {
            Intent intentfail = new Intent(AddSoundWaveActivity.this, AddDeviceFailedActivity.class);
            intentfail.putExtra("tipCode", 120);
            startActivity(intentfail);
            finish();
        }
    };


    //endregion
    CustomDialog customDialog;
    /**
     * 静止播放声音，音频可能存在的情况
     */
    @Override
    protected void onStop() {
        super.onStop();
        // The player is stopped on a separate thread, while the send UI is reset on this thread to
        // match what onPlayEnd does.
        new Thread(() -> {
            if (player != null)
                player.stop();
        }).start();
        if (!isC && isFirt) {
            sendEnd.setVisibility(View.VISIBLE);
        }
        ISBTN = false;
        nextOk.setBackgroundResource(R.mipmap.btn_normal);
        if (sending.getVisibility() == View.VISIBLE) {
            sending.setVisibility(View.GONE);
        }
        ivVolume.setImageResource(R.mipmap.home_add_send_acoustic_click);
        nextOk.setEnabled(true);
        // The global click flag is set to true on every stop.
        Constants.ISCLICK = true;

    }

    @Override
    public void finish() {
        super.finish();
        // Playback is also stopped when the screen is closed by finish, which is called from the
        // result paths.
        new Thread(() -> {
            if (player != null)
                player.stop();
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK callback flag is set and the bind listener is unregistered, so a destroyed
        // activity stops receiving bind results.
        Constants.isSDKETSCallBack = true;
        MNBindDevProcessor.getInstance().unregister(this);
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
        if (mTimerTask != null) {
            mTimerTask.stopPostDelay();
        }
    }

    /**
     * 点击返回键时使用 提示框提示
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys change the music stream directly and show the system volume UI. Back
        // opens the exit dialog instead of closing the screen.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                //降低音量,调出系统音量控制
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                //增加音量,调出系统音量控制
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            case KeyEvent.KEYCODE_BACK:
                initDialog();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void initDialog() {
        if (customDialog == null) {
            // The dialog is created once. Its confirm action removes the sensor Wi-Fi for sensor
            // devices, reports code 110 with the current serial number, and closes the screen.
            customDialog = new CustomDialog(this, 3, () -> {
                if (AddDeviceTypeManager.getInstance().isSensorDev()) {
                    WifiUtils.removeSensorWifi(this);
                }
                customDialog.dismiss();
                new PointBindHelper().setPointBindData(false, 110, Constants.sn);
                finish();
            });
            if (!isFinishing()) {
                customDialog.show();
            }
        } else {
            if (!isFinishing()) {
                customDialog.show();
            }
        }
        // The text is set again after every show.
        customDialog.setTV(getString(R.string.bind_e));
    }

    private static class MyHandler extends Handler {
        /**
         * The weak reference lets a finished activity be collected even while messages are still
         * queued.
         */
        private final WeakReference<AddSoundWaveActivity> mConText;

        public MyHandler(AddSoundWaveActivity activity) {
            mConText = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity has been collected are dropped.
            if (mConText.get() != null) {
                // Codes 1 and 0 come from the bind callback and first dismiss the listen dialog.
                // Codes 2, 3 and 4 come from the bind-state switch. Code 6001 comes from the
                // sensor config send.
                if (msg.what == 1) {
                    if (mConText.get().ruleAlertDialog != null) {
                        mConText.get().ruleAlertDialog.setDismiss();
                    }
                    mConText.get().pro.setProgress(100);
                    ToastUtils.MyToastBottom(mConText.get().getString(R.string.bing_dev));
                } else if (msg.what == 0) {
                    if (mConText.get().ruleAlertDialog != null) {
                        mConText.get().ruleAlertDialog.setDismiss();
                    }
                    Intent intentfail = new Intent(new Intent(mConText.get(), AddDeviceOtherFailedActivity.class));
                    intentfail.putExtra("codeTip", 0);
                    intentfail.putExtra("code", "sdkState null");
                    mConText.get().startActivity(intentfail);
                    mConText.get().finish();
                } else if (msg.what == 2) {
                    Intent intent = new Intent(mConText.get(), AddDeviceExclamationActivity.class);
                    intent.putExtra("devSn", Constants.sn);
                    mConText.get().startActivity(intent);
                    mConText.get().finish();
                } else if (msg.what == 3) {
                    Constants.sn = mConText.get().deviceSn;
                    Intent intent = new Intent(mConText.get(), AddDeviceSucActivity.class);
                    mConText.get().startActivity(intent);
                    mConText.get().finish();
                } else if (msg.what == 4) {
                    Intent intentfail = new Intent(new Intent(mConText.get(), AddDeviceOtherFailedActivity.class));
                    intentfail.putExtra("codeTip", mConText.get().bindState);
                    intentfail.putExtra("code", "sdkState code:" + mConText.get().bindState);
                    mConText.get().startActivity(intentfail);
                    mConText.get().finish();
                } else if (msg.what == 100) {
                    // Code 100 only fills the progress bar.
                    mConText.get().pro.setProgress(100);
                } else if (msg.what == 6001) {
                    mConText.get().bindSensorResult(6001);
                }
            }
        }
    }

    //设置wifi配网
    private void sendSensorWifiConfig() {
        // Runs on the pool thread and sends the full domain string and auth code without the digit
        // encoding used in the sound path. A non-zero return posts code 6001. A zero return means
        // the screen waits for the bind callback or the timeout.
        cachedThreadPool.execute(() -> {
            String domain = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN);
            String authInfo = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US");
            LogUtil.i("sendSensorWifiConfig", ssid + " , " + Constants.USER_ID + " , " +authInfo+ " , " + domain);
            int sendRet = MNJni.SendWifiConfig(ssid, password, "", Constants.USER_ID, authInfo, domain);
            if (sendRet != 0) {
                mViewHandler.sendEmptyMessage(6001);
            }
        });
    }


}
