/*
 * Runs as a started, unbound service that periodically uploads the day's log file for the current
 * user id. Each start command ensures the notification channel and, from Android O on, a
 * foreground notification. It creates the main-thread handler once and starts a single interval
 * subscription. Each tick posts the upload onto the main thread. onDestroy unsubscribes the
 * interval and drops any upload still queued on the handler.
 */
package com.mimeria.teacher.interaction.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.mimeria.teacher.R;
import com.mimeria.teacher.utils.CommontUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class LoganReportService extends Service {
    private String notificationId = "channelId";
    private String notificationName = "mofaxiaoteacher";
    /**
     * The interval uses LOGAN_REPORT * 3 seconds: 100 * 3 = 300, so the first upload runs five
     * minutes after start and then every five minutes.
     */
    private final int LOGAN_REPORT = 100;
    private Subscription loopSubscription;
    private Handler mHandler;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        createNotificationChannel();
        // The handler is kept across repeated start commands, so startLoop always has one to post
        // to.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        startLoop();
        Log.i("Logan","service start");
        return super.onStartCommand(intent, flags, startId);
    }

    private void createNotificationChannel() {
        // Below Android O no channel is created and the service is not moved to the foreground.
        // From O on, startForeground is called with notification id 1 on every start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(notificationId,notificationName, NotificationManager.IMPORTANCE_MIN);
            channel.enableVibration(false);
            NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (service != null) {
                service.createNotificationChannel(channel);
            }
            Notification notification = new Notification.Builder(getApplicationContext(), notificationId)
                    .setSmallIcon(R.mipmap.pub_ic_launcher)
                    .build();
            startForeground(1, notification);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLoop();
    }

    private void startLoop() {
        // Repeated start commands leave the existing interval running instead of stacking a second
        // one.
        if (loopSubscription != null)
            return;
        loopSubscription = Observable.interval(LOGAN_REPORT * 3, LOGAN_REPORT * 3, TimeUnit.SECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Observable.interval emits on RxJava's computation scheduler, and posting
                        // moves the upload call onto the main looper.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                AsyLoganUtil.Companion.getInstance().executeToadyFileUpload("Logan",CommontUtil.getId()+"");
                                Log.i("Logan","test time1 min");
                            }
                        });
                    }
                });
    }
    /**
     * The subscription is cleared so a later startLoop can subscribe again.
     * removeCallbacksAndMessages(null) discards an upload that was posted but has not run.
     */
    private void stopLoop() {
        if (loopSubscription != null && !loopSubscription.isUnsubscribed()) {
            loopSubscription.unsubscribe();
            loopSubscription = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
