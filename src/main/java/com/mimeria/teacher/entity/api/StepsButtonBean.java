/*
 * Models one row of a sectioned lesson-preparation list. A row is either a header carrying a name,
 * or a content row that carries a step-type string, a finished flag and the step data for a
 * lesson. Step data sits in one slot per step kind. Each slot holds a nested subclass of
 * PrepareLessonStep, which pairs the shared button fields from the base with its own serializable
 * ContentBean payload. An optional list, typed by the base class, can hold any mix of those
 * subclasses. Everything is plain state behind getters and setters: nothing is computed, checked
 * or kept in sync, so callers choose which slots to fill and must treat unset ones as null or
 * zero.
 */
package com.mimeria.teacher.entity.api;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.mimeria.teacher.entity.model.SimulationVideoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends the recycler adapter library's section entity so a section adapter can ask each item
 * isHeader(). Header rows and content rows are instances of this same class, told apart only by
 * that flag.
 */
public class StepsButtonBean extends JSectionEntity {

    /**
     * 备课步骤按钮类型，以按钮名称区分
     */
    public static final String STEPS_BUTTON_TYPE_PREVIEW = "学生预习视频";
    /**
     * Each constant is the visible button text itself, so a type check compares display strings.
     * Editing one of these values changes which stored type strings it matches. Nothing in this
     * class ties a constant to one of the step slots below.
     */
    public static final String STEPS_BUTTON_TYPE_MAKE_HANDOUTS = "做讲义、对答案、备教法";
    public static final String STEPS_BUTTON_TYPE_SIMULATION_CLASS = "模拟课";
    public static final String STEPS_BUTTON_TYPE_LESSON_REPEAT_RECORD = "课堂回放";
    public static final String STEPS_BUTTON_TYPE_PLAY_COURSEWARE = "播课件";
    public static final String STEPS_BUTTON_TYPE_PREVIEW_TV_VIDEO = "导学Tv视频";
    public static final String STEPS_BUTTON_TYPE_LESSON_LECTURE_PDF = "标准教案";
    public static final String STEPS_BUTTON_TYPE_LESSON_PLAN = "过教案";
    public static final String STEPS_BUTTON_TYPE_LESSON_AUDIO_MATERIALS = "音频资料";
    public static final String STEPS_BUTTON_TYPE_LESSON_TALKING_VIDEO = "说课视频";
    public static final String STEPS_BUTTON_TYPE_SEE_EXPLANATION = "看讲解";
    /**
     * False until setFinished(true) is called. It is not derived from any step's prepare_status,
     * so whoever fills the bean sets it.
     */
    private boolean isFinished;

    /**
     * Starts as an empty string rather than null, so calling equals on getStepSButtonType() does
     * not throw before a type is set. The setter accepts null, which would undo that.
     */
    private String StepSButtonType = "";
    /**
     * Set only through the two-argument constructor and has no setter, so a row's header status is
     * fixed at creation. The no-argument constructor leaves it false, which gives a content row.
     */
    private boolean isHeader;
    /**
     * Label for a header row. A row built with the no-argument constructor keeps it null unless
     * setHeadName is called.
     */
    private String headName;

    public StepsButtonBean() {
    }

    /**
     * Passing false builds a content row that still carries headName.
     */
    public StepsButtonBean(boolean isHeader, String headName) {
        this.isHeader = isHeader;
        this.headName = headName;
    }


    /**
     * Returns the stored flag, so the adapter's choice between header and item layout follows the
     * constructor argument.
     */
    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public String getHeadName() {
        return headName;
    }

    public void setHeadName(String headName) {
        this.headName = headName;
    }

    public String getStepSButtonType() {
        return StepSButtonType;
    }

    /**
     * Stores the value as given, with no check that it equals one of the STEPS_BUTTON_TYPE
     * constants.
     */
    public void setStepSButtonType(String stepSButtonType) {
        StepSButtonType = stepSButtonType;
    }

    /**
     * Typed by the abstract base, so one list can mix any step subclasses, and a reader that needs
     * a subclass's content must check or cast each element. The list is null until
     * setPrepareLessonSteps runs. That setter keeps the caller's list rather than a copy, so later
     * changes to it show through.
     */
    private ArrayList<PrepareLessonStep> prepareLessonSteps;

