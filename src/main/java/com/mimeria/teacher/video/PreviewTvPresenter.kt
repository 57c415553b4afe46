/*
 * Turns view requests into network calls. Each method builds a one-shot CommonAPI whose setHttpUrl
 * picks the HttpService endpoint, then starts it. Results come back through one of two listeners
 * created in init. List results and list errors are forwarded to the view, while report results
 * stay here.
 */
package com.mimeria.teacher.video

import android.content.Context
import com.mimeria.talnet.listener.HttpOnNextListener
import com.mimeria.teacher.entity.CommonAPI
import com.mimeria.teacher.entity.HttpService
import com.mimeria.teacher.entity.model.PreviewTvBean
import com.mimeria.teacher.entity.model.PreviewTvRequestBean
import com.trello.rxlifecycle.components.support.RxFragmentActivity
import rx.Observable

class PreviewTvPresenter(val mView: PreviewTvContract.View, val content: Context) : PreviewTvContract.Presenter {

    private val onNextListener: HttpOnNextListener<List<PreviewTvBean>>
    private val onReportListener: HttpOnNextListener<Any>

    init {
        // Hands itself to the view as soon as it is constructed.
        mView.setPresenter(this)
        onNextListener = object : HttpOnNextListener<List<PreviewTvBean>>() {
            override fun onNext(listBean: List<PreviewTvBean>?) {
                mView.previewTvListSuccess(listBean)//返回的数据
            }

            override fun onError(e: Throwable?) {
                mView.previewTvLisFail()
            }
        }

        onReportListener = object : HttpOnNextListener<Any>() {
            override fun onNext(listBean: Any) {

            }

            override fun onError(e: Throwable?) {
            }
        }
    }

    override fun previewTvList(orgLessonId: Int) {
        // The context is cast to RxFragmentActivity, so callers must pass such an activity or this
        // throws ClassCastException.
        object : CommonAPI<List<PreviewTvBean>>(onNextListener, content as RxFragmentActivity) {
            override fun setHttpUrl(httpService: HttpService?): Observable<*> {
                return httpService!!.previewTv(orgLessonId)
            }
        }.start()
    }

    override fun reportVideoId(orgLessonId: Int, videoId: Int) {
        object : CommonAPI<Any>(onReportListener, content as RxFragmentActivity) {
            override fun setHttpUrl(httpService: HttpService?): Observable<*> {
                // The lesson id and video id go together in one request body for the prepare
                // endpoint.
                return httpService!!.prepare(PreviewTvRequestBean(orgLessonId, videoId))
            }
        }.start()
    }

    override fun start() {
    }
}
