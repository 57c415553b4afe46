/*
 * Picks the vendor push channel from Build.MANUFACTURER using case-insensitive substring checks;
 * the first branch that matches wins.
 */
package com.ixlatra.pushsdk.utils;

import android.os.Build;

import com.ixlatra.pushsdk.model.PushVendor;

import java.util.Locale;

public class RomUtil {
    // 按厂商判断系统对应的推送通道，其它厂商为NOPUSH
    public static PushVendor deviceRom() {
        // Locale.ROOT keeps the lower-casing independent of the device language. A null
        // manufacturer becomes "" and ends at NOPUSH.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        if (manufacturer.contains("huawei") || manufacturer.contains("honor")) {
            return PushVendor.EMUI;
        } else if (manufacturer.contains("xiaomi") || manufacturer.contains("redmi")) {
            return PushVendor.MIUI;
        } else if (manufacturer.contains("oppo") || manufacturer.contains("realme") || manufacturer.contains("oneplus")) {
            return PushVendor.OPPO;
        } else if (manufacturer.contains("vivo")) {
            return PushVendor.VIVO;
        }
        return PushVendor.NOPUSH;
    }
}
