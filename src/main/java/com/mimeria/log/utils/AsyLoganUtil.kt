/*
 * Wraps WLog's upload calls for today's log file, the history files and the files for given dates,
 * passing the union id and an anonymous callback listener to each. The class is a singleton
 * reached through instance and built once by a synchronized lazy initializer, since its
 * constructor is private. Only the today upload catches exceptions thrown by WLog and prints their
 * stack trace, and only its dated error callback writes the message back through WLog.wf.
 */
package com.mimeria.log.utils

import com.mimeria.log.WLog
import java.util.concurrent.Executors

/**
 * Logan异步工具类
 */
class AsyLoganUtil private constructor() {
    companion object {
        /**
         * SYNCHRONIZED mode makes concurrent first reads of instance create just one AsyLoganUtil.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AsyLoganUtil()
        }
    }

    private val executorService by lazy {
        Executors.newSingleThreadExecutor()
    }

    internal fun executeToadyFileUpload(tag: String?, loganUnionId:String?) {
        try {
            WLog.uploadTodayFile(loganUnionId, object : WLog.LoganOptCallBackListener {
                override fun uploadSuccess(fileName: String, resultData: String) {
                }

                override fun uploadFileError(date: String, errorMsg: String) {
                    // A failure tied to a date is logged back into WLog, while success and undated
                    // failures are ignored.
                    WLog.wf(errorMsg, 5)
                }

                override fun uploadFileError(errorMsg: String) {

                }
            })

        } catch (e: Exception) {

            e.printStackTrace()
        }

    }

    internal fun executeHistoryFileUpload(tag: String?, dates: Array<out String>?, loganUnionId:String?) {
        WLog.uploadHistoryFile(loganUnionId, object : WLog.LoganOptCallBackListener {
            override fun uploadSuccess(fileName: String, resultData: String) {
            }

            override fun uploadFileError(date: String, errorMsg: String) {
            }

            override fun uploadFileError(errorMsg: String) {
            }
        })
    }

    internal fun executeFileUpload(tag: String?, dates: Array<out String>?, loganUnionId:String?) {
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
