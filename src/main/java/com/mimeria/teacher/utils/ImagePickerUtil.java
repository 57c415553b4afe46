/*
 * Singleton holding the picked local image paths shared by the upload page and the preview page.
 * Registering a listener and removing the same listener both empty the list. delPicture removes an
 * entry and reports its index to the current listener.
 */
package com.mimeria.teacher.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前上传页选中的本地图片路径（urlList），由上传页和图片预览页共用。上传页用
 * setOnPictureChangeListener 登记自己（此时列表清空），离开时 removePictureChangeListener。
 */
public class ImagePickerUtil {

    public interface OnPictureChangeListener {
        void onDel(int position);
    }

    private static final ImagePickerUtil INSTANCE = new ImagePickerUtil();

    /**
     * Public and mutable; the positions passed to delPicture and onDel index this list.
     */
    public final List<String> urlList = new ArrayList<>();
    private OnPictureChangeListener listener;

    public static ImagePickerUtil getInstance() {
        return INSTANCE;
    }

    public void addPicture(String path) {
        urlList.add(path);
    }

    /**
     * 删除一张已选的图片，并通知登记的上传页
     */
    public void delPicture(int position) {
        // An invalid position throws IndexOutOfBoundsException before the listener hears anything.
        // The listener gets an index that has already been removed.
        urlList.remove(position);
        if (listener != null) {
            listener.onDel(position);
        }
    }

    public void setOnPictureChangeListener(OnPictureChangeListener listener) {
        // Replaces any earlier listener, and the list is cleared so the new page starts with no
        // pictures.
        this.listener = listener;
        urlList.clear();
    }

    public void removePictureChangeListener(OnPictureChangeListener listener) {
        // Identity check, so a page that leaves after another page has registered does not clear
        // the newer page's list or listener.
        if (this.listener == listener) {
            this.listener = null;
            urlList.clear();
        }
    }
}
