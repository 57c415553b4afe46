/*
 * Shows a lesson's preview videos in a refreshable list and opens the player when a row is tapped.
 * The lesson id comes from the launching intent. The first load, each pull-to-refresh and each
 * return to the screen ask the presenter for the list again. The presenter answers through
 * previewTvListSuccess or previewTvLisFail, which pass the result to the base class's updateData
 * or updateDataErr. The adapter styles each row's button from prepare_status.
 */
package com.mimeria.teacher.video

import android.graphics.Color
import android.os.Bundle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.flyco.roundview.RoundTextView
import com.mimeria.teacher.BaseRefreshActivity
import com.mimeria.teacher.BaseRefreshConfig
import com.mimeria.teacher.R
import com.mimeria.teacher.entity.model.PreviewTvBean
import com.mimeria.teacher.entity.model.VideoBean
import com.mimeria.teacher.utils.IntentUtil

/**
 * 导学TV列表
 */
class StudyTvActivity<T> : BaseRefreshActivity<T>(), PreviewTvContract.View {

    override fun setPresenter(presenter: PreviewTvContract.Presenter?) {
    }

    private val mTitleStr = "导学TV列表"
    private var orgLessonId = 0
    /**
     * Built lazily on first use. The activity is passed both as the view and as the context that
     * the presenter casts to RxFragmentActivity.
     */
    private val presenter: PreviewTvContract.Presenter by lazy { PreviewTvPresenter(this, this) }
    private val adapter: PreViewTvAdapter by lazy { PreViewTvAdapter(R.layout.item_preview_tv_list) }

    override fun initLoadData() {
        presenter.previewTvList(orgLessonId)
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // Falls back to 0 when the extra is absent, and that 0 is then sent with every request.
        orgLessonId = intent.getIntExtra("org_lesson_id", 0)
        showTitle(mTitleStr)
        mTitleBar.setShowBackImage(true)
        mTitleBar.setLeftLayoutClickListener {
            finish()
        }
        adapter.setOnItemClickListener { adapter, _, i ->
            val previewTvBean = adapter.data[i] as PreviewTvBean
            var videoBean = VideoBean(previewTvBean.url)
            videoBean.video_status = 1
            videoBean.type = 1
            IntentUtil.gotoIJKVideo(this, videoBean)
            // A report is sent only when the status is -1, and only after the player has been
            // launched. Its result is not shown.
            if (previewTvBean.prepare_status == -1) {
                presenter.reportVideoId(orgLessonId, previewTvBean.video_id)
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Reloads when the user comes back, for example from the player, so a reported video's
        // button is redrawn with its new status.
        presenter.previewTvList(orgLessonId)
    }

    override fun setRefreshConfig(): BaseRefreshConfig<*> {
        //默认的配置
        return BaseRefreshConfig.builder()
                .adapter(adapter)
                .build()
    }

    override fun previewTvListSuccess(listBean: List<PreviewTvBean>?) {
        updateData(listBean)
    }

    override fun previewTvLisFail() {
        updateDataErr()
    }

    override fun startRefresh() {
        super.startRefresh()
        presenter.previewTvList(orgLessonId)
    }

    override fun getDataCurPageName(): String {
        return mTitleStr
    }

    class PreViewTvAdapter(layoutResId: Int) : BaseQuickAdapter<PreviewTvBean, BaseViewHolder>(layoutResId) {

        override fun convert(helper: BaseViewHolder, item: PreviewTvBean) {
            helper.setText(R.id.video_name, item.title)
            val button = helper.getView<RoundTextView>(R.id.video_button)
            val roundViewDelegate = button.delegate
            // A status of 1 gives the grey outlined 已完成 (done) button. Any other value, including
            // -1, gives the blue 看视频 (watch video) button.
            val isReport = item.prepare_status == 1
            roundViewDelegate.strokeColor = Color.parseColor(if (isReport) "#F4F5F7" else "#E5F2FF")
            roundViewDelegate.strokeWidth = 1
            roundViewDelegate.backgroundColor = Color.parseColor(if (isReport) "#FFFFFF" else "#E5F2FF")
            button.text = if (isReport) "已完成" else "看视频"
            button.setTextColor(Color.parseColor(if (isReport) "#959FB8" else "#0182FF"))
        }

    }

}
