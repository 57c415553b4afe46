package com.mimeria.teacher.step;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.HonorReasonTag;
import com.mimeria.teacher.entity.model.SubmitHonorBean;

import java.util.List;

/**
 * MVP contract for the honor reason screen: the presenter loads the praise tags and submits the
 * honor, and the view shows the tags or the outcome.
 */
public interface HonorReasonContract {
    interface Presenter extends BasePresenter {

        void getHonorReasonTag();

        void submitHonor(SubmitHonorBean bean);
    }

    interface View extends BaseView<Presenter> {

        void showTags(List<HonorReasonTag> list);

        void getTagError(Throwable e);

        void submitSuccess();

        void submitError(Throwable e);
    }
}
