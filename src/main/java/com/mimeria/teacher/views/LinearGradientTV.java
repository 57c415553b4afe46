package com.mimeria.teacher.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Draws its own text with the supplied gradient, or else a horizontal green gradient across the measured width.
 */
public class LinearGradientTV extends AppCompatTextView {

    private int mViewWidth = 0;
    private Paint mPaint;
    private LinearGradient mLinearGradient;
    private Rect mTextBound = new Rect();

    public LinearGradientTV(Context context,LinearGradient lineGra) {
        super(context);
        this.mLinearGradient=lineGra;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        mViewWidth = getMeasuredWidth();
        mPaint = getPaint();
        String mTipText = getText().toString();
        mPaint.getTextBounds(mTipText, 0, mTipText.length(), mTextBound);
        // Without a supplied gradient, the default is rebuilt on every draw so it follows the current width.
        LinearGradient shader = mLinearGradient != null ? mLinearGradient
                : new LinearGradient(0, 0, mViewWidth, 0, new int[]{0xff429321, 0xffb4ec51},
                null, Shader.TileMode.REPEAT);
        mPaint.setShader(shader);
        // Centred by the text bounds, e.g. width 200 and text width 80 give x = 60.
        canvas.drawText(mTipText, getMeasuredWidth() / 2 - mTextBound.width() / 2, getMeasuredHeight() / 2 + mTextBound.height() / 2, mPaint);
    }
}
