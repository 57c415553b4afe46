/*
 * Holds, as plain mutable fields, the data for the last taught lesson: the teaching class, the
 * lesson, course-type labels, feedback and evaluation flags, head counts, a button list and a task
 * record. Nested static classes model each sub-object, and the outer fields only hold references
 * to them, so a caller walks from this object down through getTeach_lesson(), getClass_mode() and
 * getDetail() to reach the deepest values. No method computes, checks or links anything: each
 * getter returns what its setter last stored, and object fields stay null until set.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

/**
 * 上节课课程信息
 */
public class LastTeachLessonBean {
    /**
     * 教学班信息
     */
    private TeachClassBean teach_class;
    /**
     * 课时信息
     */
    private TeachLessonBean teach_lesson;
    /**
     * 课程类型
     */
    private int course_type;
    /**
     * 游戏分级
     */
    private String course_type_name = "";
    /**
     * 游戏分级id
     */
    private String course_type_id_name = "";
    /**
     * 课程类型展示名字
     */
    private String course_type_show_name = "";

    /**
     * Starts as the empty string from its initializer rather than null, so reading it before any
     * set gives ""; passing null to the setter replaces that default with null.
     */
    public String getCourse_type_show_name() {
        return course_type_show_name;
    }

    public void setCourse_type_show_name(String course_type_show_name) {
        this.course_type_show_name = course_type_show_name;
    }

    /**
     * Like the show name, this and getCourse_type_id_name() start at "" and become null only if a
     * caller stores null; they are kept apart from the int course_type, and nothing keeps the
     * string labels and the number in agreement.
     */
    public String getCourse_type_name() {
        return course_type_name;
    }

    public void setCourse_type_name(String course_type_name) {
        this.course_type_name = course_type_name;
    }

    public String getCourse_type_id_name() {
        return course_type_id_name;
    }

    public void setCourse_type_id_name(String course_type_id_name) {
        this.course_type_id_name = course_type_id_name;
    }

    /**
     * 是否显示上节课课堂反馈
     */
    private boolean is_feedback;
    /**
     * A plain int starting at 0 with no description; nothing here counts it down, bounds it or
     * ties it to is_feedback, so a negative or stale value passes through unchanged.
     */
    private int surplus_feedback_time;
    /**
     * 任务信息
     */
    private SimulationBean simulation;

    /**
     * Named isIs_feedback because the field already starts with is_; under JavaBeans naming the
     * property is is_feedback, which is the name reflection-based tools derive from this getter.
     */
    public boolean isIs_feedback() {
        return is_feedback;
    }

    public void setIs_feedback(boolean is_feedback) {
        this.is_feedback = is_feedback;
    }

    public int getSurplus_feedback_time() {
        return surplus_feedback_time;
    }

    public void setSurplus_feedback_time(int surplus_feedback_time) {
        this.surplus_feedback_time = surplus_feedback_time;
    }

    /**
     * Returns the stored SimulationBean reference itself, so changes made through it show up in
     * this object; it is null until setSimulation is called.
     */
    public SimulationBean getSimulation() {
        return simulation;
    }

    public void setSimulation(SimulationBean simulation) {
        this.simulation = simulation;
    }

    /**
     * 课时的进行状态
     */
    private int in_class;
    /**
     * 班级类型
     */
    private int class_type;
    /**
     * 科目
     */
    private int subject_id;
    /**
     * 连接状态
     */
    private int is_conn;
    /**
     * 班级总人数相关信息
     */
    private CountBean count;
    /**
     * 课前准备信息
     */
    private List<ButtonBean> button;
    /**
     * A separate int from course_type; both start at 0, and nothing here copies, compares or
     * derives one from the other.
     */
    private int org_course_type;
    /**
     * 互动班上课程信息
     **/
    private ClassProcessBean interaction_teach_lesson;
    /**
     * 是否评价标识
     */
    private boolean isEvaluated;
    /**
     * 可评价的标识
     */
    private int can_evaluate;
    /**
     * 判断弹框是否显示新班级入班
     */
    private boolean is_show;

    /**
     * is_show and is_feedback are independent booleans that both default to false, so an object
     * built without either setter reads false for both.
     */
    public boolean isIs_show() {
        return is_show;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }

    /**
     * Stores the caller's list reference without copying, so later edits to that list, or to the
     * one getButton() returns, change what this object holds; the field is null until set, so
     * callers must handle null as well as an empty list.
     */
    public void setButton(List<ButtonBean> button) {
        this.button = button;
    }

    public List<ButtonBean> getButton() {
        return button;
    }

