/*
 * Carries a flat record about a student's assignment answer: ids for the entry, student, class,
 * lesson, assignment and question; two int flags, is_corrected and is_marked; an answer image url;
 * a marked picture; marked audio entries; tag entries; an integer list named choice; and two path
 * strings. It is Serializable, as is its nested TagsBean. Serializing it also serializes the list
 * elements and whatever object marked_teacher_id holds, so each of those must be Serializable at
 * run time. Each accessor only reads or writes one field; nothing is computed.
 */
package com.mimeria.teacher.entity.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeworkStudentBeanV2 implements Serializable {

    private int id;
    private int student_assignment_id;
    private int student_id;
    private int class_id;
    private int lesson_id;
    private int is_corrected;
    private int is_marked;
    /**
     * assignment_id and question_id are Strings while the other ids here are ints, so comparing
     * them against int ids needs a conversion.
     */
    private String assignment_id;
    private int assignment_type;
    private String question_id;
    /**
     * Typed as Object, so it can hold null or any value that is set, such as a number or a string.
     * Callers must check its type before casting. Serializing the bean throws
     * NotSerializableException if this field holds a non-serializable object.
     */
    private Object marked_teacher_id;
    private int business_id;
    private int lesson_index;
    private String student_name;
    private int question_index;
    private String answer_img_url;
    private String marked_picture;
    /**
     * The element type comes from HomeworkStudenBean. Like tags, this list is null until set.
     */
    private List<HomeworkStudenBean.Marked_audios> marked_audios;
    private List<TagsBean> tags;
    /**
     * The only list with a default: it starts as an empty ArrayList, so getChoice returns a
     * non-null list unless setChoice(null) is called. Adding to the returned list changes this
     * bean's own list.
     */
    private List<Integer> choice = new ArrayList<>();
    private String aliyun_path;
    private String local_path;

    public List<Integer> getChoice() {
        return choice;
    }

    /**
     * Stores the given reference directly, so later changes the caller makes to that list show up
     * here.
     */
    public void setChoice(List<Integer> choice) {
        this.choice = choice;
    }

    public String getAliyun_path() {
        return aliyun_path;
    }

    public void setAliyun_path(String aliyun_path) {
        this.aliyun_path = aliyun_path;
    }

    public String getLocal_path() {
        return local_path;
    }

    public void setLocal_path(String local_path) {
        this.local_path = local_path;
    }

    public List<HomeworkStudenBean.Marked_audios> getMarked_audios() {
        return marked_audios;
    }

    public String getMarked_picture() {
        return marked_picture;
    }

    public void setMarked_picture(String marked_picture) {
        this.marked_picture = marked_picture;
    }

    public void setMarked_audios(List<HomeworkStudenBean.Marked_audios> marked_audios) {
        this.marked_audios = marked_audios;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStudent_assignment_id() {
        return student_assignment_id;
    }

    public void setStudent_assignment_id(int student_assignment_id) {
        this.student_assignment_id = student_assignment_id;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public int getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(int lesson_id) {
        this.lesson_id = lesson_id;
    }

    public int getIs_corrected() {
        return is_corrected;
    }

    public void setIs_corrected(int is_corrected) {
        this.is_corrected = is_corrected;
    }

    public int getIs_marked() {
        return is_marked;
    }

    public void setIs_marked(int is_marked) {
        this.is_marked = is_marked;
    }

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

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public Object getMarked_teacher_id() {
        return marked_teacher_id;
    }

    public void setMarked_teacher_id(Object marked_teacher_id) {
        this.marked_teacher_id = marked_teacher_id;
    }

    public int getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(int business_id) {
        this.business_id = business_id;
    }

    public int getLesson_index() {
        return lesson_index;
    }

    public void setLesson_index(int lesson_index) {
        this.lesson_index = lesson_index;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public int getQuestion_index() {
        return question_index;
    }

    public void setQuestion_index(int question_index) {
        this.question_index = question_index;
    }

    public String getAnswer_img_url() {
        return answer_img_url;
    }

    public void setAnswer_img_url(String answer_img_url) {
        this.answer_img_url = answer_img_url;
    }

    /**
     * Static nested, so it can be built without a HomeworkStudentBeanV2 instance. It is
     * Serializable so that it can be written out inside the tags list when the outer bean is
     * serialized.
     */
    public static class TagsBean implements Serializable{

        private int id;
        /**
         * answer_id and tag_id are ints separate from the entry's own id; nothing in this class
         * links them to fields of the outer bean.
         */
        private int answer_id;
        private int tag_id;
        private String tag_content;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAnswer_id() {
            return answer_id;
        }

        public void setAnswer_id(int answer_id) {
            this.answer_id = answer_id;
        }

        public int getTag_id() {
            return tag_id;
        }

        public void setTag_id(int tag_id) {
            this.tag_id = tag_id;
        }

        public String getTag_content() {
            return tag_content;
        }

        public void setTag_content(String tag_content) {
            this.tag_content = tag_content;
        }
    }
}
