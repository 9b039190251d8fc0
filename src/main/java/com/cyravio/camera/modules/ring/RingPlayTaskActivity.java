/*
 * Shows an answered call. onCreate reads the DevicesBean passed as "device_info", sets the player
 * view to live video and starts its link task, and a talk button toggles two-way audio. Every way
 * out goes through onBackClick: the hang-up button, the title back button and the hardware back
 * key. onBackClick stops talk if it is on, releases the player, and reopens the home screen when
 * needed before finishing.
 */
package com.cyravio.camera.modules.ring;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.cyravio.camera.HomeActivity;
import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.prilalix.player.MNControlAction;
import com.prilalix.player.PrilaLixPlayControl;

/**
 * An answered doorbell call: the live picture of "device_info" with two-way talk. Hanging up ends
 * the call; when the call started the app ("FromRingActivity" yes and no home screen yet) the home
 * screen opens after it.
 */
public class RingPlayTaskActivity extends BaseActivity implements BaseActivity.OnBackClickListener {
    private PrilaLixPlayControl playControl;
    /**
     * Tracks whether phone talk is running. It flips on every tap and tells onBackClick whether
     * talk has to be stopped first.
     */
    private boolean talking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_ring_play_task);
        // The extra is required: if it is missing, device is null and the next line throws.
        DevicesBean device = (DevicesBean) getIntent().getSerializableExtra("device_info");
        setTvTitle(device.getDev_name());
        setBackClickListener(this);
        playControl = findViewById(R.id.ring_play_control);
        playControl.setVideoModel(MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE);
        playControl.setDeviceInfo(device, 0);
        playControl.setLinkToStartTask(device, 0, 1);
        findViewById(R.id.btn_ring_talk).setOnClickListener(v -> {
            talking = !talking;
            if (talking) {
                playControl.startPhoneTalk();
            } else {
                playControl.stopPhoneTalk();
            }
        });
        findViewById(R.id.btn_ring_hangup).setOnClickListener(v -> onBackClick());
    }

    @Override
    public void onBackClick() {
        if (talking) {
            playControl.stopPhoneTalk();
        }
        // Every exit path reaches these two calls before finish, so the stream stops together with
        // the screen.
        playControl.releaseTask();
        playControl.finishControl();
        // The home screen is reopened only when the call came from the ring screen and no home
        // screen exists, so hanging up leaves the user in the app.
        if ("yes".equals(getIntent().getStringExtra("FromRingActivity")) && HomeActivity.getInstance() == null) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key event is consumed, so the system back action doesn't close the screen without
        // the hang-up cleanup.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
