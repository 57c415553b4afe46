/*
 * A small compound view that inflates item_seven_item_class into itself and sets the class name
 * and class time on the two text views it finds there. Each constructor calls init, so both fields
 * exist before setName or setTime runs.
 */
package com.mimeria.teacher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimeria.teacher.R;

public class SevenLessonClassView extends RelativeLayout {

    private TextView mTv_teach_class_name;
    private TextView mTv_teach_class_time;

    public SevenLessonClassView(Context context) {
        super(context);
        init(context);
    }

    public SevenLessonClassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SevenLessonClassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        // With this as root, inflate attaches the children and returns this view, so findViewById
        // on the result searches the new children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_seven_item_class, this);
        mTv_teach_class_name = view.findViewById(R.id.tv_teach_class_name);
        mTv_teach_class_time = view.findViewById(R.id.tv_teach_class_time);
    }


    public void setName(CharSequence mName) {
        mTv_teach_class_name.setText(mName);
    }

    public void setTime(CharSequence mTime) {
        mTv_teach_class_time.setText(mTime);
    }
}
