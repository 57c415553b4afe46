/*
 * Demo screen whose button opens the library's update dialog, and which sends the library's log
 * output to Android's Log. In onCreate, each click builds an UpdateConfig for a test APK URL. The
 * config sets the dialog text, a market URL, the FileProvider authority, notification text and
 * market preference. It is passed to a fresh UpdateDialog, and the returned dialog is shown. After
 * the click listener is set, an UpdateLog.OutLog adapter is handed to UpdateManager.initLog.
 */
package com.garrora.ms.update.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.garrora.ms.update.R;
import com.garrora.ms.update.UpdateManager;
import com.garrora.ms.update.config.UpdateConfig;
import com.garrora.ms.update.utils.UpdateLog;
import com.garrora.ms.update.view.UpdateDialog;

public class UpdateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_lay);
        // Each click creates a new UpdateDialog and config, so nothing carries over from an
        // earlier click's dialog.
        findViewById(R.id.update_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 测试下载
                AlertDialog dialog = new UpdateDialog().initDialog(UpdateActivity.this, UpdateConfig.newBuilder("https://update.example/interaction-client/APP/test-app/student-4-0-1-02-stage-62-release-202101292324.apk")
                        .setDialog("新版本上线啦!", "1如何衡量一个APP性能好坏？直观感受就是：启动快、流畅、不闪退、耗电少等感官指标\n" +
                                "2 反应到技术层面包装下就是：FPS（帧率）、界面渲染速度、Crash率、网络、CPU使用率、电量损耗速度等，一般挑其中几个关键指标作为APP质量的标尺。\n" +
                                "3、目前也有多种开源APM监控方案，但大部分偏向离线检测，对于线上监测而言显得太重，可能会适得其反，方案简单对比如下")
                        .setMarketUrl("https://a.app.qq.com/o/simple.jsp?pkgname=com.example.student")
                        .setFileProviderAuthority("com.garrora.ms.update.fileprovider")
                        .setForceUpdate(false)
                        .setCanCancelDownload(false)
                        .setNotifyInfo("未来", "未来下载中...")
                        .setShowNotification(true)
                        .preferAPPMarket()
                        .build());
                // The dialog returned by initDialog is only shown here, so this check guards the
                // show call on the newly built dialog.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
        // Each OutLog level forwards to the Android Log method of the same level with the same
        // tag.
        UpdateManager.getInstance().initLog(new UpdateLog.OutLog() {
            @Override
            public void d(String tag, String msg) {
                Log.d(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                Log.i(tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                Log.w(tag, msg);
            }

            @Override
            public void e(String tag, String msg, Exception e) {
                Log.e(tag, msg);
            }
        });
    }
}
