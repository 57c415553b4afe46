/*
 * Binds one row per student on a homework status list, showing avatar, name, tip text and a status
 * icon and background, and routes a tap on the row by the student's status. The owner sets the
 * assignment, subject, class, live class, lesson, title and dictation values through setters. They
 * are read only when a row is bound or tapped, so they must be set before the list is shown. A
 * later change affects taps at once, but icons change only when rows are bound again. The
 * dictation flag switches the tap target for statuses 1 and 2 and the icon for status 2.
 */
package com.mimeria.teacher.homework;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.HomeworkStatusBean;
import com.mimeria.teacher.utils.GlideRoundTransform;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.ToastUtil;

public class HomeworkChildAdapterV2 extends BaseQuickAdapter<HomeworkStatusBean.StudentHomeworkStatus,BaseViewHolder> {
    private Activity context;
    private String assignment_id;       //作业ID
    /**
     * Has no getter here; it is set by setSubject_id and passed to the correction screen for
     * non-dictation status 1 and for status 3.
     */
    private String subject_id;
    private int class_id;
    private int live_class_id;          //直播班级ID
    private int lesson_id;
    /**
     * Used only as the title passed to the dictation marking screen for status 1.
     */
    private String titleStr;
    /**
     * Read both when a row is tapped and when it is bound, so it must be set before rows appear.
     */
    private boolean isDictation;        //是否是听写


    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public int getLive_class_id() {
        return live_class_id;
    }

    public void setLive_class_id(int live_class_id) {
        this.live_class_id = live_class_id;
    }

    public int getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(int lesson_id) {
        this.lesson_id = lesson_id;
    }

    public String getAssignment_id() {
        return assignment_id;
    }

    public void setAssignment_id(String assignment_id) {
        this.assignment_id = assignment_id;
    }


    /**
     * The activity is kept for toasts, screen navigation and Glide requests; the row layout is
     * fixed to homework_child_item_v2.
     */
    public HomeworkChildAdapterV2(Activity context) {
        super(R.layout.homework_child_item_v2);
        this.context=context;
    }
    @Override
    protected void convert(final BaseViewHolder holder, final HomeworkStatusBean.StudentHomeworkStatus item) {

        // Each bind sets a new listener, replacing the one left from the view's previous item, and
        // it captures this item so the tap acts on the row's current student.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status values outside 0 to 4 match no case, so the tap does nothing.
                switch (item.getStatus()){
                    case 0:
                        ToastUtil.showShortToast(context,"该学员没有提交作业");
                        break;
                    case 1:
                        // Status 1 opens the dictation marking screen with the title, or else the
                        // correction screen with the fixed arguments 4 and 0 plus the subject id.
                        if(isDictation){
                            IntentUtil.gotoDictionMark(context,class_id,live_class_id,item.getStudent_id(),lesson_id,titleStr);
                        }else{
                            IntentUtil.gotoCorrectHomework(context,class_id,live_class_id,4,lesson_id,item.getStudent_id(),0,subject_id);
                        }

                        break;
                    case 2:
                        if(isDictation){
                            // Dictation status 2 opens a web page of type "14" keyed by the
                            // student's oral homework id and titled with the student's name.
                            H5Bean bean=new H5Bean();
                            bean.setStu_id(""+item.getStudent_id());
                            bean.setPage_type("14");
                            bean.setTitle(item.getStudent_name());
                            bean.setStu_name(item.getStudent_name());
                            bean.setOral_homework_id(item.getStudent_oral_homework_id());
                            IntentUtil.gotoWebView(context,item.getStudent_name(),bean);
                        }else{
                            // Non-dictation status 2 builds the same page-type "1" bean as status
                            // 4, with an empty question id and the status sent as text, here "2".
                            H5Bean bean=new H5Bean();
                            bean.setClass_id(class_id+ "");
                            bean.setQuestionId("");
                            bean.setAssignment_id(assignment_id);
                            bean.setLesson_id(lesson_id+"");
                            bean.setPage_type("1");
                            bean.setStatus(item.getStatus()+"");
                            bean.setStu_id(item.getStudent_id()+"");
                            IntentUtil.gotoWebView(context,item.getStudent_name(),bean);
                        }
                        break;
                    case 3:
                        // Status 3 ignores the dictation flag and opens the same correction screen
                        // as non-dictation status 1.
                        IntentUtil.gotoCorrectHomework(context,class_id,live_class_id,4,lesson_id,item.getStudent_id(),0,subject_id);
                        break;
                    case 4:
                        // Same bean as non-dictation status 2, except the status text sent is "4".
                        H5Bean bean=new H5Bean();
                        bean.setClass_id(class_id+ "");
                        bean.setQuestionId("");
                        bean.setAssignment_id(assignment_id);
                        bean.setLesson_id(lesson_id+"");
                        bean.setPage_type("1");
                        bean.setStatus(item.getStatus()+"");
                        bean.setStu_id(item.getStudent_id()+"");
                        IntentUtil.gotoWebView(context,item.getStudent_name(),bean);
                        break;
                }

            }
        });

        // The avatar loads with a default student placeholder and the rounded GlideRoundTransform;
        // Glide.with(context) ties the request to the activity's lifecycle.
        RequestOptions option =new RequestOptions();
        option.placeholder(R.mipmap.pub_def_student).transform(new GlideRoundTransform(context));
        Glide.with(context).load(item.getStudent_avatar()).apply(option).into((ImageView) holder.getView(R.id.photo));
        holder.setText(R.id.name,item.getStudent_name());
        holder.setText(R.id.tv_homework_status,item.getTip());
        // 按作业状态切换状态图标和背景
        switch (item.getStatus()){
            case 0:
                    holder.setImageResource(R.id.iv_homework_status,R.mipmap.icon_homework_child_uncommit);
                    holder.setBackgroundResource(R.id.ll_homework_status,R.drawable.bg_homework_child_uncommit);
                break;
            case 1:
                holder.setImageResource(R.id.iv_homework_status,R.mipmap.icon_homework_child_wait_correct);
                holder.setBackgroundResource(R.id.ll_homework_status,R.drawable.bg_homework_child_wait_correct);
                break;
            // For status 2, dictation rows share the corrected look of status 4, while other rows
            // share the uncommitted look of status 0.
            case 2:
                if(isDictation){
                    holder.setImageResource(R.id.iv_homework_status,R.mipmap.icon_homework_child_correctted);
                    holder.setBackgroundResource(R.id.ll_homework_status,R.drawable.bg_homework_child_correctted);
                }else{
                    holder.setImageResource(R.id.iv_homework_status,R.mipmap.icon_homework_child_uncommit);
                    holder.setBackgroundResource(R.id.ll_homework_status,R.drawable.bg_homework_child_uncommit);
                }
                break;
            // Status 3 pairs the wait-correct icon with the wait-check background, unlike status
            // 1.
            case 3:
                holder.setImageResource(R.id.iv_homework_status,R.mipmap.icon_homework_child_wait_correct);
                holder.setBackgroundResource(R.id.ll_homework_status,R.drawable.bg_homework_child_wait_check);
                break;
            case 4:
                holder.setImageResource(R.id.iv_homework_status,R.mipmap.icon_homework_child_correctted);
                holder.setBackgroundResource(R.id.ll_homework_status,R.drawable.bg_homework_child_correctted);
                break;
        }


    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    /**
     * Set by the owner before binding; it changes both the tap routing and the status 2 icon in
     * convert.
     */
    public void setIsDictation(boolean isDictation) {
        this.isDictation = isDictation;
    }
    public boolean getIsDictation() {
        return this.isDictation;
    }
}
