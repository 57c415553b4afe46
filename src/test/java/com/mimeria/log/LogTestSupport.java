/*
 * Builds the two pieces of logging setup the log tests share. One is a token provider whose host,
 * keys and project lead to a given MockWebServer. The other is a Logan file configuration whose
 * upload URL the caller chooses.
 */
package com.mimeria.log;

import android.content.Context;

import com.dianping.logan.LoganConfig;
import com.google.gson.Gson;
import com.mimeria.log.logan.MsLoganConfig;
import com.mimeria.log.model.ILogToken;
import com.mimeria.log.model.LogCallBack;
import com.mimeria.log.params.LogParamsBean;

import java.io.File;

import okhttp3.mockwebserver.MockWebServer;

/**
 * Sets logging up the way MainApplication does, with every endpoint on the test's local server.
 */
public final class LogTestSupport {

    public static ILogToken localToken(MockWebServer server) {
        // The server URL ends in "/" and is spliced into the JSON as the host, with fixed test
        // keys and the project "teacher-log".
        final String json = "{\"host\":\"" + server.url("/") + "\",\"ak\":\"test-ak\",\"sk\":\"test-sk\","
                + "\"project\":\"teacher-log\",\"level\":\"INFO\"}";
        return new ILogToken() {
            @Override
            public void updateLogToken(LogCallBack logCallBack) {
                // The bean is parsed and delivered synchronously on each call, so the token is
                // ready before updateLogToken returns.
                logCallBack.onLogSuccess(new Gson().fromJson(json, LogParamsBean.class));
            }
        };
    }

    public static MsLoganConfig loganConfig(Context context, File logDir, String receiveUrl) {
        // Cache goes under the internal files directory, log files go to logDir, and both key and
        // IV are the same 16 ASCII bytes.
        LoganConfig config = new LoganConfig.Builder()
                .setCachePath(context.getFilesDir().getAbsolutePath())
                .setPath(logDir.getAbsolutePath())
                .setEncryptKey16("0123456789abcdef".getBytes())
                .setEncryptIV16("0123456789abcdef".getBytes())
                .build();
        // "MSAssistant" is the appId value that WLogTest expects as a request header.
        return new MsLoganConfig(config, "MSAssistant", receiveUrl, logDir.getAbsolutePath(), true);
    }
}
