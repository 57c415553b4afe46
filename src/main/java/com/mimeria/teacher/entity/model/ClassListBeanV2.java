/*
 * Carries a page of class records: total_count travels beside a list of ListBean rows, each a flat
 * set of ints, Strings and one boolean with get/set pairs and no logic. A caller reads getList and
 * walks the rows. Nothing here ties total_count to list.size(), so the two can differ, and list
 * stays null until setList is called. getList hands back the stored reference, so edits made
 * through it change this bean's own list.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

public class ClassListBeanV2 {

    /**
     * Held on its own; no code here derives it from list or checks it against the row count, so
     * total_count 40 with a 10-row list is accepted as is.
     */
    private int total_count;
    private List<ListBean> list;

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so a row can be created without an enclosing ClassListBeanV2 instance.
     */
    public static class ListBean {

        /**
         * Declared above the other fields, but Java gives it the same false default; its accessors
         * keep the is_ prefix, hence isIs_evaluate_tips.
         */
        private boolean is_evaluate_tips;

        public boolean isIs_evaluate_tips() {
            return is_evaluate_tips;
        }

        public void setIs_evaluate_tips(boolean is_evaluate_tips) {
            this.is_evaluate_tips = is_evaluate_tips;
        }

        /**
         * id and class_id are two separate ints with no code linking them; the same holds for
         * base_class_id, scene_base_class_id and live_class_id below, so setting one never updates
         * another.
         */
        private int id;
        private String class_name;
        private int campus_id;
        private int type;
        private int scene_base_class_id;
        private int scene_teacher_id;
        /**
         * Start and end times are kept as raw Strings; nothing in this class parses or compares
         * them, so their format and order are whatever the setter received.
         */
        private String scene_start_time;
        private String scene_end_time;
        /**
         * scene_class_status, status and org_class_status are independent int codes; their values
         * are not checked or mapped here.
         */
        private int scene_class_status;
        private int ass_teacher_id;
        private int live_class_id;
        private String start_time;
        private String end_time;
        private int teacher_id;
        /**
         * course_type, org_course_type, course_type_id and org_course_type_id are four distinct
         * ints; no accessor falls back from one to another when one is 0.
         */
        private int course_type;
        private int org_course_type;
        private int live_room_id;
        /**
         * wisroom_name is a plain String with get/set and no link to live_room_id or
         * live_room_name.
         */
        private String wisroom_name;
        /**
         * org_subject_id and subject_id are unrelated by code; subject_name further down is a
         * separate String, not looked up from either id.
         */
        private int org_subject_id;
        private int org_course_type_id;
        private String course_class_name;
        /**
         * status is a bare int and status_name a separate String; nothing keeps them consistent,
         * so setting status alone leaves status_name unchanged.
         */
        private int status;
        private int base_class_id;
        private int org_class_status;
        /**
         * Unlike is_evaluate_tips, this flag is an int, so it reads 0 when unset, and any int, not
         * only 0 or 1, is stored as given.
         */
        private int is_oral;
        private int subject_id;
        private int course_type_id;
        private int class_id;
        /**
         * Teacher name and avatar are plain Strings, null until set; no default text is supplied.
         */
        private String teacher_name;
        private String teacher_avatar;
        /**
         * live_room_name and base_class_name are Strings held beside live_room_id and
         * base_class_id; no lookup fills a name from its id.
         */
        private String live_room_name;
        private String base_class_name;
        //上课进度
        private int finished_lesson_index;
        private String status_name;
        //待批改
        private int unmarked_count;
        private String subject_name;
        private String course_type_name;

        public int getId() {
            return id;
        }

        /**
         * Every setter here only assigns; setId(0) is indistinguishable afterwards from never
         * calling it, since an unset int also reads 0.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public int getCampus_id() {
            return campus_id;
        }

        public void setCampus_id(int campus_id) {
            this.campus_id = campus_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getScene_base_class_id() {
            return scene_base_class_id;
        }

        public void setScene_base_class_id(int scene_base_class_id) {
            this.scene_base_class_id = scene_base_class_id;
        }

        public int getScene_teacher_id() {
            return scene_teacher_id;
        }

        public void setScene_teacher_id(int scene_teacher_id) {
            this.scene_teacher_id = scene_teacher_id;
        }

        public String getScene_start_time() {
            return scene_start_time;
        }

        public void setScene_start_time(String scene_start_time) {
            this.scene_start_time = scene_start_time;
        }

        public String getScene_end_time() {
            return scene_end_time;
        }

        public void setScene_end_time(String scene_end_time) {
            this.scene_end_time = scene_end_time;
        }

        public int getScene_class_status() {
            return scene_class_status;
        }

        public void setScene_class_status(int scene_class_status) {
            this.scene_class_status = scene_class_status;
        }

        public int getAss_teacher_id() {
            return ass_teacher_id;
        }

        public void setAss_teacher_id(int ass_teacher_id) {
            this.ass_teacher_id = ass_teacher_id;
        }

        public int getLive_class_id() {
            return live_class_id;
        }

        public void setLive_class_id(int live_class_id) {
            this.live_class_id = live_class_id;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public int getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(int teacher_id) {
            this.teacher_id = teacher_id;
        }

        public int getCourse_type() {
            return course_type;
        }

        public void setCourse_type(int course_type) {
            this.course_type = course_type;
        }

        public int getOrg_course_type() {
            return org_course_type;
        }

        public void setOrg_course_type(int org_course_type) {
            this.org_course_type = org_course_type;
        }

        public int getLive_room_id() {
            return live_room_id;
        }

        public void setLive_room_id(int live_room_id) {
            this.live_room_id = live_room_id;
        }

        public String getWisroom_name() {
            return wisroom_name;
        }

        public void setWisroom_name(String wisroom_name) {
            this.wisroom_name = wisroom_name;
        }

        public int getOrg_subject_id() {
            return org_subject_id;
        }

        public void setOrg_subject_id(int org_subject_id) {
            this.org_subject_id = org_subject_id;
        }

        public int getOrg_course_type_id() {
            return org_course_type_id;
        }

        public void setOrg_course_type_id(int org_course_type_id) {
            this.org_course_type_id = org_course_type_id;
        }

        public String getCourse_class_name() {
            return course_class_name;
        }

        public void setCourse_class_name(String course_class_name) {
            this.course_class_name = course_class_name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getBase_class_id() {
            return base_class_id;
        }

        public void setBase_class_id(int base_class_id) {
            this.base_class_id = base_class_id;
        }

        public int getOrg_class_status() {
            return org_class_status;
        }

        public void setOrg_class_status(int org_class_status) {
            this.org_class_status = org_class_status;
        }

        public int getIs_oral() {
            return is_oral;
        }

        public void setIs_oral(int is_oral) {
            this.is_oral = is_oral;
        }

        public int getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public int getCourse_type_id() {
            return course_type_id;
        }

        public void setCourse_type_id(int course_type_id) {
            this.course_type_id = course_type_id;
        }

        public int getClass_id() {
            return class_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getTeacher_avatar() {
            return teacher_avatar;
        }

        public void setTeacher_avatar(String teacher_avatar) {
            this.teacher_avatar = teacher_avatar;
        }

        public String getLive_room_name() {
            return live_room_name;
        }

        public void setLive_room_name(String live_room_name) {
            this.live_room_name = live_room_name;
        }

        public String getBase_class_name() {
            return base_class_name;
        }

        public void setBase_class_name(String base_class_name) {
            this.base_class_name = base_class_name;
        }

        /**
         * finished_lesson_index and unmarked_count are plain ints with no bounds check, so a
         * negative or out-of-range value is stored and returned as is.
         */
        public int getFinished_lesson_index() {
            return finished_lesson_index;
        }

        public void setFinished_lesson_index(int finished_lesson_index) {
            this.finished_lesson_index = finished_lesson_index;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public int getUnmarked_count() {
            return unmarked_count;
        }

        public void setUnmarked_count(int unmarked_count) {
            this.unmarked_count = unmarked_count;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public String getCourse_type_name() {
            return course_type_name;
        }

        public void setCourse_type_name(String course_type_name) {
            this.course_type_name = course_type_name;
        }

        /**
         * class_time and type_name are declared after the methods, which changes nothing about
         * their default of null or how the getters behave.
         */
        private String class_time;

        public String getClass_time() {
            return class_time;
        }

        public void setClass_time(String class_time) {
            this.class_time = class_time;
        }

        /**
         * type_name is a String separate from the int type above; setType does not change it.
         */
        private String type_name;

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }
    }
}
