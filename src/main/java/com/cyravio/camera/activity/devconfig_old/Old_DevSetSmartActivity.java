/*
 * Lets the user pick one of three motion-push sensitivity settings for the device named by the
 * devSn extra, talking to it over the MNJni message tunnel. On creation it registers as the tunnel
 * listener, shows a loading dialog and requests the current setting on a worker thread. The JSON
 * reply reaches OnEtsTunnel, which hides the dialog and hands the reply to refreshUi on the UI
 * thread to move the seek bar. Releasing the seek bar snaps it to low, medium or high and sends a
 * setConfig request with sensitivity 1, 50 or 100. The chosen value is kept in level and returned
 * with result code 20 when the user leaves by either back route.
 */
package com.cyravio.camera.activity.devconfig_old;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.gson.Gson;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.DevApi;
import com.cyravio.camera.R;
import com.cyravio.camera.base.BaseActivity;
import com.cyravio.camera.bean.GetMotionPushLevelBean;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.views.LoadingDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class Old_DevSetSmartActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, IMNEtsTunnelFace, BaseActivity.OnBackClickListener {

    @BindView(R.id.sb_seekBar)
    SeekBar sbSeekBar;
    @BindView(R.id.add_smart_set_img)
    ImageView addSmartSetImg;
    @BindView(R.id.tv_low)
    TextView tvLow;
    @BindView(R.id.tv_moderate)
    TextView tvModerate;
    @BindView(R.id.tv_height)
    TextView tvHeight;

    String devSn = "";
    /**
     * Stays -1 until a reply or a user choice sets it to 1, 50 or 100; it goes back to the caller
     * as the level extra, so -1 arrives if the user leaves before either happens.
     */
    int level = -1;

    /**
     * Runs the native tunnel requests off the UI thread; a cached pool creates threads as needed
     * and reuses idle ones.
     */
    ExecutorService threadPool = Executors.newCachedThreadPool();

    private LoadingDialog loadingDialog;

    /**
     * True only between onPause and the next onResume, so onResume re-registers after a pause but
     * does not register a second time after the registration in onCreate.
     */
    private boolean tunnelUnregistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the request below is sent, so the reply cannot arrive while no
        // listener is registered.
        MNEtsTtunelProcessor.getInstance().register(this);
        setView(R.layout.activity_smart_item);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        setTvTitle(getString(R.string.name_smart_4));

        // Replaces the empty default; getStringExtra gives null when the caller sent no devSn
        // extra.
        devSn = getIntent().getStringExtra("devSn");

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.style_blue_2_color);
        // Stays visible until the first tunnel reply of any kind arrives in OnEtsTunnel.
        loadingDialog.show();

        threadPool.execute(new Runnable() {

            @Override
            public void run() {
                MNJni.RequestWithMsgTunnel(devSn, DevApi.getDynicPushLevel);
            }
        });

        // From here on every progress change, including setProgress calls from onStopTrackingTouch
        // and refreshUi, runs onProgressChanged.
        sbSeekBar.setOnSeekBarChangeListener(this);
        setBackClickListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only recolours the icon and labels and sends nothing. Above 66 is high, 34 to 66 is
        // medium, and 33 or below is low; for example, progress 50 turns the medium label green.
        // seekBar is never read, so refreshUi can pass null.
        if (progress > 66) {
            addSmartSetImg.setImageResource(R.mipmap.add_set_img_high);
            tvLow.setTextColor(ContextCompat.getColor(Old_DevSetSmartActivity.this,R.color.style_gray_2_text_color));
            tvModerate.setTextColor(ContextCompat.getColor(Old_DevSetSmartActivity.this,R.color.style_gray_2_text_color));
            tvHeight.setTextColor(ContextCompat.getColor(Old_DevSetSmartActivity.this,R.color.style_yellow_1_color));
        } else if (progress > 33) {
            addSmartSetImg.setImageResource(R.mipmap.add_set_img_medium);
            tvLow.setTextColor(ContextCompat.getColor(Old_DevSetSmartActivity.this,R.color.style_gray_2_text_color));
            tvModerate.setTextColor(ContextCompat.getColor(Old_DevSetSmartActivity.this,R.color.style_green_1_color));
            tvHeight.setTextColor(ContextCompat.getColor(Old_DevSetSmartActivity.this,R.color.style_gray_2_text_color));
        } else {
            addSmartSetImg.setImageResource(R.mipmap.add_set_img_low);
            tvLow.setTextColor(ContextCompat.getColor(Old_DevSetSmartActivity.this,R.color.style_blue_2_color));
            tvModerate.setTextColor(ContextCompat.getColor(Old_DevSetSmartActivity.this,R.color.style_gray_2_text_color));
            tvHeight.setTextColor(ContextCompat.getColor(Old_DevSetSmartActivity.this,R.color.style_gray_2_text_color));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Sends a request only when the finger lifts, not on every progress tick, and snaps the bar
     * with the same thresholds as onProgressChanged; releasing at 70 sends sensitivity 100 and
     * moves the bar to 100.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        LogUtil.i("Old_DevSetSmartActivity","progress : " + seekBar.getProgress());

        int progress = seekBar.getProgress();

        Rect r = sbSeekBar.getThumb().getBounds();                                                                  //沿用原滑块的位置和大小
        Drawable thumb;

        if (progress > 66){

            if (loadingDialog != null){
                loadingDialog.show();
            }

            setMotionPushLevel(true,100,devSn);

            sbSeekBar.setProgress(100);
            level = 100;

            // Each level swaps in a differently coloured thumb image, which is given the captured
            // bounds before being set.
            thumb = getResources().getDrawable(R.mipmap.set_sensitivity_handle_o);
            thumb.setBounds(r);
            sbSeekBar.setThumb(thumb);
        }else if(progress > 33){

            if (loadingDialog != null){
                loadingDialog.show();
            }

            setMotionPushLevel(true,50,devSn);

            sbSeekBar.setProgress(50);
            level = 50;

            thumb = getResources().getDrawable(R.mipmap.set_sensitivity_handle_g);
            thumb.setBounds(r);
            sbSeekBar.setThumb(thumb);
        }else{

            if (loadingDialog != null){
                loadingDialog.show();
            }

            // The low setting is sent as 1 although the bar is placed at 0, so level holds 1
            // rather than 0.
            setMotionPushLevel(true,1,devSn);

            sbSeekBar.setProgress(0);
            level = 1;


            thumb = getResources().getDrawable(R.mipmap.set_sensitivity_handle);
            thumb.setBounds(r);
            sbSeekBar.setThumb(thumb);
        }

    }

    @Override
    public void OnEtsTunnel(String uuid, String data, int subkey) {

        // Any reply, including one answering a set request, closes the loading dialog before the
        // data is parsed.
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }

        LogUtil.i("Old_DevSetSmartActivity","uuid===" + uuid + "data====" + data);
        try {
            // Malformed JSON or a reply without an integer id lands in the catch and is only
            // printed, leaving the bar unchanged.
            JSONObject json = new JSONObject(data);
            LogUtil.i("OnEtsTunnel", data);

            refreshUi(json.getInt("id"),json);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 字符串转GetMotionPushLevel
     *
     * @param json 字符串
     * @return GetMotionPushLevel
     */
    public GetMotionPushLevelBean stringToMotionPushLevel(String json) {
        // Returns null when Gson cannot parse the text, so callers must check the result.
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, GetMotionPushLevelBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    private void refreshUi(final int id,final JSONObject dataJson) {
        // Posted so the view updates run on the UI thread, whatever thread delivered the reply.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Only id 501 is handled, read as a motion-push-level config; replies with id 502,
                // the id setMotionPushLevel puts in its requests, fall through and change nothing.
                switch (id){
                    case 501:
                        GetMotionPushLevelBean getMotionPushLevel = stringToMotionPushLevel(dataJson.toString());
                        // A missing layer anywhere in the parsed reply stops the update and leaves
                        // the bar where it was.
                        if (getMotionPushLevel == null || getMotionPushLevel.getParams() == null || getMotionPushLevel.getParams().getTable() == null){
                            LogUtil.i("Old_DevSetSmartActivity","=== 获取移动侦测的上报频率失败 ==");
                            return;
                        }

                        int sensitivity = getMotionPushLevel.getParams().getTable().getSensitivity();

                        Rect r = sbSeekBar.getThumb().getBounds();                                                                  //沿用原滑块的位置和大小
                        // This default is replaced in every branch below.
                        Drawable thumb = getResources().getDrawable(R.mipmap.set_sensitivity_handle_g);

                        // Only the exact values 100 and 50 are matched; any other sensitivity,
                        // such as 1 or 30, shows as low with level 1.
                        if (sensitivity == 100){

                            sbSeekBar.setProgress(100);
                            level = 100;

                            thumb = getResources().getDrawable(R.mipmap.set_sensitivity_handle_o);
                            thumb.setBounds(r);

                            // setProgress fires the listener only when the value changes, so this
                            // direct call makes the icon and labels match even if the bar was
                            // already at this position.
                            onProgressChanged(null,level,true);
                        }else if(sensitivity == 50){

                            sbSeekBar.setProgress(50);
                            level = 50;

                            thumb = getResources().getDrawable(R.mipmap.set_sensitivity_handle_g);
                            thumb.setBounds(r);

                            onProgressChanged(null,level,true);
                        }else {

                            sbSeekBar.setProgress(0);
                            level = 1;

                            thumb = getResources().getDrawable(R.mipmap.set_sensitivity_handle);
                            thumb.setBounds(r);

                            // Passing level 1 rather than progress 0 still lands in the low band,
                            // since 1 is at most 33.
                            onProgressChanged(null,level,true);
                        }
                        sbSeekBar.setThumb(thumb);

                        break;


                }
            }
        });
    }

    public void setMotionPushLevel(boolean isEnable , int level , String mDeviceSn){
        // Built by string concatenation, with isEnable printed as true or false; level 50 yields a
        // table of {"Enable":true,"Sensitivity":50}. The parameter level shadows the field, which
        // this method does not change.
        String setDynicPushLevel = "{\"id\":" + 502 + "," +
                "\"method\":\"configManager.setConfig\"," +
                "\"params\":{\"name\":\"MotionPushLevel\"," +
                "\"table\":{\"Enable\":" + isEnable  + ",\"Sensitivity\":" + level + "}}}";
        // Sent on the pool like the initial request; nothing here waits for or checks the reply.
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                MNJni.RequestWithMsgTunnel(mDeviceSn, setDynicPushLevel);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistered while paused so replies stop reaching this screen; the flag tells onResume
        // to register again.
        MNEtsTtunelProcessor.getInstance().unregister(this);
        tunnelUnregistered = true;
        Constants.isAbout = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tunnelUnregistered) {
            MNEtsTtunelProcessor.getInstance().register(this);
            tunnelUnregistered = false;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed and dropped so a dialog still showing does not outlive the activity window.
        if (loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back returns level with result code 20 and consumes the event, so the default
        // back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent();
            intent.putExtra("level",level);
            setResult(20,intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackClick() {
        Intent intent = new Intent();
        intent.putExtra("level",level);
        setResult(20,intent);
        finish();
    }
}
