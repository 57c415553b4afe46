/*
 * Holds a lesson's process data and turns it into an ordered list of steps. Most fields are set
 * one by one; getClassProcess then walks them in a fixed order. It adds the non-null step objects
 * the bean holds and wraps the int counts classroom_pic, notes, excellent_items and rethink_review
 * in new step objects. It tags each step with 1 or 2 through BaseStep.setType. Every nested class
 * is inner rather than static, so each instance belongs to a ClassProcessBean; Items,
 * Student_count and InteractionCount do not extend BaseStep and are held by the step classes,
 * while Course is held by the bean itself.
 */
package com.mimeria.teacher.entity.model;

import com.mimeria.teacher.step.BaseStep;

import java.util.ArrayList;
import java.util.List;

public class ClassProcessBean {
    private int lesson_id;
    private Course course;
    /**
     * un_finished_count is a standalone int; it is not summed from the Student_count objects
     * inside the steps.
     */
    private int un_finished_count;
    private Preview preview;
    private Experience experience;
    /**
     * classroom_pic, notes, excellent_items and rethink_review have no step object of their own;
     * getClassProcess copies each one into a new wrapper on every call.
     */
    private int classroom_pic;
    private Interaction interaction;
    /**
     * interaction_count is kept apart from interaction.getCount(); neither is updated from the
     * other.
     */
    private int interaction_count;
    private int notes;
    private int excellent_items;
    private Module_test module_test;
    private Honor honor;
    private StudyInfoRecord study_info_record;
    private int rethink_review;
    private String assignment_id;
    private int timeout_status;

    /**
     * Explicitly 0, the same value an int field would get anyway, so an unset evaluate_status and
     * one set to 0 look alike.
     */
    private int evaluate_status = 0;
    /**
     * evaluate_status_name is a separate String; setting evaluate_status does not change it.
     */
    private String evaluate_status_name;
    /**
     * 课后评价超时状态（true展示 false不展示）
     */
    private boolean is_evaluate_tips;

    public StudyInfoRecord getStudy_info_record() {
        return study_info_record;
    }

    public void setStudy_info_record(StudyInfoRecord study_info_record) {
        this.study_info_record = study_info_record;
    }

    public int getRethink_review() {
        return rethink_review;
    }

    public void setRethink_review(int rethink_review) {
        this.rethink_review = rethink_review;
    }

    public String getEvaluate_status_name() {
        return evaluate_status_name;
    }

    public void setEvaluate_status_name(String evaluate_status_name) {
        this.evaluate_status_name = evaluate_status_name;
    }

    public int getEvaluate_status() {
        return evaluate_status;
    }

    public void setEvaluate_status(int evaluate_status) {
        this.evaluate_status = evaluate_status;
    }

    public boolean isIs_evaluate_tips() {
        return is_evaluate_tips;
    }

    public void setIs_evaluate_tips(boolean is_evaluate_tips) {
        this.is_evaluate_tips = is_evaluate_tips;
    }

    public String getAssignment_id() {
        return assignment_id;
    }

    public void setAssignment_id(String assignment_id) {
        this.assignment_id = assignment_id;
    }

    public int getTimeout_status() {
        return timeout_status;
    }

    public void setTimeout_status(int timeout_status) {
        this.timeout_status = timeout_status;
    }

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
     * Inner rather than static, so creating one needs an enclosing ClassProcessBean; the same
     * holds for every nested class below.
     */
    public class StudyInfoRecord extends BaseStep {
        private String start_time;
        private String end_time;
        /**
         * image is stored and returned by reference and is null when it has never been set.
         */
        private List<String> image;
        private int status;

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public List<String> getImage() {
            return image;
        }

