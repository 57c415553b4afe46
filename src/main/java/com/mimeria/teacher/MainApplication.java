/*
 * Sets up process-wide services, but only in the app's main process: HTTP DNS pre-resolution, the
 * shared OkHttp client with its interceptors and encrypted preferences. Unless
 * TripartiteManagementUtil asks for a delayed start, it then sets up Logan logging, push with its
 * notification channel, update logging, Bugly crash reporting and an activity counter. authInit
 * can run onCreate again later; the static mInstance both exposes the object and tells a repeat
 * run from the first. The started-activity count drives foreground checks, a log token refresh on
 * entering the foreground and a patch-triggered kill in the background.
 */
package com.mimeria.teacher;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.InitConfig;
import com.bumptech.glide.Glide;
import com.dianping.logan.LoganConfig;
import com.mimeria.log.DLog;
import com.mimeria.log.LogManager;
import com.mimeria.log.logan.MsLoganConfig;
import com.mimeria.log.utils.LogConfig;
import com.mimeria.talnet.HttpUtil;
import com.mimeria.talnet.api.LiveNetworkMonitor;
import com.mimeria.talnet.http.HttpManager;
import com.mimeria.teacher.home.MainActivity;
import com.mimeria.teacher.http.BaseUrlInterceptor;
import com.mimeria.teacher.http.OkHttpDns;
import com.mimeria.teacher.interaction.service.InteractionLoganManager;
import com.mimeria.teacher.log.http.HttpLogInterceptor;
import com.mimeria.teacher.log.http.InteractionInterceptor;
import com.mimeria.teacher.log.model.LogModel;
import com.mimeria.teacher.push.MsPushManager;
import com.mimeria.teacher.utils.ApkManager;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.ContextUtils;
import com.mimeria.teacher.utils.EnvirUtils;
import com.mimeria.teacher.utils.SPHelper;
import com.mimeria.teacher.utils.SystemUtil;
import com.mimeria.teacher.utils.TripartiteManagementUtil;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.garrora.ms.update.UpdateManager;
import com.garrora.ms.update.utils.UpdateLog;
import com.taobao.sophix.SophixManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class MainApplication extends Application {

    /**
     * HttpDns accountId
     */
    public static final String HTTP_DNS_ACCOUNT_ID = "YOUR_HTTPDNS_ACCOUNT_ID";

    /**
     * logan v1 path
     */
    private static final String FILE_NAME = "logan_v1";

    /**
     * Handed to HttpDns in initNet so these hosts are resolved ahead of their first request; the
     * array is wrapped into a new ArrayList before it is passed.
     */
    private static final String[] PRE_HOSTS = new String[]{
            "brand.example",
            "dev-api.platform.example",
            "devapi.campus.example",
            "test-api.platform.example",
            "api.platform.example",
            "api1.campus.example",
            "h5-app.brand.example",
            "h5-app.test.brand.example",
            "apph5-stu-stage.brand.example",
            "api-server-stage.brand.example",
            "api-server.brand.example",
            "api-server-pre.brand.example",
            "h5-app-pre.brand.example",
            "app-test.brand.example",
    };

    private final String TAG = "Application";
    private RefWatcher refWatcher;
    /**
     * Set only in the main process, because onCreate returns before this in other processes, so
     * getInstance returns null there and before onCreate has run.
     */
    private static MainApplication mInstance;
    /**
     * Held statically so setConsoleText can reach the activity; it stays referenced until
     * setMainActivity is called with null.
     */
    private static MainActivity mainActivity = null;
    public String deviceId;
    public boolean isInteractionShow = false;
    /**
     * Number of activities between onActivityStarted and onActivityStopped; 0 means nothing is
     * visible, and isApplicationFront reads it.
     */
    private int appCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate!");
        if (!SystemUtil.isAppMainProcess(this)) {
            return;
        }
        // False when authInit re-enters onCreate, since mInstance already points at this object;
        // LeakCanary.install then runs only on the first pass and refWatcher keeps its first
        // value.
        boolean firstRun = mInstance != this;
        mInstance = this;
        ContextUtils.initContext(this);
        if (firstRun) {
            refWatcher = LeakCanary.install(this);
        }
        initNet();
        initSPHelper();
        // Logan's log folder is logan_v1 inside the app-specific external files directory, while
        // initLogan puts its cache in internal storage.
        final String filePath = getApplicationContext()
                .getExternalFilesDir(null)
                .getAbsolutePath() + File.separator + FILE_NAME;
        // When delayed init is needed, logging, push, update logging, crash reporting and activity
        // tracking are all skipped on this pass, so isApplicationFront stays false until authInit
        // runs onCreate again.
        if (!TripartiteManagementUtil.getInstance().needDelayInit()) {
            //接口日志
            LogManager.getInstance().setLogConfig(LogConfig.newBuilder().setIsOnlyWifi(false)
                    .setUploadStatus(1)
                    .setEnableLog(!ApkManager.isOfficialVersion())
                    .setLogStore("ms_tutor_pro_android")
                    .setLoganConfig(initLogan(filePath, EnvirUtils.getLOGANUPLOADURL(), !ApkManager.isOfficialVersion())).build())
                    .startLogConfig(this, new LogModel());
            //初始化推送
            initCloudChannel(this);
            //初始化升级
            UpdateManager.getInstance().initLog(new UpdateLog.OutLog() {
                @Override
                public void d(String tag, String msg) {
                    DLog.d(tag, msg);
                }

                @Override
                public void i(String tag, String msg) {
                    DLog.i(tag, msg);
                }

                @Override
                public void w(String tag, String msg) {
                    DLog.w(tag, msg);
                }

                @Override
                public void e(String tag, String msg, Exception e) {
                    DLog.e(tag, msg, e);
                }
            });
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
            strategy.setCrashHandleCallback(crashHandleCallback);
            // Official builds report without debug output; other builds report to the debug app id
            // only when isRelease is false, so a non-official release build gets no crash
            // reporting at all.
            if (ApkManager.isOfficialVersion()) {
                //线上配置
                CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);
            } else {
                if (!ApkManager.isRelease()) {
                    //测试bug 崩溃信息
                    CrashReport.initCrashReport(this, "YOUR_BUGLY_DEBUG_APP_ID", true, strategy);
                }
            }
            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                public void onActivityStarted(Activity activity) {
                    DLog.i(TAG, "Activity ## appCount = " + appCount + ", +++ " + activity.getLocalClassName());
                    appCount++;
                    // Going from 0 to 1 started activity means the app came to the foreground, at
                    // launch or on return from the background, so the token refresh and enter_app
                    // event happen once per visit rather than per screen.
                    if (appCount == 1) {
                        LogManager.getInstance().updateLogToken();
                        InteractionLoganManager.getInstance().WLog("enter_app", "");
                    }
                }

                public void onActivityResumed(Activity activity) {
                }

                public void onActivityPaused(Activity activity) {
                }

                public void onActivityStopped(Activity activity) {
                    DLog.i(TAG, "Activity ## appCount = " + appCount + ", --- " + SophixStubApplication.patchCode);
                    appCount--;
                    // When one activity opens another, the new one starts before the old one
                    // stops, so the count only reaches 0 when the whole app leaves the screen; the
                    // kill for patchCode 12 therefore never happens while the user sees the app.
                    if (appCount == 0) {
                        //进入后台
                        if (SophixStubApplication.patchCode == 12) {
                            //安全重启
                            SophixManager.getInstance().killProcessSafely();
                        }
                    }
                }

                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    /**
     * Builds the Logan config with the cache in the internal files directory and the log folder
     * from fileName, using the bytes of endKey for both key and IV, then wraps it with the app
     * name, upload URL and debug flag.
     */
    private MsLoganConfig initLogan(String fileName, String uploadUrl, boolean isDebug) {
        String cachePath = getApplicationContext().getFilesDir().getAbsolutePath(); //缓存路径，必选，本地缓存日志的存储文件；
        final String PATH = fileName; //日志文件夹，必选
        String endKey = "YOUR_LOGAN_KEY16";
        Log.i("Logan", "cachePath:" + cachePath);
        LoganConfig config = new LoganConfig.Builder()
                .setCachePath(cachePath)
                .setPath(PATH)
                .setEncryptKey16(endKey.getBytes())
                .setEncryptIV16(endKey.getBytes())
                .build();
        MsLoganConfig msLoganConfig = new MsLoganConfig(config, "MSAssistant", uploadUrl, PATH, isDebug);
        return msLoganConfig;
    }


    /**
     * Re-runs onCreate, which skips the LeakCanary setup already done, and only in the main
     * process.
     */
    public void authInit() {
        if (SystemUtil.isAppMainProcess(this)) {
            onCreate();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // UI_HIDDEN first trims Glide at that level, but clearMemory below runs for every level,
        // so any trim callback empties Glide's in-memory cache.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).trimMemory(level);//释放部分资源
        }
        Glide.get(this).clearMemory();//清理资源
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    private void initCloudChannel(Context applicationContext) {
        // 创建notificationChannel
        createNotificationChannel();
        MsPushManager.getInstance().init(applicationContext);
        MsPushManager.getInstance().startPush();
    }

    private void createNotificationChannel() {
        // 创建notification channel
        // 只有在android 8.0以上机器上才生效
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channel id "1" is what notifications must name to use this channel; creating it
            // again with the same id does not reset importance, lights or vibration settings the
            // user has changed.
            NotificationChannel channel = new NotificationChannel("1",
                    "notification channel", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("notification description");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            // Entries alternate wait and vibrate times in milliseconds: wait 100, vibrate 200,
            // wait 300, vibrate 400, and so on.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200,
                    400});
            notificationManager.createNotificationChannel(channel);
        }
    }

    public static void setMainActivity(MainActivity mainActivity) {
        MainApplication.mainActivity = mainActivity;
    }

    /**
     * Drops the text silently when no activity is registered or txt is null.
     */
    public static void setConsoleText(String txt) {

        if (mainActivity != null && txt != null) {
            mainActivity.appendConsoleText(txt);
        }
    }

    /**
     * Casts the application context, so context must belong to this app; returns null in other
     * processes, where LeakCanary was never installed.
     */
    public static RefWatcher getRefWatcher(Context context) {
        MainApplication application = (MainApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Null until setDeviceId is called.
     */
    public String getPushDeviceId() {
        return deviceId;
    }


    public static MainApplication getInstance() {
        return mInstance;
    }


    /**
     * 互动服务是否展示
     */
    public boolean isInteractionShow() {
        return isInteractionShow;
    }

    public void setInteractionShow(boolean interactionShow) {
        isInteractionShow = interactionShow;
    }

    /**
     * HttpDns is initialized before its service is fetched, and the interceptors and DNS resolver
     * are all added to the HttpManager builder before initClient is called; BaseUrlInterceptor is
     * added only outside the online environment.
     */
    private void initNet() {
        HttpDns.init(HTTP_DNS_ACCOUNT_ID, new InitConfig.Builder()
                .setEnableHttps(true)
                .build());

        HttpDns.getService(this, HTTP_DNS_ACCOUNT_ID).setPreResolveHosts(new ArrayList<>(Arrays.asList(PRE_HOSTS)));

        HttpUtil.init(this, CommontUtil.getAppVersionName(this), CommontUtil.getChannel(this), "MSAssistant",
                !ApkManager.isRelease());
        HttpUtil.setBaseUrl(EnvirUtils.getBASEURL());
        HttpUtil.setNetworkMonitor(new LiveNetworkMonitor(this));
        HttpUtil.setTimeOut(12);
        //创建OKHttp
        if (!ApkManager.isOnlineEnviron()) {
            HttpManager.getInstance().addInterceptor(new BaseUrlInterceptor());
        }
        HttpManager.getInstance().addInterceptor(new HttpLogInterceptor());
        HttpManager.getInstance().addInterceptor(new InteractionInterceptor());
        HttpManager.getInstance().getBuilder().dns(OkHttpDns.getInstance(this));
        HttpManager.getInstance().initClient();
    }

    private void initSPHelper() {
        // Encryption is switched on right after init, before the rest of onCreate can read or
        // write preferences.
        SPHelper.getInstance().init(this, !ApkManager.isRelease());
        SPHelper.getInstance().setEncrypt(true, "YOUR_SP_ENCRYPT_KEY");
    }

    /**
     * True while at least one activity is started.
     */
    public boolean isApplicationFront() {
        return appCount > 0;
    }

    /**
     * Created as an instance field, so it already exists when onCreate hands it to the crash
     * strategy; it writes the crash message to the interaction log, then returns the base class
     * result unchanged.
     */
    private CrashReport.CrashHandleCallback crashHandleCallback = new CrashReport.CrashHandleCallback() {
        @Override
        public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            InteractionLoganManager.getInstance().WLog("crash", errorMessage);
            return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
        }
    };
}
