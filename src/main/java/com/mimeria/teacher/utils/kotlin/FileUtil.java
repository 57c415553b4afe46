/*
 * Helpers for app-private file locations, share Uris and disk usage. cachePath and
 * createNewImageFile fall back from external to internal storage and create the directory when it
 * is missing. getFileUri gives a FileProvider content Uri from Android 7 on and a plain file Uri
 * before that. getFileOrFilesSize adds up a file or a whole directory tree through getSize, then
 * divides by the chosen unit.
 */
package com.mimeria.teacher.utils.kotlin;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 文件路径、大小和对外分享用的 Uri。
 */
public class FileUtil {

    /**
     * This must equal the authority of the FileProvider declared in the manifest; getUriForFile
     * throws when no provider matches.
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.mimeria.teacher.fileprovider";

    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * @return 外部缓存（没有时内部缓存）下的 dir 目录，不存在时创建
     */
    public static String cachePath(Context context, String dir) {
        // The external cache is null when shared storage is unavailable, and then the internal
        // cache is used.
        File root = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(root, dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * @return 应用图片目录下名为 fileName 的新文件（已有同名文件先删除）
     */
    public static File createNewImageFile(String fileName, Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        if (file.exists()) {
            // Only an old file of the same name is removed; no new file is created here, which is
            // left to whoever writes to it.
            file.delete();
        }
        return file;
    }

    /**
     * @return 给其他应用（相机、分享）用的 Uri：Android 7 起经 FileProvider
     */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 文件或目录（含子目录）的大小。
     *
     * @param sizeType SIZETYPE_B / KB / MB / GB（1 到 4）
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        if (filePath == null) {
            return 0;
        }
        long size = getSize(new File(filePath));
        // sizeType is clamped to 1..4 and selects 1024^(sizeType-1). For example, 3 divides by
        // 1048576, so 3145728 bytes give 3.0. A value of 0 or less counts as bytes, and anything
        // above 4 counts as GB.
        double unit = Math.pow(1024, Math.max(0, Math.min(sizeType, SIZETYPE_GB) - 1));
        return size / unit;
    }

    /**
     * Recurses depth-first: a missing path counts as 0, a file counts its length, and a directory
     * counts the sum of its children.
     */
    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for an unreadable directory, which then counts as 0.
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }
}
