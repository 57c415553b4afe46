/*
 * Shows a bitmap scaled to fit and centered, and in edit mode records finger strokes as point
 * lists in bitmap pixel coordinates. matrix maps bitmap to view coordinates and inverse maps
 * touches back; both are rebuilt when the bitmap or view size changes, so strokes stay aligned and
 * draw unscaled onto the full-size bitmap in save(). Finished strokes live in mPaths while
 * mCurrentPath holds the one being drawn; undo, clear, restorePath and getGraffitiData work on
 * mPaths. setBitmap must come first: without a bitmap, nothing is drawn and touches are not
 * handled.
 */
package com.mimeria.teacher.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 在图片上涂鸦：图片居中缩放显示，编辑模式（status 2）下手指划线，预览模式（status 1）只显示。
 * 笔画按图片坐标保存，可撤销、清空、导出（getGraffitiData）和恢复（restorePath），
 * save() 把笔画画到原图副本上交给 GraffitiListener。
 */
public class GraffitiView extends View {

    public static final int STATUS_PREVIEW = 1;
    public static final int STATUS_EDIT = 2;

    private static final int PAINT_COLOR = 0xfffb594a;
    /**
     * Stroke width as seen on screen, in dp; each stroke converts it to bitmap pixels at
     * touch-down.
     */
    private static final float PAINT_WIDTH_DP = 3;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    /**
     * Scratch array reused by toBitmapPoint so no array is allocated per touch event.
     */
    private final float[] point = new float[2];

    private Bitmap mBitmap;
    /**
     * Only STATUS_EDIT enables drawing; any other value behaves as preview.
     */
    private int mBimapStatus = STATUS_PREVIEW;
    /**
     * View pixels per bitmap pixel from the last layout; it stays 1 until both a bitmap and a size
     * are known.
     */
    private float mScale = 1f;
    private final List<DrawPath> mPaths = new ArrayList<>();
    private DrawPath mCurrentPath;
    private GraffitiListener mGraffitiListener;
    private DrawFinish mDrawFinish;

    public GraffitiView(Context context) {
        this(context, null);
    }

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * @param bitmap   要涂鸦的图片
     * @param status   1 预览，2 编辑
     * @param listener save() 的结果回调
     */
    public void setBitmap(Bitmap bitmap, int status, GraffitiListener listener) {
        mBitmap = bitmap;
        mBimapStatus = status;
        mGraffitiListener = listener;
        // Old strokes are dropped because their coordinates belong to the previous bitmap.
        mPaths.clear();
        mCurrentPath = null;
        updateMatrix();
        invalidate();
    }

    public void setmBimapStatus(int status) {
        // Only changes whether touches draw; preview and edit render the same, so no redraw is
        // needed.
        mBimapStatus = status;
    }

    /**
     * 下一次绘制完成后回调一次
     */
    public void setDrawFinish(DrawFinish drawFinish) {
        // Invalidates so a draw pass happens even if nothing else changed.
        mDrawFinish = drawFinish;
        invalidate();
    }

    /**
     * 当前笔画的副本，之后的编辑不影响已取出的列表
     */
    public List<DrawPath> getGraffitiData() {
        // A new list, but the DrawPath objects are shared; the view appends points only to
        // mCurrentPath, so finished strokes do not change afterward.
        return new ArrayList<>(mPaths);
    }

    /**
     * 用保存过的笔画替换当前笔画
     */
    public void restorePath(List<DrawPath> paths) {
        mPaths.clear();
        if (paths != null) {
            // Null is treated as an empty list. The points are drawn as bitmap coordinates of the
            // current bitmap.
            mPaths.addAll(paths);
        }
        invalidate();
    }

    public void undo() {
        if (!mPaths.isEmpty()) {
            // Removes the most recently finished stroke; a stroke still in progress is not
            // touched.
            mPaths.remove(mPaths.size() - 1);
            invalidate();
        }
    }

    public void clear() {
        mPaths.clear();
        invalidate();
    }

