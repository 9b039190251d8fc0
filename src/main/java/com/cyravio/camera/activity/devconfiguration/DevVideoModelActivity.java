/*
 * Lists the choices and marks the one that matches the device's current video input options,
 * reading those options first when none were passed in. A tap copies the known options into a new
 * bean, changes only the chosen field through apply, and writes the whole bean. The stored options
 * change only after the device confirms, so on failure the old choice can be marked again. title,
 * items, checkedIndex, apply and postChange are the points a subclass overrides to edit another
 * field of the same options.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.SetVideoInOptBean;
import com.cyravio.camera.event.VideoModelChangedEvent;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;
import com.dev.config.DevSetInterface;
import com.dev.config.VideoInfoManager;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.VideoOptionsBean;
import com.dev.config.bean.VideoOptionsNvrBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks the image mode (video_model_array, mode = index + 1) of "device_info". The whole video input
 * options ("video_model", read from the device when absent) are written back with the new mode, so
 * flip and day/night stay as they are; the settings screen learns the change by VideoModelChangedEvent.
 */
public class DevVideoModelActivity extends BaseActivity implements DevSetInterface.VideoInOptionsCallBack {
    protected DevicesBean device;
    /**
     * The last confirmed options; null until passed in or read, and taps are ignored while it is
     * null.
     */
    protected SetVideoInOptBean options;
    protected ListView listView;
    private VideoInfoManager videoInfoManager;
    private LoadingDialog loadingDialog;
    /**
     * Position of the last tap, applied to options only when the write succeeds.
     */
    private int chosen = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_choice_list);
        setTvTitle(title());
        device = (DevicesBean) getIntent().getSerializableExtra("device_info");
        options = (SetVideoInOptBean) getIntent().getSerializableExtra("video_model");
        listView = findViewById(R.id.lv_choice);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, items()));
        loadingDialog = new LoadingDialog(this).setLoadingAVColor(R.color.style_blue_2_color).setTimeOut(15 * 1000);
        videoInfoManager = new VideoInfoManager(this);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (options == null) {
                return;
            }
            chosen = position;
            // A fresh copy is written, so options still holds the device's values if the write
            // fails.
            SetVideoInOptBean bean = new SetVideoInOptBean();
            bean.setChannel(options.getChannel());
            bean.setMirror(options.isMirror());
            bean.setFlip(options.isFlip());
            bean.setDayNightColor(options.getDayNightColor());
            bean.setVideoMode(options.getVideoMode());
            bean.setFps(options.getFps());
            // Only the chosen field differs from what was read; position 2, for example, gives
            // VideoMode 3 with channel, mirror, flip, day/night and fps unchanged.
            apply(bean, position);
            loadingDialog.show();
            videoInfoManager.setVideoInOptionsConfig(device.getSn(), bean);
        });
        if (options == null) {
            loadingDialog.show();
            videoInfoManager.getVideoInOptions(device.getSn());
        } else {
            check();
        }
    }

    /**
     * When no choice matches, such as a mode of 0 giving index -1, every mark is cleared.
     */
    private void check() {
        int index = checkedIndex(options);
        if (index >= 0) {
            listView.setItemChecked(index, true);
        } else {
            listView.clearChoices();
        }
    }

    protected String title() {
        return "Image mode";
    }

    protected String[] items() {
        return getResources().getStringArray(R.array.video_model_array);
    }

    protected int checkedIndex(SetVideoInOptBean bean) {
        // Modes start at 1 and list positions at 0, so mode 1 is the first item.
        return bean.getVideoMode() - 1;
    }

    protected void apply(SetVideoInOptBean bean, int position) {
        bean.setVideoMode(position + 1);
    }

    protected void postChange(SetVideoInOptBean bean) {
        EventBus.getDefault().post(new VideoModelChangedEvent(bean.getVideoMode()));
    }

    @Override
    public void onVideoOptionsBack(VideoOptionsBean bean) {
        loadingDialog.dismiss();
        // The device's reply replaces the stored options, and the matching item is marked.
        options = bean.getParams();
        check();
    }

    @Override
    public void onVideoOptionsBackErr() {
        loadingDialog.dismiss();
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    @Override
    public void onSetVideoOptionsBack(DevSetBaseBean bean) {
        loadingDialog.dismiss();
        // The confirmed choice is applied to the stored options first, so postChange reports the
        // new value.
        apply(options, chosen);
        postChange(options);
        ToastUtils.MyToastBottom(getString(R.string.settings_suc));
        finish();
    }

    @Override
    public void onSetVideoOptionsBackErr() {
        loadingDialog.dismiss();
        // Re-marks the item for the unchanged options, undoing the mark the tap left.
        check();
        ToastUtils.MyToastBottom(getString(R.string.settings_failed));
    }

    @Override
    public void onNvrVideoOptionsBack(VideoOptionsNvrBean bean) {
    }

    @Override
    public void onNvrVideoOptionsBackErr() {
    }

    @Override
    public void onSetNvrVideoOptionsBack(DevSetMoreBaseBean bean) {
    }

    @Override
    public void onSetNvrVideoOptionsBackErr() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoInfoManager.onRelease();
        loadingDialog.dismiss();
    }
}
