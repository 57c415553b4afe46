/*
 * Writes application logs through the Logan file logger and uploads its per-day log files to a
 * receive URL taken from LogManager. uploadDateFile matches the requested dates against Logan's
 * file list and checks the URL and package info. It then sends one Logan upload per matching date,
 * with headers describing the app and device. A date's local file is deleted only when both the
 * HTTP status and the JSON body code are 200, and each outcome goes to the optional listener.
 */
package com.mimeria.log;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dianping.logan.Logan;
import com.dianping.logan.SendLogCallback;
import com.mimeria.log.logan.RealSendLogRunnable;
import com.mimeria.log.utils.FileUtil;
import com.mimeria.log.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WLog {
    private static final String TAG = "Logan";

    public static void w(String log, int level) {
        Logan.w(log, level);
    }

    /**
     * Makes the same write as w, then calls Logan.f(), Logan's flush of buffered entries to the
     * file.
     */
    public static void wf(String log, int level) {
        Logan.w(log, level);
        Logan.f();
    }

    /**
     * Dates are file keys as Logan.getAllFilesInfo returns them, mapped there to a size in bytes.
     * setLogConfig and startLogConfig must have run, because the URL, app id and package info come
     * from LogManager.
     */
    public static void uploadDateFile(final String[] date, String uid, final LoganOptCallBackListener optCallBackListener) {
        Map<String, Long> map = Logan.getAllFilesInfo();
        // This result is the set actually uploaded: each entry pairs a date with its file size. An
        // empty result ends the call with a missing-file error.
        Map<String, Long> dismatchFile = FileUtil.fileNotExist(map, date);
        if (map == null || dismatchFile.size() == 0) {
            if (optCallBackListener != null) {
                optCallBackListener.uploadFileError("上报" + Arrays.toString(date) + "文件失败：文件不存在");
            }
            return;
        }
        String fileReceiveUrl = LogManager.getInstance().getFileReceiveUrl();
        if (TextUtils.isEmpty(fileReceiveUrl)) {
            // The exception never leaves this block. Its message is passed to the listener and the
            // method returns.
            try {
                throw new Exception("默认上传地址不能为空");
            } catch (Exception e) {
                e.printStackTrace();
                if (optCallBackListener != null) {
                    optCallBackListener.uploadFileError(Arrays.toString(date) + " 文件上传失败: " + e.getMessage());
                }
            }
            return;
        }
        // Null when the package lookup fails, which stops every upload for this call.
        final UploadFileBean uploadFileBean = getUploadFile();
        if (uploadFileBean == null) {
            if (optCallBackListener != null) {
                optCallBackListener.uploadFileError("手机信息获取失败。。");
            }
            return;
        }
        Set<Map.Entry<String, Long>> set = dismatchFile.entrySet();
        // One request per requested date that has a file, each sending only that date. Headers are
        // rebuilt per file because fileDate differs.
        for (final Map.Entry<String, Long> entry : set) {
            RealSendLogRunnable realSendLogRunnable = new RealSendLogRunnable();
            Map<String, String> header = new HashMap<>();
            header.put("fileDate", entry.getKey());
            header.put("appId", uploadFileBean.getAppId());
            header.put("unionId", uid);
            header.put("deviceId", LogUtils.getDeviceID());
            header.put("buildVersion", uploadFileBean.getBuildVersion());
            header.put("appVersion", uploadFileBean.getAppVersion());
            header.put("platform", "1");
            header.put("Content-Type", "binary/octet-stream");
            header.put("client", "android");
            realSendLogRunnable.setUrl(fileReceiveUrl);
            realSendLogRunnable.setSendLogCallback(new SendLogCallback() {

                @Override
                public void onLogSendCompleted(int code, byte[] bytes) {
                    // entry is a fresh variable in each iteration, so each callback refers to its
                    // own date and size.
                    String key = entry.getKey();
                    String value = entry.getValue() + "(bytes)";
                    int ret = 0;
                    try {
                        String jsonText = bytes != null ? new String(bytes) : "";
                        JSONObject json = JSON.parseObject(jsonText);
                        // A null, empty or non-JSON body leaves ret at 0, so the upload counts as
                        // failed even with HTTP 200. For example, status 200 with the body
                        // {"code":500} keeps the local file.
                        ret = json.getIntValue("code");
                    } catch (Exception E) {
                    }
                    if (code == 200 && ret == 200) {
                        // Deletion by date key happens only after a confirmed success, and its
                        // boolean result is only reported.
                        boolean s = FileUtil.deleteLocalLoganFile(key);

                        if (optCallBackListener != null) {
                            optCallBackListener.uploadSuccess(key, "日志上传结果，http状态码：" + code + ",日志本地删除结果：" + s + ",文件大小：" + value);
                        }
                    } else {
                        if (optCallBackListener != null) {
                            optCallBackListener.uploadFileError(key, "日志上传结果，http状态码：" + code + ",文件大小：" + value);
                        }
                    }
                }
            });
            realSendLogRunnable.setRequestHeader(header);
            // Uploads just this one date, with the headers built above.
            Logan.s(new String[]{entry.getKey()}, realSendLogRunnable);
        }
    }

    public static void uploadTodayFile(String uid, final LoganOptCallBackListener optCallBackListener) {
        // Formats the current day as year-month-day with dashes in the default time zone. It must
        // match Logan's file keys for anything to be found.
        String[] date = new String[]{new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()))};
        uploadDateFile(date, uid, optCallBackListener);
    }

    /**
     * Requests every date Logan currently lists, so each file present is sent in its own request.
     */
    public static void uploadHistoryFile(String uid, final LoganOptCallBackListener optCallBackListener) {
        Map<String, Long> map = Logan.getAllFilesInfo();
        Set<Map.Entry<String, Long>> set = map.entrySet();
        String[] date = new String[map.size()];
        int index = 0;
        for (Map.Entry<String, Long> entry : set) {
            date[index++] = entry.getKey();
        }
        uploadDateFile(date, uid, optCallBackListener);
    }

    /**
     * Reads the context stored by startLogConfig. The integer versionCode becomes the build
     * version string, and versionName becomes the app version.
     */
    private static UploadFileBean getUploadFile() {
        try {
            PackageInfo packInfo = LogManager.getInstance().getContext().getPackageManager().getPackageInfo(LogManager.getInstance().getContext().getPackageName(), 0);
            return new UploadFileBean(packInfo.versionCode + "", packInfo.versionName, LogManager.getInstance().getAppId());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static class UploadFileBean {
        private String buildVersion;
        private String appVersion;
        private String appId;

        public UploadFileBean(String buildVersion, String appVersion, String appId) {
            this.buildVersion = buildVersion;
            this.appVersion = appVersion;
            this.appId = appId;
        }

        public String getBuildVersion() {
            return buildVersion;
        }

        public void setBuildVersion(String buildVersion) {
            this.buildVersion = buildVersion;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }
    }

    /**
     * The one-argument error covers failures before any request is sent. The two-argument error
     * and uploadSuccess are reported per date, with the date key as the file name.
     */
    public interface LoganOptCallBackListener {
        void uploadFileError(String msg);

        void uploadFileError(String fileName, String msg);

        void uploadSuccess(String fileName, String msg);
    }
}
