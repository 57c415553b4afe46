/*
 * Holds one lesson's details as plain fields and turns its steps_button data into an ordered list
 * of preparation buttons. getPrepareLessonSteps calls sortCurrentStep, which builds a new list on
 * every call. A lesson counts as live when course_type is 1 or 2 or is_live_ai is 1. Live lessons
 * get three titled groups (必过, 进阶 and 其他资料), and any group with no child buttons loses its title.
 * Non-live lessons get the same child buttons in a slightly different order with no titles. All
 * other members are getters and setters that pass their fields through unchanged.
 */
package com.mimeria.teacher.entity;

import com.mimeria.teacher.entity.api.StepsButtonBean;

import java.util.ArrayList;
import java.util.List;

public class LessonDetailBean {
    private String start_date;// 课程时间
    private int index;
    private String lesson_name;
    private String campus_name;
    private int base_class_id;
    private String base_class_name;
    private String room_address;
    private String room_name;
    private String address;
    private String start_time;// 课程开始时间
    private String end_time;// 课程结束时间
    private int lesson_id;
    private int courseware_download;
    private String courseware_tip; //课程课件下载提示语
    private String course_type_show_name;//课程类型

    /**
     * A value of 1 makes sortCurrentStep treat the lesson as live, whatever course_type holds.
     */
    private int is_live_ai;//直播ai课

    /**
     * Overwritten with a new list on each sortCurrentStep call, so a list returned earlier is not
     * changed by a later call.
     */
    private List<StepsButtonBean> stepsButtonBeans; // 存储所有的按钮实体

    /**
     * Values 1 and 2 mark the lesson as live in sortCurrentStep; any other value leaves the
     * decision to is_live_ai.
     */
    private int course_type;// 课程类型id

    private String course_type_name;// 课程类型名称

    private String course_type_id_name;//课程类型名称

    private int org_class_id;//班级id

    private String org_class_name;

    public String getCourse_type_show_name() {
        return course_type_show_name;
    }

    public void setCourse_type_show_name(String course_type_show_name) {
        this.course_type_show_name = course_type_show_name;
    }

    public int getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(int lesson_id) {
        this.lesson_id = lesson_id;
    }

    public int getCourseware_download() {
        return courseware_download;
    }

    public void setCourseware_download(int courseware_download) {
        this.courseware_download = courseware_download;
    }

    public String getCourseware_tip() {
        return courseware_tip;
    }

    public void setCourseware_tip(String courseware_tip) {
        this.courseware_tip = courseware_tip;
    }

    public int getIs_live_ai() {
        return is_live_ai;
    }

