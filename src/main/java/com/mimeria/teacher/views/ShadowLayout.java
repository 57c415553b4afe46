/*
 * A FrameLayout that paints a rounded-rectangle shadow behind its children by rendering a bitmap
 * and using it as its own background. Corner radius, shadow radius, offsets and color come from
 * the ShadowLayout styleable attributes, read once in initView, which also turns them into padding
 * so children sit inside the shadow. The bitmap is rebuilt in onSizeChanged for a new positive
 * size and, after invalidateShadow sets the force flag, in the next onLayout.
 */
package com.mimeria.teacher.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mimeria.teacher.R;

/**
 * 阴影view
 */
public class ShadowLayout extends FrameLayout {

    private int mXPadding;
    private int mYPadding;
    private int mShadowColor;
    private float mCornerRadius;
    private float mDx;
    private float mDy;
    private float mShadowRadius;

    /**
     * When false, a size change rebuilds the bitmap only if there is no background yet or a
     * rebuild was forced; otherwise the old bitmap is stretched to the new bounds.
     */
    private boolean mInvalidateShadowOnSizeChanged = true;
    /**
     * Set by invalidateShadow and cleared by whichever of onSizeChanged or onLayout rebuilds
     * first, so one request gives one rebuild.
     */
    private boolean mForceInvalidateShadow = false;

    private boolean topShadow;                          //是否有上阴影

    public ShadowLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap throws for a zero width or height, so the shadow is built only for
        // positive sizes.
        if ((w > 0) && (h > 0)) {
            if ((getBackground() == null) || mInvalidateShadowOnSizeChanged || mForceInvalidateShadow) {
                mForceInvalidateShadow = false;
                setBackgroundCompat(w, h);
            }
        }
    }

    /**
     * Without this, the background bitmap's size would act as a minimum size and keep the view
     * from shrinking below the previous shadow bitmap.
     */
    @Override
    protected int getSuggestedMinimumHeight() {
        return 0;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mForceInvalidateShadow) {
            mForceInvalidateShadow = false;
            setBackgroundCompat(right - left, bottom - top);
        }
    }

    public void setInvalidateShadowOnSizeChanged(boolean invalidateShadowOnSizeChanged) {
        mInvalidateShadowOnSizeChanged = invalidateShadowOnSizeChanged;
    }

    /**
     * requestLayout makes onLayout run, where the flag forces a rebuild at the current size even
     * when the size has not changed.
     */
    public void invalidateShadow() {
        mForceInvalidateShadow = true;
        requestLayout();
        invalidate();
    }

    private void initView(Context context, AttributeSet attrs) {
        initAttributes(context, attrs);

        // Each side's padding is the blur radius plus the offset's magnitude, e.g. shadowRadius 10
        // and dx -4 give mXPadding 14.
        mXPadding = (int) (mShadowRadius + Math.abs(mDx));
        mYPadding = (int) (mShadowRadius + Math.abs(mDy));

        setPadding(mXPadding, mYPadding - 10, mXPadding, 0);
    }

    public void topShadow(boolean isTop) {
        this.topShadow = isTop;
    }

    private void setBackgroundCompat(int w, int h) {
        Bitmap bitmap = createShadowBitmap(w, h, mCornerRadius, mShadowRadius, mDx, mDy, mShadowColor, Color.TRANSPARENT);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(drawable);
        } else {
            setBackground(drawable);
        }
    }

    /**
     * Any attribute that is not set falls back to the default given here; recycle in finally
     * returns the array even if a lookup throws.
     */
    private void initAttributes(Context context, AttributeSet attrs) {

        TypedArray attr = getTypedArray(context, attrs, R.styleable.ShadowLayout);
        if (attr == null) {
            return;
        }

        try {
            // 0: 圆角, 1: X偏移, 2: Y偏移, 3: 阴影色, 4: 阴影幅度
            mCornerRadius = attr.getDimension(0,
                    getResources().getDimension(R.dimen.default_corner_radius));
            mShadowRadius = attr.getDimension(4,
                    getResources().getDimension(R.dimen.default_shadow_radius));
            mDx = attr.getDimension(1, 0);
            mDy = attr.getDimension(2, 0);
            mShadowColor = attr.getColor(3,
                    getResources().getColor(R.color.default_shadow_color));
        } finally {
            attr.recycle();
        }
    }

    private TypedArray getTypedArray(Context context, AttributeSet attributeSet, int[] attr) {
        return context.obtainStyledAttributes(attributeSet, attr, 0, 0);
    }


    /**
     * @param width        阴影宽度
     * @param height       阴影高度
     * @param cornerRadius 圆角幅度
     * @param shadowRadius 阴影幅度
     * @param dx           X轴偏移量
     * @param dy           Y轴偏移量
     * @param shadowColor  阴影色值
     * @param fillColor    填充色值
     */
    private Bitmap createShadowBitmap(int width, int height, float cornerRadius, float shadowRadius,
                                      float dx, float dy, int shadowColor, int fillColor) {
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //画布
        Canvas canvas = new Canvas(output);

        // Starts inset by the blur radius on every side so the blur stays inside the bitmap, e.g.
        // width 200 and shadowRadius 10 give left 10 and right 190.
        RectF shadowRect = new RectF(shadowRadius, shadowRadius, width - shadowRadius, height - shadowRadius);

        // Both branches shrink the rectangle by the offset's magnitude at both ends, so with dy 4
        // the top becomes 14 and the bottom height minus 14; setShadowLayer then shifts the shadow
        // by the signed offset.
        if (dy > 0) {
            shadowRect.top += dy;
            shadowRect.bottom -= dy;
        } else if (dy < 0) {
            shadowRect.top += Math.abs(dy);
            shadowRect.bottom -= Math.abs(dy);
        }

        if (dx > 0) {
            shadowRect.left += dx;
            shadowRect.right -= dx;
        } else if (dx < 0) {
            shadowRect.left += Math.abs(dx);
            shadowRect.right -= Math.abs(dx);
        }

        Paint shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        // The fill is fillColor, transparent from setBackgroundCompat, so the rectangle itself
        // stays invisible and only its shadow shows.
        shadowPaint.setColor(fillColor);
        shadowPaint.setStyle(Paint.Style.FILL);
        // isInEditMode is true in the layout editor preview, which then shows no shadow.
        if (!isInEditMode()) {

            //设置阴影效果
            shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        }
        canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);

        return output;
    }
}
