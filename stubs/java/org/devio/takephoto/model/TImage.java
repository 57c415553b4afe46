/*
 * Stand-in for TakePhoto (org.devio.takephoto), which no registry serves: one picked image. See
 * org.devio.takephoto.app.TakePhotoImpl.
 */
package org.devio.takephoto.model;

public class TImage {

    private final String originalPath;
    private String compressPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
        this.compressPath = originalPath;
    }

    /** A readable file holding the image as picked or taken. */
    public String getOriginalPath() {
        return originalPath;
    }

    /** The compressed copy, or the original when it needed no compression or none was enabled. */
    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
