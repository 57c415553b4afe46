/*
 * Stand-in for Meituan Logan (com.dianping.logan), which no registry serves. Only the members this
 * project calls. It keeps Logan's layout of files: one file per day in the configured path, named
 * by the day's midnight in epoch millis; but each entry is a plain JSON line
 * ({"c":text,"f":type,"l":millis,"n":thread,"i":threadId,"m":isMainThread}), not the original's
 * compressed and encrypted format. Sends run on one background thread.
 */
package com.dianping.logan;

import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Logan {
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "logan-send");
        thread.setDaemon(true);
        return thread;
    });

    private static LoganConfig config;
    private static boolean debug;
    private static OnLoganProtocolStatus protocolStatus;
    private static Writer writer;
    private static File writerFile;

    public static synchronized void init(LoganConfig loganConfig) {
        closeWriter();
        config = loganConfig;
        File dir = new File(loganConfig.getPath());
        status("logan_init", dir.isDirectory() || dir.mkdirs() ? 0 : -1);
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setOnLoganProtocolStatus(OnLoganProtocolStatus listener) {
        protocolStatus = listener;
    }

    /**
     * Appends one entry to today's file. Does nothing before init.
     */
    public static synchronized void w(String log, int type) {
        if (config == null) {
            return;
        }
        long now = System.currentTimeMillis();
        File file = new File(config.getPath(), String.valueOf(Util.getDayStart(Util.getDateStr(now))));
        try {
            // A new day, or the file was deleted after its upload: start a new file.
            if (!file.equals(writerFile) || !file.exists()) {
                closeWriter();
                file.getParentFile().mkdirs();
                writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8);
                writerFile = file;
            }
            JSONObject entry = new JSONObject();
            entry.put("c", log);
            entry.put("f", type);
            entry.put("l", now);
            entry.put("n", Thread.currentThread().getName());
            entry.put("i", Thread.currentThread().getId());
            entry.put("m", Looper.myLooper() == Looper.getMainLooper());
            writer.write(entry.toString());
            writer.write('\n');
        } catch (IOException | JSONException e) {
            status("logan_write", -1);
        }
        if (debug) {
            Log.d("Logan", log);
        }
    }

    /**
     * Writes buffered entries out to the file.
     */
    public static synchronized void f() {
        if (writer != null) {
            try {
                writer.flush();
            } catch (IOException e) {
                status("logan_write", -1);
            }
        }
    }

    /**
     * The day files present, as yyyy-MM-dd to size in bytes; empty before init.
     */
    public static synchronized Map<String, Long> getAllFilesInfo() {
        Map<String, Long> files = new HashMap<>();
        if (config == null) {
            return files;
        }
        f();
        File[] list = new File(config.getPath()).listFiles();
        if (list != null) {
            for (File file : list) {
                if (file.isFile() && file.getName().matches("\\d+")) {
                    files.put(Util.getDateStr(Long.parseLong(file.getName())), file.length());
                }
            }
        }
        return files;
    }

    /**
     * Hands each existing day's file to the runnable, one after another on the send thread.
     * Today's file is still being written, so a copy named "<file>.copy" is sent instead.
     */
    public static void s(final String[] dates, final SendLogRunnable runnable) {
        if (config == null || dates == null || runnable == null) {
            return;
        }
        SENDER.execute(() -> {
            for (String date : dates) {
                File file = prepareSendFile(date);
                if (file != null) {
                    runnable.setSendFile(file);
                    runnable.run();
                }
            }
        });
    }

    private static synchronized File prepareSendFile(String date) {
        long dayStart = Util.getDayStart(date);
        File file = new File(config.getPath(), String.valueOf(dayStart));
        if (dayStart < 0 || !file.isFile()) {
            return null;
        }
        if (!date.equals(Util.getDateStr(System.currentTimeMillis()))) {
            return file;
        }
        f();
        File copy = new File(file.getPath() + ".copy");
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            status("logan_send", -1);
            return null;
        }
        return copy;
    }

    private static void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
                // the file stays as far as it was written
            }
        }
        writer = null;
        writerFile = null;
    }

    private static void status(String cmd, int code) {
        if (protocolStatus != null) {
            protocolStatus.loganProtocolStatus(cmd, code);
        }
    }
}
