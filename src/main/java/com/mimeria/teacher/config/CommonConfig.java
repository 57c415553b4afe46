/*
 * Holds the shared message telling the user to check the network connection.
 */
package com.mimeria.teacher.config;

public class CommonConfig {

    public static String MSG_NO_NETWORK = "网络异常，请检查网络是否连接";
}
