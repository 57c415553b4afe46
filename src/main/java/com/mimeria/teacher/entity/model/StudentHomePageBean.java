/*
 * Student home page data: total points, an int can_feedback flag, progress items in content and
 * past feedback entries. Each list is built from its own nested type.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

/**
 * 学生主页。
 */
public class StudentHomePageBean {
    private int point;
    private int can_feedback;
    private List<Content> content;
    private List<Feedback> feedback;

    public int getPoint() {
        return point;
    }

    public int getCan_feedback() {
        return can_feedback;
    }

    public List<Content> getContent() {
        return content;
    }

    public List<Feedback> getFeedback() {
        return feedback;
    }

    /**
     * One progress item, shown as finished out of total, for example 3 of 5. Dividing by total
     * throws ArithmeticException when total is 0.
     */
    public static class Content {
        private String title;
        private int finished;
        private int total;

        public String getTitle() {
            return title;
        }

        public int getFinished() {
            return finished;
        }

        public int getTotal() {
            return total;
        }
    }

    /**
     * One feedback entry with its id, int type, creation time and an int praised flag.
     */
    public static class Feedback {
        private int id;
        private int type;
        private String created_at;
        private int praised;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getPraised() {
            return praised;
        }
    }
}
