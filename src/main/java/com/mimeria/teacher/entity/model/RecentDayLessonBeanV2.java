/*
 * Models one row of a lesson list for an adapter that shows mixed row kinds: itemType picks the
 * kind, and the row has fields for a date, a list of lessons and a single lesson. LessonsBean
 * holds one lesson's ids and names, the classes it is taught to and a PrepareBean whose DetailBean
 * keeps one typed PrepareSteps object per preparation step. getPrepareSteps turns five of those
 * steps into a PrepareSteps collection on its first call and caches it on the lesson, so later
 * calls return the same object until setPrepareSteps replaces it.
 */
package com.mimeria.teacher.entity.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class RecentDayLessonBeanV2 implements MultiItemEntity {

    /**
     * Row kinds for itemType run 1 to 4 and then 6, and 5 is not assigned among them. An itemType
     * that is never set stays 0, which matches none of them.
     */
    public static  final  int INFO_CLASS_ONE=1;
    public static  final  int INFO_CLASS_TWO=2;
    public static  final  int INFO_CLASS_MORE=3;
    public static  final  int INFO_CLASS_EXPAND=4;
    public static  final  int DATE=6;

    //type
    private int itemType;
    //日期
    private String date;
    //课程列表
    private List<LessonsBean> lessons;
    //一节课
    private LessonsBean lessonBean;
    /**
     * Comes from MultiItemEntity, whose adapters call it to choose a layout per row. It returns
     * only what setItemType stored and is never derived from which of date, lessons or lessonBean
     * is filled.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<LessonsBean> getLessons() {
        return lessons;
    }

    public void setLessons(List<LessonsBean> lessons) {
        this.lessons = lessons;
    }

    public LessonsBean getLessonBean() {
        return lessonBean;
    }

    public void setLessonBean(LessonsBean lessonBean) {
        this.lessonBean = lessonBean;
    }

    /**
     * One lesson's data. Apart from getPrepareSteps and detail2PrepareStepList, each member is a
     * plain field accessor.
     */
    public static class LessonsBean {

        /**
         * The lesson's own date, separate from the outer row's date; nothing here copies one into
         * the other.
         */
        private String date;
        private int lesson_id;
        private int index;
        private String index_name;
        private String lesson_name;
        private int class_id;
        private int base_class_id;
        private String base_class_name;

        /**
         * Source for getPrepareSteps: while prepare or its detail is null, that method returns
         * null.
         */
        private PrepareBean prepare;

        // built lazily from prepare.detail
        private PrepareSteps prepareSteps;

        private List<TeachClassesBean> teach_classes;
        private int type;
        private String type_name;
        private String subject_name;
        //时刻要知道的实时直播id
        private int live_lesson_id;


        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getLesson_id() {
            return lesson_id;
        }

        public void setLesson_id(int lesson_id) {
            this.lesson_id = lesson_id;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getIndex_name() {
            return index_name;
        }

        public void setIndex_name(String index_name) {
            this.index_name = index_name;
        }

        public String getLesson_name() {
            return lesson_name;
        }

        public void setLesson_name(String lesson_name) {
            this.lesson_name = lesson_name;
        }

        public int getClass_id() {
            return class_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public int getBase_class_id() {
            return base_class_id;
        }

        public void setBase_class_id(int base_class_id) {
            this.base_class_id = base_class_id;
        }

        public String getBase_class_name() {
            return base_class_name;
        }

        public void setBase_class_name(String base_class_name) {
            this.base_class_name = base_class_name;
        }

        public PrepareBean getPrepare() {
            return prepare;
        }

        /**
         * Replacing prepare does not clear a cached prepareSteps, so getPrepareSteps keeps
         * returning steps built from the earlier detail. Calling setPrepareSteps(null) first makes
         * the next call rebuild from the new detail.
         */
        public void setPrepare(PrepareBean prepare) {
            this.prepare = prepare;

        }

        public List<TeachClassesBean> getTeach_classes() {
            return teach_classes;
        }

        public void setTeach_classes(List<TeachClassesBean> teach_classes) {
            this.teach_classes = teach_classes;
        }

        /**
         * Gets the steps lazily. The first call with a non-null detail builds a PrepareSteps
         * through detail2PrepareStepList and stores it, and a second call returns that same
         * instance without reading detail again.
         */
        public PrepareSteps getPrepareSteps() {
            // Both null checks run before the cache check. Even a value stored with
            // setPrepareSteps is therefore hidden, and null is returned, while prepare or its
            // detail is missing.
            if (this.getPrepare() == null){
                return null;
            }
            if (this.getPrepare().getDetail() == null){
                return  null;
            }
            // Checking the field instead of rebuilding on each call keeps one PrepareSteps per
            // lesson, so changes a caller makes to it persist across calls.
            if (this.prepareSteps == null){
                this.prepareSteps = detail2PrepareStepList(this.getPrepare().getDetail());
            }
            return prepareSteps;
        }

        /**
         * Overrides or clears the cache. A non-null value is returned by getPrepareSteps only
         * while prepare and its detail are non-null, and null makes the next call rebuild from
         * detail.
         */
        public void setPrepareSteps(PrepareSteps prepareSteps) {
            this.prepareSteps = prepareSteps;
        }

        /**
         * Builds a new PrepareSteps on each call and does not touch the cache. stepBean must be
         * non-null, which getPrepareSteps checks before calling. Only five of the detail's nine
         * steps are added, in the fixed order lecture, preview, homework, lesson_plan,
         * prepare_class; courseware, video, before_class and after_class are left out.
         */
        public PrepareSteps detail2PrepareStepList(PrepareBean.DetailBean stepBean){
            PrepareSteps prepareSteps=new PrepareSteps();
            // Each getter's value, null or not, goes to addStep as it is, so a partly filled
            // detail relies on how addStep treats null.
            prepareSteps.addStep(stepBean.getLecture());
            prepareSteps.addStep(stepBean.getPreview());
            prepareSteps.addStep(stepBean.getHomework());
            prepareSteps.addStep(stepBean.getLesson_plan());
            prepareSteps.addStep(stepBean.getPrepare_class());
            return prepareSteps;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public int getLive_lesson_id() {
            return live_lesson_id;
        }

        public void setLive_lesson_id(int live_lesson_id) {
            this.live_lesson_id = live_lesson_id;
        }

        /**
         * A lesson's preparation record: an int status plus the detail. getPrepareSteps reads only
         * detail, never status.
         */
        public static class PrepareBean {
            private int status;
            private DetailBean detail;

            public DetailBean getDetail() {
                return detail;
            }

            public void setDetail(DetailBean detail) {
                this.detail = detail;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * Each field has its own nested PrepareSteps type, so a step can be set only with an
             * object of that kind; prepare_class, for instance, takes a MasterPrepStep. Every
             * field stays null until it is set.
             */
            public static class DetailBean {

                private PrepareSteps.MasterPrepStep prepare_class;
                private PrepareSteps.PrepareLectureStep lecture;
                private PrepareSteps.PrepareCoursewareStep courseware;
                private PrepareSteps.PrepareVideoStep video;
                private PrepareSteps.PrepareLessonPlanStep lesson_plan;
                private PrepareSteps.PreparePreviewStep preview;
                private PrepareSteps.PrepareHomeworkStep homework;
                private PrepareSteps.PrepareBeforeClassStep before_class;
                private PrepareSteps.PrepareAfterClassStep after_class;

                public PrepareSteps.MasterPrepStep getPrepare_class() {
                    return prepare_class;
                }

                public void setPrepare_class(PrepareSteps.MasterPrepStep prepare_class) {
                    this.prepare_class = prepare_class;
                }

                public PrepareSteps.PrepareLectureStep getLecture() {
                    return lecture;
                }

                public void setLecture(PrepareSteps.PrepareLectureStep lecture) {
                    this.lecture = lecture;
                }

                public PrepareSteps.PrepareCoursewareStep getCourseware() {
                    return courseware;
                }

                public void setCourseware(PrepareSteps.PrepareCoursewareStep courseware) {
                    this.courseware = courseware;
                }

                public PrepareSteps.PrepareLessonPlanStep getLesson_plan() {
                    return lesson_plan;
                }

                public void setLesson_plan(PrepareSteps.PrepareLessonPlanStep lesson_plan) {
                    this.lesson_plan = lesson_plan;
                }

                public PrepareSteps.PrepareVideoStep getVideo() {return video; }

                public void setVideo(PrepareSteps.PrepareVideoStep video) {
                    this.video = video;
                }

                public PrepareSteps.PrepareHomeworkStep getHomework() {
                    return homework;
                }

                public void setHomework(PrepareSteps.PrepareHomeworkStep homework) {
                    this.homework = homework;
                }

                public PrepareSteps.PreparePreviewStep getPreview() {
                    return preview;
                }

                public void setPreview(PrepareSteps.PreparePreviewStep preview) {
                    this.preview = preview;
                }

                public PrepareSteps.PrepareBeforeClassStep getBefore_class() {
                    return before_class;
                }

                public void setBefore_class(PrepareSteps.PrepareBeforeClassStep before_class) {
                    this.before_class = before_class;
                }

                public PrepareSteps.PrepareAfterClassStep getAfter_class() {
                    return after_class;
                }

                public void setAfter_class(PrepareSteps.PrepareAfterClassStep after_class) {
                    this.after_class = after_class;
                }
            }
        }

        /**
         * One class the lesson is taught to: its name, its lesson time kept as an unparsed string,
         * and its class id, which is separate from the lesson's own class_id.
         */
        public static class TeachClassesBean {
            private String class_name;
            private String lesson_time;

            private int class_id;

            public String getClass_name() {
                return class_name;
            }

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public String getLesson_time() {
                return lesson_time;
            }

            public void setLesson_time(String lesson_time) {
                this.lesson_time = lesson_time;
            }

            public int getClass_id() {
                return class_id;
            }

            public void setClass_id(int class_id) {
                this.class_id = class_id;
            }
        }
    }
}
