/*
 * Implements MeContract.Presenter with two HttpManager requests. getMenuInfo sends MeMenuApi with
 * Listener, which passes the MeMenu to the view's userMenu. users sends UsersApi with
 * userOnNextListener, which passes the AuthResultBean to usersSuccess. The constructor stores the
 * view and context and registers itself with the view; the context must be an RxFragmentActivity,
 * since both requests cast it.
 */
package com.mimeria.teacher.me;

import android.content.Context;

import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.MeMenuApi;
import com.mimeria.teacher.entity.api.UsersApi;
import com.mimeria.teacher.entity.model.AuthResultBean;
import com.mimeria.teacher.entity.model.MeMenu;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class MePresenter implements MeContract.Presenter {

    private Context context;
    private HttpOnNextListener Listener = new HttpOnNextListener<MeMenu>() {
        @Override
        public void onNext(MeMenu baseResult) {
            // mView is read only when a response arrives, by which time the constructor has
            // assigned it, even though the field is declared below.
            mView.userMenu(baseResult);
        }

        @Override
        public void onError(Throwable e) {
            // On failure userMenu is not called, so the page keeps the menu it last showed.
            super.onError(e);
        }
    };

    /**
     * With no onError override, a failed user-list request reaches only the base listener and the
     * view sees nothing.
     */
    private HttpOnNextListener userOnNextListener = new HttpOnNextListener<AuthResultBean>() {
        @Override
        public void onNext(AuthResultBean result) {
            mView.usersSuccess(result);
        }
    };

    private final MeContract.View mView;

    @Override
    public void users() {
        doUsers(userOnNextListener);
    }

    @Override
    public void getMenuInfo() {
        MeMenuApi meMenuApi = new MeMenuApi(Listener, (RxFragmentActivity) context);
        HttpManager httpManager = HttpManager.getInstance();
        httpManager.doHttpDeal(meMenuApi);
    }

    @Override
    public void start() {

    }

    public MePresenter(MeContract.View mView, Context context) {
        this.mView = mView;
        this.context = context;
        this.mView.setPresenter(this);
    }

    private void doUsers(HttpOnNextListener listener) {
        UsersApi api = new UsersApi(listener, (RxFragmentActivity) context);
        HttpManager manager = HttpManager.getInstance();
        manager.doHttpDeal(api);
    }
}
