/*
 * Stand-in for Aliyun HTTPDNS (com.alibaba.sdk.android.httpdns), which no registry serves: the
 * start-up settings the app builds. The stand-in service asks no server, so they are not kept.
 */
package com.alibaba.sdk.android.httpdns;

public class InitConfig {

    public static class Builder {

        public Builder setEnableHttps(boolean enableHttps) {
            return this;
        }

        public InitConfig build() {
            return new InitConfig();
        }
    }
}
