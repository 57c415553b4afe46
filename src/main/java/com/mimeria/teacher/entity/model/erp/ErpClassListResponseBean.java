/*
 * Response for the class management list, holding three per-status class counts and a list of
 * LiveOrgClassDetailBean. Each class carries names, grade, subjects, type and status codes with
 * display names, lesson counts, rooms, a TeachersBean list and a LessonDetailBean list, so one
 * entry holds a class together with its lessons. The class, teacher and lesson types implement
 * Serializable, so a class entry can go through Java serialization with its nested lists, provided
 * those list implementations are serializable. The outer response type does not implement
 * Serializable.
 */
package com.mimeria.teacher.entity.model.erp;

import java.io.Serializable;
import java.util.List;

/**
 * 班级管理列表，附各状态的班级数。
 */
public class ErpClassListResponseBean {
    /**
     * The three counts are separate ints, and nothing here sums or checks them against
     * liveOrgClassDetail.
     */
    private int courseStatusGoing;
    private int courseStatusWait;
    private int courseStatusFinish;
    private List<LiveOrgClassDetailBean> liveOrgClassDetail;

    public int getCourseStatusGoing() {
        return courseStatusGoing;
    }

    public int getCourseStatusWait() {
        return courseStatusWait;
    }

    public int getCourseStatusFinish() {
        return courseStatusFinish;
    }

    public List<LiveOrgClassDetailBean> getLiveOrgClassDetail() {
        return liveOrgClassDetail;
    }

    /**
     * 一个班级；expland 为列表里教室是否展开。
     */
    public static class LiveOrgClassDetailBean implements Serializable {
        private int classId;
        private int campus_id;
        private String className;
        private String gradeName;
        /**
         * subjects and roomNames are plain string lists, so one class can name several subjects or
         * rooms.
         */
        private List<String> subjects;
        private int courseType;
        private String courseTypeName;
        private String courseTypeBgcolor;
        private String courseTypeBgcolorA;
        private int courseStatus;
        private String courseStatusName;
        private int status;
        private String statusName;
        /**
         * lessonNum and lessonLastStudentNum are independent ints, and neither is derived from the
         * size of lessonDetail.
         */
        private int lessonNum;
        private int lessonLastStudentNum;
        /**
         * The start and end days arrive as one preformatted string, not as two dates.
         */
        private String lessonStartEndDay;
        private List<String> roomNames;
        private List<TeachersBean> teachers;
        private List<LessonDetailBean> lessonDetail;
        /**
         * expland is the only settable field and defaults to false, so every class starts
         * collapsed. It is not transient, so its current value also goes into serialized output.
         */
        private boolean expland;

        public int getClassId() {
            return classId;
        }

        public int getCampus_id() {
            return campus_id;
        }

        public String getClassName() {
            return className;
        }

        public String getGradeName() {
            return gradeName;
        }

        public List<String> getSubjects() {
            return subjects;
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

        public int getLessonNum() {
            return lessonNum;
        }

        public int getLessonLastStudentNum() {
            return lessonLastStudentNum;
        }

        public String getLessonStartEndDay() {
            return lessonStartEndDay;
        }

        public List<String> getRoomNames() {
            return roomNames;
        }

        public List<TeachersBean> getTeachers() {
            return teachers;
        }

        public List<LessonDetailBean> getLessonDetail() {
            return lessonDetail;
        }

        public boolean isExpland() {
            return expland;
        }

        public void setExpland(boolean expland) {
            this.expland = expland;
        }

        /**
         * Holds just a name and an avatar string, and EnterClassBean reuses this type for its
         * teacher lists.
         */
        public static class TeachersBean implements Serializable {
            private String teacherName;
            private String teacherAvatar;

            public String getTeacherName() {
                return teacherName;
            }

            public String getTeacherAvatar() {
                return teacherAvatar;
            }
        }

        /**
         * Describes one lesson of the class. lesson_date and lessonDay are separate strings, and
         * lesson_status comes paired with lessonStatusName, with none of them computed from
         * another here.
         */
        public static class LessonDetailBean implements Serializable {
            private int lessonId;
            private int index;
            private String lesson_date;
            private String lessonDay;
            private String lessonTime;
            private int lesson_status;
            private String lessonStatusName;
            /**
             * This per-lesson count is separate from the class-level lessonLastStudentNum.
             */
            private int lessonStudentNum;

            public int getLessonId() {
                return lessonId;
            }

            public int getIndex() {
                return index;
            }

            public String getLesson_date() {
                return lesson_date;
            }

            public String getLessonDay() {
                return lessonDay;
            }

            public String getLessonTime() {
                return lessonTime;
            }

            public int getLesson_status() {
                return lesson_status;
            }

            public String getLessonStatusName() {
                return lessonStatusName;
            }

            public int getLessonStudentNum() {
                return lessonStudentNum;
            }
        }
    }
}
