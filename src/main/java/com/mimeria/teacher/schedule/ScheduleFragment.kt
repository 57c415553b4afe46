/*
 * Shows a calendar and the lessons for the picked day. A month change asks the presenter for the
 * days that have courses, and its callback marks them on the calendar. Selecting a date asks for
 * that day's lessons, which fill the list, and updates the year-month title. Every request goes
 * through the presenter built in initData.
 */
package com.mimeria.teacher.schedule

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.mimeria.teacher.BaseFragment
import com.mimeria.teacher.R
import com.mimeria.teacher.entity.model.ScheduleResultBean
import com.mimeria.teacher.schedule.bean.ScheduleLessonBean
import com.mimeria.teacher.utils.CommontUtil
import com.mimeria.teacher.utils.IntentUtil
import com.mimeria.teacher.utils.TimeUtils
import com.mimeria.teacher.views.SpaceItemDecoration

class ScheduleFragment :BaseFragment(), ScheduleContract.View, CalendarView.OnDateSelectedListener, CalendarView.OnMonthChangeListener {
    private lateinit var scheduleAdapter: ScheduleAdapter
    private lateinit var mCalendarView: CalendarView
    private lateinit var tvDate: TextView
    private var schedulePresenter: SchedulePresenter? = null
    override fun setPresenter(presenter: ScheduleContract.Present) {

    }

    /**
     * Wires the views in order: presenter, header buttons, adapter, list, then calendar listeners.
     * It ends by loading the current month once itself, because no month change has fired yet.
     */
    override fun initData(view: View) {
        super.initData(view)
        // Stays null when the fragment has no context, and then every later request is skipped
        // without notice.
        schedulePresenter = context?.let { SchedulePresenter(this, it) }
        tvDate = view.findViewById(R.id.tv_date)
        // The header buttons touch mCalendarView only when clicked, and by then initData has
        // already assigned it below.
        view.findViewById<TextView>(R.id.today).setOnClickListener {  mCalendarView.scrollToCurrent()}
        view.findViewById<ImageView>(R.id.premonth).setOnClickListener {  mCalendarView.scrollToPre()}
        view.findViewById<ImageView>(R.id.nextmonth).setOnClickListener {  mCalendarView.scrollToNext()}

        val adapter = ScheduleAdapter()
        val emptyView = View.inflate(activity,R.layout.schedule_emptyview,null)
        adapter.setEmptyView(emptyView)
        val footerView = View.inflate(activity,R.layout.footer_interaction_list,null)
        adapter.setFooterView(footerView)
        // Course types other than 6 and 7 open the regular lesson detail; both branches pass the
        // row's lesson and class ids as strings.
        adapter.setOnItemClickListener { _, _, position ->
            if(adapter.data[position].course_type!=6 && adapter.data[position].course_type!=7) { //1VN
                IntentUtil.gotoLessonDetailActivity(activity,adapter.data[position].org_lesson_id.toString(),adapter.data[position].org_class_id.toString())
            } else {
                IntentUtil.gotoLessonDetail1vNActivity(activity,adapter.data[position].org_lesson_id.toString(),adapter.data[position].org_class_id.toString())
            }
        }
        this.scheduleAdapter = adapter
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addItemDecoration(SpaceItemDecoration(CommontUtil.dip2px(activity,10f)))
        recyclerView.adapter = scheduleAdapter

        mCalendarView = view.findViewById(R.id.calendarView)
        mCalendarView.setOnDateSelectedListener(this)
        mCalendarView.setOnMonthChangeListener(this)
        onMonthChange(mCalendarView.curYear,mCalendarView.curMonth)
    }

    override fun getContentViewResId(): Int {
        return  R.layout.schedule_lay
    }


    /**
     * Holds the last selected date. currentDay stays 0 until the first selection, and month
     * requests reuse it as the day part.
     */
    private var currentYear = 0
    private var currentMonth = 0
    private var currentDay = 0

    /**
     * Requests the lessons before recording the date; the title uses only the year and month of
     * the picked day.
     */
    override fun onDateSelected(calendar: Calendar, isClick: Boolean) { //获取指定时间课表
        schedulePresenter?.scheduleLesson(TimeUtils.parseYMD(calendar.year, calendar.month, calendar.day))
        currentYear = calendar.year
        currentMonth = calendar.month
        currentDay = calendar.day
        updateTitleTime(currentYear, currentMonth)
    }


    override fun onMonthChange(year: Int, month: Int) { //获取上课日期
        schedulePresenter?.scheduleList( TimeUtils.parseYMD(year, month, currentDay))
    }

    /**
     * Only entries with isHas_course become calendar marks, and a null result sets an empty list.
     */
    override fun scheduleListSuccess(resultBean: List<ScheduleResultBean>?) { //上课日期回调
        val calendars = ArrayList< Calendar>()
        resultBean?.forEach {
            if(it.isHas_course) {
                calendars.add( Calendar().apply {
                    // The day string must hold at least three dash-separated numbers, read as
                    // year, month and day. Otherwise the split indexing or toInt throws.
                    year = it.day.split("-")[0].toInt()
                    month = it.day.split("-")[1].toInt()
                    day = it.day.split("-")[2].toInt()
                    schemeColor = -0xfe7d01
                })
            }
        }
        mCalendarView.setSchemeDate(calendars)
    }

    override fun scheduleLessonSuccess(scheduleLessonBeans: List<ScheduleLessonBean>?) { //获取指定时间课表回调
        // Replaces the whole list with the day's lessons; a null list is passed straight to the
        // adapter.
        scheduleAdapter.setList(scheduleLessonBeans)
    }


    /**
     * Pads one-digit months with a zero: month 3 gives the year, a dot and "03", and month 11
     * gives the year and ".11".
     */
    private fun updateTitleTime(year: Int, month: Int) {
        if (month<10)
            tvDate.text = String.format("$year.0$month")
        else
            tvDate.text = String.format("$year.$month")
    }
}
