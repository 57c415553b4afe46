/*
 * Holds only nested types: ClassBeanX wraps a ClassBean under the JSON key class, which Gson maps
 * through the annotation.
 */
package com.mimeria.teacher.entity.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 某月的上课考勤，按班级分组。
 */
public class ClassAttendanceBean {

    public static class ClassBeanX {
        @SerializedName("class")
        private ClassBean classX;

        public ClassBean getClassX() {
            return classX;
        }

        public static class ClassBean {
            private String class_name;
            private String course_name;
            private String course_type_name;
            /**
             * course_type_color is a list of strings, left unparsed here.
             */
            private List<String> course_type_color;

            public String getClass_name() {
                return class_name;
            }

            public String getCourse_name() {
                return course_name;
            }

            public String getCourse_type_name() {
                return course_type_name;
            }

            public List<String> getCourse_type_color() {
                return course_type_color;
            }
        }
    }
}
