/*
 * Tag text is read-only while select toggles; select starts false, so no reason is chosen at
 * first.
 */
package com.mimeria.teacher.entity.model;

/**
 * 表扬理由标签。
 */
public class HonorReasonTag {
    private String tag;
    private boolean select;

    public String getTag() {
        return tag;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
