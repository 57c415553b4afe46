/*
 * Stand-in for TakePhoto (org.devio.takephoto), which no registry serves: how picked images are
 * compressed. See org.devio.takephoto.app.TakePhotoImpl.
 */
package org.devio.takephoto.compress;

public class CompressConfig {

    private int maxSize = 100 * 1024;
    private int maxPixel = 1200;

    /** Largest file, in bytes. */
    public int getMaxSize() {
        return maxSize;
    }

    /** Longest side, in pixels. */
    public int getMaxPixel() {
        return maxPixel;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
