/*
 * Straightens photos whose EXIF says they are rotated. It reads the rotation, decodes the full
 * image, rotates it with a Matrix and overwrites the same path as a JPEG. Files with no rotation
 * are left untouched.
 */
package com.mimeria.teacher.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import com.mimeria.log.DLog;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    private static final String TAG = "BitmapUtil";

    /**
     * 照片 EXIF 里带旋转角度时，把图片转正后写回原文件（JPEG），EXIF 方向随之清除。
     */
    public static void setPictureDegree(String path) {
        int degree;
        try {
            degree = new ExifInterface(path).getRotationDegrees();
        } catch (IOException e) {
            DLog.e(TAG, "read exif failed: " + path, e);
            return;
        }
        // 0 covers both "upright" and "no orientation tag". The file is then left unchanged.
        if (degree == 0) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // A file that cannot be decoded is left as it is.
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // filter=true smooths the result for 90-degree steps and any other angle. createBitmap may
        // return the source bitmap itself, which the recycle check in finally allows for.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The output is always JPEG at quality 100, whatever the source format. The new file
            // carries no EXIF orientation, so viewers will not rotate it again.
            rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            DLog.e(TAG, "write rotated picture failed: " + path, e);
        } finally {
            // Both bitmaps are recycled, but only once each when createBitmap returned the same
            // object.
            if (rotated != bitmap) {
                rotated.recycle();
            }
            bitmap.recycle();
        }
    }
}
