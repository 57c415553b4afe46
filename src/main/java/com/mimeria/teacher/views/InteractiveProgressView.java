/*
 * Compound widget that inflates its own layout and shows a named progress value as both a number
 * and a bar, or a title text in place of the ratio area. Name and starting number come from XML
 * attributes; later setters update the text and bar, and showRatio switches between the ratio area
 * and the title text.
 */
package com.mimeria.teacher.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mimeria.teacher.R;

public class InteractiveProgressView extends LinearLayout {


    private TextView tv_progress_name;
    private TextView tv_progress;
    private TextView tv_no_title;
    /**
     * Container for the ratio display, always shown or hidden opposite to tv_no_title.
     */
    private View ll_ratio;

    public InteractiveProgressView(Context context) {
        this(context, null);


    }

    public InteractiveProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ProgressBar progressBar;

    public InteractiveProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true the inflated children are added to this LinearLayout and the
        // returned view is this layout itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_interactive_progress, this, true);
        this.tv_progress_name = (TextView) view.findViewById(R.id.tv_progress_name);
        this.tv_progress = (TextView) view.findViewById(R.id.tv_progress);
        this.tv_no_title = (TextView) view.findViewById(R.id.tv_no_title);
        this.ll_ratio = view.findViewById(R.id.ll_progress);
        this.progressBar = (ProgressBar) view.findViewById(R.id.pb_interactive_progress);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Style_interactive_progress);
        // Attribute 0 is the progress name, attribute 1 the initial progress value
        String name = typedArray.getString(0);
        int progress = typedArray.getInteger(1, 0);
        this.tv_progress_name.setText(name);
        this.tv_progress.setText("" + progress);
        // Both areas start hidden, so neither shows until showRatio is called; after that exactly
        // one of them is visible.
        this.ll_ratio.setVisibility(View.GONE);
        this.tv_no_title.setVisibility(View.GONE);
        typedArray.recycle();
    }


    public void setName(String name) {
        this.tv_progress_name.setText(name);
    }


    /**
     * The text shows the raw number, while the bar clamps to its range, so with max 100 a value of
     * 150 shows "150" over a full bar.
     */
    public void setProgress(int progress) {
        this.tv_progress.setText("" + progress);
        this.progressBar.setProgress(progress);
    }

    public void setProgressDrawable(Drawable drawable) {
        this.progressBar.setProgressDrawable(drawable);
    }

    /**
     * Passing true shows the ratio area and hides the title; false does the reverse.
     */
    public void showRatio(boolean isShow) {
        this.tv_no_title.setVisibility(isShow ? View.GONE : View.VISIBLE);
        this.ll_ratio.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        this.tv_no_title.setText(title);
    }

    public void setMaxProgress(int max) {
        this.progressBar.setMax(max);
    }


}
