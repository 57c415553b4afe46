/*
 * Hosts the in-class interaction screen by inflating its layout directly rather than supplying a
 * content fragment. It also ties a logging service to the screen's lifetime. onCreate starts
 * LoganReportService, as a foreground service from Android O upward. onDestroy stops the service
 * and then requests an upload of the day's log file.
 */
package com.mimeria.teacher.interaction;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.MainApplication;
import com.mimeria.teacher.R;
import com.mimeria.teacher.interaction.service.AsyLoganUtil;
import com.mimeria.teacher.interaction.service.LoganReportService;
import com.mimeria.teacher.utils.CommontUtil;

public class ClassInteractionActivity extends BaseActivity {

    @Override
    public String getDataCurPageName() {
        return "课中";
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public View bindView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_interaction, null);
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public boolean showBack() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startForegroundService(this);
    }
    private static void startForegroundService(Activity  activity) {
        if (activity == null)return;
        // The service is started only while the application reports itself in front; otherwise the
        // screen is created without it.
        if (!MainApplication.getInstance().isApplicationFront()) return;
        Intent intent = new Intent(activity, LoganReportService.class);
        // From Android O, background starts of plain services are restricted, so
        // startForegroundService is used, and the service must then call startForeground itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(intent);
        } else {
            activity.startService(intent);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopForegroundService(this);
        // The upload is requested after the service is stopped, tagged "Logan" and keyed by the id
        // from CommontUtil converted to a string.
        AsyLoganUtil.Companion.getInstance().executeToadyFileUpload("Logan", "" + CommontUtil.getId());
    }

    /**
     * Like the start helper, this does nothing when the activity is null. Unlike starting, stopping
     * is allowed while the app is in the background, so it is not skipped then.
     */
    private void stopForegroundService(Activity activity) {
        if (activity == null)
            return;
        activity.stopService(new Intent(activity, LoganReportService.class));
    }
}
