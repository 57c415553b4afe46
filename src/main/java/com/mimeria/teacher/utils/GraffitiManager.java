/*
 * Singleton that keeps stroke lists per picture name so a graffiti screen can restore earlier
 * drawing. It also holds the directory under the cache path "task" for saving drawn images. The
 * directory is set only by creatGraffitiPath, and the map lives until clearMap or removePathList.
 */
package com.mimeria.teacher.utils;

import android.content.Context;

import com.mimeria.teacher.utils.kotlin.FileUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 批改涂鸦：按图片名保存每张图的笔迹，供再次打开时恢复；涂鸦后的图片存在 getSavePath 目录
 * （缓存目录 task，批改页结束时与笔迹一起清除）。
 */
public class GraffitiManager {

    private static final GraffitiManager INSTANCE = new GraffitiManager();

    /**
     * Raw lists keyed by picture name; a second setPathList for the same name replaces the first.
     * The map is not synchronized.
     */
    private final Map<String, List> pathMap = new HashMap<>();
    private String savePath;

    public static GraffitiManager creat() {
        return INSTANCE;
    }

    /**
     * 准备涂鸦图片的保存目录。
     */
    public void creatGraffitiPath(Context context) {
        // Must run before getSavePath is used, which returns null until then.
        savePath = FileUtil.cachePath(context, "task");
    }

    public String getSavePath() {
        return savePath;
    }

    public List getPathList(String picName) {
        // Null when nothing has been stored for picName.
        return pathMap.get(picName);
    }

    public void setPathList(String picName, List pathList) {
        pathMap.put(picName, pathList);
    }

    public void removePathList(String picName) {
        pathMap.remove(picName);
    }

    public void clearMap() {
        pathMap.clear();
    }
}
