/*
 * Models one snapshot of interaction progress as nested mutable beans. At the top level it holds a
 * lesson id, an in_interaction int and the homework_star_students Integer list. It also holds
 * optional sub-objects: InteractionDataBean, an AIRollCallBean list of StuStatusBean entries, a
 * LuckySpin winner_prize string and an EnglishInteractionBean with step counts and a StatBean.
 * Nothing here derives or validates values, and each sub-object stays null until set, so readers
 * must null-check before descending. Of these nested types, only InteractionDataBean is
 * Serializable.
 */
package com.mimeria.teacher.entity.model;

import java.io.Serializable;
import java.util.List;

/**
 * Not Serializable, so writing a whole InteractionProgressBean through ObjectOutputStream throws
 * NotSerializableException, although its nested InteractionDataBean can be written alone.
 */
public class InteractionProgressBean {
    /**
     * An int state that defaults to 0; nothing here enforces a set of allowed values.
     */
    private int in_interaction;
    private int teach_lesson_id;
    private InteractionDataBean interaction_data;
    /**
     * Null until set. The getter returns the stored list itself, so edits made through it change
     * this bean.
     */
    private List<Integer> homework_star_students;
    private AIRollCallBean ai;
    private LuckySpin lucky_spin;
    private EnglishInteractionBean english;

    public AIRollCallBean getAi() {
        return ai;
    }
    public void setAi(AIRollCallBean ai) {
        this.ai = ai;
    }
    public LuckySpin getLucky_spin() {
        return lucky_spin;
    }
    public void setLucky_spin(LuckySpin lucky_spin) {
        this.lucky_spin = lucky_spin;
    }

    public EnglishInteractionBean getEnglish() {
        return english;
    }
    public  void setEnglish(EnglishInteractionBean english){
        this.english = english;
    }

    public int getIn_interaction() {
        return in_interaction;
    }

    public void setIn_interaction(int in_interaction) {
        this.in_interaction = in_interaction;
    }

    public int getTeach_lesson_id() {
        return teach_lesson_id;
    }

    public void setTeach_lesson_id(int teach_lesson_id) {
        this.teach_lesson_id = teach_lesson_id;
    }

    public InteractionDataBean getInteraction_data() {
        return interaction_data;
    }

    public void setInteraction_data(InteractionDataBean interaction_data) {
        this.interaction_data = interaction_data;
    }

    public List<Integer> getHomework_star_students() {
        return homework_star_students;
    }

    public void setHomework_star_students(List<Integer> homework_star_students) {
        this.homework_star_students = homework_star_students;
    }

    /**
     * Static, so it can be created without an outer InteractionProgressBean. It only wraps the
     * list of StuStatusBean entries.
     */
    public static class AIRollCallBean {
        private List<StuStatusBean> stu_status;

        public List<StuStatusBean> getStu_status() {
            return stu_status;
        }

        public void setStu_status(List<StuStatusBean> stu_status) {
            this.stu_status = stu_status;
        }

        public static class StuStatusBean {
            private int id;
            private String name;
            private String avatar;
            /**
             * An int status that defaults to 0; nothing here enforces allowed values.
             */
            private int status;
            /**
             * Defaults to false and is exposed as the bean property selected through isSelected
             * and setSelected. The setter assigns the field without this because its parameter has
             * a different name.
             */
            private boolean isSelected;

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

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

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }

    /**
     * A static nested holder for a single winner_prize String, which is null until set.
     */
    public static class LuckySpin{
        private String winner_prize;

        public String getWinner_prize() {
            return winner_prize;
        }

        public void setWinner_prize(String winner_prize) {
            this.winner_prize = winner_prize;
        }
    }

    /**
     * Serializable on its own, so it can be stored or passed without the enclosing
     * InteractionProgressBean. All of its fields are ints, Strings or the Object end_at.
     */
    public static class InteractionDataBean implements Serializable {
        private int interaction_type;
        private int interaction_id;
        private int live_lesson_id;
        private int status;
        /**
         * Times are held twice: start_at as a String beside start_time as an int, and end_at as an
         * Object beside end_time as an int. Nothing here keeps each pair in step.
         */
        private String start_at;
        /**
         * Typed Object, so callers must check its runtime type before using it. Its value must
         * also be Serializable for this bean to serialize.
         */
        private Object end_at;
        private int end_time;
        private int start_time;
        private String correct_ans;
        private int max_count;
        private int left_count;
        private int active_count;
        /**
         * Held as a String rather than a number, so any arithmetic on it needs parsing first. It
         * is not derived from active_count or max_count.
         */
        private String active_percent;
        /**
         * trace_id has plain accessors and takes no part in any other member.
         */
        private String trace_id;
        public String getTrace_id() {
            return trace_id;
        }
        public void setTrace_id(String trace_id) {
            this.trace_id = trace_id;
        }


