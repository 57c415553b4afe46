/*
 * Turns view requests into network calls. Each method wraps a view callback in an
 * HttpOnNextListener, builds the matching API object with the request string and hands it to the
 * shared HttpManager. The listener's onNext then forwards the result, which may be null, to the
 * view.
 */
package com.mimeria.teacher.schedule

import android.content.Context

import com.mimeria.talnet.http.HttpManager
import com.mimeria.talnet.listener.HttpOnNextListener
import com.mimeria.teacher.entity.api.ScheduleLessonApi
import com.mimeria.teacher.entity.api.SecheduleApi
import com.mimeria.teacher.entity.model.ScheduleResultBean
import com.mimeria.teacher.schedule.bean.ScheduleLessonBean
import com.trello.rxlifecycle.components.support.RxFragmentActivity

class SchedulePresenter(val mView: ScheduleContract.View, val mContext: Context) : ScheduleContract.Present {

    /**
     * Registers itself with the view as soon as it is constructed.
     */
    init {
        mView.setPresenter(this)
    }

    override fun start() {

    }

    override fun scheduleList(request: String) {
        val httpOnNextListener = object : HttpOnNextListener<List<ScheduleResultBean>>() {
            override fun onNext(bean: List<ScheduleResultBean>?) {
                mView.scheduleListSuccess(bean)
            }
        }
        // The context must be an RxFragmentActivity, or this cast throws ClassCastException before
        // any request is sent.
        val api = SecheduleApi(httpOnNextListener,(mContext as RxFragmentActivity)).apply { setRequest(request) }
        HttpManager.getInstance().doHttpDeal(api)
    }
    override fun scheduleLesson(request: String) {
        val httpOnNextListener = object : HttpOnNextListener<List<ScheduleLessonBean>>() {
            override fun onNext(bean: List<ScheduleLessonBean>?) {
                mView.scheduleLessonSuccess(bean)
            }
        }
        // Follows the same cast rule as scheduleList, but this path feeds scheduleLessonSuccess
        // instead.
        val api = ScheduleLessonApi(httpOnNextListener,(mContext as RxFragmentActivity)).apply { setRequest(request) }
        HttpManager.getInstance().doHttpDeal(api)
    }
}
