/*
 * Uploads one Logan log file for each sendLog call by streaming its bytes as the body of an HTTP
 * POST to the stored URL with the stored headers. The three setters hold the state that sendLog
 * reads later, so they should be called before a send. After the request, the callback gets the
 * HTTP status and the body of a 200 response. The base class finish() is then called, and a file
 * whose name contains ".copy" is deleted.
 */
package com.mimeria.log.logan;

import android.text.TextUtils;
import android.util.Log;

import com.dianping.logan.SendLogCallback;
import com.dianping.logan.SendLogRunnable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传文件的主要实现写在这里
 */
public class RealSendLogRunnable extends SendLogRunnable {

    private static final String TAG = "RealSendLogRunnable";

    /**
     * Target of every POST, which stays at its initial value until setUrl is called.
     */
    private String mUploadLogUrl = "";
    /**
     * The map is final, so setRequestHeader replaces its contents in place, and each entry becomes
     * a request property.
     */
    private final Map<String, String> mRequestHeaders = new HashMap<>();

    /**
     * Optional; when it is null, the upload outcome is only written to Logcat.
     */
    private SendLogCallback mSendLogCallback;

    /**
     * Runs the upload synchronously, so finish() and the deletion happen only after doPostRequest
     * has returned, whatever the outcome; files without ".copy" in the name are kept.
     */
    @Override
    public void sendLog(File file) {
        // 上传文件逻辑
        doSendFileByAction(file);
        //上传完之后要调用finish
        finish();
        // 如果是上传之后是要删除对应的日志文件的
        if (file.getName().contains(".copy")) {
            // 上传完删除copy后缀文件
            file.delete();
        }
    }

    /**
     * Takes effect on the next sendLog. A malformed value shows up as a MalformedURLException
     * inside doPostRequest, which leaves the status at -1.
     */
    public void setUrl(String url) {
        mUploadLogUrl = url;
    }

    /**
     * Replaces every header; passing null leaves no custom headers.
     */
    public void setRequestHeader(Map<String, String> headers) {
        mRequestHeaders.clear();
        if (headers != null) {
            mRequestHeaders.putAll(headers);
        }
    }

    public void setSendLogCallback(SendLogCallback sendLogCallback) {
        mSendLogCallback = sendLogCallback;
    }

    /**
     * 上传日志的主要逻辑
     */
    private void doSendFileByAction(File file) {
        try {
            FileInputStream is = new FileInputStream(file);
            //默认上传日志的实现
            doPostRequest(mUploadLogUrl, is, mRequestHeaders);
        } catch (FileNotFoundException e) {
            // A missing file only prints the stack trace: no request is sent and the callback is
            // not invoked, but sendLog still calls finish().
            e.printStackTrace();
        }
    }

    /**
     * Sends the stream as the POST body and returns the response body only for status 200,
     * otherwise null; any caught exception ends in cleanup followed by the callback.
     */
    private byte[] doPostRequest(String urlStr, InputStream is, Map<String, String> headers) {
        URL url;
        HttpURLConnection urlConnection = null;
        byte[] buffer = new byte[2048];
        // Stays -1 when the request fails before a response code is read, so the callback then
        // gets -1 and a null result.
        int statusCode = -1;
        byte[] result = null;
        ByteArrayOutputStream os = null;
        OutputStream write = null;
        InputStream response = null;
        try {
            url = new URL(urlStr);
            urlConnection = (HttpURLConnection) url.openConnection();
            // Headers are added before the output stream is opened, because request properties
            // cannot be changed once the connection is connected.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                urlConnection.addRequestProperty(entry.getKey(), entry.getValue());
            }
            // Waits up to 60 seconds to connect and up to 15 seconds between reads.
            urlConnection.setReadTimeout(15 * 1000);
            urlConnection.setConnectTimeout(60 * 1000);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod("POST");
            // 获取服务器响应的输出流对象，也就是服务器的输入流
            write = urlConnection.getOutputStream();
            int len = -1;
            // Copies the file in 2048-byte chunks; for example, a 5000-byte file is written as
            // 2048, 2048 and 904 bytes.
            while ((len = is.read(buffer)) != -1) {
                write.write(buffer, 0, len);
            }
            write.flush();

            // 从服务器获得回答的内容
            statusCode = urlConnection.getResponseCode();
            // Any other status, including other 2xx codes, leaves result null and the body unread.
            if (statusCode == 200) {
                os = new ByteArrayOutputStream();
                response = urlConnection.getInputStream();
                len = -1;
                while ((len = response.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                result = os.toByteArray();
            }
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each close sits in its own try, so one failing close does not stop the others or the
            // disconnect.
            if (write != null) {
                try {
                    write.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (response != null) {
                try {
                    response.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The caller's file stream is closed here too, so it must not be reused after this
            // call.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        Log.d(TAG, "log send completed, http statusCode : " + statusCode);
        // 回调
        if (mSendLogCallback != null) {
            // Runs on the sending thread after all resources are released.
            mSendLogCallback.onLogSendCompleted(statusCode, result);
        }

        return result;
    }

    /**
     * 解析返回结果，确认是否上传成功
     */
    private boolean handleSendLogBackData(byte[] bytes) throws JSONException {
        if (bytes != null) {
            // Decodes with the platform default charset.
            String result = new String(bytes);
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                // success 为成功标记
                return jsonObject.optBoolean("success", false);
            }
        }
        return false;
    }
}
