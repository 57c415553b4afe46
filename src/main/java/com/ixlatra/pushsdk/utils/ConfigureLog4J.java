/*
 * Keeps one shared LogConfigurator that the host app must hand over through setLogConfigurator
 * before configure runs, because configure calls it directly. configure then sets the file, level,
 * line pattern and size limits, and applies them in a single call.
 */
package com.ixlatra.pushsdk.utils;

import org.apache.log4j.Level;

import java.io.File;

import de.mindpipe.android.logging.log4j.LogConfigurator;

/**
 * SDK日志写到App给的目录下的 pushsdk.log
 */
public class ConfigureLog4J {
    private static LogConfigurator sLogConfigurator;

    public static LogConfigurator getLogConfigurator() {
        return sLogConfigurator;
    }

    public static void setLogConfigurator(LogConfigurator logConfigurator) {
        sLogConfigurator = logConfigurator;
    }

    public static void configure(String logDir) {
        sLogConfigurator.setFileName(logDir + File.separator + "pushsdk.log");
        sLogConfigurator.setRootLevel(Level.INFO);
        sLogConfigurator.setFilePattern("%d - [%p::%c] - %m%n");
        // 1024 * 1024 = 1,048,576 bytes.
        sLogConfigurator.setMaxFileSize(1024 * 1024);
        sLogConfigurator.setMaxBackupSize(3);
        sLogConfigurator.configure();
    }
}
