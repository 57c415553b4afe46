/*
 * Syncs notification channels with a server-supplied list on Android 8.0 and later.
 * createAndDeleteChannels creates a channel for each entry with a non-empty id and deletes
 * channels stored on an earlier run that are absent now. It then saves the new ids comma-joined in
 * SharedPreferences. Until setContext has been called, the sync does nothing.
 */
package com.ixlatra.pushsdk.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 按推送服务下发的配置创建通知渠道；之前由SDK创建、这次配置里已没有的渠道被删除(App自己的渠道不动)
 */
public class ChannelUtils {
    private static final String KEY_CHANNEL_IDS = "key_pspush_channel_ids";

    private static Context sContext;

    public static void setContext(Context context) {
        // Keeps the application context, so an Activity passed in is not held by the static field.
        sContext = context.getApplicationContext();
    }

    public static void createAndDeleteChannels(List<ChannelInfo> channels) {
        // NotificationChannel exists only from API 26, so earlier versions skip all work,
        // including the stored-id bookkeeping.
        if (sContext == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) sContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Set<String> ids = new HashSet<>();
        for (ChannelInfo info : channels) {
            if (TextUtils.isEmpty(info.channelId)) {
                continue;
            }
            NotificationChannel channel = new NotificationChannel(info.channelId, info.channleName, info.importance);
            channel.setDescription(info.channelDes);
            // For an id that already exists, the system keeps the channel and updates only some
            // fields, such as name and description.
            manager.createNotificationChannel(channel);
            ids.add(info.channelId);
        }
        String oldIds = (String) SharedPreferencesUtils.getParam(sContext, KEY_CHANNEL_IDS, "");
        // With stored "a,b" and new ids {b,c}, a is deleted. An empty stored value splits to one
        // empty string, which the isEmpty check skips.
        for (String id : oldIds.split(",")) {
            if (!TextUtils.isEmpty(id) && !ids.contains(id)) {
                manager.deleteNotificationChannel(id);
            }
        }
        // HashSet order is unspecified, so the stored order can vary. An empty channel list
        // deletes every previously stored channel and saves an empty string.
        SharedPreferencesUtils.setParam(sContext, KEY_CHANNEL_IDS, TextUtils.join(",", ids));
    }

    public static class ChannelInfo {
        public String channelId;
        public String channelDes;
        public String channleName;
        public int importance;
    }
}
