/*
 * Wraps a student's classes as a list of ClassDetailBean. Each entry holds names, course type and
 * status as paired int codes and display strings, two colour strings, a remaining lesson count and
 * its teachers. Teacher entries reuse
 * ErpClassListResponseBean.LiveOrgClassDetailBean.TeachersBean, so a change to that nested type
 * changes this one too.
 */
package com.mimeria.teacher.entity.model.erp;

import java.util.List;

/**
 * 学生的在读班级。
 */
public class EnterClassBean {
    private List<ClassDetailBean> classDetail;

    public List<ClassDetailBean> getClassDetail() {
        return classDetail;
    }

    public static class ClassDetailBean {
        private String liveClassName;
        private String courseName;
        /**
         * Each code arrives with a ready-made name, and nothing here maps one to the other.
         */
        private int courseType;
        private String courseTypeName;
        /**
         * Bgcolor and BgcolorA are two separate colour strings that this class neither parses nor
         * relates.
         */
        private String courseTypeBgcolor;
        private String courseTypeBgcolorA;
        private int courseStatus;
        private String courseStatusName;
        /**
         * status is independent of courseStatus and comes with its own statusName.
         */
        private int status;
        private String statusName;
        /**
         * remainLessonCount is an int with no lower bound enforced here.
         */
        private int remainLessonCount;
        private List<ErpClassListResponseBean.LiveOrgClassDetailBean.TeachersBean> teachers;

        public String getLiveClassName() {
            return liveClassName;
        }

        public String getCourseName() {
            return courseName;
        }

        public int getCourseType() {
            return courseType;
        }

        public String getCourseTypeName() {
            return courseTypeName;
        }

        public String getCourseTypeBgcolor() {
            return courseTypeBgcolor;
        }

        public String getCourseTypeBgcolorA() {
            return courseTypeBgcolorA;
        }

        public int getCourseStatus() {
            return courseStatus;
        }

        public String getCourseStatusName() {
            return courseStatusName;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusName() {
            return statusName;
        }

        public int getRemainLessonCount() {
            return remainLessonCount;
        }

        public List<ErpClassListResponseBean.LiveOrgClassDetailBean.TeachersBean> getTeachers() {
            return teachers;
        }
    }
}
