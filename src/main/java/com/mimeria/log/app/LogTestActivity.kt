/*
 * Test screen that drives the logging library from buttons. Some buttons send three timed messages
 * through DLog with a custom BaseLogInfo, start a Logan upload for today's file, clear the
 * LogManager cache queue, or force a garbage collection. The local-write button writes one Logan
 * entry, or asks for storage permission first; if permission is then granted,
 * onRequestPermissionsResult starts a thread that writes 50 entries. onCreate also starts an async
 * IP lookup, and handler shows the returned address in the logText view.
 */
package com.mimeria.log.app

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dianping.logan.Logan
import com.dianping.logan.LoganConfig
import com.mimeria.log.DLog
import com.mimeria.log.LogManager
import com.mimeria.log.R
import com.mimeria.log.WLog
import com.mimeria.log.aliyun.sdk.utils.IPService
import com.mimeria.log.bean.BaseLogInfo
import com.mimeria.log.logan.MsLoganConfig
import com.mimeria.log.utils.AsyLoganUtil
import com.mimeria.log.utils.LogUtils

import java.io.File
import java.util.Date

class LogTestActivity : Activity() {

    companion object {
        private const val HANDLER_MESSAGE_UPLOAD_SUCCESS = 10
        private const val HANDLER_MESSAGE_UPLOAD_FAILED = 9

        private const val FILE_NAME = "logan_v1"
    }

