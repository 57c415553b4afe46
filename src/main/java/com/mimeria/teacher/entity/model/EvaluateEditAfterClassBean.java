/*
 * Post-class review page data: lesson header fields, a remaining-time value, and a list of
 * evaluation items, each with selectable options. Option selection is the only mutable state;
 * everything else is read-only.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

/**
 * 课后评价页：课次信息与可选的评价项。
 */
public class EvaluateEditAfterClassBean {
    private String class_name;
    private int lesson_index;
    private String lesson_name;
    private String start_time;
    private String end_time;
    private String live_teacher_name;
    private String live_teacher_avatar;
    /**
     * surplus_time is a long whose unit is not fixed here; it defaults to 0 when absent.
     */
    private long surplus_time;
    private List<EvaluateBean> evaluate;

    public String getClass_name() {
        return class_name;
    }

    public int getLesson_index() {
        return lesson_index;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getLive_teacher_name() {
        return live_teacher_name;
    }

    public String getLive_teacher_avatar() {
        return live_teacher_avatar;
    }

    public long getSurplus_time() {
        return surplus_time;
    }

    public List<EvaluateBean> getEvaluate() {
        return evaluate;
    }

    /**
     * One evaluation item with its options; nothing here limits how many options may be selected
     * at once.
     */
    public static class EvaluateBean {
        private int id;
        private String name;
        private List<OptionsBean> options;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public static class OptionsBean {
            private int id;
            private String name;
            /**
             * selected toggles per option and starts false, so a fresh page shows no option
             * chosen.
             */
            private boolean selected;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
