/*
 * Holds a lesson's MVP state as read from a response. mvp_list holds the three chosen slots and
 * stu_list the students that can be chosen, and both use the same StuListBean shape. Each slot is
 * its own field rather than a list entry, so a slot with no student reads as null.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

/**
 * 课堂 MVP：已选的三位与可选学生。
 */
public class MvpStudentBean {
    private MvpListBean mvp_list;
    private List<StuListBean> stu_list;

    public MvpListBean getMvp_list() {
        return mvp_list;
    }

    public List<StuListBean> getStu_list() {
        return stu_list;
    }

    public static class MvpListBean {
        private StuListBean one;
        private StuListBean two;
        private StuListBean three;

        public StuListBean getOne() {
            return one;
        }

        public StuListBean getTwo() {
            return two;
        }

        public StuListBean getThree() {
            return three;
        }
    }

    /**
     * One student, carrying the same four lesson ids that MvpRequestBean.LessonInfoBean takes, so
     * a picked entry can fill that request.
     */
    public static class StuListBean {
        private int student_id;
        private String student_name;
        private int class_id;
        private int lesson_id;
        private int live_lesson_id;
        private int org_lesson_id;

        public int getStudent_id() {
            return student_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public int getClass_id() {
            return class_id;
        }

        public int getLesson_id() {
            return lesson_id;
        }

        public int getLive_lesson_id() {
            return live_lesson_id;
        }

        public int getOrg_lesson_id() {
            return org_lesson_id;
        }
    }
}
