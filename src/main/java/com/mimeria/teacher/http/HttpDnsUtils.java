/*
 * Sends HTTP(S) requests to an IP address that the HTTPDNS service resolves, instead of using
 * system DNS. recursiveRequest puts the IP into the URL and keeps the real host name in the Host
 * header. For HTTPS it installs an SNI socket factory and a verifier that checks the certificate
 * against that Host value. It follows 3xx responses itself by recursion with a hop counter, using
 * needRedirect and containCookie to decide each hop. The other helpers split a Content-Type value
 * into its MIME type and charset and classify binary media types.
 */
package com.mimeria.teacher.http;

import android.util.Log;

import com.alibaba.sdk.android.httpdns.HttpDnsService;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class HttpDnsUtils {
    private static final String TAG = "HttpDnsUtils";
    /** 最多跟随的重定向次数，与 HttpURLConnection 自己跟随时的上限相同 */
    private static final int MAX_REDIRECTS = 20;

    /**
     * Returns everything before the first semicolon, untrimmed, so "text/html;charset=utf-8" gives
     * "text/html". A value with no semicolon is returned whole.
     */
    public static String getMime(String contentTypeField) {
        if (contentTypeField == null) {
            return null;
        }
        String[] fields = contentTypeField.split(";");
        return fields[0];
    }


    /**
     * Only the second ";" field is examined, and everything after its first "=" is returned.
     * "text/html;charset=utf-8" gives "utf-8", while a bare "text/html" gives null.
     */
    public static String getCharset(String contentTypeField) {
        String charset = null;
        if (contentTypeField == null) {
            return null;
        }
        String[] fields = contentTypeField.split(";");
        // such as："text/html;charset=utf-8"
        if (fields.length <= 1) {
            return null;
        }

        String charsetField = fields[1];
        if (!charsetField.contains("=")) {
            return null;
        }
        charset = charsetField.substring(charsetField.indexOf("=") + 1);
        return charset;
    }


    /**
     * The check is a case-sensitive prefix test on the top-level type, so "image/png" and
     * "video/mp4" are binary and "text/plain" is not. A null mime throws NullPointerException.
     */
    public static boolean isBinaryRes(String mime) {

        if (mime.startsWith("image")
                || mime.startsWith("audio")
                || mime.startsWith("video")) {
            return true;
        }
        return false;
    }

    /**
     * The key match is a case-sensitive substring test, so "Cookie" and "Set-Cookie" both count
     * but "cookie" does not. The map must be non-null; recursiveRequest checks for that before
     * calling.
     */
    public static boolean containCookie(Map<String, String> requestHeaders) {
        boolean containCookie = false;
        for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
            if (entry.getKey().contains("Cookie")) {
                containCookie = true;
                break;
            }
        }
        return containCookie;
    }


    /**
     * Follows 3xx responses itself by calling back into this method. Returns the connection of the
     * first non-3xx response. Returns null when HTTPDNS has no IP for the host, when a redirect
     * would carry a cookie, after MAX_REDIRECTS redirects, or on any exception. ua receives the
     * previous path and is not read here.
     */
    public static URLConnection recursiveRequest(HttpDnsService httpDns, String path,
                                                 Map<String, String> requestHeaders, String ua) {
        return recursiveRequest(httpDns, path, requestHeaders, ua, 0);
    }

    /**
     * redirects counts the hops already followed. The public entry starts it at 0, and each
     * recursive call adds one.
     */
    private static URLConnection recursiveRequest(HttpDnsService httpDns, String path,
                                                  Map<String, String> requestHeaders, String ua, int redirects) {
        // conn is declared outside the try so that the IOException handler can disconnect it.
        HttpURLConnection conn = null;
        try {
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            // When the service has no IP for the host, the method returns null at the else branch
            // below and does not fall back to system DNS.
            String ip = httpDns.getIpByHostAsync(url.getHost());
            if (ip != null) {
                Log.d(TAG, "Get IP: " + ip + " for host: " + url.getHost() + " from HTTPDNS successfully!");
                // 通过HTTPDNS获取IP成功，进行URL替换和HOST头设置
                String newUrl = path.replaceFirst(url.getHost(), ip);
                conn = (HttpURLConnection) new URL(newUrl).openConnection();
                // 设置HTTP请求头Host域
                if (requestHeaders != null) {
                    for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
                        conn.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
                // The URL now holds only the IP, so the original host name travels in this header
                // for the server and for the hostname verifier below.
                conn.setRequestProperty("Host", url.getHost());
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                // Following redirects is turned off so that every hop returns through this method
                // and gets its own HTTPDNS lookup and Host header.
                conn.setInstanceFollowRedirects(false);

                // https的话就走SNI
                if (conn instanceof HttpsURLConnection) {
                    final HttpsURLConnection httpsURLConnection = (HttpsURLConnection) conn;
                    httpsURLConnection.setSSLSocketFactory(new TlsSniSocketFactory((HttpsURLConnection) conn));
                    // The connection URL host is the IP, so default verification would compare the
                    // certificate to the IP. This verifier checks it against the Host header
                    // instead, or against the URL host if Host is unset.
                    httpsURLConnection.setHostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            String host = httpsURLConnection.getRequestProperty("Host");
                            if (null == host) {
                                host = httpsURLConnection.getURL().getHost();
                            }
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
                        }
                    });
                }

                // This call sends the request and blocks up to the 30-second connect and read
                // timeouts set above.
                int code = conn.getResponseCode();
                if (needRedirect(code)) {
                    // Any redirect on a request that carries a Cookie header ends the whole chain
                    // with null, not just this hop.
                    if (requestHeaders != null && containCookie(requestHeaders)) {
                        conn.disconnect();
                        return null;
                    }
                    String location = conn.getHeaderField("Location");
                    if (location == null) {
                        location = conn.getHeaderField("location");
                    }
                    conn.disconnect();

                    // A 3xx response without a Location header falls through to the final return
                    // null, after the disconnect above.
                    if (location != null) {
                        if (!(location.startsWith("http://") || location
                                .startsWith("https://"))) {
                            //某些时候会省略host，只返回后面的path，所以需要补全url
                            URL originalUrl = new URL(path);
                            location = originalUrl.getProtocol() + "://"
                                    + originalUrl.getHost()
                                    + (originalUrl.getPort() != -1 ? ":" + originalUrl.getPort() : "")
                                    + location;
                        }
                        Log.e(TAG, "code:" + code + "; location:" + location + "; path" + path);
                        // Calls run with redirects from 0 to 20, so twenty redirects are followed.
                        // A 3xx received in the call where redirects is 20 returns null.
                        if (redirects >= MAX_REDIRECTS) {
                            return null;
                        }
                        // The current path is passed in the ua position of the next call.
                        return recursiveRequest(httpDns, location, requestHeaders, path, redirects + 1);
                    }
                } else {
                    // redirect finish.
                    Log.e(TAG, "redirect finish");
                    // The connection is returned open with its response code already read, so the
                    // caller reads the body and disconnects.
                    return conn;
                }
            } else {
                return null;
            }
        } catch (MalformedURLException e) {
            Log.w(TAG, "recursiveRequest MalformedURLException");
        } catch (IOException e) {
            Log.w(TAG, "recursiveRequest IOException");
            if (conn != null) {
                conn.disconnect();
            }
        } catch (Exception e) {
            Log.w(TAG, "unknow exception");
        }
        // Every exception path, and a 3xx without Location, ends here with null.
        return null;
    }


    /**
     * The whole 300–399 range counts, including 304. A 304 usually has no Location, so it makes
     * recursiveRequest return null.
     */
    public static boolean needRedirect(int code) {
        return code >= 300 && code < 400;
    }
}
