/*
 * Holds the details of one class as a flat set of stored values: ids for the class, campus,
 * teachers, live room, subject and course type, start and end times for the class and its scene,
 * names and display strings, counters, int and boolean flags, and a list of OperationListBean
 * entries. No method derives one field from another; each getter returns what its setter last
 * stored, or 0, false or null. The two toString methods build readable dumps, the outer one
 * embedding each operation entry through the list's own toString, which calls
 * OperationListBean.toString.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

public class ClassDetailBean {

    /**
     * id and class_id are separate fields and are never synced; setting one leaves the other
     * unchanged.
     */
    private int id;
    private String class_name;
    private int campus_id;
    private int type;
    private int scene_base_class_id;
    private int scene_teacher_id;
    /**
     * These scene times, and start_time and end_time below, are raw strings; nothing here parses
     * them or checks that a start comes before its end.
     */
    private String scene_start_time;
    private String scene_end_time;
    private int scene_class_status;
    private int ass_teacher_id;
    private int live_class_id;
    private String start_time;
    private String end_time;
    /**
     * teacher_id, scene_teacher_id and ass_teacher_id are three independent ints; nothing here
     * relates them.
     */
    private int teacher_id;
    private int course_type;
    private int org_course_type;
    private int live_room_id;
    private String wisroom_name;
    private int org_subject_id;
    private int org_course_type_id;
    private String course_class_name;
    /**
     * status and status_name are stored separately, so the name is not derived from the code and
     * can disagree with it.
     */
    private int status;
    /**
     * base_class_id, scene_base_class_id and parent_base_id are likewise independent, with no link
     * kept between them.
     */
    private int base_class_id;
    private int org_class_status;
    /**
     * subject_id, course_type_id and their org_ counterparts are separate ints, each set and read
     * on its own.
     */
    private int subject_id;
    private int course_type_id;
    private int class_id;
    private String teacher_name;
    /**
     * Stored as plain text like the other strings; nothing here loads or checks it.
     */
    private String teacher_avatar;
    private String live_room_name;
    private String base_class_name;
    /**
     * finished_lesson_index and unmarked_count are plain stored ints, not computed from any list
     * in this class.
     */
    private int finished_lesson_index;
    private String status_name;
    private int unmarked_count;
    private String subject_name;
    private String course_type_name;
    /**
     * The only name field that toString leaves out.
     */
    private String course_type_show_name;
    /**
     * A further free-form string kept apart from start_time and end_time; it is not built from
     * them.
     */
    private String class_time;
    private String type_name;
    /**
     * The is_oral through is_ranking_show flags are ints, not booleans, so any integer can be
     * held; a fresh instance reads 0 for each.
     */
    private int is_oral;
    private int is_class_show;
    private int is_task_show;
    private int is_ranking_show;
    private int parent_base_id;
    /**
     * Unlike the int flags above, this one is a boolean, defaulting to false.
     */
    private boolean is_evaluate_tips;

    /**
     * Named isIs_evaluate_tips by the JavaBeans boolean getter rule, which still yields the
     * property name is_evaluate_tips.
     */
    public boolean isIs_evaluate_tips() {
        return is_evaluate_tips;
    }

    public void setIs_evaluate_tips(boolean is_evaluate_tips) {
        this.is_evaluate_tips = is_evaluate_tips;
    }

    /**
     * Like is_evaluate_tips and course_type_show_name, parent_base_id has accessors but does not
     * appear in toString.
     */
    public int getParent_base_id() {
        return parent_base_id;
    }

    public void setParent_base_id(int parent_base_id) {
        this.parent_base_id = parent_base_id;
    }

    public int getIs_task_show() {
        return is_task_show;
    }

    public void setIs_task_show(int is_task_show) {
        this.is_task_show = is_task_show;
    }

    public int getIs_ranking_show() {
        return is_ranking_show;
    }

    public void setIs_ranking_show(int is_ranking_show) {
        this.is_ranking_show = is_ranking_show;
    }

    public int getIs_class_show() {
        return is_class_show;
    }

    public void setIs_class_show(int is_class_show) {
        this.is_class_show = is_class_show;
    }

    public int getIs_oral() {
        return is_oral;
    }

    public void setIs_oral(int is_oral) {
        this.is_oral = is_oral;
    }

    public int getId() {
        return id;
    }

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

    public String getCourse_type_show_name() {
        return course_type_show_name;
    }

    public void setCourse_type_show_name(String course_type_show_name) {
        this.course_type_show_name = course_type_show_name;
    }

    public String getClass_time() {
        return class_time;
    }

    public void setClass_time(String class_time) {
        this.class_time = class_time;
    }

    /**
     * Declared among the accessors rather than with the other fields; the placement has no effect,
     * and it starts as null until setOperation_list is called.
     */
    private List<OperationListBean> operation_list;

    /**
     * Returns the stored list reference itself, so callers that add or remove entries change this
     * object's list.
     */
    public List<OperationListBean> getOperation_list() {
        return operation_list;
    }

    /**
     * Keeps the caller's list reference; passing null makes toString print operation_list=null.
     */
    public void setOperation_list(List<OperationListBean> operation_list) {
        this.operation_list = operation_list;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    /**
     * One operation entry: an int id, a name, a show_action string and a boolean point flag, with
     * no logic beyond access and toString.
     */
    public static class OperationListBean {
        private int id;
        private String name;
        private String show_action;
        /**
         * Defaults to false; its getter is isPoint under the boolean naming rule.
         */
        private boolean point;

        public boolean isPoint() {
            return point;
        }

        public void setPoint(boolean point) {
            this.point = point;
        }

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

        public String getShow_action() {
            return show_action;
        }

        public void setShow_action(String show_action) {
            this.show_action = show_action;
        }

        /**
         * Concatenates id, name and show_action, quoting the two strings; point is left out. A
         * null string prints as null inside the quotes, so id 3, name "Share" and no show_action
         * give OperationListBean{id=3, name='Share', show_action='null'}, which reads the same as
         * the literal text null.
         */
        @Override
        public String toString() {
            return "OperationListBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", show_action='" + show_action + '\'' +
                    '}';
        }
    }

    /**
     * Concatenates every field except course_type_show_name, parent_base_id and is_evaluate_tips,
     * and puts the four int flags last rather than in declaration order. Strings are wrapped in
     * single quotes and a null string prints as 'null'. operation_list prints through the list's
     * toString, so each entry shows through OperationListBean.toString, and a null list prints as
     * operation_list=null.
     */
    @Override
    public String toString() {
        // For example, id 7, class_name null and an ArrayList holding one entry with id 2 give
        // output starting ClassDetailBean{id=7, class_name='null', and containing
        // operation_list=[OperationListBean{id=2, ...}] near the end.
        return "ClassDetailBean{" +
                "id=" + id +
                ", class_name='" + class_name + '\'' +
                ", campus_id=" + campus_id +
                ", type=" + type +
                ", scene_base_class_id=" + scene_base_class_id +
                ", scene_teacher_id=" + scene_teacher_id +
                ", scene_start_time='" + scene_start_time + '\'' +
                ", scene_end_time='" + scene_end_time + '\'' +
                ", scene_class_status=" + scene_class_status +
                ", ass_teacher_id=" + ass_teacher_id +
                ", live_class_id=" + live_class_id +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", teacher_id=" + teacher_id +
                ", course_type=" + course_type +
                ", org_course_type=" + org_course_type +
                ", live_room_id=" + live_room_id +
                ", wisroom_name='" + wisroom_name + '\'' +
                ", org_subject_id=" + org_subject_id +
                ", org_course_type_id=" + org_course_type_id +
                ", course_class_name='" + course_class_name + '\'' +
                ", status=" + status +
                ", base_class_id=" + base_class_id +
                ", org_class_status=" + org_class_status +
                ", subject_id=" + subject_id +
                ", course_type_id=" + course_type_id +
                ", class_id=" + class_id +
                ", teacher_name='" + teacher_name + '\'' +
                ", teacher_avatar='" + teacher_avatar + '\'' +
                ", live_room_name='" + live_room_name + '\'' +
                ", base_class_name='" + base_class_name + '\'' +
                ", finished_lesson_index=" + finished_lesson_index +
                ", status_name='" + status_name + '\'' +
                ", unmarked_count=" + unmarked_count +
                ", subject_name='" + subject_name + '\'' +
                ", course_type_name='" + course_type_name + '\'' +
                ", class_time='" + class_time + '\'' +
                ", type_name='" + type_name + '\'' +
                ", operation_list=" + operation_list +
                ", is_oral=" + is_oral +
                ", is_class_show=" + is_class_show +
                ", is_task_show=" + is_task_show +
                ", is_ranking_show=" + is_ranking_show +
                '}';
    }
}
