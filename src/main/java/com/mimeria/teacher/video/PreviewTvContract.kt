/*
 * Pairs a view that receives a lesson's preview video list, or a failure, with a presenter that
 * requests that list and reports a watched video for the lesson.
 */
package com.mimeria.teacher.video

import com.mimeria.teacher.baseMVP.BasePresenter
import com.mimeria.teacher.baseMVP.BaseView
import com.mimeria.teacher.entity.model.PreviewTvBean

interface PreviewTvContract {

    interface View : BaseView<Presenter> {
        fun previewTvListSuccess(listBean: List<PreviewTvBean>?)
        fun previewTvLisFail()
    }


    interface Presenter : BasePresenter {
        fun previewTvList(orgLessonId: Int)
        fun reportVideoId(orgLessonId: Int, videoId: Int)
    }
}
