/*
 * Shows one on/off switch for a device's light compensation setting and sends each tap to
 * LightCompensationManager. onCreate sets the switch's tag and image from the "isOpen" extra. A
 * tap records the wanted state in isTip and requests it; the static callback applies that state to
 * the switch only when a non-null result comes back. openTip carries the outcome back to the
 * caller: it stays -1 until a change succeeds, then holds 1 or 0, and both back paths return it
 * with result code 50.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.OnClick;

import com.dev.config.DevSetInterface;
import com.dev.config.LightCompensationManager;
import com.dev.config.bean.LightCompensationBean;
import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.SettingItemSwitch;

import java.lang.ref.WeakReference;

public class LightCompensationActivity extends BaseActivity implements BaseActivity.OnBackClickListener {
    @BindView(R.id.breathing_lamp)
    SettingItemSwitch breathingLamp;
    /**
     * Built in onCreate around lightCompenCallBack, so every reply to setLightCompensationConfig
     * arrives in that callback.
     */
    private LightCompensationManager lightCompensationManager;
    /**
     * Holds the activity only through a WeakReference, so a pending device reply does not keep a
     * finished activity from being collected.
     */
    LightCompenCallBack lightCompenCallBack = new LightCompenCallBack(this);
    /**
     * The state the latest tap asked for; the callback reads it when the reply arrives to decide
     * which way to draw the switch.
     */
    boolean isTip;
    String devSn;
    /**
     * -1 means no change has been confirmed on this screen; the callback sets it to 1 or 0.
     */
    int openTip = -1;
    /**
     * Sent unchanged with every request; it is 50 when the caller passes no "LightSensitive"
     * extra.
     */
    int lightSensitive;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_lightcompensation);
        setTvTitle(getString(R.string.backlight));
        Intent intent = getIntent();
        boolean isOpen = intent.getBooleanExtra("isOpen",false);
        devSn = intent.getStringExtra("devSn");
        lightSensitive = intent.getIntExtra("LightSensitive",50);
        if (isOpen) {
            // The tag, not the image, is the state onClick reads, so the two are always set
            // together.
            breathingLamp.setTag("on");
            breathingLamp.setRightImg(R.mipmap.st_switch_on);
        } else {
            breathingLamp.setTag("off");
            breathingLamp.setRightImg(R.mipmap.st_switch_off);
        }
        lightCompensationManager = new LightCompensationManager(lightCompenCallBack);
        setBackClickListener(this);
    }

    @OnClick(R.id.breathing_lamp)
    public void onClick() {
        // Only a tag of exactly "off" requests turning on; any other tag, including null, falls to
        // the else branch and requests off.
        if ("off".equals((String) breathingLamp.getTag())) {
             isTip =true;
            // The switch is not flipped here; it changes only when the callback reports success,
            // so a failed request leaves it as it was.
            lightCompensationManager.setLightCompensationConfig(devSn,true,lightSensitive);
        } else {
             isTip =false;
            lightCompensationManager.setLightCompensationConfig(devSn,false,lightSensitive);
        }
    }

    @Override
    public void onBackClick() {
        Intent intent = new Intent();
        intent.putExtra("openTip",openTip);
        // Result code 50 together with openTip lets the caller tell whether the setting was
        // changed here and to which state.
        LightCompensationActivity.this.setResult(50,intent);
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same result as onBackClick, so the hardware back key and the title-bar back return
        // identical data.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("openTip",openTip);
            LightCompensationActivity.this.setResult(50,intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    public static class LightCompenCallBack implements DevSetInterface.LightCompensationConfigCallBack {
        WeakReference<LightCompensationActivity> activityWeakReference;

        private LightCompenCallBack(LightCompensationActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onLightCompensationConConfigCallBack(LightCompensationBean lightCompensationBean) {
            // A null result leaves the switch and openTip untouched.
            if (lightCompensationBean != null) {
                if (activityWeakReference != null && activityWeakReference.get() != null) {
                    // isTip is read at reply time, so if two taps are sent before the first reply,
                    // both replies draw the state of the later tap.
                    if (activityWeakReference.get().isTip) {
                        activityWeakReference.get().breathingLamp.setTag("on");
                        activityWeakReference.get().breathingLamp.setRightImg(R.mipmap.st_switch_on);
                        activityWeakReference.get().openTip =1;
                    } else {
                        activityWeakReference.get().breathingLamp.setTag("off");
                        activityWeakReference.get().breathingLamp.setRightImg(R.mipmap.st_switch_off);
                        activityWeakReference.get().openTip =0;
                    }
                }
            }

        }

        @Override
        public void onLightCompensationConfigBackErr() {
            // On error only a toast is shown; the tag is unchanged, so the next tap recomputes the
            // request from the old state.
            ToastUtils.MyToast("\u8bbe\u7f6e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        }
    }
}
