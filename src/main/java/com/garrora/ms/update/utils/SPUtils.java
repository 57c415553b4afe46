/*
 * Lazily created singleton that stores one download id in a private SharedPreferences file named
 * "Download". init must be given a Context before the other methods have any effect. Until then
 * saving and clearing do nothing and getDownloadId returns -1, the same value it returns when no
 * id has been stored.
 */
package com.garrora.ms.update.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    private final String DOWNLOAD_ID = "download_id";

    private volatile static SPUtils instance;

    /**
     * Double-checked locking; the volatile field lets other threads see the instance only once it
     * is fully constructed.
     */
    public static SPUtils getInstance() {
        if (instance == null) {
            synchronized (SPUtils.class) {
                if (instance == null) {
                    instance = new SPUtils();
                }
            }
        }
        return instance;
    }

    public SPUtils() {

    }

    private SharedPreferences spf;

    /**
     * 初始化
     */
    public void init(Context context) {
        // Later init calls keep the first preferences object, so only the first Context passed is
        // used.
        if (spf == null) {
            spf = context.getSharedPreferences("Download", Context.MODE_PRIVATE);
        }
    }

    /**
     * 保存下载id
     */
    public void saveDownloadId(long downloadId) {
        if (null != spf) {
            spf.edit().putLong(DOWNLOAD_ID, downloadId).apply();
        }
    }

    /**
     * 获取下载id
     */
    public long getDownloadId() {
        return null != spf ? spf.getLong(DOWNLOAD_ID, -1) : -1;
    }

    /**
     * 清除数据
     */
    public void clearSP() {
        if (null != spf) {
            // Removes every key in the "Download" file, not only the download id.
            spf.edit().clear().apply();
        }
    }
}