    /**
     * Stays empty until handler receives message 1530101, then holds the address it shows.
     */
    private var source_ip: String = ""
    /**
     * Fixed at true, so every onCreate starts the IP lookup.
     */
    private val isAsyncGetIp = true
    /**
     * Assigned in onCreate before the IP request starts; the handler's non-null assertion depends
     * on that order.
     */
    private var logText: TextView? = null

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.log_activity_test)

        logText = findViewById<View>(R.id.ip) as TextView

        findViewById<View>(R.id.upload).setOnClickListener {

            // Each getter supplies one field of the info object that goes with every DLog.d call
            // below; app type and environment are constant strings.
            val logInfo: BaseLogInfo = object : BaseLogInfo("测试日志封装类") {
                override fun getLogAppVersion(): String {
                    val packageName = applicationContext.packageName
                    val pInfo: PackageInfo = applicationContext.packageManager.getPackageInfo(packageName, 0)
                    val versioncode = pInfo.versionName
                    return "1.0.7"
                }

                override fun getLogUserAgent(): String {
                    return LogUtils.getAndroidModel()
                }

                override fun getLogAppType(): String {
                    return "3"
                }

                override fun getLogEnvironment(): String {
                    return "test"
                }

            }

            // Each of the three messages carries its index and the current epoch millis, so with
            // the one-second sleep their timestamps differ by about 1000 ms. The loop runs on the
            // click's thread, so the screen stays busy for roughly three seconds.
            val logMsgList = arrayOfNulls<String>(3)
            for (i in 0..2) {
                logMsgList[i] = "【$i】日志测试 ======== " + Date().time
                try {
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

                DLog.d("SLSLog", logMsgList[i], logInfo)
            }
        }

        findViewById<View>(R.id.w_wait).setOnClickListener {
            // The activity finishes right after starting the upload, so no result appears on this
            // screen.
            AsyLoganUtil.instance.executeToadyFileUpload("Logan", "8888")
            finish()
        }

        findViewById<View>(R.id.w_notify).setOnClickListener {
        }

        findViewById<View>(R.id.button).setOnClickListener {
            LogManager.getInstance().clearCacheQueue()
        }

        findViewById<View>(R.id.gc).setOnClickListener {
            System.gc()
        }

        findViewById<View>(R.id.local_w).setOnClickListener {
            // From API 23 (M) the storage permission is checked first; below it the entry is written directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this@LogTestActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    Logan.w("自定义类型，日志回捞", 5)
                } else {
                    // Request code 100 is the value onRequestPermissionsResult checks. A grant
                    // there starts the 50-entry writer thread instead of the single write this
                    // click would do.
                    requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE), 100)
                }
            } else {
                Logan.w("自定义类型，日志回捞", 5)
            }
        }

        findViewById<View>(R.id.local_send).setOnClickListener {

            // Unlike the upload button's info object, the app version here comes from the
            // installed package's versionName.
            val logInfo: BaseLogInfo = object : BaseLogInfo("测试日志封装类") {
                override fun getLogAppVersion(): String {
                    val versionName: String = applicationContext.packageManager
                        .getPackageInfo(applicationContext.packageName, 0).versionName
                    return versionName
                }

                override fun getLogUserAgent(): String {
                    return LogUtils.getAndroidModel()
                }

                override fun getLogAppType(): String {
                    return "3"
                }

                override fun getLogEnvironment(): String {
                    return "test"
                }

            }

            // Each callback wraps the upload's message in logInfo through setLogMsg and forwards
            // it to DLog. Both error overloads log at error level, with or without a date. Success
            // logs the result data at info level.
            WLog.uploadTodayFile("88888", object : WLog.LoganOptCallBackListener {

                override fun uploadFileError(errorMsg: String) {
                    val temp = logInfo.setLogMsg(errorMsg)
                    DLog.e("Logan", temp)
                }

                override fun uploadFileError(date: String, errorMsg: String) {
                    val temp = logInfo.setLogMsg(errorMsg)
                    DLog.e("Logan", temp)
                }

                override fun uploadSuccess(fileName: String, resultData: String) {
                    val temp = logInfo.setLogMsg(resultData)
                    DLog.i("Logan", temp)
                }

            })
        }

        if (isAsyncGetIp) {
            try {
                IPService.getInstance().asyncGetIp("https://api.ipify.org?format=text", handler)
            } catch (e: Exception) {
                e.printStackTrace()
                // If the request cannot be started, the exception message replaces the address in
                // the view.
                logText!!.text = e.message
            }
        }

        val logCachePath = applicationContext.getExternalFilesDir(null)?.absolutePath
        val SEPARATOR: String = File.separator
    }

    private var thread: Thread? = null

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

        // Only the first result is checked, and it is WRITE_EXTERNAL_STORAGE because that
        // permission was requested first. An empty result array, as from a cancelled request,
        // skips the write.
        if (requestCode == 100 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            // Each grant starts a new thread and overwrites this reference; an earlier thread
            // keeps running on its own.
            thread = Thread {
                for (i in 0..49) {
                    Logan.w("自定义类型 - 5，日志回捞",5)
                    Log.i("Logan", "$i ")
                }
            }
            thread?.start()
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Built during field initialization with the no-argument Handler, so it binds to the looper of
     * the thread creating the activity. Only message 1530101 is handled, and its obj must be a
     * String.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1530101) {
                source_ip = msg.obj as String
                logText!!.text = source_ip
            }
            super.handleMessage(msg)
        }
    }

    /**
     * The cache goes to the app's internal files directory, while the log path comes from the
     * caller. Key and IV are the bytes of a 16-character string, matching the builder's 16-byte
     * setters.
     */
    private fun initLogan(path: String, url: String?, isDebug: Boolean): MsLoganConfig {
        val cachePath: String = applicationContext.filesDir.absolutePath
        Log.i("Logan", "cachePath:$cachePath")

        val config = LoganConfig.Builder()
            .setCachePath(cachePath)
            .setPath(path)
            .setEncryptKey16("KEY_PLACEHOLDER_".toByteArray())
            .setEncryptIV16("KEY_PLACEHOLDER_".toByteArray())
            .build()

        // Wraps the built Logan config with a fixed name, the upload url, the path and the debug
        // flag.
        return MsLoganConfig(config, "Ms-Logan", url, path, isDebug)
    }
}
