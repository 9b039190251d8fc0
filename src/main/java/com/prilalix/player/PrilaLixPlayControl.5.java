package com.prilalix.player;
import MNSDK.MNJni;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.prilalix.decrypt.EncryptedLinstener;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.audio.AudioRecorder;
import com.prilalix.player.audio.AudioRunable;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.tools.AbilityTools;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoRunable;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.R;
import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.bean.AlarmsBean;
import com.cyravio.camera.utils.ClickEventFrequency;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.ToastUtils;
import com.cyravio.camera.views.StreamCodeSwitchPopH;
import com.cyravio.camera.widget.MTimer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 播放控制界面类
 */

public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface, View.OnClickListener, OnAudioObserver, View.OnTouchListener, OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace, MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener, IMNDownloadFace, PopupWindow.OnDismissListener, IMNEncryptedFace, SecretLayout.OnDecryptLinstener, EncryptedLinstener {

    final String       TAG                 = PrilaLixPlayControl.class.getSimpleName();
    private TextView   tvTipMsg;
    /**
     * 0 is live, 1 is cloud playback and 2 is TF card playback, as the click handlers use it.
     */
    public  int        ACTION_STATE        = 0;//播放任务状态标志
    private boolean  IS_RUNNING  = false;//是否在播放中
    private MNControlAction.MN_VIDEO VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE; //播放模式（直播、回放）


    private Lock   mVideoTaskLock = new ReentrantLock();
    private AudioRecorder _talkRecorder   = null;
    private VideoRunable mVideoRunable;

    /**
     * Native task handles; 0 means no task.
     */
    private long             lVideoTaskContext          = 0L;
    private long             lVoiceTalkTaskContext      = 0L;
    private long             lCloudVideoDownTaskContext = 0L;
    private long             tfDownloadTaskContext      = 0L;
    private AlarmsBean       mCloudAlarm                = null;
    private String           mCloudVideoUrl             = "";
    private String           mDevSn                     = "";
    private int              mDevChannelId              = 0;
    int                      mStream                    = 0;

    private ExecutorService cachedThreadPool     = Executors.newCachedThreadPool();
    private LinearLayout    llFourg;
    /**
     * 24小时连续录像回放标志位
     */
    private boolean           isRecordPlayChange  = false;
    private String            mRecordJson;
    private ImageView         toolPlay;

    /**
     * true 正在释放资源  false 释放完成
     */
    private boolean           isReleased          = false;
    boolean                   isWhiteTip          = false;
    private long              lReleaseVTaskContext = 0;
    int[] location = new int[2];
    private ImageView mn_videoTapeView;
    private StreamCodeSwitchPopH streamCodeSwitchPopH;

    private int btnTryCount= 0;
    DevicesBean mDevice;
    private ImageView mn_soundView;
    private AudioRunable mAudioRunable;
    private ImageView ivAudio;
    private ImageView tv_phoneTalkScreen;
    MTimer touchTimer;
    boolean ismAudioEnable;
    private MNgMoudleLinstener mNgMoudleLinstener;
    private Context mContext;
    private String screenshotUrl;
    private boolean is24RecordPlay;
    private String tfStartAlarmTime    = null;
    private String tfEndAlarmTime      = null;
    private boolean       isDownloadTfVideo = false;
    boolean isDownLoadCloudVideo   = false;
    boolean isstopPTZAudio;
    private ImageView iv_switchStreamView;
    boolean isFourVisibile;
    private AudioTrack _audioPlayer;
    /**
     * Holds an MNTASK_STATUS_CODE_t ordinal, or 404, which releaseTask keeps.
     */
    private int mn_TaskStatus = 0;
    MNPlayControlLinstener mnPlayControlLinstener;
    int nBufSize;


    @Override
    public void releaseTask() {
        LogUtil.i(TAG, "== start releaseTask ==");
        // Read before the destroy, because once the handle is zeroed it only reports the no-task
        // text.
        String taskType     = getTaskType();
        LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL +"===  releaseTask 开始销毁播放任务 VideoTaskContext ："+lVideoTaskContext + taskType);

        // Flags are reset and the video runnable is stopped before the native task is destroyed.
        IS_RUNNING        = false;
        isDownLoadCloudVideo = false;
        isDownloadTfVideo = false;
        is24RecordPlay    = false;
        isRecordPlayChange= false;
        isReleased        = true;
        mVideoRunable.stopRun();//停止视频线程
        mVideoRunable.clearAll();
        stopProgressTimer();//计时

        if( 0 != lVideoTaskContext) {
            // Kept before the destroy attempt, so it still names the released task after
            // lVideoTaskContext is zeroed.
            lReleaseVTaskContext = lVideoTaskContext;
            // tryLock never waits: if another thread holds mVideoTaskLock, the destroy is skipped
            // and lVideoTaskContext keeps its old non-zero handle.
            if( mVideoTaskLock.tryLock() ) {
                try {
                    // The handle is cleared only when DestroyTask returns 0; on any other result
                    // it stays set, so a later releaseTask tries again.
                    if( 0 == MNJni.DestroyTask(lVideoTaskContext)) {
                        LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL +"===  releaseTask 销毁播放任务成功 ===" + taskType);
                        /**
                         * 释放成功
                         */
                        lVideoTaskContext = 0;
                        LogUtil.i("hjz", "0 == MNJni.DestroyTask(lVideoTaskContext)");
                    }
                } finally {
                    mVideoTaskLock.unlock();
                }
            }
        }

        // Each extra task handle is cleared only when its destroy returns 0; a zero handle means
        // no task and is never passed to DestroyTask.
        if( 0 != lVoiceTalkTaskContext && 0 == MNJni.DestroyTask(lVoiceTalkTaskContext)){
            lVoiceTalkTaskContext = 0;
        }

        if( 0 != tfDownloadTaskContext && 0 == MNJni.DestroyTask(tfDownloadTaskContext)){
            tfDownloadTaskContext = 0;
        }

        if( 0 != lCloudVideoDownTaskContext && 0 == MNJni.DestroyTask(lCloudVideoDownTaskContext)){
            lCloudVideoDownTaskContext = 0;
        }

        if( null != _talkRecorder )
        {
            _talkRecorder.Stop();
        }
        // Status 404 survives a release; every other status goes back to the MNTS_UNINITIALIZED
        // ordinal.
        if (mn_TaskStatus!=404){
            mn_TaskStatus = MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_UNINITIALIZED.ordinal();
            LogUtil.i(TAG, "== releaseTask != 404 == "+"mDevChannelId__"+mDevChannelId+"mn_TaskStatus : "+mn_TaskStatus);
        }
        LogUtil.WriteLog(TAG, mDevSn, VIDEO_MODEL +"=== releaseTask 销毁播放任务结束 ===" + taskType);
        LogUtil.i(TAG, "== end releaseTask ==");
    }

    private String getTaskType() {
        String taskType     = "  Type:";
        if( 0 == lVideoTaskContext ) {
            taskType = "  Type:"+"无任务";
        } else {
            taskType = "  Type:"+MNJni.GetTaskType(lVideoTaskContext);
        }
        return taskType;
    }

    @Override
    public void onClick(View view) {
        // Runs for every click while Constants.isVideoing is false, before any button is handled.
        if (mNgMoudleLinstener!=null && !Constants.isVideoing){
            LogUtil.i("4gdev", "4g设备 onSetPouseTask");
            mNgMoudleLinstener.onSetPouseTask();
        }
        int id = view.getId();
        if (id == R.id.iv_realplayer_backscreen) {//小屏
            if (mnPlayControlLinstener!=null){
                if (ClickEventFrequency.enableClick(100)){
                    mnPlayControlLinstener.onSceenShrink();
                }
            }

        } else if (id == R.id.iv_realplayer_fullscreen || id == R.id.tool_expand) {//全屏
            if (mnPlayControlLinstener!=null){
                if (ClickEventFrequency.enableClick(100)){
                    mnPlayControlLinstener.onSceenExpand();
                }
            }

        } else if (id == R.id.iv_video_tape) {//录像
            if (! ClickEventFrequency.enableClick(100)){
                return;
            }
            if (!IS_RUNNING){
                ToastUtils.MyToast(getContext().getString(R.string.task_prelive));
                return;
            }
            // The tag holds the recording state: "off" starts recording, anything else stops it.
            if ("off".equals(mn_videoTapeView.getTag())){
                startRecord();
                if (mNgMoudleLinstener!=null){
                    Constants.isVideoing = true;
                    mNgMoudleLinstener.onRemovePouseTask();
                }
            }else{
                stopRecord();
                if (mNgMoudleLinstener!=null){
                    Constants.isVideoing = false;
                    mNgMoudleLinstener.onGoPouseTask();
                }
            }
        }else if (id == R.id.iv_switch_stream_screen) {//切换码流
            if (!IS_RUNNING){
                ToastUtils.MyToast(getContext().getString(R.string.task_prelive));
                return;
            }
            // Switching stream is refused while the recording tag is "on".
            if ("on".equals(mn_videoTapeView.getTag())){
                ToastUtils.MyToastBottom(mContext.getString(R.string.tv_recording_please_stop_and_try));
                return;
            }
            if (streamCodeSwitchPopH ==null){
                streamCodeSwitchPopH = new StreamCodeSwitchPopH(getContext());
                streamCodeSwitchPopH.setOnStreamCodeChangedListener(this);
                streamCodeSwitchPopH.setOnDismissListener(this);
            }
            // "HD" selects code 0 in the popup; any other tag selects 1.
            if ("HD".equals(iv_switchStreamView.getTag())){
                streamCodeSwitchPopH.setStreamCode(0);
            }else{
                streamCodeSwitchPopH.setStreamCode(1);
            }

            if (touchTimer!=null){
                touchTimer.stopTimer();
            }

            iv_switchStreamView.getLocationOnScreen(location);
            // x puts the popup left of the icon: icon left minus icon width minus half the popup
            // width minus 60. y centres it on the icon: icon at y=500, height 40, popup height 200
            // gives 500-(100-20)=420, so both centres sit at 520.
            streamCodeSwitchPopH.showAtLocation(iv_switchStreamView,Gravity.NO_GRAVITY,location[0] -iv_switchStreamView.getWidth() -streamCodeSwitchPopH.getPopupWidth()/2-60,location[1] -(streamCodeSwitchPopH.getPopupHeight()/2-iv_switchStreamView.getHeight()/2));
            cancelTimerTask();
        }else if (id == R.id.iv_sound_screen || id == R.id.iv_audio) {//声音
            if (! ClickEventFrequency.enableClick(100)){
                return;
            }
            if (!IS_RUNNING){
                ToastUtils.MyToast(getContext().getString(R.string.task_prelive));
                return;
            }
            if ("off".equals(mn_soundView.getTag())){
                startAudio();
            }else{
                stopAudio();
            }


        } else if (id == R.id.tv_phone_talk_screen) {//手机对讲
            if (null==mDevice|| mDevice.getType() == 4){
                return;
            }
            if (! ClickEventFrequency.enableClick(100)){
                return;
            }
            if (!IS_RUNNING) {
                ToastUtils.MyToast(getContext().getString(R.string.task_prelive));
                return;
            }
            if ("off".equals(tv_phoneTalkScreen.getTag())){
                startPhoneTalk();
                if (mNgMoudleLinstener!=null){
                    Constants.isVideoing = true;
                    mNgMoudleLinstener.onRemovePouseTask();
                }
            }else{
                stopPhoneTalk();
                if (mNgMoudleLinstener!=null){
                    Constants.isVideoing = false;
                    mNgMoudleLinstener.onGoPouseTask();
                }
            }
        }else if (id == R.id.tool_play) {//播放
            if (! ClickEventFrequency.enableClick(100)){
                return;
            }
            // In cloud mode (ACTION_STATE 1) there is nothing to play unless an alarm or a URL is
            // set.
            if (ACTION_STATE == 1&&mCloudAlarm==null&&TextUtils.isEmpty(mCloudVideoUrl)){
                ToastUtils.MyToastBottom(BaseApplication.getInstance().getString(R.string.no_valid_alarm_message));
                return;
            }
            // A running task, or a "pause" tag, is paused; otherwise the task status and tag
            // decide between resume and a fresh start.
            if (IS_RUNNING || "pause".equals(toolPlay.getTag())) {
                tvTipMsg.setText("");
                mnts_Paused();
                if (mNgMoudleLinstener!=null){
                    mNgMoudleLinstener.onRemovePouseTask();
                }
            } else {
                if (mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal() || "play".equals(toolPlay.getTag())){
                    if (mNgMoudleLinstener!=null){
                        setFourg(false);
                    }
                    mnts_Resume();
                }else if (mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal() || "finished".equals(toolPlay.getTag())){ //停播重新播放
                   if (ACTION_STATE == 1&&mCloudAlarm!=null){
                       setCloudVideoUrlAndPlay(mCloudAlarm);
                   }else if (ACTION_STATE == 2&&!TextUtils.isEmpty(mRecordJson)&&!TextUtils.isEmpty(tfStartAlarmTime)&&!TextUtils.isEmpty(tfEndAlarmTime)){
                       playTfCardVideoChange(mRecordJson,tfStartAlarmTime, tfEndAlarmTime, mDevChannelId, mStream);
                   }
                }
            }
        }else if (id == R.id.btn_rego) {
            if (! ClickEventFrequency.enableClick(200)){
                return;
            }
            if (ACTION_STATE == 0) { //直播尝试去连接
                // The retry count goes back to 0 once it reaches 3, before the next connect
                // attempt.
                if (btnTryCount==3){
                    btnTryCount = 0;
                }
                mnts_tryConnect();
            }else if (ACTION_STATE == 1&&mCloudAlarm!=null){
                setCloudVideoUrlAndPlay(mCloudAlarm);

            } else if (ACTION_STATE == 2&&!TextUtils.isEmpty(mRecordJson)&&!TextUtils.isEmpty(tfStartAlarmTime)&&!TextUtils.isEmpty(tfEndAlarmTime)) { //tf重新加载
                playTfCardVideoChange(mRecordJson,tfStartAlarmTime, tfEndAlarmTime, mDevChannelId, mStream);
            }else{
                ToastUtils.MyToastBottom(getContext().getString(R.string.net_err_and_try));
            }

        }else if (id == R.id.iv_screenshot) {//截屏
            if (mnPlayControlLinstener!=null){
                mnPlayControlLinstener.onClickScreenshot(screenshotUrl);
            }
        }

        // Not part of the else-if chain above, so it is checked on every click.
        if (id == R.id.ll_fourg){
            llFourg.setVisibility(GONE);
            isFourVisibile=false;
            LogUtil.i("PrilaLixPlayControl", "vId == R.id.ll_fourg");
            // Only live and NVR modes resume here; playback modes stay paused.
            if (VIDEO_MODEL==MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE
                    || VIDEO_MODEL==MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR
                    || VIDEO_MODEL==MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL){
                mnts_Resume();
            }
            if (mnPlayControlLinstener!=null){
                mnPlayControlLinstener.onSetFiveOnResume();
            }
        }
    }

    private void initWhiteState(final int position , int OFF, int OFF1, int OFF2, int OFF3) {
        // The device request runs on the pool thread. ismAudioEnable is read when it runs, not
        // when it is queued.
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Type 16 sends a setConfig request. 4G devices send AcoustoopticMode through the
                // message tunnel. Other devices get no request.
                if (mDevice.getType() == 16){//白光设置
                    String param = "{\"method\":\"setConfig\",\"params\":{\"LightType\":" + position
                            + ",\"LightSeconds\":60,\"AudioEnable\":" + ismAudioEnable + "}}";
                    int optionsResult = MNJni.RequestAlarmAsossiatedConfig(mDevSn, param, 10);
                    LogUtil.i("AlartModeManager", "optionsResult::"+optionsResult);
                }else if (AbilityTools.isFourGEnable(mDevice)){//4G设备白光设置
                    String param1 = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"AcoustoopticMode.Mode\",\"table\":"
                            + position + "},\"id\":3334}";
                    MNJni.RequestWithMsgTunnel(mDevice.getSn(), param1);
                }
            }
        });
        // Reset at once, without waiting for the device request to finish.
        isWhiteTip = false;
    }

    @Override
    public void startAudio() {

        // Playback is 8000 Hz, mono, 16-bit PCM, with the smallest buffer AudioTrack allows for
        // that format.
        nBufSize =  AudioTrack.getMinBufferSize(8000,AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if(null == _audioPlayer) {
            // Requires _talkRecorder to be set. When it holds a recorder, the playback track takes
            // _talkRecorder.getD() as its AudioTrack session id.
            if( null != _talkRecorder.get_recorder() ) {
                try {
                    LogUtil.i("AudioRecorder", "_talkRecorder.get_recorder() != null"+_talkRecorder.getD());
                    _audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, nBufSize, AudioTrack.MODE_STREAM,_talkRecorder.getD());
                }catch (Exception e){
                    // If building the track with that session id throws, an ordinary track without
                    // it is built instead.
                    _audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, nBufSize, AudioTrack.MODE_STREAM);
                }
            }else{
                LogUtil.i("AudioRecorder", "_talkRecorder.get_recorder() == null");
                _audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, nBufSize, AudioTrack.MODE_STREAM);
            }
        }
        // An existing track is reused. The audio runnable is started if it is not running, whether
        // or not the track was already playing.
        if (_audioPlayer.getPlayState()!= AudioTrack.PLAYSTATE_PLAYING){
            LogUtil.i(TAG, "开启音频");
            if (!mAudioRunable.isRunning()){
                mAudioRunable.startRun();
            }

            _audioPlayer.play();
        }else{
            if (!mAudioRunable.isRunning()){
                mAudioRunable.startRun();
            }
            LogUtil.i(TAG, "音频已经开启了");
        }

        mn_soundView.setTag("on");
        mn_soundView.setImageResource(R.mipmap.full_live_list_btn_sound_pre);
        ivAudio.setImageResource(R.mipmap.news_list_btn_sound);
        if (mnPlayControlLinstener!=null){
            mnPlayControlLinstener.onAudioSwitchChanged(true);
        }
    }

    /**
     * Runs only once while isstopPTZAudio is false. Unlike stopAudio it leaves the sound tag,
     * icons and listener untouched, so the button still shows sound on.
     */
    public void stopPTZAudio() {
        try {
            if (!isstopPTZAudio){
                isstopPTZAudio = true;
                LogUtil.i(TAG, "stopPTZAudio 关闭声音");
                mAudioRunable.stopRun();
                // A playing track is stopped before release. Either way it is set to null, so the
                // next startAudio builds a new one.
                if(_audioPlayer != null) {
                    if(_audioPlayer.getPlayState() ==  AudioTrack.PLAYSTATE_PLAYING) {
                        _audioPlayer.stop();
                        _audioPlayer.release();
                        _audioPlayer = null;
                    }else{
                        _audioPlayer.release();
                        _audioPlayer = null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopAudio() {
        // The "off" tag makes repeat calls do nothing.
        if ("off".equals(mn_soundView.getTag())){
            return;
        }
        LogUtil.i(TAG, "stopAudio 关闭声音");
        mAudioRunable.stopRun();
        if(_audioPlayer != null) {
            if(_audioPlayer.getPlayState() ==  AudioTrack.PLAYSTATE_PLAYING) {
                _audioPlayer.stop();
                _audioPlayer.release();
                _audioPlayer = null;
            }else{
                _audioPlayer.release();
                _audioPlayer = null;
            }
        }
        mn_soundView.setTag("off");
        mn_soundView.setImageResource(R.mipmap.full_live_list_btn_sound);
        ivAudio.setImageResource(R.mipmap.news_list_btn_sound_n);
        if (mnPlayControlLinstener!=null){
            mnPlayControlLinstener.onAudioSwitchChanged(false);
        }
    }
}
