/*
 * Lets the user pick one of five light modes for a device, toggle white light flash, police light
 * and audio, and set an audio play count in a sub-screen. The current config is read through
 * AlartModeManager.getAlartModeConfig on create. Every write goes through setAlartModeCallBack
 * with the full set of flags, and both reads and writes answer in onAlartConfigCallBack. Integer
 * markers set just before a write tell that callback which controls to update. On leaving, the
 * confirmed mode index is returned with result code 10 under the "alartTip" key.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dev.config.AlartModeManager;
import com.dev.config.DevSetInterface;
import com.dev.config.bean.AlartBean;
import com.prilalix.player.tools.AbilityTools;
import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.views.LoadingDialog;
import com.cyravio.camera.views.SettingItemSwitch;
import com.cyravio.camera.views.SettingItemView;

public class DevAlartModeActivity extends BaseActivity implements DevSetInterface.AlartConfigCallBack, BaseActivity.OnBackClickListener {
    @BindView(R.id.iv_left_icon)
    ImageView ivLeftIcon;
    @BindView(R.id.rlLay1)
    RelativeLayout rlLay1;
    @BindView(R.id.t1)
    TextView t1;
    @BindView(R.id.iv_left_icon4)
    ImageView ivLeftIcon4;
    @BindView(R.id.rlLay4)
    RelativeLayout rlLay4;
    @BindView(R.id.iv_left_icon2)
    ImageView ivLeftIcon2;
    @BindView(R.id.rlLay2)
    RelativeLayout rlLay2;
    @BindView(R.id.t2)
    TextView t2;
    @BindView(R.id.t3)
    TextView t3;
    @BindView(R.id.rlLay3)
    RelativeLayout rlLay3;
    @BindView(R.id.iv_select_1)
    ImageView ivSelect1;
    @BindView(R.id.iv_select_2)
    ImageView ivSelect2;
    @BindView(R.id.iv_select_3)
    ImageView ivSelect3;
    @BindView(R.id.iv_select_4)
    ImageView ivSelect4;
    @BindView(R.id.t_t1)
    TextView tT1;
    @BindView(R.id.t_t2)
    TextView tT2;
    @BindView(R.id.t_t3)
    TextView tT3;
    @BindView(R.id.arert_one)
    SettingItemSwitch arertOne;
    @BindView(R.id.arert_two)
    SettingItemSwitch arertTwo;
    @BindView(R.id.arert_three)
    SettingItemSwitch arertThree;
    @BindView(R.id.arert_times)
    SettingItemView arertTimes;
    @BindView(R.id.dev_support_action)
    LinearLayout devSupportAction;
    private LoadingDialog loadingDialog;
    private DevicesBean devBean;
    private String devSn;
    /**
     * Confirmed mode index 0 to 4, or -1 until the config has loaded; sent back to the caller on
     * exit.
     */
    int alartTipSucc = -1;
    /**
     * Audio play count; -1 until the config arrives or the sub-screen returns a value.
     */
    int playCount = -1;
    /**
     * Cached device flags; each write sends all of them unchanged except the one being toggled.
     */
    boolean whiteLightFlash, policeLight, audioEnable;
    private AlartModeManager alartModeManager;
    /**
     * Pending-write markers, -1 meaning none. The three toggle markers use 1 for turning off and 2
     * for turning on. setAlartModeTip holds the mode of the last tapped row and is not reset
     * afterwards, so after any mode tap later callbacks take the mode branch rather than rereading
     * params.
     */
    int setAlartModeTip = -1, isDowhite = -1, isAutioTip = -1, isPoliceLightTip = -1;
    @BindView(R.id.rlLay5)
    RelativeLayout rlLay5;
    @BindView(R.id.iv_select_5)
    ImageView ivSelect5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_devalart_mode);
        setTvTitle(getString(R.string.dev_light_mode));
        loadingDialog = new LoadingDialog(DevAlartModeActivity.this);
        alartModeManager = new AlartModeManager(DevAlartModeActivity.this);
        devBean = (DevicesBean) getIntent().getSerializableExtra("devBean");
        devSn = devBean.getSn();
        // The 4G check only swaps the title; the rows shown are decided by the ability checks
        // below.
        if(AbilityTools.isFourGEnable(devBean)) {
            setTvTitle(getString(R.string.white_name));
        }
        // The fifth row, mode 4, which owns the toggle panel, appears only for devices passing
        // isNewSdk4GLightMode; the fourth row, mode 3, needs isSupportChePaiAbility.
        if (devBean != null && AbilityTools.isNewSdk4GLightMode(devBean)) {
            rlLay5.setVisibility(View.VISIBLE);
        }

        if (devBean != null && AbilityTools.isSupportChePaiAbility(devBean)) {
            rlLay4.setVisibility(View.VISIBLE);
        }

        // The dialog is shown only when a read is actually sent; the callback dismisses it.
        if (devSn != null) {
            loadingDialog.show();
            alartModeManager.getAlartModeConfig(devSn);
        }
        setBackClickListener(this);
    }

    @Override
    public void onAlartConfigCallBack(AlartBean bean) {
        // A null result leaves the dialog showing and any pending marker set.
        if (bean == null) {
            return;
        }
        try {
            if (loadingDialog != null)
                loadingDialog.dismiss();
            // Toggle markers are checked in a fixed order (white light, audio, police light). The
            // first pending one sets its flag and switch from the marker rather than from bean,
            // clears itself and returns. For example, turning white light on sets isDowhite to 2,
            // and the reply then makes whiteLightFlash true and shows the on image.
            if (isDowhite != -1) {
                if (isDowhite == 1) {
                    whiteLightFlash = false;
                    arertOne.setRightImg(R.mipmap.st_switch_off);
                } else if (isDowhite == 2) {
                    whiteLightFlash = true;
                    arertOne.setRightImg(R.mipmap.st_switch_on);
                }
                isDowhite = -1;
                return;
            }

            if (isAutioTip != -1) {
                if (isAutioTip == 1) {
                    audioEnable = false;
                    arertThree.setRightImg(R.mipmap.st_switch_off);
                    // The play-count row is visible only while audio is enabled.
                    arertTimes.setVisibility(View.GONE);
                } else if (isAutioTip == 2) {
                    audioEnable = true;
                    arertThree.setRightImg(R.mipmap.st_switch_on);
                    arertTimes.setVisibility(View.VISIBLE);
                }
                isAutioTip = -1;
                return;
            }

            if (isPoliceLightTip != -1) {
                if (isPoliceLightTip == 1) {
                    policeLight = false;
                    arertTwo.setRightImg(R.mipmap.st_switch_off);
                } else if (isPoliceLightTip == 2) {
                    policeLight = true;
                    arertTwo.setRightImg(R.mipmap.st_switch_on);
                }
                isPoliceLightTip = -1;
                return;
            }

            // A confirmed mode write marks only that row's check image, where row n shows mode
            // n-1, and shows the toggle panel only for mode 4.
            if (setAlartModeTip == 0) {
                alartTipSucc = 0;
                ivSelect1.setVisibility(View.VISIBLE);
                ivSelect2.setVisibility(View.INVISIBLE);
                ivSelect3.setVisibility(View.INVISIBLE);
                ivSelect4.setVisibility(View.INVISIBLE);
                ivSelect5.setVisibility(View.INVISIBLE);
                devSupportAction.setVisibility(View.GONE);
            } else if (setAlartModeTip == 1) {
                alartTipSucc = 1;
                ivSelect1.setVisibility(View.INVISIBLE);
                ivSelect2.setVisibility(View.VISIBLE);
                ivSelect3.setVisibility(View.INVISIBLE);
                ivSelect5.setVisibility(View.INVISIBLE);
                ivSelect4.setVisibility(View.INVISIBLE);
                devSupportAction.setVisibility(View.GONE);
            } else if (setAlartModeTip == 2) {
                alartTipSucc = 2;
                ivSelect1.setVisibility(View.INVISIBLE);
                ivSelect2.setVisibility(View.INVISIBLE);
                ivSelect3.setVisibility(View.VISIBLE);
                ivSelect4.setVisibility(View.INVISIBLE);
                ivSelect5.setVisibility(View.INVISIBLE);
                devSupportAction.setVisibility(View.GONE);
            } else if (setAlartModeTip == 3) {
                alartTipSucc = 3;
                ivSelect1.setVisibility(View.INVISIBLE);
                ivSelect2.setVisibility(View.INVISIBLE);
                ivSelect3.setVisibility(View.INVISIBLE);
                ivSelect5.setVisibility(View.INVISIBLE);
                ivSelect4.setVisibility(View.VISIBLE);
                devSupportAction.setVisibility(View.GONE);
            } else if (setAlartModeTip == 4) {
                alartTipSucc = 4;
                ivSelect1.setVisibility(View.INVISIBLE);
                ivSelect2.setVisibility(View.INVISIBLE);
                ivSelect3.setVisibility(View.INVISIBLE);
                ivSelect4.setVisibility(View.INVISIBLE);
                ivSelect5.setVisibility(View.VISIBLE);
                devSupportAction.setVisibility(View.VISIBLE);
            } else if (setAlartModeTip == -1) {
                try {
                    audioEnable = bean.getParams().isAudioEnable();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int lightType = bean.getParams().getLightType();
                audioEnable = bean.getParams().isAudioEnable();
                whiteLightFlash = bean.getParams().isWhiteLightFlash();
                policeLight = bean.getParams().isPoliceLight();
                playCount = bean.getParams().getPlayCount();

                if (audioEnable) {
                    arertThree.setRightImg(R.mipmap.st_switch_on);
                    arertTimes.setVisibility(View.VISIBLE);
                } else {
                    arertThree.setRightImg(R.mipmap.st_switch_off);
                    arertTimes.setVisibility(View.GONE);
                }
                if (whiteLightFlash) {
                    arertOne.setRightImg(R.mipmap.st_switch_on);
                } else {
                    arertOne.setRightImg(R.mipmap.st_switch_off);
                }
                if (policeLight) {
                    arertTwo.setRightImg(R.mipmap.st_switch_on);
                } else {
                    arertTwo.setRightImg(R.mipmap.st_switch_off);
                }

                // The initial label uses dev_audio_times_set, while a value returned from the
                // sub-screen uses dev_audio_times.
                arertTimes.setRightText(playCount + getString(R.string.dev_audio_times_set));

                // lightType 0 to 4 checks rows 1 to 5; any other value changes no check mark and
                // keeps the previous alartTipSucc.
                if (lightType == 0) {
                    alartTipSucc = 0;
                    ivSelect1.setVisibility(View.VISIBLE);
                    ivSelect2.setVisibility(View.INVISIBLE);
                    ivSelect3.setVisibility(View.INVISIBLE);
                    ivSelect4.setVisibility(View.INVISIBLE);
                } else if (lightType == 1) {
                    alartTipSucc = 1;
                    ivSelect1.setVisibility(View.INVISIBLE);
                    ivSelect2.setVisibility(View.VISIBLE);
                    ivSelect3.setVisibility(View.INVISIBLE);
                    ivSelect4.setVisibility(View.INVISIBLE);
                } else if (lightType == 2) {
                    alartTipSucc = 2;
                    ivSelect1.setVisibility(View.INVISIBLE);
                    ivSelect2.setVisibility(View.INVISIBLE);
                    ivSelect3.setVisibility(View.VISIBLE);
                    ivSelect4.setVisibility(View.INVISIBLE);
                } else if (lightType == 3) {
                    alartTipSucc = 3;
                    ivSelect1.setVisibility(View.INVISIBLE);
                    ivSelect2.setVisibility(View.INVISIBLE);
                    ivSelect3.setVisibility(View.INVISIBLE);
                    ivSelect5.setVisibility(View.INVISIBLE);
                    ivSelect4.setVisibility(View.VISIBLE);
                } else if (lightType == 4) {
                    alartTipSucc = 4;
                    ivSelect1.setVisibility(View.INVISIBLE);
                    ivSelect2.setVisibility(View.INVISIBLE);
                    ivSelect3.setVisibility(View.INVISIBLE);
                    ivSelect5.setVisibility(View.VISIBLE);
                    devSupportAction.setVisibility(View.VISIBLE);
                    ivSelect4.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAlartConfigBackErr() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        isDowhite = -1;
        isAutioTip = -1;
        isPoliceLightTip = -1;
    }

    @OnClick({R.id.arert_one, R.id.arert_two, R.id.arert_three, R.id.arert_times, R.id.rlLay1, R.id.rlLay2, R.id.rlLay3, R.id.rlLay4, R.id.rlLay5})
    public void onClick(View view) {
        // Row taps send their mode with the cached flags. Switch taps always send mode 4, the only
        // mode whose panel shows the switches, with just one flag inverted.
        switch (view.getId()) {
            case R.id.rlLay1:
                loadingDialog.show();
                setAlartModeTip = 0;
                alartModeManager.setAlartModeCallBack(devSn, 0, audioEnable, whiteLightFlash, policeLight, playCount);
                break;
            case R.id.rlLay2:
                loadingDialog.show();
                setAlartModeTip = 1;
                alartModeManager.setAlartModeCallBack(devSn, 1, audioEnable, whiteLightFlash, policeLight, playCount);
                break;
            case R.id.rlLay3:
                loadingDialog.show();
                setAlartModeTip = 2;
                alartModeManager.setAlartModeCallBack(devSn, 2, audioEnable, whiteLightFlash, policeLight, playCount);
                break;
            case R.id.rlLay4:
                loadingDialog.show();
                setAlartModeTip = 3;
                alartModeManager.setAlartModeCallBack(devSn, 3, audioEnable, whiteLightFlash, policeLight, playCount);
                break;
            case R.id.rlLay5:
                loadingDialog.show();
                setAlartModeTip = 4;
                alartModeManager.setAlartModeCallBack(devSn, 4, audioEnable, whiteLightFlash, policeLight, playCount);
                break;
            case R.id.arert_one:
                loadingDialog.show();
                if (whiteLightFlash) {
                    isDowhite = 1;
                    alartModeManager.setAlartModeCallBack(devSn, 4, audioEnable, false, policeLight, playCount);
                } else {
                    isDowhite = 2;
                    alartModeManager.setAlartModeCallBack(devSn, 4, audioEnable, true, policeLight, playCount);
                }
                break;
            case R.id.arert_two:
                loadingDialog.show();
                if (policeLight) {
                    isPoliceLightTip = 1;
                    alartModeManager.setAlartModeCallBack(devSn, 4, audioEnable, whiteLightFlash, false, playCount);

                } else {
                    isPoliceLightTip = 2;
                    alartModeManager.setAlartModeCallBack(devSn, 4, audioEnable, whiteLightFlash, true, playCount);
                }
                break;
            case R.id.arert_three:
                loadingDialog.show();
                if (audioEnable) {
                    isAutioTip = 1;
                    alartModeManager.setAlartModeCallBack(devSn, 4, false, whiteLightFlash, policeLight, playCount);
                } else {
                    isAutioTip = 2;
                    alartModeManager.setAlartModeCallBack(devSn, 4, true, whiteLightFlash, policeLight, playCount);
                }
                break;
            case R.id.arert_times:
                // Hands over the current flags and serial so the sub-screen can write a full
                // config; request code 99 is matched in onActivityResult.
                Intent in = new Intent(DevAlartModeActivity.this, DevPlayAudioTimesActivity.class);
                in.putExtra("audioEnable", audioEnable);
                in.putExtra("whiteLightFlash", whiteLightFlash);
                in.putExtra("policeLight", policeLight);
                in.putExtra("playCount", playCount);
                in.putExtra("devSn", devSn);
                startActivityForResult(in, 99);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stores the result but still returns the default handling, which then finishes the
        // screen.
        if (keyCode == event.KEYCODE_BACK) {
            Intent in = new Intent();
            in.putExtra("alartTip", alartTipSucc);
            setResult(10, in);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackClick() {
        Intent in = new Intent();
        in.putExtra("alartTip", alartTipSucc);
        setResult(10, in);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only request 99 with result code 999; a missing playCount extra, read as -1,
        // leaves the count unchanged.
        if (requestCode == 99 && resultCode == 999) {
            if (data != null) {
                int playCount1 = data.getIntExtra("playCount", -1);
                if (playCount1 == -1)
                    return;
                playCount = playCount1;
                arertTimes.setRightText(playCount + getString(R.string.dev_audio_times));
            }
        }
    }
}
