/*
 * Loads the task list for one class and hands the result to its view. The constructor registers
 * the presenter with the view. getClassList builds a one-off CommonAPI whose setHttpUrl requests
 * that class id, then starts it. The shared listener turns a response into getClassListSuccess and
 * any error into getClassListFailed.
 */
package com.mimeria.teacher.teachtask;

import android.content.Context;

import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.CommonAPI;
import com.mimeria.teacher.entity.HttpService;
import com.mimeria.teacher.entity.model.TeachClassTaskBean;

import rx.Observable;

public class TeachClassTaskPresenter implements TeachClassTaskContract.Presenter {

    private Context mContext;
    private TeachClassTaskContract.View mView;

    public TeachClassTaskPresenter(Context context, TeachClassTaskContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void getClassList(final int org_class_id) {
        CommonAPI commonAPI = new CommonAPI(getListListener, mContext) {
            @Override
            public Observable setHttpUrl(HttpService httpService) {
                return httpService.getClassTaskList(org_class_id);
            }
        };
        commonAPI.start();
    }

    /**
     * Shared by every getClassList call.
     */
    private HttpOnNextListener getListListener = new HttpOnNextListener<TeachClassTaskBean>() {
        @Override
        public void onNext(TeachClassTaskBean teachClassTaskBean) {
            mView.getClassListSuccess(teachClassTaskBean);
        }

        @Override
        public void onError(Throwable e) {
            mView.getClassListFailed();
        }
    };

    /**
     * Nothing runs on start; loading begins only with getClassList.
     */
    @Override
    public void start() {

    }
}
