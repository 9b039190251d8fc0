/*
 * Shows the device's alarm tone names in a single-choice list, taken either from the config passed
 * in or from a read through AlarmAudioConfigManager. A tap sends the tapped index straight to the
 * device. The set callback then either returns the choice to the caller and closes, or re-marks
 * the tone still in use. position tracks the tone the device uses and chosen the last tap; names
 * backs the adapter, so showNames refills it in place.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;
import com.dev.config.AlarmAudioConfigManager;
import com.dev.config.DevSetInterface;
import com.dev.config.bean.AlarmAudioConfigBean;
import com.dev.config.bean.DevSetBaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the alarm tone of "deviceBean" from the names in "alarmAudioConfigBean" (read from the device
 * when absent), "position" being the one in use. A confirmed choice goes back as "voiceName" and
 * "position" with result code 200.
 */
public class SetAlarmToneVoiceActivity extends BaseActivity implements DevSetInterface.AlarmAudioConfigCallBack {
    private DevicesBean device;
    private AlarmAudioConfigManager audioManager;
    private LoadingDialog loadingDialog;
    private ListView listView;
    /**
     * Cleared and refilled but never replaced, so the adapter always sees the current contents.
     */
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * The index in use: it comes first from the extra (0 if absent), then from the device's
     * reported index, then from a confirmed tap.
     */
    private int position;
    private int chosen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_choice_list);
        setTvTitle(getString(R.string.dev_alarm_mode));
        device = (DevicesBean) getIntent().getSerializableExtra("deviceBean");
        position = getIntent().getIntExtra("position", 0);
        listView = findViewById(R.id.lv_choice);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names);
        listView.setAdapter(adapter);
        loadingDialog = new LoadingDialog(this).setLoadingAVColor(R.color.style_blue_2_color).setTimeOut(15 * 1000);
        audioManager = new AlarmAudioConfigManager(this);
        // The list index itself is sent as the tone to use.
        listView.setOnItemClickListener((parent, view, pos, id) -> {
            chosen = pos;
            loadingDialog.show();
            audioManager.setAlarmAudio(device.getSn(), pos);
        });
        // A passed-in config is used without reading the device, and the checked item comes from
        // the position extra, not from the config.
        AlarmAudioConfigBean bean = (AlarmAudioConfigBean) getIntent().getSerializableExtra("alarmAudioConfigBean");
        if (bean != null && bean.getParams() != null) {
            showNames(bean.getParams().getAudioName());
        } else {
            loadingDialog.show();
            audioManager.getAlarmAudio(device.getSn());
        }
    }

    private void showNames(List<String> list) {
        names.clear();
        names.addAll(list);
        adapter.notifyDataSetChanged();
        // An out-of-range index, such as 5 with three names, leaves nothing checked.
        if (position >= 0 && position < names.size()) {
            listView.setItemChecked(position, true);
        }
    }

    @Override
    public void onGetAlarmAudioConfigBack(AlarmAudioConfigBean bean) {
        loadingDialog.dismiss();
        // Only a reply with result true and params fills the list; any other reply shows the
        // network error and leaves the list as it was.
        if (bean != null && bean.isResult() && bean.getParams() != null) {
            position = bean.getParams().getIndex();
            showNames(bean.getParams().getAudioName());
        } else {
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }
    }

    @Override
    public void onSetAlarmAudioConfigBack(DevSetBaseBean bean) {
        loadingDialog.dismiss();
        if (bean != null && bean.isResult()) {
            position = chosen;
            ToastUtils.MyToastBottom(getString(R.string.settings_suc));
            // For example, tapping the second name returns that name and position 1 with result
            // code 200.
            setResult(200, new Intent().putExtra("voiceName", names.get(chosen)).putExtra("position", chosen));
            finish();
        } else {
            // On failure, the mark goes back to the tone still in use.
            listView.setItemChecked(position, true);
            ToastUtils.MyToastBottom(getString(R.string.settings_failed));
        }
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
        audioManager.onRelease();
        loadingDialog.dismiss();
    }
}
