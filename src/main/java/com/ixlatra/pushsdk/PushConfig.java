/*
 * Resolves push SDK server endpoints and holds addresses learned at run time. GSLB, test GSLB and
 * log server URLs are re-read from a system property on every getter call, falling back to the
 * built-in URL, so a property set later affects the next call. Host, port and scheme are taken
 * from that URI. The access-point and backup-IP fields are static holders written through setters,
 * some also with getters, and shared by every caller in the process.
 */
package com.ixlatra.pushsdk;

import java.net.URI;

/**
 * 推送服务地址配置。
 * GSLB(线上/测试)和日志服务的地址默认为下面的域名，可由系统属性改指到别的主机，例如
 * -Dpushsdk.gslb.url=http://localhost:8080 (测试GSLB: pushsdk.gslb.dev.url，日志服务: pushsdk.log.url)。
 * 接入点地址由GSLB下发，备用IP由 MixPush 从本地缓存读出。
 */
public class PushConfig {
    private static final String GSLB_URL = "https://gslb.push.example:443";
    private static final String GSLB_DEV_URL = "https://gslb-dev.push.example:443";
    private static final String LOG_URL = "https://log.push.example:443";

    /**
     * volatile makes each field's latest write visible across threads, but each field is written
     * on its own, with no lock tying an address to its port.
     */
    private static volatile String sPrimaryAccessPointAddr;
    private static volatile String sPrimaryAccessPointPort;
    private static volatile boolean sAccessPointHttpsEnable;
    private static volatile String sSecondaryAccessPointAddr;
    private static volatile String sSecondaryAccessPointPort;
    private static volatile boolean sSecondaryAccessPointHttpsEnable;

    private static volatile String sGslbServerBackupIp;
    private static volatile String sGslbServerBackupIpPort;
    private static volatile String sLogServerBackupIp;
    private static volatile String sLogServerBackupIpPort;

    private static URI server(String property, String defaultUrl) {
        return URI.create(System.getProperty(property, defaultUrl));
    }

    private static String port(URI uri) {
        if (uri.getPort() != -1) {
            return String.valueOf(uri.getPort());
        }
        return "https".equalsIgnoreCase(uri.getScheme()) ? "443" : "80";
    }

    public static String getGslbServerDomain() {
        return server("pushsdk.gslb.url", GSLB_URL).getHost();
    }

    public static String getGslbServerPort() {
        return port(server("pushsdk.gslb.url", GSLB_URL));
    }

    public static boolean isGslbServerHttps() {
        return "https".equalsIgnoreCase(server("pushsdk.gslb.url", GSLB_URL).getScheme());
    }

    public static String getGslbDevServerAddr() {
        return server("pushsdk.gslb.dev.url", GSLB_DEV_URL).getHost();
    }

    public static String getGslbDevServerPort() {
        return port(server("pushsdk.gslb.dev.url", GSLB_DEV_URL));
    }

    public static boolean isGslbDevServerHttps() {
        return "https".equalsIgnoreCase(server("pushsdk.gslb.dev.url", GSLB_DEV_URL).getScheme());
    }

    public static String getLogServerDomain() {
        return server("pushsdk.log.url", LOG_URL).getHost();
    }

    // 日志上报地址，以"/"结尾
    public static String getLogServerUrl() {
        URI uri = server("pushsdk.log.url", LOG_URL);
        return uri.getScheme() + "://" + uri.getHost() + ":" + port(uri) + "/";
    }

    public static String getPrimaryAccessPointAddr() {
        return sPrimaryAccessPointAddr;
    }

    public static void setPrimaryAccessPointAddr(String addr) {
        sPrimaryAccessPointAddr = addr;
    }

    public static String getPrimaryAccessPointPort() {
        return sPrimaryAccessPointPort;
    }

    public static void setPrimaryAccessPointPort(String port) {
        sPrimaryAccessPointPort = port;
    }

    public static boolean isAccessPointHttpsEnable() {
        return sAccessPointHttpsEnable;
    }

    public static void setAccessPointHttpsEnable(boolean enable) {
        sAccessPointHttpsEnable = enable;
    }

    public static void setSecondaryAccessPointAddr(String addr) {
        sSecondaryAccessPointAddr = addr;
    }

    public static void setSecondaryAccessPointPort(String port) {
        sSecondaryAccessPointPort = port;
    }

    public static void setSecondaryAccessPointHttpsEnable(boolean enable) {
        sSecondaryAccessPointHttpsEnable = enable;
    }

    public static String getGslbServerBackupIp() {
        return sGslbServerBackupIp;
    }

    public static void setGslbServerBackupIp(String ip) {
        sGslbServerBackupIp = ip;
    }

    public static void setGslbServerBackupIpPort(String port) {
        sGslbServerBackupIpPort = port;
    }

    public static void setLogServerBackupIp(String ip) {
        sLogServerBackupIp = ip;
    }

    public static void setLogServerBackupIpPort(String port) {
        sLogServerBackupIpPort = port;
    }
}
