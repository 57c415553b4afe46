/*
 * Gathers session values and page-specific values into one serializable object. The session values
 * are read from CommontUtil when the object is built, and callers fill in the page values through
 * setters. Field initializers run in declaration order before the constructor body, so each new
 * instance snapshots the current role, user id, account name, role name, school, phone, app
 * version and status bar height at that moment. Later changes elsewhere do not reach an instance
 * that already exists. Apart from the construction-time reads, each getter or setter simply reads
 * or writes one field.
 */
package com.mimeria.teacher.entity.model;

import com.mimeria.teacher.MainApplication;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.ContextUtils;

import java.io.Serializable;

/**
 * On deserialization this class's field initializers do not run, because the nearest
 * non-serializable superclass is Object. A restored instance therefore keeps the session values
 * captured when it was first built rather than rereading CommontUtil.
 */
public class H5Bean implements Serializable {
    /**
     * Read once per instance; setRole_id can override it afterwards.
     */
    private String role_id = CommontUtil.getRoleId();
    // 是否显示原生导航
    private Boolean showOriginalTitleBar = true;
    private String num = "";
    /**
     * getId() is appended to an empty string to turn it into text. account_id below is filled the
     * same way, so both start equal but can diverge through their separate setters.
     */
    private String user_id = CommontUtil.getId() + "";
    /**
     * account_name and account_type come from getUserName and getRoleName at construction, and
     * each has its own setter.
     */
    private String account_name = CommontUtil.getUserName();
    private String account_type = CommontUtil.getRoleName();
    /**
     * organization_id and school_id both start from getSchoolId(). Each has its own setter, so
     * they stay equal only until one of them is changed.
     */
    private int organization_id = CommontUtil.getSchoolId();
    /**
     * edition and version both come from getAppVersionName, using ContextUtils.getContext() here
     * and MainApplication.getInstance() for version. version has no setter, so only construction
     * sets it.
     */
    private String edition = CommontUtil.getAppVersionName(ContextUtils.getContext());
    /**
     * Phone number read at construction; setAccount_tel replaces it.
     */
    private String account_tel = CommontUtil.getPhone();
    //是否是横屏
    private boolean isLandscape = false;
    private String account_id = CommontUtil.getId() + "";
    //应用版本
    private String version = CommontUtil.getAppVersionName(MainApplication.getInstance());
    /**
     * major_teacher_id is given 0 explicitly, which is also the int default.
     */
    private int major_teacher_id = 0;
    /**
     * Read once at construction, like the other session values above.
     */
    private int androidBarHeight = CommontUtil.getStatusBarHeight();
    // 是否展示原生返回按钮
    private boolean showBackPhone = true;
    // 用户当前机构中文名称
    private String organization_name = CommontUtil.getSchoolName();
    //    当前老师教学机构id
    private int school_id = CommontUtil.getSchoolId();
    // token认证
    private String token = "";
    //    班级id
    private String class_id = "";
    /**
     * subject_id and the other int fields without an initializer start at 0. String fields without
     * one, such as lesson_name, type, lecture_url, lecture_url_type, studentName and teacherName,
     * start as null rather than empty, so callers reading them must handle null.
     */
    private int subject_id;
    //    布置作业id
    private String assignment_id = "";
    //    题目id
    private String question_id = "";
    //    学生id
    private String stu_id = "";
    //    章节id
    private String lesson_id = "";
    //    作业类型
    private String assignment_type = "";
    //    h5页面类型
    private String page_type = "";
    //直播课id
    private String live_class_id = "";
    //    视频地址
    private String video_url = "";
    private String status_id = "";
    private String title = "";
    private String org_lesson_id = "";
    private int lesson_index;
    private String status = "";
    /**
     * Unlike live_class_name next to it, lesson_name has no initializer, so it stays null until
     * setLesson_name runs.
     */
    private String lesson_name;
    private String live_class_name = "";
    private String courseware = "";
    private String courseware_type = "";
    private String type;
    private String oral_homework_id = "";
    private String stu_name = "";

