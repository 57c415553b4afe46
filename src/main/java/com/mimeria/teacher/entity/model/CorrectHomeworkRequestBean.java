/*
 * Grading submission: a list of Answer entries, each naming the assignment, class, lesson,
 * question and student and carrying the grade, an optional marked picture, audio notes and tag
 * ids. All members are setters, so the body is built field by field.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

/**
 * 提交作业批改结果。
 */
public class CorrectHomeworkRequestBean {
    private List<Answer> answers;

    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }

    public static class Answer {
        /**
         * Ids are strings here, except student_id, which is an int.
         */
        private String assignment_id;
        private String class_id;
        private String lesson_id;
        private String question_id;
        private int student_id;
        /**
         * status, result and need_amended are ints with no meaning fixed here; each defaults to 0
         * if not set.
         */
        private int status;
        private int result;
        private int need_amended;
        private String marked_picture;
        /**
         * marked_audios reuses the Serializable audio type from HomeworkStudenBean and tags holds
         * integer ids; both lists are stored by reference.
         */
        private List<HomeworkStudenBean.Marked_audios> marked_audios;
        private List<Integer> tags;

        public void setAssignment_id(String assignment_id) {
            this.assignment_id = assignment_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public void setLesson_id(String lesson_id) {
            this.lesson_id = lesson_id;
        }

        public void setQuestion_id(String question_id) {
            this.question_id = question_id;
        }

        public void setStudent_id(int student_id) {
            this.student_id = student_id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public void setNeed_amended(int need_amended) {
            this.need_amended = need_amended;
        }

        public void setMarked_picture(String marked_picture) {
            this.marked_picture = marked_picture;
        }

        public void setMarked_audios(List<HomeworkStudenBean.Marked_audios> marked_audios) {
            this.marked_audios = marked_audios;
        }

        public void setTags(List<Integer> tags) {
            this.tags = tags;
        }
    }
}
