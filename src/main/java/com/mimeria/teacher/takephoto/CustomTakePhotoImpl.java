/*
 * Adds nothing to TakePhotoImpl: the constructor only passes the activity and result listener up
 * to it.
 */
package com.mimeria.teacher.takephoto;

import android.app.Activity;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;

/**
 * 应用里用的 TakePhoto 实现（发布班级秀等页面）。
 */
public class CustomTakePhotoImpl extends TakePhotoImpl {

    public CustomTakePhotoImpl(Activity activity, TakePhoto.TakeResultListener listener) {
        super(activity, listener);
    }
}
