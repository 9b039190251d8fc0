/*
 * Starts the app process: onCreate sets the static singleton and context, sets up storage helpers,
 * the LitePal database, OkHttp and network config, the MNSDK native layer and crash reporting, and
 * sets up the push SDK only when its guard condition holds. It then registers activity lifecycle
 * callbacks that count started activities in m_count. While any activity is started, pending
 * WorkManager jobs are cancelled; when the count drops to zero, a one-time MyWork job is queued
 * with a 180-second delay. The certificate and SDK log files are copied from assets on threadPool
 * before their paths are handed to MNJni. singleton, context and mCompositeDisposable are assigned
 * in onCreate, so they are null before it runs.
 */
package com.cyravio.camera;

import MNSDK.MNAPPIDMProcessor;
import MNSDK.MNJni;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.multidex.MultiDex;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.prilalix.decrypt.EncryptedDeviceManager;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.log.LoggerInterceptor;
import com.cyravio.camera.base.CropActivityStack;
import com.cyravio.camera.bean.PushInfoBean;
import com.cyravio.camera.network.MyWork;
import com.cyravio.camera.network.NetWorkManager;
import com.cyravio.camera.push.PushReceiverTools;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.DeviceBrandUtil;
import com.cyravio.camera.utils.FileHelper;
import com.cyravio.camera.utils.LocalDataStorageUtil;
import com.cyravio.camera.utils.LocalStorageUtils;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.PatternVerify;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.views.IntentWrapper;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import io.reactivex.disposables.CompositeDisposable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.litepal.LitePal;

public class BaseApplication  extends Application {

    /**
     * Assigned at the start of onCreate; getInstance returns null to any caller that runs before
     * that.
     */
    private static BaseApplication singleton;
    private static Context context;
    private String TAG = this.getClass().getSimpleName();

    public static boolean isClickPushStartApp = false;

    public PushAgent mPushAgent;
    /**
     * The cached pool creates threads on demand. startWriteSdkLog and setPEMPath use it so that
     * copying assets and setting native paths stay off the main thread.
     */
    public static ExecutorService threadPool = Executors.newCachedThreadPool();

    /**
     * Bound to the main looper, so a Runnable posted here from any thread runs on the UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Broadcast after push registration, on both success and failure, so receivers can refresh
     * whatever the outcome.
     */
    public static final String UPDATE_STATUS_ACTION = "com.cyravio.camera.action.UPDATE_STATUS";

    public static boolean isDown = false;

    /**
     * Created with Handler's no-argument constructor, so it uses the looper of the thread that
     * constructs the application object.
     */
    public MyExitHandler exitHandler = new MyExitHandler(this);

    /**
     * Static, but replaced with a new instance each time onCreate runs.
     */
    public static CompositeDisposable mCompositeDisposable;

    /**
     * MyExitHandler calls AppExit on this stack when it receives message 9000.
     */
    public CropActivityStack mCropActivityStack = null;

    /**
     * Holds the delayed background job queued when the last activity stops. It is reset to null
     * whenever an activity starts.
     */
    public OneTimeWorkRequest oneTimeWorkRequest;

    //APP 是否前后台计数
    private int m_count = 0;

