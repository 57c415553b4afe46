/*
 * Wraps a list of LiveOrgLessonDetailBean, each a getter-only lesson record with class, course
 * type and colours, index and name, day, time, room, teacher and two counts. ErpTableListEntity
 * extends this class unchanged, so both share one shape and a field added here appears in both.
 */
package com.mimeria.teacher.entity.model.erp;

import java.util.List;

/**
 * 课次列表。
 */
public class ErpLessonListResponseBean {
    private List<LiveOrgLessonDetailBean> liveOrgLessonDetail;

    public List<LiveOrgLessonDetailBean> getLiveOrgLessonDetail() {
        return liveOrgLessonDetail;
    }

    public static class LiveOrgLessonDetailBean {
        private int lessonId;
        private String className;
        private int courseType;
        private String courseTypeName;
        private String courseTypeBgcolor;
        private String courseTypeBgcolorA;
        /**
         * lessonIndex and lessonName are kept apart, and nothing here combines them into a title.
         */
        private int lessonIndex;
        private String lessonName;
        /**
         * lessonDay and lessonTime are preformatted strings, not parsed dates or times.
         */
        private String lessonDay;
        private String lessonTime;
        private String roomName;
        private String teacherName;
        /**
         * attendanceNum and lessonStudentNum are raw ints. For example, 8 and 10 stay 8 and 10,
         * with no rate or bound check computed here.
         */
        private int attendanceNum;
        private int lessonStudentNum;

        public int getLessonId() {
            return lessonId;
        }

        public String getClassName() {
            return className;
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

        public int getLessonIndex() {
            return lessonIndex;
        }

        public String getLessonName() {
            return lessonName;
        }

        public String getLessonDay() {
            return lessonDay;
        }

        public String getLessonTime() {
            return lessonTime;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public int getAttendanceNum() {
            return attendanceNum;
        }

        public int getLessonStudentNum() {
            return lessonStudentNum;
        }
    }
}
