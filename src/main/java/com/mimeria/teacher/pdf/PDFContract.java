/*
 * Defines the token exchange between the PDF screen and its presenter. The presenter takes a token
 * request, and the view receives either the result list or a failure signal that carries no cause.
 */
package com.mimeria.teacher.pdf;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.OSSResult;
import com.mimeria.teacher.entity.model.OSSTokenRequest;

import java.util.List;

public interface PDFContract {
    interface Presenter extends BasePresenter {
        void getOssToken(OSSTokenRequest request);
    }

    interface View extends BaseView<Presenter> {
        void getOssTokenSuccess(List<OSSResult> list);
        void getOssTokenFail();

    }
}
