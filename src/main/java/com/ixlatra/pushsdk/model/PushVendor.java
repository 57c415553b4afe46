/*
 * Vendor push channels, each with a display name and a numeric id shared with the push server.
 * NOPUSH (-1) is the fallback for unknown ids.
 */
package com.ixlatra.pushsdk.model;

/**
 * 厂商推送通道，intValue 为与推送服务端约定的通道id
 */
public enum PushVendor {
    EMUI("EMUI", 1),
    MIUI("MIUI", 2),
    OPPO("OPPO", 3),
    VIVO("VIVO", 4),
    NOPUSH("NOPUSH", -1);

    private final String stringValue;
    private final int intValue;

    PushVendor(String stringValue, int intValue) {
        this.stringValue = stringValue;
        this.intValue = intValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public int getIntValue() {
        return intValue;
    }

    // 未知的通道id返回NOPUSH
    public static PushVendor fromVendorId(Integer vendorId) {
        // A null id skips the loop, which avoids unboxing in the comparison below, and yields
        // NOPUSH.
        if (vendorId != null) {
            for (PushVendor vendor : values()) {
                // Linear scan: fromVendorId(3) gives OPPO, 7 gives NOPUSH, and -1 matches NOPUSH
                // directly.
                if (vendor.intValue == vendorId) {
                    return vendor;
                }
            }
        }
        return NOPUSH;
    }
}
