/*
 * Holds a list of lessons and a current_lesson_index; each lesson carries ids, courseware and
 * media links, and a list of assignments. Nothing here connects current_lesson_index to the list:
 * it is never bounds-checked, and nothing states whether it is a list position or matches some
 * lesson's own index field. Getters return the stored references, and the lists stay null until
 * set.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

public class LessonListBean {
    /**
     * If used as a list position, check it against lessons.size() first: with two lessons, a value
     * of 2 makes lessons.get(2) throw IndexOutOfBoundsException.
     */
    private int current_lesson_index;
    private List<LessonsBean> lessons;

    public int getCurrent_lesson_index() {
        return current_lesson_index;
    }

    public void setCurrent_lesson_index(int current_lesson_index) {
        this.current_lesson_index = current_lesson_index;
    }

    public List<LessonsBean> getLessons() {
        return lessons;
    }

    public void setLessons(List<LessonsBean> lessons) {
        this.lessons = lessons;
    }

    public static class LessonsBean {

        private int id;
        private String lesson_name;
        private int base_class_id;
        /**
         * Each lesson's own index is independent of its position in the lessons list, and nothing
         * sorts the list by it.
         */
        private int index;
        /**
         * courseware is a String and courseware_type an int; nothing here checks that the string
         * fits the type.
         */
        private String courseware;
        private int courseware_type;
        /**
         * lecture_url, video_url and video_id are stored as given, with no URL parsing or
         * validation.
         */
        private String lecture_url;
        private String video_url;
        private String video_id;
        private List<AssignmentsBean> assignments;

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
         * assignment_id is text rather than a number, while assignment_type is an int defaulting
         * to 0.
         */
        public static class AssignmentsBean {
            private String assignment_id;
            private int assignment_type;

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
