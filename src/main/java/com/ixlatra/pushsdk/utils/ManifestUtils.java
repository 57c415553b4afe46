/*
 * Reads one <application> meta-data entry of the calling app and returns it as text. Non-string
 * values pass through String.valueOf, so integer meta-data 5 comes back as "5".
 */
package com.ixlatra.pushsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ManifestUtils {
    // 读 <application> 下的 meta-data，没有时返回null
    public static String readMetaDataFromApplication(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || info.metaData.get(key) == null) {
                return null;
            }
            return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
