/*
 * Collects one lesson's prepare steps in the order addStep receives them, in a list that is
 * created once and never replaced. Every step is a subclass of the Serializable Step, so the kind
 * of step is carried by its class. Only MasterPrepStep adds data: a prepare status and a content
 * url.
 */
package com.mimeria.teacher.entity.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 备课步骤：一节课的各个备课环节，按加入的顺序排列。
 */
public class PrepareSteps {

    /**
     * The field is final and has no getter here, so addStep is the only shown way to change the
     * list; ArrayList also accepts null steps.
     */
    private final List<Step> steps = new ArrayList<>();

    public void addStep(Step step) {
        steps.add(step);
    }

    /**
     * 各备课环节的共同类型。
     */
    public static class Step implements Serializable {
    }

    /**
     * Each of these subclasses has no fields, so its class alone tells which kind of step it is.
     */
    public static class PrepareLectureStep extends Step {
    }

    public static class PrepareCoursewareStep extends Step {
    }

    public static class PrepareVideoStep extends Step {
    }

    public static class PrepareLessonPlanStep extends Step {
    }

    public static class PreparePreviewStep extends Step {
    }

    public static class PrepareHomeworkStep extends Step {
    }

    public static class PrepareBeforeClassStep extends Step {
    }

    public static class PrepareAfterClassStep extends Step {
    }

    public static class TeachingPlanStep extends Step {
    }

    public static class ExercisesStep extends Step {
    }

    public static class SevenLessonStep extends Step {
    }

    /**
     * 备课大师：prepare.status 为 "1" 时有课件，content.url 为回放地址。
     */
    public static class MasterPrepStep extends Step {
        private PrepareBean prepare;
        private ContentBean content;

        public PrepareBean getPrepare() {
            return prepare;
        }

        public ContentBean getContent() {
            return content;
        }

        /**
         * The nested beans are Serializable too, so serializing a MasterPrepStep does not fail on
         * its prepare or content values.
         */
        public static class PrepareBean implements Serializable {
            private String status;

            public String getStatus() {
                return status;
            }
        }

        public static class ContentBean implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
