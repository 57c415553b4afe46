/*
 * Read-only class roster: three teacher slots share TeacherBean and the students form a list of
 * StudentsBean. A slot or list left unfilled stays null, so callers must check before reading.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

/**
 * 班级成员：主讲、辅导、外教老师及学生列表。
 */
public class ClassmateResultBean {
    private TeacherBean major_teacher;
    private TeacherBean ass_teacher;
    private TeacherBean foreign_teacher;
    private List<StudentsBean> student;

    public TeacherBean getMajor_teacher() {
        return major_teacher;
    }

    public TeacherBean getAss_teacher() {
        return ass_teacher;
    }

    public TeacherBean getForeign_teacher() {
        return foreign_teacher;
    }

    public List<StudentsBean> getStudent() {
        return student;
    }

    /**
     * Shared by all three teacher slots, so a field added here appears on every role.
     */
    public static class TeacherBean {
        private String name;
        private String type_name;
        private String avatar;
        private String telephone;

        public String getName() {
            return name;
        }

        public String getType_name() {
            return type_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTelephone() {
            return telephone;
        }
    }

    /**
     * Its fields match ClassmateBean's student fields one for one, so a list row can be built by
     * copying each value across.
     */
    public static class StudentsBean {
        private int student_id;
        private String name;
        private String first_char;
        private String avatar;
        private String telephone;
        private int intimacy;

        public int getStudent_id() {
            return student_id;
        }

        public String getName() {
            return name;
        }

        public String getFirst_char() {
            return first_char;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTelephone() {
            return telephone;
        }

        public int getIntimacy() {
            return intimacy;
        }
    }
}
