/*
 * Captures a view into a bitmap, shrinks bitmaps by re-encoding them as JPEG, stacks several
 * bitmaps vertically into one, and stores a bitmap in the shared image collection through
 * MediaStore. The static helpers share no state and can be called in any order. saveBitmap returns
 * a content URI string, or null on failure.
 */
package com.mimeria.teacher.utils.screenshot;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.List;

public class ScreenshotUtils {
    private ScreenshotUtils() {
    }

    /**
     * 截图
     */
    public static final Bitmap getScreenshot(View v) {
        if (v == null) {
            return null;
        }

        // The drawing cache is enabled only long enough to read it, and createBitmap copies it so
        // the result outlives the cache being turned off.
        v.setDrawingCacheEnabled(true);
        Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);

        return b;
    }


    public static final Bitmap compressBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, byteArrayOutputStream);
        // Re-encodes at 10 points lower quality while the JPEG is over 100 KB. Quality 10 is the
        // lowest tried, because the next step to 0 breaks out, so the result can still exceed 100
        // KB.
        while (byteArrayOutputStream.toByteArray().length / 1024 > 100) {
            options -= 10;
            if (options < 10) {
                break;
            }
            byteArrayOutputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, byteArrayOutputStream);
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        // Decoding the JPEG bytes gives a new bitmap that carries the compression loss, while the
        // input bitmap is left as it was.
        return BitmapFactory.decodeStream(byteArrayInputStream);
    }

    /**
     * 合成图片
     */

    public static final Bitmap mergeBitmap(List<Bitmap> bitmapList, int bitmapHeight) {
        return mergeBitmap(bitmapList, bitmapHeight, 0);
    }

    /**
     * Draws each bitmap below the previous one at i times its own height, so all slices are
     * expected to share the first one's height and width. With restHeight > 0 the last slice gives
     * only its bottom restHeight rows: for three 1000-pixel slices, restHeight 400 and
     * bitmapHeight 2400, rows 600–1000 of the third slice land at 2000–2400.
     */
    public static final Bitmap mergeBitmap(List<Bitmap> bitmapList, int bitmapHeight, int restHeight) {
        if (bitmapList != null && bitmapList.size() > 0) {
            // RGB_565 drops alpha and uses two bytes per pixel; bitmapHeight fixes the canvas, so
            // any slice drawn past it is clipped.
            Bitmap finalBitMap = Bitmap.createBitmap(bitmapList.get(0).getWidth(), bitmapHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(finalBitMap);
            Paint paint = new Paint();
            Rect sorRectF;
            RectF dstRectF;
            int size = bitmapList.size();
            for (int i = 0; i < size; i++) {
                Bitmap bitmap = bitmapList.get(i);
                if (i == size - 1 && restHeight > 0) {
                    sorRectF = new Rect(0, bitmap.getHeight() - restHeight, bitmap.getWidth(), bitmap.getHeight());
                    dstRectF = new RectF(0, i * bitmap.getHeight(), bitmap.getWidth(), i * bitmap.getHeight() + restHeight);
                } else {
                    sorRectF = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    dstRectF = new RectF(0, i * bitmap.getHeight(), bitmap.getWidth(), i * bitmap.getHeight() + bitmap.getHeight());
                }

                canvas.drawBitmap(bitmap, sorRectF, dstRectF, paint);
            }
            return finalBitMap;
        }
        // A null or empty list yields null.
        return null;
    }

    /**
     * 保存图片
     */
    public static final String saveBitmap(Bitmap bitmap, Context context) {
        // 构建MediaStore插入内容的工作项
        ContentValues values = new ContentValues();
        // The millisecond timestamp names the file. RELATIVE_PATH exists only from Android Q, so
        // older versions save to the default image location.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + "Share");
        }
        // 使用ContentResolver插入工作项并获取用于写入的输出流
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri != null) {
            try {
                OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    try {
                        // 使用流将内容写入该uri引用的文件
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        // Returns the content URI string once writing is done, and the finally
                        // block still closes the stream. A null uri or stream, or any exception,
                        // ends in null.
                        return uri.toString();
                    } finally {
                        outputStream.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
