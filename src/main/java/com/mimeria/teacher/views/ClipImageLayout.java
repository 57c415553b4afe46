/*
 * A crop view that draws a bitmap through a matrix under a centered square frame and returns the
 * part inside the frame from clip. setImageSrc decodes the image at a reduced sample size and
 * calls resetMatrix. onSizeChanged places the square and calls resetMatrix as well. Pinch gestures
 * scale the matrix between minScale and four times that value, and drags move it. After each
 * change keepCovered shifts the image back so no gap shows inside the frame. onDraw and clip both
 * use the same matrix, so the crop matches what is on screen.
 */
package com.mimeria.teacher.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import java.io.IOException;
import java.io.InputStream;

/**
 * 裁剪头像：图片可双指缩放、单指拖动，中间是正方形裁剪框（框外变暗），clip() 返回框内的图片。
 * 图片始终盖满裁剪框。
 */
public class ClipImageLayout extends FrameLayout {

    /**
     * 拍照时图片来自文件路径
     */
    private static final int FROM_CAMERA = 1;
    /**
     * This is the minimum space, in dp, kept on each side of the square.
     */
    private static final int HORIZONTAL_PADDING_DP = 20;
    /**
     * This caps the longer side of the decoded bitmap in pixels.
     */
    private static final int MAX_DECODE_SIZE = 2048;
    /**
     * The zoom can reach four times the scale that just covers the frame.
     */
    private static final float MAX_SCALE_FACTOR = 4f;

    /**
     * Bitmap filtering smooths the image when it is scaled.
     */
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The matrix maps bitmap pixels to view coordinates; resetMatrix, the gestures, keepCovered,
     * onDraw and clip all share it.
     */
    private final Matrix matrix = new Matrix();
    private final RectF clipRect = new RectF();
    private final RectF imageRect = new RectF();
    private final ScaleGestureDetector scaleDetector;

