/*
 * Picks one of two fixed URL sets on first access: the online set for release builds, the test set
 * otherwise. Every getter passes its stored value through toServer, which swaps scheme, host and
 * port for the msassistant.server system property when that property is set. Each setter fills the
 * defaults first and then overwrites one stored value, so a later ensureEnvironment never replaces
 * it and the property override still applies on the next get. isOutsidePage compares a page's host
 * with the hosts of five getter results.
 */
package com.mimeria.teacher.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 接口环境：每个环境的接口、H5、日志地址。默认环境随构建：release 包用正式环境，debug 包用测试环境；
 * 非正式环境的包可在登录页切换（setXXX）。
 * <p>
 * 系统属性 msassistant.server（如 http://127.0.0.1:8080）设置后，这里交出的每个地址的
 * scheme、主机和端口都换成它，路径和参数不变，用于把整个应用指向本机的服务。
 */
public class EnvirUtils {

    /**
     * Read again on every toServer call, so setting or clearing the property at runtime affects
     * the next getter call.
     */
    public static final String SERVER_PROPERTY = "msassistant.server";

    /** 环境类型：1 开发，2 测试，3 正式，4 预发布 */
    public static final String URL_TYPE_TEST = "2";
    public static final String URL_TYPE_ONLINE = "3";

    /**
     * Null until ensureEnvironment runs; a non-null value is what marks the URL fields below as
     * filled.
     */
    private static String urlType;
    /**
     * Stored values are never rewritten by toServer; the server override is applied fresh on each
     * get.
     */
    private static String BASEURL;
    private static String H5BASEURL;
    private static String NEWH5BASEURL;
    private static String H5DATABASEURL;
    private static String PUREAIURL;
    private static String LOGANUPLOADURL;

    /**
     * Synchronized so concurrent first callers fill the fields only once. Setters call it first so
     * a value they store is not later overwritten by the defaults.
     */
    private static synchronized void ensureEnvironment() {
        if (urlType != null) {
            return;
        }
        // Only the test and online types are produced here; the other documented types never are.
        urlType = ApkManager.isRelease() ? URL_TYPE_ONLINE : URL_TYPE_TEST;
        if (URL_TYPE_ONLINE.equals(urlType)) {
            BASEURL = "https://api-server.teacher-app.example/";
            H5BASEURL = "https://apph5.teacher-app.example?version=";
            NEWH5BASEURL = "https://h5-app.teacher-app.example";
            H5DATABASEURL = "https://president-wx.teacher-app.example/";
            PUREAIURL = "https://pure-ai.teacher-app.example/";
            LOGANUPLOADURL = "https://logan.teacher-app.example/logan/upload";
        } else {
            BASEURL = "https://api-server-stage.teacher-app.example/";
            H5BASEURL = "https://apph5-stage.teacher-app.example?version=";
            NEWH5BASEURL = "https://app-test.teacher-app.example";
            H5DATABASEURL = "https://president-wx-stage.teacher-app.example/";
            PUREAIURL = "https://pure-ai-stage.teacher-app.example/";
            LOGANUPLOADURL = "https://logan-stage.teacher-app.example/logan/upload";
        }
    }

    /**
     * 设置了 msassistant.server 时，把 url 的 scheme、主机和端口换成它。
     */
    public static String toServer(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        // With no override set, or a null url, the value is returned unchanged.
        if (TextUtils.isEmpty(server) || url == null) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        // A string without "://", such as a relative path, has no authority to replace and is
        // returned as is.
        if (schemeEnd < 0) {
            return url;
        }
        int authorityEnd = schemeEnd + 3;
        while (authorityEnd < url.length() && "/?#".indexOf(url.charAt(authorityEnd)) < 0) {
            authorityEnd++;
        }
        // One trailing slash is dropped so it does not double up with the path slash kept from
        // url.
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + url.substring(authorityEnd);
    }

    public static String getUrlType() {
        ensureEnvironment();
        return urlType;
    }

    public static String getBASEURL() {
        ensureEnvironment();
        return toServer(BASEURL);
    }

    public static void setBASEURL(String baseUrl) {
        ensureEnvironment();
        BASEURL = baseUrl;
    }

    public static String getH5BASEURL() {
        ensureEnvironment();
        return toServer(H5BASEURL);
    }

    public static void setH5BASEURL(String h5BaseUrl) {
        ensureEnvironment();
        H5BASEURL = h5BaseUrl;
    }

    public static String getNEWH5BASEURL() {
        ensureEnvironment();
        return toServer(NEWH5BASEURL);
    }

    public static void setNEWH5BASEURL(String newH5BaseUrl) {
        ensureEnvironment();
        NEWH5BASEURL = newH5BaseUrl;
    }

    public static String getH5DATABASEURL() {
        ensureEnvironment();
        return toServer(H5DATABASEURL);
    }

    public static void setH5DATABASEURL(String h5DataBaseUrl) {
        ensureEnvironment();
        H5DATABASEURL = h5DataBaseUrl;
    }

    public static String getPUREAIURL() {
        ensureEnvironment();
        return toServer(PUREAIURL);
    }

    /**
     * @return Logan 日志文件上传地址
     */
    public static String getLOGANUPLOADURL() {
        ensureEnvironment();
        return toServer(LOGANUPLOADURL);
    }

    /**
     * url 是不是站外的网页：http/https，主机又不是上面接口、H5 地址中任何一个的主机。
     * 带 JS 桥的 WebView 不在自己里面打开这样的网页。
     */
    public static boolean isOutsidePage(String url) {
        Uri uri = Uri.parse(url);
        // Schemes other than http and https are never treated as outside pages.
        if (!"http".equalsIgnoreCase(uri.getScheme()) && !"https".equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        // These go through toServer, so with the property set all five hosts are the override
        // host. The log upload URL is not in the list.
        for (String base : new String[]{getBASEURL(), getH5BASEURL(), getNEWH5BASEURL(), getH5DATABASEURL(), getPUREAIURL()}) {
            // A URL with no host never matches and falls through to true.
            if (uri.getHost() != null && uri.getHost().equalsIgnoreCase(Uri.parse(base).getHost())) {
                return false;
            }
        }
        return true;
    }
}
