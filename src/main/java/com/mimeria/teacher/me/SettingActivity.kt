/*
 * Implements the settings screen as the view for both the logout contract and the version-update
 * contract, with one lazily created presenter for each. Version checks run in two modes.
 * initLoadData runs a silent check that only shows or hides the red tip. A tap on the update row
 * sets isClick, so the callbacks also show a toast or the update dialog, and onPause clears the
 * flag again. The personal-info switch is backed by the SPHelper key "personal_info_auth" and
 * defaults to true. Switching it off only takes effect after a confirmation dialog, which then
 * clears login info and returns to the login screen.
 */
package com.mimeria.teacher.me

import android.os.Bundle
import android.view.View

import androidx.fragment.app.DialogFragment

import com.mimeria.teacher.IBaseActivity
import com.mimeria.teacher.R
import com.mimeria.teacher.entity.model.H5Bean
import com.mimeria.teacher.entity.model.VersionCheckBean
import com.mimeria.teacher.interaction.service.AsyLoganUtil
import com.mimeria.teacher.push.MsPushManager
import com.mimeria.teacher.update.AppVersionContract
import com.mimeria.teacher.update.AppVersionManager
import com.mimeria.teacher.update.AppVersionPresenter
import com.mimeria.teacher.utils.ApkManager
import com.mimeria.teacher.utils.CommontUtil
import com.mimeria.teacher.utils.DialogUtils
import com.mimeria.teacher.utils.IntentUtil
import com.mimeria.teacher.utils.SPHelper
import com.mimeria.teacher.web.WebConfig
import com.garrora.ms.databus.toast
import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : IBaseActivity(), SettingContract.View , AppVersionContract.View {
    private val mTitle = "设置"
    // This flag is set only by tapping the update row and is cleared in onPause. lastVersion and
    // needUpdateVersion read it to decide whether to give visible feedback beyond the red tip.
    private var isClick: Boolean = false
    private var authConfirmDialog: DialogFragment? = null
    // Stays true while the change listener itself calls setChecked(true). When that call re-fires
    // the listener, the listener returns at once instead of reopening the dialog.
    private var isUpdatingAuthSwitch = false
    // Both presenters receive this activity twice. They are built on first use, which is either
    // the first click or initLoadData.
    private val settingPresenter by lazy { SettingPresenter(this, this) }
    private val mVersionPresenter: AppVersionContract.Presenter by lazy { AppVersionPresenter(this, this) }
    override fun onViewCreated(savedInstanceState: Bundle) {

    }


    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_setting
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        titlebar.setShowBackImage(true)
        titlebar.setTitle(mTitle)
        titlebar.setLeftLayoutClickListener {
            finish()
        }
        //推送开关
        push_switch.setChecked(MsPushManager.getInstance().isStart)
        //个人信息授权开关
        initPersonalInfoAuthSwitch()
        //修改密码
        change_pwd_ly.setOnClickListener { IntentUtil.gotoForgetPassword(this, getString(R.string.meChangePass)) }
        //修改手机号
        change_phone_ly.setOnClickListener { IntentUtil.gotoChangePhone(this) }
        // 账号注销
        account_logout_ly.setOnClickListener { IntentUtil.gotoCommonWebView(this@SettingActivity, "https://files.example/html/account-cancellation.html", "注销账号") }
        //隐私政策
        policy_ly.setOnClickListener { IntentUtil.gotoCommonWebView(this@SettingActivity, WebConfig.PRIVACY_URL, "隐私政策") }
        //用户服务协议
        protocol_ly.setOnClickListener {
            val h5Bean = H5Bean()
            h5Bean.setPage_type("4002")
            IntentUtil.gotoWebView(this@SettingActivity, "", h5Bean)
        }
        // 个人信息收集清单
        personal_info_collect.setOnClickListener { 
            IntentUtil.gotoCommonWebView(this@SettingActivity, WebConfig.PERSONAL_INFO_COLLECT_URL, "个人信息收集清单")
        }
        // 第三方信息共享清单
        third_part_info.setOnClickListener { 
            IntentUtil.gotoCommonWebView(this@SettingActivity, WebConfig.THIRD_PART_INFO_URL, "第三方信息共享清单")
        }
        // 隐私政策摘要
        privacy_policy_summary.setOnClickListener { 
            IntentUtil.gotoCommonWebView(this@SettingActivity, WebConfig.PRIVACY_POLICY_SUMMARY, "隐私政策摘要")
        }
        // 应用权限说明
        permission_description.setOnClickListener { 
            IntentUtil.gotoCommonWebView(this@SettingActivity, WebConfig.PERMISSION_DESCRIPTION, "应用权限说明")
        }
        //推送开关
        rl_push.setOnClickListener {
            // Toggles push and calls pushLogout. The switch is then set from isStart again, so it
            // shows the manager's actual state instead of simply flipping.
            MsPushManager.getInstance().startOrStop()
            mVersionPresenter?.pushLogout()
            push_switch.setChecked(MsPushManager.getInstance().isStart)
        }
        //更新版本
        update_version.setOnClickListener {
            isClick = true
            // Passes true here, while the automatic check in initLoadData passes false.
            mVersionPresenter?.checkVersionUpdate(CommontUtil.getSchoolId(),true)

        }
        //退出登录
        login_out.setOnClickListener {
            // Starts the log upload under the tag "Logan", keyed by the user id, before the logout
            // request. The logout result comes back through setLogoutSuccess.
            AsyLoganUtil.instance.executeToadyFileUpload("Logan", CommontUtil.getId().toString()+"")
            settingPresenter?.logout()
            mVersionPresenter?.pushLogout()
        }

    }

    override fun initLoadData() {
        // Prefixes the version name, so "1.2.0" is shown as "V1.2.0".
        version_name.text = "V" + ApkManager.getAppVersionName()
        mVersionPresenter?.checkVersionUpdate(CommontUtil.getSchoolId(),false)
    }

    override fun getDataCurPageName(): String {
        return mTitle
    }

    override fun setPresenter(presenter: SettingContract.Presenter) {

    }

    override fun setLogoutSuccess() {
        // Clears the stored login info before the login screen opens. withdrawPersonalInfoAuth
        // repeats the same pair of calls without sending the logout request.
        CommontUtil.clearLoginInfo()
        IntentUtil.gotoLoginAlone(this)
    }

    /**
     * 初始化个人信息授权开关
     */
    private fun initPersonalInfoAuthSwitch() {
        // 从SP获取个人信息授权状态，默认为true（已授权）
        personal_info_auth_switch.setChecked(SPHelper.getInstance().getBoolean("personal_info_auth", true))
        // 设置开关状态变化监听器
        personal_info_auth_switch.setOnCheckedChangeListener { button, isChecked ->
            if (isUpdatingAuthSwitch) return@setOnCheckedChangeListener // 防止递归调用
            
            // Turning the switch off does not change the stored value yet. The switch snaps back
            // to checked under the guard and the dialog opens. If the user cancels, the screen and
            // the stored value stay authorized. Only confirming writes false.
            if (!isChecked) {
                // 用户想要关闭授权，显示提示弹窗
                isUpdatingAuthSwitch = true
                personal_info_auth_switch.setChecked(true) // 先恢复开关状态
                isUpdatingAuthSwitch = false
                showPersonalInfoAuthConfirmDialog()
            } else {
                // 用户要重新开启授权，直接保存状态
                SPHelper.getInstance().putBoolean("personal_info_auth", true)
            }
        }
    }

    /**
     * 显示关闭个人信息授权确认弹窗
     */
    private fun showPersonalInfoAuthConfirmDialog() {
        // 先检查是否已经存在dialog并且是显示状态
        if (authConfirmDialog != null && authConfirmDialog!!.isAdded) {
            // A quick second toggle while the dialog is attached would otherwise add a second copy
            // of it.
            return // 如果已经显示，不再重复添加
        }
        
        // The returned dialog is kept so that the isAdded check above can detect it on the next
        // attempt.
        authConfirmDialog = DialogUtils.getConfirmCancelTitleDialog(
            supportFragmentManager,
            "关闭个人信息授权",
            "关闭个人信息授权后，我们在当前设备上将不再收集您的个人信息。如需再次使用App，您需要重启并同意隐私协议。",
            "取消",
            "确定",
            { dialog ->
                dialog.dismiss()
            },
            { dialog ->
                dialog.dismiss()
                // 用户确认离开，执行关闭个人信息授权操作
                withdrawPersonalInfoAuth()
            }
        )
    }

    /**
     * 撤回个人信息授权
     */
    private fun withdrawPersonalInfoAuth() {
        // 保存授权关闭状态到SP
        SPHelper.getInstance().putBoolean("personal_info_auth", false)
        
        // 清除推送相关信息，并退出登录
        mVersionPresenter?.pushLogout()
        // The false value was saved before these calls, so the revoked state is already stored
        // when the login screen opens.
        CommontUtil.clearLoginInfo()
        IntentUtil.gotoLoginAlone(this)
    }

    override fun lastVersion() {
        red_tip.setVisibility(View.GONE)
        // The "no new version" toast appears only for a check the user started. The silent startup
        // check just hides the tip.
        if (isClick){
            this.toast(getString(R.string.version_no_last_info))
        }
    }

    override fun needUpdateVersion(versionCheckBean: VersionCheckBean) {

        // The red tip follows the isIs_update flag. For example, false hides it even though this
        // callback was reached.
        if (versionCheckBean.isIs_update){
            red_tip.setVisibility(View.VISIBLE)
        }else{
            red_tip.setVisibility(View.GONE)

        }
        // The update dialog is shown only after a tap on the update row, never for the startup
        // check.
        if (isClick){
            AppVersionManager.getInstance().showUpdateVersionDialog(this,versionCheckBean)

        }

    }

    override fun onPause() {
        super.onPause()
        // Clearing the flag here keeps a result that arrives after the screen was paused, or a
        // later automatic check, from showing a toast or the dialog.
        isClick = false
    }

}
