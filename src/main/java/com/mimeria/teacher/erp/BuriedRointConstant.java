/*
 * Holds the codes passed to BuriedRointSingleton.setBuriedRoint: an action type, two app id
 * values, and one String stat_id per education-home button, which EducationHomeFragment picks by
 * button_id when a button is clicked.
 */
package com.mimeria.teacher.erp;

/**
 * Each String constant below is a stat_id, and each matches one button_id branch in
 * EducationHomeFragment's click handler.
 */
public class BuriedRointConstant {

    /**
     * 教师首页
     */
    public static final int APP_TEACHER=1;

    /**
     * 点击类型，区分点击按钮或浏览页面
     */
    public static final int ACTION_CLICK=1;

    /**
     * Second app_id value next to APP_TEACHER (1); EducationHomeFragment passes APP_TEACHER in
     * every branch.
     */
    public static final  int APP_CLINE=2;



    /**
     * 考勤-跳转考勤页
     */
    public static final String EDUWORKS_ATTENDANCE="eduworks_attendance";


    /**
     * 跳转学生档管页管页
     */
    public static final String EDUWORK_STUDENTMANAGER="eduworks_studentManager";

    /**
     * 跳转班级档管页管页
     */
    public static final String EDUWORK_CLASSMANAGER="eduworks_classManager";

    /**
     * 跳转学生调班页
     */
    public static final String EDUWORKS_CLASSEXCHANGE="eduworks_classExchange";

    /**
     * 查看排课表
     */
    public static final String EDUWORKS_CHECKSCHDULE="eduworks_checkSchdule";

    /**
     * 教务分享班级展示
     */
    public static final String SHARE_CLASS_SHOW="share_classShow";
    /**
     * 上课记录
     */
    public static final String EDUWORK_CLASSRECORD="eduworks_classRecord";

    /**
     * 学生临时上课
     */
    public static final  String EDUWORK_TEMPORARY="eduworks_temporaryShift";

    /**
     * 补课管理
     */
    public static final  String EDUWORK_REMEDIAL="eduworks_remedialTeachManager";

}
