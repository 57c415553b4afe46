/*
 * Holds the interaction-rate summary for a teacher's classes as a nested set of plain value
 * objects with getters and setters. The outer object carries class counts, a description and a
 * list of classes; each class holds its lesson count, engagement ratios, optional next-lesson time
 * and a list of students below standard. InteractPercentageAdapter reads the class level to build
 * one list row per class, turning the ratios into percentages and showing up to three of the
 * students.
 */
package com.mimeria.teacher.coach;

import java.util.List;

public class InterPercentageBean {

    private int total_class;
    private int not_standard_class;
    private String description;
    private List<ClassListBean> class_list;

    public int getTotal_class() {
        return total_class;
    }

    public void setTotal_class(int total_class) {
        this.total_class = total_class;
    }

    public int getNot_standard_class() {
        return not_standard_class;
    }

    public void setNot_standard_class(int not_standard_class) {
        this.not_standard_class = not_standard_class;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<ClassListBean> getClass_list() {
        return class_list;
    }

    public void setClass_list(List<ClassListBean> class_list) {
        this.class_list = class_list;
    }

    /**
     * One class row; a null next_lesson_time hides the date line in the adapter.
     */
    public static class ClassListBean {

        private int class_id;
        private String class_name;
        /**
         * Used both in the "前N讲平均" label and as the threshold for showing last_interaction, which
         * appears only when this is above 1.
         */
        private int class_lesson_completed_num;
        /**
         * A ratio that the adapter multiplies by 100 and truncates to an int, e.g. 0.456 displays
         * as 45%.
         */
        private double class_avg_engagement;
        /**
         * Same ratio-to-percent conversion as class_avg_engagement, e.g. 0.72 displays as 72%.
         */
        private double last_interaction;
        private NextLessonTimeBean next_lesson_time;
        /**
         * Students below standard; only the first three are shown, and an empty or null list hides
         * the whole student area.
         */
        private List<FailedNumberBean> failed_number;

        public int getClass_id() {
            return class_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public int getClass_lesson_completed_num() {
            return class_lesson_completed_num;
        }

        public void setClass_lesson_completed_num(int class_lesson_completed_num) {
            this.class_lesson_completed_num = class_lesson_completed_num;
        }

        public double getClass_avg_engagement() {
            return class_avg_engagement;
        }

        public void setClass_avg_engagement(double class_avg_engagement) {
            this.class_avg_engagement = class_avg_engagement;
        }

        public double getLast_interaction() {
            return last_interaction;
        }

        public void setLast_interaction(double last_interaction) {
            this.last_interaction = last_interaction;
        }

        public NextLessonTimeBean getNext_lesson_time() {
            return next_lesson_time;
        }

        public void setNext_lesson_time(NextLessonTimeBean next_lesson_time) {
            this.next_lesson_time = next_lesson_time;
        }

        public List<FailedNumberBean> getFailed_number() {
            return failed_number;
        }

        public void setFailed_number(List<FailedNumberBean> failed_number) {
            this.failed_number = failed_number;
        }

        /**
         * Date, week and hour are kept as separate strings and joined by the adapter into one
         * line.
         */
        public static class NextLessonTimeBean {
            private String date;
            private String week;
            private String hour;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getWeek() {
                return week;
            }

            public void setWeek(String week) {
                this.week = week;
            }

            public String getHour() {
                return hour;
            }

            public void setHour(String hour) {
                this.hour = hour;
            }
        }

        /**
         * One student entry; its values are passed together to a StudentSituationView along with
         * the class's completed lesson count.
         */
        public static class FailedNumberBean {
            /**
             * Passed to the view unchanged as a double, without the ×100 conversion used for the
             * class ratios.
             */
            private double student_interaction;
            private String student_name;
            private int not_standard_conditions;
            private String student_profile_url;
            /**
             * Starts at -1, so an entry that never receives a value still passes -1 to the view.
             */
            private int lift = -1;

            public double getStudent_interaction() {
                return student_interaction;
            }

            public void setStudent_interaction(double student_interaction) {
                this.student_interaction = student_interaction;
            }

            public String getStudent_name() {
                return student_name;
            }

            public void setStudent_name(String student_name) {
                this.student_name = student_name;
            }

            public int getNot_standard_conditions() {
                return not_standard_conditions;
            }

            public void setNot_standard_conditions(int not_standard_conditions) {
                this.not_standard_conditions = not_standard_conditions;
            }

            public String getStudent_profile_url() {
                return student_profile_url;
            }

            public void setStudent_profile_url(String student_profile_url) {
                this.student_profile_url = student_profile_url;
            }

            public int getLift() {
                return lift;
            }

            public void setLift(int lift) {
                this.lift = lift;
            }
        }
    }
}
