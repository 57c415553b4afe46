/*
 * MVP contract for loading one page of a student's follow-up records. The presenter takes the
 * student id, page and page size as strings, and the view gets either the parsed response or a
 * failure callback with no arguments.
 */
package com.mimeria.teacher.erp.manager;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.erp.TrackRecordBean;

public interface TrackRecordContract {

    interface View extends BaseView<Presenter> {

        /**
         * 获取跟进记录成功
         * @param trackRecordBean
         */
        void trackRecordSuccess(TrackRecordBean trackRecordBean);

        /**
         * 获取跟进记录失败
         */
        void trackRecordFail();
    }

    /**
     * The page arguments are strings, so callers convert int counters, as TrackRecordFragment does
     * with page + "".
     */
    interface Presenter extends BasePresenter {
        /**
         * 获取跟进纪录列表
         * @param studentId
         * @param page
         * @param page_size
         */
        void getTrackRecordList(String studentId,String page, String page_size);
    }

}
