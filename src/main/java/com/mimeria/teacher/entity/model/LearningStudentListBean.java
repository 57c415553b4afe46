/*
 * Holds a class summary together with a list of students, each reduced to an id, a name and an
 * avatar string. The summary and the list are set separately, so nothing checks that the students
 * belong to that class or that the list length matches any count in the summary. All fields start
 * null or 0, and the getters return what was last stored, including the list reference itself.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

public class LearningStudentListBean {

    private ClassInfoBean class_info;
    private List<ListBean> list;

    public ClassInfoBean getClass_info() {
        return class_info;
    }

    public void setClass_info(ClassInfoBean class_info) {
        this.class_info = class_info;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A class summary with text labels for status, type and course type, plus lesson counts and
     * teacher names; unlike LearningSituationBean.ListBean it does not implement Serializable.
     */
    public static class ClassInfoBean {

        private String org_class_name;
        private String class_status;
        private String class_type;
        private String course_type;
        private String course_type_show_name;
        private int total_lesson_count;
        private int finished_lesson_count;
        private String base_class_name;
        private String live_teacher_name;
        /**
         * 教培老师名字
         */
        private String org_teacher_name;
        //等级ID
        private int course_type_id;
        /**
         * 是否接管标识
         */
        private int is_wisroom;

        /**
         * is_wisroom is an int starting at 0, and nothing here restricts it to particular values.
         */
        public int getIs_wisroom() {
            return is_wisroom;
        }

        public void setIs_wisroom(int is_wisroom) {
            this.is_wisroom = is_wisroom;
        }

        /**
         * course_type_id is numeric while course_type and course_type_show_name are strings; the
         * three are set separately and can disagree.
         */
        public int getCourse_type_id() {
            return course_type_id;
        }

        public void setCourse_type_id(int course_type_id) {
            this.course_type_id = course_type_id;
        }

        public String getCourse_type_show_name() {
            return course_type_show_name;
        }

        public void setCourse_type_show_name(String course_type_show_name) {
            this.course_type_show_name = course_type_show_name;
        }

        public String getOrg_class_name() {
            return org_class_name;
        }

        public void setOrg_class_name(String org_class_name) {
            this.org_class_name = org_class_name;
        }

        public String getClass_status() {
            return class_status;
        }

        public void setClass_status(String class_status) {
            this.class_status = class_status;
        }

        public String getClass_type() {
            return class_type;
        }

        public void setClass_type(String class_type) {
            this.class_type = class_type;
        }

        public String getCourse_type() {
            return course_type;
        }

        public void setCourse_type(String course_type) {
            this.course_type = course_type;
        }

        /**
         * The counts are independent, so a finished_lesson_count of 12 with a total_lesson_count
         * of 10 is accepted as is.
         */
        public int getTotal_lesson_count() {
            return total_lesson_count;
        }

        public void setTotal_lesson_count(int total_lesson_count) {
            this.total_lesson_count = total_lesson_count;
        }

        public int getFinished_lesson_count() {
            return finished_lesson_count;
        }

        public void setFinished_lesson_count(int finished_lesson_count) {
            this.finished_lesson_count = finished_lesson_count;
        }

        public String getBase_class_name() {
            return base_class_name;
        }

        public void setBase_class_name(String base_class_name) {
            this.base_class_name = base_class_name;
        }

        public String getLive_teacher_name() {
            return live_teacher_name;
        }

        public void setLive_teacher_name(String live_teacher_name) {
            this.live_teacher_name = live_teacher_name;
        }

        public String getOrg_teacher_name() {
            return org_teacher_name;
        }

        public void setOrg_teacher_name(String org_teacher_name) {
            this.org_teacher_name = org_teacher_name;
        }
    }

    /**
     * One student entry: id starts at 0 and name and avatar at null, and avatar is stored as a
     * plain string with no check.
     */
    public static class ListBean {

        private int id;
        private String name;
        private String avatar;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
