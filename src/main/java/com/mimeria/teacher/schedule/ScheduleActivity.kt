/*
 * Hosts the schedule screen, answering the base activity's hooks with the schedule string for
 * titles and names, a back button, no bound view and a ScheduleFragment as its content.
 */
package com.mimeria.teacher.schedule

import android.view.View

import androidx.fragment.app.Fragment

import com.mimeria.teacher.BaseActivity
import com.mimeria.teacher.R

class ScheduleActivity: BaseActivity() {
    private var fragment: ScheduleFragment? = null
    override fun getBarTitle(): String? {
        return getString(R.string.schedule)
    }

    override fun getName(): String? {
        return getString(R.string.schedule)
    }

    /**
     * Builds a fresh fragment on every call and keeps only the latest one in the field.
     */
    override fun getContentFragment(): Fragment {
        fragment = ScheduleFragment()
        return fragment  as Fragment
    }

    override fun getDataCurPageName(): String {
        return getString(R.string.schedule)
    }

    override fun showBack(): Boolean {
        return true
    }

    override fun bindView(): View? {
        return null
    }

}
