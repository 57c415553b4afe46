/*
 * Response model for the class-mid feedback screen. surplus_second gives the seconds to wait
 * before the next feedback, and the list holds options, each with an id, text, msg_type and a
 * local selected flag.
 */
package com.mimeria.teacher.interaction.classmidfeed.bean;

import java.util.List;

/**
 * 课中沟通主讲的选项列表，以及距离下次可反馈的剩余秒数
 */
public class ClassMidBean {
    /**
     * surplus_second : 0
     * list : [{"id":1,"content":"","msg_type":1}]
     */

    private int surplus_second;
    private List<ListBean> list;

    public int getSurplus_second() {
        return surplus_second;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * id : 1
         * content :
         * msg_type : 1 设备问题，2 主讲问题
         */

        private int id;
        private String content;
        /**
         * Per the field note, msg_type separates device issues (1) from teacher issues (2); other
         * values are not rejected here.
         */
        private int msg_type;
        /**
         * 本地选中状态，不来自接口
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public int getMsg_type() {
            return msg_type;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Changes only local state; the server never sends this flag.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
