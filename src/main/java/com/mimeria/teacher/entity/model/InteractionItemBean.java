/*
 * Read-only menu: a list of entries, each pairing an int interaction_type code with its display
 * name; the code values are not listed here.
 */
package com.mimeria.teacher.entity.model;

import java.util.List;

/**
 * 互动菜单。
 */
public class InteractionItemBean {
    private List<MenuBean> menu;

    public List<MenuBean> getMenu() {
        return menu;
    }

    public static class MenuBean {
        private int interaction_type;
        private String interaction_name;

        public int getInteraction_type() {
            return interaction_type;
        }

        public String getInteraction_name() {
            return interaction_name;
        }
    }
}
