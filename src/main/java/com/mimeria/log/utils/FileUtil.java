/*
 * Helpers over the local log file directory and the maps of files waiting to upload. One deletes
 * the log file for a given date. One filters a waiting map down to the names that still exist
 * locally. One finds the map key whose date, in milliseconds, appears in a path. File names are
 * treated as millisecond timestamps, and keys are treated as date strings.
 */
package com.mimeria.log.utils;

import android.text.TextUtils;

import com.dianping.logan.Util;
import com.mimeria.log.LogManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FileUtil {

    /**
     * Returns true when the directory is missing or cannot be listed, since nothing is left to
     * delete. Returns false for an empty date or when no file matches.
     */
    public static boolean deleteLocalLoganFile(String todayMidnigth) {
        if (TextUtils.isEmpty(todayMidnigth)) {
            return false;
        }
        File filePath = LogManager.getInstance().getLocalFileDir();
        if (!filePath.exists()) {
            return true;
        }
        File[] files = filePath.listFiles();
        if (files == null) {
            return true;
        }
        String loganDate;
        for (File file : files) {
            // Names containing .copy are skipped. Every other name is read as a millisecond
            // timestamp and turned into a date string by Util.getDateStr. A name that is not a
            // number makes parseLong throw out of this method.
            if (!file.getName().contains(".copy")) {
                loganDate = Util.getDateStr(Long.parseLong(file.getName()));
                if (todayMidnigth.equals(loganDate)) {
                    file.delete();
                    // Stops after the first match, so at most one file is deleted per call.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 本地文件已经不存在的日志移除
     */
    public static Map<String, Long> fileNotExist(Map<String, Long> waitUploadFiles, String[] localFiles) {
        Map<String, Long> unUploadFiles = new HashMap<>();
        try {
            // Keeps an entry only when its key equals one of localFiles. For example, a waiting
            // map {a=1, b=2} with local files [b] gives {b=2}. Any error returns whatever was
            // collected up to that point.
            for (Map.Entry<String, Long> entry : waitUploadFiles.entrySet()) {
                for (int i = 0; i < localFiles.length; i++) {
                    if (entry.getKey().equals(localFiles[i])) {
                        unUploadFiles.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        } catch (Throwable e) {
        }
        return unUploadFiles;
    }

    public static String getCurrentDate(Map<String, Long> fileMap, String currentPath) {
        String fileName = "";
        for (Map.Entry<String, Long> entry : fileMap.entrySet()) {
            long dateTime = DateTimeUtil.parse(entry.getKey(), DateFormatStyleEnum.DATE).getTime();
            // Each key is parsed as a date. The key is chosen when currentPath contains that
            // date's millisecond value as decimal text. The first match in the map's iteration
            // order wins, and an empty string means no match.
            if (currentPath.indexOf(dateTime + "") != -1) {
                fileName = entry.getKey();
                break;
            }
        }
        return fileName;
    }
}
