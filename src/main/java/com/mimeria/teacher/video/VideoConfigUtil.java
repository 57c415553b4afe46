/*
 * Maps video type and completion status to player switches: type 1 alone enables progress
 * listening and speed, and gets gestures only when status is 1; every other type always gets
 * gestures.
 */
package com.mimeria.teacher.video;

public class VideoConfigUtil {
    /**
     * 是否开启手势
     * @param status 1 是已完播，0为未完播，这里是要完播的情况下，才开启手势
     */
    public static boolean enableGestureListen(int type, int status) {
        if(type == 1) {
            return status == 1;
        } else {
            return true;
        }
    }

    /**
     * 监听播放进度，这里互动专用处理
     */
    public static boolean enableProgressListen(int type) {
        return type == 1;
    }

    public static boolean enableSpeed(int type) {
        return type == 1;
    }
}
