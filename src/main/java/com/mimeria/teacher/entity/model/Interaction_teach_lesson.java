/*
 * Groups several sections of lesson figures as mutable nested beans. Preview, Experience and
 * Module_test each pair a Student_count of finished and un_finished ints with a list of Items, and
 * each Items holds a type and a count. Experience and Module_test also carry a status, Interaction
 * carries a single count, and Honor holds a student String with an is_last_index int. The top
 * level adds plain int fields beside these sections. No member computes or checks anything, and
 * every section is a non-static inner class, so its instances need an enclosing
 * Interaction_teach_lesson.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

/**
 * Package-private, so only classes in com.mimeria.teacher.entity.model can use it.
 */
class Interaction_teach_lesson {

    private Preview preview;
    private Experience experience;
    private int classroom_pic;
    private Interaction interaction;
    /**
     * interaction_count is a separate int from Interaction.count, and nothing here keeps the two
     * in agreement.
     */
    private int interaction_count;
    private int notes;
    private int excellent_items;
    private Module_test module_test;
    private Honor honor;

    public void setInteraction_count(int interaction_count) {
        this.interaction_count = interaction_count;
    }

    public int getInteraction_count() {
        return interaction_count;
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

    public void setClassroom_pic(int classroom_pic) {
        this.classroom_pic = classroom_pic;
    }

    public int getClassroom_pic() {
        return classroom_pic;
    }

    public void setInteraction(Interaction interaction) {
        this.interaction = interaction;
    }

    public Interaction getInteraction() {
        return interaction;
    }

    public void setNotes(int notes) {
        this.notes = notes;
    }

    public int getNotes() {
        return notes;
    }

    public void setExcellent_items(int excellent_items) {
        this.excellent_items = excellent_items;
    }

    public int getExcellent_items() {
        return excellent_items;
    }

    public void setModule_test(Module_test module_test) {
        this.module_test = module_test;
    }

    public Module_test getModule_test() {
        return module_test;
    }

    public void setHonor(Honor honor) {
        this.honor = honor;
    }

    public Honor getHonor() {
        return honor;
    }


    /**
     * A non-static inner class, so creating one needs an enclosing Interaction_teach_lesson, as in
     * outer.new Preview().
     */
    public class Preview {

        private Student_count student_count;
        private List<Items> items;

        public void setItems(List<Items> items) {
            this.items = items;
        }

        /**
         * Returns the list stored by setItems, or null if it was never set.
         */
        public List<Items> getItem() {
            return items;
        }

        public void setStudent_count(Student_count student_count) {
            this.student_count = student_count;
        }

        public Student_count getStudent_count() {
            return student_count;
        }
    }


    /**
     * Shared by Preview, Experience, Interaction and Module_test. finished and un_finished are
     * independent ints and no total is stored, so callers must compute it themselves; for example,
     * 12 finished and 3 un_finished give 15.
     */
    public class Student_count {

        private int finished;
        private int un_finished;

        public void setFinished(int finished) {
            this.finished = finished;
        }

        public int getFinished() {
            return finished;
        }

        public void setUn_finished(int un_finished) {
            this.un_finished = un_finished;
        }

        public int getUn_finished() {
            return un_finished;
        }

    }


    /**
     * Reused as the list element for Preview, Experience and Module_test. type is an int code with
     * no allowed values listed here, and count defaults to 0.
     */
    public class Items {

        private int count;
        private int type;

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

    }


    public class Experience {

        private int status;
        private List<Items> items;
        private Student_count student_count;

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setItems(List<Items> items) {
            this.items = items;
        }

        public List<Items> getItems() {
            return items;
        }

        public void setStudent_count(Student_count student_count) {
            this.student_count = student_count;
        }

        public Student_count getStudent_count() {
            return student_count;
        }
    }


    /**
     * Unlike the other sections, it has no Items list, just one count beside its Student_count.
     */
    public class Interaction {

        private int count;
        private Student_count student_count;

        public void setCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public void setStudent_count(Student_count student_count) {
            this.student_count = student_count;
        }

        public Student_count getStudent_count() {
            return student_count;
        }

    }


    /**
     * Has the same members as Experience (status, an Items list and a Student_count) but is a
     * distinct type, so an Experience cannot be passed where a Module_test is expected.
     */
    public class Module_test {

        private int status;
        private List<Items> items;
        private Student_count student_count;

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setItems(List<Items> items) {
            this.items = items;
        }

        public List<Items> getItems() {
            return items;
        }

        public void setStudent_count(Student_count student_count) {
            this.student_count = student_count;
        }

        public Student_count getStudent_count() {
            return student_count;
        }

    }

    public class Honor {

        /**
         * Held as a single String rather than a structured object, and nothing here parses it.
         */
        private String student;
        /**
         * An int marker that defaults to 0; nothing here enforces its values.
         */
        private int is_last_index;

        public void setStudent(String student) {
            this.student = student;
        }

        public String getStudent() {
            return student;
        }

        public void setIs_last_index(int is_last_index) {
            this.is_last_index = is_last_index;
        }

        public int getIs_last_index() {
            return is_last_index;
        }

    }
}
