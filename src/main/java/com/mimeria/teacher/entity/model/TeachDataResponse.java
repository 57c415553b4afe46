/*
 * Wraps teaching statistics: an overall correct rate, an overall homework rate and a list of
 * TeachDataBean rows. Each row implements MultiItemEntity from the BaseRecyclerViewAdapterHelper
 * library. That library's multi-type adapter calls getItemType to pick a row layout, and here
 * getItemType returns whatever setItemType stored, meant to be ALL or SUB.
 */
package com.mimeria.teacher.entity.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TeachDataResponse {

    private int correctRate;
    private int homeworkRate;
    private List<TeachDataBean> list;

    public int getHomeworkRate() {
        return homeworkRate;
    }

    public void setHomeworkRate(int homeworkRate) {
        this.homeworkRate = homeworkRate;
    }

    public int getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(int correctRate) {
        this.correctRate = correctRate;
    }

    public List<TeachDataBean> getList() {
        return list;
    }

    public void setList(List<TeachDataBean> list) {
        this.list = list;
    }

    public static class TeachDataBean implements MultiItemEntity {

        /**
         * Item-type values for getItemType. Until setItemType is called, itemType stays 0, which
         * matches neither of them.
         */
        public static final int ALL = 2;
        public static final int SUB = 1;

        private int itemType;
        private String avatar;
        private String name;
        /**
         * A per-row homework rate, separate from the response-level homeworkRate field of the same
         * name.
         */
        private int homeworkRate;
        private int prepareRate;
        private int frontClassRate;
        private int afterClassRate;

        /**
         * The accessors use the property name finish, so isFinish and setFinish read and write the
         * isFinish field.
         */
        public boolean isFinish() {
            return isFinish;
        }

        public void setFinish(boolean finish) {
            isFinish = finish;
        }

        private boolean isFinish;

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getHomeworkRate() {
            return homeworkRate;
        }

        public void setHomeworkRate(int homeworkRate) {
            this.homeworkRate = homeworkRate;
        }

        public int getPrepareRate() {
            return prepareRate;
        }

        public void setPrepareRate(int prepareRate) {
            this.prepareRate = prepareRate;
        }

        public int getFrontClassRate() {
            return frontClassRate;
        }

        public void setFrontClassRate(int frontClassRate) {
            this.frontClassRate = frontClassRate;
        }

        public int getAfterClassRate() {
            return afterClassRate;
        }

        public void setAfterClassRate(int afterClassRate) {
            this.afterClassRate = afterClassRate;
        }

        /**
         * Returns the stored itemType unchanged. The adapter reads this value to choose the row's
         * layout.
         */
        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