        public int getInteraction_type() {
            return interaction_type;
        }
        public void setInteraction_type(int interaction_type) {
            this.interaction_type = interaction_type;
        }
        public int getInteraction_id() {
            return interaction_id;
        }

        public void setInteraction_id(int interaction_id) {
            this.interaction_id = interaction_id;
        }
        public int getLive_lesson_id() {
            return live_lesson_id;
        }

        public void setLive_lesson_id(int live_lesson_id) {
            this.live_lesson_id = live_lesson_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStart_at() {
            return start_at;
        }

        public void setStart_at(String start_at) {
            this.start_at = start_at;
        }

        public Object getEnd_at() {
            return end_at;
        }

        public void setEnd_at(Object end_at) {
            this.end_at = end_at;
        }

        public int getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public int getStart_time() {
            return start_time;
        }

        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }
        public String getCorrect_ans() {
            return correct_ans;
        }

        public void setCorrect_ans(String correct_ans) {
            this.correct_ans = correct_ans;
        }

        public int getMax_count() {
            return max_count;
        }

        public void setMax_count(int max_count) {
            this.max_count = max_count;
        }

        public int getLeft_count() {
            return left_count;
        }

        public void setLeft_count(int left_count) {
            this.left_count = left_count;
        }

        public int getActive_count() {
            return active_count;
        }

        public void setActive_count(int active_count) {
            this.active_count = active_count;
        }

        public String getActive_percent() {
            return active_percent;
        }

        public void setActive_percent(String active_percent) {
            this.active_percent = active_percent;
        }
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing
     * InteractionProgressBean. Creating one with new needs that outer instance, as in outer.new
     * EnglishInteractionBean().
     */
    public class EnglishInteractionBean {

        private StatBean stat;
        private int current_step;
        /**
         * current_step and total_steps are independent ints, and nothing keeps current_step within
         * 0 to total_steps.
         */
        private int total_steps;
        private int total_stu_count;
        /**
         * answer_stu_count and total_stu_count are separate ints. Nothing enforces
         * answer_stu_count <= total_stu_count or derives a ratio from them.
         */
        private int answer_stu_count;
        private String answer;

        public int getTotal_steps() {
            return total_steps;
        }

        public void setTotal_steps(int total_steps) {
            this.total_steps = total_steps;
        }

        public int getTotal_stu_count() {
            return total_stu_count;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setTotal_stu_count(int total_stu_count) {
            this.total_stu_count = total_stu_count;
        }

        public int getAnswer_stu_count() {
            return answer_stu_count;
        }

        public void setAnswer_stu_count(int answer_stu_count) {
            this.answer_stu_count = answer_stu_count;
        }

        public int getCurrent_step() {
            return current_step;
        }

        public void setCurrent_step(int current_step) {
            this.current_step = current_step;
        }

        public StatBean getStat() {
            return stat;
        }

        public void setStat(StatBean stat) {
            this.stat = stat;
        }

        /**
         * An inner class of an inner class, so creating one needs an EnglishInteractionBean
         * instance, which is itself bound to an InteractionProgressBean. It holds four int fields,
         * A to D.
         */
        public class StatBean {
            private int A;
            private int B;
            private int C;
            private int D;

            public int getA() {
                return A;
            }

            /**
             * The fields are uppercase and the parameters lowercase, so the assignment needs no
             * this qualifier.
             */
            public void setA(int a) {
                A = a;
            }

            public int getB() {
                return B;
            }

            public void setB(int b) {
                B = b;
            }

            public int getC() {
                return C;
            }

            public void setC(int c) {
                C = c;
            }

            public int getD() {
                return D;
            }

            public void setD(int d) {
                D = d;
            }
        }


    }
}
