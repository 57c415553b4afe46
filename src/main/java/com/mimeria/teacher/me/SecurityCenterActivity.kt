/*
 * Builds the security-center screen. The base-class hooks return fixed values: a layout resource,
 * no name, no bound view and no content fragment. initData then sets up the title bar and gives
 * each row a click handler. The password and phone rows start their own flows, and every other row
 * opens a web page with a fixed Chinese title.
 */
package com.mimeria.teacher.me

import android.view.View

import androidx.fragment.app.Fragment

import com.mimeria.teacher.BaseActivity
import com.mimeria.teacher.R
import com.mimeria.teacher.entity.model.H5Bean
import com.mimeria.teacher.utils.IntentUtil
import com.mimeria.teacher.web.WebConfig
import kotlinx.android.synthetic.main.activity_security_center.*

class SecurityCenterActivity : BaseActivity() {


    // Returns false here, but initData turns on the title bar's own back image and makes its left
    // area finish the activity.
    override fun showBack(): Boolean {
        return false
    }

    override fun getName(): String? {
        return null
    }

    override fun bindLayout(): Int {
        return R.layout.activity_security_center
    }

    override fun bindView(): View? {
        return null
    }

    override fun getContentFragment(): Fragment? {
        return null
    }

    override fun initData() {
        titlebar.setTitle("安全中心")
        titlebar.setShowBackImage(true)
        titlebar.setLeftLayoutClickListener { finish() }

        //修改密码
        change_pwd_ly.setOnClickListener { IntentUtil.gotoForgetPassword(this!!, getString(R.string.meChangePass)) }
        //修改手机号
        change_phone_ly.setOnClickListener { IntentUtil.gotoChangePhone(this!!) }

        //隐私政策
        policy_ly.setOnClickListener { IntentUtil.gotoCommonWebView(this@SecurityCenterActivity, WebConfig.PRIVACY_URL, "隐私政策") }
        //用户服务协议
        protocol_ly.setOnClickListener {
            // The user-agreement row is the only one routed through gotoWebView. It passes an
            // empty URL and an H5Bean with page type "4002" instead of passing an address.
            val h5Bean = H5Bean()
            h5Bean.setPage_type("4002")
            IntentUtil.gotoWebView(this@SecurityCenterActivity, "", h5Bean)
        }
        // 个人信息收集清单
        personal_info_collect.setOnClickListener { 
            IntentUtil.gotoCommonWebView(this@SecurityCenterActivity, WebConfig.PERSONAL_INFO_COLLECT_URL, "个人信息收集清单")
        }
        // 第三方信息共享清单
        third_part_info.setOnClickListener { 
            IntentUtil.gotoCommonWebView(this@SecurityCenterActivity, WebConfig.THIRD_PART_INFO_URL, "第三方信息共享清单")
        }
        // 隐私政策摘要
        privacy_policy_summary.setOnClickListener { 
            IntentUtil.gotoCommonWebView(this@SecurityCenterActivity, WebConfig.PRIVACY_POLICY_SUMMARY, "隐私政策摘要")
        }
        // 应用权限说明
        permission_description.setOnClickListener { 
            IntentUtil.gotoCommonWebView(this@SecurityCenterActivity, WebConfig.PERMISSION_DESCRIPTION, "应用权限说明")
        }
        // 注销账号
        logout.setOnClickListener {
            // Unlike the other web rows, the account-cancellation address is written inline
            // instead of coming from WebConfig.
            IntentUtil.gotoCommonWebView(this@SecurityCenterActivity, "https://files.example/html/account-cancellation.html", "注销账号")
        }
    }
}
