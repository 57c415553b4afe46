/*
 * A FrameLayout card showing one student's avatar, name, lesson range, a percentage and a status
 * icon. The constructor inflates item_interact_student, adds it as a child and caches its views;
 * setParams then fills them all in one call.
 */
package com.mimeria.teacher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mimeria.teacher.R;
import com.mimeria.teacher.utils.GlideRoundTransform;

public class StudentSituationView extends FrameLayout {

    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvLessonCount;
    private TextView tvPercent;
    private ImageView ivStatus;

    public StudentSituationView(Context context) {
        this(context, null);
    }

    public StudentSituationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentSituationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With a null root the layout's own root layout params are not applied; addView then gives
        // it FrameLayout's default match_parent params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_interact_student, null);
        addView(view);
        
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvLessonCount = findViewById(R.id.tv_lesson_count);
        tvPercent = findViewById(R.id.tv_percent);
        ivStatus = findViewById(R.id.iv_status);
    }



    public void setParams(String headPortrait, String studentName, int lessonType, int lessonCount, double percent, int status) {
        RequestOptions options = new RequestOptions();
        options.transforms(new GlideRoundTransform(getContext())).placeholder(R.mipmap.pub_def_student);
        Glide.with(getContext()).load(headPortrait).apply(options).into(ivAvatar);
        // Status 0 or 1 becomes the drawable level of ivStatus; any other value hides the icon
        // with INVISIBLE, which keeps its space.
        if (status == 0 || status == 1 ||status == 1) {
            ivStatus.setVisibility(VISIBLE);
            ivStatus.setImageLevel(status);
        } else {
            ivStatus.setVisibility(INVISIBLE);
        }
        tvName.setText(studentName);
        // lessonType 0 builds "前N讲", e.g. lessonCount 5 gives "前5讲"; any other type shows the
        // fixed "上一讲" and ignores lessonCount.
        String nextOrBefore = lessonType == 0 ? ("前" + lessonCount + "讲") : "上一讲";
        tvLessonCount.setText(nextOrBefore);
        // percent is a fraction: 0.456 times 100 is 45.6, which the int cast truncates to 45,
        // shown without a percent sign.
        tvPercent.setText("" + (int)(percent * 100));
    }

}
