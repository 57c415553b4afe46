/*
 * Declares the MVP pair for the Me page: the presenter loads the user list and the menu, and the
 * view receives them through usersSuccess and userMenu.
 */
package com.mimeria.teacher.me;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.AuthResultBean;
import com.mimeria.teacher.entity.model.MeMenu;

public interface MeContract {

    interface View extends BaseView<Presenter> {
        public void usersSuccess(AuthResultBean model);
        public void userMenu(MeMenu model);
    }

    interface Presenter extends BasePresenter {
        public void users();
        public void getMenuInfo();
    }
}
