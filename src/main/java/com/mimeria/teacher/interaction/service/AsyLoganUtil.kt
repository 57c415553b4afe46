/*
 * Uploads Logan log files through WLog for today, for history and for given dates, and on the
 * today path reports results through DLog under the caller's tag. The singleton is built once by a
 * synchronized lazy instance, since the constructor is private. The history and date uploads pass
 * empty callbacks, so their outcomes are not reported.
 */
package com.mimeria.teacher.interaction.service

import com.mimeria.log.DLog
import com.mimeria.log.WLog
import com.mimeria.teacher.log.LogInfo
import java.util.concurrent.Executors

/**
 * Logan异步工具类
 */
class AsyLoganUtil private constructor() {
    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AsyLoganUtil()
        }
    }

    private val executorService by lazy {
        Executors.newSingleThreadExecutor()
    }

    /**
     * Exceptions thrown by WLog.uploadTodayFile are caught and printed here, so they do not reach
     * the caller.
     */
    fun executeToadyFileUpload(tag: String?, loganUnionId:String?) {
        try {
            WLog.uploadTodayFile(loganUnionId, object : WLog.LoganOptCallBackListener {
                override fun uploadSuccess(fileName: String, resultData: String) {
                    // A success logs the result data with DLog.d, wrapped in LogInfo, under the
                    // caller's tag.
                    DLog.d(tag, LogInfo(resultData))
                }

                override fun uploadFileError(date: String, errorMsg: String) {
                    // A failure tied to a date is written back through WLog.wf first and then
                    // reported with DLog.e.
                    WLog.wf(errorMsg, 5)
                    DLog.e(tag, LogInfo(errorMsg))
                }

                override fun uploadFileError(errorMsg: String) {

                }
            })

        } catch (e: Exception) {

            e.printStackTrace()
        }

    }

    fun executeHistoryFileUpload(tag: String?, dates: Array<out String>?, loganUnionId:String?) {
        WLog.uploadHistoryFile(loganUnionId, object : WLog.LoganOptCallBackListener {
            override fun uploadSuccess(fileName: String, resultData: String) {
            }

            override fun uploadFileError(date: String, errorMsg: String) {
            }

            override fun uploadFileError(errorMsg: String) {
            }
        })
    }

    fun executeFileUpload(tag: String?, dates: Array<out String>?, loganUnionId:String?) {
        WLog.uploadDateFile(dates, loganUnionId, object : WLog.LoganOptCallBackListener {
            override fun uploadSuccess(fileName: String, resultData: String) {
            }

            override fun uploadFileError(date: String, errorMsg: String) {
            }

            override fun uploadFileError(errorMsg: String) {
            }
        })
    }

}
