/*
 * Pairs the schedule view and presenter: the presenter takes a date string request and answers
 * through the matching view callback, with either the month's course days or one day's lessons.
 */
package com.mimeria.teacher.schedule

import com.mimeria.teacher.baseMVP.BasePresenter
import com.mimeria.teacher.baseMVP.BaseView
import com.mimeria.teacher.entity.model.ScheduleResultBean
import com.mimeria.teacher.schedule.bean.ScheduleLessonBean

interface ScheduleContract {
    interface View : BaseView<Present> {
        fun scheduleListSuccess(resultBean: List<ScheduleResultBean>?)
        fun scheduleLessonSuccess(scheduleLessonBeans: List<ScheduleLessonBean>?)
    }

    interface Present : BasePresenter {
        fun scheduleList(request: String)
        fun scheduleLesson(request: String)
    }
}
