/*
 * Holds one student's answer record for one homework question as a mutable, Serializable bean. It
 * carries int and String identifiers, int status flags, several String path and URL fields, a
 * marked_audios list, a list of Integer choices and a list of TagsBean labels. Each field is read
 * and written only through its own getter and setter. No method checks or derives a value, so
 * whoever fills the object must keep the fields consistent. toString prints every field in
 * declaration order, and TagsBean is the nested record type used for the tags list.
 */
package com.mimeria.teacher.entity.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeworkStudentBeanV3 implements Serializable {

    /**
     * Starts as an empty ArrayList, so getChoice returns an empty list rather than null until
     * setChoice replaces it. The other list fields start as null.
     */
    private List<Integer> choice = new ArrayList<>();
    private String aliyun_path;
    /**
     * The element type is the nested Marked_audios of HomeworkStudenBean. Java serialization of
     * this bean succeeds only if the list and its elements are Serializable at runtime.
     */
    private List<HomeworkStudenBean.Marked_audios> marked_audios;
    private String marked_picture;
    private String local_path;
    /**
     * The int flags add_amended, is_amended, is_corrected and is_marked default to 0 until a
     * setter or deserializer assigns them. Nothing here limits them to particular values.
     */
    private int add_amended;
    private int is_amended;
    private String amend_img_url;
    private List<TagsBean> tags;
    /**
     * The int ids default to 0 when never assigned, so within this bean a stored 0 cannot be told
     * apart from an unset id.
     */
    private int id;
    private int student_assignment_id;
    private int student_id;
    private int class_id;
    private int lesson_id;
    private int is_corrected;
    private int is_marked;
    /**
     * assignment_id and question_id are Strings while the other ids are ints. Compare them with
     * equals rather than ==, and expect null when they are unset.
     */
    private String assignment_id;
    private int assignment_type;
    private String question_id;
    /**
     * Declared as Object, so it can hold a value of any type. Callers must check its runtime type
     * before casting, and serializing the bean requires that value to be Serializable.
     */
    private Object marked_teacher_id;
    private int business_id;
    private int lesson_index;
    private String student_name;
    private int question_index;
    private String answer_img_url;

    /**
     * Returns the stored list itself, not a copy, so adding to the result changes this bean's
     * choices.
     */
    public List<Integer> getChoice() {
        return choice;
    }

    public void setChoice(List<Integer> choice) {
        this.choice = choice;
    }

    public int getIs_amended() {
        return is_amended;
    }

    public void setIs_amended(int is_amended) {
        this.is_amended = is_amended;
    }

    public String getAmend_img_url() {
        return amend_img_url;
    }

    public void setAmend_img_url(String amend_img_url) {
        this.amend_img_url = amend_img_url;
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

    /**
     * Returns the stored list itself, or null if it was never set.
     */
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

    /**
     * Returns the stored list itself, or null when tags were never set or were set to null.
     */
    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public int getAdd_amended() {
        return add_amended;
    }

    public void setAdd_amended(int add_amended) {
        this.add_amended = add_amended;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order and wraps String fields in single quotes.
        // A null student_name therefore prints as student_name='null', which looks the same as the
        // text null. Lists print through their elements' toString.
        return "HomeworkStudentBeanV3{" +
                "choice=" + choice +
                ", aliyun_path='" + aliyun_path + '\'' +
                ", marked_audios=" + marked_audios +
                ", marked_picture='" + marked_picture + '\'' +
                ", local_path='" + local_path + '\'' +
                ", add_amended=" + add_amended +
                ", is_amended=" + is_amended +
                ", amend_img_url='" + amend_img_url + '\'' +
                ", tags=" + tags +
                ", id=" + id +
                ", student_assignment_id=" + student_assignment_id +
                ", student_id=" + student_id +
                ", class_id=" + class_id +
                ", lesson_id=" + lesson_id +
                ", is_corrected=" + is_corrected +
                ", is_marked=" + is_marked +
                ", assignment_id='" + assignment_id + '\'' +
                ", assignment_type=" + assignment_type +
                ", question_id='" + question_id + '\'' +
                ", marked_teacher_id=" + marked_teacher_id +
                ", business_id=" + business_id +
                ", lesson_index=" + lesson_index +
                ", student_name='" + student_name + '\'' +
                ", question_index=" + question_index +
                ", answer_img_url='" + answer_img_url + '\'' +
                '}';
    }

    /**
     * Serializable on its own, so tag lists can be serialized along with the enclosing bean. As a
     * static nested class, it needs no outer instance to be created.
     */
    public static class TagsBean implements Serializable {
        /**
         * id : 1
         * answer_id : 1
         * tag_id : 29
         * tag_content : 不够正式
         */

        private int id;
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

        @Override
        public String toString() {
            // Uses the same format as the outer toString. For example, id 2, answer_id 5, tag_id 7
            // and content ok print as TagsBean{id=2, answer_id=5, tag_id=7, tag_content='ok'}.
            return "TagsBean{" +
                    "id=" + id +
                    ", answer_id=" + answer_id +
                    ", tag_id=" + tag_id +
                    ", tag_content='" + tag_content + '\'' +
                    '}';
        }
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

    /**
     * Accepts any object, including null; no type is enforced.
     */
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
}
