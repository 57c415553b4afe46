/*
 * Describes one lesson in a teacher's course list. It holds ids, names, status and type codes,
 * timing strings, a remaining-seconds count and a list of UnfinishDetailBean counts. It implements
 * MultiItemEntity so that a BaseRecyclerViewAdapterHelper multi-type adapter can call getItemType,
 * which returns layout_type, to choose a row layout. layout_type is set through a chaining setter
 * that returns this; all other members are plain accessors.
 */
package com.mimeria.teacher.entity.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TeachingBean implements MultiItemEntity {
    /**
     * Layout codes 1 to 6 for setLayout_type. Until that setter is called, getItemType returns 0,
     * which matches none of them.
     */
    public static final int TYPE1 = 1;
    public static final int TYPE2 = 2;
    public static final int TYPE3 = 3;
    public static final int TYPE4 = 4;
    public static final int TYPE5 = 5;
    public static final int TYPE6 = 6;


    /**
     * Only getItemType reads this field; it has no getter of its own.
     */
    private int layout_type;

    public int getLesson_type() {
        return lesson_type;
    }

    public void setLesson_type(int lesson_type) {
        this.lesson_type = lesson_type;
    }

    private int lesson_type;

    public int getTotal_point() {
        return total_point;
    }

    public void setTotal_point(int total_point) {
        this.total_point = total_point;
    }

    private int total_point;

    /**
     * Returns this, so a bean can be built and typed in one expression, e.g. list.add(new
     * TeachingBean().setLayout_type(TYPE2)). Because it does not return void, tools that look for
     * standard JavaBeans setters will not treat it as one.
     */
    public TeachingBean setLayout_type(int layout_type) {
        this.layout_type = layout_type;
        return this;
    }

    /**
     * A status code with a separate display name. The two stay in step only if callers set both.
     */
    private int course_status;
    private String course_status_name;
    private int task_id;
    private String course_name;
    private int lesson_id;
    private String lesson_name;
    private int index;
    private int org_class_id;
    private String org_class_name;
    private int org_lesson_id;
    private int course_type;
    private String course_type_name;
    private String course_type_show_name;
    private String course_type_id_name;
    /**
     * The lesson time and start date stay Strings and are never parsed here.
     */
    private String lesson_time;
    private String start_date;
    /**
     * Remaining time as a long count of seconds. Nothing here counts it down, so it is only as
     * current as the last call to its setter.
     */
    private long surplus_second;
    /**
     * Stays null until set. Each entry counts the unfinished items of one type.
     */
    private List<UnfinishDetailBean> unfinish_detail;

    public int getCourse_status() {
        return course_status;
    }

    public void setCourse_status(int course_status) {
        this.course_status = course_status;
    }

    public String getCourse_status_name() {
        return course_status_name;
    }

    public void setCourse_status_name(String course_status_name) {
        this.course_status_name = course_status_name;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public int getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(int lesson_id) {
        this.lesson_id = lesson_id;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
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

    public int getOrg_lesson_id() {
        return org_lesson_id;
    }

    public void setOrg_lesson_id(int org_lesson_id) {
        this.org_lesson_id = org_lesson_id;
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

    public String getCourse_type_show_name() {
        return course_type_show_name;
    }

    public void setCourse_type_show_name(String course_type_show_name) {
        this.course_type_show_name = course_type_show_name;
    }

    public String getCourse_type_id_name() {
        return course_type_id_name;
    }

    public void setCourse_type_id_name(String course_type_id_name) {
        this.course_type_id_name = course_type_id_name;
    }

    public String getLesson_time() {
        return lesson_time;
    }

    public void setLesson_time(String lesson_time) {
        this.lesson_time = lesson_time;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public long getSurplus_second() {
        return surplus_second;
    }

    public void setSurplus_second(long surplus_second) {
        this.surplus_second = surplus_second;
    }

    public List<UnfinishDetailBean> getUnfinish_detail() {
        return unfinish_detail;
    }

    public void setUnfinish_detail(List<UnfinishDetailBean> unfinish_detail) {
        this.unfinish_detail = unfinish_detail;
    }

    /**
     * The item type comes from layout_type, not course_type or lesson_type, so changing a lesson's
     * type codes leaves its row layout unchanged.
     */
    @Override
    public int getItemType() {
        return layout_type;
    }

    /**
     * Static nested class, so it can be created without a TeachingBean.
     */
    public static class UnfinishDetailBean {

        private int type;
        private String type_name;
        /**
         * The count for this type. Nothing here enforces a non-negative value or merges entries
         * that share a type.
         */
        private int count;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