    /**
     * The field is named isEvaluated, but the accessors are isEvaluated() and setEvaluated(), so
     * under JavaBeans naming the property is evaluated; code that binds from accessors and code
     * that binds from fields therefore see different names.
     */
    public boolean isEvaluated() {
        return isEvaluated;
    }

    public void setEvaluated(boolean evaluated) {
        isEvaluated = evaluated;
    }

    /**
     * can_evaluate is an int and isEvaluated a boolean, stored independently, so a 0 here does not
     * force isEvaluated to false, nor the reverse.
     */
    public int getCan_evaluate() {
        return can_evaluate;
    }

    public void setCan_evaluate(int can_evaluate) {
        this.can_evaluate = can_evaluate;
    }

    public void setOrg_course_type(int org_course_type) {
        this.org_course_type = org_course_type;
    }

    public int getOrg_course_type() {
        return org_course_type;
    }

    /**
     * interaction_teach_lesson and teach_lesson are separate references of different types;
     * setting one leaves the other untouched.
     */
    public void setInteraction_teach_lesson(ClassProcessBean interaction_teach_lesson) {
        this.interaction_teach_lesson = interaction_teach_lesson;
    }

    public ClassProcessBean getInteraction_teach_lesson() {
        return interaction_teach_lesson;
    }

    public int getClass_type() {
        return class_type;
    }

    public void setClass_type(int class_type) {
        this.class_type = class_type;
    }

