/*
 * Binds each push message row and handles taps on it. convert parses the message's JSON content
 * into a PushContentBean and shows its title and text. It then picks the icon and whether the
 * go-to-detail link shows from push_type, and sets a click handler that opens the screen for that
 * type. The creation time is set on every row, even when the content does not parse.
 */
package com.mimeria.teacher.message

import android.app.Activity
import android.content.Intent
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.mimeria.teacher.R
import com.mimeria.teacher.entity.model.H5Bean
import com.mimeria.teacher.entity.model.MessageBean
import com.mimeria.teacher.entity.model.PushContentBean
import com.mimeria.teacher.step.ClassProcessActivity
import com.mimeria.teacher.teachtask.TaskDetailActivity
import com.mimeria.teacher.utils.IntentUtil
import com.mimeria.teacher.web.MsWebActivityActivity

/**
 * The Activity passed in is used to start the target screens; LoadMoreModule gives the list its
 * load-more footer.
 */
class MessageAdapter(private val mContext: Activity) : BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.item_message),
    LoadMoreModule {
    override fun convert(helper: BaseViewHolder, item: MessageBean) {
        // Gson returns null when content is null or empty, and then the whole block below is
        // skipped.
        val pushContentBean = Gson().fromJson(item.content, PushContentBean::class.java)
        pushContentBean?.let { content ->
            helper.setText(R.id.tv_message_style, content.params.title)
            helper.setText(R.id.detail, content.params.content)
            // Types 1000 and 1004 hide the detail link and have no click branch below. Every other
            // listed type shows the link. Unlisted types leave the icon and link as they are.
            when (item.push_type) {
                1000 -> { //开课
                    helper.setImageResource(R.id.iv_message_style, R.mipmap.ic_message_inclass)
                    helper.setGone(R.id.rl_go_detail, true)
                }
                1001 ->{//上课提醒
                    helper.setImageResource(R.id.iv_message_style, R.mipmap.ic_message_prepareclass)
                    helper.setGone(R.id.rl_go_detail, false)
                }
                1002->{//批改作业
                    helper.setImageResource(R.id.iv_message_style, R.mipmap.ic_message_correcthomework)
                    helper.setGone(R.id.rl_go_detail, false)
                }
                1003 ->{//评课结果
                    helper.setImageResource(R.id.iv_message_style, R.mipmap.ic_message_glory)
                    helper.setGone(R.id.rl_go_detail, false)
                }
                1004->{//点赞
                    helper.setImageResource(R.id.iv_message_style, R.mipmap.ic_message_praise)
                    helper.setGone(R.id.rl_go_detail, true)
                }
                1005,1006,1007,1008->{//任务列表
                    helper.setImageResource(R.id.iv_message_style, R.mipmap.ic_message_history_task)
                    helper.setGone(R.id.rl_go_detail, false)
                }
                1009->{//课后评价
                    helper.setImageResource(R.id.iv_message_style, R.mipmap.ic_message_feedback)
                    helper.setGone(R.id.rl_go_detail, false)
                }
                1010,1011->{//课后评价再次推送
                    helper.setImageResource(R.id.iv_message_style, R.mipmap.ic_message_feedback_agin)
                    helper.setGone(R.id.rl_go_detail, false)
                }
                else ->{}
            }

            // The click target is chosen again from push_type, and the content parsed above is
            // captured for the ids each screen needs.
            helper.getView<View>(R.id.itemview).setOnClickListener {
                when (item.push_type) {
                    /**上课提醒.*/
                    1001 -> {
                     // The main screen is opened with 0 as the second argument.
                     IntentUtil.gotoMainAlone(mContext, 0)
                    }
                    1002 -> {
                        // This opens a web page with the title 待批改班级, and the web activity's own
                        // title bar is shown.
                        var bean = H5Bean()
                        bean.page_type = "5024"
                        bean.title = "待批改班级"
                        bean.showOriginalTitleBar(true)
                        MsWebActivityActivity.Start(context as Activity, bean)
                    }
                    1003 -> {
                        val intent = Intent(mContext, ClassProcessActivity::class.java)
                        // Integer.valueOf stores the ids as Integer extras under the keys class_id
                        // and org_lesson_id. The task branch below uses the key org_class_id and
                        // passes the values unchanged.
                        intent.putExtra("class_id", Integer.valueOf(content.params.org_class_id))
                        intent.putExtra("org_lesson_id", Integer.valueOf(content.params.org_lesson_id))
                        mContext.startActivity(intent)
                    }
                    1005,1006,1007,1008 -> {//任务列表
                        // The index from the push content goes along with the class and lesson
                        // ids, so TaskDetailActivity gets all three under their params names.
                        val i = Intent()
                        i.setClass(mContext, TaskDetailActivity::class.java)
                        i.putExtra("org_class_id", content.params.org_class_id)
                        i.putExtra("org_lesson_id", content.params.org_lesson_id)
                        i.putExtra("index", content.params.index)
                        mContext.startActivity(i)
                    }
                    1009,1010,1011-> {//课后反馈
                        // org_lesson_id is turned into a string because the H5Bean field is set as
                        // text. For example, a lesson id of 57 becomes "57".
                        val bean = H5Bean()
                        bean.page_type = "5018"
                        bean.org_lesson_id = content.params.org_lesson_id.toString()
                        IntentUtil.gotoWebView(mContext, "课后评价", bean)
                    }
                    else ->{}
                }
            }

        }
        // This line is outside the let block, so the time shows even when the content failed to
        // parse.
        helper.setText(R.id.tv_message_time, item.created_at)

    }
}
