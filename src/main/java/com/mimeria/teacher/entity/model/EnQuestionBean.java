/*
 * Question group holding a list of items; the list has a setter, so callers can replace or filter
 * it after loading. Each item carries words, four options, an answer, a duration and media, plus
 * the view flags selected and playing that callers toggle.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

/**
 * 英语互动的一组题目（按难度分组）。
 */
public class EnQuestionBean {
    private int id;
    private String name;
    private List<EnQuestionItem> items;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<EnQuestionItem> getItems() {
        return items;
    }

    public void setItems(List<EnQuestionItem> items) {
        this.items = items;
    }

    /**
     * 一道题；itemType 1 为普通题，2 为游戏题。
     */
    public static class EnQuestionItem {
        private int id;
        private String words;
        /**
         * Exactly four option slots, a to d; a question with fewer leaves the rest null.
         */
        private String a_option;
        private String b_option;
        private String c_option;
        private String d_option;
        /**
         * answer is a plain string; matching it to an option is left to callers.
         */
        private String answer;
        private int duration;
        private String picture;
        private String voice;
        /**
         * selected and playing are view state with setters, both false by default.
         */
        private boolean selected;
        private boolean playing;
        /**
         * itemType has a setter but no getter, and the item does not implement MultiItemEntity, so
         * this type never reads the value.
         */
        private int itemType;

        public int getId() {
            return id;
        }

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }

        public String getA_option() {
            return a_option;
        }

        public String getB_option() {
            return b_option;
        }

        public String getC_option() {
            return c_option;
        }

        public String getD_option() {
            return d_option;
        }

        public String getAnswer() {
            return answer;
        }

        public int getDuration() {
            return duration;
        }

        public String getPicture() {
            return picture;
        }

        public String getVoice() {
            return voice;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
