/*
 * Shows short, long and custom toasts from any thread. Each toast uses the application context and
 * goes through runOnMain, which runs it at once on the main thread or posts it there. A null
 * context or message shows nothing.
 */
package com.mimeria.teacher.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.mimeria.teacher.R;

/**
 * Toast 提示，任意线程都可调用（切到主线程显示）。不传 context 时用应用 context。
 */
public class ToastUtil {

    /**
     * Bound to the main looper when the class loads; used to post work from other threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShortToast(String msg) {
        // If ContextUtils returns null, show returns without a toast.
        show(ContextUtils.getContext(), msg, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * 带图标的“设置成功”提示，显示在屏幕中间。
     */
    public static void showCustomToast(Context context) {
        runOnMain(() -> {
            // The application context is used so the posted work holds no Activity; the layout is
            // inflated with no parent.
            Context app = context.getApplicationContext();
            View view = LayoutInflater.from(app).inflate(R.layout.toast_custom_base, null);
            Toast toast = new Toast(app);
            toast.setView(view);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        });
    }

    private static void show(Context context, String msg, int duration) {
        if (context == null || msg == null) {
            return;
        }
        // Taken before posting, so the Runnable keeps only the application context.
        Context app = context.getApplicationContext();
        runOnMain(() -> Toast.makeText(app, msg, duration).show());
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the toast is shown synchronously; otherwise it is queued behind work
        // already posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
