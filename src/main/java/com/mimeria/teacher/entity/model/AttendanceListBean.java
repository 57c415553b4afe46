/*
 * Holds one attendance snapshot for a lesson: class and lesson details, headcounts, several int
 * flags and a list of per-student rows in the nested StudentsBean. Both the outer class and
 * StudentsBean are Serializable, so the whole tree can go through Java serialization as long as
 * the list passed to setStudents is itself serializable. Every field is a plain stored value; no
 * method derives or checks one from another.
 */
package com.mimeria.teacher.entity.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it, and forms serialized before the change then fail to deserialize.
 */
public class AttendanceListBean implements Serializable {

    /**
     * all_count, duty_count and un_duty_count are kept as given; nothing here checks that duty
     * plus un_duty equals all, or that any of them matches the size of students.
     */
    private int all_count;
    private String class_name;
    private int course_type;
    private int duty_count;
    private int un_duty_count;
    private int lesson_id;
    /**
     * Kept as a boolean, unlike the int flags below; under the JavaBeans boolean rule its getter
     * is isIs_during_lesson, which still maps to the property name is_during_lesson.
     */
    private boolean is_during_lesson;
    private String lesson_time_quantum;
    /**
     * These three flags are ints, so they can hold any value, and a fresh instance reads 0 for
     * each.
     */
    private int is_display_dtq;
    private int is_all_push;
    private int is_push_attendance;
    /**
     * setStudents stores the given list reference and getStudents hands back that same reference,
     * so edits through either side are shared; null is stored as is.
     */
    private List<StudentsBean> students;

    public int getIs_push_attendance() {
        return is_push_attendance;
    }

    public void setIs_push_attendance(int is_push_attendance) {
        this.is_push_attendance = is_push_attendance;
    }

    public int getIs_all_push() {
        return is_all_push;
    }

    public void setIs_all_push(int is_all_push) {
        this.is_all_push = is_all_push;
    }

    public int getIs_display_dtq() {
        return is_display_dtq;
    }

    public void setIs_display_dtq(int is_display_dtq) {
        this.is_display_dtq = is_display_dtq;
    }

    public String getLesson_time_quantum() {
        return lesson_time_quantum;
    }

    public void setLesson_time_quantum(String lesson_time_quantum) {
        this.lesson_time_quantum = lesson_time_quantum;
    }

    public int getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(int lesson_id) {
        this.lesson_id = lesson_id;
    }

    public boolean isIs_during_lesson() {
        return is_during_lesson;
    }

    public void setIs_during_lesson(boolean is_during_lesson) {
        this.is_during_lesson = is_during_lesson;
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public int getDuty_count() {
        return duty_count;
    }

    public void setDuty_count(int duty_count) {
        this.duty_count = duty_count;
    }

    public int getUn_duty_count() {
        return un_duty_count;
    }

    public void setUn_duty_count(int un_duty_count) {
        this.un_duty_count = un_duty_count;
    }

    public int getAll_count() {
        return all_count;
    }

    public void setAll_count(int all_count) {
        this.all_count = all_count;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public List<StudentsBean> getStudents() {
        return students;
    }

    public void setStudents(List<StudentsBean> students) {
        this.students = students;
    }

    /**
     * Also Serializable because instances sit inside the outer students list and are written with
     * it; an element that could not be serialized would make serializing the outer object fail.
     */
    public static class StudentsBean implements Serializable {
        /**
         * is_lock is the one boolean in the row; the other flags, such as duty, make_up and
         * is_push, are ints that start at 0.
         */
        private boolean is_lock;
        private int student_id;
        private String student_name;
        private String student_avatar;
        private int class_id;
        private int id;
        private int duty;
        private int bind_control;
        private int make_up;
        private int is_push;

        public int getMake_up() {
            return make_up;
        }

        public void setMake_up(int make_up) {
            this.make_up = make_up;
        }

        public int getIs_push() {
            return is_push;
        }

        public void setIs_push(int is_push) {
            this.is_push = is_push;
        }

        public boolean isIs_lock() {
            return is_lock;
        }

        public void setIs_lock(boolean is_lock) {
            this.is_lock = is_lock;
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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getClass_id() {
            return class_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public int getStudent_id() {
            return student_id;
        }

        public void setStudent_id(int student_id) {
            this.student_id = student_id;
        }

        public int getDuty() {
            return duty;
        }

        public void setDuty(int duty) {
            this.duty = duty;
        }

        public int getBind_control() {
            return bind_control;
        }

        public void setBind_control(int bind_control) {
            this.bind_control = bind_control;
        }
    }
}