    /**
     * Scans /proc/cpuinfo as "key: value" lines and collects the digits that follow "ARMv" in the
     * Processor line, for example "ARMv7 Processor rev 1" gives "7". The results stay in local
     * variables and nothing is returned.
     */
    public static void getCpuArchitecture()
    {
        try
        {
            FileInputStream fis=new FileInputStream("/proc/cpuinfo");
            InputStreamReader isr=new InputStreamReader(fis);
            BufferedReader br=new BufferedReader(isr);
            try
            {
                String x="";
                String armArchitecture = "";
                while((x=br.readLine())!=null)
                {
                    // Lines without a colon, or with more than one colon, split into a count other
                    // than two and are skipped.
                    String[] s=x.split(":");
                    if(s.length!=2)
                        continue;

                    String key=s[0].trim();
                    String value=s[1].trim();

                    if (key.compareTo("Processor") == 0)
                    {
                        int begin = value.indexOf("ARMv");
                        // When "ARMv" is absent, indexOf gives -1 and begin becomes 3. Digits are
                        // then read from index 3; for "AArch64" that is 'c', so the loop stops at
                        // once.
                        begin += 4;
                        while (begin < value.length())
                        {
                            String ss = value.charAt(begin) + "";
                            if (ss.matches("\\d"))
                            {
                                armArchitecture += ss;
                                begin++;
                            } else
                            {
                                break;
                            }
                        }
                    }
                    else if (key.compareToIgnoreCase("Features") == 0)
                    {
                        boolean hasNeon = value.contains("neon");
                    }
                    else if (key.compareToIgnoreCase("model name") == 0) {
                        boolean isIntel = value.contains("Intel");
                    }
                }
            } finally {
                br.close();
                isr.close();
                fis.close();
            }

        } catch (Exception e) {
            // A missing or unreadable /proc/cpuinfo only prints the stack trace; onCreate goes on.
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate() {

        super.onCreate();

        // Assigned before any helper is set up, so code called later in onCreate can already use
        // getInstance and getContext.
        singleton = this;
        context = getApplicationContext();

        LocalDataStorageUtil.getInstance().init(this);
        // 初始化跳转工具类
        IntentWrapper.initWrapper(context);

        LocalStorageUtils.init(this);

        //程序启动时给tui的pushclick赋值为空
        SharedPreferUtils.writeApply("tui", "pushclick", "");

        //初始化数据库
        LitePal.initialize(this);

        //初始化加密设备参数
        EncryptedDeviceManager.getInstance();

        //裁剪界面栈
        mCropActivityStack = new CropActivityStack();

        mCompositeDisposable = new CompositeDisposable();

        if(Build.VERSION.SDK_INT >= 18) {
            StrictMode.VmPolicy.Builder localBuilder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(localBuilder.build());
            localBuilder.detectFileUriExposure();
        }

        getCpuArchitecture();

        Context ctx = getApplicationContext();
        // 获取当前包名
        String packageName = ctx.getPackageName();
        // 获取当前进程名

        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(ctx);

        // True when the process name could not be read (null) or equals the package name. For
        // example, "com.cyravio.camera" gives true and "com.cyravio.camera:push" gives false.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        //初始化OkHttp
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor("TAG"))
                .build();

        // Installs a client with 30-second connect and read timeouts and a logging interceptor
        // tagged "TAG" as the shared client.
        OkHttpUtils.initClient(okHttpClient);
        //初始化相关配置
        NetWorkManager.getInstance().init();

        //初始化MNsdk
        MNJni.Init();
        // App-wide: the IDM session's login status (1 online) that the live and clip screens read.
        MNAPPIDMProcessor.getInstance().register(status -> Constants.IDM_STATUS = status);
        // The directory string is joined directly with "cacert.pem" in setPEMPath, so it needs a
        // trailing separator.
        String pemDir = LocalStorageUtils.getPEMDir();
        // Runs asynchronously, so onCreate continues before the native layer has a certificate
        // path.
        setPEMPath(pemDir);

        // The default is "true", so a fresh install with no stored flag counts as a first run and
        // skips SDK log setup. Only a stored value other than "true" starts it.
        if (!"true".equals(SharedPreferUtils.read("Config", "Is_Frist_Running", "true"))) {
            //保存SDK日志开始
            startWriteSdkLog(true);
            LogUtil.WriteLog("BaseApplication", "", ".... 启动日志写入 ....");
        }

        //初始化推送服务
        if(!"1".equals(getString(R.string.push_type)) && DeviceBrandUtil.getPushType(this) != 3
                && DeviceBrandUtil.getPushType(this) != 4
                && !TextUtils.isEmpty("") && !TextUtils.isEmpty("")) {

            LogUtil.i("UMConfigure", "友盟推送.....");
            String appKey = "";
            String cha = "Umeng";
            String secret = "";

            UMConfigure.init(this, appKey, cha, 1, secret);

            //友盟推送
            initUpush();
        }

        // The counter relies on Android starting the new activity before stopping the previous
        // one. Moving between screens therefore goes 1 to 2 to 1 and never reaches zero.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                m_count++;
                // Cancels every job this app has queued with WorkManager, not only the MyWork
                // request.
                WorkManager.getInstance(getApplicationContext()).cancelAllWork();
                oneTimeWorkRequest = null;
                LogUtil.i("BaseApplication", "WorkManager 不杀APP啦 onActivityStarted() m_count: " + m_count + ",,activity==>" + activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // For example, pressing Home takes m_count from 1 to 0 and queues MyWork.
                // Reopening within 180 seconds takes it back to 1, and onActivityStarted cancels
                // the job before it runs.
                m_count--;
                // Asume that the application is in foreground if at least one activity is started
                if (m_count == 0) {
                    // Now we are in background
                    LogUtil.i("BaseApplication", "onActivityStopped() activity: " + activity.getLocalClassName());
                    // The 180-second initial delay is the grace period during which returning to
                    // the foreground still cancels the job.
                    oneTimeWorkRequest = new OneTimeWorkRequest.Builder(MyWork.class).setInitialDelay(180, TimeUnit.SECONDS).build();
                    WorkManager.getInstance(getApplicationContext()).enqueue(oneTimeWorkRequest);
                    LogUtil.i("BaseApplication", "WorkManager 杀死APP倒计时开始");
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

    }

    /**
     * Installs the push SDK's message handler, click handler and registration callback. The later
     * manufacturer-channel registrations run only when their key strings are non-empty.
     */
    private void initUpush() {

        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                //调用super，会展示通知，不调用super，则不展示通知。
                super.dealWithNotificationMessage(context, uMessage);

                // uMessage.getRaw() is dereferenced here, so a message without a raw payload
                // throws inside the handler.
                LogUtil.i("UMConfigure", "dealWithNotificationMessage:" + uMessage.getRaw().toString() + ",,,builder_id:" + uMessage.builder_id);

            }

            @Override
            public void dealWithCustomMessage(Context context, UMessage uMessage) {
                super.dealWithCustomMessage(context, uMessage);

                LogUtil.i("UMConfigure", "dealWithCustomMessage:" + uMessage.getRaw().toString());

            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                LogUtil.i("UMConfigure", "getNotification:" + msg.builder_id);

                // builder_id 1 gets a custom RemoteViews layout with title, text and icons. Any
                // other id falls back to the SDK's default notification.
                switch (msg.builder_id) {
                    case 1:


                        Notification.Builder builder = new Notification.Builder(context);
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),
                                R.layout.notification_view);
                        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                        myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                        myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
                        myNotificationView.setImageViewResource(R.id.notification_small_icon,
                                getSmallIconId(context, msg));
                        // setAutoCancel(true) removes the notification from the tray when the user
                        // taps it.
                        builder.setContent(myNotificationView)
                                .setSmallIcon(getSmallIconId(context, msg))
                                .setTicker(msg.ticker)
                                .setAutoCancel(true);

                        LogUtil.i("UMConfigure", "getNotification:11111111");
                        return builder.getNotification();

                    default:
                        //默认为0，若填写的builder_id并不存在，也使用默认。
                        return super.getNotification(context, msg);
                }


            }

        });


        //推送点击事件
        UmengNotificationClickHandler umengNotificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage uMessage) {
                super.launchApp(context, uMessage);
                LogUtil.i("UMConfigure", "launchApp");
            }

            @Override
            public void openUrl(Context context, UMessage uMessage) {
                super.openUrl(context, uMessage);
                LogUtil.i("UMConfigure", "openUrl");
            }

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                super.openActivity(context, uMessage);
                LogUtil.i("UMConfigure", "openActivity");

            }

            // Routes a tapped custom-action push using the string fields in uMessage.extra. Any
            // exception, including a null extra map, is caught and logged, so a bad payload never
            // crashes the click handler.
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {

                LogUtil.i("UMConfigure", "dealWithCustomAction::::custom::" + uMessage.custom);
                LogUtil.i("UMConfigure", "dealWithCustomAction::::extra:::" + uMessage.extra);

                try {
                    Map<String, String> extra = uMessage.extra;

                    String deviceType = extra.get("deviceType");
                    String alarmType = extra.get("alarmType");
                    String subType = extra.get("subAlarmType");
                    String alarmId = extra.get("alarmId");
                    String deviceSn = extra.get("deviceSn");
                    String alarmTime = extra.get("alarmTime");
                    PushInfoBean pushInfo = new PushInfoBean();
                    pushInfo.setDeviceSn(deviceSn);
                    pushInfo.setDeviceType(deviceType);
                    // alarmTime is parsed only when it is non-null, non-empty and numeric, for
                    // example "12345" gives 12345L. Otherwise the bean keeps its default time.
                    if (alarmTime != null && !"".equals(alarmTime) && PatternVerify.isNumeric(alarmTime)) {
                        pushInfo.setAlarmTime(Long.valueOf(alarmTime));
                    }
                    pushInfo.setAlarmId(alarmId);
                    pushInfo.setAlarmType(alarmType);
                    pushInfo.setSubAlarmType(subType);

                    // The alarmType checks come first, so a push with deviceType "2" but alarmType
                    // "1000" and subAlarmType "1" goes to facebookClick, not to the ring branch.
                    if ("1000".equals(alarmType) && "1".equals(subType)) {
                        PushReceiverTools.facebookClick(context);
                    } else if ("1000".equals(pushInfo.getAlarmType()) && "2".equals(pushInfo.getSubAlarmType())) {
                        PushReceiverTools.shareDevClick(context);
                    }else if("2".equals(alarmType) && "10".equals(subType)){
                        PushReceiverTools.tfFormatClicked(context, deviceSn, deviceType);
                    } else if ("2".equals(deviceType) && alarmTime != null && !"".equals(alarmTime) && PatternVerify.isNumeric(alarmTime)) {
                        // When HomeActivity is not alive, the ring push is handled separately and
                        // the method returns. When it is alive, the push takes the normal click
                        // path.
                        if (HomeActivity.getInstance() == null) {
                            PushReceiverTools.onRingPushArrived(context, uMessage.title, uMessage.text, deviceSn, alarmId, alarmTime);
                            return;
                        }
                        PushReceiverTools.onNotificationClicked(context, pushInfo);
                    } else {
                        PushReceiverTools.onNotificationClicked(context, pushInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.i("UMConfigure", "dealWithCustomAction::::" + e.getMessage());
                }
            }
        };
        mPushAgent.setNotificationClickHandler(umengNotificationClickHandler);

        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtil.i("UMConfigure", "友盟推送注册成功：deviceToken---->" + deviceToken);
                // Sent before the token check, so receivers are notified even when the returned
                // token is empty.
                sendBroadcast(new Intent(UPDATE_STATUS_ACTION));
                // Only a non-empty token is saved, together with token_type 5. An empty token
                // leaves any previously stored token unchanged.
                if (!TextUtils.isEmpty(deviceToken)) {
                    SharedPreferUtils.write("push_token_file", "token", deviceToken);
                    SharedPreferUtils.write_int("push_token_file", "token_type", 5);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("UMConfigure","友盟推送注册失败：-------->  s:"+s+",s1:"+s1);
                sendBroadcast(new Intent(UPDATE_STATUS_ACTION));
            }
        });

        // The SDK keeps at most 10 notifications from this app on display.
        mPushAgent.setDisplayNotificationNumber(10);

        if (!TextUtils.isEmpty("") && !TextUtils.isEmpty("")) {
            OppoRegister.register(this, "", "");
        }

        if (!TextUtils.isEmpty("")) {
            VivoRegister.register(this);
        }

        //魅族通道设置的app_id和app_key
        if (!TextUtils.isEmpty("") && !TextUtils.isEmpty("")) {
            MeizuRegister.register(this, "", "");
        }


    }

    /**
     * A value above zero means at least one activity is currently started.
     */
    public int getCount() {
        return m_count;
    }

    /**
     * Returns true only if the running-process list has an entry whose pid is this process and
     * whose name equals the package name, that is, when this is the main process.
     */
    public boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * 获取当前进程名
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    public static BaseApplication getInstance() {
        return singleton;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 通过进程ID PID 来查询当前的进程名称
     * @param pid 进程Id
     * @return 进程名称
     */
    private String getCurrentProcessName(int pid) {
        String processName = "";
        ActivityManager mActivityManager = (ActivityManager) getApplicationContext().getSystemService
                (Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> processInfoList = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            if (info.pid == pid) {
                processName = info.processName;
            }
        }

        return processName;
    }

    /**
     * 判断指定进程是否为主进程
     * @return 是否为主进程
     */
    public boolean isMainProcess(int pid) {

        String mainProcessName = getApplicationContext().getPackageName();

        String currentProcessName = getCurrentProcessName(pid);

        if (mainProcessName.equals(currentProcessName)) {
            return true;
        }

        return false;
    }

    /**
     * Holds the application through a WeakReference and acts only on messages whose what is 9000,
     * calling AppExit on the crop activity stack.
     */
    public static class MyExitHandler extends Handler {
        private final WeakReference<BaseApplication> mConText;

        public MyExitHandler(BaseApplication context) {
            mConText = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {

            // Null messages and any other what code are ignored.
            if (msg == null || msg.what != 9000) {
                return;
            }

            LogUtil.i("BaseApplication", "APP 要死啦");

            // get() is called twice; the null check guards only against a cleared reference, not
            // against a null mCropActivityStack.
            if (mConText.get() != null) {
                mConText.get().mCropActivityStack.AppExit();
            }

        }
    }

    /**
     * 是否保存SDK日志
     * @param isSave
     */
    public void startWriteSdkLog(boolean isSave){
        // Passing false does nothing. When true, the directory lookup and setFilePath run on
        // threadPool, not the caller's thread.
        if(isSave){
          threadPool.execute(()->{
              String MNSDKLogDir = LocalStorageUtils.getMNSDKLogDir();
              setFilePath(MNSDKLogDir);
            });
        }
    }

    /**
     * dir is joined without a separator, so it must end with one; for example "/a/" gives
     * "/a/config.ini". The MNSDKLog asset folder is copied only when config.ini is missing. The
     * log subfolder is created if absent, then dir is passed to the native layer.
     */
    public void setFilePath(String dir) {
        String path = dir + "config.ini";
        File file = new File(path);
        if (!file.exists()) {
            LogUtil.i("BaseApplication", path + " 文件不存在，拷贝文件");
            FileHelper.copyFolderFromAssets(getApplicationContext(), "MNSDKLog", dir);
        } else {
            LogUtil.i("BaseApplication", path + " 文件已经存在");
        }

        String logSdkPath = dir + "MNSDKLog/log/";
        File file1 = new File(logSdkPath);
        if(!file1.exists()){
            file1.mkdirs();
        }

        // Called whether or not the copy or mkdirs succeeded.
        MNJni.SdkSetLogPath(dir);
    }

    /**
     * 设置SDK证书
     */
    private void setPEMPath(String dir){
        // The whole check-copy-set sequence runs on threadPool. The path reaches MNJni only if
        // cacert.pem exists, either before or after the copy.
        threadPool.execute(() -> {
            String path = dir + "cacert.pem";
            File file = new File(path);
            if (file.exists()) {
                LogUtil.i("BaseApplication", path + " 文件已经存在");
                MNJni.SetPEMPath(path);
            } else {
                LogUtil.i("BaseApplication", path + " 文件不存在，拷贝文件");
                FileHelper.copyFolderFromAssets(getApplicationContext(), "PEM", dir);
                // Re-checks after the copy; if the asset copy did not produce the file, SetPEMPath
                // is never called.
                if(file.exists()){
                    LogUtil.i("BaseApplication", path + " 拷贝文件成功，设置PEM文件地址");
                    MNJni.SetPEMPath(path);
                }
            }
        });
    }

}
