/*
 * Reads the speaker volume, shows it on a slider, and writes a new value when the user lets go of
 * the slider. A device of type 4 uses the NVR calls with a channel list built in onCreate; every
 * other device uses the single-channel calls, and channels stays null to mark that case. volume
 * holds the last value the device confirmed, so a failed write can put the slider back to it. The
 * slider stays disabled until the first read answers, so no write can go out before a value is
 * known.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;
import com.dev.config.AudioVolumeManager;
import com.dev.config.DevSetInterface;
import com.dev.config.bean.AudioOutputBean;
import com.dev.config.bean.AudioOutputNvrBean;
import com.dev.config.bean.AudioOutputSetBean;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;

import java.util.ArrayList;

/**
 * Speaker volume (0-100) of "device". An NVR (type 4) gets the same volume on every channel. The value
 * is sent when the slider is let go; a failed write puts the slider back.
 */
public class DevSetVolumeActivity extends BaseActivity implements DevSetInterface.AudioOutputCallBack {
    private DevicesBean device;
    private AudioVolumeManager volumeManager;
    private SeekBar sbVolume;
    private TextView tvVolume;
    private LoadingDialog loadingDialog;
    private int volume;
    /**
     * Non-null only for type 4 devices; setVolume chooses between the NVR call and the single call
     * based on this field.
     */
    private int[] channels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_dev_set_volume);
        setTvTitle(getString(R.string.st_volume_update));
        device = (DevicesBean) getIntent().getSerializableExtra("device");
        tvVolume = findViewById(R.id.tv_volume);
        sbVolume = findViewById(R.id.sb_volume);
        // Enabled in showVolume; if the read fails, the slider stays disabled.
        sbVolume.setEnabled(false);
        sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows every movement of the slider, but the device is written only
                // once the touch ends.
                tvVolume.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setVolume(seekBar.getProgress());
            }
        });
        loadingDialog = new LoadingDialog(this).setLoadingAVColor(R.color.style_blue_2_color).setTimeOut(15 * 1000);
        volumeManager = new AudioVolumeManager(this);
        loadingDialog.show();
        if (device.getType() == 4) {
            // Builds channels 0 to n-1; a device that reports no channel count gets 4, which gives
            // channels [0,1,2,3].
            channels = new int[device.getChannels() > 0 ? device.getChannels() : 4];
            for (int i = 0; i < channels.length; i++) {
                channels[i] = i;
            }
            volumeManager.getNvrAudioOutputVolume(device.getSn(), channels);
        } else {
            volumeManager.getAudioOutputVolume(device.getSn());
        }
    }

    private void setVolume(int value) {
        loadingDialog.show();
        if (channels != null) {
            ArrayList<AudioOutputSetBean> list = new ArrayList<>();
            for (int channel : channels) {
                // Every channel gets the same value; for example, 60 on a 4-channel NVR sends four
                // beans for channels 0-3, each with volume 60.
                list.add(volumeBean(channel, value));
            }
            volumeManager.setNvrAudioOutputVolume(device.getSn(), list);
        } else {
            // A single-channel device is always written on channel 0.
            volumeManager.setAudioOutputVolume(device.getSn(), volumeBean(0, value));
        }
    }

    private static AudioOutputSetBean volumeBean(int channel, int value) {
        AudioOutputSetBean bean = new AudioOutputSetBean();
        bean.setChannel(channel);
        bean.setVolume(value);
        return bean;
    }

    private void showVolume(int value) {
        loadingDialog.dismiss();
        volume = value;
        sbVolume.setEnabled(true);
        sbVolume.setProgress(value);
        tvVolume.setText(String.valueOf(value));
    }

    private void onSetDone(boolean ok) {
        loadingDialog.dismiss();
        if (ok) {
            // The confirmed value becomes the new point to roll back to.
            volume = sbVolume.getProgress();
            ToastUtils.MyToastBottom(getString(R.string.settings_suc));
        } else {
            // Restores the last confirmed value; setting the progress also fires
            // onProgressChanged, which updates the label.
            sbVolume.setProgress(volume);
            ToastUtils.MyToastBottom(getString(R.string.settings_failed));
        }
    }

    @Override
    public void onAudioOutputBack(AudioOutputBean bean) {
        // A reply without params shows 0 instead of failing.
        showVolume(bean.getParams() == null ? 0 : bean.getParams().getVolume());
    }

    @Override
    public void onAudioOutputBackErr() {
        loadingDialog.dismiss();
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    @Override
    public void onSetonAudioOutputBack(DevSetBaseBean bean) {
        onSetDone(true);
    }

    @Override
    public void onSetAudioOutputBackErr() {
        onSetDone(false);
    }

    @Override
    public void onNvrAudioOutputBack(AudioOutputNvrBean bean) {
        // The channels share one volume; the first one reported stands for all.
        if (bean.getParams() != null && !bean.getParams().isEmpty() && bean.getParams().get(0).getParams() != null) {
            showVolume(bean.getParams().get(0).getParams().getVolume());
        } else {
            // Used when the reply has no entries or its first entry has no params.
            showVolume(0);
        }
    }

    @Override
    public void onNvrAudioOutputBackErr() {
        // An NVR read failure is reported the same way as a single read failure.
        onAudioOutputBackErr();
    }

    @Override
    public void onSetNvrAudioOutputBack(DevSetMoreBaseBean bean) {
        onSetDone(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reset to true every time the screen stops.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the manager here ends its callbacks to this screen.
        volumeManager.onRelease();
        loadingDialog.dismiss();
    }
}
