/*
 * Callback UpdateDialog implements to receive UpdateStatus codes and progress numbers.
 */
package com.garrora.ms.update.listener;

public interface OnUpdateListener {
    // 下载状态发生改变
    void onStatusChange(int newStatus);
    // 下载进度
    void onProgress(int progress);
}
