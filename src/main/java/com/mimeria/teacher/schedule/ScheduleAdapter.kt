/*
 * Binds one lesson per row of the schedule list, filling the time, title, teacher and course, two
 * tag labels and the room location from a ScheduleLessonBean.
 */
package com.mimeria.teacher.schedule

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mimeria.teacher.R
import com.mimeria.teacher.schedule.bean.ScheduleLessonBean
import com.mimeria.teacher.views.TagTextView

class ScheduleAdapter : BaseQuickAdapter<ScheduleLessonBean, BaseViewHolder>(R.layout.schedule_item){
    override fun convert(holder: BaseViewHolder, item: ScheduleLessonBean) {
        // Each text joins bean fields with fixed separators, and Kotlin string templates render a
        // null field as the word "null".
        holder.setText(R.id.schedule_item_time, "${item.start_date} ${item.lesson_time}")
        holder.setText(R.id.schedule_item_title, "第${item.index}讲 ${item.lesson_name}")
        holder.setText(R.id.schedule_item_lesson, "${item.live_teacher_name} | ${item.course_name}")
        // Each tag view gets its style type before its text: the course tag uses type 3 and the
        // class tag uses type 4.
        holder.getView<TagTextView>(R.id.schedule_item_course_type).setType(3)
        holder.getView<TagTextView>(R.id.schedule_item_course_type).setTagText(item.course_type_show_name)
        holder.getView<TagTextView>(R.id.schedule_item_class_type).setType(4)
        holder.getView<TagTextView>(R.id.schedule_item_class_type).setTagText(item.course_type_id_name)
        holder.setText(R.id.schedule_item_location, "${item.room_address}-${item.room_name}")
    }
}
