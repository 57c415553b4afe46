/*
 * Lists rooms as ListBean items. Each field is read-only except selected, which callers can change
 * through setSelected.
 */
package com.mimeria.teacher.entity.model.erp;

import java.util.List;

/**
 * 可更换的教室列表。
 */
public class ChangeClassBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int room_id;
        private String name;
        private String campus_name;
        /**
         * selected defaults to false and is the only settable field, so selection state can change
         * without touching the room data.
         */
        private boolean selected;

        public int getRoom_id() {
            return room_id;
        }

        public String getName() {
            return name;
        }

        public String getCampus_name() {
            return campus_name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
