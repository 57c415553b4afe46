/*
 * A contract for a pull-to-refresh container: callers install the header view, register a listener
 * that gates and receives refresh events, and report completion with a delay for the return
 * animation.
 */
package com.garrora.ms.refresh

interface MsRefresh {
    fun setRefreshOverView(msOverView: MsOverView?)
    /**
     * 刷新完成
     */
    fun refreshFinished(playAnimMilliSecondTime: Long)
    /**
     * 绑定MsRefreshListener，当被刷新时，进行回调
     */
    fun setRefreshListener(msRefreshListener: MsRefreshListener?)
    /**
     * 禁止刷新情态下继续下拉
     */
    fun setDisableRefreshScroll(disableRefresh: Boolean)

    interface MsRefreshListener {
        /**判断是否可以滑动
         */
        fun enableRefresh(): Boolean

        /**刷新
         *
         */
        fun onRefresh()

        fun refreshFinished()
    }
}
