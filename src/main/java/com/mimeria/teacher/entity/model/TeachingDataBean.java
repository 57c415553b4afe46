/*
 * Groups a teaching summary: a free-text description plus three nested status blocks for lesson
 * preparation, assignments and interaction, each reached through a getter/setter pair on the outer
 * object. Each nested block pairs an int status with a color string and adds its own counters. The
 * preparation and assignment blocks keep a not-completed count, and the interaction block keeps an
 * average engagement and a failure count. The outer setters store the nested object reference as
 * given, so a caller that keeps and later changes a nested block changes what this object returns.
 */
package com.mimeria.teacher.entity.model;

public class TeachingDataBean {

    private String description;
    /**
     * Stays null until setPrepare_lessons is called, so a call such as
     * getPrepare_lessons().getColor() must handle that case; the same holds for assignments and
     * interaction.
     */
    private PrepareLessonsBean prepare_lessons;
    private AssignmentsBean assignments;
    private InteractionBean interaction;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public PrepareLessonsBean getPrepare_lessons() {
        return prepare_lessons;
    }

    public void setPrepare_lessons(PrepareLessonsBean prepare_lessons) {
        this.prepare_lessons = prepare_lessons;
    }

    public AssignmentsBean getAssignments() {
        return assignments;
    }

    public void setAssignments(AssignmentsBean assignments) {
        this.assignments = assignments;
    }

    public InteractionBean getInteraction() {
        return interaction;
    }

    public void setInteraction(InteractionBean interaction) {
        this.interaction = interaction;
    }

    /**
     * Static nested, so it can be built on its own without an outer TeachingDataBean instance.
     */
    public static class AssignmentsBean {

        private int assignments_status;
        private int not_completed_num;
        private String color;

        /**
         * The accessor name drops the _num suffix of the field it reads, so renaming either side
         * does not rename the other.
         */
        public int getNot_completed() {
            return not_completed_num;
        }

        public void setNot_completed(int not_completed_num) {
            this.not_completed_num = not_completed_num;
        }

        public int getAssignments_status() {
            return assignments_status;
        }

        public void setAssignments_status(int assignments_status) {
            this.assignments_status = assignments_status;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

    public static class PrepareLessonsBean {

        private int prepare_status;
        private int not_completed_num;
        private String color;

        public int getPrepare_status() {
            return prepare_status;
        }

        public void setPrepare_status(int prepare_status) {
            this.prepare_status = prepare_status;
        }

        public int getNot_completed() {
            return not_completed_num;
        }

        public void setNot_completed(int not_completed_num) {
            this.not_completed_num = not_completed_num;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

    public static class InteractionBean {

        private int interaction_status;
        /**
         * Held as a float, so a fractional average such as 0.75 is kept; the int counters beside
         * it default to 0 when never set, which cannot be told apart from a real zero.
         */
        private float avg_engagement;
        private String color;
        private int failed_number;

        public int getInteraction_status() {
            return interaction_status;
        }

        public void setInteraction_status(int interaction_status) {
            this.interaction_status = interaction_status;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public float getAvg_engagement() {
            return avg_engagement;
        }

        public void setAvg_engagement(float avg_engagement) {
            this.avg_engagement = avg_engagement;
        }

        public int getFailed_number() {
            return failed_number;
        }

        public void setFailed_number(int failed_number) {
            this.failed_number = failed_number;
        }
    }
}
