/*
 * Represents one selectable lesson time slot: start and end times as strings, plus a selected
 * flag.
 */
package com.mimeria.teacher.entity.model.erp;

/**
 * 可选的上课时段。
 */
public class PeriodTimeBean {
    private String scene_start_time;
    private String scene_end_time;
    private boolean selected;

    public String getScene_start_time() {
        return scene_start_time;
    }

    public String getScene_end_time() {
        return scene_end_time;
    }

    /**
     * selected is the only writable field and is toggled through setSelected. The two times have
     * no setters.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
