/*
 * Builds a static about screen from its layout. initData wires up the title bar, shows the app
 * version and a rounded launcher image, lets the user copy the feedback mailbox by tapping it, and
 * lets taps on the empty background take focus.
 */
package com.mimeria.teacher.me.kotlin

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.mimeria.teacher.BaseActivity
import com.mimeria.teacher.R
import com.mimeria.teacher.utils.CommontUtil
import com.mimeria.teacher.utils.StringDesignUtil
import com.mimeria.teacher.utils.kotlin.loadRoundCornerImage
import com.mimeria.teacher.views.TitleBar
import com.garrora.ms.databus.dp2px

class AboutActivity:BaseActivity() {
    override fun bindLayout(): Int {
        return R.layout.activity_about
    }

    /**
     * These four hooks return false or null, so the screen uses only the layout from bindLayout
     * and the title bar set up in initData.
     */
    override fun showBack(): Boolean {
        return false
    }

    override fun getName(): String? {
        return null
    }

    override fun getContentFragment(): Fragment? {
        return null
    }

    override fun bindView(): View? {
        return null
    }

    override fun initData() {
        val titlebar = findViewById<TitleBar>(R.id.titlebar)
        titlebar.setLeftLayoutVisibility(View.VISIBLE)
        titlebar.setShowBackImage(true)
        titlebar.setTitle("关于我们")
        titlebar.setLeftImageResource(R.mipmap.icon_back)
        titlebar.setLeftLayoutClickListener { finish() }
        // The version name is appended after the label, so a version name of 2.3.1 shows as
        // 当前版本：V2.3.1.
        findViewById<TextView>(R.id.tv_version).text="当前版本：V" + CommontUtil.getAppVersionName(this)
        // The corner radius is given as 13dp and converted to pixels by dp2px before the image is
        // loaded.
        findViewById<ImageView>(R.id.iv_launcher_iv).loadRoundCornerImage(this,
            R.mipmap.about_me_icon, dp2px(13f))

        val mailbox = findViewById<TextView>(R.id.mailbox)
        mailbox.paint.flags= Paint.UNDERLINE_TEXT_FLAG
        // Tapping the underlined mailbox text copies the mailbox string resource rather than the
        // text on screen.
        mailbox.setOnClickListener {
            StringDesignUtil.copy(
                this,
                resources.getString(R.string.me_feedback_mailbox)
            )
        }
        // Making the root focusable and requesting focus pulls focus off whichever child view held
        // it.
        findViewById<View>(R.id.root_view).setOnClickListener { v: View ->
            v.isFocusable = true
            v.isFocusableInTouchMode = true
            v.requestFocus()
        }
    }

}