    /**
     * This subject_id is distinct from TeachClassBean's own subject_id; nothing copies between
     * them, so the two can disagree.
     */
    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }


    /**
     * A plain int defaulting to 0, as are in_class and class_type; no code here restricts any of
     * them to particular values.
     */
    public void setIs_conn(int is_conn) {
        this.is_conn = is_conn;
    }

    public int getIs_conn() {
        return is_conn;
    }

    public int getIn_class() {
        return in_class;
    }

    public void setIn_class(int in_class) {
        this.in_class = in_class;
    }

    /**
     * Returns the nested lesson record, which is null until set; a chain such as
     * getTeach_lesson().getClass_mode().getDetail() must guard each step, since any of the three
     * can be null.
     */
    public TeachLessonBean getTeach_lesson() {
        return teach_lesson;
    }

    public void setTeach_lesson(TeachLessonBean teach_lesson) {
        this.teach_lesson = teach_lesson;
    }

    public TeachClassBean getTeach_class() {
        return teach_class;
    }

    public void setTeach_class(TeachClassBean teach_class) {
        this.teach_class = teach_class;
    }

    /**
     * 参与课时的学生id
     */
    private String teach_lesson_student_ids;

    /**
     * A single string kept apart from TeachLessonBean's teach_lesson_students list; nothing parses
     * it or checks it against the student_id values there, so the two can name different students.
     */
    public String getTeach_lesson_student_ids() {
        return teach_lesson_student_ids;
    }

    public void setTeach_lesson_student_ids(String teach_lesson_student_ids) {
        this.teach_lesson_student_ids = teach_lesson_student_ids;
    }

    public CountBean getCount() {
        return count;
    }

    public void setCount(CountBean count) {
        this.count = count;
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }


    /**
     * One entry of the button list, with two strings and an int type; only the default constructor
     * exists, so every field starts null or 0 and must be filled through the setters.
     */
    public static class ButtonBean {
        private String title;
        private int type;
        private String name;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {

            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * The task record holds ids, names, a download value, a tip, and login and room fields, and
     * has no logic beyond storing each value.
     */
    public static class SimulationBean {
        private int index;
        private int class_id;
        private int type;
        private String lesson_name;
        /**
         * courseware_download is an int, not a boolean, and nothing here limits its values.
         */
        private int courseware_download;
        private String tip;
        private boolean is_login;
        private String room_id;
        /**
         * Stored and returned exactly as given; no code here checks, refreshes or clears this
         * string.
         */
        private String px_token;
        private boolean is_arrange_room;

        /**
         * Its accessors are is_arrange_room() and set_arrange_room(), not the isIs_/setIs_ pattern
         * that is_login uses, so a search for one naming style misses the other.
         */
        public boolean is_arrange_room() {
            return is_arrange_room;
        }

        public void set_arrange_room(boolean is_arrange_room) {
            this.is_arrange_room = is_arrange_room;
        }

        public int getClass_id() {
            return class_id;
        }
        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }
        /**
         * org_lesson_id is declared below these accessors; Java lets methods use a field declared
         * later in the class, so the order has no effect.
         */
        public int getOrg_lesson_id() {
            return org_lesson_id;
        }

        public void setOrg_lesson_id(int org_lesson_id) {
            this.org_lesson_id = org_lesson_id;
        }

        /**
         * Starts at 0 like the other int ids; nothing here checks it against class_id or any
         * lesson id elsewhere.
         */
        private int org_lesson_id;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }


        public String getLesson_name() {
            return lesson_name;
        }

        public void setLesson_name(String lesson_name) {
            this.lesson_name = lesson_name;
        }

        public int getCourseware_download() {
            return courseware_download;
        }

        public void setCourseware_download(int courseware_download) {
            this.courseware_download = courseware_download;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public boolean isIs_login() {
            return is_login;
        }

        public void setIs_login(boolean is_login) {
            this.is_login = is_login;
        }




       /**
        * room_id is a String while class_id is an int; nothing converts between them.
        */
       public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }


        public String getPx_token() {
            return px_token;
        }

        public void setPx_token(String px_token) {
            this.px_token = px_token;
        }
    }

    /**
     * The four head counts are stored independently and never recomputed: setting total to 30 and
     * bound_count to 25 leaves unbound_count at its old value, 0 by default, not 5.
     */
    public static class CountBean {
        /**
         * 总人数
         */
        private int total;
        /**
         * 已绑定人数
         */
        private int bound_count;
        /**
         * 未绑定人数
         */
        private int unbound_count;

        /**
         * 缺勤人数
         */
        private int absence_count;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getBound_count() {
            return bound_count;
        }

        public void setBound_count(int bound_count) {
            this.bound_count = bound_count;
        }

        public int getUnbound_count() {
            return unbound_count;
        }

        public void setUnbound_count(int unbound_count) {
            this.unbound_count = unbound_count;
        }

        public int getAbsence_count() {
            return absence_count;
        }

        public void setAbsence_count(int absence_count) {
            this.absence_count = absence_count;
        }
    }

    /**
     * 互动班的课时中的教学班信息
     */
    public static class TeachClassBean {
        private int subject_id;
        /**
         * The id of this class record; TeachLessonBean.teach_class_id is a separate field, and
         * nothing checks that the two match.
         */
        private int id;
        private int app_id;
        private int app_teach_class_id;
        private int live_class_id;
        private int teacher_id;
        private String name;
        private String place;
        /**
         * start_at and end_at are plain strings with no parsing here, so their format, and whether
         * end_at follows start_at, depend entirely on what the setters receive.
         */
        private String start_at;
        private String end_at;

        public int getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getApp_id() {
            return app_id;
        }

        public void setApp_id(int app_id) {
            this.app_id = app_id;
        }

        public int getApp_teach_class_id() {
            return app_teach_class_id;
        }

        public void setApp_teach_class_id(int app_teach_class_id) {
            this.app_teach_class_id = app_teach_class_id;
        }

        public int getLive_class_id() {
            return live_class_id;
        }

        public void setLive_class_id(int live_class_id) {
            this.live_class_id = live_class_id;
        }

        public int getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(int teacher_id) {
            this.teacher_id = teacher_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public String getStart_at() {
            return start_at;
        }

        public void setStart_at(String start_at) {
            this.start_at = start_at;
        }

        public String getEnd_at() {
            return end_at;
        }

        public void setEnd_at(String end_at) {
            this.end_at = end_at;
        }
    }

    /**
     * 课时信息
     */
    public static class TeachLessonBean {
        //课程类型
        private int lesson_type;
        //课时名字
        private String lesson_name;
        private int id;
        private int app_id;
        private int app_teach_lesson_id;
        private int teach_class_id;
        private int live_class_id;
        private int live_lesson_id;
        private int teacher_id;
        private String start_at;
        private String end_at;

        /**
         * Typed as Object, so any value can be stored; callers must check the runtime type before
         * casting, or a wrong cast fails with ClassCastException in the caller.
         */
        private Object previous_lesson;
        /**
         * 课程持续时长
         */
        private String duration;
        /**
         * 上课信息
         */
        private ClassModeBean class_mode;
        /**
         * 学习单元id
         **/
        private int app_lesson_id;
        /**
         * 参与学生列表
         */
        private List<TeachLessonStudentsBean> teach_lesson_students;
        //ai是否启动
        private boolean ai_client_login;
        /**
         * 场次
         */
        private String index;

        /**
         * lesson_type defaults to 0 and is separate from the outer course_type; nothing here maps
         * one to the other.
         */
        public int getLesson_type() {
            return lesson_type;
        }

        public void setLesson_type(int lesson_type) {
            this.lesson_type = lesson_type;
        }

        public ClassModeBean getClass_mode() {
            return class_mode;
        }

        public void setClass_mode(ClassModeBean class_mode) {
            this.class_mode = class_mode;
        }

        public int getApp_lesson_id() {
            return app_lesson_id;
        }

        public void setApp_lesson_id(int app_lesson_id) {
            this.app_lesson_id = app_lesson_id;
        }

        public boolean isAi_client_login() {
            return ai_client_login;
        }

        public void setAi_client_login(boolean ai_client_login) {
            this.ai_client_login = ai_client_login;
        }

        public String getLesson_name() {
            return lesson_name;
        }

        public void setLesson_name(String lesson_name) {
            this.lesson_name = lesson_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getApp_id() {
            return app_id;
        }

        public void setApp_id(int app_id) {
            this.app_id = app_id;
        }

        public int getApp_teach_lesson_id() {
            return app_teach_lesson_id;
        }

        public void setApp_teach_lesson_id(int app_teach_lesson_id) {
            this.app_teach_lesson_id = app_teach_lesson_id;
        }

        public int getTeach_class_id() {
            return teach_class_id;
        }

        public void setTeach_class_id(int teach_class_id) {
            this.teach_class_id = teach_class_id;
        }

        public int getLive_class_id() {
            return live_class_id;
        }

        public void setLive_class_id(int live_class_id) {
            this.live_class_id = live_class_id;
        }

        public int getLive_lesson_id() {
            return live_lesson_id;
        }

        public void setLive_lesson_id(int live_lesson_id) {
            this.live_lesson_id = live_lesson_id;
        }

        public int getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(int teacher_id) {
            this.teacher_id = teacher_id;
        }

        public String getStart_at() {
            return start_at;
        }

        public void setStart_at(String start_at) {
            this.start_at = start_at;
        }

        public String getEnd_at() {
            return end_at;
        }

        public void setEnd_at(String end_at) {
            this.end_at = end_at;
        }

        public Object getPrevious_lesson() {
            return previous_lesson;
        }

        public void setPrevious_lesson(Object previous_lesson) {
            this.previous_lesson = previous_lesson;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }


        /**
         * Returns the stored list itself, null until set; edits through it change this lesson's
         * students.
         */
        public List<TeachLessonStudentsBean> getTeach_lesson_students() {
            return teach_lesson_students;
        }

        public void setTeach_lesson_students(List<TeachLessonStudentsBean> teach_lesson_students) {
            this.teach_lesson_students = teach_lesson_students;
        }

        /**
         * index is a String here while SimulationBean.index is an int, so comparing them needs an
         * explicit conversion.
         */
        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        /**
         * Pairs an int mode with a DetailBean; mode starts at 0 and detail at null, and nothing
         * here ties particular modes to having a detail.
         */
        public static class ClassModeBean {
            private int mode;
            /**
             * 课程的部分细节数据
             */
            private DetailBean detail;

            public int getMode() {
                return mode;
            }

            public void setMode(int mode) {
                this.mode = mode;
            }

            public DetailBean getDetail() {
                return detail;
            }

            public void setDetail(DetailBean detail) {
                this.detail = detail;
            }

            /**
             * part_id is text rather than a number, so ids compare with equals, not ==.
             */
            public static class DetailBean {
                private String part_id;
                private String part_name;

                public String getPart_id() {
                    return part_id;
                }

                public void setPart_id(String part_id) {
                    this.part_id = part_id;
                }

                public String getPart_name() {
                    return part_name;
                }

                public void setPart_name(String part_name) {
                    this.part_name = part_name;
                }
            }
        }

        /**
         * One student in the lesson; bind_control and is_absence are ints rather than booleans,
         * and nothing here limits them to 0 and 1.
         */
        public static class TeachLessonStudentsBean {
            private String name;
            private String avatar;
            private int student_id;
            private int bind_control;
            private int is_absence;
            /**
             * 课堂表现
             */
            private int point;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getStudent_id() {
                return student_id;
            }

            public void setStudent_id(int student_id) {
                this.student_id = student_id;
            }

            public int getBind_control() {
                return bind_control;
            }

            public void setBind_control(int bind_control) {
                this.bind_control = bind_control;
            }

            public int getIs_absence() {
                return is_absence;
            }

            public void setIs_absence(int is_absence) {
                this.is_absence = is_absence;
            }

            /**
             * point defaults to 0, and no range is enforced on it.
             */
            public int getPoint() {
                return point;
            }

            public void setPoint(int point) {
                this.point = point;
            }
        }


    }
}
