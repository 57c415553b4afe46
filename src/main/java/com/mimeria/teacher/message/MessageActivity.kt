/*
 * Shows a paged list of push messages. MessageActivity builds the list setup, with MessageAdapter,
 * load-more and the empty and header layouts, and asks MessagePresenter for the data. It requests
 * the first page on load, again on pull-to-refresh and the next page on load-more. The presenter
 * reports back through getMessageSuccess or getMessageFailed, which hand the result to the base
 * class's updateData or updateDataErr.
 */
package com.mimeria.teacher.message

import android.os.Bundle

import com.mimeria.teacher.BaseRefreshActivity
import com.mimeria.teacher.BaseRefreshConfig
import com.mimeria.teacher.R
import com.mimeria.teacher.entity.model.ImUserBean
import com.mimeria.teacher.entity.model.MessageBean
import com.mimeria.teacher.entity.model.ReadStatusBean

/**
 * Of the MessageContract.View callbacks, only the two message results do anything here; the IM
 * user and read-status callbacks are left empty.
 */
class MessageActivity<T> : BaseRefreshActivity<T>(), MessageContract.View {

    private val mTitle = "消息中心"
    private var mPresenter: MessagePresenter? = null
    private var mAdapter: MessageAdapter? = null
    override fun getDataCurPageName(): String {
        return mTitle
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        showTitle(mTitle)
    }

    override fun initLoadData() {
        // The presenter is created here, so initLoadData must run before any refresh or load-more,
        // or the !! in getMsgData throws.
        mPresenter = MessagePresenter(this, this)
        getMsgData()
    }

    /**
     * The base class runs first, then the list is requested with whatever page value it holds at
     * that point.
     */
    override fun startRefresh() {
        super.startRefresh()
        getMsgData()
    }

    override fun startLoadMoreData() {
        super.startLoadMoreData()
        getMsgData()
    }

    private fun getMsgData() {
        // Each request asks for 10 items of the current page, passed to the presenter as strings.
        mPresenter!!.getPushList(page.toString(),"10",true)
    }

    override fun setRefreshConfig(): BaseRefreshConfig<*> {
        mAdapter = MessageAdapter(this)
        return BaseRefreshConfig.builder()
            .adapter(mAdapter)
            .loadMore()
            .headerViewLayoutId(R.layout.common_header_15dp)
            .emptyViewLayoutId(R.layout.common_empty_view)
            .build()
    }

    override fun setPresenter(presenter: MessageContract.Presenter) {

    }

    /**
     * The parsed list goes straight to the base class, which fills the adapter set up in
     * setRefreshConfig.
     */
    override fun getMessageSuccess(bean: List<MessageBean>) {
        updateData(bean)
    }

    override fun getMessageFailed() {
        updateDataErr()
    }

    override fun getImUserInfoFail() {

    }

    override fun getImUserInfoSuccess(bean: ImUserBean) {

    }

    override fun getPushRed(bean: ReadStatusBean) {

    }
}
