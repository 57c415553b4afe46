/*
 * Holds a course's base class name and its lessons, and turns each lesson's preparation detail
 * into an ordered list of steps. A lesson carries ids, a name, an index, an int prepare status and
 * an optional PrepareBean, whose DetailBean holds one object for each kind of step.
 * getPrepareSteps reads prepare and its detail, calls detail2PrepareStepList once, and keeps the
 * result in prepareSteps. Only lecture, preview, homework and lesson plan are taken from the
 * detail, in that order, followed by a new MasterPrepStep. The other detail fields reach callers
 * only through their own getters.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

public class CourseDetailBean {

    /**
     * Kept as given; no check against the lessons or their base_class_id values.
     */
    private String base_class_name;
    /**
     * The getter returns this same list, so changes a caller makes to it are seen by every other
     * holder of this bean.
     */
    private List<LessonsBean> lessons;

    public String getBase_class_name() {
        return base_class_name;
    }

    public void setBase_class_name(String base_class_name) {
        this.base_class_name = base_class_name;
    }

    public List<LessonsBean> getLessons() {
        return lessons;
    }

    public void setLessons(List<LessonsBean> lessons) {
        this.lessons = lessons;
    }

    /**
     * One lesson, with the lazily built step list that the enclosing bean itself never reads.
     */
    public static class LessonsBean {

        /**
         * Stored apart from prepare.status; no code here keeps the two in step, and it reads 0
         * until set.
         */
        private int prepare_status;

        public int getPrepare_status() {
            return prepare_status;
        }

        public void setPrepare_status(int prepare_status) {
            this.prepare_status = prepare_status;
        }

        private int base_class_id;
        private int lesson_id;
        private String lesson_name;
        private int index;
        private String index_name;
        /**
         * When this or its detail is null, getPrepareSteps returns null instead of a list.
         */
        private PrepareBean prepare;

        /**
         * Cache filled by getPrepareSteps or setPrepareSteps; it stays null until one of them sets
         * it.
         */
        private PrepareSteps prepareSteps;

        public int getBase_class_id() {
            return base_class_id;
        }

        public void setBase_class_id(int base_class_id) {
            this.base_class_id = base_class_id;
        }

        public int getLesson_id() {
            return lesson_id;
        }

        public void setLesson_id(int lesson_id) {
            this.lesson_id = lesson_id;
        }

        public String getLesson_name() {
            return lesson_name;
        }

        public void setLesson_name(String lesson_name) {
            this.lesson_name = lesson_name;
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

        public PrepareBean getPrepare() {
            return prepare;
        }

        public void setPrepare(PrepareBean prepare) {
            this.prepare = prepare;
        }

        // Built lazily from the prepare detail and cached afterwards
        public PrepareSteps getPrepareSteps() {
            // These null checks run before the cache is read, so while prepare or its detail is
            // null the getter returns null even if setPrepareSteps stored a list. Nothing is
            // cached on that path, so a later setPrepare with a detail lets the next call build
            // the list.
            if (getPrepare() == null) {
                return null;
            }
            if (getPrepare().getDetail() == null) {
                return null;
            }
            // Built only once: replacing prepare or its detail afterwards leaves the old list in
            // place until setPrepareSteps(null) clears the cache.
            if (prepareSteps == null) {
                prepareSteps = detail2PrepareStepList(getPrepare().getDetail());
            }
            return prepareSteps;
        }

        /**
         * Replaces the cached list; passing null makes the next getPrepareSteps rebuild it from
         * the current detail.
         */
        public void setPrepareSteps(PrepareSteps prepareSteps) {
            this.prepareSteps = prepareSteps;
        }

        /**
         * Builds a new PrepareSteps on each call and does not touch the cache, so calling it
         * directly does not change what getPrepareSteps returns. A null bean fails with a
         * NullPointerException at the first getter call. A step the detail lacks is passed to
         * addStep as null, so the list always receives five addStep calls. For example, a detail
         * with only lecture and homework set still gives lecture, null, homework, null, then the
         * master step.
         */
        public PrepareSteps detail2PrepareStepList(PrepareBean.DetailBean bean) {

            PrepareSteps steps = new PrepareSteps();
            // This call order fixes the step order: lecture, preview, homework, lesson plan.
            steps.addStep(bean.getLecture());
            steps.addStep(bean.getPreview());
            steps.addStep(bean.getHomework());
            steps.addStep(bean.getLesson_plan());
            // The master preparation step always closes the list
            steps.addStep(new PrepareSteps.MasterPrepStep());
            return steps;
        }

        /**
         * Preparation data for a lesson: the step detail and an int status that reads 0 until set.
         */
        public static class PrepareBean {

            private DetailBean detail;
            private int status;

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
             * One field for each kind of preparation step, each typed with the matching
             * PrepareSteps class. detail2PrepareStepList reads only four of them.
             */
            public static class DetailBean {
                private PrepareSteps.PrepareBeforeClassStep before_class;
                private PrepareSteps.PrepareLectureStep lecture;
                private PrepareSteps.TeachingPlanStep teachingPlan;
                private PrepareSteps.PrepareCoursewareStep courseware;
                private PrepareSteps.PrepareLessonPlanStep lesson_plan;
                private PrepareSteps.PrepareVideoStep video;
                private PrepareSteps.PrepareHomeworkStep homework;
                private PrepareSteps.PreparePreviewStep preview;
                private PrepareSteps.ExercisesStep exercises;
                private PrepareSteps.SevenLessonStep sevenLesson;
                private PrepareSteps.MasterPrepStep prepare_class;
                private PrepareSteps.PrepareAfterClassStep after_class;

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

                public PrepareSteps.PrepareVideoStep getVideo() {
                    return video;
                }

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

                public PrepareSteps.ExercisesStep getExercises() {
                    return exercises;
                }

                public void setExercises(PrepareSteps.ExercisesStep exercises) {
                    this.exercises = exercises;
                }

                public PrepareSteps.TeachingPlanStep getTeachingPlan() {
                    return teachingPlan;
                }

                public void setTeachingPlan(PrepareSteps.TeachingPlanStep teachingPlan) {
                    this.teachingPlan = teachingPlan;
                }

                public PrepareSteps.SevenLessonStep getSevenLesson() {
                    return sevenLesson;
                }

                public void setSevenLesson(PrepareSteps.SevenLessonStep sevenLesson) {
                    this.sevenLesson = sevenLesson;
                }
            }
        }
    }
}
