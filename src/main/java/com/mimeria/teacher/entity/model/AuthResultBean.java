/*
 * Result of authentication: a token plus the accounts tied to it; the result is Serializable, so
 * it can be written to a serialized form.
 */
package com.mimeria.teacher.entity.model;

import java.io.Serializable;
import java.util.List;

/**
 * 认证结果：token 及该手机号下各机构的账号。
 */
public class AuthResultBean implements Serializable {
    private String token;
    private List<UsersBean> users;

    public String getToken() {
        return token;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    /**
     * 机构账号，字段同登录结果里的 user；selected 为选择机构时的勾选状态。
     */
    public static class UsersBean extends LoginResultBean.UserBean {
        /**
         * Local flag beside the inherited user fields; it defaults to false, so no account starts
         * selected.
         */
        private boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
