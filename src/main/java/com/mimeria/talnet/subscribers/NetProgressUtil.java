/*
 * Holds one static switch that ProgressSubscriber reads each time it shows a progress dialog.
 */
package com.mimeria.talnet.subscribers;

public class NetProgressUtil {

    public static int manuallyRefresh;//为1时进度框透明且背景不变暗
}
