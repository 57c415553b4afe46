/*
 * Holds the process-wide settings that HttpManager and ProgressSubscriber read on every request:
 * the app context, debug switch, version, channel, type, token, base URL, language, timeout and
 * network monitor. All fields are static and set either once through init or through separate
 * setters. HttpManager reads them when it builds the client and when its header interceptor runs,
 * so values changed later still affect the headers of later requests. The base URL, debug switch
 * and timeout, though, are read only when initClient runs.
 */
package com.mimeria.talnet;

import android.app.Application;
import android.os.Build;

import com.mimeria.talnet.api.NetworkMonitor;
import com.mimeria.talnet.utils.util;

public class HttpUtil {

    public static final int NOT_AUTH = 401;
    public static final String NOTLOGIN = "not_login";
    public static final int NORMAL = 200;
    public static final int ERROR = 400;
    public static final int SERVERERROR = 500;
    /**
     * 1 maps to "zh-CN" in getLanguage and any other value maps to "en"; setLanguage(2) and
     * setLanguage(0) both give "en".
     */
    private static int language = 1;
    private static Application application;
    private static boolean debug;
    private static String appVersionName;
    private static String channel;
    private static String type;
    private static String androidModel = Build.MODEL;

    private static String token = "";
    private static String baseUrl = "";
    private static NetworkMonitor networkMonitor;

    /**
     * Timeout in seconds. HttpManager uses it only as the connect timeout and replaces 0 with 12.
     */
    private static int timeOut = 12;


    public static void setLanguage(int language) {
        HttpUtil.language = language;
    }

    public static String getLanguage() {
        if (language == 1) {
            return "zh-CN";
        } else {
            return "en";
        }
    }

    public static int getTimeOut() {
        return timeOut;
    }

    public static void setTimeOut(int timeOut) {
        HttpUtil.timeOut = timeOut;
    }

    public static void init(Application application, String appVersionName, String channel, String type) {
        // Defaults isDebug to true, so HttpManager adds its body-level logging interceptor unless
        // the five-argument form passes false.
        init(application, appVersionName, channel, type, true);
    }

    public static void init(Application application, String appVersionName, String channel, String type, boolean isDebug) {
        setApplication(application);
        setAppVersionName(appVersionName);
        setChannel(channel);
        setType(type);
        setDebug(isDebug);

    }

    public static Application getApplication() {
        return application;
    }

    private static void setApplication(Application application) {
        HttpUtil.application = application;
    }

    public static boolean isDebug() {
        return debug;
    }

    private static void setDebug(boolean debug) {
        HttpUtil.debug = debug;
    }

    public static String getAppVersionName() {
        return appVersionName;
    }

    public static void setAppVersionName(String appVersionName) {
        HttpUtil.appVersionName = appVersionName;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String channel) {
        HttpUtil.channel = channel;
    }

    public static String getType() {
        return type;
    }

    public static void setType(String type) {
        HttpUtil.type = type;
    }

    public static String getAndroidModel() {
        return androidModel;
    }


    public static String getToken() {
        return token;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }


    public static void setToken(String token) {
        HttpUtil.token = token;
    }

    public static void setBaseUrl(String baseUrl) {
        HttpUtil.baseUrl = baseUrl;
    }

    public static void setNetworkMonitor(NetworkMonitor networkMonitor) {
        HttpUtil.networkMonitor = networkMonitor;
    }

    public static NetworkMonitor getNetworkMonitor() {
        return networkMonitor;
    }

    public static String getAndroid() {
        // Delegates to util.getAndroidModel rather than returning the cached androidModel field,
        // and its result is sent as the "android" header.
        return util.getAndroidModel();
    }

    /**
     * 获取系统规定的UA字段
     */
    public static String getUA() {

        // Spaces are stripped from the model only. With model "Pixel 7", type "app" and version
        // "1.2.0", the result is "Android/Pixel7 app/1.2.0".
        return "Android/" + androidModel.replace(" ",
                "") + " " + type + "/" + appVersionName;
    }


}
