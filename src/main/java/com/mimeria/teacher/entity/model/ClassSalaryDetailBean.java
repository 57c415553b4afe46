/*
 * Holds one salary-detail entry: title, class name, amount and calculation rule as Strings, plus
 * three nested parts for prepare, homework and homework correction. Each part pairs a name and an
 * is_finished flag with one more field of its own, and the bean only stores and returns what its
 * setters receive.
 */
package com.mimeria.teacher.entity.model;

public class ClassSalaryDetailBean {

    private String title_name;
    /**
     * money is a String, so nothing here does arithmetic on it or checks its format; a null value
     * means it was never set.
     */
    private String money;
    private String class_name;
    private String cal_rule;
    /**
     * The three parts start null and each is set on its own, so reading a field of an unset part
     * through its getter needs a null check first.
     */
    private PrepareBean prepare;
    private HomeworkBean homework;
    private HomeworkCorrectionBean homework_correction;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTitle_name() {
        return title_name;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getCal_rule() {
        return cal_rule;
    }

    public void setCal_rule(String cal_rule) {
        this.cal_rule = cal_rule;
    }

    public PrepareBean getPrepare() {
        return prepare;
    }

    public void setPrepare(PrepareBean prepare) {
        this.prepare = prepare;
    }

    public HomeworkBean getHomework() {
        return homework;
    }

    public void setHomework(HomeworkBean homework) {
        this.homework = homework;
    }

    public HomeworkCorrectionBean getHomework_correction() {
        return homework_correction;
    }

    public void setHomework_correction(HomeworkCorrectionBean homework_correction) {
        this.homework_correction = homework_correction;
    }

    /**
     * Static nested, so it can be built without an enclosing ClassSalaryDetailBean.
     */
    public static class PrepareBean {

        private String name;
        /**
         * Accessor names keep the is_ prefix, giving isIs_finished; the same pattern repeats in
         * the other two parts.
         */
        private boolean is_finished;
        private String status_name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isIs_finished() {
            return is_finished;
        }

        public void setIs_finished(boolean is_finished) {
            this.is_finished = is_finished;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }
    }

    public static class HomeworkBean {

        private String name;
        private boolean is_finished;
        /**
         * homework_rate is held as a String, so it is returned exactly as set, with no parsing or
         * range check.
         */
        private String homework_rate;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isIs_finished() {
            return is_finished;
        }

        public void setIs_finished(boolean is_finished) {
            this.is_finished = is_finished;
        }

        public String getHomework_rate() {
            return homework_rate;
        }

        public void setHomework_rate(String homework_rate) {
            this.homework_rate = homework_rate;
        }
    }

    /**
     * Same shape as HomeworkBean, but its rate field has a different name,
     * homework_correction_rate, so the two types are not interchangeable.
     */
    public static class HomeworkCorrectionBean {

        private String name;
        private boolean is_finished;
        private String homework_correction_rate;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isIs_finished() {
            return is_finished;
        }

        public void setIs_finished(boolean is_finished) {
            this.is_finished = is_finished;
        }

        public String getHomework_correction_rate() {
            return homework_correction_rate;
        }

        public void setHomework_correction_rate(String homework_correction_rate) {
            this.homework_correction_rate = homework_correction_rate;
        }
    }
}
