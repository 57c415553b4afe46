/*
 * Update helpers: one opens a download URL through an ACTION_VIEW intent, and the other hands a
 * downloaded APK to the package installer. On Android 7.0 and later the installer gets a
 * FileProvider content URI; before that it gets a plain file URI. Both add FLAG_ACTIVITY_NEW_TASK
 * so any Context, not only an Activity, can start them.
 */
package com.garrora.ms.update.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

public class Utils {

    private static final String TAG = "Utils";

    /**
     * 用浏览器打开下载地址
     */
    public static void downloadByBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            UpdateLog.e(TAG, "downloadByBrowser # url is empty");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            UpdateLog.e(TAG, "downloadByBrowser # no browser", e);
        }
    }

    /**
     * 安装下载好的 apk：7.0 及以上通过 FileProvider 授权
     */
    public static void installAPK(Context context, File file, String name, String fileProviderAuthority) {
        // A null or absent file is only logged; name appears only in log text.
        if (file == null || !file.exists()) {
            UpdateLog.e(TAG, "installAPK # " + name + " not found");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared in the manifest whose paths cover
            // this file, otherwise getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, fileProviderAuthority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        UpdateLog.i(TAG, "installAPK # " + name + " -> " + uri);
        // Unlike downloadByBrowser, nothing catches a missing installer activity here, so
        // ActivityNotFoundException reaches the caller.
        context.startActivity(intent);
    }
}
