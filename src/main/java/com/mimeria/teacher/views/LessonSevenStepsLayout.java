/*
 * Builds a vertical list of step rows from prepare-lesson step data. Each row is inflated from a
 * layout and given an icon chosen by button type, a fixed icon height and a text colour based on
 * prepare status. The icon height comes from a styled attribute or from setItemHeight, so it must
 * be set before addItems. Rows that already exist keep the height they were built with, and each
 * addItems call replaces every row.
 */
package com.mimeria.teacher.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.api.StepsButtonBean;

import java.util.ArrayList;

public class LessonSevenStepsLayout extends LinearLayout {


    private Context mContext;
    private final String  TAG="LessonSevenStepsLayout";

    /**
     * Raw pixel height, not dp, applied to each row's icon; an XML attribute or setItemHeight
     * replaces this default of 50.
     */
    private int itemHeight=50;

    public LessonSevenStepsLayout(Context context) {
        this(context,null);
    }

    public LessonSevenStepsLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public LessonSevenStepsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        this.mContext=context;
        if(null!=attrs){
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LessonSevenStepsLayout, defStyleAttr, 0);
            // Index 0 of the styleable array is read as a pixel size, keeping the current default
            // when the attribute is absent.
            itemHeight=typedArray.getDimensionPixelSize(0,itemHeight);
            typedArray.recycle();
        }
        setOrientation(LinearLayout.VERTICAL);
    }

    public void addItems(ArrayList<StepsButtonBean.PrepareLessonStep> preparLessonSteps){
        // Clearing first makes repeated calls replace rows instead of appending, so a null or
        // empty list leaves the layout empty.
        removeAllViews();
        if(null==preparLessonSteps||preparLessonSteps.size()==0)return;
        int size = preparLessonSteps.size();

        for(int i=0;i<size;i++){
            StepsButtonBean.PrepareLessonStep step = preparLessonSteps.get(i);
            // Inflated without a parent, so the item root's XML layout_* attributes are not
            // applied and addView supplies this layout's default params.
            View view = LayoutInflater.from(mContext).inflate(R.layout.lesson_seven_item, null);
            ImageView imageView = view.findViewById(R.id.lesson_steps_icon);
            getLessonStepIcon(imageView,step.getButton_type());
            // The cast requires the icon's parent in lesson_seven_item to be a LinearLayout; any
            // other parent type throws ClassCastException here.
            LinearLayout.LayoutParams layoutParams =(LayoutParams) imageView.getLayoutParams();
            layoutParams.height=itemHeight;
            layoutParams.gravity= Gravity.CENTER_VERTICAL;
            imageView.setLayoutParams(layoutParams);
            TextView textView=view.findViewById(R.id.lesson_steps_name);
            textView.setText(step.getButton_name());
            // Status 0 gets the lighter grey; any other status value gets the darker text colour.
            textView.setTextColor(Color.parseColor(step.getPrepare_status()==0?"#616475":"#202428"));
            addView(view);
        }
    }



    /**
     * Only rows built by a later addItems call use the new height.
     */
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    /**
     * Maps a button type to an icon; any unlisted type, such as 0 or 8 to 19, falls back to the
     * simulation icon, the same as type 7.
     */
    private void getLessonStepIcon(ImageView imageView,int step){
        int icon=R.mipmap.lesson_simulation_icon;
        switch (step){
            case 1:
                icon=R.mipmap.lesson_notes_icon;
                break;
            case 2:
                icon=R.mipmap.lesson_answer_icon;
                break;
            case 3:
                icon=R.mipmap.lesson_teach_method_icon;
                break;
            case 4:
                icon=R.mipmap.lesson_course_ware_icon;
                break;
            case 5:
                icon=R.mipmap.lesson_explain_icon;
                break;
            case 6:
                icon=R.mipmap.lesson_plan_icon;
                break;
            case 7:
                icon=R.mipmap.lesson_simulation_icon;
                break;
            case 20:
                icon=R.mipmap.lesson_lecture_pdf_icon;
                break;
            case 21:
                icon=R.mipmap.lesson_preview_video_icon;
                break;
            case 22:
                icon=R.mipmap.lesson_audio_materials_icon;
                break;
            case 23:
                icon=R.mipmap.lesson_classroom_video_icon;
                break;
            case 24:
                icon=R.mipmap.lesson_talking_video_icon;
                break;
            case 25:
                icon=R.mipmap.lesson_preview_tv_icon;
                break;
        }
        imageView.setImageResource(icon);
    }


}
