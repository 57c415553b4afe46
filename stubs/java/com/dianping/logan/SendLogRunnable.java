/*
 * Stand-in for Meituan Logan's SendLogRunnable (com.dianping.logan), which no registry serves.
 * Logan.s hands each day's file to run() on Logan's send thread.
 */
package com.dianping.logan;

import java.io.File;

public abstract class SendLogRunnable implements Runnable {
    private File sendFile;

    void setSendFile(File sendFile) {
        this.sendFile = sendFile;
    }

    @Override
    public void run() {
        if (sendFile != null) {
            sendLog(sendFile);
        }
    }

    /**
     * Uploads the file; the implementation calls finish() when it is done.
     */
    public abstract void sendLog(File logFile);

    /**
     * Ends the current send.
     */
    public void finish() {
        sendFile = null;
    }
}