    private Bitmap bitmap;
    /**
     * This is the scale at which the image just covers the frame; it is the lower limit for pinch
     * zoom.
     */
    private float minScale = 1f;
    private float lastX;
    private float lastY;
    /**
     * The pointer count from the previous event, used to re-anchor the drag when fingers are added
     * or lifted.
     */
    private int lastPointerCount;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw unless this is cleared.
        setWillNotDraw(false);
        maskPaint.setColor(Color.parseColor("#99000000"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale();
                float factor = detector.getScaleFactor();
                // The result is clamped to [minScale, 4 x minScale]. For example, with minScale
                // 0.5, current 1.8 and factor 1.2, the target 2.16 is cut to 2.0.
                float target = Math.max(minScale, Math.min(minScale * MAX_SCALE_FACTOR, current * factor));
                // The step is rescaled to reach the clamped target exactly; in that example it
                // becomes 2.0 / 1.8, about 1.11.
                factor = target / current;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Scaling about the fingers' focus can move an edge inside the frame, so the image
                // is shifted back.
                keepCovered();
                invalidate();
                return true;
            }
        });
    }

    /**
     * @param uri  图片地址（相册或相机）
     * @param path 拍照时相机写入的文件路径，type 为拍照且有路径时优先使用
     * @param type 1 拍照，其它为相册等
     */
    public void setImageSrc(Uri uri, String path, int type) {
        Bitmap decoded = null;
        // For camera shots the file path is tried first; if it fails to decode, the uri is used.
        if (type == FROM_CAMERA && !TextUtils.isEmpty(path)) {
            decoded = decodeFile(path);
        }
        if (decoded == null && uri != null) {
            decoded = decodeUri(uri);
        }
        // A null result clears the image; touches then fall through and clip returns null.
        bitmap = decoded;
        resetMatrix();
        invalidate();
    }

    private Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, so the sample size can be chosen before any
        // pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private Bitmap decodeUri(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The stream is opened twice, because the bounds pass uses up the first one.
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            in = getContext().getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap result = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return result;
        } catch (IOException | SecurityException e) {
            // A missing file (an IOException) or a uri without read permission gives null instead
            // of an exception.
            return null;
        }
    }

    /**
     * 大图按 2 的幂缩小，使长边不超过 MAX_DECODE_SIZE
     */
    private static int sampleSize(int width, int height) {
        int sample = 1;
        // The divisor doubles until the longer side fits. For example, 5000x3000 gives 5000, then
        // 2500, then 1250, so sample is 4 and the decoded size is about 1250x750.
        while (Math.max(width, height) / sample > MAX_DECODE_SIZE) {
            sample *= 2;
        }
        return sample;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float padding = HORIZONTAL_PADDING_DP * getResources().getDisplayMetrics().density;
        // The frame is the largest square that fits inside the padding. With w 1080, h 1920 and
        // density 3, the padding is 60 and the size is 960, giving (60, 480, 1020, 1440). A view
        // narrower than twice the padding gives an empty rect.
        float size = Math.min(w - padding * 2, h - padding * 2);
        clipRect.set((w - size) / 2, (h - size) / 2, (w + size) / 2, (h + size) / 2);
        // A resize discards the user's zoom and pan and fits the image again.
        resetMatrix();
    }

    /**
     * 图片缩放到刚好盖满裁剪框并居中
     */
    private void resetMatrix() {
        matrix.reset();
        if (bitmap == null || clipRect.isEmpty()) {
            return;
        }
        // The larger of the two ratios makes both sides cover the frame. For a 1250x750 bitmap and
        // a 960 frame, the scale is max(0.768, 1.28) = 1.28, giving 1600x960.
        minScale = Math.max(clipRect.width() / bitmap.getWidth(), clipRect.height() / bitmap.getHeight());
        matrix.setScale(minScale, minScale);
        // This centers the scaled image on the frame; in that example it is shifted left 260 and
        // its top meets the frame top at 480.
        matrix.postTranslate(clipRect.centerX() - bitmap.getWidth() * minScale / 2,
                clipRect.centerY() - bitmap.getHeight() * minScale / 2);
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // The matrix only scales uniformly and translates, so the x scale is the zoom level.
        return values[Matrix.MSCALE_X];
    }

    /**
     * 平移图片，使其不露出裁剪框
     */
    private void keepCovered() {
        if (bitmap == null) {
            return;
        }
        // The bitmap's bounds are mapped through the matrix to find where it lies on screen.
        imageRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(imageRect);
        float dx = 0;
        float dy = 0;
        // The scale never drops below minScale, so the image is at least as large as the frame and
        // at most one side per axis can show a gap. For example, a left edge at 80 with the frame
        // at 60 moves the image by -20.
        if (imageRect.left > clipRect.left) {
            dx = clipRect.left - imageRect.left;
        } else if (imageRect.right < clipRect.right) {
            dx = clipRect.right - imageRect.right;
        }
        if (imageRect.top > clipRect.top) {
            dy = clipRect.top - imageRect.top;
        } else if (imageRect.bottom < clipRect.bottom) {
            dy = clipRect.bottom - imageRect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        // The drag follows the average of all pointers, so two-finger moves pan smoothly.
        int count = event.getPointerCount();
        float x = 0;
        float y = 0;
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        // 手指数变化时重新记录起点，避免跳动
        if (count != lastPointerCount || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
            lastPointerCount = count;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Panning pauses while a pinch is in progress, so scale and drag do not fight.
                if (!scaleDetector.isInProgress()) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    keepCovered();
                    invalidate();
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting the count makes the next gesture start a new anchor.
                lastPointerCount = 0;
                break;
        }
        // Every event is consumed while an image is set, so this view receives the whole gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        }
        if (clipRect.isEmpty()) {
            return;
        }
        Path mask = new Path();
        // Even-odd filling cuts the frame out of the full-view rectangle, so only the area outside
        // the frame is darkened.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addRect(clipRect, Path.Direction.CW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawRect(clipRect, borderPaint);
    }

    /**
     * 裁剪框内的图片，大小等于裁剪框的像素大小；没有图片时返回 null
     */
    public Bitmap clip() {
        if (bitmap == null || clipRect.isEmpty()) {
            return null;
        }
        // The output has the frame's size in view pixels, for example 960x960, not the source
        // image's resolution.
        Bitmap result = Bitmap.createBitmap((int) clipRect.width(), (int) clipRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Moving the canvas by the frame's top-left corner places the frame at the origin, and the
        // same matrix then reproduces what is on screen.
        canvas.translate(-clipRect.left, -clipRect.top);
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        return result;
    }
}
