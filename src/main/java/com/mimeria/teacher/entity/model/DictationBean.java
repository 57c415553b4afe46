/*
 * One student's dictation submission for a lesson. It holds the video and cover, the teacher's
 * evaluation, recommend and praise flags with their times, display strings for the student, index,
 * status and status colour, an oral homework picture and type, and an optional AI evaluation.
 * Every accessor stores or returns its field with no check or conversion. evaluate_grade is a
 * String here, while the nested AiEvaluateBean and DictationEvaluateBean hold an int grade.
 * Copying a grade between them therefore needs an explicit conversion, and a non-numeric string
 * will not parse.
 */
package com.mimeria.teacher.entity.model;

public class DictationBean {

    private int id;
    /**
     * org_class_id and org_lesson_id are kept apart from lesson_id; no code here relates them.
     */
    private int org_class_id;
    private int org_lesson_id;
    private int student_id;
    private int lesson_id;
    private String video_url;
    private String video_cover_url;
    /**
     * teacher_id and live_teacher_id are separate ints, and either can be set without the other.
     */
    private int teacher_id;
    /**
     * Text grade; differs in type from the int grade in AiEvaluateBean below.
     */
    private String evaluate_grade;
    private String evaluate_text;
    private String evaluate_voice;
    /**
     * An int flag stored as received; no code ties it to recommend_time being present.
     */
    private int is_recommend;
    private String recommend_time;
    private int live_teacher_id;
    /**
     * Int flag paired with praise_time, which is a plain string with no parsing here.
     */
    private int is_praise;
    private String praise_time;
    private String student_name;
    private String student_avatar;
    private String index_name;
    /**
     * show_time is kept as text, and show_video_duration as an int with no unit fixed by this
     * class.
     */
    private String show_time;
    private int show_video_duration;
    private String oral_homework_pic;
    private String status_name;
    /**
     * Colour value as a string; it is not parsed or checked here.
     */
    private String status_back_color;
    /**
     * Type code stored as received; nothing here limits its values.
     */
    private int oral_homework_type;

    /**
     * Null until set, so readers must check it before calling its getters.
     */
    private AiEvaluateBean ai_evaluate;

    public int getOral_homework_type() {
        return oral_homework_type;
    }

    public void setOral_homework_type(int oral_homework_type) {
        this.oral_homework_type = oral_homework_type;
    }

    public AiEvaluateBean getAi_evaluate() {
        return ai_evaluate;
    }

    public void setAi_evaluate(AiEvaluateBean ai_evaluate) {
        this.ai_evaluate = ai_evaluate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrg_class_id() {
        return org_class_id;
    }

    public void setOrg_class_id(int org_class_id) {
        this.org_class_id = org_class_id;
    }

    public int getOrg_lesson_id() {
        return org_lesson_id;
    }

    public void setOrg_lesson_id(int org_lesson_id) {
        this.org_lesson_id = org_lesson_id;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public int getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(int lesson_id) {
        this.lesson_id = lesson_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_cover_url() {
        return video_cover_url;
    }

    public void setVideo_cover_url(String video_cover_url) {
        this.video_cover_url = video_cover_url;
    }

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getEvaluate_grade() {
        return evaluate_grade;
    }

    public void setEvaluate_grade(String evaluate_grade) {
        this.evaluate_grade = evaluate_grade;
    }

    public String getEvaluate_text() {
        return evaluate_text;
    }

    public void setEvaluate_text(String evaluate_text) {
        this.evaluate_text = evaluate_text;
    }

    public String getEvaluate_voice() {
        return evaluate_voice;
    }

    public void setEvaluate_voice(String evaluate_voice) {
        this.evaluate_voice = evaluate_voice;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getRecommend_time() {
        return recommend_time;
    }

    public void setRecommend_time(String recommend_time) {
        this.recommend_time = recommend_time;
    }

    public int getLive_teacher_id() {
        return live_teacher_id;
    }

    public void setLive_teacher_id(int live_teacher_id) {
        this.live_teacher_id = live_teacher_id;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public String getPraise_time() {
        return praise_time;
    }

    public void setPraise_time(String praise_time) {
        this.praise_time = praise_time;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getStudent_avatar() {
        return student_avatar;
    }

    public void setStudent_avatar(String student_avatar) {
        this.student_avatar = student_avatar;
    }

    public String getIndex_name() {
        return index_name;
    }

    public void setIndex_name(String index_name) {
        this.index_name = index_name;
    }

    public String getShow_time() {
        return show_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public int getShow_video_duration() {
        return show_video_duration;
    }

    public void setShow_video_duration(int show_video_duration) {
        this.show_video_duration = show_video_duration;
    }

    public String getOral_homework_pic() {
        return oral_homework_pic;
    }

    public void setOral_homework_pic(String oral_homework_pic) {
        this.oral_homework_pic = oral_homework_pic;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getStatus_back_color() {
        return status_back_color;
    }

    public void setStatus_back_color(String status_back_color) {
        this.status_back_color = status_back_color;
    }

    /**
     * AI-produced evaluation with an int grade and text, separate from the teacher's string grade
     * and text in the outer bean.
     */
    public static class AiEvaluateBean {

        private int evaluate_grade;
        private String evaluate_text;

        public int getEvaluate_grade() {
            return evaluate_grade;
        }

        public void setEvaluate_grade(int evaluate_grade) {
            this.evaluate_grade = evaluate_grade;
        }

        public String getEvaluate_text() {
            return evaluate_text;
        }

        public void setEvaluate_text(String evaluate_text) {
            this.evaluate_text = evaluate_text;
        }
    }
}
