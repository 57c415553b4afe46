package com.garrora.ms.update.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.garrora.ms.update.R;
import com.garrora.ms.update.config.UpdateStatus;

public class TextProgressBar extends ProgressBar {
    private Paint mPaint;
    private String mText = "";
    /**
     * Default label when no XML attributes are given. With attributes, initText replaces it with
     * the android:text value, which is null when that attribute is absent.
     */
    private String originText = "立即升级";
    private int progress = 0;
    private int mTextSize = 0;
    private int mTextStartX = 0;
    private int mTextStartY = 0;
    private int mTextWidth = 0;
    private int mTotalWidth = 0;
    private Rect mTextBound = new Rect();
    private int mTextOriginColor = Color.BLACK;         // 文本初始颜色
    private int mTextChangeColor = Color.RED;           // 文本更新颜色
    /**
     * Label length at the last remeasure; setText compares against it so text positions are
     * recomputed only when the length changes.
     */
    private int length = 0;
    private int curDownloadStatus = UpdateStatus.DEFAULT;

    public TextProgressBar(Context context) {
        super(context);
        initText(context, null);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initText(context, attrs);
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initText(context, attrs);
    }

    // 获取自定义配置的文字的信息
    private void initText(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // 获取自定义属性和默认值
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TextProgressBar);
            // A missing android:text gives null here, and the fallback below then keeps the empty
            // mText.
            originText = ta.getString(R.styleable.TextProgressBar_android_text);
            mTextSize = ta.getDimensionPixelSize(R.styleable.TextProgressBar_android_textSize, mTextSize);
            mTextOriginColor = ta.getColor(R.styleable.TextProgressBar_text_origin_color, mTextOriginColor);
            mTextChangeColor = ta.getColor(R.styleable.TextProgressBar_text_change_color, mTextChangeColor);
            ta.recycle();
        }

        // mText is only replaced when originText is non-null, so the empty default survives a
        // missing attribute.
        mText = originText != null ? originText : mText;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(mTextSize);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 测量总宽度
        mTotalWidth = getMeasuredWidth();
        onMeasureValue();
    }

    private void onMeasureValue() {
        if (mPaint != null && mText != null) {
            // The 5-pixel padding widens the right clip region that onDraw uses for the unfilled
            // part of the label.
            mTextWidth = (int) mPaint.measureText(mText) + 5;
            mPaint.getTextBounds(mText, 0, mText.length(), mTextBound);
            // Subtracting the bound's centerX rather than half its width also accounts for the
            // glyphs' left offset inside the bounds.
            mTextStartX = getMeasuredWidth() / 2 - mTextBound.centerX();
            // Bounds are relative to the baseline, so this puts the text's visual middle at the
            // view's middle. For example, height 40 with bounds top -20 and bottom 4 gives centerY
            // -8 and a baseline at 28.
            mTextStartY = getMeasuredHeight() / 2 - mTextBound.centerY();
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The progress field is treated as a 0–100 percentage of the measured width, whatever
        // getMax is; for example, progress 40 on width 300 gives an edge at 120 pixels.
        int progressBarWidth = (int) (progress * mTotalWidth / 100);
        // 左边界
        progressBarWidth = progressBarWidth < mTextStartX ? 0 : progressBarWidth;
        if (progressBarWidth > 0) {
            // The filled part is clipped from the label start to the progress edge, and the rest
            // from the edge to the label's padded end. Once the edge passes the label's end, the
            // second clip is empty and the whole label shows the change color.
            drawText(canvas, mTextChangeColor, mTextStartX, progressBarWidth);
            drawText(canvas, mTextOriginColor, progressBarWidth, mTextStartX + mTextWidth);
        } else {
            drawText(canvas, mTextOriginColor, mTextStartX, 0);
        }
    }

    /**
     * 画文本，在Save和Restore绘画区域控制下，才能绘制出效果
     *
     * @param canvas 画布
     * @param color  画笔颜色
     * @param start  起始点
     * @param end    终止点
     */
    private void drawText(Canvas canvas, int color, int start, int end) {
        mPaint.setColor(color);
        canvas.save();
        // An end of 0 means draw unclipped; start is ignored here, and every branch draws at
        // mTextStartX.
        if (end == 0) {
            canvas.drawText(mText, mTextStartX, mTextStartY, mPaint);
            canvas.restore();
        } else {
            canvas.clipRect(start, 0, end, getMeasuredHeight());
            canvas.drawText(mText, mTextStartX, mTextStartY, mPaint);
            canvas.restore();
        }
    }

    @Override
    public void setProgress(int progress) {
        // setText stores the value in the progress field, which onDraw reads; the base class then
        // gets the same value.
        setText(progress);
        super.setProgress(progress);
    }

    /**
     * The new text is not remeasured here, so it keeps the old position and width until onMeasure
     * runs or setText finds a length change. The next setProgress call overwrites it.
     */
    public void setClickText(String clickText) {
        this.mText = clickText;
    }


    public void updateDownloadStatus(int curDownloadStatus) {
        this.curDownloadStatus = curDownloadStatus;
        // DOWNLOADING resets the bar to 0. Every other status sets 100, which makes setText choose
        // the finished or upgrade label from the status stored just before.
        setProgress(curDownloadStatus == UpdateStatus.DOWNLOADING ? 0 : 100);
    }

    private void setText(int progress) {
        this.progress = progress;
        // Above 99, the label depends on status: FINISHED shows the install text, and any other
        // status shows the upgrade text.
        if (progress > 99) {
            mText = curDownloadStatus == UpdateStatus.FINISHED ? "下载完成，安装" : "立即升级";
        } else {
            // The shown percent is taken against getMax, so with max 200 and progress 50 the label
            // reads 25%, while onDraw fills half the width.
            mText = "更新中，请稍后..." + (int) (1.0f * progress / getMax() * 100) + "%";
        }

        if (mText.length() != length) {
            length = mText.length();
            onMeasureValue();
        }
    }
}
