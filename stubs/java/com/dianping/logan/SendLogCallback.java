/*
 * Stand-in for Meituan Logan's SendLogCallback (com.dianping.logan), which no registry serves.
 */
package com.dianping.logan;

public interface SendLogCallback {
    void onLogSendCompleted(int statusCode, byte[] data);
}
