/*
 * Tells whether the current process is the app's main process by comparing its name with the
 * package name.
 */
package com.mimeria.teacher.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

public class SystemUtil {

    /**
     * @return 当前进程是否应用主进程（进程名等于包名）
     */
    public static boolean isAppMainProcess(Context context) {
        // If no process name is found, equals(null) is false, so the process counts as not main.
        return context.getPackageName().equals(getProcessName(context));
    }

    private static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 the name comes from the platform directly, without querying
            // ActivityManager.
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Before API 28, running processes are scanned for this pid; a null list or no match gives
        // null.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