    /**
     * 把笔画画到原图的副本上并回调；没有图片时回调 null
     */
    public void save() {
        if (mGraffitiListener == null) {
            return;
        }
        if (mBitmap == null) {
            mGraffitiListener.onSaved(null);
            return;
        }
        // Draws onto a mutable ARGB_8888 copy, so the shown bitmap stays unmarked and the strokes
        // can still be undone. Strokes are already in bitmap coordinates, so no matrix is used,
        // and a stroke in progress is included.
        Bitmap result = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        drawPaths(canvas);
        mGraffitiListener.onSaved(result);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    /**
     * 图片等比缩放到控件内并居中
     */
    private void updateMatrix() {
        matrix.reset();
        // Without a bitmap or before layout, the matrix stays identity.
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 1000x500 bitmap in a 400x400 view gives scale 0.4, drawn 400x200 with dx 0
        // and dy 100, so it is vertically centered.
        mScale = Math.min(getWidth() / (float) mBitmap.getWidth(), getHeight() / (float) mBitmap.getHeight());
        float dx = (getWidth() - mBitmap.getWidth() * mScale) / 2;
        float dy = (getHeight() - mBitmap.getHeight() * mScale) / 2;
        matrix.setScale(mScale, mScale);
        matrix.postTranslate(dx, dy);
        // inverse turns touch points in view pixels into bitmap pixels for toBitmapPoint.
        matrix.invert(inverse);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            canvas.save();
            canvas.concat(matrix);
            canvas.drawBitmap(mBitmap, 0, 0, bitmapPaint);
            drawPaths(canvas);
            canvas.restore();
        }
        // The callback is cleared before posting, so it fires once, after this draw pass; it waits
        // until a bitmap exists.
        if (mDrawFinish != null && mBitmap != null) {
            final DrawFinish drawFinish = mDrawFinish;
            mDrawFinish = null;
            post(new Runnable() {
                @Override
                public void run() {
                    drawFinish.onDrawFinish();
                }
            });
        }
    }

    /**
     * 在图片坐标系里画所有笔画
     */
    private void drawPaths(Canvas canvas) {
        for (DrawPath drawPath : mPaths) {
            drawPath(canvas, drawPath);
        }
        if (mCurrentPath != null) {
            drawPath(canvas, mCurrentPath);
        }
    }

    private void drawPath(Canvas canvas, DrawPath drawPath) {
        if (drawPath.points.isEmpty()) {
            return;
        }
        pathPaint.setColor(drawPath.color);
        pathPaint.setStrokeWidth(drawPath.width);
        Path path = new Path();
        PointF first = drawPath.points.get(0);
        path.moveTo(first.x, first.y);
        // A one-point stroke (a tap) gets a tiny segment so the round cap still leaves a visible
        // dot.
        if (drawPath.points.size() == 1) {
            path.lineTo(first.x + 0.1f, first.y);
        }
        for (int i = 1; i < drawPath.points.size(); i++) {
            PointF prev = drawPath.points.get(i - 1);
            PointF p = drawPath.points.get(i);
            // Each recorded point acts as a control point and each curve ends at the midpoint to
            // the next point, which rounds off corners. Example: (0,0),(10,0),(10,10) produce
            // curves ending at (5,0) and (10,5), so the path ends at the last midpoint.
            path.quadTo(prev.x, prev.y, (prev.x + p.x) / 2, (prev.y + p.y) / 2);
        }
        canvas.drawPath(path, pathPaint);
    }

    private PointF toBitmapPoint(MotionEvent event) {
        point[0] = event.getX();
        point[1] = event.getY();
        // Maps view coordinates into bitmap coordinates in place.
        inverse.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not handled in preview or without a bitmap, so the default view handling gets the event.
        if (mBitmap == null || mBimapStatus != STATUS_EDIT) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                float width = PAINT_WIDTH_DP * getResources().getDisplayMetrics().density / mScale;
                mCurrentPath = new DrawPath(PAINT_COLOR, width);
                mCurrentPath.points.add(toBitmapPoint(event));
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Guards against a move or up with no down seen in edit mode, for instance when
                // the mode changed during a gesture.
                if (mCurrentPath != null) {
                    mCurrentPath.points.add(toBitmapPoint(event));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mCurrentPath != null) {
                    mCurrentPath.points.add(toBitmapPoint(event));
                    mPaths.add(mCurrentPath);
                    mCurrentPath = null;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel discards the stroke in progress instead of keeping it.
                mCurrentPath = null;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 一条笔画：图片坐标下的点、颜色和线宽
     */
    public static class DrawPath {
        /**
         * Mutable list; the view appends to it only while this stroke is mCurrentPath.
         */
        public final List<PointF> points = new ArrayList<>();
        public final int color;
        public final float width;

        public DrawPath(int color, float width) {
            this.color = color;
            this.width = width;
        }
    }

    public interface GraffitiListener {
        void onSaved(Bitmap bitmap);
    }

    public interface DrawFinish {
        void onDrawFinish();
    }
}