        public void setImage(List<String> image) {
            this.image = image;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * student is a String and student_id an int, each set on its own.
     */
    public class Honor extends BaseStep {
        private int already_interacted;
        /**
         * is_last_index and start_status are int flags with no range check; any int is kept.
         */
        private int is_last_index;
        private int start_status;
        private String student;
        private int student_id;

        public int getStudent_id() {
            return student_id;
        }

        public void setStudent_id(int student_id) {
            this.student_id = student_id;
        }

        public int getAlready_interacted() {
            return already_interacted;
        }

        public void setAlready_interacted(int already_interacted) {
            this.already_interacted = already_interacted;
        }

        public int getStart_status() {
            return start_status;
        }

        public void setStart_status(int start_status) {
            this.start_status = start_status;
        }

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

    /**
     * Module_test and Experience share the same shape, status plus items plus student_count, but
     * they are separate types with no common base beyond BaseStep.
     */
    public class Module_test extends BaseStep {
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

    public class Interaction extends BaseStep {
        private int count;
        /**
         * Uses InteractionCount (joined/un_joined) rather than Student_count
         * (finished/un_finished) for its totals.
         */
        private InteractionCount student_count;

        public void setCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public void setStudent_count(InteractionCount student_count) {
            this.student_count = student_count;
        }

        /**
         * Returns the held object itself, so changes made through it show in this Interaction.
         */
        public InteractionCount getStudent_count() {
            return student_count;
        }
    }

    public class Experience extends BaseStep {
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

    public class Preview extends BaseStep {
        private List<Items> items;
        private Student_count student_count;
        /**
         * Preview has no status field, unlike Experience and Module_test.
         */
        private String video_url;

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

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
    }

    public class InteractionCount {
        /**
         * Package-private, unlike the private fields elsewhere, so code in this package can read
         * them without the getters.
         */
        int un_joined;
        int joined;

        public int getJoined() {
            return joined;
        }

        public void setJoined(int joined) {
            this.joined = joined;
        }

        public int getUn_joined() {
            return un_joined;
        }

        public void setUn_joined(int un_joined) {
            this.un_joined = un_joined;
        }
    }

    /**
     * One counted entry: count plus an int type and its String label type_name, with type and
     * label set independently.
     */
    public class Items {
        private int count;
        private int type;
        private String type_name;

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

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

    /**
     * finished and un_finished are stored as given; nothing checks that they add up to any total.
     */
    public class Student_count {
        private int un_finished;
        private int finished;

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
     * Course's type_id and type_name are set separately; the name is not derived from the id.
     */
    public class Course {
        private int type_id;
        private String type_name;

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }
    }

    public int getUn_finished_count() {
        return un_finished_count;
    }

    public void setUn_finished_count(int un_finished_count) {
        this.un_finished_count = un_finished_count;
    }

    public int getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(int lesson_id) {
        this.lesson_id = lesson_id;
    }

    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    /**
     * Builds a fresh list on each call in a fixed order: preview, experience, a ClassLecture,
     * interaction, a Note, an ExcellentExample, module_test, study_info_record, honor, then a
     * Rethink_Review. The four wrappers are always added, so the list has 4 to 10 entries. For
     * example, with only preview and honor set, the list is preview, ClassLecture, Note,
     * ExcellentExample, honor, Rethink_Review, which is size 6. setType is called on the bean's
     * own step objects, not on copies.
     */
    public List<BaseStep> getClassProcess() {
        List<BaseStep> list = new ArrayList<>();
        // Null steps are skipped, so a missing preview leaves no gap or placeholder.
        if (preview != null) {
            // Preview, experience, interaction and module_test get 1; the built wrappers,
            // study_info_record and honor get 2.
            preview.setType(1);
            list.add(preview);
        }
        if (experience != null) {
            experience.setType(1);
            list.add(experience);
        }
        // Added whether or not classroom_pic was set; an unset count is passed as 0. The value is
        // copied now, so a later setClassroom_pic on this bean does not reach this wrapper.
        ClassLecture classLecture = new ClassLecture(getClassroom_pic());
        classLecture.setType(2);
        list.add(classLecture);

        if (interaction != null) {
            interaction.setType(1);
            list.add(interaction);
        }

        Note note = new Note(getNotes());
        note.setType(2);
        list.add(note);
        ExcellentExample example = new ExcellentExample(getExcellent_items());
        example.setType(2);
        list.add(example);
        if (module_test != null) {
            module_test.setType(1);
            list.add(module_test);
        }
        if (study_info_record != null) {
            study_info_record.setType(2);
            list.add(study_info_record);
        }

        if (honor != null) {
            honor.setType(2);
            list.add(honor);
        }


        // Unlike the other wrappers it has no argument constructor, so the count is passed through
        // the setter after creation; this.rethink_review names the bean's int field, not the local
        // variable of the same name.
        Rethink_Review rethink_review = new Rethink_Review();
        rethink_review.setType(2);
        rethink_review.setRethink_review(this.rethink_review);
        list.add(rethink_review);

        return list;
    }

    /**
     * Its own classroom_pic field shadows the bean's field of that name, so getClassroom_pic here
     * reads the copied value, not the bean's current one.
     */
    public class ClassLecture extends BaseStep {
        public int getClassroom_pic() {
            return classroom_pic;
        }

        public void setClassroom_pic(int classroom_pic) {
            this.classroom_pic = classroom_pic;
        }

        int classroom_pic;

        public ClassLecture(int classroom_pic) {
            this.classroom_pic = classroom_pic;
        }
    }

    /**
     * Same pattern as ClassLecture: notes is copied at construction and shadows the bean's notes.
     */
    public class Note extends BaseStep {
        public int getNotes() {
            return notes;
        }

        public void setNotes(int notes) {
            this.notes = notes;
        }

        int notes;

        public Note(int notes) {
            this.notes = notes;
        }
    }

    /**
     * Holds its own copy of excellent_items, taken in the constructor.
     */
    public class ExcellentExample extends BaseStep {
        public int getExcellent_items() {
            return excellent_items;
        }

        public void setExcellent_items(int excellent_items) {
            this.excellent_items = excellent_items;
        }

        int excellent_items;

        public ExcellentExample(int excellent_items) {
            this.excellent_items = excellent_items;
        }
    }

    /**
     * Has only the default constructor; its rethink_review starts at 0 until setRethink_review is
     * called.
     */
    public class Rethink_Review extends BaseStep {
        public int getRethink_review() {
            return rethink_review;
        }

        public void setRethink_review(int rethink_review) {
            this.rethink_review = rethink_review;
        }

        int rethink_review;
    }


}