    private int evaluate_type;
    private int report_id;
    private String help_id = "";

    private String lecture_url;

    private String lecture_url_type;

    private int ai_class_num_id;
    private  int course_type_id;
    private  int is_wisroom;
    private String studentName;
    private String teacherName;
    private  int classification;
    private  String dataUrl;

    private String base_class_id;

    private String course_type;
    private String coursewareId;

    /**
     * org_class_id is stored as an int, while class_id and base_class_id are Strings.
     */
    private int org_class_id;
    private String teacher_id;

    /**
     * curSection is given 0 explicitly, the same as the int default.
     */
    private int curSection = 0;
    private  int goodId;
    /**
     * super_courseware is the only long field; its accessors take and return long.
     */
    private long super_courseware;
    private int parent_base_id;
    private int parent_lesson_id;

    /**
     * After construction these four fields hold empty strings. Their initializers above had
     * already given them that value before this body runs.
     */
    public H5Bean() {
        this.status_id = "";
        //口语作业id
        this.oral_homework_id = "";
        this.stu_name = "";
        this.help_id = "";
    }
    public int getOrg_class_id() {
        return org_class_id;
    }

    public void setOrg_class_id(int org_class_id) {
        this.org_class_id = org_class_id;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    /**
     * user_id starts from the session id captured at construction; setting it does not change
     * account_id.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getAccount_tel() {
        return account_tel;
    }

    public void setAccount_tel(String account_tel) {
        this.account_tel = account_tel;
    }

    public  int getCourse_type_id(){return  course_type_id;}

    public void   setCourse_type_id(int course_type_id){this.course_type_id=course_type_id;}

    public  int getIs_wisroom(){
        return  is_wisroom;
    }

    public void setIs_wisroom(int is_wisroom){this. is_wisroom= is_wisroom;}

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public int getLesson_index(){
        return lesson_index;
    }

    public void setLesson_index(int lesson_index){
        this.lesson_index=lesson_index;
    }

    /**
     * There is no matching setter, so the version string stays as read at construction.
     */
    public String getVersion() {
        return version;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public String getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    public int getMajor_teacher_id() {
        return major_teacher_id;
    }

    public void setMajor_teacher_id(int major_teacher_id) {
        this.major_teacher_id = major_teacher_id;
    }

    public int getOrganization_id() {
        return organization_id;
    }

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    /**
     * Changes only organization_id; school_id keeps its own value.
     */
    public void setOrganization_id(int organization_id) {
        this.organization_id = organization_id;
    }

    public int getCurSection() {
        return curSection;
    }

    public void setCurSection(int curSection) {
        this.curSection = curSection;
    }

    public boolean isShowBackPhone() {
        return showBackPhone;
    }

    public void setShowBackPhone(boolean showBackPhone) {
        this.showBackPhone = showBackPhone;
    }

    /**
     * Returns the boxed Boolean, which starts as true but becomes null if null is passed to the
     * setter below. Unboxing a null result into a boolean throws NullPointerException.
     */
    public Boolean isShowOriginalTitleBar() {
        return showOriginalTitleBar;
    }

    /**
     * This is the setter for showOriginalTitleBar, but it is named without the set prefix. Tools
     * that find setters by the JavaBeans setX convention will not treat it as one.
     */
    public void showOriginalTitleBar(Boolean showOriginalTitleBar) {
        this.showOriginalTitleBar = showOriginalTitleBar;
    }

    public int getClassification() {
        return classification;
    }

    public void setClassification(int classification) {
        this.classification = classification;
    }

    public int getGoodId() {
        return goodId;
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    public String getOrganization_name() {
        return organization_name;
    }

    public void setOrganization_name(String organization_name) {
        this.organization_name = organization_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public int getAi_class_num_id() {
        return ai_class_num_id;
    }

    public void setAi_class_num_id(int ai_class_num_id) {
        this.ai_class_num_id = ai_class_num_id;
    }

    public int getSchool_id() {
        return school_id;
    }

    /**
     * Changes only school_id, leaving organization_id as it was.
     */
    public void setSchool_id(int school_id) {
        this.school_id = school_id;
    }

    public String getLecture_url_type() {
        return lecture_url_type;
    }

    public void setLecture_url_type(String lecture_url_type) {
        this.lecture_url_type = lecture_url_type;
    }

    public String getLecture_url() {
        return lecture_url;
    }

    public void setLecture_url(String lecture_url) {
        this.lecture_url = lecture_url;
    }

    public int getParent_base_id() {
        return parent_base_id;
    }

    public void setParent_base_id(int parent_base_id) {
        this.parent_base_id = parent_base_id;
    }

    public int getParent_lesson_id() {
        return parent_lesson_id;
    }

    public void setParent_lesson_id(int parent_lesson_id) {
        this.parent_lesson_id = parent_lesson_id;
    }

    public int getEvaluate_type() {
        return evaluate_type;
    }

    public void setEvaluate_type(int evaluate_type) {
        this.evaluate_type = evaluate_type;
    }

    public int getReport_id() {
        return report_id;
    }

    public void setReport_id(int report_id) {
        this.report_id = report_id;
    }

    public String getHelp_id() {
        return help_id;
    }

    public void setHelp_id(String help_id) {
        this.help_id = help_id;
    }

    public String getOral_homework_id() {
        return oral_homework_id;
    }

    public void setOral_homework_id(String oral_homework_id) {
        this.oral_homework_id = oral_homework_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBase_class_id() {
        return base_class_id;
    }

    public void setBase_class_id(String base_class_id) {
        this.base_class_id = base_class_id;
    }

    public String getCourse_type() {
        return course_type;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    public void setStatus_id(String status_id) {
        this.status_id = status_id;
    }

    public String getStatus_id() {
        return status_id;
    }

    public String getCourseware_type() {
        return courseware_type;
    }

    public void setCourseware_type(String courseware_type) {
        this.courseware_type = courseware_type;
    }

    public String getStu_name() {
        return stu_name;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    public long getSuper_courseware() {
        return super_courseware;
    }

    public void setSuper_courseware(long super_courseware) {
        this.super_courseware = super_courseware;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getPage_type() {
        return page_type;
    }

    public String getOrg_lesson_id() {
        return org_lesson_id;
    }

    public void setOrg_lesson_id(String org_lesson_id) {
        this.org_lesson_id = org_lesson_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Writes the same question_id field as setQuestion_id, so the two setters are interchangeable.
     */
    public void setQuestionId(String question_id) {
        this.question_id = question_id;
    }

    public void setStu_id(String stu_id) {
        this.stu_id = stu_id;
    }

    /**
     * Reads the same field as getQuestion_id.
     */
    public String getQuestionId() {
        return question_id;
    }

    public String getStu_id() {
        return stu_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getAssignment_id() {
        return assignment_id;
    }

    public void setAssignment_id(String assignment_id) {
        this.assignment_id = assignment_id;
    }

    public String getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public String getAssignment_type() {
        return assignment_type;
    }

    public void setAssignment_type(String assignment_type) {
        this.assignment_type = assignment_type;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public String getLive_class_id() {
        return live_class_id;
    }

    public void setLive_class_id(String live_class_id) {
        this.live_class_id = live_class_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLive_class_name() {
        return live_class_name;
    }

    public void setLive_class_name(String live_class_name) {
        this.live_class_name = live_class_name;
    }

    /**
     * The courseware accessors use a lowercase c after get and set, so callers must use these
     * exact names.
     */
    public void setcourseware(String courseware) {
        this.courseware = courseware;
    }

    public String getcourseware() {
        return courseware;
    }

    /**
     * Boolean getter for the isLandscape field, which starts false. setLandscape writes the same
     * field.
     */
    public boolean isLandscape() {
        return isLandscape;
    }

    /**
     * No "this." is needed here because the parameter is named landscape, not isLandscape, so
     * nothing is shadowed.
     */
    public void setLandscape(boolean landscape) {
        isLandscape = landscape;
    }
}