    public void setIs_live_ai(int is_live_ai) {
        this.is_live_ai = is_live_ai;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getBase_class_id() {
        return base_class_id;
    }

    public void setBase_class_id(int base_class_id) {
        this.base_class_id = base_class_id;
    }

    public String getBase_class_name() {
        return base_class_name;
    }

    public void setBase_class_name(String base_class_name) {
        this.base_class_name = base_class_name;
    }

    public String getRoom_address() {
        return room_address;
    }

    public void setRoom_address(String room_address) {
        this.room_address = room_address;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public String getCourse_type_name() {
        return course_type_name;
    }

    public void setCourse_type_name(String course_type_name) {
        this.course_type_name = course_type_name;
    }

    public String getCourse_type_id_name() {
        return course_type_id_name;
    }

    public void setCourse_type_id_name(String course_type_id_name) {
        this.course_type_id_name = course_type_id_name;
    }

    public int getOrg_class_id() {
        return org_class_id;
    }

    public void setOrg_class_id(int org_class_id) {
        this.org_class_id = org_class_id;
    }

    public String getOrg_class_name() {
        return org_class_name;
    }

    public void setOrg_class_name(String org_class_name) {
        this.org_class_name = org_class_name;
    }

    public String getCampus_name() {
        return campus_name;
    }

    public void setCampus_name(String campus_name) {
        this.campus_name = campus_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * 课程开始时间
     */
    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * 课程结束时间
     */
    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public int getParent_lesson_id() {
        return parent_lesson_id;
    }

    public void setParent_lesson_id(int parent_lesson_id) {
        this.parent_lesson_id = parent_lesson_id;
    }

    private int parent_lesson_id;

    /**
     * Source of every button built by sortCurrentStep; when it is null the result is an empty
     * list.
     */
    private StepsButtonBean steps_button;

    public StepsButtonBean getSteps_button() {
        return steps_button;
    }

    public void setSteps_button(StepsButtonBean steps_button) {
        this.steps_button = steps_button;
    }

    /**
     * Rebuilds the list on each call rather than caching it, so changes to steps_button,
     * course_type or is_live_ai show up the next time this is called.
     */
    public List<StepsButtonBean> getPrepareLessonSteps() {
        return sortCurrentStep();
    }

    /**
     * 适配按钮展示
     */
    private List<StepsButtonBean> sortCurrentStep() {
        // 直播课 || 直播ai课
        boolean isLive = course_type == 1 || course_type == 2 || is_live_ai == 1;
        // The list starts empty and is returned as is when steps_button is null.
        stepsButtonBeans = new ArrayList<>();
        if (steps_button != null) {
            StepsButtonBean weMustAnswerBean = null;
            // The 备课必过 title is added before its children and taken out later if none follow, so
            // on live lessons it always comes first when it survives.
            if (isLive) {// 备课必过
                weMustAnswerBean = new StepsButtonBean(true, "备课必过");
                stepsButtonBeans.add(weMustAnswerBean);
            }

            // 备课步骤、课件
            StepsButtonBean preparationBean = new StepsButtonBean(false, "");
            ArrayList<StepsButtonBean.PrepareLessonStep> preparationSteps = new ArrayList<>();
            if (steps_button.getMake_handouts() != null) { // 做讲义
                preparationSteps.add(steps_button.getMake_handouts());
                preparationBean.setMake_handouts(steps_button.getMake_handouts());
            }

            if (steps_button.getCheck_answers() != null) { // 对答案
                preparationSteps.add(steps_button.getCheck_answers());
                preparationBean.setCheck_answers(steps_button.getCheck_answers());
            }
            if (steps_button.getTeaching_method() != null) { // 备教法
                preparationSteps.add(steps_button.getTeaching_method());
                preparationBean.setTeaching_method(steps_button.getTeaching_method());
            }

            // The bean is added only when at least one of the three steps exists; its type string
            // names all three no matter which are present.
            if (preparationSteps.size() != 0) {//备课步骤按钮
                preparationBean.setStepSButtonType("做讲义、对答案、备教法");
                preparationBean.setPrepareLessonSteps(preparationSteps);
                stepsButtonBeans.add(preparationBean);
            }
            ArrayList<StepsButtonBean.PrepareLessonStep> coursewareSteps = null;
            // Non-live lessons get the courseware button here, after the preparation button. Live
            // lessons add it later under the 进阶 title. coursewareSteps stays null for live lessons
            // until it is set again below.
            if (!isLive) {
                coursewareSteps = new ArrayList<>();
                if (steps_button.getPlay_courseware() != null) { // 播课件
                    StepsButtonBean coursewareBean = new StepsButtonBean(false, "");
                    coursewareSteps.add(steps_button.getPlay_courseware());
                    coursewareBean.setPrepareLessonSteps(coursewareSteps);
                    coursewareBean.setStepSButtonType("播课件");
                    coursewareBean.setPlay_courseware(steps_button.getPlay_courseware());
                    stepsButtonBeans.add(coursewareBean);
                }
            }
            // Explanation and lesson plan each become a single-step button and follow in that
            // order for both live and non-live lessons.
            ArrayList<StepsButtonBean.PrepareLessonStep> explanationSteps = new ArrayList<>();
            if (steps_button.getSee_explanation() != null) { // 看讲解
                StepsButtonBean explanationBean = new StepsButtonBean(false, "");
                explanationSteps.add(steps_button.getSee_explanation());
                explanationBean.setPrepareLessonSteps(explanationSteps);
                explanationBean.setStepSButtonType("看讲解");
                explanationBean.setSee_explanation(steps_button.getSee_explanation());
                stepsButtonBeans.add(explanationBean);
            }
            ArrayList<StepsButtonBean.PrepareLessonStep> lessonPlanSteps = new ArrayList<>();
            if (steps_button.getLesson_plan() != null) { // 过教案
                StepsButtonBean lessonPlanBean = new StepsButtonBean(false, "");
                lessonPlanSteps.add(steps_button.getLesson_plan());
                lessonPlanBean.setPrepareLessonSteps(lessonPlanSteps);
                lessonPlanBean.setStepSButtonType("过教案");
                lessonPlanBean.setLesson_plan(steps_button.getLesson_plan());
                stepsButtonBeans.add(lessonPlanBean);
            }

            // Non-live lessons never create weMustAnswerBean, so this remove gets null and changes
            // nothing. The courseware size check is valid only because coursewareSteps was set
            // above for non-live lessons.
            if (!isLive) {
                if (preparationSteps.size() == 0
                        && coursewareSteps.size() == 0
                        && explanationSteps.size() == 0
                        && lessonPlanSteps.size() == 0) {
                    stepsButtonBeans.remove(weMustAnswerBean);
                }
            } else {
                // On live lessons courseware is not checked here, because it belongs to the 进阶
                // group. If handouts, answers, teaching method, explanation and lesson plan are
                // all missing, the 必过 title is removed.
                if (preparationSteps.size() == 0
                        && explanationSteps.size() == 0
                        && lessonPlanSteps.size() == 0) {
                    stepsButtonBeans.remove(weMustAnswerBean); // 如果上面都没东西，我们必过也去掉
                }
            }


            // 进阶模拟
            StepsButtonBean advanceTrainBean = null;
            // The 进阶 title is added before its possible children, courseware and simulation, and
            // removed again below if neither exists.
            if (isLive) {
                advanceTrainBean = new StepsButtonBean(true, "备课进阶");
                stepsButtonBeans.add(advanceTrainBean); // 备课进阶
            }

            if (isLive) {
                // A fresh list is needed here because coursewareSteps is still null on this path,
                // and the later size check reads it.
                coursewareSteps = new ArrayList<>();
                if (steps_button.getPlay_courseware() != null) { // 播课件
                    StepsButtonBean coursewareBean = new StepsButtonBean(false, "");
                    coursewareSteps.add(steps_button.getPlay_courseware());
                    coursewareBean.setPrepareLessonSteps(coursewareSteps);
                    coursewareBean.setStepSButtonType("播课件");
                    coursewareBean.setPlay_courseware(steps_button.getPlay_courseware());
                    stepsButtonBeans.add(coursewareBean);
                }
            }

            // 模拟课
            ArrayList<StepsButtonBean.PrepareLessonStep> simulateLessonSteps = new ArrayList<>();
            // Simulation class is added for both kinds of lesson. On non-live lessons it follows
            // the lesson-plan button directly.
            if (steps_button.getSimulation_class() != null) { // 模拟课
                StepsButtonBean simulateLessonBean = new StepsButtonBean(false, "");
                simulateLessonSteps.add(steps_button.getSimulation_class());
                simulateLessonBean.setPrepareLessonSteps(simulateLessonSteps);
                simulateLessonBean.setStepSButtonType("模拟课");
                simulateLessonBean.setSimulation_class(steps_button.getSimulation_class());
                stepsButtonBeans.add(simulateLessonBean);
            }

            // For live lessons the 进阶 title stays only if courseware or simulation produced a
            // button. On non-live lessons advanceTrainBean is null, so the remove in the else
            // branch changes nothing.
            if (isLive) {
                if (coursewareSteps.size() == 0
                        && simulateLessonSteps.size() == 0) { // 播课件 模拟课
                    stepsButtonBeans.remove(advanceTrainBean); // 如果都没 我们进阶也去掉
                }
            } else {
                if (simulateLessonSteps.size() == 0) {
                    stepsButtonBeans.remove(advanceTrainBean);
                }
            }

            // 其他资料
            StepsButtonBean otherDataBean = null;
            // The 其他资料 title is added only for live lessons and is followed by up to six
            // single-step buttons, in this order: standard lesson plan, preview video, preview TV
            // video, audio materials, class replay and talking video.
            if (isLive) {
                otherDataBean = new StepsButtonBean(true, "其他资料");
                stepsButtonBeans.add(otherDataBean);
            }
            // 标准教案
            ArrayList<StepsButtonBean.PrepareLessonStep> standardLessonPlanSteps = new ArrayList<>();
            if (steps_button.getLecture_pdf() != null) { // 标准教案
                StepsButtonBean standardLessonBean = new StepsButtonBean(false, "");
                standardLessonPlanSteps.add(steps_button.getLecture_pdf());
                standardLessonBean.setPrepareLessonSteps(standardLessonPlanSteps);
                standardLessonBean.setLecture_pdf(steps_button.getLecture_pdf());
                standardLessonBean.setStepSButtonType("标准教案");
                stepsButtonBeans.add(standardLessonBean);
            }

            // 学生预习视频
            ArrayList<StepsButtonBean.PrepareLessonStep> previewSteps = new ArrayList<>();
            if (steps_button.getPreview() != null) {
                StepsButtonBean t_previewBean = new StepsButtonBean(false, "");
                previewSteps.add(steps_button.getPreview());
                t_previewBean.setPrepareLessonSteps(previewSteps);
                t_previewBean.setPreview(steps_button.getPreview());
                t_previewBean.setStepSButtonType("学生预习视频");
                stepsButtonBeans.add(t_previewBean);
            }

            // 导学Tv视频
            ArrayList<StepsButtonBean.PrepareLessonStep> previewTvSteps = new ArrayList<>();
            if (steps_button.getPreview_tv() != null) {
                StepsButtonBean t_previewTvStepsBean = new StepsButtonBean(false, "");
                previewTvSteps.add(steps_button.getPreview_tv());
                t_previewTvStepsBean.setPrepareLessonSteps(previewTvSteps);
                t_previewTvStepsBean.setPreview_tv(steps_button.getPreview_tv());
                t_previewTvStepsBean.setStepSButtonType("导学Tv视频");
                stepsButtonBeans.add(t_previewTvStepsBean);
            }

            // 音频资料
            ArrayList<StepsButtonBean.PrepareLessonStep> lessonAudioMaterialsSteps = new ArrayList<>();
            if (steps_button.getLesson_audio_materials() != null) {
                StepsButtonBean t_lessonAudioMaterialsBean = new StepsButtonBean(false, "");
                lessonAudioMaterialsSteps.add(steps_button.getLesson_audio_materials());
                t_lessonAudioMaterialsBean.setPrepareLessonSteps(lessonAudioMaterialsSteps);
                t_lessonAudioMaterialsBean.setLesson_audio_materials(steps_button.getLesson_audio_materials());
                t_lessonAudioMaterialsBean.setStepSButtonType("音频资料");
                stepsButtonBeans.add(t_lessonAudioMaterialsBean);
            }

            // 课堂回放
            ArrayList<StepsButtonBean.PrepareLessonStep> repeatRecordSteps = new ArrayList<>();
            if (steps_button.getLesson_repeat_record() != null) {
                StepsButtonBean t_repeatRecordBean = new StepsButtonBean(false, "");
                repeatRecordSteps.add(steps_button.getLesson_repeat_record());
                t_repeatRecordBean.setPrepareLessonSteps(repeatRecordSteps);
                t_repeatRecordBean.setStepSButtonType("课堂回放");
                t_repeatRecordBean.setLesson_repeat_record(steps_button.getLesson_repeat_record());
                stepsButtonBeans.add(t_repeatRecordBean);
            }

            // 说课视频
            ArrayList<StepsButtonBean.PrepareLessonStep> talkingVideoSteps = new ArrayList<>();
            if (steps_button.getTalking_video() != null) {
                StepsButtonBean t_talkingVideoBean = new StepsButtonBean(false, "");
                talkingVideoSteps.add(steps_button.getTalking_video());
                t_talkingVideoBean.setPrepareLessonSteps(talkingVideoSteps);
                t_talkingVideoBean.setStepSButtonType("说课视频");
                t_talkingVideoBean.setTalking_video(steps_button.getTalking_video());
                stepsButtonBeans.add(t_talkingVideoBean);
            }
            // Only live lessons carry this title, so the check runs only for them. For example, a
            // live lesson with just play_courseware and lecture_pdf ends as four entries: the 进阶
            // title, 播课件, the 其他资料 title and 标准教案, because the 必过 title lost all its children.
            if (isLive) {
                if (standardLessonPlanSteps.size() == 0 &&
                        previewSteps.size() == 0 &&
                        lessonAudioMaterialsSteps.size() == 0 &&
                        repeatRecordSteps.size() == 0 &&
                        talkingVideoSteps.size() == 0 && previewTvSteps.size() == 0) {
                    stepsButtonBeans.remove(otherDataBean);
                }
            }
        }
        return stepsButtonBeans;
    }

}