    public ArrayList<PrepareLessonStep> getPrepareLessonSteps() {
        return prepareLessonSteps;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public void setPrepareLessonSteps(ArrayList<PrepareLessonStep> prepareLessonSteps) {
        this.prepareLessonSteps = prepareLessonSteps;
    }

    /**
     * One slot per step kind, each holding a PrepareLessonStep subclass defined below. Any slot
     * not set stays null, so check it before calling getContent. These slots are independent of
     * prepareLessonSteps: setting one does not add it to that list.
     */
    private CheckAnswersBean check_answers;
    private LecturePdfBean lecture_pdf;
    private LessonAudioMaterialsBean lesson_audio_materials;
    private LessonPlanBean lesson_plan;
    private LessonRepeatRecordBean lesson_repeat_record;
    private MakeHandoutsBean make_handouts;
    private PlayCoursewareBean play_courseware;
    private PreviewBean preview;
    private PreviewTvBean preview_tv;
    private SeeExplanationBean see_explanation;
    private SimulationClassBean simulation_class;
    private TeachingMethodBean teaching_method;
    private TalkingVideoBean talking_video;

    public CheckAnswersBean getCheck_answers() {
        return check_answers;
    }

    public void setCheck_answers(CheckAnswersBean check_answers) {
        this.check_answers = check_answers;
    }

    public LecturePdfBean getLecture_pdf() {
        return lecture_pdf;
    }

    public void setLecture_pdf(LecturePdfBean lecture_pdf) {
        this.lecture_pdf = lecture_pdf;
    }

    public LessonAudioMaterialsBean getLesson_audio_materials() {
        return lesson_audio_materials;
    }

    public void setLesson_audio_materials(LessonAudioMaterialsBean lesson_audio_materials) {
        this.lesson_audio_materials = lesson_audio_materials;
    }

    public LessonPlanBean getLesson_plan() {
        return lesson_plan;
    }

    public void setLesson_plan(LessonPlanBean lesson_plan) {
        this.lesson_plan = lesson_plan;
    }

    public LessonRepeatRecordBean getLesson_repeat_record() {
        return lesson_repeat_record;
    }

    public void setLesson_repeat_record(LessonRepeatRecordBean lesson_repeat_record) {
        this.lesson_repeat_record = lesson_repeat_record;
    }

    public MakeHandoutsBean getMake_handouts() {
        return make_handouts;
    }

    public void setMake_handouts(MakeHandoutsBean make_handouts) {
        this.make_handouts = make_handouts;
    }

    public PlayCoursewareBean getPlay_courseware() {
        return play_courseware;
    }

    public void setPlay_courseware(PlayCoursewareBean play_courseware) {
        this.play_courseware = play_courseware;
    }

    public PreviewBean getPreview() {
        return preview;
    }

    public PreviewTvBean getPreview_tv() {
        return preview_tv;
    }

    public void setPreview_tv(PreviewTvBean preview_tv) {
        this.preview_tv = preview_tv;
    }

    public void setPreview(PreviewBean preview) {
        this.preview = preview;
    }

    public SeeExplanationBean getSee_explanation() {
        return see_explanation;
    }

    public void setSee_explanation(SeeExplanationBean see_explanation) {
        this.see_explanation = see_explanation;
    }

    public SimulationClassBean getSimulation_class() {
        return simulation_class;
    }

    public void setSimulation_class(SimulationClassBean simulation_class) {
        this.simulation_class = simulation_class;
    }

    public TeachingMethodBean getTeaching_method() {
        return teaching_method;
    }

    public void setTeaching_method(TeachingMethodBean teaching_method) {
        this.teaching_method = teaching_method;
    }

    public TalkingVideoBean getTalking_video() {
        return talking_video;
    }

    public void setTalking_video(TalkingVideoBean talking_video) {
        this.talking_video = talking_video;
    }

    /**
     * Step whose payload is a single talk video URL string. Like every step class here, it
     * inherits the button fields from PrepareLessonStep and adds only a content object.
     */
    public static class TalkingVideoBean extends PrepareLessonStep {
        /**
         * Null until setContent is called; this holds for the content field of every step class.
         */
        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        /**
         * Serializable so that a step holding it can be written whole; the same applies to every
         * ContentBean here.
         */
        public static class ContentBean implements Serializable {
            private String talk_video_url;

            public String getTalk_video_url() {
                return talk_video_url;
            }

            public void setTalk_video_url(String talk_video_url) {
                this.talk_video_url = talk_video_url;
            }
        }
    }

    /**
     * Its ContentBean declares no fields, so this step's only data is the inherited button fields.
     * A non-null content records nothing beyond its presence.
     */
    public static class TeachingMethodBean extends PrepareLessonStep {
        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public static class ContentBean implements Serializable {
        }
    }

    /**
     * Payload is a URL plus a list of SimulationVideoBean. SeeExplanationBean uses the same
     * element type, so one video item class serves both steps.
     */
    public static class SimulationClassBean extends PrepareLessonStep {
        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public static class ContentBean implements Serializable {
            private String simulation_url;
            /**
             * Has no empty-list default; it stays null until set, so null-check it before
             * iterating.
             */
            private List<SimulationVideoBean> simulation_video;

            public List<SimulationVideoBean> getSimulation_video() {
                return simulation_video;
            }

            public void setSimulation_video(List<SimulationVideoBean> simulation_video) {
                this.simulation_video = simulation_video;
            }

            public String getSimulation_url() {
                return simulation_url;
            }

            public void setSimulation_url(String simulation_url) {
                this.simulation_url = simulation_url;
            }
        }
    }

    /**
     * Combines one live video record with a list of simulation videos. Each part is set
     * separately, so either can be null while the other is filled.
     */
    public static class SeeExplanationBean extends PrepareLessonStep{
        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public static class ContentBean implements Serializable {
            private LiveVideoBean live_video;
            private List<SimulationVideoBean> simulation_video;

            public LiveVideoBean getLive_video() {
                return live_video;
            }

            public void setLive_video(LiveVideoBean live_video) {
                this.live_video = live_video;
            }

            public List<SimulationVideoBean> getSimulation_video() {
                return simulation_video;
            }

            public void setSimulation_video(List<SimulationVideoBean> simulation_video) {
                this.simulation_video = simulation_video;
            }

            /**
             * Holds two video strings, prepare_video and ai_prepare_video, each with its own int
             * status. The statuses are separate fields that default to 0 and are not tied to
             * whether the matching string is set.
             */
            public static class LiveVideoBean implements Serializable {
                private String prepare_live;
                /**
                 * Start and end times are raw strings. Nothing here parses or orders them, so
                 * their format, and whether start comes before end, are whatever the setters
                 * received.
                 */
                private String prepare_live_end_time;
                private String prepare_live_name;
                private String ai_prepare_video;
                private String prepare_live_start_time;
                private String prepare_video;
                private int prepare_video_status;
                private int ai_prepare_video_status;

                public String getAi_prepare_video() {
                    return ai_prepare_video;
                }

                public void setAi_prepare_video(String ai_prepare_video) {
                    this.ai_prepare_video = ai_prepare_video;
                }

                public int getAi_prepare_video_status() {
                    return ai_prepare_video_status;
                }

                public void setAi_prepare_video_status(int ai_prepare_video_status) {
                    this.ai_prepare_video_status = ai_prepare_video_status;
                }

                public String getPrepare_live() {
                    return prepare_live;
                }

                public void setPrepare_live(String prepare_live) {
                    this.prepare_live = prepare_live;
                }

                public String getPrepare_live_end_time() {
                    return prepare_live_end_time;
                }

                public void setPrepare_live_end_time(String prepare_live_end_time) {
                    this.prepare_live_end_time = prepare_live_end_time;
                }

                public String getPrepare_video() {
                    return prepare_video;
                }

                public void setPrepare_video(String prepare_video) {
                    this.prepare_video = prepare_video;
                }

                public int getPrepare_video_status() {
                    return prepare_video_status;
                }

                public void setPrepare_video_status(int prepare_video_status) {
                    this.prepare_video_status = prepare_video_status;
                }

                public String getPrepare_live_name() {
                    return prepare_live_name;
                }

                public void setPrepare_live_name(String prepare_live_name) {
                    this.prepare_live_name = prepare_live_name;
                }

                public String getPrepare_live_start_time() {
                    return prepare_live_start_time;
                }

                public void setPrepare_live_start_time(String prepare_live_start_time) {
                    this.prepare_live_start_time = prepare_live_start_time;
                }
            }
        }
    }

    /**
     * Its ContentBean has the same two fields as PreviewBean's, but the nested types are distinct.
     * Content from one step therefore cannot be assigned to the other without copying field by
     * field.
     */
    public static class PreviewTvBean extends PrepareLessonStep {
        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public static class ContentBean implements Serializable {
            private String preview_video;
            /**
             * Plain int that defaults to 0 when unset; this class gives its values no meaning.
             */
            private int preview_video_type;

            public String getPreview_video() {
                return preview_video;
            }

            public void setPreview_video(String preview_video) {
                this.preview_video = preview_video;
            }

            public int getPreview_video_type() {
                return preview_video_type;
            }

            public void setPreview_video_type(int preview_video_type) {
                this.preview_video_type = preview_video_type;
            }
        }
    }

    /**
     * Same shape as PreviewTvBean, kept as its own type so the two preview steps stay separate
     * slots.
     */
    public static class PreviewBean extends PrepareLessonStep {
        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public static class ContentBean implements Serializable {
            private String preview_video;
            private int preview_video_type;

            public String getPreview_video() {
                return preview_video;
            }

            public void setPreview_video(String preview_video) {
                this.preview_video = preview_video;
            }

            public int getPreview_video_type() {
                return preview_video_type;
            }

            public void setPreview_video_type(int preview_video_type) {
                this.preview_video_type = preview_video_type;
            }
        }
    }

    public static class PlayCoursewareBean extends PrepareLessonStep {
        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public static class ContentBean implements Serializable {
            /**
             * This courseware is a CoursewareBean object, while CoursewareBean has its own String
             * field also named courseware. getCourseware() therefore returns different types at
             * the two levels.
             */
            private CoursewareBean courseware;
            /**
             * Separate from CoursewareBean's own courseware_type. No code keeps the two equal, so
             * a change must pick which one it reads.
             */
            private int courseware_type;
            /**
             * Same field name as LiveVideoBean's ai_prepare_video, but a separate value with no
             * status field beside it.
             */
            private String ai_prepare_video;

            /**
             * Null until set, like the other lists here.
             */
            private List<SuperCourseVideo> super_courseware_videos;

            public CoursewareBean getCourseware() {
                return courseware;
            }

            public void setCourseware(CoursewareBean courseware) {
                this.courseware = courseware;
            }

            public int getCourseware_type() {
                return courseware_type;
            }

            public void setCourseware_type(int courseware_type) {
                this.courseware_type = courseware_type;
            }

            public String getAi_prepare_video() {
                return ai_prepare_video;
            }

            public void setAi_prepare_video(String ai_prepare_video) {
                this.ai_prepare_video = ai_prepare_video;
            }

            public List<SuperCourseVideo> getSuper_courseware_videos() {
                return super_courseware_videos;
            }

            public void setSuper_courseware_videos(List<SuperCourseVideo> super_courseware_videos) {
                this.super_courseware_videos = super_courseware_videos;
            }

            /**
             * Exposes public fields with no accessors, so callers read and write them directly.
             * duration is an int while size is a String; any unit for either is not defined in
             * this class.
             */
            public static class SuperCourseVideo implements Serializable {
                public String id;
                public String name;
                public String tag;
                public String type;
                public int  duration;
                public String size;
                public String url;
                public String thumb;

            }

            /**
             * lesson_id and id are ints while super_courseware is a long, so only the latter can
             * hold values beyond int range. All numeric fields default to 0 when unset.
             */
            public static class CoursewareBean implements Serializable {
                private int lesson_id;
                private int id;
                private int courseware_type;
                private String courseware;
                private String name;
                private String target;
                private int release;
                private String teaching;
                private String image;
                private long super_courseware;

                public int getLesson_id() {
                    return lesson_id;
                }

                public void setLesson_id(int lesson_id) {
                    this.lesson_id = lesson_id;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getCourseware_type() {
                    return courseware_type;
                }

                public void setCourseware_type(int courseware_type) {
                    this.courseware_type = courseware_type;
                }

                public String getCourseware() {
                    return courseware;
                }

                public void setCourseware(String courseware) {
                    this.courseware = courseware;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getTarget() {
                    return target;
                }

                public void setTarget(String target) {
                    this.target = target;
                }

                public int getRelease() {
                    return release;
                }

                public void setRelease(int release) {
                    this.release = release;
                }

                public String getTeaching() {
                    return teaching;
                }

                public void setTeaching(String teaching) {
                    this.teaching = teaching;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public long getSuper_courseware() {
                    return super_courseware;
                }

                public void setSuper_courseware(long super_courseware) {
                    this.super_courseware = super_courseware;
                }
            }
        }
    }

    /**
     * Pairs an assignment, identified by a String id and an int type, with a lecture URL and its
     * own int type. Both type fields default to 0 when unset.
     */
    public static class MakeHandoutsBean extends PrepareLessonStep {
        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public static class ContentBean implements Serializable {
            private String assignment_id;
            private int assignment_type;
            private String lecture_url;
            private int lecture_url_type;

            public String getAssignment_id() {
                return assignment_id;
            }

            public void setAssignment_id(String assignment_id) {
                this.assignment_id = assignment_id;
            }

            public int getAssignment_type() {
                return assignment_type;
            }

            public void setAssignment_type(int assignment_type) {
                this.assignment_type = assignment_type;
            }

            public String getLecture_url() {
                return lecture_url;
            }

            public void setLecture_url(String lecture_url) {
                this.lecture_url = lecture_url;
            }

            public int getLecture_url_type() {
                return lecture_url_type;
            }

            public void setLecture_url_type(int lecture_url_type) {
                this.lecture_url_type = lecture_url_type;
            }
        }
    }

    /**
     * Payload is an optional tip plus a list of replay records, each holding a class name and a
     * list of URLs.
     */
    public static class LessonRepeatRecordBean extends PrepareLessonStep {
        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public static class ContentBean implements Serializable {
            /**
             * Initializers make a newly constructed ContentBean report an empty tip and show_tips
             * false instead of null. setTips_text(null) would still store null.
             */
            private String tips_text = "";
            private boolean show_tips = false;
            /**
             * No default list; null until setRepeat_record runs.
             */
            private List<RepeatRecordBean> repeat_record;

            public String getTips_text() {
                return tips_text;
            }

            public void setTips_text(String tips_text) {
                this.tips_text = tips_text;
            }

            public boolean isShow_tips() {
                return show_tips;
            }

            public void setShow_tips(boolean show_tips) {
                this.show_tips = show_tips;
            }

            public List<RepeatRecordBean> getRepeat_record() {
                return repeat_record;
            }

            public void setRepeat_record(List<RepeatRecordBean> repeat_record) {
                this.repeat_record = repeat_record;
            }

            /**
             * Implements Serializable, like the other content classes here. Serializing it also
             * serializes url, so the list set there must itself be serializable; otherwise writing
             * the object throws NotSerializableException.
             */
            public static class RepeatRecordBean implements Serializable {
                /**
                 * Each record names one class and keeps its URLs as a list, so one record can
                 * point to several files, one or none.
                 */
                private String class_name;
                private List<String> url;

                public String getClass_name() {
                    return class_name;
                }

                public void setClass_name(String class_name) {
                    this.class_name = class_name;
                }

                public List<String> getUrl() {
                    return url;
                }

                public void setUrl(List<String> url) {
                    this.url = url;
                }
            }
        }
    }

    /**
     * Shares the lesson_plan_pdf field name with LecturePdfBean but adds a show_tips flag. The two
     * remain separate classes, so code written for one does not accept the other.
     */
    public static class LessonPlanBean extends PrepareLessonStep {
        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public static class ContentBean implements Serializable {
            private String lesson_plan_pdf;
            private boolean show_tips;

            public String getLesson_plan_pdf() {
                return lesson_plan_pdf;
            }

            public void setLesson_plan_pdf(String lesson_plan_pdf) {
                this.lesson_plan_pdf = lesson_plan_pdf;
            }

            public boolean isShow_tips() {
                return show_tips;
            }

            public void setShow_tips(boolean show_tips) {
                this.show_tips = show_tips;
            }
        }
    }

    /**
     * The outer ContentBean's audio_url is a list of AudioUrlBean, while each AudioUrlBean has its
     * own String audio_url. The same name therefore means a list at one level and a single URL at
     * the next.
     */
    public static class LessonAudioMaterialsBean extends PrepareLessonStep {
        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public static class ContentBean implements Serializable {
            private List<AudioUrlBean> audio_url;

            public List<AudioUrlBean> getAudio_url() {
                return audio_url;
            }

            public void setAudio_url(List<AudioUrlBean> audio_url) {
                this.audio_url = audio_url;
            }

            /**
             * Each entry carries an id, a lesson id, a picture URL, an audio URL and an int type.
             * None are checked against each other, and the ints default to 0.
             */
            public static class AudioUrlBean implements Serializable {
                private int id;
                private int lesson_id;
                private String pic_url;
                private String audio_url;
                private int type;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getLesson_id() {
                    return lesson_id;
                }

                public void setLesson_id(int lesson_id) {
                    this.lesson_id = lesson_id;
                }

                public String getPic_url() {
                    return pic_url;
                }

                public void setPic_url(String pic_url) {
                    this.pic_url = pic_url;
                }

                public String getAudio_url() {
                    return audio_url;
                }

                public void setAudio_url(String audio_url) {
                    this.audio_url = audio_url;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }
        }
    }

    /**
     * Payload is only the PDF string. LessonPlanBean has the same field plus show_tips.
     */
    public static class LecturePdfBean extends PrepareLessonStep {
        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public static class ContentBean implements Serializable {
            private String lesson_plan_pdf;

            public String getLesson_plan_pdf() {
                return lesson_plan_pdf;
            }

            public void setLesson_plan_pdf(String lesson_plan_pdf) {
                this.lesson_plan_pdf = lesson_plan_pdf;
            }
        }
    }

    /**
     * Like TeachingMethodBean, its ContentBean has no fields, so only the inherited button fields
     * carry data.
     */
    public static class CheckAnswersBean extends PrepareLessonStep {
        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public static class ContentBean implements Serializable {
        }
    }

    /**
     * Abstract although it declares no abstract methods, so it cannot be created directly and
     * serves only as the shared base for the step classes above. Implementing Serializable here
     * makes every subclass serializable, which requires each subclass's content type to be
     * serializable too, as every ContentBean is.
     */
    public static abstract class PrepareLessonStep implements Serializable {

        /**
         * button_type and button_name both describe the button, but nothing checks one against the
         * other or against the STEPS_BUTTON_TYPE constants.
         */
        private int button_type;
        private String button_name;
        /**
         * combine, prepare_type and prepare_status are plain ints defaulting to 0; this class
         * gives no meaning to any value.
         */
        private int combine;
        private int prepare_type;
        private int prepare_status;

        public int getButton_type() {
            return button_type;
        }

        public void setButton_type(int button_type) {
            this.button_type = button_type;
        }

        public String getButton_name() {
            return button_name;
        }

        public void setButton_name(String button_name) {
            this.button_name = button_name;
        }

        public int getCombine() {
            return combine;
        }

        public void setCombine(int combine) {
            this.combine = combine;
        }

        public int getPrepare_type() {
            return prepare_type;
        }

        public void setPrepare_type(int prepare_type) {
            this.prepare_type = prepare_type;
        }

        public int getPrepare_status() {
            return prepare_status;
        }

        public void setPrepare_status(int prepare_status) {
            this.prepare_status = prepare_status;
        }
    }
}
