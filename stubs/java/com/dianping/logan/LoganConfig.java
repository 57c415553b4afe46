/*
 * Stand-in for Meituan Logan's LoganConfig (com.dianping.logan), which no registry serves.
 * Only the members this project calls. The stand-in writes plain files, so key and IV are kept
 * but not used.
 */
package com.dianping.logan;

public class LoganConfig {
    private String cachePath;
    private String path;
    private byte[] encryptKey16;
    private byte[] encryptIV16;

    String getCachePath() {
        return cachePath;
    }

    String getPath() {
        return path;
    }

    public static final class Builder {
        private final LoganConfig config = new LoganConfig();

        public Builder setCachePath(String cachePath) {
            config.cachePath = cachePath;
            return this;
        }

        public Builder setPath(String path) {
            config.path = path;
            return this;
        }

        public Builder setEncryptKey16(byte[] encryptKey16) {
            config.encryptKey16 = encryptKey16;
            return this;
        }

        public Builder setEncryptIV16(byte[] encryptIV16) {
            config.encryptIV16 = encryptIV16;
            return this;
        }

        public LoganConfig build() {
            return config;
        }
    }
}
