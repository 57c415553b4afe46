/*
 * The menu list has a setter, so callers can build it locally; rows are created through the
 * two-argument constructor.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

/**
 * “我的”页的菜单。
 */
public class MeMenu {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * The only constructor takes both values, so every row built in code has an id and a name.
         */
        public ListBean(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
