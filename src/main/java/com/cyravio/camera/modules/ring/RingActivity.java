/*
 * Runs the ring screen for a push-triggered call. onCreate raises the screen over the lock screen,
 * fills in the title and description, builds a DevicesBean from the push JSON, and then starts the
 * ringtone, the vibration and a 30-second auto-finish. Answer and hang-up both end in finish.
 * onDestroy is the one place that stops the ring and clears the static isRinging flag, so every
 * way out of the screen silences it.
 */
package com.cyravio.camera.modules.ring;

import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.activity.enter.SplashActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.PushInfoBean;
import com.google.gson.Gson;

/**
 * Incoming doorbell call from a push ("title", "description", "customContentString" = the push info
 * as JSON, "alarmTime"): rings and vibrates for up to 30 s over the lock screen. Answering opens the
 * call's live view (through the start screen when the app is not signed in); isRinging keeps a second
 * call out while this one is up.
 */
public class RingActivity extends AppCompatActivity {
    /**
     * The flag is static and shared across instances: onCreate sets it true and onDestroy sets it
     * false, so it is true only while an instance is between those two calls.
     */
    public static boolean isRinging = false;
    private static final long RING_MS = 30 * 1000;
    /**
     * The handler runs on the main looper and carries only the timeout; stopRing clears it, so the
     * delayed finish never fires after the screen is gone.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Ringtone ringtone;
    private Vibrator vibrator;
    private DevicesBean device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRinging = true;
        // API 27 introduced the activity methods setShowWhenLocked and setTurnScreenOn; older
        // releases get the same effect from the two window flags.
        if (Build.VERSION.SDK_INT >= 27) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        setContentView(R.layout.activity_ring);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_ring_title)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_ring_desc)).setText(intent.getStringExtra("description"));
        PushInfoBean pushInfo = null;
        try {
            // A malformed JSON extra throws and is caught here, and a missing one gives null from
            // Gson; either way pushInfo stays null and the serial falls back to an empty string.
            pushInfo = new Gson().fromJson(intent.getStringExtra("customContentString"), PushInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        device = new DevicesBean();
        device.setSn(pushInfo == null ? "" : pushInfo.getDeviceSn());
        device.setDev_name(intent.getStringExtra("title"));
        // The device is built from the push alone: type 2 and online 1 are fixed values, and the
        // name is the push title.
        device.setType(2);
        device.setOnline(1);
        findViewById(R.id.btn_ring_answer).setOnClickListener(v -> answer());
        findViewById(R.id.btn_ring_hangup).setOnClickListener(v -> finish());
        ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        if (ringtone != null) {
            ringtone.play();
        }
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // The vibration starts at once, runs 800 ms, then pauses 800 ms; repeat index 0 loops
            // this pattern until cancel is called.
            vibrator.vibrate(new long[]{0, 800, 800}, 0);
        }
        // After RING_MS (30,000 ms) without an answer, the screen finishes itself, and onDestroy
        // then stops the ring.
        handler.postDelayed(this::finish, RING_MS);
    }

    private void answer() {
        // A live HomeActivity instance means the app is already running, so the call view opens
        // directly; otherwise the start screen receives the same extras.
        Intent intent = new Intent(this, HomeActivity.getInstance() != null ? RingPlayTaskActivity.class : SplashActivity.class);
        intent.putExtra("device_info", device);
        // RingPlayTaskActivity checks for this exact "yes" to decide whether to open the home
        // screen after hang-up.
        intent.putExtra("FromRingActivity", "yes");
        startActivity(intent);
        finish();
    }

    private void stopRing() {
        // A null token removes every pending callback and message, including the timeout finish.
        handler.removeCallbacksAndMessages(null);
        if (ringtone != null) {
            ringtone.stop();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        stopRing();
        isRinging = false;
        super.onDestroy();
    }
}
