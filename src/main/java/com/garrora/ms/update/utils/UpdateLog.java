/*
 * Static logging facade. Each level forwards to the OutLog held in the public static outLog field,
 * and the message is dropped while that field is null. The two-argument e overload passes a null
 * exception to the three-argument one.
 */
package com.garrora.ms.update.utils;

public class UpdateLog {

    public static OutLog outLog;

    public static interface OutLog {
        void d(String tag, String msg);

        void i(String tag, String msg);

        void w(String tag, String msg);

        void e(String tag, String msg, Exception exception);
    }

    public static void d(String tag, String msg) {
        if (outLog != null) {
            outLog.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (outLog != null) {
            outLog.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (outLog != null) {
            outLog.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(String tag, String msg, Exception exception) {
        if (outLog != null) {
            outLog.e(tag, msg, exception);
        }
    }
}
