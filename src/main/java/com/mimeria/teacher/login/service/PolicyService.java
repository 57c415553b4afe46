/*
 * Runs a short-lived started service that checks the user's privacy policy once per start. On
 * Android 8.0 and later it first registers a notification channel and moves itself to the
 * foreground. It then sends a PolicyCheckApi request through HttpManager. The staticListener field
 * receives the result: on success it hands the PolicyBean to
 * TripartiteManagementUtil.updateLastPolicyVersion. On success or error it calls stopSelf, so the
 * service ends once the single request finishes.
 */
package com.mimeria.teacher.login.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.PolicyCheckApi;
import com.mimeria.teacher.entity.model.PolicyBean;
import com.mimeria.teacher.utils.TripartiteManagementUtil;

/**
 * 更新隐私协议服务
 */
public class PolicyService extends Service {
    // 定义唯一的通道ID
    private String notificationId = "channelId";
    // 定义用户可见的通道名称
    private String notificationName = "mofaxiaoteacher";

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null gives bind clients no binder, so the service works only as a started
        // service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 创建通知通道并切换为前台服务
        createNotificationChannel();
        // 开始请求接口检测用户当前隐私协议
        PolicyCheckApi policyCheckApi = new PolicyCheckApi(staticListener, getApplication(), 1);
        HttpManager.getInstance().doHttpDeal(policyCheckApi);
        // The default result from Service asks the system to restart the service if it is killed,
        // which would run onStartCommand and the check again.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 构建用于提交通知的通知通道
     */
    private void createNotificationChannel() {
        // 适配 android 8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建通道
            NotificationChannel mNotificationChannel = new NotificationChannel(notificationId, notificationName, NotificationManager.IMPORTANCE_MIN);
            // 关闭振动
            mNotificationChannel.enableVibration(false);
            // 注册通道
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // getSystemService may return null; in that case the channel is skipped but
            // startForeground below still runs.
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(mNotificationChannel);
            }
            // The channel is registered before startForeground because a notification on Android
            // 8.0+ needs an existing channel id. The notification id 1 is non-zero, as
            // startForeground requires.
            startForeground(1, new Notification.Builder(getApplicationContext(), notificationId).setSmallIcon(R.mipmap.pub_ic_launcher).build());
        }
    }

    /**
     * Both callbacks end with stopSelf, so the foreground service does not linger after the
     * request whatever its outcome.
     */
    private HttpOnNextListener staticListener = new HttpOnNextListener<PolicyBean>() {
        @Override
        public void onNext(PolicyBean o) {
            TripartiteManagementUtil.getInstance().updateLastPolicyVersion(getApplication(), getBaseContext(), o);
            stopSelf();
        }

        @Override
        public void onError(Throwable e) {
            // Keeps the base listener's error handling before stopping.
            super.onError(e);
            stopSelf();
        }
    };
}
