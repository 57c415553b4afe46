/*
 * Request body for submitting class-mid feedback, filled through setters only.
 */
package com.mimeria.teacher.interaction.classmidfeed.bean;

/**
 * 提交课中沟通主讲的请求体：选中的选项id或输入的内容，以及课次id
 */
public class ClassMidRequest {
    /**
     * msg_id : 1
     * msg_content :
     * teach_lesson_id : 12121
     */

    private Integer msg_id;
    private String msg_content;
    private int teach_lesson_id;

    public void setMsg_id(int msg_id) {
        this.msg_id = msg_id;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public void setTeach_lesson_id(int teach_lesson_id) {
        this.teach_lesson_id = teach_lesson_id;
    }
}
