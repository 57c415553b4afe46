/*
 * Holds a response made of an untyped introduce value, a current lesson index, an untyped resource
 * list and a list of LessonsBean entries, with each lesson holding its assignments as
 * AssignmentsBean entries. LessonsBean implements the com.chad.library adapter's MultiItemEntity,
 * so a multi-item adapter of that library reads getItemType to tell rows apart. That value comes
 * only from setItemType, never from the lesson's other fields.
 */
package com.mimeria.teacher.entity.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class BeikeDataResponse {

    /**
     * Typed as Object, so callers get no compile-time shape and must check the runtime type before
     * casting.
     */
    private Object base_class_introduce;
    /**
     * Stored as given; nothing ties it to a position in lessons or checks its range.
     */
    private int current_lesson_index;
    /**
     * The wildcard lets setResource take a list of any element type, but elements read back
     * through getResource are only known to be Object.
     */
    private List<?> resource;
    private List<LessonsBean> lessons;

    public int getCurrent_lesson_index() {
        return current_lesson_index;
    }

    public void setCurrent_lesson_index(int current_lesson_index) {
        this.current_lesson_index = current_lesson_index;
    }

    public Object getBase_class_introduce() {
        return base_class_introduce;
    }

    public void setBase_class_introduce(Object base_class_introduce) {
        this.base_class_introduce = base_class_introduce;
    }

    public List<LessonsBean> getLessons() {
        return lessons;
    }

    public void setLessons(List<LessonsBean> lessons) {
        this.lessons = lessons;
    }

    public List<?> getResource() {
        return resource;
    }

    public void setResource(List<?> resource) {
        this.resource = resource;
    }

    public static class LessonsBean implements MultiItemEntity {
        /**
         * Three distinct values, 1, 2 and 3, available for setItemType; itemType itself defaults
         * to 0, which matches none of them.
         */
        public static final int SUB = 1;
        public static final int ALL = 2;
        public static final int SEVEN = 3;
        private int id;
        private int status;
        private String lesson_name;
        private String lesson_type;
        private int index;
        private String courseware;
        private int courseware_type;
        private String lecture_url;
        private String video_url;
        private String video_id;
        private int base_class_id;
        private int itemType;
        private List<AssignmentsBean> assignments;
        /**
         * Like assignments, this list is held by reference: the setter keeps the caller's list and
         * the getter returns it.
         */
        private List<String> lesson_plan;

        /**
         * The only writer of itemType; until it is called, getItemType returns 0.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getLesson_type() {
            return lesson_type;
        }

        public void setLesson_type(String lesson_type) {
            this.lesson_type = lesson_type;
        }

        public List<String> getLesson_plan() {
            return lesson_plan;
        }

        public void setLesson_plan(List<String> lesson_plan) {
            this.lesson_plan = lesson_plan;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLesson_name() {
            return lesson_name;
        }

        public void setLesson_name(String lesson_name) {
            this.lesson_name = lesson_name;
        }

        public int getBase_class_id() {
            return base_class_id;
        }

        public void setBase_class_id(int base_class_id) {
            this.base_class_id = base_class_id;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getCourseware() {
            return courseware;
        }

        public void setCourseware(String courseware) {
            this.courseware = courseware;
        }

        public int getCourseware_type() {
            return courseware_type;
        }

        public void setCourseware_type(int courseware_type) {
            this.courseware_type = courseware_type;
        }

        public String getLecture_url() {
            return lecture_url;
        }

        public void setLecture_url(String lecture_url) {
            this.lecture_url = lecture_url;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getVideo_id() {
            return video_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }


        public List<AssignmentsBean> getAssignments() {
            return assignments;
        }

        public void setAssignments(List<AssignmentsBean> assignments) {
            this.assignments = assignments;
        }

        /**
         * Returns the stored itemType unchanged, with no fallback for values other than SUB, ALL
         * or SEVEN.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        /**
         * One assignment: an int type code and a String id, each with a getter and setter and no
         * checks.
         */
        public static class AssignmentsBean {
            private int assignment_type;
            private String assignment_id;

            public String getAssignment_id() {
                return assignment_id;
            }

            public void setAssignment_id(String assignment_id) {
                this.assignment_id = assignment_id;
            }

            public int getAssignment_type() {
                return assignment_type;
            }

            public void setAssignment_type(int assignment_type) {
                this.assignment_type = assignment_type;
            }
        }
    }
}
