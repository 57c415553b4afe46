/*
 * Request that submits score changes for one teach lesson as a list of StuBean entries.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

/**
 * 提交积分榜加减分。
 */
public class SubmitScoreBoardBean {
    private int teach_lesson_id;
    private List<StuBean> stu;

    public void setTeach_lesson_id(int teach_lesson_id) {
        this.teach_lesson_id = teach_lesson_id;
    }

    public void setStu(List<StuBean> stu) {
        this.stu = stu;
    }

    /**
     * One student's change, carrying the student's id, name and an int reward; unlike
     * ScoreboardStudentBean it has no status or selection flag.
     */
    public static class StuBean {
        private int stuid;
        private String stuname;
        private int reward;

        public void setStuid(int stuid) {
            this.stuid = stuid;
        }

        public void setStuname(String stuname) {
            this.stuname = stuname;
        }

        public void setReward(int reward) {
            this.reward = reward;
        }
    }
}
