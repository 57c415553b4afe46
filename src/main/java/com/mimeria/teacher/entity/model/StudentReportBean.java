/*
 * Holds one student's report: the interaction and correct ratios next to their averages and
 * titles, and three sections, Preview, Experience and Module_Test, each with its own status.
 * Experience and Module_Test have the same shape: a list of Detail rows plus an empty_tip string.
 * Preview holds only a finish time and a status. The nested classes are inner, not static, so each
 * instance is tied to an enclosing StudentReportBean, and code outside must create one through a
 * report, as report.new Detail(). All members are plain accessors except Detail's question index,
 * which reads one higher than the value stored.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

public class StudentReportBean {

    /**
     * Ratios are plain ints. Nothing here bounds them or relates a ratio to its average, so their
     * range is whatever the caller sets.
     */
    private int interaction_ratio;
    private int average_interaction_ratio;
    private int correct_ratio;
    private int average_correct_ratio;
    /**
     * The three section fields stay null until set, so readers must check them before reaching
     * into status or detail.
     */
    private Preview preview;
    private Experience experience;
    private Module_Test module_test;
    /**
     * Report-level status, separate from each section's own status field. No value of it is
     * interpreted in this class.
     */
    private int status;
    private String title;
    private String interaction_ratio_title;
    private String correct_ratio_title;

    public int getInteraction_ratio() {
        return interaction_ratio;
    }

    public void setInteraction_ratio(int interaction_ratio) {
        this.interaction_ratio = interaction_ratio;
    }

    public int getAverage_interaction_ratio() {
        return average_interaction_ratio;
    }

    public void setAverage_interaction_ratio(int average_interaction_ratio) {
        this.average_interaction_ratio = average_interaction_ratio;
    }

    public int getCorrect_ratio() {
        return correct_ratio;
    }

    public void setCorrect_ratio(int correct_ratio) {
        this.correct_ratio = correct_ratio;
    }

    public int getAverage_correct_ratio() {
        return average_correct_ratio;
    }

    public void setAverage_correct_ratio(int average_correct_ratio) {
        this.average_correct_ratio = average_correct_ratio;
    }

    public void setPreview(Preview preview) {
        this.preview = preview;
    }

    public Preview getPreview() {
        return preview;
    }

    public void setExperience(Experience experience) {
        this.experience = experience;
    }

    public Experience getExperience() {
        return experience;
    }

    public Module_Test getModule_test() {
        return module_test;
    }

    public void setModule_test(Module_Test module_test) {
        this.module_test = module_test;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInteraction_ratio_title() {
        return interaction_ratio_title;
    }

    public void setInteraction_ratio_title(String interaction_ratio_title) {
        this.interaction_ratio_title = interaction_ratio_title;
    }

    public String getCorrect_ratio_title() {
        return correct_ratio_title;
    }

    public void setCorrect_ratio_title(String correct_ratio_title) {
        this.correct_ratio_title = correct_ratio_title;
    }

    /**
     * This is an inner class, not a static one. It keeps a hidden reference to its enclosing
     * report, so it can only be built from an existing StudentReportBean.
     */
    public class Preview {

        /**
         * Stored as a String. No date parsing or format check happens here.
         */
        private String finish_time;
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setFinish_time(String finish_time) {
            this.finish_time = finish_time;
        }

        public String getFinish_time() {
            return finish_time;
        }
    }

    /**
     * Mirrors Module_Test field for field, but the two are unrelated types. Code that handles both
     * sections must treat each one on its own.
     */
    public class Experience {

        private List<Detail> detail;
        private int status;
        /**
         * Text to show for the section. The class does not link it to detail, so a null or empty
         * list and this tip have to be checked separately by whoever reads them.
         */
        private String empty_tip;

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setDetail(List<Detail> detail) {
            this.detail = detail;
        }

        public List<Detail> getDetail() {
            return detail;
        }

        public String getEmpty_tip() {
            return empty_tip;
        }

        public void setEmpty_tip(String empty_tip) {
            this.empty_tip = empty_tip;
        }
    }

    public class Module_Test {

        private List<Detail> detail;
        private int status;
        private String empty_tip;

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setDetail(List<Detail> detail) {
            this.detail = detail;
        }

        public List<Detail> getDetail() {
            return detail;
        }

        public String getEmpty_tip() {
            return empty_tip;
        }

        public void setEmpty_tip(String empty_tip) {
            this.empty_tip = empty_tip;
        }
    }

    /**
     * One answered question within a section. Like the other nested types, it is inner and needs
     * an enclosing report to be created.
     */
    public class Detail {

        private int id;
        private int org_lesson_id;
        private int interaction_id;
        private int interaction_type;
        private int student_id;
        private String student_name;
        /**
         * The question id is a String, while every other id in Detail is an int.
         */
        private String question_id;
        private String answer;
        /**
         * Correctness is stored as an int flag, not a boolean. This class defines no values for it
         * beyond the default 0.
         */
        private int is_correct;
        private int question_index;
        private int question_type;

        public String getCorrect_result() {
            return correct_result;
        }

        public void setCorrect_result(String correct_result) {
            this.correct_result = correct_result;
        }

        /**
         * Declared below its accessors, which Java allows; field order does not affect them.
         */
        private String correct_result;
        private String type_title;

        public String getType_title() {
            return type_title;
        }

        public void setType_title(String type_title) {
            this.type_title = type_title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setOrg_lesson_id(int org_lesson_id) {
            this.org_lesson_id = org_lesson_id;
        }

        public int getOrg_lesson_id() {
            return org_lesson_id;
        }

        public void setInteraction_id(int interaction_id) {
            this.interaction_id = interaction_id;
        }

        public int getInteraction_id() {
            return interaction_id;
        }

        public void setInteraction_type(int interaction_type) {
            this.interaction_type = interaction_type;
        }

        public int getInteraction_type() {
            return interaction_type;
        }

        public void setStudent_id(int student_id) {
            this.student_id = student_id;
        }

        public int getStudent_id() {
            return student_id;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setQuestion_id(String question_id) {
            this.question_id = question_id;
        }

        public String getQuestion_id() {
            return question_id;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getAnswer() {
            return answer;
        }

        public void setIs_correct(int is_correct) {
            this.is_correct = is_correct;
        }

        public int getIs_correct() {
            return is_correct;
        }

        public void setQuestion_index(int question_index) {
            this.question_index = question_index;
        }

        /**
         * Returns the stored index plus one, so a stored 0 reads as 1 and a stored 4 reads as 5.
         * Copying a Detail through getQuestion_index into setQuestion_index therefore raises the
         * stored value by one on each copy.
         */
        public int getQuestion_index() {
            return question_index+1;
        }

        public void setQuestion_type(int question_type) {
            this.question_type = question_type;
        }

        public int getQuestion_type() {
            return question_type;
        }
    }
}
