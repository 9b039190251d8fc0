/*
 * Shows ten play-count rows with the current count checked. A tap sends the alarm config through
 * AlartModeManager with the chosen count and waits for its callback. chosen holds the requested
 * count until the device answers, and playCount holds the last confirmed one. A failure can
 * therefore restore the check, and a success returns the new count.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.LoadingDialog;
import com.dev.config.AlartModeManager;
import com.dev.config.DevSetInterface;
import com.dev.config.bean.AlartBean;

/**
 * How many times the alarm sound plays (1-10) on "devSn". The alarm link config is written whole,
 * with the caller's "audioEnable", "whiteLightFlash" and "policeLight", in alarm light mode (4); the
 * confirmed count goes back as "playCount" with result code 999.
 */
public class DevPlayAudioTimesActivity extends BaseActivity implements DevSetInterface.AlartConfigCallBack {
    private static final int MAX_TIMES = 10;
    private AlartModeManager alartModeManager;
    private LoadingDialog loadingDialog;
    private ListView listView;
    private int playCount;
    private int chosen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_choice_list);
        setTvTitle(getString(R.string.dev_alarm_mode));
        Intent intent = getIntent();
        String devSn = intent.getStringExtra("devSn");
        // Defaults apply when the caller leaves an extra out; the three flags are sent back
        // unchanged with every write.
        boolean audioEnable = intent.getBooleanExtra("audioEnable", true);
        boolean whiteLightFlash = intent.getBooleanExtra("whiteLightFlash", false);
        boolean policeLight = intent.getBooleanExtra("policeLight", false);
        playCount = intent.getIntExtra("playCount", 1);
        String[] items = new String[MAX_TIMES];
        for (int i = 0; i < MAX_TIMES; i++) {
            // Row i reads i + 1 followed by the times label, so row 0 means one play.
            items[i] = (i + 1) + getString(R.string.dev_audio_times);
        }
        listView = findViewById(R.id.lv_choice);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, items));
        // A count outside 1-10 leaves no row checked.
        if (playCount >= 1 && playCount <= MAX_TIMES) {
            listView.setItemChecked(playCount - 1, true);
        }
        loadingDialog = new LoadingDialog(this).setLoadingAVColor(R.color.style_blue_2_color).setTimeOut(15 * 1000);
        alartModeManager = new AlartModeManager(this);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Rows are zero-based while counts start at 1: the third row sends 3.
            chosen = position + 1;
            loadingDialog.show();
            alartModeManager.setAlartModeCallBack(devSn, 4, audioEnable, whiteLightFlash, policeLight, chosen);
        });
    }

    @Override
    public void onAlartConfigCallBack(AlartBean bean) {
        loadingDialog.dismiss();
        // Success is taken as applying the last requested count; the reply bean is not read.
        playCount = chosen;
        ToastUtils.MyToastBottom(getString(R.string.settings_suc));
        setResult(999, new Intent().putExtra("playCount", playCount));
        finish();
    }

    @Override
    public void onAlartConfigBackErr() {
        loadingDialog.dismiss();
        // The tap already moved the check to the failed row, so the last confirmed count is
        // checked again.
        if (playCount >= 1 && playCount <= MAX_TIMES) {
            listView.setItemChecked(playCount - 1, true);
        }
        ToastUtils.MyToastBottom(getString(R.string.settings_failed));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        alartModeManager.onRelease();
        loadingDialog.dismiss();
    }
}
